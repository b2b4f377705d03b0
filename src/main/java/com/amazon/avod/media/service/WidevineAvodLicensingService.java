/*
 * A plain stand-in for the Widevine licensing service client: this build has no licence service,
 * so every request fails with NO_LICENSE_AVAILABLE (the licence check stays in force; no key is
 * made). It keeps the content ids asked for since the last DRM reset and tells the reporter.
 */
package com.amazon.avod.media.service;

import com.amazon.avod.drm.event.LicenseAcquisitionEventReporter;
import com.amazon.avod.drm.widevine.WidevineLicenseResponse;
import com.amazon.avod.drm.widevine.WidevineLicensingService;
import com.amazon.avod.media.framework.error.DrmLicensingException;
import com.amazon.avod.media.framework.error.LicenseError;
import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.media.playback.support.ConsumptionType;
import com.amazon.avod.media.playback.support.DrmFramework;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.video.sdk.player.PlaybackEnvelope;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WidevineAvodLicensingService implements WidevineLicensingService {
    /**
     * Ids requested since the last resetState; a duplicate id is kept once. The copy-on-write set
     * lets concurrent requests add without outside locking.
     */
    private final Set<String> mRequestedContentIds = new CopyOnWriteArraySet<>();

    @Inject
    public WidevineAvodLicensingService() {
    }

    /**
     * Never returns normally. Each call records the content id, reports a start and then a
     * failure, and throws. Only contentId, consumptionType and eventReporter are read.
     */
    @Nonnull
    @Override
    public WidevineLicenseResponse getLicenseResponse(@Nonnull final DrmFramework drmFramework,
                                                      @Nonnull final String contentId,
                                                      @Nonnull final String profileId,
                                                      @Nonnull final ConsumptionType consumptionType,
                                                      @Nullable final String drmTokenHeaderValue,
                                                      @Nonnull final ContentType contentType,
                                                      final boolean isOffline,
                                                      @Nonnull final RendererSchemeType rendererSchemeType,
                                                      final boolean isHDCPRequested,
                                                      @Nullable final String keyRequestUrl,
                                                      final boolean isTrailerLicenseType,
                                                      @Nonnull final LicenseAcquisitionEventReporter eventReporter,
                                                      @Nonnull final Map<String, String> customDataParameters,
                                                      @Nullable final PlaybackEnvelope playbackEnvelope) throws DrmLicensingException {
        mRequestedContentIds.add(contentId);
        // Start is reported first, so each request gives the reporter a start followed by a
        // failure.
        eventReporter.reportLicenseAcquisitionStart(contentId);
        // The message names the content id and the consumption type.
        final DrmLicensingException e = new DrmLicensingException(LicenseError.NO_LICENSE_AVAILABLE,
                String.format("No Widevine licence service for %s (%s)", contentId, consumptionType));
        // The same exception object is reported and then thrown, so the reporter and the caller
        // see one error.
        eventReporter.reportLicenseAcquisitionFailure(contentId, e);
        throw e;
    }

    @Override
    public void resetState() {
        // After a reset the set is empty, and a later request for the same id is recorded again.
        mRequestedContentIds.clear();
    }
}
