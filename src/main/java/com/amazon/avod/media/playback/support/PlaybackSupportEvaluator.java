package com.amazon.avod.media.playback.support;

import com.amazon.avod.playback.renderer.RendererSchemeType;

import javax.annotation.Nullable;

/**
 * Tells which media formats the device can play.
 */
public interface PlaybackSupportEvaluator {
    /**
     * @param rendererSchemeType the renderer that will play; null for the one chosen now
     * @return whether Dolby Digital Plus (E-AC-3) audio can be played
     */
    boolean isDolbyDigitalPlusSupported(@Nullable RendererSchemeType rendererSchemeType);
}
