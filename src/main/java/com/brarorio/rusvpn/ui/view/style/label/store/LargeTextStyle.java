/*
 * Base store text: the light text style at 16sp; BoldTextStyle builds on it by adding a bold
 * typeface.
 */
package com.brarorio.rusvpn.ui.view.style.label.store;

import androidx.appcompat.widget.AppCompatTextView;

import com.brarorio.rusvpn.ui.style.label.LightTextStyle;

public class LargeTextStyle {
    public static void apply(AppCompatTextView label) {
        LightTextStyle.applyStyle(label);
        label.setTextSize(16);
    }
}
