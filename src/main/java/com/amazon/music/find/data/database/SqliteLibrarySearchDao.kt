/*
 * Answers library searches and track-ownership lookups against a local SQLite library database by
 * building SQL text, running it on the read-only database and turning each cursor row into search
 * items. query and seeMore share one path. The term is escaped, and a library source and an
 * optional download-state list are picked from isOffline. Each entity getter then runs a count
 * query and, only when that count is nonzero, the row query, whose cursor a matching *FromCursor
 * helper reads and closes. When quality filters are enabled they trim the lists. requestState
 * looks tracks up by id and by asin, and mergeOwnershipResults adds NOT_IN_LIBRARY placeholders
 * for any that were not returned.
 */
package com.amazon.music.find.data.database

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import androidx.annotation.VisibleForTesting

import com.amazon.music.find.api.util.SearchFilterUtil
import com.amazon.music.find.api.util.SpellCorrectionsUtil
import com.amazon.music.find.featuregating.FindFeatureGating
import com.amazon.music.find.model.filter.SearchFilterSelections
import com.amazon.music.find.model.search.AlbumSearchItem
import com.amazon.music.find.model.search.ArtistSearchItem
import com.amazon.music.find.model.search.ContentOwnershipItem
import com.amazon.music.find.model.search.GenericSearchResponse
import com.amazon.music.find.model.search.PlaylistSearchItem
import com.amazon.music.find.model.search.PlaylistType
import com.amazon.music.find.model.search.SearchContentCatalogStatus
import com.amazon.music.find.model.search.SearchContentOwnershipStatus
import com.amazon.music.find.model.search.SearchDownloadedState
import com.amazon.music.find.model.search.SearchFollowSource
import com.amazon.music.find.model.search.SearchLibrarySource
import com.amazon.music.find.model.search.SearchPlaylistTrackStatus
import com.amazon.music.find.model.search.SeeMoreResponse
import com.amazon.music.find.model.search.TrackSearchItem
import com.amazon.music.find.providers.SearchEntityFactory
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.search.SectionType
import com.amazon.music.search.SpellCorrections

import kotlin.math.min

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Keeps no mutable fields; every call reads the database afresh through cirrusDatabaseProvider.
 * That provider also supplies every table and column name and every integer encoding of statuses,
 * so the SQL text and the cursor reads agree only while both go through the same provider names.
 */
class SqliteLibrarySearchDao(
    private val cirrusDatabaseProvider: CirrusDatabaseProvider,
    private val entityFactory: SearchEntityFactory,
    private val searchFeaturesProvider: SearchFeaturesProvider
) : LibrarySearchDao {

    /**
     * Table and column names used by the followed-artist and liked-album SQL are resolved once at
     * construction. The other queries look names up on each call, so both styles must resolve to
     * the same columns.
     */
    private val artistsTable = cirrusDatabaseProvider.getTableName(CirrusTable.ARTISTS)
    private val followedArtistAsin = cirrusDatabaseProvider.getFollowedArtistColumName(FollowedArtistsColumns.ASIN)
    private val tracksTable = cirrusDatabaseProvider.getTableName(CirrusTable.TRACKS)
    private val tracksArtistAsin = cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns.ARTIST_ASIN)
    private val tracksAlbumAsin = cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns.ALBUM_ASIN)
    private val trackSource = cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns.SOURCE)
    private val trackOwnershipStatus =
        cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns.CONTENT_OWNERSHIP_STATUS)
    private val albumsTable = cirrusDatabaseProvider.getTableName(CirrusTable.ALBUMS)
    private val likedAlbumArtistAsin = cirrusDatabaseProvider.getLikedAlbumsColumName(LikedAlbumsColumns.ARTIST_ASIN)
    private val likedAlbumAsin = cirrusDatabaseProvider.getLikedAlbumsColumName(LikedAlbumsColumns.ASIN)

    /**
     * Builds the full search response: the term is searched across tracks, albums, artists and
     * playlists, each capped at pageSize rows, or 200 when pageSize is null. Offline means the
     * DEVICE source with only DOWNLOADED rows; online means CLOUD with no download-state filter.
     * Prime playlists always search CLOUD, and offline they accept DOWNLOADING as well as
     * DOWNLOADED.
     */
    override fun query(
        searchTerm: String,
        isOffline: Boolean,
        searchFilterSelections: SearchFilterSelections,
        spellCorrections: SpellCorrections?,
        pageSize: Int?,
        searchFollowSource: SearchFollowSource
    ): GenericSearchResponse {
        val response = GenericSearchResponse()

        // The executed term, not the raw searchTerm, is what gets searched; the response keeps
        // both, plus the corrections, so the caller can show what was actually run.
        val executedTerm = SpellCorrectionsUtil.getExecutedTerm(searchTerm, spellCorrections)

        response.originalQuery = searchTerm
        response.spellCorrections = spellCorrections
        response.executedTerm = executedTerm

        // Escape special characters
        val escapedSearchTerm = escapeLikeChars(executedTerm)

        // Opened once per call and shared by every query below; each cursor is closed after
        // reading, but the database handle is not closed here.
        val database: SQLiteDatabase = cirrusDatabaseProvider.getReadOnlyDatabase()
        val librarySource = getSearchLibrarySource(isOffline)
        val primePlaylistLibrarySource = SearchLibrarySource.CLOUD
        // null means appendDownloadedState adds no clause at all, so online searches match rows in
        // every download state.
        val searchableDownloadStates: List<SearchDownloadedState>? = if (isOffline) {
            listOf(SearchDownloadedState.DOWNLOADED)
        } else {
            null
        }
        val primePlaylistSearchableDownloadStates: List<SearchDownloadedState>? = if (isOffline) {
            listOf(SearchDownloadedState.DOWNLOADED, SearchDownloadedState.DOWNLOADING)
        } else {
            null
        }
        // A pageSize of 0 or less reaches the track, album and artist queries as a limit they
        // drop, so those queries then run without a LIMIT clause.
        val limit = pageSize ?: DEFAULT_QUERY_RESULT_LIMIT

        // Tracks are fetched before albums because filterAlbums needs them: each album's content
        // encodings are derived from the unfiltered tracks of this same result.
        val tracks = getTracks(librarySource, searchableDownloadStates, database, escapedSearchTerm, limit)

        response.tracks = filterTracks(tracks, searchFilterSelections)

        response.albums = filterAlbums(
            getAlbums(librarySource, searchableDownloadStates, database, escapedSearchTerm, limit),
            tracks,
            searchFilterSelections
        )

        // The feature flag picks the source of artists: followed artists from the artists table
        // when isTrueLikesAndFollowsEnabled is on, otherwise artists grouped from the tracks
        // table. artistFromCursor checks the same flag to decide which columns to read, so the
        // flag must not change between the query and the read, or getColumnIndexOrThrow throws.
        response.artists = filterArtists(
            if (searchFeaturesProvider.isTrueLikesAndFollowsEnabled) {
                getArtistsLikesAndFollow(librarySource, searchableDownloadStates, database, escapedSearchTerm, limit)
            } else {
                getArtists(librarySource, searchableDownloadStates, database, escapedSearchTerm, limit)
            },
            searchFilterSelections
        )

        response.playlists = filterPlaylists(
            getPlaylists(
                librarySource,
                searchableDownloadStates,
                primePlaylistLibrarySource,
                primePlaylistSearchableDownloadStates,
                database,
                escapedSearchTerm,
                limit,
                searchFollowSource
            ),
            searchFilterSelections
        )

        // The section order is fixed and does not depend on which lists came back empty.
        response.sectionOrdering = listOf(
            SectionType.SPELL_CORRECTION_SECTION,
            SectionType.ARTISTS_SECTION,
            SectionType.ALBUMS_SECTION,
            SectionType.TRACKS_SECTION,
            SectionType.PLAYLISTS_SECTION
        )

        return response
    }

    /**
     * Runs the same searches as query for a single entity type, but on the raw searchTerm with no
     * spell correction. Tracks are always queried and filtered first, even when entityType is not
     * TRACK, and the album branch uses the unfiltered list to derive content encodings. Entity
     * types without a branch return an empty SeeMoreResponse.
     */
    override fun seeMore(
        searchTerm: String,
        isOffline: Boolean,
        entityType: EntityType,
        searchFilterSelections: SearchFilterSelections,
        pageSize: Int?,
        searchFollowSource: SearchFollowSource
    ): SeeMoreResponse {
        val librarySource = getSearchLibrarySource(isOffline)
        val primePlaylistLibrarySource = SearchLibrarySource.CLOUD
        val searchableDownloadStates: List<SearchDownloadedState>? = if (isOffline) {
            listOf(SearchDownloadedState.DOWNLOADED)
        } else {
            null
        }
        val primePlaylistSearchableDownloadStates: List<SearchDownloadedState>? = if (isOffline) {
            listOf(SearchDownloadedState.DOWNLOADED, SearchDownloadedState.DOWNLOADING)
        } else {
            null
        }

        // Escape special characters
        val escapedSearchTerm = escapeLikeChars(searchTerm)

        val database: SQLiteDatabase = cirrusDatabaseProvider.getReadOnlyDatabase()
        val limit = pageSize ?: DEFAULT_QUERY_RESULT_LIMIT
        val tracks = getTracks(librarySource, searchableDownloadStates, database, escapedSearchTerm, limit)
        val filteredTracks = filterTracks(tracks, searchFilterSelections)

        // Each branch returns a response tagged with the section that matches its entity; the
        // second constructor argument is null in every branch.
        return when (entityType) {
            EntityType.ALBUM -> {
                // Albums take their encodings from the unfiltered tracks, so an album can keep
                // encodings from tracks that the quality filter removed from the track section.
                val albums = filterAlbums(getAlbums(librarySource, searchableDownloadStates, database, escapedSearchTerm, limit), tracks, searchFilterSelections)
                SeeMoreResponse(
                    SectionType.ALBUMS_SECTION,
                    null,
                    albums
                )
            }
            EntityType.ARTIST -> {
                val artists = filterArtists(
                    if (searchFeaturesProvider.isTrueLikesAndFollowsEnabled) {
                        getArtistsLikesAndFollow(librarySource, searchableDownloadStates, database, escapedSearchTerm, limit)
                    } else {
                        getArtists(librarySource, searchableDownloadStates, database, escapedSearchTerm, limit)
                    },
                    searchFilterSelections
                )
                SeeMoreResponse(
                    SectionType.ARTISTS_SECTION,
                    null,
                    artists
                )
            }
            EntityType.PLAYLIST -> {
                val playlists = filterPlaylists(
                    getPlaylists(
                        librarySource,
                        searchableDownloadStates,
                        primePlaylistLibrarySource,
                        primePlaylistSearchableDownloadStates,
                        database,
                        escapedSearchTerm,
                        limit,
                        searchFollowSource
                    ),
                    searchFilterSelections
                )
                SeeMoreResponse(
                    SectionType.PLAYLISTS_SECTION,
                    null,
                    playlists
                )
            }
            EntityType.TRACK -> {
                SeeMoreResponse(
                    SectionType.TRACKS_SECTION,
                    null,
                    filteredTracks
                )
            }
            else -> {
                // Entity types other than the four above fall back to SeeMoreResponse's
                // no-argument constructor.
                SeeMoreResponse()
            }
        }
    }

    /**
     * @param trackIds track ids for which to fetch data from disk.
     * @param trackAsins track asins for which to fetch data from disk.
     * @param isOffline offline search is enabled.
     * @param pageSize maximum number of rows per query, [DEFAULT_QUERY_RESULT_LIMIT] if null.
     * @return A list of ContentOwnershipItems. This list will be the list of queried items from
     * both trackIds and trackAsins. If some of the trackIds or trackAsins weren't found on disk,
     * new ContentOwnershipItems will be created for them with
     * [SearchContentOwnershipStatus.NOT_IN_LIBRARY].
     */
    override fun requestState(
        trackIds: List<Long>,
        trackAsins: List<String>,
        isOffline: Boolean,
        pageSize: Int?
    ): List<ContentOwnershipItem> {
        val database: SQLiteDatabase = cirrusDatabaseProvider.getReadOnlyDatabase()
        val librarySource = getSearchLibrarySource(isOffline)

        // The page size is passed to both lookups as their SQL LIMIT, so at most that many rows
        // come back from each, and the merge reports any further ids or asins as NOT_IN_LIBRARY
        // placeholders. Example: 250 existing ids with a null pageSize return the 200 lowest ids,
        // and the other 50 become placeholders.
        val startingIndex = pageSize ?: DEFAULT_QUERY_RESULT_LIMIT

        // Both lookups run even when the other list is empty; an empty input list returns an empty
        // result without touching the database.
        val itemsFromTrackIds = queryContentOwnershipItemsByIds(
            librarySource, database, trackIds, startingIndex
        )
        val itemsFromTrackAsins = queryContentOwnershipItemsByAsins(
            librarySource, database, trackAsins, startingIndex
        )

        return mergeOwnershipResults(
            trackIds,
            trackAsins,
            itemsFromTrackIds,
            itemsFromTrackAsins
        )
    }

    /**
     * Returns the found items, deduplicated by track id, followed by the placeholders. Example:
     * trackIds [1, 2, 3] find ids 1 and 3, and asins [A, B] find only A, whose row has id 3. The
     * placeholders are (id 2) and (asin B), both NOT_IN_LIBRARY. The map holds 1 and then 3, and
     * the asin row replaces the id row for 3 while keeping its place, so the result is [row 1, row
     * A, placeholder 2, placeholder B].
     */
    @VisibleForTesting
    fun mergeOwnershipResults(
        trackIds: List<Long>,
        trackAsins: List<String>,
        itemsByTrackIds: List<ContentOwnershipItem>,
        itemsByTrackAsins: List<ContentOwnershipItem>
    ): List<ContentOwnershipItem> {
        // Placeholders carry the provider's integer for NOT_IN_LIBRARY, the same encoding that
        // rows read from the database carry in their status field.
        val notInLibraryOwnershipStatus = cirrusDatabaseProvider
            .convertContentOwnershipStatusToInt(SearchContentOwnershipStatus.NOT_IN_LIBRARY)

        val placeHolderItems = mutableListOf<ContentOwnershipItem>()

        // Placeholders are worked out only when fewer rows came back than ids were requested; the
        // found ids are put into a set so that each membership test is a hash lookup.
        if (itemsByTrackIds.size < trackIds.size) {
            // Get the items that we were able to query for
            val queriedTrackIds = itemsByTrackIds.mapNotNull { it.id }.toSet()
            val notFoundTrackIds = trackIds
                .filterNot { queriedTrackIds.contains(it) }
            placeHolderItems.addAll(notFoundTrackIds
                .map { item ->
                    ContentOwnershipItem(null, item, notInLibraryOwnershipStatus)
                })
        }

        // Asins rejected by asinRegex in queryContentOwnershipItemsByAsins never return a row, so
        // they are treated here exactly like asins that are absent from the table.
        if (itemsByTrackAsins.size < trackAsins.size) {
            // Get the items that we were able to query for
            val queriedTrackAsins = itemsByTrackAsins.mapNotNull { it.asin }.toSet()
            val notFoundTrackAsins = trackAsins
                .filterNot { queriedTrackAsins.contains(it) }
            placeHolderItems.addAll(notFoundTrackAsins
                .map { item ->
                    ContentOwnershipItem(item, null, notInLibraryOwnershipStatus)
                })
        }

        // Combine the items from both queries keyed by track id. Items found by id are inserted
        // first; an item found by asin with the same id replaces the value but keeps the position.
        val itemsByTrackIdMap: MutableMap<Long?, ContentOwnershipItem> = mutableMapOf()
        // Items are combined by id rather than simply concatenated, so a track found both by id
        // and by asin appears only once; rows read from the database always carry a non-null id.
        val localResults = itemsByTrackIds + itemsByTrackAsins
        for (track in localResults) {
            itemsByTrackIdMap[track.id] = track
        }

        // One item per track id in first-insertion order, followed by the placeholders.
        return itemsByTrackIdMap.values.toList() + placeHolderItems
    }

    /**
     * DEVICE for offline and CLOUD for online; every source clause writes the result as an integer
     * through convertLibrarySourceToInt.
     */
    private fun getSearchLibrarySource(isOffline: Boolean): SearchLibrarySource {
        return if (isOffline) {
            SearchLibrarySource.DEVICE
        } else {
            SearchLibrarySource.CLOUD
        }
    }

    /**
     * Counts matching tracks first and returns an empty list without running the row query when
     * the count is zero; a nonzero count only gates the query, and its value is not used
     * otherwise.
     */
    private fun getTracks(
        librarySource: SearchLibrarySource,
        searchableDownloadStates: List<SearchDownloadedState>?,
        database: SQLiteDatabase,
        escapedSearchTerm: String,
        maxNumOfTracks: Int
    ): List<TrackSearchItem> {
        val countOfTracks = countOf(librarySource, searchableDownloadStates, database, getTRACK_SEARCH_COLUMNS(), null, escapedSearchTerm)
        return if (countOfTracks > 0) {
            // queryTracks orders by title ascending and applies maxNumOfTracks as the LIMIT;
            // tracksFromCursor closes the cursor once it has read it.
            tracksFromCursor(
                librarySource,
                queryTracks(
                    librarySource = librarySource,
                    downloadedState = searchableDownloadStates,
                    database = database,
                    searchColumns = getTRACK_SEARCH_COLUMNS(),
                    orderByColumn = cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns.TITLE),
                    groupByColumn = null,
                    query = escapedSearchTerm,
                    limit = maxNumOfTracks
                )
            )
        } else emptyList()
    }

    /**
     * Gates the followed-artist query on a COUNT of distinct matching asins in the artists table.
     * For DEVICE, that count only includes artists with at least one in-library device track in
     * the requested download states, and an empty result skips the row query.
     */
    private fun getArtistsLikesAndFollow(
        librarySource: SearchLibrarySource,
        searchableDownloadStates: List<SearchDownloadedState>?,
        database: SQLiteDatabase,
        escapedSearchTerm: String,
        maxNumOfArtists: Int
    ): List<ArtistSearchItem> {
        val hasFollowedArtist = countOfFollowedArtists(
            librarySource,
            searchableDownloadStates,
            database,
            getFOLLOWED_ARTIST_SEARCH_COLUMNS(),
            cirrusDatabaseProvider.getFollowedArtistColumName(FollowedArtistsColumns.ASIN),
            escapedSearchTerm
        ) > 0
        return if (hasFollowedArtist) {
            val cursor = queryArtistsLikesAndFollows(
                librarySource,
                searchableDownloadStates,
                database,
                escapedSearchTerm,
                maxNumOfArtists
            )
            val items = artistsFromCursor(librarySource, cursor)
            cursor.close()
            items
        } else emptyList()
    }

    /**
     * Counts distinct ARTIST_ID values among matching in-library tracks, and a count of zero skips
     * queryArtists. Artists here exist only as grouped track rows, so an artist with no matching
     * track in the library does not appear.
     */
    private fun getArtists(
        librarySource: SearchLibrarySource,
        searchableDownloadStates: List<SearchDownloadedState>?,
        database: SQLiteDatabase,
        escapedSearchTerm: String,
        maxNumOfArtists: Int
    ): List<ArtistSearchItem> {
        val hasArtist = countOf(
            librarySource,
            searchableDownloadStates,
            database,
            getARTIST_SEARCH_COLUMNS(),
            cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns.ARTIST_ID),
            escapedSearchTerm
        ) > 0
        return if (hasArtist) {
            artistsFromCursor(
                librarySource,
                queryArtists(
                    librarySource,
                    searchableDownloadStates,
                    database,
                    escapedSearchTerm,
                    maxNumOfArtists
                )
            )
        } else emptyList()
    }

    /**
     * Counts distinct ALBUM names, the same column that queryAlbums groups and orders by, so each
     * result row is one album title, and two albums that share a title fall into one group.
     */
    private fun getAlbums(
        librarySource: SearchLibrarySource,
        searchableDownloadStates: List<SearchDownloadedState>?,
        database: SQLiteDatabase,
        escapedSearchTerm: String,
        maxNumOfAlbums: Int
    ): List<AlbumSearchItem> {
        val hasAlbum = countOf(
            librarySource,
            searchableDownloadStates,
            database,
            getALBUM_SEARCH_COLUMNS(),
            cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns.ALBUM),
            escapedSearchTerm
        ) > 0
        return if (hasAlbum) {
            albumsFromCursor(
                librarySource,
                queryAlbums(
                    librarySource = librarySource,
                    downloadedState = searchableDownloadStates,
                    database = database,
                    orderByColumn = cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns.ALBUM),
                    groupByColumn = cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns.ALBUM),
                    query = escapedSearchTerm,
                    limit = maxNumOfAlbums
                )
            )
        } else emptyList()
    }

    /**
     * Queries user playlists and prime playlists separately, each capped at maxNumOfPlaylists,
     * then merges them, drops untitled entries, sorts by title ignoring case and cuts the list
     * back to the cap. Example: a cap of 200 with 150 user and 120 prime matches gives 270 rows,
     * which are sorted together and cut to the first 200.
     */
    private fun getPlaylists(
        userPlaylistLibrarySource: SearchLibrarySource,
        userPlaylistSearchableDownloadStates: List<SearchDownloadedState>?,
        primePlaylistLibrarySource: SearchLibrarySource,
        primePlaylistSearchableDownloadStates: List<SearchDownloadedState>?,
        database: SQLiteDatabase,
        escapedSearchTerm: String,
        maxNumOfPlaylists: Int,
        searchFollowSource: SearchFollowSource
    ): List<PlaylistSearchItem> {
        val userPlaylists = playlistsFromCursor(
            userPlaylistLibrarySource,
            queryPlaylists(
                userPlaylistLibrarySource,
                userPlaylistSearchableDownloadStates,
                database,
                escapedSearchTerm,
                maxNumOfPlaylists
            )
        )
        val primePlaylists = primePlaylistsFromCursor(
            primePlaylistLibrarySource,
            queryPrimePlaylists(
                primePlaylistLibrarySource,
                primePlaylistSearchableDownloadStates,
                database,
                escapedSearchTerm,
                maxNumOfPlaylists,
                searchFollowSource
            )
        )
        return if (userPlaylists.size + primePlaylists.size > 0) {
            val sortedPlaylists = (userPlaylists + primePlaylists).filterNot { it.title == null }
                .sortedWith(compareBy(nullsFirst(String.CASE_INSENSITIVE_ORDER)) { it.title })
            // subList returns a view backed by the sorted list rather than a new list.
            sortedPlaylists.subList(0, min(sortedPlaylists.size, maxNumOfPlaylists))
        } else emptyList()
    }

    /**
     * Every result is embedded inside single-quoted SQL literals. Doubling quotes keeps the
     * literal closed, e.g. "Don't" -> "Don''t". The \, % and _ characters are prefixed with \.
     */
    private fun escapeLikeChars(searchTerm: String): String {
        // Quotes are doubled first and backslashes second, before % and _ gain their \ prefix; in
        // the other order the inserted prefixes would be doubled as well. Example: 50%_a\b becomes
        // 50\%\_a\\b, which the ESCAPE '\' clause of every LIKE reads as the literal text 50%_a\b.
        var escaped = searchTerm.replace("'", "''")
        escaped = escaped.replace("\\", "\\\\")
        escaped = escaped.replace("%", "\\%")
        escaped = escaped.replace("_", "\\_")
        return escaped
    }

    /**
     * Counts matching rows of the artists table, using COUNT(DISTINCT artists.<column>) when
     * groupByColumn is given and COUNT(*) otherwise; getArtistsLikesAndFollow passes the
     * followed-artist ASIN column. generateLikeExpression receives the artists table so that every
     * searched column is table-qualified.
     */
    private fun countOfFollowedArtists(
        librarySource: SearchLibrarySource,
        downloadedState: List<SearchDownloadedState>?,
        database: SQLiteDatabase,
        searchColumns: List<String>,
        groupByColumn: String?,
        query: String
    ): Int {
        val distinct = if (null != groupByColumn) "DISTINCT $artistsTable.$groupByColumn" else "*"

        val sb = StringBuilder()
        sb.append("SELECT COUNT($distinct) ")
        sb.append("FROM $artistsTable ")
        sb.append("WHERE ${generateLikeExpression(searchColumns, query, artistsTable)} ")
        appendFollowedArtistsOfflineQuery(sb, librarySource, downloadedState)

        val cursor = database.rawQuery(
            sb.toString(), null
        )
        // An aggregate without GROUP BY yields exactly one row, so moveToFirst succeeds and column
        // 0 holds the count, which is 0 when nothing matched; use closes the cursor even though
        // the return happens inside the block.
        cursor.use {
            it.moveToFirst()
            return it.getInt(0)
        }
    }

    /**
     * Counts in-library track rows that match the term for one library source, narrowed to
     * downloadedState when one is given, using the same WHERE clauses that the matching row query
     * builds. groupByColumn turns COUNT(*) into COUNT(DISTINCT column); for example, getArtists
     * counts distinct ARTIST_ID values.
     */
    private fun countOf(
        librarySource: SearchLibrarySource,
        downloadedState: List<SearchDownloadedState>?,
        database: SQLiteDatabase,
        searchColumns: List<String>,
        groupByColumn: String?,
        query: String
    ): Int {
        val distinct = if (null != groupByColumn) "DISTINCT $groupByColumn" else "*"

        val sb = StringBuilder()
        sb.append("SELECT count($distinct) ")
        sb.append("FROM ${cirrusDatabaseProvider.getTableName(CirrusTable.TRACKS)} ")
        sb.append("WHERE ")
        sb.append(generateLikeExpression(searchColumns, query))
        sb.append(" AND ")
        sb.append(
            "${cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns.SOURCE)}=" +
                "${cirrusDatabaseProvider.convertLibrarySourceToInt(librarySource)}"
        )
        // appendDownloadedState adds its own leading AND, so no separator is appended before the
        // call.
        appendDownloadedState(
            sb,
            cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns.DOWNLOAD_STATE),
            downloadedState
        )
        sb.append(" AND ")
        sb.append(
            "${cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns.CONTENT_OWNERSHIP_STATUS)}" +
                "!=" + cirrusDatabaseProvider.convertContentOwnershipStatusToInt(
                SearchContentOwnershipStatus.NOT_IN_LIBRARY
            )
        )

        val cursor = database.rawQuery(
            sb.toString(),
            null
        )

        cursor.use {
            it.moveToFirst()
            return it.getInt(0)
        }
    }

    /**
     * Returns the albums unchanged when quality filters are off. Otherwise it first writes
     * contentEncoding onto each album item in place, using the tracks whose album string equals
     * the album title exactly, and then keeps only the albums that match the selected audio
     * qualities. An album with no such tracks gets whatever getCollectionContentEncodings returns
     * for an empty list.
     */
    private fun filterAlbums(
        albums: List<AlbumSearchItem>,
        tracks: List<TrackSearchItem>,
        searchFilterSelections: SearchFilterSelections
    ): List<AlbumSearchItem> {
        if (!searchFeaturesProvider.areQualityFiltersEnabled) {
            return albums
        }
        // An album's content encodings come from its tracks in the result.
        albums.forEach { album ->
            album.contentEncoding = SearchFilterUtil.getCollectionContentEncodings(
                tracks.filter { it.album.equals(album.title) }
            )
        }
        return albums.filter { SearchFilterUtil.albumMatchesAudioQualities(it, searchFilterSelections) }
    }

    /**
     * Filters only when quality filters are on; no encodings are derived from tracks for artists
     * here, so the match depends on what the artist items already hold.
     */
    private fun filterArtists(
        artists: List<ArtistSearchItem>,
        searchFilterSelections: SearchFilterSelections
    ): List<ArtistSearchItem> {
        if (!searchFeaturesProvider.areQualityFiltersEnabled) {
            return artists
        }
        return artists.filter { SearchFilterUtil.artistMatchesAudioQualities(it, searchFilterSelections) }
    }

    /**
     * All four filter helpers share one gate: with areQualityFiltersEnabled false the list passes
     * through unchanged, even when selections are set.
     */
    private fun filterPlaylists(
        playlists: List<PlaylistSearchItem>,
        searchFilterSelections: SearchFilterSelections
    ): List<PlaylistSearchItem> {
        if (!searchFeaturesProvider.areQualityFiltersEnabled) {
            return playlists
        }
        return playlists.filter { SearchFilterUtil.playlistMatchesAudioQualities(it, searchFilterSelections) }
    }

    private fun filterTracks(
        tracks: List<TrackSearchItem>,
        searchFilterSelections: SearchFilterSelections
    ): List<TrackSearchItem> {
        if (!searchFeaturesProvider.areQualityFiltersEnabled) {
            return tracks
        }
        return tracks.filter { SearchFilterUtil.trackMatchesAudioQualities(it, searchFilterSelections) }
    }

    /**
     * Runs a DISTINCT query on the tracks table grouped by album name, so each cursor row is one
     * album with the aggregate columns from getALBUM_TABLE_COL. Non-aggregated columns such as
     * ALBUM_ASIN and ARTIST come from whichever row of the group SQLite picks. Rows are ordered by
     * album name ascending, and a limit of 0 or less passes null, meaning no LIMIT.
     */
    private fun queryAlbums(
        librarySource: SearchLibrarySource,
        downloadedState: List<SearchDownloadedState>?,
        database: SQLiteDatabase,
        orderByColumn: String,
        groupByColumn: String?,
        query: String,
        limit: Int
    ): Cursor {
        val tableName = cirrusDatabaseProvider.getTableName(CirrusTable.TRACKS)
        // The selection is used with null selectionArgs, so every value, including the escaped
        // term and the status integers, is written into the SQL text itself.
        val selection = StringBuilder().apply {
            // Query based on search query.
            append(generateLikeExpression(getALBUM_SEARCH_COLUMNS(), query))

            append(" AND ")

            // Query based on library source.
            append(
                "${getTracksColumnName(CirrusTracksColumns.SOURCE)}=" +
                    "${cirrusDatabaseProvider.convertLibrarySourceToInt(librarySource)}"
            )

            // Query based on download state.
            appendDownloadedState(this, getTracksColumnName(CirrusTracksColumns.DOWNLOAD_STATE), downloadedState)

            append(" AND ")

            // Only query when the content is in the library.
            append(
                "${getTracksColumnName(CirrusTracksColumns.CONTENT_OWNERSHIP_STATUS)}" +
                    "!=" + cirrusDatabaseProvider.convertContentOwnershipStatusToInt(
                    SearchContentOwnershipStatus.NOT_IN_LIBRARY
                )
            )
        }.toString()

        // The arguments follow SQLiteDatabase.query's order: distinct, table, columns, selection,
        // selectionArgs, groupBy, having, orderBy, limit.
        return database.query(
            true, tableName, getALBUM_TABLE_COL().toTypedArray(), selection, null, groupByColumn,
            null, "$orderByColumn ASC",
            if (limit > 0) limit.toString() else null
        )
    }

    /**
     * Applies the same filters as queryAlbums, but over the tracks table LEFT JOINed to the local
     * track URI table on LUID, so tracks with no local file still come back with a null LOCAL_URI.
     * The projection from getTRACKS_LOCALURI_TABLE_COL is what trackFromCursor reads.
     */
    private fun queryTracks(
        librarySource: SearchLibrarySource,
        downloadedState: List<SearchDownloadedState>?,
        database: SQLiteDatabase,
        searchColumns: List<String>,
        orderByColumn: String,
        groupByColumn: String?,
        query: String,
        limit: Int
    ): Cursor {
        val tableName =
            "${cirrusDatabaseProvider.getTableName(CirrusTable.TRACKS)} " +
                "LEFT JOIN ${cirrusDatabaseProvider.getTableName(
                    CirrusTable.LOCAL_TRACK_URIS
                )} " +
                "ON ${getTracksColumnName(CirrusTracksColumns.LUID)} = " +
                "${cirrusDatabaseProvider.getLocalTrackUrisColumnName(
                    CirrusLocalTrackUrisColumns.TRACK_LUID
                )}"

        val selection = StringBuilder().apply {
            // Query based on search query.
            append(generateLikeExpression(searchColumns, query))

            append(" AND ")

            // Query based on library source.
            append(
                "${getTracksColumnName(CirrusTracksColumns.SOURCE)}=" +
                    "${cirrusDatabaseProvider.convertLibrarySourceToInt(librarySource)}"
            )

            // Query based on download state.
            appendDownloadedState(this, getTracksColumnName(CirrusTracksColumns.DOWNLOAD_STATE), downloadedState)

            append(" AND ")

            // Only query when the content is in the library.
            append(
                "${getTracksColumnName(CirrusTracksColumns.CONTENT_OWNERSHIP_STATUS)}" +
                    "!=" + cirrusDatabaseProvider.convertContentOwnershipStatusToInt(
                    SearchContentOwnershipStatus.NOT_IN_LIBRARY
                )
            )
        }.toString()

        // getTracks passes a null groupByColumn, so each row is one track paired with its joined
        // local URI row, if any.
        return database.query(
            true, tableName, getTRACKS_LOCALURI_TABLE_COL().toTypedArray(), selection, null,
            groupByColumn, null, "$orderByColumn ASC", if (limit > 0) limit.toString() else null
        )
    }

    /**
     * Selects each matching followed artist with six columns from the artists table, plus two
     * correlated subquery counts, artist_album_count and artist_track_count, which
     * artistFromCursor reads by alias. The List returned by getFollowedArtistsNames prints as
     * [name], which SQLite accepts as a bracket-quoted identifier, so artists.[name] is a valid
     * column reference. Rows are ordered by name, with a LIMIT only when limit is positive.
     */
    @VisibleForTesting
    fun queryArtistsLikesAndFollows(
        librarySource: SearchLibrarySource,
        downloadedState: List<SearchDownloadedState>?,
        database: SQLiteDatabase,
        query: String,
        limit: Int
    ): Cursor {
        val sb = StringBuilder()
        sb.append("SELECT $artistsTable.$followedArtistAsin, ")
        sb.append("$artistsTable.${getFollowedArtistsNames(FollowedArtistsColumns.NAME)}, ")
        sb.append("$artistsTable.${getFollowedArtistsNames(FollowedArtistsColumns.SORT_NAME)}, ")
        sb.append("$artistsTable.${getFollowedArtistsNames(FollowedArtistsColumns.FOLLOW_STATUS)}, ")
        sb.append("$artistsTable.${getFollowedArtistsNames(FollowedArtistsColumns.ENABLED_NOTIFICATION_EVENTS)}, ")
        sb.append("$artistsTable.${getFollowedArtistsNames(FollowedArtistsColumns.DATE_CREATED)}, ")
        appendCountOfLikedAlbumsForFollowedArtists(sb, librarySource)
        sb.append(", ")
        appendCountOfTracksForFollowedArtists(sb, librarySource)
        sb.append("FROM $artistsTable ")
        sb.append(
            "WHERE ${generateLikeExpression(getFOLLOWED_ARTIST_SEARCH_COLUMNS(), query, artistsTable)} "
        )
        // This is a DEVICE-only restriction; online the WHERE clause holds only the name match, so
        // every followed artist whose name matches is returned, whether or not it has tracks.
        appendFollowedArtistsOfflineQuery(sb, librarySource, downloadedState)
        sb.append(" ORDER BY ${getFollowedArtistsNames(FollowedArtistsColumns.NAME)} ASC")
        if (limit > 0) sb.append(" LIMIT $limit")

        return database.rawQuery(sb.toString(), null)
    }

    /**
     * Appends a correlated subquery that counts distinct liked-album asins whose ARTIST_ASIN
     * equals the outer artist's asin. On DEVICE an album counts only if some device track in
     * DOWNLOADED state has that album asin; on CLOUD every liked album of the artist counts.
     * getTracksColumnNames returns a one-element list, which prints as [column], a quoted
     * identifier in SQLite.
     */
    private fun appendCountOfLikedAlbumsForFollowedArtists(
        sb: StringBuilder,
        librarySource: SearchLibrarySource
    ) {
        sb.append("(SELECT COUNT(DISTINCT $albumsTable.$likedAlbumAsin)")
        sb.append(" FROM $albumsTable ")
        sb.append("WHERE $artistsTable.$followedArtistAsin = $albumsTable.$likedAlbumArtistAsin ")
        if (librarySource == SearchLibrarySource.DEVICE) {
            sb.append("AND EXISTS ")
            sb.append("(SELECT 1 FROM $tracksTable ")
            sb.append("WHERE $tracksTable.$tracksAlbumAsin = $albumsTable.$likedAlbumAsin ")
            sb.append("AND $tracksTable.$trackSource  = ")
            sb.append(cirrusDatabaseProvider.convertLibrarySourceToInt(SearchLibrarySource.DEVICE).toString())
            sb.append(" ")
            sb.append("AND $tracksTable.${getTracksColumnNames(CirrusTracksColumns.DOWNLOAD_STATE)}  = ")
            sb.append(cirrusDatabaseProvider.convertDownloadedStateToInt(SearchDownloadedState.DOWNLOADED))
            sb.append(")")
        }
        sb.append(") AS $ARTIST_ALBUM_COUNT ")
    }

    /**
     * Counts tracks whose artist asin equals the outer artist's asin. On DEVICE only device tracks
     * in DOWNLOADED state count, while on CLOUD tracks of every source, download state and
     * ownership state count. Example: an artist with 3 cloud track rows and 1 downloaded device
     * track row reports 4 online and 1 offline.
     */
    private fun appendCountOfTracksForFollowedArtists(
        sb: StringBuilder,
        librarySource: SearchLibrarySource
    ) {
        sb.append("(SELECT COUNT($tracksTable.$tracksArtistAsin)")
        sb.append(" FROM $tracksTable ")
        sb.append("WHERE $artistsTable.$followedArtistAsin = $tracksTable.$tracksArtistAsin")
        sb.append(" ")
        if (librarySource == SearchLibrarySource.DEVICE) {
            sb.append("AND $tracksTable.$trackSource  = ")
            sb.append(cirrusDatabaseProvider.convertLibrarySourceToInt(SearchLibrarySource.DEVICE).toString())
            sb.append(" ")
            sb.append("AND $tracksTable.${getTracksColumnNames(CirrusTracksColumns.DOWNLOAD_STATE)}  = ")
            sb.append(
                cirrusDatabaseProvider.convertDownloadedStateToInt(SearchDownloadedState.DOWNLOADED)
            )
        }
        sb.append(") AS $ARTIST_TRACK_COUNT ")
    }

    /**
     * On DEVICE only, limits the outer artists to asins found on at least one in-library device
     * track in the given download states; online it appends nothing. The fragment starts with AND,
     * so callers must place it after a WHERE clause.
     */
    private fun appendFollowedArtistsOfflineQuery(
        sb: StringBuilder,
        librarySource: SearchLibrarySource,
        downloadedState: List<SearchDownloadedState>?
    ) {
        if (librarySource == SearchLibrarySource.DEVICE) {
            sb.append("AND $artistsTable.$followedArtistAsin IN (")
            sb.append("SELECT DISTINCT $tracksTable.$tracksArtistAsin ")
            sb.append("FROM $tracksTable ")
            sb.append("WHERE $tracksTable.$trackSource ")
            sb.append(
                "= ${cirrusDatabaseProvider.convertLibrarySourceToInt(
                    SearchLibrarySource.DEVICE
                )} "
            )
            appendDownloadedState(
                sb, cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns.DOWNLOAD_STATE),
                downloadedState
            )
            sb.append(" AND $tracksTable.$trackOwnershipStatus ")
            sb.append(
                "!= " + cirrusDatabaseProvider.convertContentOwnershipStatusToInt(
                    SearchContentOwnershipStatus.NOT_IN_LIBRARY
                ) + " "
            )
            sb.append(")")
        }
    }

    /**
     * Builds artists by grouping in-library tracks that match the term by ARTIST_ID. Each group
     * yields one row with the tracks table's columns plus distinct counts of track _ID and
     * ALBUM_ID, aliased to the constants that artistFromCursor reads. Example: tracks 7, 8 and 9
     * on albums 2, 2 and 5 give artist_track_count 3 and artist_album_count 2. SELECT * takes the
     * remaining columns from one row of the group.
     */
    private fun queryArtists(
        librarySource: SearchLibrarySource,
        downloadedState: List<SearchDownloadedState>?,
        database: SQLiteDatabase,
        query: String,
        limit: Int
    ): Cursor {
        val sb = StringBuilder()
        sb.append("SELECT *, ")
        sb.append("COUNT(DISTINCT ${cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns._ID)}) AS $ARTIST_TRACK_COUNT")
        sb.append(", COUNT(DISTINCT ${cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns.ALBUM_ID)}) AS $ARTIST_ALBUM_COUNT")
        sb.append(" FROM ${cirrusDatabaseProvider.getTableName(CirrusTable.TRACKS)}")
        sb.append(" WHERE ${generateLikeExpression(getARTIST_SEARCH_COLUMNS(), query)}")
        sb.append(" AND ")
        sb.append(
            "${cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns.SOURCE)}=" +
                "${cirrusDatabaseProvider.convertLibrarySourceToInt(librarySource)}"
        )
        appendDownloadedState(
            sb,
            cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns.DOWNLOAD_STATE),
            downloadedState
        )
        sb.append(" AND ")
        sb.append(
            "${cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns.CONTENT_OWNERSHIP_STATUS)}" +
                "!=" + cirrusDatabaseProvider.convertContentOwnershipStatusToInt(
                SearchContentOwnershipStatus.NOT_IN_LIBRARY
            )
        )
        // getTracksColumnNames returns a List, so GROUP BY and ORDER BY each receive [column], a
        // bracket-quoted identifier in SQLite.
        sb.append(" GROUP BY ${getTracksColumnNames(CirrusTracksColumns.ARTIST_ID)}")
        sb.append(" ORDER BY ${getTracksColumnNames(CirrusTracksColumns.ARTIST)} ASC")
        if (limit > 0) sb.append("  LIMIT $limit")

        return database.rawQuery(sb.toString(), null)
    }

    /**
     * Returns user playlists whose name contains the term anywhere, or that hold a track whose
     * title, artist or album, or one of their sort forms, has a word starting with the term. The
     * INNER JOIN drops playlists with no track rows, and the LEFT JOIN keeps entries whose track
     * LUID has no tracks row, with null track columns.
     */
    private fun queryPlaylists(
        librarySource: SearchLibrarySource,
        downloadedState: List<SearchDownloadedState>?,
        database: SQLiteDatabase,
        query: String,
        limit: Int
    ): Cursor {
        val sb = StringBuilder()
        // count(*) counts, per playlist group, the playlist-track rows that passed the WHERE
        // clause, and playlistFromCursor stores that number as trackCount.
        sb.append("SELECT pl.*, count(*) AS $PLAYLIST_TRACK_COUNT")
        sb.append(" FROM ${cirrusDatabaseProvider.getTableName(CirrusTable.PLAYLISTS)}")
        sb.append(" pl INNER JOIN ${cirrusDatabaseProvider.getTableName(CirrusTable.PLAYLISTS_TRACKS)}")
        sb.append(" plt ON pl.${cirrusDatabaseProvider.getPlaylistsColumnName(CirrusPlaylistsColumns._ID)}")
        sb.append(" == plt.${cirrusDatabaseProvider.getPlaylistTracksColumnName(CirrusPlaylistTracksColumns.PLAYLIST_ID)}")
        sb.append(" LEFT JOIN ${cirrusDatabaseProvider.getTableName(CirrusTable.TRACKS)}")
        sb.append(" tracks ON tracks.${cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns.LUID)}")
        sb.append(" == plt.${cirrusDatabaseProvider.getPlaylistTracksColumnName(CirrusPlaylistTracksColumns.TRACK_LUID)}")
        // The name test puts % on both sides, a plain substring match, while
        // generateLikeExpression matches only at the start of a word; the parentheses stop the OR
        // from absorbing the AND clauses that follow.
        sb.append(" WHERE (pl.${cirrusDatabaseProvider.getPlaylistsColumnName(CirrusPlaylistsColumns.NAME)}")
        sb.append(" LIKE '%$query%' ESCAPE '\\'")
        sb.append(" OR ${generateLikeExpression(getUSER_PLAYLIST_SEARCH_COLUMNS(), query)})")
        // With the gate on, no source clause is added, so user playlists from every source can
        // match; the download-state clause below still applies offline.
        if (!FindFeatureGating.USER_PLAYLIST_FOR_OFFLINE_SEARCH_ENABLED.isEnabled()) {
            sb.append(" AND pl.${cirrusDatabaseProvider.getPlaylistsColumnName(CirrusPlaylistsColumns.SOURCE)}")
            sb.append(" = ${cirrusDatabaseProvider.convertLibrarySourceToInt(librarySource)}")
        }
        appendDownloadedState(
            sb,
            "pl." + cirrusDatabaseProvider.getPlaylistsColumnName(CirrusPlaylistsColumns.DOWNLOAD_STATE),
            downloadedState
        )
        sb.append(" GROUP BY pl.${cirrusDatabaseProvider.getPlaylistsColumnName(CirrusPlaylistsColumns._ID)}")
        sb.append(" ORDER BY pl.${cirrusDatabaseProvider.getPlaylistsColumnName(CirrusPlaylistsColumns.NAME)} ASC")
        if (limit > 0) sb.append("  LIMIT $limit")

        return database.rawQuery(sb.toString(), null)
    }

    /**
     * Mirrors queryPlaylists over the prime playlist tables, joining tracks by asin instead of
     * LUID. Unlike user playlists, the source clause is always present, and appendFollowSource can
     * further restrict the rows by the IS_FOLLOWING column. getPlaylists always passes CLOUD, so
     * offline the rows are cloud prime playlists in DOWNLOADED or DOWNLOADING state.
     */
    private fun queryPrimePlaylists(
        librarySource: SearchLibrarySource,
        downloadedState: List<SearchDownloadedState>?,
        database: SQLiteDatabase,
        query: String,
        limit: Int,
        searchFollowSource: SearchFollowSource
    ): Cursor {
        val sb = StringBuilder()
        sb.append("SELECT pl.*, count(*) AS $PLAYLIST_TRACK_COUNT")
        sb.append(" FROM ${cirrusDatabaseProvider.getTableName(CirrusTable.PRIME_PLAYLISTS)}")
        sb.append(" pl INNER JOIN ${cirrusDatabaseProvider.getTableName(CirrusTable.PRIME_PLAYLIST_TO_TRACK)}")
        sb.append(" plt ON pl.${cirrusDatabaseProvider.getPrimePlaylistsColumnName(CirrusPrimePlaylistsColumns._ID)}")
        sb.append(" == plt.${cirrusDatabaseProvider.getPrimePlaylistToTrackColumnName(CirrusPrimePlaylistToTrackColumns.PLAYLIST_ID)}")
        sb.append(" LEFT JOIN ${cirrusDatabaseProvider.getTableName(CirrusTable.PRIME_PLAYLISTS_TRACKS)}")
        sb.append(" tracks ON tracks.${cirrusDatabaseProvider.getPrimePlaylistTracksColumnName(CirrusPrimePlaylistTracksColumns.ASIN)}")
        sb.append(" == plt.${cirrusDatabaseProvider.getPrimePlaylistToTrackColumnName(CirrusPrimePlaylistToTrackColumns.TRACK_ASIN)}")
        sb.append(" WHERE (pl.${cirrusDatabaseProvider.getPrimePlaylistsColumnName(CirrusPrimePlaylistsColumns.TITLE)}")
        sb.append(" LIKE '%$query%' ESCAPE '\\'")
        sb.append(" OR ${generateLikeExpression(getPRIME_PLAYLIST_SEARCH_COLUMNS(), query)})")
        sb.append(" AND pl.${cirrusDatabaseProvider.getPrimePlaylistsColumnName(CirrusPrimePlaylistsColumns.SOURCE)}")
        sb.append(" = ${cirrusDatabaseProvider.convertLibrarySourceToInt(librarySource)}")
        appendFollowSource(
            sb,
            cirrusDatabaseProvider.getPrimePlaylistsColumnName(CirrusPrimePlaylistsColumns.IS_FOLLOWING),
            searchFollowSource
        )
        appendDownloadedState(
            sb,
            "pl." + cirrusDatabaseProvider.getPrimePlaylistsColumnName(CirrusPrimePlaylistsColumns.DOWNLOAD_STATE),
            downloadedState
        )
        sb.append(" GROUP BY pl.${cirrusDatabaseProvider.getPrimePlaylistsColumnName(CirrusPrimePlaylistsColumns._ID)}")
        sb.append(" ORDER BY pl.${cirrusDatabaseProvider.getPrimePlaylistsColumnName(CirrusPrimePlaylistsColumns.TITLE)} ASC")
        if (limit > 0) sb.append("  LIMIT $limit")

        return database.rawQuery(sb.toString(), null)
    }

    // A non-null tableName prefixes each column as table.column
    fun generateLikeExpression(
        columns: List<String>,
        query: String,
        tableName: String? = null
    ): String {
        // Splits the escaped term on single spaces, and every token must match (AND). A token
        // matches when any column starts with it or contains a space followed by it, that is, a
        // word prefix. Example: column title with the term foo bar gives ((title LIKE 'foo%' OR
        // title LIKE '% foo%') AND (title LIKE 'bar%' OR title LIKE '% bar%')), each LIKE carrying
        // ESCAPE '\'. A single token gets only the outer parentheses. An empty token, which comes
        // from an empty term or a double space, yields LIKE '%', which matches any non-null value.
        val tokens = query.split(" ")
        val selectString = StringBuilder().apply {
            append("(")
            // From the second token on, the previous token's group is closed before the AND and a
            // new group is opened; the last group is closed after the loop.
            tokens.forEachIndexed { index, token ->
                if (index > 0) {
                    append(")")
                    append(" AND ")
                }
                if (tokens.size > 1) {
                    append("(")
                }
                columns.forEachIndexed { index, searchColumn ->
                    if (index > 0) {
                        append(" OR ")
                    }
                    val columnNameWithTableName =
                        if (tableName != null) "$tableName." else ""
                    append(columnNameWithTableName)
                    // The token is inserted as is, so the patterns depend on escapeLikeChars
                    // having doubled quotes and prefixed %, _ and \ for the ESCAPE '\' clause.
                    append("$searchColumn LIKE '")
                    append(token)
                    append("%' ESCAPE '\\'")
                    append(" OR ")
                    append(columnNameWithTableName)
                    append("$searchColumn LIKE '%")
                    append(" ")
                    append(token)
                    append("%' ESCAPE '\\'")
                }
            }
            append(")")
            if (tokens.size > 1) {
                append(")")
            }
        }
        return selectString.toString()
    }

    /**
     * ALL adds nothing; any other value adds an equality with the enum's value on the pl alias, so
     * this fits only queries that alias the playlist table as pl.
     */
    private fun appendFollowSource(
        selectString: StringBuilder,
        columnName: String,
        searchFollowSource: SearchFollowSource
    ) {
        if (searchFollowSource != SearchFollowSource.ALL) {
            selectString.append(
                " AND pl.$columnName = ${searchFollowSource.value}"
            )
        }
    }

    /**
     * A null list leaves the statement untouched; a list appends ' AND column IN (...)' with each
     * state converted to the provider's integer and joined by ', '. Example: offline prime
     * playlists get an IN list holding the integers for DOWNLOADED and DOWNLOADING.
     */
    private fun appendDownloadedState(
        selectString: StringBuilder,
        columnName: String,
        downloadedState: List<SearchDownloadedState>?
    ) {
        downloadedState?.let { downloadStates ->
            selectString.append(" AND ")
            selectString.append(
                "$columnName IN (${downloadStates.joinToString { cirrusDatabaseProvider.convertDownloadedStateToInt(it).toString() }})"
            )
        }
    }

    /**
     * Resolves each enum to the provider's column name in argument order; callers either join the
     * result, append it to a projection, or interpolate a single name, which then prints as
     * [name].
     */
    private fun getTracksColumnNames(vararg columnNames: CirrusTracksColumns): List<String> {
        return columnNames.map { cirrusDatabaseProvider.getTracksColumnName(it) }
    }

    private fun getTracksColumnName(columnName: CirrusTracksColumns): String =
        cirrusDatabaseProvider.getTracksColumnName(columnName)

    private fun getFollowedArtistsNames(vararg columnNames: FollowedArtistsColumns): List<String> {
        return columnNames.map { cirrusDatabaseProvider.getFollowedArtistColumName(it) }
    }

    private fun getLocalTrackUrisColumnNames(vararg columnNames: CirrusLocalTrackUrisColumns): List<String> {
        return columnNames.map { cirrusDatabaseProvider.getLocalTrackUrisColumnName(it) }
    }

    /**
     * Advances from before the first row with moveToNext until the rows run out, making one
     * TrackSearchItem per row; use closes the cursor afterwards, including when trackFromCursor
     * throws.
     */
    private fun tracksFromCursor(librarySource: SearchLibrarySource, cursor: Cursor): List<TrackSearchItem> =
        cursor.use {
            val tracks = mutableListOf<TrackSearchItem>()
            while (cursor.moveToNext()) {
                tracks.add(trackFromCursor(librarySource, it))
            }
            tracks
        }

    /**
     * Every column read with getColumnIndexOrThrow must be in the queryTracks projection, or the
     * read throws IllegalArgumentException. IS_EXPLICIT and CONTENT_ENCODING are instead looked up
     * with getColumnIndex and skipped when it returns -1.
     */
    private fun trackFromCursor(librarySource: SearchLibrarySource, cursor: Cursor) =
        entityFactory.createTrackSearchItem().apply {
            val asin = cursor.getString(cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns.ASIN)))
            val trackLuid = cursor.getString(cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns.LUID)))
            val artist = cursor.getString(cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns.ARTIST)))
            val artistAsin = cursor.getString(cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns.ARTIST_ASIN)))
            val title: String? = cursor.getString(cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns.TITLE)))
            val album = cursor.getString(cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns.ALBUM)))
            val albumAsin = cursor.getString(cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns.ALBUM_ASIN)))
            val albumId = cursor.getLong(cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns.ALBUM_ID)))
            val trackId: Long = cursor.getLong(cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns._ID)))
            val catalogStatus: Int = cursor.getInt(cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns.CONTENT_CATALOG_STATUS)))
            val duration = cursor.getInt(cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns.DURATION)))
            val trackNumber = cursor.getInt(cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns.TRACK_NUM)))
            val discNumber = cursor.getInt(cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns.DISC_NUM)))
            val size = cursor.getInt(cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns.SIZE)))
            val lyricsState = cursor.getString(cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns.LYRICS_STATE)))
            val localUri: String? = cursor.getString(cursor.getColumnIndexOrThrow(cirrusDatabaseProvider.getLocalTrackUrisColumnName(CirrusLocalTrackUrisColumns.LOCAL_URI)))
            val ownershipStatus: Int = cursor.getInt(cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns.CONTENT_OWNERSHIP_STATUS)))
            val downloadState: Int = cursor.getInt(cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns.DOWNLOAD_STATE)))

            this.asin = asin
            this.title = title
            this.artworkUri = null
            this.albumAsin = albumAsin
            this.album = album
            this.artistAsin = artistAsin
            this.artist = artist
            // The album's ALBUM_ID doubles as artworkId, while the track's own _ID becomes id.
            this.artworkId = albumId
            this.id = trackId
            this.luid = trackLuid
            this.duration = duration
            this.trackNum = trackNumber
            this.discNum = discNumber
            this.size = size
            this.localUri = localUri
            // Eligibility is built only when the provider asks for it for tracks; ownership comes
            // from isOwned applied to the raw status integer.
            this.playmodeEligibility = if (searchFeaturesProvider.shouldRequestPlaymodeEligibility(EntityType.TRACK)) {
                PlaymodeEligibility(cirrusDatabaseProvider.isOwned(ownershipStatus), true, null)
            } else {
                null
            }
            setCatalogStatus(catalogStatus)
            setContentAccessSet(catalogStatus)
            setOwnershipStatus(ownershipStatus)
            setLyricsState(lyricsState)
            // Receives the media source mapped from librarySource, plus the local URI, which is
            // null when the LEFT JOIN found no local file.
            setSourceAndDownloadState(
                cirrusDatabaseProvider.convertLibrarySourceToMediaSource(librarySource),
                localUri,
                downloadState
            )
            // Only set when the column is present.
            cursor.getColumnIndex(cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns.IS_EXPLICIT)).also {
                if (it != -1) this.isExplicit = (1 == cursor.getInt(it))
            }
            // Only set when the column is present.
            cursor.getColumnIndex(cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns.CONTENT_ENCODING)).also {
                if (it != -1) this.contentEncoding =
                    cirrusDatabaseProvider.convertStringToContentEncoding(cursor.getString(it))
            }
        }

    /**
     * Uses the same read loop as tracksFromCursor; the cursor is closed when the block returns.
     */
    private fun artistsFromCursor(librarySource: SearchLibrarySource, cursor: Cursor): List<ArtistSearchItem> =
        cursor.use {
            val artists = mutableListOf<ArtistSearchItem>()
            while (cursor.moveToNext()) {
                artists.add(artistFromCursor(librarySource, it))
            }
            artists
        }

    /**
     * Reads one of two row shapes: followed-artist rows from queryArtistsLikesAndFollows when
     * isTrueLikesAndFollowsEnabled is set, otherwise grouped track rows from queryArtists. Both
     * shapes carry the artist_track_count and artist_album_count aliases. Every artist gets OWNED
     * status and catalog status true, and id and artworkId receive the same value.
     */
    private fun artistFromCursor(librarySource: SearchLibrarySource, cursor: Cursor) =
        entityFactory.createArtistSearchItem().apply {
            val title: String?
            val asin: String?
            var artistId: Long? = null

            if (searchFeaturesProvider.isTrueLikesAndFollowsEnabled) {
                title = cursor.getString(cursor.getColumnIndexOrThrow(cirrusDatabaseProvider.getFollowedArtistColumName(FollowedArtistsColumns.NAME)))
                asin = cursor.getString(cursor.getColumnIndexOrThrow(cirrusDatabaseProvider.getFollowedArtistColumName(FollowedArtistsColumns.ASIN)))
                // Followed artists get an id generated from the name.
                artistId = cirrusDatabaseProvider.generateArtistId(title)
            } else {
                title = cursor.getString(cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns.ARTIST)))
                asin = cursor.getString(cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns.ARTIST_ASIN)))
                artistId = cursor.getLong(cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns.ARTIST_ID)))
            }
            val trackCount = cursor.getInt(cursor.getColumnIndexOrThrow(ARTIST_TRACK_COUNT))
            val albumCount = cursor.getInt(cursor.getColumnIndexOrThrow(ARTIST_ALBUM_COUNT))
            // Artists from the library are marked as owned.
            val ownerShipStatus = cirrusDatabaseProvider.convertContentOwnershipStatusToInt(
                SearchContentOwnershipStatus.OWNED
            )
            this.title = title
            this.asin = asin
            this.contributorAsin = asin
            this.trackCount = trackCount
            this.albumCount = albumCount
            // No artwork URI, so null.
            this.artworkUri = null
            this.artworkId = artistId
            this.id = artistId
            this.source = cirrusDatabaseProvider.convertLibrarySourceToMediaSource(librarySource)
            setCatalogStatus(true)
            setOwnershipStatus(ownerShipStatus)
        }

    private fun albumsFromCursor(librarySource: SearchLibrarySource, cursor: Cursor): List<AlbumSearchItem> =
        cursor.use {
            val albums = mutableListOf<AlbumSearchItem>()
            while (cursor.moveToNext()) {
                albums.add(albumFromCursor(librarySource, it))
            }
            albums
        }

    /**
     * Reads one grouped row from queryAlbums. The min and max columns are read through their alias
     * constants, and DOWNLOAD_STATE holds the lowest state among the album's tracks, because the
     * projection aliases min(DOWNLOAD_STATE) back to the column's own name. The value read into
     * albumId is the ALBUM_ASIN string and becomes asin, while the numeric ALBUM_ID becomes both
     * artworkId and id.
     */
    private fun albumFromCursor(librarySource: SearchLibrarySource, cursor: Cursor) =
        entityFactory.createAlbumSearchItem().apply {
            val albumTitle = cursor.getString(
                cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns.ALBUM))
            )
            val albumId = cursor.getString(
                cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns.ALBUM_ASIN))
            )
            val artistName = cursor.getString(
                cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns.ARTIST))
            )
            val artistId = cursor.getString(
                cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns.ARTIST_ASIN))
            )
            val artworkId = cursor.getLong(
                cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns.ALBUM_ID))
            )
            val downloadState = cursor.getInt(
                cursor.getColumnIndexOrThrow(getTracksColumnName(CirrusTracksColumns.DOWNLOAD_STATE))
            )
            val catalogStatusMin = cursor.getInt(cursor.getColumnIndexOrThrow(CONTENT_CATALOG_STATUS_MIN))
            val catalogStatusMax = cursor.getInt(cursor.getColumnIndexOrThrow(CONTENT_CATALOG_STATUS_MAX))
            val ownershipStatusMin = cursor.getInt(cursor.getColumnIndexOrThrow(CONTENT_OWNERSHIP_STATUS_MIN))
            val ownershipStatusMax = cursor.getInt(cursor.getColumnIndexOrThrow(CONTENT_OWNERSHIP_STATUS_MAX))
            val catalogStatusMaxNonPrevious = cursor.getInt(cursor.getColumnIndexOrThrow(CONTENT_CATALOG_STATUS_MAX_NON_PREVIOUS))

            this.title = albumTitle
            this.asin = albumId
            // No artwork URI, so null.
            this.artworkUri = null
            this.artist = artistName
            this.artistAsin = artistId
            this.artworkId = artworkId
            this.id = artworkId
            this.source = cirrusDatabaseProvider.convertLibrarySourceToMediaSource(librarySource)
            setDownloadState(downloadState)
            this.setCatalogStatuses(catalogStatusMin, catalogStatusMax, catalogStatusMaxNonPrevious)
            this.setOwnershipStatuses(ownershipStatusMin, ownershipStatusMax)
            // Content access is based on the lowest catalog status among the album's tracks.
            setContentAccessSet(catalogStatusMin)
        }

    /**
     * Uses the same loop as the other cursor readers; the cursor is closed once every row has been
     * mapped.
     */
    private fun playlistsFromCursor(
        librarySource: SearchLibrarySource,
        cursor: Cursor
    ): List<PlaylistSearchItem> =
        cursor.use {
            val playlists = mutableListOf<PlaylistSearchItem>()
            while (cursor.moveToNext()) {
                playlists.add(playlistFromCursor(librarySource, it))
            }
            playlists
        }

    /**
     * Maps a queryPlaylists row, taking trackCount from the count alias. The four flag columns are
     * looked up with getColumnIndex, so a row without IS_PRIME is marked NON_CATALOG. When
     * IS_PRIME is present the other three flags are read as well, and each one is true only when
     * it equals the provider's true value.
     */
    private fun playlistFromCursor(librarySource: SearchLibrarySource, cursor: Cursor) =
        entityFactory.createPlaylistSearchItem().apply {
            val title = cursor.getString(cursor.getColumnIndexOrThrow(cirrusDatabaseProvider.getPlaylistsColumnName(CirrusPlaylistsColumns.NAME)))
            val description = cursor.getString(cursor.getColumnIndexOrThrow(cirrusDatabaseProvider.getPlaylistsColumnName(CirrusPlaylistsColumns.DESCRIPTION)))
            val localId: Long = cursor.getLong(cursor.getColumnIndexOrThrow(cirrusDatabaseProvider.getPlaylistsColumnName(CirrusPlaylistsColumns._ID)))
            val trackCount: Int = cursor.getInt(cursor.getColumnIndexOrThrow(PLAYLIST_TRACK_COUNT))
            val artworkUrl = cursor.getString(cursor.getColumnIndexOrThrow(cirrusDatabaseProvider.getPlaylistsColumnName(CirrusPlaylistsColumns.THUMBNAIL_ART_URL)))
            val playlistLuid = cursor.getString(cursor.getColumnIndexOrThrow(cirrusDatabaseProvider.getPlaylistsColumnName(CirrusPlaylistsColumns.LUID)))
            logger.debug("SPL::playlistFromCursor. title=$title, id=$localId, luid=$playlistLuid")

            val isNightwing = cursor.getColumnIndex(cirrusDatabaseProvider.getPlaylistsColumnName(CirrusPlaylistsColumns.IS_NIGHTWING))
            val isNightwingOnDemand = cursor.getColumnIndex(cirrusDatabaseProvider.getPlaylistsColumnName(CirrusPlaylistsColumns.IS_NIGHTWING_ON_DEMAND))
            val isPrime = cursor.getColumnIndex(cirrusDatabaseProvider.getPlaylistsColumnName(CirrusPlaylistsColumns.IS_PRIME))
            val isSonicRush = cursor.getColumnIndex(cirrusDatabaseProvider.getPlaylistsColumnName(CirrusPlaylistsColumns.IS_SONIC_RUSH))

            this.title = title
            // User playlist doesn't have an asin
            this.asin = null
            this.artworkUri = artworkUrl
            this.description = description
            this.rating = 0F
            this.numReviews = 0
            this.trackCount = trackCount
            this.artworkId = localId
            this.id = localId
            this.source = cirrusDatabaseProvider.convertLibrarySourceToMediaSource(librarySource)
            // User playlists are always owned.
            this.ownership = true
            this.playlistId = playlistLuid
            this.playlistType = PlaylistType.USER_PLAYLIST
            if (isPrime < 0) {
                setCatalogStatus(cirrusDatabaseProvider.convertContentCatalogStatusToInt(
                    SearchContentCatalogStatus.NON_CATALOG
                ))
            } else {
                val isNightwingUserPlaylist = cursor.getInt(isNightwing) == cirrusDatabaseProvider.getTrueValue()
                val isNightwingOnDemandUserPlaylist = cursor.getInt(isNightwingOnDemand) == cirrusDatabaseProvider.getTrueValue()
                val isPrimeCloudPlaylist = cursor.getInt(isPrime) == cirrusDatabaseProvider.getTrueValue()
                val isSonicRushPlaylist = cursor.getInt(isSonicRush) == cirrusDatabaseProvider.getTrueValue()
                // Example: IS_PRIME and IS_SONIC_RUSH both false with isUserInHawkfireMarketplace
                // true gives isCatalog true; either flag true gives false whatever the
                // marketplace.
                val isCatalog = !isPrimeCloudPlaylist && !isSonicRushPlaylist &&
                    searchFeaturesProvider.isUserInHawkfireMarketplace
                setCatalogStatus(
                    isPrimeCloudPlaylist, isSonicRushPlaylist, isCatalog, isNightwingUserPlaylist,
                    isNightwingOnDemandUserPlaylist
                )
            }
        }

    private fun primePlaylistsFromCursor(
        librarySource: SearchLibrarySource,
        cursor: Cursor
    ): List<PlaylistSearchItem> =
        cursor.use {
            val playlists = mutableListOf<PlaylistSearchItem>()
            while (cursor.moveToNext()) {
                playlists.add(primePlaylistFromCursor(librarySource, it))
            }
            playlists
        }

    /**
     * Flag columns are read as strings and parsed with toInt before being compared with the
     * provider's true value. Shared user playlists get no asin, ownership false and type
     * SHARED_USER_PLAYLIST; all others keep their asin, are owned and have type PRIME_PLAYLIST. id
     * is the row's _ID.
     */
    private fun primePlaylistFromCursor(librarySource: SearchLibrarySource, cursor: Cursor) =
        entityFactory.createPlaylistSearchItem().apply {
            val title = cursor.getString(cursor.getColumnIndexOrThrow(cirrusDatabaseProvider.getPrimePlaylistsColumnName(CirrusPrimePlaylistsColumns.TITLE)))
            val asin = cursor.getString(cursor.getColumnIndexOrThrow(cirrusDatabaseProvider.getPrimePlaylistsColumnName(CirrusPrimePlaylistsColumns.ASIN)))
            val artworkUrl = cursor.getString(cursor.getColumnIndexOrThrow(cirrusDatabaseProvider.getPrimePlaylistsColumnName(CirrusPrimePlaylistsColumns.THUMBNAIL_ART_URL)))
            val description = cursor.getString(cursor.getColumnIndexOrThrow(cirrusDatabaseProvider.getPrimePlaylistsColumnName(CirrusPrimePlaylistsColumns.DESCRIPTION)))
            val trackCount: Int = cursor.getInt(cursor.getColumnIndexOrThrow(PLAYLIST_TRACK_COUNT))
            val isNightwing: Boolean = cursor.getString(cursor.getColumnIndexOrThrow(cirrusDatabaseProvider.getPrimePlaylistsColumnName(CirrusPrimePlaylistsColumns.IS_NIGHTWING))).toInt() == cirrusDatabaseProvider.getTrueValue()
            val isNightwingOnDemand: Boolean = cursor.getString(cursor.getColumnIndexOrThrow(cirrusDatabaseProvider.getPrimePlaylistsColumnName(CirrusPrimePlaylistsColumns.IS_NIGHTWING_ON_DEMAND))).toInt() == cirrusDatabaseProvider.getTrueValue()
            val isPrime: Boolean = cursor.getString(cursor.getColumnIndexOrThrow(cirrusDatabaseProvider.getPrimePlaylistsColumnName(CirrusPrimePlaylistsColumns.IS_PRIME))).toInt() == cirrusDatabaseProvider.getTrueValue()
            val isSonicRush: Boolean = cursor.getString(cursor.getColumnIndexOrThrow(cirrusDatabaseProvider.getPrimePlaylistsColumnName(CirrusPrimePlaylistsColumns.IS_SONIC_RUSH))).toInt() == cirrusDatabaseProvider.getTrueValue()
            val isSharedUserPlaylist: Boolean = cursor.getString(cursor.getColumnIndexOrThrow(cirrusDatabaseProvider.getPrimePlaylistsColumnName(CirrusPrimePlaylistsColumns.IS_SHARED_USER_PLAYLIST))).toInt() == cirrusDatabaseProvider.getTrueValue()
            val playlistLuid = cursor.getString(cursor.getColumnIndexOrThrow(cirrusDatabaseProvider.getPrimePlaylistsColumnName(CirrusPrimePlaylistsColumns.LUID)))
            val playlistId: Long = cursor.getLong(cursor.getColumnIndexOrThrow(cirrusDatabaseProvider.getPrimePlaylistsColumnName(CirrusPrimePlaylistsColumns._ID)))
            logger.debug("SPL::primePlaylistFromCursor. title=$title, id=$playlistId, asin=$asin, isSharedUserPlaylist=$isSharedUserPlaylist, luid=$playlistLuid")

            val isCatalog = !isPrime && !isSonicRush && searchFeaturesProvider.isUserInHawkfireMarketplace

            this.title = title
            // Shared user playlists don't have an asin
            this.asin = if (!isSharedUserPlaylist) asin else null
            this.artworkUri = artworkUrl
            this.description = description
            this.rating = 0F
            this.numReviews = 0
            this.trackCount = trackCount
            this.source = cirrusDatabaseProvider.convertLibrarySourceToMediaSource(librarySource)
            this.isSharedUserPlaylist = isSharedUserPlaylist
            this.ownership = if (isSharedUserPlaylist) false else true
            // On cloud, the playlist id is the asin. Otherwise the luid is used.
            this.playlistId = if (librarySource != SearchLibrarySource.CLOUD) playlistLuid else asin
            this.playlistType =
                if (isSharedUserPlaylist) PlaylistType.SHARED_USER_PLAYLIST else PlaylistType.PRIME_PLAYLIST
            this.id = playlistId
            this.setCatalogStatus(isPrime, isSonicRush, isCatalog, isNightwing, isNightwingOnDemand)
        }

    /**
     * Empty input returns no rows without running a query. Asins that pass the filter are sorted,
     * single-quoted and placed in an IN list; for example, [B2, A1] becomes ('A1', 'B2'). Only
     * rows whose PLAYLIST_TRACK_STATUS equals NOT_CATALOG_TRACK's value match, grouped by _id so
     * that each track row appears once, ordered by id and capped at limit.
     */
    private fun queryContentOwnershipItemsByAsins(
        librarySource: SearchLibrarySource,
        database: SQLiteDatabase,
        trackAsins: List<String>,
        limit: Int
    ): List<ContentOwnershipItem> {
        if (trackAsins.isEmpty()) {
            return emptyList()
        }

        val sb = StringBuilder()
        sb.append("SELECT ${getTRACK_OWNERSHIP_COLUMNS().joinToString(", ")}")
            .append(" FROM ${cirrusDatabaseProvider.getTableName(CirrusTable.TRACKS)}")
            .append(" WHERE ")

        // Only asins of safe characters go into the statement.
        val trackIds = trackAsins.filter { it.matches(asinRegex) }.sorted()
        val trackAsinsWhereClause = trackIds.let { ids ->
            ids.joinToString(", ", prefix = "(", postfix = ")") { "'$it'" }
        }
        sb.append("${cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns.ASIN)} IN $trackAsinsWhereClause")
        // Only rows that are not catalog playlist tracks.
        sb.append(" AND ")
        sb.append("${cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns.PLAYLIST_TRACK_STATUS)}=" +
        "${SearchPlaylistTrackStatus.NOT_CATALOG_TRACK.value}")
        val trackIdColumn = cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns._ID)
        sb.append(" GROUP BY $trackIdColumn")
        sb.append(" ORDER BY $trackIdColumn ASC")
        sb.append(" LIMIT $limit")

        val cursor = database.rawQuery(sb.toString(), null)
        return ownershipItemsFromCursor(cursor)
    }

    /**
     * Empty input returns no rows. Ids are sorted and joined into an IN list; for example, [9, 2,
     * 5] becomes _id IN (2, 5, 9). There is no playlist-track-status clause here. GROUP BY, ORDER
     * BY id ascending and LIMIT match the asin query, so when there are more ids than the limit,
     * the highest ones are left out.
     */
    private fun queryContentOwnershipItemsByIds(
        librarySource: SearchLibrarySource,
        database: SQLiteDatabase,
        trackIds: List<Long>,
        limit: Int
    ): List<ContentOwnershipItem> {
        if (trackIds.isEmpty()) {
            return emptyList()
        }

        val selectPart = "SELECT ${getTRACK_OWNERSHIP_COLUMNS().joinToString(", ")}"
        val fromPart = " FROM ${cirrusDatabaseProvider.getTableName(CirrusTable.TRACKS)}"
        val whereTrackIdsClause = trackIds.sorted()
            .joinToString(", ", prefix = "(", postfix = ")").let { ids ->
                val trackIdColumn = cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns._ID)
                "$trackIdColumn IN $ids"
            }
        val groupBy = " GROUP BY ${cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns._ID)}"
        val orderBy = " ORDER BY ${cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns._ID)} ASC"

        val sqlStatement = "$selectPart$fromPart WHERE $whereTrackIdsClause$groupBy$orderBy LIMIT $limit"

        val cursor = database.rawQuery(sqlStatement, null)
        return ownershipItemsFromCursor(cursor)
    }

    /**
     * toList returns a new read-only list copied from the mutable list built in the loop; use
     * closes the cursor.
     */
    private fun ownershipItemsFromCursor(cursor: Cursor): List<ContentOwnershipItem> =
        cursor.use {
            val items = mutableListOf<ContentOwnershipItem>()
            while (cursor.moveToNext()) {
                items.add(ownershipItemFromCursor(it))
            }
            items.toList()
        }

    /**
     * id is read with getLong, so it is never null, which lets mergeOwnershipResults key found
     * rows by id; ASIN can be null.
     */
    private fun ownershipItemFromCursor(cursor: Cursor): ContentOwnershipItem {
        val id: Long = cursor.getLong(cursor.getColumnIndexOrThrow(cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns._ID)))
        val asin: String? = cursor.getString(cursor.getColumnIndexOrThrow(cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns.ASIN)))
        val contentOwnershipStatus = cursor.getInt(cursor.getColumnIndexOrThrow(cirrusDatabaseProvider.getTracksColumnName(CirrusTracksColumns.CONTENT_OWNERSHIP_STATUS)))

        return ContentOwnershipItem(asin, id, contentOwnershipStatus)
    }

    /**
     * Both the count and the row query in getTracks call this, so changing the list changes the
     * gate and the results together; the names are resolved through the provider on every call.
     */
    private fun getTRACK_SEARCH_COLUMNS(): List<String> = getTracksColumnNames(
        CirrusTracksColumns.TITLE,
        CirrusTracksColumns.ALBUM,
        CirrusTracksColumns.ARTIST,
        CirrusTracksColumns.SORT_TITLE,
        CirrusTracksColumns.SORT_ALBUM,
        CirrusTracksColumns.SORT_ARTIST,
        CirrusTracksColumns.GENRE
    )

    /**
     * The projection shared by both ownership lookups and read back by ownershipItemFromCursor.
     */
    private fun getTRACK_OWNERSHIP_COLUMNS(): List<String> = getTracksColumnNames(
        CirrusTracksColumns._ID,
        CirrusTracksColumns.ASIN,
        CirrusTracksColumns.CONTENT_OWNERSHIP_STATUS
    )

    /**
     * Used by getAlbums' count and by queryAlbums; TITLE and SORT_TITLE are absent, so album
     * search never matches on track titles.
     */
    private fun getALBUM_SEARCH_COLUMNS(): List<String> = getTracksColumnNames(
        CirrusTracksColumns.ALBUM,
        CirrusTracksColumns.ARTIST,
        CirrusTracksColumns.SORT_ALBUM,
        CirrusTracksColumns.SORT_ARTIST,
        CirrusTracksColumns.GENRE
    )

    /**
     * Artist search also matches GENRE, so a genre word returns every artist that has matching
     * in-library tracks in that genre.
     */
    private fun getARTIST_SEARCH_COLUMNS(): List<String> = getTracksColumnNames(
        CirrusTracksColumns.ARTIST,
        CirrusTracksColumns.SORT_ARTIST,
        CirrusTracksColumns.GENRE
    )

    /**
     * Followed-artist search matches only NAME and SORT_NAME; generateLikeExpression qualifies
     * both with the artists table name.
     */
    private fun getFOLLOWED_ARTIST_SEARCH_COLUMNS(): List<String> =
        getFollowedArtistsNames(
            FollowedArtistsColumns.NAME,
            FollowedArtistsColumns.SORT_NAME
        )

    /**
     * Prefixed with tracks, the alias queryPlaylists gives the joined tracks table, so these names
     * resolve only inside that query.
     */
    private fun getUSER_PLAYLIST_SEARCH_COLUMNS(): List<String> =
        listOf(
            "tracks.${getTracksColumnName(CirrusTracksColumns.TITLE)}",
            "tracks.${getTracksColumnName(CirrusTracksColumns.ARTIST)}",
            "tracks.${getTracksColumnName(CirrusTracksColumns.ALBUM)}",
            "tracks.${getTracksColumnName(CirrusTracksColumns.SORT_TITLE)}",
            "tracks.${getTracksColumnName(CirrusTracksColumns.SORT_ARTIST)}",
            "tracks.${getTracksColumnName(CirrusTracksColumns.SORT_ALBUM)}"
        )

    /**
     * Prefixed the same way for queryPrimePlaylists, where tracks is the alias of the prime
     * playlist tracks table; only four columns are searched there.
     */
    private fun getPRIME_PLAYLIST_SEARCH_COLUMNS(): List<String> =
        listOf(
            "tracks.${cirrusDatabaseProvider.getPrimePlaylistTracksColumnName(CirrusPrimePlaylistTracksColumns.TITLE)}",
            "tracks.${cirrusDatabaseProvider.getPrimePlaylistTracksColumnName(CirrusPrimePlaylistTracksColumns.ARTIST)}",
            "tracks.${cirrusDatabaseProvider.getPrimePlaylistTracksColumnName(CirrusPrimePlaylistTracksColumns.ALBUM)}",
            "tracks.${cirrusDatabaseProvider.getPrimePlaylistTracksColumnName(CirrusPrimePlaylistTracksColumns.SORT_TITLE)}"
        )

    /**
     * The projection for queryTracks; it must include every column that trackFromCursor reads with
     * getColumnIndexOrThrow, including LOCAL_URI from the joined table.
     */
    private fun getTRACKS_LOCALURI_TABLE_COL(): List<String> = getTracksColumnNames(
        CirrusTracksColumns._ID, CirrusTracksColumns.LUID, CirrusTracksColumns.TITLE, CirrusTracksColumns.ALBUM,
        CirrusTracksColumns.ARTIST, CirrusTracksColumns.ALBUM_ASIN, CirrusTracksColumns.ARTIST_ASIN,
        CirrusTracksColumns.ASIN, CirrusTracksColumns.ALBUM_ID, CirrusTracksColumns.ARTIST_ID,
        CirrusTracksColumns.CONTENT_CATALOG_STATUS, CirrusTracksColumns.LYRICS_STATE, CirrusTracksColumns.DOWNLOAD_STATE,
        CirrusTracksColumns.CONTENT_OWNERSHIP_STATUS, CirrusTracksColumns.DURATION, CirrusTracksColumns.TRACK_NUM,
        CirrusTracksColumns.DISC_NUM, CirrusTracksColumns.SIZE, CirrusTracksColumns.IS_EXPLICIT,
        CirrusTracksColumns.CONTENT_ENCODING
    ) + getLocalTrackUrisColumnNames(CirrusLocalTrackUrisColumns.LOCAL_URI)

    // Highest catalog status below the previous-catalog boundary, UNKNOWN otherwise.
    private fun getMAX_NON_PREVIOUS_QUERY(): String = "MAX(" +
        "CASE WHEN (" +
        "${getTracksColumnName(
            CirrusTracksColumns.CONTENT_CATALOG_STATUS
        )} < " +
        "${cirrusDatabaseProvider.getContentCatalogStatusPrevCatalogOrNotBoundary()}) " +
        "THEN ${getTracksColumnName(CirrusTracksColumns.CONTENT_CATALOG_STATUS)}" +
        " ELSE " +
        "${cirrusDatabaseProvider.convertContentCatalogStatusToInt(
            SearchContentCatalogStatus.UNKNOWN
        )}" +
            " END)"

    /**
     * The projection for the grouped album query. Each aggregate is aliased to the name that
     * albumFromCursor reads, and DOWNLOAD_STATE reuses its own column name so the lookup works
     * just as it does for plain track rows.
     */
    private fun getALBUM_TABLE_COL(): List<String> = getTracksColumnNames(
        CirrusTracksColumns.ALBUM,
        CirrusTracksColumns.ARTIST,
        CirrusTracksColumns.ALBUM_ASIN,
        CirrusTracksColumns.ARTIST_ASIN,
        CirrusTracksColumns.ALBUM_ID
    ) + listOf(
        // Album-level download state aggregated from its tracks.
        "min(${getTracksColumnName(CirrusTracksColumns.DOWNLOAD_STATE)}) as ${getTracksColumnName(CirrusTracksColumns.DOWNLOAD_STATE)}",

        // Lowest and highest catalog and ownership statuses among the album's tracks.
        "min(${getTracksColumnName(CirrusTracksColumns.CONTENT_CATALOG_STATUS)}) as $CONTENT_CATALOG_STATUS_MIN",
        "min(${getTracksColumnName(CirrusTracksColumns.CONTENT_OWNERSHIP_STATUS)}) as $CONTENT_OWNERSHIP_STATUS_MIN",
        getMAX_NON_PREVIOUS_QUERY() + " as $CONTENT_CATALOG_STATUS_MAX_NON_PREVIOUS",
        "max(${getTracksColumnName(CirrusTracksColumns.CONTENT_CATALOG_STATUS)}) as $CONTENT_CATALOG_STATUS_MAX",
        "max(${getTracksColumnName(CirrusTracksColumns.CONTENT_OWNERSHIP_STATUS)}) as $CONTENT_OWNERSHIP_STATUS_MAX"
    )

    /**
     * The alias constants appear both in the SQL text and in the cursor lookups, so renaming one
     * changes both ends together; DEFAULT_QUERY_RESULT_LIMIT applies whenever pageSize is null.
     */
    companion object {
        private const val TAG = "SPL"
        // Shared by all instances; the two playlist mappers write their debug lines through it.
        private val logger: Logger = LoggerFactory.getLogger(SqliteLibrarySearchDao::class.java.name)

        const val ARTIST_TRACK_COUNT = "artist_track_count"
        const val ARTIST_ALBUM_COUNT = "artist_album_count"
        const val PLAYLIST_TRACK_COUNT = "playlist_track_count"
        const val CONTENT_CATALOG_STATUS_MIN = "content_catalog_status_min"
        const val CONTENT_CATALOG_STATUS_MAX = "content_catalog_status_max"
        const val CONTENT_OWNERSHIP_STATUS_MIN = "content_ownership_status_min"
        const val CONTENT_OWNERSHIP_STATUS_MAX = "content_ownership_status_max"
        const val CONTENT_CATALOG_STATUS_MAX_NON_PREVIOUS = "content_catalog_status_max_np"

        // String.matches requires the whole asin to match, so only strings made entirely of ASCII
        // letters, digits, underscores and hyphens pass; an asin containing a space or a quote is
        // left out of the lookup.
        private val asinRegex = Regex("[a-zA-Z0-9_-]+")
        const val DEFAULT_QUERY_RESULT_LIMIT = 200
    }
}
