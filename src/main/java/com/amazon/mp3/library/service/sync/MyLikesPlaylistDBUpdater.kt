/*
 * When a track's like state changes, this code mirrors the change in the local My Likes playlist,
 * and only for users who pass the subscription check. updateMyLikesPlaylistInDB posts the work to
 * the background handler. That work first copies an asin-only track row to the catalog-only
 * source, then adds or removes the track's asin as a track_luid row in PlaylistTrack. The target
 * playlist id comes from getMyLikesPlaylistId. Adding puts the track at udo 0 after shifting the
 * others and then triggers the unified playlist download; if no playlist id is found, a sync is
 * scheduled instead.
 */
package com.amazon.mp3.library.service.sync

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteDatabaseLockedException
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.prime.CTAPrimeCache
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.util.DbUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.media.playback.ratings.LikeState

import java.util.concurrent.TimeUnit

import org.apache.commons.lang3.StringUtils

/**
 * Updates the My Likes playlist in the local Cirrus database when a track's like state changes.
 */
class MyLikesPlaylistDBUpdater {

    companion object {

        val TAG: String = javaClass.simpleName

        /**
         * Add Prime track to the Track table
         */
        fun addTrackToDB(primeTrack: PrimeTrack): Int {
            // Stays 0 when the subscription check fails or the insert hits a locked database;
            // otherwise it holds whatever insertPrimeTracks returns.
            var primeTrackCatalogNull = 0

            // Liked catalog tracks are only stored for subscribers.
            val userSubscription = UserSubscriptionUtil.getUserSubscription()
            if (!UserSubscriptionUtil.isNightwingOnly() && userSubscription.hasSubscription()) {
                try {
                    // The album fields of the track itself are passed with a one-element list, so
                    // exactly this one track is inserted.
                    primeTrackCatalogNull = CTAPrimeCache(AmazonApplication.getApplication()).insertPrimeTracks(
                        primeTrack.albumAsin, primeTrack.album,
                        primeTrack.albumArtist, listOf(primeTrack)
                    )
                } catch (sqle: SQLiteDatabaseLockedException) {
                    // Only the locked-database exception is caught and logged, so the caller gets
                    // 0 in that case; any other exception reaches the caller.
                    Log.error(TAG, "Failed to add track to the Track table: {}", primeTrack.asin, sqle)
                }
            } else {
                Log.debug(
                    TAG,
                    "No need to add/remove liked catalog tracks in the Track table " +
                        " since My Likes playlist is not accessible by Free Tier users and non subscribers."
                )
            }
            return primeTrackCatalogNull
        }

        /**
         * Update local My Likes playlist database on Cirrus songs liked status change
         */
        fun updateMyLikesPlaylistInDB(context: Context, primeTrack: PrimeTrack?, newLikeState: LikeState) {
            // My Likes is only updated for subscribers.
            val userSubscription = UserSubscriptionUtil.getUserSubscription()
            if (!UserSubscriptionUtil.isNightwingOnly() && userSubscription.hasSubscription()) {

                // A null track does nothing. The database work runs later on the background
                // handler, so this method returns before any row changes.
                primeTrack?.let { primeTrack ->
                    AmazonApplication.getBackgroundHandler().post {
                        // This copy is only for tracks that have an asin but no luid. It runs
                        // inside the same posted block and before the like or unlike step.
                        if (primeTrack.asin != null && primeTrack.luid == null) {
                            val primeAdditionalTrackContentUri = MediaProvider.Tracks.getPrimeAdditionalTrackContentUri(
                                "cirrus",
                                "cta",
                                primeTrack.asin
                            )
                            copyNullLuidTrackToCatalogOnly(
                                context,
                                primeAdditionalTrackContentUri
                            )
                        }

                        // Any state other than LIKE is handled as a removal. Both paths use the
                        // asin as the track_luid key.
                        if (LikeState.LIKE == newLikeState) {
                            addTrackToMyLikesInDB(context, primeTrack.asin)
                        } else {
                            removeTrackFromMyLikesFromDB(context, primeTrack.asin)
                        }
                    }
                }
            } else {
                Log.debug(
                    TAG,
                    "No need to update My Likes since it's not accessible by Free Tier users and non subscribers"
                )
            }
        }

        /**
         * Returns the _id of the first Playlist row whose canLikeTracks matches the argument "0".
         * It returns null when no row matches or when the column lookup throws
         * IllegalArgumentException.
         */
        private fun getMyLikesPlaylistId(context: Context): Long? {
            var myLikesPlaylistId: Long? = null
            val db = CirrusDatabase.getReadOnlyDatabase(context)
            val columns = arrayOf("_id")
            val selectionArgs = arrayOf("0")
            var cursor: Cursor? = null
            try {
                cursor = db.query(
                    "Playlist", columns,
                    "canLikeTracks = ?", selectionArgs, null, null, null
                )
                // If several rows match, only the first one returned is used.
                if (cursor != null && cursor.moveToFirst()) {
                    myLikesPlaylistId = cursor.getLong(
                        cursor.getColumnIndexOrThrow("_id")
                    )
                }
            } catch (e: IllegalArgumentException) {
                Log.error(TAG, "Unable to get My Likes playlist id", e)
                // just fall through; this is our fail soft behavior
            } finally {
                DbUtil.closeCursor(cursor)
            }
            return myLikesPlaylistId
        }

        private fun removeTrackFromMyLikesFromDB(context: Context, trackId: String?) {
            // A null or blank id returns without touching the database.
            if (StringUtils.isBlank(trackId)) return
            val myLikesPlaylistId = getMyLikesPlaylistId(context)
            // When no playlist is found, nothing is deleted, and unlike the add path no sync is
            // started.
            if (myLikesPlaylistId != null) {
                CirrusDatabase.getWritableDatabase(context).let { db ->
                    db.beginTransaction()
                    try {
                        // Every row matching both the playlist and the track id is removed; zero
                        // matches is not an error. The udo values of the remaining rows are left
                        // unchanged.
                        db.delete(
                            "PlaylistTrack",
                            "udo_playlist_id" + "=? AND " +
                                "track_luid" + "=?",
                            arrayOf(myLikesPlaylistId.toString(), trackId)
                        )
                        // Without this call, endTransaction rolls the delete back.
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                }
            }
        }

        private fun addTrackToMyLikesInDB(context: Context, trackId: String?) {
            if (StringUtils.isBlank(trackId)) return
            val myLikesPlaylistId = getMyLikesPlaylistId(context)
            // With no playlist id, this call adds nothing; a sync is posted to the main looper to
            // run 5 seconds later.
            if (myLikesPlaylistId == null) {
                // smart playlist doesn't exist -- probably a new account
                Handler(Looper.getMainLooper()).postDelayed( {
                    SyncService.startSync(context, 19)
                }, TimeUnit.SECONDS.toMillis(5))
            } else if (!trackExistsInMyLikes(myLikesPlaylistId, trackId!!)) {
                CirrusDatabase.getWritableDatabase(context).let { db ->
                    try {
                        DbUtil.beginTransaction(db)
                        // Every row of the playlist gets udo incremented before the insert. For
                        // example, existing values 0, 1, 2 become 1, 2, 3, and the new track then
                        // takes 0 at the front.
                        db.execSQL(
                            "UPDATE " + "PlaylistTrack" +
                                " SET " + "udo" +
                                "=" + "udo" + "+1 " +
                                " WHERE " + "udo_playlist_id" +
                                "=" + myLikesPlaylistId
                        )
                        val newTrackValues = ContentValues()
                        newTrackValues.put("udo_playlist_id", myLikesPlaylistId)
                        newTrackValues.put("track_luid", trackId)
                        newTrackValues.put("udo", 0)
                        // With CONFLICT_REPLACE, an existing row that violates a unique constraint
                        // is replaced instead of the insert failing.
                        db.insertWithOnConflict(
                            "PlaylistTrack",
                            null, newTrackValues, SQLiteDatabase.CONFLICT_REPLACE
                        )
                        db.setTransactionSuccessful()
                        // This runs after the transaction is marked successful. An exception from
                        // it is caught below, but endTransaction still commits the update and the
                        // insert.
                        autoDownloadIfMyLikesUnified(context, myLikesPlaylistId)
                    } catch (ex: Exception) {
                        // If the failure happens before setTransactionSuccessful, endTransaction
                        // rolls back both the udo shift and the insert.
                        Log.error(TAG, "Unable to add liked songs to My Likes playlist", ex)
                    } finally {
                        db.endTransaction()
                    }
                }
            }
        }

        private fun autoDownloadIfMyLikesUnified(context: Context?, playlistId: Long) {
            context?.let {
                PlaylistUpdater.downloadUpdatedUnifiedPlaylist(
                    it,
                    playlistId,
                    "cirrus"
                )
            }
        }

        /**
         * Copy the null-luid track to catalog only source in the Track table
         */
        private fun copyNullLuidTrackToCatalogOnly(context: Context, trackContentUri: Uri?) {

            // Without a URI nothing can be queried, so the method logs and returns.
            if (null == trackContentUri) {
                Log.error(TAG, "Failed to copy the null-luid track. The trackContentUri can't be null.")
                return
            }

            // A null projection requests every column, and the query goes through the application
            // context's content resolver.
            val cursor = context.applicationContext.contentResolver.query(trackContentUri, null, null, null, null)

            try {

                if (null == cursor) {
                    Log.verbose(TAG, "The cursor is null for $trackContentUri")
                }

                cursor?.let {
                    Log.verbose(TAG, "Found tracks: ${it.count}")

                    if (it.count != 0) {
                        // The cursor is passed while it sits on each row in turn, so each matching
                        // track row is copied once.
                        while (it.moveToNext()) {
                            // Copy the track in the Track table
                            PlaylistUtil.copyNullLuidTrackToCatalogOnly(context, cursor)
                        }
                    }
                }
            } finally {
                DbUtil.closeCursor(cursor)
            }
        }

        /**
         * Reports whether any PlaylistTrack row links this track id to the playlist. It uses the
         * application context rather than a caller's context, and does not catch exceptions from
         * the query.
         */
        private fun trackExistsInMyLikes(playlistId: Long, trackId: String): Boolean {
            val queryBuilder = SQLiteQueryBuilder()
            queryBuilder.tables = "PlaylistTrack"

            val db = CirrusDatabase.getReadOnlyDatabase(AmazonApplication.getContext())
            val projection = arrayOf("track_luid")
            val selection = "udo_playlist_id" + "=? AND " +
                "track_luid" + "=? "
            val selectionArgs = arrayOf(playlistId.toString(), trackId)
            val sortOrder: String? = null

            var cursor: Cursor? = null
            var matches = 0
            try {
                cursor = queryBuilder.query(
                    db, projection, selection, selectionArgs,
                    null, null, sortOrder
                )
                matches = cursor.count
            } finally {
                DbUtil.closeCursor(cursor)
            }
            return matches > 0
        }
    }
}
