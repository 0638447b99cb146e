/*
 * Keeps the install referrer in shared preferences and sends it by postback. processReferrer reads
 * the saved value and replaces the default marker with a fixed organic referrer. When the postback
 * succeeds, the stored value is emptied, so later calls return early. After onComplete the
 * preferences are dropped, and reads fall back to the marker.
 */
package com.brarorio.rusvpn.referrer;

import com.brarorio.rusvpn.referrer.postback.ReferrerPostback;
import com.brarorio.rusvpn.referrer.postback.ReferrerPostbackFactory;
import com.brarorio.rusvpn.repository.SharedPrefsStore;
import com.brarorio.rusvpn.common.text.EmailValidator;

public class ReferrerManager implements ReferrerApi {
    private SharedPrefsStore preferences = SharedPrefsStore.getInstance();

    @Override
    public void setReferrer(String referrer) {
        if (preferences != null) {
            preferences.putString("ReferrerRepository.REFERRER", referrer);
        }
    }

    @Override
    public void processReferrer(Long startTime) {
        String referrer = getSavedReferrer();
        // An empty value, which is left behind after a successful send, stops the flow here.
        if (EmailValidator.isEmpty(referrer)) {
            return;
        }
        if (EmailValidator.isEqual(referrer, "empty_referrer")) {
            referrer = "a536-b155-p0-cUA-fOrganic_install";
        }
        ReferrerPostback postback = ReferrerPostbackFactory.create();
        postback.sendPostback(v -> resetReferrer(v), startTime, referrer);
    }

    // A non-null result means the postback succeeded; the stored referrer is then emptied, so it is not sent again.
    private void resetReferrer(Object v) {
        if (v != null) {
            setReferrer("");
        }
    }

    @Override
    public void onComplete() {
        preferences = null;
    }

    /**
     * Returns the "empty_referrer" marker when nothing is stored or when the preferences have been
     * released.
     */
    public String getSavedReferrer() {
        if (preferences != null) {
            return preferences.getString("ReferrerRepository.REFERRER", "empty_referrer");
        }
        return "empty_referrer";
    }
}
