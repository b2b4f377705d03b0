/*
 * Checks PlayQueue rules that depend on how the queue is started and filled. Each test calls start
 * to get a new in-memory NowPlaying table bound to the queue, with the helper saying whether the
 * source is an unlimited collection, and then loads tracks with replace. Cursor building and
 * ordered reads come from PlayQueueEditTest. assertRefused expects insertTail to throw a
 * PlayQueueException with a given reason.
 */
package com.amazon.mp3.library.provider.source.nowplaying;

import static com.amazon.mp3.library.provider.source.nowplaying.PlayQueueEditTest.TRACKS;
import static com.amazon.mp3.library.provider.source.nowplaying.PlayQueueEditTest.column;
import static com.amazon.mp3.library.provider.source.nowplaying.PlayQueueEditTest.helper;
import static com.amazon.mp3.library.provider.source.nowplaying.PlayQueueEditTest.sortedPositions;
import static com.amazon.mp3.library.provider.source.nowplaying.PlayQueueEditTest.tracks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Play queue, rules: where a new queue starts, the shuffle order, the size cap and the repair on start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayQueueLimitsTest {

    private final PlayQueue mQueue = PlayQueue.getInstance();

    /**
     * The table must exist before init binds the queue to it. The returned handle lets tests read
     * and edit rows directly.
     */
    private SQLiteDatabase start(boolean unlimited) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        PlayQueue.NowPlaying.createTable(db);
        mQueue.init(helper(unlimited), db);
        return db;
    }

    @Test
    public void anUnlimitedCollectionStartsAtTheChosenTrackAndWrapsToTheFirst() throws Exception {
        SQLiteDatabase db = start(true);
        // For an unlimited collection, start index 1 puts b first. Tracks before it, here only a,
        // wrap to the end, giving b, c, a.
        mQueue.replace(tracks("a", "b", "c"), TRACKS, 1, false);

        assertEquals("[b, c, a]", column(db, "udo").toString());
    }

    @Test
    public void theChosenTrackPlaysFirstWhenShuffledAndReshufflingKeepsTheCurrentTrackFirst() throws Exception {
        SQLiteDatabase db = start(false);
        // With shuffle on and start index 3, d comes first in shuffle order, while udo keeps the
        // listed order a to e.
        mQueue.replace(tracks("a", "b", "c", "d", "e"), TRACKS, 3, true);
        assertEquals("d", column(db, "shuffle").get(0));
        assertEquals("[a, b, c, d, e]", column(db, "udo").toString());

        // Reshuffling from udo 1 puts b first, and the shuffle values are still a dense 0 to 4.
        mQueue.shuffle(1);
        assertEquals("b", column(db, "shuffle").get(0));
        assertEquals("[0, 1, 2, 3, 4]", sortedPositions(db, "shuffle").toString());
    }

    @Test
    public void theQueueHoldsAtMost1500TracksAndRefusesMoreWhenFull() throws Exception {
        start(false);
        // Offers one track more than getMaxSize, named t0 onward. The queue is expected to keep
        // exactly 1500 of them.
        String[] many = new String[PlayQueue.getMaxSize() + 1];
        for (int i = 0; i < many.length; i++) {
            many[i] = "t" + i;
        }
        mQueue.replace(tracks(many), TRACKS, 0, false);
        assertEquals(1500, mQueue.size());

        // A full queue refuses even one more track, with the reason PLAYQUEUE_FULL.
        assertRefused(PlayQueueException.Reason.PLAYQUEUE_FULL, "z");
        mQueue.clear();
        // After clear, offering an empty cursor is refused with TRACKS_NOT_AVAILABLE rather than
        // being accepted as a no-op.
        assertRefused(PlayQueueException.Reason.TRACKS_NOT_AVAILABLE);
    }

    @Test
    public void startingTheQueueRenumbersPositionsLeftWithGaps() throws Exception {
        SQLiteDatabase db = start(false);
        mQueue.replace(tracks("a", "b", "c"), TRACKS, 0, false);
        // Spreads the positions apart: udo 0, 1, 2 becomes 0, 5, 10, and the shuffle values are
        // tripled the same way.
        db.execSQL("UPDATE NowPlaying SET udo = udo * 5, shuffle = shuffle * 3");

        // Calling init again on the same table is the start-up path, and it must renumber both
        // columns back to 0, 1, 2 while keeping their relative order.
        mQueue.init(helper(false), db);

        assertEquals("[a, b, c]", column(db, "udo").toString());
        assertEquals("[0, 1, 2]", sortedPositions(db, "udo").toString());
        assertEquals("[0, 1, 2]", sortedPositions(db, "shuffle").toString());
    }

    /**
     * Offers the asins to insertTail and passes only if a PlayQueueException with the expected
     * reason is thrown. If nothing is thrown, the AssertionError from fail is not caught by the
     * PlayQueueException clause, so the test fails. With no asins the cursor is empty.
     */
    private void assertRefused(PlayQueueException.Reason reason, String... asins) throws Exception {
        try (Cursor offered = tracks(asins)) {
            mQueue.insertTail(offered, TRACKS);
            fail("queued " + asins.length + " more");
        } catch (PlayQueueException e) {
            assertEquals(reason, e.getReason());
        }
    }
}
