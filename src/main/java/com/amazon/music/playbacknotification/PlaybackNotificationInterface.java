package com.amazon.music.playbacknotification;

/**
 * What the playback notification needs from the player: the commands its buttons send and the
 * state it shows.
 */
public interface PlaybackNotificationInterface {

    void play();

    void pause();

    void next();

    void prev();

    void thumbsUp();

    void thumbsDown();

    void addTrackToLibrary();

    boolean isPlaying();

    boolean isThumbedUp();

    boolean isThumbedDown();

    boolean isMediaInLibrary();

    boolean hasNext();

    boolean canRate();

    boolean canSkipPrevious();

    boolean canSkipNext();

    /**
     * The error to show, or null when there is none.
     */
    PlaybackNotificationError getPlaybackError();

    boolean hasPlaybackError();

    boolean nowPlayingHasSongs();

    void stopForeground();
}
