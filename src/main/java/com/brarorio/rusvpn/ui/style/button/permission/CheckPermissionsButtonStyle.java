/*
 * Permission button style with the check-permissions label; the shared look comes from
 * PermissionButtonStyle, called first so the text is set last.
 */
package com.brarorio.rusvpn.ui.style.button.permission;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.view.widget.LabeledButton;

public class CheckPermissionsButtonStyle {

    public static void applyStyle(LabeledButton labeledButton) {
        PermissionButtonStyle.applyStyle(labeledButton);
        labeledButton.setText(R.string.request_vpn_check_permissions);
    }

}
