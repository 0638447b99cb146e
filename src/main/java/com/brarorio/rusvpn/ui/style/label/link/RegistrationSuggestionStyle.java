/*
 * Boxed, centred suggestion banner: size-14 text from auth_registration_suggestion on an
 * auth_registration_suggestion_bg background, with its own text colour.
 */
package com.brarorio.rusvpn.ui.style.label.link;

import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.domain.util.DimenCache;

public class RegistrationSuggestionStyle {

    public static void applyStyle(AppCompatTextView textView) {
        textView.setTextSize(14);

        // One DimenCache.dpToPx(15) value pads all four sides equally, so the background extends
        // beyond the text on every side.
        int pxParam = DimenCache.dpToPx(15);
        textView.setPadding(pxParam, pxParam, pxParam, pxParam);

        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(
                ContextCompat.getColor(VpnApplication.getInstance(), R.color.auth_registration_suggestion_bg));

        textView.setText(R.string.auth_registration_suggestion);
        textView.setTextColor(ContextCompat.getColor(VpnApplication.getInstance(),
                R.color.auth_registration_suggestion_text_color));
    }

}
