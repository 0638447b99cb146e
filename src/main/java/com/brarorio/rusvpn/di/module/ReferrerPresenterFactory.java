/*
 * Builds a MessageSink from the messaging.sink package: on each call, a new MessageSinkImpl over
 * the given ProfileView.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.domain.profile.ProfileView;
import com.brarorio.rusvpn.messaging.sink.MessageSink;
import com.brarorio.rusvpn.messaging.sink.MessageSinkImpl;

public final class ReferrerPresenterFactory {
    public static MessageSink provide(ReferrerModule module, ProfileView profileView) {
        return new MessageSinkImpl(profileView);
    }
}
