/*
 * Gives a drawer label the light text style, one line and 21sp text; it sets no text, leaving that
 * to the caller.
 */
package com.brarorio.rusvpn.ui.view.style.label.drawer;

import androidx.appcompat.widget.AppCompatTextView;

import com.brarorio.rusvpn.ui.style.label.LightTextStyle;

public class ShortTitleStyle {
    public static void apply(AppCompatTextView label) {
        LightTextStyle.applyStyle(label);
        label.setMaxLines(1);
        label.setTextSize(21);
    }
}
