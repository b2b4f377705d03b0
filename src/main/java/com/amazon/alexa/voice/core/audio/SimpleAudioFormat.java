/*
 * An immutable value holding a mime type, sample rate, bit rate and channel count. Only the mime
 * type is checked, for null; the numbers are stored exactly as given. Two instances are equal when
 * they are the same class and all four fields match. hashCode mixes the same four fields, so equal
 * formats hash alike.
 */
package com.amazon.alexa.voice.core.audio;

import com.amazon.alexa.voice.core.AudioFormat;
import com.amazon.alexa.voice.core.internal.util.Preconditions;

public final class SimpleAudioFormat implements AudioFormat {
    private final String mime;
    private final int sampleRate;
    private final int bitRate;
    private final int channelCount;

    public SimpleAudioFormat(final String mime, final int sampleRate, final int bitRate, final int channelCount) {
        Preconditions.notNull(mime, "mime == null");

        this.mime = mime;
        this.sampleRate = sampleRate;
        this.bitRate = bitRate;
        this.channelCount = channelCount;
    }

    @Override
    public String getMime() {
        return mime;
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public int getBitRate() {
        return bitRate;
    }

    @Override
    public int getChannelCount() {
        return channelCount;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Other AudioFormat implementations are never equal to this one, even when all their
        // values are identical.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final SimpleAudioFormat that = (SimpleAudioFormat) o;

        if (sampleRate != that.sampleRate) {
            return false;
        }
        if (bitRate != that.bitRate) {
            return false;
        }
        if (channelCount != that.channelCount) {
            return false;
        }
        // mime is compared last, and the constructor's check rules out a null here.
        return mime.equals(that.mime);
    }

    @Override
    public int hashCode() {
        // The fields are folded in with multiplier 31, in the same order that equals checks them.
        int result = mime.hashCode();
        result = 31 * result + sampleRate;
        result = 31 * result + bitRate;
        result = 31 * result + channelCount;
        return result;
    }

    @Override
    public String toString() {
        return "SimpleAudioFormat{" +
               "mime='" + mime + '\'' +
               ", sampleRate=" + sampleRate +
               ", bitRate=" + bitRate +
               ", channelCount=" + channelCount +
               '}';
    }
}
