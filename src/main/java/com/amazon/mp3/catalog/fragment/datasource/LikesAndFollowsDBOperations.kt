/*
 * Keeps the local Artists and Albums tables in step with follow and like actions, and builds the
 * queries that read them. A follow or like first reads the row's date_created to choose between
 * update and insert, then writes a row with follow_status or like_status set to 1. An unfollow or
 * unlike deletes the row by asin. Database work runs on the caller's thread through
 * CirrusDatabase's writable database, except likeTrackAndDownload, which returns an Observable
 * subscribed on the io scheduler and observed on the main thread.
 */
package com.amazon.mp3.catalog.fragment.datasource

import android.content.ContentValues
import android.content.Context

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase
import com.amazon.mp3.library.provider.source.cirrus.dbutils.TrackDataUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.StringUtil
import com.amazon.music.platform.graphql.generated.fragment.Artist
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object LikesAndFollowsDBOperations {
    private val TAG = LikesAndFollowsDBOperations::class.java.simpleName

    @JvmStatic
    fun followedArtistsQuery(sortOrder: String?) : String {
        // The default ordering matches the downloads artist query: sort_name then name, with
        // localized collation when the device supports it.
        return  "SELECT * FROM Artists ORDER BY ${getLocalizedSortOrderIfEmpty(sortOrder)}"
    }

    private fun getLocalizedSortOrderIfEmpty(sortOrder: String?): String? {
        val localizedCollation =
            if (AmazonApplication.getCapabilities().supportsLocalizedCollation()) {
                " COLLATE LOCALIZED ASC"
            } else {
                " ASC"
            }
        return if (sortOrder.isNullOrEmpty()) {
            "sort_name $localizedCollation" + " , " +
            "name $localizedCollation"
        } else {
            sortOrder
        }
    }

    fun updateArtistFollowStatusInLocalDB(isFollow: Boolean, metadata: ArtistMetadata) {
        // The asin fills the first three constructor arguments and the name fills the sixth; the
        // rest are null. No timestamp is passed on, so the write stores the current time.
        val artistObject = Artist(
            metadata.asin,
            metadata.asin,
            metadata.asin,
            null,
            null,
            metadata.name,
            null
        )
        updateArtistFollowStatusInLocalDB(isFollow, artistObject)
    }

    /**
     * A follow inserts or updates the row. An unfollow deletes it by artist.id, and a null id
     * means nothing is deleted.
     */
    fun updateArtistFollowStatusInLocalDB(
        isFollow: Boolean,
        artist: Artist,
        likeStateUpdatedAt: Long? = null
    ) {
        val context = AmazonApplication.getContext()
        if (isFollow) {
            updateOrInsertArtistToLocalDB(artist, likeStateUpdatedAt, context)
        } else {
            artist.id?.let { removeSingleArtistFromLocalDB(it, context) }
        }
    }
    /**
     * If no timestamp is passed, the current time in millisec is stored as the creation date.
     */
    private fun updateOrInsertArtistToLocalDB(metadata: Artist, lastActionTimestamp: Long?, context: Context) {
        // version is null only when the id is null; in that case nothing is written and the method
        // returns silently.
        val version = metadata.id?.let {
            checkArtistVersion(it, lastActionTimestamp, context)
        }
        version ?: return
        // MATCH and MISMATCH both mean a row already exists, so both lead to an update. The
        // timestamp comparison has no other effect here.
        val isDataPresentInDB = when (version) {
            TrackDataUtil.Version.MATCH,
            TrackDataUtil.Version.MISMATCH -> true
            TrackDataUtil.Version.DOES_NOT_EXIST -> false
        }
        val database = CirrusDatabase.getWritableDatabase(context)
        val artistValues = ContentValues()
        // The id is non-null at this point, because a null id has already returned.
        metadata.id?.let {
            artistValues.put("artist_asin", it)
        }
        metadata.name?.let {
            artistValues.put("name", it)
            // sort_name receives the name unchanged; album titles, by contrast, are normalized.
            artistValues.put("sort_name", it)
        }
        artistValues.put("follow_status", 1)
        artistValues.put("enabled_notification_events", "")
        artistValues.put("date_created", lastActionTimestamp ?: System.currentTimeMillis())
        if (isDataPresentInDB) {
            database.update("Artists", artistValues, "artist_asin =?", arrayOf(metadata.id))
            Log.debug(TAG, "Artist Updated. $metadata")
        } else {
            database.insert("Artists", null, artistValues)
            Log.debug(TAG, "Artist Inserted. $metadata")
        }
    }

    /**
     * Reads only the first row for the asin. With a stored date_created of 1000, a passed 1000
     * gives MATCH, while a passed 999 or null gives MISMATCH. No row gives DOES_NOT_EXIST.
     */
    private fun checkArtistVersion(asin: String, dbLastUpdatedDate: Long?, context: Context): TrackDataUtil.Version? {
        val database = CirrusDatabase.getWritableDatabase(context)
        val cursor = database.query(
            "Artists",
            arrayOf("date_created"),
            "artist_asin =?",
            arrayOf(asin),
            null,
            null,
            null
        )
        // use closes the cursor even when a branch returns from inside the block.
        cursor.use {
            return if (it != null && it.moveToFirst()) {
                val localDBLastUpdatedDate: Long =
                    it.getLong(it.getColumnIndexOrThrow("date_created"))
                if (dbLastUpdatedDate != null && dbLastUpdatedDate == localDBLastUpdatedDate) {
                    TrackDataUtil.Version.MATCH
                } else {
                    TrackDataUtil.Version.MISMATCH
                }
            } else {
                TrackDataUtil.Version.DOES_NOT_EXIST
            }
        }
    }

    private fun removeSingleArtistFromLocalDB(artistAsin: String, context: Context) {
        val selection = "artist_asin = ?"
        val args = arrayOf(artistAsin)
        removeArtistsFromLocalDB(context, selection, args)
    }

    /**
     * A null selection would delete every row, so removeSingleArtistFromLocalDB always passes an
     * asin filter.
     */
    private fun removeArtistsFromLocalDB(context: Context, selection: String?, args: Array<String>) {
        CirrusDatabase.getWritableDatabase(context).delete("Artists", selection, args)
    }

    @JvmStatic
    fun likedAlbumsQuery(sortOrder: String?) : String {
        // sortOrder is used exactly as given, with no default applied when it is null or empty.
        return  "SELECT * FROM Albums ORDER BY $sortOrder"
    }

    /**
     * Returns true only when a like writes a row, or when an unlike deletes at least one row. An
     * unlike with a null asin returns false without touching the database.
     */
    fun updateAlbumLikeStatusInLocalDB(
        performLike: Boolean,
        metadata: AlbumMetadata,
        likeStateUpdatedAt: Long? = null,
    ): Boolean {
        val context = AmazonApplication.getContext()
        if (performLike) {
            return updateOrInsertAlbumToLocalDB(metadata, likeStateUpdatedAt, context)
        } else {
            metadata.asin?.let {
                return removeSingleAlbumFromLocalDB(it, context)
            } ?: run { return false }
        }
    }

    private fun updateOrInsertAlbumToLocalDB(
        metadata: AlbumMetadata,
        lastActionTimestamp: Long?,
        context: Context
    ): Boolean {
        val version = metadata.asin?.let {
            checkAlbumVersion(it, lastActionTimestamp, context)
        }
        // A null version can only come from a null asin, because checkAlbumVersion always returns
        // a value.
        if (version == null) {
            Log.debug(TAG, "Unable to insert/update Album in Albums DB because asin is null")
            return false
        }
        val isDataPresentInDB = when (version) {
            TrackDataUtil.Version.MATCH,
            TrackDataUtil.Version.MISMATCH -> true
            TrackDataUtil.Version.DOES_NOT_EXIST -> false
        }
        val database = CirrusDatabase.getWritableDatabase(context)
        val albumValues = ContentValues()
        metadata.asin?.let {
            albumValues.put("album_asin", it)
        }
        metadata.title?.let {
            albumValues.put("title", it)
            // The title is stored as given, and sort_title holds its normalized form for ordering.
            albumValues.put("sort_title", StringUtil.normalizeAlbumName(it))
        }
        metadata.artistAsin?.let {
            albumValues.put("artist_asin", it)
        }
        metadata.artistTitle?.let {
            albumValues.put("artist", it)
            albumValues.put("sort_artist", StringUtil.normalizeArtistName(it))
        }
        metadata.contentEncodings?.let {
            // The encodings are stored as one comma-joined string, for example ["A", "B"] becomes
            // "A,B".
            albumValues.put("content_encoding", it.joinToString(","))
        }
        // The timestamp that is written is the same one checkAlbumVersion compares against, so a
        // later call with this timestamp finds MATCH.
        val timeStampDBEntry = lastActionTimestamp ?: System.currentTimeMillis()
        albumValues.put("like_status", 1)
        albumValues.put("date_created", timeStampDBEntry)

        if (isDataPresentInDB) {
            val selArgs = arrayOf<String?>(
                metadata.asin
            )
            Log.debug(
                TAG,
                "Album Update operation performed metadata: $metadata"
            )

            // update returns the number of rows changed, and 0 counts as failure.
            if (database.update(
                    "Albums", albumValues, "album_asin =?", selArgs
                ) == 0
            ) {
                return false
            }
        } else {
            Log.debug(TAG, "Album Insert operation performed with metadata: $metadata")
            // SQLiteDatabase.insert returns -1 on error.
            if (database.insert("Albums", null, albumValues) == -1L) {
                return false
            }
        }
        return true
    }

    /**
     * The comparison follows the same rule as checkArtistVersion. MATCH requires a non-null
     * timestamp equal to the stored date_created.
     */
    private fun checkAlbumVersion(asin: String, dbLastUpdatedDate: Long?, context: Context): TrackDataUtil.Version {
        val database = CirrusDatabase.getWritableDatabase(context)
        val cursor =
            database.query(
                "Albums",
                arrayOf("date_created"),
                "album_asin =?",
                arrayOf(asin),
                null,
                null,
                null
            )
        cursor.use {
            if (it != null && it.moveToFirst()) {
                val localDBLastUpdatedDate: Long =
                    it.getLong(it.getColumnIndexOrThrow("date_created"))
                if (dbLastUpdatedDate != null && dbLastUpdatedDate ==
                    localDBLastUpdatedDate
                )
                    return TrackDataUtil.Version.MATCH
                return TrackDataUtil.Version.MISMATCH
            }
            return TrackDataUtil.Version.DOES_NOT_EXIST
        }
    }

    private fun removeSingleAlbumFromLocalDB(albumAsin: String, context: Context): Boolean {
        val deleteFromAlbumsSelection = "album_asin = ?"
        val deleteFromAlbumsSelectionArgs = arrayOf(albumAsin)
        return removeAlbumsFromLocalDB(
            context,
            deleteFromAlbumsSelection,
            deleteFromAlbumsSelectionArgs
        )
    }

    private fun removeAlbumsFromLocalDB(
        context: Context,
        selection: String?,
        args: Array<String>
    ): Boolean {
        // Returns true only when at least one row was deleted.
        return CirrusDatabase.getWritableDatabase(context).delete(
            "Albums",
            selection,
            args
        ) > 0
    }

    @JvmStatic
    fun isAlbumLiked(context: Context, asin: String?): Boolean {
        // Any row for the asin counts as liked, whatever its like_status. The cursor is closed
        // before the count is returned.
        asin ?: return false
        CirrusDatabase.getWritableDatabase(context)
            .query(
                "Albums",
                null,
                "album_asin =?",
                arrayOf(asin),
                null,
                null,
                null,
                null
            ).also {
                val rowCount = it.count
                it.close()
                return rowCount > 0
            }
    }

    @JvmStatic
    fun likeTrackAndDownload(asin: String) : Observable<Boolean> {
        // The track is resolved from the asin's library URI. Work runs on the io scheduler, and
        // the result is delivered on the main thread.
        val mediaProvider = AmazonApplication.getLibraryItemFactory()
        mediaProvider.getTrack(mediaProvider.getUriForAsin(asin)).let {
            return updateTrackLikeStatusInLocalDB(it)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        }
    }

    // Placeholder: emits true and completes without updating the local DB
    private fun updateTrackLikeStatusInLocalDB(track: MusicTrack?): Observable<Boolean> {
        return Observable.create<Boolean> { subscriber: Subscriber<in Boolean> ->
            subscriber.onNext(true)
            subscriber.onCompleted()
        }
    }
}
