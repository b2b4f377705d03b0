/*
 * Builds content-resolver queries for library tracks, album details, album lists and artist lists,
 * and turns the returned cursors into library item objects. Lazily built projections, selections,
 * selection args and sort orders are the defaults for the run*Query methods, and each of those
 * methods hands off to runQuery. The convert* methods consume a cursor and close it in a finally
 * block, so a cursor passed to them must not be used afterwards. Each "?" in a selection is filled
 * by the arg at the same index, so a selection and its args must be changed together.
 */
package com.amazon.mp3.catalog.fragment.datasource

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.Artist
import com.amazon.mp3.library.item.DeluxeContentUtil
import com.amazon.mp3.library.item.Downloadable
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.library.item.factory.LibraryItemFactory
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.util.ContentEncodingDecoder
import com.amazon.mp3.util.DbUtil
import com.amazon.mp3.util.DefaultStringType
import com.amazon.mp3.util.EligibilityConverterUtil

object DBQueryUtil {

    /**
     * Fetched from AmazonApplication on first access and then shared by every converter and by the
     * factory-backed projections below.
     */
    private val libraryItemFactory: LibraryItemFactory by lazy { AmazonApplication.getLibraryItemFactory() }

    /**
     * Comes from the same factory whose getTrack parses each row in convertTracksCursorToTracks,
     * so the columns stay in step with the parser.
     */
    val trackProjection: Array<String> by lazy { libraryItemFactory.trackProjection }

    val albumListProjection: Array<String> by lazy { libraryItemFactory.albumProjection }

    /**
     * convertAlbumDetailCursorToAlbum looks these columns up by name, and most lookups use
     * getColumnIndexOrThrow, so dropping one of them makes conversion throw
     * IllegalArgumentException rather than return a partial album.
     */
    val albumDetailProjection: Array<String> by lazy {
        arrayOf(
            "title",
            "artist",
            "album_asin",
            "artist_id",
            "artist_asin",
            "album_art_id",
            "content_catalog_status_min",
            "content_catalog_status_max_non_previous",
            "content_ownership_status_min",
            "content_ownership_status_max",
            "content_catalog_status_max",
            "track_count",
            "content_encoding",
            "_id",
            "album_art_id",
            "playmode_eligibility",
        )
    }

    /**
     * Default projection for runArtistListQuery; the rows are parsed by
     * libraryItemFactory.getArtist in the artist converters.
     */
    val artistListProjection: Array<String> by lazy {
        arrayOf(
            "_id",
            "name",
            "follow_status",
            "sort_name",
            "album_count",
            "track_count",
            "download_state",
            "download_status",
        )
    }

    val likedAlbumListProjection: Array<String> by lazy {
        arrayOf(
            "source",
            "_id",
            "album_asin",
            "title",
            "sort_title",
            "artist_asin",
            "artist",
            "sort_artist",
            "content_encoding",
            "like_status",
            "date_created",
        )
    }

    val playlistsListProjection: Array<String> by lazy {
        arrayOf(
            "_id",
            "name",
            "type",
            "download_state",
            "track_count",
            "visibility",
            "is_sonic_rush",
            "is_sonic_rush_on_demand",
            "is_sonic_rush_golden",
            "dateLastTouched",
            "dateLastModified",
            "dateCreated",
            "playmode_eligibility",
        )
    }

    val downloadsProjection: Array<String> by lazy {
        libraryItemFactory.getDownloadsProjection()
    }

    /** Library tracks: those with an ownership status below trackSelectionArgs' "300". */
    val trackSelection: String by lazy {
        "ownership_status<?"
    }

    /**
     * Joins the ownership filter and the playlist-track-status filter with AND, giving two
     * placeholders in that order, which libraryListSelectionArgs fills by position.
     */
    val libraryListSelection: String by lazy {
        DbUtil.applyBinaryOperator(
            trackSelection,
            "AND",
            "playlist_track_status = ?",
        )
    }

    /**
     * Comes from DeluxeContentUtil together with albumDetailSelectionArgs, so the placeholder
     * count here must match that args array.
     */
    val albumDetailSelection: String by lazy {
        DeluxeContentUtil.getNonDeluxeSelection()
    }

    val trackSelectionArgs: Array<String> by lazy { arrayOf("300") }

    /**
     * First entry fills the ownership_status placeholder and second fills playlist_track_status,
     * matching the order in libraryListSelection.
     */
    val libraryListSelectionArgs: Array<String> by lazy {
        arrayOf(
            "300",
            MusicTrack.PlaylistTrackStatus.NOT_CATALOG_TRACK.value.toString()
        )
    }

    val albumDetailSelectionArgs: Array<String> by lazy {
        DeluxeContentUtil.getNonDeluxeSelectionArgs()
    }

    val trackSortOrder: String by lazy {
        CirrusMediaSource.getTrackSortOrder()
    }

    val albumListSortOrder: String by lazy {
        CirrusMediaSource.getAlbumSortOrder()
    }

    val artistListSortOrder: String by lazy {
        CirrusMediaSource.getArtistSortOrder()
    }

    /**
     * Returns null without querying when contentResolver is null; otherwise returns whatever
     * ContentResolver.query returns, which can also be null. The caller owns the returned cursor
     * and must close it or hand it to a converter.
     */
    fun runQuery(
        contentResolver: ContentResolver?,
        contentUri: Uri,
        projection: Array<String>,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
    ): Cursor? {
        return contentResolver?.query(
            contentUri,
            projection,
            selection,
            selectionArgs,
            sortOrder,
        )
    }

    // run query for tracks
    fun runTrackQuery(
        contentResolver: ContentResolver?,
        contentUri: Uri,
        projection: Array<String>? = trackProjection,
        selection: String? = trackSelection,
        selectionArgs: Array<String>? = trackSelectionArgs,
        sortOrder: String? = trackSortOrder,
    ): Cursor? {
        // Omitted arguments take the track defaults, but an explicit null projection throws
        // NullPointerException here even though the parameter is nullable.
        return runQuery(
            contentResolver,
            contentUri,
            projection!!,
            selection,
            selectionArgs,
            sortOrder,
        )
    }

    /**
     * JvmOverloads adds a one-argument overload so Java callers can leave out collectionItem.
     */
    @JvmOverloads
    fun convertTracksCursorToTracks(
        cursor: Cursor?,
        collectionItem: AbstractItem? = null
    ): List<MusicTrack> {

        // A null cursor, such as one from runQuery with a null resolver, yields an empty list and
        // calls nothing on the factory.
        if (cursor == null) {
            return emptyList()
        }

        // Pre-sizes the list from the row count; coerceAtLeast(0) keeps a negative count from
        // reaching the ArrayList constructor, which would throw.
        val tracks: MutableList<MusicTrack> = ArrayList(cursor.count.coerceAtLeast(0))
        try {
            // moveToNext advances from the cursor's current position, so a fresh cursor yields
            // every row, while one already moved yields only the rows after it.
            while (cursor.moveToNext()) {
                val track = libraryItemFactory.getTrack(cursor)
                tracks.add(track)
            }
        } finally {
            // Runs even if getTrack throws, so the cursor is always closed before the exception
            // leaves this method.
            DbUtil.closeCursor(cursor)
        }

        // propagate the collection's eligibilities and uri to each track
        if (collectionItem != null) {
            // Applied after the cursor is closed, so only the in-memory tracks change; without a
            // collectionItem they keep their own eligibilities and a null-free default
            // collectionUri untouched.
            for (track in tracks) {
                track.setParentEligibilities(collectionItem)
                track.collectionUri = collectionItem.contentUri
            }
        }

        return tracks
    }

    // run album detail query
    fun runAlbumDetailQuery(
        contentResolver: ContentResolver?,
        contentUri: Uri,
        withAudioBadging: Boolean
    ): Cursor? {
        // With audio badging the track ownership filter is placed first in both the selection and
        // the merged args, so each placeholder still lines up with its arg; without it only the
        // non-deluxe filter applies.
        return runAlbumDetailQuery(
            contentResolver,
            contentUri,
            selection =
                if (withAudioBadging) {
                    DbUtil.applyBinaryOperator(trackSelection, "AND", albumDetailSelection)
                } else {
                    albumDetailSelection
                },
            selectionArgs =
                if (withAudioBadging) {
                    DbUtil.mergeColumnArrays(trackSelectionArgs, albumDetailSelectionArgs)
                } else {
                    albumDetailSelectionArgs
                },

        )
    }

    /**
     * Passes a null sort order because convertAlbumDetailCursorToAlbum reads only the first row.
     * As elsewhere, an explicit null projection throws NullPointerException.
     */
    fun runAlbumDetailQuery(
        contentResolver: ContentResolver?,
        contentUri: Uri,
        projection: Array<String>? = albumDetailProjection,
        selection: String? = albumDetailSelection,
        selectionArgs: Array<String>? = albumDetailSelectionArgs
    ): Cursor? {
        return runQuery(
            contentResolver,
            contentUri,
            projection!!,
            selection,
            selectionArgs,
            null,
        )
    }

    /**
     * Returns null for a null cursor and also for a cursor with no rows; in the second case the
     * cursor is still closed by the finally block.
     */
    fun convertAlbumDetailCursorToAlbum(cursor: Cursor?, contentUri: Uri): Album? {

        if (cursor == null) {
            return null
        }

        var album: Album? = null
        try {
            // convert the cursor to an album
            if (cursor.moveToFirst()) {
                album = Album(libraryItemFactory, contentUri)
                album.title = cursor.getString(
                    cursor.getColumnIndexOrThrow("title")
                )
                val albumDefaultString = DefaultStringType.ALBUM
                // Titles that match the platform's or the cloud library's placeholder text are
                // swapped for the album default string, and the artist name gets the same
                // treatment just below.
                if (albumDefaultString.isPlatformOrCirrusDefault(album.title)) {
                    album.title = albumDefaultString.default
                }
                album.artistName = cursor.getString(
                    cursor.getColumnIndexOrThrow("artist")
                )
                val artistDefaultString = DefaultStringType.ARTIST
                if (artistDefaultString.isPlatformOrCirrusDefault(album.artistName)) {
                    album.artistName = artistDefaultString.default
                }
                album.asin = cursor.getString(cursor.getColumnIndexOrThrow("album_asin"))
                album.artistAsin = cursor.getString(cursor.getColumnIndexOrThrow("artist_asin"))
                album.trackCount = cursor.getLong(cursor.getColumnIndexOrThrow("track_count"))
                album.maxContentCatalogStatusValue = cursor.getInt(
                    cursor.getColumnIndexOrThrow(
                        "content_catalog_status_max",
                    ),
                )
                album.minContentCatalogStatusValue = cursor.getInt(
                    cursor.getColumnIndexOrThrow(
                        "content_catalog_status_min",
                    ),
                )
                album.maxNonPreviousContentCatalogStatusValue = cursor.getInt(
                    cursor.getColumnIndexOrThrow(
                        "content_catalog_status_max_non_previous",
                    ),
                )
                album.maxContentOwnershipStatusValue = cursor.getInt(
                    cursor.getColumnIndexOrThrow(
                        "content_ownership_status_max",
                    ),
                )
                album.minContentOwnershipStatusValue = cursor.getInt(
                    cursor.getColumnIndexOrThrow(
                        "content_ownership_status_min",
                    ),
                )
                // Read with getColumnIndex rather than the throwing variant, and stored as a
                // string even though the column is numeric in the projection.
                album.id = cursor.getString(cursor.getColumnIndex("_id"))
                album.setAlbumArtId(cursor.getLong(cursor.getColumnIndexOrThrow("album_art_id")))
                album.contentEncodings = ContentEncodingDecoder.getAggregatedContentEncoding(
                    cursor.getString(cursor.getColumnIndex("content_encoding")),
                )
                // The column holds JSON text; EligibilityConverterUtil turns it into the album's
                // playmode eligibility.
                album.playmodeEligibility = EligibilityConverterUtil.getPlaymodeEligibilityFromJson(
                    cursor.getString(
                        cursor.getColumnIndexOrThrow("playmode_eligibility"),
                    ),
                )
                // keep the first two tiers, force the remaining ones to false
                val currentCatalogStatus = album.catalogStatusTiers
                // copy keeps every other field of the current tiers and sets only the five named
                // ones to false.
                album.catalogStatusTiers = currentCatalogStatus.copy(
                    isFree = false,
                    isFreeOnDemandPlayable = false,
                    isSonicRush = false,
                    isSonicRushOnDemandPlayable = false,
                    isSonicRushGolden = false,
                )
            }
        } finally {
            DbUtil.closeCursor(cursor)
        }

        return album
    }

    // run query for albums
    fun runAlbumListQuery(
        contentResolver: ContentResolver?,
        contentUri: Uri,
        projection: Array<String>? = albumListProjection,
        selection: String? = libraryListSelection,
        selectionArgs: Array<String>? = libraryListSelectionArgs,
        sortOrder: String? = albumListSortOrder,
    ): Cursor? {
        // Uses the library list selection by default, the same filter the artist list query uses,
        // with albums sorted by CirrusMediaSource's album sort order.
        return runQuery(
            contentResolver,
            contentUri,
            projection!!,
            selection,
            selectionArgs,
            sortOrder,
        )
    }

    /**
     * A null or empty cursor gives an empty list; a non-null cursor is closed on every path.
     */
    fun convertCursorToAlbums(cursor: Cursor?): List<Album> {

        // An empty cursor returns early, before the try block, so it is closed here instead.
        if (cursor == null || cursor.count == 0) {
            if (cursor != null) {
                DbUtil.closeCursor(cursor)
            }
            return emptyList()
        }

        val albums: MutableList<Album> = ArrayList()
        try {
            var album: Album
            while (cursor.moveToNext()) {
                // The capability is checked again for every row. On the liked path the factory
                // builds the album and content encodings are left as getLikedAlbum sets them; only
                // the plain path decodes the content_encoding column here.
                if (AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled) {
                    album = libraryItemFactory.getLikedAlbum(cursor)
                } else {
                    album = libraryItemFactory.getAlbum(cursor)
                    val contentEncoding = cursor.getString(
                        cursor.getColumnIndex("content_encoding")
                    )
                    album.contentEncodings =
                        ContentEncodingDecoder.getAggregatedContentEncoding(contentEncoding)
                }
                albums.add(album)
            }
        } finally {
            DbUtil.closeCursor(cursor)
        }
        return albums
    }

    /**
     * Consumes the cursor and always closes it; a null cursor gives an empty list.
     */
    fun convertCursorToDownloadables(cursor: Cursor?): List<Downloadable> {
        if (cursor == null) {
            return emptyList()
        }

        val downloadables: MutableList<Downloadable> = ArrayList()
        try {
            // rows are only walked through; no downloadables are built from them
            while (cursor.moveToNext()) {
            }
        } finally {
            DbUtil.closeCursor(cursor)
        }
        return downloadables
    }

    // run query for artists
    fun runArtistListQuery(
        contentResolver: ContentResolver?,
        contentUri: Uri,
        projection: Array<String>? = artistListProjection,
        selection: String? = libraryListSelection,
        selectionArgs: Array<String>? = libraryListSelectionArgs,
        sortOrder: String? = artistListSortOrder,
    ): Cursor? {
        return runQuery(
            contentResolver,
            contentUri,
            projection!!,
            selection,
            selectionArgs,
            sortOrder,
        )
    }

    /**
     * Same pattern as the track converter: every row from the current position is parsed by the
     * factory and the cursor is closed even if parsing throws.
     */
    fun convertCursorToArtists(cursor: Cursor?): List<Artist> {

        if (cursor == null) {
            return emptyList()
        }

        val artists: MutableList<Artist> = ArrayList()
        try {
            while (cursor.moveToNext()) {
                val artist = libraryItemFactory.getArtist(cursor)
                artists.add(artist)
            }
        } finally {
            DbUtil.closeCursor(cursor)
        }
        return artists
    }

    /**
     * Reads just the next row. When there is none, the early return still runs the finally block,
     * so the cursor is closed whether or not an artist is returned.
     */
    fun convertCursorToArtist(cursor: Cursor?): Artist?  {
        if (cursor == null) {
            return null
        }
        return try {
            if (!cursor.moveToNext()) {
                return null
            }
            libraryItemFactory.getArtist(cursor)
        } finally {
            DbUtil.closeCursor(cursor)
        }
    }

    /**
     * source is passed to the factory for every row; excludeSmartPlaylists filters only when it is
     * exactly true, so null behaves like false.
     */
    fun convertCursorToPlaylists(cursor: Cursor?, excludeSmartPlaylists: Boolean?, source: String): List<Playlist> {
        if (cursor == null) {
            return emptyList()
        }

        val result = mutableListOf<Playlist>()

        try {
            while(cursor.moveToNext()) {
                val playlist = libraryItemFactory.getPlaylist(cursor, source)

                // For example, with excludeSmartPlaylists = null or false every playlist is kept;
                // with true, rows whose type equals the smart playlist MIME string are dropped.
                if (excludeSmartPlaylists != true || playlist.type != "vnd.android.cursor.item/vnd.amazonmp3.smartplaylist") {
                    result.add(playlist)
                }
            }
        } finally {
            DbUtil.closeCursor(cursor)
        }

        return result
    }

    /**
     * A Playlist gives its sharedId. A CatalogPlaylist gives its asin only when it is a shared
     * user playlist, otherwise null. Any other item gives null.
     */
    fun getSharedId(item: AbstractItem): String? {
        if (item is Playlist) {
            return item.sharedId
        }
        if (item is CatalogPlaylist) {
            return if(item.isSharedUserPlaylist) return item.asin else null
        }
        return null
    }
}
