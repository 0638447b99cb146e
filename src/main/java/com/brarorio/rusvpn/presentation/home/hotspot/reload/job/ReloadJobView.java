package com.brarorio.rusvpn.presentation.home.hotspot.reload.job;

/**
 * The background job a HotspotReloadContract is attached to while it reloads the hotspot list.
 */
public interface ReloadJobView {
}
