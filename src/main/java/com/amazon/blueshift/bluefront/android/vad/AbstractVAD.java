package com.amazon.blueshift.bluefront.android.vad;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Deep Neural Network based Voice Activity Detection (VAD).
 */
public class AbstractVAD implements Closeable {
    private ByteBuffer vadBuffer;

    static {
        // Loaded once when the class initializes; every native method below binds to this library,
        // so a missing library fails class loading before any VAD can be created.
        System.loadLibrary("blueshift-audioprocessing");
    }

    /**
     * Create a new VAD.
     */
    public AbstractVAD() {
        // Preprocessing is always enabled. The returned buffer is the native handle that every
        // later native call receives.
        vadBuffer = createVAD(true);
    }

    /**
     * Set the VAD threshold.
     *
     * @param dnnThreshold [0.0, 1.0].
     */
    public final void setThreshold(final float dnnThreshold) {
        setDNNThreshold(vadBuffer, dnnThreshold);
    }

    /**
     * Check if given frame is speech.
     *
     * @param frame Audio frame
     * @param size number of samples in the frame
     * @return true if speech
     */
    public final boolean isSpeech(final short[] frame, int size) {
        // Only a native result of exactly 1 counts as speech; any other value gives false.
        return isSpeech(vadBuffer, frame, size) == 1;
    }

    @Override
    public final void close() throws IOException {
        // Nulling the handle after destroying it lets close() run repeatedly without freeing the
        // native VAD twice.
        if (vadBuffer != null) {
            destroyVAD(vadBuffer);
            vadBuffer = null;
        }
    }

    /**
     * Create the VAD.
     * @return pointer to the VAD
     */
    private native ByteBuffer createVAD(final boolean enablePreprocess);

    /**
     * Set the VAD threshold.
     */
    private native int setDNNThreshold(final ByteBuffer vadBuffer, final float dnnThreshold);

    /**
     * Is the audio frame speech; 1 means speech.
     */
    private native int isSpeech(final ByteBuffer vadBuffer, final short[] frame, final int size);

    /**
     * Release the native VAD.
     */
    private native int destroyVAD(final ByteBuffer vadBuffer);
}
