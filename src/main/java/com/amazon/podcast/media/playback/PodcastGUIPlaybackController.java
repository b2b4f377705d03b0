package com.amazon.podcast.media.playback;

import com.amazon.music.voice.GUIPlaybackController;
import com.amazon.podcast.Podcast_2;

/**
 * This is the Podcast version of GUIPlaybackController which calls into our internal playback objects.
 */

final class PodcastGUIPlaybackController implements GUIPlaybackController {

    /**
     * Each command goes to whatever Podcast_2.getPlayback() returns at call time. play() is routed
     * through playPause().
     */
    @Override
    public void play() {
        Podcast_2.getPlayback().playPause();
    }

    @Override
    public void pause() {
        Podcast_2.getPlayback().pause();
    }

    @Override
    public void stop() {
        Podcast_2.getPlayback().stop();
    }

    @Override
    public void next() {
        Podcast_2.getPlayback().next();
    }

    @Override
    public void previous() {
        Podcast_2.getPlayback().previous();
    }
}
