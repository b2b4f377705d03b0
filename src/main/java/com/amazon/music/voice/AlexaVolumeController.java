package com.amazon.music.voice;

/**
 * The player volume as Alexa's audio player sets and reads it.
 */
public interface AlexaVolumeController {
    void setVolume(float volume);

    void fadeVolume(float volume);

    float getVolume();

    float getMaximumVolume();

    float getMinimumVolume();
}
