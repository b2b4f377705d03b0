package com.amazon.mp3.util;

import android.database.Cursor;

/**
 * Utility methods for reading cursors.
 */
public class PrimeUtil {

    /**
     * This method helps to determine if there is a "unique" value for the given column contained
     * within all the rows in the given cursor. The common use case would be for related content to
     * determine if the tracks of an album have the same artist or genre. So you could provide
     * the track cursor, column name as "artist" and then do a check to determine if
     * PrimeUtil.getUniqueValue() return value is "".
     *
     * Null and empty values are ignored.
     *
     * @param cursor the cursor to scan; its position is restored afterwards
     * @param columnName the column to check
     * @return A String containing the unique value found in the column of the given cursor.
     */
    public static String getUniqueValue(Cursor cursor, String columnName) {
        String uniqueValue = "";

        // A null or empty cursor returns "" without moving it.
        if (cursor == null || cursor.getCount() == 0) {
            return uniqueValue;
        }

        // moveToFirst below changes the position, so the caller's position is saved here and
        // restored afterwards.
        int originalPosition = cursor.getPosition();

        boolean isOneValue = true;
        cursor.moveToFirst();
        final int columnIndex = cursor.getColumnIndexOrThrow(columnName);

        String value = "";
        // The loop stops at the first conflicting value. Example: "Rock", null, "Rock" gives
        // "Rock"; "Rock", "Jazz" gives "".
        do {
            value = cursor.getString(columnIndex);
            if (value != null && value.length() > 0) {
                if (uniqueValue.length() == 0) {
                    uniqueValue = value;
                } else if (!value.equals(uniqueValue)) {
                    isOneValue = false;
                }
            }
        } while (isOneValue && cursor.moveToNext());

        // Reset cursor position to original position
        cursor.moveToPosition(originalPosition);

        return isOneValue ? uniqueValue : "";
    }
}
