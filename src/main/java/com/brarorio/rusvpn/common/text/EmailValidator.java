/*
 * Static string checks that accept null, with e-mail syntax judged by the Android EMAIL_ADDRESS
 * pattern.
 */
package com.brarorio.rusvpn.common.text;

import android.util.Patterns;

/**
 * Text checks for e-mail fields and other strings.
 */
public class EmailValidator {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isEqual(String first, String second) {
        // Two nulls count as equal, and null against any string is unequal.
        return first == null ? second == null : first.equals(second);
    }
}
