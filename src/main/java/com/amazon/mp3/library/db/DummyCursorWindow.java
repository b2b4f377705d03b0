package com.amazon.mp3.library.db;

import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.database.CursorWindow;
import android.os.Parcel;

/**
 * A CursorWindow that stores no data. It only tracks its row count and start
 * position; all reads return empty values and all writes succeed.
 *
 */
public class DummyCursorWindow extends CursorWindow {

    int mStartPos;
    int mRowCount;

    /**
     * The start position stays 0 until setStartPosition is called.
     */
    public DummyCursorWindow(int numRows) {
        super(true);
        mRowCount = numRows;
    }

    @Override
    public boolean allocRow()
    {
        // Allocation never fails, so a fill loop that relies on allocRow failing to stop only ends
        // when its source runs out or an item limit is reached.
        mRowCount++;
        return true;
    }

    public void setNumRows(int rowCount) {
        mRowCount = rowCount;
    }

    @Override
    public void clear()
    {
        mRowCount = 0;
    }

    @Override
    public void freeLastRow() {
        // Undoes one allocRow, so freeing an allocated but unused row restores the previous count.
        mRowCount--;
    }

    /**
     * No native memory is held, so reference counting and close do nothing. The window stays
     * usable after close.
     */
    @Override
    public void acquireReference() {}

    @Override
    public void close() {}

    /**
     * Reads return fixed empty or zero values whatever the row and column.
     */
    @Override
    public void copyStringToBuffer(int i, int j, CharArrayBuffer buffer) {}

    @Override
    public byte[] getBlob(int i, int j) {
        return new byte[0];
    }

    @Override
    public double getDouble(int i, int j) {
        return 0.0;
    }

    @Override
    public float getFloat(int i, int j) {
        return 0;
    }

    @Override
    public int getInt(int i, int j) {
        return 0;
    }

    @Override
    public long getLong(int i, int j) {
        return 0;
    }

    /* (non-Javadoc)
     * @see android.database.CursorWindow#getNumRows()
     */
    @Override
    public int getNumRows() {
        return mRowCount;
    }

    /* (non-Javadoc)
     * @see android.database.CursorWindow#getShort(int, int)
     */
    @Override
    public short getShort(int i, int j) {
        return 0;
    }

    /* (non-Javadoc)
     * @see android.database.CursorWindow#getStartPosition()
     */
    @Override
    public int getStartPosition() {
        return mStartPos;
    }

    /* (non-Javadoc)
     * @see android.database.CursorWindow#getString(int, int)
     */
    @Override
    public String getString(int i, int j) {
        return "";
    }

    /* (non-Javadoc)
     * @see android.database.CursorWindow#getType(int, int)
     */
    @Override
    public int getType(int i, int j) {
        // Every cell reports string type, so callers that switch on type read it with getString
        // and get an empty string.
        return Cursor.FIELD_TYPE_STRING;
    }

    /* (non-Javadoc)
     * @see android.database.CursorWindow#isBlob(int, int)
     */
    @Override
    public boolean isBlob(int i, int j) {
        return true;
    }

    /* (non-Javadoc)
     * @see android.database.CursorWindow#isFloat(int, int)
     */
    @Override
    public boolean isFloat(int i, int j) {
        return true;
    }

    /* (non-Javadoc)
     * @see android.database.CursorWindow#isLong(int, int)
     */
    @Override
    public boolean isLong(int i, int j) {
        return true;
    }

    /* (non-Javadoc)
     * @see android.database.CursorWindow#isNull(int, int)
     */
    @Override
    public boolean isNull(int i, int j) {
        return true;
    }

    /* (non-Javadoc)
     * @see android.database.CursorWindow#isString(int, int)
     */
    @Override
    public boolean isString(int i, int j) {
        return true;
    }

    /* (non-Javadoc)
     * @see android.database.CursorWindow#onAllReferencesReleased()
     */
    @Override
    protected void onAllReferencesReleased() {}

    /* (non-Javadoc)
     * @see android.database.CursorWindow#onAllReferencesReleasedFromContainer()
     */
    @Override
    protected void onAllReferencesReleasedFromContainer() {}

    /* (non-Javadoc)
     * @see android.database.CursorWindow#putBlob(byte[], int, int)
     */
    @Override
    public boolean putBlob(byte[] value, int row, int col) {
        // Writes discard the value and always report success, so a fill never sees this window as
        // full.
        return true;
    }

    /* (non-Javadoc)
     * @see android.database.CursorWindow#putDouble(double, int, int)
     */
    @Override
    public boolean putDouble(double value, int row, int col) {
        return true;
    }

    /* (non-Javadoc)
     * @see android.database.CursorWindow#putLong(long, int, int)
     */
    @Override
    public boolean putLong(long value, int row, int col) {
        return true;
    }

    /* (non-Javadoc)
     * @see android.database.CursorWindow#putNull(int, int)
     */
    @Override
    public boolean putNull(int row, int col) {
        return true;
    }

    /* (non-Javadoc)
     * @see android.database.CursorWindow#putString(java.lang.String, int, int)
     */
    @Override
    public boolean putString(String value, int row, int col) {
        return true;
    }

    /* (non-Javadoc)
     * @see android.database.CursorWindow#releaseReference()
     */
    @Override
    public void releaseReference() {}

    /* (non-Javadoc)
     * @see android.database.CursorWindow#releaseReferenceFromContainer()
     */
    @Override
    public void releaseReferenceFromContainer() {}

    /* (non-Javadoc)
     * @see android.database.CursorWindow#setNumColumns(int)
     */
    @Override
    public boolean setNumColumns(int columnNum) {
        return true;
    }

    /* (non-Javadoc)
     * @see android.database.CursorWindow#setStartPosition(int)
     */
    @Override
    public void setStartPosition(int pos) {
        // Kept so that range checks of the form start <= pos < start + getNumRows() work against
        // this window.
        mStartPos = pos;
    }

    /* (non-Javadoc)
     * @see android.database.CursorWindow#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parceling always throws. This window cannot be sent through a Parcel.
        throw new UnsupportedOperationException();
    }
}
