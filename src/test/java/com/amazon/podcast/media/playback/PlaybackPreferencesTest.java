/*
 * Checks PlaybackPreferences as storage that outlives an instance: values written through one are
 * read by another built on the same application. The mini player's restore lists are stored as
 * lists of Method objects and come back equal and in order. writePodcastLastPlayed(false) clears
 * the restore list and the downloaded episode id but keeps the restore-and-start list. Playback
 * speed and the two heartbeat frequencies have defaults that clear brings back.
 */
package com.amazon.podcast.media.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Podcast.SaveInterface.v1_0.SetSavesLastSyncTimeMethod;
import ZalleDor.v1_0.Method;
import android.app.Application;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Podcast playback, job: what the mini player needs to come back after a restart is saved, and dropped when podcasts stop being the last played. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaybackPreferencesTest {

    private final PlaybackPreferences preferences = new PlaybackPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void theRestoreMethodsComeBackInOrderAfterARestart() {
        preferences.writePodcastLastPlayed(true);
        preferences.writeRestoreMiniPlayerMethods(Arrays.asList(syncAt(1L), syncAt(2L)));
        // Writing null afterwards leaves the stored list in place: the new instance still reads
        // both entries.
        preferences.writeRestoreMiniPlayerMethods(null);

        // A second instance on the same application plays the part of the app after a restart.
        PlaybackPreferences afterRestart = new PlaybackPreferences(RuntimeEnvironment.getApplication());
        List<Method> restored = afterRestart.readRestoreMiniPlayerMethods();
        assertTrue(afterRestart.isPodcastLastPlayed());
        assertEquals(Arrays.asList(syncAt(1L), syncAt(2L)), restored);
        // Nothing was written for restore-and-start, so it reads as null rather than as an empty
        // list.
        assertNull(afterRestart.readRestoreAndStartMiniPlayerMethods());
    }

    @Test
    public void whenPodcastsAreNoLongerLastPlayedTheRestoreAndDownloadedEpisodeGoButRestoreAndStartStays() {
        preferences.writeRestoreMiniPlayerMethods(Arrays.asList(syncAt(1L)));
        preferences.writeRestoreAndStartMiniPlayerMethods(Arrays.asList(syncAt(3L)));
        preferences.writeEpisodeDownloadedId("E1");

        // Turning the flag off is what drops the restore list and the downloaded id; the other
        // list is untouched.
        preferences.writePodcastLastPlayed(false);

        assertFalse(preferences.isPodcastLastPlayed());
        assertNull(preferences.readRestoreMiniPlayerMethods());
        assertNull(preferences.downloadedEpisodeId());
        assertEquals(Arrays.asList(syncAt(3L)), preferences.readRestoreAndStartMiniPlayerMethods());
    }

    @Test
    public void speedAndHeartbeatsHaveDefaultsThatClearingRestores() {
        assertEquals(PlaybackSpeed.ONE, preferences.readPlaybackSpeed());
        assertEquals(5L, preferences.readHeartbeatWriteFrequency());
        // The defaults are 5 and 300, both for a fresh instance and after clear.
        assertEquals(300L, preferences.readHeartbeatWriteAndReportFrequency());

        preferences.writePlaybackSpeed(PlaybackSpeed.ONE_POINT_FIVE);
        preferences.writeHeartbeatWriteFrequency(10L);
        preferences.writeHeartbeatWriteAndReportFrequency(60L);
        assertEquals(PlaybackSpeed.ONE_POINT_FIVE, preferences.readPlaybackSpeed());
        assertEquals(10L, preferences.readHeartbeatWriteFrequency());
        assertEquals(60L, preferences.readHeartbeatWriteAndReportFrequency());

        // clear returns every value checked here to its default.
        preferences.clear();
        assertEquals(PlaybackSpeed.ONE, preferences.readPlaybackSpeed());
        assertEquals(5L, preferences.readHeartbeatWriteFrequency());
        assertEquals(300L, preferences.readHeartbeatWriteAndReportFrequency());
    }

    private static Method syncAt(long time) {
        // The last sync time is what tells two methods apart, so comparing the lists checks both
        // their content and their order.
        return SetSavesLastSyncTimeMethod.builder().withLastSyncTime(time).build();
    }
}
