package com.amazon.podcast.media.playback;

import com.amazon.music.voice.GUIPlaybackController;
import com.amazon.podcast.Podcast;

/**
 * This is the Podcast version of GUIPlaybackController which calls into our internal playback objects.
 */

final class PodcastGUIPlaybackController implements GUIPlaybackController {

    /**
     * Each command goes to whatever Podcast.getPlayback() returns at call time. play() is routed
     * through playPause().
     */
    @Override
    public void play() {
        Podcast.getPlayback().playPause();
    }

    @Override
    public void pause() {
        Podcast.getPlayback().pause();
    }

    @Override
    public void stop() {
        Podcast.getPlayback().stop();
    }

    @Override
    public void next() {
        Podcast.getPlayback().next();
    }

    @Override
    public void previous() {
        Podcast.getPlayback().previous();
    }
}
