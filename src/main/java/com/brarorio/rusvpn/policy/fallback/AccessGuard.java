/*
 * Wraps a store version checker so callers can request an update check, and answers false instead
 * once clear() has dropped the checker.
 */
package com.brarorio.rusvpn.policy.fallback;

import com.brarorio.rusvpn.callbacks.ValueConsumer;
import com.brarorio.rusvpn.update.StoreVersionChecker;

public class AccessGuard {
    private StoreVersionChecker delegate;

    public AccessGuard(StoreVersionChecker delegate) {
        this.delegate = delegate;
    }

    public void clear() {
        delegate = null;
    }

    /**
     * With no delegate, a null consumer is skipped; otherwise the consumer, null or not, goes
     * straight to checkForUpdate.
     */
    public void verify(ValueConsumer<Boolean> consumer) {
        if (delegate != null) {
            delegate.checkForUpdate(consumer);
        } else if (consumer != null) {
            consumer.accept(false);
        }
    }
}
