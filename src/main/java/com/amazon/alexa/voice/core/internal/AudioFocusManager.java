package com.amazon.alexa.voice.core.internal;

import android.content.Context;
import android.media.AudioManager;

/**
 * Takes and gives back the audio focus for the voice core, with the focus gain given at
 * construction.
 */
public final class AudioFocusManager {
    private final AudioManager audioManager;
    private final int focusGain;

    public AudioFocusManager(final Context context, final int focusGain) {
        this.audioManager = (AudioManager) context.getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
        this.focusGain = focusGain;
    }

    /**
     * Requests the focus.
     *
     * @return the token to hand to {@link #release(Object)}
     */
    public Object acquire() {
        final AudioManager.OnAudioFocusChangeListener listener =
                new AudioManager.OnAudioFocusChangeListener() {
                    @Override
                    public void onAudioFocusChange(final int focusChange) {
                        // The voice core keeps playing or recording for its short turn.
                    }
                };
        if (audioManager != null) {
            audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, focusGain);
        }
        return listener;
    }

    /**
     * Gives back the focus taken by {@link #acquire()}.
     */
    public void release(final Object token) {
        if (audioManager != null && token instanceof AudioManager.OnAudioFocusChangeListener) {
            audioManager.abandonAudioFocus((AudioManager.OnAudioFocusChangeListener) token);
        }
    }
}
