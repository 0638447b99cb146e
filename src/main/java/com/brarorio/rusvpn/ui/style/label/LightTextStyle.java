package com.brarorio.rusvpn.ui.style.label;

import android.graphics.Color;
import android.view.Gravity;

import androidx.appcompat.widget.y;

/**
 * White counterpart of DarkTextStyle, with the same centered gravity.
 */
public class LightTextStyle {

    public static void applyStyle(y textView) {
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
    }

}
