/*
 * Starts thumbnail downloads with exactly two loops, each submitted as its own executor task: a
 * forward loop and a single backward loop. Both are keyed by the finest download granularity and
 * start from the end of the media time window. The backward loop uses the finest-granularity level
 * when the window holds enough content, and otherwise the first entry of the filtered quality
 * list. All setup runs under the shared mutex in start(), and the backward loop is kept as
 * mLastBackwardDownloadLoop.
 */
package com.amazon.avod.content.image;

import android.content.Context;

import com.amazon.avod.content.ContentSessionContext;
import com.amazon.avod.content.smoothstream.manifest.StreamIndex;
import com.amazon.avod.media.downloadservice.BlockingDownloadAdapter;
import com.amazon.avod.threading.ScheduledExecutorBuilder;
import com.amazon.avod.util.DLog;

import java.io.File;

import javax.annotation.Nonnull;

/**
 * Implements a strategy for downloading thumbnail images using "serial" downloader. It uses the following
 * serial downloading strategy:
 * </p>
 * <ol>
 * <li>Download the finest image granularity at the current playhead position in the forward direction.</li>
 * <li>Download the finest image granularity at the current playhead position in the backward direction IFF there is enough content. Else, fallback to the smallest tile size.</li>
 * </ol>
 */
public class SerialImageDownloader extends BaseImageDownloader {

    public SerialImageDownloader(@Nonnull final Context context,
                                 @Nonnull final ContentSessionContext sessionContext,
                                 @Nonnull final StreamIndex imageStreamIndex,
                                 @Nonnull final File dir,
                                 @Nonnull final ImageDownloaderReporter downloaderReporter) {
        super(context, sessionContext, imageStreamIndex, dir, downloaderReporter);
    }

    @Override
    public void start() {
        // The mIsRunning check and the setup share mMutex, so overlapping start() calls build the
        // loops only once.
        synchronized (mMutex) {
            if (mIsRunning) {
                return;
            }

            if (!validateImageStream()) {
                return;
            }

            mIsRunning = true;

            // The end of the media time window serves as the playhead for both loops' starting
            // indices.
            final long playbackPosition = mSessionContext.getState().getMediaTimeWindowEndNanos();
            final String currentPeriod = mImageStreamIndex.getPeriodIdWithTimestampNanos(playbackPosition);

            final ImageQualityLevelInterface[] imageTileQualityLevelList = ImageDownloadUtil.filterImageQualities(
                    mImageStreamIndex.getSortedImageQualityLevels(currentPeriod), mImageHorizontalResolution);
            // The reported width and the manifest size come from index 0, even though the forward
            // loop below may use a different level chosen by granularity.
            mImageDownloaderReporter.reportQualitySelected(imageTileQualityLevelList[0].getThumbnailWidthInPixels(),
                    ImageDownloadStrategy.SERIAL);

            // An existing manifest is kept, so its thumbnail size stays whatever the first start()
            // set.
            if (null == mTrickplayManifest) {
                mTrickplayManifest = new LiveTrickplayManifest(imageTileQualityLevelList[0].getThumbnailWidthInPixels(),
                        imageTileQualityLevelList[0].getThumbnailHeightInPixels());
            }

            // One thread per direction, matching the one forward task and one backward task
            // submitted below.
            mExecutor = ScheduledExecutorBuilder.newBuilderFor(this)
                    .withFixedThreadPoolSize(DownloadDirection.values().length)
                    .build();
            final StringBuilder downloadLoopLog = new StringBuilder();

            // Download the most granular quality image in the forward direction
            final ImageDownloadAttribute forwardDownloadAttribute = new ImageDownloadAttribute(
                    DownloadDirection.FORWARD, mFinestImageDownloadGranularityInSeconds);
            // The forward level is chosen by finest granularity rather than taken from index 0 of
            // the filtered list.
            final ImageQualityLevelInterface qualityLevel = ImageDownloadUtil.selectQualityLevel(
                    imageTileQualityLevelList, mFinestImageDownloadGranularityInSeconds);
            final long chunkIndex = qualityLevel.getChunkIndexFromNanos(playbackPosition);
            final int thumbnailIndex = qualityLevel.getThumbnailIndexFromNanos(playbackPosition);

            final ImageDownloadLoop forwardImageDownloadLoop = new ImageDownloadLoop(
                    qualityLevel, new BlockingDownloadAdapter(mDownloadService), forwardDownloadAttribute,
                    chunkIndex, currentPeriod, thumbnailIndex);
            mDownloadLoopMap.put(forwardDownloadAttribute, forwardImageDownloadLoop);
            mDownloadFutureList.add(mExecutor.submit(forwardImageDownloadLoop));
            downloadLoopLog.append(forwardDownloadAttribute).append(";");

            // Get the finest quality from the list
            final ImageQualityLevelInterface finestQualityLevel = ImageDownloadUtil.selectQualityLevel(
                    imageTileQualityLevelList, mFinestImageDownloadGranularityInSeconds);

            // Get the current duration of the media time window so that we can make a judgement on which quality
            // the backward caching loop uses.
            final long currentCachedVideoDurationInNanoSeconds =
                    Math.abs(mSessionContext.getState().getMediaTimeWindowEndNanos() -
                    mSessionContext.getState().getMediaTimeWindowStartNanos());

            // Example: with a 30 s threshold and finest images spanning 90 s, a 200 s window (200
            // ≥ 120) keeps the finest level, while a 100 s window (100 < 120) falls back to
            // imageTileQualityLevelList[0].
            ImageQualityLevelInterface selectedQualityLevel = finestQualityLevel;
            if (currentCachedVideoDurationInNanoSeconds <
                    mDurationThresholdForCurrentTierMultipass.getTotalNanoSeconds() +
                    finestQualityLevel.getImageDurationNanos()) {

                // The fallback is the first quality level of the filtered list.
                selectedQualityLevel = imageTileQualityLevelList[0];

                DLog.logf("SerialImageDownloader fallback to the " +
                        "smallest tile because not enough content currently for this image duration. " +
                        "CurrentDurationNanos:%d, ImageDurationNanos:%d",
                        currentCachedVideoDurationInNanoSeconds,
                        finestQualityLevel.getImageDurationNanos());
            }

            // The attribute keeps the finest granularity even after a fallback, so the map key and
            // log show that value while the loop downloads the fallback level.
            final ImageDownloadAttribute backwardDownloadAttribute = new ImageDownloadAttribute(
                    DownloadDirection.BACKWARD, mFinestImageDownloadGranularityInSeconds);
            // Indices come from the level actually selected, since a fallback level can map the
            // playhead to different chunk and thumbnail positions.
            final long selectedChunkIndex = selectedQualityLevel.getChunkIndexFromNanos(playbackPosition);
            final int selectedThumbnailIndex = selectedQualityLevel.getThumbnailIndexFromNanos(playbackPosition);

            mLastBackwardDownloadLoop = new ImageDownloadLoop(
                    selectedQualityLevel, new BlockingDownloadAdapter(mDownloadService), backwardDownloadAttribute,
                    selectedChunkIndex, currentPeriod, selectedThumbnailIndex);
            mDownloadLoopMap.put(backwardDownloadAttribute, mLastBackwardDownloadLoop);
            // The backward loop is submitted directly with no cancellable wrapper, and this class
            // does not override trimIfMaxSizeExceeded().
            mDownloadFutureList.add(mExecutor.submit(mLastBackwardDownloadLoop));
            // No separator follows the last attribute, unlike the forward entry.
            downloadLoopLog.append(backwardDownloadAttribute);

            DLog.logf("SerialImageDownloader started with download attributes: %s", downloadLoopLog);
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
    public ImageDownloadStrategy getImageDownloaderStrategy() {
        return ImageDownloadStrategy.SERIAL;
    }
}
