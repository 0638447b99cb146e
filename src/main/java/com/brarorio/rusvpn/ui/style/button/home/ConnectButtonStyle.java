/*
 * Styles the connect button: base settings, then a solid home_connect_button fill, no border,
 * vertical padding, size-17 connect text and a rocket icon on the left.
 */
package com.brarorio.rusvpn.ui.style.button.home;

import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.ui.style.button.ButtonStyleBase;
import com.brarorio.rusvpn.view.widget.LabeledButton;

public class ConnectButtonStyle {

    public static void applyStyle(LabeledButton labeledButton) {
        ButtonStyleBase.applyStyle(labeledButton);

        labeledButton.setBackgroundColor(ContextCompat.getColor(VpnApplication.getInstance(),
                R.color.home_connect_button));
        labeledButton.setBorder(0, 0);

        // The same DimenCache.dpToPx(10) value is used for top and bottom padding and, below, for
        // the icon gap; left and right padding are 0.
        int pxParam = DimenCache.dpToPx(10);
        labeledButton.setPadding(0, pxParam, 0, pxParam);

        labeledButton.setTextSize(17);
        labeledButton.setText(R.string.home_button_connect);
        labeledButton.setCompoundDrawableResources(R.drawable.ic_rocket, 0, 0, 0);
        labeledButton.setCompoundDrawablePadding(DimenCache.dpToPx(10));
    }

}
