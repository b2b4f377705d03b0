/*
 * Serves the cloud ("cirrus") and on-device ("cirrus-local") music library behind a
 * content-provider interface: query, insert, bulkInsert, update and delete switch on
 * DefaultUriMatcher codes and hand off to private helpers. The read helpers combine a source
 * filter (source 0 or 1), the non-deluxe filter and, for child users with the explicit filter on,
 * an explicit-content filter. They run SQLiteQueryBuilder with a static projection map and usually
 * wrap the result in ColumnMappedCursor. Playlist and recently-played reads run on the
 * recently-played database with the Cirrus file attached as CirrusDatabase. The synchronized query
 * sets isELFEnabledForChild before any helper reads it, and onRegistered must supply the Context
 * first.
 */
package com.amazon.mp3.library.provider.source.cirrus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.catalog.fragment.datasource.DownloadsDBOperations;
import com.amazon.mp3.catalog.fragment.datasource.LikesAndFollowsDBOperations;
import com.amazon.mp3.library.db.ColumnMappedCursor;
import com.amazon.mp3.library.db.SafeMergeCursor;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.DeluxeContentUtil;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.TrackType;
import com.amazon.mp3.library.provider.DefaultUriMatcher;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.ProviderSource;
import com.amazon.mp3.library.provider.source.cirrus.dbutils.PlaylistTrackUtil;
import com.amazon.mp3.library.util.EditPlaylistMetricsLogger;
import com.amazon.mp3.library.util.PlaylistCache;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.playlist.api.MC2PlaylistApi;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.prime.station.StationStorageUtil;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedDatabase;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.Clock;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.Profiler;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.ThreadUtil;
import com.amazon.music.curate.provider.EntityType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Pair;

import org.apache.commons.lang3.StringUtils;

/**
 * The framework-facing entry points are onRegistered, query, insert, bulkInsert, update and
 * delete. The private helpers below build and run the SQL for them. The public static helpers
 * (sort orders, URI matching, id lookups, getCollectionUri) need no instance or Context of their
 * own.
 */
public class CirrusMediaSource implements ProviderSource
{
    private static final String TAG = CirrusMediaSource.class.getSimpleName();

    /**
     * query registers each returned cursor on this URI for cloud and source-less requests.
     * notifyChange fires it together with NOTIFICATION_URI_LOCAL, so observers of either library
     * are told after writes.
     */
    public static final Uri NOTIFICATION_URI = Uri.parse("content://" + MediaProvider.AUTHORITY + "/library/cirrus");
    /**
     * Notification URI for cursors returned from "cirrus-local" requests. notifyChange fires it
     * together with the cloud one.
     */
    public static final Uri NOTIFICATION_URI_LOCAL = Uri.parse("content://" + MediaProvider.AUTHORITY + "/library/cirrus-local");
    public static final Uri TRACKS_NOTIFICATION_URI = Uri.withAppendedPath(NOTIFICATION_URI, "tracks");
    public static final Uri PLAYLISTS_NOTIFICATION_URI = Uri.withAppendedPath(NOTIFICATION_URI, "playlists");

    /**
     * Root of the library content URIs. Path segment 0 is "library" and segment 1 holds the source
     * name ("cirrus" or "cirrus-local"); queryPrimePlaylistTracks and getTruePlaylistUri read that
     * segment directly.
     */
    public static final Uri BASE_URI = Uri.parse("content://" + MediaProvider.AUTHORITY + "/library");
    public static final Uri CIRRUS_URI = Uri.withAppendedPath(BASE_URI, "cirrus");
    public static final Uri LOCAL_URI = Uri.withAppendedPath(BASE_URI, "cirrus-local");

    public static final Uri CIRRUS_TRACKS_URI = Uri.withAppendedPath(CIRRUS_URI, "tracks");
    public static final Uri LOCAL_TRACKS_URI = Uri.withAppendedPath(LOCAL_URI, "tracks");

    /**
     * Unmodifiable list holding ids 0 and 1, the same two smart playlist ids that
     * querySingleSmartPlaylist reports with OWNED ownership. Calling add or remove on it throws
     * UnsupportedOperationException.
     */
    public static final List<Long> SMART_PLAYLIST_IDS = Collections.unmodifiableList(
            Arrays.asList(0L, 1L)
    );

    /**
     * Aggregate for the content_catalog_status_max_non_previous column of albums, genres and
     * artists. Rows whose prime_status is 400 or more are replaced by the value of
     * ContentCatalogStatus.UNKNOWN before max is taken. Example: statuses 100 and 450 reduce to
     * max(100, UNKNOWN's value).
     */
    public static final String MAX_NON_PREVIOUS_QUERY = "max(CASE WHEN (prime_status < 400) THEN prime_status ELSE " +
            ContentCatalogStatus.UNKNOWN.getValue() + " END)";
    /**
     * Same aggregate with the column qualified as Track.prime_status, for the UDO playlist queries
     * that join Playlist, PlaylistTrack and Track.
     */
    public static final String MAX_NON_PREVIOUS_QUERY_FOR_PLAYLISTS = "max(CASE WHEN (Track.prime_status < 400) THEN Track.prime_status ELSE " +
            ContentCatalogStatus.UNKNOWN.getValue() + " END)";

    /**
     * Builds the download_state expression for prime playlist tracks. When the joined library
     * Track row has download_state 0, that 0 is used; otherwise the PrimePlaylistTracks value is
     * used. Example: Track 2 with playlist track 0 gives 0. With no matching Track row the
     * comparison is NULL, so the playlist track's value is used.
     */
    private static final String downloadStateColumnName() {
        return "(CASE WHEN Track.download_state == " + String.valueOf(0) +
                " THEN Track.download_state ELSE PrimePlaylistTracks.download_state END) as download_state";
    }

    /**
     * Column list for UDO playlist queries and for the MatrixCursor rows this class builds for
     * smart playlists and headers. Those addRow calls pass 28 values by position in exactly this
     * order, so adding, removing or moving a column here means editing each of those Object arrays
     * too. The literal columns give UDO rows is_prime 0, an empty asin and is_new 0.
     */
    static final String[] PLAYLISTS_PROJECTION = {
        "_id",
        "source",
        "name",
        "type",
        "download_state",
        "luid",
        "version",
        "track_count",
        "duration",
        "0 as is_prime",
        "\"\" as asin",
        "0 as is_new",
        "content_ownership_status_min",
        "content_ownership_status_max",
        "content_catalog_status_min",
        "content_catalog_status_max_non_previous",
        "content_catalog_status_max",
        "visibility",
        "is_sonic_rush",
        "is_sonic_rush_on_demand",
        "is_sonic_rush_golden",
        "playmode_eligibility",
        "dateLastTouched",
        "dateLastModified",
        "dateCreated",
        "shared_id",
        "numberOfFollowers",
        "isEnhanced",
    };

    /**
     * Column list for prime playlist queries, resolved through PRIME_PLAYLISTS_MAP. type is a
     * fixed literal, so each row reads as a prime playlist. It lacks the content status ranges,
     * shared_id, numberOfFollowers and isEnhanced of PLAYLISTS_PROJECTION, and adds description,
     * is_shared_user_playlist and is_entity_playlist.
     */
    static final String[] PRIME_PLAYLISTS_PROJECTION = {
        "_id",
        "source",
        "name",
        "\"vnd.android.cursor.item/vnd.amazonmp3.primeplaylist\" as type",
        "download_state",
        "luid",
        "version",
        "track_count",
        "duration",
        "is_prime",
        "asin",
        "is_new",
        "description",
        "is_shared_user_playlist",
        "is_entity_playlist",
        "visibility",
        "is_sonic_rush",
        "is_sonic_rush_on_demand",
        "is_sonic_rush_golden",
        "playmode_eligibility",
        "dateLastTouched",
        "dateLastModified",
        "dateCreated"
    };

    /**
     * Maps each downloads-page column to its Track-qualified source for the "Song" branch of
     * queryDownloadables. All four branches there receive the same caller projection, each with
     * its own map. That is how one column list is drawn from differently shaped tables.
     */
    public static final HashMap<String, String> TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP = new HashMap<>();
    static {
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("_id", "Track._id");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("luid", "Track.luid");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("asin", "Track.asin");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("album_asin", "Track.album_asin");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("artist_asin", "Track.artist_asin");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("title", "Track.title");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("sort_title", "Track.sort_title");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("album", "Track.album");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("sort_album", "Track.sort_album");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("album_id", "Track.album_id");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("album_art_id", "Track.album_art_id");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("album_artist", "Track.album_artist");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("sort_album_artist", "Track.sort_album_artist");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("album_artist_id", "Track.album_artist_id");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("artist", "Track.artist");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("sort_artist", "Track.sort_artist");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("artist_id", "Track.artist_id");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("track_num", "Track.track_num");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("disc_num", "Track.disc_num");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("exists_flag", "Track.exists_flag");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("remote_uri", "Track.remote_uri");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("order_id", "Track.order_id");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("date_created", "Track.date_created");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("date_updated", "Track.date_updated");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("date_purchased", "Track.date_purchased");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("purchased", "Track.purchased");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("uploaded", "Track.uploaded");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("extension", "Track.extension");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("size", "Track.size");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("duration", "Track.duration");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("bookmark", "Track.bookmark");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("is_podcast", "Track.is_podcast");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("version", "Track.version");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("match_hash", "Track.match_hash");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("marketplace", "Track.marketplace");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("lyrics_state", "Track.lyrics_state");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("status", "Track.status");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("genre", "Track.genre");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("genre_id", "Track.genre_id");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("source", "Track.source");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("download_state", "Track.download_state");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("luid_hash", "Track.luid_hash");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("is_explicit", "Track.is_explicit");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("popularity", "Track.popularity");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("content_encoding", "Track.content_encoding");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("playlist_track_status", "Track.playlist_track_status");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("asset_qualities", "Track.asset_qualities");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("asset_type", "Track.asset_type");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("is_exclusion_tagged", "Track.is_exclusion_tagged");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("playmode_eligibility", "Track.playmode_eligibility");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("catalog_status_tiers", "Track.catalog_status_tiers");
        TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("album_playmode_eligibility", "Track.album_playmode_eligibility");
    }

    /**
     * Album branch of the downloads page. The album's asin comes from Albums.album_asin, and these
     * ten keys are the only columns with an album-side source.
     */
    public static final HashMap<String, String> ALBUMS_TO_DOWNLOADS_VIEW_COLUMNS_MAP = new HashMap<>();
    static {
        ALBUMS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("_id", "Albums._id");
        ALBUMS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("asin", "Albums.album_asin");
        ALBUMS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("title", "Albums.title");
        ALBUMS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("sort_title", "Albums.sort_title");
        ALBUMS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("artist_asin", "Albums.artist_asin");
        ALBUMS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("artist", "Albums.artist");
        ALBUMS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("sort_artist", "Albums.sort_artist");
        ALBUMS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("content_encoding", "Albums.content_encoding");
        ALBUMS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("like_status", "Albums.like_status");
        ALBUMS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("date_created", "Albums.date_created");
    }

    /**
     * UDO playlist branch of the downloads page. marketplace and asin become empty-string
     * literals, and is_new and is_prime become 0. The count, duration and status columns are
     * aggregates over the tracks joined through PlaylistTrack. Its non-previous maximum
     * substitutes -1 for statuses of 400 or more, where MAX_NON_PREVIOUS_QUERY_FOR_PLAYLISTS
     * substitutes ContentCatalogStatus.UNKNOWN's value.
     */
    public static final HashMap<String, String> PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP = new HashMap<>();
    static {
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("_id", "Playlist._id");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("marketplace", "\"\"");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("asin", "\"\"");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("source", "Playlist.source");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("title", "Playlist.name");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("type", "Playlist.type");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("download_state", "Playlist.download_state");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("luid", "Playlist.luid");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("version", "Playlist.version");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("track_count", "count(distinct Track.luid)");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("duration", "sum(Track.duration)");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("is_new", "0");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("is_prime", "0");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("content_ownership_status_min", "min(Track.ownership_status)");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("content_ownership_status_max", "max(Track.ownership_status)");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("content_catalog_status_min", "min(Track.prime_status)");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("content_catalog_status_max", "max(Track.prime_status)");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("content_catalog_status_max_non_previous",
                "max(CASE WHEN ( Track.prime_status < 400) THEN Track.prime_status ELSE -1 END)");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("visibility", "Playlist.visibility");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("is_sonic_rush", "Playlist.is_sonic_rush");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("is_sonic_rush_on_demand", "Playlist.is_sonic_rush_on_demand");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("is_sonic_rush_golden", "Playlist.is_sonic_rush_golden");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("playmode_eligibility", "Playlist.playmode_eligibility");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("dateLastModified", "Playlist.dateLastModified");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("date_created", "Playlist.dateCreated");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("shared_id", "Playlist.shared_id");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("numberOfFollowers", "Playlist.numberOfFollowers");
        PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("isEnhanced", "Playlist.isEnhanced");
    }

    /**
     * Prime playlist branch of the downloads page. type is a fixed literal, download_state is the
     * highest state among the playlist's joined PrimePlaylistTracks rows, and track_count counts
     * the joined track asins.
     */
    public static final HashMap<String, String> PRIME_PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP = new HashMap<>();
    static {
        PRIME_PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("_id", "PrimePlaylists._id");
        PRIME_PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("source", "PrimePlaylists.source");
        PRIME_PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("title", "PrimePlaylists.title");
        PRIME_PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("type", "\"vnd.android.cursor.item/vnd.amazonmp3.primeplaylist\"");
        PRIME_PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("download_state", "max(PrimePlaylistTracks.download_state)");
        PRIME_PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("luid", "PrimePlaylists.luid");
        PRIME_PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("version", "PrimePlaylists.version");
        PRIME_PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("track_count", "count(PrimePlaylistToTrack.track_asin)");
        PRIME_PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("duration", "PrimePlaylists.duration");
        PRIME_PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("is_prime", "PrimePlaylists.is_prime");
        PRIME_PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("is_new", "PrimePlaylists.is_new");
        PRIME_PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("asin", "PrimePlaylists.asin");
        PRIME_PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("description", "PrimePlaylists.description");
        PRIME_PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("is_shared_user_playlist", "PrimePlaylists.is_shared_user_playlist");
        PRIME_PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("visibility", "PrimePlaylists.visibility");
        PRIME_PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("is_entity_playlist", "PrimePlaylists.is_entity_playlist");
        PRIME_PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("is_sonic_rush", "PrimePlaylists.is_sonic_rush");
        PRIME_PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("is_sonic_rush_on_demand", "PrimePlaylists.is_sonic_rush_on_demand");
        PRIME_PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("is_sonic_rush_golden", "PrimePlaylists.is_sonic_rush_golden");
        PRIME_PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("playmode_eligibility", "PrimePlaylists.playmode_eligibility");
        PRIME_PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("last_modified_date", "PrimePlaylists.last_modified_date");
        PRIME_PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP.put("date_created", "PrimePlaylists.created_date");
    }

    /**
     * Used verbatim by queryPrimePlaylistTracks in place of the caller's projection. Because Track
     * is LEFT JOINed, a playlist track with no library row gets fallbacks: prime_status from
     * catalog_status, ownership NOT_IN_LIBRARY, an empty luid and the NOT_CATALOG_TRACK status.
     * Every row is stamped with extension "mp3" and the CATALOG_PLAYLIST_TRACK type id.
     */
    public static final String[] PRIME_PLAYLISTS_TRACK_PROJECTION = {
        "PrimePlaylistTracks._id",
        "PrimePlaylistTracks.title",
        "PrimePlaylistTracks.asin",
        "PrimePlaylistTracks.sort_title",
        "PrimePlaylistTracks.track_num",
        "PrimePlaylistTracks.album",
        "PrimePlaylistTracks.album_asin",
        "PrimePlaylistTracks.album_artist",
        "PrimePlaylistTracks.album_artist_asin",
        "PrimePlaylistTracks.artist",
        "PrimePlaylistTracks.artist_asin",
        "PrimePlaylistTracks.genre",
        downloadStateColumnName(),
        "PrimePlaylistTracks.lyrics_state",
        "PrimePlaylistTracks.duration",
        "PrimePlaylistTracks.match_hash",
        "PrimePlaylistTracks.catalog_status",
        "PrimePlaylistTracks.fileSizeKilobytes",
        "PrimePlaylistTracks.album_art_url_large",
        "PrimePlaylistTracks.album_art_url_thumbnail",
        "PrimePlaylistTracks.track_source",
        "PrimePlaylistToTrack.is_new",
        "local_uri",
        "IFNULL(Track.prime_status,PrimePlaylistTracks.catalog_status) as prime_status",
        "IFNULL(Track.ownership_status," + ContentOwnershipStatus.NOT_IN_LIBRARY.getValue() + ") as ownership_status",
        "album_id",
        "IFNULL(Track.luid, \"\" ) as luid",
        "IFNULL(Track.playlist_track_status, " + MusicTrack.PlaylistTrackStatus.NOT_CATALOG_TRACK.getValue() +
        " ) as playlist_track_status",
        "\"mp3\" as extension",
        TrackType.CATALOG_PLAYLIST_TRACK.getTypeId() + " as track_type",
        "PrimePlaylistTracks.artwork_id",
        "PrimePlaylistTracks.is_explicit",
        "PrimePlaylistTracks.content_encoding",
        "PrimePlaylistTracks.asset_qualities",
        "PrimePlaylistTracks.asset_type",
        "PrimePlaylistTracks.is_exclusion_tagged",
        "PrimePlaylistTracks.playmode_eligibility",
        "PrimePlaylistTracks.catalog_status_tiers"
    };


    /**
     * Projection maps for SQLiteQueryBuilder.setProjectionMap and ColumnMappedCursor. Each is
     * keyed by the column name a caller asks for and holds the SQL expression to select. They are
     * public and mutable and are filled once by the static blocks below, so a put from elsewhere
     * changes every later query that uses the map.
     */
    public static final HashMap<String, String> ALBUMS_MAP = new HashMap<String, String>();
    public static final HashMap<String, String> GENRE_MAP = new HashMap<String, String>();
    public static final HashMap<String, String> PLAYLISTS_MAP_IN = new HashMap<String, String>();
    public static final HashMap<String, String> PRIME_PLAYLISTS_MAP = new  HashMap<String, String>();
    public static final HashMap<String, String> PRIME_PLAYLISTS_TRACKS_MAP = new  HashMap<String, String>();
    public static final HashMap<String, String> PLAYLISTS_MAP_OUT = new HashMap<String, String>();
    public static final HashMap<String, String> ARTISTS_MAP = new HashMap<String, String>();

    static {
        // Albums are Track rows grouped by album_id (see queryAlbums), so any value that varies
        // within an album has to be an aggregate here. track_count counts the group's rows, and
        // date_created takes the earliest track's date.
        ALBUMS_MAP.put("_id", "album_id");
        ALBUMS_MAP.put("album_art_id", "album_art_id");
        ALBUMS_MAP.put("source", "source");
        ALBUMS_MAP.put("artist", "album_artist");
        ALBUMS_MAP.put("artist_id", "album_artist_id");
        ALBUMS_MAP.put("title", "album");
        ALBUMS_MAP.put("track_count", "count(album_id)");
        // Highest download_state among the album's eligible tracks, meaning those with
        // prime_status below 400 or ownership_status below 200. An ineligible track contributes 0
        // instead of its own state. Example: eligible tracks at 2 and 0 plus an ineligible track
        // at 3 give max(2, 0, 0) = 2.
        ALBUMS_MAP.put("download_state",
                "max(CASE WHEN (prime_status < 400" +
                        " OR ownership_status < 200" +
                        ") THEN download_state ELSE 0 END)" +
                        "  as download_state");
        // Summarises eligible tracks' download states with a min/max pair in which ineligible
        // tracks count as 2. If min and max are both 2 the result is 2; if both are 0 it is 0. A
        // mix such as min 0, max 2 reaches the final ELSE and yields 2. The same text appears in
        // GENRE_MAP, ARTISTS_MAP and getBaseArtistSelection, so edit all four together.
        ALBUMS_MAP.put("download_status",
                "(CASE WHEN  min(CASE WHEN (prime_status < 400 OR ownership_status < 200) THEN (download_state) ELSE 2 END) == 2" +
                " AND  max(CASE WHEN (prime_status < 400 OR ownership_status < 200) THEN (download_state) ELSE 2 END) == 2" +
                "  THEN 2 " +
                " WHEN  min(CASE WHEN (prime_status < 400 OR ownership_status < 200) THEN (download_state) ELSE 2 END) == 0" +
                " AND  max(CASE WHEN (prime_status < 400 OR ownership_status < 200) THEN (download_state) ELSE 2 END) == 0" +
                " THEN 0 " +
                " WHEN  min(CASE WHEN (prime_status < 400 OR ownership_status < 200) THEN (download_state) ELSE 2 END) == 2" +
                " AND  max(CASE WHEN (prime_status < 400 OR ownership_status < 200) THEN (download_state) ELSE 2 END) == 0" +
                " THEN 1 ELSE 2 END ) AS download_status");
        // Earliest date_created among the album's tracks, since a group has one row per album.
        ALBUMS_MAP.put("date_created", "min(date_created)");
        ALBUMS_MAP.put("sort_artist", "sort_album_artist");
        ALBUMS_MAP.put("sort_title", "sort_album");
        ALBUMS_MAP.put("marketplace", "marketplace");
        ALBUMS_MAP.put("content_catalog_status_min", "min(prime_status)");
        ALBUMS_MAP.put("content_catalog_status_max_non_previous", MAX_NON_PREVIOUS_QUERY);
        ALBUMS_MAP.put("content_catalog_status_max", "max(prime_status)");
        ALBUMS_MAP.put("content_ownership_status_min", "min(ownership_status)");
        ALBUMS_MAP.put("content_ownership_status_max", "max(ownership_status)");
        ALBUMS_MAP.put("count", "count(*)");
        ALBUMS_MAP.put("album_asin", "album_asin");
        ALBUMS_MAP.put("artist_asin", "artist_asin");
        // Joins the content_encoding values of the album's tracks with commas, one entry per
        // track, so repeated encodings appear repeatedly.
        ALBUMS_MAP.put("content_encoding", "group_concat(content_encoding,',')");
        ALBUMS_MAP.put("playmode_eligibility", "album_playmode_eligibility");
    }

    static {
        // Genre rows are Track rows grouped by genre_id (see queryGenres). track_count counts
        // track _id values, album_count counts distinct album_id values, and the download and
        // status columns use the same per-track aggregates as ALBUMS_MAP.
        GENRE_MAP.put("_id", "genre_id");
        GENRE_MAP.put("name", "genre");
        GENRE_MAP.put("source", "source");
        GENRE_MAP.put("track_count", "count(_id)");
        GENRE_MAP.put("album_count", "count(distinct album_id)");
        GENRE_MAP.put("download_state",
                "max(CASE WHEN (prime_status < 400" +
                        " OR ownership_status < 200" +
                        ") THEN download_state ELSE 0 END)" +
                        "  as download_state");
        GENRE_MAP.put("download_status",
                "(CASE WHEN  min(CASE WHEN (prime_status < 400 OR ownership_status < 200) THEN (download_state) ELSE 2 END) == 2" +
                " AND  max(CASE WHEN (prime_status < 400 OR ownership_status < 200) THEN (download_state) ELSE 2 END) == 2" +
                "  THEN 2 " +
                " WHEN  min(CASE WHEN (prime_status < 400 OR ownership_status < 200) THEN (download_state) ELSE 2 END) == 0" +
                " AND  max(CASE WHEN (prime_status < 400 OR ownership_status < 200) THEN (download_state) ELSE 2 END) == 0" +
                " THEN 0 " +
                " WHEN  min(CASE WHEN (prime_status < 400 OR ownership_status < 200) THEN (download_state) ELSE 2 END) == 2" +
                " AND  max(CASE WHEN (prime_status < 400 OR ownership_status < 200) THEN (download_state) ELSE 2 END) == 0" +
                " THEN 1 ELSE 2 END ) AS download_status");
        GENRE_MAP.put("content_catalog_status_min", "min(prime_status)");
        GENRE_MAP.put("content_catalog_status_max_non_previous", MAX_NON_PREVIOUS_QUERY);
        GENRE_MAP.put("content_catalog_status_max", "max(prime_status)");
        GENRE_MAP.put("content_ownership_status_min", "min(ownership_status)");
        GENRE_MAP.put("content_ownership_status_max", "max(ownership_status)");
        GENRE_MAP.put("count", "count(*)");
    }

    static {
        // Projection map for UDO playlists read from Playlist LEFT JOIN recently_played,
        // PlaylistTrack and Track, grouped by Playlist._id. track_count counts distinct
        // Track.luid, so a track listed twice counts once. A playlist with no tracks gets 0, since
        // count ignores the outer join's NULLs, while its summed duration is NULL.
        PLAYLISTS_MAP_IN.put("_id", "Playlist._id as _id");
        PLAYLISTS_MAP_IN.put("name", "Playlist.name");
        PLAYLISTS_MAP_IN.put("source", "Playlist.source");
        PLAYLISTS_MAP_IN.put("type", "Playlist.type");
        PLAYLISTS_MAP_IN.put("luid", "Playlist.luid");
        PLAYLISTS_MAP_IN.put("version", "Playlist.version");
        PLAYLISTS_MAP_IN.put("dateLastModified", "Playlist.dateLastModified");
        // Later of the playlist's last play time divided by 1000 and its dateCreated. coalesce
        // turns a never-played playlist's NULL into 0, so dateCreated wins. Example:
        // last_played_time 5000 and dateCreated 3 give max(5, 3) = 5.
        PLAYLISTS_MAP_IN.put("dateLastTouched",
                "max((coalesce (main.recently_played.last_played_time, 0))" +
                        " / 1000,Playlist.dateCreated) as dateLastTouched");
        PLAYLISTS_MAP_IN.put("dateCreated", "dateCreated");
        PLAYLISTS_MAP_IN.put("track_count", "count (distinct Track.luid)");
        PLAYLISTS_MAP_IN.put("duration", "sum(Track.duration)");
        PLAYLISTS_MAP_IN.put("download_state", "Playlist.download_state");
        PLAYLISTS_MAP_IN.put("content_ownership_status_min",
                "min(Track.ownership_status) as content_ownership_status_min");
        PLAYLISTS_MAP_IN.put("content_ownership_status_max",
                "max(Track.ownership_status) as content_ownership_status_max");
        PLAYLISTS_MAP_IN.put("content_catalog_status_min",
                "min(Track.prime_status) as content_catalog_status_min");
        PLAYLISTS_MAP_IN.put("content_catalog_status_max_non_previous",
                MAX_NON_PREVIOUS_QUERY_FOR_PLAYLISTS + " as content_catalog_status_max_non_previous");
        PLAYLISTS_MAP_IN.put("content_catalog_status_max",
                "max(Track.prime_status) as content_catalog_status_max");
        PLAYLISTS_MAP_IN.put("content_ownership_status_min",
                "min(Track.ownership_status) as content_ownership_status_min");
        PLAYLISTS_MAP_IN.put("content_catalog_status_min",
                "min(Track.prime_status) as content_catalog_status_min");
        PLAYLISTS_MAP_IN.put("content_catalog_status_max",
                "max(Track.prime_status) as content_catalog_status_max");
        PLAYLISTS_MAP_IN.put("visibility", "Playlist.visibility");
        PLAYLISTS_MAP_IN.put("is_sonic_rush", "Playlist.is_sonic_rush as is_sonic_rush");
        PLAYLISTS_MAP_IN.put("is_sonic_rush_on_demand", "Playlist.is_sonic_rush_on_demand as is_sonic_rush_on_demand");
        PLAYLISTS_MAP_IN.put("is_sonic_rush_golden", "Playlist.is_sonic_rush_golden as is_sonic_rush_golden");
        PLAYLISTS_MAP_IN.put("playmode_eligibility", "Playlist.playmode_eligibility as playmode_eligibility");
        PLAYLISTS_MAP_IN.put("shared_id", "Playlist.shared_id");
        PLAYLISTS_MAP_IN.put("numberOfFollowers", "Playlist.numberOfFollowers");
        PLAYLISTS_MAP_IN.put("isEnhanced", "Playlist.isEnhanced");
    }

    static {
        // Projection map for prime playlists, grouped by PrimePlaylists._id in queryPrimePlaylists
        // and filterPrimePlaylists. title is aliased to name, so the sort and filter clauses
        // written for name also serve these rows. track_count counts joined PrimePlaylistToTrack
        // rows, and download_state is the highest state among the joined tracks.
        PRIME_PLAYLISTS_MAP.put("_id", "PrimePlaylists._id as _id");
        PRIME_PLAYLISTS_MAP.put("name", "PrimePlaylists.title as name");
        PRIME_PLAYLISTS_MAP.put("luid", "PrimePlaylists.luid as luid");
        PRIME_PLAYLISTS_MAP.put("source", "PrimePlaylists.source as source");
        PRIME_PLAYLISTS_MAP.put("track_count", "count(PrimePlaylistToTrack.track_asin) as track_count");
        PRIME_PLAYLISTS_MAP.put("download_state", "max(PrimePlaylistTracks.download_state) as download_state");
        PRIME_PLAYLISTS_MAP.put("duration", "PrimePlaylists.duration as duration");
        PRIME_PLAYLISTS_MAP.put("asin", "PrimePlaylists.asin as asin");
        PRIME_PLAYLISTS_MAP.put("is_new", "PrimePlaylists.is_new as is_new");
        PRIME_PLAYLISTS_MAP.put("version", "PrimePlaylists.version as version");
        PRIME_PLAYLISTS_MAP.put("description", "PrimePlaylists.description as description");
        PRIME_PLAYLISTS_MAP.put("is_prime", "PrimePlaylists.is_prime as is_prime");
        PRIME_PLAYLISTS_MAP.put("is_shared_user_playlist",
                "PrimePlaylists.is_shared_user_playlist as is_shared_user_playlist");
        PRIME_PLAYLISTS_MAP.put("is_entity_playlist",
                "PrimePlaylists.is_entity_playlist as is_entity_playlist");
        PRIME_PLAYLISTS_MAP.put("is_nightwing", "PrimePlaylists.is_nightwing as is_nightwing");
        PRIME_PLAYLISTS_MAP.put("is_nightwing_on_demand",
                "PrimePlaylists.is_nightwing_on_demand as is_nightwing_on_demand");
        PRIME_PLAYLISTS_MAP.put("is_sonic_rush", "PrimePlaylists.is_sonic_rush as is_sonic_rush");
        PRIME_PLAYLISTS_MAP.put("is_sonic_rush_on_demand",
                "PrimePlaylists.is_sonic_rush_on_demand as is_sonic_rush_on_demand");
        PRIME_PLAYLISTS_MAP.put("is_sonic_rush_golden",
                "PrimePlaylists.is_sonic_rush_golden as is_sonic_rush_golden");
        PRIME_PLAYLISTS_MAP.put("playmode_eligibility",
                "PrimePlaylists.playmode_eligibility as playmode_eligibility");
        // Same last-touched rule as UDO playlists, but recently_played is matched on the
        // playlist's asin instead of its _id, and created_date is the fallback.
        PRIME_PLAYLISTS_MAP.put("dateLastTouched", "max((coalesce (main.recently_played.last_played_time, 0))" +
                " / 1000,PrimePlaylists.created_date) as dateLastTouched");
        PRIME_PLAYLISTS_MAP.put("dateCreated", "PrimePlaylists.created_date as dateCreated");
        PRIME_PLAYLISTS_MAP.put("dateLastModified", "PrimePlaylists.last_modified_date as dateLastModified");
        PRIME_PLAYLISTS_MAP.put("visibility", "PrimePlaylists.visibility as visibility");
    }

    static {
        // Wraps the cursor of queryPrimePlaylistTracks. Most keys map to themselves, while the
        // qualified entries pick the PrimePlaylistTracks column where the joined tables share a
        // name.
        PRIME_PLAYLISTS_TRACKS_MAP.put("_id", "PrimePlaylistTracks._id as _id");
        PRIME_PLAYLISTS_TRACKS_MAP.put("title", "PrimePlaylistTracks.title as title");
        PRIME_PLAYLISTS_TRACKS_MAP.put("sort_title", "PrimePlaylistTracks.sort_title as sort_title");
        PRIME_PLAYLISTS_TRACKS_MAP.put("track_num", "PrimePlaylistTracks.track_num as track_num");
        PRIME_PLAYLISTS_TRACKS_MAP.put("album_id", "album_id");
        PRIME_PLAYLISTS_TRACKS_MAP.put("artist", "PrimePlaylistTracks.artist as artist");
        PRIME_PLAYLISTS_TRACKS_MAP.put("album", "PrimePlaylistTracks.album as album");
        PRIME_PLAYLISTS_TRACKS_MAP.put("genre", "PrimePlaylistTracks.genre as genre");
        PRIME_PLAYLISTS_TRACKS_MAP.put("album_artist", "album_artist");
        PRIME_PLAYLISTS_TRACKS_MAP.put("luid", "luid");
        PRIME_PLAYLISTS_TRACKS_MAP.put("match_hash", "PrimePlaylistTracks.match_hash as match_hash");
        PRIME_PLAYLISTS_TRACKS_MAP.put("duration", "PrimePlaylistTracks.duration as duration");
        PRIME_PLAYLISTS_TRACKS_MAP.put("download_state", "PrimePlaylistTracks.download_state as download_state");
        PRIME_PLAYLISTS_TRACKS_MAP.put("extension", "extension");
        PRIME_PLAYLISTS_TRACKS_MAP.put("lyrics_state", "PrimePlaylistTracks.lyrics_state as lyrics_state");
        PRIME_PLAYLISTS_TRACKS_MAP.put("prime_status", "PrimePlaylistTracks.catalog_status as prime_status");
        PRIME_PLAYLISTS_TRACKS_MAP.put("ownership_status",
                ContentOwnershipStatus.ADDED + " as ownership_status as ownership_status");
        PRIME_PLAYLISTS_TRACKS_MAP.put("asin", "asin");
        PRIME_PLAYLISTS_TRACKS_MAP.put("artist_asin", "artist_asin");
        PRIME_PLAYLISTS_TRACKS_MAP.put("album_asin", "album_asin");
        PRIME_PLAYLISTS_TRACKS_MAP.put("album_artist_asin", "album_artist_asin");
        PRIME_PLAYLISTS_TRACKS_MAP.put("source", "source");
        PRIME_PLAYLISTS_TRACKS_MAP.put("track_type", "track_type");
        PRIME_PLAYLISTS_TRACKS_MAP.put("playlist_track_status", "playlist_track_status");
        PRIME_PLAYLISTS_TRACKS_MAP.put("catalog_status", "catalog_status");
        PRIME_PLAYLISTS_TRACKS_MAP.put("fileSizeKilobytes", "fileSizeKilobytes");
        PRIME_PLAYLISTS_TRACKS_MAP.put("album_art_url_large", "album_art_url_large");
        PRIME_PLAYLISTS_TRACKS_MAP.put("album_art_url_thumbnail", "album_art_url_thumbnail");
        PRIME_PLAYLISTS_TRACKS_MAP.put("artwork_id", "artwork_id");
        PRIME_PLAYLISTS_TRACKS_MAP.put("track_source", "track_source");
        PRIME_PLAYLISTS_TRACKS_MAP.put("is_explicit", "is_explicit");
        PRIME_PLAYLISTS_TRACKS_MAP.put("content_encoding", "content_encoding");
        PRIME_PLAYLISTS_TRACKS_MAP.put("local_uri", "local_uri");
        PRIME_PLAYLISTS_TRACKS_MAP.put("asset_qualities", "asset_qualities");
        PRIME_PLAYLISTS_TRACKS_MAP.put("asset_type", "asset_type");
        PRIME_PLAYLISTS_TRACKS_MAP.put("is_exclusion_tagged", "is_exclusion_tagged");
        PRIME_PLAYLISTS_TRACKS_MAP.put("playmode_eligibility", "playmode_eligibility");
        PRIME_PLAYLISTS_TRACKS_MAP.put("catalog_status_tiers", "catalog_status_tiers");
    }

    static {
        // Static blocks run in textual order, so PLAYLISTS_MAP_IN is already filled when it is
        // copied here; moving this block above it would copy an empty map. _id is then reset to
        // plain "_id" because the playlist cursors this map wraps already expose the aliased _id
        // column.
        PLAYLISTS_MAP_OUT.putAll(PLAYLISTS_MAP_IN);

        PLAYLISTS_MAP_OUT.put("_id", "_id");
    }

    static {
        // aid, aname and sort_aname are the aliases produced by constructArtistQueryString's inner
        // selects. getBaseArtistSelection reads these values by key to build the outer query, and
        // queryArtistsBase wraps its result with this map.
        ARTISTS_MAP.put("_id", "aid");
        ARTISTS_MAP.put("source", "source");
        ARTISTS_MAP.put("artist_asin", "artist_asin");
        ARTISTS_MAP.put("name", "aname");
        ARTISTS_MAP.put("track_count", "count(distinct _id)");
        ARTISTS_MAP.put("album_count", "count(distinct album_id)");
        ARTISTS_MAP.put("follow_status", "follow_status");
        ARTISTS_MAP.put("date_created", "artist_date_created");
        ARTISTS_MAP.put("enabled_notification_events", "enabled_notification_events");
        ARTISTS_MAP.put("sort_name", "sort_aname");
        ARTISTS_MAP.put("download_state",
                "max(CASE WHEN (prime_status < 400" +
                        " OR ownership_status < 200" +
                        ") THEN download_state ELSE 0 END)" +
                        "  as download_state");
        ARTISTS_MAP.put("download_status",
                "(CASE WHEN  min(CASE WHEN (prime_status < 400 OR ownership_status < 200) THEN (download_state) ELSE 2 END) == 2" +
                " AND  max(CASE WHEN (prime_status < 400 OR ownership_status < 200) THEN (download_state) ELSE 2 END) == 2" +
                "  THEN 2 " +
                " WHEN  min(CASE WHEN (prime_status < 400 OR ownership_status < 200) THEN (download_state) ELSE 2 END) == 0" +
                " AND  max(CASE WHEN (prime_status < 400 OR ownership_status < 200) THEN (download_state) ELSE 2 END) == 0" +
                " THEN 0 " +
                " WHEN  min(CASE WHEN (prime_status < 400 OR ownership_status < 200) THEN (download_state) ELSE 2 END) == 2" +
                " AND  max(CASE WHEN (prime_status < 400 OR ownership_status < 200) THEN (download_state) ELSE 2 END) == 0" +
                " THEN 1 ELSE 2 END ) AS download_status");
        ARTISTS_MAP.put("marketplace", "marketplace");
        ARTISTS_MAP.put("content_catalog_status_min", "min(prime_status)");
        ARTISTS_MAP.put("content_catalog_status_max_non_previous", MAX_NON_PREVIOUS_QUERY);
        ARTISTS_MAP.put("content_ownership_status_min", "min(ownership_status)");
        ARTISTS_MAP.put("content_ownership_status_max", "max(ownership_status)");
        ARTISTS_MAP.put("content_catalog_status_max", "max(prime_status)");
        ARTISTS_MAP.put("count", "count(*)");
    }

    /**
     * Null until onRegistered receives a non-null Context. notifyChange, the recently-played
     * helpers, the smart playlist names and query all dereference it.
     */
    private Context mContext = null;
    /**
     * Written at the start of each query call from the child-user check and the explicit-filter
     * capability. The selection builders read it through getSelectionForChildUser, so helpers
     * reached outside query see the value left by the most recent query.
     */
    private Boolean isELFEnabledForChild = Boolean.FALSE;

    /**
     * A null context is ignored, keeping whatever Context an earlier call stored.
     */
    @Override
    public void onRegistered( Context context ) {
        if( context != null ) {
            mContext = context;
        }
    }

    /**
     * Orders UDO playlists by lower-cased name, adding LOCALIZED collation when the device
     * capability reports support for it. queryUdoPlaylists uses this unless the caller's sort
     * mentions dateLastModified.
     */
    public static String getUdoPlaylistSortOrder() {
        String ret = "LOWER(name) ASC";
        if ( AmazonApplication.getCapabilities().supportsLocalizedCollation() ) {
            ret = "LOWER(name) COLLATE LOCALIZED ASC";
        }
        return ret;
    }

    /**
     * Same case-insensitive order for prime playlists, qualified as PrimePlaylists.title because
     * the prime playlist query joins several tables.
     */
    public static String getPrimePlaylistSortOrder() {
        String ret = "LOWER(PrimePlaylists.title) ASC";
        if ( AmazonApplication.getCapabilities().supportsLocalizedCollation() ) {
            ret = "LOWER(PrimePlaylists.title) COLLATE LOCALIZED ASC";
        }
        return ret;
    }

    /**
     * Orders by sort_album_artist, adding LOCALIZED collation when supported.
     */
    public static String getAlbumNameSortOrder() {
        String ret = "sort_album_artist ASC";

        if ( AmazonApplication.getCapabilities().supportsLocalizedCollation() ) {
            ret = "sort_album_artist COLLATE LOCALIZED ASC";
        }

        return ret;
    }

    /**
     * Album track order is album, then disc, then track number. With localized collation on,
     * disc_num and track_num also get COLLATE LOCALIZED, which SQLite applies only when comparing
     * text values.
     */
    public static String getAlbumTrackSortOrder() {
        String ret = "sort_album ASC, " +
                "disc_num ASC, " +
                "track_num ASC";

        if ( AmazonApplication.getCapabilities().supportsLocalizedCollation() ) {
            ret = "sort_album COLLATE LOCALIZED ASC, " +
                 "disc_num COLLATE LOCALIZED ASC, " +
                  "track_num COLLATE LOCALIZED ASC";
        }

        return ret;
    }

    /**
     * Orders tracks by sort_title, then sort_artist, each with LOCALIZED collation when supported.
     */
    public static String getTrackSortOrder() {
        String ret = "sort_title ASC , " +
                "sort_artist ASC";

        if( AmazonApplication.getCapabilities().supportsLocalizedCollation() ) {
            ret = "sort_title COLLATE LOCALIZED ASC " +
                    ", sort_artist COLLATE LOCALIZED ASC";

        }

        return ret;
    }

    /**
     * Orders albums by sort_album, then sort_artist, with LOCALIZED collation when supported.
     */
    public static String getAlbumSortOrder()
    {
        String ret = "sort_album ASC,sort_artist ASC";

        if( AmazonApplication.getCapabilities().supportsLocalizedCollation() ) {
            ret = "sort_album COLLATE LOCALIZED ASC," +
                    "sort_artist COLLATE LOCALIZED ASC";
        }

        return ret;
    }

    /**
     * Orders artists by sort_artist, with LOCALIZED collation when supported.
     */
    public static String getArtistSortOrder()
    {
        String ret = "sort_artist ASC";

        if( AmazonApplication.getCapabilities().supportsLocalizedCollation() ) {
            ret = "sort_artist COLLATE LOCALIZED ASC";
        }

        return ret;
    }

    /**
     * True when the URI's source is either "cirrus-local" or "cirrus"; any other source makes it
     * false.
     */
    public static boolean match( Uri uri ){
        return matchLocal(uri) || matchCloud(uri);
    }

    /**
     * Compares the source that MediaProvider.getSource extracts from the URI, so a URI with any
     * other source matches neither this nor matchCloud.
     */
    public static boolean matchLocal( Uri uri ) {
        return "cirrus-local".equals(MediaProvider.getSource(uri));
    }

    public static boolean matchCloud( Uri uri ) {
        return "cirrus".equals( MediaProvider.getSource(uri) );
    }

    /**
     * Get the albumId or artistId of a Tracks Uri by the album or artist's asin of that entity
     *
     * @param context
     * @param uri cirrus tracks albums or artists uri referring to the album or artist entity.
     * @param asin the album or artist asin to be used for finding album or artist id
     * @return album or artist's id, or null when it cannot be found
     */
    public static Long getAlbumOrArtistIdByAsin(final Context context, final Uri uri, final String asin) {
        String tableColumn;
        String id;

        // A null uri or a blank asin returns null before any database access.
        if (uri == null || StringUtils.isBlank(asin)) {
            Log.error(TAG, "uri and asin cannot be null");
            return null;
        }

        // Album URIs are tested first, so a URI that MediaProvider classes as both resolves to
        // album_id. The two names chosen here feed both the SELECT text and the later
        // getColumnIndex lookup.
        if (MediaProvider.Albums.isAlbum(uri)) {
            id = "album_id";
            tableColumn = "album_asin";
        } else if (MediaProvider.Artists.isArtist(uri)) {
            id = "artist_id";
            tableColumn = "artist_asin";
        } else {
            Log.error(TAG, "Not an album or artist uri: " + uri.toString() );
            return null;
        }

        // The asin is bound as an argument rather than inlined. When several Track rows match, the
        // first row SQLite returns supplies the id.
        final String query =
                "SELECT " + id +
                " FROM Track" +
                " WHERE " + tableColumn +
                " = ?";
        final SQLiteDatabase database = CirrusDatabase.getReadOnlyDatabase(context);
        final Cursor cursor = database.rawQuery(query, new String[]{asin});

        // The cursor is closed in finally on every path, including the early null returns. Any
        // exception while reading is logged and turned into null.
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            final int index = cursor.getColumnIndex(id);
            if (index == -1) {
                return null;
            }

            return cursor.getLong(index);
        } catch (Exception e) {
            Log.error(TAG, "Failed to get Id by asin: " + asin, e);
            return null;
        } finally {
            DbUtil.closeCursor(cursor);
        }
    }

    /**
     * Genre listing and single-genre lookups over Track, grouped by genre_id. Match 24 on a
     * filterable URI goes to filter() instead. Match 25 restricts the query to one genre id from
     * the path and to ownership_status below 300.
     */
    private Cursor queryGenres( final int match, final Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder){
        // Filterable URIs carry one extra path segment before the genre id, so filtering shifts
        // the index read for match 25. Example: segment 3 normally, segment 4 when the URI is
        // filterable.
        int filtering = 0;
        if (MediaProvider.isFilterable(uri)) {
            if (match == 24) {
                return filter(uri, projection, selection, selectionArgs, sortOrder);
            } else {
                filtering = 1;
            }
        }

        SQLiteQueryBuilder query = new SQLiteQueryBuilder();
        query.setProjectionMap(GENRE_MAP);
        query.setTables("Track");
        String sort = sortOrder;
        // Without a caller sort, genres are ordered case-insensitively by name with LOCALIZED
        // collation. Match 25 keeps a null sort.
        if (sort == null && match != 25){
            sort = "LOWER(genre) COLLATE LOCALIZED ASC";
        }

        String groupByArg = "genre_id";

        // genre_id=? goes in front of the incoming selection and its argument in front of the
        // incoming arguments, so the placeholders and values stay aligned. The ownership test adds
        // no placeholder.
        if (match == 25){
            selection = DbUtil.applyBinaryOperator("ownership_status<300", "AND",
                    DbUtil.applyBinaryOperator("genre_id=?", "AND", selection));

            selectionArgs = DbUtil.mergeColumnArrays(new String[]{uri.getPathSegments().get(3 + filtering)}, selectionArgs);
        }

        // GROUP BY genre_id collapses a genre's tracks into one row, so the aggregates in
        // GENRE_MAP apply per genre. The ColumnMappedCursor wrapper uses the same map.
        Cursor cursor = query.query(getDb(), projection, selection, selectionArgs, groupByArg, null, sort);

        return cursor == null ? null : new ColumnMappedCursor(cursor, GENRE_MAP);
    }

    /**
     * Builds the downloads page from four sub-queries: tracks as "Song", albums joined on
     * album_asin, UDO playlists with their tracks, and prime playlists with their tracks. Each is
     * generated from the caller's projection through its own column map. The projection must be
     * non-null, since Arrays.asList is applied to it four times.
     */
    private Cursor queryDownloadables( String[] projection, String selection, String[] selectionArgs, String sortOrder){

        String tracksQuery = DownloadsDBOperations
                .generateRawQueryForDownloadsPage("Track",
                "Song", TRACKS_TO_DOWNLOADS_VIEW_COLUMNS_MAP, Arrays.asList(projection));

        // The table argument of the album branch carries its own WHERE clause, limiting that
        // branch to tracks whose download_state is 0. The track and playlist branches add no such
        // condition here.
        String albumQuery = DownloadsDBOperations
                .generateRawQueryForDownloadsPage("Track INNER JOIN Albums ON Track.album_asin=Albums.album_asin WHERE download_state=0",
                        "Album", ALBUMS_TO_DOWNLOADS_VIEW_COLUMNS_MAP, Arrays.asList(projection));

        String playlistQuery = DownloadsDBOperations
                .generateRawQueryForDownloadsPage("Playlist LEFT JOIN PlaylistTrack ON Playlist._id=PlaylistTrack.udo_playlist_id" +
                        " LEFT JOIN Track ON PlaylistTrack.track_luid=Track.luid",
                        "Playlist", PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP, Arrays.asList(projection));

        String primePlayListQuery = DownloadsDBOperations
                .generateRawQueryForDownloadsPage("PrimePlaylists LEFT JOIN PrimePlaylistToTrack ON PrimePlaylists._id=PrimePlaylistToTrack.playlist_id" +
                        " LEFT JOIN PrimePlaylistTracks ON PrimePlaylistToTrack.track_asin=PrimePlaylistTracks.asin",
                        "Playlist", PRIME_PLAYLISTS_TO_DOWNLOADS_VIEW_COLUMNS_MAP,
                        Arrays.asList(projection));

        // The caller's selection and sort are handed once to the combined query. selectionArgs
        // bind into that combined SQL, not into the branches separately.
        String unifiedQuery = DownloadsDBOperations.getUnifiedDownloadedEntitiesQuery(
                Arrays.asList(tracksQuery, albumQuery, playlistQuery, primePlayListQuery), selection, sortOrder);

        return getWriteableDb().rawQuery(unifiedQuery, selectionArgs);
    }

    /**
     * Album listing, single album and album-by-artist or album-by-genre views, built from Track
     * rows grouped by album_id and read through ALBUMS_MAP. Filterable URIs are handed to filter()
     * before any of this.
     */
    private Cursor queryAlbums( final int match, final Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder ){
        if( MediaProvider.isFilterable( uri ) ) {
            return filter(uri, projection, selection, selectionArgs, sortOrder);
        } else if( isLikedAlbums( match ) ) {
            String source = MediaProvider.getSource( uri );
            if( "cirrus".equals( source ) ) {
                return queryLikedAlbums(sortOrder);
            } else if( "cirrus-local".equals( source ) ) {
                return queryDownloadedAlbums( sortOrder );
            }
        }

        SQLiteQueryBuilder query = new SQLiteQueryBuilder();
        query.setProjectionMap(ALBUMS_MAP);
        query.setTables("Track");
        // An optional limit query parameter is passed as the LIMIT text unchanged, capping the
        // number of album rows.
        String limit = uri.getQueryParameter("limit");
        String sort = sortOrder;
        // Without a caller sort, albums sort by LOWER(sort_album). Match 4 leaves sort null
        // because it targets a single album.
        if (sort == null && match != 4){
            sort = "LOWER(sort_album)";
        }

        // ALBUM
        if (match == 4){
            // Match 4 binds the album id from path segment 3. Match 10 binds the id in segment 3
            // twice, once for album_artist_id and once for artist_id. Match 27 binds a genre id
            // from segment 3.
            selection = DbUtil.applyBinaryOperator("album_id=?", "AND", selection);
            selectionArgs = DbUtil.mergeColumnArrays(new String[]{uri.getPathSegments().get(3)}, selectionArgs);
        }
        // ARTISTS
        else if (match == 10){
            selection = DbUtil.applyBinaryOperator("album_artist_id=? OR artist_id=?", "AND", selection);
            selectionArgs = DbUtil.mergeColumnArrays(new String[]{uri.getPathSegments().get(3), uri.getPathSegments().get(3)}, selectionArgs);
        }
        // GENRES
        else if (match == 27) {
            selection = DbUtil.applyBinaryOperator("genre_id=?", "AND", selection);
            selectionArgs = DbUtil.mergeColumnArrays(new String[]{uri.getPathSegments().get(3)}, selectionArgs);
        }

        // The child filter is appended after the id placeholders and adds no arguments, so the
        // argument list built above still lines up.
        if(isELFEnabledForChild) {
            selection = getSelectionForChildUser(selection);
        }
        // Grouping by album_id turns track rows into album rows for ALBUMS_MAP's aggregates, and
        // the same map then renames the result columns.
        Cursor cursor = query.query(getDb(), projection, selection, selectionArgs, "album_id", null, sort, limit);
        return cursor == null ? null : new ColumnMappedCursor( cursor, ALBUMS_MAP );
    }

    /**
     * Uses the same capability check as isFollowedArtists, but pairs it with match code 3.
     */
    public boolean isLikedAlbums( int match )
    {
        return AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled() && match == 3;
    }

    /**
     * Returns the liked-albums cursor as the query produced it, without the ColumnMappedCursor
     * wrapper the grouped album path adds.
     */
    private Cursor queryLikedAlbums(String sortOrder) {
        SQLiteDatabase writeableDb = getWriteableDb();
        Cursor cursor = writeableDb.rawQuery(LikesAndFollowsDBOperations.likedAlbumsQuery(sortOrder), null);

        if (cursor != null) {
            return cursor;
        }
        return null;
    }

    /**
     * An empty result, or one whose first move throws, is closed and reported as null. query()
     * then substitutes an empty cursor when a projection was given.
     */
    private Cursor queryDownloadedAlbums( String sortOrder ) {
        SQLiteDatabase writeableDb = getWriteableDb();
        Cursor cursor = writeableDb.rawQuery( DownloadsDBOperations.downloadedAlbumsQuery( sortOrder ), null );

        if( cursor != null ) {
            try {
                if ( cursor.moveToFirst() ) {
                    return cursor;
                }
            }
            catch( Exception e ) {
                Log.debug( TAG, "Error parsing the albums caused by ", e );
            }
            DbUtil.closeCursor( cursor );
        }

        return null;
    }

    /**
     * Artists drawn from both the track artist and the album artist columns, joined with UNION.
     * The caller's selection is embedded in both halves, so its arguments are doubled. Example:
     * ["0", "x"] becomes ["0", "x", "0", "x"]. selectionArgs must be non-null, because its length
     * is read directly.
     */
    private Cursor queryArtists( final int match, final Uri uri, String selection, String[] selectionArgs, String sortOrder ){

        String query = constructArtistQueryString(match, uri, selection) + " UNION " + constructAlbumArtistQueryString(match, uri, selection);
        String[] args = Arrays.copyOf(selectionArgs, selectionArgs.length * 2);
        System.arraycopy(selectionArgs, 0, args, selectionArgs.length, selectionArgs.length);

        return queryArtistsBase( match, uri, selection, args, sortOrder, query );
    }

    /**
     * Album-artist-only artist listing. With likes and follows enabled, match 7 returns followed
     * artists for cloud URIs and downloaded artists for local URIs instead.
     */
    private Cursor queryAlbumArtists( final int match, final Uri uri, String selection, String[] selectionArgs, String sortOrder) {
        if ( isFollowedArtists( match ) ) {
            String source = MediaProvider.getSource(uri);
            if( "cirrus".equals(source)) {
                return queryFollowedArtists(sortOrder);
            } else if( "cirrus-local".equals(source)) {
                return queryDownloadedArtists(sortOrder);
            }
        }

        String query = constructAlbumArtistQueryString(match, uri, selection);

        return queryArtistsBase( match, uri, selection, selectionArgs, sortOrder, query );
    }

    /**
     * True for match code 7 when the likes and follows capability is on.
     */
    private boolean isFollowedArtists( int match ) {
        return match == 7 && AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled();
    }

    /**
     * Wraps an inner artist query in the shared outer aggregate and runs it on the writable
     * database with the given arguments. Match 8, or a missing sort, forces the sort to sort_aname
     * then aname. Example with localized collation: "sort_aname  COLLATE LOCALIZED ASC, aname
     * COLLATE LOCALIZED ASC".
     */
    private Cursor queryArtistsBase( final int match, final Uri uri, String selection, String[] selectionArgs, String sortOrder, String query){
        String collate;
        if( AmazonApplication.getCapabilities().supportsLocalizedCollation() ) {
            collate = " COLLATE LOCALIZED ASC";
        }
        else {
            collate = " ASC";
        }

        if ( match == 8 || TextUtils.isEmpty(sortOrder)){
            sortOrder = ARTISTS_MAP.get("sort_name") + " " + collate + ", " + ARTISTS_MAP.get("name") + " " + collate;
        }
        String baseArtistSelection = getBaseArtistSelection(query, sortOrder);
        Cursor cursor = getWriteableDb().rawQuery(baseArtistSelection, selectionArgs);

        return cursor == null ? null : new ColumnMappedCursor(cursor, ARTISTS_MAP);
    }

    /**
     * Outer query over the inner artist rows. It groups by aid, so each artist id appears once,
     * and takes the track and album counts with count(distinct ...). Its column list is fixed
     * here, so the caller's projection is not used. The download expressions repeat those of
     * ARTISTS_MAP.
     */
    private String getBaseArtistSelection(String query, String sortOrderString) {
        return "select " + ARTISTS_MAP.get("_id") + "," + ARTISTS_MAP.get("name") + "," + ARTISTS_MAP.get("artist_asin") + "," +
                ARTISTS_MAP.get("content_ownership_status_min") + "," + ARTISTS_MAP.get("content_ownership_status_max") + "," +
                ARTISTS_MAP.get("content_catalog_status_min") + "," + ARTISTS_MAP.get("content_catalog_status_max_non_previous") + "," +
                ARTISTS_MAP.get("content_catalog_status_max") + "," + ARTISTS_MAP.get("sort_name") + ", count(distinct _id), count(distinct album_id), max(CASE WHEN (prime_status < 400" +
                " OR ownership_status < 200" +
                ") THEN download_state ELSE 0 END) download_state" +
                ", (CASE WHEN  min(CASE WHEN (prime_status < 400 OR ownership_status < 200) THEN (download_state) ELSE 2 END) == 2" +
                " AND  max(CASE WHEN (prime_status < 400 OR ownership_status < 200) THEN (download_state) ELSE 2 END) == 2" +
                "  THEN 2 " +
                " WHEN  min(CASE WHEN (prime_status < 400 OR ownership_status < 200) THEN (download_state) ELSE 2 END) == 0" +
                " AND  max(CASE WHEN (prime_status < 400 OR ownership_status < 200) THEN (download_state) ELSE 2 END) == 0" +
                " THEN 0 " +
                " WHEN  min(CASE WHEN (prime_status < 400 OR ownership_status < 200) THEN (download_state) ELSE 2 END) == 2" +
                " AND  max(CASE WHEN (prime_status < 400 OR ownership_status < 200) THEN (download_state) ELSE 2 END) == 0" +
                " THEN 1 ELSE 2 END ) AS download_status," +
                "marketplace,source from ( "
                + query + ") group by " + ARTISTS_MAP.get("_id") + " order by " + sortOrderString;
    }

    /**
     * Wraps the followed-artists cursor with ARTISTS_MAP. A null cursor, or an exception while
     * wrapping, gives null.
     */
    private Cursor queryFollowedArtists( String sortOrder ) {

        SQLiteDatabase writeableDb = getWriteableDb();
        Cursor cursor = writeableDb.rawQuery(LikesAndFollowsDBOperations.followedArtistsQuery(sortOrder), null);

        if (cursor != null) {
            try {
                return new ColumnMappedCursor(cursor, ARTISTS_MAP);
            } catch (Exception e) {
                Log.debug(TAG, "Error parsing the artists caused by ", e);
            }
        }
        return null;
    }


    /**
     * Gives null when the downloaded-artists query returns no rows or its first move throws.
     * Otherwise the rows are wrapped with ARTISTS_MAP.
     */
    private Cursor queryDownloadedArtists( String sortOrder )
    {
        SQLiteDatabase writeableDb = getWriteableDb();
        Cursor cursor = writeableDb.rawQuery(DownloadsDBOperations.downloadedArtistsQuery(sortOrder), null);

        if (cursor != null) {
            try {
                if( cursor.moveToFirst() ) {
                    return new ColumnMappedCursor(cursor, ARTISTS_MAP);
                }
            } catch (Exception e) {
                Log.debug(TAG, "Error parsing the artists caused by ", e);
            }
        }
        return null;
    }


    /**
     * Inner projection for matching by track artist. The artist columns are renamed to aid, aname
     * and sort_aname so they line up with the album-artist branch in a UNION.
     */
    private String constructArtistQueryString(final int match, final Uri uri, String selection) {
        String[] strs = new String[3];
        strs[0] = "artist_id as " + ARTISTS_MAP.get("_id");
        strs[1] = "artist as " + ARTISTS_MAP.get("name");
        strs[2] = "sort_artist as " + ARTISTS_MAP.get("sort_name");
        List<String> projection = Arrays.asList(strs);
        return constructArtistQueryString(match, uri, selection, new ArrayList<>(projection), "artist_id", "artist");
    }

    /**
     * Inner projection for matching by album artist, using the same three aliases as the
     * track-artist branch.
     */
    private String constructAlbumArtistQueryString(final int match, final Uri uri, String selection) {
        String[] strs = new String[3];
        strs[0] = "album_artist_id as " + ARTISTS_MAP.get("_id");
        strs[1] = "album_artist as " + ARTISTS_MAP.get("name");
        strs[2] = "sort_album_artist as " + ARTISTS_MAP.get("sort_name");
        List<String> projection = Arrays.asList(strs);
        return constructArtistQueryString(match, uri, selection, new ArrayList<>(projection), "album_artist_id", "album_artist");
    }

    /**
     * Builds, without running, the inner SELECT over Track for one artist column pair. It combines
     * the optional single-artist id, the optional name filter, the caller's selection and the
     * child filter.
     */
    private String constructArtistQueryString(final int match, final Uri uri, String selection, List<String> projection, String idColumnName, String columnName){
        String tableName = "Track";
        // Despite the variable name, this list is not a GROUP BY. These Track columns, plus the
        // three aliased artist columns, form the inner SELECT list that the outer query
        // aggregates.
        List<String> grouping = Arrays.asList("source", "download_state", "ownership_status", "prime_status", "_id", "artist_asin", "album_id", "marketplace", "date_created");
        List<String> group = new ArrayList<>(grouping);
        group.addAll(projection);

        String artistSelectionFilter = "";
        // Match 8 targets one artist: the id in path segment 3 is parsed as a long and inlined as
        // idColumnName=id. A non-numeric segment is ignored, leaving the query unrestricted by id.
        if (8 == match){
            try {
                artistSelectionFilter = DbUtil.applyBinaryOperator(artistSelectionFilter, "AND", idColumnName + "=" + Long.parseLong(uri.getPathSegments().get(3)));
            } catch (NumberFormatException ignore){
                artistSelectionFilter = "";
            }
        }

        String artistName;
        String filter = "";

        // Filterable URIs with exactly five path segments use segment 4 as the name filter, with
        // '*' turned into the SQL wildcard '%'.
        if (MediaProvider.isFilterable(uri)) {
            List<String> list = uri.getPathSegments();
            if (list != null && list.size() == 5){
                    artistName = list.get(4);
                    artistName = artistName.replace('*', '%');
                    filter = artistName;
            }
        }

        // The LIKE condition from DbUtil is tested against columnName, so each branch filters on
        // its own artist or album_artist column.
        if (!"".equals(filter)){
            String[] likeCriteria = DbUtil.buildLikeCriteriaAndSortOrderForFilter(filter, new String[]{columnName});
            artistSelectionFilter = DbUtil.applyBinaryOperator(artistSelectionFilter, " AND ", likeCriteria[0]);
        }

        // The combined condition joins the id filter, the name filter, the caller's selection and
        // then the child filter. The outer rawQuery later binds the caller's arguments.
        String combinedSelection = DbUtil.applyBinaryOperator(artistSelectionFilter, " AND ", selection);
        if(isELFEnabledForChild) {
            combinedSelection = getSelectionForChildUser(combinedSelection);
        }

        // buildQuery only produces SQL text. The placeholders inside the caller's selection are
        // bound when queryArtistsBase runs the outer query.
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(tableName);
        return builder.buildQuery(group.toArray(new String[group.size()]), combinedSelection, null, null, null, null, null);
    }

    /**
     * Track listings over Track, optionally joined to LocalTrackUri. Each match code adds its own
     * id restriction, and the result is returned without a column map.
     */
    private Cursor queryTracks( final int match, final Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder ){
        if( MediaProvider.isFilterable( uri ) ) {
            return filter(uri, projection, selection, selectionArgs, sortOrder);
        } else {
            String inTables = "Track";
            String limit = null;

            switch( match ) {
                // All tracks: rows need a luid and must pass the decoupling filter.
                case 1:
                    selection = getSelectionWithDecouplingFilter(DbUtil
                            .applyBinaryOperator(
                                    "luid NOT NULL ",
                                    "AND",
                                    selection));
                    break;

                case 2:
                    // Single track. The id in segment 3 is treated as a numeric _id unless it
                    // contains '-' or is an ASIN, in which case it is matched as a luid. A
                    // prime-additional-track URI with a plain id matches by the ASIN MediaProvider
                    // extracts instead.
                    limit = "1"; // a single track is requested
                    String trackId = uri.getPathSegments().get(3);

                    if (!trackId.contains("-") && !PrimePlaylistUtil.isAsin(trackId)){
                        if (MediaProvider.Tracks.isPrimeAdditionalTrack(uri)){
                            selection = DbUtil.applyBinaryOperator("asin=?", "AND", selection);
                            selectionArgs = DbUtil.mergeColumnArrays(new String[]{MediaProvider.Tracks.getPrimeAdditionalTrackAsin(uri)}, selectionArgs);
                        } else {
                            selection = DbUtil.applyBinaryOperator("_id=?", "AND", selection);
                            selectionArgs = DbUtil.mergeColumnArrays(new String[]{uri.getPathSegments().get(3)}, selectionArgs);
                        }
                    } else {
                        selection = DbUtil.applyBinaryOperator("luid=?", "AND", selection);
                        selectionArgs = DbUtil.mergeColumnArrays(new String[]{trackId}, selectionArgs);
                    }
                    break;

                case 5:
                    // Refinements from the URI are applied first. album_id=? then goes in front
                    // and its argument is merged in front, so both stay in the same order; the
                    // decoupling filter adds no arguments.
                    Pair<String, String[]> updatedSelectionNSelectionArgs = DbUtil.updateSelectionWithRefinements(uri, selection, selectionArgs);
                    selection = updatedSelectionNSelectionArgs.getFirst();
                    selectionArgs = updatedSelectionNSelectionArgs.getSecond();

                    selection = DbUtil.applyBinaryOperator("album_id=?", "AND", selection);
                    selection = getSelectionWithDecouplingFilter(selection);

                    selectionArgs = DbUtil.mergeColumnArrays(new String[]{uri.getPathSegments().get(3)}, selectionArgs);
                    break;

                case 9:
                    // Same refinements as match 5. The id in segment 3 is bound twice, because it
                    // is tested against both album_artist_id and artist_id.
                    updatedSelectionNSelectionArgs = DbUtil.updateSelectionWithRefinements(uri, selection, selectionArgs);
                    selection = updatedSelectionNSelectionArgs.getFirst();
                    selectionArgs = updatedSelectionNSelectionArgs.getSecond();

                    selection = DbUtil.applyBinaryOperator("album_artist_id=? OR artist_id=?", "AND", selection);
                    selection = getSelectionWithDecouplingFilter(selection);

                    selectionArgs = DbUtil.mergeColumnArrays(new String[]{uri.getPathSegments().get(3), uri.getPathSegments().get(3)}, selectionArgs);
                    break;

                case 26:
                    // Tracks of one genre, with the genre id from segment 3 and the decoupling
                    // filter.
                    selection = getSelectionWithDecouplingFilter(DbUtil.applyBinaryOperator("genre_id=?", "AND", selection));

                    selectionArgs = DbUtil.mergeColumnArrays(new String[]{uri.getPathSegments().get(3)}, selectionArgs);
                    break;
            }
            // The child filter is added last for every match code and adds no arguments.
            if(isELFEnabledForChild) {
                selection = getSelectionForChildUser(selection);
            }

            // Tracks default to track_num order when the caller gives no sort.
            String sort = sortOrder == null ? "track_num ASC" : sortOrder;

            SQLiteQueryBuilder query = new SQLiteQueryBuilder();

            // The LocalTrackUri join is added only when the caller projects local_uri. That keeps
            // the plain Track query for other projections, where the column would not exist.
            if(projection != null){
                for(String s : projection){
                    if("local_uri".equals(s)){
                        inTables = "Track LEFT OUTER JOIN LocalTrackUri ON Track.luid=LocalTrackUri.track_luid";

                        break;
                    }
                }
            }
            query.setTables(inTables);

            // Track queries are not grouped, and a limit is set only for match 2.
            return query.query(getDb(),projection, selection, selectionArgs, null, null, sort, limit);
        }
    }
    
    /**
     * Keeps tracks whose playlist_track_status is below the CATALOG_TRACK_NOT_IN_LIBRARY value.
     * The test goes in front of the selection and needs no argument.
     */
    private String getSelectionWithDecouplingFilter(String selection) {
        return DbUtil.applyBinaryOperator("playlist_track_status<"
                + MusicTrack.PlaylistTrackStatus.CATALOG_TRACK_NOT_IN_LIBRARY.getValue(), "AND", selection);
    }

    /**
     * Playlist listing that merges smart, UDO and prime playlists, with optional header rows, in
     * that order. Filterable URIs go to filterPlaylists. The last path segment "udo", "smart" or
     * "prime" narrows the result to one kind.
     */
    private synchronized Cursor queryPlaylists( Uri uri, String selection, String[] selectionArgs, String sortOrder ){
        if (MediaProvider.isFilterable(uri)) {
            return filterPlaylists( uri );
        }

        String source = MediaProvider.getSource(uri);
        String selectSource = null;
        String[] selectSourceArgs = null;

        // Cloud listings restrict UDO playlists to source 0, while local listings restrict them to
        // download_state 0, so the argument is "0" in both branches. For any other source both
        // stay null, and the UDO query runs without the caller's selection.
        if ( "cirrus".equals(source)) {
            selectSource = DbUtil.applyBinaryOperator("Playlist.source=? ", "AND", selection);
            selectSourceArgs = DbUtil.mergeColumnArrays(new String[]{Integer.toString(0)}, selectionArgs);
        } else if ("cirrus-local".equals(source)) {
            selectSource = DbUtil.applyBinaryOperator("Playlist.download_state=?", "AND", selection);
            selectSourceArgs = DbUtil.mergeColumnArrays(new String[]{Integer.toString(0)}, selectionArgs);
        }

        // Trace of the check below: with none of the three set, (false == false) == false is
        // false, so its negation resets all three to true. With exactly one set it stays narrowed.
        // Example: udo only gives (true == false) == false, which is true, so the negation is
        // false.
        boolean isUdo = uri.getLastPathSegment().equals("udo");
        boolean isSmart = uri.getLastPathSegment().equals("smart");
        boolean isPrime = uri.getLastPathSegment().equals("prime");
        if( !(isUdo == isSmart == isPrime) ){
            //If none of them is requested, return all playlists
            isUdo = isSmart = isPrime = true;
        }

        // Smart playlists are included only when smart is requested and include_smart_playlists is
        // not false; that parameter defaults to true.
        boolean includeSmartPlaylists = isSmart & uri.getBooleanQueryParameter("include_smart_playlists", true);
        // In playlist edit mode, prime playlists are left out.
        boolean isPlaylistEditMode = "true".equals(uri.getQueryParameter("playlist_edit_mode"));

        Cursor udoCursor = null;
        Cursor smartCursor = null;
        Cursor primeCursor = null;
        //Calculate UDO playlist columns
        if( isUdo ) {
            // UDO rows notify on the request URI itself. When neither smart nor prime rows are
            // wanted, the UDO cursor is returned alone, without headers.
            udoCursor = queryUdoPlaylists(-1L, uri, selectSource, selectSourceArgs, sortOrder);
            udoCursor.setNotificationUri(mContext.getContentResolver(), uri);
            if( !includeSmartPlaylists  && !isPrime) {
                return udoCursor;
            }
        }
        //Calculate Smart Playlist columns
        if( includeSmartPlaylists ) {
            // Smart rows are returned alone when neither UDO nor prime rows are wanted.
            smartCursor = querySmartPlaylists(uri);
            if( !isUdo && !isPrime ) {
                return smartCursor;
            }
        }
        //Calculate Prime Playlist columns
        if( isPrime && !isPlaylistEditMode ) {
            // Cloud prime playlists must be source 0 and followed (is_following = 1), while local
            // ones only need source 1. For any other source the selection stays null.
            String primePlaylistSource = null;
            String[] primeSelectSourceArgs = null;

            if ("cirrus".equals(source)) {
                primePlaylistSource = DbUtil.applyBinaryOperator("PrimePlaylists.source=?", "AND", "PrimePlaylists.is_following = ?");
                primeSelectSourceArgs = new String[]{Integer.toString(0), "1"};
            } else if ( "cirrus-local".equals(source)) {
                primePlaylistSource = "PrimePlaylists.source=?";
                primeSelectSourceArgs = new String[]{Integer.toString(1)};
            }

            // The caller's selection is applied to prime playlists only when prime is the sole
            // kind requested. A condition written for the merged listing is not forced onto the
            // prime tables.
            if (!isUdo && !includeSmartPlaylists) {
                primePlaylistSource = DbUtil.applyBinaryOperator(primePlaylistSource, "AND", selection);
                primeSelectSourceArgs = DbUtil.mergeColumnArrays(primeSelectSourceArgs, selectionArgs);
            }

            primeCursor = queryPrimePlaylists( -1L, uri, primePlaylistSource, primeSelectSourceArgs);

        }
        Cursor smartHeader = null;
        Cursor udoHeader = null;
        Cursor primeHeader = null;
        // With include_playlist_headers=true, each non-empty section gets a one-row header cursor
        // placed before it. The smart header can also be suppressed by
        // hideSmartPlaylistHeader=true.
        if( "true".equals(uri.getQueryParameter("include_playlist_headers")) ) {
            if( !"true".equals(uri.getQueryParameter("hideSmartPlaylistHeader")) &&
                    null != smartCursor && 0 < smartCursor.getCount() ) {
                smartHeader = createPlaylistHeaderCursor( "vnd.android.cursor.item/vnd.amazonmp3.smartplaylist.header" );
            }
            if( null != udoCursor && 0 < udoCursor.getCount() ) {
                udoHeader = createPlaylistHeaderCursor( "vnd.android.cursor.item/vnd.amazonmp3.udoplaylist.header" );
            }
            if( null != primeCursor && 0 < primeCursor.getCount() ) {
                primeHeader = createPlaylistHeaderCursor( "vnd.android.cursor.item/vnd.amazonmp3.primeplaylist.header" );
            }
        }

        // Null entries are passed to SafeMergeCursor for absent sections and headers. The fixed
        // order puts smart, then UDO, then prime.
        return new SafeMergeCursor( new Cursor[] { smartHeader, smartCursor, udoHeader, udoCursor, primeHeader, primeCursor } );
    }

    /**
     * Builds a one-row cursor whose _id is -1 and whose type is the given header type. Every other
     * column gets a neutral value in PLAYLISTS_PROJECTION order.
     */
    private Cursor createPlaylistHeaderCursor( String playlistType ) {
        MatrixCursor cursor = new MatrixCursor( PLAYLISTS_PROJECTION );
        cursor.addRow(new Object[]{-1, "cirrus", "", playlistType, 5, "", -1, 0, 0, "0", "", "0", ContentOwnershipStatus.OWNED.getValue(), ContentOwnershipStatus.OWNED.getValue()
                , ContentCatalogStatus.NON_CATALOG.getValue(), ContentCatalogStatus.NON_CATALOG.getValue(), ContentCatalogStatus.NON_CATALOG.getValue(),
                MediaProvider.Playlists.VisibilityState.NO_STATE.getInt(), 0,
                0, 0, "{\"isOnDemandPlayable\": false, \"isStationFromAnythingPlayable\": true, \"shuffleType\": \"MIXED\"}",
                0, 0, 0, CirrusDatabase.Playlists.DEFAULT_SHARED_ID, 0, 0});
        return cursor;
    }
    /**
     * Runs on the recently-played database with the Cirrus file attached. main.recently_played
     * resolves to the recents database, while the prime playlist tables are found in the attached
     * CirrusDatabase.
     */
    private Cursor queryPrimePlaylists( long id, Uri uri, String selection, String[] selectionArgs ){
        SQLiteDatabase writeableDb = RecentlyPlayedDatabase.getInstance(mContext).getDb();
        try {
            attachCirrusToRecentsDb(writeableDb);
            SQLiteQueryBuilder query = new SQLiteQueryBuilder();
            query.setTables("PrimePlaylists LEFT JOIN PrimePlaylistToTrack ON PrimePlaylists._id=PrimePlaylistToTrack.playlist_id" +
                    " LEFT JOIN PrimePlaylistTracks ON  PrimePlaylistToTrack.track_asin=PrimePlaylistTracks.asin" +
                    " LEFT JOIN main.recently_played ON PrimePlaylists.asin=main.recently_played.collection_id");

            query.setProjectionMap(PRIME_PLAYLISTS_MAP);

            String groupby = "PrimePlaylists._id";
            Cursor cursor = query.query(writeableDb, PRIME_PLAYLISTS_PROJECTION, selection, selectionArgs, groupby,
                    null, getPrimePlaylistSortOrder());

            if( cursor == null) {
                return null;
            }

            // Moving the cursor makes SQLiteCursor run the query and fill its window now, while
            // CirrusDatabase is still attached. The finally block detaches it.
            cursor.moveToPosition(cursor.getPosition());
            return new ColumnMappedCursor(cursor, PLAYLISTS_MAP_OUT);
        } catch (SQLiteException e) {
            Log.error(TAG, "Querying prime playlists failed.", e);
            return null;
        } finally {
            detachCirrusFromRecentsDb(writeableDb);
        }
    }

    /**
     * Returns PrimePlaylistTracks rows for one asin that have download_state 0. selectionArgs must
     * hold exactly that one asin. A SQLiteException is logged and gives null, and the caller
     * closes the returned cursor.
     */
    public static Cursor queryIsTrackDownloadedInPrimePlaylistTracksTable(String[] selectionArgs, Context context) {
        try{
            String isTrackDownloadedQuery = "PrimePlaylistTracks.asin=? AND PrimePlaylistTracks.download_state=0";
            SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
            SQLiteQueryBuilder query = new SQLiteQueryBuilder();
            query.setTables("PrimePlaylistTracks");
            Cursor cursor = query.query(db, null, isTrackDownloadedQuery,
                    selectionArgs, null, null, null);
            cursor.moveToPosition(cursor.getPosition());
            return cursor;
        }catch (SQLiteException e){
            Log.error(TAG, "Querying isTrackInPrimePlaylistTracksTable failed", e);
            return null;
        }

    }

    /**
     * UDO playlists with their aggregated track data, read through PLAYLISTS_MAP_IN and wrapped
     * with PLAYLISTS_MAP_OUT. An id other than -1 adds Playlist._id=? in front of the selection,
     * with the id argument first.
     */
    private synchronized Cursor queryUdoPlaylists( long id, Uri uri, String selection, String[] selectionArgs, String sortOrder ){
        if (id != -1L){
            selection = DbUtil.applyBinaryOperator("Playlist._id=?", "AND", selection);
            selectionArgs = DbUtil.mergeColumnArrays(new String[]{String.valueOf(id)},selectionArgs);
        }

        SQLiteQueryBuilder query = new SQLiteQueryBuilder();
        query.setTables( "Playlist LEFT JOIN main.recently_played ON Playlist._id=main.recently_played.collection_id" +
                        " LEFT JOIN PlaylistTrack ON Playlist._id=PlaylistTrack.udo_playlist_id" +
                        " LEFT JOIN Track ON PlaylistTrack.track_luid=Track.luid"
        );
        query.setProjectionMap(PLAYLISTS_MAP_IN);

        String groupby = "Playlist._id";
        // Any caller sort that mentions dateLastModified becomes "dateLastModified DESC". Every
        // other caller sort, including none, is replaced by the name order.
        String sort = null != sortOrder && sortOrder.contains("dateLastModified") ? "dateLastModified DESC" : getUdoPlaylistSortOrder();
        SQLiteDatabase writeableDb = RecentlyPlayedDatabase.getInstance(mContext).getDb();
        try {
            attachCirrusToRecentsDb(writeableDb);
            // recently_played lives in the recents database, so the query runs there with Cirrus
            // attached. The cursor is moved before the finally detaches the Cirrus file.
            Cursor cursor = query.query(writeableDb, PLAYLISTS_PROJECTION, selection, selectionArgs, groupby,
                    null, sort);

            if( cursor == null ) {
                return null;
            }

            cursor.moveToPosition(cursor.getPosition());
            return new ColumnMappedCursor(cursor, PLAYLISTS_MAP_OUT);
        } catch (SQLiteException e) {
            Log.error(TAG, "Querying udo playlists failed.", e);
            return null;
        } finally {
            detachCirrusFromRecentsDb(writeableDb);
        }
    }

    /**
     * Path segment 4 must be a numeric playlist id, or Long.parseLong throws
     * NumberFormatException.
     */
    private Cursor querySingleUdoPlaylist( final Uri uri ){
        return queryUdoPlaylists(Long.parseLong(uri.getPathSegments().get(4)), uri, null, null, null);
    }

    private Cursor queryUdoPlaylistTracks( final Uri uri, final String[] projection, String selection, String[] selectionArgs, String sortOrder ){
        // The projection must be non-null because each column is rewritten below.
        // udo_playlist_id=? is placed in front of the selection and the playlist id from segment 4
        // in front of the arguments; the child filter between them adds no arguments.
        Objects.requireNonNull(projection);
        SQLiteQueryBuilder query = new SQLiteQueryBuilder();
        String tables;

        // Add udoid to args
        selection = DbUtil.applyBinaryOperator("udo_playlist_id=?", "AND", selection);
        if(isELFEnabledForChild) {
            selection = getSelectionForChildUser(selection);
        }
        selectionArgs = DbUtil.mergeColumnArrays(new String[]{uri.getPathSegments().get(4)},selectionArgs);

        // scratch=true reads the editable PlaylistTrackScratch copy instead of PlaylistTrack. The
        // column aliasing below follows the same choice.
        boolean isScratch = "true".equals(uri.getQueryParameter("scratch"));
        if(isScratch){
            tables = "Track INNER JOIN PlaylistTrackScratch ON Track.luid=PlaylistTrackScratch.track_luid" +
                    " LEFT OUTER JOIN LocalTrackUri ON Track.luid=LocalTrackUri.track_luid";
        }
        else{
            tables = "Track INNER JOIN PlaylistTrack ON Track.luid=PlaylistTrack.track_luid" +
                    " LEFT OUTER JOIN LocalTrackUri ON Track.luid=LocalTrackUri.track_luid";
        }

        query.setTables( tables );

        // Both joined tables have an _id column. _id is pinned to Track._id, and
        // udo_playlist_track_id exposes the playlist-track row's own _id.
        int size = projection.length;
        String[] cols = new String[size];
        for( int i = 0; i < size; i++ ) {
            String col = projection[i];
            // Alias the playlist track id and qualify the ambiguous track id
            if( col.equals("udo_playlist_track_id") ) {
                col = (isScratch ? "PlaylistTrackScratch" : "PlaylistTrack") + "._id AS udo_playlist_track_id";
            }else if( col.equals("_id") ) {
                col = "Track._id";
            }
            cols[i] = col;
        }

        // Default order is the udo column ascending, which deleteUdoPlaylistTrack renumbers when a
        // track is removed.
        String sort = sortOrder != null ? sortOrder : "udo ASC";

        return query.query(getDb(),cols, selection, selectionArgs, null, null, sort);
    }

    /**
     * Returns the WHERE text for a smart playlist id. Id 0 selects purchased tracks; ids 1 and 2
     * select tracks created in the last 90 days; id 3 selects tracks played in the last 90 days
     * that exist in Track or PrimePlaylistTracks. Any other id throws IllegalArgumentException.
     */
    private String getSmartPlaylistWhereClause( final long smartPlaylistId) {
        // strftime('%s') yields seconds, so multiplying by 1000 compares date_created on a
        // millisecond scale.
        String displayRange = "date_created > (1000 * strftime('%s', 'now', '-90 days'))";
        String whereClause = displayRange;

        if(smartPlaylistId == 0L) {
            // Id 0 accepts rows marked purchased = 1, or rows with neither purchased nor uploaded
            // set that carry an order_id.
            whereClause = "((purchased = 1)" +
                    " OR (purchased IS NULL AND " +
                    "uploaded IS NULL " + "AND " +
                    "order_id NOT NULL))";
        } else if (smartPlaylistId == 1L || smartPlaylistId == 2L) {
            whereClause = displayRange;
        } else if(smartPlaylistId == 3L) {
            // Id 3 reads last_played_time from the recently-played tables, so this clause only
            // works in queries that join them.
            String lastPlayedTimeDisplayRange = "last_played_time > (1000 * strftime('%s', 'now', '-90 days'))";
            String playlistExistsCheck = " AND (Track.title IS NOT NULL " +
                    " OR PrimePlaylistTracks.title IS NOT NULL)";
            whereClause = lastPlayedTimeDisplayRange + playlistExistsCheck;
        } else {
            throw new IllegalArgumentException("Unknown smart playlist queried!");
        }

        // Every id except 3 is limited to ownership_status below 300.
        if (smartPlaylistId != 3L) {
            whereClause = whereClause + " AND ownership_status < " + String.valueOf(300);
        }
        if(isELFEnabledForChild) {
            whereClause = getSelectionForChildUser(whereClause);
        }
        return whereClause;
    }

    /**
     * Tracks of one smart playlist, with the id from path segment 4. Id 3 is delegated to the
     * recently-played query. The other ids read Track joined to LocalTrackUri with the where
     * clause, followed by the caller's selection.
     */
    private Cursor querySmartPlaylistTracks( final Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder ){
        long id = Long.parseLong(uri.getPathSegments().get(4));

        if (id == 3L) {
            return queryRecentlyPlayedTracks(projection, selection, selectionArgs);
        }

        String whereClause = getSmartPlaylistWhereClause(id);

        // Id 0 defaults to newest purchase first. The other ids default to newest date_created
        // first.
        if (id == 0L && sortOrder == null) {
            sortOrder = "date_purchased DESC";
        }
        whereClause = DbUtil.applyBinaryOperator(whereClause, "AND", selection);

        SQLiteQueryBuilder query = new SQLiteQueryBuilder();

        query.setTables("Track LEFT OUTER JOIN LocalTrackUri ON Track.luid=LocalTrackUri.track_luid");

        String sort = sortOrder == null ? "date_created DESC" : sortOrder;

        return query.query(getDb(),projection,whereClause,selectionArgs,null,null,sort);
    }

    /**
     * True only for match 15 smart playlist URIs with at least five path segments whose segment 4
     * parses to 3. Shorter URIs return false before parsing.
     */
    private boolean isRecentlyPlayedSmartPlaylist(final Uri contentUri, final int matchType) {
        boolean result = false;

        if (matchType == 15 && MediaProvider.isSmartPlaylist(contentUri)) {
            if (contentUri.getPathSegments().size() < 5) {
                return false;
            }
            result = Long.parseLong(contentUri.getPathSegments().get(4)) == 3L;
        }

        return result;
    }

    /**
     * Recently played tracks. Each entry in recently_played_tracks is joined to Track and
     * LocalTrackUri by asin or luid, and to PrimePlaylistTracks by asin, so catalog-only tracks
     * still produce data.
     */
    private synchronized Cursor queryRecentlyPlayedTracks(final String[] projectionColumns, final String selection, final String[] selectionArgs) {
        SQLiteDatabase writeableDb = RecentlyPlayedDatabase.getInstance(mContext).getDb();
        // The projection is copied because its entries are rewritten below, and the caller's array
        // stays unchanged. A null projection throws here.
        String[] projection = Arrays.copyOf(projectionColumns, projectionColumns.length);
        Cursor queryCursor;
        try {
            attachCirrusToRecentsDb(writeableDb);
            String whereClause = DbUtil.applyBinaryOperator(
                    getSmartPlaylistWhereClause(3L),
                    "AND",
                    selection);
            SQLiteQueryBuilder query = new SQLiteQueryBuilder();
            // The OR join conditions can match more than one row per entry. The GROUP BY _uid
            // below reduces the result to one row per entry.
            query.setTables("main.recently_played_tracks" +
                    " LEFT JOIN Track ON Track.asin=main.recently_played_tracks.recent_track_asin" +
                    " OR Track.luid=main.recently_played_tracks.recent_track_luid" +
                    " LEFT JOIN LocalTrackUri ON LocalTrackUri.track_asin=main.recently_played_tracks.recent_track_asin" +
                    " OR LocalTrackUri.track_luid=main.recently_played_tracks.recent_track_luid" +
                    " LEFT JOIN PrimePlaylistTracks ON PrimePlaylistTracks.asin=main.recently_played_tracks.recent_track_asin");

            // A one-off read of PrimePlaylistTracks is used only to learn its column names.
            // Projected columns that table also has become a CASE that prefers Track and falls
            // back to PrimePlaylistTracks. Example: title becomes "case when Track.title is null
            // then PrimePlaylistTracks.title else Track.title end as title".
            SQLiteDatabase readableDb = CirrusDatabase.getReadOnlyDatabase(mContext);
            Cursor cursor = readableDb.rawQuery("Select * from PrimePlaylistTracks", null);

            // Columns present in both tables are taken from Track, falling back to PrimePlaylistTracks
            for(int i=0; i<projection.length; i++)
            {
                if(cursor.getColumnIndex(projection[i])!=-1)
                {
                    // Without the recents badging capability, content_encoding is returned as NULL
                    // for every row instead of being taken from either table.
                    if (!AmazonApplication.getCapabilities().isBadgingInRecentsTrackSupported() &&
                        "content_encoding".equals(projection[i])) {
                        // Always return null to avoid badging for prime tracks
                        projection[i] = "null as " + projection[i];
                    } else {
                        projection[i] = "case when Track." + projection[i] + " is null then PrimePlaylistTracks." + projection[i] +
                                " else Track." + projection[i] + " end as " + projection[i];
                    }
                }
            }
            DbUtil.closeCursor(cursor);

            String sort = "main.recently_played_tracks.last_played_time DESC";

            // Grouped by _uid and ordered by most recent play. As elsewhere, the cursor is moved
            // before the finally detaches Cirrus.
            queryCursor = query.query(writeableDb, projection,
                    whereClause, selectionArgs, "_uid", null, sort);

            queryCursor.moveToPosition(queryCursor.getPosition());
        } catch (SQLiteException e) {
            Log.error(TAG, "Querying recently played tracks failed.", e);
            return null;
        } finally {
            detachCirrusFromRecentsDb(writeableDb);
        }
        return queryCursor;
    }

    /**
     * Errors are swallowed, so a detach after a failed attach does not hide the original
     * exception.
     */
    private void detachCirrusFromRecentsDb(final SQLiteDatabase writeableDb) {
        try {
            writeableDb.execSQL("detach database CirrusDatabase");
        } catch (Exception ignore) {}
    }

    /**
     * Attaches the CirrusMediaSource.db file as CirrusDatabase on the recents connection. Each
     * attach is paired with detachCirrusFromRecentsDb in a finally block.
     */
    private void attachCirrusToRecentsDb(final SQLiteDatabase writeableDb) {
            writeableDb.execSQL("attach database ? as CirrusDatabase", new String[] {mContext.getDatabasePath("CirrusMediaSource.db").getPath()});
    }

    /**
     * Builds all smart playlist rows for the URI's source, then copies the row whose _id equals
     * path segment 4 into a fresh cursor. It returns null when no row matches, for example an id
     * hidden by smartPlaylistsToShow.
     */
    private Cursor querySingleSmartPlaylist( final Uri uri ){

        Cursor originalCursor = querySmartPlaylists(uri);
        MatrixCursor cursor = new MatrixCursor(PLAYLISTS_PROJECTION);
        long playlistId = Long.parseLong(uri.getPathSegments().get(4));

        // Ids 0 and 1 are reported as OWNED; any other id as ADDED.
        boolean owned = 0L == playlistId || 1L == playlistId;

        int idIndex = originalCursor.getColumnIndexOrThrow("_id");
        int srcIndex = originalCursor.getColumnIndexOrThrow("source");
        int nameIndex = originalCursor.getColumnIndexOrThrow("name");
        int typeIndex = originalCursor.getColumnIndexOrThrow("type");
        int luidIndex = originalCursor.getColumnIndexOrThrow("luid");
        int trackCountIndex = originalCursor.getColumnIndexOrThrow("track_count");
        int versionIndex = originalCursor.getColumnIndexOrThrow("version");

        // Only the first matching row is copied. download_state is fixed at 5 and duration at -1,
        // as in querySmartPlaylists.
        originalCursor.moveToPosition(-1);
        while( originalCursor.moveToNext() ) {
            if( originalCursor.getLong(idIndex) != playlistId ) {
                continue;
            }
            else {
                cursor.addRow(new Object[]{
                        originalCursor.getLong(idIndex),
                        originalCursor.getInt(srcIndex),
                        originalCursor.getString(nameIndex),
                        originalCursor.getString(typeIndex),
                        5,
                        originalCursor.getString(luidIndex),
                        originalCursor.getString(versionIndex),
                        originalCursor.getInt(trackCountIndex),
                        -1,
                        "0",
                        "",
                        "0",
                        owned ? ContentOwnershipStatus.OWNED.getValue() : ContentOwnershipStatus.ADDED.getValue(),
                        owned ? ContentOwnershipStatus.OWNED.getValue() : ContentOwnershipStatus.ADDED.getValue(),
                        ContentCatalogStatus.NON_CATALOG.getValue(),
                        ContentCatalogStatus.NON_CATALOG.getValue(),
                        ContentCatalogStatus.NON_CATALOG.getValue(),
                        MediaProvider.Playlists.VisibilityState.NO_STATE.getInt(),
                        0,
                        0,
                        0,
                        "{\"isOnDemandPlayable\": false, \"isStationFromAnythingPlayable\": true, \"shuffleType\": \"MIXED\"}",
                        0,
                        0,
                        0,
                        CirrusDatabase.Playlists.DEFAULT_SHARED_ID,
                        0,
                        0
                       });
                break;
            }
        }

        if (cursor.getCount() == 0){
            return null;
        }

        return cursor;
    }

    /**
     * Tracks of one prime artist, from PrimeArtistTracks joined to Track and LocalTrackUri by asin
     * or luid. The caller's selection is not used; only prime_artist_id from the URI filters rows.
     */
    private Cursor queryPrimeArtistTracks( final Uri uri, String[] projection, String sortOrder){
        try {

            SQLiteDatabase db = getDb();
            SQLiteQueryBuilder query = new SQLiteQueryBuilder();
            String inTables = "PrimeArtistTracks" +
                    " LEFT JOIN Track ON Track.asin=PrimeArtistTracks.track_asin" +
                    " OR Track.luid=PrimeArtistTracks.track_luid" +
                    " LEFT JOIN LocalTrackUri ON LocalTrackUri.track_asin=PrimeArtistTracks.track_asin" +
                    " OR LocalTrackUri.track_luid=PrimeArtistTracks.track_luid";

            String[] cols = null;
            if (projection != null) {
                // The projection is cloned before _id is pinned to Track._id, leaving the caller's
                // array unchanged. A null projection stays null and selects all columns.
                cols = projection.clone();

                for (int i = 0; i < cols.length; i++) {
                    String col = cols[i];
                    if (col.equals("_id")) {
                        col = "Track._id";
                    }
                    cols[i] = col;
                }
            }

            query.setTables(inTables);

            // Without a caller sort, rows keep the PrimeArtistTracks insertion order by _id. The
            // cursor is moved so the query runs inside the try block that logs SQLiteException.
            Cursor cursor = query.query(db, cols,
                    "prime_artist_id=?", new String[]{Long.toString(MediaProvider.PrimeArtists.getArtistId(uri))},
                    null, null, sortOrder == null ? "PrimeArtistTracks._id ASC" : sortOrder);


            cursor.moveToPosition(cursor.getPosition());
            return cursor;
        } catch (SQLiteException e) {
            Log.error(TAG, "Querying prime artist tracks failed.", e);
            return null;
        }
    }

    /**
     * Tracks of one prime or shared playlist, looked up by the asin in path segment 4. The
     * caller's projection is ignored in favour of PRIME_PLAYLISTS_TRACK_PROJECTION.
     */
    private Cursor queryPrimePlaylistTracks( final Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder){
        SQLiteQueryBuilder query = new SQLiteQueryBuilder();

        List<String> segments = uri.getPathSegments();
        final String playlistAsin = segments.get(4);
        // Source is 0 for "cirrus" in segment 1 and 1 for any other value. The local row id of the
        // playlist is found by asin and source.
        final int source = "cirrus".equals(segments.get(1)) ? 0 : 1;
        PrimePlaylistDatabaseManager primePlaylistsDbManager = new PrimePlaylistDatabaseManager();
        // playlist_id=? goes in front of the selection and the id in front of the arguments.
        int playlistId = primePlaylistsDbManager.getPlaylistId(playlistAsin, source);
        selection = DbUtil.applyBinaryOperator("playlist_id=? ", "AND", selection);
        selectionArgs = DbUtil.mergeColumnArrays(new String[]{String.valueOf(playlistId)},selectionArgs);
        projection = PRIME_PLAYLISTS_TRACK_PROJECTION;

        // LocalTrackUri is joined by asin only for entries with no track_luid, leaving luid-keyed
        // local files to other queries.
        query.setTables("PrimePlaylistToTrack LEFT JOIN PrimePlaylistTracks ON PrimePlaylistToTrack.track_asin=PrimePlaylistTracks.asin" +
                " LEFT JOIN Track ON PrimePlaylistToTrack.track_asin=Track.asin" +
                " LEFT JOIN LocalTrackUri ON (LocalTrackUri.track_luid IS NULL OR LocalTrackUri.track_luid='')" +
                " AND PrimePlaylistTracks.asin=LocalTrackUri.track_asin");

        // Grouping by PrimePlaylistTracks.asin leaves one row per track asin, even when the joins
        // return duplicates.
        Cursor cursor = query.query(getDb(), projection, selection,
                selectionArgs, "PrimePlaylistTracks.asin", null, sortOrder);

        return cursor == null ? null : new ColumnMappedCursor(cursor, PRIME_PLAYLISTS_TRACKS_MAP);
    }

    /**
     * Text search for the track, album, artist and genre lists. The LIKE pattern comes from path
     * segment 4 when the URI has five segments, otherwise it is empty. The matched list decides
     * the searched columns, grouping and projection map.
     */
    private Cursor filter(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder ){
        String filterCriteria;
        List<String> list = uri.getPathSegments();
        if (list != null && list.size() == 5) {
            filterCriteria = list.get(4);
            filterCriteria = filterCriteria.replace('*', '%');
        } else {
            filterCriteria = "";
        }

        boolean followedFilter;
        // includeTracks=1 lets the album search also match track titles. restrictFields=1 narrows
        // the searched columns for tracks and albums.
        String followedQueryParam = uri.getQueryParameter("includeTracks");
        if(followedQueryParam == null){
            followedFilter = false;
        } else {
            followedFilter = "1".equals(followedQueryParam);
        }

        boolean restrictedFields = "1".equals(uri.getQueryParameter("restrictFields"));

        String tables = "Track";
        String[] columns;
        HashMap<String, String> map = null;
        String groupBy = "album_id";
        // Any other match code throws IllegalArgumentException.
        switch( DefaultUriMatcher.match( uri ) ) {
            case 1:
                if (restrictedFields) {
                    columns = new String[] {"title", "artist"};
                }
                else {
                    columns = new String[] {"title", "album", "album_artist", "artist"};
                }
                // Track search is ungrouped, joins LocalTrackUri and uses no projection map, so
                // the caller's column names reach SQLite directly.
                groupBy = null;
                tables = "Track LEFT OUTER JOIN LocalTrackUri ON Track.luid=LocalTrackUri.track_luid";
                break;

            case 3:
                map = ALBUMS_MAP;
                if (followedFilter) {
                    columns = new String[] {"title", "album", "album_artist", "artist"};
                }
                else if (restrictedFields) {
                    columns = new String[] {"album", "album_artist"};
                }
                else {
                    columns = new String[] {"album", "album_artist", "artist"};
                }
                break;

            case 7:
                map = ARTISTS_MAP;
                columns = new String[] {"album_artist", "artist"};
                groupBy = "album_artist_id";
                break;

            case 24:
                map = GENRE_MAP;
                columns = new String[] {"genre"};
                groupBy = "genre_id";
                break;

            default:
                throw new IllegalArgumentException( "search uri not recognized" );
        }

        SQLiteQueryBuilder query = new SQLiteQueryBuilder();
        query.setTables(tables);
        // DISTINCT plus the GROUP BY chosen above keep one row per album, artist or genre.
        query.setDistinct(true);

        if( map != null ){
            query.setProjectionMap( map );
        }

        // DbUtil returns the LIKE condition in element 0 and a matching sort order in element 1.
        // That sort is used only when the caller gave none.
        String[] filter = DbUtil.buildLikeCriteriaAndSortOrderForFilter(filterCriteria, columns);

        String sort = sortOrder == null ? filter[1] : sortOrder;

        // The caller's selection is parenthesised so an OR inside it cannot escape the AND with
        // the filter.
        selection = DbUtil.applyBinaryOperator(filter[0], "AND ", "(" +selection + ")");

        Cursor cursor = query.query( getDb(), projection, selection, selectionArgs, groupBy, null, sort );

        // Results with a projection map are wrapped in ColumnMappedCursor with that map; track
        // search results are returned as they are.
        return cursor == null ? null : map != null ? new ColumnMappedCursor( cursor, map ) : cursor;
    }

    /**
     * Example: source "cirrus" and id 0 give "smart-cirrus-0".
     */
    private String smartPlaylistLuid( String source, long id ) {
        return "smart-" + source + "-" + Long.toString(id);
    }

    /**
     * Counts the tracks of a smart playlist with COUNT(_id) over Track, limited by the non-deluxe
     * filter, the source and the smart playlist clause. Id 3 is counted from the recently-played
     * tables instead.
     */
    private int countSmartPlaylistTracks(long playlistId, String src) {
        if (playlistId == 3L) {
            return countRecentlyPlayedTracks(src);
        }

        String deluxeSelection = DeluxeContentUtil.getNonDeluxeSelection();
        String[] deluxeSelectionArgs = DeluxeContentUtil.getNonDeluxeSelectionArgs();
        String smartPlaylistSelection = getSmartPlaylistWhereClause(playlistId);
        // Source is inlined as 0 for "cirrus" and 1 otherwise. With the smart clause also inlined,
        // the non-deluxe arguments are the only ones bound.
        String sourceSelection = "source=" + ("cirrus".equals(src) ? 0 : 1);
        String selection = DbUtil.applyBinaryOperator(deluxeSelection, "AND",
                DbUtil.applyBinaryOperator(sourceSelection, " AND ", smartPlaylistSelection));

        SQLiteDatabase db = getDb();
        Cursor mediaCursor = db.query("Track", new String[] { "COUNT(_id)"},
                selection, deluxeSelectionArgs, null, null, null);
        int smartPlaylistCount = 0;

        try {
            if( mediaCursor != null && mediaCursor.moveToFirst() ) {
                smartPlaylistCount = mediaCursor.getInt(0);
            }

        } finally {
            DbUtil.closeCursor( mediaCursor );
        }

        // For id 1 only, the count and the full selection go to the platform debug log.
        if(playlistId == 1L) {
            android.util.Log.d("CirrusMediaSource", "count=" + smartPlaylistCount);
            android.util.Log.d("CirrusMediaSource", selection);
        }

        return smartPlaylistCount;
    }

    /**
     * Counts distinct _uid values over the same joins as queryRecentlyPlayedTracks, matching that
     * query's GROUP BY _uid, so the count equals its row count for the same conditions. A
     * SQLiteException is logged and leaves the count at 0.
     */
    private synchronized int countRecentlyPlayedTracks(final String src){
        String deluxeSelection = DeluxeContentUtil.getNonDeluxeSelection();
        String[] deluxeSelectionArgs = DeluxeContentUtil.getNonDeluxeSelectionArgs();
        SQLiteDatabase writeableDb = RecentlyPlayedDatabase.getInstance(mContext).getDb();
        Cursor cursor = null;
        int recentTrackCount = 0;

        try {
            attachCirrusToRecentsDb(writeableDb);
            String whereClause = DbUtil.applyBinaryOperator(deluxeSelection, "AND", getSmartPlaylistWhereClause(3L));
            SQLiteQueryBuilder query = new SQLiteQueryBuilder();
            query.setTables("main.recently_played_tracks" +
                    " LEFT JOIN Track ON Track.asin=main.recently_played_tracks.recent_track_asin" +
                    " OR Track.luid=main.recently_played_tracks.recent_track_luid" +
                    " LEFT JOIN LocalTrackUri ON LocalTrackUri.track_asin=main.recently_played_tracks.recent_track_asin" +
                    " OR LocalTrackUri.track_luid=main.recently_played_tracks.recent_track_luid" +
                    " LEFT JOIN PrimePlaylistTracks ON PrimePlaylistTracks.asin=main.recently_played_tracks.recent_track_asin");

            cursor = query.query(writeableDb, new String[] {" COUNT( DISTINCT _uid)" },
                    whereClause, deluxeSelectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                recentTrackCount = cursor.getInt(0);
            }
        } catch (SQLiteException e){
            Log.error(TAG, "Failed to get count of recently played tracks. " + e);
        } finally {
            DbUtil.closeCursor(cursor);
            detachCirrusFromRecentsDb(writeableDb);
        }

        return recentTrackCount;
    }

    /**
     * Builds the fixed smart playlist rows for the URI's source: ids 0, 1 and 3 for "cirrus", id 2
     * for "cirrus-local". Each row's track_count is computed here. Any exception is printed and
     * gives null.
     */
    private MatrixCursor querySmartPlaylists( Uri uri ) {
        MatrixCursor cursor = null;

        try {
            Collection<Long> whitelist;
            // smartPlaylistsToShow is a comma-separated whitelist. A missing parameter leaves the
            // set empty, which shows every playlist, and values that do not convert are logged and
            // skipped.
            String filter = uri.getQueryParameter("smartPlaylistsToShow");

            if( null == filter ) {
                whitelist = Collections.emptySet();
            } else {
                whitelist = new HashSet< Long >();
                String[] items = StringUtil.SPLIT_CSV.split(filter);

                for(String value : items) {
                    try {
                        whitelist.add(MediaProvider.SmartPlaylists.queryValueToDatabaseValue(value));
                    }
                    catch(IllegalArgumentException e) {
                        Log.warning(TAG, "Invalid query param value", e);
                    }
                }
            }
            cursor = new MatrixCursor(PLAYLISTS_PROJECTION);

            String source = MediaProvider.getSource(uri);

            if( "cirrus".equals( source ) ) {
                // Id 0 also requires store support, so it can be missing even when whitelisted.
                if ( (whitelist.isEmpty() || whitelist.contains(0L)) &&
                     AmazonApplication.getCapabilities().isStoreSupported() )
                {
                    cursor.addRow(new Object[]{
                            0L,
                            0,
                            mContext.getString(R.string.dmusic_library_smart_playlist_latest_purchases),
                            "vnd.android.cursor.item/vnd.amazonmp3.smartplaylist",
                            5,
                            smartPlaylistLuid(source, 0L),
                            "-1",
                            countSmartPlaylistTracks(0L, source),
                            -1,
                            "0",
                            "",
                            "0",
                            ContentOwnershipStatus.OWNED.getValue(),
                            ContentOwnershipStatus.OWNED.getValue(),
                            ContentCatalogStatus.NON_CATALOG.getValue(),
                            ContentCatalogStatus.NON_CATALOG.getValue(),
                            ContentCatalogStatus.NON_CATALOG.getValue(),
                            MediaProvider.Playlists.VisibilityState.NO_STATE.getInt(),
                            0,
                            0,
                            0,
                            "{\"isOnDemandPlayable\": false, \"isStationFromAnythingPlayable\": true, \"shuffleType\": \"MIXED\"}",
                            0,
                            0,
                            0,
                            CirrusDatabase.Playlists.DEFAULT_SHARED_ID,
                            0,
                            0
                    });
                }

                if ( whitelist.isEmpty() || whitelist.contains(1L) )
                {
                    cursor.addRow(new Object[]{
                            1L,
                            0,
                            mContext.getString(R.string.dmusic_library_smart_playlist_latest_uploads),
                            "vnd.android.cursor.item/vnd.amazonmp3.smartplaylist",
                            5,
                            smartPlaylistLuid(source, 1L),
                            "-1",
                            countSmartPlaylistTracks(1L, source),
                            -1,
                            "0",
                            "",
                            "0",
                            ContentOwnershipStatus.OWNED.getValue(),
                            ContentOwnershipStatus.OWNED.getValue(),
                            ContentCatalogStatus.NON_CATALOG.getValue(),
                            ContentCatalogStatus.NON_CATALOG.getValue(),
                            ContentCatalogStatus.NON_CATALOG.getValue(),
                            MediaProvider.Playlists.VisibilityState.NO_STATE.getInt(),
                            0,
                            0,
                            0,
                            "{\"isOnDemandPlayable\": false, \"isStationFromAnythingPlayable\": true, \"shuffleType\": \"MIXED\"}",
                            0,
                            0,
                            0,
                            CirrusDatabase.Playlists.DEFAULT_SHARED_ID,
                            0,
                            0
                    });
                }

                if ( (whitelist.isEmpty() || whitelist.contains(3L))) {
                    // Id 3 is marked ADDED, not OWNED, and its count comes from the
                    // recently-played tables.
                    cursor.addRow(new Object[]{
                            3L,
                            0,
                            mContext.getString(R.string.dmusic_listening_history),
                            "vnd.android.cursor.item/vnd.amazonmp3.smartplaylist",
                            5,
                            smartPlaylistLuid(source, 3L),
                            "-1",
                            countSmartPlaylistTracks(3L, source),
                            -1,
                            "0",
                            "",
                            "0",
                            ContentOwnershipStatus.ADDED.getValue(),
                            ContentOwnershipStatus.ADDED.getValue(),
                            ContentCatalogStatus.NON_CATALOG.getValue(),
                            ContentCatalogStatus.NON_CATALOG.getValue(),
                            ContentCatalogStatus.NON_CATALOG.getValue(),
                            MediaProvider.Playlists.VisibilityState.NO_STATE.getInt(),
                            0,
                            0,
                            0,
                            "{\"isOnDemandPlayable\": false, \"isStationFromAnythingPlayable\": true, \"shuffleType\": \"MIXED\"}",
                            0,
                            0,
                            0,
                            CirrusDatabase.Playlists.DEFAULT_SHARED_ID,
                            0,
                            0
                    });
                }

            } else if( "cirrus-local".equals( source ) ) {
                // The local source has one smart playlist, id 2, whose source column is 1.
                if ( whitelist.isEmpty() || whitelist.contains(2L))
                {
                    cursor.addRow(new Object[]{
                            2L,
                            1,
                            mContext.getString(R.string.dmusic_library_smart_playlist_recently_added),
                            "vnd.android.cursor.item/vnd.amazonmp3.smartplaylist",
                            5,
                            smartPlaylistLuid(source, 2L),
                            "-1",
                            countSmartPlaylistTracks(2L, source),
                            -1,
                            "0",
                            "",
                            "0",
                            ContentOwnershipStatus.ADDED.getValue(),
                            ContentOwnershipStatus.ADDED.getValue(),
                            ContentCatalogStatus.NON_CATALOG.getValue(),
                            ContentCatalogStatus.NON_CATALOG.getValue(),
                            ContentCatalogStatus.NON_CATALOG.getValue(),
                            MediaProvider.Playlists.VisibilityState.NO_STATE.getInt(),
                            0,
                            0,
                            0,
                            "{\"isOnDemandPlayable\": false, \"isStationFromAnythingPlayable\": true, \"shuffleType\": \"MIXED\"}",
                            0,
                            0,
                            0,
                            CirrusDatabase.Playlists.DEFAULT_SHARED_ID,
                            0,
                            0
                    });
                }
            }
            return cursor;
        } catch (Exception e){
            e.printStackTrace();
            return null;
        } finally {
            DbUtil.closeCursor(cursor);
        }
    }

    /**
     * Notifies both the cloud and the local roots, so observers of either library are told after a
     * write.
     */
    private void notifyChange() {
        mContext.getContentResolver().notifyChange(NOTIFICATION_URI, null);
        mContext.getContentResolver().notifyChange(NOTIFICATION_URI_LOCAL, null);
    }

    /**
     * Cloud URIs must carry scratch=true, or IllegalArgumentException is thrown; local URIs pass
     * unchecked.
     */
    private void throwIfNotScratch( Uri uri ) {
        if( matchCloud( uri ) ) {
            if( !"true".equals( uri.getQueryParameter( "scratch" ) ) ) {
                throw new IllegalArgumentException("Only scratch editing is supported for the uri: " + uri);
            }
        }
    }


    /**
     * Alexa recents joined to Track and LocalTrackUri by asin or luid, newest entry first. Like
     * the other recents queries, it attaches Cirrus for the query and detaches it in finally.
     */
    private Cursor queryAlexaRecentlyPlayed(final String[] projectionColumns, final String selection, final String[] selectionArgs) {
        SQLiteDatabase writeableDb = RecentlyPlayedDatabase.getInstance(mContext).getDb();
        Cursor cursor;
        try {
            attachCirrusToRecentsDb(writeableDb);

            SQLiteQueryBuilder query = new SQLiteQueryBuilder();
            query.setTables("main.alexa_recently_played" +
                    " LEFT JOIN Track ON Track.asin=main.alexa_recently_played.alexa_asin" +
                    " OR Track.luid=main.alexa_recently_played.alexa_luid" +
                    " LEFT JOIN LocalTrackUri ON LocalTrackUri.track_asin=main.alexa_recently_played.alexa_asin" +
                    " OR LocalTrackUri.track_luid=main.alexa_recently_played.alexa_luid");

            cursor = query.query(writeableDb,
                    projectionColumns,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    "main.alexa_recently_played._id DESC");
            cursor.moveToPosition(cursor.getPosition());
        } catch (SQLiteException e) {
            Log.error(TAG, "Querying alexa recents failed.", e);
            return null;
        } finally {
            detachCirrusFromRecentsDb(writeableDb);
        }
        return cursor;
    }

    /**
     * Appends conditions keeping only tracks with is_explicit and is_exclusion_tagged below 1. No
     * arguments are added, so the existing argument order is unaffected.
     */
    private String getSelectionForChildUser(String selection) {
        return DbUtil.applyBinaryOperator(selection, "AND", "Track.is_explicit<1 AND Track.is_exclusion_tagged <1" );
    }

    /**
     * Main read entry point. It rewrites match 12 URIs, adds a source filter and the non-deluxe
     * filter, dispatches on the match code, and registers the result on the cloud or local
     * notification URI. Being synchronized, it keeps isELFEnabledForChild stable while the helpers
     * run.
     */
    @Override
    public synchronized Cursor query( Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder ) {
        // ThreadUtil.dumpStacktraceOnMainThread runs at the start of every query call.
        ThreadUtil.dumpStacktraceOnMainThread();

        // Recomputed on every call, so the child filter follows the current user and capability.
        isELFEnabledForChild = ChildUserUtil.INSTANCE.isChildUser(mContext) &&
                AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled();
        int match = DefaultUriMatcher.match( uri );
        // Match 12 URIs are rewritten to a smart or UDO playlist URI and matched again.
        if(match == 12) {
            uri = getTruePlaylistUri(uri);
            match = DefaultUriMatcher.match( uri );
        }

        Cursor cursor;
        Uri notifyUri = NOTIFICATION_URI;
        String newSelection;
        String[] newSelectionArgs;
        String source = MediaProvider.getSource( uri );

        // Extract source information, these are differentiated by their paths
        if (isRecentlyPlayedSmartPlaylist(uri, match)) {
            // Recently-played smart playlist URIs get no source filter. Their rows come from LEFT
            // JOINs where Track may be missing, and source=? would drop those rows.
            newSelection = selection;
            newSelectionArgs = selectionArgs;
        } else if ( "cirrus".equals(source)) {
            newSelection = DbUtil.applyBinaryOperator("source=?", "AND", selection);
            newSelectionArgs = DbUtil.mergeColumnArrays(new String[]{Integer.toString(0)},selectionArgs);
        } else if ( "cirrus-local".equals(source)){
            // Local UDO playlist tracks (match 16) skip the source filter; case 16 below adds
            // local_uri IS NOT NULL instead. Every local request notifies on
            // NOTIFICATION_URI_LOCAL.
            if(16 != match) {
                newSelection = DbUtil.applyBinaryOperator("source=?", "AND", selection);
                newSelectionArgs = DbUtil.mergeColumnArrays(new String[]{Integer.toString(1)}, selectionArgs);
            }
            else{
                newSelection = selection;
                newSelectionArgs = selectionArgs;
            }
            notifyUri = NOTIFICATION_URI_LOCAL;
        } else {
            newSelection = selection;
            newSelectionArgs = selectionArgs;
        }
        // add filter to url for deluxe package versus deluxe unpacked
        String nonDeluxeSelection = DbUtil.applyBinaryOperator(DeluxeContentUtil.getNonDeluxeSelection(), "AND", newSelection);
        String[] nonDeluxeSelectionArgs = DbUtil.mergeColumnArrays(DeluxeContentUtil.getNonDeluxeSelectionArgs(), newSelectionArgs);

        // Cases 4, 5, 36, 38 and 41 take the source filter without the non-deluxe filter. Cases
        // 11, 29, 28 and 33 take the caller's raw selection, because those helpers build their own
        // source conditions.
        switch (match) {
        case 1:
        case 2:
        case 9:
        case 26:
            cursor = queryTracks( match, uri, projection, nonDeluxeSelection, nonDeluxeSelectionArgs, sortOrder );
            break;
        case 3:
        case 10:
        case 27:
            cursor = queryAlbums( match, uri, projection, nonDeluxeSelection, nonDeluxeSelectionArgs, sortOrder );
            break;
        case 4:
            cursor = queryAlbums( match, uri, projection, newSelection, newSelectionArgs, sortOrder );
            break;
        case 5:
            cursor = queryTracks( match, uri, projection, newSelection, newSelectionArgs, sortOrder );
            break;
        case 7:
            cursor = queryAlbumArtists( match, uri, nonDeluxeSelection, nonDeluxeSelectionArgs, sortOrder );
            break;
        case 8:
            cursor = queryArtists( match, uri, nonDeluxeSelection, nonDeluxeSelectionArgs, sortOrder );
            break;
        // Both codes go to the merged playlist listing, which applies its own source restriction.
        case 11:
        case 29:
            cursor = queryPlaylists( uri, selection, selectionArgs, sortOrder );
            break;
        case 13:
            cursor = querySingleSmartPlaylist( uri );
            break;
        case 14:
            cursor = querySingleUdoPlaylist( uri );
            break;
        case 15:
            Profiler.begin("Querying smart playlist tracks");
            cursor = querySmartPlaylistTracks( uri, projection, nonDeluxeSelection, nonDeluxeSelectionArgs, sortOrder );
            Profiler.end();
            break;
        case 16:
            Profiler.begin("Querying udo playlist tracks");
            // Local UDO playlist tracks are limited to tracks that have a local file, which stands
            // in for the skipped source filter.
            String udoSelection = nonDeluxeSelection;
            if("cirrus-local".equals(MediaProvider.getSource( uri ))){
                udoSelection = DbUtil.applyBinaryOperator("local_uri IS NOT NULL", " AND ", nonDeluxeSelection);
            }
            cursor = queryUdoPlaylistTracks( uri, projection, udoSelection, nonDeluxeSelectionArgs, sortOrder );
            Profiler.end();
            break;
        case 21:
            cursor = querySearch( uri );
            break;
        case 24:
        case 25:
            cursor = queryGenres( match, uri, projection, nonDeluxeSelection, nonDeluxeSelectionArgs, sortOrder );
            break;
        // The caller's raw selection is passed because the prime playlist track query filters by
        // the playlist id it looks up itself.
        case 28:
        case 33:
            Profiler.begin("Querying prime playlist tracks");
            cursor = queryPrimePlaylistTracks(uri, projection, selection, selectionArgs, sortOrder);
            Profiler.end();
            break;
        case 36:
        case 38:
            cursor = queryAlexaRecentlyPlayed(projection, newSelection, newSelectionArgs);
            break;
        case 39:
        case 40:
            cursor = queryPrimeArtistTracks( uri, projection, sortOrder);
            break;
        case 41:
            cursor = queryDownloadables(projection, newSelection, newSelectionArgs, sortOrder);
            break;
        // Unhandled match codes produce no cursor and fall to the empty-cursor fallback below.
        default:
            cursor = null;
            break;
        }

        // A null result becomes an empty MatrixCursor with the caller's projection. Only when
        // projection is also null does query return null.
        if( cursor == null ) {
            if( projection == null ) {
                return null;
            }
            cursor = new MatrixCursor( projection );
        }

        // Every returned cursor is registered on the cloud or local notification root. This
        // replaces any notification URI a helper set on it.
        cursor.setNotificationUri(mContext.getContentResolver(), notifyUri);

        return cursor;
    }

    /**
     * Filtered playlist listing. UDO playlists are matched with LIKE on name, prime playlists
     * likewise, and smart playlists by a case-insensitive substring test in Java. The result
     * merges smart, UDO and prime with optional headers, as queryPlaylists does.
     */
    private Cursor filterPlaylists(Uri uri) {
        // udo_only=udo_only_true returns only UDO playlists and can exclude one playlist id given
        // by udo_playlist_exclude_id.
        boolean udoOnly = "udo_only_true".equals(uri.getQueryParameter("udo_only"));
        String playlistExcludeId = null;

        if( udoOnly ) {
            playlistExcludeId = uri.getQueryParameter("udo_playlist_exclude_id");
        }


        String filterCriteria;

        // With five or more path segments the last segment, lower-cased, is the filter text;
        // otherwise there is no filter.
        if (uri.getPathSegments().size() >= 5) {
            filterCriteria = uri.getLastPathSegment().toLowerCase(Locale.US);
        }
        else{
            filterCriteria = null;
        }

        String source = MediaProvider.getSource(uri);
        // The UDO cursor notifies on the request URI and is wrapped with PLAYLISTS_MAP_OUT. A null
        // result stays null.
        Cursor udoPlaylistCursor = filterUdoPlaylists( filterCriteria, source, udoOnly, playlistExcludeId);

        if( udoPlaylistCursor != null ) {
            udoPlaylistCursor.setNotificationUri( mContext.getContentResolver(), uri );
            udoPlaylistCursor = new ColumnMappedCursor( udoPlaylistCursor, PLAYLISTS_MAP_OUT );
        }

        if( udoOnly ) {
             return udoPlaylistCursor;
        }

        Cursor primePlaylistCursor = filterPrimePlaylists( filterCriteria, source );
        Cursor smartPlaylistCursor;

        // Without filter text every smart row is kept. Otherwise rows are copied into a new cursor
        // when their lower-cased name contains the text.
        if (filterCriteria == null || filterCriteria.length() == 0) {
            smartPlaylistCursor = querySmartPlaylists( uri );
        }
        else {
            Cursor temp = querySmartPlaylists( uri );
            MatrixCursor filteredCursor = new MatrixCursor( PLAYLISTS_PROJECTION );
            smartPlaylistCursor = filteredCursor;

            int idIndex = temp.getColumnIndexOrThrow( "_id" );
            int nameIndex = temp.getColumnIndexOrThrow( "name" );
            int srcIndex = temp.getColumnIndexOrThrow( "source" );
            int typeIndex = temp.getColumnIndexOrThrow( "type" );
            int luidIndex = temp.getColumnIndexOrThrow( "luid" );
            int trackCountIndex = temp.getColumnIndexOrThrow( "track_count" );
            int dlStateIndex = temp.getColumnIndexOrThrow( "download_state" );
            int versionIndex = temp.getColumnIndexOrThrow( "version" );

            temp.moveToPosition(-1);
            while( temp.moveToNext() ) {
                String string = temp.getString( nameIndex );
                // Example: filter "up" keeps a playlist named "Latest Uploads" because "latest
                // uploads" contains "up".
                if( !string.toLowerCase(Locale.US).contains(filterCriteria) ) {
                    continue;
                }
                else {
                    filteredCursor.addRow(new Object[]{
                            temp.getLong( idIndex ),
                            temp.getString( srcIndex ),
                            temp.getString( nameIndex ),
                            temp.getString( typeIndex ),
                            temp.getInt( dlStateIndex ),
                            temp.getString( luidIndex ),
                            temp.getString( versionIndex ),
                            temp.getInt( trackCountIndex ),
                            -1,
                            "0",
                            "",
                            "0",
                            ContentOwnershipStatus.OWNED.getValue(),
                            ContentOwnershipStatus.OWNED.getValue(),
                            ContentCatalogStatus.NON_CATALOG.getValue(),
                            ContentCatalogStatus.NON_CATALOG.getValue(),
                            ContentCatalogStatus.NON_CATALOG.getValue(),
                            MediaProvider.Playlists.VisibilityState.NO_STATE.getInt(),
                            0,
                            0,
                            0,
                            "{\"isOnDemandPlayable\": false, \"isStationFromAnythingPlayable\": true, \"shuffleType\": \"MIXED\"}",
                            0,
                            0,
                            0,
                            CirrusDatabase.Playlists.DEFAULT_SHARED_ID,
                            0,
                            0
                         });
                }
            }
        }

        Cursor smartPlaylistHeader = null;
        Cursor udoPlaylistHeader = null;
        Cursor primePlaylistHeader = null;
        // Headers follow the same rules as queryPlaylists: one per non-empty section, with the
        // smart header suppressible.
        if( "true".equals(uri.getQueryParameter("include_playlist_headers")) ) {
            if( !"true".equals(uri.getQueryParameter("hideSmartPlaylistHeader")) &&
                    null != smartPlaylistCursor && 0 < smartPlaylistCursor.getCount() ) {
                smartPlaylistHeader = createPlaylistHeaderCursor( "vnd.android.cursor.item/vnd.amazonmp3.smartplaylist.header" );
            }
            if( null != udoPlaylistCursor && 0 < udoPlaylistCursor.getCount() ) {
                udoPlaylistHeader = createPlaylistHeaderCursor( "vnd.android.cursor.item/vnd.amazonmp3.udoplaylist.header" );
            }
            if( null != primePlaylistCursor && 0 < primePlaylistCursor.getCount() ) {
                primePlaylistHeader = createPlaylistHeaderCursor( "vnd.android.cursor.item/vnd.amazonmp3.primeplaylist.header" );
            }
        }
        return new SafeMergeCursor( new Cursor[] {
            smartPlaylistHeader,
            smartPlaylistCursor,
            udoPlaylistHeader,
            udoPlaylistCursor,
            primePlaylistHeader,
            primePlaylistCursor
        } );
    }

    /**
     * The LIKE pattern is inlined with single quotes doubled; example: rock'n becomes '%rock''n%'.
     * With udoOnly, the excluded id is bound as the only argument. The source placeholder is then
     * put in front, giving arguments [source, id] for "Playlist.source=? AND name LIKE ... AND
     * Playlist._id<>?".
     */
    private Cursor filterUdoPlaylists(final String filterCriteria, final String source,
                                      final boolean udoOnly, final String udoPlaylistId) {
        String selection = null;
        String[] selectionArgs = null;

        if (filterCriteria != null && filterCriteria.length() != 0) {
            selection = "name LIKE " + "'%" + filterCriteria.replace("'", "''") + "%'";
        }
        if (udoOnly) {
            if (selection != null) {
                selection += " AND Playlist._id<>?";
            } else {
                selection = "Playlist._id<>?";
            }
            selectionArgs = new String[] {udoPlaylistId};
        }

        if( "cirrus".equals(source)) {
            selection = DbUtil.applyBinaryOperator("Playlist.source=?", "AND", selection);
            selectionArgs = DbUtil.mergeColumnArrays(new String[]{Integer.toString(0)}, selectionArgs);
        } else if ( "cirrus-local".equals(source)){
            selection = DbUtil.applyBinaryOperator("Playlist.source=?", "AND", selection);
            selectionArgs = DbUtil.mergeColumnArrays(new String[]{Integer.toString(1)},selectionArgs);
        }

        SQLiteDatabase writeableDb = RecentlyPlayedDatabase.getInstance(mContext).getDb();
        Cursor udoPlaylistCursor;
        try {
            attachCirrusToRecentsDb(writeableDb);

            SQLiteQueryBuilder query = new SQLiteQueryBuilder();
            query.setTables("Playlist LEFT JOIN main.recently_played ON Playlist._id=main.recently_played.collection_id" +
                            " LEFT JOIN PlaylistTrack ON Playlist._id=PlaylistTrack.udo_playlist_id" +
                            " LEFT JOIN Track ON PlaylistTrack.track_luid=Track.luid"
            );
            query.setProjectionMap(PLAYLISTS_MAP_IN);

            String sort = "LOWER (name) ASC";
            String groupBy = "Playlist._id";

            udoPlaylistCursor = query
                .query(writeableDb, PLAYLISTS_PROJECTION, selection, selectionArgs, groupBy, null, sort);

            // The cursor is moved so the query runs before the finally detaches Cirrus. A
            // SQLiteException is logged and gives null.
            udoPlaylistCursor.moveToPosition(udoPlaylistCursor.getPosition());
        } catch (SQLiteException e) {
            Log.error(TAG, "Failed to filter Udo playlists. " + e);
            return null;
        } finally {
            detachCirrusFromRecentsDb(writeableDb);
        }
        return udoPlaylistCursor;
    }

    /**
     * Filtered prime playlists, followed only (is_following = 1), with source 0 for "cirrus" and 1
     * for any other source. Unlike queryPlaylists, local prime playlists here also need
     * is_following.
     */
    private Cursor filterPrimePlaylists(final String filterCriteria, final String source) {
        final int src = "cirrus".equals(source) ? 0 : 1;

        String playlistSource = DbUtil.applyBinaryOperator( "PrimePlaylists.source=?", "AND", "PrimePlaylists.is_following = ?");

        String selection = playlistSource;
        String[] selectionArgs = new String[]{Integer.toString(src), "1"};

        // The name condition is appended with single quotes doubled, as in filterUdoPlaylists.
        if (filterCriteria != null && filterCriteria.length() > 0) {
            selection += " AND name LIKE " + "'%" + filterCriteria.replace("'", "''") + "%'";
        }

        SQLiteQueryBuilder query = new SQLiteQueryBuilder();
        query.setTables("PrimePlaylists LEFT JOIN PrimePlaylistToTrack ON PrimePlaylists._id=PrimePlaylistToTrack.playlist_id" +
                " LEFT JOIN PrimePlaylistTracks ON  PrimePlaylistToTrack.track_asin=PrimePlaylistTracks.asin" +
                " LEFT JOIN main.recently_played ON PrimePlaylists.asin=main.recently_played.collection_id");
        query.setProjectionMap(PRIME_PLAYLISTS_MAP);

        SQLiteDatabase writeableDb = RecentlyPlayedDatabase.getInstance(mContext).getDb();
        Cursor primePlaylistCursor;
        try {
            attachCirrusToRecentsDb(writeableDb);

            String groupby = "PrimePlaylists._id";
            // Sort is by lower-cased name, with LOCALIZED collation when supported.
            String sort = "LOWER (name) " + (AmazonApplication.getCapabilities().supportsLocalizedCollation() ? "COLLATE LOCALIZED ASC" : "ASC");

            primePlaylistCursor = query.query(writeableDb, PRIME_PLAYLISTS_PROJECTION, selection, selectionArgs, groupby,
                    null, sort);
            primePlaylistCursor.moveToPosition(primePlaylistCursor.getPosition());
        } catch (SQLiteException e) {
            Log.error(TAG, "Filter prime playlists failed.", e);
            return null;
        } finally {
            detachCirrusFromRecentsDb(writeableDb);
        }
        return primePlaylistCursor;
    }

    /**
     * Writes the playlist id into the caller's ContentValues, then inserts into
     * PlaylistTrackScratch. It returns the new row id, or -1 when SQLiteDatabase.insert fails.
     */
    private long rawAddUdoPlaylistTrack( long udoId, ContentValues values ) {
        values.put( "udo_playlist_id", udoId );

        return getWriteableDb().insert( "PlaylistTrackScratch", "_id", values );
    }

    /**
     * Cloud URIs must be scratch URIs. The last path segment is the playlist id. On success the
     * URI is notified and the new track's content URI returned; on failure null is returned.
     */
    private Uri addUdoPlaylistTrack( Uri uri, ContentValues values ) {
        throwIfNotScratch( uri );

        Long udoId = Long.valueOf( uri.getLastPathSegment() );
        long id = rawAddUdoPlaylistTrack( udoId, values );

        if( id != -1L ) {
            mContext.getContentResolver().notifyChange( uri, null );
            return MediaProvider.UdoPlaylistTracks.getContentUri( MediaProvider.getSource(uri), udoId.longValue(), id );
        }

        return null;
    }

    /**
     * Inserts every row into PlaylistTrackScratch and returns how many succeeded. The URI is
     * notified only when at least one row was added.
     */
    private int addUdoPlaylistTracks( Uri uri, ContentValues[] values ){
        throwIfNotScratch( uri );

        int numInserted = 0;
        Long udoId = Long.valueOf( uri.getLastPathSegment() );
        SQLiteDatabase wdb = getWriteableDb();

        // All inserts share one transaction, which is committed even when some rows fail, because
        // failed rows are only left out of the count. An exception skips setTransactionSuccessful,
        // so endTransaction rolls everything back.
        DbUtil.beginTransaction(wdb);
        try {
            for( int i = 0; i < values.length; i++ ) {
                long id = rawAddUdoPlaylistTrack( udoId, values[i] );

                if( id != -1L ) {
                    numInserted++;
                }
            }

            wdb.setTransactionSuccessful();
        }
        finally {
            wdb.endTransaction();
        }

        if( numInserted > 0 ) {
            mContext.getContentResolver().notifyChange( uri, null );
        }

        return numInserted;
    }

    /**
     * Inserts one link row into PrimePlaylistToTrack and returns its row id, or -1 on failure.
     */
    private long addPrimePlaylistToTrack(ContentValues values) {
        SQLiteDatabase wdb = getWriteableDb();
        return wdb.insert("PrimePlaylistToTrack", null, values);
    }

    /**
     * Bulk version of addPrimePlaylistToTrack with the same transaction and counting rules as
     * addUdoPlaylistTracks. The uri is used only for the change notification.
     */
    private int addPrimePlaylistToTracks(Uri uri, ContentValues[] values) {
        int numInserted = 0;
        SQLiteDatabase wdb = getWriteableDb();

        DbUtil.beginTransaction(wdb);
        try {
            for (int i = 0; i < values.length; i++) {
                long id = addPrimePlaylistToTrack(values[i]);

                if (id != -1L) {
                    numInserted++;
                }
            }

            wdb.setTransactionSuccessful();
        } finally {
            wdb.endTransaction();
        }

        if (numInserted > 0) {
            mContext.getContentResolver().notifyChange(uri, null);
        }

        return numInserted;
    }

    /**
     * Removes one scratch playlist track. The row _id is the last path segment, and its position
     * comes from the udo query parameter. Deletion and renumbering share a transaction, so both
     * happen or neither does.
     */
    private int deleteUdoPlaylistTrack( Uri uri ) {
        throwIfNotScratch( uri );

        SQLiteDatabase wdb = getWriteableDb();
        int deleted;

        DbUtil.beginTransaction(wdb);
        try {
            // The udo query parameter must give the removed track's position, since it drives the
            // renumbering below.
            String position = uri.getQueryParameter( "udo" );
            deleted = wdb.delete( "PlaylistTrackScratch", "_id=?", new String[]{uri.getLastPathSegment()} );

            // Example: removing position 3 from five tracks turns positions 4 and 5 into 3 and 4.
            // The gap closes and the udo sort order stays contiguous.
            if( deleted > 0 ) {
                // Shift the positions of the following tracks down by one
                wdb.execSQL( " UPDATE PlaylistTrackScratch SET udo=udo-1 WHERE udo>=?", new String[]{position} );
            }

            wdb.setTransactionSuccessful();
        }
        finally {
            wdb.endTransaction();
        }

        // notifyChange runs even when no row was deleted.
        notifyChange();
        return deleted;
    }

    /**
     * Only local URIs delete, and only rows with source 1, combined with the caller's selection.
     * Cloud URIs delete nothing and return 0.
     */
    private int deleteLocalTrackFromLibrary(Uri uri, String selection, String[] selectionArgs){
        int ret = 0;
        if(matchLocal(uri)) {
            SQLiteDatabase db = getWriteableDb();
            final String selectTracksInSource = DbUtil.applyBinaryOperator("source=1", " AND ", selection);
            ret = db.delete("Track", selectTracksInSource, selectionArgs);
        }
        return ret;
    }

    /**
     * Supports deleting local tracks, whole UDO playlists and single scratch playlist tracks.
     * Every other match code throws UnsupportedOperationException.
     */
    @Override
    public int delete( Uri uri, String where, String[] whereArgs ) {
        int ret;
        switch (DefaultUriMatcher.match(uri)) {
            case 1:
                ret = deleteLocalTrackFromLibrary(uri, where, whereArgs);
                break;
            case 14:
                ret = deleteUdoPlaylist( uri);
                break;
            case 17:
                ret = deleteUdoPlaylistTrack( uri );
                break;
            default:
                throw new UnsupportedOperationException( "Not implemented for URI: " + uri );
        }

        return ret;
    }

    /**
     * Inserts a local prime playlist row and records that offline prime playlists exist. Both
     * library roots are notified. The returned URI is a shared user playlist URI or a prime
     * playlist URI under "cirrus-local", keyed by the asin from values.
     */
    private Uri createLocalPrimePlaylist(Uri contentUri, ContentValues values) {
        SQLiteDatabase wdb = getWriteableDb();
        wdb.insert("PrimePlaylists", null, values);
        SettingsUtil.setHasOfflinePrimePlaylists(mContext, true);
        notifyChange();
        String asin = values.getAsString("asin");
        if (MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(contentUri)){
            return MediaProvider.SharedUserPlaylists.getContentUri("cirrus-local", asin);
        }
        return MediaProvider.PrimePlaylists.getContentUri("cirrus-local", asin);
    }

    private Uri createUdoPlaylist(Uri uri, ContentValues values) {
        Uri playlistUri;

        if( matchCloud( uri ) ) {
            // Cloud playlists are created through MC2PlaylistApi using only the name from values.
            // The returned URI uses the id that call gives back.
            values.put( "source", 0);

            playlistUri = createUdoCloudPlaylist( values, false);
        } else {
            //Create Local Playlist
            long id;

            // A caller-supplied _id is kept; otherwise the current time in milliseconds becomes
            // the id.
            if( values.containsKey("_id")) {
                id = values.getAsLong("_id");
            } else {
                id = Calendar.getInstance().getTimeInMillis();
            }

            // Example: id 42 gives luid "localPlaylist42" and URI
            // UdoPlaylists.getContentUri("cirrus-local", 42).
            String luid = "localPlaylist" + id;
            values.put("source", 1);
            values.put("_id", id);
            values.put("type", "vnd.android.cursor.item/vnd.amazonmp3.udoplaylist");
            values.put("luid", luid);
            values.put("version", "1:0");
            values.put("exists_flag", 1);
            values.put("source", 1);
            values.put("updatedSinceLastSync", 1);
            values.put("download_state", 0);
            // Creation and modification dates are stored in seconds, matching the dateLastTouched
            // expressions, which divide play times by 1000.
            long currentTimeInSeconds = Clock.currentTimeSeconds();
            values.put("dateCreated", currentTimeInSeconds);
            values.put("dateLastModified", currentTimeInSeconds);

            Log.debug( TAG, "Insert a local playlist entry to DB: %s", id);
            long rowId = -1L;
            try {
                rowId = getWriteableDb().insert("Playlist", null, values);
            } catch (Exception e) {
                Log.error(TAG, "failed to create a local playlist " + id, e);
            }
            // An insert that returns -1 or throws makes the method return null without notifying.
            if (rowId == -1L) {
                return null;
            }
            notifyChange();

            playlistUri = MediaProvider.UdoPlaylists.getContentUri( "cirrus-local", id );
        }

        return playlistUri;
    }

    /**
     * Returns null when the API reports -1 or throws a ServiceException or HttpClientException.
     * Both failures are logged.
     */
    private Uri createUdoCloudPlaylist(ContentValues values, boolean createdInOfflineView) {
        Uri playlistUri = null;

        try {
            String name = values.getAsString("name");
            long playlistId = new MC2PlaylistApi().createPlaylist(mContext, name, createdInOfflineView);

            if( playlistId != -1L ) {
                notifyChange();
                playlistUri = MediaProvider.UdoPlaylists.getContentUri( "cirrus", playlistId );
            }
        } catch (ServiceException se) {
            Log.error(TAG, "Encountered ServiceException while creating playlist:", se);
        } catch (AbstractHttpClient.HttpClientException hce) {
            Log.error(TAG, "Encountered HttpClientException while creating playlist:", hce);
        }

        return playlistUri;
    }

    /**
     * Supports creating UDO playlists, adding a scratch playlist track, storing a station, and
     * creating local prime or shared playlists. Every other match code throws
     * UnsupportedOperationException.
     */
    @Override
    public Uri insert( Uri uri, ContentValues values ) {
        Uri ret;
        switch (DefaultUriMatcher.match( uri )) {
            case 11:
                ret = createUdoPlaylist( uri, values );
                break;
            case 14:
                ret = addUdoPlaylistTrack( uri, values );
                break;
            case 32:
                StationStorageUtil.insert(mContext, values);
                ret = uri;
                break;
            // Non-local URIs with codes 29 or 34 fall through to the default case and throw.
            case 29:
            case 34:
                if (matchLocal(uri)){
                    ret = createLocalPrimePlaylist(uri, values);
                    break;
                }
            default:
                throw new UnsupportedOperationException( "Not implemented" );
        }

        return ret;
    }

    /**
     * Supports bulk scratch playlist track inserts (14) and prime playlist track links (28, 33).
     * Every other match code throws.
     */
    @Override
    public int bulkInsert( Uri uri, ContentValues[] values ) {
        int ret;
        switch( DefaultUriMatcher.match( uri ) ) {
            case 14:
                ret = addUdoPlaylistTracks( uri, values );
                break;
            case 28:
            case 33:
                ret = addPrimePlaylistToTracks( uri, values );
                break;
            default:
                throw new UnsupportedOperationException( "Not implemented" );
        }

        return ret;
    }

    /**
     * Updates local PrimePlaylists rows chosen by the caller's selection and notifies both roots,
     * even when no row changed.
     */
    private int updateLocalPrimePlaylist(ContentValues values, String selection, String[] selectionArgs){
        int result = getWriteableDb().update("PrimePlaylists",values,selection,selectionArgs);
        notifyChange();
        return result;
    }

    /**
     * The last path segment must be numeric, or Long.parseLong throws. DbUtil.stringFromCursor
     * turns the cursor into the playlist's luid.
     */
    public static String luidFromPlaylistUri( SQLiteDatabase db, Uri uri ) {
        long playlistId = Long.parseLong( uri.getLastPathSegment() );

        Cursor cursor = db.query("Playlist", new String[]{"luid"},
                "_id=? ", new String[]{String.valueOf(playlistId)},
                null, null, null);

        return DbUtil.stringFromCursor(cursor);
    }

    private int deleteUdoPlaylist( Uri uri ) {
        // The luid is read before anything is deleted. The cloud API and the local metrics both
        // need it after the row may be gone.
        String luid = luidFromPlaylistUri( getDb(), uri );
        boolean success;

        if( matchCloud( uri ) ){
            try {
                success =  new MC2PlaylistApi().deletePlaylist(mContext, luid);
            } catch (ServiceException se) {
                Log.error(TAG, "Encountered ServiceException while deleting playlist:", se);
                return 0;
            } catch (AbstractHttpClient.HttpClientException hce) {
                Log.error(TAG, "Encountered HttpClientException while deleting playlist:", hce);
                return 0;
            }
        }
        else{
            // Local deletion goes through PlaylistTrackUtil. Only on success is the playlist
            // dropped from PlaylistCache and a download-disabled metric sent.
            long playlistId = Long.parseLong( uri.getLastPathSegment() );
            success = PlaylistTrackUtil.deleteDownloadedPlaylist( mContext, playlistId );
            if (success) {
                PlaylistCache.getInstance().removePlaylist(uri);
                EditPlaylistMetricsLogger editMetricsLogger = new EditPlaylistMetricsLogger(mContext);
                // The metric identifies the playlist by luid when it has one, otherwise by its
                // numeric id.
                if (StringUtils.isNotBlank(luid)) {
                    editMetricsLogger.sendPlaylistDownloadDisabled(EntityType.USER_PLAYLIST.name(),
                            EntityIdType.CD_OBJECT_ID.getMetricValue(), luid);
                } else {
                    editMetricsLogger.sendPlaylistDownloadDisabled(EntityType.USER_PLAYLIST.name(),
                            EntityIdType.PLAYLIST_ID.getMetricValue(), Long.toString(playlistId));
                }
            }
        }

        // Success notifies both roots and counts as one deleted row; failure returns 0.
        if( success ) {
            notifyChange();
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Renames the playlist
     *
     * @param uri          uri
     * @param values       values
     * @return returns 1 if playlist is renamed successfully otherwise 0
     */
    private int renameUdoPlaylist( Uri uri, ContentValues values ) {
        String udoId = uri.getLastPathSegment();
        AbstractItem item = AmazonApplication.getLibraryItemFactory().getPlaylist(uri);
        // Non-cloud playlists that are not downloaded (state other than 0), or any edit made
        // without a connection, are renamed only in the local row. updatedSinceLastSync is set to
        // 1 and a metric is sent with the luid. This path returns 1.
        if ( !matchCloud( uri ) &&
                ( item.getDownloadState() != 0 || !ConnectivityUtil.hasAnyInternetConnection(mContext) ) ) {
            // Edit offline and mark the playlist for the next sync
            values.put( "updatedSinceLastSync", "1" );
            getWriteableDb().update("Playlist", values, "_id=?", new String[] {udoId});
            notifyChange();
            String id = DbUtil.stringFromCursor(getDb().query("Playlist",
                    new String[]{"luid"}, "_id=?",
                    new String[]{udoId}, null, null, null
            ));
            new EditPlaylistMetricsLogger(mContext).sendOfflinePlaylistEdited(EntityType.USER_PLAYLIST.name(),
                    EntityIdType.CD_OBJECT_ID.getMetricValue(), id);
            return 1;
        }

        // get playlist luid
        String id = DbUtil.stringFromCursor(getDb().query("Playlist", new String[]{"luid"},
                "_id=?", new String[]{udoId}, null, null, null));

        // Otherwise the playlist is renamed through MC2PlaylistApi using its luid. A missing luid,
        // a false result or either exception returns 0.
        if (id != null) {
            // get playlist title
            String title = values.getAsString("name");
            try {
                if (new MC2PlaylistApi().renamePlaylist(mContext, id, title)) {
                    notifyChange();
                    return 1;
                }
            } catch (ServiceException e) {
                Log.error(TAG, "Encountered ServiceException while renaming playlist:", e);
            } catch (AbstractHttpClient.HttpClientException hce) {
                Log.error(TAG, "Encountered HttpClientException while renaming playlist:", hce);
                return 0;
            }
        }
        return 0;
    }

    /**
     * Supports renaming UDO playlists (14) and updating local prime or shared playlists (29, 34).
     * Every other match code throws.
     */
    @Override
    public int update( Uri uri, ContentValues values, String selection, String[] selectionArgs ) {
        int ret;
        switch( DefaultUriMatcher.match( uri ) ) {
            case 14:
                ret = renameUdoPlaylist( uri, values );
                break;
            // Non-local URIs with codes 29 or 34 fall through to the default case and throw.
            case 29:
            case 34:
                if (matchLocal(uri)){
                    ret = updateLocalPrimePlaylist(values, selection, selectionArgs);
                    break;
                }
            default:
                throw new UnsupportedOperationException( "Not implemented" );
        }

        return ret;
    }

    /**
     * Quick search over Track that returns up to the limit of type, name, artist and id rows
     * matching tracks, artists, album artists and albums. The results are ordered by name.
     */
    private Cursor querySearch( Uri uri ) {
        final String source = MediaProvider.getSource(uri);
        // The search text is the last path segment, lower-cased with single quotes doubled so it
        // can sit inside the quoted LIKE pattern.
        final String value = uri.getLastPathSegment().toLowerCase(Locale.ROOT).replace("'", "''");
        final String limit = uri.getQueryParameter("limit");

        // A missing or non-numeric limit parameter leaves the limit at 30.
        int limitValue = 30; //show top 30 if no limit param is specified
        if (limit != null) {
            try
            {
                limitValue = Integer.parseInt(limit);
            }
            catch(NumberFormatException ignore)
            {
            }
        }

        // The source condition is repeated in each of the four SELECTs, because each has its own
        // WHERE.
        String catalogFilter = "";
        if( "cirrus".equals(source)){
            catalogFilter = " AND source=" + Integer.toString( 0 );
        } else if ( "cirrus-local".equals(source)){
            catalogFilter = " AND source=" + Integer.toString( 1 );
        }

        // UNION removes duplicates across the four branches. The album-artist and artist branches
        // both return album_artist_id as the id.
        String searchQuery =
                "select distinct 'track' as type, title as name, artist, album_id as id from Track where title like '%"
                        + value + "%' " + catalogFilter
                        + " union select distinct 'artist' as type, album_artist as name, artist, album_artist_id as id from Track where album_artist like '%"
                        + value + "%' " + catalogFilter
                        + " union select distinct 'artist' as type, artist as name, artist, album_artist_id as id from Track where artist like '%"
                        + value + "%' " + catalogFilter
                        + " union select distinct 'album' as type, album as name, artist, album_id as id from Track where album like '%"
                        + value + "%' " + catalogFilter
                        + " order by name limit " + limitValue;

        return getWriteableDb().rawQuery(searchQuery, null );
    }

    /**
     * Maps a track-listing URI to the URI of the collection it belongs to, keeping the same
     * source. A null URI or an unlisted match code gives null.
     */
    public static Uri getCollectionUri(final Uri tracksUri) {
        Uri collectionUri = null;
        if(null != tracksUri) {
            String source = MediaProvider.getSource(tracksUri);
            switch (DefaultUriMatcher.match(tracksUri)) {
                case 1:
                    collectionUri = MediaProvider.Tracks.getFilterContentUri(source, null);
                    break;
                case 4:
                case 5:
                    collectionUri = MediaProvider.Albums.getContentUri(source, MediaProvider.Albums.getAlbumId(tracksUri));
                    break;
                case 9:
                    collectionUri = MediaProvider.Artists.getContentUri(source, MediaProvider.Artists.getArtistId(tracksUri));
                    break;
                case 15:
                    collectionUri = MediaProvider.SmartPlaylists.getContentUri(source, MediaProvider.SmartPlaylists.getPlaylistId(tracksUri));
                    break;
                case 16:
                    collectionUri = MediaProvider.UdoPlaylists.getContentUri(source, MediaProvider.Playlists.getPlaylistId(tracksUri));
                    break;
                case 26:
                    collectionUri = MediaProvider.Genres.getContentUri(source, MediaProvider.Genres.getGenreId(tracksUri));
                    break;
                case 28:
                    collectionUri = MediaProvider.PrimePlaylists.getContentUri(source, MediaProvider.PrimePlaylists.getPlaylistAsin(tracksUri));
                    break;
                case 33:
                    collectionUri = MediaProvider.SharedUserPlaylists.getContentUri(source, MediaProvider.SharedUserPlaylists.getPlaylistKey(tracksUri));
                    break;
                case 39:
                    collectionUri = MediaProvider.Artists.getContentUri(source, MediaProvider.PrimeArtists.getArtistId(tracksUri));
                    break;
            }
        }
        return collectionUri;
    }

    /**
     * Rebuilds a match 12 URI from the playlist id in segment 3 and the source in segment 1. Ids
     * 0, 1 and 2 become smart playlist URIs and any other id a UDO playlist URI. Segments from
     * index 4 onward are appended unchanged, for example a trailing "tracks".
     */
    private Uri getTruePlaylistUri(final Uri uri) {
        List<String> segments = uri.getPathSegments();
        Uri.Builder newPlaylistUri;
        final long playlist = Long.parseLong(segments.get(3));
        final String source = segments.get(1);

        if (playlist != 0L && playlist != 1L && playlist != 2L){
            newPlaylistUri = MediaProvider.UdoPlaylists.getContentUri(source, playlist).buildUpon();
        }
        else {
            newPlaylistUri = MediaProvider.SmartPlaylists.getContentUri(source, playlist).buildUpon();
        }

        for (int i = 4; i < segments.size(); i++){
            newPlaylistUri.appendPath(segments.get(i));
        }

        return newPlaylistUri.build();
    }

    /**
     * Read-only handle to the Cirrus database, used by most reads.
     */
    private synchronized SQLiteDatabase getDb(){
        return CirrusDatabase.getReadOnlyDatabase(mContext);
    }

    /**
     * Writable handle used for inserts, updates, deletes and the raw queries of the downloads,
     * search, liked-album and artist paths.
     */
    private synchronized SQLiteDatabase getWriteableDb(){
        return CirrusDatabase.getWritableDatabase(mContext);
    }
}
