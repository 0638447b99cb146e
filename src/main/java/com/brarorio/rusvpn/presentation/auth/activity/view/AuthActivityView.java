package com.brarorio.rusvpn.presentation.auth.activity.view;

/**
 * Screen action the auth activity presenter drives when a view is attached.
 */
public interface AuthActivityView {
    void showAuthFragment();
}
