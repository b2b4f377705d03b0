/*
 * Adapts an AudioSource to okio's Source so audio can be streamed: each read pulls at most 8 KiB
 * from the audio source into a reused array and copies it into the okio buffer, and close closes
 * the audio source.
 */
package com.amazon.alexa.voice.core.internal.http;

import com.amazon.alexa.voice.core.AudioSource;
import com.amazon.alexa.voice.core.Logger;

import java.io.IOException;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

/**
 * Exposes an audio source as an okio source for streaming.
 */
public final class StreamableAudioSource implements Source {
    private final AudioSource source;
    private final Timeout timeout;
    private byte[] buffer;

    public StreamableAudioSource(AudioSource source) {
        this.source = source;
        this.timeout = new Timeout();
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        // Allocated on the first read and reused afterwards.
        if (buffer == null) {
            buffer = new byte[8 * 1024];
        }

        // Caps the request to the array size, which also keeps the int cast in range.
        byteCount = Math.min(buffer.length, byteCount);

        int bytesRead = source.read(buffer, 0, (int)byteCount);

        if (bytesRead == -1) {
            return bytesRead;
        }

        sink.write(buffer, 0, bytesRead);

        return bytesRead;
    }

    @Override
    public Timeout timeout() {
        return timeout;
    }

    /**
     * Closes the underlying audio source.
     */
    @Override
    public void close() throws IOException {
        Logger.debug("Closing streamable audio source");
        source.close();
        Logger.debug("Streamable audio source closed");
    }
}
