/*
 * Turns a text view into the unprotected status badge: base status styling, then the unprotected
 * color on its rounded background and the unprotected text.
 */
package com.brarorio.rusvpn.ui.home.status;

import android.graphics.drawable.GradientDrawable;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;

public class UnprotectedLabelStyle {
    public static void apply(AppCompatTextView label) {
        StatusLabelBaseStyle.apply(label);
        // Must follow StatusLabelBaseStyle.apply, which installs the GradientDrawable this cast
        // expects.
        GradientDrawable drawable = (GradientDrawable) label.getBackground();
        drawable.setColor(ContextCompat.getColor(VpnApplication.getInstance(), R.color.home_status_label_unprotected));
        label.setText(R.string.home_protection_status_unprotected);
    }
}
