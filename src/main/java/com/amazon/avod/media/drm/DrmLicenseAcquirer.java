package com.amazon.avod.media.drm;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.drm.BaseDrmSystem;
import com.amazon.avod.media.framework.error.LicenseError;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.video.sdk.player.PlaybackEnvelope;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Gets the licence of the content a session fetched, for offline use.
 */
public class DrmLicenseAcquirer {
    private final BaseDrmSystem mDrmSystem;

    public DrmLicenseAcquirer(@Nonnull final BaseDrmSystem drmSystem) {
        mDrmSystem = Preconditions.checkNotNull(drmSystem, "drmSystem");
    }

    /**
     * @return the offline key id the content is licensed under: the given one when the DRM system does no
     * licensing for the scheme
     * @throws MediaException when a licence is needed and no challenge can be made for it (the session
     * holds no DRM header in this build): nothing is licensed then
     */
    @Nullable
    public String doLicensing(@Nonnull final ContentSession session,
                              @Nonnull final Map<String, String> sessionContext,
                              @Nonnull final DrmScheme drmScheme,
                              @Nonnull final RendererSchemeType rendererSchemeType,
                              @Nullable final String offlineKeyId,
                              @Nullable final PlaybackEnvelope playbackEnvelope) throws MediaException {
        Preconditions.checkNotNull(session, "session");
        if (drmScheme == DrmScheme.NONE || !mDrmSystem.isLicensingEnabled(drmScheme, rendererSchemeType)) {
            return offlineKeyId;
        }
        throw new MediaException(LicenseError.GENERATE_CHALLENGE_FAILURE,
                "No licence challenge for " + session.getContext().getSpecification().getTitleId());
    }
}
