/*
 * Builds raw SQL strings for the downloads page and holds no state of its own. The album and
 * artist queries list only entities that have at least one track with download_state=0.
 * generateRawQueryForDownloadsPage maps one table's columns onto a shared column list, so each
 * table's SELECT has the same columns in the same order. getUnifiedDownloadedEntitiesQuery can
 * then join such SELECTs into one result.
 */
package com.amazon.mp3.catalog.fragment.datasource

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource

object DownloadsDBOperations {

    /**
     * The inner join gives one row per matching track, so an album with three downloaded tracks
     * appears three times until DISTINCT reduces it to one row; the outer SELECT only applies the
     * caller's ordering.
     */
    @JvmStatic
    fun downloadedAlbumsQuery(sortOrder: String?): String =
        "SELECT * FROM (SELECT DISTINCT Albums.* FROM Track INNER JOIN Albums ON Track.album_asin=Albums.album_asin WHERE download_state=0) ORDER BY $sortOrder"

    @JvmStatic
    fun downloadedArtistsQuery(sortOrder: String?): String {
        // A null or empty sortOrder falls back to sort_name then name, both ascending, using the
        // localized collation when the device supports it.
        val localizedSortOrder = getLocalizedSortOrderIfEmpty(sortOrder)
        // Albums are joined to Artists by artist_asin, so an artist repeats once per downloaded
        // track of each album; the DISTINCT below leaves one row per artist.
        val downloadedAlbumsView = "(SELECT Albums.* FROM " +
            "Track INNER JOIN Albums ON Track.album_asin=Albums.album_asin WHERE download_state=0" +
            ") as downloaded_albums_view" +
            " INNER JOIN Artists ON downloaded_albums_view.artist_asin=Artists.artist_asin"
        val completeQueryTo = "(SELECT DISTINCT Artists.* FROM $downloadedAlbumsView)"
        val completeQuery = "SELECT * FROM $completeQueryTo ORDER BY $localizedSortOrder"
        return completeQuery
    }

    @JvmStatic
    fun getUnifiedDownloadedEntitiesQuery(views: List<String>, selection: String, sortOrder: String?): String {
        // UNION also removes rows that are identical across views, and the WHERE runs on the
        // combined rows, so selection may name only columns that every view exposes. For example,
        // views ["SELECT a FROM T1", "SELECT a FROM T2"] with selection "a=1" give "SELECT * FROM
        // (SELECT a FROM T1 UNION SELECT a FROM T2) WHERE a=1".
        val unionQuery = "SELECT * FROM (${views.joinToString(separator = " UNION ")}) WHERE $selection"
        return if (sortOrder != null) "$unionQuery ORDER BY $sortOrder" else unionQuery
    }

    @JvmStatic
    fun generateRawQueryForDownloadsPage(
        table: String,
        entityIdentifier: String,
        mapper: HashMap<String, String>,
        masterColumnList: List<String>
    ): String {
        // Keeps the order of masterColumnList. With mapper {"title" to "Track.title"}, the column
        // "title" becomes "Track.title as title". An unmapped entity_identifier becomes the quoted
        // entityIdentifier literal, and any other unmapped column becomes null.
        val projection = masterColumnList.map { requiredColumn ->
            mapper[requiredColumn]?.let { "$it as $requiredColumn" }
                ?: run {
                    "${getExtensionForNonExistentColumn(entityIdentifier, requiredColumn)} as $requiredColumn"
                }
        }.toMutableList()
        // These two columns come after the master columns on every table: an upper-cased title for
        // ordering and a constant source of '1'.
        projection.add("UPPER(${mapper["title"]}) as sort_title")
        projection.add("'1' as source")
        return "SELECT ${projection.joinToString(", ")} FROM $table${getSelectionForEntity(mapper)}"
    }

    private fun getExtensionForNonExistentColumn(entityIdentifier: String, requiredColumn: String) =
        if (requiredColumn == "entity_identifier") {
            "'$entityIdentifier'"
        } else {
            "null"
        }

    /**
     * Kotlin's when compares with equals, and HashMap equality is by content, so a separate map
     * holding the same entries as one of these constants gets the same clause. Any other map adds
     * no filter.
     */
    private fun getSelectionForEntity(columnMapper: HashMap<String, String>) : String {
        return when (columnMapper) {
            // Tracks are filtered on download_state alone. The playlist cases also GROUP BY _id,
            // which leaves one row per playlist.
            CirrusMediaSource.TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP -> {
                " WHERE download_state=0"
            }
            CirrusMediaSource.PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP -> {
                " WHERE Playlist.download_state=0 GROUP BY Playlist._id"
            }
            CirrusMediaSource.PRIME_PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP -> {
                " WHERE PrimePlaylists.download_state=0 GROUP BY PrimePlaylists._id"
            }
            else -> ""
        }
    }

    private fun getLocalizedSortOrderIfEmpty(sortOrder: String?): String? {
        val localizedCollation =
            if (AmazonApplication.getCapabilities().supportsLocalizedCollation()) {
               " COLLATE LOCALIZED ASC"
            } else {
                " ASC"
            }
        // For example, with localized collation supported and sortOrder "", the result is
        // "sort_name  COLLATE LOCALIZED ASC , name  COLLATE LOCALIZED ASC". Any non-empty
        // sortOrder is returned unchanged.
        return if (sortOrder.isNullOrEmpty()) {
            "sort_name $localizedCollation" + " , " +
            "name $localizedCollation"
        } else {
            sortOrder
        }
    }
}
