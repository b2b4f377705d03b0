package com.amazon.alexa.voice.core.audio;

/**
 * Turns 16-bit PCM samples into little-endian bytes (audio/L16 as sent by the recorder).
 */
final class PCML16AudioTransformer {
    /**
     * @return the number of bytes written, two for each sample.
     */
    int transform(final short[] samples, final int offset, final int count,
                  final byte[] out, final int outOffset) {
        for (int i = 0; i < count; i++) {
            final short sample = samples[offset + i];
            out[outOffset + 2 * i] = (byte) (sample & 0xff);
            out[outOffset + 2 * i + 1] = (byte) ((sample >> 8) & 0xff);
        }
        return count * 2;
    }
}
