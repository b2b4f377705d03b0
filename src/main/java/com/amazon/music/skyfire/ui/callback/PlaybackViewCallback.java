package com.amazon.music.skyfire.ui.callback;

/**
 * The playback view that a playback provider reports to while it plays for that view.
 */
public interface PlaybackViewCallback {
    /**
     * Playback has started and will run for the given time.
     */
    void startProgressBar(long durationMS);

    void onAudioEnded();

    /**
     * Whether the view is about to go away, so that its playback can be dropped.
     */
    boolean willBeRemoved();
}
