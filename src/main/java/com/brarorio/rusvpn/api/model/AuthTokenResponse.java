/*
 * JSON body that carries a single token string; Jackson fills it and skips any other fields.
 */
package com.brarorio.rusvpn.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthTokenResponse {
    @JsonProperty("token") public String token;
}
