/*
 * Checks BookmarksDao.getData, which returns an episode's bookmark only when its progress lies
 * strictly inside the range the call sets. Inserts and reads run on a separate executor thread,
 * since Room rejects main-thread queries unless they are allowed.
 */
package com.amazon.podcast.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import com.amazon.podcast.storage.PodcastRoomDatabase;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Podcasts, resume listening: an episode's saved position counts only while it is part-played. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookmarksDaoTest {

    @Test
    public void onlyEpisodesPastTheStartAndShortOfTheEndHaveAPositionToResume() throws Exception {
        final BookmarksDao bookmarks = PodcastRoomDatabase.get(RuntimeEnvironment.getApplication()).bookmarksDao();
        // get() blocks until the work finishes and rethrows any failure, so the assertions see
        // every insert and read already done.
        List<Bookmark> resumable = Executors.newSingleThreadExecutor().submit(new Callable<List<Bookmark>>() {
            @Override
            public List<Bookmark> call() {
                bookmarks.insert(bookmark("E1", 30_000L));
                bookmarks.insert(bookmark("E2", 57_000L));
                bookmarks.insert(bookmark("E3", 1_000L));
                // A second insert for E1 with 42000 is what getData returns, so it replaces the
                // earlier 30000 bookmark.
                bookmarks.insert(bookmark("E1", 42_000L));
                // Each bookmark is given 60000 just before its progress, and every read passes
                // 1000 and 95. E2 is at 57000, which is 95 percent of 60000, and E3 is exactly at
                // 1000. Both get null, so a position equal to either bound does not count.
                return Arrays.asList(
                        bookmarks.getData("E1", 1_000L, 95),
                        bookmarks.getData("E2", 1_000L, 95),
                        bookmarks.getData("E3", 1_000L, 95));
            }
        }).get();

        assertEquals(42_000L, resumable.get(0).getProgressMilliseconds());
        assertNull(resumable.get(1));
        assertNull(resumable.get(2));
    }

    /**
     * Every field except episode id and progress is fixed, with the current time as the last
     * argument.
     */
    private static Bookmark bookmark(String episodeId, long progressMilliseconds) {
        return new Bookmark(episodeId, "S1", "Show", "Episode " + episodeId, "img", "showImg", "2026-01-01",
                "about", "host", "1", 60_000L, progressMilliseconds, System.currentTimeMillis());
    }
}
