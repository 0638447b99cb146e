/*
 * Jackson model that maps the JSON "protected", "country_name", "country_code" and "ip" properties
 * of a server location into public fields and ignores the rest.
 */
package com.brarorio.rusvpn.api.location;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServerLocation {
    /**
     * The JSON name "protected" is a Java keyword, so it is bound to the field is_protected.
     */
    @JsonProperty("protected")
    public boolean is_protected;
    @JsonProperty("country_name")
    public String country;
    @JsonProperty("country_code")
    public String iso_code;
    @JsonProperty("ip")
    public String ip;
}
