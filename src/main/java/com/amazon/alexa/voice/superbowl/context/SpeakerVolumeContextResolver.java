/*
 * Reports the device's music stream volume as speaker context: resolve reads the stream once for a
 * muted flag and once more to scale its level onto 0 to 100.
 */
package com.amazon.alexa.voice.superbowl.context;

import android.content.Context;
import android.media.AudioManager;

import com.amazon.alexa.voice.core.processor.superbowl.ContextResolver;
import com.amazon.alexa.voice.core.processor.superbowl.context.SpeakerVolumeContext;

/**
 * {@link ContextResolver} for {@link SpeakerVolumeContext}
 */
public final class SpeakerVolumeContextResolver implements ContextResolver<SpeakerVolumeContext> {
    private final AudioManager audioManager;

    public SpeakerVolumeContextResolver(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public SpeakerVolumeContext resolve() {
        return new SpeakerVolumeContext.Builder()
                .muted(isMicrophoneMuted())
                .volume(getCurrentMusicVolume(0, 100)) // domain : [0 .. 100]
                .build();
    }

    /**
     * The muted flag reflects the music stream mute state.
     */
    private boolean isMicrophoneMuted() {
        // Muted means the music stream is at volume zero; the microphone is not read.
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
    }

    private int getCurrentMusicVolume(int rangeMin, int rangeMax) {
        int maxMusicVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentMusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Multiplying before dividing keeps integer precision: with a maximum of 15 and level 7,
        // 100 * 7 / 15 gives 46, whereas 7 / 15 first would give 0.
        return rangeMin + rangeMax * currentMusicVolume / maxMusicVolume;
    }
}
