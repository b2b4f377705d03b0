package com.amazon.avod.playback.drm;

/**
 * The DRM system that protects a stream; NONE for clear content.
 */
public enum DrmScheme {
    NONE,
    PLAYREADY,
    WIDEVINE
}
