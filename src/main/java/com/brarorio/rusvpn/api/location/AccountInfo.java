/*
 * Holds the device's IP, country code, country name and protection flag from an IP lookup. All
 * four fields are final, set once by the constructor and then only read.
 */
package com.brarorio.rusvpn.api.location;

/**
 * What the IP lookup tells about the device's own address. Immutable.
 */
public class AccountInfo {
    private final String ip;
    private final String countryCode;
    private final String countryName;
    private final boolean isProtected;

    public AccountInfo(String ip, String countryCode, String countryName, boolean isProtected) {
        this.ip = ip;
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.isProtected = isProtected;
    }

    public String getIp() {
        return ip;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public boolean isProtected() {
        return isProtected;
    }
}
