/*
 * Stand-in for strongSwan's org.strongswan.android.data.VpnProfile (the IKE engine is not served
 * by any registry here). Written from this app's callers: VpnControllerImpl fills it with the
 * setters below and sends it to CharonVpnService as a Serializable intent extra.
 */
package org.strongswan.android.data;

import java.io.Serializable;

public class VpnProfile implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * How the tunnel treats the apps selected for it; only "disabled" (all apps) is used.
     */
    public enum SelectedAppsHandling {
        SELECTED_APPS_DISABLE
    }

    private String name;
    private String gateway;
    private String remoteId;
    private String countryCode;
    private Integer mtu;
    private String username;
    private String password;
    private Integer flags;
    private VpnType vpnType;
    private SelectedAppsHandling selectedAppsHandling;

    public VpnProfile() {
    }

    // Display name of the hotspot
    public void setName(String name) {
        this.name = name;
    }

    // Gateway host name
    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    // Address the server identifies itself with (the hotspot ip)
    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setMTU(Integer mtu) {
        this.mtu = mtu;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setFlags(Integer flags) {
        this.flags = flags;
    }

    public void setVpnType(VpnType vpnType) {
        this.vpnType = vpnType;
    }

    public void setSelectedAppsHandling(SelectedAppsHandling selectedAppsHandling) {
        this.selectedAppsHandling = selectedAppsHandling;
    }

    public String getName() {
        return name;
    }

    public String getGateway() {
        return gateway;
    }
}
