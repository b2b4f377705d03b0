/*
 * Sends playback requests for stations, tracks, albums, playlists and artists from UI screens to
 * the helpers that start playback. Each public entry point takes a fragment or activity plus a
 * content model, works out the identifier, start index or content URI the helper needs, and hands
 * off. The object holds no state between calls apart from its logger. Several paths branch on
 * SearchItemUtils.userIsNightwingOnly(): those users get cloud-station or library-playlist flows
 * instead of the standard ones. The CatalogContent startSFA overload picks a seed type string from
 * the item's runtime type and passes it to the private startSFA, which makes the same branch.
 */
package com.amazon.mp3.util

import android.content.Context
import android.net.Uri

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.card.prime.StationUtils
import com.amazon.mp3.catalog.fragment.LibraryTracksFragment
import com.amazon.mp3.cloudqueue.FreeTierPlaybackUtil
import com.amazon.mp3.cloudqueue.NoOpCloudQueueClientHandler
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifier
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifierType
import com.amazon.mp3.detailpages.playlist.actions.PlaylistSFAAction
import com.amazon.mp3.external.api.uri.QueryAlbumByAsin
import com.amazon.mp3.find.view.SearchBrushFragment
import com.amazon.mp3.library.item.CatalogContent
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.playback.harley.PlayQueueSequencer
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation
import com.amazon.mp3.playback.start.StartPlaybackUtil
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.prime.browse.PrimeArtistPlaybackHandler
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum
import com.amazon.mp3.prime.browse.metadata.PrimeArtist
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.prime.cta.PrimeCollectionTask
import com.amazon.mp3.prime.cta.PrimeCollectionTask.Task
import com.amazon.mp3.providers.LibraryTracksPlaybackHandler
import com.amazon.mp3.search.SearchItemUtils
import com.amazon.mp3.search.model.Station
import com.amazon.mp3.search.view.PrimeTracksLoadedCallbacks
import com.amazon.mp3.task.GetPrimePlaylistTracksTask
import com.amazon.music.find.model.search.PlaylistSearchItem
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.metadata.ContentMetadata

import org.slf4j.LoggerFactory

object PlaybackUtils {
    /**
     * Used only by the CatalogContent startSFA overload, to warn when the item matches none of its
     * handled types.
     */
    private val logger = LoggerFactory.getLogger(PlaybackUtils::class.java.name)

    /**
     * Starts playback for a station
     *
     * @param fragment Fragment the station is selected from
     * @param station The station to play
     * @param playbackPageType Page type of the fragment station is being played from
     * @param startFullScreen Whether to navigate the user to the full screen player
     * @param showUpsell Whether to show the upsell flow
     */
    @JvmStatic
    fun startStationPlayback(
        fragment: Fragment?,
        station: Station,
        playbackPageType: PlaybackPageType,
        startFullScreen: Boolean = true,
        showUpsell: Boolean = true
    ) {
        // TODO handle startFullScreen & showUpsell for both Free and NW
        fragment?.let {
            // Only the fragment's activity, the station and the page type reach
            // StationUtils.playStation. A null fragment makes the whole call a no-op.
            StationUtils.playStation(
                it.activity,
                station,
                playbackPageType
            )
        }
    }

    /**
     * Starts SFA seeded by an id and a seed type string, which are chosen by the public overload.
     * A null asin does nothing.
     */
    private fun startSFA(
        fragment: Fragment,
        asin: String?,
        identifierType: String,
        shouldPlayFullscreen: Boolean,
        playbackPageType: PlaybackPageType,
    ) {
        asin?.let {
            if (SearchItemUtils.userIsNightwingOnly()) {
                // Nightwing-only users get a cloud station whose id is always wrapped as an ASIN
                // identifier, and identifierType is not passed on this path. On both branches
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached.
                FreeTierPlaybackUtil.playCloudStation(fragment.requireContext(),
                    PlayableEntityIdentifier(
                        it,
                        PlayableEntityIdentifierType.ASIN
                    ), true, false, shouldPlayFullscreen, playbackPageType)
            } else {
                // All other users go through StationUtils.startSFA, which receives the seed type
                // string and ControlSource.APP_UI.
                StationUtils.startSFA(fragment.requireContext(), asin, identifierType, true, shouldPlayFullscreen, playbackPageType, null, ControlSource.APP_UI, true)
            }
        }
    }




    /**
     * Starts playback of the selected track from a fragment
     *
     * @param fragment fragment to start playback from
     * @param tracks list of all containing tracks
     * @param track selected track
     */
    @JvmStatic
    fun startTrackPlayback(
        fragment: Fragment?,
        tracks: MutableList<PrimeTrack>?,
        track: PrimeTrack,
        startTime: Long,
        playbackPageType: PlaybackPageType,
        taskType: Task,
    ) {
        // A missing fragment or track list skips playback silently.
        if (fragment == null || tracks == null) {
            return
        }

        // Search screens clear their stored track playback state before a new track starts.
        if (fragment is SearchBrushFragment) {
            fragment.viewModel.clearTrackPlaybackState()
        }

        // indexOf relies on PrimeTrack equality and returns -1 when the track is not in the list.
        // For example, a track taken from a different list yields -1 and the method returns
        // without playing.
        val trackIndex = tracks.indexOf(track)

        if (trackIndex < 0 || trackIndex >= tracks.size) {
            return
        }
        // Records the response leg of the now-playing latency measurement just before the loader
        // is started.
        LatencyTracker.track(
            LatencyEventDescriptor(
                LatencyTrackingLeg.RESPONSE,
                PageLoadLatencyCode.NOW_PLAYING
            )
        )

        val loaderManager = fragment.activity?.supportLoaderManager
        // initLoader reuses an existing loader with id 0 instead of creating a new one. The
        // callbacks receive the whole list plus the selected index, start time, page type and task
        // type.
        loaderManager?.initLoader(
            0,
            null,
            PrimeTracksLoadedCallbacks(
                fragment.activity,
                tracks,
                trackIndex,
                playbackPageType,
                startTime,
                taskType
            )
        )
    }

    /**
     * Plays one library track resolved from the metadata URI. If the factory returns null, nothing
     * happens.
     */
    fun startLibraryTrackPlayback(
        context: Context,
        contentMetadata: ContentMetadata,
    ) {
        val track = CirrusSourceLibraryItemFactory(context).getTrack(contentMetadata.uri)

        track?.let {
            // With a one-element list the count passed is 1 and the start index is 0. The library
            // tracks URI is given as the source collection.
            val tracks = listOf(it)
            LibraryTracksPlaybackHandler.initiatePlayback(
                context,
                it,
                tracks,
                tracks.size,
                0,
                false,
                LibraryTracksFragment.getUri(),
                null,
                null,
                null
            )
        }
    }

    /**
     * Starts album playback from a fragment
     *
     * @param fragment fragment to start playback from
     * @param album album to play
     */
    @JvmStatic
    fun startAlbumPlayback(
        fragment: Fragment?,
        album: PrimeAlbum,
        taskType: Task
    ) {
        // Does nothing when the fragment or its activity is null. The page type is always
        // PRIME_BROWSE_ALBUMS_LIST, whatever screen called this.
        fragment?.activity?.let{
            PrimeCollectionTask.createPlaybackTask(it,
                album.asin,
                PlaybackPageType.PRIME_BROWSE_ALBUMS_LIST,
                QueryAlbumByAsin(it),
                taskType).execute()
        }
    }

    /**
     * Starts playlist playback from an activity
     *
     * @param activity activity to start playback from
     * @param playlist playlist to play
     */
    @JvmStatic
    fun startPlaylistPlayback(
        activity: FragmentActivity,
        playlist: PrimePlaylist,
        taskType: GetPrimePlaylistTracksTask.Task
    ) {

        // Uses the playlist's asin, starts at index 0 and always reports
        // PRIME_BROWSE_PLAYLISTS_LIST as the page type.
        GetPrimePlaylistTracksTask.createPlaybackTask(
            activity,
            playlist.asin,
            0,
            PlaybackPageType.PRIME_BROWSE_PLAYLISTS_LIST,
            taskType
        ).execute()
    }

    /**
     * Starts community playlist playback from an activity
     *
     * @param activity     Activity to start playback from
     * @param playlist     playlist to play
     * @param isShuffle    whether to shuffle
     */
    @JvmStatic
    fun startCommunityPlaylistPlayback(
        activity: FragmentActivity,
        playlist: PrimePlaylist,
        playbackPageType: PlaybackPageType,
        task: GetPrimePlaylistTracksTask.Task,
        isShuffle: Boolean = false
    ) {

        // When shuffling, picks a random start index in [0, trackCount), so trackCount 10 gives 0
        // through 9. A zero track count or no shuffle starts at 0, which also keeps random() from
        // being called on an empty range, where it throws NoSuchElementException.
        val startTrackIndex = if (isShuffle && playlist.trackCount > 0) {
            (0 until playlist.trackCount).random()
        } else {
            0
        }

        // Community playlists are looked up by playlistId, whereas startPlaylistPlayback uses the
        // asin.
        val playbackTask = GetPrimePlaylistTracksTask.createPlaybackTask(
            activity,
            playlist.playlistId,
            startTrackIndex,
            playbackPageType,
            task
        )
        // Shuffle state is set on the task before execute so that this run uses it.
        playbackTask.withShuffleState(isShuffle)
        playbackTask.execute()
    }


    /**
     * Starts user playlist playback from an activity
     *
     * @param activity               activity to start playback from
     * @param playlist              playlist to play
     * @param playbackPageType      the page type of the view where playback was initiated from
     * @param pageType              UI Collection page type
     */
    @JvmStatic
    fun startUserPlaylistPlayback(
        activity: FragmentActivity,
        playlist: PrimePlaylist,
        shouldPlayFullscreen: Boolean,
        playbackPageType: PlaybackPageType,
        pageType: PageType
    ) {

        val playlistId = playlist.playlistId
        // Without a playlist id nothing plays.
        if (playlistId != null) {
            if (SearchItemUtils.userIsNightwingOnly()) {
                // Nightwing-only users get a content URI built from the cirrus LUID, and playback
                // starts as a library-playlist SFA.
                val playlistUri = MediaProvider.UdoPlaylists.getContentUriFromLuid(activity, "cirrus", playlistId)
                PlaylistSFAAction(activity, playlistUri, pageType).startLibraryPlaylistSFA(null, shouldPlayFullscreen)
            } else {
                val isOwned = playlist.isAllOwned

                // Ownership selects the owned-playlist or shared-playlist URI, and both have the
                // tracks path appended.
                val contentUri = generateUserPlaylistContentPlaybackUri(activity, isOwned, playlistId)

                // The collection URI falls back to contentUri when getNonTrackCollectionUri
                // returns null.
                StartPlaybackUtil.startCollectionPlayback(
                    activity,
                    playlist.title,
                    MediaProvider.Tracks.getNonTrackCollectionUri(contentUri) ?: contentUri,
                    null,
                    0,
                    false,
                    shouldPlayFullscreen,
                    null,
                    playbackPageType,
                    false,
                    ControlSource.APP_UI,
                    null,
                    false,
                    null,
                    null,
                    false,
                    true,
                    object : NoOpCloudQueueClientHandler {
                        // When invoked, this handler bypasses the collection flow and starts the
                        // sequencer directly on the playlist's track URI.
                        override fun handlePlayback() {
                            // appendTracksIfNeeded can return null, and in that case no playback
                            // starts.
                            val decoratedUri = ContentPlaybackUtils.appendTracksIfNeeded(contentUri)

                            decoratedUri?.let {
                                // The play is reported as not directed under the caller's page
                                // type and is stamped with the current wall-clock time.
                                PlayQueueSequencer.getInstance().start(
                                    ControlSource.APP_UI,
                                    decoratedUri,
                                    null,
                                    null,
                                    null,
                                    0,
                                    false,
                                    PlaybackMetricInformation(
                                        DirectedPlayStatus.NOT_DIRECTED,
                                        playbackPageType
                                    ),
                                    null,
                                    System.currentTimeMillis()
                                )
                            }
                        }
                    }
                )
            }
        }
    }

    @JvmStatic
    fun generateUserPlaylistContentPlaybackUri( context: Context, isOwned: Boolean, playlistId: String): Uri {
        // Owned playlists use the context-based UDO URI from the LUID, and shared ones use the
        // SharedUserPlaylists URI. Both use the "cirrus" source, and both get the tracks segment
        // appended.
        return if (isOwned) {
            MediaProvider.UdoPlaylists.Tracks.appendTracksToUri(
                MediaProvider.UdoPlaylists.getContentUriFromLuid(
                    context,
                    "cirrus",
                    playlistId
                )
            )
        } else {
            MediaProvider.UdoPlaylists.Tracks.appendTracksToUri(
                MediaProvider.SharedUserPlaylists.getContentUri(
                    "cirrus",
                    playlistId
                )
            )
        }
    }

    /**
     * Starts artist playback from an activity
     *
     * @param activity Activity to start playback from
     * @param artist artist to play
     */
    @JvmStatic
    fun startArtistPlayback(
        activity: FragmentActivity,
        artist: PrimeArtist,
        taskType: Task
    ) {
        // Delegates entirely to PrimeArtistPlaybackHandler, which is created fresh on each call.
        PrimeArtistPlaybackHandler(activity).startPlayback(artist, taskType)
    }

    @JvmStatic
    fun startSFA(fragment: Fragment, item : CatalogContent, playbackPageType: PlaybackPageType, shouldPlayFullscreen: Boolean) {
        // The seed type string comes from the runtime type: TRACK_SEED, ALBUM_SEED, PLAYLIST_SEED
        // or PLAYLIST_ID, and ARTIST_SEED. Any other CatalogContent only logs a warning.
        when(item) {
            is PrimeTrack -> startSFA(fragment, item.asin, "TRACK_SEED", shouldPlayFullscreen, playbackPageType)
            is PrimeAlbum -> startSFA(fragment, item.asin, "ALBUM_SEED", shouldPlayFullscreen, playbackPageType)
            is PrimePlaylist -> {
                // Precondition: the PrimePlaylist must also be a PlaylistSearchItem, or this cast
                // throws ClassCastException.
                val playlist = item as PlaylistSearchItem
                val playlistAsin = playlist.asin
                // The flag makes the playlist-id fallback run only when no asin was available.
                var doneWithSfa = false
                if (playlistAsin != null){
                    startSFA(fragment, playlistAsin, "PLAYLIST_SEED", shouldPlayFullscreen, playbackPageType)
                    doneWithSfa = true
                }
                // if playlist has no asin, fall back to start SFA from playlist id
                if (!doneWithSfa) {
                    // If both asin and playlistId are null, no SFA starts.
                    playlist.playlistId?.let{startSFA(fragment, it, "PLAYLIST_ID", shouldPlayFullscreen, playbackPageType)}
                }
            }
            is PrimeArtist -> startSFA(fragment, item.asin, "ARTIST_SEED", shouldPlayFullscreen, playbackPageType)
            else -> logger.warn("Did not start SFA. No matching entity type.")
        }
    }
}
