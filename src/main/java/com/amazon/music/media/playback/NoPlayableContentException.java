package com.amazon.music.media.playback;

import androidx.annotation.Nullable;

/**
 * A PlaybackException reported when playback is wanted but no item of the collection can be
 * played. mediaItem is the current item, if any.
 */
public class NoPlayableContentException extends PlaybackException {

    public NoPlayableContentException(@Nullable MediaItem mediaItem) {
        super(new Config(Recoverability.COLLECTION)
                .mediaItem(mediaItem)
                .description("No playable content"));
    }
}
