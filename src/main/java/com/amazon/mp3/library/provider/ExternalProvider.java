package com.amazon.mp3.library.provider;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Base64;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory.ItemType;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabaseUtil;
import com.amazon.music.media.playback.impl.PlaybackService;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedManager;
import com.amazon.mp3.util.CompositeImageGenerator;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.FastBitmapDrawable;
import com.amazon.mp3.util.FileCache;
import com.amazon.mp3.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExternalProvider extends ContentProvider
{

    /** The authority of this provider */
    private static final String EXTERNAL_AUTHORITY = "com.amazon.mp3.content";

    public static final Uri AUTHORITY_URI = Uri.parse( "content://" + EXTERNAL_AUTHORITY );
    public static final Uri THUMBNAIL_BASE = AUTHORITY_URI.buildUpon().appendPath( "thumbnail" ).build();
    public static final Uri IMAGE_BASE = AUTHORITY_URI.buildUpon().appendPath( "image" ).build();
    public static final Uri RECENT_BASE = AUTHORITY_URI.buildUpon().appendPath( "recent" ).build();
    public static final Uri NOWPLAYING_URI = AUTHORITY_URI.buildUpon().appendPath("nowplaying").build();

    private static final CompositeImageGenerator sImageGenerator = new CompositeImageGenerator( 0.5f, 1.0f, 46.0f, 30.0f, 46.0f, 84.0f, 50, Color.WHITE );

    /**
     * KEY - Base64 encoded content URI for the media item
     * COUNT - Total count of items matched by the query.
     * TYPE - Media type. i.e. albums, artists, tracks.
     * TITLE - Media title, i.e. track, album or playlist name.
     * LAST_ACCESSED - Last accessed time
     * DOWNLOAD_STATE - Download state of the item
     * THUMBNAIL_URI: url for thumbnail for the media item
     * IMAGE_URI: url for artwork for the media item
     * VIEW_INTENT_URI: the url to be opened by the view intent
     * ARTIST - Artist name associated with track or album
     * AVAILABLE - Availability of the item
     * PLAYLIST_KIND - Type of playlist
     * SUGGEST_COLUMN_TEXT_1 - Column for the quick search box
     * SUGGEST_COLUMN_TEXT_2 - Column for the quick search box
     * SUGGEST_COLUMN_ICON_1 - Column for the quick search box
     * SUGGEST_COLUMN_ICON_2 - Column for the quick search box
     * SUGGEST_COLUMN_INTENT_ACTION - Column for the quick search box
     * SUGGEST_COLUMN_INTENT_DATA - Column for the quick search box
     * SUGGEST_COLUMN_SHORTCUT_ID - Column for the quick search box
     * SUGGESTION_INDEX - Index of the current suggestion.
     */
    public enum Columns {
        KEY("key"),
        COUNT("_COUNT"),
        TYPE("type"),
        TITLE("title"),
        LAST_ACCESSED("lastAccessed"),
        DOWNLOAD_STATE("download_state"),
        THUMBNAIL_URI("thumbnailUri"),
        IMAGE_URI("previewUri"),
        VIEW_INTENT_URI("viewIntentUri"),
        ARTIST("artist"),
        AVAILABLE("available"),
        PLAYLIST_KIND("playlistKind"),
        SUGGEST_COLUMN_TEXT_1("suggest_text_1"),
        SUGGEST_COLUMN_TEXT_2("suggest_text_2"),
        SUGGEST_COLUMN_ICON_1("suggest_icon_1"),
        SUGGEST_COLUMN_ICON_2("suggest_icon_2"),
        SUGGEST_COLUMN_INTENT_ACTION("suggest_intent_action"),
        SUGGEST_COLUMN_INTENT_DATA("suggest_intent_data"),
        SUGGEST_COLUMN_SHORTCUT_ID("suggest_shortcut_id"),
        SUGGESTION_INDEX("suggestionIndex");

        /**
         * Instantiates a new Column for this projection and adds it to the list used
         * to lookup the Column from the name String
         *
         * @param name the string name for the projection.
         */
        Columns(String name) {
            mColumn = name;
            sColumnsMap.put(mColumn, this);
        }

        /**
         * Get the string to use in the projection array passed to the query.
         *
         * @return the projection element for this column.
         */
        @Override
        public String toString() {
            return mColumn;
        }

        /**
         * Make a String[] projection from a Columns[] projection to be used in the query
         *
         * @param columns The Columns[] projection to be transferred into a String[] projection
         * @return a String[] represented by the passed in projection
         */
        public static String[] getProjection(Columns[] columns) {
            String[] proj = new String[columns.length];
            int i = 0;
            for (Columns col : columns) {
                proj[i] = col.toString();
                ++i;
            }
            return proj;
        }

        /**
         * Find the Column given the string from a cursor
         * Need access to the columns to fill the MatrixCursor
         *
         * @param column The string projection element to lookup in the enum
         * @return the Columns element that correlates with the provides string projection element.
         */
        public static Columns getColumn(String column) {
            return sColumnsMap.get(column);
        }

        public final String mColumn;
    }

    /**
     * Wrapper class for defining skip functions, used within getMatrixCursor.  If shouldSkip is true,
     * the cursor will iterate to the next row.  This can be used for filtering rows based on a Uri more easily.
     */
    interface Skippable {
        /**
         * Should this row be skipped
         *
         * @param walker the CursorWalker currently on the Row that is in question
         * @return true if the current row should be skipped
         */
        boolean shouldSkip(CursorWalker walker);
    }

    /** This CursorWalker class is used for simplified iteration of multiple cursors */
    private static class CursorWalker {
        private Cursor mCursor;
        private boolean mMore = false;
        private int mIdColumn = -1;
        private int mArtistColumn = -1;
        private int mTitleColumn = -1;
        private int mAlbumColumn = -1;
        private int mKindColumn = -1;
        private int mSourceColumn = -1;
        private String mSource;
        private String mKind;
        private int mTrackCountColumn = -1;
        private int mAlbumCountColumn = -1;
        private int mLastAccessedColumn = -1;
        private int mAsinColumn = -1;

        /**
         * Given a cursor return the first column match from a list of Strings
         *
         * @param cursor The cursor to match.  Cannot be null
         * @param columns variable args to match
         * @return the first column found in cursor of -1 if no columns were found
         */
        private static int getIndexForColumns(Cursor cursor, String... columns) {
            for (String column : columns) {
                int columnIndex = cursor.getColumnIndex(column);
                if (columnIndex != -1) {
                    return columnIndex;
                }
            }

            return -1;
        }

        /**
         * Contructs a CursorWalker from a raw cursor and the kind from a uri
         *
         * @param cursor The cursor to match
         * @param source The source to use when the cursor has no source column
         * @param kind The kind of cursor being passed in, "albums", "artists", "tracks" or "playlists"
         */
        public CursorWalker(Cursor cursor, String source, String kind) {
            if (cursor == null) {
                mMore = false;
                return;
            }
            mCursor = cursor;
            mSource = source;
            mArtistColumn = getIndexForColumns(mCursor, Columns.ARTIST.toString(), "artist", "artist", "name");
            mIdColumn = getIndexForColumns(mCursor, "_id", "_id", "id", "_id", "luid");
            mTitleColumn = getIndexForColumns(mCursor, "title", "title", "name", "name", "name");
            mSourceColumn = getIndexForColumns(mCursor, "source", "source");
            mAlbumColumn = getIndexForColumns(mCursor, "album", "title", "name");
            mTrackCountColumn = getIndexForColumns(mCursor, "track_count", "track_count");
            mAlbumCountColumn = getIndexForColumns(mCursor, "track_count");
            mLastAccessedColumn = getIndexForColumns(mCursor, Columns.LAST_ACCESSED.toString());

            if (TextUtils.isEmpty(kind)) {
                mKindColumn = mCursor.getColumnIndex("type");
            } else {
                mKindColumn = -1;
                mKind = kind;
            }
            mAsinColumn = getIndexForColumns(mCursor, "asin");
            moveToFirst();
        }

        /**
         * Move to the first row of the cursor.  delegate method
         *
         * @return a boolean indicating if more records exist
         * @see android.database.Cursor#moveToFirst()
         */
        public boolean moveToFirst() {
            mMore = mCursor.moveToFirst();
            return mMore;
        }

        /**
         * Move to the next row of the cursor.  delegate method
         *
         * @return a boolean indicating if more records exist
         * @see android.database.Cursor#moveToNext()
         */
        public boolean moveToNext() {
            mMore = mCursor.moveToNext();
            return mMore;
        }

        /**
         * Close this cursor. delegate method
         *
         * @see android.database.Cursor#close()
         */
        public void close() {
            DbUtil.closeCursor(mCursor);
        }

        /**
         * Check if there are rows left in the cursor
         *
         * @return true if more rows exist for this cursor
         */
        public boolean hasMore() {
            return mMore;
        }

        /**
         * Get the total count of this cursor. delegate method
         *
         * @return total rows in the cursor
         * @see android.database.Cursor#getCount()
         */
        public int getCount() {
            return mCursor == null ? 0 : mCursor.getCount();
        }

        /**
         * return the kind value based on what column data is being pulled from.
         * If no data exists, it is assumed that the default type should be used.
         *
         * @return the String "kind" present in this cursor
         */
        public String getKind() {
            return (mKindColumn != -1) ? mCursor.getString(mKindColumn) : mKind;
        }

        /**
         * the artist name for the row at the current position
         *
         * @return the artist for this row
         */
        public String getArtist() {
            return (mArtistColumn != -1) ? mCursor.getString(mArtistColumn) : "";
        }

        /**
         * Get the title name of the current row in the cursor
         *
         * @return the title for this row
         */
        public String getTitle() {
            return (mTitleColumn != -1) ? mCursor.getString(mTitleColumn) : "";
        }

        /**
         * Get the _Id for this current row in the cursor
         *
         * @return the _id for this row
         */
        public String getId() {
            return (mIdColumn != -1) ? mCursor.getString(mIdColumn) : "";
        }

        /**
         * Get the source for this current row in the cursor
         *
         * @return the source for this row
         */
        public String getSource() {
            return (mSourceColumn != -1) ? mCursor.getString(mSourceColumn) : mSource;
        }

        /**
         * Get the last accessed time for this current row in the cursor
         *
         * @return the last accessed time for this row
         */
        public String getLastAccessed() {
            return (mLastAccessedColumn != -1) ? mCursor.getString(mLastAccessedColumn) : "";
        }

        /**
         * Get the track count for this current row in the cursor
         *
         * @return the track count for this row
         */
        public int getTrackCount() {
            return (mTrackCountColumn != -1) ? mCursor.getInt(mTrackCountColumn) : 0;
        }

        /**
         * Get the album count for this current row in the cursor
         *
         * @return the album count for this row
         */
        public int getAlbumCount() {
            return (mAlbumCountColumn != -1) ? mCursor.getInt(mAlbumCountColumn) : 0;
        }

        /**
         * Get the asin for this current row in the cursor
         *
         * @return the asin for this row
         */
        public String getAsin() {
            return (mAsinColumn != -1) ? mCursor.getString(mAsinColumn) : "";
        }
    }

    /** Define some constants for matching URIs */
    private static final int URI_RECENT_ALL = 1;
    private static final int URI_RECENT_ITEM = 2;
    private static final int URI_THUMBNAIL = 3;
    private static final int URI_IMAGE = 4;
    private static final int URI_SEARCH_SUGGEST = 6;
    private static final int URI_SEARCH_ITEM = 7;
    private static final int URI_RECENT_STATIC = 8;
    private static final int URI_DELETE_ITEM = 9;
    private static final int URI_LIBRARY_TRACKS = 10;
    private static final int URI_LIBRARY_TRACK = 11;
    private static final int URI_LIBRARY_ALL_ALBUMS = 12;
    private static final int URI_LIBRARY_ARTIST_ALL_ALBUMS = 17;
    private static final int URI_LIBRARY_ALBUM = 13;
    private static final int URI_LIBRARY_ALBUM_TRACKS = 14;
    private static final int URI_LIBRARY_ALL_ARTISTS = 15;
    private static final int URI_LIBRARY_ARTIST = 16;
    private static final int URI_LIBRARY_ARTIST_ALBUM = 18;
    private static final int URI_LIBRARY_ARTIST_ALBUM_TRACKS = 19;
    private static final int URI_LIBRARY_ARTIST_TRACKS = 20;
    private static final int URI_LIBRARY_ALL_PLAYLIST = 21;
    private static final int URI_LIBRARY_PLAYLIST = 22;
    private static final int URI_LIBRARY_PLAYLIST_TRACKS = 23;
    private static final int URI_APP_STATE = 24;

    private static final String TAG = ExternalProvider.class.getSimpleName();

    private static HashMap<String, Columns> sColumnsMap = new HashMap<String, Columns>();

    /** This is the filecache used to cache artwork. */
    private static final FileCache sFileCache = new FileCache( "External", 100, Integer.MIN_VALUE );

    /** The projections for what is returned when making queries to the internal app */
    private static final String[] INTERNAL_SEARCH_PROJECTION = { "_id", "title", "artist", "album_art_id" };
    private static final String[] INTERNAL_TRACKS_SEARCH_PROJECTION = { "_id", "luid", "title", "artist", "album_art_id", "album_id", "album" };
    private static final String[] INTERNAL_PLAYLISTS_SEARCH_PROJECTION = { "_id", "name" };
    private static final String[] INTERNAL_ARTISTS_SEARCH_PROJECTION = { "_id", "name" };

    private static final String[] INTERAL_RECENT_PROJECTION = { "id", "type", "name", "source", Columns.ARTIST.toString(), Columns.LAST_ACCESSED.toString() };

    /** Also define some common columns */
    private static final Columns[] DEFAULT_RECENT_PROJECTION = { Columns.KEY, Columns.COUNT, Columns.LAST_ACCESSED, Columns.AVAILABLE, Columns.THUMBNAIL_URI, Columns.IMAGE_URI,
            Columns.VIEW_INTENT_URI, Columns.TYPE, Columns.TITLE, Columns.ARTIST };

    /** These are the columns that need to be returned for search_suggest_* queries * */
    private static final Columns[] DEFAULT_RECENT_SEARCH_PROJECTION = { Columns.KEY, Columns.COUNT, Columns.LAST_ACCESSED, Columns.AVAILABLE, Columns.THUMBNAIL_URI, Columns.IMAGE_URI,
            Columns.VIEW_INTENT_URI, Columns.TYPE, Columns.TITLE, Columns.ARTIST, Columns.SUGGEST_COLUMN_TEXT_1, Columns.SUGGEST_COLUMN_TEXT_2, Columns.SUGGEST_COLUMN_ICON_1,
            Columns.SUGGEST_COLUMN_INTENT_ACTION, Columns.SUGGEST_COLUMN_INTENT_DATA, Columns.SUGGEST_COLUMN_SHORTCUT_ID, Columns.SUGGESTION_INDEX };

    /** this projection is used to return the search results */
    private static final Columns[] SEARCH_RESULTS_PROJECTION = { Columns.COUNT, Columns.KEY, Columns.SUGGEST_COLUMN_TEXT_1, Columns.SUGGEST_COLUMN_TEXT_2, Columns.SUGGEST_COLUMN_ICON_1,
            Columns.SUGGEST_COLUMN_INTENT_ACTION, Columns.SUGGEST_COLUMN_INTENT_DATA, Columns.SUGGEST_COLUMN_SHORTCUT_ID, Columns.SUGGESTION_INDEX, };

    /**
     * This is a simple container to pass back multiple values while fetching artwork.
     */
    private static class DrawableResult {

        /**
         * Constructs a new result
         *
         * @param d the drawable result
         * @param isDefault whether the image is a default
         */
        public DrawableResult(Drawable d, boolean isDefault) {
            mDrawable = d;
            mIsDefault = isDefault;
        }

        /**
         * Whether the image was a default artwork or not
         *
         * @return if mDrawable was a default image or not
         */
        public boolean isDefault() {
            return mIsDefault;
        }

        /**
         * Get the Drawable represented by this result
         *
         * @return the Drawable associated with this result
         */
        public Drawable getDrawable() {
            return mDrawable;
        }

        /** The resulting mDrawable */
        private final Drawable mDrawable;

        /** if the item was a default */
        private final boolean mIsDefault;
    }

    /** The uri matcher used to determine the query made against the provider */
    private static final UriMatcher sUriMatcher;

    static {
        sUriMatcher = new UriMatcher( UriMatcher.NO_MATCH );
        // Provider related URIs
        sUriMatcher.addURI( EXTERNAL_AUTHORITY, "app_state", URI_APP_STATE);

        // Recent provider related URIs
        sUriMatcher.addURI( EXTERNAL_AUTHORITY, "recent", URI_RECENT_ALL );
        sUriMatcher.addURI( EXTERNAL_AUTHORITY, "recent/*", URI_RECENT_ITEM );
        sUriMatcher.addURI( EXTERNAL_AUTHORITY, "thumbnail/*", URI_THUMBNAIL );
        sUriMatcher.addURI( EXTERNAL_AUTHORITY, "image/*", URI_IMAGE );

        // Library URIs, mirroring the internal media provider.
        // The '*' after 'library' is the source.
        sUriMatcher.addURI(EXTERNAL_AUTHORITY, "library/*/tracks", URI_LIBRARY_TRACKS);
        sUriMatcher.addURI(EXTERNAL_AUTHORITY, "library/*/tracks/*", URI_LIBRARY_TRACK);

        sUriMatcher.addURI(EXTERNAL_AUTHORITY, "library/*/albums", URI_LIBRARY_ALL_ALBUMS);
        sUriMatcher.addURI(EXTERNAL_AUTHORITY, "library/*/albums/*", URI_LIBRARY_ALBUM);
        sUriMatcher.addURI(EXTERNAL_AUTHORITY, "library/*/albums/*/tracks", URI_LIBRARY_ALBUM_TRACKS);

        sUriMatcher.addURI(EXTERNAL_AUTHORITY, "library/*/artists", URI_LIBRARY_ALL_ARTISTS);
        sUriMatcher.addURI(EXTERNAL_AUTHORITY, "library/*/artists/*", URI_LIBRARY_ARTIST);

        sUriMatcher.addURI(EXTERNAL_AUTHORITY, "library/*/artists/*/albums", URI_LIBRARY_ARTIST_ALL_ALBUMS);
        sUriMatcher.addURI(EXTERNAL_AUTHORITY, "library/*/artists/*/albums/*", URI_LIBRARY_ARTIST_ALBUM);
        sUriMatcher.addURI(EXTERNAL_AUTHORITY, "library/*/artists/*/albums/*/tracks", URI_LIBRARY_ARTIST_ALBUM_TRACKS);
        sUriMatcher.addURI(EXTERNAL_AUTHORITY, "library/*/artists/*/tracks", URI_LIBRARY_ARTIST_TRACKS);

        sUriMatcher.addURI(EXTERNAL_AUTHORITY, "library/*/playlists", URI_LIBRARY_ALL_PLAYLIST);
        sUriMatcher.addURI(EXTERNAL_AUTHORITY, "library/*/playlists/*", URI_LIBRARY_PLAYLIST);
        sUriMatcher.addURI(EXTERNAL_AUTHORITY, "library/*/playlists/*/tracks", URI_LIBRARY_PLAYLIST_TRACKS);

        // The app can support filtering system wide searches.  Here are the Suggest Uris and the recent/nowplaying uri
        sUriMatcher.addURI( EXTERNAL_AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY, URI_SEARCH_SUGGEST );
        sUriMatcher.addURI( EXTERNAL_AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY + "/*", URI_SEARCH_SUGGEST );
        sUriMatcher.addURI( EXTERNAL_AUTHORITY, SearchManager.SUGGEST_URI_PATH_SHORTCUT, URI_SEARCH_ITEM );
        sUriMatcher.addURI( EXTERNAL_AUTHORITY, SearchManager.SUGGEST_URI_PATH_SHORTCUT + "/*", URI_SEARCH_ITEM );
        sUriMatcher.addURI( EXTERNAL_AUTHORITY, "recent/nowplaying", URI_RECENT_STATIC );
        sUriMatcher.addURI(EXTERNAL_AUTHORITY, "nowplaying", URI_RECENT_STATIC);
    }

    /** This is the list of types that will be returned based on the query that comes in. */
    private static final HashMap<Integer, String> sMatchTypes;

    static {
        sMatchTypes = new HashMap<Integer, String>();

        // Recent queries:
        sMatchTypes.put( URI_RECENT_ALL, "vnd.android.cursor.dir/vnd.amazon.mp3.recent" );
        sMatchTypes.put( URI_THUMBNAIL, "vnd.android.cursor.item/vnd.amazonmp3.artwork" );
        sMatchTypes.put( URI_IMAGE, "vnd.android.cursor.item/vnd.amazonmp3.artwork" );
        sMatchTypes.put( URI_RECENT_ITEM, "vnd.android.cursor.item/vnd.amazon.mp3.recent" );
        sMatchTypes.put( URI_DELETE_ITEM, "vnd.android.cursor.item/vnd.amazon.mp3.recent" );

        // 'All' queries all return a List of items for that given type
        sMatchTypes.put( URI_LIBRARY_TRACKS, "vnd.android.cursor.dir/vnd.amazonmp3.track" );
        sMatchTypes.put( URI_LIBRARY_ARTIST_TRACKS, "vnd.android.cursor.dir/vnd.amazonmp3.track" );
        sMatchTypes.put( URI_LIBRARY_ALBUM_TRACKS, "vnd.android.cursor.dir/vnd.amazonmp3.track" );

        sMatchTypes.put( URI_LIBRARY_TRACK, "vnd.android.cursor.item/vnd.amazonmp3.track" );

        sMatchTypes.put( URI_LIBRARY_ALL_ALBUMS, "vnd.android.cursor.dir/vnd.amazonmp3.album" );
        sMatchTypes.put( URI_LIBRARY_ARTIST_ALL_ALBUMS, "vnd.android.cursor.dir/vnd.amazonmp3.album" );
        sMatchTypes.put( URI_LIBRARY_ALBUM, "vnd.android.cursor.item/vnd.amazonmp3.album" );

        sMatchTypes.put( URI_LIBRARY_ALL_ARTISTS, "vnd.android.cursor.dir/vnd.amazonmp3.artist" );
        sMatchTypes.put( URI_LIBRARY_ARTIST, "vnd.android.cursor.item/vnd.amazonmp3.artist" );

        sMatchTypes.put( URI_LIBRARY_ALL_PLAYLIST, "vnd.android.cursor.dir/vnd.amazonmp3.playlists" );
        sMatchTypes.put( URI_LIBRARY_PLAYLIST, "vnd.android.cursor.item/vnd.amazonmp3.udoplaylist" );
        sMatchTypes.put( URI_LIBRARY_PLAYLIST_TRACKS, "vnd.android.cursor.dir/vnd.amazonmp3.udoplaylisttrack" );
    }

    /** Playback start time, set to 0 on creation. */
    private final long mPlaybackStartTime;

    /**
     * The executor thread used to run background Artwork processing of items.
     */
    private final Executor mExecutor;

    /**
     * This is a collection of Uris of items that are being processed in the background for artwork.  It is used
     * to prevent processing a single uri multiple times.
     */
    private final HashSet<Uri> mPendingUris;

    private CacheManager mCacheManager = null;

    /**
     * Create a new content provider.
     */
    public ExternalProvider() {
        super();
        mPlaybackStartTime = 0;
        mExecutor = new ThreadPoolExecutor( 2, 4, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>() );
        mPendingUris = new HashSet<Uri>();
    }

    private CacheManager getCacheManager() {
        if( mCacheManager == null ) {
            mCacheManager = CacheManager.getInstance();
        }

        return mCacheManager;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getType(Uri uri) {
        int match = sUriMatcher.match( uri );
        return sMatchTypes.containsKey( match ) ? sMatchTypes.get( match ) : "";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Handles the query being made the queryLibrary methods do the real work
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // all queries go through the URI matcher.
        int type = sUriMatcher.match( uri );
        Cursor cur = null;

        switch ( type ) {
            // App State query
            case URI_APP_STATE:
                cur = queryAppState();
                break;

            // queries for the "Recent" items triggered from Home.
            case URI_RECENT_ALL:
                cur = queryRecent( uri, projection, selection, selectionArgs, sortOrder );
                break;
            case URI_RECENT_ITEM:
                cur = queryRecentItem( uri, projection );
                break;
            case URI_RECENT_STATIC:
            case URI_SEARCH_ITEM:
                //Do nothing, no cursor is returned for these.
                break;
            case URI_DELETE_ITEM:
                cur = queryEncodedRecentItem( uri, projection, selection, selectionArgs, sortOrder );
                break;

            // queries for search results from quick search.
            case URI_SEARCH_SUGGEST:
                cur = querySuggestions( uri );
                break;

            case URI_LIBRARY_TRACKS:
            case URI_LIBRARY_TRACK:
            case URI_LIBRARY_ALBUM_TRACKS:
            case URI_LIBRARY_PLAYLIST_TRACKS:
            case URI_LIBRARY_ARTIST_TRACKS:
            case URI_LIBRARY_ARTIST_ALBUM_TRACKS:
                cur = queryLibraryTracks( type, uri, projection, selection, selectionArgs, sortOrder );
                break;

            case URI_LIBRARY_ALL_ALBUMS:
            case URI_LIBRARY_ALBUM:
            case URI_LIBRARY_ARTIST_ALL_ALBUMS:
            case URI_LIBRARY_ARTIST_ALBUM:
                cur = queryLibraryAlbums( type, uri, projection, selection, selectionArgs, sortOrder );
                break;

            case URI_LIBRARY_ALL_ARTISTS:
            case URI_LIBRARY_ARTIST:
                cur = queryLibraryArtists( type, uri, projection, selection, selectionArgs, sortOrder );
                break;

            case URI_LIBRARY_ALL_PLAYLIST:
            case URI_LIBRARY_PLAYLIST:
                cur = queryLibraryPlaylists( type, uri, projection, selection, selectionArgs, sortOrder );
                break;
            default:
                break;
        }

        return cur;
    }

    public Cursor queryAppState() {
        Context context = getContext();
        AccountCredentialUtil credentialUtil = AccountCredentialUtil.get(context);

        boolean hasCirrus = credentialUtil.isSignedIn();
        boolean hasSashimi = false;

        if (hasCirrus)
        {
            if(CirrusDatabaseUtil.getCachedTrackCount(AmazonApplication.getContext(), "cirrus", true) > 0)
            {
                hasSashimi = true;
            }
        }

        Cursor cursor = AmazonApplication.getContext().getContentResolver().query(MediaProvider.Tracks.getContentUri("cirrus-local"),
                new String[]{"_id"},
                null, null, null);

        try
        {
            if(cursor != null && cursor.getCount() > 0)
            {
                hasSashimi = true;
            }
        }
        finally
        {
            DbUtil.closeCursor(cursor);
        }

        int state = 0;
        if (hasCirrus) state |= 1;
        if (hasSashimi) state |= 2;

        MatrixCursor pogCursor = new MatrixCursor(new String[]{"state"});
        MatrixCursor.RowBuilder builder = pogCursor.newRow();
        builder.add(Integer.valueOf(state));
        return pogCursor;
    }

    /**
     * This query will URL-decode the last path segment into a recent item, transfer any projection/sort etc
     * for it and make the query with the rewritten URI.
     *
     * @return a Cursor that represents the query on a single item.
     */
    public Cursor queryEncodedRecentItem(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)  {
        String lastProtoItem = uri.getLastPathSegment();

        String itemUri = URLDecoder.decode( lastProtoItem );
        itemUri = uri.getScheme() + "://" + uri.getAuthority() + "/recent/" + itemUri + "?" + uri.getQuery();

        Cursor cur = null;

        //avoid potential resolution loop
        if( !itemUri.equals( uri.toString() ) ) {
            uri = Uri.parse( itemUri );
            cur = query( uri, projection, selection, selectionArgs, sortOrder );
        } else {
            cur = queryRecentItem( uri, projection );
        }

        return cur;
    }

    private Cursor querySuggestions(Uri cPath) {
        String toFind = cPath.getLastPathSegment().toLowerCase(Locale.US);
        int limit = 10;
        String limitParam = cPath.getQueryParameter( "limit" );
        if( limitParam != null ) {
            try {
                limit = Integer.parseInt( limitParam );
            } catch( NumberFormatException e ) {
                // No need to log the exception being thrown, we will just use the default limit
            }
        }

        return runSearchQuery( toFind, limit, Columns.getProjection( SEARCH_RESULTS_PROJECTION ) );
    }

    private Cursor queryRecentItem(Uri uri, String[] projection)  {
        int idxType = 0;
        List<String> pathSegments = uri.getPathSegments();
        if( pathSegments.size() > 0 ) {
            String typeString = pathSegments.get( idxType );

            boolean isRecentItem = "recent".equals( typeString );
            if( isRecentItem ) {
                idxType = 1;
            }
        }

        // we always have an item, i.e. uri or key.  If there is also a type, then add it
        int pathCount = (idxType != 0) ? 2 : 1;

        Cursor cur = null;
        if( pathSegments.size() >= pathCount ) {
            projection = (projection == null) ? Columns.getProjection( DEFAULT_RECENT_PROJECTION ) : projection;

            String itemUri = decodeKey( pathSegments.get( idxType ) );
            uri = Uri.parse( itemUri );
            String type = lookupKind( uri );

            if( type == null ) {
                return cur;
            }

            int match = DefaultUriMatcher.match( uri );
            String[] simpleProjection = null;
            switch( match ) {
                case 2: // track
                    simpleProjection = INTERNAL_TRACKS_SEARCH_PROJECTION;
                    break;
                case 4: // album
                    simpleProjection = INTERNAL_SEARCH_PROJECTION;
                    break;
                case 8: // artist
                    simpleProjection = INTERNAL_ARTISTS_SEARCH_PROJECTION;
                    break;
                case 13: // smart playlist
                    simpleProjection = INTERNAL_PLAYLISTS_SEARCH_PROJECTION;
                    break;
                case 14: // udo playlist
                    simpleProjection = INTERNAL_PLAYLISTS_SEARCH_PROJECTION;
                    break;
                default:
                    return cur;  //unexpected uri
            }

            String source = uri.getPathSegments().get( 1 );
            Cursor walker = MediaProvider.getInstance().query( uri, simpleProjection, null, null, null );
            cur = getMatrixCursor( new CursorWalker[] { new CursorWalker( walker, source, type ) }, projection, 1 );
            DbUtil.closeCursor(walker);
        }
        //else return null, the cursor is already initialized as null

        return cur;
    }

    private Cursor queryLibraryTracks(int nUriType, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        String source = uri.getPathSegments().get( 1 );

        Uri contentUri = null;
        switch (nUriType)
        {
            case URI_LIBRARY_TRACKS:
                contentUri = MediaProvider.Tracks.getContentUri(source);
                break;
            case URI_LIBRARY_TRACK:
                String luid = uri.getPathSegments().get(3);
                contentUri = Uri.parse( decodeKey(luid) );
                break;
            case URI_LIBRARY_PLAYLIST_TRACKS:
            case URI_LIBRARY_ALBUM_TRACKS:
                String luidUri = uri.getPathSegments().get( 3 );
                contentUri = Uri.parse( decodeKey( luidUri ) + "/tracks");
                break;
            case URI_LIBRARY_ARTIST_TRACKS:
                luidUri = uri.getPathSegments().get( 3 );
                contentUri = Uri.parse( decodeKey( luidUri ) + "/tracks");
                break;
            case URI_LIBRARY_ARTIST_ALBUM_TRACKS:
                luidUri = uri.getPathSegments().get( 5 );
                contentUri = Uri.parse( decodeKey( luidUri ) + "/tracks");
                break;
            default:
                break;
        }

        String[] podcastProjection = {"_id", "luid", "title",
                "local_uri", "track_num", "album",
                "album_id", "album_art_id", "artist", "artist_id",
                "album_artist", "album_artist_id", "disc_num", "duration"};

        Cursor parentCursor = null;
        if (contentUri != null)
        {

            parentCursor = MediaProvider.getInstance().query(contentUri, podcastProjection, selection, selectionArgs, sortOrder);
            return transformLibraryCursor(parentCursor, projection);
        }

        return null;
    }

    private Cursor queryLibraryAlbums(int nUriType, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        String source = uri.getPathSegments().get( 1 );

        Uri contentUri = null;
        switch (nUriType)
        {
            case URI_LIBRARY_ALL_ALBUMS:
                contentUri = MediaProvider.Albums.getContentUri(source);
                break;
            case URI_LIBRARY_ALBUM:
                String luid = uri.getPathSegments().get(3);
                contentUri = Uri.parse( decodeKey(luid));
                break;
            case URI_LIBRARY_ARTIST_ALBUM:
                luid = uri.getPathSegments().get(5);
                contentUri = Uri.parse( decodeKey(luid));
                break;
            case URI_LIBRARY_ARTIST_ALL_ALBUMS:
                //resolve the artist uri to its artist id
                String artistId = uri.getPathSegments().get(3);

                Uri artistUri = Uri.parse( decodeKey(artistId));
                long region = -1;
                Cursor cursor = MediaProvider.getInstance().query(artistUri, new String[] { "_id" }, null, null, null);
                try
                {
                    if(cursor != null && cursor.moveToFirst())
                    {
                        region = cursor.getLong(cursor.getColumnIndex("_id"));
                        contentUri = MediaProvider.Artists.Albums.getContentUri(MediaProvider.getSource(uri), region);
                    }
                }
                finally {
                    DbUtil.closeCursor(cursor);
                }

            default:
                break;
        }

        Cursor parentCursor = null;
        if (contentUri != null)
        {

            parentCursor = MediaProvider.getInstance().query(contentUri, projection, selection, selectionArgs, sortOrder);
            return transformLibraryCursor(parentCursor, projection);
        }

        return null;

    }

    private Cursor queryLibraryArtists(int nUriType, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        String source = uri.getPathSegments().get( 1 );

        Uri contentUri = null;
        switch (nUriType)
        {
            case URI_LIBRARY_ALL_ARTISTS:
                contentUri = MediaProvider.Artists.getContentUri(source);
                break;
            case URI_LIBRARY_ARTIST:
                String luid = uri.getPathSegments().get(3);
                contentUri = Uri.parse( decodeKey(luid));
                break;

            default:
                break;
        }

        Cursor parentCursor = null;
        if (contentUri != null)
        {

            parentCursor = MediaProvider.getInstance().query(contentUri, projection, selection, selectionArgs, sortOrder);
            return transformLibraryCursor(parentCursor, projection);
        }

        return null;
    }

    private Cursor queryLibraryPlaylists(int nUriType, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        Uri contentUri = null;
        switch (nUriType)
        {
            case URI_LIBRARY_ALL_PLAYLIST:
                contentUri = MediaProvider.Playlists.getContentUri(uri.getPathSegments().get(1));
                break;
            case URI_LIBRARY_PLAYLIST:
                String luid = uri.getPathSegments().get(3);
                contentUri = Uri.parse( decodeKey(luid));
                break;

            default:
                break;
        }

        Cursor parentCursor = null;
        if (contentUri != null)
        {

            parentCursor = MediaProvider.getInstance().query(contentUri, projection, selection, selectionArgs, sortOrder);
            return transformLibraryCursor(parentCursor, projection);
        }

        return null;
    }

    /**
     * Query the recent items.  If the uri carries a search_query parameter, a search is run instead.
     *
     * @param uri The Uri that was queried; its limit and search_query parameters are used
     * @param projection The projection of this query
     * @param selection not used
     * @param selectionArgs not used
     * @param sortOrder not used
     * @return a cursor of recent items or search results
     * @see android.content.ContentProvider#query(android.net.Uri, java.lang.String[], java.lang.String, java.lang.String[], java.lang.String)
     */
    private Cursor queryRecent(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // parse the limit parameter of the query if we were given one
        String limitParam = uri.getQueryParameter( "limit" );
        String queryText = uri.getQueryParameter( "search_query" );

        int limit = 10;
        if( limitParam != null ) {
            try {
                limit = Integer.parseInt( limitParam );
            } catch( NumberFormatException e ) {
            }
        }

        if( !TextUtils.isEmpty( queryText ) && !" ".equals( queryText ) ) {
            return runSearchQuery( queryText, limit, projection );
        }

        projection = (projection == null) ? Columns.getProjection( DEFAULT_RECENT_PROJECTION ) : projection;

        RecentlyPlayedManager mrp = RecentlyPlayedManager.getInstance( getContext() );
        List<RecentlyPlayedItem> items = mrp.queryRecentItems();
        MatrixCursor cur = new MatrixCursor( INTERAL_RECENT_PROJECTION, items.size() );
        for( RecentlyPlayedItem cItem : items ) {
            Uri cUri = cItem.getContentUri();
            String type = lookupKind( cUri );
            long lastPlayedTime = cItem.getLastPlayedTime();
            int match = DefaultUriMatcher.match( cUri );
            String titleColumn = "name";
            String artistColumn;
            switch( match ) {
                case 2: // track
                case 4: // album
                    artistColumn = "artist";
                    titleColumn = "title";
                    break;
                case 8: // artist
                    artistColumn = "name";
                    break;
                case 13: // smart playlist
                case 14: // udo playlist
                    artistColumn = null;
                    break;
                default:
                    continue;  //unexpected uri
            }

            String[] simpleProjection = (artistColumn != null) ? new String[] { "_id", titleColumn, artistColumn }
                    : new String[] { "_id", titleColumn };

            //lookup title and artist.  return projection for whichever type it was.
            Cursor item = MediaProvider.getInstance().query( cUri, simpleProjection, null, null, null );
            if( item != null && item.moveToFirst() ) {
                String title = item.getString( item.getColumnIndex( titleColumn ) );
                String luid = item.getString( item.getColumnIndex( "_id" ) );
                String source = MediaProvider.getSource(cUri);
                String artist = "";
                if( artistColumn != null ) {
                    artist = item.getString( item.getColumnIndex( artistColumn ) );
                }

                if( !TextUtils.isEmpty( title ) ) {
                    MatrixCursor.RowBuilder builder = cur.newRow();
                    builder.add(luid);
                    builder.add(type);
                    builder.add(title);
                    builder.add(source);
                    builder.add(artist);
                    builder.add( Long.valueOf( lastPlayedTime ));
                }
            }

            DbUtil.closeCursor(item);
        }

        // If fewer items than the limit were found, fill up with recent albums.
        if( (limit - cur.getCount()) > 0 ) {
            fillCursorWithRecents(cur, limit);
        }

        //returning the cursor here.
        return getMatrixCursor(new CursorWalker[]{new CursorWalker(cur, "", "")}, projection, limit);
    }

    /**
     * If the current cursor hasn't been filled up to the limit, add albums of recently purchased,
     * downloaded or added tracks.
     *
     * @param cur The MatrixCursor to append rows to.
     * @param nLimit The number of items that must be in the cursor
     */
    private void fillCursorWithRecents(final MatrixCursor cur, final int nLimit) {
        Uri[] purchasedTracksUriList = new Uri[3];
        purchasedTracksUriList[0] = MediaProvider.SmartPlaylists.Tracks.getContentUri("cirrus", 0L);
        purchasedTracksUriList[1] = MediaProvider.SmartPlaylists.Tracks.getContentUri("cirrus", 1L);
        purchasedTracksUriList[2] = MediaProvider.SmartPlaylists.Tracks.getContentUri("cirrus-local", 2L);
        String[] timeStampColumnList = new String[3];
        timeStampColumnList[0] = "date_purchased";
        timeStampColumnList[1] = "date_created";
        timeStampColumnList[2] = "date_created";

        for (int i = 0; i < purchasedTracksUriList.length; i++) {
            if ((!AccountCredentialUtil.get(getContext()).isSignedOut() || !"cirrus".equals(MediaProvider.getSource(purchasedTracksUriList[i])))) {
                HashSet<String> addedAlbumIds = new HashSet <String>(nLimit);

                // Collect the ids already in the cursor.
                if (cur.getCount() > 0) {
                    int oldPos = cur.getPosition();
                    int idIndex = cur.getColumnIndex("id");
                    cur.moveToFirst();
                    while (!cur.isAfterLast()) {
                        addedAlbumIds.add(cur.getString(idIndex));
                        cur.moveToNext();
                    }

                    // Leave the cursor back at the original position.
                    cur.moveToPosition(oldPos);
                }

                String[] projection = { "album_id", "album",
                        "album_artist", "date_purchased", "date_created" };
                Cursor smartPlaylistTracksCursor = null;
                try {
                    smartPlaylistTracksCursor = MediaProvider.getInstance().query(purchasedTracksUriList[i],
                            projection, null, null, null);
                    if (smartPlaylistTracksCursor != null && smartPlaylistTracksCursor.moveToFirst()) {
                        int albumNameColumnIndex = smartPlaylistTracksCursor.getColumnIndex("album");
                        int dateColumnIndex = smartPlaylistTracksCursor.getColumnIndex(timeStampColumnList[i]);
                        int albumIdColumnIndex = smartPlaylistTracksCursor.getColumnIndex("album_id");
                        int albumArtistColumnIndex = smartPlaylistTracksCursor.getColumnIndex("album_artist");
                        String source = MediaProvider.getSource(purchasedTracksUriList[i]);
                        do {
                            String albumId = smartPlaylistTracksCursor.getString(albumIdColumnIndex);
                            if( addedAlbumIds.add(albumId) ) {
                                String albumName = smartPlaylistTracksCursor.getString(albumNameColumnIndex);
                                long date = smartPlaylistTracksCursor.getLong(dateColumnIndex);
                                String artist = smartPlaylistTracksCursor.getString(albumArtistColumnIndex);

                                if (!TextUtils.isEmpty(albumName)) {
                                    MatrixCursor.RowBuilder builder = cur.newRow();
                                    builder.add(albumId);
                                    builder.add("albums");
                                    builder.add(albumName);
                                    builder.add(source);
                                    builder.add(artist);
                                    builder.add(Long.valueOf(date));
                                }
                            }
                        } while ((cur.getCount() < nLimit) && smartPlaylistTracksCursor.moveToNext());
                        // Stop once the cursor is filled up to the limit.
                        if (cur.getCount() >= nLimit)
                        {
                            break;
                        }
                    }
                } finally {
                    DbUtil.closeCursor(smartPlaylistTracksCursor);
                }
            }
        }
    }

    /**
     * Creates the cursor given the passed in parameters
     * @return the generated cursor
     */
    private CursorWalker createCursorWalker(final String[] projection, final String kind, final Uri cirrusUri, final Uri localUri) {
        Cursor cursor = MediaProvider.getInstance().query( localUri, projection, null, null, null );
        String source = "cirrus-local";

        //When signed out only the local cursor is used; otherwise whichever cursor has more rows.
        if (!AccountCredentialUtil.get(getContext()).isSignedOut()) {
            Cursor cursorCirrus = MediaProvider.getInstance().query(cirrusUri, projection, null, null, null);
            if (cursorCirrus.getCount() > cursor.getCount()) {
                DbUtil.closeCursor(cursor);
                cursor = cursorCirrus;
                source = MediaProvider.getSource(cirrusUri);
            } else {
                DbUtil.closeCursor(cursorCirrus);
            }
        }
        return new CursorWalker(cursor, source, kind);
    }

    /**
     * Performs the multi column query to fill the search results cursor
     * @param query the search criteria
     * @param nLimit the remaining number of rows
     * @param projection the cursor projection
     * @return the populated cursor
     */
    public Cursor runSearchQuery(final String query, final int nLimit, String[] projection) {

        if( MediaProvider.getInstance() == null ) {
            return null;
        }

        projection = (projection == null) ? Columns.getProjection( DEFAULT_RECENT_SEARCH_PROJECTION ) : projection;

        Uri uri = MediaProvider.Playlists.getFilterContentUri("cirrus", query).buildUpon().
                appendQueryParameter( "restrictFields", "1" ).build();
        Uri uriLocal = MediaProvider.Playlists.getFilterContentUri("cirrus-local", query).buildUpon().
                appendQueryParameter( "restrictFields", "1" ).build();
        CursorWalker playlistWalker = createCursorWalker(INTERNAL_PLAYLISTS_SEARCH_PROJECTION, "playlists", uri, uriLocal);

        uri = MediaProvider.Artists.getFilterContentUri("merged", query).buildUpon().
                appendQueryParameter( "restrictFields", "1" ).build();
        uriLocal = MediaProvider.Artists.getFilterContentUri("cirrus-local", query).buildUpon().
                appendQueryParameter( "restrictFields", "1" ).build();
        CursorWalker artistWalker = createCursorWalker(INTERNAL_ARTISTS_SEARCH_PROJECTION, "artists", uri, uriLocal);

        uri = MediaProvider.Albums.getFilterContentUri("merged", query).buildUpon().
            appendQueryParameter( "restrictFields", "1" ).build();
        uriLocal = MediaProvider.Albums.getFilterContentUri("cirrus-local", query).buildUpon().
                appendQueryParameter( "restrictFields", "1" ).build();
        CursorWalker albumWalker = createCursorWalker(INTERNAL_SEARCH_PROJECTION, "albums", uri, uriLocal);

        uri = MediaProvider.Tracks.getFilterContentUri("merged", query).buildUpon().
                appendQueryParameter( "restrictFields", "1" ).build();
        uriLocal = MediaProvider.Tracks.getFilterContentUri("cirrus-local", query).buildUpon().
                appendQueryParameter( "restrictFields", "1" ).build();
        CursorWalker trackWalker = createCursorWalker(INTERNAL_TRACKS_SEARCH_PROJECTION, "tracks", uri, uriLocal);

        MatrixCursor cur = getMatrixCursor( new CursorWalker[] {playlistWalker, artistWalker, albumWalker, trackWalker}, projection, nLimit );
        //We need to close all the opened cursor.
        playlistWalker.close();
        artistWalker.close();
        albumWalker.close();
        trackWalker.close();

        return cur;
    }

    /**
     * return the type of item represented by the passed in uri.  This is a result of a recent item being picked.
     *
     * @param uri the Uri represented by the recent object.
     * @return the String type of the item represented by the passed in uri.
     */
    String lookupKind(Uri uri)  {
        String kind = null;
        int match = DefaultUriMatcher.match( uri );

        switch( match ) {
            case 2:
                kind = "tracks";
                break;
            case 4:
                kind = "albums";
                break;
            case 8:
                kind = "artists";
                break;
            case 13:
                kind = "playlists_smart";
                break;
            case 14:
                kind = "playlists_udo";
                break;

            default:
                kind = null;
        }

        return kind;
    }

    /**
     * Get the album art drawable from the cache manager. Since this value is going to be displayed in
     * something like the home screen.  This value can be a default.  If the album isn't loaded locally,
     * then the fact that it was a default is passed back to the caller.
     *
     * @param size the size of the thumbnail.
     * @param albumid the album id in local os storage.
     * @param bAllowLoading whether the caller want's to load the image if it is not local.
     *
     * @return the loaded image or a default if it could not be found locally.
     */
    private DrawableResult getAlbumArt(int size, long albumid, boolean bAllowLoading) {
        boolean isDefault = true;
        String cacheKey = Long.toString( albumid );
        Drawable drawable = null;
        if( getCacheManager().contains( ItemType.ALBUM, size, cacheKey ) ) {
            drawable = getCacheManager().get( ItemType.ALBUM, size, cacheKey );
            isDefault = false;
        } else {
            //return a default..fetch image and throw update.
            if( bAllowLoading || getCacheManager().hasOnDisk( ItemType.ALBUM, size, cacheKey ) ) {
                DrawableThread dThread = new DrawableThread( size, albumid );
                dThread.start();

                try {
                    dThread.join();
                    drawable = dThread.mDrawable;
                } catch( InterruptedException e ) {
                }

                isDefault = (drawable != null) ? !getCacheManager().hasOnDisk( ItemType.ALBUM, size, cacheKey ) : false;
            } else {
                drawable = getCacheManager().get( ItemType.ALBUM, size, cacheKey );
            }
        }

        return new DrawableResult( drawable, isDefault );
    }

    /**
     * When an item is displayed and a background loading of the default was requested, this method
     * will queue the background loading of the thumbnail.
     *
     * @param uri the uri of the item to background load.
     * @param bHadDefault if this background loading should publish a notification when there is a new
     *            default present, otherwise don't.
     */
    private synchronized void queueBackgroundArtworkLoad(final Uri uri, final boolean bHadDefault) {
        if( !mPendingUris.contains( uri ) ) {
            mPendingUris.add( uri );

            mExecutor.execute( new Runnable() {
                @Override
                public void run() {
                    try {
                        generateBitmap( uri, true, bHadDefault );
                    } catch( FileNotFoundException fe ) {
                        Log.debug( TAG, "Unable to generate artwork for %s", uri );
                    }

                    finishBackgroundArtworkLoad( uri );
                }
            } );
        }
    }

    /**
     * This will remove this Uri from the current pending processing tracker.
     *
     * @param uri the uri to finish.
     */
    private synchronized void finishBackgroundArtworkLoad(Uri uri) {
        mPendingUris.remove( uri );
    }

    /**
     * This is the core function to generate a Bitmap representing the artwork of an item
     *
     * @param uri the Uri that represents the item to lookup or create.
     * @param bAllowLoadingOrGenerating whether or not the caller wants to potentially generate new Artwork Thumbnails
     * @param bHadDefault if one was had and the only thing to change is the artwork.
     * @throws FileNotFoundException if something was wrong while trying to generate the bitmap.
     * @see ExternalProvider#sUriMatcher
     */
    private Bitmap generateBitmap(Uri uri, final boolean bAllowLoadingOrGenerating, final boolean bHadDefault) throws FileNotFoundException {
        final int size = artworkSizeFromUri( uri );
        if( size == -1 ) {
            throw new FileNotFoundException( String.format( Locale.US, "Unknown URI - %s", uri.toString() ) );
        }

        final Uri keyUri = getTargetUri( uri );
        String type = lookupKind( keyUri );

        if( type == null ) {
            throw new FileNotFoundException( String.format( Locale.US, "Unknown key uri %s", keyUri.toString() ) );
        }

        long albumid = -1;
        boolean hasAlbumArt = false;
        if( "tracks".equals( type ) ) {
            Cursor track = MediaProvider.getInstance().query( keyUri, new String[] {
                    "album_art_id", "album_id" }, null, null, null );

            if( track != null && track.moveToFirst() ) {
                albumid = track.getLong( track.getColumnIndex( "album_id" ) );
                hasAlbumArt = true;
            }
            DbUtil.closeCursor(track);
        } else if( "albums".equals( type ) ) {
            Cursor album = MediaProvider.getInstance().query( keyUri, new String[] {
                    "album_art_id", "_id" }, null, null, null );
            if( album != null && album.moveToFirst() ) {
                albumid = album.getLong( album.getColumnIndex( "_id" ) );
                hasAlbumArt = true;
            }
            DbUtil.closeCursor(album);
        }

        Bitmap bitmap = null;
        boolean isDefault = false;
        boolean isGenerated = true;
        Drawable drawable = null;

        if( hasAlbumArt ) {
            DrawableResult result = getAlbumArt( size, albumid, bAllowLoadingOrGenerating );
            drawable = result.getDrawable();
            isDefault = result.isDefault();
            //This is a default album art, mark that we need to check for generated values
            isGenerated = isDefault;
        } else {
            if (bAllowLoadingOrGenerating)
            {
                bitmap = sImageGenerator.getCompositeBitmap(size, keyUri);
            }

            //No composite image, use the default.
            if( bitmap == null ) {
                drawable = getCacheManager().getDefault( ItemType.ALBUM, size );
                isDefault = true;
                isGenerated = true;
            }
        }

        // A default is offered, but this uri requested has already set a default,
        // so there is nothing new to return.
        if( isDefault && bHadDefault ) {
            return null;
        }

        //If it is not a background load and this was a default, queue the background load.
        if( !bAllowLoadingOrGenerating && isDefault ) {
            queueBackgroundArtworkLoad( uri, true );
            //still write the default.
        }

        if (drawable instanceof FastBitmapDrawable)
        {
            bitmap = ((FastBitmapDrawable)drawable).getBitmap();
        }
        else if (drawable instanceof BitmapDrawable)
        {
            bitmap = ((BitmapDrawable)drawable).getBitmap();
        }

        boolean success = bitmap != null;
        if( isGenerated && bitmap != null ) {
            // paint on bitmap.
            Bitmap paintedOn = sImageGenerator.paintMetadataOnBitmap( bitmap, keyUri, size );
            if (paintedOn != null)
            {
                bitmap = paintedOn;
            }
            else
            {
                //we failed to paint on bitmap anyway.
                success = false;
            }
        }

        final String path = cacheKeyFromUri( uri ) + ((isDefault) ? ".default" : "");

        // Have to use a separate variable so we don't have to do the in-line checking every
        // call to writeCacheFile
        final boolean bThrowUpdate = bAllowLoadingOrGenerating && !isDefault;
        final Bitmap bFinal = bitmap;

        if( success && bitmap != null) {
            new Thread( "Bitmap cache thread" ) {
                @Override
                public void run() {
                    sFileCache.put( path, new FileCache.CacheWriter() {
                        @Override
                        public boolean writeCacheFile(OutputStream outStream) {
                            return bFinal.compress( Bitmap.CompressFormat.PNG, 100, outStream );
                        }
                    } );

                    // If this was a real image from a background load, signal the system so a
                    // content refresh can be done.
                    if( bThrowUpdate ) {
                        updateRecentKey( AmazonApplication.getContext(), keyUri.toString() );
                    }
                }
            }.start();
        } 

        return bitmap;
    }

    private Uri getTargetUri(Uri uri) {
        Uri keyUri = Uri.parse( decodeKey( uri.getPathSegments().get( 1 ) ) );

        List<String> segs = keyUri.getPathSegments();
        if( segs != null && segs.size() != 0 ) {

            String type = segs.get( 0 );
            if( type.equals( "library" ) ) {
                // Convert a numeric source to its source id.
                String src = segs.get( 1 );

                if( !TextUtils.isEmpty( src ) ) {
                    try {
                        int from = Integer.parseInt( src );
                        src = MediaProvider.CirrusBaseColumns.Source.convertToSourceId( from );

                        StringBuilder builder = new StringBuilder( keyUri.getScheme() + "://" + keyUri.getAuthority() + "/" + type + "/" + src );
                        for( int i = 2; i < segs.size(); i++ ) {
                            builder.append( '/' );
                            builder.append( segs.get( i ) );
                        }

                        keyUri = Uri.parse( builder.toString() );
                    } catch( NumberFormatException ex ) {
                    }
                }
            }
        }

        return keyUri;
    }

    /**
     * In order to allow a file to represent a generated image and a default, store the file with a
     * unique name.  We use Source + id + size.
     *
     * @param uri the given Uri of this request
     * @return the key used to lookup the file in the provider
     */
    private static String cacheKeyFromUri(Uri uri) {
        List<String> pathSegs = uri.getPathSegments();
        String cacheKey = pathSegs.get( 0 ) + "-" + pathSegs.get( 1 );
        String size = uri.getQueryParameter( "size" );
        cacheKey += (size != null && !"".equals( size )) ? "-" + size : "";

        return cacheKey;
    }

    /**
     * Based on the uri, determine the requested image artwork size
     *
     * @param uri the uri to parse
     * @return the requested size to return
     * @see #sUriMatcher
     */
    private int artworkSizeFromUri(Uri uri) {
        int match = sUriMatcher.match( uri );
        int size = -1;

        //first check local size query.
        String sizeString = uri.getQueryParameter( "size" );
        boolean hasSize = sizeString != null && !"".equals( sizeString );

        if( hasSize ) {
            try {
                size = Integer.parseInt( sizeString );
            } catch( NumberFormatException e ) {
                hasSize = false;
            }
        }

        if( !hasSize ) {
            switch( match ) {
                case URI_IMAGE:
                    size = 380;
                    break;
                case URI_THUMBNAIL:
                    size = 190;
                    break;
                default:
                    size = -1;
            }
        }

        return size;
    }

    /**
     * {@inheritDoc}
     *
     *
     * Returns the cached artwork for the item, or generates it and streams it through a pipe.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = cacheKeyFromUri( uri );
        ParcelFileDescriptor pfd = null;
        File image = sFileCache.get( path );
        if( image != null && image.exists() ) {
            pfd = ParcelFileDescriptor.open( image, ParcelFileDescriptor.MODE_READ_ONLY );
        } else {
            // fall back to a cached default image
            File defaultImage = sFileCache.get( path + ".default" );
            if( defaultImage != null && defaultImage.exists() ) {
                // Queue the background load of the final image.
                queueBackgroundArtworkLoad( uri, true );

                pfd = ParcelFileDescriptor.open( defaultImage, ParcelFileDescriptor.MODE_READ_ONLY );
            } else {
                Bitmap result = generateBitmap( uri, false, false );
                final Bitmap bFinal = result;

                if( result == null ) {
                    throw new FileNotFoundException();
                } else {
                    try {
                        // open a PFD to write into
                        PipeCreator createPipe = new PipeCreator();
                        ParcelFileDescriptor[] pipes = createPipe.createPipe();
                        pfd = pipes[1];

                        // write to returned PFD
                        final OutputStream os = new ParcelFileDescriptor.AutoCloseOutputStream( pfd );

                        // Compress the file in a non-UI thread.
                        new Thread( "Bitmap compress thread" ) {
                            @Override
                            public void run() {
                                try {
                                    bFinal.compress( Bitmap.CompressFormat.PNG, 100, os );
                                    os.close();
                                } catch( IOException e ) {
                                }
                            }
                        }.start();

                        // return a PFD for the pipe
                        return pipes[0];
                    } catch( IOException e ) {
                        throw new FileNotFoundException();
                    }
                }
            }
        }

        return pfd;
    }

    /**
     * Build the Uri necessary to get a thumbnail for the given Target Uri
     *
     * @param size the requested thumbnail size
     * @param target the item to request a thumbnail for
     * @return the Uri to request a thumbnail.
     */
    public static Uri buildThumbnailUri(int size, Uri target) {
        return buildThumbnailUriFromKey( size, encodeKey( target ) );
    }

    /**
     * Build the Uri necessary to get a thumbnail for the given Target Uri
     *
     * @param size the requested thumbnail size
     * @param encodedKey base64 encoded target uri
     * @return the Uri to request a thumbnail.
     */
    public static Uri buildThumbnailUriFromKey(int size, String encodedKey) {
        Uri uri = null;
        if( size == 190 ) {
            uri = THUMBNAIL_BASE.buildUpon().appendPath( encodedKey ).build();
        } else if( size == 380 ) {
            uri = IMAGE_BASE.buildUpon().appendPath( encodedKey ).build();
        } else {
            uri = IMAGE_BASE.buildUpon().appendPath( encodedKey ).appendQueryParameter( "size",
                    Integer.toString( size ) ).build();
        }

        if( uri != null ) {
            boolean hasCache = sFileCache.has( cacheKeyFromUri( uri ) );

            // Append whether a cached result exists, so that the uri changes
            // when the artwork is cached
            uri = uri.buildUpon().appendQueryParameter( "hash", hasCache ? "1" : "0" ).build();
        }

        return uri;
    }

    private MatrixCursor getMatrixCursor(CursorWalker[] cursors, String[] projection, int nLimit) {
        return getMatrixCursor( cursors, projection, nLimit, null, null );
    }

    /**
     * Create a new cursor from the projection and passed in cursors
     *
     * @param cursors to turn into a list of items of matching given projection
     * @param projection the projection to build/filter off.
     * @param nLimit the limit of the number of items this cursor can hold
     * @param skip the query for the given cursor Walker if it should be skipped
     * @param key the unique key for this query
     * @return the new MatrixCursor based on the streamed back cursors.
     */
    private MatrixCursor getMatrixCursor(CursorWalker[] cursors, String[] projection, int nLimit, Skippable skip, String key) {

        Columns[] project = new Columns[projection.length];

        int index = 0;
        for( String field : projection ) {
            project[index++] = Columns.getColumn( field );
        }

        MatrixCursor cur = new MatrixCursor( projection, nLimit );

        //Support the iteration of artist, albums, tracks and playlist cursor.
        int count = 0;
        for( CursorWalker cWalker : cursors ) {
            if( cWalker != null ) {
                count += cWalker.getCount();
            }
        }

        String sCount = Integer.toString( Math.min( nLimit, count ) );

        boolean bAdd = false;
        do {
            bAdd = false;
            for( CursorWalker walker : cursors ) {
                if( walker != null && walker.hasMore() ) {
                    bAdd |= addRow( walker, cur, project, sCount, skip, key );
                }
            }
        } while( bAdd && cur.getCount() < nLimit );

        return cur;
    }

    /**
     * This is a SourceId uri to filter by.
     *
     * @param source the Cirrus source to filter by
     * @param kind the Uri kind of Uri to create
     * @param luid the Local OS id
     * @return the built Uri
     */
    private static Uri createTargetUri(String source, String kind, String luid) {
        return createTargetUri( source, kind, luid, false );
    }

    /**
     * This is a SourceId uri to filter by.
     *
     * @param source the Cirrus source to get the content uri from.
     * @param kind kind of item to build in
     * @param luid the OS id.
     * @param forPlay if true, a track is replaced by its album
     * @return the Uri
     */
    public static Uri createTargetUri(String source, String kind, String luid, boolean forPlay) {
        Uri targetUri = null;
        if( "albums".equals( kind ) ) {
            targetUri = MediaProvider.Albums.getContentUri( source, Long.parseLong( luid ) );
        } else if( "artists".equals( kind ) ) {
            targetUri = MediaProvider.Artists.getContentUri( source, Long.parseLong( luid ) );
        } else if( "tracks".equals( kind ) ) {
            targetUri = MediaProvider.Tracks.getContentUri( source, luid );
            if( forPlay ) {
                long region = getAlbumIdFromTrack( targetUri );
                targetUri = createTargetUri( source, "albums", Long.toString( region ) );

            }
        } else if( "playlists_smart".equals( kind ) ) {
            targetUri = MediaProvider.SmartPlaylists.getContentUri( source, Long.parseLong( luid ) );
        } else if( "playlists_udo".equals( kind ) ) {
            targetUri = MediaProvider.UdoPlaylists.getContentUri( source, Long.parseLong( luid ) );
        } else if("playlists_prime".equals(kind)){
            targetUri = MediaProvider.PrimePlaylists.getContentUri(source, luid);
        }

        return targetUri;
    }

    /**
     * Get the last time a given item was accessed.
     *
     * @param itemUri the item key that represents the entry to search for in provider
     * @return the last accessed time.
     */
    private long getLastAccessedTime(Uri itemUri) {
        //Ok, we need to run a query for this item and get it's last accessed time
        Uri rUri = MediaProvider.Recent.CONTENT_URI.buildUpon().appendQueryParameter( "limit", "1" ).build();
        Cursor cursor = MediaProvider.getInstance().query( rUri, new String[] { "timestamp" },
                "key=?", new String[] { itemUri.toString() }, null );
        long timestamp = 0;

        if( cursor != null && cursor.moveToFirst() ) {
            timestamp = cursor.getLong( 0 );
        }

        DbUtil.closeCursor(cursor);
        return timestamp;
    }

    /**
     * Get the albumId given a track uri.
     *
     * @param trackUri the uri of the track, not the album
     * @return the albumId of the given track uri, or -1 if not found
     */
    private static long getAlbumIdFromTrack(Uri trackUri) {
        long region = -1;
        Cursor trackCursor = MediaProvider.getInstance().query( trackUri, new String[] { "album_id" }, null, null, null );

        if( trackCursor != null && trackCursor.moveToFirst() ) {
            region = trackCursor.getLong( trackCursor.getColumnIndex( "album_id" ) );
        }
        
        DbUtil.closeCursor(trackCursor);
        return region;
    }

    /**
     * build a view intent from the passed in params.
     *
     * @param kind the String type of Media item being represented.
     * @param targetUri the Uri of the item being represented
     * @param luid the encoded key of the item being represented
     * @param key the synthetic key of item being represented.
     * @return the viewIntent for this key
     */
    private String buildViewUri(String kind, Uri targetUri, String luid, String key) {
        Uri.Builder builder = RECENT_BASE.buildUpon();

        String source = MediaProvider.getSource(targetUri);
        if ("nowplaying".equals(key))
        {
            builder.appendPath("nowplaying");
        }
        else if ("tracks".equals(kind)) {
            // In the case of tracks, deliver the album page of this track, not the track itself.
            long region = getAlbumIdFromTrack( targetUri );

            if (region != -1)
            {
                targetUri = MediaProvider.Albums.getContentUri( source, region );
                builder.appendPath( encodeKey( targetUri ) );
            }
            else
            {
                //show the library page
                builder.appendPath( encodeKey (Uri.parse( "content://" + MediaProvider.AUTHORITY + "/library/" + source )));
            }
        } else {
            builder.appendPath( luid );
        }

        Uri vUri = builder.build();

        Intent recent = new Intent( Intent.ACTION_VIEW );
        recent.setDataAndType( vUri, "vnd.android.cursor.item/vnd.amazon.mp3.recent" );
        recent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        recent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        recent.addFlags( Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED );

        return recent.toUri( Intent.URI_INTENT_SCHEME );
    }

    /**
     * Given a cursor Walker, add a row to a given cursor.
     *
     * @param walker the cursor walked advanced to the next row
     * @param cur the cursor to append to
     * @param projection the projection of the data to be displayed in this cursor
     * @param count the count to append to the row
     * @param skip the function to test if a row should be skipped
     * @param key the given key string to be passed to the blindly to the walker.
     * @return true if the walker has more rows.
     */
    private boolean addRow(CursorWalker walker, MatrixCursor cur, Columns[] projection, String count, Skippable skip, String key) {
        if( skip != null && skip.shouldSkip( walker ) ) {
            return walker.moveToNext();
        }

        MatrixCursor.RowBuilder row = cur.newRow();
        String luid = walker.getId();
        String source = walker.getSource();

        try {
            int from = Integer.parseInt( source );
            source = MediaProvider.CirrusBaseColumns.Source.convertToSourceId( from );
        } catch( NumberFormatException e ) {
        }

        String type = walker.getKind();
        if (walker.getKind().equals("playlists"))
        {
            if (!walker.getAsin().isEmpty())
            {
                type = "playlists_prime";
                luid = walker.getAsin();
            }
            else
            {
                type = "playlists_udo";
            }
        }

        Uri targetUri = createTargetUri( source, type, luid );
        String encodedKey = key;
        if( targetUri != null ) {
            encodedKey = encodeKey( targetUri );
        }

        for( Columns col : projection ) {
            String value = "1";
            if( col != null ) {
                switch( col ) {
                    case KEY:
                        value = (key != null) ? key : encodedKey;
                        break;
                    case COUNT:
                        value = count;
                        break;
                    case TYPE:
                    case SUGGEST_COLUMN_TEXT_2:
                        value = ("playlists_smart".equals( type ) || "playlists_udo".equals( type )) ? "playlists" : type;
                        break;
                    case LAST_ACCESSED:
                        //the now playing item uses the last user interaction time
                        final String nowPlaying = "nowplaying";
                        if (nowPlaying.equals(key))
                        {
                            value = Long.toString(Math.max(0, PlaybackService.getLastUserInteractionTime()));
                        }
                        else
                        {
                            value = walker.getLastAccessed();
                            // if we have no last accessed time for the item, look it up in the recent table
                            boolean useDbLookup = !"tracks".equals(type);
                            useDbLookup &= !nowPlaying.equals(key);
                            if(TextUtils.isEmpty(value) && useDbLookup ) {
                                value = Long.toString( getLastAccessedTime( targetUri ) );
                            }
                        }
                        break;
                    case TITLE:
                    case SUGGEST_COLUMN_TEXT_1:
                        value = walker.getTitle();
                        break;
                    case ARTIST:
                        value = walker.getArtist();
                        value = (value != null && !"".equals( value )) ? value : "-";
                        break;
                    case DOWNLOAD_STATE:
                        value = "LOCAL";
                        break;
                    case THUMBNAIL_URI:
                    case SUGGEST_COLUMN_ICON_1:
                        Uri thumbUri = buildThumbnailUri( 190, targetUri );
                        if (thumbUri != null && "nowplaying".equals(key))
                        {
                            thumbUri = thumbUri.buildUpon().appendQueryParameter("nowplaying", "1").build();
                        }

                        value = (thumbUri != null) ? thumbUri.toString() : "";
                        break;
                    case IMAGE_URI:
                        Uri thumb = buildThumbnailUri( 380, targetUri );
                        if (thumb != null && "nowplaying".equals(key))
                        {
                            thumb = thumb.buildUpon().appendQueryParameter("nowplaying", "1").build();
                        }
                        value = (thumb != null) ? thumb.toString() : "";
                        break;
                    case VIEW_INTENT_URI:
                        value = buildViewUri( type, targetUri, encodedKey, key );
                        break;
                    case SUGGEST_COLUMN_INTENT_ACTION:
                        value = Intent.ACTION_VIEW;
                        break;
                    case SUGGEST_COLUMN_INTENT_DATA:
                        value = RECENT_BASE.buildUpon().appendPath( encodedKey ).toString();
                        break;
                    case SUGGEST_COLUMN_SHORTCUT_ID:
                        value = "_" + -1;
                        break;
                    case SUGGESTION_INDEX:
                        break;
                    default:
                        value = "";
                        break;
                }
            } else {
                value = "";
            }

            row.add( value );
        }

        return walker.moveToNext();
    }

    /**
     * Simple class that will call to go out and get the Thumbnail for the given albumid on the current thread.
     */
    private static class DrawableThread extends Thread {
        public DrawableThread(int size, long albumid) {
            mSize = size;
            mAlbumId = albumid;
        }

        @Override
        public void run() {
            CacheManager cacheManager = CacheManager.getInstance();
            mDrawable = cacheManager.getOnCurrentThread( ItemType.ALBUM, mSize, Long.toString( mAlbumId ), false );
        }

        /** The loaded thumbnail */
        private Drawable mDrawable;

        /** the albumid that is being processed */
        private final long mAlbumId;

        /** the requested size */
        private final int mSize;
    }

    /**
     * This is for creating a pipe for the retrieval of the item data.
     */
    private static class PipeCreator {
        public ParcelFileDescriptor[] createPipe() throws IOException {
            return ParcelFileDescriptor.createPipe();
        }
    }

    /**
     * Broadcast a change in the contents of this provider.
     *
     * @param context The context used to send the broadcast.
     */
    public static void fireBulkUpdate(Context context) {
        Intent intent = new Intent( "com.amazon.provider.CONTENT_BULK_UPDATE" );
        intent.setDataAndType( RECENT_BASE, "vnd.android.cursor.dir/vnd.amazon.mp3.recent" );

        context.sendBroadcast( intent );
    }

    /**
     * Broadcast that a particular item is no longer in the provider.
     *
     * @param context the context to use to broadcast the key change.
     * @param key the key whose data may have changed.
     */
    public static void deleteRecentKey(Context context, String key) {
        Uri.Builder builder = RECENT_BASE.buildUpon();
        builder.appendPath( encodeKey( key ) );

        Intent intent = new Intent( "com.amazon.provider.CONTENT_DELETE" );
        intent.setDataAndType( builder.build(), "vnd.android.cursor.item/vnd.amazon.mp3.recent" );

        context.sendBroadcast( intent );
    }

    /**
     * Broadcast a change in viewer contents with the specified key.
     *
     * @param context the context to use to broadcast the key change.
     * @param key the key whose data may have changed.
     */
    public static void updateRecentKey(Context context, String key) {
        Uri.Builder builder = RECENT_BASE.buildUpon();
        builder.appendPath( encodeKey( key ) );

        Intent intent = new Intent( "com.amazon.provider.CONTENT_UPDATE" );
        intent.setDataAndType( builder.build(), "vnd.android.cursor.item/vnd.amazon.mp3.recent" );
        intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );

        context.sendBroadcast( intent );
    }

    /**
     * Encode a key as a base64 string
     *
     * @param key the key to encode
     * @return an encoded key based on the passed in string
     */
    public static String encodeKey(String key) {
        return Base64.encodeToString( key.getBytes(), Base64.NO_WRAP );
    }

    public static String encodeKey(Uri key) {
        return encodeKey( key.toString() );
    }

    /**
     * This is a library wide method to decode a key for use anywhere from the app.  The key is
     * URL-decoded, then base64-decoded.
     *
     * @param key the key to convert to the 'uri' representation
     * @return the converted key
     */
    public static String decodeKey(String key) {
        String conv = URLDecoder.decode( key );
        byte[] raw = Base64.decode( conv, Base64.DEFAULT );
        return new String( raw );
    }

    private Cursor transformLibraryCursor(Cursor c, String[] outputProjection)
    {
        return c;
    }
}
