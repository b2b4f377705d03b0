package com.amazon.video.sdk.download

import android.content.Context

import com.amazon.avod.threading.ScheduledExecutorBuilder
import com.amazon.avod.userdownload.PlaybackDownload
import com.amazon.avod.userdownload.PlaybackDownloadChangeListener
import com.amazon.avod.userdownload.PlaybackDownloadLocationConfig
import com.amazon.avod.userdownload.PlaybackDownloads
import com.amazon.avod.userdownload.UserDownloadState
import com.amazon.avod.userdownload.filter.PlaybackDownloadFilter
import com.amazon.avod.userdownload.internal.PlaybackDownloadManager
import com.amazon.avod.util.DLog
import com.amazon.video.sdk.player.ContentConfigData
import com.amazon.video.sdk.player.VideoType
import com.amazon.video.sdk.stream.AudioStreamMatcher
import com.amazon.video.sdk.stream.TimedTextStreamMatcher
import com.google.common.collect.ImmutableSet

import java.util.HashSet
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * Implementation of the DownloadFeature interface
 */
class DownloadFeatureImpl(private val config: DownloadFeatureConfig, private val context: Context) : DownloadFeature {

    /**
     * Result of diffing the wrapper list against the library's downloads. toAdd is nullable only
     * because it is filled from map lookups.
     */
    private class AddRemove<T>(val toAdd: List<PlaybackDownload?>, val toRemove: List<T>)

    /**
     * Sizes from the last refresh. checkForDownloadStateUpdates rebuilds only when one of these
     * differs from the fresh counts.
     */
    private var downloadActiveCount = 0
    private var downloadCompletedCount = 0

    override var minimumDownloadProgressForPlayback: Double = 0.0
        set(value) {
            // Clamped to a percentage, so 150.0 is stored as 100.0 and -5.0 as 0.0.
            field = value.coerceIn(0.0, 100.0)
        }

    private val allDownloadOperations: MutableList<DownloadOperationImpl> = mutableListOf()
    private val allDownloadedContent: MutableList<DownloadedContentImpl> = mutableListOf()

    private val downloadChangeListener = DownloadFeatureImplChangeListener()
    private val centralChangeListener = PlaybackDownloadCentralChangeListener()
    private val downloadManager: PlaybackDownloadManager = PlaybackDownloads.getInstance().downloadManager
    private val downloadLocationConfig: PlaybackDownloadLocationConfig = PlaybackDownloads.getInstance().locationConfig
    /**
     * One thread, so tasks submitted here run one at a time in submission order.
     */
    private val downloadExecutorService: ScheduledThreadPoolExecutor = ScheduledExecutorBuilder.newBuilderFor(this)
        .withFixedThreadPoolSize(1)
        .build()

    /**
     * ERROR is also absent. getAllDownloads handles it separately, depending on isCompleted.
     */
    private val INCOMPLETE_DOWNLOAD_STATES = ImmutableSet.of(
        // Notably this list does not include Completed
        UserDownloadState.QUEUEING,
        UserDownloadState.QUEUED,
        UserDownloadState.PAUSED,
        UserDownloadState.WAITING,
        UserDownloadState.DOWNLOADING)

    /**
     * Registers the change listeners and loads the initial downloads.
     */
    init {
        // The same central listener is also handed to every wrapper created below.
        downloadManager.addDownloadChangeListener(downloadChangeListener)
        downloadManager.addDownloadChangeListener(centralChangeListener)

        // Initial load of Downloads
        updateAllDownloadedContent(getAllDownloads())
    }

    /**
     * Internal class to hold the results of classifying all of the downloads.
     */
    private inner class DownloadsClassifiedResult {
        val downloadedContent: HashSet<PlaybackDownload> = HashSet()
        val downloadingContent: HashSet<PlaybackDownload> = HashSet()
    }

    /**
     * Get the full list of all PlaybackDownloads from the system, classified as either Downloading or Downloaded.
     * If the download is in an error state with no available files to playback it will be classified as Downloading.
     */
    private fun getAllDownloads(): DownloadsClassifiedResult {
        val result = DownloadsClassifiedResult()
        val filter = PlaybackDownloadFilter.acceptAll()
        val downloads = PlaybackDownloads.getInstance().downloadManager.getDownloads(filter)
        for( download in downloads) {
            // A state outside this set that is not ERROR and not completed falls into neither
            // list, so it gets no wrapper.
            if( INCOMPLETE_DOWNLOAD_STATES.contains(download.state) ||
                (download.state == UserDownloadState.ERROR && !download.isCompleted)) {
                // Content is incomplete or in an error state with no playable files
                result.downloadingContent.add(download)
            } else if ( download.isCompleted){
                // Completed.  Even if in an error state, as long as there are files to playback then its considered complete
                result.downloadedContent.add(download)
            }
        }

        return result
    }

    /**
     * Internal class for handling all of the updates from the PlaybackDownload library
     */
    private inner class DownloadFeatureImplChangeListener: PlaybackDownloadChangeListener {
        override fun onDownloadAvailabilityChanged(download: PlaybackDownload){
            DLog.logf("DWNLD_SDK DownloadFeatureImpl onDownloadAvailabilityChanged %s", download.state)
            // Only availability and state changes can move a download between the two classes, so
            // progress callbacks are ignored.
            checkForDownloadStateUpdates()
        }
        override fun onDownloadStateChanged(download: PlaybackDownload){
            DLog.logf("DWNLD_SDK DownloadFeatureImpl onDownloadStateChanged %s", download.state)
            checkForDownloadStateUpdates()
        }
        override fun onDownloadProgressChanged(download: PlaybackDownload) {
            // NO-OP
        }
        override fun onDownloadsAvailabilityChanged(downloads: ImmutableSet<PlaybackDownload>){
            // NO-OP
        }
    }
    /**
     * A download that changes state but stays in the same class leaves both counts unchanged, so
     * no rebuild happens.
     */
    private fun checkForDownloadStateUpdates() {
        // Ignore downloads which have changed state within the same classified state
        val allDownloads = getAllDownloads()
        val newTotalDownloadActive: Int = allDownloads.downloadingContent.size
        val newTotalDownloadComplete: Int = allDownloads.downloadedContent.size

        // Check for changes on downloading or completed
        if(newTotalDownloadActive != downloadActiveCount || newTotalDownloadComplete != downloadCompletedCount) {
            DLog.logf("DWNLD_SDK DownloadFeatureImpl onDownloadStateChanged %d %d %d %d" ,
                downloadActiveCount,newTotalDownloadActive ,
                downloadCompletedCount,newTotalDownloadComplete)
            updateAllDownloadedContent(allDownloads)
        }
    }

    /**
     * Performs the work of updating the DownloadedContentImpl instances to match the state of PlaybackDownload library.
     * It does this by comparing the PlaybackDownload instances with the DownloadedContentImpl instances and
     * adjusting the DownloadedContentImpl array as required.
     */
    private fun updateAllDownloadedContentImpl(allDownloads: DownloadsClassifiedResult) {
        // Existing wrappers are matched by getIdentifier() and library downloads by ASIN, so the
        // two must agree for a title to count as already present.
        val addRemove = getDownloadUpdateAddRemove( allDownloadedContent, allDownloads.downloadedContent );

        for( newDownload in addRemove.toAdd) {
            // Never null, because every toAdd entry was looked up with a key taken from the same
            // map.
            val newDownloadContent =
                DownloadedContentImpl(newDownload!!, context, centralChangeListener)
            allDownloadedContent.add(newDownloadContent)
        }

        // Remove all the no longer completed downloads
        allDownloadedContent.removeAll( addRemove.toRemove )
    }

    /**
     * Performs the work of updating the DownloadOperationImpl instances to match the state of PlaybackDownload library.
     * It does this by comparing the active (downloading) PlaybackDownload instances with the DownloadOperationImpl
     * instances and adjusting the DownloadOperationImpl  array as required.
     */
    private fun updateAllDownloadOperationImpl(allDownloads: DownloadsClassifiedResult) {
        val addRemove = getDownloadUpdateAddRemove( allDownloadOperations, allDownloads.downloadingContent )

        for( newDownload in addRemove.toAdd) {
            // A null entry is skipped and gets no operation.
            newDownload?.let { pbd ->
                val data = ContentConfigData(
                    pbd.playerSDKPlaybackToken!!,
                    pbd.asin,
                    null,
                    VideoType.VOD,
                    pbd.playbackSessionContext
                )

                val quality = DownloadQuality.mediaQualityToDownloadQuality( pbd.downloadQuality )
                val audioStreamMatcher = AudioStreamMatcher.fromJSON( pbd.playerSDKAudioStreamMatchers )
                val timedTextMatcher = TimedTextStreamMatcher.fromJSON( pbd.playerSDKTimedTextStreamMatchers )

                val newDownloadOperation = DownloadOperationImpl(
                    data,
                    quality,
                    audioStreamMatcher,
                    timedTextMatcher,
                    minimumDownloadProgressForPlayback = minimumDownloadProgressForPlayback,
                    pbd, context, downloadExecutorService, centralChangeListener
                )
                allDownloadOperations.add(newDownloadOperation)
            }
        }

        // Remove all the no longer downloading downloads
        allDownloadOperations.removeAll( addRemove.toRemove )
    }

    /**
     * Refresh all the DownloadOperationImpl and DownloadedContentImpl instances to match the results of the DownloadManager.
     */
    private fun updateAllDownloadedContent(allDownloads: DownloadsClassifiedResult) {
        // Counts are stored before the rebuild so the next state callback compares against this
        // snapshot.
        downloadActiveCount = allDownloads.downloadingContent.size
        downloadCompletedCount = allDownloads.downloadedContent.size
        updateAllDownloadedContentImpl(allDownloads)
        updateAllDownloadOperationImpl(allDownloads)
    }


    /**
     * Set difference on keys. With old {A, B} and new {B, C}, toAdd is {C} and toRemove is {A}.
     * Entries present on both sides are kept as they are.
     */
    private fun <T: DownloadIdentifiable> getDownloadUpdateAddRemove(oldDownloads: List<T>, newDownloads: HashSet<PlaybackDownload>): AddRemove<T> {
        // Create a map of keys from the oldDownload values.
        val oldDownloadsMap =  hashMapOf<String?, DownloadIdentifiable>()
        for( oldDownload in oldDownloads) {
            // Duplicate identifiers collapse to the last wrapper seen.
            oldDownloadsMap[oldDownload.getIdentifier()] = oldDownload
        }

        // Create a map of the new downloads, based on their ASIN
        val newDownloadsMap = hashMapOf<String, PlaybackDownload>()
        for( newDownload in newDownloads) {
            // Duplicate ASINs collapse to one download, so at most one wrapper exists per ASIN.
            newDownloadsMap[newDownload.asin] = newDownload
        }

        val toAdd = (newDownloadsMap.keys subtract oldDownloadsMap.keys)
        val toRemove = (oldDownloadsMap.keys subtract newDownloadsMap.keys)

        val toAddList: MutableList<PlaybackDownload?> = mutableListOf()
        val toRemoveList: MutableList<T> = mutableListOf()
        for( download in toAdd ) {
            toAddList.add( newDownloadsMap[download] )
         }

        for( i in toRemove.indices) {
            // Every value in oldDownloadsMap came from oldDownloads, so it is a T.
            @Suppress("UNCHECKED_CAST")
            toRemoveList.add( oldDownloadsMap[toRemove.elementAt(i)] as T)
        }

        return AddRemove(toAddList, toRemoveList)
    }
}
