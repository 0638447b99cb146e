/*
 * Same look as RestoreButtonStyle, a filled drawer_go_premium_button background, radius-5 corners,
 * size-18 text and vertical padding, differing only in showing the sign-up label.
 */
package com.brarorio.rusvpn.ui.style.button.premium;

import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.ui.style.button.ButtonStyleBase;
import com.brarorio.rusvpn.view.widget.LabeledButton;

public class SignUpButtonStyle {

    public static void applyStyle(LabeledButton labeledButton) {
        ButtonStyleBase.applyStyle(labeledButton);

        labeledButton.setBackgroundColor(ContextCompat.getColor(VpnApplication.getInstance(),
                R.color.drawer_go_premium_button));
        labeledButton.setCornerRadius(5);
        labeledButton.setTextSize(18);
        labeledButton.setText(R.string.auth_button_sign_up);

        // Top and bottom get DimenCache.dpToPx(10); left and right are set to 0.
        int pxParam = DimenCache.dpToPx(10);
        labeledButton.setPadding(0, pxParam, 0, pxParam);
    }

}
