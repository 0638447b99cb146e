/*
 * Applies LargeTextStyle, then the default typeface's bold variant; passing null replaces any
 * typeface set earlier.
 */
package com.brarorio.rusvpn.ui.view.style.label.store;

import android.graphics.Typeface;

import androidx.appcompat.widget.AppCompatTextView;

public class BoldTextStyle {
    public static void apply(AppCompatTextView label) {
        LargeTextStyle.apply(label);
        label.setTypeface(null, Typeface.BOLD);
    }
}
