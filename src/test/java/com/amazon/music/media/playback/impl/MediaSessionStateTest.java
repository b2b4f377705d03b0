/*
 * Checks the playback state that MediaSessionController publishes on its media session, built over
 * a PlaybackController that is a dynamic proxy answering from the shared answers map. Each test
 * puts the values it needs into that map and then calls session(), which adds the playback,
 * repeat, speed and queue answers and builds the controller. The state is read back through the
 * session's own controller. The first test also advances the main looper by one second to see the
 * state that follows the first report.
 */
package com.amazon.music.media.playback.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;
import com.amazon.music.ContentAccessType;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.media.playback.RepeatMode;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.media.playback.config.PlaybackConfig;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Media session: lock screen, Bluetooth and car see the playing track, its state and only the actions the player allows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaSessionStateTest {
    /**
     * Keyed by method name only, so overloads of one name share an answer. A key present with a
     * null value still answers null rather than the default.
     */
    private final Map<String, Object> answers = new HashMap<>();

    /**
     * Its puts come after the test's own, so these five keys always hold the values set here. The
     * config is built over a throwaway Playback, and the anonymous Playback returns it to the
     * controller.
     */
    private MediaSessionController session() {
        Application app = RuntimeEnvironment.getApplication();
        PlaybackConfig config = new PlaybackConfig(app, new Playback(), true);
        Playback playback = new Playback() {
            @Override public PlaybackConfig getPlaybackConfig() { return config; }
        };
        answers.put("getPlayback", playback);
        answers.put("getRepeatMode", RepeatMode.REPEAT_NONE);
        answers.put("getAvailableRepeatModes", EnumSet.of(RepeatMode.REPEAT_NONE));
        answers.put("getPlaybackSpeed", 1.0F);
        answers.put("getCurrentQueue", java.util.Collections.emptyList());
        // Methods with no entry get false, 0 or 0L for boolean, int and long, and null otherwise.
        // A null answer for any other primitive return type, such as float, throws when unboxed.
        // That is why getPlaybackSpeed has an entry.
        PlaybackController controller = (PlaybackController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PlaybackController.class}, (proxy, method, args) -> {
                    if (answers.containsKey(method.getName())) return answers.get(method.getName());
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? (Object) false : type == int.class ? (Object) 0
                            : type == long.class ? (Object) 0L : null;
                });
        return new MediaSessionController(app, controller);
    }

    /**
     * A Prime track allowed online, with a duration of 200,000 ms and every optional argument left
     * null. The trailing braces make an anonymous subclass of MediaItem.
     */
    private static MediaItem track(String asin, String name) {
        MediaAccessInfo access = new MediaAccessInfo.Builder().withAllowedOnline(true)
                .withContentAccessType(ContentAccessType.PRIME).build();
        return new MediaItem(new MediaItemId(MediaItemId.Type.ASIN, asin), name, 200_000L, MediaItem.Type.PRIME_CONTENT,
                access, null, null, null, PlaybackPageType.UNKNOWN, false, null) { };
    }

    @Test
    public void aNewTrackIsFirstReportedAsSkippingThenAsPlayingAndItsAllowedActions() {
        // The current item is rendering and can be played, skipped forward and sought.
        // canSkipPrevious is not set, so the proxy answers false for it.
        answers.put("getCurrentMediaItem", track("B0TRACK1", "Song"));
        answers.put("getPlayStatus", PlayStatus.RENDERING);
        answers.put("canPlay", true);
        answers.put("canSkipNext", true);
        answers.put("canSeek", true);
        // A rating of 1 is expected to reach the session as a thumb-up extra.
        answers.put("getCurrentItemRating", 1);
        answers.put("getPositionMillis", 42_000L);
        MediaSessionController controller = session();

        PlaybackStateCompat state = controller.getMediaSession().getController().getPlaybackState();
        // Right after construction, before the looper runs, a new track is expected to show as
        // skipping to a queue item.
        assertEquals(PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM, state.getState());
        // Idling the main looper one simulated second lets the deferred state update run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        state = controller.getMediaSession().getController().getPlaybackState();
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state.getState());
        assertEquals(1.0F, state.getPlaybackSpeed(), 0F);
        long actions = state.getActions();
        // While rendering, pause is offered instead of play.
        assertEquals(PlaybackStateCompat.ACTION_PAUSE, actions & PlaybackStateCompat.ACTION_PAUSE);
        assertEquals(PlaybackStateCompat.ACTION_SKIP_TO_NEXT, actions & PlaybackStateCompat.ACTION_SKIP_TO_NEXT);
        assertEquals(PlaybackStateCompat.ACTION_SEEK_TO, actions & PlaybackStateCompat.ACTION_SEEK_TO);
        // Play is absent while rendering. Previous is absent because canSkipPrevious answers
        // false. Set-repeat is absent because REPEAT_NONE is the only available mode.
        assertEquals(0, actions & (PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                | PlaybackStateCompat.ACTION_SET_REPEAT_MODE));
        assertEquals(true, state.getExtras().getBoolean("waze.state.isThumbUp"));

    }

    @Test
    public void aPlayerThatCannotPlayOffersOnlyTheBrowseActionsAndIsPaused() {
        // There is no current item and canPlay answers false, so the player cannot play and a user
        // pause is reported as paused.
        answers.put("getPlayStatus", PlayStatus.USER_PAUSED);
        MediaSessionController controller = session();

        PlaybackStateCompat state = controller.getMediaSession().getController().getPlaybackState();
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state.getState());
        // Exact equality, so the mask must hold only the play-from and prepare-from actions and no
        // transport action at all.
        assertEquals(PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
                | PlaybackStateCompat.ACTION_PLAY_FROM_URI | PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID
                | PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH | PlaybackStateCompat.ACTION_PREPARE_FROM_URI,
                state.getActions());
    }
}
