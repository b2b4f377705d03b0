package com.amazon.pryon.android.asr;

/**
 * What PryonLite reports while it listens: a detected wake word with the sample indexes it spans
 * in the audio stream, and changes of the voice activity state.
 */
public interface PryonLiteCallbacks {

    void wakeWordDetected(String wakeWord, long beginSampleIndex, long endSampleIndex);

    void vadStateChanged(int vadState);
}
