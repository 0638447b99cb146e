/*
 * JSON body that pairs a status string with a message string; both stay null if the server leaves
 * them out.
 */
package com.brarorio.rusvpn.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StatusMessageResponse {
    @JsonProperty("status") public String status;
    @JsonProperty("message") public String message;
}
