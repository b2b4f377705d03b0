/*
 * Implements the library content provider for the com.amazon.mp3.Media authority and, through its
 * nested classes, builds and parses the content URIs that callers pass to it. Most library URIs
 * have the path library/<source>/<collection>/<id>/..., so the helpers test fixed segment indices:
 * 1 is the source, 2 the collection kind and 3 or 4 the id or subtype. Every CRUD call first
 * checks whether segment 2 is "stations". If it is, the call goes to StationStorageUtil, and
 * delete, insert, bulkInsert and update then notify observers. Any other call goes to the
 * ProviderSource named by the source segment. onCreate must run before any CRUD call, because it
 * fills mProviderSources and publishes the static instance.
 */
package com.amazon.mp3.library.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.library.db.ColumnType;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.prime.browse.pager.PaginatedRankType;
import com.amazon.mp3.prime.station.StationStorageUtil;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.extensions.SQLiteDatabaseExtensions;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("PMD.ExcessiveClassLength")
public class MediaProvider extends ContentProvider
{
    public static final String AUTHORITY;
    private static final String TAG;

    /**
     * AUTHORITY is assigned here rather than as a constant expression, so a nested class that
     * reads it, such as NowPlaying building CONTENT_URI, triggers MediaProvider's static
     * initialization first and always sees the assigned value.
     */
    static
    {
        AUTHORITY = "com.amazon.mp3.Media";
        TAG = MediaProvider.class.getSimpleName();
    }

    /**
     * Stays null until onCreate runs; getProviderSourceOrThrow dereferences it, so a CRUD call
     * that is not for a station needs onCreate to have run.
     */
    private ProviderSourceFactory mProviderSources = null;

    public static abstract class Downloadables extends CirrusBaseColumns
    {
        public static Uri getFilterContentUri(final String filter)
        {
            return buildFilterContentUri("cirrus-local", "downloadables", Uri.encode(filter));
        }

        public static Uri getContentUri()
        {
            // Downloadables exist only under the cirrus-local source, so the source segment is
            // fixed here rather than passed in.
            return Uri.parse("content://" + AUTHORITY + "/library/cirrus-local/downloadables");
        }
    }

    public static abstract class Playlists extends CirrusBaseColumns
    {
        /**
         * Stored playlist visibility as an int: PRIVATE 0, PUBLIC 1, and NO_STATE -1, which is
         * also the fallback for any value the conversions below do not recognize.
         */
        public enum VisibilityState
        {
            PRIVATE(0),
            PUBLIC(1),
            NO_STATE(-1);

            private final int visibilityStateInt;

            private VisibilityState(final int visibilityStateInt)
            {
                this.visibilityStateInt = visibilityStateInt;
            }

            public int getInt()
            {
                return visibilityStateInt;
            }

            /**
             * Returns the constant's name, e.g. "PUBLIC", which is the exact text fromString
             * accepts back.
             */
            public String getString()
            {
                return toString();
            }

            /**
             * Looks the int up in the table built in the static block; an unmapped value such as 5
             * gives NO_STATE, and -1 maps to NO_STATE directly.
             */
            public static VisibilityState fromInt(final int visibilityState)
            {
               return lookup.containsKey(visibilityState) ? lookup.get(visibilityState) : NO_STATE;
            }

            /**
             * valueOf matches constant names case-sensitively, so "PRIVATE" gives PRIVATE while
             * "private" throws, and that throw is caught and turned into NO_STATE.
             */
            public static VisibilityState fromString(final String visibilityState)
            {
                try
                {
                    return VisibilityState.valueOf(visibilityState);
                }
                catch (IllegalArgumentException ex)
                {
                    return NO_STATE;
                }
            }

            /**
             * Reverse table from getInt() to constant. It is filled in the static block below,
             * which runs after the enum constants exist, so EnumSet.allOf can see all three of
             * them.
             */
            private static final Map<Integer, VisibilityState> lookup;

            static {
                lookup = new HashMap<>();
                for (VisibilityState state : EnumSet.allOf(VisibilityState.class)) {
                    lookup.put(state.getInt(), state);
                }
            }

            /**
             * Reads the label from the application's string resources, so the result follows the
             * device locale; NO_STATE and the default branch give an empty string.
             */
            private String getLocalizedText() {
                switch (this) {
                    case PUBLIC:
                        return AmazonApplication.getApplication().getString(R.string.dmusic_playlist_visibility_public_text);
                    case PRIVATE:
                        return AmazonApplication.getApplication().getString(R.string.dmusic_playlist_visibility_private_text);
                    case NO_STATE:
                    default:
                        return "";
                }
            }

            /**
             * When the privacy-status feature gate is on, returns the localized label followed by
             * a space, a bullet and a space, ready to be placed before other subtitle text. It
             * returns an empty string for NO_STATE or when the gate is off, so callers can always
             * prepend the result.
             */
            public String getInitialSubtitleTextWithSeparator() {
                if (this == NO_STATE) {
                    return "";
                } else {
                    if (Feature.playlists_privacy_enforcement_privacy_status.isEnabled()) {
                        return String.format("%s" + " \u2022 ", getLocalizedText());
                    } else {
                        return "";
                    }
                }
            }
        }

        /**
         * Expects library/<source>/playlists/<kind>/<id>, with the id at index 4. For example,
         * .../library/cirrus/playlists/udo/42 gives 42. A URI that is not a playlist, has fewer
         * than five segments or has a non-numeric id gives Long.MIN_VALUE.
         */
        public static long getPlaylistId(final Uri uri)
        {
            if (!isPlaylist(uri))
                return Long.MIN_VALUE;

            // Only the parse is guarded; a non-numeric id is logged at debug level and l keeps its
            // Long.MIN_VALUE default.
            List<String> segs = uri.getPathSegments();
            long l = Long.MIN_VALUE;
            if (segs != null && segs.size() >= 5) {
                try {
                    l = Long.parseLong(segs.get(4));
                } catch (final NumberFormatException e) {
                    Log.debug(TAG, "NumberFormatException when parsing playlistId");
                }
            }
            return l;
        }

        /**
         * A playlist-tracks URI is first cut back to its five-segment playlist URI, so the library
         * item factory resolves the playlist itself; the result is null if the factory finds no
         * playlist.
         */
        public static String getPlaylistLuid(Uri uri)
        {

            // The uri parameter is reassigned here, so the lookup below uses the cut-down URI.
            if (UdoPlaylistTracks.isUdoPlaylistTracks(uri)) {
                uri = extractPlaylistUri(uri);
            }

            Playlist playlist = AmazonApplication.getLibraryItemFactory().getPlaylist(uri);

            return playlist != null ? playlist.getLuid() : null;
        }

        public static Uri extractPlaylistUri(final Uri uri)
        {
            return createUriFromStringSegs(uri.getPathSegments().subList(0, 5));
        }

        public static Uri getContentUri(final String sourceId)
        {
            return Uri.parse("content://" + AUTHORITY  + "/library/" + sourceId + "/playlists");
        }

        public static Uri getFilterContentUri(final String sourceId, final String filter)
        {
            return buildFilterContentUri(sourceId, "playlists", Uri.encode(filter));
        }

        /**
         * Checks only segment 2, so udo, smart, prime and shared-user playlist URIs, and their
         * track URIs, all count as playlists here.
         */
        public static boolean isPlaylist(final Uri uri)
        {
            if (uri == null) {
                return false;
            }

            List<String> segs = uri.getPathSegments();
            if (segs == null || segs.size() < 3) {
                return false;
            }

            return segs.get(2).equals("playlists");
        }

        /**
         * Shared-user and entity rows both map to the shareduserplaylist URI form; every other row
         * maps to the prime form. Both forms take the catalog id as segment 4.
         */
        public static Uri getCatalogContentUri(final Cursor playlistCursor, final String source, final String catalogPlaylistId)
        {
            if (SharedUserPlaylists.isSharedUserPlaylist(playlistCursor) || EntityPlaylists.isEntityPlaylist(playlistCursor)) {
                return SharedUserPlaylists.getContentUri(source, catalogPlaylistId);
            } else {
                return PrimePlaylists.getContentUri(source, catalogPlaylistId);
            }
        }

        /**
         * Returns segment 4 of a shared-user or prime playlist URI, or an empty string for any
         * other kind. The two tests require different values in segment 3, so at most one of them
         * matches.
         */
        public static String getCatalogPlaylistId(final Uri contentUri)
        {
            if (SharedUserPlaylists.isSharedUserPlaylist(contentUri)) {
                return SharedUserPlaylists.getPlaylistKey(contentUri);
            } else if (PrimePlaylists.isPrimePlaylist(contentUri)) {
                return PrimePlaylists.getPlaylistAsin(contentUri);
            } else {
                return "";
            }
        }
    }

    public static abstract class EntityPlaylists extends Playlists
    {
        /**
         * Queries the PrimePlaylists table directly from the read-only Cirrus database instead of
         * going through this provider. String.valueOf turns a null luid into the text "null",
         * which is then bound as the argument.
         */
        public static boolean isEntityPlaylist(final Context context, final String playlistLuid)
        {
            boolean exists = false;
            final String rawQuery = "SELECT _id FROM PrimePlaylists WHERE is_entity_playlist = '1' AND luid = ?";
            final Cursor cursor = CirrusDatabase.getReadOnlyDatabase(context)
                    .rawQuery(rawQuery, new String[] { String.valueOf(playlistLuid) });

            // Any row at all means the flag is set; an exception while reading is logged and the
            // method returns false. The cursor is closed in finally on every path.
            try {
                if (cursor.moveToFirst()) {
                    exists = true;
                }
            } catch (Exception e) {
                Log.error(TAG, "Failed to get entity playlist by id: " + playlistLuid, e);
            } finally {
                DbUtil.closeCursor(cursor);
            }

            return exists;
        }

        /**
         * Reads the row the cursor currently points at. If the cursor has no is_entity_playlist
         * column, as with cursors over tables other than PrimePlaylists, the answer is false;
         * otherwise the value must be the string "1".
         */
        public static boolean isEntityPlaylist(final Cursor cursor)
        {
            final int columnIndex = cursor.getColumnIndex("is_entity_playlist");
            if (columnIndex != -1)
                return "1".equals(cursor.getString(columnIndex));
            else
                return false;
        }
    }

    public static abstract class SharedUserPlaylists extends Playlists
    {
        public static final Uri getContentUri(final String source)
        {
            return Playlists.getContentUri(source)
                            .buildUpon()
                            .appendEncodedPath("shareduserplaylist")
                            .build();
        }

        /**
         * The key is appended as an already-encoded segment, so it must not contain characters
         * that need escaping; getPlaylistKey later reads it back from index 4.
         */
        public static Uri getContentUri(final String source, final String playlistKey)
        {
            return getContentUri(source)
                            .buildUpon()
                            .appendEncodedPath(playlistKey)
                            .build();
        }

        /**
         * Requires at least four segments, with segment 2 "playlists" and segment 3
         * "shareduserplaylist".
         */
        public static boolean isSharedUserPlaylist(final Uri uri)
        {
            if (uri == null) {
                return false;
            }

            List<String> segs = uri.getPathSegments();
            if (segs == null || segs.size() < 4) {
                return false;
            }

            return isPlaylist(uri) && segs.get(3).equals("shareduserplaylist");
        }

        public static boolean isSharedUserPlaylist(final Cursor cursor)
        {
            //PrimePlaylists table contains columns is_shared_user_playlist and is_entity_playlist
            final int columnIndex = cursor.getColumnIndex("is_shared_user_playlist");
            // A column index of -1 means the cursor is not over the PrimePlaylists columns, so the
            // row is treated as not shared.
            if (columnIndex != -1)
                return "1".equals(cursor.getString(columnIndex));
            else
                return false;
        }

        /**
         * Same lookup as EntityPlaylists.isEntityPlaylist, but on the is_shared_user_playlist
         * flag: true when a matching row exists, false when there is none or reading fails.
         */
        public static boolean isSharedUserPlaylist(final Context context, final String playlistLuid)
        {
            boolean exists = false;
            final String rawQuery = "SELECT _id FROM PrimePlaylists WHERE is_shared_user_playlist = '1' AND luid = ?";
            final Cursor cursor = CirrusDatabase.getReadOnlyDatabase(context)
                    .rawQuery(rawQuery, new String[] { String.valueOf(playlistLuid) });

            try {
                if (cursor.moveToFirst()) {
                    exists = true;
                }
            } catch (Exception e) {
                Log.error(TAG, "Failed to get shared user playlist by id: " + playlistLuid, e);
            } finally {
                DbUtil.closeCursor(cursor);
            }

            return exists;
        }

        /**
         * Returns segment 4, or an empty string when the URI is not a shared-user playlist or when
         * it names only the collection, with no key segment.
         */
        public static String getPlaylistKey(final Uri uri)
        {

            if (!isSharedUserPlaylist(uri)) {
                return "";
            }

            List<String> segs = uri.getPathSegments();
            String playlistKey = "";
            if (segs != null && segs.size() >= 5) {
                playlistKey = segs.get(4);
            }
            return playlistKey;
        }
    }

    public static abstract class PrimePlaylists extends Playlists
    {

        public static final Uri getContentUri(final String source)
        {
            return Playlists.getContentUri(source)
                            .buildUpon()
                            .appendEncodedPath("prime")
                            .build();
        }

        /**
         * Puts the ASIN at segment 4, where getPlaylistAsin reads it back.
         */
        public static Uri getContentUri(final String source, final String asin)
        {
            return PrimePlaylists.getContentUri(source)
                            .buildUpon()
                            .appendEncodedPath(asin)
                            .build();
        }

        /**
         * Puts a numeric id at the same index 4 that the ASIN overload uses, so getPlaylistAsin
         * returns this id as text for such a URI.
         */
        public static Uri getContentUri(final String source, final long id)
        {
            return getContentUri(source)
                    .buildUpon()
                    .appendEncodedPath(String.valueOf(id))
                    .build();
        }

        /**
         * Requires at least four segments, with segment 2 "playlists" and segment 3 "prime".
         */
        public static boolean isPrimePlaylist(final Uri uri)
        {
            if (uri == null) {
                return false;
            }

            List<String> segs = uri.getPathSegments();
            if (segs == null || segs.size() < 4) {
                return false;
            }

            return isPlaylist(uri) && segs.get(3).equals("prime");
        }

        /**
         * Returns segment 4, or an empty string when the URI is not a prime playlist or has no
         * fifth segment.
         */
        public static String getPlaylistAsin(final Uri uri)
        {

            if (!isPrimePlaylist(uri)) {
                return "";
            }

            List<String> segs = uri.getPathSegments();
            String asin = "";
            if (segs != null && segs.size() >= 5) {
                asin = segs.get(4);
            }
            return asin;
        }

        public static abstract class Tracks
        {
            /**
             * Builds .../playlists/prime/<asin>/tracks, so the ASIN stays at index 4 and "tracks"
             * sits at index 5, the index UdoPlaylistTracks.isUdoPlaylistTracks tests.
             */
            public static Uri getContentUri(final String source, final String asin)
            {
                return PrimePlaylists.getContentUri(source, asin)
                                     .buildUpon()
                                     .appendEncodedPath("tracks")
                                     .build();
            }
        }
    }

    public static abstract class SmartPlaylists extends Playlists
    {
        public static Uri getContentUri(final String source, final long id)
        {
            return Uri.parse("content://" + AUTHORITY  + "/library/" + source + "/playlists/smart/" + String.valueOf(id));
        }

        /**
         * Adds a smartPlaylistsToShow query parameter holding the param values in EnumSet order,
         * e.g. {LATEST_PURCHASES, RECENTLY_ADDED} gives "purchased,addedToDevice". The builder
         * passed in is changed and returned.
         */
        public static Uri.Builder setSmartPlaylistsToQuery(final Uri.Builder toDecorate, final EnumSet<AvailableSmartPlaylists> playlistsToShow)
        {
            // An empty set returns early; without this, the trailing-comma trim below would call
            // setLength(-1) and throw.
            if (playlistsToShow.isEmpty()) {
                return toDecorate;
            }

            StringBuilder playlistList = new StringBuilder();

            for (final AvailableSmartPlaylists playlist : playlistsToShow) {
                playlistList.append(playlist.mParamValue).append(',');
            }

            //Remove the last ',' after the loop
            playlistList.setLength(playlistList.length() - 1);

            // For a single playlist such as RECENTLY_PLAYED_TRACKS, the value is just
            // "recentlyPlayedTracks", with no comma left behind.
            toDecorate.appendQueryParameter("smartPlaylistsToShow", playlistList.toString());
            return toDecorate;
        }

        public static boolean isSmartPlaylist(final Uri uri)
        {
            if (uri == null) {
                return false;
            }

            List<String> segs = uri.getPathSegments();
            if (segs == null || segs.size() < 4) {
                return false;
            }

            return isPlaylist(uri) && segs.get(3).equals("smart");
        }

        /**
         * Hides Playlists.getPlaylistId and accepts only smart URIs. Unlike the parent version, it
         * does not catch NumberFormatException, so a non-numeric id segment reaches the caller as
         * that exception.
         */
        public static long getPlaylistId(final Uri uri)
        {

            if (!isSmartPlaylist(uri)) {
                return Long.MIN_VALUE;
            }

            List<String> segs = uri.getPathSegments();
            long l = Long.MIN_VALUE;
            if (segs.size() >= 5) {
                l = Long.parseLong(segs.get(4));
            }
            return l;
        }

        /**
         * Maps the query value back to its stored code: purchased 0, addedToCloud 1, addedToDevice
         * 2, recentlyPlayedTracks 3. Any other string throws IllegalArgumentException.
         */
        public static long queryValueToDatabaseValue(final String mediaProviderParamValue) throws IllegalArgumentException
        {
            switch (mediaProviderParamValue) {
                case "purchased":
                    return 0L;
                case "addedToDevice":
                    return 2L;
                case "addedToCloud":
                    return 1L;
                case "recentlyPlayedTracks":
                    return 3L;
                default:
                    throw new IllegalArgumentException("Unknown smartplaylist type");
            }
        }

        /**
         * Each constant carries the text that setSmartPlaylistsToQuery writes into the URI and
         * that queryValueToDatabaseValue accepts. For example, RECENTLY_ADDED writes
         * "addedToDevice", which maps to code 2.
         */
        public enum AvailableSmartPlaylists
        {
            LATEST_PURCHASES("purchased"),
            LATESET_UPLOADS("addedToCloud"),
            RECENTLY_ADDED("addedToDevice"),
            RECENTLY_PLAYED_TRACKS("recentlyPlayedTracks");

            final String mParamValue;

            private AvailableSmartPlaylists(final String paramValue)
            {
                mParamValue = paramValue;
            }
        }

        public static abstract class Tracks
        {
            /**
             * Builds .../playlists/smart/<id>/tracks.
             */
            public static Uri getContentUri(final String source, final long id)
            {
                return SmartPlaylists.getContentUri(source, id).buildUpon().appendEncodedPath("tracks").build();
            }

        }
    }

    public static abstract class UdoPlaylistTracks implements BaseColumns
    {
        /**
         * Uri.Builder joins an encoded segment straight onto a path that already ends in '/', so
         * appending "tracks/" and then the id gives
         * .../playlists/udo/<playlistId>/tracks/<trackId>. That puts "tracks" at index 5 and the
         * track id at index 6, where isValidTrackUri looks for it.
         */
        public static Uri getContentUri(final String source, final long playlistId, final long trackId)
        {
            return UdoPlaylists.getContentUri(source, playlistId)
                               .buildUpon()
                               .appendEncodedPath("tracks/")
                               .appendEncodedPath(String.valueOf(trackId))
                               .build();
        }

        /**
         * Tests "tracks" at index 5 and needs more than five segments, so a bare
         * .../udo/42/tracks, which has exactly six, passes. Any playlist kind passes, not only
         * udo.
         */
        public static boolean isUdoPlaylistTracks(final Uri uri)
        {
            if (uri == null) {
                return false;
            }

            List<String> segs = uri.getPathSegments();

            // isPlaylist check is required as a playlist must be a prefix to playlist tracks
            return segs != null && segs.size() > 5 && Playlists.isPlaylist(uri) && segs.get(5).equals("tracks");
        }

        /**
         * Builds .../playlists/udo/<playlistId>/tracks, the same as
         * UdoPlaylists.Tracks.getContentUri.
         */
        public static Uri getContentUri(final String source, final long playlistId)
        {
            return UdoPlaylists.getContentUri(source, playlistId).buildUpon().appendEncodedPath("tracks").build();
        }

        /**
         * Resolves the luid to a row id through UdoPlaylists.getContentUriFromLuid, then appends
         * "tracks".
         */
        public static Uri getContentUriFromLuid(final Context context, final String source, final String playlistLuid)
        {
            return UdoPlaylists.getContentUriFromLuid(context, source, playlistLuid).buildUpon().appendEncodedPath("tracks").build();
        }
    }

    public static abstract class UdoPlaylists extends Playlists
    {
        public static final Uri getContentUri(final String sourceId)
        {
            return Playlists.getContentUri(sourceId)
                            .buildUpon()
                            .appendEncodedPath("udo")
                            .build();
        }

        public static Uri getContentUri(final String source, final long id)
        {
            return getContentUri(source).buildUpon().appendEncodedPath(String.valueOf(id)).build();
        }

        /**
         * Queries the udo collection through the ContentResolver, which can route back into this
         * provider's query. It returns the URI of the first row whose name equals playlistName. No
         * sort order is given, so with duplicate names the row picked is whatever the source
         * returns first. A null cursor or no match gives null.
         */
        public static Uri getContentUri(final Context context, final String source, final String playlistName)
        {

            final Cursor cursor = context.getContentResolver().query(
                                                                     UdoPlaylists.getContentUri(source),
                                                                     new String[] { "_id", "name" },
                                                                     "name=?", new String[] { playlistName },
                                                                     null);
            try {
                if (cursor == null) {
                    Log.verbose(TAG, "The cursor is null for " + source + " and " + "playlist: " + playlistName);
                    return null;
                }

                if (cursor.moveToFirst()) {
                    final Long id = cursor.getLong(0);
                    return UdoPlaylists.getContentUri(source, id);
                }
                return null;

            } finally {
                // The cursor is closed in finally on both return paths, including the one where
                // the URI is built.
                if (null != cursor) {
                    cursor.close();
                }
            }
        }

        /**
         * Reads the Playlist table straight from the Cirrus database rather than through the
         * provider. It returns the udo URI for the first row with this luid, or null when the
         * cursor is null, when there is no row, or when reading throws.
         */
        public static Uri getContentUriFromLuid(final Context context, final String source, final String playlistLuid)
        {

            final String mSelection = "SELECT _id FROM Playlist WHERE luid = ?";

            final String[] selectionArgs = { playlistLuid };

            final SQLiteDatabase masterDb = CirrusDatabase.getReadOnlyDatabase(context);

            final Cursor cursor = masterDb.rawQuery(mSelection, selectionArgs);
            if (cursor == null) {
                Log.verbose(TAG, "The cursor is null for " + source + " and " + "playlist: " + playlistLuid);
                return null;
            }

            try {
                if (cursor.moveToFirst()) {
                    final Long pid = cursor.getLong(0);
                    return UdoPlaylists.getContentUri(source, pid);
                }
            } catch (Exception e) {
                Log.error(TAG, "Failed to get _id by luid: " + playlistLuid, e);
            } finally {
                DbUtil.closeCursor(cursor);
            }

            return null;
        }

        /**
         * The inverse of getContentUriFromLuid: looks up the luid stored for row _id = pid. It
         * gives null when no row matches or when reading throws, which is logged.
         */
        public static String getLuid(final Context context, final String pid)
        {

            final String mSelection = "SELECT luid FROM Playlist WHERE _id = ?";

            final String[] selectionArgs = { pid };

            final SQLiteDatabase masterDb = CirrusDatabase.getReadOnlyDatabase(context);

            final Cursor cursor = masterDb.rawQuery(mSelection, selectionArgs);
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                Log.error(TAG, "Failed to get luid by _id: " + pid, e);
            } finally {
                DbUtil.closeCursor(cursor);
            }

            return null;
        }

        /**
         * Requires at least four segments, with segment 2 "playlists" and segment 3 "udo".
         */
        public static boolean isUdoPlaylist(final Uri uri)
        {
            if (uri == null) {
                return false;
            }

            List<String> segs = uri.getPathSegments();
            if (segs == null || segs.size() < 4) {
                return false;
            }

            return isPlaylist(uri) && segs.get(3).equals("udo");
        }

        public static abstract class Tracks
        {
            public static Uri getContentUri(String source, long id)
            {
                return UdoPlaylists.getContentUri(source, id).buildUpon().appendEncodedPath("tracks").build();
            }

            /**
             * Appends "tracks" to any URI; a null URI gives null instead of throwing.
             */
            public static Uri appendTracksToUri(final Uri uri)
            {
                if (uri == null) {
                    return null;
                }

                return uri.buildUpon().appendEncodedPath("tracks").build();
            }
        }
    }

    public static abstract class Tracks extends CirrusBaseColumns
    {
        public static Uri getContentUri(final String source)
        {
            return Uri.parse("content://" + AUTHORITY + "/library/" + source + "/tracks");
        }

        /**
         * Builds library/<source>/tracks/prime/<primeSource>/<asin>, which puts the ASIN at index
         * 5, where isPrimeAdditionalTrack and getPrimeAdditionalTrackAsin look.
         */
        public static Uri getPrimeAdditionalTrackContentUri(final String source, final String primeSource, final String asin)
        {
            return Uri.parse("content://" + AUTHORITY + "/library/" + source + "/tracks/prime/" + primeSource + "/" + asin);
        }

        /**
         * Gets a content uri relating only to a single song with the given trackId that resides on the
         * source specified
         */
        public static Uri getContentUri(final String source, final long trackId)
        {
            return Uri.parse("content://" + AUTHORITY + "/library/" + source + "/tracks/" + trackId);
        }

        /**
         * Encoding the luid keeps a '/' inside it from splitting into extra segments, so the luid
         * stays whole at index 3.
         */
        public static Uri getContentUri(final String source, final String luid)
        {
            final String encodedId = Uri.encode(luid);
            return Uri.parse("content://" + AUTHORITY + "/library/" + source + "/tracks/" + encodedId);
        }

        public static Uri getFilterContentUri(final String source, final String filter)
        {
            return buildFilterContentUri(source, "tracks", Uri.encode(filter));
        }

        /**
         * Checks only segment 2, so single tracks, prime additional tracks and the plain tracks
         * collection all match.
         */
        public static boolean isTrack(final Uri uri)
        {
            if (uri == null) {
                return false;
            }

            final List<String> segs = uri.getPathSegments();
            if (segs == null || segs.size() < 3) {
                return false;
            }

            return segs.get(2).equals("tracks");
        }

        /**
         * Finds the segment that should hold a track identifier and checks that it exists and is
         * not empty. A plain track uses index 3 (library/cirrus/tracks/abc gives "abc"). A prime
         * additional track uses index 5, and a playlist track uses index 6. Any other URI is
         * rejected and logged as a warning.
         */
        public static boolean isValidTrackUri(final Uri uri)
        {
            if (uri == null) {
                return false;
            }

            int trackLuidSegment = 3;
            final List<String> segs = uri.getPathSegments();
            boolean isValidTrackUri;

            if (isTrack(uri)) {
                if (isPrimeAdditionalTrack(uri)) {
                    trackLuidSegment = 5;
                }
                // <namespace>/<source>/tracks/<luid>
                isValidTrackUri = segs.size() > trackLuidSegment && !TextUtils.isEmpty(segs.get(trackLuidSegment));
            } else if (Playlists.isPlaylist(uri)) {
                // <namespace>/<source>/playlists/<id>/<tracks>/<luid?>
                trackLuidSegment = 6;
                isValidTrackUri = segs.size() > trackLuidSegment && !TextUtils.isEmpty(segs.get(trackLuidSegment));
            } else {
                isValidTrackUri = false;
            }

            if (!isValidTrackUri) {
                Log.warning(TAG, "Content uri %s is a not track", uri);
            }

            return isValidTrackUri;
        }

        /**
         * A URI whose full string matches one of the given ids, ignoring case, counts as a
         * collection. Otherwise the last path segment must be "tracks", e.g. .../albums/5/tracks
         * gives true and .../albums/5 gives false.
         */
        public static boolean isTrackCollection(final Uri uri,
                                                final String... collectionsIds)
        {
            if (uri == null)
            {
                return false;
            }

            // A uri equal to one of the given ids counts as a track collection
            if (collectionsIds != null && collectionsIds.length > 0)
            {
                for (final String id : collectionsIds)
                {
                    if (id != null && uri.toString().equalsIgnoreCase(id))
                    {
                        return true;
                    }
                }
            }

            List<String> segments = uri.getPathSegments();
            if (segments != null)
            {
                return segments.get(segments.size() - 1).equals("tracks");
            }
            return false;
        }

        /**
         * Needs more than five segments, with "tracks" at index 2 and "prime" at index 3, which is
         * the shape getPrimeAdditionalTrackContentUri builds.
         */
        public static boolean isPrimeAdditionalTrack(final Uri uri)
        {
            if (uri == null) {
                return false;
            }

            List<String> segs = uri.getPathSegments();
            return segs != null &&
                   segs.size() > 5 &&
                    "tracks".equals(segs.get(2)) &&
                    "prime".equals(segs.get(3));
        }

        /**
         * Checks if the tracks uri is a tracks operation in a playlist.
         * Returns {@code true} if
         *  - It is a track, and the first part looks like ASIN
         */
        public static boolean isCatalogTrackInPlaylist(final Uri uri)
        {
            if (uri == null) {
                return false;
            }

            final List<String> segs = uri.getPathSegments();

            // Index 3 holds the first segment after "tracks"; whether it looks like an ASIN is
            // decided by PrimePlaylistUtil.isAsin.
            return segs != null &&
                   segs.size() > 3 &&
                   "tracks".equals(segs.get(2)) &&
                   PrimePlaylistUtil.isAsin(segs.get(3));
        }

        /**
         * Requires exactly four segments, the last matching "prime-" followed by text that
         * contains at least one character other than a digit or '-'. For example, "prime-X1Y2"
         * matches and "prime-123-4" does not.
         */
        public static boolean isPrimeAsinLuidTrack(final Uri uri)
        {
            if (uri == null) {
                return false;
            }

            List<String> segs = uri.getPathSegments();
            if (segs == null || segs.size() != 4) {
                return false;
            }

            return "tracks".equals(segs.get(2)) && segs.get(3).matches("prime-.*[^0-9\\-].*?");
        }

        /**
         * Returns segment 5 of a prime additional track, e.g.
         * .../tracks/prime/<primeSource>/<asin> gives <asin>. Any other URI is logged as a warning
         * and gives null.
         */
        public static String getPrimeAdditionalTrackAsin(final Uri uri)
        {
            if (uri == null) {
                return null;
            }

            String primeAsin = null;
            if (isPrimeAdditionalTrack(uri)) {
                primeAsin = uri.getPathSegments().get(5);
            } else {
                Log.warning("MediaProvider.Tracks", "Cannot get asin for %s, it is not prime additional track.", uri.toString());
            }
            return primeAsin;
        }

        /**
         * Splits the last segment on "prime-": "prime-X1Y2" gives ["", "X1Y2"], so the ASIN is
         * "X1Y2". If "prime-" appears a second time, the split yields three parts and the method
         * returns null.
         */
        public static String getPrimeAsinLuidTrackAsin(final Uri uri)
        {
            if (uri == null) {
                return null;
            }

            String primeAsin = null;
            if (isPrimeAsinLuidTrack(uri)) {
                if (uri.getPathSegments().size() == 4) {
                    String[] fullLuidArray = uri.getPathSegments().get(3).split("prime-");
                    // Ignore "prime-" and get asin part
                    if (fullLuidArray.length == 2) {
                        primeAsin = fullLuidArray[1];
                    }
                }
            } else {
                Log.warning("MediaProvider.Tracks", "Cannot get asin for %s, it is not prime-asin luid track.", uri.toString());
            }
            return primeAsin;
        }

       /**
        * Returns a collection uri built with all the segments available on a Tracks collection uri except "tracks",
        * or {@code null} if the last segment of {@code tracksUri} is not "tracks".<br>
        * <br>
        * E.g:<br>
        * &nbsp;"content://com.amazon.mp3.Media/library/cirrus/albums/123/tracks" -->
        * "content://com.amazon.mp3.Media/library/cirrus/albums/123"<br>
        * "content://com.amazon.mp3.Media/library/cirrus/stations/DEFAULT/tracks" -->
        * "content://com.amazon.mp3.Media/library/cirrus/stations/DEFAULT"<br>
        *
        * @param tracksUri Tracks collection uri
        */
       @Nullable
       public static Uri getNonTrackCollectionUri(final Uri tracksUri) {
           if (tracksUri == null) {
               return null;
           }

           if ("tracks".equals(tracksUri.getLastPathSegment())) {
               Uri.Builder builder = new Uri.Builder().scheme(tracksUri.getScheme()).authority(tracksUri.getAuthority());
               // Drops every segment equal to "tracks", not only the last one. The query and
               // fragment of tracksUri are not copied to the new URI.
               for (String pathSegment : tracksUri.getPathSegments()) {
                   if (!"tracks".equals(pathSegment)) {
                       builder.appendPath(pathSegment);
                   }
               }
               return builder.build();

           }
           return null;
       }

       /**
        * Returns a collection uri based on {@code tracksUri}. Returns the same URI if no sanitization is needed.
        *
        * @see #getNonTrackCollectionUri(Uri)
        */
       public static Uri getSanitizedUri(Uri tracksUri)
       {
           Uri originalCollectionUri = Tracks.getNonTrackCollectionUri(tracksUri);
           return originalCollectionUri != null ? originalCollectionUri : tracksUri;
       }
    }

    public static class Genres extends CirrusBaseColumns
    {
        /**
         * Expects library/<source>/genres/<id>, with the id at index 3. A missing or non-numeric
         * id gives Long.MIN_VALUE, as does a URI that is not a genre.
         */
        public static long getGenreId(final Uri uri)
        {

            if (!isGenre(uri)) {
                return Long.MIN_VALUE;
            }

            List<String> segs = uri.getPathSegments();
            long l = Long.MIN_VALUE;
            if (segs != null && segs.size() >= 4) {
                try {
                    l = Long.parseLong(segs.get(3));
                } catch (final NumberFormatException e) {
                    Log.debug(TAG, "NumberFormatException when parsing genreId");
                }
            }
            return l;
        }

        /**
         * Checks only segment 2, so genre tracks URIs also match.
         */
        public static boolean isGenre(final Uri uri)
        {
            if (uri == null) {
                return false;
            }

            List<String> segs = uri.getPathSegments();
            if (segs == null || segs.size() < 3) {
                return false;
            }

            return segs.get(2).equals("genres");
        }

        public static Uri getContentUri(final String source, final long id)
        {
            return Uri.parse("content://" + AUTHORITY  + "/library/" + source + "/genres/" + id);
        }

        public static Uri getFilterContentUri(final String source, final String filter)
        {
            return buildFilterContentUri(source, "genres", Uri.encode(filter));
        }

        public static abstract class Tracks
        {
            public static Uri getContentUri(String source, long id)
            {
                return Uri.parse("content://" + AUTHORITY  + "/library/" + source + "/genres/" + id + "/tracks");
            }
        }

        /**
         * Points at the platform MediaStore genre's members collection for the given local genre
         * id, not at this provider's authority.
         */
        public static Uri getLocalContentUri(final String localGenreId)
        {
            return MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI
                    .buildUpon()
                    .appendPath(localGenreId)
                    .appendPath("members")
                    .build();
        }
    }

    public static abstract class Artists extends CirrusBaseColumns
    {
        /**
         * Parses index 3. For a prime artist URI, index 3 holds "prime", so parsing fails and
         * Long.MIN_VALUE is returned; PrimeArtists.getArtistId reads index 4 instead.
         */
        public static long getArtistId(@Nullable final Uri uri)
        {
            if (!isArtist(uri)) {
                return Long.MIN_VALUE;
            }

            List<String> segs = uri.getPathSegments();
            long l = Long.MIN_VALUE;
            if (segs != null && segs.size() >= 4) {
                try {
                    l = Long.parseLong(segs.get(3));
                } catch (final NumberFormatException e) {
                    Log.debug(TAG, "NumberFormatException when parsing artistId");
                }
            }
            return l;
        }

        public static Uri getContentUri(final String source)
        {
            return Uri.parse("content://" + AUTHORITY  + "/library/" + source + "/artists");
        }

        public static Uri getFilterContentUri(final String source, final String filter)
        {
            return buildFilterContentUri(source, "artists", Uri.encode(filter));
        }

        public static Uri getContentUri(final String source, final long id)
        {
            return Uri.parse("content://" + AUTHORITY  + "/library/" + source + "/artists/" + id);
        }

        /**
         * Checks only segment 2, so artist tracks, artist albums and prime artist URIs all match.
         */
        public static boolean isArtist(final Uri uri)
        {
            if (uri == null) {
                return false;
            }

            List<String> segs = uri.getPathSegments();
            if (segs == null || segs.size() < 3) {
                return false;
            }

            return segs.get(2).equals("artists");
        }

        public static abstract class Tracks
        {
            public static Uri getContentUri(String source, long id)
            {
                return Uri.parse("content://" + AUTHORITY  + "/library/" + source + "/artists/" + id + "/tracks");
            }

            /**
             * Requires "artists" at index 2 and "tracks" at index 4, the shape
             * Tracks.getContentUri builds.
             */
            public static boolean isArtistTracks(final Uri uri)
            {
                if (uri == null) {
                    return false;
                }

                final List<String> segs = uri.getPathSegments();
                return segs != null && segs.size() >= 5 && isArtist(uri) && segs.get(4).equals("tracks");
            }
        }

        public static abstract class Albums
        {
            public static Uri getContentUri(final String source, final long id)
            {
                // Builds .../artists/<id>/albums.
                return Uri.parse("content://" + AUTHORITY  + "/library/" + source + "/artists/" + id + "/albums");
            }
        }
    }

    public static abstract class PrimeArtists extends Artists
    {
        /**
         * Returns null for a missing id rather than building
         * .../artists/prime/-9223372036854775808.
         */
        public static final Uri getContentUri(final String source, final long artistId)
        {
            // Long.MIN_VALUE marks a missing artist id
            if (Long.MIN_VALUE == artistId) {
                return null;
            }

            return Uri.parse("content://" + AUTHORITY  + "/library/" + source + "/artists/prime/" + artistId);
        }

        /**
         * Requires at least four segments, with segment 2 "artists" and segment 3 "prime".
         */
        public static boolean isPrimeArtist(final Uri uri)
        {
            if (uri == null) {
                return false;
            }

            List<String> segs = uri.getPathSegments();
            if (segs == null || segs.size() < 4) {
                return false;
            }

            return isArtist(uri) && segs.get(3).equals("prime");
        }

        /**
         * Hides Artists.getArtistId and reads the id from index 4, after the "prime" segment; a
         * missing or non-numeric id gives Long.MIN_VALUE.
         */
        public static long getArtistId(final Uri uri)
        {
            if (!isPrimeArtist(uri)) {
                return Long.MIN_VALUE;
            }

            List<String> segs = uri.getPathSegments();
            long l = Long.MIN_VALUE;
            if (segs != null && segs.size() > 4) {
                try {
                    l = Long.parseLong(segs.get(4));
                } catch (final NumberFormatException e) {
                    Log.debug(TAG, "NumberFormatException when parsing artistId");
                }
            }
            return l;
        }
    }

    public static abstract class Albums extends CirrusBaseColumns
    {
        /**
         * Expects library/<source>/albums/<id>, with the id at index 3; a missing or non-numeric
         * id gives Long.MIN_VALUE.
         */
        public static long getAlbumId(final Uri uri)
        {
            if (!isAlbum(uri)) {
                return Long.MIN_VALUE;
            }

            List<String> segs = uri.getPathSegments();
            long l = Long.MIN_VALUE;
            if (segs != null && segs.size() >= 4) {
                try {
                    l = Long.parseLong(segs.get(3));
                } catch (final NumberFormatException e) {
                    Log.debug(TAG, "NumberFormatException when parsing albumId");
                }
            }
            return l;
        }

        public static Uri getContentUri(final String source)
        {
            return Uri.parse("content://" + AUTHORITY  + "/library/" + source + "/albums");
        }

        public static abstract class Tracks
        {
            public static Uri getContentUri(String source, long id)
            {
                // Builds .../albums/<id>/tracks.
                return Uri.parse("content://" + AUTHORITY  + "/library/" + source + "/albums/" + id + "/tracks");
            }

            public static boolean isAlbumTracks(final Uri uri)
            {
                if (uri == null) {
                    return false;
                }

                final List<String> segs = uri.getPathSegments();
                // Requires "albums" at index 2 and "tracks" at index 4.
                return segs != null && segs.size() >= 5 && isAlbum(uri) && segs.get(4).equals("tracks");
            }

            /**
             * Checks that no track of the album has a non-null asin made only of digits and '-'.
             * isAlbumTracks must return true for this method to run
             */
            public static boolean isAllAsinTracksAlbum(final Context context, final Uri uri)
            {
                if (!isAlbumTracks(uri)) {
                    return false;
                }
                // Reads the album's tracks through the ContentResolver. A null cursor or an empty
                // album returns true, and the first asin made only of digits and '-' (such as
                // "123-45") returns false at once. Null asins are skipped.
                final Cursor cursor = context.getContentResolver().query(uri, new String[] { "asin" }, null, null, null);
                if (cursor != null) {
                    try {
                        final int index = cursor.getColumnIndex("asin");
                        while (cursor.moveToNext()) {
                            final String asin = cursor.getString(index);
                            if (asin != null && !asin.matches(".*[^0-9\\-].*?")) {
                                return false;
                            }
                        }

                    } finally {
                        DbUtil.closeCursor(cursor);
                    }
                }
                return true;
            }

            /**
             * Checks that every track of the album has a luid. isAlbumTracks must return true for this method to run
             */
            public static boolean isAllLuidTracksAlbum(final Context context, final Uri uri) {
                if (!isAlbumTracks(uri)) {
                    return false;
                }
                // A null cursor or an empty album returns true; the first row with a null luid
                // returns false. The cursor is closed in finally on both paths.
                final Cursor cursor = context.getContentResolver().query(uri, new String[] { "luid" }, null, null, null);
                if (cursor != null) {
                    try {
                        final int index = cursor.getColumnIndex("luid");
                        while (cursor.moveToNext()) {
                            if (cursor.getString(index) == null) {
                                return false;
                            }
                        }

                    } finally {
                        DbUtil.closeCursor(cursor);
                    }
                }
                return true;
            }
        }

        public static Uri getFilterContentUri(final String source, final String filter)
        {
            return buildFilterContentUri(source, "albums", Uri.encode(filter));
        }

        /**
         * Checks only segment 2, so album tracks URIs also match.
         */
        public static boolean isAlbum(final Uri uri)
        {
            if (uri == null) {
                return false;
            }

            List<String> segs = uri.getPathSegments();
            if (segs == null || segs.size() < 3) {
                return false;
            }

            return segs.get(2).equals("albums");
        }

        public static Uri getContentUri(final String source, final long id)
        {
            return Uri.parse("content://" + AUTHORITY  + "/library/" + source + "/albums/" + id);
        }
    }

    public static final class NowPlaying implements BaseColumns
    {
        /**
         * These paths have no "library" prefix, so getSource and getProviderSourceOrThrow take
         * segment 0, "nowplaying", as the source name.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/nowplaying");
        public static final Uri SHUFFLE_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/nowplaying/shuffled");
    }

    public static abstract class Recent implements BaseColumns
    {
        /**
         * Falls under the same "nowplaying" source as NowPlaying, because segment 0 is used as the
         * source name.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/nowplaying/recent");
    }

    public static abstract class PrimeBrowseTracksCollection
    {
        /**
         * Template for prime/browse/<contentSource>/<filter>/tracks. Entries 2 and 3 are
         * placeholders and are never compared; a URI without "library" resolves to the source
         * "prime".
         */
        private static final String[] PATH_SEGMENTS = {
                "prime",
                "browse",
                "contentSource",
                "filter",
                "tracks"
        };

        /**
         * toString returns the URI text, not the constant name, so getContentUri writes e.g.
         * "popularInPrime" and fromString reads it back.
         */
        public enum ContentSource {
            ARTIST("artist"),
            NEW_TO_PRIME("newToPrime"),
            POPULAR_IN_PRIME("popularInPrime"),
            RECOMMENDED("recommended"),
            SIMILAR("similar"),
            SEARCH("search");

            private final String mContentSource;

            ContentSource(final String contentSource) {
                mContentSource = contentSource;
            }

            @Override
            public String toString() {
                return mContentSource;
            }

            /**
             * Linear search on the URI text; an unknown or null value gives null, because
             * equals(null) is false.
             */
            public static final ContentSource fromString(final String val) {
                for (ContentSource source : values()) {
                    if (source.mContentSource.equals(val)) {
                        return source;
                    }
                }
                return null;
            }

            /**
             * Both NEWLY_RELEASED and NEWLY_ADDED map to NEW_TO_PRIME; ARTIST and SEARCH never
             * come from a rank type, and any unlisted rank gives null.
             */
            public static final ContentSource fromRankType(final PaginatedRankType rankType) {
                switch (rankType) {
                    case RECOMMENDED:
                        return RECOMMENDED;
                    case SIMILAR:
                        return SIMILAR;
                    case NEWLY_RELEASED:
                    case NEWLY_ADDED:
                        return NEW_TO_PRIME;
                    case POPULAR:
                        return POPULAR_IN_PRIME;
                    default:
                        return null;
                }
            }
        }

        public static Uri getContentUri(
                final ContentSource contentSource,
                final String filter
        )  {
            return new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_CONTENT)
                    .authority(AUTHORITY)
                    .path(PATH_SEGMENTS[0])
                    .appendPath(PATH_SEGMENTS[1])
                    .appendPath(contentSource.toString())
                    .appendPath(filter)
                    .appendPath(PATH_SEGMENTS[4])
                    .build();
        }

        /**
         * Returns the source named at index 2 only for a well-formed collection URI, else null.
         */
        public static ContentSource getContentSource(final Uri uri) {
            if (isCollection(uri)) {
                return ContentSource.fromString(uri.getPathSegments().get(2));
            }
            return null;
        }

        /**
         * Needs exactly five segments, a known content source at index 2, and the fixed words at
         * indices 0, 1 and 4; any filter text at index 3 is accepted.
         */
        public static boolean isCollection(final Uri uri)
        {
            if (uri == null)
            {
                return false;
            }
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments.size() != PATH_SEGMENTS.length)
            {
                return false;
            }
            if (null == ContentSource.fromString(pathSegments.get(2))) {
                return false;
            }
            for (int i = 0; i < PATH_SEGMENTS.length; i++)
            {
                // We skip contentSource and filter because they are a variable part of the uri
                if (i == 2 || i == 3)
                {
                    continue;
                }
                if (!PATH_SEGMENTS[i].equals(pathSegments.get(i))) {
                    return false;
                }
            }
            return true;
        }

        public static abstract class FirstTrack {

            /**
             * One more segment than the collection: the first track's ASIN at index 5, after
             * "tracks".
             */
            private static final String[] PATH_SEGMENTS = {
                    "prime",
                    "browse",
                    "contentSource",
                    "filter",
                    "tracks",
                    "firstTrack"
            };

            public static Uri getContentUri(
                    final ContentSource contentSource,
                    final String firstTrackAsin
            )  {
                return PrimeBrowseTracksCollection.getContentUri(contentSource, "filter")
                        .buildUpon()
                        .appendPath(firstTrackAsin)
                        .build();
            }

            /**
             * Needs exactly six segments and a known source at index 2; indices 0, 1 and 4 must
             * match the template, and indices 3 and 5 are free.
             */
            public static boolean isCollectionFirstTrack(final Uri uri) {
                if (uri == null)
                {
                    return false;
                }
                List<String> pathSegments = uri.getPathSegments();
                if (pathSegments.size() != PATH_SEGMENTS.length)
                {
                    return false;
                }
                if (null == ContentSource.fromString(pathSegments.get(2)))
                {
                    return false;
                }
                for (int i = 0; i < PATH_SEGMENTS.length; i++)
                {
                    // We skip contentSource, filter and first track ASIN because they are a variable part of the uri
                    if (i == 2 || i == 3 || i == 5)
                    {
                        continue;
                    }
                    if (!PATH_SEGMENTS[i].equals(pathSegments.get(i))) {
                        return false;
                    }
                }
                return true;
            }

            /**
             * Returns null if {@link Uri} is not a Prime Browse Tracks Collection first track
             */
            @Nullable
            public static String getFirstTrackAsin(
                    Uri uri
            ) {
                if (uri == null) {
                    return null;
                }

                if (isCollectionFirstTrack(uri)) {
                    // Index 5 holds the ASIN appended by getContentUri.
                    return uri.getPathSegments().get(5);
                }
                Log.warning(TAG, "Cannot get asin for %s, it is not a Prime Browse Tracks Collection first track",
                        uri.toString());
                return null;
            }

        }
    }

    /**
     * Query parameters the MediaProvider reads from its content URIs.
     */
    public static class QueryParams
    {
        // The key enum represents which key to use in a query param for the MediaProvider.
        public enum Key
        {
            // This is used for querying for a subset of objects within a collection.
            REFINEMENT("refinement");

            /**
             * Text used as the query-parameter name in a URI.
             */
            public final String value;

            private Key(final String val)
            {
                this.value = val;
            }
        }

        // The value enum represents which value should be included in a query with the specified
        // key.
        public enum Value
        {
            // This value will be used for the REFINEMENT key.
            PURCHASE("purchase");

            public final String value;

            private Value(final String val)
            {
                this.value = val;
            }
        }
    }

    public static class Casting
    {
        public static final Uri CONTENT_URI_BASE = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(AUTHORITY)
                .appendPath("library")
                .build();

        /**
         * True when segment 2 is "casting"; it calls getPathSegments without a null check, so uri
         * must not be null.
         */
        public static boolean isCastingCollection(final Uri uri) {
            final List<String> pathSegments = uri.getPathSegments();
            if (pathSegments != null && pathSegments.size() >= 3) {
                return pathSegments.get(2).equals("casting");
            } else {
                return false;
            }
        }
    }

    public static class Station
    {
        public static final Uri CONTENT_URI_BASE = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(AUTHORITY)
                .appendPath("library")
                .build();

        /**
         * Every CRUD override below calls this first, so any URI with "stations" at index 2
         * bypasses the ProviderSource lookup and goes to StationStorageUtil.
         */
        public static boolean isStation(final Uri uri)
        {
            if (uri == null) {
                return false;
            }

            final List<String> segs = uri.getPathSegments();
            if (segs == null || segs.size() < 3) {
                return false;
            }

            return segs.get(2).equals("stations");
        }

        /**
         * Legacy stations have GENRE or ARTIST as the type at index 3; getLegacySeedId then reads
         * the seed from index 4.
         */
        public static boolean isLegacyStation(final Uri uri)
        {
            if (uri == null) {
                return false;
            }

            final List<String> segs = uri.getPathSegments();
            if (segs == null || segs.size() < 4) {
                return false;
            }

            final String stationType = segs.get(3);
            return segs.get(2).equals("stations")
                    && (stationType.equals("GENRE")
                    || stationType.equals("ARTIST"));
        }

        /**
         * Needs at least five segments, with "stations" at index 2 and "seed" at index 3, the
         * shape getContentUriWithSeeds builds.
         */
        public static boolean isStationFromAnything(final Uri uri)
        {
            if (uri == null) {
                return false;
            }

            final List<String> segs = uri.getPathSegments();
            if (segs == null || segs.size() < 5) {
                return false;
            }

            return segs.get(2).equals("stations")
                    && segs.get(3).equals("seed");
        }

        public static Uri getContentUri(final String stationKey)
        {
            // Station URIs built from a key always use the "cirrus" source:
            // library/cirrus/stations/<stationKey>.
            return getContentUri("cirrus", stationKey);
        }

        private static Uri getContentUri(final String source, final String stationKey)
        {
            return CONTENT_URI_BASE.buildUpon()
                    .appendPath(source)
                    .appendPath("stations")
                    .appendPath(stationKey)
                    .build();
        }

        /**
         * The seed is encoded here and then encoded again by appendPath, so getPathSegments
         * decodes it only once. For example, "a b" is stored as a%2520b and read back by
         * getStationFromAnythingSeedId as "a%20b", still in its Uri.encode form.
         */
        public static Uri getContentUriWithSeeds(final String seedId)
        {
            final String encodedSeed = Uri.encode(seedId);
            return CONTENT_URI_BASE.buildUpon()
                    .appendPath("cirrus")
                    .appendPath("stations")
                    .appendPath("seed")
                    .appendPath(encodedSeed)
                    .build();
        }

        public static String getStationFromAnythingSeedId(final Uri uri)
        {
            // Returns index 4 for a seed station, or null for anything else.
            return isStationFromAnything(uri)
                    ? uri.getPathSegments().get(4)
                    : null;
        }

        /**
         * Returns index 4 of a GENRE or ARTIST station; any other URI, or one without a fifth
         * segment, gives an empty string.
         */
        public static String getLegacySeedId(final Uri uri)
        {
            if (!isStation(uri) || !isLegacyStation(uri)) {
                return "";
            }

            final List<String> segs = uri.getPathSegments();
            String seed = "";
            if (segs != null && segs.size() >= 5) {
                seed = segs.get(4);
            }
            return seed;
        }

        /**
         * Returns index 3, the station key. For a seed station this is the literal "seed", and for
         * a legacy station it is the type, GENRE or ARTIST.
         */
        public static String getKey(final Uri uri)
        {
            if (!isStation(uri)) {
                return "";
            }

            String key = "";
            final List<String> segs = uri.getPathSegments();
            if (segs != null && segs.size() >= 4) {
                key = segs.get(3);
            }
            return key;
        }
    }

    public static class Alexa
    {
        public static final Uri CONTENT_URI_BASE = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority(AUTHORITY)
                .appendPath("library").build();

        /**
         * True when segment 2 is "alexa", the shape getContentUri builds, library/cirrus/alexa.
         */
        public static boolean isAlexaCollection(final Uri uri)
        {
            if (uri == null) {
                return false;
            }

            final List<String> segs = uri.getPathSegments();
            return segs != null && segs.size() >= 3 && segs.get(2).equals("alexa");
        }

        public static Uri getContentUri()
        {
            return CONTENT_URI_BASE.buildUpon().appendPath("cirrus").appendPath("alexa").build();
        }
    }

    public static class AlexaRecentlyPlayed
    {
        public static final Uri CONTENT_URI_BASE = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority(AUTHORITY)
                .appendPath("library").build();

        /**
         * True when segment 2 is "alexarecents", as in library/cirrus/alexarecents.
         */
        public static boolean isAlexaRecentlyPlayedCollection(final Uri uri)
        {
            if (uri == null) {
                return false;
            }

            final List<String> segs = uri.getPathSegments();
            return (segs != null && segs.size() >= 3 && segs.get(2).equals("alexarecents"));
        }

        public static Uri getContentUri()
        {
            return CONTENT_URI_BASE.buildUpon().appendPath("cirrus").appendPath("alexarecents").build();
        }
    }

    public static class CastingRecentlyPlayed
    {
        public static final Uri CONTENT_URI_BASE = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority(AUTHORITY)
                .appendPath("library").build();

        /**
         * True when segment 2 is "castingrecents"; there is no null check, so uri must not be
         * null.
         */
        public static boolean isCastingRecentlyPlayedCollection(final Uri uri)
        {
            final List<String> segs = uri.getPathSegments();
            return (segs != null && segs.size() >= 3 && segs.get(2).equals("castingrecents"));
        }
    }

    /**
     * Accepts only library/<source>/filter/<type>/<text>, exactly five segments with non-empty
     * text. buildFilterContentUri with an empty filter gives four segments, so this returns false
     * for it.
     */
    public static boolean isFilterable(final Uri uri)
    {
        if (uri == null)
        {
            return false;
        }

        List<String> pathSegments = uri.getPathSegments();
        if (null == pathSegments || pathSegments.size() < 4 || !pathSegments.get(2).equals("filter"))
        {
            return false;
        }

        if (pathSegments.size() != 5)
        {
            return false;
        }

        return !TextUtils.isEmpty(pathSegments.get(4));
    }

    /**
     * Unlike SmartPlaylists.isSmartPlaylist, this checks only segment 3 and does no null or length
     * check, so the uri must be non-null and have at least four segments.
     */
    public static boolean isSmartPlaylist(final Uri uri)
    {
        final List<String> segments = uri.getPathSegments();
        return segments.get(3).equals("smart");
    }

    /**
     * Resolves the provider-source factory before publishing the instance, so a caller that gets
     * the instance through getInstance finds mProviderSources already set. Returning true reports
     * a successful start.
     */
    @Override
    public boolean onCreate()
    {
        mProviderSources = ProviderSourceFactory.getInstance(this.getContext());

        setInstance(this);
        return true;
    }

    /**
     * Holds the last created provider; it stays null until onCreate runs.
     */
    private static MediaProvider sInstance = null;

    /**
     * Both accessors synchronize on the class, so a reader on another thread sees the instance
     * written by onCreate.
     */
    private static synchronized void setInstance(final MediaProvider media)
    {
        sInstance = media;
    }

    public static synchronized MediaProvider getInstance()
    {
        return sInstance;
    }

    /**
     * Removes every "/tracks" substring from the whole string, e.g. .../albums/5/tracks becomes
     * .../albums/5, and .../udo/42/tracks/7 becomes .../udo/42/7.
     */
    public static Uri removeTracksSegment(final Uri contentUri)
    {
        return Uri.parse(contentUri.toString().replace("/tracks", ""));
    }

    /**
     * For library/cirrus/albums the source is "cirrus"; for nowplaying/recent it is "nowplaying".
     * A null uri gives an empty string.
     */
    public static String getSource(final Uri uri)
    {
        if (uri == null)
        {
            return "";
        }

        List<String> segments = uri.getPathSegments();
        return segments.get(0).equals("library") ? segments.get(1) : segments.get(0);
    }

    /**
     * @param segment a path segment of a tracks uri
     * @return true if the segment is not empty and contains at least one character other than a digit or '-'
     */
    public static boolean isAsin(final String segment) {
        return !TextUtils.isEmpty(segment) && segment.matches(".*[^0-9\\-].*?");
    }

    /**
     * Picks the source segment the same way getSource does, then asks the factory for it; an
     * unknown name throws IllegalArgumentException instead of returning null.
     */
    private ProviderSource getProviderSourceOrThrow(Uri uri)
    {
        List<String> segments = uri.getPathSegments();
        String seg0 = segments.get(0);
        String sourceSegment = seg0.equals("library") ? segments.get(1) : seg0;
        ProviderSource source = mProviderSources.getSource(sourceSegment);

        if (source == null)
        {
            throw new IllegalArgumentException("Provider source for: " + uri.toString() + " is invalid");
        }

        return source;
    }

    /**
     * The station branch passes only the selection to StationStorageUtil, so the rest of the URI
     * serves only to route the call and to notify observers.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        if (Station.isStation(uri))
        {
            Context context = getContext();
            int ret = StationStorageUtil.delete(context, selection, selectionArgs);

            context.getContentResolver().notifyChange(uri, null);
            return ret;
        }
        else
        {
            ProviderSource source = getProviderSourceOrThrow(uri);
            return source.delete(uri, selection, selectionArgs);
        }
    }

    /**
     * The station branch returns values.length, the number of rows passed in, no matter what
     * StationStorageUtil.insert does with them.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values)
    {
        if (Station.isStation(uri))
        {
            Context context = getContext();
            StationStorageUtil.insert(context, values);

            // Returns the number of values passed in.
            context.getContentResolver().notifyChange(uri, null);
            return values.length;
        }
        else
        {
            ProviderSource source = getProviderSourceOrThrow(uri);
            return source.bulkInsert(uri, values);
        }
    }

    /**
     * For stations, returns the URI passed in rather than a URI for the new row, after notifying
     * observers of it.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        if (Station.isStation(uri))
        {
            Context context = getContext();
            StationStorageUtil.insert(context, values);
            context.getContentResolver().notifyChange(uri, null);
            return uri;
        }
        else
        {
            ProviderSource source = getProviderSourceOrThrow(uri);
            return source.insert(uri, values);
        }
    }

    /**
     * The station branch returns StationStorageUtil's update count and notifies observers of the
     * given URI.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        if (Station.isStation(uri))
        {
            Context context = getContext();

            int ret = StationStorageUtil.update(context, values, selection, selectionArgs);
            context.getContentResolver().notifyChange(uri, null);
            return ret;
        }
        else
        {
            ProviderSource source = getProviderSourceOrThrow(uri);
            return source.update(uri, values, selection, selectionArgs);
        }
    }

    /**
     * A station query passes no URI to StationStorageUtil and sends no change notification.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder)
    {
        if (Station.isStation(uri))
        {
            return StationStorageUtil.query(getContext(), projection, selection, selectionArgs, sortOrder);
        }
        else
        {
            ProviderSource source = getProviderSourceOrThrow(uri);
            return source.query(uri, projection, selection, selectionArgs, sortOrder);
        }
    }

    @Override
    public String getType(Uri uri)
    {
        // Throws for an unknown source; the type itself comes from the uri matcher
        ProviderSource source = getProviderSourceOrThrow(uri);

        // The lookup above only validates the source; the MIME type comes from DefaultUriMatcher
        // using the whole URI.
        String type = DefaultUriMatcher.getType(uri);

        return type;
    }

    private static Uri createUriFromStringSegs(final List<String> segs)
    {
        final StringBuilder builder = new StringBuilder();
        builder.append("content://").append(MediaProvider.AUTHORITY);

        for (int i = 0; i < segs.size(); i++)
        {
            builder.append('/');
            builder.append(segs.get(i));
        }

        return Uri.parse(builder.toString());
    }

    private static Uri buildFilterContentUri(final String source, final String sourceType, final String filter)
    {
        final StringBuilder builder = new StringBuilder();
        builder.append("content://").append(MediaProvider.AUTHORITY).append("/library/");
        builder.append(source).append("/filter/").append(sourceType);

        if (null != filter && filter.length() > 0)
        {
            builder.append("/").append(filter);
        }

        return Uri.parse(builder.toString());
    }

    public static class CirrusBaseColumns implements BaseColumns
    {
        /**
         * Adds two columns to tableName through SQLiteDatabaseExtensions.addColumn: actor_id as
         * text, and unrecognized_actor as an integer, passing 0 as its extra argument.
         */
        public static void profileSupportDatabaseUpgrade(final SQLiteDatabase db, final String tableName)
        {
            SQLiteDatabaseExtensions.addColumn(db,
                                               tableName,
                                               "actor_id",
                                               ColumnType.TextType.INSTANCE);
            SQLiteDatabaseExtensions.addColumn(db,
                                               tableName,
                                               "unrecognized_actor",
                                               ColumnType.IntegerType.INSTANCE,
                                               0);
        }

        // Source 1 is "cirrus-local", source 0 is "cirrus"
        public static class Source
        {
            /**
             * Both integer source codes in a list that cannot be modified: 0 and 1.
             */
            public static final List<Integer> ALL_SOURCES = Collections.unmodifiableList(Arrays.asList(0, 1));

            /**
             * Only the exact string "cirrus-local" gives 1; any other value, including null and
             * "cirrus", gives 0.
             */
            public static int convertToSource(final String source)
            {
                return "cirrus-local".equals(source)
                       ? 1
                       : 0;
            }

            /**
             * Only 1 gives "cirrus-local"; any other int, e.g. 7, gives "cirrus", so such a value
             * does not round-trip through convertToSource.
             */
            public static String convertToSourceId(final int source)
            {
                return source == 1
                       ? "cirrus-local"
                       : "cirrus";
            }
        }
    }
}
