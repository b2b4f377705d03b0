package com.amazon.music.wakeword.config;

/**
 * The wake word detector's settings.
 */
public interface WakeWordConfiguration {

    /**
     * The detection threshold handed to the wake word engine.
     */
    int getDetectionSensitivity();
}
