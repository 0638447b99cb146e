/*
 * Immutable holder for a username and password pair, set once in the constructor and read through
 * getters.
 */
package com.brarorio.rusvpn.api.auth;

public class Credentials {
    private String username;
    private String password;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }
}
