/*
 * Sets the package-private presenter field of a RestoreFragment from code outside that class.
 */
package com.brarorio.rusvpn.restore.view;

import com.brarorio.rusvpn.recovery.presenter.RecoveryPresenter;

public final class RestoreFragmentInjector {

    public static void injectPresenter(RestoreFragment fragment, RecoveryPresenter presenter) {
        fragment.presenter = presenter;
    }
}
