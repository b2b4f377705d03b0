package com.amazon.mp3.library.db;

import android.database.Cursor;
import android.database.MergeCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Merges cursors into one, leaving out those that are missing or already closed, so a section
 * whose query failed or was released doesn't break the whole list.
 */
public class SafeMergeCursor extends MergeCursor {

    public SafeMergeCursor(final Cursor[] cursors) {
        super(usable(cursors));
    }

    private static Cursor[] usable(final Cursor[] cursors) {
        final List<Cursor> usable = new ArrayList<Cursor>();
        if (cursors != null) {
            for (final Cursor cursor : cursors) {
                if (cursor != null && !cursor.isClosed()) {
                    usable.add(cursor);
                }
            }
        }
        return usable.toArray(new Cursor[0]);
    }
}
