/*
 * Starts preview or regular playback of a list of content items from a fragment. Both entry points
 * set the preview flag on each TrackMetadata and call beginPlayback. beginPlayback records a start
 * time, clears the play queue and rebuilds the tracks list by converting each track and requesting
 * its state. When the start track's state arrives, that track is checked for stream access with
 * this object as listener. The check's continueCatalogAction then restarts a loader with the
 * shared tracks and startTime, so beginPlayback must run before that callback.
 */
package com.amazon.mp3.previews

import androidx.fragment.app.Fragment

import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.haptics.HapticsUtil
import com.amazon.mp3.library.adapter.DefaultTrackStateProvider
import com.amazon.mp3.library.provider.StateProvider
import com.amazon.mp3.playback.harley.PlayQueueSequencer
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.prime.cta.PrimeCollectionTask
import com.amazon.mp3.search.view.PrimeTracksLoadedCallbacks
import com.amazon.mp3.util.ContentAccessUtil
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.media.playback.ChangeReason
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.util.Clock
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.TrackMetadata

open class PreviewActionListener @JvmOverloads constructor(private val
                                                           fragment: Fragment) :
        ContentAccessUtil.CatalogActionListener<PrimeTrack> {
    /**
     * Written by beginPlayback and read later by continueCatalogAction for the loader callbacks.
     */
    private var startTime = 0L
    /**
     * Null until the first beginPlayback; holds only converted tracks, in input order, so its
     * indices differ from input positions when other content is mixed in.
     */
    private var tracks: MutableList<PrimeTrack>? = null

    /**
     * requireContext throws if the fragment is not attached when this listener is constructed.
     */
    private val defaultTrackStateProvider: DefaultTrackStateProvider =
            DefaultTrackStateProvider(fragment.requireContext())

    /**
     * Handles playback for content list viewed
     */
    fun onContentListViewed(contentMetadataList: List<ContentMetadata>?, positionToStart: Int) {
        // A null or empty list starts nothing.
        contentMetadataList?.apply {
            if (!isNullOrEmpty()) {
                // map builds a new list, but the flag is set on the caller's own metadata objects.
                beginPlayback(map {
                    if (it is TrackMetadata) {
                        it.isPreview = true
                    }
                    return@map it
                }, positionToStart)
            }
        }
    }

    /**
     * Handles playback when tile is played
     */
    fun onInvokeRegularPlayback(contentMetadataList: List<ContentMetadata>?, positionToStart: Int) {
        // Haptic feedback fires even when the list turns out to be null or empty.
        HapticsUtil.hapticFeedbackOnPlayback()
        contentMetadataList?.apply {
            if (!isNullOrEmpty()) {
                beginPlayback(map {
                    if (it is TrackMetadata) {
                        it.isPreview = false
                    }
                    return@map it
                }, positionToStart)
            }
        }
    }

    override fun continueCatalogAction(item: PrimeTrack, canContinue: Boolean) {
        // Returns early if no beginPlayback has run yet or the last list held no tracks.
        if (tracks.isNullOrEmpty()) return
        if (canContinue) {
            val callbacks: PrimeTracksLoadedCallbacks = PrimeTracksLoadedCallbacks(
                    fragment.activity,
                    tracks,
                    tracks?.indexOf(item) ?: 0,
                    PlaybackPageType.SONGS_LIST,
                    startTime,
                    PrimeCollectionTask.Task.PLAYBACK_PREVIEW,
                    item.isPreview)

            // Loader id 0 is restarted, so a newer request replaces the callbacks of an earlier
            // one.
            fragment.activity?.supportLoaderManager?.restartLoader(0, null, callbacks)
        }
    }

    fun beginPlayback(contentMetadataList: List<ContentMetadata>, positionToStart: Int) {
        startTime = Clock.now()
        // When isNightwingOnly is true, current playback is not stopped first.
        if (!UserSubscriptionUtil.isNightwingOnly()) {
            Playback.getInstance().getPlaybackController(ControlSource.APP_UI).stop(ChangeReason.NEW_SOURCE)
        }
        // Caps the initial capacity of tracks; e.g. a queue limit of 50 with 80 items gives 50.
        val size = Math.min(PrimeTracksLoadedCallbacks.getMaxQueueSize(), contentMetadataList.size)
        // The clear is posted to the sequencer's background executor, so it runs asynchronously
        // and is not ordered against the queue building that follows on this thread.
        PlayQueueSequencer.getInstance().backgroundExecutor.execute( {
            PlayQueueSequencer.getInstance().clear()
        } )
        tracks = ArrayList(size)

        createQueue(positionToStart, contentMetadataList, {
            _, _, _  ->
            if (tracks.isNullOrEmpty()) return@createQueue
            // tracks holds only TrackMetadata entries, so the start index counts the tracks that
            // precede positionToStart in the input.
            val trackIndex = contentMetadataList.take(positionToStart).count { it is TrackMetadata }
            // For example, input [header, trackA, trackB] with positionToStart 2 gives trackIndex
            // 1, which is trackB.
            val playable: PrimeTrack? = tracks?.get(trackIndex)
            ContentAccessUtil.checkCanContinueCatalogAction(fragment.activity, playable,
                ContentAccessUtil.ContentAccessOperation.STREAM, this)
        })
    }

    private fun createQueue(position: Int, contentMetadataList: List<ContentMetadata?>,
                            stateChangedListener: StateProvider.Listener<PrimeTrack>) {

        for (i in contentMetadataList.indices) {
            // Null entries are skipped, but i still counts them, so position is compared against
            // the original index.
            val contentMetadata: ContentMetadata = contentMetadataList.get(i) ?: continue
            if (contentMetadata is TrackMetadata) {
                val track: PrimeTrack = PrimeItemsTransformationUtil.convertToPrimeTrack(contentMetadata)
                // If the entry at position is not a TrackMetadata, no listener is registered and
                // the access check never runs.
                if (i == position) {
                    // Only set state change listener for the track that will be played.
                    defaultTrackStateProvider.requestState(track, stateChangedListener)
                } else {
                    defaultTrackStateProvider.requestState(track, null)
                }
                // Every converted track is added, in input order, whether or not it is the start
                // track.
                tracks?.add(track)
            }
        }
    }
}
