/*
 * Wraps the playlist web service in blocking calls that each return the decoded reply. Each public
 * method builds a typed request with its builder and sends it through a generated Call object,
 * together with the shared interceptor and a URL resolved from the user's marketplace. The reply
 * is read back with one Jackson ObjectMapper held by the instance. Service or network failures
 * surface as VolleyError from execute.
 */
package com.amazon.music.curate.data

import com.amazon.hermes.RequestInterceptor
import com.amazon.music.account.AccountManagerSingleton
import com.amazon.music.curate.endpoint.Endpoint
import com.amazon.music.curate.endpoint.Realm
import com.amazon.music.curate.extension.userResult
import com.amazon.music.curate.model.Playlist
import com.amazon.music.marketplace.Marketplace
import com.amazon.musicplaylist.model.AppendTracksToPlaylistCall
import com.amazon.musicplaylist.model.AppendTracksToPlaylistRequest
import com.amazon.musicplaylist.model.AppendTracksToPlaylistRequestSerializer
import com.amazon.musicplaylist.model.AppendTracksToPlaylistResponse
import com.amazon.musicplaylist.model.AppendTracksToPlaylistResponseDeserializer
import com.amazon.musicplaylist.model.GetOwnedPlaylistsInLibraryCall
import com.amazon.musicplaylist.model.GetOwnedPlaylistsInLibraryRequest
import com.amazon.musicplaylist.model.GetOwnedPlaylistsInLibraryRequestSerializer
import com.amazon.musicplaylist.model.GetOwnedPlaylistsInLibraryResponse
import com.amazon.musicplaylist.model.GetOwnedPlaylistsInLibraryResponseDeserializer
import com.amazon.musicplaylist.model.GetPersonalizedPlaylistsCall
import com.amazon.musicplaylist.model.GetPersonalizedPlaylistsRequest
import com.amazon.musicplaylist.model.GetPersonalizedPlaylistsRequestSerializer
import com.amazon.musicplaylist.model.GetPersonalizedPlaylistsResponseDeserializer
import com.amazon.musicplaylist.model.GetPlaylistsByIdV2Call
import com.amazon.musicplaylist.model.GetPlaylistsByIdV2Request
import com.amazon.musicplaylist.model.GetPlaylistsByIdV2RequestSerializer
import com.amazon.musicplaylist.model.GetPlaylistsByIdV2Response
import com.amazon.musicplaylist.model.GetPlaylistsByIdV2ResponseDeserializer
import com.amazon.musicplaylist.model.GetSongRecommendationsCall
import com.amazon.musicplaylist.model.GetSongRecommendationsRequest
import com.amazon.musicplaylist.model.GetSongRecommendationsRequestSerializer
import com.amazon.musicplaylist.model.GetSongRecommendationsResponse
import com.amazon.musicplaylist.model.GetSongRecommendationsResponseDeserializer
import com.amazon.musicplaylist.model.RemoveTracksFromPlaylistCall
import com.amazon.musicplaylist.model.RemoveTracksFromPlaylistRequest
import com.amazon.musicplaylist.model.RemoveTracksFromPlaylistRequestSerializer
import com.amazon.musicplaylist.model.RemoveTracksFromPlaylistResponseDeserializer
import com.amazon.musicplaylist.model.TrackId
import com.android.volley.VolleyError
import com.fasterxml.jackson.databind.ObjectMapper
import org.slf4j.LoggerFactory
import java.net.URL

class PlaylistServiceApi constructor(val requestInterceptor: RequestInterceptor) {

    /**
     * Shared by every call. The init block registers a serializer and deserializer pair for each
     * of the six operations, so adding an operation means registering its pair here before it is
     * executed.
     */
    private val MAPPER: ObjectMapper

    init {
        MAPPER = ObjectMapper()
        GetPlaylistsByIdV2RequestSerializer.register(MAPPER)
        GetPlaylistsByIdV2ResponseDeserializer.register(MAPPER)

        GetOwnedPlaylistsInLibraryRequestSerializer.register(MAPPER)
        GetOwnedPlaylistsInLibraryResponseDeserializer.register(MAPPER)

        GetSongRecommendationsRequestSerializer.register(MAPPER)
        GetSongRecommendationsResponseDeserializer.register(MAPPER)

        AppendTracksToPlaylistRequestSerializer.register(MAPPER)
        AppendTracksToPlaylistResponseDeserializer.register(MAPPER)

        GetPersonalizedPlaylistsRequestSerializer.register(MAPPER)
        GetPersonalizedPlaylistsResponseDeserializer.register(MAPPER)

        RemoveTracksFromPlaylistRequestSerializer.register(MAPPER)
        RemoveTracksFromPlaylistResponseDeserializer.register(MAPPER)
    }

    @Throws(VolleyError::class)
    fun fetchPlaylist(userPlaylistId: String, pageToken: String? = null): GetPlaylistsByIdV2Response {
        LOG.debug("Fetching playlist")

        // Only the fields named here are requested for the playlist's tracks, so any new track
        // field the app reads has to be added to this list.
        val GetPlaylistsByidV2Request =
            GetPlaylistsByIdV2Request.builder()
                .withPlaylistIds(listOf(userPlaylistId))
                .withPageToken(pageToken)
                .withRequestedMetadata(
                    listOf(
                        "title",
                        "artistName",
                        "albumCoverImageFull",
                        "asin",
                        "artistAsin",
                        "albumAsin",
                        "albumName",
                        "objectId",
                        "duration",
                        "marketplace"
                    )
                )
                .build()

        return GetPlaylistsByIdV2Call(playlistUrl(), GetPlaylistsByidV2Request, requestInterceptor)
            .execute(MAPPER)
    }

    @Throws(VolleyError::class)
    fun fetchPlaylists(pageToken: String?): GetOwnedPlaylistsInLibraryResponse {
        LOG.debug("Fetching playlists")

        val ownedPlaylistInLibraryRequest =
            GetOwnedPlaylistsInLibraryRequest.builder()
                .withPageSize(50)
                .withPageToken(pageToken)
                .build()

        val ownedPlaylistsInLibraryResponse =
            GetOwnedPlaylistsInLibraryCall(
                playlistUrl(),
                ownedPlaylistInLibraryRequest,
                requestInterceptor
            ).execute(MAPPER)
        return ownedPlaylistsInLibraryResponse
    }

    @Throws(VolleyError::class)
    fun fetchRecommendations(userPlaylistId: String, contentSubscriptionMode: String): GetSongRecommendationsResponse {
        LOG.debug("Fetching recommendations")

        val songRecommendationsRequest = GetSongRecommendationsRequest.builder()
            .withPlaylistId(userPlaylistId)
            .withContentSubscriptionMode(contentSubscriptionMode)
            .withNumTracksRequested(20)
            .build()

        val response = GetSongRecommendationsCall(
            playlistUrl(), songRecommendationsRequest, requestInterceptor
        ).execute(MAPPER)

        return response
    }

    @Throws(VolleyError::class)
    fun appendTrackToPlaylist(playlist: Playlist, trackIds: List<TrackId>): AppendTracksToPlaylistResponse {
        LOG.debug("appendTrackToPlaylist(${playlist.id})")
        // Logs each track id on its own debug line, after the playlist id.
        for (id in trackIds) {
            LOG.debug("  ${id}")
        }

        val appendTracksRequest =
            AppendTracksToPlaylistRequest.builder()
                .withPlaylistId(playlist.id)
                .withTracks(trackIds)
                .withVersion(playlist.version)
                .withRejectDuplicateTracks(true)
                .build()

        val response = AppendTracksToPlaylistCall(
            playlistUrl(),
            appendTracksRequest,
            requestInterceptor
        ).execute(MAPPER)

        return response

    }

    @Throws(VolleyError::class)
    fun removeTrackFromPlaylist(playlist: Playlist, entryId: String) {
        val request = RemoveTracksFromPlaylistRequest.builder()
            .withPlaylistId(playlist.id)
            .withVersion(playlist.version)
            .withEntryIds(listOf(entryId))
            .build()

        RemoveTracksFromPlaylistCall(playlistUrl(), request, requestInterceptor).execute(MAPPER)
    }

    @Throws(VolleyError::class)
    fun fetchPersonalizedPlaylists(withMadeForYouType: Boolean): com.amazon.musicplaylist.model.GetPersonalizedPlaylistsResponse {
        LOG.debug("Fetching Personalized Playlists")

        // With true, only MADE_FOR_YOU is requested. With false, WEEKLY_MIXTAPE and the 2019
        // year-in-review type are requested together. The 2020 type is never sent from this
        // method.
        val playlistTypes =
            if (withMadeForYouType) listOf(
                PERSONALIZED_PLAYLIST_MADE_FOR_YOU
            ) else
                listOf(
                    PERSONALIZED_PLAYLIST_WEEKLY_MIXTAPE,
                    PERSONALIZED_PLAYLIST_YEAR_IN_REVIEW_2019_MEMORY
                )

        val getPersonalizedPlaylistsRequest =
            GetPersonalizedPlaylistsRequest.builder()
                .withPlaylistTypes(playlistTypes)
                .build()

        val getPersonalizedPlaylistsResponse =
            GetPersonalizedPlaylistsCall(
                playlistUrl(),
                getPersonalizedPlaylistsRequest,
                requestInterceptor
            ).execute(MAPPER)
        return getPersonalizedPlaylistsResponse

    }

    /**
     * Resolved again on every call, so a change in the account's library home marketplace takes
     * effect on the next request. When userResult yields no value, or its marketplace is null, the
     * region falls back to Marketplace.USA. That region string is turned into a Realm, which
     * selects the endpoint.
     */
    private fun playlistUrl(): URL {
        val realm = (AccountManagerSingleton.get().userResult().getOrNull()?.libraryHomeMarketplace ?: Marketplace.USA)
            .region
        return URL(Endpoint.getPlaylistServiceEndpoint(Realm.fromString(realm)))
    }

    companion object {
        /**
         * Named by the simple class name, so log lines carry the class name without its package.
         */
        private val LOG = LoggerFactory.getLogger(PlaylistServiceApi::class.java.simpleName)

        // Allowed playlist types in GetPersonalizedPlaylists API
        private const val PERSONALIZED_PLAYLIST_WEEKLY_MIXTAPE = "WEEKLY_MIXTAPE"
        private const val PERSONALIZED_PLAYLIST_YEAR_IN_REVIEW_2019_MEMORY = "YEAR_IN_REVIEW_2019_MEMORY"
        private const val PERSONALIZED_PLAYLIST_YEAR_IN_REVIEW_2020_MEMORY = "YEAR_IN_REVIEW_2020_MEMORY"
        private const val PERSONALIZED_PLAYLIST_MADE_FOR_YOU = "MADE_FOR_YOU"
        /**
         * Public set of three catalog types, including the 2020 year-in-review type that
         * fetchPersonalizedPlaylists does not request.
         */
        val PERSONALIZED_CATALOG_PLAYLIST_TYPE = setOf(
            PERSONALIZED_PLAYLIST_WEEKLY_MIXTAPE,
            PERSONALIZED_PLAYLIST_YEAR_IN_REVIEW_2019_MEMORY,
            PERSONALIZED_PLAYLIST_YEAR_IN_REVIEW_2020_MEMORY
        )
    }
}
