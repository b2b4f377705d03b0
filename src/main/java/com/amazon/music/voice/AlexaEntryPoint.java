package com.amazon.music.voice;

/**
 * Where the user started an Alexa interaction from.
 */
public enum AlexaEntryPoint {
    UNKNOWN,
    BOTTOM_BAR,
    NOW_PLAYING_AUDIO,
    NOW_PLAYING_VIDEO,
    SPLASH_SCREEN,
    WAKE_WORD,
    WIDGET
}
