/*
 * JSON body read by the referrer postback, which compares status with "success"; the JSON key msg
 * maps to message.
 */
package com.brarorio.rusvpn.api.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageResponse {
    @JsonProperty("msg") public String message;
    @JsonProperty("status") public String status;
}
