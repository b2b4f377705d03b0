package com.amazon.alexa.voice.core.internal.audio;

import com.amazon.alexa.voice.core.AudioSink;

import java.io.IOException;

/**
 * Defines delegate that invokes a predefined callbacks before any write, flush or close operations.
 */
public class AudioSinkDelegate implements AudioSink {
    private final AudioSink sink;

    /**
     * Constructs delegate for a provided AudioSink.
     *
     * @param sink A sink that is being delegated by {@code this}.
     */
    public AudioSinkDelegate(final AudioSink sink) {
        this.sink = sink;
    }

    @Override
    public final void write(final byte[] bytes, final int offset, final int count) throws IOException {
        onWrite(bytes, offset, count);
        this.sink.write(bytes, offset, count);
    }

    @Override
    public final void flush() throws IOException {
        onFlush();
        this.sink.flush();
    }

    @Override
    public final void close() throws IOException {
        onClose();
        this.sink.close();
    }

    /**
     * Callback is invoked before every {@link AudioSink#write(byte[], int, int)} operation.
     *
     * @param bytes  A buffer of written data.
     * @param offset Start offset of written data in input {@code bytes}.
     * @param count  Total number of written bytes.
     */
    protected void onWrite(final byte[] bytes, final int offset, final int count) {
        throw null;
    }

    /**
     * Callback is invoked before every {@link AudioSink#flush()} operation.
     */
    protected void onFlush() {
    }

    /**
     * Callback is invoked before every {@link AudioSink#close()} operation.
     */
    protected void onClose() {
    }
}
