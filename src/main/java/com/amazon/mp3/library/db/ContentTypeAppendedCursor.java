/*
 * Appends one virtual column after the wrapped cursor's columns, with a given name and the same
 * string value in every row. The extra column's index equals the wrapped cursor's original column
 * count, and the name, index and string lookups check that index or name before passing everything
 * else to the wrapped cursor.
 */
package com.amazon.mp3.library.db;

import android.database.Cursor;
import android.database.CursorWrapper;

public class ContentTypeAppendedCursor extends CursorWrapper {

    private final String mContentType;
    private final String mColumnName;
    private int mContentTypeIndex;
    private String[] mColumnNames;

    public ContentTypeAppendedCursor(Cursor cursor, String columnName, String contentType) {
        super(cursor);
        mContentType = contentType;
        mColumnName = columnName;
        // Taken once at construction: a cursor with 5 columns (indices 0 to 4) gives the appended
        // column index 5.
        mContentTypeIndex = cursor.getColumnCount();
        initColumnNameArray(cursor);
    }

    @Override
    public String[] getColumnNames() {
        return mColumnNames;
    }

    @Override
    public int getColumnCount() {
        return super.getColumnCount() + 1;
    }

    @Override
    public int getColumnIndex(String columnName) {
        // Checked before delegating, so the appended name wins over an original column with the
        // same name.
        if (mColumnName.equals(columnName)) {
            return mContentTypeIndex;
        } else {
            return super.getColumnIndex(columnName);
        }
    }

    @Override
    public int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException {
        if (mColumnName.equals(columnName)) {
            return mContentTypeIndex;
        } else {
            return super.getColumnIndexOrThrow(columnName);
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        if (columnIndex == mContentTypeIndex) {
            return mColumnName;
        } else {
            return super.getColumnName(columnIndex);
        }
    }

    @Override
    public String getString(int columnIndex) {
        if (columnIndex == mContentTypeIndex) {
            return mContentType;
        } else {
            return super.getString(columnIndex);
        }
    }

    private void initColumnNameArray(Cursor cursor) {
        String[] columnNames = cursor.getColumnNames();
        int originalLength = columnNames.length;
        // One slot longer than the original names so the appended name lands at mContentTypeIndex.
        mColumnNames = new String[columnNames.length + 1];
        System.arraycopy(columnNames, 0, mColumnNames, 0, originalLength);
        mColumnNames[originalLength] = mColumnName;
    }

}
