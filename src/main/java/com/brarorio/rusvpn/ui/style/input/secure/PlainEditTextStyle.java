/*
 * Plain, unmasked form field style: exactly the EditTextStyle look, with no input type set here.
 */
package com.brarorio.rusvpn.ui.style.input.secure;

import androidx.appcompat.widget.AppCompatEditText;

import com.brarorio.rusvpn.ui.style.input.EditTextStyle;

public class PlainEditTextStyle {

    public static void applyStyle(AppCompatEditText editText) {
        EditTextStyle.applyStyle(editText);
    }

}
