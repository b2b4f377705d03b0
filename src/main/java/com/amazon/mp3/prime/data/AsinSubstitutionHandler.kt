/*
 * Moves a replaced album's owned tracks onto new catalog ASINs in the Cirrus database, then can
 * re-download those that were on the device. handleAlbumAsinSubstitution pairs each owned row with
 * a PrimeTrack by disc, track number and title, deletes luid-less rows for the new track ASIN and
 * rewrites the owned row by luid. It returns a new-to-old ASIN map, which
 * redownloadSubstitutedTracks takes as input. Work for one new album ASIN is serialized through a
 * lock kept in a companion map shared by all instances.
 */
package com.amazon.mp3.prime.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase
import com.amazon.mp3.prime.ContentOwnershipStatus
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.download.MusicDownloader
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.library.provider.source.local.DeleteUtil

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AsinSubstitutionHandler {

    /**
     * Returns an empty map when the album ASINs are equal or no tracks are given; otherwise throws
     * on the first unmatched owned track, after earlier rows are already updated.
     */
    @Throws(AsinSubstitutionException::class)
    fun handleAlbumAsinSubstitution(newAlbumAsin: String, oldAlbumAsin: String, tracks: Collection<PrimeTrack>?): Map<String, String?> {
        if (!newAlbumAsin.equals(oldAlbumAsin) && !tracks.isNullOrEmpty()) {

            val handledSubstituted = mutableMapOf<String, String?>()

            // putIfAbsent returns any existing entry, so concurrent callers for the same new album
            // ASIN end up holding the same lock object.
            val lock = asinLocksMap[newAlbumAsin]
                ?: Any().let { asinLocksMap.putIfAbsent(newAlbumAsin, it) ?: it }

            synchronized(lock) {
                asinLocksMap.putIfAbsent(newAlbumAsin, lock)
                val db = CirrusDatabase.getWritableDatabase(AmazonApplication.getApplication().applicationContext)
                // use closes the cursor; a null cursor skips the loop and the returned map stays
                // empty.
                getSubstitutedAlbumPurchasedTracks(db, oldAlbumAsin)?.use { substitutedTracks ->
                    while (substitutedTracks.moveToNext()) {
                        val oldTrackAsinColumn = substitutedTracks.getColumnIndex("asin")
                        val oldTrackAsin = if (substitutedTracks.isNull(oldTrackAsinColumn)) null else substitutedTracks.getString(oldTrackAsinColumn)

                        val oldTrackTitleColumn = substitutedTracks.getColumnIndex("title")
                        // A null title becomes the empty string, and since any title contains the
                        // empty string, it then matches whenever disc and track agree.
                        val oldTrackTitle = if (substitutedTracks.isNull(oldTrackTitleColumn)) {
                            null
                        } else {
                            substitutedTracks.getString(oldTrackTitleColumn)
                        } ?: ""

                        val oldTrackDiscNumColumn = substitutedTracks.getColumnIndex("disc_num")
                        // Null disc or track numbers fall back to -1, which fails the positive
                        // check in isMatchingSubstitutedTrack, so such a row never matches and the
                        // method throws.
                        val oldTrackDiscNum = if (substitutedTracks.isNull(oldTrackDiscNumColumn)) {
                            null
                        } else {
                            substitutedTracks.getInt(oldTrackDiscNumColumn)
                        } ?: -1

                        val oldTrackNumColumn = substitutedTracks.getColumnIndex("track_num")
                        val oldTrackNum = if (substitutedTracks.isNull(oldTrackNumColumn)) {
                            null
                        } else {
                            substitutedTracks.getInt(oldTrackNumColumn)
                        } ?: -1

                        // If several catalog tracks match, only the first is used.
                        val matchedTracks = tracks.firstOrNull { track ->
                            (isMatchingSubstitutedTrack(oldTrackTitle, oldTrackDiscNum, oldTrackNum,
                                track.title ?: "", track.discNum, track.trackNum))
                        }
                        // This shadows the parameter: the album ASIN written below comes from the
                        // matched PrimeTrack.
                        val newAlbumAsin = matchedTracks?.albumAsin
                        val newTrackAsin = matchedTracks?.asin

                        if (newAlbumAsin == null || newTrackAsin == null) {
                            throw AsinSubstitutionException("Asin substitution failed to find a match for owned Track $oldTrackTitle; $oldTrackAsin in Album $oldAlbumAsin")
                        }

                        // Runs before the update, so luid-less rows carrying the new track ASIN
                        // are gone when the owned row takes that ASIN.
                        deleteDuplicateCatalogRecordsNewAsin(db, newTrackAsin)
                        val luidColumn = substitutedTracks.getColumnIndex("luid")
                        val luid = if (substitutedTracks.isNull(luidColumn)) null else substitutedTracks.getString(luidColumn)

                        if (luid != null) {
                            updateTrackAfterAsinSubstitution(db, luid, newTrackAsin, newAlbumAsin)
                        }

                        // Keys are new ASINs and values old ones; the album pair is rewritten on
                        // each row, and a null old track ASIN is stored as null, which
                        // redownloadSubstitutedTracks skips.
                        handledSubstituted[newAlbumAsin] = oldAlbumAsin
                        handledSubstituted[newTrackAsin] = oldTrackAsin
                    }
                }
                // Reached only when the loop completes; a thrown exception leaves the entry in the
                // map.
                asinLocksMap.remove(newAlbumAsin)
            }
            return handledSubstituted
        }
        return mapOf()
    }

    private fun getSubstitutedAlbumPurchasedTracks(db: SQLiteDatabase, albumAsin: String): Cursor? {
        return db.query(
            "Track",
            TRACKS_PROJECTION,
            ALBUM_OWNED_TRACKS_CLAUSE,
            arrayOf(albumAsin),
            null,
            null,
            null
        )
    }

    /**
     * Needs equal positive disc and track numbers plus titles equal ignoring case or one
     * containing the other; old "Intro" on disc 1 track 2 matches new "Intro (Remastered)" on disc
     * 1 track 2, but not on track 3.
     */
    fun isMatchingSubstitutedTrack(oldTitle: String, oldDiscNum: Int, oldTrackNum: Int, newTitle: String, newDiscNum: Int, newTrackNum: Int)
     = oldDiscNum == newDiscNum &&
             oldDiscNum > 0 && // Ignores disc number 0
             oldTrackNum == newTrackNum &&
             oldTrackNum > 0 && // Ignores track number 0
             (oldTitle.equals(newTitle, true) || // Field-based matching
             (oldTitle.contains(newTitle, true) ||
             newTitle.contains(oldTitle, true)))

    private fun deleteDuplicateCatalogRecordsNewAsin(db: SQLiteDatabase, newTrackAsin:String) {
        val trackDeleteClause: String = "luid IS NULL  AND asin=?"
        db.delete("Track", trackDeleteClause, arrayOf(newTrackAsin))
    }

    private fun updateTrackAfterAsinSubstitution(db: SQLiteDatabase, luid: String, newTrackAsin: String, newAlbumAsin: String) {
        val values = ContentValues()
        values.put("asin", newTrackAsin)
        values.put("album_asin", newAlbumAsin)

        db.update("Track", values, "luid=?", arrayOf(luid))
    }

    /**
     * Get a cursor with track asins and luids for the given track asin
     *
     * @param db Database to query the cursor from
     * @param albumAsin Track ASIN to look up
     * @return Cursor with track asins and luids, null if query returns null
     */
    private fun getTrackCursorForLocalTrackUri(db: SQLiteDatabase, albumAsin: String): Cursor? {
        // Matches rows whose track_asin equals the argument and that have a luid;
        // isTrackDownloaded passes a track ASIN.
        return db.query(
            "LocalTrackUri",
            arrayOf("track_asin", "track_luid"),
            "track_asin=? AND track_luid IS NOT NULL",
            arrayOf(albumAsin),
            null,
            null,
            null
        )
    }

    /**
     * isTrackDownloaded
     * Check if the old track is downloaded
     *
     * @param db Database to access
     * @param oldTrackAsin old track asin
     * @return whether the track is downloaded
     */
    internal fun isTrackDownloaded(db: SQLiteDatabase, oldTrackAsin: String): Boolean {
        val localTrackCursor = getTrackCursorForLocalTrackUri(db, oldTrackAsin)
        // True when at least one row exists; a null cursor yields false.
        localTrackCursor.use { return localTrackCursor?.moveToFirst() ?: false }
    }

    /**
     * redownloadSubstitutedTracks
     * Check if old tracks were downloaded and start the new download progress
     * @param db Database to access
     * @param context
     * @param substitutedAsins new ASIN to old ASIN mapping
     */
    fun redownloadSubstitutedTracks(db: SQLiteDatabase, context: Context, substitutedAsins: Map<String, String?>) {
        // Runs on the IO dispatcher in GlobalScope, so the call returns at once and nothing awaits
        // it.
        GlobalScope.launch(Dispatchers.IO) {
            for ((newAsin, oldAsin) in substitutedAsins) {
                if (oldAsin == null) {
                    continue
                }
                // Checks the old ASIN for a local entry, then acts on the new ASIN's URI; album
                // entries in the map go through the same check.
                if (isTrackDownloaded(CirrusDatabase.getWritableDatabase(context), oldAsin)) {
                    val trackToDelete = CirrusSourceLibraryItemFactory(context).getUriForAsin(newAsin)

                    //delete old track from device
                    DeleteUtil.deleteTracksFromDevice(context, trackToDelete)

                    //download new track
                    val dolToDownload = CirrusSourceLibraryItemFactory(context).getUriForAsin(newAsin)
                    // Queues a download of the new ASIN's URI, using its string form as the first
                    // argument.
                    MusicDownloader.getInstance(context).download(dolToDownload.toString(), dolToDownload, null, false, true)
                }
            }
        }
    }

    companion object {
        /**
         * Being in the companion, the locks are shared by every handler instance in the process.
         */
        private val asinLocksMap = ConcurrentHashMap<String, Any>()
        private val TRACKS_PROJECTION = arrayOf(
            "luid",
            "asin",
            "title",
            "disc_num",
            "track_num"
        )

        /**
         * Selects owned rows with a luid and source 0 in one album; OWNED's value is concatenated
         * into the SQL while the album ASIN is bound.
         */
        private val ALBUM_OWNED_TRACKS_CLAUSE: String = "source=0 AND " +
                "ownership_status=" + ContentOwnershipStatus.OWNED.value + " AND " +
                "luid IS NOT NULL " + " AND " +
                "album_asin=?"
    }
}
