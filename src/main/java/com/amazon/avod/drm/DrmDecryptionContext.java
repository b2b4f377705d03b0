/*
 * Sets up and tears down decryption for one playback by delegating to a BaseDrmSystem, using the
 * title, encryption header, DRM scheme and renderer scheme fixed at construction. initialize opens
 * the DRM playback session and, for downloaded content, consumes a right on the matching offline
 * download. shutdown closes that session. Both update a plain initialized flag, and the class is
 * marked not thread-safe, so callers must serialize calls. When initialization fails because the
 * license was not found and a data connection exists, the failure handler reacquires the license,
 * closing and reopening an active session around the acquisition.
 */
package com.amazon.avod.drm;

import com.amazon.avod.connectivity.NetworkConnectionManager;
import com.amazon.avod.content.ContentSession;
import com.amazon.avod.drm.event.DefaultLicenseAcquisitionEventReporter;
import com.amazon.avod.identity.IdentityShim;
import com.amazon.avod.media.error.DrmErrorCode;
import com.amazon.avod.media.framework.MediaSystemSharedDependencies;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.support.ConsumptionType;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.userdownload.PVDownloadManagerPlayerShim;
import com.amazon.avod.userdownload.PVDownloadPlayerShim;
import com.amazon.avod.userdownload.PVDownloadsPlayerShim;
import com.amazon.avod.util.DLog;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Holder for DRM decryption set-up and tear-down logic.
 */
@NotThreadSafe
class DrmDecryptionContext implements DecryptionContext {
    private final BaseDrmSystem mBaseDrmSystem;
    private final ConsumptionType mConsumptionType;
    private final VideoSpecification mVideoSpecification;
    private final NetworkConnectionManager mNetworkConnectionManager;
    private final String mEncryptionHeader;
    private final IdentityShim mIdentity;
    private final PVDownloadManagerPlayerShim mUserDownloadManager;
    /**
     * Nullable; it is only forwarded to acquireLicense as the offline key id when a license is
     * reacquired.
     */
    private final String mOfflineKeyId;
    private final boolean mIsDash;
    private final DrmScheme mDrmScheme;
    private final RendererSchemeType mRendererSchemeType;
    /**
     * Nullable; when null, a reacquired license is requested with a null consumption id.
     */
    private final ContentSession mContentSession;

    /**
     * True only between an initialize that ran to completion and the next shutdown;
     * reacquireLicense reads it to decide whether to close and reopen the session.
     */
    private boolean mIsInitialized;

    /**
     * All collaborators except offlineKeyId and contentSession are null-checked here, so a missing
     * one fails at construction with a NullPointerException naming the argument.
     */
    protected DrmDecryptionContext(@Nonnull final BaseDrmSystem baseDrmSystem,
                                @Nonnull final ConsumptionType consumptionType,
                                @Nonnull final VideoSpecification videoSpecification,
                                @Nonnull final NetworkConnectionManager networkConnectionManager,
                                @Nonnull final String encryptionHeader,
                                @Nonnull final IdentityShim identity,
                                @Nonnull final PVDownloadManagerPlayerShim userDownloadManager,
                                @Nullable final String offlineKeyId,
                                final boolean isDash,
                                @Nonnull final DrmScheme drmScheme,
                                @Nonnull final RendererSchemeType rendererSchemeType,
                                @Nullable final ContentSession contentSession) {
        mIsInitialized = false;
        mBaseDrmSystem = Preconditions.checkNotNull(baseDrmSystem, "baseDrmSystem");
        mConsumptionType = Preconditions.checkNotNull(consumptionType, "consumptionType");
        mVideoSpecification = Preconditions.checkNotNull(videoSpecification, "videoSpecification");
        mNetworkConnectionManager = Preconditions.checkNotNull(networkConnectionManager, "networkConnectionManager");
        mEncryptionHeader = Preconditions.checkNotNull(encryptionHeader, "encryptionHeader");
        mIdentity = Preconditions.checkNotNull(identity, "identity");
        mUserDownloadManager = Preconditions.checkNotNull(userDownloadManager, "userDownloadManager");
        mOfflineKeyId = offlineKeyId;
        mIsDash = isDash;
        mDrmScheme = Preconditions.checkNotNull(drmScheme, "drmScheme");
        mRendererSchemeType = Preconditions.checkNotNull(rendererSchemeType, "rendererSchemeType");
        mContentSession = contentSession;
    }

    /**
     * Constructs a DrmDecryptionContext with the default shared dependencies.
     */
    public DrmDecryptionContext(@Nonnull final BaseDrmSystem baseDrmSystem,
            @Nonnull final ConsumptionType consumptionType, @Nonnull final VideoSpecification videoSpecification,
            @Nonnull final String encryptionHeader, @Nullable final String offlineKeyId,
            final boolean isDash, @Nonnull final DrmScheme drmScheme, @Nonnull final RendererSchemeType rendererSchemeType,
            @Nullable final ContentSession contentSession) {
        // The network manager, identity shim and download manager come from process-wide
        // singletons; the other arguments are passed through unchanged.
        this(baseDrmSystem,
             consumptionType,
             videoSpecification,
             NetworkConnectionManager.getInstance(),
             encryptionHeader,
             MediaSystemSharedDependencies.getInstance().getIdentityShim(),
             PVDownloadsPlayerShim.getInstance().getPlayerDownloadManagerProxy(),
             offlineKeyId,
             isDash,
             drmScheme,
             rendererSchemeType,
             contentSession);
    }

    @Override
    public void initialize() throws MediaException {
        // The DRM session is opened first; if this throws, no download right is consumed and
        // mIsInitialized stays false.
        mBaseDrmSystem.initializePlayback(mDrmScheme, mRendererSchemeType);

        // Only Download consumption touches the download manager; streaming goes straight to
        // marking the context initialized.
        if (mConsumptionType == ConsumptionType.Download) {
            // The offline download is looked up by video specification and the current playback
            // session context; an absent result is not an error and simply skips consumption.
            final Optional<PVDownloadPlayerShim> download = mUserDownloadManager.getOfflineDownloadIfPresent(mVideoSpecification,
                    mIdentity.getPlaybackSessionContext());
            if (download.isPresent()) {
                mUserDownloadManager.consumeRightIfNeeded(download.get());
            }
        }

        // Set last, so the flag is never true after an initialize that threw partway.
        mIsInitialized = true;
    }

    @Override
    public void shutdown() {
        // Passes the same title, header, consumption type and schemes this context was built with,
        // so the session closed is the one initialize opened.
        mBaseDrmSystem.shutdownPlayback(
                mVideoSpecification.getTitleId(),
                mEncryptionHeader,
                mConsumptionType,
                mDrmScheme,
                mRendererSchemeType
        );

        // Cleared after shutdownPlayback returns, which lets a later reacquireLicense skip the
        // restart.
        mIsInitialized = false;
    }

    @Override
    public void repairDecryptionInitializationFailure(final MediaException e) throws MediaException {
        // Recovery needs both conditions: the external error code must be
        // PLAYREADY_LICENSENOTFOUND and a data connection must exist. For example,
        // license-not-found while offline rethrows the same exception unchanged.
        if (e.getErrorCode().getExternalCode() != DrmErrorCode.PLAYREADY_LICENSENOTFOUND ||
                !mNetworkConnectionManager.hasDataConnection()) {
            // Can't recover for any other errors, or if there's no network connection.
            throw e;
        }

        DLog.warnf("Expected license for %s was missing! Reacquiring.", mVideoSpecification.getTitleId());

        // Any exception from reacquisition or re-initialization propagates to the caller in place
        // of the original error.
        reacquireLicense();
    }

    @Override
    @Nonnull
    public DrmScheme getDrmScheme() {
        return mDrmScheme;
    }

    /**
     * Remembers whether a session was active, closes it, acquires a license, then reopens the
     * session only if it had been active.
     */
    private void reacquireLicense() throws MediaException {
        // Shut down an active session before reacquiring and restart it afterwards.
        final boolean shouldRestart = mIsInitialized;
        if (shouldRestart) {
            shutdown();
        }

        // Requests the license with empty DRM parameters, the default event reporter and
        // forcePersist set to true. The returned rights are not read; success is shown only by the
        // call not throwing.
        mBaseDrmSystem.acquireLicense(mVideoSpecification.getTitleId(),
                                      mEncryptionHeader,
                                      ImmutableMap.of(),
                                      mDrmScheme,
                                      mRendererSchemeType,
                                      mConsumptionType,
                                      mVideoSpecification.getContentType(),
                                      DefaultLicenseAcquisitionEventReporter.INSTANCE,
                                      mIsDash,
                                      mOfflineKeyId,
                                      true,
                                      mContentSession != null ? mContentSession.getConsumptionId() : null,
                                      mVideoSpecification.getPlaybackToken(),
                                      mVideoSpecification.getPlaybackEnvelope());

        // If acquireLicense threw, this is never reached, leaving the session closed and
        // mIsInitialized false.
        if (shouldRestart) {
            initialize();
        }
    }
}
