/*
 * Wraps the native pryon-lite-jni library; a static block tries to load it once when the class
 * loads and records the result for isAvailable. Callers start it with initialize, feed audio
 * frames through pushAudio and release it with destroy. onWakeWordDetected and onVADStateChanged
 * forward events to the PryonLiteCallbacks given at construction, so those callbacks must be
 * non-null when events arrive.
 */
package com.amazon.pryon.android.asr;

public class PryonLite {
    private static boolean available = false;
    private PryonLiteCallbacks callbacks;

    static {
        try {
            System.loadLibrary("pryon-lite-jni");
            available = true;
        } catch (final UnsatisfiedLinkError ulErr) {
            available = false;
        }
    }

    /*
     * The native library may fail to load; check using isAvailable() where appropriate.
     */
    public static boolean isAvailable() {
        return available;
    }

    public PryonLite(PryonLiteCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public static class Config {
        public byte[] model;
        public boolean useVad;
        public boolean lowLatency;
        public int detectThreshold;
    }

    /* Lifecycle */
    public native int initialize(Config config);

    public native void destroy();

    /* Configuration */
    public native int setDetectionThreshold(int threshold);

    public native int getSamplesPerFrame();

    /* Audio Stream */
    public native int pushAudio(short[] audioFrame);

    /* Callbacks */

    public void onWakeWordDetected(String name, long start, long end) {
        callbacks.wakeWordDetected(name, start, end);
    }

    public void onVADStateChanged(int value) {
        callbacks.vadStateChanged(value);
    }
}
