package com.amazon.alexa.voice.core.internal.audio;

import java.io.Closeable;
import java.io.IOException;

/**
 * Base class of closeable audio objects.
 */
public abstract class AudioBase implements Closeable {
    private volatile boolean closed;

    @Override
    public void close() throws IOException {
        this.closed = true;
    }

    /**
     * Answers if audio-channel has been closed.
     *
     * @return {@code true} if audio-channel has been closed,
     * {@code false} if audio-channel is open.
     */
    public final boolean isClosed() {
        return this.closed;
    }

    protected final void checkClosed() throws IOException {
        if (this.closed) {
            throw new IOException("Audio is closed");
        }
    }

    protected final int checkResult(final int retVal) throws IOException {
        if (retVal < 0) {
            throw new IOException("Failed to read audio data");
        }

        return retVal;
    }
}
