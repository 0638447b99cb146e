/*
 * ORMLite row for the token table, with a single token column that is read through getToken.
 */
package com.brarorio.rusvpn.api.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "rusvpn_token")
public class TokenEntity {

    @DatabaseField(columnName = "token")
    private String token;

    /**
     * ORMLite needs this no-argument constructor to build rows before it fills in the token field.
     */
    public TokenEntity() {

    }

    public TokenEntity(String token) {
        this.token = token;
    }

    public final String getToken() {
        return this.token;
    }
}
