/*
 * Builds the messaging presenter as a MessagingPresenterImpl wrapping the given ErrorSink, with a
 * new presenter per call.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.domain.error.ErrorSink;
import com.brarorio.rusvpn.messaging.presenter.MessagingPresenter;
import com.brarorio.rusvpn.messaging.presenter.MessagingPresenterImpl;

public final class MessagingPresenterFactory {
    public static MessagingPresenter provide(MessagingModule module, ErrorSink errorSink) {
        return new MessagingPresenterImpl(errorSink);
    }
}
