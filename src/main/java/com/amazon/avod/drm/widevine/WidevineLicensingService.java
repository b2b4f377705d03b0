package com.amazon.avod.drm.widevine;

import com.amazon.avod.drm.event.LicenseAcquisitionEventReporter;
import com.amazon.avod.media.framework.error.DrmLicensingException;
import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.media.playback.support.ConsumptionType;
import com.amazon.avod.media.playback.support.DrmFramework;
import com.amazon.avod.media.playback.support.ResetObserver;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.video.sdk.player.PlaybackEnvelope;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * getLicenseResponse never returns null; a failure to obtain a license surfaces as
 * DrmLicensingException instead. drmTokenHeaderValue, keyRequestUrl and playbackEnvelope may be
 * null. customDataParameters must be non-null, so pass an empty map when there is no data. In a
 * returned response, getHdcpEnforcementResolutionPixels() gives -1 when the builder never set it.
 */
public interface WidevineLicensingService extends ResetObserver {
    /**
     * Given a content id, get the widevine license.
     *
     * @param drmFramework DrmFramework i.e. Widevine
     * @param contentId Content id of the encrypted content
     * @param profileId MediaProfile for which the license is being acquired
     * @param consumptionType ConsumptionType for which the license is being acquired
     * @param drmTokenHeaderValue if provided it should be passed to requests to the license service via this header
     * @param contentType Content type i.e. TV Episode, Movie etc
     * @param isOffline has the user requested for offline download or not
     * @param rendererSchemeType The rendering scheme used for content rendering
     * @param isHDCPRequested if HDCP enforcement of the video resolution is requested beyond the default
     * @param keyRequestUrl Alternate Licensing URL
     * @param isTrailerLicenseType Whether the license we are trying to grab is a trailer license
     * @param eventReporter Event reporter
     * @param customDataParameters Drm data required for license request
     * @param playbackEnvelope Playback envelope, may be null
     * @return the Widevine license response
     * @throws DrmLicensingException Exception thrown if there is a problem obtain the license
     */
    @Nonnull
    WidevineLicenseResponse getLicenseResponse(@Nonnull DrmFramework drmFramework,
                                               @Nonnull String contentId,
                                               @Nonnull String profileId,
                                               @Nonnull ConsumptionType consumptionType,
                                               @Nullable String drmTokenHeaderValue,
                                               @Nonnull ContentType contentType,
                                               boolean isOffline,
                                               @Nonnull RendererSchemeType rendererSchemeType,
                                               boolean isHDCPRequested,
                                               @Nullable String keyRequestUrl,
                                               boolean isTrailerLicenseType,
                                               @Nonnull LicenseAcquisitionEventReporter eventReporter,
                                               @Nonnull Map<String, String> customDataParameters,
                                               @Nullable PlaybackEnvelope playbackEnvelope) throws DrmLicensingException;
}
