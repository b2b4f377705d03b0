/*
 * Wraps a playlist API client, turning its responses into the app's Playlist and Track models and
 * reporting network failures as VolleyError. The lists of user and personalized playlists come
 * back as Observables whose fetch runs on subscription on the IO scheduler. Single playlists,
 * recommendations and edits call the API on the caller's thread and rethrow VolleyError as
 * ServiceException. getCatalogPlaylist reports through callbacks instead. Edits send a local
 * sync-playlist broadcast only after the API call returns, so listeners in the same process can
 * refresh that playlist.
 */
package com.amazon.music.curate.data

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.amazon.music.curate.data.converter.Converters
import com.amazon.music.curate.model.Playlist
import com.amazon.music.curate.model.Track
import com.amazon.music.curate.provider.FeatureFlagProvider
import com.amazon.music.curate.provider.PlaylistIntents
import com.amazon.musicplaylist.model.CatalogPlaylist
import com.amazon.musicplaylist.model.CatalogPlaylistTrackEntry
import com.amazon.musicplaylist.model.CatalogTrack
import com.amazon.musicplaylist.model.LibraryPlaylistTrackEntry
import com.amazon.musicplaylist.model.OwnedPlaylist
import com.amazon.musicplaylist.model.PersonalizedPlaylist
import com.android.volley.VolleyError
import org.slf4j.LoggerFactory
import rx.Observable
import rx.schedulers.Schedulers

class PlaylistService(
        val api: PlaylistServiceApi,
        val context: Context,
        val featureFlagProvider: FeatureFlagProvider
) {

    companion object {
        private val LOG = LoggerFactory.getLogger(PlaylistService::class.java.simpleName)
    }

    /**
     * Nothing is fetched until the Observable is subscribed. A null playlists field gives an empty
     * list, but the next page token is still emitted so paging can go on. Only VolleyError is
     * routed to onError.
     */
    fun getUserPlaylists(pageToken: String?): Observable<GetUserPlaylistsResponse> {
        return Observable.create<GetUserPlaylistsResponse> { subscriber ->
            try {
                val playlists = ArrayList<Playlist>()
                val response = api.fetchPlaylists(pageToken)
                LOG.debug("Got ${response.playlists?.size} playlists")
                response.playlists?.let { metadatas ->
                    playlists += metadatas.map {  Converters.convertPlaylistMetadata(it) }
                }
                subscriber.onNext(GetUserPlaylistsResponse(playlists, response.nextPageToken))
                subscriber.onCompleted()
            } catch (e: VolleyError) {
                LOG.warn("Failed to get playlists from service", e)
                subscriber.onError(e)
            }
        }
        .subscribeOn(Schedulers.io())
    }

    /**
     * Returns one page of an owned playlist's tracks. A null pageToken asks for the first page,
     * and the response's nextPageToken is handed back for the next call.
     */
    fun getUserPlaylist(userPlaylistId: String, pageToken : String? = null): GetUserPlaylistResponse {
        try {
            val response = api.fetchPlaylist(userPlaylistId, pageToken)
            val tracks = ArrayList<Track>()

            // Takes the first entry that passes the class check. If no entry passes, get(0) throws
            // IndexOutOfBoundsException, which is not a VolleyError and so is not wrapped in
            // ServiceException.
            val playlistOption =
                    response.playlists?.filter { it.javaClass.isAssignableFrom(OwnedPlaylist::class.java) }?.get(0)

            val playlist : OwnedPlaylist = playlistOption as OwnedPlaylist

            LOG.debug("Got ${playlist.tracks.size} tracks")
            // Entries of other kinds are dropped. The map tests for the exact
            // LibraryPlaylistTrackEntry class, and every other kept entry is cast and converted as
            // a catalog entry.
            tracks += playlist.tracks.
                    filter { it.javaClass.isAssignableFrom(LibraryPlaylistTrackEntry::class.java) || it.javaClass.isAssignableFrom(CatalogPlaylistTrackEntry::class.java) }.
                    map { if(it.javaClass == LibraryPlaylistTrackEntry::class.java) Converters.convertLibraryTrack(it as LibraryPlaylistTrackEntry) else Converters.convertCatalogTrack(it as CatalogPlaylistTrackEntry)  }
            return GetUserPlaylistResponse(Converters.convertPlaylist(playlist), tracks, response.nextPageToken)
        } catch (e: VolleyError) {
            LOG.warn("Failed to get playlist ${userPlaylistId} from service", e)
            throw ServiceException(e)
        }
    }
    /**
     * Converts every recommended catalog track in the response order. A VolleyError is logged and
     * rethrown as ServiceException.
     */
    @Throws(ServiceException::class)
    fun getUserPlaylistRecs(userPlaylistId: String, contentSubscriptionMode: String): UserPlaylistRecsResponse {
        try {
            val response = api.fetchRecommendations(userPlaylistId, contentSubscriptionMode)
            val tracks = ArrayList<Track>()

            tracks += response.tracks.map { Converters.convertCatalogTrack(it) }
            LOG.debug("Got ${response.tracks.size} track recs")
            return UserPlaylistRecsResponse(tracks)
        } catch (e: VolleyError) {
            LOG.warn("Failed to get playlist recs for ${userPlaylistId} from service", e)
            throw ServiceException(e)
        }
    }

    /**
     * Runs in a fixed order: append, broadcast a sync for playlist.id, then re-read the playlist,
     * so the returned Playlist shows the state after the append rather than the stale argument.
     */
    fun appendTrackToPlaylist(playlist: Playlist, tracks: List<Track>): Playlist {
        LOG.debug("appendTrackToPlaylist()")
        try {
            api.appendTrackToPlaylist(
                    playlist, tracks.map { CatalogTrack.builder().withAsin(it.asin).withMarketplaceId(it.marketplace).build() })
            val intent =
                    PlaylistIntents
                            .createSyncPlaylistIntent(playlist.id)
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(intent)
            // Converts only the first playlist in the re-read response. The cast to OwnedPlaylist
            // fails if the API returns another type.
            val res = api.fetchPlaylist(playlist.id)
            return Converters.convertPlaylist(res.playlists[0] as OwnedPlaylist)
        } catch (e: VolleyError) {
            LOG.warn("Failed to append tracks to playlist ${playlist.title}", e)
            throw ServiceException(e)
        }
    }

    /**
     * The broadcast is sent only if the removal call returns normally. A VolleyError skips it and
     * surfaces as ServiceException.
     */
    @Throws(ServiceException::class)
    fun removeTrackFromPlaylist(playlist: Playlist, entryId: String) {
        try {
            api.removeTrackFromPlaylist(
                    playlist, entryId)
            val intent =
                    PlaylistIntents
                            .createSyncPlaylistIntent(playlist.id)
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(intent)
        } catch (e: VolleyError) {
            LOG.warn("Failed to remove Track ${entryId} from  playlist ${playlist.title}", e)
            throw ServiceException(e)
        }
    }

    fun getPersonalizedPlaylists(): Observable<GetPersonalizedPlaylistsResponse> {
        return Observable.create<GetPersonalizedPlaylistsResponse> { subscriber ->
            try {
                val playlists = ArrayList<Playlist>()
                // The feature flag is read at subscription time and passed to the API as a request
                // option.
                val response = api.fetchPersonalizedPlaylists(featureFlagProvider.isMyLikesInMadeForYouEnabled)
                LOG.debug("Got ${response.playlists?.size} playlists")
                // Catalog-backed personalized playlists are only shown when the customer follows them
                playlists += response.playlists.
                        filter { !isPersonalizedCatalogPlaylist(it) || it.metadata.isIsCustomerFollowing }.
                        map {  Converters.convertPersonalizedPlayist(it) }
                subscriber.onNext(GetPersonalizedPlaylistsResponse(playlists))
                subscriber.onCompleted()
            } catch (e: VolleyError) {
                LOG.debug("Failed to get personalized playlists from service", e)
                subscriber.onError(e)
            }
        }
        .subscribeOn(Schedulers.io())
    }

    /**
     * True when the playlist's type is in the API's set of personalized catalog playlist types.
     */
    private fun isPersonalizedCatalogPlaylist(playlist: PersonalizedPlaylist): Boolean =
            playlist.playlistType in PlaylistServiceApi.PERSONALIZED_CATALOG_PLAYLIST_TYPE

    /**
     * Calls onSuccess or onError on the caller's thread instead of returning or throwing. Only
     * VolleyError reaches onError, as its localized message. isPersonalized is passed through to
     * the converter.
     */
    fun getCatalogPlaylist(playlistId: String, isPersonalized: Boolean, pageToken: String?, onSuccess: (response: GetCatalogPlaylistResponse) -> Unit, onError: (msg : String) -> Unit) {
            try {
                val response = api.fetchPlaylist(playlistId, pageToken)
                val tracks = ArrayList<Track>()

                val playlistOption =
                        response.playlists?.filter { it.javaClass.isAssignableFrom(CatalogPlaylist::class.java) }?.get(0)

                val playlist: CatalogPlaylist = playlistOption as CatalogPlaylist

                LOG.debug("Got ${playlist.tracks.size} tracks")
                tracks += playlist.tracks.
                        filter { it.javaClass.isAssignableFrom(CatalogPlaylistTrackEntry::class.java) }.map { Converters.convertCatalogTrack(it as CatalogPlaylistTrackEntry) }

                onSuccess(GetCatalogPlaylistResponse(Converters.convertCatalogPlayist(playlist, isPersonalized), tracks, response.nextPageToken))
            } catch (e: VolleyError) {
                LOG.warn("Failed to get playlist from service", e)
                onError(e.localizedMessage)
            }
    }
}
