package com.brarorio.rusvpn.store.view;

import com.brarorio.rusvpn.main.router.AboutRouter;
import com.brarorio.rusvpn.store.presenter.StorePresenter;

/**
 * Field setters used by injection. Both fields must be set before onViewCreated calls attachView.
 */
public final class StoreFragmentBinder {
    public static void setRouter(StoreFragment fragment, AboutRouter router) {
        fragment.router = router;
    }

    public static void setPresenter(StoreFragment fragment, StorePresenter presenter) {
        fragment.presenter = presenter;
    }
}
