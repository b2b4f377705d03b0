package com.amazon.mp3.playback.view;

import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;

/**
 * Interface definition for a callback to be invoked when any player button is clicked
 */
public interface OnPlayerClickListener {

    /**
     * Called when the play/pause button is clicked
     */
    void onPlayPauseClicked();

    /**
     * Called when the forward button is clicked
     */
    void onForwardClicked();

    /**
     * Called when the rewind button is clicked
     */
    void onRewindClicked();

    /**
     * Called when a previous button is clicked
     *
     * @param inType The type of event that commanded the previous action
     *
     * @return True if the request was exercised, or false if not.
     */
    boolean onPrevClicked(InteractionType inType);

    /**
     * Determine if the current track can be restarted
     *
     * @return True if the current track can be restarted.
     */
     boolean canRestart();

    /**
     * Called when a next button is clicked
     *
     * @param inType The type of event that commanded the next action
     *
     * @return True if the request was exercised, or false if not.
     */
    boolean onNextClicked(InteractionType inType);

    /**
     * Called when the repeat button is clicked
     */
    void onRepeatClicked();

    /**
     * Called when the shuffle button is clicked
     */
    void onShuffleClicked();

    /**
     * Called when the non-button part of the player is clicked
     */
    void onPlayerClicked();

    /**
     * Called when the thumbsUp button is clicked
     */
    void onThumbsUpClicked();

    /**
     * Called when the thumbsDown button is clicked
     */
    void onThumbsDownClicked();
}
