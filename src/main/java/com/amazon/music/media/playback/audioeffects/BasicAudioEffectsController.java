/*
 * Holds an optional bass control, an optional treble control and a list of equalizer band
 * controls. All three are fixed at construction and handed out unchanged by the getters.
 * EMPTY_AUDIO_EFFECTS_CONTROL supplies an instance with neither gain control and no bands.
 */
package com.amazon.music.media.playback.audioeffects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public class BasicAudioEffectsController implements AudioEffectsControl {

    public static final AudioEffectsControl EMPTY_AUDIO_EFFECTS_CONTROL = new BasicAudioEffectsController(null, null, Collections.<EqualizerBandControl>emptyList());

    private final GainControl bassControl;
    private final GainControl trebleControl;
    private final List<EqualizerBandControl> equalizerBandControlList;

    public BasicAudioEffectsController(@Nullable GainControl bassControl, @Nullable GainControl trebleControl, @NonNull List<EqualizerBandControl> equalizerBandControlList) {
        this.bassControl = bassControl;
        this.trebleControl = trebleControl;
        this.equalizerBandControlList = equalizerBandControlList;
    }

    @Nullable
    @Override
    public GainControl getBassController() {
        return bassControl;
    }

    @Nullable
    @Override
    public GainControl getTrebleController() {
        return trebleControl;
    }

    @NonNull
    @Override
    public List<EqualizerBandControl> getEqualizerBandControllerList() {
        // A null list, which the constructor does not reject, is answered with an empty list so
        // callers can iterate without a null check.
        return equalizerBandControlList == null ? Collections.<EqualizerBandControl>emptyList() : equalizerBandControlList;
    }
}
