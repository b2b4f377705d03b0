package com.amazon.music.media.playback.video;

import androidx.annotation.NonNull;

import com.amazon.music.media.playback.PlaybackException;

/**
 * A PlaybackException raised by the video player.
 */
public class VideoPlaybackException extends PlaybackException {

    public VideoPlaybackException(@NonNull Config config) {
        super(config);
    }
}
