/*
 * Serializable country value that Jackson fills from the id, code and name keys; FavoriteHotspot
 * keeps it in a serialized column.
 */
package com.brarorio.rusvpn.hotspot.favorite;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Country implements Serializable {

    @JsonProperty("id") private int mId;
    @JsonProperty("code") private String mCode;
    @JsonProperty("name") private String mName;

    /**
     * Jackson needs this constructor to create the object before it sets the fields.
     */
    public Country() {}

    public Country(String code, int id, String name) {
        mCode = code;
        mId = id;
        mName = name;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

}
