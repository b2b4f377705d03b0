package com.amazon.mp3.library.db;

import android.database.Cursor;

/**
 * Picks the cursor a list reads through: a short result is read directly, a long one through a
 * SlidingWindowCursor, which keeps only a window of rows around the requested position in
 * memory instead of copying every row. A null cursor stays null.
 */
public final class CursorSelector {

    private static final int MAX_ROWS_READ_DIRECTLY = 1000;

    private CursorSelector() {
    }

    public static Cursor getProperCursor(final Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        return cursor.getCount() > MAX_ROWS_READ_DIRECTLY ? new SlidingWindowCursor(cursor) : cursor;
    }
}
