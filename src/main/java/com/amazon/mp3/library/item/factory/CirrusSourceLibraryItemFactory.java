/*
 * Builds library items (tracks, albums, artists, playlists, genres and catalog playlists) from
 * content-provider and SQLite cursors, and resolves content URIs back to those items. getItem
 * sends a URI to a per-type getter. Each getter queries the content resolver, usually accepts only
 * a single-row result, and hands the positioned cursor to a populate method that copies columns
 * into a new item. Track iteration runs through ItemUriIterator, which can read a local and a
 * cloud track URI in turn and, given a key subset, drops later rows whose key was already
 * returned. The count updaters and the prime playlist track lookup bypass the provider and query
 * the Cirrus database directly.
 */
package com.amazon.mp3.library.item.factory;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.catalog.fragment.datasource.DBQueryUtil;
import com.amazon.mp3.catalog.fragment.datasource.LikesAndFollowsDBOperations;
import com.amazon.mp3.download.generator.LocalLuidGenerator;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.Album;
import com.amazon.mp3.library.item.Artist;
import com.amazon.mp3.library.item.DeluxeContentUtil;
import com.amazon.mp3.library.item.Genre;
import com.amazon.mp3.library.item.ItemWrapper;
import com.amazon.mp3.library.item.MarketplaceDependentItem;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.library.item.TrackType;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.library.util.TrackUtil;
import com.amazon.mp3.lyrics.item.LyricsStatus;
import com.amazon.mp3.playback.state.ContentPlaybackUtils;
import com.amazon.mp3.playlist.CatalogPlaylist;
import com.amazon.mp3.playlist.CatalogPlaylistTrack;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabase;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.PrimePlaylistTracksTable;
import com.amazon.mp3.prime.PrimePlaylistsTable;
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.EligibilityConverterUtil;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.Profiler;
import com.amazon.mp3.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class CirrusSourceLibraryItemFactory implements LibraryItemFactory {
    private static final String TAG = CirrusSourceLibraryItemFactory.class.getSimpleName();
    /**
     * Taken once from the context in the constructor and used for every provider query made by
     * this factory.
     */
    private final ContentResolver mContentResolver;
    /**
     * Needed for direct database access, the prime playlist track cursor, the like-status lookup,
     * the local-track lookup by asin and each ItemUriIterator created by getTracks.
     */
    private final Context context;

    /**
     * Iterates items drawn from up to two URIs, reading the local one first and then the cloud
     * one, optionally limited to a set of key values. Subclasses turn cursor rows into items and
     * report each candidate key through acceptId. The object is both its own iterator and
     * iterable, so one instance supports a single pass.
     */
    private static abstract class ItemUriIterator<T> implements LibraryItemFactory.CursorIterator<T> {
        /**
         * Working copies of the key subset, used to build the selection for each URI's next query.
         * They stay null when no subset was given or it held 400 or more ids, and then the whole
         * URI is queried and filtering happens only in acceptId.
         */
        Collection<String> mLocalIds = null;
        Collection<String> mCirrusIds = null;
        /**
         * The cursors currently being read; a null cursor means that source has nothing more to
         * query or was never used.
         */
        Cursor mLocalCursor = null;
        Cursor mCirrusCursor = null;

        /**
         * Keys not yet returned; null means no filtering. acceptId removes a key on its first
         * match, so hasMoreItems turns false once every requested key has been returned, which
         * stops both cursors before they are read to the end.
         */
        Collection<String> mSubsetIds = null;
        /**
         * One-item lookahead filled by queryNextItem and cleared by next, so repeated hasNext
         * calls return the same pending item instead of skipping rows.
         */
        T mNextItem = null;
        String[] mProjection;
        /**
         * Column named in the subset selection; it must hold the same value that the subclass
         * later passes to acceptId, or subset rows would be fetched and then rejected.
         */
        String mKeyField;
        Uri mLocalUri;
        Uri mCirrusUri;

        final ContentResolver mContentResolver;

        public ItemUriIterator(Context context, Uri localUri, Uri cirrusUri,
                String keyField, String[] projection, Collection<String> ids) {
            mProjection = projection;
            mKeyField = keyField;
            mLocalUri = localUri;
            mCirrusUri = cirrusUri;

            mContentResolver = context.getContentResolver();

            if (mLocalUri != null) {
                // If a subset was passed, just use a subset, but only if it has fewer than 400 ids
                if (ids != null && ids.size() < 400) {
                    mLocalIds = new HashSet<>(ids);
                    // The first subset query runs here, so the cursor already exists before the
                    // first hasNext call.
                    advanceLocalCursor();
                } else {
                    mLocalCursor = mContentResolver.query(mLocalUri, mProjection, null, null, null);
                }
            }

            if (mCirrusUri != null) {
                // If a subset was passed, just use a subset, but only if it has fewer than 400 ids
                if (ids != null && ids.size() < 400) {
                    mCirrusIds = new HashSet<>(ids);
                    advanceCirrusCursor();
                } else {
                    mCirrusCursor = mContentResolver.query(mCirrusUri, mProjection, null, null, null);
                }
            }

           // An empty, non-null collection leaves mSubsetIds empty, so hasMoreItems is false from
           // the start and the iterator yields nothing.
           if (ids != null) {
               // Copy to keep track of what's been returned.
               mSubsetIds = new HashSet<>(ids);
           }
        }

        /**
         * Replaces the local cursor with a new query built from the ids still held in mLocalIds.
         * It leaves the cursor null when there is no local URI, no subset, or no id left, and that
         * null cursor tells queryNextItem to move on to the cloud source.
         */
        private void advanceLocalCursor() {
            // The previous cursor is closed before it is replaced, so only one local cursor is
            // open at a time.
            DbUtil.closeCursor(mLocalCursor);
            mLocalCursor = null;

            if (mLocalUri == null || mLocalIds == null || mLocalIds.isEmpty()) return;

            // The selection and its arguments are rebuilt from whatever remains in mLocalIds at
            // each call.
            DbUtil.WhereClause where = new DbUtil.WhereClause(mKeyField, mLocalIds, 100);
            // Only null or empty ids are left, which the clause never takes, so the id set cannot shrink.
            if (where.getArgs().length == 0) return;
            mLocalCursor = mContentResolver.query(mLocalUri, mProjection, where.getClause(),
                    where.getArgs(), null);
        }

        /**
         * Cloud counterpart of advanceLocalCursor, working on mCirrusIds and mCirrusCursor in the
         * same way.
         */
        private void advanceCirrusCursor() {
            DbUtil.closeCursor(mCirrusCursor);
            mCirrusCursor = null;

            if (mCirrusUri == null || mCirrusIds == null || mCirrusIds.isEmpty()) return;

            DbUtil.WhereClause clause = new DbUtil.WhereClause(mKeyField, mCirrusIds, 100);
            // A clause without arguments leaves the cursor null and ends the cloud pass, instead
            // of running a query with an empty selection.
            if (clause.getArgs().length == 0) return;
            mCirrusCursor = mContentResolver.query(mCirrusUri, mProjection, clause.getClause(),
                    clause.getArgs(), null);
        }

        /**
         * Subclass hook: moves the given cursor forward to the next row whose key acceptId accepts
         * and returns that row's item. It returns null after running past the end of the cursor or
         * once hasMoreItems turns false. It must call acceptId for each candidate so the subset
         * bookkeeping stays correct.
         */
        protected abstract T advanceToNextItem(Cursor cursor);

        /**
         * Returns the lookahead item, filling it first when it is empty. The local loop runs until
         * an item is found, the local cursor becomes null, or the subset is used up, and only then
         * is the cloud cursor tried in the same way, so every local row is offered before any
         * cloud row. If mNextItem is already set, both loops are skipped and the same item is
         * returned again.
         */
        private T queryNextItem() {
            // Local cursor (if used) gets first shot.
            while (hasMoreItems() && mNextItem == null) {
                // A null local cursor means there is no local URI or no ids left to query, so
                // control passes to the cloud loop.
                if (mLocalCursor == null) {
                    break;
                }

                // After advanceToNextItem returns null the cursor sits past its last row, so on
                // the next pass this branch runs the next query or clears the cursor.
                if (mLocalCursor.getCount() == 0 || mLocalCursor.isAfterLast()) {
                    advanceLocalCursor();
                } else {
                    mNextItem = advanceToNextItem(mLocalCursor);
                }
            }

            // Now Cirrus cursor (if we used it).
            while (hasMoreItems() && mNextItem == null) {
                // Same handling for the cloud cursor; when it becomes null the method returns null
                // and iteration is over.
                if (mCirrusCursor == null) {
                    break;
                }

                if (mCirrusCursor.getCount() == 0 || mCirrusCursor.isAfterLast()) {
                    advanceCirrusCursor();
                } else {
                    mNextItem = advanceToNextItem(mCirrusCursor);
                }
            }

            return mNextItem;
        }

        /**
         * In subset mode this turns false as soon as every requested key has been returned, even
         * if cursor rows remain unread.
         */
        protected boolean hasMoreItems() {
            // No subset, means walk the whole cursor.
            return (mSubsetIds == null) || (mSubsetIds.size() > 0);
        }

        /**
         * Returns true when the key is wanted and, in subset mode, removes it, so a later row with
         * the same key is rejected. Example: subset {A, B}, local rows A, and cloud rows A, B:
         * local A is accepted, cloud A is rejected, cloud B is accepted, and the subset is then
         * empty. Without a subset every row is accepted, duplicates included.
         */
        protected boolean acceptId(String id) {
            // No subset means accept all from cursor(s).
            boolean accept = ((mSubsetIds == null) || mSubsetIds.contains(id));

            // If we accepted it, and we're using a subset, see if we can shortcut.
            if (accept && (mSubsetIds != null)) {
                mSubsetIds.remove(id);
            }

            return accept;
        }

        /**
         * Fetches the lookahead item. When none is left it also closes both cursors, so a loop run
         * to completion releases them without an explicit close. A caller that stops early leaves
         * them open until close is called.
         */
        @Override
        public boolean hasNext() {
            if(queryNextItem() != null) {
                return true;
            }

            close();
            return false;
        }

        @Override
        public T next() {
            T item = queryNextItem();
            mNextItem = null;
            return item;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        /**
         * After the fields are nulled, queryNextItem finds no cursor in either loop and yields
         * null, so iteration ends.
         */
        @Override
        public void close() {
            DbUtil.closeCursor(mLocalCursor);
            DbUtil.closeCursor(mCirrusCursor);
            mLocalCursor = null;
            mCirrusCursor = null;
        }

        @Override
        public Iterator<T> iterator() {
            return this;
        }
    };

    /**
     * Uses the application-wide context through the other constructor.
     */
    @Deprecated
    public CirrusSourceLibraryItemFactory() {
        this(AmazonApplication.getContext());
    }

    /**
     * All provider access in the factory goes through the resolver of the context given here.
     */
    public CirrusSourceLibraryItemFactory(Context context) {
        this.context = context;
        mContentResolver = context.getContentResolver();
    }

    /**
     * Get an AbstractItem based on its content uri.
     *
     * @param uri uri to get item for.
     * @return AbstractItem the item for the uri, or null if no item can be found.
     */
    @Override
    public AbstractItem getItem(Uri uri) {
        // The first matching URI test decides the item type. Prime playlist and shared user
        // playlist URIs are tested before the general playlist test. A URI that matches none of
        // the tests gives null. Profiler.end runs in finally, so the begin/end pair stays balanced
        // even if a getter throws.
        AbstractItem item = null;
        try {
            Profiler.begin("Get item from content uri");

            if (MediaProvider.Tracks.isTrack(uri)) {
                // Tracks go through the variant that retries prime additional track URIs against
                // the prime playlist tables when the regular query finds nothing.
                item = getTrackIncludingPrimePlaylistTrack(uri);
            } else if (MediaProvider.Albums.isAlbum(uri)) {
                item = getAlbum(uri);
            } else if (MediaProvider.Artists.isArtist(uri)) {
                item = getArtist(uri);
            } else if(MediaProvider.PrimePlaylists.isPrimePlaylist(uri)) {
                item = getPrimePlaylist(uri);
            } else if(MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(uri)) {
                item = getSharedUserPlaylist(uri);
            } else if (MediaProvider.Playlists.isPlaylist(uri)) {
                item = getPlaylist(uri);
            } else if (MediaProvider.Genres.isGenre(uri)) {
                item = getGenre(uri);
            }
        } finally {
            Profiler.end();
        }
        return item;
    }

    /**
     * The URI is first passed through the track URI sanitizer, and the result is resolved like any
     * other item URI.
     */
    @Override
    public AbstractItem getCollectionItem(final Uri contentUri) {
        return getItem(MediaProvider.Tracks.getSanitizedUri(contentUri));
    }

    /**
     * Determine if user has any tracks in their cirrus library
     *
     * @return true if user has tracks in cirrus library
     */
    public boolean hasTracksInCirrusLibrary() {
        // Queries only the cloud track URI for rows whose ownership_status is below 300. It
        // appends LIMIT 1 to the sort order so the provider returns at most one row, and any row
        // means true. The try-with-resources block closes the cursor, while a null cursor simply
        // gives false.
        Uri cirrusUri = MediaProvider.Tracks.getContentUri("cirrus");
        try (
            Cursor cursor = mContentResolver.query(
                cirrusUri,
                getTrackProjection(),
                "ownership_status< ?",
                new String[] {String.valueOf(300)},
                CirrusMediaSource.getTrackSortOrder() + " LIMIT 1"
            )
        ) {
            return cursor != null && cursor.getCount() > 0;
        }
    }

    /**
     * Get tracks from a source. The tracks in the source may optionally be limited by providing
     * a filter.
     * @param source the source of the tracks.
     * @param filter a subset of keys in the specified source to restrict retrieved tracks to.
     * @return an iterator over a set of MusicTrack
     */
    @Override
    public LibraryItemFactory.CursorIterator<MusicTrack> getTracks(String source, Collection<String> filter) {
        // "cirrus-local" reads only the local URI, "cirrus" only the cloud URI, and "merged" reads
        // both. Any other source leaves both URIs null, so the iterator yields nothing.
        Uri local = ("cirrus-local".equals(source)
                || "merged".equals(source))
                ? MediaProvider.Tracks.getContentUri("cirrus-local") : null;
        Uri cirrus = ("cirrus".equals(source)
                || "merged".equals(source))
                ? MediaProvider.Tracks.getContentUri("cirrus") : null;

        final boolean isMerged = "merged".equals(source);

        // In merged mode rows are keyed by match_hash, so the filter must hold match hashes
        // written as decimal strings, for example "12345" for hash 12345. Otherwise keys and
        // filter values are luids. With a filter, a key found in both sources is returned once,
        // from the local side.
        final String keyField = isMerged ? "match_hash" : "luid";
        return new ItemUriIterator<MusicTrack>(context, local, cirrus, keyField, getTrackProjection(), filter) {
            // Builds each row fully with getTrack before testing its key, then returns the first
            // accepted track. It returns null once the cursor passes its end or the subset is used
            // up.
            @Override
            protected MusicTrack advanceToNextItem(Cursor cursor) {
                MusicTrack music_track = null;
                try {
                    Profiler.begin("Advancing to next track item");

                    while(hasMoreItems() && cursor.moveToNext()) {
                        music_track = getTrack(cursor);
                        String key = isMerged ? Long.toString(music_track.getMatchHash()) : music_track.getLuid();

                        if (acceptId(key)) {
                            return music_track;
                        }
                    }
                } finally {
                    Profiler.end();
                }
                return null;
            }
        };
    }

    /**
     * Determines whether a track cursor is of type CATALOG_PLAYLIST_TRACK
     *
     * @param cursor position that's pointing to a track
     * @return flag indicating whether it's a catalog playlist track
     */
    private boolean isCatalogPlaylistTrack(Cursor cursor) {
        // A cursor without a track_type column is treated as a library track.
        int trackTypeColumnIndex = cursor.getColumnIndex("track_type");
        if (trackTypeColumnIndex >= 0) {
            int trackTypeId = cursor.getInt(trackTypeColumnIndex);
            return trackTypeId == TrackType.CATALOG_PLAYLIST_TRACK.getTypeId();
        }
        return false; // defaults to false
    }

    /**
     * Get a music track from a cursor
     *
     * @param cursor the cursor containing the track.
     * @return MusicTrack object populated from the cursor.
     */
    @Override
    public MusicTrack getTrack(Cursor cursor) {
      // Fills a new track bound to this factory from the current row; the cursor must already be
      // positioned on it.
      return populateTrack(cursor, new MusicTrack(this, null));
    }

    /**
     * Creates a CirrusMusicTrack from the ASIN if possible.
     *
     * @param asin the ASIN of the track
     * @return MusicTrack object, or null if there is no track for the uri requested.
     */
    @Override
    @Nullable
    public MusicTrack getTrackForAsin(String asin) {
        // A null or empty asin makes Validate throw rather than return null. getUriForAsin may
        // resolve the asin to an album or artist URI, and then the item is not a MusicTrack and
        // null is returned.
        Validate.notEmpty(asin, "The asin should not be null or empty");
        AbstractItem item = getItem(getUriForAsin(asin));

        if (item instanceof MusicTrack) {
            return (MusicTrack) item;
        }
        return null;
    }

    /**
     * Creates a CirrusMusicTrack from the LUID if possible.
     *
     * @param luid the luid of the track
     * @return MusicTrack object, or null if there is no track for the uri requested.
     */
    @Nullable
    public MusicTrack getCloudTrackForLuid(final String luid) {
        // Builds the cloud track URI for the luid and loads it through the application-wide
        // factory rather than this instance.
        Uri cloudUri = MediaProvider.Tracks.getContentUri("cirrus", luid);
        return AmazonApplication.getLibraryItemFactory().getTrack(cloudUri);
    }

    /**
     * Populate the passed MusicTrack from a cursor
     * @param cursor the cursor containing the track
     * @param musicTrack  the track to populate
     * @return the populated MusicTrack
     */
    @Override
    public MusicTrack populateTrack(Cursor cursor, MusicTrack musicTrack) {
        // Copies the current row into the given track, treating almost every column as optional. A
        // missing column either sets a default (null, -1, 0, UNKNOWN, LIBRARY or the current time)
        // or leaves the field untouched. The content URI is worked out from the track type, luid,
        // asin and source before the remaining columns are read.
        try {
            Profiler.begin("Get track from cursor");
            final String luid;
            // Luid and asin are read first because the URI choice below depends on both.
            if (cursor.getColumnIndex("luid") != -1) {
                luid = cursor.getString(cursor.getColumnIndex("luid"));
            } else {
                luid = null;
            }
            musicTrack.setLuid(luid);

            if (cursor.getColumnIndex("popularity") != -1) {
                musicTrack.setPopularity(cursor.getDouble(cursor.getColumnIndex("popularity")));
            }

            final String asin;
            if (cursor.getColumnIndex("asin") != -1) {
                asin = cursor.getString(cursor.getColumnIndex("asin"));
            } else {
                asin = null;
            }
            musicTrack.setAsin(asin);

            if (cursor.getColumnIndex("local_uri") == -1) {
                musicTrack.setLocalUri(null);
            } else {
                musicTrack.setLocalUri(cursor.getString(cursor.getColumnIndex("local_uri")));
            }

            //
            // To create URI based on the trackSrc
            //1. If CatalogPlaylist, build PrimeAdditionalTrackUri
            //2. If no Luid (Not Owned/ In Library)
            //    i.) Build PrimeAdditionalTrackUri
            // Else If Local Track source
            //    i.) If the luid is a local luid, build Local Track Uri
            //    ii.) Otherwise find the local track uri by ASIN
            // Else (Cloud Track)
            //    i.) Build Cloud Track Uri
            String srcId;
            boolean isLocalTrackSrc;
            Uri uri;

            // Catalog playlist rows must carry a track_source column. Its converted source id and
            // the asin build a prime additional track URI under "primeplaylist", and no luid is
            // consulted.
            if (isCatalogPlaylistTrack(cursor)){ //Catalog Track
                int trackSrc = cursor.getInt(cursor.getColumnIndex("track_source"));
                srcId = MediaProvider.CirrusBaseColumns.Source.convertToSourceId(trackSrc);
                uri = MediaProvider.Tracks.getPrimeAdditionalTrackContentUri(srcId,
                                                "primeplaylist", asin);
            } else { //Library Track
                Uri notificationUri = cursor.getNotificationUri();
                isLocalTrackSrc = false;
                // A luid recognised by LocalLuidGenerator always marks a local track, whatever the
                // source columns say.
                if(StringUtils.isNotBlank(luid) && LocalLuidGenerator.isLocalLuid(luid)) { // Caged/USL InLibrary Track, or Device File
                    srcId = "cirrus-local";
                    isLocalTrackSrc = true;
                } else {
                    int trackSrc;
                    // When the cursor has a notification URI, its source decides: "cirrus-local"
                    // gives 1 (local) and anything else gives 0. Without one, the row's source
                    // column decides, so such cursors must include that column. Example: a
                    // notification URI with source "cirrus-local" gives trackSrc 1 and
                    // isLocalTrackSrc true.
                    if(notificationUri != null) { //Check Notify URI If Present
                        trackSrc = "cirrus-local".equals(MediaProvider.getSource(notificationUri)) ? 1 : 0;
                        isLocalTrackSrc = (trackSrc == 1);
                    } else { //Otherwise From Track Source
                        trackSrc = cursor.getInt(cursor.getColumnIndex("source"));
                        isLocalTrackSrc = (trackSrc == 1 /*Device Storage/ Caged Track*/);
                    }
                    srcId = MediaProvider.CirrusBaseColumns.Source.convertToSourceId(trackSrc);
                }

                // A blank luid means the track has no library entry, so the URI is a prime
                // additional track URI under "cta", built from the asin.
                if (StringUtil.isNullOrWhiteSpaces(luid)) { //Luid Null - CTA Available, Not Owned
                    uri = MediaProvider.Tracks.getPrimeAdditionalTrackContentUri(srcId, "cta", asin);
                } else if (isLocalTrackSrc) { // May Be Device Storage/Caged or Backed Up Track ( To Be Taken from Local Cache)
                    Log.debug(TAG, "TRACK_LOCAL: track asin = [%s], track luid = [%s],"
                                + " sourceId = [%s]", asin, luid, srcId);
                    // A local luid maps directly to a local track URI. A local-source row with any
                    // other luid is looked up by asin among local tracks, and the URI is whatever
                    // that lookup returns.
                    if(LocalLuidGenerator.isLocalLuid(luid)) {
                        uri = MediaProvider.Tracks.getContentUri(srcId, luid);
                    } else {
                        uri = TrackUtil.findLocalTrackUriByAsin(context, asin);
                    }
                } else { // LUID NOT NULL but looking into CLOUD
                    uri = MediaProvider.Tracks.getContentUri(srcId, luid);
                    Log.debug(TAG, "TRACK_CIRRUS: track asin = [%s], track luid = [%s],"
                                + " sourceId = [%s]", asin, luid, srcId);
                }
            }

            musicTrack.setContentUri(uri);
            Log.debug(TAG, "TRACK_CONTENT_URI: uri = [%s],  track asin = [%s],"
                        + " track luid = [%s], sourceId = [%s]", uri, asin, luid, srcId);

            if (cursor.getColumnIndex("uri") == -1) {
                musicTrack.setCollectionUri(null);
            } else {
                musicTrack.setCollectionUri(Uri.parse(cursor.getString(cursor.getColumnIndex("uri"))));
            }

            if (cursor.getColumnIndex("_id") == -1) {
                musicTrack.setId(null);
            } else {
                musicTrack.setId(cursor.getString(cursor.getColumnIndex("_id")));
            }

            if (cursor.getColumnIndex("title") == -1) {
                musicTrack.setTitle(null);
            } else {
                musicTrack.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            }

            if (cursor.getColumnIndex("album_id") == -1) {
                musicTrack.setAlbumId(-1);
            } else {
                musicTrack.setAlbumId(cursor.getLong(cursor.getColumnIndex("album_id")));
            }

            if (cursor.getColumnIndex("album_asin") == -1) {
                musicTrack.setAlbumAsin(null);
            } else {
                musicTrack.setAlbumAsin(cursor.getString(cursor.getColumnIndex("album_asin")));
            }

            if (cursor.getColumnIndex("artist_id") == -1) {
                musicTrack.setArtistId(-1);
            } else {
                musicTrack.setArtistId(cursor.getLong(cursor.getColumnIndex("artist_id")));
            }

            if (cursor.getColumnIndex("artist_asin") == -1) {
                musicTrack.setArtistAsin(null);
            } else {
                musicTrack.setArtistAsin(cursor.getString(cursor.getColumnIndex("artist_asin")));
            }

            if (cursor.getColumnIndex("track_num") == -1) {
                musicTrack.setTrackNum(-1);
            } else {
                musicTrack.setTrackNum(cursor.getLong(cursor.getColumnIndex("track_num")));
            }

            if (cursor.getColumnIndex("extension") == -1) {
                musicTrack.setExtension(null);
            } else {
                musicTrack.setExtension(cursor.getString(cursor.getColumnIndex("extension")));
            }

            if (cursor.getColumnIndex("duration") == -1) {
                musicTrack.setDuration(-1);
            } else {
                musicTrack.setDuration(cursor.getLong(cursor.getColumnIndex("duration")));
            }

            if (cursor.getColumnIndex("date_updated") == -1) {
                musicTrack.setDateUpdated(-1);
            } else {
                musicTrack.setDateUpdated(cursor.getLong(cursor.getColumnIndex("date_updated")));
            }

            // Both a missing column and a stored 0 become the current time, so a populated track
            // never carries a creation date of 0.
            if (cursor.getColumnIndex("date_created") == -1) {
                musicTrack.setDateCreated(System.currentTimeMillis());
            } else {
                long dateCreated = cursor.getLong(cursor.getColumnIndex("date_created"));
                if (dateCreated == 0) {
                    dateCreated = System.currentTimeMillis();
                }
                musicTrack.setDateCreated(dateCreated);
            }

            if (cursor.getColumnIndex("match_hash") == -1) {
                musicTrack.setMatchHash(-1);
            } else {
                musicTrack.setMatchHash(cursor.getLong(cursor.getColumnIndex("match_hash")));
            }

            if (cursor.getColumnIndex("artist") == -1) {
                musicTrack.setArtistName(null);
            } else {
                musicTrack.setArtistName(cursor.getString(cursor.getColumnIndex("artist")));
            }

            if (cursor.getColumnIndex("album") == -1) {
                musicTrack.setAlbumName(null);
            } else {
                musicTrack.setAlbumName(cursor.getString(cursor.getColumnIndex("album")));
            }

            if (cursor.getColumnIndex("album_artist") == -1) {
                musicTrack.setAlbumArtistName(null);
            } else {
                musicTrack.setAlbumArtistName(cursor.getString(cursor.getColumnIndex("album_artist")));
            }

            if (cursor.getColumnIndex("album_artist_id") == -1) {
                musicTrack.setAlbumArtistId(null);
            } else {
                musicTrack.setAlbumArtistId(cursor.getLong(cursor.getColumnIndex("album_artist_id")));
            }

            if (cursor.getColumnIndex("download_state") == -1) {
                musicTrack.setDownloadState(-1);
            } else {
                musicTrack.setDownloadState(cursor.getInt(cursor.getColumnIndex("download_state")));
            }

            if (cursor.getColumnIndex("marketplace") == -1) {
                musicTrack.setMarketplace(null);
            } else {
                musicTrack.setMarketplace(cursor.getString(cursor.getColumnIndex("marketplace")));
            }

            if (cursor.getColumnIndex("album_art_id") == -1) {
                musicTrack.setAlbumArtId(0L);
            } else {
                musicTrack.setAlbumArtId(cursor.getLong(cursor.getColumnIndex("album_art_id")));
            }


            // A positive catalog_status_tiers bitmask takes precedence over prime_status; a value
            // of 0 or a missing column falls through. A prime_status that decodes to null or
            // UNKNOWN is stored as NON_CATALOG, while a missing prime_status column gives UNKNOWN.
            if (cursor.getColumnIndex("catalog_status_tiers") != -1
                    && cursor.getInt(cursor.getColumnIndex("catalog_status_tiers")) > 0) {

                // this is first preference cause we save CatalogStatusTier as bitmask.
                int bitmask = cursor.getInt(cursor.getColumnIndex("catalog_status_tiers"));
                musicTrack.setCatalogStatusTiers(CatalogStatusTiers.CREATOR.deserialize(bitmask));

            } else if(cursor.getColumnIndex("prime_status") == -1) {
                musicTrack.setContentCatalogStatus(ContentCatalogStatus.UNKNOWN);
            } else {
                ContentCatalogStatus catalogStatus = ContentCatalogStatus.fromValue(
                        cursor.getInt(cursor.getColumnIndex("prime_status")));
                musicTrack.setContentCatalogStatus(catalogStatus == null || ContentCatalogStatus.UNKNOWN == catalogStatus
                        ? ContentCatalogStatus.NON_CATALOG : catalogStatus);
            }

            // An ownership value that decodes to null or UNKNOWN is stored as OWNED; only a
            // missing column gives UNKNOWN.
            if (cursor.getColumnIndex("ownership_status") == -1) {
                musicTrack.setOwnershipStatus(ContentOwnershipStatus.UNKNOWN);
            } else {
                ContentOwnershipStatus ownershipStatus = ContentOwnershipStatus.fromValue(
                        cursor.getInt(cursor.getColumnIndex("ownership_status")));
                musicTrack.setOwnershipStatus(ownershipStatus == null || ContentOwnershipStatus.UNKNOWN == ownershipStatus
                        ? ContentOwnershipStatus.OWNED : ownershipStatus);
            }

            // Rows without track_type count as library tracks, matching isCatalogPlaylistTrack's
            // default.
            if (cursor.getColumnIndex("track_type") != -1) {
                musicTrack.setTrackType(TrackType.fromTypeId(cursor.getInt(cursor.getColumnIndex("track_type"))));
            } else {
                musicTrack.setTrackType(TrackType.LIBRARY);
            }

            // The lyrics_state column exists only when getTrackProjection added it for
            // lyrics-capable builds. Without it the lyrics flag keeps whatever value the track
            // already had.
            if (cursor.getColumnIndex("lyrics_state") != -1) {
                String lyricsState = cursor.getString(cursor.getColumnIndex("lyrics_state"));
                if (lyricsState != null && LyricsStatus.fromString(lyricsState) == LyricsStatus.AVAILABLE) {
                    musicTrack.setLyricsState(true);
                } else {
                    musicTrack.setLyricsState(false);
                }
            }

            // Only a stored 1 counts as explicit. The value is combined with the video rule at the
            // end of the method.
            if (cursor.getColumnIndex("is_explicit") != -1) {
                musicTrack.setIsExplicit(cursor.getInt(cursor.getColumnIndex("is_explicit")) == 1);
            }

            if(cursor.getColumnIndex("content_encoding") != -1){
                musicTrack.setContentEncodings(ContentEncodingDecoder.stringtoContentEncoding(
                        cursor.getString(cursor.getColumnIndex("content_encoding"))));
            }

            if (cursor.getColumnIndex("playlist_track_status") != -1) {
                musicTrack.setPlaylistTrackStatus(cursor.getInt(cursor.getColumnIndex("playlist_track_status")));
            }

            if (cursor.getColumnIndex("asset_qualities") != -1) {
                String jsonAssetQualities = cursor.getString(cursor.getColumnIndex("asset_qualities"));
                musicTrack.setAssetQualities(CatalogPlaylistTrack.getAssetQualityFromJson(jsonAssetQualities));
            }

            if (cursor.getColumnIndex("asset_type") != -1) {
                String assetType = cursor.getString((cursor.getColumnIndex("asset_type")));

                // Asset type strings that AssetType does not contain are ignored, so valueOf is
                // never called with an unknown name.
                if (assetType != null && PrimePlaylistTracksTable.AssetType.containsType(assetType)) {
                    musicTrack.setAssetType(PrimePlaylistTracksTable.AssetType.valueOf(assetType));
                }
            }

            if (cursor.getColumnIndex("disc_num") != -1) {
                musicTrack.setDiscNumber(cursor.getInt(cursor.getColumnIndex("disc_num")));
            }

            if (cursor.getColumnIndex("sort_title") != -1) {
                musicTrack.setSortTitle(cursor.getString(cursor.getColumnIndex("sort_title")));
            }

            if (cursor.getColumnIndex("album_art_url_thumbnail") != -1) {
                musicTrack.setAlbumArtUrl(cursor.getString(cursor.getColumnIndex("album_art_url_thumbnail")));
            }

            if (cursor.getColumnIndex("is_exclusion_tagged") != -1) {
                boolean isExclusionTag = cursor.getInt(cursor.getColumnIndex("is_exclusion_tagged")) == 1;
                musicTrack.setIsExclusionTagged(isExclusionTag);
            }

            if (cursor.getColumnIndex("playmode_eligibility") != -1) {
                musicTrack.setPlaymodeEligibility(EligibilityConverterUtil.getPlaymodeEligibilityFromJson(cursor.getString(cursor.getColumnIndex("playmode_eligibility"))));
            }

            if (cursor.getColumnIndex("album_playmode_eligibility") != -1) {
                musicTrack.setAlbumPlaymodeEligibility(EligibilityConverterUtil.getPlaymodeEligibilityFromJson(cursor.getString(cursor.getColumnIndex("album_playmode_eligibility"))));
            }

            // Videos are always treated as explicit.
            musicTrack.setIsExplicit(PrimePlaylistTracksTable.AssetType.VIDEO.equals(musicTrack.getAssetType())
                    || musicTrack.isExplicit());

        } finally {
            Profiler.end();
        }
        return musicTrack;
    }

    /**
     * Lists the columns populateTrack reads, so provider track queries built from it fill every
     * field that method handles.
     */
    @Override
    public String[] getTrackProjection() {
        String[] projection = new String[]{
            "_id",
            "luid",
            "source",
            "match_hash",
            "title",
            "sort_title",
            "asin",
            "album_id",
            "album_asin",
            "album_art_id",
            "album_artist_id",
            "artist_id",
            "artist_asin",
            "track_num",
            "disc_num",
            "local_uri",
            "remote_uri",
            "artist",
            "album",
            "album_art_id",
            "album_artist",
            "size",
            "extension",
            "duration",
            "download_state",
            "marketplace",
            "prime_status",
            "ownership_status",
            "is_explicit",
            "popularity",
            "content_encoding",
            "playlist_track_status",
            "asset_qualities",
            "asset_type",
            "date_updated",
            "date_created",
            "is_exclusion_tagged",
            "playmode_eligibility",
            "catalog_status_tiers"
        };

        // lyrics_state is appended only when lyrics are supported. toArray is given the shorter
        // original array, so it allocates a new array with the extra slot.
        if (AmazonApplication.getCapabilities().isLyricsSupported()) {
            ArrayList<String> lyricsColumnList = new ArrayList<>();
            Collections.addAll(lyricsColumnList, projection);
            lyricsColumnList.add("lyrics_state");
            projection = lyricsColumnList.toArray(projection);
        }

        return projection;
    }

    /**
     * A shorter track projection that carries sort_album in place of sort_title and ends at
     * content_encoding. populateTrack fills the columns absent here with its defaults.
     */
    @Override
    public String[] getAlbumTrackSortProjection() {
        String[] projection = new String[]{
            "_id",
            "luid",
            "source",
            "match_hash",
            "title",
            "sort_album",
            "asin",
            "album_id",
            "album_asin",
            "album_art_id",
            "album_artist_id",
            "artist_id",
            "artist_asin",
            "track_num",
            "disc_num",
            "local_uri",
            "remote_uri",
            "artist",
            "album",
            "album_art_id",
            "album_artist",
            "size",
            "extension",
            "duration",
            "download_state",
            "marketplace",
            "prime_status",
            "ownership_status",
            "is_explicit",
            "content_encoding",
        };

        if (AmazonApplication.getCapabilities().isLyricsSupported()) {
            ArrayList<String> lyricsColumnList = new ArrayList<>();
            Collections.addAll(lyricsColumnList, projection);
            lyricsColumnList.add("lyrics_state");
            projection = lyricsColumnList.toArray(projection);
        }

        return projection;
    }

    /**
     * Plain provider lookup without the prime playlist fallback.
     */
    @Override
    public MusicTrack getTrack(Uri uri) {
        return getTrack(uri, false);
    }

    /**
     * Falls back to the prime playlist tables only when the regular query finds nothing and the
     * URI is a prime additional track URI, so a library row always takes precedence.
     */
    @Override
    public MusicTrack getTrackIncludingPrimePlaylistTrack(Uri uri) {
        MusicTrack track = getTrack(uri);
        final boolean isPrimeAdditionalTrack = MediaProvider.Tracks.isPrimeAdditionalTrack(uri);
        return (track == null && isPrimeAdditionalTrack) ? getTrack(uri, true) : track;
    }

    /**
     * Non-track URIs give null without any query. The Boolean parameter is unboxed in the ternary,
     * so callers must pass a non-null value.
     */
    private MusicTrack getTrack(Uri uri, Boolean isPrimePlaylistTracks) {
        try {
            MusicTrack track = null;
            Profiler.begin("Get track from content uri");
            if (MediaProvider.Tracks.isTrack(uri)) {
                String[] projection = getTrackProjection();
                Cursor c = null;
                try {
                    c = isPrimePlaylistTracks
                            ? getPrimePlaylistTrackCursor(uri, context)
                            : mContentResolver.query(uri, projection, null, null, null);
                    if (c != null) {
                        while (c.moveToNext()) {
                            track = getTrack(c);
                            /*
                             * Rows whose asin is missing or equal to the luid are skipped in favour of a
                             * following row; if no such row follows, the last row read is returned.
                             */
                            if (track.getAsin() != null && !track.getAsin().equals(track.getLuid())) {
                                break;
                            }
                        }
                    }
                } finally {
                    DbUtil.closeCursor(c);
                }
            }
            return track;
        } finally {
            Profiler.end();
        }
    }

    /**
     * Runs one read-only query that joins prime playlist track links with prime track metadata,
     * with library tracks by asin, and with local file rows that have no luid. The rows are
     * filtered to the asins parsed from the given URIs. The result is capped at as many rows as
     * URIs were passed, counted over all rows rather than per asin. The caller owns and must close
     * the cursor.
     */
    @Override
    public Cursor getPrimePlaylistTracksCursor(Uri uris[], Context context) {
        SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);

        List<String> asinList = Arrays.stream(uris)
                .sequential()
                .map(MediaProvider.Tracks::getPrimeAdditionalTrackAsin)
                .collect(Collectors.toList());

        DbUtil.WhereClause whereClause = new DbUtil.WhereClause(
                "PrimePlaylistTracks.asin",
                asinList, uris.length);

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        // The LocalTrackUri join only matches rows whose track_luid is null or empty, so local
        // files already tied to a library luid are not joined here.
        builder.setTables("PrimePlaylistToTrack LEFT JOIN PrimePlaylistTracks ON PrimePlaylistToTrack.track_asin=PrimePlaylistTracks.asin LEFT JOIN Track ON PrimePlaylistToTrack.track_asin=Track.asin LEFT JOIN LocalTrackUri ON (LocalTrackUri.track_luid IS NULL OR LocalTrackUri.track_luid='') AND PrimePlaylistTracks.asin=LocalTrackUri.track_asin");

        return builder.query(
                db,
                CirrusMediaSource.PRIME_PLAYLISTS_TRACK_PROJECTION,
                whereClause.getClause(),
                whereClause.getArgs(),
                null,
                null,
                null,
                String.valueOf(uris.length));
    }

    /**
     * Single-URI form used by the prime fallback in getTrack.
     */
    private Cursor getPrimePlaylistTrackCursor(final Uri uri, final Context context) {
        return getPrimePlaylistTracksCursor(new Uri[]{uri}, context);
    }

    /**
     * Get a music track from a cloud or local source
     *
     * @param source the source of the tracks.
     * @param matchHash Key value that identifies the track.
     * @return MusicTrack object, or null if there is no track for the uri requested.
     */
    @Override
    public MusicTrack getTrack(String source, long matchHash) {

        // An empty source gives null. A track is returned only when exactly one row has the match
        // hash; zero or several matching rows give null.
        try {
            Profiler.begin("Get track from source / match hash");
            if (TextUtils.isEmpty(source)) {
                return null;
            }
            MusicTrack retVal = null;
            String[] projection = getTrackProjection();
            Cursor c = null;
            try {
                c = mContentResolver.query(MediaProvider.Tracks.getContentUri(source), projection,
                    "match_hash = ?",
                        new String[]{Long.toString(matchHash)}, null);
                if (c != null && c.getCount() == 1 && c.moveToFirst()) {
                    retVal = getTrack(c);
                }
            } finally {
                DbUtil.closeCursor(c);
            }
            return retVal;
        } finally {
            Profiler.end();
        }
    }

    /**
     * May return null, because populateAlbum rejects albums with no tracks.
     */
    @Override
    public Album getAlbum(Cursor c) {
        return populateAlbum(c, new Album(this, null));
    }

    /**
     * Reads most columns without checking that they exist, so the cursor needs every column in
     * getAlbumProjection.
     */
    @Override
    public Album populateAlbum(Cursor c, Album album) {
        try {
            Profiler.begin("Get album from cursor");

            // An album whose track_count is 0 yields null instead of an item, and getAlbum(Uri)
            // passes that null on. The remaining columns are then not read.
            long trackCount = c.getLong(c.getColumnIndex("track_count"));
            if(trackCount == 0) {
                return null;
            }

            long id = c.getLong(c.getColumnIndex("_id"));
            // A source of 1 maps to the "cirrus-local" album URI and any other value to "cirrus",
            // both keeping the row id.
            album.setContentUri(c.getInt(c.getColumnIndex("source")) == 1 ?
                    MediaProvider.Albums.getContentUri("cirrus-local", id) :
                    MediaProvider.Albums.getContentUri("cirrus", id));
            album.setId(Long.toString(id));
            album.setAsin(c.getString(c.getColumnIndex("album_asin")));
            album.setArtistAsin(c.getString(c.getColumnIndex("artist_asin")));
            album.setTitle(c.getString(c.getColumnIndex("title")));
            album.setSortTitle(c.getString(c.getColumnIndex("sort_title")));
            album.setTrackCount(trackCount);
            album.setArtistName(c.getString(c.getColumnIndex("artist")));
            album.setSortArtistName(c.getString(c.getColumnIndex("sort_artist")));
            album.setArtistId(c.getLong(c.getColumnIndex("artist_id")));
            album.setAlbumArtId(c.getLong(c.getColumnIndex("album_art_id")));
            album.setDownloadState(c.getInt(c.getColumnIndex("download_state")));
            album.setMarketplace(c.getString(c.getColumnIndex("marketplace")));

            album.setPlaymodeEligibility(EligibilityConverterUtil.getPlaymodeEligibilityFromJson(
                    c.getString(c.getColumnIndex("playmode_eligibility"))));

            // The min and max status values are stored as raw integers on the album.
            int minOwnershipStatus = c.getInt(c.getColumnIndex("content_ownership_status_min"));
            int maxOwnershipStatus = c.getInt(c.getColumnIndex("content_ownership_status_max"));
            int minCatalogStatus = c.getInt(c.getColumnIndex("content_catalog_status_min"));
            int maxNonPreviousCatalogStatus = c.getInt(c.getColumnIndex("content_catalog_status_max_non_previous"));
            int maxCatalogStatus = c.getInt(c.getColumnIndex("content_catalog_status_max"));

            album.setMinContentOwnershipStatusValue(minOwnershipStatus);
            album.setMaxContentOwnershipStatusValue(maxOwnershipStatus);
            album.setMinContentCatalogStatusValue(minCatalogStatus);
            album.setMaxNonPreviousContentCatalogStatusValue(maxNonPreviousCatalogStatus);
            album.setMaxContentCatalogStatusValue(maxCatalogStatus);

            // Content encodings are read only when album badging or likes-and-follows is enabled,
            // so the cursor must then include content_encoding, as getAlbumProjection does.
            if (AmazonApplication.getCapabilities().isAlbumBadgingInLibrarySupported()
                    || AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled()) {
                album.setContentEncodings(ContentEncodingDecoder.getAggregatedContentEncoding(
                c.getString(c.getColumnIndex("content_encoding"))));
            }

        } finally {
            Profiler.end();
        }
        return album;
    }

    /**
     * Liked albums use their own populate method because the row lacks the _id and source columns
     * used by populateAlbum.
     */
    @Override
    public Album getLikedAlbum(Cursor c) {
        return populateLikedAlbum(c,new Album(this, null));
    }

    /**
     * The album id is not read from the row but derived from the asin and title through
     * IdGenerator, and the URI always uses the "cirrus" source. download_state is optional here,
     * while the other columns are read unchecked.
     */
    public Album populateLikedAlbum(Cursor c, Album album) {
        try {
            Profiler.begin("Get Liked album from cursor");
            String asin = c.getString(c.getColumnIndex("album_asin"));
            album.setAsin(asin);

            String title = c.getString(c.getColumnIndex("title"));
            album.setTitle(title);

            long id = IdGenerator.generateAlbumId(asin, title);
            album.setId(Long.toString(id));
            album.setContentUri(MediaProvider.Albums.getContentUri("cirrus", id));

            album.setLikeStatus(c.getInt(c.getColumnIndex("like_status")));
            album.setSortTitle(c.getString(c.getColumnIndex("sort_title")));
            album.setArtistAsin(c.getString(c.getColumnIndex("artist_asin")));
            album.setArtistName(c.getString(c.getColumnIndex("artist")));
            album.setSortArtistName(c.getString(c.getColumnIndex("sort_artist")));
            if (AmazonApplication.getCapabilities().isAlbumBadgingInLibrarySupported()) {
                album.setContentEncodings(ContentEncodingDecoder.getAggregatedContentEncoding(
                        c.getString(c.getColumnIndex("content_encoding"))));
            }

            int downloadState = c.getColumnIndex("download_state");
            if (downloadState >= 0) {
                album.setDownloadState(c.getInt(downloadState));
            }

        } finally {
            Profiler.end();
        }
        return album;
    }

    /**
     * A single column list that mixes track, album and playlist fields. Each populate method reads
     * only the columns it looks up, so the extra ones are simply not read.
     */
    @Override
    public String[] getDownloadsProjection() {
        return new String[]{
                "_id",
                "luid",
                "match_hash",
                "title",
                "asin",
                "album_id",
                "album_asin",
                "album_art_id",
                "album_artist_id",
                "artist_id",
                "artist_asin",
                "track_num",
                "disc_num",
                "remote_uri",
                "artist",
                "sort_artist",
                "album",
                "album_art_id",
                "album_artist",
                "size",
                "extension",
                "duration",
                "download_state",
                "marketplace",
                "prime_status",
                "ownership_status",
                "is_explicit",
                "popularity",
                "content_encoding",
                "playlist_track_status",
                "asset_qualities",
                "asset_type",
                "date_updated",
                "date_created",
                "is_exclusion_tagged",
                "playmode_eligibility",
                "catalog_status_tiers",
                "album_playmode_eligibility",
                "like_status",
                "track_count",
                "type",
                "visibility",
                "description",
                "is_sonic_rush",
                "is_sonic_rush_on_demand",
                "is_sonic_rush_golden",
                "numberOfFollowers",
                "dateLastModified",
                "shared_id",
                "is_shared_user_playlist",
                "last_modified_date",
                "entity_identifier"
        };
    }

    /**
     * Provides every column populateAlbum reads without an index check.
     */
    @Override
    public String[] getAlbumProjection() {
        return new String[]{
                "source",
                "_id",
                "title",
                "album_asin",
                "artist_asin",
                "sort_title",
                "track_count",
                "artist",
                "sort_artist",
                "artist_id",
                "album_art_id",
                "download_status",
                "download_state",
                "marketplace",
                "content_catalog_status_min",
                "content_ownership_status_min",
                "content_catalog_status_max_non_previous",
                "content_catalog_status_max",
                "content_ownership_status_max",
                "content_encoding",
                "playmode_eligibility"
        };
    }

    /**
     * The same non-deluxe filter is used by getAlbum(Uri) and updateCounts(Album), and it must be
     * paired with getAlbumSelectionArgs.
     */
    public String getAlbumSelection() {
        return DeluxeContentUtil.getNonDeluxeSelection();
    }

    public String[] getAlbumSelectionArgs() {
        return DeluxeContentUtil.getNonDeluxeSelectionArgs();
    }

    /**
     * Null gives false. A URI whose text does not contain "cirrus-local" is rewritten to the local
     * album URI with the same id, and Long.MIN_VALUE from getAlbumId means no id could be read.
     * Example: cloud album 42 is checked as local album 42, which is true only if that lookup
     * returns exactly one row with a nonzero track count.
     */
    public boolean isAlbumAvailableOffline(Uri albumUri) {
        if(albumUri == null) {
            return false;
        }

        if(!albumUri.toString().contains("cirrus-local")) {
            final long albumId = MediaProvider.Albums.getAlbumId(albumUri);
            if(albumId == Long.MIN_VALUE) {
                return false;
            }
            albumUri = MediaProvider.Albums.getContentUri("cirrus-local", albumId);
        }
        return getAlbum(albumUri) != null;
    }

    /**
     * Same rewrite as for albums, using the artist id. The result is true when getArtist finds
     * exactly one local row.
     */
    public boolean isArtistAvailableOffline(Uri artistUri) {
        if(artistUri == null) {
            return false;
        }

        if(!artistUri.toString().contains("cirrus-local")) {
            final long artistId = MediaProvider.Artists.getArtistId(artistUri);
            if(artistId == Long.MIN_VALUE) {
                return false;
            }
            artistUri = MediaProvider.Artists.getContentUri("cirrus-local", artistId);
        }
        return getArtist(artistUri) != null;
    }

    /**
     * Non-album URIs give null. The URI is passed through ContentPlaybackUtils before querying
     * with the non-deluxe filter.
     */
    @Override
    public Album getAlbum(Uri uri) {
        Album album = null;

        try {
            Profiler.begin("Get album from content uri");
            if (!MediaProvider.Albums.isAlbum(uri)) {
                return null;
            }

            uri = ContentPlaybackUtils.INSTANCE.removeTracksFromUriIfNeeded(uri);

            String[] projection = getAlbumProjection();
            Cursor cursor = null;
            try {
                cursor = mContentResolver.query(uri, projection, getAlbumSelection(),
                        getAlbumSelectionArgs(), null);
                // Only a result of exactly one row produces an album; zero or several rows give
                // null.
                if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
                    album = getAlbum(cursor);
                }
            } finally {
                DbUtil.closeCursor(cursor);
            }

            if (album == null) {
                return null;
            }

            // Like status is filled in only when likes-and-follows is enabled. A failure is logged
            // and the album is still returned with the like status it already had.
            if (AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled()) {
                try {
                    updateAlbumLikeStatus(album);
                } catch (Exception e) {
                    Log.error(TAG,"Failed to call updateAlbumLikeStatus, " + e.getMessage());
                }
            }

        } finally {
            Profiler.end();
        }

        return album;
    }

    /**
     * Sets like status to 1 when the likes database reports the album's asin as liked, otherwise
     * 0. Exceptions from that lookup propagate to the caller.
     */
    public void updateAlbumLikeStatus(Album album) throws Exception {
        if(LikesAndFollowsDBOperations.isAlbumLiked(context, album.getAsin())){
            album.setLikeStatus(1);
        }else{
            album.setLikeStatus(0);
        }
    }

    /**
     * Convenience form that builds the album URI from a source and an id.
     */
    public Album getAlbum(String source, long albumId) {
        return getAlbum(MediaProvider.Albums.getContentUri(source, albumId));
    }

    /**
     * Fills a new artist bound to this factory from the current row.
     */
    @Override
    public Artist getArtist(Cursor c) {
        return populateArtist(c, new Artist(this, null));
    }

    /**
     * Uses two id schemes. With likes-and-follows enabled, the id is derived from the artist name
     * and the URI always uses "cirrus", with optional follow columns. Otherwise the id and source
     * come from the row, along with status aggregates and counts. Any exception is caught and
     * logged, so the artist is returned filled up to the column that failed.
     */
    @Override
    public Artist populateArtist(Cursor c, Artist artist) {
        try {
            Profiler.begin("Get artist from cursor");
            String artistName = c.getString(c.getColumnIndex("name"));
            artist.setName(artistName);
            artist.setSortName(c.getString(c.getColumnIndex("sort_name")));
            artist.setAsin(c.getString(c.getColumnIndex("artist_asin")));

            // Under this scheme the same artist name gives the same id, whatever the row's _id or
            // source.
            if (AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled()) {
                // overriding id, content uri when followsEnabled
                long id = IdGenerator.generateArtistId(artistName);
                artist.setId(Long.toString(id));
                artist.setContentUri(MediaProvider.Artists.getContentUri("cirrus", id));

                int like_status_index = c.getColumnIndex("follow_status");
                if (like_status_index > -1) {
                    artist.setFollowStatus(c.getInt(like_status_index));
                }

                // The created date stands in for the follow date.
                int date_created_index = c.getColumnIndex("date_created");
                if (date_created_index > -1) {
                    artist.setDateFollowed(c.getLong(date_created_index));
                }
            } else {
                // Here the cursor must supply _id, source and the aggregate columns produced by
                // getArtistProjection.
                long id = c.getLong(c.getColumnIndex("_id"));
                artist.setId(Long.toString(id));

                artist.setContentUri(c.getInt(c.getColumnIndex("source")) == 1 ?
                MediaProvider.Artists.getContentUri("cirrus-local", id) :
                MediaProvider.Artists.getContentUri("cirrus", id));

                artist.setDownloadState(c.getInt(c.getColumnIndex("download_state")));
                artist.setMarketplace(c.getString(c.getColumnIndex("marketplace")));
                artist.setMinContentOwnershipStatusValue(c.getInt(c.getColumnIndex("content_ownership_status_min")));
                artist.setMaxContentOwnershipStatusValue(c.getInt(c.getColumnIndex("content_ownership_status_max")));
                artist.setMinContentCatalogStatusValue(c.getInt(c.getColumnIndex("content_catalog_status_min")));
                artist.setMaxNonPreviousContentCatalogStatusValue(c.getInt(c.getColumnIndex("content_catalog_status_max_non_previous")));
                artist.setMaxContentCatalogStatusValue(c.getInt(c.getColumnIndex("content_catalog_status_max")));

                artist.setAlbumCount(c.getLong(c.getColumnIndex("album_count")));
                artist.setTrackCount(c.getLong(c.getColumnIndex("track_count")));
            }
        } catch (Exception e) {
            // Errors are only logged at debug level, so callers receive a partly filled artist
            // rather than an exception.
            Log.debug(TAG, "Error parsing the artists cause by ", e);
        } finally {
            Profiler.end();
        }

        return artist;
    }

    /**
     * Aliases the track columns to the names populateArtist reads. Albums are counted as distinct
     * album ids and tracks as distinct match hashes, so rows sharing a match hash count once.
     * Status columns are min and max aggregates over the matched rows.
     */
    public String[] getArtistProjection() {
        return new String[]{
                "source",
                "Track._id",
                "artist as name",
                "sort_artist as sort_name",
                "count(distinct album_id) as album_count",
                "artist_asin as artist_asin",
                "count(distinct match_hash) as track_count",
                "download_state",
                "marketplace",
                "min(ownership_status) as content_ownership_status_min",
                "max(ownership_status) as content_ownership_status_max",
                "min(prime_status) as content_catalog_status_min",
                CirrusMediaSource.MAX_NON_PREVIOUS_QUERY + "content_catalog_status_max_non_previous",
                "max(prime_status) as content_catalog_status_max"
        };
    }

    public String getArtistSelection() {
        return DeluxeContentUtil.getNonDeluxeSelection();
    }

    public String[] getArtistSelectionArgs() {
        return DeluxeContentUtil.getNonDeluxeSelectionArgs();
    }

    /**
     * Non-artist URIs give null, and only an exactly single-row result yields an artist.
     */
    @Override
    public Artist getArtist(Uri uri) {
        Artist artist = null;

        try {
            Profiler.begin("Get artist from contentUri");
            if (!MediaProvider.Artists.isArtist(uri)) {
                return null;
            }

            String[] projection = getArtistProjection();
            Cursor cursor = null;
            try {
                cursor = mContentResolver.query(uri, projection, getArtistSelection(),
                        getArtistSelectionArgs(), null);
                if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
                    artist = getArtist(cursor);
                }
            } finally {
                DbUtil.closeCursor(cursor);
            }
        } finally {
            Profiler.end();
        }
        return artist;
    }

    /**
     * Fills a new playlist bound to this factory; a null source means the row's source column
     * decides.
     */
    @Override
    public Playlist getPlaylist(Cursor c, String source) {
        return populatePlaylist(c, new Playlist(this, null), source);
    }

    /**
     * Reads the name, type, dates, track count, source and is_prime columns unchecked. The other
     * columns (luid, version, asin, sonic rush flags, eligibility, shared id, followers,
     * isEnhanced) are read only if present.
     */
    @Override
    public Playlist populatePlaylist(Cursor c, Playlist playlist, String source) {
        try {
            Profiler.begin("Getting playlist for cursor");
            long id = c.getLong(c.getColumnIndex("_id"));
            playlist.setId(Long.toString(id));
            playlist.setName(c.getString(c.getColumnIndex("name")));
            playlist.setType(c.getString(c.getColumnIndex("type")));
            playlist.setDownloadState(c.getInt(c.getColumnIndex("download_state")));
            playlist.setLastTouchedDate(c.getLong(c.getColumnIndex("dateLastTouched")));
            playlist.setLastModifiedDate(c.getDouble(c.getColumnIndex("dateLastModified")));
            playlist.setCreatedDate(c.getLong(c.getColumnIndex("dateCreated")));
            playlist.setVisibilityFromCursor(c);

            int luidcolumn = c.getColumnIndex("luid");
            if (luidcolumn >= 0) {
                playlist.setLuid(c.getString(luidcolumn));
            }

            int versioncolumn = c.getColumnIndex("version");
            if (versioncolumn >= 0) {
                playlist.setVersion(c.getString(versioncolumn));
            }

            int asincolumn = c.getColumnIndex("asin");
            if (asincolumn >= 0) {
                playlist.setAsin(c.getString(asincolumn));
            }

            playlist.setTrackCount(c.getInt(c.getColumnIndex("track_count")));
            int sourceCol = c.getInt(c.getColumnIndex("source"));
            // A given source overrides the row. Otherwise a source column of 1 maps to
            // "cirrus-local" and any other value to "cirrus".
            playlist.setSource(source == null ? (sourceCol == 1 ? "cirrus-local" :
                        "cirrus") : source);

            String playlistType = playlist.getType();
            Uri uri;
            // Prime playlists get a URI keyed by asin and smart playlists one keyed by id. Every
            // other type, including an unknown one, gets the UDO playlist URI keyed by id.
            if("vnd.android.cursor.item/vnd.amazonmp3.primeplaylist".equals(playlistType)) {
                uri = MediaProvider.PrimePlaylists.getContentUri(playlist.getSource(), playlist.getAsin());
            } else if("vnd.android.cursor.item/vnd.amazonmp3.smartplaylist".equals(playlistType)) {
                uri = MediaProvider.SmartPlaylists.getContentUri(playlist.getSource(), id);
            } else {
                uri = MediaProvider.UdoPlaylists.getContentUri(playlist.getSource(), id);
            }
            playlist.setContentUri(uri);


            boolean isSmartOrUdoPlaylist = "vnd.android.cursor.item/vnd.amazonmp3.smartplaylist".equals(playlistType)
                    || "vnd.android.cursor.item/vnd.amazonmp3.udoplaylist".equals(playlistType);
            // Smart and UDO playlists always count as eligible; other types count only when
            // is_prime equals 1. Example: a prime playlist row with is_prime 0 gets false for the
            // first flag and true for the second.
            boolean isAudioEligible = isSmartOrUdoPlaylist ||
                    c.getInt(c.getColumnIndex("is_prime")) == Integer.parseInt("1");

            int sonicRushIndex = c.getColumnIndex("is_sonic_rush");
            boolean isSonicRush = sonicRushIndex != -1 && c.getInt(sonicRushIndex) == 1;
            int sonicRushOnDemandIndex = c.getColumnIndex("is_sonic_rush_on_demand");
            boolean isSonicRushOnDemand = (sonicRushOnDemandIndex != -1 && c.getInt(sonicRushOnDemandIndex) == 1);
            int sonicRushGoldenIndex = c.getColumnIndex("is_sonic_rush_golden");
            boolean isSonicRushGolden = (sonicRushGoldenIndex != -1 && c.getInt(sonicRushGoldenIndex) == 1);

            // The fourth flag is always false, and the fifth is set for sonic rush rows and for
            // every smart or UDO playlist.
            CatalogStatusTiers status = new CatalogStatusTiers(
                isAudioEligible,
                !isAudioEligible,
                isSmartOrUdoPlaylist,
                false, //isAudioPlayable
                isSonicRush || isSmartOrUdoPlaylist,
                isSonicRushOnDemand,
                isSonicRushGolden );
            playlist.setCatalogStatusTiers(status);

            int playmodeEligabilityColumnIndex = c.getColumnIndex("playmode_eligibility");
            if(playmodeEligabilityColumnIndex != -1){
                playlist.setPlaymodeEligibility(EligibilityConverterUtil.getPlaymodeEligibilityFromJson(c.getString(playmodeEligabilityColumnIndex)));
            }

            int sharedUserPlaylistIDCol = c.getColumnIndex("shared_id");
            if(sharedUserPlaylistIDCol >= 0) {
                playlist.setSharedId(c.getString(sharedUserPlaylistIDCol));
            }

            int followCount = c.getColumnIndex("numberOfFollowers");
            if(followCount >= 0) {
                playlist.setNumberOfFollowers(c.getInt(followCount));
            }

            int samplingColumn = c.getColumnIndex("isEnhanced");
            if(samplingColumn >= 0)
            {
                playlist.setEnhanced(c.getInt(samplingColumn) == 1);
            }

        } finally {
            Profiler.end();
        }

        return playlist;
    }

    /**
     * Non-playlist URIs give null. The query uses a null projection so every provider column comes
     * back, and each column is read only if present. The id is taken from the URI, not from the
     * row. Only an exactly single-row result yields a playlist.
     */
    @Override
    public Playlist getPlaylist(Uri uri) {
        Playlist playlist = null;
        try {
            Profiler.begin("Getting playlist for content uri");
             if (!MediaProvider.Playlists.isPlaylist(uri)) {
                return null;
            }

            Cursor c = null;
            try {
                c = mContentResolver.query(uri, null, null, null, null);
                if (c != null && c.getCount() == 1 && c.moveToFirst()) {
                    playlist = new Playlist(this, uri);
                    playlist.setId(Long.toString(MediaProvider.Playlists.getPlaylistId(uri)));

                    int namecol = c.getColumnIndex("name");
                    if (namecol >= 0) {
                        playlist.setName(c.getString(namecol));
                    }

                    int typecol = c.getColumnIndex("type");
                    if (typecol >= 0) {
                        playlist.setType(c.getString(typecol));
                    }

                    int downloadcol = c.getColumnIndex("download_state");
                    if (downloadcol >= 0) {
                        playlist.setDownloadState(c.getInt(downloadcol));
                    }

                    int luidcol = c.getColumnIndex("luid");
                    if (luidcol >= 0) {
                        playlist.setLuid(c.getString(luidcol));
                    }

                    int versioncol = c.getColumnIndex("version");
                    if (versioncol >= 0) {
                        playlist.setVersion(c.getString(versioncol));
                    }

                    int trackcountcol = c.getColumnIndex("track_count");
                    if (trackcountcol >= 0) {
                        playlist.setTrackCount(c.getInt(trackcountcol));
                    }

                    int maxResult = c.getColumnIndex("content_ownership_status_max");
                    if(maxResult >= 0) {
                        playlist.setMaxContentOwnershipStatusValue(c.getInt(maxResult));
                    }

                    int minResult = c.getColumnIndex("content_ownership_status_min");
                    if(minResult >= 0) {
                        playlist.setMinContentOwnershipStatusValue(c.getInt(minResult));
                    }

                    int maxNonPreviousResult = c.getColumnIndex("content_catalog_status_max_non_previous");
                    if(maxNonPreviousResult >= 0) {
                        playlist.setMaxNonPreviousContentCatalogStatusValue(c.getInt(maxNonPreviousResult));
                    }

                    int maxCatalogResult = c.getColumnIndex("content_catalog_status_max");
                    if(maxCatalogResult >= 0) {
                        playlist.setMaxContentCatalogStatusValue(c.getInt(maxCatalogResult));
                    }

                    playlist.setVisibilityFromCursor(c);

                    // The prime and music subscription flags are carried over from the tiers the
                    // new Playlist already holds. The sonic rush flags come from this row, and the
                    // two middle flags are always false.
                    CatalogStatusTiers status = playlist.getCatalogStatusTiers();

                    int sonicRushIndex = c.getColumnIndex("is_sonic_rush");
                    boolean isSonicRush = sonicRushIndex != -1 && c.getInt(sonicRushIndex) == 1;

                    int sonicRushOnDemandIndex = c.getColumnIndex("is_sonic_rush_on_demand");
                    boolean isSonicRushOnDemand = sonicRushOnDemandIndex != -1 && c.getInt(sonicRushOnDemandIndex) == 1;

                    int sonicRushGoldenIndex = c.getColumnIndex("is_sonic_rush_golden");
                    boolean isSonicRushGolden = sonicRushGoldenIndex != -1 && c.getInt(sonicRushGoldenIndex) == 1;

                    CatalogStatusTiers globalStatus = new CatalogStatusTiers(
                        status.isPrime(),
                        status.isMusicSubscription(),
                        false,
                        false,
                        isSonicRush,
                        isSonicRushOnDemand,
                        isSonicRushGolden );

                    playlist.setCatalogStatusTiers(globalStatus);

                    int playmodeEligabilityColumnIndex = c.getColumnIndex("playmode_eligibility");
                    if(playmodeEligabilityColumnIndex != -1){
                        playlist.setPlaymodeEligibility(EligibilityConverterUtil.getPlaymodeEligibilityFromJson(c.getString(playmodeEligabilityColumnIndex)));
                    }

                    int sharingColumn = c.getColumnIndex("numberOfFollowers");
                    if(sharingColumn >= 0) {
                        playlist.setNumberOfFollowers(c.getInt(sharingColumn));
                    }

                    int sharedUserPlaylistIDCol = c.getColumnIndex("shared_id");
                    if(sharedUserPlaylistIDCol >= 0) {
                        playlist.setSharedId(c.getString(sharedUserPlaylistIDCol));
                    }

                    int samplingColumn = c.getColumnIndex("isEnhanced");
                    if(samplingColumn >= 0)
                    {
                        playlist.setEnhanced(c.getInt(samplingColumn) == 1);
                    }
                }
            } finally {
                DbUtil.closeCursor(c);
            }
        } finally {
            Profiler.end();
        }
        return playlist;
    }

    /**
     * Any exception from the lookup is logged and turned into null, and so is a URI that resolves
     * to something other than a catalog playlist.
     */
    @Override
    public CatalogPlaylist getCatalogPlaylist(Uri uri) {
        try {
            AbstractItem item = getItem(uri);
            if (item instanceof CatalogPlaylist) {
                return (CatalogPlaylist) item;
            }
        } catch (Exception e) {
            Log.debug(TAG, "Error retrieving CatalogPlaylist for uri " + uri + "\n" + e);
        }
        return null;
    }

    /**
     * Creates a new database manager on each call and looks the playlist up by asin, with the
     * URI's source translated into the table's source form.
     */
    @Override
    public CatalogPlaylist getPrimePlaylist(Uri uri) {
        PrimePlaylistDatabase playlistsDatabase = new PrimePlaylistDatabaseManager();
        String source = MediaProvider.getSource(uri);
        String asin = MediaProvider.PrimePlaylists.getPlaylistAsin(uri);

        return playlistsDatabase.getPlaylist(asin, PrimePlaylistsTable.translateSource(source));
    }

    /**
     * Same as getPrimePlaylist, but keyed by the shared playlist key taken from the URI.
     */
    @Override
    public CatalogPlaylist getSharedUserPlaylist(Uri uri) {
        PrimePlaylistDatabase primePlaylistDatabase = new PrimePlaylistDatabaseManager();
        String source = MediaProvider.getSource(uri);
        String id = MediaProvider.SharedUserPlaylists.getPlaylistKey(uri);

        return primePlaylistDatabase.getPlaylist(id, PrimePlaylistsTable.translateSource(source));
    }

    /**
     * Recounts the album's tracks directly from the Track table as distinct match hashes. The
     * filter is the album id, the non-deluxe selection and the numeric form of the album's source,
     * and the selection args fill the non-deluxe placeholders. The count is kept only when exactly
     * one row comes back; otherwise the album is left unchanged.
     */
    @Override
    public void updateCounts(Album album) {
        Profiler.begin("Updating album counts");
        String[] projection = new String[]{"count(distinct match_hash) as track_count"};
        // The album id and numeric source are concatenated into the SQL text, so album.getId()
        // must be the numeric id string.
        String selection = DbUtil.applyBinaryOperator(DbUtil
            .applyBinaryOperator("album_id = "
                + album.getId(), "AND", getAlbumSelection()), "AND",
            "(source = "
                + MediaProvider.CirrusBaseColumns.Source.convertToSource(album.getSource()) + ")");
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
        Cursor cursor = null;

        try {
            cursor = db.query("Track", projection, selection, getAlbumSelectionArgs(), null, null, null);
            if (cursor != null && cursor.getCount() == 1 && cursor.moveToNext()) {
                album.setTrackCount(cursor.getInt(cursor.getColumnIndex("track_count")));
            }
        } finally {
            DbUtil.closeCursor(cursor);
        }
        Profiler.end();
    }

    /**
     * Counts tracks and albums for rows where the artist is either the album artist or the track
     * artist, under the non-deluxe filter and the artist's source. Both counts are set only when
     * exactly one row comes back.
     */
    @Override
    public void updateCounts(Artist artist) {
        Profiler.begin("Updating artist counts");
        String[] projection = new String[]{"count(distinct match_hash) as track_count",
            "count(distinct album_id) as album_count"};
        String selection = DbUtil.applyBinaryOperator(DbUtil
            .applyBinaryOperator("(album_artist_id = " + artist.getId() + " or artist_id = " + artist
                .getId() + ")", "AND", getArtistSelection()), "AND",
            "(source = "
                + MediaProvider.CirrusBaseColumns.Source.convertToSource(artist.getSource()) + ")");
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
        Cursor cursor = null;

        try {
            cursor = db.query("Track", projection, selection, getArtistSelectionArgs(), null, null, null);
            if (cursor != null && cursor.getCount() == 1 && cursor.moveToNext()) {
                int trackCount = cursor.getInt(cursor.getColumnIndex("track_count"));
                int albumCount = cursor.getInt(cursor.getColumnIndex("album_count"));
                artist.setTrackCount(trackCount);
                artist.setAlbumCount(albumCount);
            }
        } finally {
            DbUtil.closeCursor(cursor);
        }
        Profiler.end();
    }

    private Cursor getMarketplaceDependentItemCursor(MarketplaceDependentItem dependentItem, String source,
        String[] projection) {
        return getMarketplaceDependentItemCursor(dependentItem, source, projection, null);
    }

    /**
     * Returns null when the item has no content URI for the given source. Otherwise it runs an
     * unfiltered provider query on that URI, and the caller must close the cursor.
     */
    private Cursor getMarketplaceDependentItemCursor(MarketplaceDependentItem dependentItem, String source,
        String[] projection, String sortOrder) {
        Uri contentUri = dependentItem.getContentUri(source);
        if (contentUri == null) {
            return null;
        }
        return mContentResolver.query(contentUri, projection, null, null, sortOrder);
    }

    /**
     * Only marketplace-dependent items are updated; any other item is returned unchanged.
     */
    @Override
    public AbstractItem updateOptionalInfo(AbstractItem item) {
        if(MarketplaceDependentItem.class.isInstance(item)) {
            return updateOptionalInfo((MarketplaceDependentItem)item);
        }
        return item;
    }

    /**
     * Update an item with optional information (as a maintenance step).
     * @param item Item to update.
     * @return Updated item with the same id as passed item, but now has optional values set.
     */
     public MarketplaceDependentItem updateOptionalInfo(MarketplaceDependentItem item) {
        // Scans the rows under the item's content URI and takes the first non-empty value of each
        // wanted column: marketplace always, the artist asin for artists, and the album and artist
        // asins for albums. It modifies and returns the same item instance.
        Profiler.begin("Updating optional marketplace info");
        boolean isAlbum = MediaProvider.Albums.isAlbum(item.getContentUri());
        boolean isArtist = MediaProvider.Artists.isArtist(item.getContentUri());
        String[] projection = isAlbum ? new String[] {
            "album_asin",
            "artist_asin",
            "marketplace"} :
                isArtist ? new String[] {
            "artist_asin",
            "marketplace"} : new String[] {
            "marketplace"};

        Cursor cursor = null;
        try {
            cursor = getMarketplaceDependentItemCursor(item, item.getSource(), projection);
            if (cursor != null) {
                int marketplaceIndex = cursor.getColumnIndex("marketplace");
                int albumASINIndex = cursor.getColumnIndex("album_asin");
                int artistASINIndex = cursor.getColumnIndex("artist_asin");
                boolean marketplaceGet = false;
                boolean artistasinGet = false;
                boolean albumasinGet = false;

                // Values are taken from whichever rows first carry them, so different fields may
                // come from different rows.
                while (cursor.moveToNext()) {
                    // Summarily set each optional set if we find one.
                    if(!marketplaceGet) {
                        String marketplace = cursor.getString(marketplaceIndex);
                        if (marketplace != null && marketplace.length() > 0) {
                            item.setMarketplace(marketplace);
                            marketplaceGet = true;
                        }
                    }

                    // For an artist the loop ends as soon as a marketplace is found, so the artist
                    // asin can only come from rows read up to and including that row.
                    if(isArtist && !artistasinGet) {
                        String artistasin = cursor.getString(artistASINIndex);
                        if (item instanceof Artist && artistasin != null && artistasin.length() > 0) {
                            ((Artist)item).setAsin(artistasin);
                            artistasinGet = true;
                        }
                    }

                    if(isAlbum) {
                        if(!albumasinGet) {
                            String albumasin = cursor.getString(albumASINIndex);
                            if (albumasin != null && albumasin.length() > 0) {
                                item.setAsin(albumasin);
                                albumasinGet = true;
                            }
                        }

                        if(!artistasinGet) {
                            String artistasin = cursor.getString(artistASINIndex);
                            if (item instanceof Album && artistasin != null && artistasin.length() > 0) {
                                ((Album)item).setArtistAsin(artistasin);
                                artistasinGet = true;
                            }
                        }
                    }

                    // Break if we have everything we need in the case of album (2 additions!) or just one.
                    if(marketplaceGet && (!isAlbum || (artistasinGet && albumasinGet))) {
                        break;
                    }
                }
            }
        } finally {
            DbUtil.closeCursor(cursor);
        }
        Profiler.end();
        return item;
    }

    /**
     * Unsorted form of getTracksForAlbum.
     */
    @Override
    public Collection<MusicTrack> getTracksForAlbum(Album album) {
        return getTracksForAlbum(album, null);
    }

    /**
     * Reads only the luids under the album's URI, in the given sort order, then loads each track
     * with its own getTrack(Uri) query in the album's source. Luids whose track query finds
     * nothing are skipped, and a null cursor gives an empty list.
     */
    @Override
    public Collection<MusicTrack> getTracksForAlbum(Album album, String sortOrder) {
        Collection<MusicTrack> retVal = new ArrayList<MusicTrack>();

        Cursor cursor = null;
        try {
            cursor = getMarketplaceDependentItemCursor(album, album.getSource(), new String[]{"luid"},
                    sortOrder);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String luid = cursor.getString(cursor.getColumnIndex("luid"));
                    MusicTrack track = getTrack(MediaProvider.Tracks.getContentUri(album.getSource(),luid));
                    if (track != null) {
                        retVal.add(track);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return retVal;
    }

    /**
     * Appends "tracks" to the playlist URI. Catalog playlists are queried with no selection and
     * "order_num", while user playlists use PlaylistUtil's selection for that playlist and "udo".
     * DBQueryUtil converts the rows, with the playlist passed along.
     */
    @Override
    public Collection<MusicTrack> getTracksForPlaylist(Playlist playlist) {
        List<MusicTrack> retVal = new ArrayList<>();

        Uri playlistUri = playlist.getContentUri();
        Uri playlistTrackUri = playlistUri.buildUpon().appendEncodedPath("tracks").build();
        Cursor cursor =
            playlist.isCatalog() ?
                buildCatalogTrackCursor(playlistTrackUri, playlistUri) :
                buildUserTrackCursor(playlistTrackUri, playlistUri);
        try {
            if (cursor != null) {
                retVal = DBQueryUtil.INSTANCE.convertTracksCursorToTracks(cursor, playlist);
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return retVal;
    }

    private final Cursor buildUserTrackCursor(Uri playlistTrackUri, Uri playlistUri) {
        DBQueryUtil util = DBQueryUtil.INSTANCE;
        ContentResolver contentResolver = mContentResolver;
        String[] trackProjection = this.getTrackProjection();
        return util.runTrackQuery(
            contentResolver,
            playlistTrackUri,
            trackProjection,
            PlaylistUtil.getSelection(playlistUri),
            PlaylistUtil.getSelectionArgs(playlistUri),
            "udo"
        );
    }

    private final Cursor buildCatalogTrackCursor(Uri playlistTrackUri, Uri playlistUri) {
        DBQueryUtil util = DBQueryUtil.INSTANCE;
        ContentResolver contentResolver = mContentResolver;
        String[] trackProjection = this.getTrackProjection();
        return util.runTrackQuery(
                contentResolver,
                playlistTrackUri,
                trackProjection,
                null,
                null,
                "order_num"
        );
    }

    /**
     * Rows come back ordered by order_num and each is converted by
     * CatalogPlaylistTrack.fromCursor, so list order follows that column. A null cursor gives an
     * empty list.
     */
    @Override
    public Collection<CatalogPlaylistTrack> getTracksForPrimePlaylist(final CatalogPlaylist playlist) {
        ArrayList<CatalogPlaylistTrack> tracks = new ArrayList<>();
        Uri uri = MediaProvider.PrimePlaylists.getContentUri(playlist.getSource(), playlist.getAsin());

        Cursor cursor = mContentResolver.query(uri, CatalogPlaylistTrack.DEFAULT_PROJECTION, null, null, "order_num");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    CatalogPlaylistTrack track = CatalogPlaylistTrack.fromCursor(cursor);
                    tracks.add(track);
                }
            } finally {
                DbUtil.closeCursor(cursor);
            }
            return tracks;
        }
        DbUtil.closeCursor(cursor);
        return tracks;
    }

    /**
     * Builds the album URI in the track's source from its album id, so a track with album id -1
     * resolves to whatever that URI returns.
     */
    @Override
    public Album getAlbumForTrack(MusicTrack track) {
        return getAlbum(MediaProvider.Albums.getContentUri(track.getSource(), track.getAlbumId()));
    }

    /**
     * Builds the artist URI in the album's source from the album's artist id.
     */
    @Override
    public Artist getArtistForAlbum(Album album) {
        return getArtist(MediaProvider.Artists.getContentUri(album.getSource(), album.getArtistId()));
    }

    /**
     * Runs one query on cloud tracks that matches the asin in the track, album or artist asin
     * column. The first row decides, and within a row a track match wins over an album match,
     * which wins over an artist match. Example: if the first row's album_asin equals the asin but
     * its asin does not, an album URI is built from album_id.
     */
    @Override
    public Uri getUriForAsin(String asin) {
        if (asin == null) {
            return null;
        }

        Uri retVal = null;
        Cursor cursor = null;

        String[] projection = new String[] { "luid", "album_id",
            "artist_id", "asin", "album_asin",
            "artist_asin" };

        String selection = "asin=? OR album_asin=? OR artist_asin=?";

        String[] selectionArgs = new String[] { asin, asin, asin };
        try {
            cursor = mContentResolver.query(MediaProvider.Tracks.getContentUri("cirrus"), projection,
                selection, selectionArgs, null);
            if (cursor != null) {
                while (cursor.moveToNext() && retVal == null) {
                    String cid;
                    // Each branch turns the row's matching id column into a URI of that item type;
                    // a row matching none of them leaves retVal null and the loop continues.
                    if (asin.equals(cursor.getString(cursor.getColumnIndex("asin")))) {
                        cid = cursor.getString(cursor.getColumnIndex("luid"));
                        retVal = ItemWrapper.ItemType.SONG.getUriForCid(cid);
                    } else if (asin.equals(cursor.getString(cursor.getColumnIndex("album_asin")))) {
                        cid = cursor.getString(cursor.getColumnIndex("album_id"));
                        retVal = ItemWrapper.ItemType.ALBUM.getUriForCid(cid);
                    } else if (asin.equals(cursor.getString(cursor.getColumnIndex("artist_asin")))) {
                        cid = cursor.getString(cursor.getColumnIndex("artist_id"));
                        retVal = ItemWrapper.ItemType.ARTIST.getUriForCid(cid);
                    }
                }
            }
        } finally {
            DbUtil.closeCursor(cursor);
        }

        return retVal;
    }

    /**
     * Non-genre URIs give null, and only an exactly single-row result yields a genre.
     */
    @Override
    public Genre getGenre(Uri uri) {
        Genre retVal = null;

        try {
            Profiler.begin("Get genre from contentUri");
            if (!MediaProvider.Genres.isGenre(uri)) {
                return null;
            }

            String[] projection = getGenreProjection();
            Cursor cursor = null;
            try {
                cursor = mContentResolver.query(uri, projection, null, null, null);
                if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
                    retVal = getGenre(cursor);
                }
            } finally {
                DbUtil.closeCursor(cursor);
            }
        } finally {
            Profiler.end();
        }
        return retVal;
    }

    /**
     * Provides every column populateGenre reads without an index check.
     */
    @Override
    public String[] getGenreProjection() {
        return new String[] { "_id", "name", "track_count",
            "album_count", "download_state",
            "download_status", "source",
            "content_ownership_status_min", "content_ownership_status_max",
            "content_catalog_status_min", "content_catalog_status_max_non_previous",
            "content_catalog_status_max"};
    }

    public Genre getGenre(Cursor c) {
        return populateGenre(c,new Genre(this, null));
    }

    /**
     * Reads every column unchecked, so the cursor must carry each column in getGenreProjection.
     */
    @Override
    public Genre populateGenre(Cursor c, Genre genre) {

        try {
            Profiler.begin("Get genre from cursor");
            long id = c.getLong(c.getColumnIndex("_id"));
            // A source of 1 maps to the "cirrus-local" genre URI and any other value to "cirrus".
            genre.setContentUri(c.getInt(c.getColumnIndex("source")) == 1 ?
                    MediaProvider.Genres.getContentUri("cirrus-local", id) :
                    MediaProvider.Genres.getContentUri("cirrus", id));
            genre.setId(Long.toString(id));
            genre.setName(c.getString(c.getColumnIndex("name")));
            genre.setTrackCount(c.getLong(c.getColumnIndex("track_count")));
            genre.setAlbumCount(c.getLong(c.getColumnIndex("album_count")));
            genre.setDownloadState(c.getInt(c.getColumnIndex("download_state")));
            genre.setMinContentOwnershipStatusValue(c.getInt(c.getColumnIndex("content_ownership_status_min")));
            genre.setMaxContentOwnershipStatusValue(c.getInt(c.getColumnIndex("content_ownership_status_max")));
            genre.setMinContentCatalogStatusValue(c.getInt(c.getColumnIndex("content_catalog_status_min")));
            genre.setMaxNonPreviousContentCatalogStatusValue(c.getInt(c.getColumnIndex("content_catalog_status_max_non_previous")));
            genre.setMaxContentCatalogStatusValue(c.getInt(c.getColumnIndex("content_catalog_status_max")));
        } finally {
            Profiler.end();
        }

        return genre;
    }

    /**
     * Counts distinct match hashes and album ids for the genre in its source using raw SQL. Unlike
     * the album and artist counts, no non-deluxe filter is applied. Counts are set only when
     * exactly one row comes back.
     */
    @Override
    public void updateCounts(Genre genre) {
        Profiler.begin("Updating genre counts");

        // The genre id and numeric source are concatenated into the SQL text, so genre.getId()
        // must be the numeric id string.
        String sql = "select count(distinct match_hash) as track_count, count(distinct album_id) as album_count"
                + " from Track where genre_id = " + genre.getId() + " AND (source = "
                + MediaProvider.CirrusBaseColumns.Source.convertToSource(genre.getSource()) + ")";

        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() == 1 && cursor.moveToNext()) {
                int trackCount = cursor.getInt(cursor.getColumnIndex("track_count"));
                int albumCount = cursor.getInt(cursor.getColumnIndex("album_count"));
                genre.setTrackCount(trackCount);
                genre.setAlbumCount(albumCount);
            }
        } finally {
            DbUtil.closeCursor(cursor);
        }

        Profiler.end();
    }
}
