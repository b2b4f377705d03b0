package com.amazon.music.voice.playbackstate;

import com.amazon.alexa.voice.core.AudioPlayer;

/**
 * The app player's state as the voice layer reports it in its playback state context and events.
 */
public interface PlayerStateProvider {

    /**
     * The player states Alexa's playback state reports name.
     */
    enum PlayerState {
        IDLE,
        PLAYING,
        PAUSED,
        STOPPED,
        FINISHED,
        BUFFER_UNDERRUN
    }

    enum ShuffleMode {
        SHUFFLED,
        NOT_SHUFFLED
    }

    enum RepeatMode {
        REPEATED,
        ONE_REPEATED,
        NOT_REPEATED
    }

    enum FavoriteState {
        FAVORITED,
        UNFAVORITED,
        NOT_RATED
    }

    /**
     * Registers the callback told when the app's own playback starts.
     */
    void add(AudioPlayer.Callback audioPlayerCallback);

    /**
     * The playing media, or null when nothing is current.
     */
    MediaMetadata getMedia();

    int getTrackPositionMs();

    PlayerState getPlayerState();

    /**
     * The playback session id of the current item's collection, or null.
     */
    String getPlaybackSessionId();

    ShuffleMode getShuffleMode();

    RepeatMode getRepeatMode();

    FavoriteState getFavoriteState();
}
