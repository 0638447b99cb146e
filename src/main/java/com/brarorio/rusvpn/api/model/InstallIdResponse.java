/*
 * JSON body that holds only the install id string; any other fields in the response are ignored
 * when it is read.
 */
package com.brarorio.rusvpn.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InstallIdResponse {
    @JsonProperty("device_install_id") public String device_install_id;
}
