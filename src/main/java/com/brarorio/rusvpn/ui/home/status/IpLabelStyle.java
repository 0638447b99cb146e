/*
 * Styles a text view as the small IP caption on the home screen, with 12sp text, the IP label
 * string and padding only at the bottom.
 */
package com.brarorio.rusvpn.ui.home.status;

import androidx.appcompat.widget.AppCompatTextView;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.domain.util.DimenCache;
import com.brarorio.rusvpn.ui.style.label.LightTextStyle;

public class IpLabelStyle {
    public static void apply(AppCompatTextView label) {
        LightTextStyle.applyStyle(label);
        label.setTextSize(12);
        label.setText(R.string.home_label_ip);
        // Left, top and right padding are set to zero, replacing any set earlier; only the bottom
        // gets 2 passed through DimenCache.dpToPx.
        label.setPadding(0, 0, 0, DimenCache.dpToPx(2));
    }
}
