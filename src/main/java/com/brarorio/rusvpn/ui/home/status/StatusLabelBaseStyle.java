/*
 * Shared base for the home status badges: light text style, 12sp text, side and bottom padding,
 * and a rounded background that stays transparent until a caller recolors it. ProtectedLabelStyle
 * and UnprotectedLabelStyle call apply first, then cast the background to GradientDrawable to set
 * their color.
 */
package com.brarorio.rusvpn.ui.home.status;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.appcompat.widget.AppCompatTextView;

import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.ui.style.label.LightTextStyle;

public class StatusLabelBaseStyle {
    public static void apply(AppCompatTextView label) {
        LightTextStyle.applyStyle(label);
        label.setTextSize(12);
        // The same value pads left and right; top padding is zero and bottom uses 3, each passed
        // through DimenCache.dpToPx.
        int leftPadding = DimenCache.dpToPx(15);
        label.setPadding(leftPadding, 0, leftPadding, DimenCache.dpToPx(3));
        label.setBackground(createRoundedBackground());
    }

    /**
     * Builds a new GradientDrawable on every call, so recoloring one label's background never
     * changes another label.
     */
    private static Drawable createRoundedBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DimenCache.dpToPx(5));
        drawable.setColor(Color.TRANSPARENT);

        return drawable;
    }
}
