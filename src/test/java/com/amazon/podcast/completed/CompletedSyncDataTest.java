/*
 * Checks that a completion write arriving from sync replaces the stored one only when its time is
 * not older than the stored time. It also checks that a local write is queued as a single
 * operation that is handed out once. setUp builds a fresh in-memory Room database with main-thread
 * queries allowed and a CompletedSyncData over it, and tearDown closes it, so no rows carry over
 * between tests. The helpers build every episode for the same show and season, and read the queued
 * operations back through the client state, which is keyed by class name.
 */
package com.amazon.podcast.completed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Podcast.CompletedInterface.v1_0.CompletedOperationsClientState;
import Podcast.CompletedInterface.v1_0.CompletedWriteElement;
import SOAAppSyncInterface.v1_0.OperationElement;
import SOAAppSyncInterface.v1_0.TimeConditionElement;
import android.app.Application;
import androidx.room.Room;
import com.amazon.podcast.storage.PodcastRoomDatabase;
import com.amazon.soa.core.Engine;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Podcasts, played episodes: a late sync can't undo a newer change, and local changes are reported once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompletedSyncDataTest {

    private PodcastRoomDatabase database;
    private CompletedSyncData completions;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // In-memory storage starts empty for each test, and allowing main-thread queries lets the
        // test call the store directly on its own thread.
        database = Room.inMemoryDatabaseBuilder(app, PodcastRoomDatabase.class)
                .allowMainThreadQueries().build();
        completions = new CompletedSyncData(new Engine(), "completed", app, database);
    }

    @After
    public void tearDown() {
        database.close();
    }

    @Test
    public void aSyncedChangeOlderThanTheStoredOneIsRefusedAndANewerOneWins() {
        // The first write, at 200, is taken. The next one, stamped 150, is older than the stored
        // 200, so writeState returns false and the episode stays completed.
        assertTrue(completions.writeState(episode("E1", true), at(200L), 0L));
        assertFalse(completions.writeState(episode("E1", false), at(150L), 0L));
        assertTrue(completions.read("E1").getCompleted());

        // A write with the same time, 200 against 200, is accepted, so a tie goes to the incoming
        // state; the stored time stays 200.
        assertTrue(completions.writeState(episode("E1", false), at(200L), 0L));
        assertFalse(completions.read("E1").getCompleted());
        assertEquals(200L, completions.read("E1").getUpdatedTime());
    }

    @Test
    public void aLocalChangeIsReportedWithItsTimeOnceAndThenNoMore() {
        // The second argument is the change's time, and it comes back in the operation's condition
        // rather than in the element.
        completions.writeToOperations(episode("E2", true), 300L);

        List<OperationElement> reported = operations();
        assertEquals(1, reported.size());
        CompletedWriteElement element = (CompletedWriteElement) reported.get(0).getElement();
        assertEquals("E2", element.getId());
        assertEquals(Integer.valueOf(3), element.getSeasonNumber());
        assertTrue(element.isCompleted());
        assertEquals(Long.valueOf(300L), ((TimeConditionElement) reported.get(0).getCondition()).getUpdatedTime());
        // Reading the client state a second time finds no operations, so handing them out also
        // removes them from the queue.
        assertTrue(operations().isEmpty());
    }

    private List<OperationElement> operations() {
        // The client state is looked up by the state class's canonical name and cast back to that
        // class.
        return ((CompletedOperationsClientState) completions
                .getClientState(CompletedOperationsClientState.class.getCanonicalName()).getClientState()).getOperations();
    }

    private static TimeConditionElement at(long updatedTime) {
        return TimeConditionElement.builder().withUpdatedTime(updatedTime).build();
    }

    private static CompletedWriteElement episode(String id, boolean completed) {
        return CompletedWriteElement.builder().withId(id).withPodcastId("S1").withPodcastTitle("Show")
                .withTitle("Episode " + id).withSeasonNumber(3).withCompleted(completed).build();
    }
}
