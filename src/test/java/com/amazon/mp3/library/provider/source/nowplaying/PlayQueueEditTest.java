/*
 * Exercises edits of the PlayQueue against a fresh in-memory NowPlaying table. setUp creates the
 * table, binds the queue to it with init and loads tracks a, b and c. Each test then edits the
 * queue and reads the table back with raw SQL. Every row has two position columns, udo for the
 * listed order and shuffle for the shuffled order, and the helpers list asins sorted by either
 * one. The static helpers are shared with PlayQueueLimitsTest.
 */
package com.amazon.mp3.library.provider.source.nowplaying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Play queue, jobs: play next, add to the end, remove and move tracks in the NowPlaying table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayQueueEditTest {

    /**
     * The source URI passed with every replace and insert. The helper stub ignores it, so any
     * constant value works.
     */
    static final Uri TRACKS = Uri.parse("content://com.amazon.mp3/tracks");
    private final PlayQueue mQueue = PlayQueue.getInstance();
    private SQLiteDatabase mDb;

    @Before
    public void setUp() throws Exception {
        // A null cursor factory gives an in-memory database. The order matters: createTable comes
        // before init, and init comes before replace, so the queue has its table before any row is
        // written.
        mDb = SQLiteDatabase.create(null);
        PlayQueue.NowPlaying.createTable(mDb);
        mQueue.init(helper(false), mDb);
        // Start index 0 with no shuffle gives a at udo 0, b at 1 and c at 2.
        mQueue.replace(tracks("a", "b", "c"), TRACKS, 0, false);
    }

    @Test
    public void playNextInsertsAfterTheCurrentTrackAndPushesTheRestBackInBothOrders() throws Exception {
        // Position 1 is the slot right after a. x and y take udo 1 and 2, and b and c move from 1
        // and 2 to 3 and 4.
        mQueue.insert(tracks("x", "y"), TRACKS, 1);

        assertEquals("[a, x, y, b, c]", column(mDb, "udo").toString());
        // The shuffle values stay a dense 0 to 4, so the two new rows got shuffle slots without
        // leaving gaps or duplicates.
        assertEquals("[0, 1, 2, 3, 4]", sortedPositions(mDb, "shuffle").toString());
    }

    @Test
    public void addToPlayQueueAppendsAfterTheLastTrack() throws Exception {
        mQueue.insertTail(tracks("z"), TRACKS);

        assertEquals("[a, b, c, z]", column(mDb, "udo").toString());
    }

    @Test
    public void aRemovedTrackLeavesTheQueueAndTheGapClosesInBothOrders() throws Exception {
        // The false flag means 1 is a udo position, so b is removed, and c's udo and shuffle
        // values close up to leave no gap.
        mQueue.remove(1, false);
        assertEquals("[a, c]", column(mDb, "udo").toString());
        assertEquals("[0, 1]", sortedPositions(mDb, "shuffle").toString());

        // Reads the shuffle value of the row now at udo 1, which is c. Passing true to remove then
        // names that row by its shuffle position.
        int shuffledPositionOfC = mQueue.getColumnFromUdoIndex("shuffle", 1);
        mQueue.remove(shuffledPositionOfC, true);
        assertEquals("[a]", column(mDb, "udo").toString());
    }

    @Test
    public void movingATrackShiftsTheTracksBetweenAndLeavesTheOtherOrder() throws Exception {
        List<String> shuffleOrder = column(mDb, "shuffle");

        // Moves a from 0 to 2, so b and c each move up one. A second move from 2 back to 1 then
        // gives b, a, c.
        mQueue.shift(0, 2, false);
        assertEquals("[b, c, a]", column(mDb, "udo").toString());
        mQueue.shift(2, 1, false);
        assertEquals("[b, a, c]", column(mDb, "udo").toString());
        // Moves in udo order must leave every shuffle value where it was.
        assertEquals(shuffleOrder, column(mDb, "shuffle"));

        try {
            // The queue holds three tracks, so the valid targets are 0 to 2, and 3 must throw.
            mQueue.shift(0, 3, false);
            fail("moved past the end of the queue");
        } catch (IllegalArgumentException expected) {
            // the sequencer logs it and reloads the queue
        }
    }

    /**
     * A stub helper whose only setting is whether a URI counts as an unlimited collection. The
     * catalog playlist id and the track query both answer null.
     */
    static PlayQueueHelper helper(final boolean unlimited) {
        return new PlayQueueHelper() {
            @Override public boolean isUnlimitedCollection(Uri uri) { return unlimited; }
            @Override public String getCatalogPlaylistId(Uri uri) { return null; }
            @Override public Cursor queryNowPlayingTracks(String[] projection, String sortBy) { return null; }
        };
    }

    /**
     * Builds an in-memory cursor with luid and asin columns. The luid is the asin with a luid-
     * prefix, so b gives luid-b, and all assertions compare asins.
     */
    static Cursor tracks(String... asins) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"luid", "asin"});
        for (String asin : asins) {
            cursor.addRow(new Object[] {"luid-" + asin, asin});
        }
        return cursor;
    }

    /**
     * Lists asins sorted by the named position column. The name is pasted into the SQL, so only
     * the column names udo and shuffle belong here.
     */
    static List<String> column(SQLiteDatabase db, String order) {
        return read(db, "SELECT asin FROM NowPlaying ORDER BY " + order);
    }

    /**
     * Lists one position column's values in ascending order. A result of 0 to n-1 shows the
     * positions are dense, with no gaps or repeats.
     */
    static List<String> sortedPositions(SQLiteDatabase db, String position) {
        return read(db, "SELECT " + position + " FROM NowPlaying ORDER BY " + position);
    }

    /**
     * Reads the first column of every row as a string, in query order. The try-with-resources
     * closes the cursor even if a read fails.
     */
    private static List<String> read(SQLiteDatabase db, String sql) {
        List<String> values = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }
}
