package com.amazon.music.events.types;

/**
 * How the screen was shown when a page was viewed.
 */
public enum Orientation {
    PORTRAIT,
    LANDSCAPE,
    SQUARE,
    UNDEFINED
}
