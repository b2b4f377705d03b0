/*
 * Holds an Alexa volume level in memory within the fixed range 0 to 1. Fade requests set the level
 * immediately.
 */
package com.amazon.mp3.voice;

import com.amazon.music.voice.AlexaVolumeController;

import org.apache.commons.lang3.Validate;

public class VoiceVolumeController implements AlexaVolumeController {
    private float mVolume;

    @Override
    public void setVolume(float volume) {
        // Validate.inclusiveBetween throws IllegalArgumentException outside 0..1, leaving the
        // stored volume unchanged.
        Validate.inclusiveBetween(0d, 1d, volume);
        mVolume = volume;
    }

    @Override
    public float getVolume() {
        return mVolume;
    }

    public void fadeVolume(float volume, Runnable completionRunnable) {
        // Fading isn't supported; the volume is set at once
        setVolume(volume);
    }

    @Override
    public void fadeVolume(float volume) {
        fadeVolume(volume, null);
    }

    @Override
    public float getMaximumVolume() {
        return 1f;
    }

    @Override
    public float getMinimumVolume() {
        return 0f;
    }
}
