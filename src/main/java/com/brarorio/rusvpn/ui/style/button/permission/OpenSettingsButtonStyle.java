/*
 * Permission button style with the open-settings label, set after PermissionButtonStyle applies
 * the shared look.
 */
package com.brarorio.rusvpn.ui.style.button.permission;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.view.widget.LabeledButton;

public class OpenSettingsButtonStyle {

    public static void applyStyle(LabeledButton labeledButton) {
        PermissionButtonStyle.applyStyle(labeledButton);
        labeledButton.setText(R.string.request_vpn_open_settings);
    }

}
