package com.amazon.music.voice.ui;

import com.amazon.music.voice.ui.scrim.ScrimProvider;

/**
 * What the voice UI's controllers share, handed to each controller by its {@link Router}.
 */
public class VoiceComponent {

    private final ScrimProvider scrimProvider;

    public VoiceComponent(ScrimProvider scrimProvider) {
        this.scrimProvider = scrimProvider;
    }

    public ScrimProvider getScrimProvider() {
        return scrimProvider;
    }
}
