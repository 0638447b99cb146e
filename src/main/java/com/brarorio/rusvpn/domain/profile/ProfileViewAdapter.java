/*
 * Forwards the email to setReferrer and the user id to processReferrer. Neither setter may follow
 * detach, which clears the api.
 */
package com.brarorio.rusvpn.domain.profile;

import com.brarorio.rusvpn.referrer.ReferrerApi;

public class ProfileViewAdapter implements ProfileView {
    private ReferrerApi view;

    public ProfileViewAdapter(ReferrerApi referrerApi) {
        view = referrerApi;
    }

    @Override
    public void setEmail(String email) {
        view.setReferrer(email);
    }

    @Override
    public void setUserId(Long userId) {
        view.processReferrer(userId);
    }

    @Override
    public void detach() {
        view = null;
    }
}
