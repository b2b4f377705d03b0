/*
 * Creates the table of catalogue search queries the customer made, and resets it by dropping the
 * table and building it again empty.
 */
package com.amazon.mp3.prime;

import android.database.sqlite.SQLiteDatabase;

/**
 * The catalogue searches the customer made, newest by timestamp.
 */
public class PrimeSearchQueriesTable {

    public static void createPrimeSearchQueriesTable(final SQLiteDatabase db) {
        // IF NOT EXISTS lets this run on a database that already has the table, and UNIQUE on
        // query keeps one row for each search text.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "PrimeSearchQueries ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "query TEXT UNIQUE NOT NULL, "
                + "timestamp INTEGER DEFAULT 0 NOT NULL"
                + ");");
    }

    public static void resetPrimeSearchQueriesTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS PrimeSearchQueries");
        createPrimeSearchQueriesTable(db);
    }
}
