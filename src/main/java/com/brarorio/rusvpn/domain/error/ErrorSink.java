/*
 * Declares a detachable target for error messages given as text.
 */
package com.brarorio.rusvpn.domain.error;

import com.brarorio.rusvpn.domain.Detachable;

public interface ErrorSink extends Detachable {
    void reportError(String errorMessage);
}
