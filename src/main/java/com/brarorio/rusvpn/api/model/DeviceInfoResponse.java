/*
 * JSON body with a device id and an install id. Both strings stay null when the server leaves them
 * out, and unknown fields are skipped.
 */
package com.brarorio.rusvpn.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceInfoResponse {
    @JsonProperty("device_id") public String device_id;
    @JsonProperty("device_install_id") public String device_install_id;
}
