/*
 * Extends the labeled button into a subscription row. The period label is pushed to the left edge,
 * and a price label is added at the right edge of the same inner container. init must run before
 * setPeriod or setPrice.
 */
package com.brarorio.rusvpn.view.widget;

import android.content.Context;
import android.os.Build;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.ui.view.style.label.store.BoldTextStyle;
import com.brarorio.rusvpn.ui.view.style.label.store.LargeTextStyle;

import java.util.Locale;

public class SubscriptionButton extends LabeledButton {

	private AppCompatTextView priceLabel;

	public SubscriptionButton(Context context) {
		super(context);
	}

	public void setPeriod(int period) {
		setText(period);
	}

	public void setPrice(String price) {
		// Produces the price, a slash, then the store_item_period string; for example "USD 4.99 /
		// " followed by that string.
		priceLabel.setText(String.format(Locale.getDefault(), "%s / %s", price, getResources().getString(R.string.store_item_period)));
	}

	@Override public void init(int id) {
		super.init(id);
		setBackgroundColor(ContextCompat.getColor(getContext(), R.color.store_subscription_button));
		int padding = DimenCache.dpToPx(15);
		setPadding(0, padding, 0, padding);
		BoldTextStyle.apply(labelView);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		int margin = DimenCache.dpToPx(25);
		layoutParams.leftMargin = margin;
		// The left rules and margins cover every API level. From API 17 the start-side equivalents
		// are added too, so the layout mirrors for right-to-left text.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
			layoutParams.setMarginStart(margin);
		}
		labelView.setLayoutParams(layoutParams);

		priceLabel = new AppCompatTextView(getContext());
		LargeTextStyle.apply(priceLabel);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			lp.addRule(RelativeLayout.ALIGN_PARENT_END);
			lp.setMarginEnd(margin);
		}
		lp.rightMargin = margin;
		priceLabel.setLayoutParams(lp);
		container.addView(priceLabel);
	}
}
