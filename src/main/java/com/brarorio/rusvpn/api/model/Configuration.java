/*
 * Package-private JSON block read through AppConfigResponse. show_update_popup keeps its initial 0
 * when the field is absent, which reads as disabled.
 */
package com.brarorio.rusvpn.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
class Configuration {
    @JsonProperty("show_update_popup") public int show_update_popup = 0;
    @JsonProperty("base_url") public String base_url;
}
