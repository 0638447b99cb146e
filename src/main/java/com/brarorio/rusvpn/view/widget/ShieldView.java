/*
 * Builds a pulsing shield graphic: three translucent white rings of decreasing size, stacked
 * around a shield icon and all centred in this layout. Sizes come from the screen height left
 * after the status and action bars, so the rings scale with the display. startAnimation fades the
 * rings and grows the icon in a looping set. stopAnimation ends that set, and detaching stops it
 * and drops every child reference. setConnectionStatus swaps the icon image between a gray shield
 * and a green shield.
 */
package com.brarorio.rusvpn.view.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.domain.util.DisplayUtils;

public class ShieldView extends RelativeLayout {

	private AnimatorSet animatorSet;
	private AppCompatImageView shieldIcon;
	private AppCompatImageView outerCircle;
	private AppCompatImageView middleCircle;
	private AppCompatImageView innerCircle;

	public ShieldView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		ShapeDrawable outerCircleBackground = new ShapeDrawable(new OvalShape());
		outerCircleBackground.getPaint().setColor(Color.WHITE);
		outerCircleBackground.setAlpha(23);
		// Sets the outer ring size. Each later ring is dpToPx(30) smaller, and the icon is a
		// further dpToPx(75) smaller than the inner ring, so CENTER_IN_PARENT keeps all four
		// concentric.
		int size = getMaxSize();
		outerCircleBackground.setIntrinsicWidth(size);
		outerCircleBackground.setIntrinsicHeight(size);
		outerCircle = new AppCompatImageView(getContext());
		outerCircle.setBackground(outerCircleBackground);
		addView(outerCircle);
		LayoutParams layoutParams = new LayoutParams(size, size);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		outerCircle.setLayoutParams(layoutParams);

		ShapeDrawable middleCircleBackground = new ShapeDrawable(new OvalShape());
		middleCircleBackground.getPaint().setColor(Color.WHITE);
		middleCircleBackground.setAlpha(23);
		size = size - DimenCache.dpToPx(30);
		middleCircleBackground.setIntrinsicWidth(size);
		middleCircleBackground.setIntrinsicHeight(size);
		middleCircle = new AppCompatImageView(getContext());
		middleCircle.setBackground(middleCircleBackground);
		addView(middleCircle);
		layoutParams = new LayoutParams(size, size);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		middleCircle.setLayoutParams(layoutParams);

		ShapeDrawable innerCircleBackground = new ShapeDrawable(new OvalShape());
		innerCircleBackground.getPaint().setColor(Color.WHITE);
		innerCircleBackground.setAlpha(23);
		size = size - DimenCache.dpToPx(30);
		innerCircleBackground.setIntrinsicWidth(size);
		innerCircleBackground.setIntrinsicHeight(size);
		innerCircle = new AppCompatImageView(getContext());
		innerCircle.setBackground(innerCircleBackground);
		addView(innerCircle);
		layoutParams = new LayoutParams(size, size);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		innerCircle.setLayoutParams(layoutParams);

		shieldIcon = new AppCompatImageView(getContext());
		shieldIcon.setImageResource(R.drawable.ic_shield_gray);
		addView(shieldIcon);
		size = size - DimenCache.dpToPx(75);
		layoutParams = new LayoutParams(size, size);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		shieldIcon.setLayoutParams(layoutParams);
	}

	/**
	 * Takes 41 percent of the screen height minus the status and action bar heights, truncates it
	 * to an int, then subtracts dpToPx(30). For example, an available height of 1000 px gives 410
	 * before that subtraction.
	 */
	private int getMaxSize() {
		float factor = 0.41f;

		int height = DisplayUtils.getScreenHeight(getContext());
		int statusBarHeight = DisplayUtils.getStatusBarHeight(getContext());
		int actionBarHeight = DisplayUtils.getActionBarHeight();

		return (int) ((height - statusBarHeight - actionBarHeight) * factor) - DimenCache.dpToPx(30);
	}

	/**
	 * Each call builds and starts a fresh set. The rings fade from opaque to clear and back, and
	 * the icon scales from 1 to 1.2 and back, all repeating forever. The set's 2000 ms duration
	 * applies to every child, and the start delays of 0, 50 and 100 ms make the pulse travel from
	 * the inner ring outward.
	 */
	public void startAnimation() {
		ObjectAnimator outerCircleAnimation = ObjectAnimator.ofFloat(outerCircle, View.ALPHA, 1.0f, 0.0f, 1.0f);
		outerCircleAnimation.setRepeatCount(ValueAnimator.INFINITE);
		outerCircleAnimation.setStartDelay(100);

		ObjectAnimator middleCircleAnimation = ObjectAnimator.ofFloat(middleCircle, View.ALPHA, 1.0f, 0.0f, 1.0f);
		middleCircleAnimation.setRepeatCount(ValueAnimator.INFINITE);
		middleCircleAnimation.setStartDelay(50);

		ObjectAnimator innerCircleAnimation = ObjectAnimator.ofFloat(innerCircle, View.ALPHA, 1.0f, 0.0f, 1.0f);
		innerCircleAnimation.setRepeatCount(ValueAnimator.INFINITE);

		ObjectAnimator scaleShieldIconX = ObjectAnimator.ofFloat(shieldIcon, View.SCALE_X, 1f, 1.2f, 1f);
		scaleShieldIconX.setRepeatCount(ValueAnimator.INFINITE);
		ObjectAnimator scaleShieldIconY = ObjectAnimator.ofFloat(shieldIcon, View.SCALE_Y, 1f, 1.2f, 1f);
		scaleShieldIconY.setRepeatCount(ValueAnimator.INFINITE);

		animatorSet = new AnimatorSet();
		animatorSet.playTogether(outerCircleAnimation, middleCircleAnimation, innerCircleAnimation, scaleShieldIconX, scaleShieldIconY);
		animatorSet.setDuration(2000);
		animatorSet.start();
	}

	/**
	 * end() jumps each animator to its final value, which leaves the rings opaque and the icon at
	 * scale 1. A call before startAnimation does nothing.
	 */
	public void stopAnimation() {
		if (animatorSet != null) {
			animatorSet.end();
		}
	}

	@Override protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A running pulse is ended before the set is dropped.
		stopAnimation();

		shieldIcon = null;
		outerCircle = null;
		middleCircle = null;
		innerCircle = null;
		animatorSet = null;
	}

	/**
	 * Needs shieldIcon, which exists from construction until the view is detached.
	 */
	public void setConnectionStatus(boolean isConnected) {
		shieldIcon.setImageResource(isConnected ? R.drawable.ic_shield_green2 : R.drawable.ic_shield_gray);
	}
}
