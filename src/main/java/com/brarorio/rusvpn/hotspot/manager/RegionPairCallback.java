package com.brarorio.rusvpn.hotspot.manager;

import com.brarorio.rusvpn.hotspot.region.HotspotRegion;

public interface RegionPairCallback {

    /**
     * Delivers the selected region together with the default one in one call.
     */
    void onRegionPair(HotspotRegion selectedRegion, HotspotRegion defaultRegion);

}
