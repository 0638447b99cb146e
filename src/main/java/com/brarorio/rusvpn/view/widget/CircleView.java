/*
 * Draws a small fixed-size marker: a translucent disk with a white dot centred in it, both painted
 * from the top-left corner of the view.
 */
package com.brarorio.rusvpn.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.domain.util.DimenCache;

public class CircleView extends View {

	/**
	 * Both radii are pixel values from dpToPx, computed once when the class loads, so the drawing
	 * does not follow the view's measured size.
	 */
	private static final int DOT_RADIUS = DimenCache.dpToPx(2);
	private static final int RADIUS = DimenCache.dpToPx(5);

	private Paint shadowPaint;
	private Paint fillPaint;

	public CircleView(Context context) {
		super(context);
		initPaints();
	}

	private void initPaints() {
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.WHITE);

		shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		shadowPaint.setStyle(Paint.Style.FILL);
		shadowPaint.setColor(ContextCompat.getColor(getContext(), R.color.splash_circle_shadow));
		shadowPaint.setAlpha(38);
	}

	@Override protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		shadowPaint = null;
		fillPaint = null;
	}

	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The centre sits at (RADIUS, RADIUS), so the shadow disk fills a box two RADIUS wide from
		// the top-left corner, and the smaller dot is drawn over it.
		canvas.drawCircle(RADIUS, RADIUS, RADIUS, shadowPaint);
		canvas.drawCircle(RADIUS, RADIUS, DOT_RADIUS, fillPaint);
	}
}
