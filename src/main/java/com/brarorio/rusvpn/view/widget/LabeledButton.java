/*
 * Builds a rounded-rectangle button whose text sits inside an inner touch-feedback layer. The
 * constructor builds nothing, so init must run before any setter, because it creates the
 * background drawable, the inner container and the label that the setters write to. Padding goes
 * to the inner container, while colour, border and corner radius go to the shared background
 * drawable. After init, centerLabel can move the label out of the container and into the button
 * itself.
 */
package com.brarorio.rusvpn.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brarorio.rusvpn.domain.util.DimenCache;

public class LabeledButton extends ConstraintLayout {

	protected RelativeLayout container;
	protected AppCompatTextView labelView;

	/**
	 * The rounded drawable set as this view's background; setBackgroundColor, setBorder and
	 * setCornerRadius change it in place rather than replacing the background.
	 */
	private GradientDrawable background;

	public LabeledButton(Context context) {
		super(context);
	}

	private GradientDrawable createBackground() {
		GradientDrawable background = new GradientDrawable();
		background.setShape(GradientDrawable.RECTANGLE);
		background.setCornerRadius(DimenCache.dpToPx(5));
		return background;
	}

	@Override public void setBackgroundColor(int color) {
		background.setColor(color);
	}

	public void setCompoundDrawablePadding(int padding) {
		labelView.setCompoundDrawablePadding(padding);
	}

	public void setCornerRadius(float radius) {
		background.setCornerRadius(radius);
	}

	public void setMaxLines(int maxLines) {
		labelView.setMaxLines(maxLines);
	}

	/**
	 * Padding is applied to the inner container, not to this view, and is ignored until init has
	 * created the container.
	 */
	@Override public void setPadding(int left, int top, int right, int bottom) {
		if (container != null) {
			container.setPadding(left, top, right, bottom);
		}
	}

	public void setText(@StringRes int textRes) {
		labelView.setText(textRes);
	}

	public void setTextColor(@ColorInt int color) {
		labelView.setTextColor(color);
	}

	public void setTextSize(int size) {
		labelView.setTextSize(size);
	}

	public void init(int id) {
		setId(id);
		background = createBackground();
		setBackground(background);

		container = new RelativeLayout(getContext());

		// Reads the theme's borderless selectable background. getResourceId returns 0 when the
		// theme has none, and the id is read before recycle releases the array.
		int[] attrs = new int[] { android.R.attr.selectableItemBackgroundBorderless };
		TypedArray array = getContext().obtainStyledAttributes(attrs);
		int selectableBackgroundResId = array.getResourceId(0, 0);
		array.recycle();
		// Any failure while loading that drawable is printed and swallowed, so init still goes on
		// to build the label.
		try {
			container.setBackgroundResource(selectableBackgroundResId);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(container);

		labelView = new AppCompatTextView(getContext());
		labelView.setEllipsize(TextUtils.TruncateAt.END);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		labelView.setLayoutParams(layoutParams);
		container.addView(labelView);
	}

	/**
	 * Call after init: moves the label from the container into this layout and constrains all of
	 * its sides to id. SubscriptionPanel passes the same id it gave init, which centres the label
	 * in the button.
	 */
	public void centerLabel(int id) {
		container.removeView(labelView);
		ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.leftToLeft = id;
		layoutParams.startToStart = id;
		layoutParams.topToTop = id;
		layoutParams.rightToRight = id;
		layoutParams.endToEnd = id;
		layoutParams.bottomToBottom = id;
		labelView.setLayoutParams(layoutParams);
		addView(labelView);
	}

	public void setCompoundDrawableResources(int left, int top, int right, int bottom) {
		labelView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
	}

	public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		labelView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
	}

	public void setBorder(int width, int color) {
		background.setStroke(width, color);
	}

	/**
	 * Unlike setText(int), this overload does nothing until init has created the label.
	 */
	public void setText(CharSequence text) {
		if (labelView != null) {
			labelView.setText(text);
		}
	}
}
