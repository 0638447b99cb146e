/*
 * Base look for the form text fields: one line, auth_form_text colour, size-20 text in sp
 * (TextView's default unit) and vertical padding with none at the sides.
 */
package com.brarorio.rusvpn.ui.style.input;

import androidx.appcompat.widget.AppCompatEditText;

import androidx.core.content.ContextCompat;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;
import com.brarorio.rusvpn.domain.util.DimenCache;

public class EditTextStyle {

    public static void applyStyle(AppCompatEditText editText) {
        editText.setSingleLine();
        editText.setTextColor(ContextCompat.getColor(VpnApplication.getInstance(),
                R.color.auth_form_text));
        editText.setTextSize(20);

        int pxParam = DimenCache.dpToPx(10);
        editText.setPadding(0, pxParam, 0, pxParam);
    }

}
