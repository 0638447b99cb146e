/*
 * Forwards error messages to a MessageSink and signals completion to it on detach before dropping
 * it.
 */
package com.brarorio.rusvpn.domain.error;

import com.brarorio.rusvpn.messaging.MessageSink;

public class ErrorSinkAdapter implements ErrorSink {
    private MessageSink delegate;

    public ErrorSinkAdapter(MessageSink messageSink) {
        delegate = messageSink;
    }

    @Override
    public void detach() {
        if (delegate != null) {
            // A repeated detach finds null and does not complete the sink again; reportError must
            // not follow detach.
            delegate.onComplete();
        }
        delegate = null;
    }

    @Override
    public void reportError(String errorMessage) {
        delegate.send(errorMessage);
    }
}
