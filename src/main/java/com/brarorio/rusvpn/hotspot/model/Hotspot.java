/*
 * Serializable hotspot model that HotspotRegion keeps in a serialized list column. The constructor
 * sets the server data; the selected and favorite flags start as false and are set later by
 * callers. containsFavorite checks a favorites list for a matching id.
 */
package com.brarorio.rusvpn.hotspot.model;

import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;

import java.io.Serializable;
import java.util.List;

public class Hotspot implements Serializable {

    private int id;
    private String key;
    private String name;
    private boolean recom;
    private String countryCode;
    private String location;
    private String hotspotIp;
    private boolean available;
    private boolean selected;
    private boolean favorite;

    /**
     * Leaves every field at its default: null strings, an id of 0 and false flags.
     */
    public Hotspot() {

    }

    public Hotspot(int id, String key, String name, boolean recom, String countryCode,
                   String location, String hotspotIp, boolean available) {
        this.id = id;
        this.key = key;
        this.name = name;
        this.recom = recom;
        this.countryCode = countryCode;
        this.location = location;
        this.hotspotIp = hotspotIp;
        this.available = available;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLocation() {
        return location;
    }

    public String getHotspotIp() {
        return hotspotIp;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Matches on id alone, and a null or empty list gives false. Example: favorites with ids 3 and
     * 7 give true for hotspot 7 and false for hotspot 5.
     */
    public boolean containsFavorite(List<FavoriteHotspot> favoriteHotspots) {
        if (favoriteHotspots == null || favoriteHotspots.isEmpty()) {
            return false;
        }

        for (FavoriteHotspot favoriteHotspot : favoriteHotspots) {
            if (favoriteHotspot.getId() == this.getId()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reports only the flag set through setFavorite and does not consult any favorites list.
     */
    public boolean isFavorite() {
        return favorite;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isRecom() {
        return recom;
    }

    public void setSelected(boolean isSelected) {
        selected = isSelected;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

}
