package com.brarorio.rusvpn.ui.style.input.secure;

import androidx.appcompat.widget.k;

import com.brarorio.rusvpn.ui.style.input.EditTextStyle;

/**
 * Adds nothing to the shared input style, unlike PasswordEditTextStyle.
 */
public class PlainEditTextStyle {

    public static void applyStyle(k editText) {
        EditTextStyle.applyStyle(editText);
    }

}
