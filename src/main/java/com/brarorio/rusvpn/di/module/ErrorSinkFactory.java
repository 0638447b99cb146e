/*
 * Adapts the given MessageSink into an ErrorSink by wrapping it in a new ErrorSinkAdapter per
 * call.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.domain.error.ErrorSink;
import com.brarorio.rusvpn.domain.error.ErrorSinkAdapter;
import com.brarorio.rusvpn.messaging.MessageSink;

public final class ErrorSinkFactory {
    public static ErrorSink provide(MessagingModule module, MessageSink messageSink) {
        return new ErrorSinkAdapter(messageSink);
    }
}
