/*
 * Builds playback notifications with PlaybackNotificationBuilder for a fixed song model and a
 * Player whose answers come from this test's fields. It checks the resulting actions, compact
 * actions, flags, texts and channel. Each test sets playing, hasSongs or error before building,
 * because Player reads them when the builder asks. JUnit makes a new instance per test, so every
 * test starts paused, with songs queued and no error.
 */
package com.amazon.music.playbacknotification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Playback notification: its buttons follow what is playing and what the player allows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaybackNotificationBuilderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private boolean playing;
    private boolean hasSongs = true;
    private PlaybackNotificationError error;

    @Test
    public void aPlayingTrackOffersAddPreviousAndPauseButNoNextAtTheQueueEnd() {
        playing = true;
        // Playing with hasNext false gives four actions, the fourth present but without an intent;
        // the compact view shows slots 1, 2 and 3, that is previous, pause and the disabled next.
        Notification notification = build(MediaType.LIBRARY);

        assertEquals(List.of("com.amazon.music.playbacknotification.add", "com.amazon.music.playbacknotification.prev",
                "com.amazon.music.playbacknotification.pause", "disabled"), actions(notification));
        assertArrayEquals(new int[] {1, 2, 3}, notification.extras.getIntArray(Notification.EXTRA_COMPACT_ACTIONS));
        // Only the ongoing bit is compared, so other flags don't matter; a playing notification
        // keeps it set.
        assertEquals(Notification.FLAG_ONGOING_EVENT, notification.flags & Notification.FLAG_ONGOING_EVENT);
        assertEquals("Song", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Artist", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aPausedPodcastOffersRewindPlayAndFastForwardAndCanBeSwipedAway() {
        // Paused, since playing stays false, and a podcast: rewind, play and fast forward, all
        // three in the compact view.
        Notification notification = build(MediaType.PODCAST);

        assertEquals(List.of("com.amazon.music.playbacknotification.rewind", "com.amazon.music.playbacknotification.play",
                "com.amazon.music.playbacknotification.fast_forward"), actions(notification));
        assertArrayEquals(new int[] {0, 1, 2}, notification.extras.getIntArray(Notification.EXTRA_COMPACT_ACTIONS));
        // While paused the ongoing bit is clear, so the notification can be swiped away.
        assertEquals(0, notification.flags & Notification.FLAG_ONGOING_EVENT);
    }

    @Test
    public void anEmptyQueueGivesNoNotification() {
        hasSongs = false;
        PlaybackNotificationModel model = PlaybackNotificationModel.builder("Song", "Artist", null, null, MediaType.LIBRARY).build();
        // With nowPlayingHasSongs false, createNotificationBuilder returns null instead of a
        // builder.
        assertNull(new PlaybackNotificationBuilder(app, model, new Player()).createNotificationBuilder());
    }

    @Test
    public void aPlaybackErrorGivesAnErrorNotificationWithoutButtonsEvenWithSongsQueued() {
        // The error's message becomes the notification text, and hasPlaybackError turns true
        // because error is set; the title is the fixed text checked below.
        error = new PlaybackNotificationError("This track could not be streamed");
        Notification notification = build(MediaType.LIBRARY);

        // With an error no actions are added at all, even though hasSongs is still true.
        assertNull(notification.actions);
        assertEquals("android_music_playback_notification", notification.getChannelId());
        assertEquals("Can't play right now",
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("This track could not be streamed", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    private Notification build(MediaType type) {
        PlaybackNotificationModel model = PlaybackNotificationModel.builder("Song", "Artist", null, null, type)
                .withContentHeader("Album").build();
        return new PlaybackNotificationBuilder(app, model, new Player()).createNotificationBuilder().build();
    }

    /**
     * Each action's PendingIntent is unwrapped with Robolectric's shadow to read the action of the
     * intent it was made from; an action with no intent is recorded as "disabled".
     */
    private static List<String> actions(Notification notification) {
        List<String> actions = new ArrayList<>();
        for (Notification.Action action : notification.actions) {
            actions.add(action.actionIntent == null ? "disabled" : shadowOf(action.actionIntent).getSavedIntent().getAction());
        }
        return actions;
    }

    /**
     * Not static, so isPlaying, nowPlayingHasSongs and the error methods read the enclosing test's
     * current fields; the commands do nothing, rating is off, skipping both ways is allowed, and
     * nothing is in the library.
     */
    private final class Player implements PlaybackNotificationInterface {
        @Override public void play() { }  @Override public void pause() { }
        @Override public void next() { }  @Override public void prev() { }
        @Override public void thumbsUp() { }  @Override public void thumbsDown() { }
        @Override public void addTrackToLibrary() { }  @Override public void stopForeground() { }
        @Override public boolean isPlaying() { return playing; }
        @Override public boolean isThumbedUp() { return false; }
        @Override public boolean isThumbedDown() { return false; }
        @Override public boolean isMediaInLibrary() { return false; }
        @Override public boolean hasNext() { return false; }
        @Override public boolean canRate() { return false; }
        @Override public boolean canSkipPrevious() { return true; }
        @Override public boolean canSkipNext() { return true; }
        @Override public PlaybackNotificationError getPlaybackError() { return error; }
        @Override public boolean hasPlaybackError() { return error != null; }
        @Override public boolean nowPlayingHasSongs() { return hasSongs; }
    }
}
