package com.amazon.mp3.library.adapter;

import android.content.Context;
import android.database.Cursor;
import android.widget.AlphabetIndexer;
import android.widget.CursorAdapter;
import android.widget.SectionIndexer;

import com.amazon.mp3.automotiveOS.R;

/**
 * A simple class that lets us safely pull rows out of a list adapter's
 * cursor and also lets us control if the thin scrollbar appears on a section
 */
public abstract class CursorListAdapter extends CursorAdapter implements SectionIndexer {
    final protected Context mContext;
    protected AlphabetIndexer mIndexer;
    protected int mNameIndex;

    public CursorListAdapter(final Context c, final Cursor cursor, final boolean autoRequery) {
        super(c, cursor, autoRequery);
        mContext = c;
    }

    @Override
    public Object[] getSections() {
        // With no indexer, which happens at 25 rows or fewer, there are no sections.
        return (mIndexer != null) ? mIndexer.getSections() : new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return (isCursorReady() && mIndexer != null) ? mIndexer.getPositionForSection(sectionIndex)
                : 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // A null name at the position maps to section 0.
        if (isCursorReady() && mIndexer != null && getStringAtCursorPosition(position) != null) {
            return mIndexer.getSectionForPosition(position);
        }
        return 0;
    }

    /**
     * Must be implemented by the inheriting class.  The new cursor must be
     * checked to make sure it's usable before the AlphabetIndexer is setup.
     *
     * @param c The new cursor
     */
    public abstract void setupNewCursor(final Cursor c);

    @Override
    public void changeCursor(final Cursor c) {
        super.changeCursor(c);
        // Runs after the base adapter holds the new cursor. c may be null.
        setupNewCursor(c);
    }

    @Override
    public Cursor swapCursor(final Cursor c) {
        final Cursor oldCursor = super.swapCursor(c);
        setupNewCursor(c);
        return oldCursor;
    }

    public boolean isCursorReady() {
        final Cursor cursor = getCursor();
        return (cursor != null) && !cursor.isClosed();
    }

    /**
     * Create the AlphabetIndexer if the size of the list is greater than 25
     *
     * @param c A cursor to create the AlphabetIndexer from
     */
    protected void checkCreateAlphabetIndexer(final Cursor c) {
        // Needs at least 26 rows. The indexer reads column mNameIndex, so that column must be set
        // before this call.
        if ((c != null) && (c.getCount() > 25)) {
            // get the alphabet
            String alphabet = mContext.getString(R.string.dmusic_library_songs_alphabet);
            mIndexer = new AlphabetIndexer(c, mNameIndex, alphabet);
        } else {
            mIndexer = null;
        }
    }

    /**
     * Get the raw string at a particular cursor index without changing the position
     * of the cursor afterwards
     *
     * @param position The position to retrieve
     * @return String The string value or null
     */
    public String getStringAtCursorPosition(int position) {
        String result = null;

        Cursor c = getCursor();
        if (c != null) {
            int currentPosition = c.getPosition();
            // The previous position is restored afterwards, so a bind that relies on the cursor
            // position is not disturbed.
            c.moveToPosition(position);
            result = c.getString(mNameIndex);
            c.moveToPosition(currentPosition);
        }

        return result;
    }
}
