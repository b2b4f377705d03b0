/*
 * Hands out licence rights already stored in DrmPersistence and never fetches new ones. initialize
 * must run first: until then licensing is disabled, stored rights read as null and deletions do
 * nothing. The drmScheme values of open sessions are tracked under this object's lock.
 * deleteAllLicenses wipes the stored rights, closes every session and then tells the reset
 * observers. Each licence request reports its start and then its success or failure to the
 * reporter passed in.
 */
package com.amazon.avod.drm.playready;

import com.amazon.avod.drm.BaseDrmSystem;
import com.amazon.avod.drm.db.DrmPersistence;
import com.amazon.avod.drm.db.DrmStoredRights;
import com.amazon.avod.drm.db.DrmStoredRightsWithId;
import com.amazon.avod.drm.event.LicenseAcquisitionEventReporter;
import com.amazon.avod.media.framework.error.DrmLicensingException;
import com.amazon.avod.media.framework.error.LicenseError;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.media.playback.support.ConsumptionType;
import com.amazon.avod.media.playback.support.ResetObserver;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.util.DLog;
import com.amazon.video.sdk.player.PlaybackEnvelope;
import com.google.common.base.Preconditions;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A plain stand-in for the device's DRM system: it has no content decryption module, so it
 * holds no keys and acquires no new licence. It keeps the licence rights stored in its
 * persistence (a stored, unexpired licence is handed out again), the playback sessions it opened
 * and its reset observers, and tells the reporter and observers what happens.
 */
@Singleton
public class DrmSystemImpl implements BaseDrmSystem {
    /**
     * Guarded by this object's lock, since EnumSet isn't thread-safe. Sessions are kept per
     * scheme: a second playback with the same scheme adds nothing, and one shutdown removes the
     * scheme.
     */
    private final Set<DrmScheme> mOpenSessions = EnumSet.noneOf(DrmScheme.class);
    /**
     * A copy-on-write set, so observers can be added while a reset iterates over them without the
     * lock. Adding the same observer twice keeps one entry.
     */
    private final Set<ResetObserver> mResetObservers = new CopyOnWriteArraySet<>();
    /**
     * Null until initialize. It is read through the synchronized getPersistence so that other
     * threads see the value once it is set.
     */
    private DrmPersistence mPersistence;

    @Inject
    public DrmSystemImpl() {
    }

    @Override
    public synchronized void initialize(@Nonnull final DrmPersistence drmPersistence) {
        mPersistence = Preconditions.checkNotNull(drmPersistence, "drmPersistence");
    }

    @Nonnull
    @Override
    public DrmStoredRightsWithId acquireLicense(@Nonnull final String titleId,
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
                                                @Nullable final PlaybackEnvelope playbackEnvelope) throws DrmLicensingException {
        // The start time serves both as the time the expiry is checked against and as the base of
        // the reported duration.
        final long start = System.currentTimeMillis();
        licenseAcquisitionEventReporter.reportLicenseAcquisitionStart(titleId);
        final DrmStoredRightsWithId rights = getStoredRights(titleId);
        // Rights are still valid only while start is before their expiry. For example, with expiry
        // 5000 and start 5000, isExpired is true and the request fails.
        if (rights != null && !rights.isExpired(start)) {
            licenseAcquisitionEventReporter.reportLicenseAcquisitionSuccess(titleId, System.currentTimeMillis() - start);
            return rights;
        }
        // No stored rights, including before initialize, gives NO_LICENSE_AVAILABLE. Stored but
        // expired rights give LICENSE_RIGHTS_EXPIRED. The failure is reported before it is thrown,
        // so the reporter hears of every outcome.
        final DrmLicensingException e = new DrmLicensingException(
                rights == null ? LicenseError.NO_LICENSE_AVAILABLE : LicenseError.LICENSE_RIGHTS_EXPIRED,
                String.format("No licence for %s (%s)", titleId, drmScheme));
        licenseAcquisitionEventReporter.reportLicenseAcquisitionFailure(titleId, e);
        throw e;
    }

    @Override
    public synchronized void initializePlayback(@Nonnull final DrmScheme drmScheme,
                                                @Nonnull final RendererSchemeType rendererScheme) throws DrmLicensingException {
        // Fails until initialize has set the persistence, whatever scheme and renderer are passed.
        if (!isLicensingEnabled(drmScheme, rendererScheme)) {
            throw new DrmLicensingException(LicenseError.AIV_DRM_SCHEME_NOT_SUPPORTED, drmScheme.name());
        }
        mOpenSessions.add(drmScheme);
    }

    @Override
    public synchronized void shutdownPlayback(@Nonnull final String titleId,
                                              @Nonnull final String encryptionHeader,
                                              @Nonnull final ConsumptionType consumptionType,
                                              @Nonnull final DrmScheme drmScheme,
                                              @Nonnull final RendererSchemeType rendererScheme) {
        // Only the scheme is used. If no session is open for it, nothing changes.
        mOpenSessions.remove(drmScheme);
    }

    @Override
    public synchronized boolean isPlaybackActive() {
        // True while any scheme has an open session.
        return !mOpenSessions.isEmpty();
    }

    @Override
    public synchronized boolean isLicensingEnabled(@Nullable final DrmScheme drmScheme,
                                                   @Nullable final RendererSchemeType rendererScheme) {
        return drmScheme != null && rendererScheme != null && mPersistence != null;
    }

    @Override
    public boolean isMultiSessionDrmSupported() {
        return false;
    }

    @Override
    public synchronized boolean shutdownDrmSession(@Nonnull final DrmScheme drmScheme,
                                                   @Nonnull final RendererSchemeType rendererScheme) {
        // Returns true only if a session for this scheme was open.
        return mOpenSessions.remove(drmScheme);
    }

    @Nullable
    @Override
    public DrmStoredRights getLicenseStatus(@Nonnull final String titleId) {
        return getStoredRights(titleId);
    }

    @Nonnull
    @Override
    public MediaException handlePossibleAutoResetException(@Nonnull final MediaException e) {
        // The exception is handed back as given.
        return e;
    }

    @Override
    public void deleteLicense(@Nonnull final String encryptionHeader, @Nullable final String rightsId,
                              @Nonnull final DrmScheme drmScheme, @Nonnull final RendererSchemeType rendererScheme) {
        // Does nothing before initialize or when no rights id is given. The encryption header,
        // scheme and renderer are not consulted.
        final DrmPersistence persistence = getPersistence();
        if (persistence != null && rightsId != null) {
            persistence.deleteRights(rightsId);
        }
    }

    @Override
    public void deleteAllLicenses() {
        final DrmPersistence persistence = getPersistence();
        if (persistence != null) {
            persistence.deleteAllRights();
        }
        // Only the session set needs the lock. Persistence and the observers are called without
        // it, so other threads aren't held while they run.
        synchronized (this) {
            mOpenSessions.clear();
        }
        DLog.logf("All DRM licences deleted; resetting %d observers", mResetObservers.size());
        for (final ResetObserver observer : mResetObservers) {
            // Called on every registered observer, even if no persistence was set.
            observer.resetState();
        }
    }

    @Override
    public void addResetObserver(final ResetObserver resetObserver) {
        mResetObservers.add(Preconditions.checkNotNull(resetObserver, "resetObserver"));
    }

    @Nullable
    private DrmStoredRightsWithId getStoredRights(@Nonnull final String titleId) {
        final DrmPersistence persistence = getPersistence();
        // Null before initialize or when nothing is stored for the title.
        return persistence == null ? null : persistence.getRights(titleId);
    }

    @Nullable
    private synchronized DrmPersistence getPersistence() {
        return mPersistence;
    }
}
