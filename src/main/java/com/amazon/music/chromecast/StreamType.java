package com.amazon.music.chromecast;

/**
 * The stream formats the Cast receiver plays. The constant names match the metrics names of the
 * media link types they stand for.
 */
public enum StreamType {
    DASH("application/dash+xml"),
    HLS("application/x-mpegurl"),
    PROGRESSIVE("audio/mpeg");

    private final String mimeType;

    StreamType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }
}
