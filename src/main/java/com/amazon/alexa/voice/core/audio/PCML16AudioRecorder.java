/*
 * Records 16-bit PCM from the microphone and describes itself as an audio/L16 format. Its bit rate
 * is computed from the sample rate, 16 bits and the channel count. Each read fills a reusable
 * short buffer and hands the samples to PCML16AudioTransformer, which writes them into the
 * caller's byte array at the given offset.
 */
package com.amazon.alexa.voice.core.audio;

import com.amazon.alexa.voice.core.AudioFormat;
import com.amazon.alexa.voice.core.internal.audio.AudioUtils;

import java.io.IOException;

public final class PCML16AudioRecorder extends AudioRecorder {
    private final PCML16AudioTransformer transformer;
    private final AudioFormat audioFormat;
    private short[] buffer;

    public PCML16AudioRecorder(final int sampleRate, final int channelCount) {
        final int bitRate = AudioUtils.getPCMBitRate(sampleRate, 16, channelCount);

        transformer = new PCML16AudioTransformer();
        audioFormat = new SimpleAudioFormat("audio/L16", sampleRate, bitRate, channelCount);
    }

    /**
     * Only the sample rate and channel count are taken from the argument; the mime type and bit
     * rate are rebuilt, so getAudioFormat may not equal the format passed in.
     */
    public PCML16AudioRecorder(final AudioFormat audioFormat) {
        this(audioFormat.getSampleRate(), audioFormat.getChannelCount());
    }

    @Override
    public int getBitsPerSample() {
        return 16;
    }

    @Override
    public int getEncodingFormat() {
        return android.media.AudioFormat.ENCODING_PCM_16BIT;
    }

    @Override
    public AudioFormat getAudioFormat() {
        return audioFormat;
    }

    @Override
    public int read(final byte[] data, final int offset, final int length) throws IOException {
        if (buffer == null) {
            final int bufferSize = getBufferSize();
            // Allocated on the first read and reused after that. A 3200 buffer size gives 3200 /
            // (16 / 8) = 1600 shorts.
            buffer = new short[bufferSize / (getBitsPerSample() / 8)];
        }

        // Capped by both the caller's byte length and the buffer. A length of 1024 gives 1024 /
        // (16 / 8) = 512 shorts.
        final int inShortsToRead = Math.min(length / (getBitsPerSample() / 8), buffer.length);
        final int shortsRead = readInternal(buffer, 0, inShortsToRead);

        // End of stream from readInternal is passed straight through, and nothing is written into
        // data.
        if (shortsRead == -1) {
            return shortsRead;
        }

        // The returned byte count comes from the transformer, given the number of shorts actually
        // read rather than the number asked for.
        return transformer.transform(buffer, 0, shortsRead, data, offset);
    }
}
