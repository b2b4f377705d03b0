package com.amazon.mp3.library.db;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * A cursor that wraps another cursor and adds a configurable number of header
 * rows.
 */
public class HeaderCursor extends CursorWrapper {
    /** The original cursor */
    private Cursor mCursor;
    /** The number of header rows */
    private int mHeaderCount;
    /** Position with headers */
    private int mPosition = -1;
    private boolean mHideHeadersIfCursorEmpty;

    /**
     * Creates a cursor wrapper.
     *
     * @param cursor the cursor to be wrapped
     * @param headerCount the number of header rows to add to the cursor's row
     *            count.
     * @param hideHeadersIfCursorEmpty whether to drop the header rows when the
     *            wrapped cursor has no rows.
     */
    public HeaderCursor(final Cursor cursor, final int headerCount, boolean hideHeadersIfCursorEmpty) {
        super(cursor);

        // A null cursor is rejected with IllegalArgumentException.
        if (cursor == null)
            throw new IllegalArgumentException("HeaderCursor requires a valid, non-null cursor to wrap");

        mCursor = cursor;
        mHeaderCount = headerCount;
        mHideHeadersIfCursorEmpty = hideHeadersIfCursorEmpty;
    }

    @Override
    public boolean move(int offset) {
        int newPos = mPosition + offset;

        // Position getCount() is accepted as the after-last position, and -1 is refused here.
        if (newPos    > -1 &&
            newPos <= getCount()) {

            mPosition = newPos;

            int headerCount = getHeaderCount();

            if (mPosition >= headerCount)
                return mCursor.moveToPosition(mPosition-headerCount);

            return true;
        }

        // hitting the start or end of the cursor
        return false;
    }
    @Override
    public boolean moveToFirst() {
        if (getCount() == 0)
            return false;

        mPosition = 0;
        mCursor.moveToFirst();

        return true;
    }
    @Override
    public boolean moveToLast() {
        if (getCount() == 0)
            return false;

        // The last position is a wrapped row whenever the wrapped cursor has rows, so the wrapped
        // cursor moves to its last row as well.
        mPosition = getCount() - 1;
        mCursor.moveToLast();

        return true;
    }
    @Override
    public boolean moveToNext() {
        return move(1);
    }
    @Override
    public boolean moveToPosition(int position) {
        // Positions -1 through getCount() are accepted. For example, with 2 headers and 3 wrapped
        // rows, getCount() is 5, position 2 maps to wrapped row 0 and position 4 to wrapped row 2.
        if (position >= -1 && // -1 is the position before the first row
            position <= getCount()) {
            mPosition = position;

            int headerCount = getHeaderCount();

            // While on a header row, the wrapped cursor is parked before its first row.
            if (position >= headerCount)
                mCursor.moveToPosition(position-headerCount);
            else
                mCursor.moveToPosition(-1);

            return true;
        }

        return false;
    }
    @Override
    public boolean moveToPrevious() {
        return move(-1);
    }

    @Override
    public int getPosition() {
        return mPosition;
    }

    @Override
    public int getCount() {
        // The header rows are added to the wrapped cursor's count.
        return super.getCount() + getHeaderCount();
    }

    @Override
    public double getDouble(int columnIndex) {
        // Header rows have no data: numeric getters return -1 and getString returns "".
        if (mPosition < getHeaderCount())
            return -1;

        return mCursor.getDouble(columnIndex);
    }
    @Override
    public float getFloat(int columnIndex) {
        if (mPosition < getHeaderCount())
            return -1;

        return mCursor.getFloat(columnIndex);
    }
    @Override
    public int getInt(int columnIndex) {
        if (mPosition < getHeaderCount())
            return -1;

        return mCursor.getInt(columnIndex);
    }

    @Override
    public long getLong(int columnIndex) {
        if (mPosition < getHeaderCount())
            return -1;

        return mCursor.getLong(columnIndex);
    }
    @Override
    public short getShort(int columnIndex) {
        if (mPosition < getHeaderCount())
            return -1;

        return mCursor.getShort(columnIndex);
    }
    @Override
    public String getString(int columnIndex) {
        if (mPosition < getHeaderCount())
            return "";

        return mCursor.getString(columnIndex);
    }

    @Override
    public boolean getWantsAllOnMoveCalls() {
        return true;
    }

    /**
     * With hiding enabled, an empty wrapped cursor reports 0 headers. getCount is then 0, and
     * moveToFirst and moveToLast return false.
     */
    private int getHeaderCount() {
        if (mHideHeadersIfCursorEmpty)
            return mCursor.getCount() == 0 ? 0 : mHeaderCount;
        else
            return mHeaderCount;
    }
}
