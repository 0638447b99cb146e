/*
 * Builds the ProfileView as a ProfileViewAdapter over the given ReferrerApi, making a new adapter
 * on each call.
 */
package com.brarorio.rusvpn.di.module;

import com.brarorio.rusvpn.domain.profile.ProfileView;
import com.brarorio.rusvpn.domain.profile.ProfileViewAdapter;
import com.brarorio.rusvpn.referrer.ReferrerApi;

public final class ProfileViewFactory {
    public static ProfileView provide(ReferrerModule module, ReferrerApi referrerApi) {
        return new ProfileViewAdapter(referrerApi);
    }
}
