/*
 * Centred white label style; like DarkTextStyle it touches only colour and gravity.
 */
package com.brarorio.rusvpn.ui.style.label;

import android.graphics.Color;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class LightTextStyle {

    public static void applyStyle(AppCompatTextView textView) {
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
    }

}
