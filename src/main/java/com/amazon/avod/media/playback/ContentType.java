package com.amazon.avod.media.playback;

import javax.annotation.Nullable;

/**
 * The kind of content the player plays.
 */
public enum ContentType {
    Feature,
    Trailer,
    LiveStreaming,
    External;

    /**
     * @return whether the content is a live stream (a live subscription or an external live feed).
     */
    public static boolean isLive(@Nullable ContentType contentType) {
        return contentType == LiveStreaming || contentType == External;
    }
}
