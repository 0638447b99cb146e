package com.brarorio.rusvpn.messaging.sink;

import com.brarorio.rusvpn.domain.profile.ProfileView;

public class MessageSinkImpl implements MessageSink {
    private ProfileView notifier;


    public MessageSinkImpl(ProfileView notifier){
        this.notifier = notifier;
    }

    /**
     * Passes the email straight to ProfileView.setEmail.
     */
    @Override
    public void show(String email) {
        notifier.setEmail(email);
    }
}
