/*
 * Builds the playback state context anew on each resolve call from the PlayerStateProvider's
 * current readings, plus an EMP playback flag set once at construction.
 */
package com.amazon.music.voice.playbackstate;

import android.content.Context;

import com.amazon.alexa.voice.core.processor.superbowl.ContextResolver;

/**
 * Resolves the Alexa.PlaybackStateReporter context from the app player's current state.
 */
public class PlaybackStateContextResolver implements ContextResolver<PlaybackStateContext> {

    private final PlayerStateProvider playerStateProvider;
    /**
     * Set once, so every context this resolver builds carries the same value.
     */
    private final boolean isAlexaEmpPlaybackEnabled;

    public PlaybackStateContextResolver(final Context context,
                                        final PlayerStateProvider playerStateProvider,
                                        final boolean isAlexaEmpPlaybackEnabled) {
        this.playerStateProvider = playerStateProvider;
        this.isAlexaEmpPlaybackEnabled = isAlexaEmpPlaybackEnabled;
    }

    @Override
    public PlaybackStateContext resolve() {
        // Nothing is cached: each call queries the provider afresh, so the context matches the
        // player at that moment; media is null when nothing is current.
        return new PlaybackStateContext.Builder()
                .media(playerStateProvider.getMedia())
                .playerState(playerStateProvider.getPlayerState())
                .trackPosition(playerStateProvider.getTrackPositionMs())
                .enableAlexaEMPPlayback(isAlexaEmpPlaybackEnabled)
                .shuffleMode(playerStateProvider.getShuffleMode())
                .repeatMode(playerStateProvider.getRepeatMode())
                .favoriteState(playerStateProvider.getFavoriteState())
                .build();
    }
}
