package com.brarorio.rusvpn.hotspot.manager;

import com.brarorio.rusvpn.hotspot.region.HotspotRegion;

public interface RegionPairCallback {

    /**
     * Delivers the previously selected region together with the newly selected one in one call.
     */
    void onRegionPair(HotspotRegion oldRegion, HotspotRegion newRegion);

}
