/*
 * Abstracts the library database that search reads from. Callers get table and column names by
 * enum instead of hard-coding strings, along with the integer encodings of search statuses and
 * sources used in queries. The same interface also supplies a read-only SQLiteDatabase to run
 * those queries on. AbstractCirrusDatabaseProvider fills in the name getters and the
 * downloaded-state conversion by returning each enum's value, and concrete providers supply the
 * rest.
 */
package com.amazon.music.find.data.database

import android.database.sqlite.SQLiteDatabase
import com.amazon.music.contentEncoding.ContentEncoding
import com.amazon.music.find.model.search.SearchContentCatalogStatus
import com.amazon.music.find.model.search.SearchContentOwnershipStatus
import com.amazon.music.find.model.search.SearchDownloadedState
import com.amazon.music.find.model.search.SearchLibrarySource

interface CirrusDatabaseProvider {
    fun getTableName(table: CirrusTable): String

    fun getTracksColumnName(column: CirrusTracksColumns): String

    fun getLocalTrackUrisColumnName(column: CirrusLocalTrackUrisColumns): String

    fun getPlaylistsColumnName(column: CirrusPlaylistsColumns): String

    fun getPrimePlaylistsColumnName(column: CirrusPrimePlaylistsColumns): String

    fun getPlaylistTracksColumnName(column: CirrusPlaylistTracksColumns): String

    fun getPrimePlaylistTracksColumnName(column: CirrusPrimePlaylistTracksColumns): String

    fun getPrimePlaylistToTrackColumnName(column: CirrusPrimePlaylistToTrackColumns): String

    fun getFollowedArtistColumName(column: FollowedArtistsColumns): String

    fun getLikedAlbumsColumName(column: LikedAlbumsColumns): String

    fun getContentCatalogStatusPrevCatalogOrNotBoundary(): Int

    fun convertDownloadedStateToInt(source: SearchDownloadedState): Int

    fun generateArtistId(artist: String?): Long

    fun isOwned(status: Int): Boolean

    fun convertContentCatalogStatusToInt(status: SearchContentCatalogStatus): Int

    fun convertContentOwnershipStatusToInt(status: SearchContentOwnershipStatus): Int

    fun convertLibrarySourceToInt(source: SearchLibrarySource): Int

    fun convertLibrarySourceToMediaSource(source: SearchLibrarySource): String

    /**
     * This is a plain platform SQLiteDatabase rather than a Room DAO, so queries against these
     * tables are built from the names the getters above return.
     */
    fun getReadOnlyDatabase(): SQLiteDatabase

    fun getTrueValue(): Int

    fun convertStringToContentEncoding(contentEncoding: String?): List<ContentEncoding>
}
