package com.amazon.avod.drm;

import com.amazon.avod.drm.db.DrmPersistence;
import com.amazon.avod.drm.db.DrmStoredRights;
import com.amazon.avod.drm.db.DrmStoredRightsWithId;
import com.amazon.avod.drm.event.LicenseAcquisitionEventReporter;
import com.amazon.avod.media.framework.error.DrmLicensingException;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.media.playback.support.ConsumptionType;
import com.amazon.avod.media.playback.support.ResetObserver;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.video.sdk.player.PlaybackEnvelope;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * This interface declares the methods that are provided by all DRM systems to the Media System.
 */
public interface BaseDrmSystem {

    /**
     * @param drmPersistence providing the DrmPersistence Object
     */
    void initialize(@Nonnull final DrmPersistence drmPersistence);

    /**
     * This method retrieves and installs DRM rights (licenses) that are available for playing back
     * the title that is represented by the given {@code titleId}.
     *
     * @param titleId The title ID for the license to acquire.
     * @param licenseChallengeData The license challenge provided by the manifest
     * @param drmParams DRM parameters for the license request
     * @param drmScheme The DRM scheme of the current playback session
     * @param rendererScheme The renderer scheme under which to acquire the license
     * @param licenseAcquisitionEventReporter An {@link LicenseAcquisitionEventReporter} object that
     *        will be used to report license acquisition result.
     * @return an {@link DrmStoredRightsWithId} object that includes information about the acquired
     *         license
     * @throws DrmLicensingException if there is a problem acquiring this license.
     */
    @Nonnull
    DrmStoredRightsWithId acquireLicense(@Nonnull final String titleId,
                                         @Nonnull final String licenseChallengeData,
                                         @Nonnull final Map<String, String> drmParams,
                                         @Nonnull final DrmScheme drmScheme,
                                         @Nonnull final RendererSchemeType rendererScheme,
                                         @Nonnull final ConsumptionType consumptionType,
                                         @Nonnull final ContentType contentType,
                                         @Nonnull final LicenseAcquisitionEventReporter licenseAcquisitionEventReporter,
                                         final boolean isDash,
                                         @Nullable final String offlineKeyId,
                                         final boolean forcePersist,
                                         @Nullable final String consumptionId,
                                         @Nullable final String playbackToken,
                                         @Nullable final PlaybackEnvelope playbackEnvelope) throws DrmLicensingException;

    /**
     * Initializes the DRM playback session.
     *
     * @param drmScheme the drmScheme for which to initialize the playback session
     * @param rendererScheme the renderer scheme under which to initialize the playback session
     * @throws DrmLicensingException if there are licensing issues.
     */
    void initializePlayback(@Nonnull DrmScheme drmScheme, @Nonnull RendererSchemeType rendererScheme) throws DrmLicensingException;

    /**
     * Shuts down the DRM playback session.
     */
    void shutdownPlayback(@Nonnull final String titleId,
                          @Nonnull final String encryptionHeader,
                          @Nonnull final ConsumptionType consumptionType,
                          @Nonnull final DrmScheme drmScheme,
                          @Nonnull final RendererSchemeType rendererScheme);

    /**
     * Returns a boolean indicating if we are in playback or not.
     *
     * @return Boolean representing if we are in playback (true) or not (false).
     */
    boolean isPlaybackActive();

    /**
     * This method checks if licensing is available for a specified drmSystem and rendererSchemeType.
     *
     * @param drmScheme The drmScheme we wish to check if licensing is available.
     * @param rendererScheme The renderer scheme we wish to check if licensing is available.
     * @return Whether licensing is available for the passed parameters.
     */
    boolean isLicensingEnabled(@Nullable DrmScheme drmScheme, @Nullable RendererSchemeType rendererScheme);

    /**
     * This method checks if multiple concurrent DRM sessions are supported on the platform.
     *
     * @return true if multi-session DRM supported
     */
    boolean isMultiSessionDrmSupported();

    /**
     * Shuts down the DRM session for the given DRM and renderer scheme.
     *
     * @param drmScheme The DRM type of the current drm session
     * @param rendererScheme The renderer scheme of the current drm session
     */
    boolean shutdownDrmSession(@Nonnull final DrmScheme drmScheme, @Nonnull final RendererSchemeType rendererScheme);

    /**
     * Fetch the license status from the System at runtime.
     *
     * @param TitleId the TitleId to use to query for the playback licenses for.
     * @return DrmStoredRights containing information on what the rights are.
     */
    @Nullable
    DrmStoredRights getLicenseStatus(@Nonnull String TitleId);

    /**
     * @return the given MediaException, possibly mapped to a DRM reset exception.
     */
    @Nonnull
    MediaException handlePossibleAutoResetException(@Nonnull MediaException e);

    /**
     * Attempts to delete the license for a given encryption header.
     *
     * @param encryptionHeader encryption header to delete
     * @param rightsId rightsId of the license to delete
     * @param drmScheme The DRM scheme of the license to delete
     * @param rendererScheme The renderer scheme of the license to delete
     */
    void deleteLicense(@Nonnull final String encryptionHeader, @Nullable final String rightsId, @Nonnull final DrmScheme drmScheme,
                       @Nonnull final RendererSchemeType rendererScheme);

    /**
     * Attempts to delete all persisted DRM licenses.
     */
    void deleteAllLicenses();

    /**
     * Adds an observer which will be notified on reset.
     */
    void addResetObserver(final ResetObserver resetObserver);
}
