/*
 * Injects the three auth screens: the authorization fragment, the restore fragment and the auth
 * activity, each through its own method.
 */
package com.brarorio.rusvpn.component;

import com.brarorio.rusvpn.auth.view.AuthorizationFragment;
import com.brarorio.rusvpn.restore.view.RestoreFragment;
import com.brarorio.rusvpn.presentation.auth.activity.view.AuthActivity;

public interface AuthInjector {

    void injectLogin(AuthorizationFragment supportFragment);

    void injectRegistration(RestoreFragment mvpAppCompatActivity);

    void injectAuthActivity(AuthActivity mvpAppCompatActivity);
}
