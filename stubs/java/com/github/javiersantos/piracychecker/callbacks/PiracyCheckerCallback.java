/*
 * Stand-in for the piracychecker library's PiracyCheckerCallback (the library is not served by
 * any registry here). Written from this app's callers: the answer of a licence check.
 */
package com.github.javiersantos.piracychecker.callbacks;

import com.github.javiersantos.piracychecker.PiracyChecker;

public abstract class PiracyCheckerCallback {
    /**
     * The licence is valid.
     */
    public abstract void allow();

    /**
     * The licence is refused; pirateApp is the offending app when one was found, else null.
     */
    public abstract void doNotAllow(PiracyChecker.Error error, PiracyChecker.PirateApp pirateApp);

    /**
     * The check itself failed.
     */
    public void onError(PiracyChecker.Error error) {
    }
}
