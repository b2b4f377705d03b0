package com.amazon.music.media.playback.audioeffects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * The audio effects a player offers: bass and treble gain, where supported, and equalizer bands.
 */
public interface AudioEffectsControl {

    @Nullable
    GainControl getBassController();

    @Nullable
    GainControl getTrebleController();

    @NonNull
    List<EqualizerBandControl> getEqualizerBandControllerList();
}
