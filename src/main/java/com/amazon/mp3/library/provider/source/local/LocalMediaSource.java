package com.amazon.mp3.library.provider.source.local;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.MediaStore;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.db.ColumnMappedCursor;
import com.amazon.mp3.library.db.ContentTypeAppendedCursor;
import com.amazon.mp3.library.db.SafeMergeCursor;
import com.amazon.mp3.library.provider.DefaultUriMatcher;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.ProviderSource;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.MimeTypeUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LocalMediaSource implements ProviderSource {

    private static final String TAG = "LocalMediaSource";

    public static final Uri BASE_TRACK_URI =
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    public static final Uri BASE_ALBUM_URI =
            MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
    public static final Uri BASE_ARTIST_URI =
            MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
    public static final Uri BASE_PLAYLIST_URI =
            MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;

    public static final Uri BASE_GENRE_URI =
            MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;

    public static final Uri LOCAL_URI =
            Uri.parse("content://" + MediaProvider.AUTHORITY + "/library/local");

    public static final Uri LOCAL_TRACKS_URI =
            Uri.withAppendedPath(LOCAL_URI, "tracks");

    /**
     * The recently added smart playlist is always reported with this id, and
     * querySmartPlaylistTracks accepts only this id.
     */
    public static final Long RECENTLY_ADDED_SMART_PLAYLIST_ID = Long.valueOf(0);

    // map unified column names to names used by MediaStore
    private static final HashMap<String, String> TRACK_COLUMN_MAP;
    static {
        TRACK_COLUMN_MAP = new HashMap<String, String>();

        // track columns independent of source
        TRACK_COLUMN_MAP.put("_id",               "_id");
        // "luid" and "_id" both read the media store "_id", so a track's luid equals its row id.
        TRACK_COLUMN_MAP.put("luid",              "_id");

        // source dependent track columns
        TRACK_COLUMN_MAP.put("title",             "title");
        TRACK_COLUMN_MAP.put("album",             "album");
        TRACK_COLUMN_MAP.put("album_id",          "album_id");
        TRACK_COLUMN_MAP.put("album_artist_id",   "artist_id");
        TRACK_COLUMN_MAP.put("artist",            "artist");
        TRACK_COLUMN_MAP.put("artist_id",         "artist_id");

        // we need this one both as a projection entry and for the sortOrder
        TRACK_COLUMN_MAP.put("album_id",          "album_id");

        // album art id gets special treatment
        TRACK_COLUMN_MAP.put("album_art_id",      "album_key");

        TRACK_COLUMN_MAP.put("track_num",         "track");
        TRACK_COLUMN_MAP.put("disc_num",          "track");
        TRACK_COLUMN_MAP.put("local_uri",         "_data");
        TRACK_COLUMN_MAP.put("date_created",      "date_added");
        TRACK_COLUMN_MAP.put("size",              "_size");
        TRACK_COLUMN_MAP.put("duration",          "duration");

        // hidden entry to catch requests for the album_artist field; replaced by the
        // real album_artist column when the media store has one
        TRACK_COLUMN_MAP.put("album_artist",      "artist");
    };

    private static final HashMap<String, String> ALBUM_COLUMN_MAP;
    static {
        ALBUM_COLUMN_MAP = new HashMap<String, String>();

        // source dependent album columns
        ALBUM_COLUMN_MAP.put("_id",         "_id");
        ALBUM_COLUMN_MAP.put("title",       "album");
        ALBUM_COLUMN_MAP.put("track_count", "numsongs");
        ALBUM_COLUMN_MAP.put("artist",      "artist");
        ALBUM_COLUMN_MAP.put("artist_id",   "artist_id");

        // album art id gets special treatment
        ALBUM_COLUMN_MAP.put("album_art_id", "album_key");

        // internal count entry
        ALBUM_COLUMN_MAP.put("count", "count(*)");
    };

    private static final HashMap<String, String> ARTIST_COLUMN_MAP;
    static {
        ARTIST_COLUMN_MAP = new HashMap<String, String>();

        // source dependent artist columns
        ARTIST_COLUMN_MAP.put("_id",         "_id");
        ARTIST_COLUMN_MAP.put("name",        "artist");
        ARTIST_COLUMN_MAP.put("album_count", "number_of_albums");
        ARTIST_COLUMN_MAP.put("track_count", "number_of_tracks");

        // internal count entry
        ARTIST_COLUMN_MAP.put("count", "count(*)");
    };

    private static final HashMap<String, String> PLAYLIST_COLUMN_MAP;
    static {
        PLAYLIST_COLUMN_MAP = new HashMap<String, String>();

        // translated columns
        PLAYLIST_COLUMN_MAP.put("_id",   "_id");
        PLAYLIST_COLUMN_MAP.put("name",  "name");

        // internal count entry
        PLAYLIST_COLUMN_MAP.put("count", "count(*)");
    };

    private static final HashMap<String, String> PLAYLIST_TRACK_COLUMN_MAP;
    static {
        PLAYLIST_TRACK_COLUMN_MAP = new HashMap<String, String>();

        // playlist track columns independent of source
        PLAYLIST_TRACK_COLUMN_MAP.put("_id",                   "audio_id");
        // The playlist's "udo" position is the media store play_order. queryUdoPlaylistTracks also
        // rewrites "udo" in selections to play_order.
        PLAYLIST_TRACK_COLUMN_MAP.put("udo",                   "play_order");
        PLAYLIST_TRACK_COLUMN_MAP.put("track_luid",            "audio_id");
        PLAYLIST_TRACK_COLUMN_MAP.put("udo_playlist_track_id", "_id");

        // track columns
        PLAYLIST_TRACK_COLUMN_MAP.put("luid",            "audio_id");
        PLAYLIST_TRACK_COLUMN_MAP.put("title",           "title");
        PLAYLIST_TRACK_COLUMN_MAP.put("album",           "album");
        PLAYLIST_TRACK_COLUMN_MAP.put("album_id",        "album_id");
        PLAYLIST_TRACK_COLUMN_MAP.put("album_artist",    "artist");
        PLAYLIST_TRACK_COLUMN_MAP.put("album_artist_id", "artist_id");
        PLAYLIST_TRACK_COLUMN_MAP.put("album_art_id",    "album_key");
        PLAYLIST_TRACK_COLUMN_MAP.put("artist",          "artist");
        PLAYLIST_TRACK_COLUMN_MAP.put("artist_id",       "artist_id");
        PLAYLIST_TRACK_COLUMN_MAP.put("album_id",        "album_id");
        PLAYLIST_TRACK_COLUMN_MAP.put("track_num",       "track");
        PLAYLIST_TRACK_COLUMN_MAP.put("local_uri",       "_data");
        PLAYLIST_TRACK_COLUMN_MAP.put("date_created",    "date_added");
        PLAYLIST_TRACK_COLUMN_MAP.put("size",            "_size");
        PLAYLIST_TRACK_COLUMN_MAP.put("duration",        "duration");
    };

    private static final HashMap<String, String> GENRE_COLUMN_MAP;
    static {
        GENRE_COLUMN_MAP = new HashMap<String, String>();
        // genre columns
        GENRE_COLUMN_MAP.put("_id",         "genre_id");
        GENRE_COLUMN_MAP.put("name",        "genre");

        // track and album counts are computed with separate COUNT aggregates
        GENRE_COLUMN_MAP.put("track_count", "count(genre)");
        GENRE_COLUMN_MAP.put("album_count", "count(distinct album_id)");

        // internal count entry
        GENRE_COLUMN_MAP.put("count","count(*)");
    };

    /**
     * Set once the album_artist probe has given an answer; it is shared by all instances.
     */
    private static boolean sUpdatedTrackColumnMap = false;

    // context used to reach the content resolver
    private Context mContext = null;

    @Override
    public void onRegistered(Context context) {
        // Must be called before any query or mutation, since every method reaches the content
        // resolver through this context.
        mContext = context;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        // Each match code range is routed to one handler. Any URI this source does not handle
        // throws IllegalArgumentException.
        final int match = DefaultUriMatcher.match(uri);
        switch (match) {
        // tracks
        case 1:
        case 2:
        case 5:
        case 9:
        case 26:
            cursor = queryTracks(match, uri, projection, selection, selectionArgs, sortOrder);
            break;
        // albums
        case 3:
        case 4:
        case 10:
        case 27:
            cursor = queryAlbums(match, uri, projection, selection, selectionArgs, sortOrder);
            break;
        // artists
        case 7:
        case 8:
            cursor = queryArtists(match, uri, projection, selection, selectionArgs, sortOrder);
            break;
        // playlists
        case 11:
        case 13:
        case 14:
            cursor = queryPlaylists(match, uri, projection, selection, selectionArgs, sortOrder);
            break;
        // udo playlist tracks
        case 16:
        case 17:
            cursor = queryUdoPlaylistTracks(match, uri, projection, selection, selectionArgs, sortOrder);
            break;
        // smart playlist tracks
        case 15:
            cursor = querySmartPlaylistTracks(match, uri, projection, selection, selectionArgs, sortOrder);
            break;
        // genres
        case 24:
        case 25:
            cursor = queryGenres(match, uri, projection, selection, selectionArgs, sortOrder);
            break;
        // search
        case 21:
            cursor = querySearch(uri);
            break;
        default:
            throw new IllegalArgumentException(
                    "Invalid content URI for LocalMediaSource: " + uri.toString());
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, android.content.ContentValues values, String selection,
            String[] selectionArgs) {
        final int match = DefaultUriMatcher.match(uri);
        switch (match) {
        case 14:
            return updateUdoPlaylist(uri, values);
        default:
            // Only udo playlist updates are supported; every other URI throws.
            throw new UnsupportedOperationException("Not implemented");
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final int match = DefaultUriMatcher.match(uri);
        switch (match) {
        case 14:
            return deleteUdoPlaylist(uri);
        case 17:
            return deleteUdoPlaylistTrack(uri);
        default:
            throw new UnsupportedOperationException("Not implemented");
        }
    }

    @Override
    public Uri insert(Uri uri, android.content.ContentValues values) {
        final int match = DefaultUriMatcher.match(uri);
        switch (match) {
        case 11:
            return createUdoPlaylist(uri, values);
        case 14:
            return addTrackToUdoPlaylist(uri, values);
        default:
            throw new UnsupportedOperationException("Not implemented");
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        final int match = DefaultUriMatcher.match(uri);
        switch (match) {
        case 14:
            return addTracksToUdoPlaylist(uri, values);
        default:
            throw new UnsupportedOperationException("Not implemented");
        }
    }

    private int addTracksToUdoPlaylist(Uri uri, ContentValues[] values) {
        // transform values from our unified provider keys to the mediastore keys
        int i = 0;
        for (ContentValues mValue : values) {
            // Rewrites the caller's array in place, so after this call it holds media store keys.
            values[i++] = toMediaStoreUdoPlaylistTrackContentValues(mValue);
        }

        // lookup the same uri for the media store provider
        Uri mUri = toMediaStorePlaylistUri(uri);

        // create the playlist entry using MediaStore
        int ret = mContext.getContentResolver().bulkInsert(mUri, values);
        // Listeners are notified on this provider's URI, and only when at least one row was
        // inserted.
        if (ret > 0) {
            // notify the changes
            mContext.getContentResolver().notifyChange(uri, null);
        }
        return ret;
    }

    private Uri addTrackToUdoPlaylist(Uri uri, ContentValues values) {
        // transform values from our unified provider keys to the mediastore keys
        ContentValues mVals = toMediaStoreUdoPlaylistTrackContentValues(values);

        // lookup the same uri for the media store provider
        Uri mUri = toMediaStorePlaylistUri(uri);

        // create the playlist entry using MediaStore
        Uri playlistTrackUri = mContext.getContentResolver().insert(mUri, mVals);

        // clean up the content values
        mVals.clear();

        // if the playlist track was added there should be a response from mediastore
        if (playlistTrackUri == null) {
            return null;
        }

        // use the playlist track id from mediastore to map down to our internal
        // representation
        final long playlistTrackId = Long.parseLong(playlistTrackUri.getLastPathSegment());
        playlistTrackUri = ContentUris.withAppendedId(uri, playlistTrackId);

        // notify listeners of the change
        if (playlistTrackUri != null) {
            mContext.getContentResolver().notifyChange(uri, null);
        }
        return playlistTrackUri;
    }

    private int updateUdoPlaylist(Uri uri, ContentValues values) {
        // check to make sure that this is the right kind of playlist
        final List<String> segments = uri.getPathSegments();
        // Path segment 3 carries the playlist type; only "udo" playlists live in the media store.
        final String type = segments.get(3);
        if (!type.equals("udo")) {
            throw new IllegalArgumentException("Only UDO playlists can be deleted");
        }

        // get the playlist id out of the uri
        final String id = uri.getLastPathSegment();

        // translate the update values
        final ContentValues mVals = DbUtil.remapContentValues(PLAYLIST_COLUMN_MAP, values);

        // update the playlist
        final int ret = mContext.getContentResolver().update(
                MediaStore.Audio.Playlists.getContentUri("external"),
                mVals, "_id=?", new String[] { id });
        if (ret > 0) {
            // notify the changes
            mContext.getContentResolver().notifyChange(uri, null);
        }
        return ret;
    }

    private int deleteUdoPlaylist(Uri uri) {
        // check to make sure that this is the right kind of playlist
        final List<String> segments = uri.getPathSegments();
        final String type = segments.get(3);
        if (!type.equals("udo")) {
            throw new IllegalArgumentException("Only UDO playlists can be deleted");
        }

        // get the playlist id out of the uri
        final String id = uri.getLastPathSegment();

        // delete the playlist
        final int ret = mContext.getContentResolver().delete(
                MediaStore.Audio.Playlists.getContentUri("external"),
                "_id=?", new String[] {id});
        if (ret > 0) {
            // notify of removal
            mContext.getContentResolver().notifyChange(uri, null);
        }
        return ret;
    }

    private int deleteUdoPlaylistTrack(Uri uri) {
        // get the playlist and track ids from the uri
        final long plId = Long.parseLong(uri.getPathSegments().get(4));
        final long plTrackId = Long.parseLong(uri.getLastPathSegment());

        // build the move item uri to push the item to the end of the list
        final ContentResolver CR = mContext.getContentResolver();
        // The "udo" query parameter is required; without it parseInt throws NumberFormatException.
        final int from = Integer.parseInt(uri.getQueryParameter("udo"));
        // The first row of the play_order DESC query holds the highest position currently in the
        // playlist.
        final int to = DbUtil.intFromCursor(CR.query(
                MediaProvider.UdoPlaylistTracks.getContentUri("local", plId),
                new String[] {"udo"},
                null, null, "play_order DESC"));

        // perform the move items operation
        MediaStore.Audio.Playlists.Members.moveItem(mContext.getContentResolver(), plId, from, to + 1);

        // delete the playlist track
        final Uri _uri = MediaStore.Audio.Playlists.Members.getContentUri("external", plId);
        final int ret = mContext.getContentResolver().delete(
                ContentUris.withAppendedId(_uri, plTrackId), null, null);
        if (ret > 0) {
            // notify of removal
            mContext.getContentResolver().notifyChange(uri, null);
        }
        return ret;
    }

    private Uri createUdoPlaylist(Uri uri, ContentValues values) {
        // check to make sure that this is the right kind of playlist
        final String type = uri.getLastPathSegment();
        if (!type.equals("udo")) {
            throw new IllegalArgumentException("Only UDO playlists can be created");
        }

        // get the playlist name from the content values
        final String name = values.getAsString("name");

        // translate the playlist content values (since there is only one
        // field this is easy
        final ContentValues mVals = new ContentValues();
        // Only "name" is copied; any other key in the caller's values is ignored.
        mVals.put("name", name);

        // create the playlist entry using MediaStore
        final Uri PLAYLIST_URI = MediaStore.Audio.Playlists.getContentUri("external");
        final Uri playlistUri = mContext.getContentResolver().insert(PLAYLIST_URI, mVals);
        if (playlistUri != null) {
            // notify listeners of the change
            mContext.getContentResolver().notifyChange(playlistUri, null);

            // use the playlist id from mediastore to map down to our internal
            // representation
            try {
                // A non-numeric id in the returned URI is logged and the method returns null, the
                // same as a failed insert.
                final long id = Long.parseLong(playlistUri.getLastPathSegment());
                return MediaProvider.UdoPlaylists.getContentUri("local", id);
            } catch (final NumberFormatException e) {
                Log.warning("PlaylistUtil", "invalid uri format detected");
            }
        }
        return null;
    }

    private Cursor queryTracks(final int match, final Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        // default query is for all tracks
        Uri trackUri = BASE_TRACK_URI;

        // track media filtration
        String udoSelection = "is_music!=0";
        // Every new clause is put in front of the existing selection, and its arguments are merged
        // in front of the existing arguments. Keep both in front, or the "?" placeholders bind to
        // the wrong values.
        selection = DbUtil.applyBinaryOperator(udoSelection, "AND", selection);

        // Filterable URIs return here, so they get only the is_music clause. They skip the
        // id/album/artist overrides and the mime type exclusion below.
        if (MediaProvider.isFilterable(uri)) {
            return filter(uri, projection, selection, selectionArgs, sortOrder);
        }

        // map the projection to MediaStore
        projection = transformTrackProjection(projection);

        // selection override
        if (match == 2) {
            final List<String> segments = uri.getPathSegments();
            final String id = segments.get(3);
            trackUri = trackUri.buildUpon().appendPath(id).build();
        } else if (match == 5) {
            final String[] args = new String[] { uri.getPathSegments().get(3) };
            udoSelection = "album_id=?";
            selection = DbUtil.applyBinaryOperator(udoSelection, "AND", selection);
            selectionArgs = DbUtil.mergeColumnArrays(args, selectionArgs);

            // order album by track ascending by default
            sortOrder = (sortOrder != null) ? sortOrder : "track asc";
        } else if (match == 9) {
            final String[] args = new String[] { uri.getPathSegments().get(3) };
            udoSelection = "artist_id=?";
            selection = DbUtil.applyBinaryOperator(udoSelection, "AND", selection);
            selectionArgs = DbUtil.mergeColumnArrays(args, selectionArgs);
        }

        // exclude unsupported media types
        final Set<String> noDisplayTypesSet = MimeTypeUtil.getUnsupportedTypes();
        // One placeholder is emitted per unsupported type, e.g. two types give "mime_type NOT IN
        // (?,?)" plus two arguments. An empty set adds no clause at all.
        if (noDisplayTypesSet.size() > 0) {
            int idx = 0;
            final String[] noDisplayTypesArray = new String[noDisplayTypesSet.size()];
            final StringBuilder udoSelectionBuilder = new StringBuilder();
            udoSelectionBuilder.append("mime_type");
            udoSelectionBuilder.append(" NOT IN (");
            for(final String type : noDisplayTypesSet) {
                if (idx > 0) {
                    udoSelectionBuilder.append(',');
                }
                udoSelectionBuilder.append('?');
                noDisplayTypesArray[idx++] = type;
            }
            udoSelectionBuilder.append(')');
            udoSelection = udoSelectionBuilder.toString();
            selection = DbUtil.applyBinaryOperator(udoSelection, "AND", selection);
            selectionArgs = DbUtil.mergeColumnArrays(noDisplayTypesArray, selectionArgs);
        }

        // default to title sort if no other value exists
        sortOrder = (sortOrder != null) ? sortOrder : "title_key asc";

        // call the media store
        final Cursor cursor = mContext.getContentResolver().query(trackUri,
                projection, selection, selectionArgs, sortOrder);
        if (cursor == null) {
            return null;
        }

        // update the track column map if necessary
        updateTrackColumnMapIfNecessary();

        return transformResultCursor(cursor, TRACK_COLUMN_MAP);
    }

    private Cursor queryGenres(final int match, final Uri uri, String[] projection,
            String selection, String[] selectionArgs, final String sortOrder) {
        if (MediaProvider.isFilterable(uri)) {
            return filter(uri, projection, null, null, sortOrder);
        }

        // remap projection to fit media store
        projection = DbUtil.remapProjection(GENRE_COLUMN_MAP, projection);

        // assume we will query all genres (this won't be used if we query genre
        // by id)
        Uri genreUri = BASE_GENRE_URI;

        // selection override
        if (match == 25) {
            final List<String> segments = uri.getPathSegments();
            final String id = segments.get(3);
            genreUri = genreUri.buildUpon().appendPath(id).build();
        }

        // No default sort is applied here, unlike for tracks and albums; the caller's sort order
        // is passed through as given.
        Cursor cursor = mContext.getContentResolver().query(genreUri,
                projection, selection, selectionArgs, sortOrder);

        if (cursor == null) {
            return null;
        }

        // map result
        return transformResultCursor(cursor, GENRE_COLUMN_MAP);
    }

    private Cursor queryAlbums(final int match, final Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        // check for filtering first
        if (MediaProvider.isFilterable(uri)) {
            return filter(uri, projection, null, null, sortOrder);
        }

        // map the projection to MediaStore
        projection = transformAlbumProjection(projection);

        // assume we will query all albums (this won't be used if we query album
        // by id)
        Uri albumUri = BASE_ALBUM_URI;

        // selection override
        if (match == 4) {
            final List<String> segments = uri.getPathSegments();
            final String id = segments.get(3);
            albumUri = albumUri.buildUpon().appendPath(id).build();
        } else if (match == 10) {
            final List<String> segments = uri.getPathSegments();
            // For this match path segment 3 is an artist name, not an id. It is resolved to an
            // artist id through a track query first.
            final String name = segments.get(3);
            final String[] args = new String[] { name };

            // get the identifier for the artist
            Uri artistTracks = MediaProvider.Tracks.getContentUri("local");
            final int artistTracksMatch = DefaultUriMatcher.match(artistTracks);
            final Cursor artistCursor = queryTracks(artistTracksMatch, artistTracks,
                    new String[] { "artist_id" },
                    "artist=?", new String[] { name }, null);
            if (artistCursor == null) {
                return null;
            }
            long artistId = DbUtil.longFromCursor(artistCursor);

            // -1 from longFromCursor means no track by that artist was found, so the result is
            // null rather than an empty cursor.
            if (artistId == -1) {
                return null;
            }

            // use the artist id to do a media store query
            albumUri = MediaStore.Audio.Artists.Albums.getContentUri("external", artistId);
            selection = DbUtil.applyBinaryOperator("artist=?", "AND", selection);
            selectionArgs = DbUtil.mergeColumnArrays(args, selectionArgs);
        }

        // default to album_key sort if no other value exists
        sortOrder = (sortOrder != null) ? sortOrder : "album_key asc";

        // call the media store
        final Cursor cursor = mContext.getContentResolver().query(albumUri,
                projection, selection, selectionArgs, sortOrder);
        if (cursor == null) {
            return null;
        }

        // map result
        return transformResultCursor(cursor, ALBUM_COLUMN_MAP);
    }

    private Cursor queryArtists(final int match, final Uri uri, String[] projection,
            String selection, String[] selectionArgs, final String sortOrder) {
        // check for filtering first
        if (MediaProvider.isFilterable(uri)) {
            return filter(uri, projection, null, null, sortOrder);
        }

        // remap projection to fit media store
        projection = DbUtil.remapProjection(ARTIST_COLUMN_MAP, projection);

        // assume we will query all artists (this won't be used if we query
        // artist by id)
        Uri artistUri = BASE_ARTIST_URI;

        // selection override
        if (match == 8) {
            final List<String> segments = uri.getPathSegments();
            final String id = segments.get(3);
            artistUri = artistUri.buildUpon().appendPath(id).build();
        }

        // call the media store
        final Cursor cursor = mContext.getContentResolver().query(artistUri,
                projection, selection, selectionArgs, sortOrder);
        if (cursor == null) {
            return null;
        }

        // map result
        return transformResultCursor(cursor, ARTIST_COLUMN_MAP);
    }

    private String getSegment(Uri uri, int index, String defaultValue){
        // Returns the default whenever the path is too short, instead of throwing.
        if (uri.getPathSegments().size() > index){
            return uri.getPathSegments().get(index);
        }else{
            return defaultValue;
        }
    }

    private Cursor queryPlaylists(final int match, final Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        // udo playlist exclusion
        boolean excludeUdoPlaylist = false;
        String excludeUdoPlaylistId = null;
        if ("udo_only_true".equals(uri.getQueryParameter("udo_only"))) {
            excludeUdoPlaylist = true;
            excludeUdoPlaylistId = uri.getQueryParameter("udo_playlist_exclude_id");
        }

        Cursor smart = null;
        Cursor udo = null;
        String type = null;
        long playlistId = -1;

        // fixed playlist projection
        projection = new String[] {
            "_id",
            "name"
        };

        String filter = null;
        if (MediaProvider.isFilterable(uri)){
            // Filter URIs with more than five segments carry the type at 4 and the filter text at
            // 5. Shorter ones carry only the filter text, leaving type null so both kinds are
            // searched.
            if (uri.getPathSegments().size() > 5){
                type = getSegment(uri, 4, null);
                filter = getSegment(uri, 5, null);
            } else{
                filter = getSegment(uri, 4, null);
            }
        }else{
            // playlist type and id come from the path
            type = getSegment(uri, 3, null);

            // A missing id segment becomes -1, meaning no id restriction. A non-numeric segment
            // throws NumberFormatException.
            playlistId = Long.parseLong(getSegment(uri, 4, "-1"));
        }

        // handle smart playlists if requested
        if (type == null || "smart".equals(type))
        {
            // smart playlist name could be localized
            smart = buildSmartPlaylistsCursor(projection, filter);
            smart = new ContentTypeAppendedCursor(smart,
                    "type",
                    "vnd.android.cursor.item/vnd.amazonmp3.smartplaylist");
        }

        // handle udo playlists if requested
        if (type == null || "udo".equals(type))
        {
            // translate projection to MediaStore provider
            projection = DbUtil.remapProjection(PLAYLIST_COLUMN_MAP, projection);

            // selection override
            if (playlistId != -1) {
                final String udoSelection = "_id=?";
                selection = DbUtil.applyBinaryOperator(udoSelection, "AND", selection);
                selectionArgs = DbUtil.mergeColumnArrays(new String[] { String.valueOf(playlistId)}, selectionArgs);
            }

            // handle name filter if we have one
            if (filter != null) {
                String udoSelection = null;
                if (filter.length()!=0){
                    // The filter text is inlined into a SQL literal rather than bound, so single
                    // quotes are doubled. An empty filter adds no clause.
                    udoSelection = "name LIKE '%" + filter.replace("'", "''") + "%'";
                }
                if (udoSelection != null) {
                    selection = DbUtil.applyBinaryOperator(udoSelection, "AND", selection);
                }
            }

            // exclusion for udo
            if (excludeUdoPlaylist && excludeUdoPlaylistId != null && excludeUdoPlaylistId.length() > 0) {
                final String udoSelection = "_id<>?";
                selection = DbUtil.applyBinaryOperator(udoSelection, "AND", selection);
                selectionArgs = DbUtil.mergeColumnArrays(new String[] {excludeUdoPlaylistId}, selectionArgs);
            }

            // default to name sort if no other value exists
            sortOrder = (sortOrder != null) ? sortOrder : "LOWER(name) COLLATE LOCALIZED ASC";

            // query media store
            udo = mContext.getContentResolver().query(BASE_PLAYLIST_URI,
                    projection, selection, selectionArgs, sortOrder);

            // map udo results
            if (udo != null) {
                udo = transformResultCursor(udo, PLAYLIST_COLUMN_MAP);
                udo = new ContentTypeAppendedCursor(udo,
                        "type",
                        "vnd.android.cursor.item/vnd.amazonmp3.udoplaylist");
            }
            // In udo-only mode the smart playlist rows are dropped and the udo cursor, possibly
            // null, is returned alone.
            if(excludeUdoPlaylist){
                return udo;
            }
        }

        if(smart==null && udo==null){
            return null;
        }
        else{
            // Smart playlist rows always come before the udo rows in the merged cursor.
            return new SafeMergeCursor(new Cursor[]{smart, udo});
        }
    }

    private Cursor queryUdoPlaylistTracks(final int match, final Uri uri,
            String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // translate projection to MediaStore Provider
        projection = transformPlaylistTrackProjection(projection);

        // get the playlist id out of the uri
        final List<String> segments = uri.getPathSegments();
        final Uri playlistTracksUri = MediaStore.Audio.Playlists.Members.getContentUri("external",
                Long.parseLong(segments.get(4)));

        // append playlist track id to selection when querying by it
        if (segments.size() == 7) {
            final String id = uri.getLastPathSegment();
            // Unlike the other query methods, this clause and its argument are appended after the
            // caller's selection and arguments. The placeholder order still matches.
            selection = DbUtil.applyBinaryOperator(selection, "AND", "_id=?");
            selectionArgs = DbUtil.mergeColumnArrays(selectionArgs, new String[] { id });
        }

        // default to play order sort if no other value exists
        sortOrder = (sortOrder != null) ? sortOrder : "play_order ASC";

        if (selection != null) {
            // step 1: add a space before the selection
            selection = " " + selection;

            // step 2: replace all occurrences of the udo column with play_order
            selection = selection.replace(" udo ", " play_order ");
        }

        Cursor tracks = mContext.getContentResolver().query(playlistTracksUri,
                projection, selection, selectionArgs, sortOrder);

        if (tracks == null) {
            return null;
        }
        return transformResultCursor(tracks, PLAYLIST_TRACK_COLUMN_MAP);
    }

    private Cursor querySmartPlaylistTracks(final int match, final Uri uri, String[] projection,
            String selection, final String[] selectionArgs, String sortOrder) {
        // get the smart playlist id from the uri
        final List<String> segments = uri.getPathSegments();
        final long id = Long.parseLong(segments.get(4));

        // build up the smart playlist selection ourselves
        if (id == RECENTLY_ADDED_SMART_PLAYLIST_ID) {
            // default to date modified sort if no other value exists
            sortOrder = (sortOrder != null) ? sortOrder : "date_modified DESC";

            // select tracks modified in the past 90 days
            selection = "date_modified > strftime('%s', 'now', '-90 days')";
        } else {
            throw new IllegalArgumentException("Unknown smart playlist: " + id);
        }

        // perform the actual query
        final Uri uri2 = MediaProvider.Tracks.getContentUri(MediaProvider.getSource(uri));
        // Match 1 is passed so queryTracks applies no id, album or artist override, only the music
        // and mime type clauses.
        return queryTracks(1, uri2, projection, selection,
                selectionArgs, sortOrder);
    }

    /**
     * The old cursor must be on a valid row. The type goes first and the columns follow in
     * columnMap order, matching the search cursor's columns after "type". Returns whether another
     * row exists.
     */
    private boolean addQueryRow(
            final MatrixCursor newCursor,
            final Cursor oldCursor,
            final int[] columnMap,
            final String type
    ) {
        MatrixCursor.RowBuilder newRow = newCursor.newRow();
        newRow.add(type);
        for (int oldColumn : columnMap) {
            newRow.add(oldCursor.getString(oldColumn));
        }
        return oldCursor.moveToNext();
    }

    private Cursor querySearch(Uri uri) {
        // build the uri from the search
        final String search = uri.getLastPathSegment().toLowerCase(Locale.ROOT).replace("'", "''");
        int limit = 30;
        final String limitValue = uri.getQueryParameter("limit");
        // A missing or non-numeric limit keeps the default of 30.
        if (limitValue != null) {
            try {
                limit = Integer.parseInt(limitValue);
            } catch (NumberFormatException e) {
                // keep the default limit
            }
        }

        final Uri tracksUri = Uri.parse("content://" + MediaProvider.AUTHORITY + "/library/local/filter/tracks/" + Uri.encode(search) + "?restrictFields=1");
        final Uri artistsUri = Uri.parse("content://" + MediaProvider.AUTHORITY + "/library/local/filter/artists/" + Uri.encode(search) + "?restrictFields=1");
        final Uri albumsUri = Uri.parse("content://" + MediaProvider.AUTHORITY + "/library/local/filter/albums/" + Uri.encode(search) + "?restrictFields=1");

        // get columns for track search
        final String[] trackColumns = new String[] {
            "title",
            "artist",
            "album_id",
            "album_art_id",
        };
        // The search cursor's name/artist/id/artid columns are filled by position, so artists
        // repeat their name and id to fill all four slots.
        final String[] artistColumns = new String[] {
            "name",
            "name",
            "_id",
            "_id"
        };
        final String[] albumColumns = new String[] {
            "title",
            "artist",
            "_id",
            "album_art_id",
        };

        // perform internal queries
        final Cursor tracks = query(tracksUri, trackColumns, null, null, null);
        final Cursor artists = query(artistsUri, artistColumns, null, null, null);
        final Cursor albums = query(albumsUri, albumColumns, null, null, null);

        // figure out which indexes we're going to walk
        final int[] oldTrackColumns = DbUtil.getIndexesFromProjection(tracks, trackColumns);
        final int[] oldArtistColumns = DbUtil.getIndexesFromProjection(artists, artistColumns);
        final int[] oldAlbumColumns = DbUtil.getIndexesFromProjection(albums, albumColumns);

        // move all the positions to the start
        boolean tra = (tracks != null) && (tracks.moveToFirst());
        boolean arta = (artists != null) && (artists.moveToFirst());
        boolean alba = (albums != null) && (albums.moveToFirst());

        // create a cursor and interleave rows from the other cursors
        final String[] newColumns = new String[] {
            "type",
            "name",
            "artist",
            "id",
            "artid"
        };
        final MatrixCursor searchCursor = new MatrixCursor(newColumns);
        // Rows are interleaved one from each cursor per round. The limit is only checked between
        // rounds, so up to two extra rows can appear: with limit 31 and all three cursors
        // non-empty, 33 rows result.
        for (int i = 0; i < limit && (tra || arta || alba);) {
            // add a row from each cursor
            if (tra) {
                tra = addQueryRow(searchCursor, tracks, oldTrackColumns, "track");
                ++i;
            }
            if (arta) {
                arta = addQueryRow(searchCursor, artists, oldArtistColumns, "artist");
                ++i;
            }
            if (alba) {
                alba = addQueryRow(searchCursor, albums, oldAlbumColumns, "album");
                ++i;
            }
        }

        // close the source cursors
        DbUtil.closeCursor(tracks);
        DbUtil.closeCursor(artists);
        DbUtil.closeCursor(albums);
        return searchCursor;
    }

    private Cursor buildSmartPlaylistsCursor(String[] projection, String filter){

        // Only "_id" and "name" are filled; any other projected column is null in the single smart
        // playlist row.
        Object[] row = new Object[projection.length];
        MatrixCursor cursor = new MatrixCursor(projection);

        String recentlyAdded = mContext.getString(R.string.dmusic_library_smart_playlist_recently_added);

        // The match is a case-insensitive substring test against the localized name. On no match
        // an empty cursor with the same columns is returned, not null.
        if (filter != null && filter.length() > 0){
            if (!recentlyAdded.toLowerCase(Locale.US).contains(filter.toLowerCase(Locale.US))){
                return cursor;
            }
        }

        for (int i=0; i < projection.length; i++){
            String columnName = projection[i];
            if (columnName.equals("name")) {
                row[i] = recentlyAdded;
            } else if (columnName.equals("_id")) {
                row[i] = RECENTLY_ADDED_SMART_PLAYLIST_ID;
            } else {
                row[i] = null;
            }
        }
        cursor.addRow(row);
        return cursor;
    }

    private Cursor filter(Uri  uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        HashMap<String, String> columnMap;
        String[] searchColumns;
        Uri baseUri;

        // given the match-type load up specific values
        String restrictFields = uri.getQueryParameter("restrictFields");
        boolean restrict = false;
        if (restrictFields != null && "1".equals(restrictFields)) {
            restrict = true;
        }

        final int match = DefaultUriMatcher.match(uri);
        switch (match) {
        case 1:
            updateTrackColumnMapIfNecessary();
            columnMap = TRACK_COLUMN_MAP;
            baseUri = BASE_TRACK_URI;
            projection = transformTrackProjection(projection);
            if (restrict) {
                searchColumns = new String[] {
                                    "title",
                                    "artist"
                };
            } else {
                searchColumns = new String[] {
                                    "title",
                                    "artist",
                                    "album"
                };
            }
            break;
        case 3:
            columnMap = ALBUM_COLUMN_MAP;
            baseUri = BASE_ALBUM_URI;
            projection = transformAlbumProjection(projection);
            if (restrict) {
                searchColumns = new String[] {
                                    "album"
                };
            } else {
                searchColumns = new String[] {
                                    "album",
                                    "artist"
                };
            }
            break;
        case 7:
            columnMap = ARTIST_COLUMN_MAP;
            baseUri = BASE_ARTIST_URI;
            projection = DbUtil.remapProjection(columnMap, projection);
            searchColumns = new String[] {
                                "artist"
            };
            break;
        default:
            throw new IllegalArgumentException("search uri not recognized");
        }

        // build the search criteria
        final List<String> segments = uri.getPathSegments();
        // Only a five-segment path carries search text; anything else searches with empty text.
        String search = segments != null && segments.size() == 5 ? segments.get(4) : "";
        // A "*" in the search text becomes the SQL LIKE wildcard "%".
        search = search.replace('*', '%');
        String[] filterParams= DbUtil.buildLikeCriteriaAndSortOrderForFilter(search, searchColumns);

        // if a sort order wasn't specified by default return the relevance order
        sortOrder = (sortOrder == null) ? filterParams[1] : sortOrder;

        // concatenate the constructed selection with the passed in selection
        selection = DbUtil.applyBinaryOperator(selection, "AND", filterParams[0]);

        // call the media store
        final Cursor cursor = mContext.getContentResolver().query(
                baseUri, projection,
                selection, selectionArgs, sortOrder);

        // transform the media store cursor into our cursor
        return transformResultCursor(cursor, columnMap);
    }

    private String[] transformTrackProjection(String[] projection) {
        if (projection == null) {
            return null;
        }
        // some of the media store columns require column replacements
        HashSet<String> reqMaps = new HashSet<String>(Arrays.asList(projection));
        // AlbumArtIdCursor needs both source columns in the result, so they are added even if the
        // caller did not ask for them.
        if (reqMaps.contains("album_art_id")) {
            reqMaps.add("album");
            reqMaps.add("album_artist");
            projection = reqMaps.toArray(new String[reqMaps.size()]);
        }

        // make sure the album_artist mapping is up to date
        updateTrackColumnMapIfNecessary();

        return DbUtil.remapProjection(TRACK_COLUMN_MAP, projection);
    }

    private String[] transformPlaylistTrackProjection(String[] projection) {
        if (projection == null) {
            return null;
        }
        // some of the media store columns require column replacements
        HashSet<String> reqMaps = new HashSet<String>(Arrays.asList(projection));
        if (reqMaps.contains("album_art_id")) {
            reqMaps.add("album");
            reqMaps.add("album_artist");
            projection = reqMaps.toArray(new String[reqMaps.size()]);
        }

        return DbUtil.remapProjection(PLAYLIST_TRACK_COLUMN_MAP, projection);
    }

    private String[] transformAlbumProjection(String[] projection) {
        // some of the media store columns require column replacements
        HashSet<String> reqMaps;
        if (projection!=null){
            reqMaps = new HashSet<String>(Arrays.asList(projection));
            if (reqMaps.contains("album_art_id")) {
                reqMaps.add("title");
                reqMaps.add("artist");
                projection = reqMaps.toArray(new String[reqMaps.size()]);
            }
            // A null projection is passed through untouched, which asks the media store for all
            // columns.
            projection = DbUtil.remapProjection(ALBUM_COLUMN_MAP, projection);
        } // else projection is null
        return projection;
    }

    private Cursor transformResultCursor(Cursor c, HashMap<String, String> referenceMap) {
        if(c == null){
            return null;
        }

        // initial mapping
        c = new ColumnMappedCursor(c, referenceMap);

        // look up virtual album art id attribute
        boolean usesAlbum = referenceMap == TRACK_COLUMN_MAP;
        usesAlbum |= referenceMap == PLAYLIST_TRACK_COLUMN_MAP;
        if (usesAlbum && c.getColumnIndex("album_art_id") != -1) {
            c = new AlbumArtIdCursor(c, "album", "album_artist");
        } else if (referenceMap == ALBUM_COLUMN_MAP &&
                c.getColumnIndex("album_art_id") != -1) {
            c = new AlbumArtIdCursor(c, "title", "artist");
        }

        return c;
    }

    private static Uri toMediaStorePlaylistUri(Uri uri) {
        // The last path segment must be the numeric playlist id.
        final long id = Long.parseLong(uri.getLastPathSegment());
        return ContentUris.withAppendedId(MediaStore.Audio.Playlists.getContentUri("external"), id);
    }

    private static ContentValues toMediaStoreUdoPlaylistTrackContentValues(ContentValues values) {
        ContentValues mVals = new ContentValues();

        // convert values to media store values
        final long luid = values.getAsLong("track_luid");
        final int udo = values.getAsInteger("udo");

        // populate values bucket
        mVals.put("audio_id", luid);
        mVals.put("play_order", udo);
        return mVals;
    }

    /**
     * Exposes a virtual album_art_id column whose value is derived from the album and album artist
     * strings of the current row. Rows with the same pair therefore get the same id, whatever the
     * media store row or album_key.
     */
    private static class AlbumArtIdCursor extends CursorWrapper {
        /**
         * The column index returned from getColumnIndex for the virtual album art id,
         * and the offset added to the value returned from getLong for it.
         */
        private static final int ALBUM_ART_ID_INDEX = Integer.MAX_VALUE;

        private final int mAlbumIndex;
        private final int mAlbumArtistIndex;

        public AlbumArtIdCursor(Cursor cursor, String albumColumn, String albumArtistColumn) {
            super(cursor);
            // These lookups throw IllegalArgumentException when the column is missing. That is why
            // the transform*Projection methods add the album and album artist columns whenever
            // album_art_id is requested.
            mAlbumIndex = super.getColumnIndexOrThrow(albumColumn);
            mAlbumArtistIndex = super.getColumnIndexOrThrow(albumArtistColumn);
        }

        @Override
        public int getColumnIndex(String columnName) {
            if ("album_art_id".equals(columnName)) {
                return ALBUM_ART_ID_INDEX;
            }
            return super.getColumnIndex(columnName);
        }

        @Override
        public int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException {
            // This goes through the overridden getColumnIndex so the virtual album_art_id column
            // resolves here too. CursorWrapper's own version would ask the wrapped cursor, which
            // does not have it.
            final int index = getColumnIndex(columnName);
            if (index == -1) {
                throw new IllegalArgumentException();
            }
            return index;
        }

        @Override
        public long getLong(int columnIndex) {
            if (columnIndex == ALBUM_ART_ID_INDEX) {
                final String album = getString(mAlbumIndex);
                final String albumArtist = getString(mAlbumArtistIndex);

                final String aa = albumArtist != null ? albumArtist : "";
                final String a = album != null ? album : "";
                // The mix is computed in int arithmetic and may wrap, and only then widened by the
                // long offset, so the result always lies in the upper long range. For album "A"
                // and album artist "B": 65 * 31 + 66 = 2081, plus 2147483647 gives 2147485728. A
                // null album or artist hashes the same as an empty one.
                return a.hashCode() * 31 + aa.hashCode() + (long) ALBUM_ART_ID_INDEX;
            }
            return super.getLong(columnIndex);
        }

        @Override
        public String getString(int columnIndex) {
            if (columnIndex == ALBUM_ART_ID_INDEX) {
                // The string form is the decimal text of the same derived long, so getString and
                // getLong always agree for the virtual column.
                final long albumArtId = getLong(columnIndex);
                return Long.toString(albumArtId);
            }
            return super.getString(columnIndex);
        }
    }

    /**
     * Probes the media store once per process for an album_artist column. If it exists, the hidden
     * album_artist entry in the shared static map is repointed to it.
     */
    private static void updateTrackColumnMapIfNecessary() {
        if (sUpdatedTrackColumnMap) {
            return;
        }

        // check to see if the album_artist column exists
        Cursor c = null;
        try {
            // The application context is used because this method is static and also runs from
            // paths with no instance context.
            c = AmazonApplication.getContext().getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[] {
                        "album_artist"
                    },
                    null,
                    null,
                    null);
            // A null cursor leaves the flag false, so the next call probes again. Both a returned
            // cursor and an SQLiteException settle the question for good.
            if (c != null) {
                sUpdatedTrackColumnMap = true;
                if (c.getColumnIndex("album_artist") != -1) {
                    Log.debug(TAG, "album_artist column exists");
                    TRACK_COLUMN_MAP.put("album_artist", "album_artist");
                }
            }
        } catch (SQLiteException e) {
            // swallow this error, just means no album_artist column
            Log.debug(TAG, "album_artist column doesn't exist");
            sUpdatedTrackColumnMap = true;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
