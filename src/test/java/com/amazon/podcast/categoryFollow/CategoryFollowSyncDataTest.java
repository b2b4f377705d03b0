/*
 * Checks CategoryFollowSyncData against an in-memory Room database. writeState stores a category's
 * follow state with an update time, and executeMethod applies the sync-time and report-operations
 * methods. The static clearData resets what those methods stored. Each test gets a fresh database
 * that is closed afterwards.
 */
package com.amazon.podcast.categoryFollow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Podcast.CategoryFollowInterface.v1_0.CategoryFollowWriteElement;
import Podcast.CategoryFollowInterface.v1_0.CategoryFollowsLastSyncTimeClientState;
import Podcast.CategoryFollowInterface.v1_0.SetCategoryFollowsLastSyncTimeMethod;
import Podcast.CategoryFollowInterface.v1_0.SetOnReportOperationsMethod;
import SOAAppSyncInterface.v1_0.TimeConditionElement;
import ZalleDor.v1_0.Method;
import android.app.Application;
import androidx.room.Room;
import com.amazon.podcast.storage.PodcastRoomDatabase;
import com.amazon.soa.core.Engine;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Podcasts, followed categories: unfollowing is kept, and the engine's sync time and report methods survive until cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CategoryFollowSyncDataTest {

    private Application app;
    private PodcastRoomDatabase database;
    private CategoryFollowSyncData categories;
    private final List<Method> executed = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Built in memory with main-thread queries allowed, so DAO reads in the test run
        // synchronously and no rows outlive the test.
        database = Room.inMemoryDatabaseBuilder(app, PodcastRoomDatabase.class).allowMainThreadQueries().build();
        // The Engine is new and bare, and the tests call executeMethod on the sync data directly.
        categories = new CategoryFollowSyncData(new Engine(), "categoryFollow", app, database);
    }

    @After
    public void tearDown() {
        // Frees the in-memory database; setUp builds a new one before the next test.
        database.close();
    }

    @Test
    public void anUnfollowLaterThanTheFollowIsKept() {
        // The first write follows comedy with no time condition and 100 as the third argument. The
        // second unfollows it with a condition time of 100 and 0 as the third argument. Both
        // succeed, and the stored row ends up unfollowed at update time 100.
        assertTrue(categories.writeState(category("comedy", true), null, 100L));
        assertTrue(categories.writeState(category("comedy", false), at(100L), 0L));

        CategoryFollow stored = database.categoryFollowsDao().get("comedy");
        assertFalse(stored.isFollowed());
        assertEquals(100L, stored.getUpdatedTime());
    }

    @Test
    public void theSyncTimeAndReportMethodsTheEngineSetsAreKeptUntilCleared() {
        Method syncAt500 = SetCategoryFollowsLastSyncTimeMethod.builder().withLastSyncTime(500L).build();
        // Each call reports completion through the callback, which appends the method to executed,
        // so two calls give two entries.
        categories.executeMethod(syncAt500, "categoryFollow", executed::add);
        categories.executeMethod(SetOnReportOperationsMethod.builder()
                .withOnReportOperations(Collections.singletonList(syncAt500)).build(), "categoryFollow", executed::add);

        assertEquals(2, executed.size());
        // The sync-time method left a last sync time of 500 in client state, and the report method
        // stored its list as given.
        assertEquals(Long.valueOf(500L), lastSyncTime());
        assertEquals(Collections.singletonList(syncAt500), categories.reportOperationMethods());

        // clearData is static and takes only the context, yet it resets the state this instance
        // reports: last sync time back to 0 and no report methods.
        CategoryFollowSyncData.clearData(app);
        assertEquals(Long.valueOf(0L), lastSyncTime());
        assertTrue(categories.reportOperationMethods().isEmpty());
    }

    private Long lastSyncTime() {
        // Looks up the client state by the canonical class name and casts it to the
        // category-follow sync time state to read the stored time.
        return ((CategoryFollowsLastSyncTimeClientState) categories.getClientState(
                CategoryFollowsLastSyncTimeClientState.class.getCanonicalName()).getClientState()).getLastSyncTime();
    }

    private static TimeConditionElement at(long updatedTime) {
        return TimeConditionElement.builder().withUpdatedTime(updatedTime).build();
    }

    private static CategoryFollowWriteElement category(String id, boolean followed) {
        return CategoryFollowWriteElement.builder().withId(id).withTitle("Comedy").withFollowed(followed).build();
    }
}
