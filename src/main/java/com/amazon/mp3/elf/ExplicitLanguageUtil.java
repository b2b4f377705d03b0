/*
 * Checks whether every row of a cursor is flagged explicit. It returns false for a null or empty
 * cursor, a missing is_explicit column, or any row whose value is not 1.
 */
package com.amazon.mp3.elf;

import android.database.Cursor;

import com.amazon.mp3.util.Log;

public class ExplicitLanguageUtil {

    private static final String TAG = ExplicitLanguageUtil.class.getSimpleName();

    /**
     * @param cursor Cursor of the item.
     * @return true only if every item in the entity is explicit
     */
    public static boolean containsOnlyExplicitContent(final Cursor cursor) {
        if (cursor == null || cursor.getCount() < 1) {
            return false;
        }
        // Moves the caller's cursor, which ends after the last row on true or on the first failing
        // row otherwise; for example, values 1, 1, 0 return false with the cursor on the third
        // row.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            final int isExplicitColumn = cursor.getColumnIndex("is_explicit");
            if (isExplicitColumn == -1) {
                Log.error(TAG, "IS_EXPLICIT projection is unavailable in cursor");
                return false;
            }
            final int is_explicit = cursor.getInt(isExplicitColumn);
            if (is_explicit != 1) {
                return false;
            }
            cursor.moveToNext();
        }
        return true;
    }

}
