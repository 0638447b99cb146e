/*
 * Styles the store screen title with the dark text style rather than the light one, 26sp text and
 * the store title string resource.
 */
package com.brarorio.rusvpn.ui.view.style.label.store;

import androidx.appcompat.widget.AppCompatTextView;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.ui.style.label.DarkTextStyle;

public class StoreTitleStyle {
    public static void apply(AppCompatTextView label) {
        DarkTextStyle.applyStyle(label);
        label.setTextSize(26);
        label.setText(R.string.store_title);
    }
}
