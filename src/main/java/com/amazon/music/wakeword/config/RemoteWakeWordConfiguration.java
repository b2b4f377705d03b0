package com.amazon.music.wakeword.config;

/**
 * The wake word settings read from the app's remote configuration.
 */
public class RemoteWakeWordConfiguration implements WakeWordConfiguration {

    private final int detectionSensitivity;

    public RemoteWakeWordConfiguration(int detectionSensitivity) {
        this.detectionSensitivity = detectionSensitivity;
    }

    @Override
    public int getDetectionSensitivity() {
        return detectionSensitivity;
    }
}
