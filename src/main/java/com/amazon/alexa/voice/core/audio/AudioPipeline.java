/*
 * Connects an AudioSource to an AudioSink and moves audio between them with AudioUtils.transfer,
 * passing itself along. It closes both ends afterwards, whether or not the transfer succeeded. An
 * audio format is reported only when one was given at construction.
 */
package com.amazon.alexa.voice.core.audio;

import com.amazon.alexa.voice.core.AudioFormat;
import com.amazon.alexa.voice.core.AudioSink;
import com.amazon.alexa.voice.core.AudioSource;
import com.amazon.alexa.voice.core.Logger;
import com.amazon.alexa.voice.core.internal.audio.AudioTranscoderBase;
import com.amazon.alexa.voice.core.internal.audio.AudioUtils;
import com.amazon.alexa.voice.core.internal.util.IOUtils;

import java.io.IOException;

public final class AudioPipeline extends AudioTranscoderBase {
    private final AudioFormat format;
    private final AudioSource source;
    private final AudioSink sink;

    public AudioPipeline(final AudioSource source, final AudioSink sink, final AudioFormat format) {
        this.source = source;
        this.sink = sink;
        this.format = format;
    }

    public AudioPipeline(final AudioSource source, final AudioSink sink) {
        this(source, sink, null);
    }

    @Override
    public AudioFormat getAudioFormat() throws IOException {
        // When built with the two-argument constructor, format is null and every call here throws.
        if (format == null) {
            throw new IOException("Audio format is not supported");
        }

        return format;
    }

    @Override
    public void transcode() throws IOException {
        try {
            AudioUtils.transfer(source, sink, this);
        } finally {
            Logger.debug("Closing audio source & sink");

            // Closing in the finally block means a failed transfer still releases both the source
            // and the sink.
            IOUtils.closeQuietly(source);
            IOUtils.closeQuietly(sink);

            Logger.debug("Audio source & sink closed");
        }
    }
}
