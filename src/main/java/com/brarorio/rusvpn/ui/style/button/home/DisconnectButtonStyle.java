/*
 * Reuses the cancel outline and then swaps its text for the disconnect label at size 17.
 */
package com.brarorio.rusvpn.ui.style.button.home;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.ui.style.button.ButtonStyleCancel;
import com.brarorio.rusvpn.view.widget.LabeledButton;

public class DisconnectButtonStyle {

    public static void applyStyle(LabeledButton labeledButton) {
        ButtonStyleCancel.applyStyle(labeledButton);

        // Runs after the cancel style, so it replaces that style's text and its size 21.
        labeledButton.setText(R.string.home_button_disconnect);
        labeledButton.setTextSize(17);
    }

}
