/*
 * Starts playback of a library or catalog playlist from its detail page and reports the matching
 * follow-up. startPlayback picks a start index and, unless playback is blocked, passes a lazily
 * built track-id filter to the inherited startNowPlayingActivity. It then dispatches on isCatalog.
 * For catalog playlists, Nightwing-only users without the non-station migration feature get
 * free-tier on-demand, cloud-station or SFA playback, while everyone else only reports a UI click
 * event. For library playlists the click event is always reported, and a blocking upsell is shown
 * when playback is blocked. isCatalog also picks the base page type and whether tracks are matched
 * by asin or luid.
 */
package com.amazon.mp3.detailpages.playlist.actions

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.card.prime.StationUtils
import com.amazon.mp3.cloudqueue.FreeTierPlaybackUtil
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifier
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifierType
import com.amazon.mp3.detailpages.actions.PlayCollectionAction
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity
import com.amazon.mp3.util.DbUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.freetier.featuregating.FMPMFeatureGating
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionType
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.VisualRowItemModel
import kotlin.random.Random
import rx.Observable
import rx.schedulers.Schedulers

/**
 * isCatalog is fixed per instance and selects PRIME_PLAYLIST_DETAIL or PLAYLIST_DETAIL for the
 * base action.
 */
class PlaylistPlaybackAction(private val activity: FragmentActivity,
                             private val isCatalog: Boolean,
                             private val isPlaylistDownloaded: Boolean,
                             private val shouldBlockPlayback: Boolean,
                             trackInformationFetcher: PlayCollectionAction.TrackInformationFetcher,
                             private val isOnDemandGoldenPlaylist: Boolean = false
) : PlayCollectionAction(trackInformationFetcher,
    if (isCatalog) PlaybackPageType.PRIME_PLAYLIST_DETAIL else PlaybackPageType.PLAYLIST_DETAIL
) {
    fun startPlayback(
        metadata: ContentMetadata?,
        isShuffled: Boolean,
        trackPosition: Int? = null,
        trackCount: Int? = null,
        isCustomerSelectedEntity: Boolean = false,
        showNowPlaying: Boolean,
        sortOrder : String? = null,
        trackAsin: String? = null,
        uiClickEventCallback: ((
            actionType: ActionType,
            entityId: String?,
            entityIdType: EntityIdType,
            position: Int
        ) -> Unit)? = null

    ) {
        // Metadata that is not a PlaylistMetadata becomes null: playback still starts with a null
        // asin and uri and an empty title, but the follow-up dispatch below is skipped.
        val playlistMetadata = metadata as? PlaylistMetadata

        // Computed even when playback is blocked; -1 means no usable track count.
        val playStartPosition = getPlayStartPosition(
            isShuffled,
            playlistMetadata,
            trackCount,
            trackPosition
        )

        if (!shouldBlockPlayback) {
            // The column name must match the id type chosen in trackIdFilterClause:
            // PrimePlaylistTracks.asin pairs with asins for catalog, luid with luids for library.
            val trackFilterSource = trackIdFilterClause(
                if (isCatalog) "PrimePlaylistTracks.asin" else "luid",
                playlistMetadata?.uri
            )
            startNowPlayingActivity(
                activity,
                isPlaylistDownloaded,
                playlistMetadata?.asin,
                (playlistMetadata?.title) ?: "",
                ContentPlaybackUtils.appendTracksIfNeeded(playlistMetadata?.uri),
                playStartPosition,
                isShuffled,
                showNowPlaying,
                trackFilterSource,
                sortOrder,
                isCustomerSelectedEntity
            )
        }

        // Runs whether or not playback was blocked, so metrics and the upsell still fire for a
        // blocked play.
        playlistMetadata?.let {
            onPlaylistStartPlaybackCalled(
                isShuffled,
                it,
                shouldBlockPlayback,
                trackAsin = trackAsin,
                uiClickEventCallback = uiClickEventCallback,
                showNowPlaying = showNowPlaying
            )
        }
    }

    private fun trackIdFilterClause(
        trackIdColumn: String,
        uri: Uri?
    ): Observable<DbUtil.WhereClause?> {
        // Recently added playlists get a null clause, meaning no track filter.
        if (!shouldFetchWhereClause(uri)) {
            return Observable.just(null)
        }

        // Each loaded row maps to its track asin for catalog or luid for library; rows that are
        // not track rows give null.
        return trackInfoFetcher.fetchAllIds { model ->
            val metadata = (model as? VisualRowItemModel)?.metadata
            val trackMetadata = metadata as? TrackMetadata

            if (isCatalog) trackMetadata?.asin else trackMetadata?.luid
        }
            .map { ids ->
                if (ids.size >= 1) {
                    // Builds the filter from all collected ids against the column given by the
                    // caller.
                    trackInfoFetcher.getFilterByIds(
                        ids.toMutableList(),
                        trackIdColumn
                    )
                } else {
                    // An empty id list produces no filter rather than a filter that would match
                    // nothing.
                    null
                }
            }.observeOn(Schedulers.io())
    }

    // For the RecentlyAdded and RecentlyAddedToDevice Playlists no where clause is fetched.
    private fun shouldFetchWhereClause(uri: Uri?): Boolean {
        if (uri == null) {
            Log.error(
                TAG,
                "Attempting to determine if we should fetch a where clause for playlist playback, " +
                        "but the playlist uri is null."
            )
            // A null uri is logged and treated as needing a filter, so the id fetch still happens.
            return true
        }

        return !(PlaylistUtil.isRecentlyAddedPlaylist(uri)
                || PlaylistUtil.isRecentlyAddedToDevicePlaylist(uri))
    }

    private fun getPlayStartPosition(
        isShuffled: Boolean,
        metadata: ContentMetadata?,
        filteredTrackCount: Int?,
        trackPosition: Int?
    ) : Int {
        // An explicit filtered count wins over the playlist's stored count; if both are null the
        // result is -1.
        val trackCount = filteredTrackCount
            ?: (metadata as? PlaylistMetadata)?.trackCount
            ?: return -1

        // An empty playlist has no valid start track, so -1 is returned.
        if (trackCount == 0) {
            return -1
        }

        return if (isShuffled) {
            // Shuffle ignores trackPosition and picks uniformly in 0 until trackCount, e.g. 0..9
            // for 10 tracks.
            Random.nextInt(trackCount)
        } else {
            // Unshuffled play starts at the given position, or the first track when none is given;
            // the position is not checked against trackCount.
            trackPosition ?: 0
        }
    }

    private fun onPlaylistStartPlaybackCalled(
        isShuffled: Boolean,
        metadata: PlaylistMetadata,
        shouldBlockPlayback : Boolean,
        trackAsin : String? = null,
        uiClickEventCallback: ((
            actionType: ActionType,
            entityId: String?,
            entityIdType: EntityIdType,
            position : Int
        ) -> Unit)? = null,
        showNowPlaying: Boolean
    ){
        if (isCatalog) {
            onPrimePlaylistStartPlaybackCalled(
                isShuffled,
                metadata,
                trackAsin = trackAsin,
                uiClickEventCallback = uiClickEventCallback,
                showNowPlaying = showNowPlaying
            )
        } else {
            onLibraryPlaylistStartPlaybackCalled(
                isShuffled,
                metadata,
                shouldBlockPlayback,
                uiClickEventCallback = uiClickEventCallback
            )
        }
    }

    private fun onPrimePlaylistStartPlaybackCalled(
        isShuffled: Boolean,
        metadata: PlaylistMetadata,
        trackAsin : String? = null,
        uiClickEventCallback: ((
            actionType: ActionType,
            entityId: String?,
            entityIdType: EntityIdType,
            position : Int
        ) -> Unit)? = null,
        showNowPlaying: Boolean
    ) {
        // Nightwing-only users stay on the free-tier or station playback paths unless the
        // non-station migration feature is on; the playback started earlier in startPlayback is
        // not checked here.
        if (UserSubscriptionUtil.isNightwingOnly() && !Feature.should_migrate_free_to_cq_for_non_station.isEnabled) {
            val appContext = activity.applicationContext
            // An on-demand golden playlist with a chosen track and deeplinking enabled starts
            // on-demand playback at that track.
            if (isOnDemandGoldenPlaylist && trackAsin != null &&
                FMPMFeatureGating.FREE_TIER_DEEPLINKING_ENABLED.isEnabled) {
                FreeTierPlaybackUtil.startPlaylistOnDemand(
                    appContext,
                    PlayableEntityIdentifier(metadata.asin, PlayableEntityIdentifierType.ASIN),
                    true,
                    true,
                    showNowPlaying,
                    PlaybackPageType.GOLDEN_PLAYLIST,
                    MediaCollectionType.GOLDEN_PLAYLIST,
                    trackAsin
                )
            } else if(metadata.isFree == true) {
                // Free playlists that do not take the on-demand path are played as a cloud station
                // seeded by the playlist asin.
                FreeTierPlaybackUtil.playCloudStation(
                    appContext,
                    PlayableEntityIdentifier(metadata.asin, PlayableEntityIdentifierType.ASIN),
                    true,
                    true,
                    true,
                    PlaybackPageType.GOLDEN_PLAYLIST
                )
            } else {
                // All other playlists for these users start SFA seeded with the playlist asin as a
                // playlist seed.
                StationUtils.startSFA(
                    appContext,
                    metadata.asin,
                    "PLAYLIST_SEED",
                    PlaybackPageType.PLAYLIST_DETAIL,
                    ControlSource.APP_UI)
            }
        } else {
            // Other users only get a click metric with position -1 here, because the base action
            // has already handled playback.
            val actionType = if (isShuffled) ActionType.PLAY_SHUFFLE_ALL else ActionType.PLAY_CURATED_PLAYLIST
            uiClickEventCallback?.invoke(actionType, metadata.asin, EntityIdType.ASIN, -1)
        }
    }


    private fun onLibraryPlaylistStartPlaybackCalled(
        isShuffled: Boolean,
        metadata: PlaylistMetadata,
        shouldBlockPlayback : Boolean,
        uiClickEventCallback: ((
            actionType: ActionType,
            entityId: String?,
            entityIdType: EntityIdType,
            position : Int
        ) -> Unit)? = null)
    {
        val appContext = activity.applicationContext
        // The action type and upsell reason must agree: plain play pairs with PLAY, shuffle pairs
        // with SHUFFLE_ALL.
        val (actionType, upsellReason) = if (!isShuffled) {
            Pair(ActionType.PLAY_PLAYLIST, UpsellReason.PLAY)
        } else {
            Pair(ActionType.PLAY_SHUFFLE_ALL, UpsellReason.SHUFFLE_ALL)
        }
        // The entity id is the luid resolved from the playlist uri, and the metric is sent even
        // when playback is blocked.
        uiClickEventCallback?.invoke(actionType, PlaylistUtil.getPlaylistLuid(appContext, metadata.uri), EntityIdType.PLAYLIST_ID, -1)

        // Only the library path shows the blocking upsell, keyed by the numeric playlist id from
        // the uri as a string.
        if (shouldBlockPlayback) {
            val playlistId = PlaylistUtil.getPlaylistId(metadata.uri)
            UpsellUtil.showBlockingUpsell(
                activity,
                playlistId.toString(),
                upsellReason,
                UpsellSourceEntity.PLAYLIST
            )
        }
    }
}
