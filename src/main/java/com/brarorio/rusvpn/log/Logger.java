package com.brarorio.rusvpn.log;

import android.util.Log;

/**
 * App logger. Off until enable() is called; while on, every call writes to android.util.Log.
 */
public class Logger {

	private static final String TAG = "VpnLog";

	private static volatile boolean enabled = false;

	/**
	 * Starts switched off; the stored logging preference turns it on through enable().
	 */
	public static void init() {
		enabled = false;
	}

	public static void enable() {
		enabled = true;
	}

	public static void disable() {
		enabled = false;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static final void log(String message) {
		if (enabled) Log.d(TAG, String.valueOf(message));
	}

	public static void debug(String message) {
		if (enabled) Log.d(TAG, String.valueOf(message));
	}

	public static void info(String message) {
		if (enabled) Log.i(TAG, String.valueOf(message));
	}

	public static void error(String message) {
		if (enabled) Log.e(TAG, String.valueOf(message));
	}

	public static void logError(Throwable error) {
		if (enabled) Log.e(TAG, String.valueOf(error), error);
	}

	public static void logException(Throwable exception) {
		logError(exception);
	}
}
