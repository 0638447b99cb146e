/*
 * Jackson binding for a short hotspot entry in a region response; unknown keys are skipped, and
 * missing boolean keys read as false.
 */
package com.brarorio.rusvpn.hotspot.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HotspotSummaryDto {
    @JsonProperty("id") public int id;
    @JsonProperty("key") public String key;
    @JsonProperty("name") public String name;
    @JsonProperty("is_recom") public boolean is_recom;
    @JsonProperty("is_nearest") public boolean is_nearest;
    @JsonProperty("country_code") public String country_code;
    @JsonProperty("hotspot_ip") public String hotspot_ip;
}
