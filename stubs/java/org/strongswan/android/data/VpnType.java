/*
 * Stand-in for strongSwan's org.strongswan.android.data.VpnType (the IKE engine is not served by
 * any registry here). Written from this app's callers; holds only the type they use.
 */
package org.strongswan.android.data;

public enum VpnType {
    /**
     * IKEv2 with EAP (user name and password) authentication.
     */
    IKEV2_EAP
}
