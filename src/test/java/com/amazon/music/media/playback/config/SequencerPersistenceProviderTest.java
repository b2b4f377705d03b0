/*
 * Subclasses SequencerPersistenceProvider so that each storage hook appends a label to calls
 * instead of writing anything, and answers a restore with a fixed queue, track and position. The
 * playback provider and controller are dynamic proxies that record sequencer changes and keep the
 * last sequencer and item verifier handed to them. Saves and restores run off the test thread, so
 * await polls calls while running the main looper. The shared list and field use thread-safe
 * types.
 */
package com.amazon.music.media.playback.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.amazon.music.ContentAccessType;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.SequencerPlaybackProvider;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.media.playback.sequencer.IndexedSequencer;
import com.amazon.music.media.playback.sequencer.Sequencer;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Playback state persistence: the queue and position are saved in the background and restored at start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SequencerPersistenceProviderTest {

    /**
     * Written by persistence hooks on a background thread and read by the test thread, hence a
     * copy-on-write list.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * This instance is compared by identity in onSaveSequencerState, so queue true means this
     * exact object was saved.
     */
    private final Sequencer savedQueue = new IndexedSequencer(false) { };
    private final MediaItemId savedTrack = new MediaItemId(MediaItemId.Type.ASIN, "B0SAVED");
    /**
     * Set by the proxy on whatever thread calls it, so volatile keeps the value visible to the
     * test thread.
     */
    private volatile Sequencer current;
    private SequencerPlaybackProvider.MediaItemVerifier verifier;

    private final SequencerPersistenceProvider persistence = new SequencerPersistenceProvider(1000) {
        @Override protected void onDeleteSequencerState() { calls.add("delete"); }
        // Restore hands back the saved queue, the saved track and position 42000.
        @Override protected void onRestore() { restore(savedQueue, savedTrack, 42_000L); }
        @Override protected void onSavePosition(long position) { calls.add("position " + position); }
        @Override protected void onSaveSequencerState(Sequencer sequencer) { calls.add("queue " + (sequencer == savedQueue)); }
    };

    @Test
    public void aPositionNotedBeforeTheQueueIsWrittenOnlyAfterTheQueueInTheBackground() {
        persistence.savePosition(100L);
        persistence.saveSequencerState(savedQueue);
        // Position 100 was noted first, yet it is written after the queue.
        await(2);
        assertEquals(List.of("queue true", "position 100"), calls);

        // Once a queue exists, a new position is written on its own.
        persistence.savePosition(4_000L);
        await(3);
        assertEquals(List.of("queue true", "position 100", "position 4000"), calls);
    }

    @Test
    public void restoringPutsAPlaceholderFirstThenTheSavedQueueAtItsTrackAndPositionOnce() {
        persistence.setPlaybackProvider(proxy(SequencerPlaybackProvider.class));
        persistence.setPlaybackController(proxy(PlaybackController.class));
        // With both proxies in place, restore first installs a placeholder sequencer, then the
        // saved queue at its position.
        persistence.restore();
        // shouldRestore is still true right after the first restore call.
        assertTrue(persistence.shouldRestore());
        await(2);
        assertEquals(List.of("setSequencer", "setSequencerAndPosition 42000"), calls);
        assertEquals(savedQueue, current);
        // The verifier handed over with the queue accepts only an item whose id is the saved ASIN.
        assertTrue(verifier.isCorrectMediaItem(track("B0SAVED")));
        assertFalse(verifier.isCorrectMediaItem(track("B0OTHER")));

        // A second restore turns shouldRestore false and has recorded no new calls when checked.
        persistence.restore();
        assertFalse(persistence.shouldRestore());
        assertEquals(2, calls.size());
    }

    @SuppressWarnings("unchecked")
    private <T> T proxy(Class<T> type) {
        // Each call is answered by method name, and the sequencer setters store their arguments
        // and record a label.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            switch (method.getName()) {
                case "getSequencer": return current;
                case "getControlSource": return ControlSource.NONE;
                case "getPlayStatus": return PlayStatus.USER_PAUSED;
                case "setSequencer": current = (Sequencer) args[0]; calls.add("setSequencer"); return null;
                case "setSequencerAndPosition":
                    current = (Sequencer) args[0];
                    verifier = (SequencerPlaybackProvider.MediaItemVerifier) args[2];
                    calls.add("setSequencerAndPosition " + args[1]);
                    return null;
                default:
                    // Unhandled methods get a default for their return type. A proxy returning
                    // null for a primitive type would throw NullPointerException on unboxing.
                    Class<?> r = method.getReturnType();
                    if (r == boolean.class) {
                        return false;
                    }
                    return r == long.class ? (Object) 0L : r == int.class ? (Object) 0 : r == float.class ? (Object) 1f : null;
            }
        });
    }

    /**
     * Builds an owned track with the given ASIN.
     */
    private static MediaItem track(String asin) {
        MediaAccessInfo access = new MediaAccessInfo.Builder().withContentAccessType(ContentAccessType.OWNED).build();
        return new MediaItem(new MediaItemId(MediaItemId.Type.ASIN, asin), asin, 1L, MediaItem.Type.PRIME_CONTENT,
                access, null, null, null, PlaybackPageType.UNKNOWN, false,
                new MediaCollectionInfo("Album", null, null, null, access)) { };
    }

    /** Saves and restores run on a background thread and post back to the main looper. */
    private void await(int count) {
        // A five-second limit ends the loop, so a call that never comes fails the following
        // assertion instead of hanging.
        long end = System.currentTimeMillis() + 5_000;
        while (calls.size() < count && System.currentTimeMillis() < end) {
            // Running posted main-looper tasks lets work passed back from the background thread
            // finish, and yield gives that thread time to run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // One last pass runs anything posted after the count was reached.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
