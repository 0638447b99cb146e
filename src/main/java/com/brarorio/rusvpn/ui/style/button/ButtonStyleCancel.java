/*
 * Outlined cancel look: the base settings, then a transparent fill with a white border, size-21
 * cancel text and no compound drawables.
 */
package com.brarorio.rusvpn.ui.style.button;

import android.graphics.Color;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.view.widget.LabeledButton;

public class ButtonStyleCancel {

    public static void applyStyle(LabeledButton labeledButton) {
        ButtonStyleBase.applyStyle(labeledButton);

        labeledButton.setBackgroundColor(Color.TRANSPARENT);
        int pxParam = DimenCache.dpToPx(1);
        labeledButton.setBorder(pxParam, Color.WHITE);

        labeledButton.setTextSize(21);
        labeledButton.setText(R.string.home_button_connection_cancel);
        // Zero goes in all four slots, so this style carries no icon, unlike the connect and
        // change-server styles.
        labeledButton.setCompoundDrawableResources(0, 0, 0, 0);
    }

}
