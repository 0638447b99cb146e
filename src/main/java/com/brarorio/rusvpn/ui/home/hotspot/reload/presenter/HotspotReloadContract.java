/*
 * Presenter contract for a reload job view, adding a single call that reloads hotspot regions.
 */
package com.brarorio.rusvpn.ui.home.hotspot.reload.presenter;

import com.brarorio.rusvpn.presentation.home.hotspot.reload.job.ReloadJobView;
import com.brarorio.rusvpn.domain.Presenter;

public interface HotspotReloadContract extends Presenter<ReloadJobView> {
    void reloadHotspots();
}
