package com.brarorio.rusvpn.log;

public class Logger {

	public static final void log(String message) {
	}
}
