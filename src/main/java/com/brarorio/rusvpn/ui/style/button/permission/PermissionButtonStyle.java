/*
 * Black-on-transparent outlined look shared by the two permission button styles: black text, a
 * black border of width DimenCache.dpToPx(1), equal padding, size-21 one-line text; callers set
 * the label.
 */
package com.brarorio.rusvpn.ui.style.button.permission;

import android.graphics.Color;

import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.view.widget.LabeledButton;

public class PermissionButtonStyle {

    public static void applyStyle(LabeledButton labeledButton) {
        labeledButton.setTextColor(Color.BLACK);

        labeledButton.setBackgroundColor(Color.TRANSPARENT);
        int pxPadding = DimenCache.dpToPx(5);
        labeledButton.setPadding(pxPadding, pxPadding, pxPadding, pxPadding);
        labeledButton.setBorder(DimenCache.dpToPx(1), Color.BLACK);
        labeledButton.setTextSize(21);

        labeledButton.setMaxLines(1);
    }

}
