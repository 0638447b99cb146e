/*
 * Wraps the current AppCompatActivity for navigation. attach stores it, detach drops it, and while
 * none is attached each action returns without any effect on screen. The actions finish the
 * activity, replace it with MainActivity, or add an authorization or restore fragment into the
 * container view with id 1.
 */
package com.brarorio.rusvpn.navigation;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.brarorio.rusvpn.presentation.main.view.MainActivity;
import com.brarorio.rusvpn.auth.view.AuthorizationFragment;
import com.brarorio.rusvpn.restore.view.RestoreFragment;

public class ActivityNavigator {

    private AppCompatActivity activity;

    public final void finishActivity() {
        if (activity == null) {
            return;
        }
        activity.finish();
    }

    public final void openMain(boolean firstTime) {
        if (activity == null) {
            return;
        }
        Intent mainIntent = new Intent(activity, MainActivity.class);
        mainIntent.putExtra("MainActivity.EXTRA_IS_FIRST_TIME", firstTime);
        activity.startActivity(mainIntent);
        // RESULT_OK is set before finish, so an activity that started this one for a result
        // receives it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    public final void detach() {
        this.activity = null;
    }

    public final void attach(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void showOtherFragment() {
        AuthorizationFragment authorizationFragment = new AuthorizationFragment();
        if (activity == null) {
            return;
        }
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(1, authorizationFragment)
                .commit();
    }

    public void showRestoreFragment() {
        if (activity == null) {
            return;
        }
        activity.getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(RestoreFragment.class.getName())
                .add(1, new RestoreFragment())
                .commit();
    }
}
