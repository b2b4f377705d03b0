package com.amazon.music.media.playback;

import com.amazon.music.media.playback.impl.IOnPlaybackCommandListener;

/**
 * Base class for listeners added through Playback.addOnPlaybackCommandListener(). A change of
 * playback speed is ignored unless a subclass overrides onSetPlaybackSpeed().
 */
public abstract class OnPlaybackCommandListener implements IOnPlaybackCommandListener {

    @Override
    public void onSetPlaybackSpeed(PlaybackController controller, double speed) {
        // ignored by default
    }
}
