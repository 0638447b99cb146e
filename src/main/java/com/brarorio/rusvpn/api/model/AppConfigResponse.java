/*
 * Holds the app configuration read from JSON, skipping unknown fields, and tells whether the
 * update popup is switched on.
 */
package com.brarorio.rusvpn.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppConfigResponse {
    @JsonProperty("configuration") public Configuration configuration;

    public boolean isUpdatePopupEnabled() {
        // A missing configuration block counts as off, and only the value 1 turns it on, so 2
        // gives false.
        return configuration == null ? false : configuration.show_update_popup == 1;
    }
}
