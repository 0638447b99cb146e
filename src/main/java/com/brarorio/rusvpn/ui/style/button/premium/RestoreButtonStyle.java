/*
 * Styles the restore button like GoPremiumButtonStyle, with the restore label and top and bottom
 * padding added.
 */
package com.brarorio.rusvpn.ui.style.button.premium;

import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.ui.style.button.ButtonStyleBase;
import com.brarorio.rusvpn.view.widget.LabeledButton;

public class RestoreButtonStyle {

    public static void applyStyle(LabeledButton labeledButton) {
        ButtonStyleBase.applyStyle(labeledButton);

        labeledButton.setBackgroundColor(ContextCompat.getColor(VpnApplication.getInstance(),
                R.color.drawer_go_premium_button));
        labeledButton.setCornerRadius(5);
        labeledButton.setTextSize(18);
        labeledButton.setText(R.string.restore_btn_text);

        // Only vertical padding of DimenCache.dpToPx(10); left and right are 0, while
        // GoPremiumButtonStyle sets no padding at all.
        int pxParam = DimenCache.dpToPx(10);
        labeledButton.setPadding(0, pxParam, 0, pxParam);
    }

}
