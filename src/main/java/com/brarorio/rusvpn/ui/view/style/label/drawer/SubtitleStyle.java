/*
 * Styles a drawer subtitle: light text style, up to two lines, 17sp text and 0.4 alpha, which
 * fades the whole view, not just its text.
 */
package com.brarorio.rusvpn.ui.view.style.label.drawer;

import androidx.appcompat.widget.AppCompatTextView;

import com.brarorio.rusvpn.ui.style.label.LightTextStyle;

public class SubtitleStyle {
    public static void apply(AppCompatTextView label) {
        LightTextStyle.applyStyle(label);
        label.setMaxLines(2);
        label.setTextSize(17);
        label.setAlpha(0.4f);
    }
}
