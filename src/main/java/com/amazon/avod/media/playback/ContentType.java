package com.amazon.avod.media.playback;

import javax.annotation.Nullable;

/**
 * The kind of video being played.
 */
public enum ContentType {
    Feature,
    Trailer,
    LiveStreaming,
    External;

    public static boolean isLive(@Nullable final ContentType contentType) {
        return contentType == LiveStreaming;
    }
}
