/*
 * Hosts the home screen: it builds a HomeLayout, receives a VpnPresenter and a ScreenRouter by
 * injection, attaches itself to the presenter as its HomeView and routes the layout's button
 * clicks to presenter calls. The presenter answers through the HomeView methods, which update the
 * layout, show an AlertDialog or ask the router to open another screen. Setup must run in order:
 * the layout is built in onCreateView, then injection, attachView and listener binding happen in
 * onViewCreated. onDestroyView undoes this by detaching the presenter and dropping the layout,
 * presenter and router, so later calls fall into the null checks.
 */
package com.brarorio.rusvpn.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.api.location.AccountInfo;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.brarorio.rusvpn.di.AppComponentRegistry;
import com.brarorio.rusvpn.presentation.main.view.MainActivity;
import com.brarorio.rusvpn.main.router.ScreenRouter;
import com.brarorio.rusvpn.vpn.presenter.VpnPresenter;

import java.util.Objects;

public class HomeFragment extends Fragment implements HomeView {

    /**
     * Created in onCreateView and cleared in onDestroyView. Methods that use it without a null check must
     * only run between those two points.
     */
    private HomeLayout layout;

    /**
     * Set only by injection in onViewCreated and cleared in onDestroyView, which is why every click handler
     * checks it for null.
     */
    VpnPresenter presenter;

    /**
     * Filled by injection together with presenter and cleared in onDestroyView. openStore checks
     * it for null, but openSubscription, openRequestVpn and openServerList use it directly, so
     * they need the view to exist.
     */
    ScreenRouter router;


    /**
     * Bound to the toolbar's navigation icon and forwards to presenter.onDisconnectClick.
     */
    private void onNavIconClick(View v) {
        if(presenter != null) {
            presenter.onDisconnectClick();
        }
    }


    /**
     * Bound to the select-server button and forwards to presenter.onPause.
     */
    private void onSelectServerClick(View v) {
        if(presenter != null) {
            presenter.onPause();
        }
    }


    /**
     * Bound to the connect button, which HomeLayout restyles for each connection state. Every
     * state sends the same presenter.onConnectClick.
     */
    private void onConnectClick(View v) {
        if(presenter != null) {
            presenter.onConnectClick();
        }
    }


    /**
     * Bound to the change-server button and forwards to presenter.onResume.
     */
    private void onChangeServerClick(View v) {
        if(presenter != null) {
            presenter.onResume();
        }
    }


    /**
     * Uses layout directly, so it must run after onCreateView has built it. onViewCreated calls it
     * last, and each handler still tolerates a null presenter.
     */
    private void bindViewListeners() {
        layout.setOnToolbarNavIconClickListener(v -> onNavIconClick(v));
        layout.setOnSelectServerButtonClickListener(v -> onSelectServerClick(v));
        layout.setOnConnectButtonClickListener(v -> onConnectClick(v));
        layout.setOnChangeServerButtonClickListener(v -> onChangeServerClick(v));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detach comes first so the presenter stops calling back into this fragment, and only then
        // are the references dropped. The null checks in the click handlers, openStore,
        // setChangeHotspotVisible and showServer rely on these fields being null after this point.
        if(presenter != null) {
            presenter.detach();
        }
        presenter = null;
        layout = null;
        router = null;
    }


    /**
     * No null checks here, so it needs a live layout and a non-null country code, because
     * HomeLayout.setFlagImage lowercases the code.
     */
    @Override
    public void showConnectionInfo(AccountInfo info) {
        layout.setIp(info.getIp());
        layout.setFlagImage(info.getCountryCode());
        layout.setProtectionStatus(info.isProtected());
    }


    /**
     * The OK button has no listener, so pressing it only dismisses the dialog.
     */
    @Override
    public void showVerificationSuccess() {
        new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.home_verification_success_title)
                        .setMessage(R.string.home_verification_success_message)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
    }


    /**
     * The only router call in this class that is skipped when router has been cleared.
     */
    @Override
    public void openStore() {
        if(router != null) {
            router.openStore();
        }
    }


    /**
     * The order matters. presenter is null until the injection call fills it, attachView must come
     * before any click so the presenter has its view, and bindViewListeners needs the layout from
     * onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppComponentRegistry.getHomeComponent().inject(this);
        presenter.attachView(this);
        bindViewListeners();
    }


    /**
     * The screen is built in code rather than inflated. HomeLayout gets the Activity because it
     * also sets the window's status bar colour.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.layout = new HomeLayout(getActivity());
        return layout;
    }


    /**
     * Passed through unchanged. HomeLayout interprets the value and, on API 19 and later, ignores
     * it while not attached to a window.
     */
    @Override
    public void setConnectionState(int state) {
        layout.updateConnectionState(state);
    }


    /**
     * Only the positive button reaches the callback, passing true. The negative button has no
     * listener, so cancelling dismisses the dialog without calling back at all.
     */
    @Override
    public void showAppUpdateDialog(final ValueConsumer callback) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.main_app_update_title)
                .setMessage(R.string.main_app_update_message)
                .setPositiveButton(R.string.main_app_update_btn_ok, (dialog, which) -> {
                    callback.accept(true);
                })
                .setNegativeButton(R.string.main_app_update_btn_cancel, null)
                .show();
    }


    @Override
    public void showVerificationFailure() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.home_verification_failure_title)
                .setMessage(R.string.home_verification_failure_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }


    /**
     * Opens the store through the router with a Bundle whose boolean entry under this key is true.
     * router must be set when this runs.
     */
    @Override
    public void openSubscription() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("StoreFragment.EXTRA_SHOW_SUBSCRIPTION", true);
        router.showStore(bundle);
    }


    @Override
    public void openRequestVpn() {
        router.openRequestVpn();
    }


    @Override
    public void openServerList() {
        router.showServers();
    }


    @Override
    public void setChangeHotspotVisible(boolean visible) {
        // Skipped once onDestroyView has cleared layout; showServer below behaves the same way.
        if(layout != null) {
            layout.setChangeHotspotVisibility(visible);
        }
    }


    @Override
    public void showServer(HotspotRegion region) {
        if(layout != null) {
            layout.setServer(region);
        }
    }


    /**
     * Throws NullPointerException when the fragment has no activity, and ClassCastException when
     * the host is not a MainActivity.
     */
    @Override
    public void openMainMenu() {
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        ((MainActivity)activity).openDrawer();
    }

}
