/*
 * Hosts the settings screen: builds a SettingsLayout in code, gets its presenter and router
 * injected, and routes row taps to the presenter. The presenter writes values back through the
 * SettingsView methods, which pass them to the layout, and back navigation goes through the
 * router. onDestroy detaches the presenter and clears every field. The tap handlers check the
 * presenter, so a tap after that does nothing.
 */
package com.brarorio.rusvpn.settings.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brarorio.rusvpn.di.AppComponentRegistry;
import com.brarorio.rusvpn.main.router.ScreenRouter;
import com.brarorio.rusvpn.settings.presenter.SettingsPresenter;

public class SettingsFragment extends Fragment implements SettingsView {
    /**
     * Package-private so SettingsFragmentInjector, in the same package, can set it and the router.
     */
    SettingsPresenter presenter;
    ScreenRouter router;
    private SettingsLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Injection runs after the layout exists and before it is returned. SettingsFragmentInjector
        // fills presenter and router.
        layout = new SettingsLayout(getActivity());

        AppComponentRegistry.getSettingsComponent().inject(this);

        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // attachView calls the value setters straight away, so the layout built in onCreateView
        // must already exist here.
        presenter.attachView(this);


        bindListeners();

    }

    private void bindListeners() {
        layout.setOnToolbarNavIconClickListener(this::onBackClick);
        layout.setOnKillswitchClickListener(this::onKillswitchClick);
        layout.setOnAutoconnectClickListener(this::onAutoconnectClick);
        layout.setOnLastUsedClickListener(this::onLastUsedClick);
        layout.setOnRecommendedClickListener(this::onRecommendedClick);

    }

    private void onRecommendedClick(View view) {
        if(presenter!= null){
            // Passes the opposite of the radio's current state. Tapping an unchecked radio sends
            // true and selects it; tapping a checked one sends false, which the presenter ignores.
            presenter.onRecommendedChanged(!layout.isRecommendedChecked());
        }
    }

    private void onLastUsedClick(View view) {
        if(presenter!= null){
            presenter.onLastUsedChanged(!layout.isLastUsedChecked());
        }
    }

    private void onAutoconnectClick(View view) {
        if(presenter!= null){
            presenter.onAutoconnectClicked();
        }
    }

    private void onKillswitchClick(View view) {
        if(presenter!= null){
            presenter.onKillswitchClicked();
        }
    }

    private void onBackClick(View view) {
        if(presenter!= null){
            presenter.onBackClicked();
        }
    }

    @Override
    public void goBack() {
        router.goBack();
    }

    @Override
    public void setAutoconnectValue(boolean enabled) {
        layout.setAutoconnectValue(enabled);
    }

    @Override
    public void setKillswitchValue(boolean enabled) {
        layout.setKillswitchValue(enabled);
    }

    @Override
    public void setPreferredServer(int server) {
        layout.setPreferredServer(server);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.detach();
        }
        presenter = null;
        layout = null;
        router = null;
    }
}
