/*
 * Acquires a DRM license for the session's content and records the offline key ID that the
 * acquirer returns on the session context. The key ID passed in comes from the context. When the
 * context has neither a key ID nor a download, it comes from the cache record that matches the
 * video specification. The licensing call is timed with the lifecycle profiler. If licensing fails
 * during download playback, the download manager is told about the license error before the
 * exception is rethrown.
 */
package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.download.Downloadable;
import com.amazon.avod.media.drm.DrmLicenseAcquirer;
import com.amazon.avod.media.framework.error.DrmLicensingException;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.playback.LifecycleProfiler;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.amazon.avod.playback.session.PlaybackSessionResources;
import com.amazon.avod.pmet.LifecycleProfilerMetrics;
import com.amazon.avod.userdownload.PVDownloadPlayerShim;
import com.amazon.avod.userdownload.reporting.LicenseOperationCause;
import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;

import javax.annotation.Nonnull;

public class PrepareLicense extends SimpleTask {
    private final PlaybackSessionResources mPlaybackSessionResources;
    private final PlaybackSessionContext mPlaybackSessionContext;

    public PrepareLicense(@Nonnull final EventBus taskEventBus,
                          @Nonnull final ExceptionCallback callback,
                          @Nonnull final PlaybackSessionResources playbackSessionResources,
                          @Nonnull final PlaybackSessionContext playbackSessionContext) {
        super(taskEventBus, callback);
        mPlaybackSessionResources = Preconditions.checkNotNull(playbackSessionResources, "playbackSessionResources");
        mPlaybackSessionContext = Preconditions.checkNotNull(playbackSessionContext, "playbackSessionContext");
    }

    @Override
    protected void execute() throws MediaException {
        final DrmLicenseAcquirer licenseAcquirer = mPlaybackSessionResources.getLicenseAcquirer();
        // Checked outside the try, so a missing content session fails with a NullPointerException
        // and never reaches the download error reporting below.
        final ContentSession contentSession = Preconditions.checkNotNull(mPlaybackSessionContext.getContentSession(), "contentSession");
        try {
            final LifecycleProfiler lifecycleProfiler = mPlaybackSessionResources.getLifecycleProfiler();
            lifecycleProfiler.start(LifecycleProfilerMetrics.LICENSING);

            // Without an offline key ID or a download in the context, take the key ID from the cache record, if any.
            String offlineKeyId = this.mPlaybackSessionContext.getOfflineKeyId();
            // With a download present, the cache lookup is skipped and a null key ID is passed
            // through as-is. A null cache record also leaves the key ID null for doLicensing.
            if (offlineKeyId == null && this.mPlaybackSessionContext.getDownload() == null) {
                final Downloadable cacheRecord = mPlaybackSessionResources.getCacheManager().queryFor(this.mPlaybackSessionContext.getVideoSpec());
                offlineKeyId = cacheRecord != null ? cacheRecord.getOfflineKeyId() : null;
            }

            final String returnedOfflineKeyId =
                    licenseAcquirer.doLicensing(
                            contentSession,
                            this.mPlaybackSessionContext.getVideoOptions().getSessionContext(),
                            this.mPlaybackSessionContext.getDrmScheme(),
                            this.mPlaybackSessionContext.getRendererSchemeType(),
                            offlineKeyId,
                            this.mPlaybackSessionContext.getVideoSpec().getPlaybackEnvelope());
            lifecycleProfiler.end(LifecycleProfilerMetrics.LICENSING);
            // The returned ID replaces whatever the context held, including one taken from the
            // cache record.
            this.mPlaybackSessionContext.setOfflineKeyId(returnedOfflineKeyId);
        } catch (final MediaException licensingException) {
            final PVDownloadPlayerShim downloadPlayerShim = this.mPlaybackSessionContext.getDownload();
            // Only a DrmLicensingException during download playback is reported to the download
            // manager. Every MediaException is rethrown unchanged either way.
            if (downloadPlayerShim != null && licensingException instanceof DrmLicensingException) {
                mPlaybackSessionResources.getDownloadManager().onPlaybackLicenseError(downloadPlayerShim, ((DrmLicensingException) licensingException).toLicenseQueryException(null),
                        LicenseOperationCause.PLAYER_LICENSE_ERROR);
            }
            throw licensingException;
        }
    }
}
