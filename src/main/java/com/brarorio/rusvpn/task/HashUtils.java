/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, using the platform default
 * charset; if MD5 is unavailable it returns the input unchanged.
 */
package com.brarorio.rusvpn.task;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    public static String md5(String original) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(original.getBytes());
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 255 maps a negative byte into 0..255, so -1 gives ff, and the
                // padding turns 10 into 0a rather than a.
                StringBuilder append = new StringBuilder(Integer.toHexString(b & 255));
                while (append.length() < 2) {
                    append.insert(0, "0");
                }
                sb.append(append);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return original;
        }
    }
}
