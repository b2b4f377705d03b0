/*
 * Tracks how far the re-download of tracks that predate Widevine has progressed, using a snapshot
 * table kept by WidevineMigrationTrackerDAO. init wipes the table, fills it with library tracks
 * (type 0) and prime playlist tracks (type 1) read from cursors, and saves their counts to
 * SharedPreferences. For each type, refresh deletes stored rows that no longer appear among
 * not-downloaded tracks and counts the rest, then counts which of those are ineligible. The
 * original counts persist across restarts, while the remaining and ineligible counts live only in
 * memory and stay 0 until refresh runs.
 */
package com.amazon.mp3.download.widevineMigration

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.library.provider.source.cirrus.dbvalueupdate.DBUpdateUtil
import com.amazon.mp3.playlist.CatalogPlaylistTrack
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager
import com.amazon.mp3.util.ContentAccessUtil
import com.amazon.mp3.util.Log

open class WidevineMigrationTracker(
    private val context: Context,
    private val db: SQLiteDatabase
) {
    private val dao = WidevineMigrationTrackerDAO(db)
    /**
     * Stored in a fixed private preferences file; apply writes asynchronously, so the setters
     * don't block.
     */
    private val sharedPref: SharedPreferences = context.getSharedPreferences("com.amazon.mp3.widevinemigration", Context.MODE_PRIVATE)
    // Total library tracks requiring migration
    var originalLibraryTracksCount: Int
        get() = sharedPref.getInt("LibraryTrackCount", 0)
        set(value) {
            sharedPref.edit().putInt("LibraryTrackCount", value).apply()
        }
    // Total playlist tracks requiring migration
    var originalCatalogPlaylistTracksCount: Int
        get() = sharedPref.getInt("CatalogPlaylistTrackCount", 0)
        set(value) {
            sharedPref.edit().putInt("CatalogPlaylistTrackCount", value).apply()
        }
    // Total Library Tracks waiting to be downloaded
    var remainingLibraryTracksCount: Int = 0
    // Total Prime Playlist Tracks waiting to be downloaded
    var remainingCatalogPlaylistTracksCount: Int = 0
    // Total InEligible Library Tracks
    var inEligibleLibraryTracksCount: Int = 0
    // Total InEligible Prime Playlist Tracks
    var inEligibleCatalogPlaylistTracksCount: Int = 0

    fun init() {
        Log.debug(TAG, "Init")
        // Clear the table every time init is called
        dao.clearAll()
        // Because the table was just cleared, calling init again restarts tracking from a fresh
        // snapshot and resets both original counts.
        val preMigrationLibraryTracks = getLibraryTracksRequiredMigration(DBUpdateUtil.getPreWidevineCloudTracksCursor(db))
        dao.insert(preMigrationLibraryTracks)
        // The count includes only rows that were kept, after skipping tracks with neither an asin
        // nor a luid.
        originalLibraryTracksCount = preMigrationLibraryTracks.size

        val preMigrationCatalogPlaylistTrack = getCatalogPlaylistTracksRequiredMigration(DBUpdateUtil.getPreWidevinePrimePlaylistTracksCursor(db))
        dao.insert(preMigrationCatalogPlaylistTrack)
        originalCatalogPlaylistTracksCount = preMigrationCatalogPlaylistTrack.size
        Log.debug(TAG, "Init complete")
    }

    fun refresh() {
        Log.debug(TAG, "Refresh")
        // Remaining tracks are evaluated first so that migrated rows are already deleted, and the
        // ineligible count covers only tracks still pending.
        evaluateRemainingLibraryTracks()
        evaluateInEligibleLibraryTracks()

        evaluateRemainingCatalogPlaylistTracks()
        evaluateInEligibleCatalogPlaylistTracks()
        Log.debug(TAG, "Refresh Complete")
    }

    /**
     * Stored rows whose track no longer shows up in the not-downloaded cursor are treated as
     * migrated and removed from the table.
     */
    private fun evaluateRemainingLibraryTracks() {
        // Get all library tracks from our Db
        val widevineMigrationTracksFromDb = dao.getTracksByType(0)

        // Get remaining tracks from cirrus
        val remainingLibraryTracks = getLibraryTracksRequiredMigration(DBUpdateUtil.getNotDownloadedLocalTracksCursor(db))

        val migratedTrack = mutableListOf<WidevineMigrationRequiredTrack>()
        // contains calls equals on the stored row, so a type-0 row matches a pending track that
        // shares a non-empty asin or luid; for example, stored ("A", "") matches pending ("A",
        // "L9").
        widevineMigrationTracksFromDb.forEach { lTrack ->
            if(!remainingLibraryTracks.contains(lTrack)) {
                migratedTrack.add(lTrack)
            }
        }
        // Example: 10 stored rows, 4 not found among the pending tracks, gives a count of 6; those
        // 4 rows are deleted, so later refreshes skip them.
        remainingLibraryTracksCount = widevineMigrationTracksFromDb.size - migratedTrack.size
        dao.delete(migratedTrack)

    }

    /**
     * Counts stored library rows whose track, looked up by asin, is judged ineligible; rows with
     * no asin, or with no track found, are not counted.
     */
    private fun evaluateInEligibleLibraryTracks() {
        val widevineMigrationTracksFromDb = dao.getTracksByType(0)
        val musicTrackFactory = CirrusSourceLibraryItemFactory(context)

        // Keeps only rows with a non-empty asin, since the lookup below is by asin.
        val invalidAsinInDbList = widevineMigrationTracksFromDb.mapNotNull{ track ->
            if(track.asin.isEmpty()) null else track
        }

        val inEligibleTrackList = invalidAsinInDbList.mapNotNull() { widevineMigrationTrack ->
            val track = musicTrackFactory.getTrackForAsin(widevineMigrationTrack.asin)
            track?.let {
                Log.verbose(TAG, "Track: $it")

            }
            if(track?.let { isInEligible(it) } == true) {
                 widevineMigrationTrack
            } else {
                null
            }
        }
        inEligibleLibraryTracksCount = inEligibleTrackList.size
    }

    /**
     * Works like the library pass, but pending tracks are those neither downloaded nor initiated;
     * luid is empty on both sides, so type-1 equality comes down to matching asin.
     */
    private fun evaluateRemainingCatalogPlaylistTracks() {
        // Get all playlist tracks from our Db
        val widevineMigrationTracksFromDb = dao.getTracksByType(1)

        // Get remaining tracks from cirrus
        val remainingCatalogPlaylistTracks = getCatalogPlaylistTracksRequiredMigration(DBUpdateUtil.getPrimePlaylistTracksCursorNotDownloadedAndNotInitated(db))

        val migratedTrack = mutableListOf<WidevineMigrationRequiredTrack>()
        widevineMigrationTracksFromDb.forEach { plTrack ->
            if(!remainingCatalogPlaylistTracks.contains(plTrack)) {
                migratedTrack.add(plTrack)
            }
        }
        remainingCatalogPlaylistTracksCount = widevineMigrationTracksFromDb.size - migratedTrack.size
        dao.delete(migratedTrack)
    }


    /**
     * Looks up each stored playlist asin through PrimePlaylistDatabaseManager and counts the
     * tracks whose catalog status blocks download.
     */
    private fun evaluateInEligibleCatalogPlaylistTracks() {
        val widevineMigrationTracksFromDb = dao.getTracksByType(1)
        val playlistTrackFactory = PrimePlaylistDatabaseManager(context)

        val invalidAsinInDbList = widevineMigrationTracksFromDb.mapNotNull { track ->
            if(track.asin.isEmpty()) null else track
        }

        val inEligibleTrackList = invalidAsinInDbList.mapNotNull { widevineMigrationTrack ->
            val track = playlistTrackFactory.getTrack(widevineMigrationTrack.asin, 0)
            track?.let {
                Log.verbose(TAG, "Track: $it")
            }
            if(track?.let { isInEligible(it) } == true) {
                widevineMigrationTrack
            } else {
                null
            }
        }
        inEligibleCatalogPlaylistTracksCount = inEligibleTrackList.size
    }

    /**
     * A track is ineligible when
     * 1. it is pure catalog and not catalog accessible, or
     * 2. it was all previously catalog and is not owned
     */
    private fun isInEligible(track: MusicTrack): Boolean {
        if(track.isPureCatalog && !track.isCatalogAccessible) {
            return true
        }
        if(track.isAllPreviouslyCatalog && track.isNotOwned) {
            return true
        }
        return false
    }

    /**
     * Ineligible when ContentAccessUtil reports any unavailable reason for downloading this
     * catalog status; a null reason means the download is allowed.
     */
    private fun isInEligible(track: CatalogPlaylistTrack): Boolean {
        val reason = ContentAccessUtil.getCatalogContentStatusUnavailableReason(
            track.catalogStatus,
            ContentAccessUtil.ContentAccessOperation.DOWNLOAD
        )

        return reason != null
    }

    // Reads library tracks from the cursor and closes it
    private fun getLibraryTracksRequiredMigration(cursor: Cursor): List<WidevineMigrationRequiredTrack> {
        // use closes the cursor even if reading throws; a null column value is read as an empty
        // string.
        return cursor.use {
            val trackList = mutableListOf<WidevineMigrationRequiredTrack>()
            if(cursor.moveToFirst()) {
                while(!cursor.isAfterLast) {
                    val luid = cursor.getString(cursor.getColumnIndex("luid")) ?: ""
                    val asin = cursor.getString(cursor.getColumnIndex("asin")) ?: ""
                    // Tracks with only one of asin or luid are kept, because type-0 equality can
                    // match on either one.
                    if((asin.isEmpty() && luid.isEmpty()).not()) { // Ignoring track without asin and luid
                        trackList.add(WidevineMigrationRequiredTrack(asin, luid, 0))
                    }
                    cursor.moveToNext()
                }
            }
            trackList
        }
    }

    // Reads prime playlist tracks from the cursor and closes it
    private fun getCatalogPlaylistTracksRequiredMigration(cursor: Cursor): List<WidevineMigrationRequiredTrack> {
        return cursor.use {
            val playlistList = mutableListOf<WidevineMigrationRequiredTrack>()
            if(cursor.moveToFirst()) {
                while(!cursor.isAfterLast) {
                    val asin = cursor.getString(cursor.getColumnIndex("asin")) ?: ""
                    if(asin.isNotEmpty()) { // Ignoring track without asin
                        // luid is stored empty, so these rows are identified by asin alone.
                        playlistList.add(WidevineMigrationRequiredTrack(asin, "", 1))
                    }
                    cursor.moveToNext()
                }
            }
            playlistList
        }
    }

    companion object {
        private val TAG = WidevineMigrationTrackerMetrics::class.java.simpleName
    }
}
