/*
 * Favorite hotspot row that ORMLite keeps in its own table keyed by the hotspot id, with the
 * region stored as a serialized Country. fromHotspot builds one from a hotspot and the region
 * holding it. sortFavorites sorts a list in place by compareTo: recommended entries come first,
 * then entries are ordered by name without regard to case.
 */
package com.brarorio.rusvpn.hotspot.favorite;

import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collections;
import java.util.List;

@DatabaseTable(tableName = "rusvpn_favorite_hotspot")
public class FavoriteHotspot implements Comparable<FavoriteHotspot> {

    @DatabaseField(columnName = "id", id = true)
    private int id;
    @DatabaseField(columnName = "key")
    private String key;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "is_recom")
    private Boolean isRecom;
    @DatabaseField(columnName = "country", dataType = DataType.SERIALIZABLE)
    private Country country;
    @DatabaseField(columnName = "country_code")
    private String countryCode;
    @DatabaseField(columnName = "hotspot_ip")
    private String hotspotIp;

    /**
     * ORMLite uses the no-argument constructor to build objects for rows read from the table.
     */
    public FavoriteHotspot() {}

    public FavoriteHotspot(int id, String name, Country country, String cntCode, String hotspotIP,
                           Boolean isRecom, String key) {
        this.id = id;
        this.name = name;
        this.country = country;
        this.countryCode = cntCode;
        this.hotspotIp = hotspotIP;
        this.isRecom = isRecom;
        this.key = key;
    }

    public static FavoriteHotspot fromHotspot(Hotspot hotspot, HotspotRegion region) {
        // The country is rebuilt from the region's code, id and name rather than read from the
        // hotspot.
        Country country = new Country(region.getCode(), region.getId(), region.getName());
        return new FavoriteHotspot(hotspot.getId(), hotspot.getName(), country, hotspot.getCountryCode(),
                hotspot.getHotspotIp(), hotspot.isRecom(), hotspot.getKey());
    }

    public static void sortFavorites(List<FavoriteHotspot> favorites) {
        // Every element needs a non-null name and isRecom value, since compareTo dereferences
        // both.
        Collections.sort(favorites);
    }

    // Recommended hotspots sort before the others.
    @Override
    public int compareTo(FavoriteHotspot another) {
        // Example: a recommended "Zeta" against a plain "Alpha" gives -1, so Zeta comes first; two
        // entries with the same flag keep this name result.
        int result = name.compareToIgnoreCase(another.name);

        if (isRecom()) {
            if (!another.isRecom()) {
                result = -1;
            }
        } else {
            if (another.isRecom()) {
                result = 1;
            }
        }
        return result;
    }

    public Country getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getId() {
        return id;
    }

    /**
     * Boxed, so it can hold null; compareTo unboxes it directly.
     */
    public Boolean isRecom() {
        return isRecom;
    }

}
