/*
 * Exposes an InputStream as an AudioSource. The stream is obtained lazily from a Callable on the
 * first read and closed on close.
 */
package com.amazon.alexa.voice.core.audio;

import com.amazon.alexa.voice.core.AudioSource;
import com.amazon.alexa.voice.core.internal.audio.AudioBase;
import com.amazon.alexa.voice.core.internal.util.Functions;
import com.amazon.alexa.voice.core.internal.util.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

public final class StreamAudioSource extends AudioBase implements AudioSource {
    private final Callable<InputStream> callable;
    private InputStream inputStream;

    public StreamAudioSource(final Callable<InputStream> callable) {
        Preconditions.notNull(callable, "callable == null");

        this.callable = callable;
    }

    public StreamAudioSource(final InputStream inputStream) {
        this(Functions.justCallable(inputStream));
        // Java requires this(...) to come first, so the null check can only follow it.
        Preconditions.notNull(inputStream, "inputStream == null");
    }

    @Override
    public int read(final byte[] b, final int offset, final int length) throws IOException {
        checkClosed();

        if (inputStream == null) {
            // Any failure from the callable, checked or not, is wrapped in an IOException.
            // inputStream then stays null, so the next read calls the callable again.
            try {
                inputStream = callable.call();
            } catch (final Exception e) {
                throw new IOException(e);
            }
        }

        return inputStream.read(b, offset, length);
    }

    @Override
    public void close() throws IOException {
        super.close();

        // If read never ran, the callable was never invoked and there is nothing to close.
        if (inputStream != null) {
            inputStream.close();
            inputStream = null;
        }
    }
}
