/*
 * Builds a playlist's track list with recommended songs mixed in. Recommendations are fetched once
 * through PlaylistService and turned into MusicTrack objects marked as not in the library and for
 * enhanced playback. getCombinedTracks interleaves them with the inherited getTracks result.
 * getAllTracks and getTrack wrap that suspend call in RxJava Observables using runBlocking.
 * getTrackTotalCount adds the recommendation count to the inherited count.
 */
package com.amazon.mp3.detailpages.actions

import android.content.Context

import com.amazon.mp3.catalog.fragment.viewmodel.MusicTrackFetcher
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.PlaybackInitiator
import com.amazon.mp3.playlist.service.PlaylistService
import com.amazon.mp3.prime.ContentOwnershipStatus
import com.amazon.mp3.util.ContentEncodingDecoder
import com.amazon.musicplaylist.model.CatalogPlaylistTrackEntry

import kotlinx.coroutines.runBlocking

import rx.Observable

/**
 * A playlist track fetcher that also combines the playlist's tracks with
 * song recommendations, inserting a recommendation after every 2 tracks.
 *
 * @param modelFetcher - So that models from the PageGridViewModel can be fetched
 * @param playlistTrackFetcher - Used to get the Tracks for a playlist
 * @param playlistId - The playlist whose song recommendations are loaded
 * @param context - Used to load the song recommendations
 */
class EnhancedPlaylistTrackInformationFetcher(
    modelFetcher: BaseViewModelFetcher,
    playlistTrackFetcher: MusicTrackFetcher?,
    val playlistId: String,
    val context: Context?,
): PlaylistTrackInformationFetcher(modelFetcher, playlistTrackFetcher)
{
    /**
     * The service call runs on first access and its result is reused for this instance, so
     * getCombinedTracks and getTrackTotalCount see the same recommendations.
     */
    private val enhancedTracks by lazy {
        PlaylistService.getSongRecommendationsTracks(context, playlistId)
            .map { getMusicTrackFromCatalogPlaylistTrack(it) }
    }

    private fun getMusicTrackFromCatalogPlaylistTrack(
        catalogTrack: CatalogPlaylistTrackEntry
    ): MusicTrack
    {
        val metadata = catalogTrack.metadata
        val newTrack = MusicTrack().apply {
            asin                 = metadata.asin
            title                = metadata.title
            albumAsin            = metadata.albumAsin
            ownershipStatus      = ContentOwnershipStatus.NOT_IN_LIBRARY
            // Only the first artist is used; an empty artist list yields empty strings.
            artistAsin           = metadata.artists.getOrNull(0)?.digitalAsin ?: ""
            artistName           = metadata.artists.getOrNull(0)?.name ?: ""
            albumName            = metadata.albumName
            duration             = metadata.durationSeconds.toLong()
            albumArtUrl          = metadata.albumArt.url
            albumAsin            = metadata.albumAsin
            setIsExplicit(metadata.parentalControls.isHasExplicitLanguage)
            contentEncodings     = ContentEncodingDecoder.loadFrom(metadata.contentEncoding)
            trackNum             = metadata.trackNum.toLong()
            albumArtistName      = metadata.albumArtists.getOrNull(0)?.name ?: ""
            // Tags these tracks so playback can tell them apart from the playlist's own tracks.
            playbackInitiator    = PlaybackInitiator.ENHANCED_PLAYBACK
        }

        return newTrack
    }

    // Adds two playlist tracks followed by one recommended track while both last,
    // then appends whatever remains of either list
    suspend fun getCombinedTracks(): List<MusicTrack>
    {
        val tempList = arrayListOf<MusicTrack>()
        val songsFromPlaylist = getTracks()

        var iterator = 0
        var recommendIterator = 0

        // Stopping at size-1 guarantees two playlist tracks remain for each pair; for example,
        // with 3 playlist tracks and 3 recommendations the output is P0 P1 R0 P2 R1 R2.
        while (iterator < songsFromPlaylist.size-1 && recommendIterator < enhancedTracks.size)
        {
            tempList.add(songsFromPlaylist[iterator++])
            tempList.add(songsFromPlaylist[iterator++])
            tempList.add(enhancedTracks[recommendIterator++])
        }

        while (iterator < songsFromPlaylist.size)
        {
            tempList.add(songsFromPlaylist[iterator++])
        }

        while (recommendIterator < enhancedTracks.size)
        {
            tempList.add(enhancedTracks[recommendIterator++])
        }

        return tempList
    }

    override fun getAllTracks(): Observable<List<MusicTrack>> {
        return Observable.create<List<MusicTrack>> { subscriber ->
            runBlocking {
                val tempList = getCombinedTracks()
                subscriber.onNext(tempList)
                subscriber.onCompleted()
            }
        }
    }

    override fun getTrack(position: Int): Observable<MusicTrack?> {
        return Observable.create<MusicTrack?> { subscriber ->
            runBlocking {
                val tempList = getCombinedTracks()
                // The combined list is rebuilt on every call, and position indexes that
                // interleaved order, not the playlist's own order.
                subscriber.onNext(tempList[position])
                subscriber.onCompleted()
            }
        }
    }

    override fun getTrackTotalCount(): Int {
        return super.getTrackTotalCount() + enhancedTracks.size
    }
}
