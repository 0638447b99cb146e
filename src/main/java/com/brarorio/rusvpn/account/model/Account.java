/*
 * ORMLite entity for the single cached account row, filled from the server profile by
 * RemoteAccountSource and read back by LocalAccountSource.
 */
package com.brarorio.rusvpn.account.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "rusvpn_account")
public class Account {

    /**
     * Long rather than long, so a profile without an id is stored as null.
     */
    @DatabaseField(columnName = "id")
    private Long userId;

    /**
     * Email, not the numeric id, is the primary key; createOrUpdate and row identity both follow
     * it.
     */
    @DatabaseField(id = true, columnName = "email")
    private String email;

    @DatabaseField(columnName = "active")
    private boolean active;

    @DatabaseField(columnName = "fake")
    private boolean fake;

    @DatabaseField(columnName = "ends_at")
    private Date endsAt;

    /**
     * Null, like endsAt, when the profile came without a subscription.
     */
    @DatabaseField(columnName = "days_left")
    private Integer daysLeft;

    /**
     * ORMLite needs this no-argument constructor to build instances when it reads rows.
     */
    public Account() {
    }

    public Integer getDaysLeft() {
        return daysLeft;
    }

    public String getEmail() {
        return email;
    }

    public Date getEndsAt() {
        return endsAt;
    }

    public Long getUserId() {
        return userId;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isFake() {
        return fake;
    }

    public Account(Long userId, String email, boolean active, boolean fake, Date endsAt, Integer daysLeft) {
        this.userId = userId;
        this.email = email;
        this.active = active;
        this.fake = fake;
        this.endsAt = endsAt;
        this.daysLeft = daysLeft;
    }
}
