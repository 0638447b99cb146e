/*
 * Region row for ORMLite that holds an id, a code, a name and its hotspots as one serialized
 * ArrayList column. sortRegions orders regions through compareTo. The lookup methods find the
 * first available hotspot or check the region against a favorites list.
 */
package com.brarorio.rusvpn.hotspot.region;

import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.hotspot.model.Hotspot;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@DatabaseTable(tableName = "rusvpn_hotspot")
public class HotspotRegion implements Comparable<HotspotRegion> {

    @DatabaseField(columnName = "id", id = true)
    private int id;
    @DatabaseField(columnName = "code")
    private String code;
    @DatabaseField(columnName = "name")
    private String name;
    /**
     * Declared as the concrete ArrayList because the serialized column needs a Serializable field
     * type; the constructor copies the hotspots into one.
     */
    @DatabaseField(columnName = "hotspot", dataType = DataType.SERIALIZABLE)
    private ArrayList<Hotspot> hotspots;

    public HotspotRegion() {

    }

    public HotspotRegion(int id, String code, String name, List<Hotspot> hotspots) {
        this.id = id;
        this.code = code;
        this.name = name;
        // The copy keeps later changes to the caller's list out of this region; a null list throws
        // here.
        this.hotspots = new ArrayList<>(hotspots);
    }

    public static void sortRegions(List<HotspotRegion> regions) {
        Collections.sort(regions);
    }

    // Regions whose first hotspot is recommended sort before the others.
    @Override
    public int compareTo(HotspotRegion another) {
        // If either name is null, the two regions count as equal. Otherwise the first hotspot of
        // each region decides the order, so both regions need at least one hotspot. Example: a
        // recommended "Spain" against a plain "Austria" gives -1, and two regions with the same
        // flag fall back to name order without regard to case.
        if ((name != null) && (another.name != null)) {
            int result = name.compareToIgnoreCase(another.name);

            if (getHotspots().get(0).isRecom()) {
                if (!another.getHotspots().get(0).isRecom()) {
                    result = -1;
                }
            } else {
                if (another.getHotspots().get(0).isRecom()) {
                    result = 1;
                }
            }

            return result;
        }

        return 0;
    }

    public String getCode() {
        return code;
    }

    public ArrayList<Hotspot> getHotspots() {
        return hotspots;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the first hotspot in list order that is marked available, or null when none is
     * available or the list is null or empty.
     */
    public Hotspot findAvailableHotspot() {
        if (hotspots != null && !hotspots.isEmpty()) {
            for (Hotspot hotspot : hotspots) {
                if (hotspot.isAvailable()) {
                    return hotspot;
                }
            }
        }
        return null;
    }

    /**
     * True when any hotspot id in this region equals any favorite id. Example: hotspots 4 and 9
     * with a favorite of id 9 give true.
     */
    public boolean containsFavorite(List<FavoriteHotspot> favorites) {
        if (favorites == null || favorites.isEmpty()) {
            return false;
        }

        for (Hotspot hotspot : getHotspots()) {
            for (FavoriteHotspot favorite : favorites) {
                if (favorite.getId() == hotspot.getId()) {
                    return true;
                }
            }
        }

        return false;
    }
}
