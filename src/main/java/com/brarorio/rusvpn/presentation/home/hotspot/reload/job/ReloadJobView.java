package com.brarorio.rusvpn.presentation.home.hotspot.reload.job;

/**
 * The background job a HotspotReloadView is attached to while it reloads the hotspot list.
 */
public interface ReloadJobView {
}
