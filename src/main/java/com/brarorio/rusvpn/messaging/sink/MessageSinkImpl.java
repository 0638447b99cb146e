/*
 * Shows an email by handing it to the ProfileView given at construction, which must not be null.
 */
package com.brarorio.rusvpn.messaging.sink;

import com.brarorio.rusvpn.domain.profile.ProfileView;

public class MessageSinkImpl implements MessageSink {
    private ProfileView profileView;


    public MessageSinkImpl(ProfileView profileView){
        this.profileView = profileView;
    }

    @Override
    public void show(String email) {
        profileView.setEmail(email);
    }
}
