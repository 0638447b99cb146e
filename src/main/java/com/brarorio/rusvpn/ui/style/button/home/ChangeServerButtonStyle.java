/*
 * Styles the change-server button as a drawable-backed button with a revert icon on the left and
 * its own text colour, built on the base style.
 */
package com.brarorio.rusvpn.ui.style.button.home;

import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.ui.style.button.ButtonStyleBase;
import com.brarorio.rusvpn.view.widget.LabeledButton;

public class ChangeServerButtonStyle {

    public static void applyStyle(LabeledButton labeledButton) {
        ButtonStyleBase.applyStyle(labeledButton);

        // Uses a drawable resource rather than a flat colour; setBorder(0, 0) then passes zero
        // width and zero colour.
        labeledButton.setBackgroundResource(R.drawable.bg_change_server);
        labeledButton.setBorder(0, 0);

        int pxParam = DimenCache.dpToPx(10);
        labeledButton.setPadding(0, pxParam, 0, pxParam);

        labeledButton.setTextSize(17);
        labeledButton.setText(R.string.home_button_change_server);
        // Replaces the white text colour that ButtonStyleBase set, so this call must come after
        // the base call.
        labeledButton.setTextColor(ContextCompat.getColor(VpnApplication.getInstance(),
                R.color.home_change_server_button));
        labeledButton.setCompoundDrawableResources(R.drawable.ic_revert, 0, 0, 0);
        labeledButton.setCompoundDrawablePadding(DimenCache.dpToPx(10));
    }

}
