/*
 * Builds the splash screen in code: a gradient background, a logo near the top, and a map image
 * filling the space below the logo. animateMapPoints places one CircleView over the map for each
 * point from PatternPoints. It adds a staggered fade-in for each to a single AnimatorSet, and
 * startAnimatorSet plays that set. The activity's listeners attach to this set and to the view
 * tree observer. On detach the set is cancelled if running, then it and the map reference are set
 * to null. The animation methods therefore belong before detach.
 */
package com.brarorio.rusvpn.presentation.splash.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.domain.util.PatternPoints;
import com.brarorio.rusvpn.view.widget.CircleView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class SplashLayout extends ConstraintLayout {
    /**
     * Created in configureLayout with a 550 ms duration that the set applies to each point
     * animator it plays.
     */
    private AnimatorSet animatorSet;
    private AppCompatImageView mapImage;

    public SplashLayout(Activity parent) {
        super(parent);
        configureLayout(parent);
    }

    private Drawable createBackgroundGradient() {
        int[] colors = new int[]{ContextCompat.getColor(getContext(), R.color.navy_blue), ContextCompat.getColor(getContext(), R.color.twilight_blue)};
        // Goes from navy at the bottom to twilight blue at the top, with square corners.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        gradientDrawable.setCornerRadius(0.0f);
        return gradientDrawable;
    }

    private void configureLayout(Activity parent) {
        // Id 1 is the parent anchor that the logo, map and point constraints all reference;
        // changing it breaks those constraints.
        setId(1);
        setBackground(createBackgroundGradient());
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what setStatusBarColor needs to
        // take effect. Both exist only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = parent.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.twilight_blue));
        }
        AppCompatImageView rvpnLogo = new AppCompatImageView(getContext());
        // Id 2 is the anchor whose bottom edge the map and every point are placed below.
        rvpnLogo.setId(2);
        rvpnLogo.setImageResource(R.mipmap.ic_logo_white);
        // WRAP_CONTENT on both axes. Constraints to the parent on all sides centre the logo
        // horizontally, and the 0.1 vertical bias puts it a tenth of the way down the free height.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-2, -2);
        layoutParams.leftToLeft = 1;
        layoutParams.startToStart = 1;
        layoutParams.topToTop = 1;
        layoutParams.rightToRight = 1;
        layoutParams.endToEnd = 1;
        layoutParams.bottomToBottom = 1;
        layoutParams.verticalBias = 0.1f;
        rvpnLogo.setLayoutParams(layoutParams);
        addView(rvpnLogo);
        this.mapImage = new AppCompatImageView(getContext());
        this.mapImage.setImageResource(R.drawable.ic_map_vector);
        // MATCH_PARENT width and a height of 0, meaning match constraints. The map therefore
        // stretches from the logo's bottom to the parent's bottom.
        ConstraintLayout.LayoutParams mapLayoutParams = new ConstraintLayout.LayoutParams(-1, 0);
        mapLayoutParams.topToBottom = 2;
        mapLayoutParams.bottomToBottom = 1;
        this.mapImage.setLayoutParams(mapLayoutParams);
        addView(this.mapImage);
        this.animatorSet = new AnimatorSet();
        this.animatorSet.setDuration(550);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.mapImage = null;
        // Cancelling a running set still delivers onAnimationEnd to its listeners.
        if (this.animatorSet.isRunning()) {
            this.animatorSet.cancel();
        }
        this.animatorSet = null;
    }

    public void addAnimatorListener(AnimatorListenerAdapter listener) {
        this.animatorSet.addListener(listener);
    }

    public void addLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void animateMapPoints() {
        int widthPixels = this.mapImage.getWidth();
        // Height of the map picture drawn inside the image view, which is centered vertically
        int heightPixels = (widthPixels * 356) / 360;
        // Example: a map view 720 wide and 900 tall gives a picture height of 720*356/360 = 712
        // and an offset of (900-712)/2 = 94.
        int verticalOffset = (this.mapImage.getHeight() - heightPixels) / 2;
        List<Animator> animators = new ArrayList();
        // Point coordinates are scaled as fractions of the picture. With the numbers above, the
        // point (0.5, 0.25) gets a top margin of 178+94 minus 2 dp and a left margin of 360 minus
        // 2 dp.
        for (PointF point : PatternPoints.getPoints()) {
            View mapPoint = new CircleView(getContext());
            mapPoint.setAlpha(0.0f);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-2, -2);
            // Anchored below the logo, the same edge the map starts from, so the top margin counts
            // from the map's top.
            layoutParams.topToBottom = 2;
            layoutParams.leftToLeft = 1;
            layoutParams.startToStart = 1;
            int margin = DimenCache.dpToPx(2);
            layoutParams.topMargin = (int) (point.y * heightPixels) + verticalOffset - margin;
            layoutParams.leftMargin = (int) (point.x * widthPixels) - margin;
            // setMarginStart exists only from API 17; it mirrors the left margin for the start
            // constraint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.setMarginStart(layoutParams.leftMargin);
            }
            mapPoint.setLayoutParams(layoutParams);
            addView(mapPoint);
            ObjectAnimator pointAnimator = ObjectAnimator.ofFloat(mapPoint, View.ALPHA, new float[]{0.0f, 1.0f});
            // The delay is index times 55 ms: 0, 55, 110 and so on. With n points, the last fade
            // ends at (n-1)*55+550 ms.
            pointAnimator.setStartDelay(animators.size() * 55);
            animators.add(pointAnimator);
        }
        // The set starts all animators at once, and each one waits out its own start delay.
        this.animatorSet.playTogether(animators);
    }

    public void removeLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public void startAnimatorSet() {
        this.animatorSet.start();
    }
}
