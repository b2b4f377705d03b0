/*
 * Maps each RefinementFilterType a screen offers to a database filter or sort for one library
 * entity: tracks, artists, downloadables, albums or playlists. A filter is a DbFilter that
 * compares a column with a SingleArg, or a DbFilters that groups several of them. A sort is a
 * DbSort on a column expression, with an explicit SortOrder in some entries. Callers pick the map
 * for their screen and look up the selected refinement; a refinement that is not a key in that map
 * has no entry there.
 */
package com.amazon.mp3.detailpages.refinement

import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.Artist
import com.amazon.mp3.library.item.Downloadable
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource
import com.amazon.mp3.library.refinement.datasource.DatabaseSource
import com.amazon.mp3.library.refinement.filter.Filter
import com.amazon.mp3.library.refinement.filter.database.DbFilter
import com.amazon.mp3.library.refinement.filter.database.DbFilters
import com.amazon.mp3.library.refinement.query.arg.SingleArg
import com.amazon.mp3.library.refinement.query.arg.SingleArgType
import com.amazon.mp3.library.refinement.sort.DbSort
import com.amazon.mp3.library.refinement.sort.SortOrder
import com.amazon.mp3.lyrics.item.LyricsStatus
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.freetier.featuregating.FMPMFeatureGating

/**
 * The properties are evaluated when the object is first initialized, so the two purchased filters
 * read the feature gate once, at that moment, and later gate changes do not rebuild them.
 */
object RefinementsMapping {
    /**
     * The content_encoding patterns put % on both sides, so LIKE matches the flag anywhere in the
     * column, and one row can match several of them: a value holding both uhdAvailable and
     * atmosAvailable passes ULTRA_HD and ATMOS. LYRICS compares lyrics_state with
     * LyricsStatus.AVAILABLE.toString() and gives SingleArg no type, so SingleArg's default
     * comparison applies.
     */
    val trackFilterMapping: Map<RefinementFilterType, Filter<MusicTrack, *, DatabaseSource<MusicTrack>>> = mapOf(
        RefinementFilterType.LIBRARY to DbFilter(
            "ownership_status", SingleArg("300", SingleArgType.LESS_THAN)
        ),
        RefinementFilterType.PURCHASED to trackPurchasedFilter(),
        RefinementFilterType.ULTRA_HD to DbFilter(
            "content_encoding", SingleArg("%uhdAvailable%", SingleArgType.LIKE)
        ),
        RefinementFilterType.ATMOS to DbFilter(
            "content_encoding", SingleArg("%atmosAvailable%", SingleArgType.LIKE)
        ),
        RefinementFilterType.RA360 to DbFilter(
            "content_encoding", SingleArg("%ra360Available%", SingleArgType.LIKE)
        ),
        RefinementFilterType.LYRICS to DbFilter(
            "lyrics_state",
            SingleArg(LyricsStatus.AVAILABLE.toString())
        )
    )

    /**
     * Entries that pass no order use DbSort's default direction. DATE_ADDED takes its order from
     * RefinementFilterType.defaultSortOrder(), so the enum decides which way newest-first runs.
     */
    val trackSortMapping: Map<RefinementFilterType, DbSort<MusicTrack>> = mapOf(
        RefinementFilterType.PURCHASED to DbSort(
            "ownership_status",
        ),
        RefinementFilterType.TITLE to DbSort(
            "sort_title",
        ),
        RefinementFilterType.ALBUM_NAME to DbSort(
            "sort_album",
        ),
        RefinementFilterType.ARTIST_NAME to DbSort(
            "sort_artist",
        ),
        RefinementFilterType.DATE_ADDED to DbSort(
            "date_created",
            RefinementFilterType.DATE_ADDED.defaultSortOrder()
        )
    )

    /**
     * ALBUM_NAME and ARTIST_NAME pass two columns in one comma-separated string. Used as an ORDER
     * BY expression, rows with the same sort name are then ordered by the id, so two albums or
     * album artists that share a name are not interleaved. RECENTLY_PURCHASED sorts on
     * date_created with its enum default order.
     */
    val purchaseTabSortMapping: Map<RefinementFilterType, DbSort<MusicTrack>> = mapOf(
        RefinementFilterType.PURCHASED to DbSort("ownership_status"),
        RefinementFilterType.TITLE to DbSort("sort_title"),
        RefinementFilterType.ALBUM_NAME to DbSort("sort_album, album_id"),
        RefinementFilterType.ARTIST_NAME to DbSort("sort_album_artist, album_artist_id"),
        RefinementFilterType.RECENTLY_PURCHASED to DbSort(
            "date_created",
            RefinementFilterType.RECENTLY_PURCHASED.defaultSortOrder()
        )
    )

    /**
     * TITLE and DURATION name the PrimePlaylistTracks table, which keeps those columns unambiguous
     * when that table is joined with another that has the same column names. POPULARITY appears in
     * this map and in no other.
     */
    val catalogTrackSortMapping: Map<RefinementFilterType, DbSort<MusicTrack>> = mapOf(
        RefinementFilterType.TITLE to DbSort(
            "PrimePlaylistTracks.sort_title"
        ),
        RefinementFilterType.ALBUM_NAME to DbSort(
            "sort_album"
        ),
        RefinementFilterType.ARTIST_NAME to DbSort(
            "sort_artist"
        ),
        RefinementFilterType.DURATION to DbSort(
            "PrimePlaylistTracks.duration",
        ),
        RefinementFilterType.DATE_ADDED to DbSort(
            "date_created",
            RefinementFilterType.DATE_ADDED.defaultSortOrder()
        ),
        RefinementFilterType.POPULARITY to DbSort(
            "popularity"
        ),
    )

    /**
     * Uses the same LIBRARY and encoding conditions as the track filters, but has no PURCHASED or
     * LYRICS entry.
     */
    val artistFilterMapping: Map<RefinementFilterType, Filter<Artist, *, DatabaseSource<Artist>>> = mapOf(
        RefinementFilterType.LIBRARY to DbFilter(
            "ownership_status", SingleArg("300", SingleArgType.LESS_THAN)
        ),
        RefinementFilterType.ULTRA_HD to DbFilter(
            "content_encoding", SingleArg("%uhdAvailable%", SingleArgType.LIKE)
        ),
        RefinementFilterType.ATMOS to DbFilter(
            "content_encoding", SingleArg("%atmosAvailable%", SingleArgType.LIKE)
        ),
        RefinementFilterType.RA360 to DbFilter(
            "content_encoding", SingleArg("%ra360Available%", SingleArgType.LIKE)
        )
    )

    /**
     * The ARTIST_NAME column comes from CirrusMediaSource.ARTISTS_MAP under the key sort_name. If
     * that key were absent, calling toString on the null result would give the text "null" as the
     * column name.
     */
    val artistSortMapping: Map<RefinementFilterType, DbSort<Artist>> = mapOf(
        RefinementFilterType.ARTIST_NAME to DbSort(CirrusMediaSource.ARTISTS_MAP["sort_name"].toString()),
        RefinementFilterType.DATE_ADDED to DbSort("date_created", SortOrder.DESCENDING)
    )

    /**
     * Same two refinements as artistSortMapping, but with the plain sort_name column instead of
     * the ARTISTS_MAP lookup. DATE_ADDED is fixed to DESCENDING rather than taken from the enum
     * default.
     */
    val followedArtistsSortMapping: Map<RefinementFilterType, DbSort<Artist>> = mapOf(
        RefinementFilterType.ARTIST_NAME to DbSort("sort_name"),
        RefinementFilterType.DATE_ADDED to DbSort("date_created", SortOrder.DESCENDING)
    )

    private val tracksListFilterMapping = emptyMap<RefinementFilterType, Any>()

    /**
     * Each entry keeps one kind of download by exact match on entity_identifier: Song, Album or
     * Playlist.
     */
    val downloadablesFilterMapping: Map<RefinementFilterType, Filter<Downloadable, *, DatabaseSource<Downloadable>>> = mapOf(
        RefinementFilterType.SONGS to DbFilter(
            "entity_identifier", SingleArg("Song", SingleArgType.EQUALS)
        ),
        RefinementFilterType.ALBUMS to DbFilter(
            "entity_identifier", SingleArg("Album", SingleArgType.EQUALS)
        ),
        RefinementFilterType.PLAYLISTS to DbFilter(
            "entity_identifier", SingleArg("Playlist", SingleArgType.EQUALS)
        )
    )

    /**
     * Neither entry passes a SortOrder, so DATE_ADDED here uses DbSort's default direction, unlike
     * the track and album maps.
     */
    val downloadablesSortMapping: Map<RefinementFilterType, DbSort<Downloadable>> = mapOf(
        RefinementFilterType.TITLE to DbSort("sort_title"),
        RefinementFilterType.DATE_ADDED to DbSort("date_created")
    )

    /**
     * PURCHASED comes from albumPurchasedFilter(), which checks album_asin instead of asin. This
     * map has no LIBRARY entry.
     */
    val albumsFilterMapping: Map<RefinementFilterType, Filter<Album, *, DatabaseSource<Album>>> = mapOf(
        RefinementFilterType.ULTRA_HD to DbFilter(
            "content_encoding", SingleArg("%uhdAvailable%", SingleArgType.LIKE)
        ),
        RefinementFilterType.ATMOS to DbFilter(
            "content_encoding", SingleArg("%atmosAvailable%", SingleArgType.LIKE)
        ),
        RefinementFilterType.RA360 to DbFilter(
            "content_encoding", SingleArg("%ra360Available%", SingleArgType.LIKE)
        ),
        RefinementFilterType.PURCHASED to albumPurchasedFilter()
    )

    /**
     * ARTIST_NAME sorts on album_artist directly, while the other name sorts in this map use a
     * sort_ column.
     */
    val albumsSortMapping: Map<RefinementFilterType, DbSort<Album>> = mapOf(
        RefinementFilterType.PURCHASED to DbSort("ownership_status"),
        RefinementFilterType.ALBUM_NAME to DbSort("sort_album"),
        RefinementFilterType.ARTIST_NAME to DbSort("album_artist"),
        RefinementFilterType.DATE_ADDED to DbSort(
            "date_created",
            RefinementFilterType.DATE_ADDED.defaultSortOrder(),
        )
    )

    /**
     * The same name refinements as albumsSortMapping map to sort_title and sort_artist here, and
     * DATE_ADDED is fixed to DESCENDING.
     */
    val likedAlbumsSortMapping: Map<RefinementFilterType, DbSort<Album>> = mapOf(
        RefinementFilterType.ALBUM_NAME to DbSort("sort_title"),
        RefinementFilterType.ARTIST_NAME to DbSort("sort_artist"),
        RefinementFilterType.DATE_ADDED to DbSort("date_created", SortOrder.DESCENDING),
    )

    /**
     * The three playlist-kind filters test the type column in different ways. FOLLOWING uses LIKE
     * on a pattern with no % wildcard. BY_ME uses SingleArg's default comparison. ALL_ACCESS keeps
     * every row whose type is not the general playlists value.
     */
    val playlistsFilterMapping: Map<RefinementFilterType, Filter<Playlist, *, DatabaseSource<Playlist>>> = mapOf(
        RefinementFilterType.ULTRA_HD to DbFilter(
            "content_encoding", SingleArg("%uhdAvailable%", SingleArgType.LIKE)
        ),
        RefinementFilterType.ATMOS to DbFilter(
            "content_encoding", SingleArg("%atmosAvailable%", SingleArgType.LIKE)
        ),
        RefinementFilterType.RA360 to DbFilter(
            "content_encoding", SingleArg("%ra360Available%", SingleArgType.LIKE)
        ),
        RefinementFilterType.FOLLOWING to DbFilter(
            "type",
            SingleArg("vnd.android.cursor.item/vnd.amazonmp3.primeplaylist", SingleArgType.LIKE)
        ),
        RefinementFilterType.BY_ME to DbFilter("type", SingleArg("vnd.android.cursor.item/vnd.amazonmp3.udoplaylist")),
        RefinementFilterType.ALL_ACCESS to DbFilter(
            "type",
            SingleArg("vnd.android.cursor.item/vnd.amazonmp3.playlists", SingleArgType.NOT_EQUALS)
        )
    )

    /**
     * Playlist columns are camelCase, unlike the other maps. No entry passes an order, so DbSort's
     * default applies to each.
     */
    val playlistsSortMapping: Map<RefinementFilterType, DbSort<Playlist>> = mapOf(
        RefinementFilterType.LAST_TOUCHED to DbSort("dateLastTouched"),
        RefinementFilterType.LAST_MODIFIED to DbSort("dateLastModified"),
        RefinementFilterType.DATE_ADDED to DbSort("dateCreated"),
        RefinementFilterType.TITLE to DbSort("name"),
        RefinementFilterType.DURATION to DbSort("duration")
    )

    /**
     * With SHOULD_MOVE_PURCHASED_TAB enabled, the DbFilters holds one condition: ownership_status
     * less than 200. When the gate is off, an asin condition is placed ahead of that same
     * ownership check.
     */
    private fun trackPurchasedFilter(): Filter<MusicTrack, *, DatabaseSource<MusicTrack>> =
        if (FMPMFeatureGating.SHOULD_MOVE_PURCHASED_TAB.isEnabled) {
            DbFilters(
                DbFilter("ownership_status",
                    SingleArg("200", SingleArgType.LESS_THAN))
            )
        } else {
            DbFilters(
                DbFilter("asin", SingleArg("", SingleArgType.NOT_EQUALS)),
                DbFilter("ownership_status", SingleArg("200", SingleArgType.LESS_THAN))
            )
        }
    /**
     * Built the same way as trackPurchasedFilter(), but the album condition reads album_asin
     * instead of asin.
     */
    private fun albumPurchasedFilter(): Filter<Album, *, DatabaseSource<Album>> =
        if (FMPMFeatureGating.SHOULD_MOVE_PURCHASED_TAB.isEnabled) {
            DbFilters(
                DbFilter("ownership_status",
                    SingleArg("200", SingleArgType.LESS_THAN))
            )
        } else {
            DbFilters(
                DbFilter("album_asin", SingleArg("", SingleArgType.NOT_EQUALS)),
                DbFilter("ownership_status", SingleArg("200", SingleArgType.LESS_THAN))
            )
        }
}
