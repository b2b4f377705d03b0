/*
 * Supplies default implementations for the naming part of CirrusDatabaseProvider. Each table or
 * column getter returns the enum constant's stored value string, and the downloaded-state
 * converter returns the state's value integer. The class stays abstract because the remaining
 * members, such as database access, ownership checks and the other status conversions, are left to
 * subclasses.
 */
package com.amazon.music.find.data.database

import com.amazon.music.find.model.search.SearchDownloadedState

abstract class AbstractCirrusDatabaseProvider : CirrusDatabaseProvider {
    override fun getTableName(table: CirrusTable): String = table.value

    override fun getTracksColumnName(column: CirrusTracksColumns): String = column.value

    override fun getLocalTrackUrisColumnName(column: CirrusLocalTrackUrisColumns): String = column.value

    override fun getPlaylistsColumnName(column: CirrusPlaylistsColumns): String = column.value

    override fun getPrimePlaylistsColumnName(column: CirrusPrimePlaylistsColumns): String = column.value

    override fun getPlaylistTracksColumnName(column: CirrusPlaylistTracksColumns): String = column.value

    override fun getPrimePlaylistTracksColumnName(column: CirrusPrimePlaylistTracksColumns): String = column.value

    override fun getPrimePlaylistToTrackColumnName(column: CirrusPrimePlaylistToTrackColumns): String = column.value

    /**
     * Returns the enum's string unchanged, so FollowedArtistsColumns.ASIN gives "artist_asin".
     */
    override fun getFollowedArtistColumName(column: FollowedArtistsColumns): String = column.value

    override fun getLikedAlbumsColumName(column: LikedAlbumsColumns): String = column.value

    override fun convertDownloadedStateToInt(source: SearchDownloadedState): Int = source.value
}
