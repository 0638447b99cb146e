package com.brarorio.rusvpn.log;

/**
 * In-app screen tracker; nothing is sent anywhere, events only go to Logger while started.
 */
public class AnalyticsTracker {

	private boolean started = false;

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public void onScreenOpened(String screen) {
		if (started) Logger.debug("Screen opened: " + screen);
	}

	public void onScreenClosed(String screen) {
		if (started) Logger.debug("Screen closed: " + screen);
	}

	public void release() {
		started = false;
	}
}
