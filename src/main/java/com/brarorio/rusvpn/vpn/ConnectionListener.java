/*
 * Receives connection progress codes and a stopped notice from the VPN controller.
 */
package com.brarorio.rusvpn.vpn;

import java.io.Serializable;

public interface ConnectionListener extends Serializable {
    void onProgress(int state);

    void onStopped();
}
