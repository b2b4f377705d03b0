package com.amazon.avod.media.drm;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.video.sdk.player.PlaybackEnvelope;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Gets the licence a content session needs from the licence service, through the device's DRM client.
 */
public interface DrmLicenseAcquirer {
    /**
     * @return the offline key id the licence is stored under, if any
     * @throws MediaException when no licence could be had; playback must not go on
     */
    @Nullable
    String doLicensing(@Nonnull ContentSession contentSession,
            @Nonnull Map<String, String> sessionContext,
            @Nullable DrmScheme drmScheme,
            @Nullable RendererSchemeType rendererSchemeType,
            @Nullable String offlineKeyId,
            @Nullable PlaybackEnvelope playbackEnvelope) throws MediaException;
}
