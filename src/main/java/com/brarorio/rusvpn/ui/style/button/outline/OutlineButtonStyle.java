/*
 * Transparent outlined button with about_button_border and about_button_text colours; it does not
 * call ButtonStyleBase, so it sets its own one-line limit and keeps the text colour it gives.
 */
package com.brarorio.rusvpn.ui.style.button.outline;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.view.widget.LabeledButton;

public class OutlineButtonStyle {

    public static void applyStyle(LabeledButton labeledButton) {
        labeledButton.setBackgroundColor(Color.TRANSPARENT);
        labeledButton.setBorder(DimenCache.dpToPx(1), ContextCompat.getColor(VpnApplication.getInstance(),
                R.color.about_button_border));
        labeledButton.setTextColor(ContextCompat.getColor(VpnApplication.getInstance(),
                R.color.about_button_text));
        labeledButton.setTextSize(20);
        labeledButton.setMaxLines(1);

        // Vertical padding only: DimenCache.dpToPx(15) top and bottom, 0 left and right.
        int pxParam = DimenCache.dpToPx(15);
        labeledButton.setPadding(0, pxParam, 0, pxParam);
    }

}
