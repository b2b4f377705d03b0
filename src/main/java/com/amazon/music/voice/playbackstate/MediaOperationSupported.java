package com.amazon.music.voice.playbackstate;

/**
 * Answers whether the current media allows an operation.
 */
public interface MediaOperationSupported {
    boolean isSupported(MediaOperation mediaOperation);
}
