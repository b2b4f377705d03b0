package com.amazon.alexa.voice.core.internal.audio;

import com.amazon.alexa.voice.core.AudioSource;
import com.amazon.alexa.voice.core.internal.util.SimpleBuffer;

import java.io.IOException;

/**
 * Defines audio-source wrapper that buffers data flow from source.
 * After  {@link #close()} is invoked, underlying source is closed and buffered state
 * is reset. Next read operations retrieve data from buffer.
 */
public final class BufferedAudioSource implements AudioSource {
    /**
     * Underlying source that is wrapped by {@code this}.
     */
    private final AudioSource source;

    /**
     * Helper buffer that keeps data from underlying source.
     */
    private final SimpleBuffer buffer;

    /**
     * Specifies if data should be taken from internal
     * buffers or from the {@link #source}.
     */
    private volatile boolean useBuffer;

    /**
     * Constructs an instance reading data from given audio-source.
     *
     * @param source Underlying source that is wrapped by {@code this}.
     */
    public BufferedAudioSource(final AudioSource source) {
        this.source = source;
        this.buffer = new SimpleBuffer();
    }

    /**
     * Reads AudioSource and keeps underlying data information inside this.
     */
    @Override
    public int read(final byte[] bytes,
            final int offset,
            final int count) throws IOException {
        if (this.useBuffer) {
            return this.buffer.read(bytes, offset, count);
        } else {
            int read = this.source.read(bytes, offset, count);
            if (read > 0) {
                this.buffer.write(bytes, offset, read);
            }
            return read;
        }
    }

    @Override
    public void close() throws IOException {
        this.buffer.reset();

        if (!this.useBuffer) {
            this.useBuffer = true;
            this.source.close();
        }
    }
}
