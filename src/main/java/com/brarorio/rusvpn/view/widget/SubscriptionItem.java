/*
 * Builds one store offer: a subscription button, an icon and discount label above it, and a totals
 * line below it. initViews must run before any setter, because it creates all four children and
 * links their ConstraintLayout rules through fixed ids. The setters format numbers with the
 * default locale: the price gets two decimals, the discount becomes a percentage off, and the
 * first number of the totals line is struck through.
 */
package com.brarorio.rusvpn.view.widget;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.domain.util.DimenCache;

import java.util.Locale;

public class SubscriptionItem extends ConstraintLayout {

	private SubscriptionButton subscriptionButton;
	private AppCompatImageView iconView;
	private AppCompatTextView discountLabel;
	private AppCompatTextView totalLabel;

	public SubscriptionItem(Context context) {
		super(context);
	}

	/**
	 * Returns the index of the first digit, or 0 when there is none.
	 */
	private int indexOfFirstDigit(String source) {
		int result = 0;
		for (int i = 0; i < source.length(); i++) {
			char c = source.charAt(i);
			if (Character.isDigit(c)) {
				result = i;
				break;
			}
		}
		return result;
	}

	/**
	 * Scans from index onward and returns the first whitespace position, or 0 when none follows.
	 */
	private int indexOfWhitespaceFrom(String source, int index) {
		int result = 0;
		for (int i = index; i < source.length(); i++) {
			char c = source.charAt(i);
			if (Character.isWhitespace(c)) {
				result = i;
				break;
			}
		}
		return result;
	}

	@Override protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		subscriptionButton = null;
		iconView = null;
		discountLabel = null;
		totalLabel = null;
	}

	public void setIcon(int iconRes) {
		iconView.setImageResource(iconRes);
	}

	public void setOnSubscriptionButtonClickListener(OnClickListener clickListener) {
		subscriptionButton.setOnClickListener(clickListener);
	}

	public void setPeriod(int period) {
		subscriptionButton.setPeriod(period);
	}

	/**
	 * buttonId is used as the button's id, and the icon, discount and total labels are placed
	 * relative to it.
	 */
	public void initViews(int buttonId) {
		// The item takes id 1 and the icon id 2, so rules pointing at 1 bind to this layout's own
		// edges, and buttonId must differ from both.
		setId(1);
		subscriptionButton = new SubscriptionButton(getContext());
		subscriptionButton.init(buttonId);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.leftToLeft = 1;
		layoutParams.startToStart = 1;
		layoutParams.topToTop = 1;
		layoutParams.rightToRight = 1;
		layoutParams.endToEnd = 1;
		// The dpToPx(30) top margin leaves room above the button, where bottomToTop rules anchor
		// the icon and the discount label.
		layoutParams.topMargin = DimenCache.dpToPx(30);
		subscriptionButton.setLayoutParams(layoutParams);
		addView(subscriptionButton);

		iconView = new AppCompatImageView(getContext());
		iconView.setId(2);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.leftToLeft = 1;
		layoutParams.startToStart = 1;
		layoutParams.bottomToTop = buttonId;
		layoutParams.bottomMargin = DimenCache.dpToPx(10);
		iconView.setLayoutParams(layoutParams);
		addView(iconView);

		discountLabel = new AppCompatTextView(getContext());
		discountLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.store_discount_label));
		discountLabel.setTextSize(16f);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.bottomToTop = buttonId;
		layoutParams.leftToRight = 2;
		layoutParams.startToEnd = 2;
		layoutParams.bottomMargin = DimenCache.dpToPx(7);
		layoutParams.leftMargin = DimenCache.dpToPx(10);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			layoutParams.setMarginStart(DimenCache.dpToPx(10));
		}
		discountLabel.setLayoutParams(layoutParams);
		addView(discountLabel);

		totalLabel = new AppCompatTextView(getContext());
		totalLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.store_total_sum_label));
		totalLabel.setTextSize(14f);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.topToBottom = buttonId;
		layoutParams.leftToLeft = 1;
		layoutParams.startToStart = 1;
		layoutParams.rightToRight = 1;
		layoutParams.endToEnd = 1;
		totalLabel.setLayoutParams(layoutParams);
		addView(totalLabel);
	}

	public void setDiscount(double discount, double price) {
		// Turns the ratio into a percentage off. For discount 7.5 and price 10, d is 0.75 and
		// value is 25, which fills the store_label_discount format.
		double d = discount / price;
		double value = 100 - (d * 100);
		discountLabel.setText(String.format(Locale.getDefault(), getResources().getString(R.string.store_label_discount), value));
	}

	public void setPrice(String currency, double price) {
		// Uses two decimals in the default locale, so currency "USD" and price 4.5 give "USD
		// 4.50", or "USD 4,50" where a comma is the decimal mark. The button then appends the
		// period text.
		subscriptionButton.setPrice(String.format(Locale.getDefault(), "%s %.2f", currency, price));
	}

	public void setTotalInfo(double total, double price, String currency) {
		// The format arguments are passed in the order price, total, currency.
		String value = String.format(Locale.getDefault(), getResources().getString(R.string.store_item_info), price, total, currency);

		// strike through the first number in the text
		Spannable spannable = new SpannableString(value);
		int index = indexOfFirstDigit(value);
		// The span runs from the first digit up to, but not including, the next whitespace. In
		// "was 12.00 now 9.99" that covers indices 4 to 9, which is "12.00".
		int endIndex = indexOfWhitespaceFrom(value, index);
		spannable.setSpan(new StrikethroughSpan(), index, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalLabel.setText(spannable);
	}
}
