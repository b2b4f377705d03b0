/*
 * Checks SaveSyncData against a fresh in-memory Room database in each test. Saved episodes are
 * listed by update time, newest first, and a later unsave drops the episode from the list.
 * Metadata writes change the descriptive fields of an existing row but keep its saved flag, time
 * and duration, and they create nothing for an id that has no row. A local write is queued as an
 * operation whose element carries the authors as a list and the season number.
 */
package com.amazon.podcast.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Podcast.SaveInterface.v1_0.SaveMetadataWriteElement;
import Podcast.SaveInterface.v1_0.SaveOperationsClientState;
import Podcast.SaveInterface.v1_0.SaveWriteElement;
import android.app.Application;
import androidx.room.Room;
import com.amazon.podcast.storage.PodcastRoomDatabase;
import com.amazon.soa.core.Engine;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Podcasts, saved episodes: the library lists saved episodes newest first, and refreshed details keep the saved state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SaveSyncDataTest {

    private PodcastRoomDatabase database;
    private SaveSyncData saves;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        database = Room.inMemoryDatabaseBuilder(app, PodcastRoomDatabase.class).allowMainThreadQueries().build();
        saves = new SaveSyncData(new Engine(), "save", app, database);
    }

    @After
    public void tearDown() {
        database.close();
    }

    @Test
    public void savedEpisodesAreListedNewestFirstAndAnUnsavedOneLeavesTheList() {
        // The third argument is the update time. The episodes are written at 100, 300 and 200, out
        // of order, and E2 is then unsaved at 400.
        saves.writeState(episode("E1", true), null, 100L);
        saves.writeState(episode("E2", true), null, 300L);
        saves.writeState(episode("E3", true), null, 200L);
        saves.writeState(episode("E2", false), null, 400L);

        // The cast chooses which readStates overload the null goes to. E2 is no longer saved, so
        // two rows remain, ordered 200 then 100.
        List<Save> listed = saves.readStates((SaveQueryParameters) null);
        assertEquals(2, listed.size());
        assertEquals("E3", listed.get(0).getId());
        assertEquals("E1", listed.get(1).getId());
    }

    @Test
    public void newDetailsForASavedEpisodeKeepItsSavedStateAndTimeAndUnknownEpisodesGetNone() {
        saves.writeState(episode("E1", true), null, 100L);

        saves.writeMetadata(details("E1", "New title"));
        // E9 was never saved, so its details find no row and are not stored.
        saves.writeMetadata(details("E9", "Unknown"));

        Save stored = saves.read("E1");
        assertEquals("New title", stored.getTitle());
        // The row keeps the authors as a JSON array string, while the elements carry them as a
        // list.
        assertEquals("[\"Ann\",\"Bo\"]", stored.getAuthors());
        assertTrue(stored.isSaved());
        assertEquals(100L, stored.getUpdatedTime());
        // The details carry no duration, so the 60,000 ms from the first write survives.
        assertEquals(60_000L, stored.getTotalDurationMilliseconds());
        assertNull(saves.read("E9"));
    }

    @Test
    public void aLocalSaveIsReportedWithItsAuthorsAndSeasonAsTheServerExpects() {
        // An unsave written only to the operations; the second argument is its time.
        saves.writeToOperations(episode("E4", false), 500L);

        SaveOperationsClientState state = (SaveOperationsClientState) saves
                .getClientState(SaveOperationsClientState.class.getCanonicalName()).getClientState();
        SaveWriteElement reported = (SaveWriteElement) state.getOperations().get(0).getElement();
        assertEquals(Arrays.asList("Ann", "Bo"), reported.getAuthors());
        assertEquals(Integer.valueOf(2), reported.getSeasonNumber());
        assertFalse(reported.isSaved());
        // Queuing the change writes no row, so read finds nothing for E4.
        assertNull(saves.read("E4"));
    }

    private static SaveWriteElement episode(String id, boolean saved) {
        // Every episode has the same show, authors, season 2 and a duration of 60,000 ms, so only
        // the id and the saved flag vary.
        return SaveWriteElement.builder().withId(id).withPodcastId("S1").withPodcastTitle("Show")
                .withTitle("Episode " + id).withAuthors(Arrays.asList("Ann", "Bo")).withSeasonNumber(2)
                .withTotalDurationMilliseconds(60_000L).withSaved(saved).build();
    }

    private static SaveMetadataWriteElement details(String id, String title) {
        return SaveMetadataWriteElement.builder().withId(id).withPodcastId("S1").withPodcastTitle("Show")
                .withTitle(title).withAuthors(Arrays.asList("Ann", "Bo")).build();
    }
}
