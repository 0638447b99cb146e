/*
 * Drives the main screen from account data held by an AppSession. attachView stores the view and
 * asks the session for the account twice, once directly and once after reload reports back. Each
 * reply goes to applyState, which caches the account in state and pushes it to the view.
 * onConnectClicked routes taps by that cached account, checkLicense shows the account through
 * onStateChanged, and loadLicense asks the view to check the license when the session reports a
 * true status. detach drops both the view and the session, and methods that null-check them then
 * do nothing.
 */
package com.brarorio.rusvpn.main.presenter;

import com.brarorio.rusvpn.account.model.Account;
import com.brarorio.rusvpn.appsession.AppSession;
import com.brarorio.rusvpn.presentation.main.view.MainView;
import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;

public class MainPresenterImpl implements MainPresenter {
    private MainView view;
    private AppSession manager;
    private boolean authPanelOffered = true;
    private boolean busy = false;
    /**
     * Last account passed to applyState. It stays null until the first one arrives, and
     * onConnectClicked treats null as having no account.
     */
    private Account state;

    public MainPresenterImpl(AppSession manager) {
        this.manager = manager;
    }

    private void applyState(Account data){
        // A null reply leaves the cached state and the view unchanged. The state is stored before
        // the view check, so an account that arrives while no view is attached is still there for
        // onConnectClicked later.
        if(data == null)return;
        state = data;
        if(view == null)return;

        view.setAccount(data);

        view.refreshView();
        // Runs once per setAuthPanelOffered(false). The flag is set back to true here, so later
        // updates skip the banner even for a fake, active account.
        if(!authPanelOffered){
            authPanelOffered = true;
            if(data.isFake() && data.isActive()){
                view.showBanner(true, false);
            }
        }
    }

    private void syncAccount(){
        if(manager != null){
            manager.requestAccount(this::applyState);
        }
    }

    /**
     * Callback for manager.reload. The argument is ignored and the account is fetched again.
     */
    private void onManagerReady(Object o){
        syncAccount();
    }

    /**
     * Only a true result asks the view to check the license, with onLicenseOk and onLicenseFailed
     * as the outcome callbacks. A false result does nothing.
     */
    private void displayLicense(Boolean valid){
        if(valid){
            view.requestLicense(this::onLicenseOk, this::onLicenseFailed);
        }
    }

    private void onStateChanged(Account account) {
        // The account state is shown only on every other call
        busy = !busy;
        if(!busy) {
            return;
        }
        if(view == null || account == null) {
            return;
        }

        view.showAccountState(account.isActive(), account.getEmail());
    }

    private void onLicenseOk(Object o){
        if(view != null) view.showLicenseOk();
    }

    private void onLicenseFailed(Object o){
        if(view != null) view.showLicenseFailed();
    }

    /**
     * Clears the session before leaving for the auth screen. onLogout and onSessionExpired both
     * come here.
     */
    private void logoutUser() {
        manager.logout();
        view.openAuth();
    }

    @Override
    public void onResume(){
        if(view != null) view.showLicenseChecking();
    }

    @Override
    public void checkLicense() {
        if(manager != null){
            // Trace: busy is reset to false, the reply's flip makes it true, and the state is
            // shown. A second reply before the next checkLicense flips it back to false and is
            // skipped.
            busy = false;
            manager.requestAccount(this::onStateChanged);
        }
    }

    @Override
    public void onConnectClicked() {
        if(view == null) return;

        // The drawer closes on every path. Only a fake account that is active opens the auth
        // screen; everything else, including no account yet, gets the subscription prompt.
        if(state != null){
            view.closeDrawer();

            if(state.isFake()){
                if(state.isActive()){
                    view.openAuth();
                }else {
                    view.showSubscriptionPrompt();
                }
            } else {
                view.showSubscriptionPrompt();
            }
            return;
        }

        view.closeDrawer();
        view.showSubscriptionPrompt();
    }

    @Override
    public void onSupportClicked() {
        if (view != null) {
            view.openSupport();
        }
    }

    @Override
    public void setAuthPanelOffered(boolean offered) {
        // The panel is only ever hidden here. Passing false just records the flag for
        // applyState.
        if(view != null && offered) {
            view.hideAuthPanel();
        }
        // Stored even when no view is attached, so applyState acts on it once a view receives an
        // account.
        authPanelOffered = offered;
    }

    @Override
    public void updateLicenseView() {
        view.showLicenseOk();
        view.showLicenseFailed();
    }

    @Override
    public void onLogout() {
        logoutUser();
    }

    @Override
    public void onSessionExpired() {
        logoutUser();
    }

    @Override
    public void detach() {
        this.view = null;
        if(manager != null){
            // The session is detached and released along with the view.
            manager.detach();
        }
        manager = null;
    }

    @Override
    public void onRetry() {
        view.showLicenseFailed();
    }

    @Override
    public void loadLicense() {
        if(manager != null){
            manager.checkStatus(this::displayLicense);
        }
    }

    @Override
    public void hideBanner() {
        if (view != null) {
            view.showBanner(false, false);
        }
    }

    @Override
    public void refreshSession() {
        // Same request as syncAccount but without its null check, so this expects a session that
        // is still attached.
        manager.requestAccount(this::applyState);
    }

    @Override
    public void checkPiracy(PiracyCheckerCallback piracyCheckerCallback) {
        manager.checkPiracy(piracyCheckerCallback);
    }

    @Override
    public void attachView(MainView view) {
        this.view = view;
        manager.reload(this::onManagerReady);
        manager.requestAccount(this::applyState);
    }

    @Override
    public void showError() {
        if (view == null) return;
        view.openAuth();
        view.showBanner(false, true);
    }
}
