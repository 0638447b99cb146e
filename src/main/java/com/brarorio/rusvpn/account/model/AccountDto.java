/*
 * Jackson target for the user profile payload; unknown JSON fields are skipped, and missing
 * booleans stay false.
 */
package com.brarorio.rusvpn.account.model;

import com.brarorio.rusvpn.api.subscription.SubscriptionStatus;
import com.brarorio.rusvpn.data.utils.cloud.ResponseWrapper;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountDto {
    @JsonProperty("id")
    public Long id;

    @JsonProperty("email")
    public String email;

    @JsonProperty("active")
    public boolean active;

    @JsonProperty("fake")
    public boolean fake;

    /**
     * Wrapped in its own ResponseWrapper, so the subscription status is read through
     * subscription.data.
     */
    @JsonProperty("subscription")
    public ResponseWrapper<SubscriptionStatus> subscription;
}
