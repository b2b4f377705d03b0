/*
 * Drives the VideoPlaybackController obtained from its companion through a start, a view size
 * change, a position update and a pause; with no assertions, the test passes as long as none of
 * these calls throws.
 */
package com.amazon.mp3.video.stories.playback;

import android.app.Application;

import com.amazon.mp3.video.stories.PlayerEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Video stories, job: a story's playback goes on past the player's first video size change. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlaybackControllerTest {

    @Test
    public void playbackGoesOnPastASizeChange() {
        VideoPlaybackController controller = VideoPlaybackController.Companion.get(RuntimeEnvironment.getApplication());
        controller.handlePlayerEvent(PlayerEvents.PLAYBACK_STARTED);
        // The size change comes between the start and the later events, so the position update and
        // the pause run after it.
        controller.handleViewSizeChanged(1920, 1080, 0, 1f);
        controller.handlePlaybackPositionChanged(1);
        controller.handlePlayerEvent(PlayerEvents.PLAYBACK_PAUSED);
    }
}
