/*
 * Starts seeded station playback through StationUtils from a playlist, picking the seed by
 * playlist kind: the playlist asin with "PLAYLIST_SEED", or a list of tracks with
 * "TRACK_LIST_SEED". The prime, shared-user and library methods send a UI click metric after
 * starting; the free-tier methods send none. Track info for the playlist is built once at
 * construction and is read only by the Udo branch of the library path. The free-tier path looks up
 * the catalog playlist instead and sends golden and shared user playlists through
 * FreeTierPlaybackUtil.playCloudStation.
 */
package com.amazon.mp3.detailpages.playlist.actions

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.card.prime.StationUtils
import com.amazon.mp3.cloudqueue.FreeTierPlaybackUtil
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifier
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifierType
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity
import com.amazon.mp3.util.StringUtil
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionType
import com.amazon.music.media.playback.util.Clock
import com.amazon.music.media.playback.util.ThreadUtils
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

class PlaylistSFAAction(
    private val activity: FragmentActivity,
    private val playlistUri: Uri,
    private val pageType: PageType
) {
    /**
     * Built eagerly on the constructing thread, even when no method reads it; only the Udo branch
     * reads its mCachePlaylist keys, which it passes on as track luids.
     */
    private val playlistTrackInfo = PlaylistUtil.createPlaylistInfo(
        activity,
        playlistUri, CirrusMediaSource.match(playlistUri)
    )

    fun startPrimePlaylistSFA(playlistAsin: String) {
        StationUtils.startSFA(
            activity,
            playlistAsin,
            "PLAYLIST_SEED",
            PlaybackPageType.PLAYLIST_DETAIL,
            ControlSource.APP_UI
        )
        StationUtils.sendStartSFAUiClickMetrics(playlistAsin, EntityIdType.SFA_PLAYLIST_SEED)
    }

    fun startSharedUserPlaylistSFA(trackAsinList: List<String>) {
        // The metric below joins the asins of this trimmed list, not of trackAsinList, so it
        // reports exactly the seed that was started.
        val trackList =
            StationUtils.getTrackListFromSharedPlaylistWithLimitation(trackAsinList)
        StationUtils.startSFA(
            activity,
            trackList,
            "TRACK_LIST_SEED",
            PlaybackPageType.PLAYLIST_DETAIL
        )
        StationUtils.sendStartSFAUiClickMetrics(
            StringUtil.join(",", StationUtils.convertTracksToAsins(trackList)),
            EntityIdType.SFA_TRACK_LIST_SEED
        )
    }

    fun startLibraryPlaylistSFA(playlistAsin: String?, startFullscreen: Boolean = true) {
        // If neither branch matches, for example a prime playlist with a null asin, nothing starts
        // and no metric is sent.
        when {
            MediaProvider.UdoPlaylists.isUdoPlaylist(playlistUri) -> {
                // The luid-to-asin lookup, the start and the metric all run on a background
                // thread, so this method returns before playback begins.
                ThreadUtils.postInBackground(Runnable {
                    val asins = StationUtils.getAsinListFromTrackLuidSet(
                        activity,
                        playlistTrackInfo.mCachePlaylist.keys
                    )
                    StationUtils.startSFA(
                        activity,
                        StationUtils.convertAsinsToTracks(asins),
                        "TRACK_LIST_SEED",
                        PlaybackPageType.PLAYLIST_DETAIL
                    )
                    StationUtils.sendStartSFAUiClickMetrics(
                        StringUtil.join(",", asins),
                        EntityIdType.SFA_TRACK_LIST_SEED,
                        pageType
                    )
                })
            }
            // A null asin makes this branch fail as well, so a prime playlist without an asin does
            // nothing.
            MediaProvider.PrimePlaylists.isPrimePlaylist(playlistUri) && playlistAsin != null -> {
                StationUtils.startSFA(
                    activity,
                    playlistAsin,
                    "PLAYLIST_SEED",
                    PlaybackPageType.PLAYLIST_DETAIL,
                    ControlSource.APP_UI
                )
                StationUtils.sendStartSFAUiClickMetrics(
                    playlistAsin,
                    EntityIdType.SFA_PLAYLIST_SEED,
                    pageType
                )
            }
        }
    }

    fun startPrimePlaylistSFAForFreeTier() {
        // Returns without playing anything when no catalog playlist matches the uri.
        val curatedPlaylist = AmazonApplication.getLibraryItemFactory().getCatalogPlaylist(playlistUri)
            ?: return
        val activity = activity

        // Golden is checked before shared user, and any other catalog playlist falls back to a
        // playlist-asin seed.
        if (curatedPlaylist.isGoldenPlaylist) {
            FreeTierPlaybackUtil.playCloudStation(
                activity,
                PlayableEntityIdentifier(
                    curatedPlaylist.asin,
                    PlayableEntityIdentifierType.ASIN
                ),
                true,
                true,
                true,
                PlaybackPageType.PLAYLIST_DETAIL,
                MediaCollectionType.GOLDEN_PLAYLIST
            )
        } else if (curatedPlaylist.isSharedUserPlaylist) {
            startSharedUserPlaylistSFAForFreeTier(activity, curatedPlaylist)
        } else {
            StationUtils.startSFA(
                activity,
                curatedPlaylist.asin,
                "PLAYLIST_SEED",
                PlaybackPageType.PLAYLIST_DETAIL,
                ControlSource.APP_UI
            )
        }
    }

    /**
     * Caps the tracks at 100, builds upsell information for that list with the PLAY reason, and
     * starts a cloud station stamped with the current time.
     */
    private fun startSharedUserPlaylistSFAForFreeTier(context: Context, playlist: CatalogPlaylist) {
        val list: MutableList<PlayableEntityIdentifier> = ArrayList(100)
        // Collects at most 100 track identifiers
        playlist.tracks.firstOrNull {
            // firstOrNull serves as a loop that can stop early: each call adds a track, then
            // returns true once the size reaches 100. With 250 tracks it stops after 100; with 30
            // it adds all 30 and the null result is ignored.
            list.add(PlayableEntityIdentifier(it.asin, PlayableEntityIdentifierType.ASIN))
            list.size >= 100
        }

        val upsellInformation = UpsellUtil.getUpsellInformation(
            list,
            UpsellReason.PLAY,
            UpsellSourceEntity.PLAYLIST
        )

        FreeTierPlaybackUtil.playCloudStation(
            context,
            list,
            true,
            false,
            true,
            PlaybackPageType.SFA,
            Clock.now(),
            upsellInformation
        )
    }

    companion object {
        private val TAG = PlaylistSFAAction::class.simpleName
    }
}
