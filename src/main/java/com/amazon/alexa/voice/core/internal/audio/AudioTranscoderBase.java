/*
 * Gives every transcoder a one-way cancel flag: cancel sets a volatile boolean that isCancelled
 * reads from any thread, and nothing resets it.
 */
package com.amazon.alexa.voice.core.internal.audio;

import com.amazon.alexa.voice.core.AudioTranscoder;

/**
 * Base class of all audio-transcoders.
 */
public abstract class AudioTranscoderBase implements AudioTranscoder {
    private volatile boolean cancelled;

    @Override
    public final boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public final void cancel() {
        this.cancelled = true;
    }
}
