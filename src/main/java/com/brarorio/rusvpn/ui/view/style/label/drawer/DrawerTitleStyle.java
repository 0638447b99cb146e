/*
 * Styles the navigation drawer's title label: light text style, a single line, 27sp text and the
 * drawer title string resource.
 */
package com.brarorio.rusvpn.ui.view.style.label.drawer;

import androidx.appcompat.widget.AppCompatTextView;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.ui.style.label.LightTextStyle;

public class DrawerTitleStyle {
    public static void apply(AppCompatTextView label) {
        LightTextStyle.applyStyle(label);
        label.setMaxLines(1);
        label.setTextSize(27);
        label.setText(R.string.main_drawer_title);
    }
}
