/*
 * Assembles a plain-text support email body from a resource title, followed by the SDK level, app
 * version, device brand and model, subscription flag and email.
 */
package com.brarorio.rusvpn.domain.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;

import java.util.Locale;

public class EmailBodyBuilder {
    public static String buildEmailBody(boolean hasSub, String username) {
        String appVersion;
        try {
            PackageInfo pInfo = VpnApplication.getInstance().getPackageManager().getPackageInfo(VpnApplication.getInstance().getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appVersion = "default";
        }

        String msg = VpnApplication.getInstance().getString(R.string.auth_email_body_title) + "\r\n\r\n";

        // Each field is a "Name: value" line ending in a space and CRLF. A null username prints as
        // "null" through %s.
        msg = msg + String.format(Locale.getDefault(), "%s: %s \r\n", "SDK version", Build.VERSION.SDK_INT);

        msg = msg + String.format(Locale.getDefault(), "%s: %s \r\n", "App version", appVersion);

        msg = msg + String.format(Locale.getDefault(), "%s: %s \r\n", "Device Info", Build.BRAND + " " + Build.MODEL);

        // The flag appears as true or false.
        msg = msg + String.format(Locale.getDefault(), "%s: %s \r\n", "Has subscription", hasSub);

        msg = msg + String.format(Locale.getDefault(), "%s: %s \r\n", "Email", username);

        return msg;
    }
}
