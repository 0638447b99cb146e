/*
 * Jackson model for a response whose "appp" property holds a ResponseWrapper of Account entries,
 * each with a username and password. Unknown properties are ignored at both levels.
 */
package com.brarorio.rusvpn.api.auth;

import com.brarorio.rusvpn.data.utils.cloud.ResponseWrapper;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountList {

    @JsonProperty("appp")
    public ResponseWrapper<Account> credentials;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Account {
        @JsonProperty("username")
        public String username;
        @JsonProperty("password")
        public String password;
    }
}
