/*
 * Jackson model of a subscription status, holding a created flag, a days_left count and an ends_at
 * wrapper decoded through DateWrapperDeserializer. It also offers a check of whether the end date
 * is at least six whole days away.
 */
package com.brarorio.rusvpn.api.subscription;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Date;
import java.util.concurrent.TimeUnit;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SubscriptionStatus {
    @JsonProperty("created")
    public boolean created;
    @JsonProperty("days_left")
    public int days_left;

    @JsonProperty("ends_at")
    @JsonDeserialize(using = DateWrapperDeserializer.class)
    public DateWrapper ends_at;

    /**
     * This takes the milliseconds from now until ends_at and converts them to whole days,
     * truncating, so 5 days 23 hours gives 5 and returns false, while exactly 6 days returns true.
     * A missing wrapper or date returns false. days_left is not used in the check.
     */
    public final boolean isMoreThanSixDaysLeft() {
        if (ends_at != null && ends_at.date != null) {
            long diffInMs = ends_at.date.getTime() - (new Date()).getTime();

            return TimeUnit.DAYS.convert(diffInMs, TimeUnit.MILLISECONDS) >= 6;
        }

        return false;
    }
}
