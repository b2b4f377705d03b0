package com.amazon.music.media.playback.config;

/**
 * Tells which {@link PlaybackExperienceMode} the app is in now.
 */
public interface PlaybackExperienceModeProvider {
    PlaybackExperienceMode getPlaybackExperienceMode();
}
