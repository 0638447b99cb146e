/*
 * Envelope whose "data" member holds a payload of type T; other JSON members are skipped.
 */
package com.brarorio.rusvpn.data.utils.cloud;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseWrapper<T> {

    @JsonProperty("data")
    public T data;

}
