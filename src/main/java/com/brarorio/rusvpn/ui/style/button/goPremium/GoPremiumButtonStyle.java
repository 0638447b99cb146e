/*
 * Styles the go-premium button: base one-line white text, then a filled drawer_go_premium_button
 * background, radius-5 corners and size-18 text.
 */
package com.brarorio.rusvpn.ui.style.button.goPremium;

import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.ui.style.button.ButtonStyleBase;
import com.brarorio.rusvpn.view.widget.LabeledButton;

public class GoPremiumButtonStyle {

    public static void applyStyle(LabeledButton labeledButton) {
        ButtonStyleBase.applyStyle(labeledButton);

        // The colour is resolved against VpnApplication.getInstance(); RestoreButtonStyle and
        // SignUpButtonStyle use this same colour.
        labeledButton.setBackgroundColor(ContextCompat.getColor(VpnApplication.getInstance(),
                R.color.drawer_go_premium_button));
        labeledButton.setCornerRadius(5);
        labeledButton.setTextSize(18);
        labeledButton.setText(R.string.main_button_go_premium);
    }

}
