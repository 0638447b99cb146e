/*
 * Binds the generic Presenter contract to AuthActivityView for the auth activity.
 */
package com.brarorio.rusvpn.ui.auth.activity.presenter;

import com.brarorio.rusvpn.presentation.auth.activity.view.AuthActivityView;
import com.brarorio.rusvpn.domain.Presenter;

public interface ActivityViewPresenterContract extends Presenter<AuthActivityView> {
}
