/*
 * Tracks which songs the current user likes and records like changes, using one in-memory
 * ASIN-to-liked cache shared by the companion object. Lookups first seed that cache from the local
 * likes playlist database, which happens only once. If that seeding finds rows, the remote likes
 * service is never asked and ASINs missing from the cache read as not liked. Otherwise uncached
 * ASINs are fetched from the service in pages of 20 and stored. Toggles update the media item and
 * the cache at once, and update the likes playlist database later on a background handler.
 */
package com.amazon.mp3.likes

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.util.Log
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.library.cache.likes.LikesStateCacheManager
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper
import com.amazon.mp3.library.service.sync.MyLikesPlaylistDBUpdater
import com.amazon.mp3.platform.util.MetricsConverter
import com.amazon.mp3.prime.CTAPrimeCache
import com.amazon.mp3.prime.ContentOwnershipStatus
import com.amazon.mp3.prime.PrimePlaylistUtil
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.store.html5.map.MAPCookiesManager
import com.amazon.music.connect.IdentityProvider
import com.amazon.music.connect.firefly.LikesService
import com.amazon.music.connect.firefly.LikesServiceImpl
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.MediaItemId
import com.amazon.music.media.playback.PlaybackController
import com.amazon.music.media.playback.ratings.LikeState
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.MTSEvent
import com.amazon.music.platform.metrics.event.FlexWrapper
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.Track

/**
 * Couple things to note about this proxy:
 *
 * 1.) Identity information is handled by the MyIdentityProvider inner class. The MyIdentityProvider's
 * functions should be called lazily in case anything has changed since the last function call.
 *
 */
class LikesServiceProxy(private val context: Context) {
    private val DEFAULT_SERVICE_ENDPOINT = "https://gql.service.example/"
    private val API_KEY = "YOUR_API_KEY"

    /**
     * Builds a LikesService with a fresh MyIdentityProvider over the application-context account
     * helpers. The endpoint is passed only when NPS likes or likes-everywhere is enabled;
     * otherwise takeIf gives null and orEmpty turns it into an empty string.
     */
    fun get(): LikesService? =
        LikesServiceImpl.getInstance(
            MyIdentityProvider(
                AccountDetailUtil.get(AmazonApplication.getApplication().applicationContext),
                AccountCredentialStorage.get(AmazonApplication.getApplication().applicationContext)
            ),
            DEFAULT_SERVICE_ENDPOINT.takeIf { AmazonApplication.getCapabilities().isNPSLikesSupported ||
                AmazonApplication.getCapabilities().isLikesEverywhereEnabled }.orEmpty(),
            API_KEY
        )

    /**
     * Stores only the two helper objects and reads from them on each call, so changes to account
     * or device data show up the next time the service asks.
     */
    class MyIdentityProvider(
        private val accountDetailUtil: AccountDetailUtil,
        private val accountCredentialStorage: AccountCredentialStorage
    ): IdentityProvider {
        override fun getToken(): String? {
            // Any exception from the cookies manager is logged at debug level and reported as a
            // missing token (null) rather than thrown.
            return try {
                MAPCookiesManager.getCookiesManager().getToken()
            } catch (e: Exception) {
                Log.d(LikesServiceProxy::class.java.simpleName, e.toString())
                null
            }
        }

        override fun getCustomerId(): String? = accountDetailUtil.customerId

        override fun getDeviceId(): String? = accountCredentialStorage.deviceId

        override fun getDeviceType(): String? = accountCredentialStorage.deviceType
    }

    companion object {
        private val TAG = LikesServiceProxy::class.java.simpleName
        /**
         * Shared ASIN-to-liked cache used by every lookup and toggle in this companion; most
         * accesses here lock on the companion object.
         */
        private val mLikesCache = LikesStateCacheManager.getInstance()
        /**
         * Set when initLikesCache finds likes playlist rows or when addTrackContentValuesToCache
         * runs; while true, getLikesStateForTrackAsinsAndCache makes no service calls.
         */
        private var mDoesMyLikesExist = false

        /**
         * Limits initLikesCache to a single database query; it is set even when the query returns
         * no rows.
         */
        private var mIsLikesInit = false

        /**
         * All four conditions must hold: a likeable item, NPS likes support, an ASIN id and no PID
         * id. A null item short-circuits to false.
         */
        fun shouldShowLikesFeature(mediaItem: MediaItem?): Boolean {
            return mediaItem != null && mediaItem.canLike
                && AmazonApplication.getCapabilities().isNPSLikesSupported
                && MediaItem.getMediaItemIdString(mediaItem, MediaItemId.Type.ASIN, null) != null
                && MediaItem.getMediaItemIdString(mediaItem, MediaItemId.Type.PID, null) == null
        }

        /**
         * Fills the cache for the tracks first, then sets each track's liked flag from it. A track
         * whose ASIN is still not cached, for example after a failed service call, is marked not
         * liked. A null list does nothing.
         */
        fun getLikesStateForMusicTrack(context: Context?, tracks: List<MusicTrack>?) {
            tracks?.let { trackList ->
                val trackAsinList = trackList.map { it.asin }
                getLikesStateForTrackAsinsAndCache(context, trackAsinList)
                synchronized(this) {
                    for (track in trackList) {
                        track.setIsLiked(mLikesCache!!.get(track.asin) ?: false)
                    }
                }
            }
        }

        /**
         * Returns one LikeState per input ASIN in the same order: LIKE for a cached true, NEUTRAL
         * for false or absent. A null list gives an empty list, but the cache fill still runs
         * first and can trigger the one-time database seeding.
         */
        fun getLikesStateForTrackAsins(context: Context? = null, asinList: List<String>?): List<LikeState> {
            getLikesStateForTrackAsinsAndCache(context, asinList)
            var likeStateList: List<LikeState> = emptyList()
            asinList?.let {
                synchronized(this) {
                    likeStateList = asinList.map { asin -> if (mLikesCache!!.get(asin) ?: false) LikeState.LIKE else LikeState.NEUTRAL }
                }
            } ?: run {
                likeStateList = emptyList()
            }
            return likeStateList
        }

        /**
         * The application context is used to build the service when context is null, while
         * initLikesCache receives the context exactly as given.
         */
        fun getLikesStateForTrackAsinsAndCache(context: Context?, asinList: List<String>?) {
            initLikesCache(context)
            val likesService = LikesServiceProxy(context ?: AmazonApplication.getApplication().applicationContext).get()
            val likeStates = mutableListOf<LikeState?>()

            // Get whichever tracks in the list have not yet been cached
            val asinsToGetLikeStatesFor = asinList?.filter { mLikesCache?.contains(it) == false }

            // Split the list into pages of 20 ASINs for the service.
            val asinPages = asinsToGetLikeStatesFor?.chunked(20)

            // Example: 45 uncached ASINs become pages of 20, 20 and 5, each sent as one
            // getLikeStates call. The combined results are then matched back to the ASINs by
            // position.
            var likesMap = hashMapOf<String, Boolean>()
            // Once the likes playlist has seeded the cache, the service is skipped entirely, and
            // ASINs not in the playlist stay uncached.
            if (!mDoesMyLikesExist) {
                // Make a call to the service and wait for the result.
                asinPages?.map { page ->
                    try {
                        likesService?.getLikeStates(page)
                    } catch (exception: Exception) {
                        com.amazon.mp3.util.Log.error(TAG, "LikesService returns exception $exception")
                        val wrapper = FlexWrapper.Builder()
                            .withName("likesCallFailure")
                            .withStr1(exception.message)
                            .withStr2(exception.cause?.message)
                            .build()
                        val event: MTSEvent? = MetricsConverter.convertToEvent(wrapper)
                        event?.let { MetricsHolder.getManager().handleEvent(it) }
                        // This is a non-local return from the whole method, made after the failure
                        // metric is sent. Results from pages that already succeeded are discarded
                        // and nothing is cached.
                        return
                    }
                }?.forEach { likeStatesForPage ->
                    likeStatesForPage?.let { likeStates.addAll(it) }
                }
                // Create a map that will be used to cache. true means the ASIN is liked, false means it is not

                asinsToGetLikeStatesFor?.forEachIndexed { index, asin -> likesMap[asin] = likeStates[index] == LikeState.LIKE }
                // Adds all fetched results in one locked call, so readers that take the same lock
                // see either none of them or all of them.
                synchronized(this) {
                    mLikesCache?.addMap(likesMap)
                }
            }
        }

        fun cacheTracksFromMuseBrushEntities(context: Context? = null, entities: List<Entity>) {
            // Every entity must be a Track; any other Entity subtype makes the cast throw
            // ClassCastException.
            val trackAsinList = entities.map { (it as Track).asin }
            getLikesStateForTrackAsinsAndCache(context, trackAsinList)
        }

        /**
         * Same flow as the Muse variant, but reads each ASIN through the entity's track property
         * instead of casting.
         */
        fun cacheTracksFromBrushV3Entities(context: Context? = null, entities: List<com.amazon.music.page.api.model.Entity>) {
            val trackAsinList = entities.map { it.track.asin }
            getLikesStateForTrackAsinsAndCache(context, trackAsinList)
        }

        /**
         * Seeds the cache with the tracks of the myLikes playlist, marked as liked.
         */
        fun initLikesCache(context: Context?) {
            // Only the first call queries the database; later calls return at once, even if the
            // playlist has changed since.
            if (!mIsLikesInit) {
                // Find out if the my likes playlist table exists yet. If it does, see if the tracks exist.
                val selectArgs = arrayOf("0")
                // Joins Playlist to PlaylistTrack and lists the track_luid of each track in
                // playlists whose canLikeTracks column equals the bound argument.
                val cursor: Cursor? = CirrusDatabase.getWritableDatabase(context).rawQuery("SELECT track_luid FROM Playlist INNER JOIN PlaylistTrack ON Playlist._id = PlaylistTrack.udo_playlist_id WHERE Playlist.canLikeTracks = ?",
                    selectArgs)

                // Any row at all marks the likes playlist as existing, which stops later lookups
                // from calling the service.
                if (cursor != null && cursor.moveToFirst()) {
                    mDoesMyLikesExist = true
                    var asinBooleanMap = hashMapOf<String, Boolean>()
                    // Rows are copied only when the cache is empty; if it already holds entries,
                    // an empty map is added instead.
                    if (mLikesCache!!.isEmpty()) {
                        do {
                            // Null ids and ids that PrimePlaylistUtil.isAsin rejects are skipped;
                            // every kept ASIN is marked liked.
                            val ASIN: String? = cursor.getString(cursor.getColumnIndex("track_luid"))
                            ASIN?.let {
                                // check if an ASIN
                                if (PrimePlaylistUtil.isAsin(ASIN)) {
                                    asinBooleanMap[ASIN] = true
                                }
                            }
                        } while (cursor.moveToNext())
                    }
                    synchronized(this) {
                        mLikesCache?.addMap(asinBooleanMap)
                    }
                }
                // The cursor is closed whether or not it had rows.
                com.amazon.mp3.util.DbUtil.closeCursor(cursor)
                mIsLikesInit = true
            }
        }

        /**
         * Replaces the cache with the ASINs of the given track rows, marked as liked.
         */
        fun addTrackContentValuesToCache(contentValues: List<ContentValues>) {
            val asinBooleanMap = hashMapOf<String, Boolean>()
            // Rows whose track_luid is not an ASIN are dropped, and duplicate ASINs collapse into
            // one map entry.
            val validValues = contentValues.filter { PrimePlaylistUtil.isAsin(it.getAsString("track_luid")) }
            validValues.map { it.getAsString("track_luid") }.forEach { asinBooleanMap[it] = true }
            // Clearing and refilling under one lock keeps readers that take the same lock from
            // seeing the emptied cache. Setting mDoesMyLikesExist also stops later service calls.
            synchronized(this) {
                mLikesCache?.run {
                    clear()
                    addMap(asinBooleanMap)
                }
                mDoesMyLikesExist = true
            }
        }

        /**
         * Updates the track in myLikesPlaylist DB.
         */
        @Suppress("unused")
        fun updateMyLikesDB(context: Context, mediaItem: MediaItem, likeState: LikeState) {
            // Passes null for every override, so all metadata comes from the media item.
            updateMyLikesDB(context, mediaItem, likeState, null, null, null, null, null,null)
        }

        /**
         * Updates the track in myLikesPlaylist DB.
         * _Optional_ Parameters:
         * @param albumAsinOverride If null, extracted from the mediaItem.
         * @param trackAsinOverride If null, extracted from the mediaItem.
         * @param artistNameOverride If null, extracted from the mediaItem.
         * @param trackTitleOverride If null, extracted from the mediaItem.
         * @param artistAsinOverride If null, extracted from the mediaItem.
         * @param albumNameOverride If null, extracted from the mediaItem.
         */
        @Suppress("unused")
        fun updateMyLikesDB(context: Context, mediaItem: MediaItem, likeState: LikeState, albumAsinOverride: String?,
            trackAsinOverride: String?, artistNameOverride: String?, trackTitleOverride: String?,
            artistAsinOverride: String?, albumNameOverride: String?) {
            val cache = CTAPrimeCache(context)
            val albumAsin = albumAsinOverride ?: MediaItemHelper.getAlbumAsin(mediaItem)
            // Album art is looked up in CTAPrimeCache by the resolved album ASIN, whether it came
            // from the override or the media item.
            val albumArt = cache.getArtworkUrlForAsin(albumAsin)
            val trackAsin = trackAsinOverride ?: MediaItem.getMediaItemIdString(mediaItem, MediaItemId.Type.ASIN, null)
            val trackTitle = trackTitleOverride ?: mediaItem.name
            val artistName = artistNameOverride ?: mediaItem.getArtistName()
            val artistAsin = artistAsinOverride ?: MediaItemHelper.getArtistAsin(mediaItem)
            val albumTitle = albumNameOverride ?: mediaItem.getAlbumName()
            val artistAlbumName = artistNameOverride ?: mediaItem.getArtistName()

            // Only the metadata fields vary; ownership is always UNKNOWN and the catalog tiers are
            // a default CatalogStatusTiers.
            val likeTrack = PrimeTrack(trackTitle, trackAsin, albumArt, artistName, artistAsin, albumTitle, albumAsin,
                    artistAlbumName, false, ContentOwnershipStatus.UNKNOWN,
                    CatalogStatusTiers())

            // Updating the db needs to be done in the background.
            AmazonApplication.getBackgroundHandler().post {
                // The track row is added before the playlist is updated for the new like state.
                // Both run later on the background handler, so the database change may not be
                // visible yet when updateMyLikesDB returns.
                MyLikesPlaylistDBUpdater.addTrackToDB(likeTrack)
                MyLikesPlaylistDBUpdater.updateMyLikesPlaylistInDB(AmazonApplication.getApplication().applicationContext,
                    likeTrack, likeState)
            }
        }

        /**
         * Toggles the likes state and returns whether the item is now liked.
         */
        fun toggleLikeStatus(mediaItem: MediaItem, playbackController: PlaybackController, context: Context? = null): Boolean {
            // Any state other than LIKE, including a disliked one, toggles to LIKE, and LIKE
            // toggles to NEUTRAL.
            val newLikeState = if (mediaItem.getLikeState() == LikeState.LIKE) LikeState.NEUTRAL else LikeState.LIKE
            val liked = newLikeState == LikeState.LIKE
            if (playbackController.canRateMediaItems()) {
                // If the controller throws when asked for its index, 0 is used instead.
                val index = try {
                    playbackController.getCurrentIndex()
                } catch (e: Exception) {
                    com.amazon.mp3.util.Log.debug(TAG, "Sequencer does not support indices.")
                    0
                }
                // Rating 1 marks liked and 0 unliked, and the queue index is passed as a Long.
                mediaItem.setRating(if (liked) 1 else 0, index.toLong())
            } else {
                mediaItem.setLikeState(newLikeState)
            }
            val asin = MediaItem.getMediaItemIdString(mediaItem, MediaItemId.Type.ASIN, null)
            // Items without an ASIN change only their own state; the cache and the database are
            // left untouched.
            asin?.let {
                val cache = LikesStateCacheManager.getInstance(context)
                cache!!.add(asin, newLikeState == LikeState.LIKE)
                updateMyLikesDB(AmazonApplication.getApplication().applicationContext, mediaItem, newLikeState)
            }
            return liked
        }

        /**
         * Sets the new MediaItems likes state, updates the db, and lets the particular MediaItem
         * know about the state change (via the likesProvider).
         */
        fun toggleHttpMediaItemLikeStatus(mediaItem: MediaItem, context: Context?,
            albumAsin: String, trackAsin: String, artistName: String, trackTitle: String,
            albumName: String, artistAsin: String, isNowLiked: Boolean) {
            // The caller supplies both the new state and all metadata; unlike toggleLikeStatus,
            // the media item's current state is never read.
            val state = if (!isNowLiked) LikeState.NEUTRAL else LikeState.LIKE
            val cache = LikesStateCacheManager.getInstance(context)
            cache?.add(trackAsin, isNowLiked)
            updateMyLikesDB(AmazonApplication.getApplication().applicationContext, mediaItem, state,
                    albumAsin, trackAsin, artistName, trackTitle, artistAsin, albumName)
            // The likes provider is notified only when a context is given, while the cache and
            // database updates happen either way.
            context?.let { MediaItemLikesProviderImpl(it).setLikeState(trackAsin, state) }
        }
    }
}
