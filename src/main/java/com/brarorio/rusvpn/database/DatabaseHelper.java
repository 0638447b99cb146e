/*
 * Opens the app's SQLite database through OrmLite at schema version 9. On a fresh install it
 * creates the tables for tokens, accounts, hotspot regions, favorite hotspots and transactions;
 * older databases are migrated step by step in onUpgrade. onConfigure runs first on each open and
 * turns off write-ahead logging on API 28 and later. Errors in every callback are printed and
 * swallowed, so opening the database does not fail on them.
 */
package com.brarorio.rusvpn.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.brarorio.rusvpn.account.model.Account;
import com.brarorio.rusvpn.api.model.TokenEntity;
import com.brarorio.rusvpn.core.billing.model.Transaction;
import com.brarorio.rusvpn.hotspot.favorite.FavoriteHotspot;
import com.brarorio.rusvpn.hotspot.region.HotspotRegion;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    public DatabaseHelper(Context context) {
        // The version passed here is what triggers onUpgrade: any installed database with a lower
        // version is migrated when first opened, so a schema change needs a bump here and a
        // matching step in onUpgrade.
        super(context, "rusvpn.app", null, 9);
    }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            super.onConfigure(db);
            try {
                if (Build.VERSION.SDK_INT >= 28) {
                    db.disableWriteAheadLogging();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, TokenEntity.class);
            TableUtils.createTable(connectionSource, Account.class);
            TableUtils.createTable(connectionSource, HotspotRegion.class);
            TableUtils.createTable(connectionSource, FavoriteHotspot.class);
            // All five calls share one try block, so a failure skips the createTable calls after
            // it.
            TableUtils.createTable(connectionSource, Transaction.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Steps are cumulative and run in ascending order: upgrading from version 5 skips the
            // first three blocks and runs those for 6, 7, 8 and 9. An exception in one step skips
            // all later steps, and because it is caught here the new version is still recorded.
            if (oldVersion < 3) {
                TableUtils.dropTable(connectionSource, HotspotRegion.class, true);
                TableUtils.createTable(connectionSource, HotspotRegion.class);
            }
            if (oldVersion < 4) {
                getDao(Account.class).executeRaw("ALTER TABLE 'rusvpn_account' ADD COLUMN fake BOOLEAN;");
            }
            if (oldVersion < 5) {
                getDao(Account.class).executeRaw("ALTER TABLE 'rusvpn_account' ADD COLUMN id INTEGER;");
            }
            if (oldVersion < 6) {
                TableUtils.createTable(connectionSource, FavoriteHotspot.class);
            }
            if (oldVersion < 7) {
                TableUtils.dropTable(connectionSource, Transaction.class, true);
                TableUtils.createTable(connectionSource, Transaction.class);
            }
            if (oldVersion < 8) {
                // Dropping and recreating discards every stored row of the table, unlike the ALTER
                // steps above, which keep existing rows.
                TableUtils.dropTable(connectionSource, Account.class, true);
                TableUtils.createTable(connectionSource, Account.class);
            }
            if (oldVersion < 9) {
                TableUtils.dropTable(connectionSource, HotspotRegion.class, true);
                TableUtils.createTable(connectionSource, HotspotRegion.class);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
