package com.amazon.music.push;

/**
 * The platform the app runs on.
 */
public enum PlatformType {
    ANDROID,
    FIRE_OS
}
