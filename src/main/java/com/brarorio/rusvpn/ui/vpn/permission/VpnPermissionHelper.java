/*
 * Works through one Activity held between attach and detach: it launches the system VPN consent
 * dialog, opens VPN settings, or finishes the activity with an OK or canceled result. Every method
 * does nothing while no activity is attached, so detach should follow the activity going away.
 */
package com.brarorio.rusvpn.ui.vpn.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;

public class VpnPermissionHelper {
    private Activity activity;

    public void finishWithSuccess() {
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    public void finishWithError() {
        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }

    public void openVpnSettings() {
        if (activity != null) {
            Intent intent = new Intent("android.net.vpn.SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    // Returns false when there is no activity or the VPN permission is already granted.
    public boolean requestVpnPermission() {
        if (activity == null) return false;

        try {
            // VpnService.prepare returns null when this app is already the prepared VPN, and
            // otherwise an intent for the system consent dialog.
            Intent prepareIntent = VpnService.prepare(activity);
            if (prepareIntent == null) {
                return false;
            }
            // The user's answer comes back to the attached activity's onActivityResult with
            // request code 2.
            activity.startActivityForResult(prepareIntent, 2);

        } catch (Throwable throwable) {
            // An exception from prepare or from launching the dialog is printed, and the method
            // still returns true.
            throwable.printStackTrace();
        }
        return true;
    }

    public void detach() {
        activity = null;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }
}
