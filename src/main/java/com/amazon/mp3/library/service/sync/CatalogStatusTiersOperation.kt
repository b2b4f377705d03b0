/*
 * Repairs catalog tier data on Track and PrimePlaylistTracks rows as one sync step, gated by flags
 * stored through SyncService. The full pass fills catalog_status_tiers on prime rows that lack it,
 * copying tiers from another Track row with the same ASIN or deriving them from prime_status. The
 * content pass rewrites prime_status or catalog_status for rows whose tiers are sonic rush but not
 * prime. Each pass marks its flag sync_complete after running, so it repeats only once the flag
 * reads perform_sync again.
 */
package com.amazon.mp3.library.service.sync

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.prime.ContentCatalogStatus
import com.amazon.mp3.prime.ContentOwnershipStatus
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers
import com.amazon.mp3.util.Log
import kotlin.jvm.JvmStatic

class CatalogStatusTiersOperation(context: Context, db: SQLiteDatabase) : SyncOperation(context, db) {
    private val TAG = CatalogStatusTiersOperation::class.java.simpleName

    /**
     * The full pass runs first so tiers it fills in are already nonzero when the content pass
     * queries for rows with catalog_status_tiers != 0. Both passes, one, or neither can run in a
     * call; the result is 0 in every case.
     */
    override fun sync(): Int {
        if (shouldPerformFullSync(context)) {
            updateMissingCatalogStatusTiers()
            SyncService.setSonicRushFullTrackSync(context, "sync_complete")
        }
        if (shouldPerformContentCatalogStatusSync(context)) {
            updateContentCatalogStatus()
            SyncService.setContentCatalogStatusSync(context, "sync_complete")
        }
        return 0
    }

    private fun updateContentCatalogStatus() {
        database.query("Track", TRACKS_PROJECTION,
                "catalog_status_tiers!= 0",
                null, null, null, null)?.use { tracksCursor ->
            while (tracksCursor.moveToNext()) {
                // Tiers are stored as one serialized int and decoded here; prime_status holds the
                // row's current ContentCatalogStatus value.
                val tiers: CatalogStatusTiers = CatalogStatusTiers.CREATOR.deserialize(tracksCursor.getInt(
                        tracksCursor.getColumnIndex("catalog_status_tiers")))
                val contentCatalogStatus: ContentCatalogStatus = ContentCatalogStatus.fromValue(tracksCursor.getInt(
                        tracksCursor.getColumnIndex("prime_status")))
                // Rows whose tiers are prime or not sonic rush, or whose status already matches,
                // are skipped without a write.
                val updatedContentCatalogStatus = getUpdatedContentCatalogStatus(tiers, contentCatalogStatus)
                if (updatedContentCatalogStatus == null) {
                    continue
                }
                val ownershipStatus: ContentOwnershipStatus = ContentOwnershipStatus.fromValue(
                        tracksCursor.getInt(tracksCursor.getColumnIndex(
                                "ownership_status")))
                // The value written is rebuilt from the tiers plus whether ownership_status counts
                // as owned, so the earlier result only decides whether this row is touched.
                val primeStatus: ContentCatalogStatus = ContentCatalogStatus.fromValues(
                        tiers, ownershipStatus.isOwned(), false)
                updateContentCatalogStatus(tracksCursor, primeStatus)
            }
        }
        // Playlist tracks keep their status in catalog_status rather than prime_status and have no
        // luid column here, so they are matched by ASIN alone.
        database.query("PrimePlaylistTracks", PLAYLIST_TRACKS_PROJECTION,
                "catalog_status_tiers!= 0",
                null, null, null, null)?.use { playlistTracksCursor ->
            while (playlistTracksCursor.moveToNext()) {
                val tiers: CatalogStatusTiers = CatalogStatusTiers.CREATOR.deserialize(playlistTracksCursor.getInt(
                        playlistTracksCursor.getColumnIndex("catalog_status_tiers")))
                val contentCatalogStatus: ContentCatalogStatus = ContentCatalogStatus.fromValue(playlistTracksCursor.getInt(
                        playlistTracksCursor.getColumnIndex("catalog_status")))
                val updatedContentCatalogStatus = getUpdatedContentCatalogStatus(tiers, contentCatalogStatus)
                            ?: continue
                val listValues = ContentValues()
                val asin = playlistTracksCursor.getString(playlistTracksCursor.getColumnIndex(
                        "asin"))
                listValues.put("catalog_status",
                        updatedContentCatalogStatus.getValue())
                // A row with a null ASIN cannot be matched and is left unchanged; a non-null ASIN
                // updates every PrimePlaylistTracks row that shares it.
                if (asin == null) {
                    continue
                }
                database.update("PrimePlaylistTracks", listValues,
                        "asin = ?", arrayOf(asin))
            }
        }
    }

    /*
        update catalog status tiers for current record and check for possible duplicates (ie multiple tracks matching
        luid/asin) in order to update those records
     */
    private fun updateCatalogStatusTiers(cursor: Cursor, contentCatalogStatusTiers: Int) {
        val luidIndex = cursor.getColumnIndex("luid")
        val luid: String? = if (cursor.isNull(luidIndex)) null else cursor.getString(luidIndex)
        val asinIndex = cursor.getColumnIndex("asin")
        val asin: String? = if (cursor.isNull(asinIndex)) null else cursor.getString(asinIndex)
        val listValues = ContentValues()
        listValues.put("catalog_status_tiers", contentCatalogStatusTiers)
        if (asin != null) {
            updateTrackByAsin(listValues, asin)
        } else if (luid != null) {
            updateTrackByLuid(listValues, luid)
        }
    }

    /*
        update contentCatalogStatus for current record and check for possible duplicates (ie multiple tracks matching
        luid/asin) in order to update those records
     */
    private fun updateContentCatalogStatus(cursor: Cursor, updatedContentCatalogStatus: ContentCatalogStatus) {
        val luidIndex = cursor.getColumnIndex("luid")
        val luid: String? = if (cursor.isNull(luidIndex)) null else cursor.getString(luidIndex)
        val asinIndex = cursor.getColumnIndex("asin")
        val asin: String? = if (cursor.isNull(asinIndex)) null else cursor.getString(asinIndex)
        val listValues = ContentValues()
        listValues.put("prime_status", updatedContentCatalogStatus.getValue())
        // ASIN is preferred over luid, so all Track rows sharing the ASIN change together; a row
        // with neither key is skipped without a write.
        if (asin != null) {
            updateTrackByAsin(listValues, asin)
        } else if (luid != null) {
            updateTrackByLuid(listValues, luid)
        }
    }

    /**
     * Only rows with prime_status strictly between 175 and 400 qualify, e.g. 200 matches while 175
     * and 400 do not, and only while catalog_status_tiers is still 0.
     */
    private fun updateMissingCatalogStatusTiers() {
        // find tracks without catalog status tier info that are prime in cirrus (>175 <400)
        database.query("Track", TRACKS_PROJECTION,
                "prime_status>175 AND prime_status<400 AND catalog_status_tiers= 0",
                null, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val asinIndex = cursor.getColumnIndex("asin")
                val asin: String? = if (cursor.isNull(asinIndex)) null else cursor.getString(asinIndex)
                val primeCatalogStatusTier: Int? = if (asin != null) {
                    // Another Track row with the same ASIN and known tiers supplies the value; if
                    // several match, the first row the cursor returns wins.
                    getMatchingTrackCursor(asin)?.use { trackCursor ->
                        // if matching track with known tiers, use that tier to update
                        if (trackCursor.getCount() > 0) {
                            trackCursor.moveToFirst()
                            trackCursor.getInt(
                                    trackCursor.getColumnIndex("catalog_status_tiers"))
                        } else {
                            null
                        }
                    }
                } else {
                    null
                }
                // A found tier is copied as is; otherwise, including rows with no ASIN, the tiers
                // are derived from the row's own prime_status.
                if (primeCatalogStatusTier != null) {
                    updateCatalogStatusTiers(cursor, primeCatalogStatusTier.toInt())
                } else {
                    updateCatalogStatusTiers(cursor)
                }
            }
        }

    }

    /**
     * Returns a new status only for sonic rush tiers that are not prime, and only when it differs
     * from the current one; null tells callers to skip. E.g. prime tiers give null whatever the
     * current status.
     */
    private fun getUpdatedContentCatalogStatus(
            tiers: CatalogStatusTiers,
            contentCatalogStatus: ContentCatalogStatus): ContentCatalogStatus? {
        return if (tiers.isSonicRush && !tiers.isPrime) {
            ContentCatalogStatus.fromValues(tiers, false, false)
                .takeIf { it != contentCatalogStatus }
        } else null
    }

    private fun getMatchingTrackCursor(asin: String): Cursor? {
        return database.query("Track", TRACKS_PROJECTION,
                "catalog_status_tiers!= 0 AND asin=?", arrayOf(asin), null, null, null)
    }

    private fun updateCatalogStatusTiers(cursor: Cursor) {
        val primeStatus: ContentCatalogStatus = ContentCatalogStatus.fromValue(cursor.getInt(
                cursor.getColumnIndex("prime_status")))
        // The tiers implied by the status are packed into the same int format stored in
        // catalog_status_tiers.
        val primeCatalogStatusTier: Int = CatalogStatusTiers.CREATOR.from(primeStatus.getSupportedTiers()).serialize()
        updateCatalogStatusTiers(cursor, primeCatalogStatusTier)
    }

    /**
     * Failures are logged and swallowed so one bad row does not end the cursor loop that called
     * this.
     */
    private fun updateTrackByAsin(listValues: ContentValues, asin: String) {
        try {
            database.update("Track", listValues,
                    "asin=?", arrayOf(asin))
        } catch (exception: Exception) {
            Log.debug(TAG, "Unable to update catalogStatusTier for asin: $asin - ${exception.message}")
        }
    }

    private fun updateTrackByLuid(listValues: ContentValues, luid: String) {
        try {
            database.update("Track", listValues,
                    "luid=?", arrayOf(luid))
        } catch (exception: Exception) {
            Log.debug(TAG, "Unable to update catalogStatusTier for luid: $luid  - ${exception.message}")
        }
    }

    companion object {
        /**
         * Cursor reads look columns up by name with getColumnIndex, so any column read from a
         * Track or playlist-track cursor here has to be in its projection.
         */
        private val TRACKS_PROJECTION = arrayOf<String>(
                "luid",
                "asin",
                "ownership_status",
                "prime_status",
                "catalog_status_tiers"
        )
        private val PLAYLIST_TRACKS_PROJECTION = arrayOf<String>(
                "asin",
                "catalog_status",
                "catalog_status_tiers"
        )

        @JvmStatic
        fun shouldPerformFullSync(context: Context): Boolean {
            // Only the exact value perform_sync triggers the pass; sync_complete and
            // sync_not_needed both skip it.
            return SyncService.getSonicRushFullTrackSync(context) == "perform_sync"
        }

        @JvmStatic
        fun shouldPerformContentCatalogStatusSync(context: Context): Boolean {
            // The content pass also needs the sonic_rush feature gate on; with it off the stored
            // flag is left as is and the pass waits.
            return Feature.sonic_rush.isEnabled() && SyncService.getContentCatalogStatusSync(context) ==
                    "perform_sync"
        }

        @JvmStatic
        fun setShouldPerformSync(context: Context, performSync: Boolean) {
            // true arms only the full track pass; false marks both passes sync_not_needed so
            // neither runs.
            if (performSync) {
                SyncService.setSonicRushFullTrackSync(context, "perform_sync")
            } else {
                SyncService.setSonicRushFullTrackSync(context, "sync_not_needed")
                SyncService.setContentCatalogStatusSync(context, "sync_not_needed")
            }
        }
    }
}
