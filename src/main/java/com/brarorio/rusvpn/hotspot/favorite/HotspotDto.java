/*
 * Jackson binding for one hotspot in a JSON payload; unknown keys are skipped and the nested
 * country object maps onto Country.
 */
package com.brarorio.rusvpn.hotspot.favorite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HotspotDto {
    @JsonProperty("id") public int id;
    @JsonProperty("key") public String key;
    @JsonProperty("name") public String name;
    @JsonProperty("is_free") public Boolean isFree;
    @JsonProperty("is_recom") public Boolean isRecom;
    @JsonProperty("is_torrents") public Boolean isTorrents;
    @JsonProperty("is_proxy") public Boolean isProxy;
    /**
     * A missing load key leaves this primitive at 0.0, while missing Boolean flags stay null.
     */
    @JsonProperty("load") public double load;
    @JsonProperty("country_code") public String countryCode;
    @JsonProperty("hotspot_ip") public String hotspotIp;
    @JsonProperty("country") public Country country;
}
