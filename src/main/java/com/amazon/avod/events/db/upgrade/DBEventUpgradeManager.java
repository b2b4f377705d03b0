package com.amazon.avod.events.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.amazon.avod.db.DBOpenHelperSupplier;
import com.amazon.avod.events.db.DBEvent;
import com.amazon.avod.util.DLog;

import javax.annotation.Nonnull;

/**
 * Upgrades the events database. Queued events are only a cache of unsent work, so an older table
 * is dropped and made again.
 */
public class DBEventUpgradeManager implements DBOpenHelperSupplier.UpgradeManager {
    @Override
    public void upgrade(@Nonnull final SQLiteDatabase database, final int oldVersion, final int newVersion,
                        @Nonnull final DBOpenHelperSupplier.Schema schema) {
        DLog.logf("Upgrading events DB from version %s to %s", oldVersion, newVersion);
        database.execSQL("DROP TABLE IF EXISTS " + DBEvent.TABLE_NAME);
        schema.createTables(database);
    }
}
