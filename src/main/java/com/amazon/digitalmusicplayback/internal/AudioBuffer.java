package com.amazon.digitalmusicplayback.internal;

import android.content.Context;
import android.media.AudioTrack;

import androidx.annotation.NonNull;

import com.amazon.digitalmusicplayback.AudioFormat;

import java.nio.ByteBuffer;

/**
 * Holds the audio read from the data source until the AudioTrack has taken all of it, and writes
 * silence to a track when there is no audio to give it.
 */
class AudioBuffer {
    /**
     * Length of the silence written per call, in milliseconds.
     */
    private static final int SILENCE_LENGTH_MS = 20;

    private final LoggingFacade.Logger mLogger;
    private final AudioDataSource mAudioDataSource;
    private ByteBuffer mBuffer;
    private ByteBuffer mSilence;

    AudioBuffer(@NonNull final LoggingFacade loggingFacade,
                @NonNull final Context applicationContext,
                @NonNull final AudioDataSource audioDataSource,
                @NonNull final DriverEventReporter driverEventReporter) {
        mLogger = loggingFacade.currentSourceFileLog();
        mAudioDataSource = audioDataSource;
    }

    /**
     * Bytes read from the source and not yet taken by the track.
     */
    public synchronized int remaining() {
        return mBuffer == null ? 0 : mBuffer.remaining();
    }

    public synchronized void makeAudioBufferEmpty() {
        if (mBuffer != null) {
            mBuffer.clear();
            mBuffer.limit(0);
        }
    }

    /**
     * Reads up to transferSizeBytes of audio in the track's format. Returns the bytes read, 0 when
     * the source had none ready, or -1 when it no longer delivers that format.
     */
    public synchronized long fillAudioBuffer(@NonNull final AudioFormat audioFormat,
                                             @NonNull final android.media.AudioFormat androidFormat,
                                             final int transferSizeBytes) {
        if (mBuffer == null || mBuffer.capacity() < transferSizeBytes) {
            mBuffer = ByteBuffer.allocateDirect(transferSizeBytes);
        }
        mBuffer.clear();
        mBuffer.limit(transferSizeBytes);

        final long result = mAudioDataSource.readAudioData(audioFormat, mBuffer);
        mBuffer.flip();
        if (result <= 0) {
            makeAudioBufferEmpty();
        }
        return result;
    }

    /**
     * Writes what the buffer holds without blocking. Returns the bytes the track took, or the
     * track's negative error code.
     */
    public synchronized int writeToAudioTrack(@NonNull final AudioTrack audioTrack) {
        if (remaining() == 0) {
            return 0;
        }
        return audioTrack.write(mBuffer, mBuffer.remaining(), AudioTrack.WRITE_NON_BLOCKING);
    }

    /**
     * Writes SILENCE_LENGTH_MS of silent samples to a PCM track. Compressed tracks have no zero
     * sample, so they get nothing.
     */
    public synchronized void addSilenceToAudioTrack(@NonNull final AudioTrack audioTrack) {
        final int bytesPerSample;
        switch (audioTrack.getAudioFormat()) {
            case android.media.AudioFormat.ENCODING_PCM_8BIT:
                bytesPerSample = 1;
                break;
            case android.media.AudioFormat.ENCODING_PCM_16BIT:
                bytesPerSample = 2;
                break;
            case android.media.AudioFormat.ENCODING_PCM_FLOAT:
                bytesPerSample = 4;
                break;
            default:
                return;
        }

        final int size = audioTrack.getSampleRate() * SILENCE_LENGTH_MS / 1000
                * audioTrack.getChannelCount() * bytesPerSample;
        if (mSilence == null || mSilence.capacity() < size) {
            mSilence = ByteBuffer.allocateDirect(size);
        }
        mSilence.clear();
        // Unsigned 8-bit PCM is silent at its midpoint, the other formats at zero.
        final byte silentByte = bytesPerSample == 1 ? (byte) 0x80 : 0;
        for (int i = 0; i < size; i++) {
            mSilence.put(i, silentByte);
        }
        mSilence.limit(size);
        final int written = audioTrack.write(mSilence, size, AudioTrack.WRITE_NON_BLOCKING);
        if (written < 0) {
            mLogger.warning("Writing silence failed: %d", written);
        }
    }
}
