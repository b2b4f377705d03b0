package com.amazon.mp3.playback.view;

import androidx.annotation.Nullable;

import com.amazon.mp3.library.item.PlaybackInitiator;

/**
 * One content page of a player (the current, previous or next track): its text, artwork and
 * loading state.
 */
public interface PlayerContentView {

    void setTitle(String title);

    void setSubtitle(String subtitle);

    void setDefaultArtwork();

    void setPlaybackInitiator(@Nullable PlaybackInitiator playbackInitiator);

    void setLoading(boolean status);

    int getMinimizeViewVisibility();
}
