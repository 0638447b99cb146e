/*
 * Configures a text view as the home screen's default IP label: the shared light text style, 17sp
 * text and the default IP string resource.
 */
package com.brarorio.rusvpn.ui.home.status;

import androidx.appcompat.widget.AppCompatTextView;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.ui.style.label.LightTextStyle;

public class DefaultIpLabelStyle {
    public static void apply(AppCompatTextView label) {
        LightTextStyle.applyStyle(label);
        label.setTextSize(17);
        label.setText(R.string.home_default_ip);
    }
}
