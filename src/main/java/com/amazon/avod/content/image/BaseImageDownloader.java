/*
 * Downloads the image chunks of a live trickplay stream to disk in background loops and answers
 * timecode lookups from an in-memory manifest. Each ImageDownloadLoop reads the playable window
 * from the session state on every pass, fetches a chunk if its file is absent, records the chunk's
 * thumbnails in the shared manifest, tells listeners, then trims the cache. Bytes fetched are
 * added to a shared counter and subtracted when trimming deletes a file. stop() cancels the
 * futures, loops and executor held in the protected fields, while lookups keep reading whatever
 * the manifest holds.
 */
package com.amazon.avod.content.image;

import android.content.Context;

import com.amazon.avod.content.ContentSessionContext;
import com.amazon.avod.content.ContentSessionState;
import com.amazon.avod.content.smoothstream.manifest.StreamIndex;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.downloadservice.BlockingDownloadAdapter;
import com.amazon.avod.media.downloadservice.DownloadService;
import com.amazon.avod.media.downloadservice.PriorityTier;
import com.amazon.avod.media.framework.MediaSystemSharedDependencies;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;
import com.google.common.collect.ImmutableList;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * Downloads the trickplay images of a live stream into a directory while it plays, and finds the
 * image for a timecode. Subclasses choose which loops run ({@link #start()}); each
 * {@link ImageDownloadLoop} fetches one quality level's chunks in one direction from the playhead.
 */
public abstract class BaseImageDownloader implements TrickplayIndex {
    /** Granularities (seconds of media per image) the downloaders fetch, finest first. */
    private static final ImmutableList<Integer> IMAGE_DOWNLOAD_GRANULARITIES_IN_SECONDS = ImmutableList.of(10, 30, 60);
    /** Content a backward loop needs behind the playhead beyond one image before it starts. */
    private static final TimeSpan DURATION_THRESHOLD_FOR_CURRENT_TIER_MULTIPASS = TimeSpan.fromSeconds(60);
    /**
     * 20 * 1024 KB is 20480 KB, which is 20 MB; trimming begins once getImageCacheSizeKB exceeds
     * it.
     */
    private static final long MAX_IMAGE_CACHE_SIZE_KB = 20 * 1024;
    /** How long a forward loop waits for a live stream to make its next chunk available. */
    private static final long FORWARD_POLL_INTERVAL_MILLIS = 2000;

    /**
     * Guards mIsRunning, mExecutor and the stop of mDownloadTrackerStopwatch; loop threads and
     * stop() both take it.
     */
    protected final Object mMutex = new Object();
    /**
     * Each loop checks this before every chunk through isRunning(), so once stop() clears it no
     * loop starts another chunk.
     */
    @GuardedBy("mMutex")
    protected boolean mIsRunning;
    protected final ContentSessionContext mSessionContext;
    protected final StreamIndex mImageStreamIndex;
    protected final int mImageHorizontalResolution;
    protected final ImageDownloaderReporter mImageDownloaderReporter;
    protected final DownloadService mDownloadService;
    protected final List<Integer> mSortedImageDownloadGranularitiesInSeconds = IMAGE_DOWNLOAD_GRANULARITIES_IN_SECONDS;
    /**
     * The list is finest first, so this is 10.
     */
    protected final int mFinestImageDownloadGranularityInSeconds = IMAGE_DOWNLOAD_GRANULARITIES_IN_SECONDS.get(0);
    protected final TimeSpan mDurationThresholdForCurrentTierMultipass = DURATION_THRESHOLD_FOR_CURRENT_TIER_MULTIPASS;
    protected final long mMaxImageCacheSizeKB = MAX_IMAGE_CACHE_SIZE_KB;
    /**
     * Keyed by direction and granularity, so it holds at most one loop per pair; stop() empties
     * it.
     */
    protected final Map<ImageDownloadAttribute, ImageDownloadLoop> mDownloadLoopMap = new ConcurrentHashMap<>();
    /**
     * stop() cancels each of these with interruption and then empties the list.
     */
    protected final List<Future<?>> mDownloadFutureList = new CopyOnWriteArrayList<>();
    /**
     * Measures the time until the last backward loop ends; its elapsed time goes to
     * reportCompleted.
     */
    protected final Stopwatch mDownloadTrackerStopwatch = Stopwatch.createUnstarted();
    /**
     * Readers copy this to a local once, so one call works on a single manifest even if the field
     * is replaced meanwhile.
     */
    protected volatile LiveTrickplayManifest mTrickplayManifest;
    /**
     * stop() shuts it down and sets it to null.
     */
    @GuardedBy("mMutex")
    protected ScheduledExecutorService mExecutor;
    /** The loop whose end means everything behind the playhead has been fetched. */
    protected volatile ImageDownloadLoop mLastBackwardDownloadLoop;

    /**
     * Chunk files are written here, named from period id, thumbnail width and chunk index.
     */
    private final File mDir;
    /**
     * A copy-on-write set lets loops iterate while others add; adding the same listener twice
     * keeps one; stop() empties it, so listeners must be added again after a restart.
     */
    private final Set<ImageDownloaderReporter> mListeners = new CopyOnWriteArraySet<>();
    /**
     * Counts only files this instance downloaded; a chunk already on disk is skipped and not
     * counted.
     */
    private final AtomicLong mImageCacheSizeBytes = new AtomicLong();

    protected BaseImageDownloader(@Nonnull final Context context,
                                  @Nonnull final ContentSessionContext sessionContext,
                                  @Nonnull final StreamIndex imageStreamIndex,
                                  @Nonnull final File dir,
                                  @Nonnull final ImageDownloaderReporter downloaderReporter) {
        Preconditions.checkNotNull(context, "context");
        mSessionContext = Preconditions.checkNotNull(sessionContext, "sessionContext");
        mImageStreamIndex = Preconditions.checkNotNull(imageStreamIndex, "imageStreamIndex");
        mDir = Preconditions.checkNotNull(dir, "dir");
        mImageDownloaderReporter = Preconditions.checkNotNull(downloaderReporter, "downloaderReporter");
        // The screen width in pixels is the horizontal resolution image quality levels are checked
        // against.
        mImageHorizontalResolution = context.getResources().getDisplayMetrics().widthPixels;
        mDownloadService = MediaSystemSharedDependencies.getInstance().getDownloadService();
    }

    /**
     * Starts the download loops; a second call while running does nothing.
     */
    public abstract void start();

    public abstract ImageDownloadStrategy getImageDownloaderStrategy();

    /**
     * Stops every loop. The images fetched so far stay available.
     */
    public void stop() {
        synchronized (mMutex) {
            // Makes a second stop, or a stop before start, do nothing.
            if (!mIsRunning) {
                return;
            }
            mIsRunning = false;
            for (final Future<?> future : mDownloadFutureList) {
                // cancel(true) interrupts the loop's thread, so call() ends through its interrupt
                // check, the InterruptedException of the forward wait, or an
                // InterruptedIOException from the download.
                future.cancel(true);
            }
            mDownloadFutureList.clear();
            mDownloadLoopMap.clear();
            if (mExecutor != null) {
                // shutdownNow also interrupts any task still running and drops queued ones.
                mExecutor.shutdownNow();
                mExecutor = null;
            }
            if (mDownloadTrackerStopwatch.isRunning()) {
                mDownloadTrackerStopwatch.stop();
            }
            mListeners.clear();
        }
    }

    /**
     * @return whether the image stream has images to fetch at the playhead (an error is reported
     *         when it hasn't)
     */
    protected boolean validateImageStream() {
        // The period is taken at the end of the media time window, and its levels are checked
        // there.
        final String period = mImageStreamIndex.getPeriodIdWithTimestampNanos(
                mSessionContext.getState().getMediaTimeWindowEndNanos());
        // An unknown period also yields an empty array, so it fails here too.
        if (mImageStreamIndex.getSortedImageQualityLevels(period).length == 0) {
            mImageDownloaderReporter.reportError(String.format(Locale.US, "No image quality levels in period %s", period));
            return false;
        }
        return true;
    }

    /**
     * @param listener told of each image downloaded, until {@link #stop()}
     */
    protected void addListener(@Nonnull final ImageDownloaderReporter listener) {
        mListeners.add(Preconditions.checkNotNull(listener, "listener"));
    }

    protected long getImageCacheSizeKB() {
        // Integer division truncates: 20,972,543 bytes reads as 20480 KB, not over the maximum, so
        // trimming starts at 20,972,544 bytes.
        return mImageCacheSizeBytes.get() / 1024;
    }

    /**
     * While the images take more than the maximum size, deletes the image file farthest from the
     * playhead.
     */
    protected void trimIfMaxSizeExceeded() {
        final LiveTrickplayManifest manifest = mTrickplayManifest;
        // Before a manifest exists there is nothing to trim.
        if (manifest == null) {
            return;
        }
        // Distance is measured from the end of the media time window.
        final long playhead = mSessionContext.getState().getMediaTimeWindowEndNanos();
        // Repeats until the size is back within the maximum, one file per pass.
        while (getImageCacheSizeKB() > mMaxImageCacheSizeKB) {
            Map.Entry<Long, String> farthest = null;
            for (final Map.Entry<Long, String> entry : manifest.getTimecodeToFilepathMap().entrySet()) {
                // Example: window end 100 s, entries at 10 s and 150 s: distances 90 s and 50 s,
                // so the 10 s file goes. Strict > keeps the earlier timecode on a tie, as entries
                // come in ascending order.
                if (farthest == null || Math.abs(entry.getKey() - playhead) > Math.abs(farthest.getKey() - playhead)) {
                    farthest = entry;
                }
            }
            if (farthest == null) {
                // An empty manifest while still over the limit ends the loop rather than spinning.
                return;
            }
            final String path = farthest.getValue();
            // The thumbnails of one tile share its file.
            manifest.getTimecodeToFilepathMap().values().removeIf(path::equals);
            final File file = new File(path);
            // The length is read before deleting, since a deleted file reports 0.
            final long size = file.length();
            // The size is subtracted only on a successful delete; if delete fails, the entries are
            // already gone and the next pass picks another file.
            if (file.delete()) {
                mImageCacheSizeBytes.addAndGet(-size);
            }
        }
    }

    @Nullable
    @Override
    public String getImageFileForTimecode(final long timecodeNanos) {
        final TrickplayImage image = findClosestImage(timecodeNanos);
        // A thumbnail shares its file with the rest of its chunk's tile.
        return image == null ? null : image.getImageFilepath();
    }

    @Nullable
    @Override
    public TrickplayImage findClosestImage(final long timecodeNanos) {
        final LiveTrickplayManifest manifest = mTrickplayManifest;
        // Example: images at 0, 10 s and 20 s; a query for 15 s gives the 10 s image. Before the
        // first image, or before any manifest, the result is null.
        final Map.Entry<Long, String> entry = manifest == null ? null : manifest.getClosest(timecodeNanos);
        return entry == null ? null : new TrickplayImage(entry.getKey(), entry.getValue());
    }

    /**
     * Returns the live manifest itself, so callers see images added and trimmed later.
     */
    @Nonnull
    @Override
    public TrickplayManifest getRawManifest() {
        final LiveTrickplayManifest manifest = mTrickplayManifest;
        // Before the first start there are no images, and no image size yet.
        return manifest != null ? manifest : new LiveTrickplayManifest(0, 0);
    }

    private boolean isRunning() {
        // Reading under the mutex lets loop threads see the value stop() writes.
        synchronized (mMutex) {
            return mIsRunning;
        }
    }

    /**
     * Fetches one quality level's chunks, one after another, from the playhead in one direction:
     * backward until the start of the playable window, forward as the live stream goes on, until
     * stopped. A chunk already on disk isn't fetched again.
     */
    protected class ImageDownloadLoop implements Callable<Void> {
        private final ImageQualityLevelInterface mQualityLevel;
        private final BlockingDownloadAdapter mDownloadAdapter;
        private final ImageDownloadAttribute mAttribute;
        /**
         * The chunk holding the playhead's thumbnail when the loop was built.
         */
        private final long mStartChunkIndex;
        private final String mPeriodId;
        /**
         * That thumbnail's place within the start chunk.
         */
        private final int mStartThumbnailIndex;

        public ImageDownloadLoop(@Nonnull final ImageQualityLevelInterface qualityLevel,
                                 @Nonnull final BlockingDownloadAdapter downloadAdapter,
                                 @Nonnull final ImageDownloadAttribute attribute,
                                 final long chunkIndex,
                                 @Nonnull final String periodId,
                                 final int thumbnailIndex) {
            mQualityLevel = Preconditions.checkNotNull(qualityLevel, "qualityLevel");
            mDownloadAdapter = Preconditions.checkNotNull(downloadAdapter, "downloadAdapter");
            mAttribute = Preconditions.checkNotNull(attribute, "attribute");
            mStartChunkIndex = chunkIndex;
            mPeriodId = Preconditions.checkNotNull(periodId, "periodId");
            mStartThumbnailIndex = thumbnailIndex;
        }

        @Override
        public Void call() throws InterruptedException {
            final boolean forward = mAttribute.getDirection() == DownloadDirection.FORWARD;
            long chunk = mStartChunkIndex;
            // In the first chunk only the thumbnails from the playhead on (in the loop's direction) count.
            int firstThumbnail = mStartThumbnailIndex;
            while (isRunning() && !Thread.currentThread().isInterrupted()) {
                final ContentSessionState state = mSessionContext.getState();
                // Recomputed on each pass because the live window moves as playback goes on.
                final long firstAvailable = mQualityLevel.getChunkIndexFromNanos(state.getMediaTimeWindowStartNanos());
                final long lastAvailable = mQualityLevel.getChunkIndexFromNanos(state.getMediaTimeWindowEndNanos());
                // A backward loop ends once it passes the window start; only the last backward
                // loop reports completion.
                if (!forward && chunk < firstAvailable) {
                    onBackwardLoopFinished();
                    return null;
                }
                // A forward loop ahead of the live edge waits and checks again instead of ending.
                if (forward && chunk > lastAvailable) {
                    Thread.sleep(FORWARD_POLL_INTERVAL_MILLIS);
                    continue;
                }
                try {
                    downloadChunk(chunk, firstThumbnail, forward);
                } catch (final InterruptedIOException e) {
                    return null;
                } catch (final IOException e) {
                    mImageDownloaderReporter.reportError(String.format(Locale.US, "%s: chunk %d failed: %s",
                            mAttribute, chunk, e.getMessage()));
                }
                chunk += forward ? 1 : -1;
                // After the start chunk every chunk is recorded whole. Example with 5 thumbnails
                // per chunk and start thumbnail 2: forward records 2 to 4, then 0 to 4; backward
                // records 0 to 2, then 0 to 4.
                firstThumbnail = forward ? 0 : mQualityLevel.getThumbnailsPerChunk() - 1;
            }
            return null;
        }

        private void downloadChunk(final long chunk, final int firstThumbnail, final boolean forward) throws IOException {
            // Example: period "p1", width 320, chunk 42 gives p1_320_42.jpg.
            final File file = new File(mDir, String.format(Locale.US, "%s_%d_%d.jpg",
                    mPeriodId, mQualityLevel.getThumbnailWidthInPixels(), chunk));
            if (!file.exists()) {
                mDownloadAdapter.download(mQualityLevel.getChunkUrl(chunk), file,
                        forward ? PriorityTier.AUXILIARY_REQUIRED : PriorityTier.BACKGROUND);
                mImageCacheSizeBytes.addAndGet(file.length());
            }
            final LiveTrickplayManifest manifest = mTrickplayManifest;
            final long chunkStart = mQualityLevel.getChunkStartNanos(chunk);
            final int from = forward ? firstThumbnail : 0;
            final int to = forward ? mQualityLevel.getThumbnailsPerChunk() - 1 : firstThumbnail;
            // Thumbnail i's timecode is chunkStart + i times the image duration; with chunkStart
            // 100 s and 10 s images, 0 to 4 give 100 s to 140 s, all pointing at the one file.
            for (int i = from; i <= to; i++) {
                manifest.put(chunkStart + i * mQualityLevel.getImageDurationNanos(), file.getAbsolutePath());
            }
            // Listeners hear of the chunk even when its file was already on disk.
            for (final ImageDownloaderReporter listener : mListeners) {
                listener.reportImageDownloaded(chunkStart, file.length());
            }
            // Trimming runs after every chunk and may delete the file just written if it is
            // farthest from the window end.
            trimIfMaxSizeExceeded();
        }

        private void onBackwardLoopFinished() {
            // Other loops end without a report.
            if (this != mLastBackwardDownloadLoop) {
                return;
            }
            // stop() also stops the stopwatch, so both do it under the mutex.
            synchronized (mMutex) {
                if (mDownloadTrackerStopwatch.isRunning()) {
                    mDownloadTrackerStopwatch.stop();
                }
            }
            DLog.logf("%s finished: all images behind the playhead fetched", mAttribute);
            mImageDownloaderReporter.reportCompleted(mDownloadTrackerStopwatch.elapsed(TimeUnit.MILLISECONDS));
        }
    }
}
