/*
 * JSON body with a boolean result, which stays false when the field is absent.
 */
package com.brarorio.rusvpn.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultResponse {
    @JsonProperty("result") public boolean result;
}
