/*
 * Cancel outline from ButtonStyleCancel with the text size reduced from 21 to 17.
 */
package com.brarorio.rusvpn.ui.style.button.home;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.ui.style.button.ButtonStyleCancel;
import com.brarorio.rusvpn.view.widget.LabeledButton;

public class HomeCancelButtonStyle {

    public static void applyStyle(LabeledButton labeledButton) {
        ButtonStyleCancel.applyStyle(labeledButton);

        // Sets the same string ButtonStyleCancel already set.
        labeledButton.setText(R.string.home_button_connection_cancel);
        labeledButton.setTextSize(17);
    }

}
