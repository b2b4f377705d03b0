package com.amazon.music.voice;

/**
 * Whether a media session (e.g. the podcast player's) is active, so Alexa commands go to it.
 */
public interface MediaSessionStateProvider {
    boolean isActive();
}
