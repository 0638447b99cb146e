/*
 * Contract for a detachable piracy check that supplies its key and reports results through a
 * callback.
 */
package com.brarorio.rusvpn.policy.piracy;

import com.brarorio.rusvpn.domain.Detachable;
import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;

public interface PiracyCheck extends Detachable {
    String getKey();

    void startCheck(PiracyCheckerCallback callback);
}
