/*
 * Returns a new Retrofit-backed postback client on each call, so callers never see the
 * package-private implementation.
 */
package com.brarorio.rusvpn.referrer.postback;

public class ReferrerPostbackFactory {
    public static ReferrerPostback create() {
        return new ReferrerPostbackClient();
    }
}
