/*
 * Builds the terms and policy URLs by inserting a locale code, read from a string resource, into a
 * fixed path.
 */
package com.brarorio.rusvpn.domain.util;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;

import java.util.Locale;

public class LegalUrls {
    private static String getLocaleCode() {
        return VpnApplication.getInstance().getString(R.string.locale);
    }

    public static String getTermsUrl() {
        // The code from getLocaleCode fills the %s path segment.
        return String.format(Locale.getDefault(), "https://service.example/%s/terms", getLocaleCode());
    }

    public static String getPolicyUrl() {
        return String.format(Locale.getDefault(), "https://service.example/%s/policy", getLocaleCode());
    }
}
