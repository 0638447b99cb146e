package com.brarorio.rusvpn.presentation.main.view;

import com.brarorio.rusvpn.account.model.Account;
import com.brarorio.rusvpn.callbacks.ValueConsumer;

/**
 * Screen actions driven by MainPresenter: the drawer header, the "auth as real" panel, the licence
 * check and the screens the drawer leads to.
 */
public interface MainView {
    void setAccount(Account account);

    void refreshView();

    void showBanner(boolean isVisible, boolean isDelayed);

    void requestLicense(ValueConsumer<Object> onAllowed, ValueConsumer<Object> onRefused);

    void showAccountState(boolean isActive, String email);

    void showLicenseOk();

    void showLicenseFailed();

    void showLicenseChecking();

    void openAuth();

    void closeDrawer();

    void showSubscriptionPrompt();

    void openSupport();

    void hideAuthPanel();
}
