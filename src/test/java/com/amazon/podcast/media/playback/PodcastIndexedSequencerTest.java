/*
 * Checks that loading a stream URL into PodcastIndexedSequencer replaces the whole queue with one
 * podcast item whose id is that URL, and that an item loaded with no metadata has empty texts.
 * setUp installs a feature gate provider that reports every feature as available. It then
 * initialises the process-wide Playback singleton, but only if it has no config yet. tearDown
 * clears the singleton through reflection only when this class did that initialisation, so the
 * order of setUp, test and tearDown matters for any test class that runs later.
 */
package com.amazon.podcast.media.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.config.PlaybackConfig;
import com.amazon.music.media.playback.sequencer.impl.PodcastMediaItem;
import com.amazon.music.platform.featuregate.Feature;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Podcast playback, job: the player's queue holds only the episode last loaded, under its stream URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PodcastIndexedSequencerTest {

    /**
     * True only when setUp called init, so tearDown leaves a player that was set up elsewhere in
     * place.
     */
    private boolean initialisedHere;

    @Before
    public void setUp() {
        // As at the app's start-up: the feature gates are registered, unified podcast playback is on.
        Providers.providerInstances.put(FeatureGateProvider.class.getName(), new FeatureGateProvider() {
            @Override
            public boolean isFeatureAvailable(Feature feature) {
                // Every feature is reported as on, whichever one is asked for.
                return true;
            }
        });
        com.amazon.music.media.playback.Playback music = com.amazon.music.media.playback.Playback.getInstance();
        // A config that is already present means the player was initialised before, and init is
        // skipped.
        if (music.getPlaybackConfig() == null) {
            music.init(new PlaybackConfig(RuntimeEnvironment.getApplication(), music, true));
            initialisedHere = true;
        }
    }

    /** The player is a process singleton that can be set up once: leave it unset for the tests after this one. */
    @After
    public void tearDown() throws Exception {
        if (initialisedHere) {
            // The private static field playback is set to null; null is passed as the target
            // object because the field is static.
            Field singleton = com.amazon.music.media.playback.Playback.class.getDeclaredField("playback");
            singleton.setAccessible(true);
            singleton.set(null, null);
        }
    }

    @Test
    public void loadingAnotherEpisodeReplacesTheQueueWithThatEpisodeAlone() {
        PodcastIndexedSequencer queue = new PodcastIndexedSequencer();

        queue.loadPodcastMediaItem("https://127.0.0.1/e1.mp3");
        // The second load replaces the first, so one item remains and its id is the e2 URL.
        queue.loadPodcastMediaItem("https://127.0.0.1/e2.mp3");

        assertEquals(1, queue.getNumMediaItems());
        MediaItem current = queue.getCurrentMediaItem();
        assertEquals("https://127.0.0.1/e2.mp3", current.getMediaItemId().getId());
        assertEquals(MediaItem.Type.PODCAST_CONTENT, current.getType());
        // Even when asked with -1, the upcoming list is empty, since the only item is the current
        // one.
        assertTrue(queue.getUpcomingMediaItems(-1).isEmpty());
    }

    @Test
    public void anEpisodeLoadedBeforeItsMetadataGetsEmptyTextsAndNoLength() {
        PodcastIndexedSequencer queue = new PodcastIndexedSequencer();

        queue.loadPodcastMediaItem("https://127.0.0.1/e3.mp3");

        PodcastMediaItem item = (PodcastMediaItem) queue.getCurrentMediaItem();
        // Texts default to empty strings and the length to 0, while the image URI is null for the
        // size asked.
        assertEquals("", item.getName());
        assertEquals("", item.getSubtitle());
        assertEquals(0L, item.getDurationMillis());
        assertEquals(null, item.getMediaItemImageUri(100, 100));
    }
}
