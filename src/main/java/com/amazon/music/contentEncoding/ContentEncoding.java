package com.amazon.music.contentEncoding;

/**
 * The audio encodings a track can be offered in, beyond standard quality.
 */
public enum ContentEncoding {
    UNKNOWN,
    HD,
    UHD,
    IMMERSIVE,
    DOLBY_ATMOS,
    SONY_360
}
