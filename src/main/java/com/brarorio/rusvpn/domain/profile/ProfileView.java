/*
 * Declares a detachable receiver for an email and a numeric user id.
 */
package com.brarorio.rusvpn.domain.profile;

import com.brarorio.rusvpn.domain.Detachable;

public interface ProfileView extends Detachable {
    void setEmail(String email);

    void setUserId(Long userId);
}
