package com.amazon.music.media.playback;

/**
 * Told of commands from the playback notification's buttons that the media session does not
 * carry out by itself.
 */
public interface OnNotificationMediaButtonListener {

    /**
     * The shuffle button was pressed; isShuffled is the new shuffle state.
     */
    void onShuffleAction(boolean isShuffled);
}
