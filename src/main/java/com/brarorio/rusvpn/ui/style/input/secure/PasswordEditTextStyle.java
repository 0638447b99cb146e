/*
 * Masks typed characters by applying the base field look first and the text-class password input
 * type second, since setSingleLine swaps the transformation method and would undo the masking if
 * it ran later.
 */
package com.brarorio.rusvpn.ui.style.input.secure;

import android.text.InputType;

import androidx.appcompat.widget.AppCompatEditText;

import com.brarorio.rusvpn.ui.style.input.EditTextStyle;

public class PasswordEditTextStyle {

    public static void applyStyle(AppCompatEditText editText) {
        EditTextStyle.applyStyle(editText);

        editText.setInputType(
                InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD
        );
    }

}
