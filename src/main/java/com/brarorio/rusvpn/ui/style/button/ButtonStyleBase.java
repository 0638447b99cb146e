/*
 * Sets the one-line limit and white text that most button styles apply first and then override.
 */
package com.brarorio.rusvpn.ui.style.button;

import android.graphics.Color;

import com.brarorio.rusvpn.view.widget.LabeledButton;

public class ButtonStyleBase {

    public static void applyStyle(final LabeledButton labeledButton) {
        labeledButton.setMaxLines(1);
        labeledButton.setTextColor(Color.WHITE);
    }

}
