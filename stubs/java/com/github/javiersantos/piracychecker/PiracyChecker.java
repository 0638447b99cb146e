/*
 * Stand-in for the piracychecker library's PiracyChecker (the library is not served by any
 * registry here). Written from this app's callers (PiracyCheckImpl), with its short method names.
 * There is no Play licence server to ask, so start() always answers as a refusing server would.
 */
package com.github.javiersantos.piracychecker;

import android.content.Context;

import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;

public class PiracyChecker {

    /**
     * Why a check refused.
     */
    public enum Error {
        NOT_LICENSED
    }

    /**
     * An app found on the device that the check objects to.
     */
    public static class PirateApp {
        private final String name;
        private final String packageName;

        public PirateApp(String name, String packageName) {
            this.name = name;
            this.packageName = packageName;
        }

        public String getName() {
            return name;
        }

        public String getPackageName() {
            return packageName;
        }
    }

    private Context context;
    private String licenseKey;
    private boolean licensingEnabled;
    private boolean emulatorCheck;
    private PiracyCheckerCallback callback;

    public PiracyChecker(Context context) {
        this.context = context;
    }

    // Enables the Play licence check with this public key
    public PiracyChecker s(String licenseKey) {
        this.licenseKey = licenseKey;
        this.licensingEnabled = true;
        return this;
    }

    // Enables the installer check
    public PiracyChecker q() {
        return this;
    }

    // Enables or disables the emulator check
    public PiracyChecker r(boolean deepCheck) {
        this.emulatorCheck = deepCheck;
        return this;
    }

    // Sets the callback that receives the answer
    public PiracyChecker l(PiracyCheckerCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Runs the check. The licence server is not reachable from this stand-in and always refuses.
     */
    public void start() {
        if (callback != null) {
            callback.doNotAllow(Error.NOT_LICENSED, null);
        }
    }

    // Releases the checker
    public void m() {
        callback = null;
        context = null;
    }
}
