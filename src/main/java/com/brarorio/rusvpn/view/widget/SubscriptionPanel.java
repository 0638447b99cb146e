/*
 * Builds a drawer header card: a vertical gradient background, a column of centred text labels and
 * a hidden premium button beneath them. ConstraintLayout rules chain the children through fixed
 * ids, from title to subtitle to time-left to the above-button label to the button, so each sits
 * below the one before. The email label, the time-left label and the button start hidden, and
 * callers show them and fill in text through the setters. Each setter checks for null before
 * touching its view, and setTimeLeftText also ignores a null count.
 */
package com.brarorio.rusvpn.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.domain.util.DaysFormatter;
import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.ui.style.button.goPremium.GoPremiumButtonStyle;
import com.brarorio.rusvpn.ui.view.style.label.drawer.DrawerTitleStyle;
import com.brarorio.rusvpn.ui.view.style.label.drawer.EmailLabelStyle;
import com.brarorio.rusvpn.ui.view.style.label.drawer.ShortTitleStyle;
import com.brarorio.rusvpn.ui.view.style.label.drawer.SubtitleStyle;

public class SubscriptionPanel extends ConstraintLayout {

	private AppCompatTextView emailLabel;
	private AppCompatTextView titleLabel;
	private AppCompatTextView subtitleLabel;
	private AppCompatTextView timeLeftLabel;
	private AppCompatTextView aboveButtonLabel;
	private LabeledButton goPremiumButton;

	public SubscriptionPanel(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Blends two colour resources with the first at the bottom edge and the second at the top, and
	 * keeps square corners.
	 */
	private Drawable createBackground() {
		int[] color = { ContextCompat.getColor(getContext(), R.color.navy_blue), ContextCompat.getColor(getContext(), R.color.twilight_blue) };
		GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, color);
		background.setCornerRadius(0);
		return background;
	}

	private void initViews() {
		// The panel takes id 1, so every rule pointing at 1 binds to its own edges. Ids 2 to 7
		// name the children below.
		setId(1);
		setBackground(createBackground());
		int padding = DimenCache.dpToPx(15);
		setPadding(padding, padding, padding, padding);

		emailLabel = new AppCompatTextView(getContext());
		emailLabel.setVisibility(GONE);
		emailLabel.setId(5);
		EmailLabelStyle.apply(emailLabel);
		// The email and title labels have no vertical rule, so both sit at the top inside the
		// padding. The email label starts GONE.
		LayoutParams params0 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params0.leftToLeft = 1;
		params0.startToStart = 1;
		params0.rightToRight = 1;
		params0.endToEnd = 1;
		emailLabel.setLayoutParams(params0);
		addView(emailLabel);

		titleLabel = new AppCompatTextView(getContext());
		titleLabel.setId(2);
		DrawerTitleStyle.apply(titleLabel);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftToLeft = 1;
		params.startToStart = 1;
		params.rightToRight = 1;
		params.endToEnd = 1;
		titleLabel.setLayoutParams(params);
		addView(titleLabel);

		subtitleLabel = new AppCompatTextView(getContext());
		subtitleLabel.setId(3);
		SubtitleStyle.apply(subtitleLabel);
		LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.leftToLeft = 1;
		params2.startToStart = 1;
		params2.rightToRight = 1;
		params2.endToEnd = 1;
		params2.topToBottom = 2;
		params2.topMargin = DimenCache.dpToPx(20);
		subtitleLabel.setLayoutParams(params2);
		addView(subtitleLabel);

		timeLeftLabel = new AppCompatTextView(getContext());
		timeLeftLabel.setId(4);
		// Starts GONE, so ConstraintLayout treats it as a zero-size point and the above-button
		// label follows the subtitle directly.
		timeLeftLabel.setVisibility(GONE);
		ShortTitleStyle.apply(timeLeftLabel);
		LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params3.leftToLeft = 1;
		params3.startToStart = 1;
		params3.rightToRight = 1;
		params3.endToEnd = 1;
		params3.topToBottom = 3;
		timeLeftLabel.setLayoutParams(params3);
		addView(timeLeftLabel);

		aboveButtonLabel = new AppCompatTextView(getContext());
		aboveButtonLabel.setId(6);
		SubtitleStyle.apply(aboveButtonLabel);
		LayoutParams params4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params4.leftToLeft = 1;
		params4.startToStart = 1;
		params4.rightToRight = 1;
		params4.endToEnd = 1;
		params4.topToBottom = 4;
		params4.topMargin = DimenCache.dpToPx(20);
		aboveButtonLabel.setLayoutParams(params4);
		addView(aboveButtonLabel);

		goPremiumButton = new LabeledButton(getContext());
		// init and centerLabel both get 7, so the label is centred on the button itself.
		goPremiumButton.init(7);
		goPremiumButton.centerLabel(7);
		GoPremiumButtonStyle.applyStyle(goPremiumButton);
		goPremiumButton.setVisibility(View.GONE);
		// The button is full width with a fixed dpToPx(40) height, and it hangs below the
		// above-button label, id 6.
		LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, DimenCache.dpToPx(40));
		params1.topToBottom = 6;
		params1.topMargin = DimenCache.dpToPx(10);
		goPremiumButton.setLayoutParams(params1);
		addView(goPremiumButton);
	}

	public void setAboveButtonLabelText(String text) {
		if (aboveButtonLabel != null) {
			aboveButtonLabel.setText(text);
		}
	}

	/**
	 * Takes View visibility constants such as VISIBLE or GONE, like the other visibility setters.
	 */
	public void setAboveButtonLabelVisibility(int visibility) {
		if (aboveButtonLabel != null) {
			aboveButtonLabel.setVisibility(visibility);
		}
	}

	public void setEmailLabelVisibility(int visibility) {
		if (emailLabel != null) {
			emailLabel.setVisibility(visibility);
		}
	}

	public void setEmailText(String email) {
		if (emailLabel != null) {
			emailLabel.setText(email);
		}
	}

	public void setGoPremiumButtonText(String text) {
		if (goPremiumButton != null) {
			goPremiumButton.setText(text);
		}
	}

	public void setGoPremiumButtonVisibility(int visibility) {
		if (goPremiumButton != null) {
			goPremiumButton.setVisibility(visibility);
		}
	}

	public void setOnGoPremiumButtonClickListener(OnClickListener clickListener) {
		if (goPremiumButton != null) {
			goPremiumButton.setOnClickListener(clickListener);
		}
	}

	public void setSubtitleText(String text) {
		if (subtitleLabel != null) {
			subtitleLabel.setText(text);
		}
	}

	public void setTimeLeftLabelVisibility(int visibility) {
		if (timeLeftLabel != null) {
			timeLeftLabel.setVisibility(visibility);
		}
	}

	/**
	 * A null count leaves the previous text in place. Otherwise DaysFormatter turns the day count
	 * into text.
	 */
	public void setTimeLeftText(Integer timeLeft) {
		if (timeLeftLabel != null) {
			if (timeLeft != null) {
				timeLeftLabel.setText(DaysFormatter.formatDaysWithEnding(timeLeft));
			}
		}
	}

	public void setTitleVisibility(int visibility) {
		if (titleLabel != null) {
			titleLabel.setVisibility(visibility);
		}
	}
}
