/*
 * Base for microphone sources built on Android's AudioRecord. Subclasses supply the format, sample
 * size and encoding, and read through readInternal. The record is created and started lazily on
 * the first read, with a NoiseSuppressor attached when the device offers one; close stops and
 * releases both. signalEndOfStream ends reading: after it, reads return -1 without touching the
 * microphone.
 */
package com.amazon.alexa.voice.core.audio;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.NoiseSuppressor;

import com.amazon.alexa.voice.core.AudioFormat;
import com.amazon.alexa.voice.core.AudioSource;
import com.amazon.alexa.voice.core.Logger;
import com.amazon.alexa.voice.core.internal.audio.AudioBase;

import java.io.IOException;

public abstract class AudioRecorder extends AudioBase implements AudioSource {
    private AudioRecord audioRecord;
    private NoiseSuppressor noiseSuppressor;
    /**
     * Volatile, so a value set by one thread is seen by a reader on another thread.
     */
    private volatile boolean shouldStop;

    @Override
    public void close() throws IOException {
        super.close();

        shouldStop = false;

        if (this.noiseSuppressor != null) {
            this.noiseSuppressor.release();
            this.noiseSuppressor = null;
        }

        if (this.audioRecord != null) {
            final AudioRecord record = this.audioRecord;

            // stop is called only on an initialized record, while release runs in either case so
            // the record's resources are freed.
            if (record.getState() == AudioRecord.STATE_INITIALIZED) {
                Logger.debug("AudioRecorder stopping");
                record.stop();
            }

            Logger.debug("AudioRecorder releasing");
            record.release();
            this.audioRecord = null;
            Logger.debug("AudioRecorder released");
        }
    }

    private int getChannelConfig() {
        final int channelCount = getAudioFormat().getChannelCount();
        final int channelConfig;

        // Only mono and stereo map to an input channel mask. Any other count throws
        // IllegalArgumentException, which then also surfaces from getBufferSize and
        // ensureInitialized.
        switch (channelCount) {
            case 2:
                channelConfig = android.media.AudioFormat.CHANNEL_IN_STEREO;
                break;
            case 1:
                channelConfig = android.media.AudioFormat.CHANNEL_IN_MONO;
                break;
            default:
                throw new IllegalArgumentException("Unsupported channel count " + channelCount);
        }

        return channelConfig;
    }

    private void ensureInitialized() throws IOException {
        // A non-null record means setup has already run, so only the first read pays the creation
        // cost.
        if (this.audioRecord != null) {
            return;
        }

        Logger.debug("AudioRecorder initializing");

        final int sampleRate = getAudioFormat().getSampleRate();
        final int channelConfig = getChannelConfig();
        final int encoding = getEncodingFormat();
        // The record's buffer is four times the size from getBufferSize; for example, a 3200-byte
        // minimum gives 12800 bytes.
        final int audioBufferSize = getBufferSize() * 4;

        this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, encoding, audioBufferSize);

        if (this.audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            throw new IOException("Audio record is not initialized");
        }

        Logger.debug("AudioRecorder initialized");

        if (NoiseSuppressor.isAvailable()) {
            final NoiseSuppressor suppressor = NoiseSuppressor.create(audioRecord.getAudioSessionId());
            // create can return null even when the effect is reported as available, so the
            // suppressor is kept only when one was actually made.
            if (suppressor != null) {
                suppressor.setEnabled(true);
                this.noiseSuppressor = suppressor;
            }
        }

        Logger.debug("AudioRecorder starting recording");
        this.audioRecord.startRecording();
    }

    public final void signalEndOfStream() {
        shouldStop = true;
    }

    protected final int readInternal(short[] buffer, int offset, int length) throws IOException {
        checkClosed();

        // This is checked before initialization, so signalling end of stream before the first read
        // never opens the microphone.
        if (shouldStop) {
            return -1;
        }

        ensureInitialized();

        // checkResult receives the raw AudioRecord count, which for this short[] overload is in
        // shorts, not bytes.
        return checkResult(audioRecord.read(buffer, offset, length));
    }

    public abstract int getBitsPerSample();

    public abstract int getEncodingFormat();

    public final int getBufferSize() {
        final AudioFormat audioFormat = getAudioFormat();
        // getMinBufferSize returns a byte count or an error code. In the fallback below, 16000 Hz
        // at 16 bits gives 16000 * 16 * 8 = 2048000.
        final int minBufferSize = AudioRecord.getMinBufferSize(audioFormat.getSampleRate(), getChannelConfig(), getEncodingFormat());
        final int bufferSize;

        if (minBufferSize == AudioRecord.ERROR || minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
            // fall back to a size derived from the format when the minimum cannot be queried
            bufferSize = audioFormat.getSampleRate() * getBitsPerSample() * 8;
        } else {
            bufferSize = minBufferSize;
        }

        return bufferSize;
    }

    public abstract AudioFormat getAudioFormat();
}
