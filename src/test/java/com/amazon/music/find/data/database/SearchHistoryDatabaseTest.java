/*
 * Runs Room DAO calls against the app database for two features: entities opened from search, and
 * typed search queries. Each batch of calls goes through onDatabaseThread, which blocks the test
 * until a worker thread returns the collected results. The assertions then run on the test thread.
 * The first test writes five entities, reads one profile's albums back, then resets that profile's
 * search navigation and expects nothing left. The second writes four queries, expires one and
 * reads the history.
 */
package com.amazon.music.find.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import com.amazon.music.find.data.database.entities.SearchEntityData;
import com.amazon.music.find.data.database.entities.SearchQueryData;
import com.amazon.music.platform.find.common.EntityIdType;
import com.amazon.music.platform.find.common.EntityType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Search, recent searches: what was typed and what was opened from search, per profile, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchHistoryDatabaseTest {

    @Test
    public void entitiesOpenedFromSearchAreRememberedNewestFirstByTypeAndProfile() throws Exception {
        final AppDatabase database = AppDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication());
        List<String> recent = onDatabaseThread(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                SearchEntityDao entities = database.getSearchEntityDao();
                // Of these rows only B1 and B2 are albums from search for P1. A1 is an artist, B3
                // is stored with fromSearch false and B4 belongs to P2.
                entities.update(entity("Blue Album", "B1", EntityType.ALBUM, 100L, true, "P1"));
                entities.update(entity("Some Artist", "A1", EntityType.ARTIST, 300L, true, "P1"));
                entities.update(entity("Red Album", "B2", EntityType.ALBUM, 200L, true, "P1"));
                entities.update(entity("Browsed Album", "B3", EntityType.ALBUM, 400L, false, "P1"));
                entities.update(entity("Other Profile", "B4", EntityType.ALBUM, 500L, true, "P2"));
                List<String> titles = new ArrayList<>();
                // Sorted newest first, time 200 comes before 100, so the list reads Red Album then
                // Blue Album.
                for (SearchEntityData data : entities.getRecentSearchEntitiesFromSearch("P1", 10, EnumSet.of(EntityType.ALBUM))) {
                    titles.add(data.getTitle());
                }
                // The lowercase text still finds Blue Album, one row. The count is appended as a
                // string so a single list check covers both reads.
                titles.add(String.valueOf(entities.getExactMatches("P1", Collections.singletonList("blue album")).size()));
                return titles;
            }
        });
        assertEquals(Arrays.asList("Red Album", "Blue Album", "1"), recent);

        List<String> afterClearing = onDatabaseThread(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                SearchEntityDao entities = database.getSearchEntityDao();
                // After this reset the unfiltered list below is empty, so artist A1 is gone too.
                // B3, never marked from search, can no longer be fetched by id.
                entities.resetNavigationFromSearch("P1", false);
                List<String> titles = new ArrayList<>();
                for (SearchEntityData data : entities.getRecentSearchEntitiesFromSearch("P1", 10)) {
                    titles.add(data.getTitle());
                }
                // A failing assertion here throws on the worker thread, and Future.get rethrows it
                // wrapped in ExecutionException, so the test still fails.
                assertNull(entities.getSearchEntity("P1", "B3", EntityIdType.ASIN));
                return titles;
            }
        });
        assertEquals(Collections.emptyList(), afterClearing);
    }

    @Test
    public void aQueryTypedAgainInAnotherCaseIsOneEntryAndOldOnesExpire() throws Exception {
        final AppDatabase database = AppDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication());
        List<SearchQueryData> queries = onDatabaseThread(new Callable<List<SearchQueryData>>() {
            @Override
            public List<SearchQueryData> call() {
                SearchQueryDao history = database.getSearchQueryDao();
                history.put(new SearchQueryData("jazz", 100L, "P1"));
                history.put(new SearchQueryData("rock", 200L, "P1"));
                // This is the same text as jazz in another case, so the history keeps one entry,
                // with this casing and time 300.
                history.put(new SearchQueryData("Jazz", 300L, "P1"));
                history.put(new SearchQueryData("old", 10L, "P1"));
                // Cutoff 50 drops old at time 10, while rock at 200 and Jazz at 300 stay, giving
                // Jazz then rock, newest first.
                history.deleteExpired(50L);
                return history.getRecentSearchHistory("P1", 5);
            }
        });
        assertEquals(2, queries.size());
        assertEquals("Jazz", queries.get(0).getQuery());
        assertEquals("rock", queries.get(1).getQuery());
    }

    /**
     * Builds a search entity keyed by its ASIN, with an image URL made from that ASIN and the
     * given time, from-search flag and profile.
     */
    private static SearchEntityData entity(String title, String asin, EntityType type, long time,
            boolean fromSearch, String profile) {
        return new SearchEntityData(title, asin, EntityIdType.ASIN, type, "https://img/" + asin, null,
                time, fromSearch, null, profile);
    }

    /**
     * Each call makes a new single-thread executor and waits on its Future, so the work runs off
     * the test thread but still in sequence with it.
     */
    private static <T> T onDatabaseThread(Callable<T> work) throws Exception {
        // Room refuses queries on the main thread, which is the test's thread.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }
}
