/*
 * Centred title for the registration-success screen, identical to RegistrationSuccessSubtitleStyle
 * except for the auth_registration_success_title string.
 */
package com.brarorio.rusvpn.ui.style.label.link;

import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.domain.util.DimenCache;

public class RegistrationSuccessTitleStyle {

    public static void applyStyle(AppCompatTextView textView) {
        textView.setTextSize(23);

        // Horizontal padding of DimenCache.dpToPx(15) on left and right, none on top or bottom.
        int sidePx = DimenCache.dpToPx(15);
        textView.setPadding(sidePx, 0, sidePx, 0);
        textView.setGravity(Gravity.CENTER);

        textView.setText(R.string.auth_registration_success_title);

        textView.setTextColor(ContextCompat.getColor(VpnApplication.getInstance(), R.color.dark_blue_grey));
    }

}
