/*
 * Describes the events database to the shared open helper: its file name, its schema version, the
 * statement that creates its single table, and a cleanup step that deletes rows already marked as
 * processed.
 */
package com.amazon.avod.events.db;

import android.database.sqlite.SQLiteDatabase;

import com.amazon.avod.db.DBOpenHelperSupplier;

import javax.annotation.Nonnull;

/**
 * The events database: one "events" table, written by DBEventTransformer's columns.
 */
public class DBEvent implements DBOpenHelperSupplier.Schema {
    public static final String TABLE_NAME = "events";
    /**
     * A schema change needs a new value here. The upgrade manager answers any upgrade by dropping
     * and recreating the table, so rows still queued are lost.
     */
    private static final int VERSION = 1;

    @Override
    public String getDatabaseName() {
        return "events.db";
    }

    @Override
    public int getVersion() {
        return VERSION;
    }

    @Override
    public void createTables(@Nonnull final SQLiteDatabase database) {
        // IF NOT EXISTS makes this harmless when the table is already there. RetryCount and
        // Processed default to 0, so a new row counts as unprocessed with no retries.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "Type TEXT NOT NULL, "
                + "Name TEXT, "
                + "SessionId TEXT, "
                + "Priority INTEGER, "
                + "Timestamp INTEGER, "
                + "ASIN TEXT, "
                + "Body TEXT, "
                + "RetryCount INTEGER DEFAULT 0, "
                + "Processed INTEGER DEFAULT 0, "
                + "AccountId TEXT, "
                + "ProfileId TEXT)");
    }

    @Override
    public void cleanup(@Nonnull final SQLiteDatabase database) {
        // Processed is an integer flag, so only rows holding 1 go; rows with 0 or null stay
        // queued.
        database.delete(TABLE_NAME, "Processed=?", new String[] { "1" });
    }
}
