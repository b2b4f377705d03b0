package com.amazon.music.voice;

import com.amazon.alexa.voice.core.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Internal processor to handle {@link AudioPlayer.Callback} observers,
 * if any other component is willing to listen AudioPlayer status
 */

public class PlaybackEventProcessor implements AudioPlayer.Callback {

    /**
     * This is a plain list with no synchronization and no removal, so callbacks stay for this
     * processor's lifetime. Adding a callback while an event is being dispatched throws
     * ConcurrentModificationException.
     */
    private final List<AudioPlayer.Callback> callbacks = new ArrayList<>();

    /**
     * Adds a new {@link AudioPlayer.Callback} that is notified of every
     * playback event received by this processor.
     *
     * @param callback the {@link AudioPlayer.Callback}
     */
    public void addCallback(AudioPlayer.Callback callback) {
        // Duplicates are not filtered, so a callback added twice gets every event twice. A null is
        // accepted here and fails only on the next event.
        callbacks.add(callback);
    }

    @Override
    public void onPlaybackIdle() {
        // Callbacks run in insertion order. An exception from one stops the remaining callbacks
        // from getting this event.
        for (AudioPlayer.Callback method : callbacks) {
            method.onPlaybackIdle();
        }
    }

    @Override
    public void onPlaybackReady() {
        for (AudioPlayer.Callback method : callbacks) {
            method.onPlaybackReady();
        }
    }

    @Override
    public void onPlaybackStarted() {
        for (AudioPlayer.Callback method : callbacks) {
            method.onPlaybackStarted();
        }
    }

    @Override
    public void onPlaybackPaused() {
        for (AudioPlayer.Callback method : callbacks) {
            method.onPlaybackPaused();
        }
    }

    @Override
    public void onPlaybackEnded() {
        for (AudioPlayer.Callback method : callbacks) {
            method.onPlaybackEnded();
        }
    }

    @Override
    public void onPlaybackError(Throwable cause) {
        for (AudioPlayer.Callback method : callbacks) {
            method.onPlaybackError(cause);
        }
    }

    @Override
    public void onPlayerBuffering() {
        for (AudioPlayer.Callback method : callbacks) {
            method.onPlayerBuffering();
        }
    }
}
