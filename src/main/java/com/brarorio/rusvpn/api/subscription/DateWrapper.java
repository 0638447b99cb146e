/*
 * Jackson model holding a single Date, read from the "date" property through DateDeserializer;
 * other properties are ignored.
 */
package com.brarorio.rusvpn.api.subscription;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DateWrapper {
    @JsonProperty("date")
    @JsonDeserialize(using = DateDeserializer.class)
    public Date date;
}
