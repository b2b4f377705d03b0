package com.amazon.alexa.voice.bluefront.vad;

import com.amazon.alexa.voice.core.Action;
import com.amazon.alexa.voice.core.AudioSource;
import com.amazon.alexa.voice.core.Logger;
import com.amazon.alexa.voice.core.internal.util.CircularBuffer;
import com.amazon.alexa.voice.core.internal.util.Functions;
import com.amazon.alexa.voice.core.internal.util.IOUtils;
import com.amazon.blueshift.bluefront.android.vad.AbstractVAD;

import java.io.IOException;

/**
 * A {@link AudioSource} implementation that is optimized for {@code PCM 16-bit mono little endian}
 * audio format. In order to detect human speech it is using the Bluefront voice
 * detection library.
 * <p>
 * N.B. this implementation will try to buffer audio whenever its possible, thus, it will consume
 * more memory than the original audio signal.
 */
public final class PCML16BluefrontSpeechSource implements AudioSource {
    // Speech audio tracking
    private long startAt;
    private boolean speechBegan;
    private boolean speechEnded;
    private final VAD vad;
    /**
     * Holds audio read before speech began, including the chunk that triggered detection. It is
     * created with the sample rate as its size argument.
     */
    private final CircularBuffer speechBuffer;

    // Audio source and settings
    private final AudioSource source;
    private final long audioTimeoutMillis;

    // Listeners
    private final Action onSpeechStart;
    private final Action onSpeechEnd;
    private final Action onSpeechTimeout;

    /**
     * Internal constructor
     *
     * @param builder audio source builder, internal usage only
     */
    private PCML16BluefrontSpeechSource(final Builder builder) {
        this.source = builder.source;
        this.audioTimeoutMillis = builder.audioTimeoutMillis;
        this.onSpeechStart = builder.onSpeechStart;
        this.onSpeechEnd = builder.onSpeechEnd;
        this.onSpeechTimeout = builder.onSpeechTimeout;
        this.vad = new VAD(builder.sampleRate);
        this.speechBuffer = new CircularBuffer(builder.sampleRate);
    }

    /**
     * A notification function for {@link #onSpeechStart}
     */
    private void notifySpeechStarted() {
        // Checked exceptions from the listener are rethrown unchecked, so they surface from
        // read().
        try {
            onSpeechStart.call();
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A notification function for {@link #onSpeechEnd}
     */
    private void notifySpeechEnd() {
        try {
            onSpeechEnd.call();
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A notification function for {@link #onSpeechTimeout}
     */
    private void notifySpeechTimeout() {
        try {
            onSpeechTimeout.call();
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int read(final byte[] buffer, final int offset, final int length) throws IOException {
        // return EOS if its the end of a speech segment
        if (speechEnded) {
            // Once speech has ended or timed out, every later read reports end of stream without
            // touching the source.
            return -1;
        }

        final long now = System.currentTimeMillis();

        // log speech detection startup
        if (startAt == 0) {
            // The timeout window is measured from the first read, not from construction.
            startAt = now;
            Logger.verbose("Waiting for beginning of a speech");
        }

        // try a return a speech segment from the buffer
        if (speechBegan && !speechBuffer.empty()) {
            // After speech begins, buffered pre-speech audio is drained first. The source and the
            // VAD are not read until the buffer is empty, so the caller gets the leading audio in
            // order.
            final int read = speechBuffer.read(buffer, offset, length);
            Logger.verbose("Reading from a pre-recorded buffer %d bytes", read);
            return read;
        }

        // try to fetch more data
        final int read = source.read(buffer, offset, length);

        // break if its end of a stream, otherwise analyze audio
        if (read < 0) {
            return read;
        } else {
            // detect voice in audio
            final int detect = vad.isSpeech(buffer, offset, read);

            // return a speech audio segment
            if (speechBegan) {
                // break out of the execution loop, its a part of a speech
                if (detect == VAD.END_SPEECH) {
                    Logger.verbose(
                            "Detected end of a speech at %dms",
                            now - startAt
                    );

                    // mark end of a speech
                    speechEnded = true;

                    // notify
                    notifySpeechEnd();
                }

                // The chunk that ended speech is still returned, and the next read returns -1.
                return read;
            }
            // buffer non-speech audio data
            speechBuffer.write(buffer, offset, read);

            // we don't expect an end of a speech detection state
            // right after beginning of speech
            if (detect == VAD.BEGIN_SPEECH) {
                // The triggering chunk is already buffered, so it is handed out from the buffer on
                // a later read instead of here.
                Logger.verbose(
                        "Detected beginning of a speech at %dms",
                        now - startAt
                );

                speechBegan = true;

                // notify
                notifySpeechStarted();

                // Zero means no bytes yet, not end of stream, so callers must keep reading.
                return 0;
            } else if (detect == VAD.END_SPEECH) {
                // This is reached when one read spans 15 speech frames followed by 60 non-speech
                // frames, because the VAD then moves from no speech to end in a single call.
                throw new IOException(
                        "Unexpected voice detection sate. Found end of speech, " +
                                "expected a beginning"
                );
            }

            // break if we don't see any speech within the time window,
            // otherwise continue reading the audio source
            if (now - startAt > audioTimeoutMillis) {
                // Both flags are set so later reads return -1 at once and the buffer is never
                // drained.
                speechBegan = true;
                speechEnded = true;

                // report timeout detection
                notifySpeechTimeout();

                return -1;
            }

            // Still waiting for speech: the audio stays in the buffer and nothing is handed out.
            return 0;
        }
    }

    @Override
    public void close() throws IOException {
        // The VAD is closed quietly so a failure there does not stop the source from closing. A
        // failure from the source still propagates.
        IOUtils.closeQuietly(vad);
        source.close();
    }

    /**
     * A voice detection state machine. It analyzes the audio in frames of 10ms and reports
     * whether no speech, the beginning of a speech or the end of a speech was detected.
     */
    static final class VAD extends AbstractVAD {
        static final int NO_SPEECH = 0;
        static final int BEGIN_SPEECH = 1;
        static final int END_SPEECH = 2;

        /**
         * At 10ms per frame, speech begins after 150ms of unbroken speech frames and ends after
         * 600ms of unbroken non-speech frames.
         */
        private static final int CONSECUTIVE_SPEECH_FRAMES = 15;
        private static final int CONSECUTIVE_NONSPEECH_FRAMES = 60;

        private final int sampleRate;

        private final short[] samples;

        /**
         * Samples still needed to complete the current frame. A partial frame is kept across
         * calls.
         */
        private int remaining;

        private int consecutiveSpeechFrames;
        private int consecutiveNonSpeechFrames;

        /**
         * State only moves from NO_SPEECH to BEGIN_SPEECH to END_SPEECH, and END_SPEECH is never
         * left.
         */
        private int state;

        public VAD(final int sampleRate) {
            this.sampleRate = sampleRate;
            this.state = VAD.NO_SPEECH;

            // One frame is 10ms of audio, so at 16000 Hz that is 160 samples.
            this.samples = new short[sampleRate / 100];
            this.remaining = samples.length;
        }

        public int isSpeech(final byte[] buffer, final int offset, final int length) {
            // fill in the samples first
            int read = 0;
            int next;

            // next is the number of whole samples left in this chunk, and an odd trailing byte is
            // ignored. A frame is analysed only once it is full.
            while (remaining <= (next = (length / 2 - read))) {
                writeSamples(samples, samples.length - remaining,
                        buffer, offset + (read * 2), remaining
                );

                read += remaining;
                remaining = samples.length;

                // A frame of the opposite kind resets the other counter, so runs must be unbroken.
                if (isSpeech(samples, sampleRate)) {
                    consecutiveSpeechFrames++;
                    consecutiveNonSpeechFrames = 0;
                } else {
                    consecutiveSpeechFrames = 0;
                    consecutiveNonSpeechFrames++;
                }

                if (state == VAD.NO_SPEECH && consecutiveSpeechFrames >= CONSECUTIVE_SPEECH_FRAMES) {
                    state = VAD.BEGIN_SPEECH;
                } else if (state == VAD.BEGIN_SPEECH && consecutiveNonSpeechFrames >= CONSECUTIVE_NONSPEECH_FRAMES) {
                    state = VAD.END_SPEECH;
                }
            }

            // Leftover samples start the next frame and are analysed on a later call.
            if (next > 0) {
                writeSamples(samples, samples.length - remaining,
                        buffer, offset + (read * 2), next
                );

                remaining -= next;
            }

            return state;
        }

        /**
         * Writes little endian 16-bit samples from a byte buffer into a sample buffer
         *
         * @param input  samples to write into
         * @param offset a beginning offset in the samples
         * @param output bytes to read from
         * @param outoff a beginning offset in the bytes
         * @param length a number of samples to write
         */
        private void writeSamples(
                final short[] input,
                final int offset,
                final byte[] output,
                int outoff,
                final int length
        ) {
            for (int s = 0, i = offset; s < length; s++, i++) {
                // Low byte first, so bytes 0x34, 0x12 give 0x1234. Masking with 0xff keeps the low
                // byte's sign extension from overwriting the high byte.
                input[i] = (short) (0xff & output[outoff++] | (0xff & output[outoff++]) << 8);
            }
        }
    }

    /**
     * A helper class for {@link PCML16BluefrontSpeechSource} construction.
     */
    public static final class Builder {
        // source
        private AudioSource source;

        // voice activity
        private int sampleRate;

        // settings
        private long audioTimeoutMillis;

        // listeners
        private Action onSpeechStart;
        private Action onSpeechEnd;
        private Action onSpeechTimeout;

        public Builder(final AudioSource source) {
            this.source = source;
            // By default, speech must begin within 10 seconds of the first read.
            this.audioTimeoutMillis = 10_000L;

            this.onSpeechStart = Functions.emptyAction();
            this.onSpeechEnd = Functions.emptyAction();
            this.onSpeechTimeout = Functions.emptyAction();
        }

        /**
         * Sets sample rate of the input data
         *
         * @param sampleRate the sample rate in Hz
         */
        public Builder sampleRate(final int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        /**
         * Sets a timeout on speech detection
         *
         * @param audioTimeoutMillis the timeout in milliseconds
         */
        public Builder audioTimeoutMillis(final long audioTimeoutMillis) {
            this.audioTimeoutMillis = audioTimeoutMillis;
            return this;
        }

        /**
         * Sets a listener to call when beginning of speech is detected.
         *
         * @param onSpeechStart a listener to call
         */
        public Builder onSpeechStart(final Action onSpeechStart) {
            this.onSpeechStart = onSpeechStart;
            return this;
        }

        /**
         * Sets a listener to call when end of speech is detected.
         *
         * @param onSpeechEnd a listener to call
         */
        public Builder onSpeechEnd(final Action onSpeechEnd) {
            this.onSpeechEnd = onSpeechEnd;
            return this;
        }

        /**
         * Sets a listener to call when speech detection timed out. See {@link
         * #audioTimeoutMillis(long)}
         *
         * @param onSpeechTimeout a listener to call
         */
        public Builder onSpeechTimeout(final Action onSpeechTimeout) {
            this.onSpeechTimeout = onSpeechTimeout;
            return this;
        }

        /**
         * Builds a new audio source.
         */
        public PCML16BluefrontSpeechSource build() {
            // The setters accept null, so nulls are rejected here instead.
            if (source == null) {
                throw new IllegalArgumentException("source == null");
            }

            if (onSpeechStart == null) {
                throw new IllegalArgumentException("onSpeechStart == null");
            }

            if (onSpeechEnd == null) {
                throw new IllegalArgumentException("onSpeechEnd == null");
            }

            if (onSpeechTimeout == null) {
                throw new IllegalArgumentException("onSpeechTimeout == null");
            }

            // The sample rate has no default and sizes both the frame and the buffer, so it must
            // be set.
            if (sampleRate <= 0) {
                throw new IllegalArgumentException("sampleRate <= 0");
            }

            return new PCML16BluefrontSpeechSource(this);
        }
    }
}
