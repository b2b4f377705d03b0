package com.amazon.mp3.prime;

import android.database.sqlite.SQLiteDatabase;

import com.amazon.mp3.library.db.ColumnType;
import com.amazon.mp3.util.extensions.SQLiteDatabaseExtensions;

/**
 * The prime status column that track tables carry, and whether an album's prime content is shown.
 */
public class PrimeTracksCache {

    public enum PrimeUIState {
        HIDE(0), SHOW(1);

        private final int mValue;

        PrimeUIState(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * An unknown value reads as HIDE.
         */
        public static PrimeUIState fromInt(int value) {
            for (PrimeUIState state : values()) {
                if (state.mValue == value) {
                    return state;
                }
            }
            return HIDE;
        }
    }

    /**
     * The column definition for a CREATE TABLE statement: prime_status, non-catalog by default.
     */
    public static String getCreatePrimeColumnStatement() {
        return "prime_status INTEGER DEFAULT " + ContentCatalogStatus.NON_CATALOG.getValue();
    }

    /**
     * Adds the prime_status column to a table that lacks it.
     */
    public static void addPrimeColumn(final SQLiteDatabase db, final String tableName) {
        SQLiteDatabaseExtensions.addColumn(db, tableName, "prime_status",
                ColumnType.IntegerType.INSTANCE, ContentCatalogStatus.NON_CATALOG.getValue());
    }
}
