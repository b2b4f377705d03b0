package com.amazon.music.wakeword.config;

/**
 * The wake word settings used before the remote configuration is read: the same default
 * sensitivity the provider falls back to when no configuration is registered.
 */
public class NoOpWakeWordConfiguration implements WakeWordConfiguration {

    private static final int DEFAULT_DETECTION_SENSITIVITY = 1;

    @Override
    public int getDetectionSensitivity() {
        return DEFAULT_DETECTION_SENSITIVITY;
    }
}
