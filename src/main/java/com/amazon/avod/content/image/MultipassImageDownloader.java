/*
 * Starts thumbnail downloads from the end of the media time window. One forward loop at the first
 * filtered quality level runs as its own executor task. Backward loops, one per configured
 * granularity with enough content behind the playhead, are wrapped in a CompoundCallable and
 * submitted as a single task, so they run one after another. All setup happens under the shared
 * mutex in start(). When the image cache grows past its limit, backward loops that have not begun
 * are cancelled before the base class trims.
 */
package com.amazon.avod.content.image;

import android.content.Context;

import com.amazon.avod.content.ContentSessionContext;
import com.amazon.avod.content.smoothstream.manifest.StreamIndex;
import com.amazon.avod.media.downloadservice.BlockingDownloadAdapter;
import com.amazon.avod.threading.ScheduledExecutorBuilder;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import javax.annotation.Nonnull;

/**
 * Implements a strategy for downloading thumbnail images using multipass downloader. It uses the following
 * multiplexing multipass downloading strategy:
 * </p>
 * <ol>
 * <li>Download the finest image granularity at the current playhead position in the forward direction.</li>
 * <li>Download each image granularity, in order, at the current playhead position in the backward direction.</li>
 * </ol>
 */
public class MultipassImageDownloader extends BaseImageDownloader {
    /**
     * Backward loops in run order; stays null when start() scheduled none, which
     * trimIfMaxSizeExceeded() checks for.
     */
    private CompoundCallable mOrderedDownloadLoops;

    public MultipassImageDownloader(@Nonnull final Context context,
                                    @Nonnull final ContentSessionContext sessionContext,
                                    @Nonnull final StreamIndex imageStreamIndex,
                                    @Nonnull final File dir,
                                    @Nonnull final ImageDownloaderReporter downloaderReporter) {
        super(context, sessionContext, imageStreamIndex, dir, downloaderReporter);
    }

    @Override
    public void start() {
        // Holding mMutex for the whole setup means a concurrent second start() waits and then sees
        // mIsRunning already set, so loops are not created twice.
        synchronized (mMutex) {
            if (mIsRunning) {
                return;
            }

            if (!validateImageStream()) {
                return;
            }

            mIsRunning = true;

            // The end of the media time window is taken as the playhead, and every loop below
            // computes its starting chunk and thumbnail index from this one value.
            final long playbackPosition = mSessionContext.getState().getMediaTimeWindowEndNanos();
            final String currentPeriod = mImageStreamIndex.getPeriodIdWithTimestampNanos(playbackPosition);

            // Index 0 of the filtered list is used for reporting, for the manifest's thumbnail
            // size and for the forward loop, so the filtered list must hold at least one entry.
            final ImageQualityLevelInterface[] imageTileQualityLevelList = ImageDownloadUtil.filterImageQualities(
                    mImageStreamIndex.getSortedImageQualityLevels(currentPeriod), mImageHorizontalResolution);
            mImageDownloaderReporter.reportQualitySelected(imageTileQualityLevelList[0].getThumbnailWidthInPixels(),
                    ImageDownloadStrategy.MULTIPASS);

            // An existing manifest is kept, so thumbnail dimensions are fixed by whichever start()
            // first created it.
            if (null == mTrickplayManifest) {
                mTrickplayManifest = new LiveTrickplayManifest(imageTileQualityLevelList[0].getThumbnailWidthInPixels(),
                        imageTileQualityLevelList[0].getThumbnailHeightInPixels());
            }

            // One thread per download direction: the forward loop occupies one, and the whole
            // chain of backward loops occupies another as a single task.
            mExecutor = ScheduledExecutorBuilder.newBuilderFor(this)
                    .withFixedThreadPoolSize(DownloadDirection.values().length)
                    .build();
            final StringBuilder downloadLoopLog = new StringBuilder();

            // Download the most granular quality image in the forward direction
            final ImageDownloadAttribute forwardDownloadAttribute = new ImageDownloadAttribute(
                    DownloadDirection.FORWARD, mFinestImageDownloadGranularityInSeconds);
            final ImageQualityLevelInterface qualityLevel = imageTileQualityLevelList[0];
            final long chunkIndex = qualityLevel.getChunkIndexFromNanos(playbackPosition);
            final int thumbnailIndex = qualityLevel.getThumbnailIndexFromNanos(playbackPosition);

            final ImageDownloadLoop forwardImageDownloadLoop = new ImageDownloadLoop(
                    qualityLevel, new BlockingDownloadAdapter(mDownloadService), forwardDownloadAttribute,
                    chunkIndex, currentPeriod, thumbnailIndex);
            mDownloadLoopMap.put(forwardDownloadAttribute, forwardImageDownloadLoop);
            mDownloadFutureList.add(mExecutor.submit(forwardImageDownloadLoop));
            downloadLoopLog.append(forwardDownloadAttribute).append(";");

            // Get the current duration of the media time window so that we can make a judgement on which backward
            // caching loops to run.
            final long currentCachedVideoDurationInNanoSeconds =
                    Math.abs(mSessionContext.getState().getMediaTimeWindowEndNanos() -
                    mSessionContext.getState().getMediaTimeWindowStartNanos());

            // Build the CompoundCallable
            final List<Callable<Void>> multiPassImageDownloadLoops = Lists.newArrayList();

            for (int i = 0; i < mSortedImageDownloadGranularitiesInSeconds.size(); i++) {
                final int granularityInSecond = mSortedImageDownloadGranularitiesInSeconds.get(i);
                // The level chosen for this granularity drives both the skip test below and the
                // indices of the loop built for it.
                final ImageQualityLevelInterface selectedQualityLevel =
                        ImageDownloadUtil.selectQualityLevel(imageTileQualityLevelList, granularityInSecond);

                // Check if we should skip this one
                if (currentCachedVideoDurationInNanoSeconds <
                        mDurationThresholdForCurrentTierMultipass.getTotalNanoSeconds() +
                        selectedQualityLevel.getImageDurationNanos()) {

                    // Example: with a 600 s window, a 120 s threshold and a level whose image
                    // spans 500 s, 600 < 120 + 500, so this granularity gets no loop; a level
                    // spanning 400 s (600 ≥ 520) would get one.
                    DLog.logf("MultipassImageDownloader skipping this multipass loop because not enough content " +
                            "currently for this image duration. CurrentDurationNanos:%d, ImageDurationNanos:%d",
                            currentCachedVideoDurationInNanoSeconds,
                            selectedQualityLevel.getImageDurationNanos());
                    continue;
                }

                // Each backward loop computes its chunk and thumbnail index from its own level,
                // since levels with different image durations map the same position to different
                // indices.
                final long selectedChunkIndex = selectedQualityLevel.getChunkIndexFromNanos(playbackPosition);
                final int selectedThumbnailIndex = selectedQualityLevel.getThumbnailIndexFromNanos(playbackPosition);

                // Map keys are direction plus granularity, so each backward granularity gets its
                // own entry beside the forward one.
                final ImageDownloadAttribute backwardDownloadAttribute = new ImageDownloadAttribute(
                        DownloadDirection.BACKWARD, granularityInSecond);

                final ImageDownloadLoop backwardMultiPassImageDownloaderLoop = new ImageDownloadLoop(
                        selectedQualityLevel, new BlockingDownloadAdapter(mDownloadService), backwardDownloadAttribute,
                        selectedChunkIndex, currentPeriod, selectedThumbnailIndex);
                // Added in the order of mSortedImageDownloadGranularitiesInSeconds, which is the
                // order the CompoundCallable will run them.
                multiPassImageDownloadLoops.add(backwardMultiPassImageDownloaderLoop);
                mDownloadLoopMap.put(backwardDownloadAttribute, backwardMultiPassImageDownloaderLoop);
                downloadLoopLog.append(backwardDownloadAttribute).append(";");

                // Assigned only when the list's final granularity passed the skip test; otherwise
                // mLastBackwardDownloadLoop keeps whatever value it already had.
                if (i == mSortedImageDownloadGranularitiesInSeconds.size() - 1) {
                    mLastBackwardDownloadLoop = backwardMultiPassImageDownloaderLoop;
                }
            }

            // All backward loops share one executor task, so each starts only after the previous
            // one's call() returns.
            if (!multiPassImageDownloadLoops.isEmpty()) {
                mOrderedDownloadLoops = new CompoundCallable(multiPassImageDownloadLoops);
                mDownloadFutureList.add(mExecutor.submit(mOrderedDownloadLoops));
            } else {
                // With no backward loop, mOrderedDownloadLoops stays null and only the forward
                // loop runs; this is reported as an error, but start() still completes.
                mImageDownloaderReporter.reportError("No backwards multipass loop can be scheduled");
            }

            DLog.logf("MultipassImageDownloader started with download attributes: %s", downloadLoopLog);
            mImageDownloaderReporter.reportStarted(downloadLoopLog.toString());
            addListener(mImageDownloaderReporter);

            // Checked so a stopwatch that is already running is left alone rather than started
            // again.
            if (!mDownloadTrackerStopwatch.isRunning()) {
                mDownloadTrackerStopwatch.start();
            }
        }
    }

    @Override
    protected void trimIfMaxSizeExceeded() {
        // Nothing happens while the cache is within its size limit.
        if (getImageCacheSizeKB() <= mMaxImageCacheSizeKB) {
            return;
        }

        // No backward loops are scheduled when there was not enough content for any of them
        if (mOrderedDownloadLoops != null) {
            // Cancelling first stops further backward loops from being launched; the loop already
            // running is not interrupted by this and continues until its own call() returns.
            mOrderedDownloadLoops.cancelPendingCallables();
        }
        super.trimIfMaxSizeExceeded();
    }

    @Override
    public ImageDownloadStrategy getImageDownloaderStrategy() {
        return ImageDownloadStrategy.MULTIPASS;
    }

    /**
     * A CompoundCallable runs a list of callables in order until cancelled.
     */
    private static class CompoundCallable implements Callable<Void> {

        /**
         * Run in list order; this class never modifies the list after construction.
         */
        private final List<Callable<Void>> mCallables;
        private final Object mMutex = new Object();
        /**
         * Guarded by mMutex; once true it is never reset, so a cancelled CompoundCallable cannot
         * resume.
         */
        private boolean mIsCancelled = false;

        private CompoundCallable(@Nonnull final List<Callable<Void>> orderedCallables) {
            mCallables = Preconditions.checkNotNull(orderedCallables,"orderedCallables");
        }

        @Override
        public Void call() throws Exception {
            for (final Callable<Void> callable : mCallables) {
                // The flag is read before each callable, so cancellation takes effect at the next
                // boundary between callables; an exception thrown by a callable ends the whole
                // chain.
                synchronized (mMutex) {
                    if (mIsCancelled) {
                        break;
                    }
                }
                // Called outside the lock, so cancelPendingCallables() never waits for a
                // long-running download loop.
                callable.call();
            }
            return null;
        }

        public void cancelPendingCallables() {
            synchronized (mMutex) {
                mIsCancelled = true;
            }
        }
    }
}
