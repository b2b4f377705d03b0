package com.amazon.alexa.voice.core.internal.audio;

import com.amazon.alexa.voice.core.AudioSink;
import com.amazon.alexa.voice.core.AudioSource;
import com.amazon.alexa.voice.core.Cancellable;
import com.amazon.alexa.voice.core.Logger;
import com.amazon.alexa.voice.core.audio.AudioOutputStream;
import com.amazon.alexa.voice.core.internal.util.Preconditions;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Defines bunch of common audio utilities.
 */
public final class AudioUtils {
    private AudioUtils() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * Transfers data from provided AudioSource to OutputStream.
     *
     * @param source  Source which data are transferred from.
     * @param outputs Output stream where data are transferred to.
     * @param cancellable Cancellable object that is checked during audio-reading.
     *
     * @throws IOException if some error occurred while reading or writing data.
     */
    public static void transfer(final AudioSource source,
            final OutputStream outputs,
            final Cancellable cancellable) throws IOException {
        Preconditions.notNull(source, "source == null");
        Preconditions.notNull(outputs, "output == null");

        final byte[] buffer = new byte[8192];

        int read;

        Logger.debug("Audio transferring begin");

        while ((read = source.read(buffer, 0, buffer.length)) != -1) {
            if (cancellable != null && cancellable.isCancelled()) {
                return;
            }

            if (read != 0) {
                outputs.write(buffer, 0, read);
            }
        }

        Logger.debug("Audio transferring flush");

        outputs.flush();

        Logger.debug("Audio transferring end");
    }

    /**
     * Overloaded version of {@link AudioUtils#transfer(AudioSource, OutputStream, Cancellable)}
     * that transfers data to AudioSink instead of OutputStream
     *
     * @param source  Source which data are transferred from.
     * @param sink    Output sink where data are transferred to.
     * @param cancellable Cancellable object that is checked during audio-reading.
     *
     * @throws IOException if some error occurred while reading or writing data.
     */
    public static void transfer(final AudioSource source,
            final AudioSink sink,
            final Cancellable cancellable) throws IOException {
        transfer(source, new AudioOutputStream(sink), cancellable);
    }

    /**
     * Calculates PCM-bit-rate based on input arguments.
     */
    public static int getPCMBitRate(final int sampleRate,
            final int channelCount,
            final int bitsPerSample) {
        return sampleRate * channelCount * bitsPerSample;
    }
}
