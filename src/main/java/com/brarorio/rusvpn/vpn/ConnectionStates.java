/*
 * Bit helpers for connection state codes. maskState keeps the low four bits, so 28 becomes 12.
 * hasFlag needs every bit of flag set, so hasFlag(6, 2) is true and hasFlag(6, 3) is false.
 */
package com.brarorio.rusvpn.vpn;

public final class ConnectionStates {
    private static final String[] CONNECTING = new String[]{"CONNECTING", "WAIT", "RECONNECTING", "RESOLVE", "TCP_CONNECT"};
    private static final String[] HANDSHAKE = new String[]{"AUTH", "GET_CONFIG", "ASSIGN_IP", "ADD_ROUTES"};
    private static final String[] CONNECTED = new String[]{"CONNECTED"};
    private static final String[] DISCONNECTED = new String[]{"DISCONNECTED", "EXITING"};

    public static int maskState(int state) {
        return state & 15;
    }

    public static boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }
}
