/*
 * Styles a text view as the home screen's select-server prompt: light text style, 13sp size and
 * the select-server string resource.
 */
package com.brarorio.rusvpn.ui.home.status;

import androidx.appcompat.widget.AppCompatTextView;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.ui.style.label.LightTextStyle;

public class SelectServerLabelStyle {
    public static void apply(AppCompatTextView label) {
        LightTextStyle.applyStyle(label);
        label.setTextSize(13);
        label.setText(R.string.home_label_select_server);
    }
}
