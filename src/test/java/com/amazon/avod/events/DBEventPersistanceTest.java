/*
 * Drives the SQLite store through the events' own queue calls and then reads the events table
 * directly, so the checks see the stored columns rather than anything the store reports. Each row
 * is rendered as name, tag, retry count, processed flag and account id.
 */
package com.amazon.avod.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.amazon.avod.http.internal.TokenKey;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Video events queue: an event is stored once, updated in place, and processed events are cleaned up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBEventPersistanceTest {

    @Test
    public void aQueuedEventIsStoredOnceUpdatedInPlaceAndDroppedByCleanUpOnceProcessed() {
        Application context = RuntimeEnvironment.getApplication();
        DBEventPersistance store = new DBEventPersistance(context, new CompositeEventModelFactory());
        Data first = new Data("playback-start", "B0VIDEO1");
        Data second = new Data("playback-stop", "B0VIDEO2");

        assertTrue(new DeprecatedEvent(first).queue(store));
        assertTrue(new DeprecatedEvent(second).queue(store));
        // Storing gives the data its row id through setId; queueing it again with that id must
        // update that row rather than add a third.
        assertNotEquals(-1L, first.id);
        first.retries = 2;
        first.processed = true;
        assertTrue(new DeprecatedEvent(first).queue(store));
        // The first row shows the update, 2 retries and processed as 1, and the second keeps its
        // defaults of 0; ASIN holds the tag and AccountId the token key's account.
        assertEquals(List.of("playback-start B0VIDEO1 2 1 acct", "playback-stop B0VIDEO2 0 0 acct"), rows(context));

        // Only the processed row goes.
        store.cleanUpEvents();
        assertEquals(List.of("playback-stop B0VIDEO2 0 0 acct"), rows(context));
    }

    private static List<String> rows(Application context) {
        List<String> rows = new ArrayList<>();
        // Opens the same database file read-only, ordered by _id so the rows come in the order
        // they were first stored.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("events.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT Name, ASIN, RetryCount, Processed, AccountId FROM events ORDER BY _id", null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0) + " " + c.getString(1) + " " + c.getInt(2) + " " + c.getInt(3) + " " + c.getString(4));
            }
        }
        return rows;
    }

    /**
     * Minimal event data whose id, retry count and processed flag the test can change between
     * queue calls; the other values are fixed.
     */
    private static final class Data implements EventData {
        private final String name;
        private final String tag;
        /**
         * -1 means not stored yet.
         */
        long id = -1;
        int retries;
        boolean processed;

        Data(String name, String tag) {
            this.name = name;
            this.tag = tag;
        }

        @Override public EventType getType() { return () -> "PLAYBACK"; }
        @Override public String getName() { return name; }
        @Override public String getSessionId() { return "session-1"; }
        @Override public Priority getPriority() { return Priority.NORMAL; }
        @Override public long getTimestampMillis() { return 1_700_000_000_000L; }
        @Override public String getTag() { return tag; }
        @Override public String getBody() { return "{}"; }
        @Override public int getRetryCount() { return retries; }
        @Override public boolean isProcessed() { return processed; }
        @Override public TokenKey getTokenKey() { return new TokenKey("acct", "profile"); }
        @Override public long getId() { return id; }
        @Override public void setId(long id) { this.id = id; }
    }
}
