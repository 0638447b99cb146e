package com.brarorio.rusvpn.log;

/**
 * The same logger under the name some callers use; all members come from Logger.
 */
public class AppLogger extends Logger {
}
