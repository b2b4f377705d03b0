/*
 * Builds a sequencer whose queue is a list of preview media items made from tracks. The
 * constructor tags the sequencer info with this session's playback id. loadPreviewTracks then
 * replaces the whole queue and sets the starting position.
 */
package com.amazon.mp3.previews

import com.amazon.mp3.explore.playback.HttpsMediaItem
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.music.media.playback.MediaCollectionInfo
import com.amazon.music.media.playback.MediaCollectionType
import com.amazon.music.media.playback.access.MediaAccessInfo
import com.amazon.music.media.playback.sequencer.IndexedSequencer
import com.amazon.music.media.playback.sequencer.IndexedSequencerBase
import com.amazon.music.metrics.mts.event.types.PlaybackPageType

/**
 * A sequencer for playing a list of preview tracks.
 * Provides functionality for loading preview tracks.
 */
class PreviewsSequencer() : IndexedSequencer(false) {

    init {
        // Works on a copy and writes it back with setSequencerInfo, the same pattern
        // loadPreviewTracks uses.
        val info = copySequencerInfo() as IndexedSequencerBase.SequencerInfo
        val mediaCollectionInfo = MediaCollectionInfo(null, null, null, null, null)
        mediaCollectionInfo.addId(playbackSessionId)
        info.setMediaCollectionInfo(mediaCollectionInfo)
        setSequencerInfo(info)
    }

    /**
     * Tracks without an asin are left out of the queue, and listPosition is set on the new queue
     * as passed in. Every item gets the same durationMillis.
     */
    fun loadPreviewTracks(trackLists: List<MusicTrack>, durationMillis: Long, listPosition: Int) {
        val mediaAccessInfo = MediaAccessInfo.Builder()
                .withAllowedOnline(true)
                .withAvailableOffline(false)
                .withExplicit(true)
                .withCastable(false)
                .build()
        // One shared collection info marks every item as HTTPS, allowed online, not available
        // offline, explicit allowed and not castable.
        val mediaCollectionInfo = MediaCollectionInfo(null, null, null, MediaCollectionType.HTTPS, mediaAccessInfo)
        val queue = arrayListOf<HttpsMediaItem>()

        trackLists.forEach {
            val asin = it.asin
            if (asin != null) {
                val url = "https://samples.example/getSampleTrack/$asin"

                // A missing album art URL becomes an empty string.
                queue.add(
                        HttpsMediaItem(url,
                                durationMillis,
                                it.title,
                                it.albumArtUrl ?: "",
                                mediaCollectionInfo,
                                PlaybackPageType.SONGS_LIST))
            }
        }

        val info = copySequencerInfo()
        // The previous queue is cleared, so each call replaces the queue rather than appending to
        // it.
        info.queue.clear()
        info.queue.addAll(queue)
        info.currentPosition = listPosition

        setSequencerInfo(info)
    }
}
