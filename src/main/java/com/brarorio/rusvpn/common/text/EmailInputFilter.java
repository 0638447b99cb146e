package com.brarorio.rusvpn.common.text;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Screens what is typed into the e-mail field: whitespace is dropped, everything else is kept.
 */
public class EmailInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isWhitespace(c)) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        // null accepts the edit unchanged.
        return kept;
    }
}
