/*
 * Carries out navigation for MainActivity. Fragment screens go into the container with id 1, and
 * other screens open as activities or in WebViewActivity. Each pushed screen is added over the
 * previous one and recorded on the back stack under its class name, and the toolbar is refreshed
 * after each push and each back-stack change. attach registers the back-stack listener and detach
 * removes it. Every method except currentFragment checks for an attached activity before acting.
 */
package com.brarorio.rusvpn.main.router;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.log.Logger;
import com.brarorio.rusvpn.mvp.about.view.AboutFragment;
import com.brarorio.rusvpn.hotspot.suggestion.ServerListFragment;
import com.brarorio.rusvpn.home.HomeFragment;
import com.brarorio.rusvpn.settings.view.SettingsFragment;
import com.brarorio.rusvpn.store.view.StoreFragment;
import com.brarorio.rusvpn.domain.util.LegalUrls;
import com.brarorio.rusvpn.presentation.auth.activity.view.AuthActivity;
import com.brarorio.rusvpn.presentation.main.view.MainActivity;
import com.brarorio.rusvpn.presentation.vpn.request.view.RequestVpnActivity;
import com.brarorio.rusvpn.presentation.webview.view.WebViewActivity;

import java.util.List;

public class MainRouter implements ScreenRouter {
    private MainActivity activity;
    /**
     * Kept in one field so detach removes the same listener object that attach added. A fresh
     * method reference would be a different object and would not match it.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener = this::onBackStackChanged;

    @Override
    public void attach(MainActivity activity){
        this.activity = activity;
        if(activity != null){
            activity.getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
        }
    }

    @Override
    public void showDefaultFragment(){
        if(activity == null) return;

        // Adds the home screen only when the activity holds no fragments, so no second copy is
        // added when the fragment manager already has fragments, such as after it restores them.
        List<Fragment> frags = activity.getSupportFragmentManager().getFragments();
        if(frags == null || frags.isEmpty()){
            activity.getSupportFragmentManager().beginTransaction().add(1, new HomeFragment()).commit();
        }
    }

    @Override
    public void showServers(){
        if(activity != null){
            // Enter and pop-enter use new_screen_in, while exit and pop-exit have no animation.
            // add leaves the screen underneath in place.
            activity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.animator.new_screen_in, 0, R.animator.new_screen_in, 0)
                    .addToBackStack(ServerListFragment.class.getName())
                    .add(1, new ServerListFragment())
                    .commit();
            // commit is applied later, so this update can run before the fragment is in place.
            // onBackStackChanged runs updateToolbar again once the back stack changes.
            activity.updateToolbar();
        }
    }

    @Override
    public Fragment currentFragment(){
        // Returns the fragment found in container 1, or null if there is none. This does not check
        // for an attached activity.
        return activity.getSupportFragmentManager().findFragmentById(1);
    }

    @Override
    public void showHome() {
        showFragment(new HomeFragment());
    }

    @Override
    public void showAbout(){
        showFragment(new AboutFragment());
    }

    @Override
    public void showStore(Bundle bundle){
        // Arguments are set only when a bundle is given. A null bundle leaves the StoreFragment
        // without arguments.
        Fragment fragment = new StoreFragment();
        if(bundle != null){
            fragment.setArguments(bundle);
        }

        if(activity != null){
            activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.new_screen_in, 0, R.animator.new_screen_in, 0)
                .addToBackStack(StoreFragment.class.getName())
                .add(1, fragment)
                .commit();
            activity.updateToolbar();
        }
    }

    @Override
    public void detach(){
        if(activity != null){
            activity.getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        }
        activity = null;
    }

    @Override
    public void finishActivity(){
        if(activity != null) activity.finish();
    }

    @Override
    public void openStore() {

        if(activity != null){
            try {
                // Tries an app that can view the store page first. If no app can, the exception is
                // logged and the same page opens inside WebViewActivity.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.brarorio.rusvpn&hl=ru"));
                activity.startActivity(intent);
            }catch (ActivityNotFoundException e){
                Logger.logError(e);
                openUrl("https://play.google.com/store/apps/details?id=com.brarorio.rusvpn&hl=ru");
            }
        }
    }


    @Override
    public void showSettings() {
        showFragment(new SettingsFragment());
    }

    @Override
    public void openRequestVpn() {
        if (activity != null) {
            Intent intent = new Intent(activity, RequestVpnActivity.class);
            // Started through the fragment in container 1 rather than through the activity, so a
            // fragment must be present there.
            currentFragment().startActivity(intent);
        }
    }

    @Override
    public void openAuth() {
        if (activity != null) {
            Intent intent = new Intent(activity, AuthActivity.class);
            activity.startActivity(intent);
            // The main activity finishes right after starting auth, so back from the auth screen
            // does not return here.
            activity.finish();
        }
    }

    @Override
    public void openPolicy() {
        openUrl(LegalUrls.getPolicyUrl());
    }

    @Override
    public void openTerms() {
        openUrl(LegalUrls.getTermsUrl());
    }

    @Override
    public void goBack() {
        if (activity != null) {
            // Goes through the activity's own back handling, the same path as the system back
            // button.
            activity.onBackPressed();
        }
    }

    private void showFragment(Fragment fragment){
        // Swap animations cover all four transitions, unlike showServers and showStore. The
        // back-stack entry is named after the fragment's class.
        if(activity != null){
            activity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.animator.fragment_swap_in, R.animator.fragment_swap_out, R.animator.fragment_swap_in, R.animator.fragment_swap_out)
                    .addToBackStack(fragment.getClass().getName())
                    .add(1, fragment)
                    .commit();
            activity.updateToolbar();
        }
    }

    private void openUrl(String url){
        if(activity != null){
            WebViewActivity.start(activity, url);
        }
    }

    /**
     * Runs on every back-stack change, pops included, so updateToolbar runs after going back as
     * well as after a push.
     */
    private void onBackStackChanged() {
        if(activity != null) {
            activity.updateToolbar();
        }
    }
}
