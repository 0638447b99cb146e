/*
 * Jackson binding for one region in a server reply: id, code, name, and its hotspot list held in a
 * ResponseWrapper; unknown keys are skipped.
 */
package com.brarorio.rusvpn.hotspot.region;

import com.brarorio.rusvpn.hotspot.model.HotspotSummaryDto;
import com.brarorio.rusvpn.data.utils.cloud.ResponseWrapper;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RegionResponse {

    @JsonProperty("id")
    public int id;

    @JsonProperty("code")
    public String code;

    @JsonProperty("name")
    public String name;

    /**
     * The hotspot summaries arrive inside the wrapper, not as a bare array.
     */
    @JsonProperty("hotspots")
    public ResponseWrapper<List<HotspotSummaryDto>> hotspots;
}
