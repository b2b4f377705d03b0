/*
 * Checks HeaderCursor, which wraps a cursor and places header rows before its rows. It takes the
 * wrapped cursor, the number of headers and a flag that, when true, hides the headers if the
 * wrapped cursor is empty. Positions past the headers map to the wrapped cursor shifted by the
 * header count.
 */
package com.amazon.mp3.library.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.database.MatrixCursor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Library, playlists list: a leading "create playlist" row (id -1) sits above the playlists, only when there are any. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeaderCursorTest {

    @Test
    public void theHeaderRowComesFirstAndThePlaylistsFollowItShiftedByOne() {
        MatrixCursor playlists = new MatrixCursor(new String[] {"_id", "title"});
        playlists.addRow(new Object[] {7L, "Road trip"});
        playlists.addRow(new Object[] {9L, "Workout"});
        // One header over two playlists gives three positions.
        HeaderCursor list = new HeaderCursor(playlists, 1, true);

        assertEquals(3, list.getCount());
        list.moveToPosition(0);
        assertEquals(-1L, list.getLong(0));
        // The header reads its text column as an empty string.
        assertEquals("", list.getString(1));
        list.moveToPosition(2);
        assertEquals(9L, list.getLong(0));
        assertEquals("Workout", list.getString(1));
        list.moveToPosition(0);
        // moveToNext from the header lands on position 1, the first playlist.
        list.moveToNext();
        assertEquals("Road trip", list.getString(1));
        // Position 4 lies past the last row, position 2, and is refused.
        assertFalse(list.moveToPosition(4));
    }

    @Test
    public void anEmptyListShowsNoHeaderUnlessHeadersAreKeptForEmptyLists() {
        MatrixCursor none = new MatrixCursor(new String[] {"_id", "title"});

        HeaderCursor hidden = new HeaderCursor(none, 1, true);
        assertEquals(0, hidden.getCount());
        assertFalse(hidden.moveToFirst());

        // With the flag false, two headers stay even over an empty cursor.
        assertEquals(2, new HeaderCursor(none, 2, false).getCount());
    }
}
