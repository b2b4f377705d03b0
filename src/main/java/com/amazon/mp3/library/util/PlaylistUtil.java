/*
 * Static helpers for the playlists kept in the local media database. They read and change playlist
 * rows and their tracks, either through the content resolver or directly through CirrusDatabase,
 * and they format track and video durations for display. Tracks are added through a scratch copy
 * of a playlist, addressed by URIs that carry scratch=true. When a track is stored by its asin, a
 * copy of its Track row is saved with the asin as its luid. startEditPlaylist builds that scratch
 * copy on a worker thread before it opens the edit or add-to screen.
 * migrateAndUnifyDevicePlaylists runs once: it backs up the database, matches device playlists to
 * cloud playlists, marks the rest for upload or hides them, and then triggers a cloud sync.
 */
package com.amazon.mp3.library.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.NetworkErrorDialogActivity;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.activity.AddToPlaylistActivity;
import com.amazon.mp3.library.activity.AddToPlaylistTabActivity;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.adapter.TrackListAdapter;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory.ItemType;
import com.amazon.mp3.library.item.DeluxeContentUtil;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.library.item.factory.LibraryItemFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.provider.source.cirrus.CirrusPlaylistScratch;
import com.amazon.mp3.library.provider.source.cirrus.dbupgrade.DatabaseUpgradeHelper;
import com.amazon.mp3.library.provider.source.cirrus.dbutils.PlaylistTrackUtil;
import com.amazon.mp3.library.service.sync.PlaylistSyncHelper;
import com.amazon.mp3.playlist.PlaylistConfigurationStorage;
import com.amazon.mp3.playlist.api.track.PlaylistServiceTrack;
import com.amazon.mp3.playlist.support.PlaylistPrivacyOperationSupportManager;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.util.Clock;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.EligibilityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.Profiler;
import com.amazon.mp3.util.ThreadUtil;
import com.amazon.mp3.util.extensions.ActivityKt;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class PlaylistUtil {

    /**
     * Created on first use by getEligibilityUtil and reused after that; canDownloadUnifiedPlaylist
     * is the only caller shown.
     */
    private static EligibilityUtil eligibilityUtil;

    /**
     * Projection used by hasAsinsInUdoPlaylist, which reads its value from column index 0 of each
     * row.
     */
    private static final String[] COLUMNS_FOR_PLAYLIST_PERSONALIZATION_KEY = {
            "Track.asin"
    };

    /**
     * Holds one playlist URI for the whole process; each call replaces the previous value, and
     * passing null clears it.
     */
    public static void setPlaylistBeingEdited(Uri playlistBeingEdited) {
        sPlaylistBeingEdited = playlistBeingEdited;
    }

    public static Uri getPlaylistBeingEdited() {
        return sPlaylistBeingEdited;
    }

    /**
     * Backing field for setPlaylistBeingEdited and getPlaylistBeingEdited; it stays null until a
     * caller sets it.
     */
    private static Uri sPlaylistBeingEdited = null;

    private static final String TAG = "PlaylistUtil";

    /**
     * Applies three checks in order. A playlist with a null luid returns false before any URI or
     * database work. A non-UDO playlist returns false next. Only then is the canLikeTracks column
     * of the playlist row read.
     */
    public static boolean canAddTracksToPlaylist(Playlist playlist, Activity activity) {
        if (playlist.getLuid() == null) {
            return false;
        }

        Uri playlistUri = playlist.getContentUri();

        // Only UDO playlists accept added tracks
        if (!MediaProvider.UdoPlaylists.isUdoPlaylist(playlistUri)) {
            return false;
        }

        // Goes through getPlaylistFlag, whose default is 1, so a playlist id with no row in the
        // Playlist table counts as allowing added tracks.
        return canLikePlaylistTracks(activity, playlistUri);
    }

    /**
     * Asks the image cache to refresh artwork at CacheManager.MAX_UNSCALED_SIZE. Prime playlists
     * are keyed by catalog playlist id and refresh both thumbnail and banner. Smart playlists
     * refresh one image, and other playlists refresh three UDO image types, both keyed by the
     * numeric id. A URI that is neither a prime playlist nor a playlist does nothing.
     */
    public static void refreshPlaylistArt(Uri playlistUri) {
        final CacheManager cacheManager = CacheManager.getInstance();
        final String source = MediaProvider.getSource(playlistUri);

        if (MediaProvider.PrimePlaylists.isPrimePlaylist(playlistUri)) {
            final String asin = MediaProvider.Playlists.getCatalogPlaylistId(playlistUri);
            cacheManager.refreshArtwork(ItemType.PRIME_PLAYLIST_THUMBNAIL, source, CacheManager.MAX_UNSCALED_SIZE, asin);
            cacheManager.refreshArtwork(ItemType.PRIME_PLAYLIST_BANNER, source, CacheManager.MAX_UNSCALED_SIZE, asin);
        } else if (MediaProvider.Playlists.isPlaylist(playlistUri)) {
            // Smart and UDO playlists share the numeric id taken from path segment 4 by
            // getPlaylistId, which throws if the URI has fewer than five segments.
            final String playlistId = Long.toString(getPlaylistId(playlistUri));

            if (MediaProvider.SmartPlaylists.isSmartPlaylist(playlistUri)) {
                cacheManager.refreshArtwork(ItemType.PLAYLIST_SMART, source, CacheManager.MAX_UNSCALED_SIZE, playlistId);
            } else {
                cacheManager.refreshArtwork(ItemType.PLAYLIST_UDO, source, CacheManager.MAX_UNSCALED_SIZE, playlistId);
                cacheManager.refreshArtwork(ItemType.PLAYLIST_UDO_BANNER, source, CacheManager.MAX_UNSCALED_SIZE, playlistId);
                cacheManager.refreshArtwork(ItemType.PLAYLIST_UDO_THUMBNAIL, source, CacheManager.MAX_UNSCALED_SIZE, playlistId);
            }
        }
    }

    /**
     * Accepts only source "cirrus-local"; any other source throws IllegalArgumentException before
     * the resolver is touched. The result is the URI returned by the provider insert, which may be
     * null if the insert fails.
     */
    public static Uri createLocalPlaylist(final Context context, final String sourceId, String name, boolean canRename, boolean checkForUnique) {
        if (!"cirrus-local".equals(sourceId)) {
            throw new IllegalArgumentException("PlaylistUtil - createUdoPlaylist - sourceId unknown: " + sourceId);
        }

        final ContentResolver cr = context.getContentResolver();
        String newPlaylistName = name;

        //Make sure we have a unique name for this playlist
        if (checkForUnique) {
            // Tries name, then "name (1)", "name (2)" and so on. If "Mix" and "Mix (1)" both
            // exist, the loop stops at "Mix (2)". Each suffix is built from the original name, so
            // suffixes never stack.
            int i = 0;
            while (!isUniqueUdoPlaylistName(context, sourceId, newPlaylistName)) {
                i++;
                newPlaylistName = name + " (" + i + ")";

                // Bounds the loop. After the 10001st attempt the loop stops with "name (10001)"
                // already assigned, and that name is inserted even if it is not unique.
                if (i > 10000) {
                    break;
                }
            }
        }

        ContentValues v = new ContentValues();
        v.put("name", newPlaylistName);
        v.put("canRename", canRename);

        // dateCreated and dateLastModified share one timestamp in seconds, so a new playlist never
        // shows a later modification time than its creation time.
        final long now = Clock.currentTimeSeconds();
        v.put("dateCreated", now);

        v.put("dateLastModified", now);

        Uri insertUri = MediaProvider.UdoPlaylists.getContentUri(sourceId);
        return cr.insert(insertUri, v);
    }

    /**
     * Returns true only when every track row reports getDownloadState() == 0 and at least one row
     * exists. A null or empty cursor also yields true, and so does a null-free URI with no rows. A
     * null URI, any non-zero track, or any exception during the read yields false.
     */
    public static boolean allCloudPlaylistTracksDownloaded(final Uri uri) {
        boolean playlistTracksDownloadStatus = false;

        if (uri == null) {
            Log.error(TAG, "playlistTracksContentUri can't be null");
            return playlistTracksDownloadStatus;
        }

        int numDownloaded = 0;

        LibraryItemFactory factory = AmazonApplication.getLibraryItemFactory();
        // Queries MediaProvider directly rather than through a ContentResolver, using the
        // factory's track projection so that factory.getTrack can build each MusicTrack.
        Cursor cursor = MediaProvider.getInstance().query(uri, factory.getTrackProjection(), null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // moveToFirst has already positioned the cursor; this loop calls it again to start
                // from the first row before walking with isAfterLast.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    MusicTrack track = factory.getTrack(cursor);

                    if (track.getDownloadState() == 0) {
                        numDownloaded++;
                    } else {
                        // Stops at the first track that is not in state 0 and returns false
                        // without reading the remaining rows.
                        Log.debug(TAG, "track {%s} is not downloaded in playlist [%s]", track.getAsin(),
                                uri.toString());
                        return playlistTracksDownloadStatus;
                    }
                }
                Log.debug(TAG, "numDownloaded = %d for playlistTracks: [%s]", numDownloaded, uri.toString());

                // Once the loop finishes, moveToFirst has succeeded and every row has counted, so
                // numDownloaded is at least 1 here and the flag becomes true.
                if (numDownloaded > 0) {
                    playlistTracksDownloadStatus = true;
                }

            } else {
                Log.warning(TAG, "No tracks found in Playlist {%s} ", uri.toString());
                playlistTracksDownloadStatus = true;
            }
        } catch (Exception e) {
            // Any exception leaves the flag at its initial false; the cursor is still closed in
            // finally.
            Log.error(TAG, "Failed to get allCloudPlaylistTracksDownloaded for playlist " + uri.toString(), e);
        } finally {
            DbUtil.closeCursor(cursor);
        }

        return playlistTracksDownloadStatus;
    }

    /**
     * Matches a Playlist row whose type and name equal the arguments exactly and that has either
     * download_state 0 or a luid beginning with "localPlaylist" (LIKE with a trailing %). Only the
     * row count matters; the _id and name columns are never read. The caller supplies and keeps
     * ownership of the database.
     */
    public static boolean isPlaylistDownloaded(final SQLiteDatabase readableDb, String playlistName, String contentItemType) {
        boolean playlistDownloadedStatus = false;

        String[] columns = new String[] {
                "_id",
                "name"
        };

        String whereClause = "( download_state =? OR luid LIKE ?  ) AND type = ? AND name = ?";
        String[] whereArgs = new String[]{Integer.toString(0), "localPlaylist%", contentItemType, playlistName};
        // try-with-resources closes the cursor even if getCount throws.
        try (Cursor cursor = readableDb.query("Playlist",
                columns,
                whereClause,
                whereArgs,
                null,
                null,
                null,
                null);) {

            if (cursor != null && cursor.getCount() > 0) {
                playlistDownloadedStatus = true;
            }
        }

        return playlistDownloadedStatus;
    }

    /**
     * Same row-existence test against the PrimePlaylists table, keyed by asin and download_state
     * 0. The selected columns are not read.
     */
    public static boolean isCatalogPlaylistDownloaded(final SQLiteDatabase readableDb, String primePlItemAsin) {
        boolean playlistDownloadedStatus = false;

        String[] columns = new String[] {
                "_id",
                "title"
        };

        String whereClause = "download_state =? AND asin = ?";
        String[] whereArgs = new String[] {Integer.toString(0), primePlItemAsin};

        try (Cursor cursor = readableDb.query("PrimePlaylists",
                columns,
                whereClause,
                whereArgs,
                null,
                null,
                null,
                null)) {

            if (cursor != null && cursor.getCount() > 0) {
                playlistDownloadedStatus = true;
            }
        }

        return playlistDownloadedStatus;
    }

    /**
     * Compares names exactly with name=?. Any existing row makes the name not unique. A null
     * cursor also returns false, so it counts as not unique.
     */
    public static boolean isUniqueUdoPlaylistName(final Context context, final String sourceId, final String playlistName) {
        final Cursor cursor = context.getContentResolver().query(MediaProvider.UdoPlaylists.getContentUri(sourceId),
                new String[]{"name"},
                "name=?",
                new String[]{playlistName},
                null
        );

        if (cursor != null) {
            final boolean isUnique = !cursor.moveToFirst();

            cursor.close();

            return isUnique;
        }

        return false;
    }

    /**
     * Gets the specified playlist URI and adds the edit query parameter to it.
     * @param playlistUri to add the edit query parameter to
     * @return playlistUri with the "edit" query parameter set.
     */
    public static Uri getEditPlaylistUri(Uri playlistUri) {
        // Rejects non-playlist URIs with IllegalArgumentException before building anything; the
        // original URI is left unchanged because buildUpon works on a copy.
        if (!MediaProvider.Playlists.isPlaylist(playlistUri)) {
            throw new IllegalArgumentException("specified URI is not a playlist");
        }

        return playlistUri.buildUpon()
                .appendQueryParameter("edit", "true")
                .build();
    }

    /**
     * Gets the specified playlist URI and adds the addTo query parameter to it.
     * mutated query parameter default to be false
     * @param playlistUri to add the addTo query parameter to
     * @return playlistUri with the "addTo" and "mutated" query parameters set.
     */
    public static Uri getAddToPlaylistUri(Uri playlistUri) {
        // Delegates with mutated=false, so the resulting URI always carries mutated=false.
        return getAddToPlaylistUri(playlistUri, false);
    }

    /**
     * Gets the specified playlist URI and adds the addTo query parameter to it.
     * @param playlistUri to add the addTo query parameter to
     * @return playlistUri with the "addTo" and "mutated" query parameters set.
     */
    public static Uri getAddToPlaylistUri(Uri playlistUri, boolean mutated) {
        // Same playlist check as getEditPlaylistUri. Both parameters are appended, so a caller
        // reading the URI can rely on mutated being present as "true" or "false".
        if (!MediaProvider.Playlists.isPlaylist(playlistUri)) {
            throw new IllegalArgumentException("specified URI is not a playlist");
        }

        return playlistUri.buildUpon()
                .appendQueryParameter("addTo", "true")
                .appendQueryParameter("mutated", mutated ? "true" : "false")
                .build();
    }

    /**
     * Reorders one track within the scratch copy for both cirrus sources; udoFrom and udoTo are
     * passed straight to CirrusPlaylistScratch.moveItem. Other sources throw
     * UnsupportedOperationException, so the initial true is never returned for them.
     */
    public static boolean moveUdoPlaylistTrack(Context context, Uri playlistUri, int udoFrom, int udoTo) {

        boolean result = true;
        final String source = MediaProvider.getSource(playlistUri);
        final long playlistId = getPlaylistId(playlistUri);

        if ("cirrus-local".equals(source) || "cirrus".equals(source)) {
            result = CirrusPlaylistScratch.moveItem(context, playlistId, udoFrom, udoTo);
        } else {
            throw new UnsupportedOperationException("Unknown source: " + source);
        }

        return result;
    }

    /**
     * Gets the playlist ID from the playlist Uri.
     * @param playlistUri to extract the ID from
     * @return ID of the playlist
     */
    public static long getPlaylistId(final Uri playlistUri) {
        // Expects the numeric id at path segment index 4; a URI with five segments such as [a,
        // source, b, c, 42] yields 42. Fewer than five segments throws IllegalArgumentException,
        // and a non-numeric segment throws NumberFormatException from parseLong.
        final List<String> uriSegments = playlistUri.getPathSegments();

        if (uriSegments.size() < 5) {
            throw new IllegalArgumentException("Invalid playlist uri specified");
        }

        return Long.parseLong(uriSegments.get(4));
    }

    public static String getPlaylistLuid(final Context context, final Uri contentUri) {
        // Runs a blocking provider query; the call to ThreadUtil.dumpStacktraceOnMainThread comes
        // first, before the query runs.
        ThreadUtil.dumpStacktraceOnMainThread();

        String luid = null;

        // Rebuilds the URI so that it points at the playlist row itself, whatever sub-path the
        // caller passed in. The method returns the luid of the first row, or null when the cursor
        // is null or empty.
        final Uri uri = getPlaylistContentUri(contentUri);

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    luid = cursor.getString(cursor.getColumnIndex("luid"));
                }
            } finally {
                DbUtil.closeCursor(cursor);
            }
        }

        return luid;
    }

    /**
     * A playlist counts as valid when the normalized playlist URI returns at least one row; a null
     * cursor gives false.
     */
    public static boolean isPlaylistValid(final Context context, final Uri contentUri) {
        final Uri uri = getPlaylistContentUri(contentUri);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

        boolean valid = false;

        if (cursor != null) {
            try {
                valid =  cursor.getCount() > 0;
            } finally {
                DbUtil.closeCursor(cursor);
            }
        }

        return valid;
    }

    public static String getPlaylistName(final Context context, final Uri contentUri) {
        String name = null;

        final Uri uri = getPlaylistContentUri(contentUri);

        // Projects only the name column; getColumnIndexOrThrow throws IllegalArgumentException if
        // the provider omits it. The result is null when no row exists.
        Cursor cursor = context.getContentResolver().query(uri, new String[] {"name"}, null, null, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                }
            } finally {
                DbUtil.closeCursor(cursor);
            }
        }

        return name;
    }

    /**
     * Keeps path segments 1, 3 and 4 (source, characteristic, id) and rebuilds them under the
     * Playlists base URI for that source; segment 2 is replaced by that base. A URI with fewer
     * than five segments throws IndexOutOfBoundsException from List.get.
     */
    private static Uri getPlaylistContentUri(final Uri contentUri) {
        final List<String> uriSegments = contentUri.getPathSegments();

        final String source = uriSegments.get(1);
        final String characteristic = uriSegments.get(3);
        final String playlistId = uriSegments.get(4);

        return MediaProvider.Playlists.getContentUri(source).buildUpon()
                .appendEncodedPath(characteristic)
                .appendEncodedPath(playlistId)
                .build();
    }

    /**
     * Reads track_count from the first row of whatever the URI returns, so the URI must expose
     * that column. The result is 0 when there is no row or the cursor is null. Profiler.end runs
     * even if the query throws.
     */
    public static int getPlaylistCount(Context context, final Uri uri) {
        int count = 0;

        try {
            Profiler.begin("Getting playlist count");

            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(cursor.getColumnIndex("track_count"));
            }

            DbUtil.closeCursor(cursor);
        } finally {
            Profiler.end();
        }

        return count;
    }

    /**
     * Only the "cirrus" source can hit the limit. Other sources return false without querying. For
     * example, a limit of 500 and a track_count of 500 returns true.
     */
    public static boolean hasPlaylistReachLimit(final Context context, final Uri uri) {
        String source = MediaProvider.getSource(uri);

        return "cirrus".equals(source)
                && (getPlaylistCount(context, uri) >= PlaylistConfigurationStorage.get().getMaximumNumberOfTracksInPlaylist());
    }

    /**
     * Adds scratch=true. getPlaylistTrackUrisFromTrack reads the same flag to choose the
     * PlaylistTrackScratch table over PlaylistTrack.
     */
    public static Uri withAppendedScratchArgument(final Uri uri) {
        return uri.buildUpon().appendQueryParameter("scratch", "true").build();
    }

    /**
     * Public entry point with the size cap turned off; the cap can only be enabled through the
     * private overload.
     */
    public static int insertUdoPlaylistTracks(final Context context,
            final String source,
            long playlistId,
            final Uri trackUri,
            final String sortOrder) {
        return insertUdoPlaylistTracks(context, source, playlistId, trackUri, sortOrder, false);
    }

    /**
     * Appends every track that trackUri returns, in sortOrder, to the end of a UDO playlist. It
     * writes to the scratch copy for both cirrus sources. Each track is stored either by asin or
     * by luid. The return value counts rows the provider reports as inserted, which may be fewer
     * than the rows read. Returns 0 for a null or empty cursor, and also when the playlist is
     * already at the cap.
     */
    private static int insertUdoPlaylistTracks(final Context context,
            final String source,
            long playlistId,
            final Uri trackUri,
            final String sortOrder,
            boolean checkMaxNumberOfLocalPlaylistTracks) {

        int insertCount = 0;
        Log.verbose(TAG,
                "insertUdoPlaylistTracks: playlistId: " + playlistId + ", sourceId: " + source + ", trackContentUri: " +
                    trackUri + ", sortOrder: " + sortOrder + ", capPlaylistSize: " + checkMaxNumberOfLocalPlaylistTracks);
        int udo = 0;
        int PlaylistTrackCount = 0;
        // Without the scratch argument, sources other than the two cirrus ones insert straight
        // into the playlist URI, and for them the cap stays Integer.MAX_VALUE.
        Uri contentUri = MediaProvider.UdoPlaylists.getContentUri(source, playlistId);
        final ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
        
        boolean isCirrusSource = "cirrus".equals(source);
        int maxNumberOfAllowedPlaylistTracks = Integer.MAX_VALUE;

        if (isCirrusSource || "cirrus-local".equals(source)) {
            contentUri = withAppendedScratchArgument(contentUri);
            Log.verbose(TAG, "playlistUri: " + contentUri);
            
            // the size cap applies only when requested
            if (checkMaxNumberOfLocalPlaylistTracks) {
                maxNumberOfAllowedPlaylistTracks = PlaylistConfigurationStorage.get().getMaximumNumberOfTracksInPlaylist();
            }
        }

        // Queries with a null projection, so every column is available; sortOrder decides the udo
        // order the new tracks receive.
        final Cursor cursor = contentResolver.query(trackUri,
                null,
                null,
                null,
                sortOrder);


        try {
            if (cursor == null) {
                Log.verbose(TAG, "The cursor is null for " + trackUri);
            }

            if (cursor == null) {
                return insertCount;
            }

            final int tracksCount = cursor.getCount();
            Log.verbose(TAG, "Found tracks: " + tracksCount);
            if (tracksCount == 0) {
                return 0;
            }

            // udo and PlaylistTrackCount come from the scratch copy. For any other source both
            // stay 0, so udo numbering for those sources starts at 0.
            if ("cirrus-local".equals(source) || "cirrus".equals(source)) {
                udo = CirrusPlaylistScratch.getNextUdo(context, playlistId);
                PlaylistTrackCount = CirrusPlaylistScratch.getPlaylistCount(context, playlistId);
            }

            Log.verbose(TAG, "playlistCount: " + PlaylistTrackCount + ", sizeCap: " + maxNumberOfAllowedPlaylistTracks);

            if (PlaylistTrackCount >= maxNumberOfAllowedPlaylistTracks) {
                return 0;
            }

            final List<ContentValues> insertionFragment = new ArrayList<>();

            final List<String> copyableLuids = new ArrayList<>();

            // getColumnIndexOrThrow throws IllegalArgumentException if trackUri's rows lack any of
            // these five columns, and the cursor is still closed in finally.
            int luidColIdx = cursor.getColumnIndexOrThrow("luid");
            int asinColIdx = cursor.getColumnIndexOrThrow("asin");
            int purchasedColIdx = cursor.getColumnIndexOrThrow("purchased");
            int downloadStateColIdx = cursor.getColumnIndexOrThrow("download_state");
            int ownershipStatusColIdx = cursor.getColumnIndexOrThrow("ownership_status");

            // A single track is inserted directly instead of in bulk
            final boolean useFastInsertion = (tracksCount == 1);
            while (cursor.moveToNext()) {
                ContentValues cv = new ContentValues();
                int iPurchased;
                int downloadState;
                int ownershipStatus;
                String asin = cursor.getString(asinColIdx);
                String luid = cursor.getString(luidColIdx);

                // Null column values get defaults: purchased becomes 0, download_state becomes 5,
                // and ownership_status becomes NOT_IN_LIBRARY.
                if (!cursor.isNull(purchasedColIdx)) {
                    iPurchased = cursor.getInt(purchasedColIdx);
                } else {
                    iPurchased = 0;
                }

                if (!cursor.isNull(downloadStateColIdx)) {
                    downloadState = cursor.getInt(downloadStateColIdx);
                } else {
                    downloadState = 5;
                }

                if (!cursor.isNull((ownershipStatusColIdx))) {
                    ownershipStatus = cursor.getInt(ownershipStatusColIdx);
                } else {
                    ownershipStatus = ContentOwnershipStatus.NOT_IN_LIBRARY.getValue();
                }

                // Pick asin for non cirrus-local tracks, excluding purchased or livedata tracks.
                boolean isLiveData = ownershipStatus < ContentOwnershipStatus.NOT_IN_LIBRARY.getValue();
                // The asin replaces the luid only when all five conditions hold: a non-empty asin,
                // a source other than "cirrus-local", ownership_status not below NOT_IN_LIBRARY,
                // and purchased not equal to 1. A purchased track with an asin keeps its luid.
                if (asin != null && !asin.isEmpty() && !"cirrus-local".equals(source) && !isLiveData && iPurchased != 1) {
                    Log.verbose(TAG,
                            "Use asin for playlist track luid: %s, sourceId = %s, " + "downloadState = %d, ownershipStatus = %d",
                            asin,
                            source,
                            downloadState,
                            ownershipStatus);
                    if (luid != null) {
                        // copied to catalog-only rows after the loop
                        copyableLuids.add(luid);
                    } else {
                        // A track with an asin but no luid is copied at once from the current
                        // cursor row, because the list copied after the loop is keyed by luid and
                        // cannot hold it.
                        copyNullLuidTrackToCatalogOnly(context, cursor);
                    }
                    // From here on the stored track_luid is the asin, so the playlist row points
                    // at the catalog-only Track row keyed by that asin.
                    luid = asin;
                } else {
                    Log.verbose(TAG,
                            "Use luid for playlist track luid: %s, sourceId = %s, downloadState = %d, ownershipStatus = %d",
                            luid,
                            source,
                            downloadState,
                            ownershipStatus);
                }

                cv.put("track_luid", luid);
                // udo values run on consecutively from getNextUdo. If the next udo is 12 and three
                // tracks are added, they get 12, 13 and 14.
                cv.put("udo", udo++);
                PlaylistTrackCount++;

                if (useFastInsertion) {
                    // Add this directly - we don't have to use bulk insert.
                    Log.verbose(TAG, "inserting " + contentUri + ", " + cv);
                    // A single track goes through a plain insert; a null returned URI means the
                    // insert did not happen and is not counted.
                    Uri insertUri = contentResolver.insert(contentUri, cv);

                    if (insertUri != null) {
                        insertCount++;
                    }
                } else {
                    Log.verbose(TAG, "Bulk adding " + cv);
                    insertionFragment.add(cv);

                    // Flushes when the batch reaches 101 entries, on the last row, or on reaching
                    // the cap. For 250 tracks with no cap, batches of 101, 101 and 48 are sent.
                    if (insertionFragment.size() > 100 
                            || cursor.isLast()
                            || cursor.isAfterLast()
                            || PlaylistTrackCount >= maxNumberOfAllowedPlaylistTracks) {
                        insertCount += contentResolver.bulkInsert(contentUri, insertionFragment.toArray(new ContentValues[insertionFragment.size()]));
                        insertionFragment.clear();
                    }
                }

                // Stops reading once the cap is reached. With a cap of 500, a count of 498 and
                // five selected tracks, two tracks are inserted: the second brings the count to
                // 500, forces a flush and breaks the loop.
                if (PlaylistTrackCount >= maxNumberOfAllowedPlaylistTracks) {
                    break;
                }
            }
            // Copies the queued library tracks only after the loop finishes normally; if an insert
            // throws, no copies are made.
            copyLibraryTracksToCatalogOnly(context, copyableLuids);
        } finally {
            DbUtil.closeCursor(cursor);
        }

        return insertCount;
    }

    /**
     * Inserts the luids that are not yet in the playlist at its end, using a track's asin where it has one.
     */
    public static int insertUdoPlaylistTracksFromLuidList(final Context context, final String source, long playlistId, final List<String> luidList) {
        // Runs in order: check the URI is UDO, drop luids already in the scratch playlist, copy
        // library tracks to catalog-only rows, map each luid to its asin or keep the luid, then
        // bulk insert at the end of the playlist. A non-UDO URI throws
        // UnsupportedOperationException.
        final Uri contentUri = MediaProvider.UdoPlaylists.getContentUri(source, playlistId);

        if (!MediaProvider.UdoPlaylists.isUdoPlaylist(contentUri)) {
            throw new UnsupportedOperationException("Playlist is not a UdoPlaylist");
        }

        final Uri playlistItemUri = withAppendedScratchArgument(contentUri);
        final ContentResolver contentResolver = context.getApplicationContext().getContentResolver();

        final List<ContentValues> insertionFragment = new ArrayList<>();
        // Numbering continues from the scratch copy's next udo, so new rows follow the existing
        // ones.
        int udo = CirrusPlaylistScratch.getNextUdo(context, playlistId);

        final List<String> strippedLuidList = getStrippedLuidList(context, playlistId, luidList);

        copyLibraryTracksToCatalogOnly(context, strippedLuidList);

        int insertCount = 0;
        int cur = 0;
        // The mapped list can be shorter than the input, because luids with no Track row are
        // dropped. Its order is the Track query's row order, since no sort is given.
        final List<String> mixedLuidList = getMixedLuidListFromLuids(context, strippedLuidList);
        for (String  luid : mixedLuidList) {
            ContentValues cv = new ContentValues();
            cur++;
            cv.put("track_luid", luid);
            cv.put("udo", udo++);
            insertionFragment.add(cv);

            // Sends batches of exactly 100 plus a final partial batch; 230 luids go as 100, 100
            // and 30. An empty list inserts nothing and returns 0.
            if (cur == mixedLuidList.size() || insertionFragment.size() == 100) {
                insertCount += contentResolver.bulkInsert(playlistItemUri, insertionFragment.toArray(new ContentValues[insertionFragment.size()]));
                insertionFragment.clear();
            }
        }

        return insertCount;
    }

    /**
     * Retrieves the list of passed in track luids that does not yet exist in the playlist id.
     */
    private static List<String> getStrippedLuidList(Context context, final long playlistId, List<String> luids) {
        // Loads every track_luid of the playlist from PlaylistTrackScratch into a set, then
        // filters the input while keeping its order. A luid repeated in the input and absent from
        // the playlist is kept each time it appears.
        final List<String> strippedLuidList = new ArrayList<>();
        Set<String> existingLuids = new HashSet<>();

        SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        Cursor c = db.query("PlaylistTrackScratch",
                new String[]{"track_luid"},
                "udo_playlist_id =?",
                new String[]{String.valueOf(playlistId)},
                null,
                null,
                null);

        while (c.moveToNext()) {
            existingLuids.add(c.getString(c.getColumnIndex("track_luid")));
        }

        c.close();

        for (String luid : luids) {
            if (!existingLuids.contains(luid)) {
                strippedLuidList.add(luid);
            }
        }

        return strippedLuidList;
    }

    /**
     * Finds the luids in the Track table that have asins and returns those asins. If a track does not have an asin,
     * then we will just use the luid instead.
     */
    private static List<String> getMixedLuidListFromLuids(Context context, final List<String> luids) {
        // Builds an IN-style clause over all the luids through DbUtil.WhereClause and reads luid
        // and asin from each matching Track row.
        SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        List<String> copyableLuids = new ArrayList<>();
        DbUtil.WhereClause c = new DbUtil.WhereClause("luid", luids, luids.size());

        Cursor cursor = db.query("Track", new String[]{"luid", "asin"}, c.getClause(), c.getArgs(), null, null, null);

        try {
            int asinCol = cursor.getColumnIndex("asin");
            int luidCol = cursor.getColumnIndex("luid");

            while (cursor.moveToNext()) {
                String asin = cursor.getString(asinCol);
                String luid = cursor.getString(luidCol);

                // An empty asin counts as missing, so that row falls back to its luid.
                if (asin != null && !asin.isEmpty()) {
                    copyableLuids.add(asin);
                } else {
                    copyableLuids.add(luid);
                }
            }
        } finally {
            cursor.close();
        }

        return copyableLuids;
    }

    /**
     * The cursor must already sit on a row with Track columns. The whole row is copied except _id,
     * with the asin as its luid and catalog-only status values. CONFLICT_IGNORE keeps any existing
     * row with that luid unchanged. An exception is logged, and the transaction then ends without
     * being marked successful.
     */
    public static void copyNullLuidTrackToCatalogOnly(final Context context, final Cursor cursor) {
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);

        db.beginTransaction();

        try {
            final ContentValues cv = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, cv);
            String asin = cv.getAsString("asin");

            cv.remove("_id");
            // use the asin as luid, so that it is a catalog only track
            cv.put("luid", asin);
            cv.put("ownership_status", ContentOwnershipStatus.NOT_IN_LIBRARY.getValue());
            cv.put("playlist_track_status",
                    MusicTrack.PlaylistTrackStatus.CATALOG_TRACK_NOT_IN_LIBRARY.getValue());
            db.insertWithOnConflict("Track", null, cv, SQLiteDatabase.CONFLICT_IGNORE);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.error(TAG, e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * This is to make local tracks catalog only, effectively copying the record to a catalog track row,
     * with a new luid being the asin.
     * @param context An Android Context
     */
    private static void copyLibraryTracksToCatalogOnly(final Context context, final List<String> luids) {
        // Reads only rows with source = 0 among the given luids, and writes every copy inside one
        // transaction. The cursor is closed, and the transaction ended, in finally.
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
        DbUtil.WhereClause whereClause = new DbUtil.WhereClause("luid", luids, luids.size());

        String sel = DbUtil.applyBinaryOperator(whereClause.getClause(), "AND", "source = 0");
        Cursor deviceTrackCursor = db.query("Track", null, sel, whereClause.getArgs(), null, null, null);

        final int asinCol = deviceTrackCursor.getColumnIndex("asin");
        final int playlistTrackStatusCol = deviceTrackCursor.getColumnIndex("playlist_track_status");

        db.beginTransaction();
        try {
            while (deviceTrackCursor.moveToNext()) {
                final ContentValues cv = new ContentValues();
                String asin = deviceTrackCursor.getString(asinCol);
                int playlistTrackStatus = deviceTrackCursor.getInt(playlistTrackStatusCol);
                // A row is copied only if it has a non-empty asin and a playlist_track_status at
                // or below NOT_CATALOG_TRACK. Other rows are skipped.
                if (asin != null && !asin.isEmpty()
                        && playlistTrackStatus <= MusicTrack.PlaylistTrackStatus.NOT_CATALOG_TRACK.getValue()) {
                    DatabaseUtils.cursorRowToContentValues(deviceTrackCursor, cv);
                    cv.remove("_id");
                    // use the asin as luid, so that it is a catalog only track
                    cv.put("luid", asin);
                    cv.put("ownership_status", ContentOwnershipStatus.NOT_IN_LIBRARY.getValue());
                    cv.put("playlist_track_status",
                            MusicTrack.PlaylistTrackStatus.CATALOG_TRACK_IN_LIBRARY.getValue());
                    // The copy's status is CATALOG_TRACK_IN_LIBRARY, whereas
                    // copyNullLuidTrackToCatalogOnly uses CATALOG_TRACK_NOT_IN_LIBRARY. In both
                    // cases CONFLICT_IGNORE leaves an existing row with that luid as it is.
                    db.insertWithOnConflict("Track", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            deviceTrackCursor.close();
            db.endTransaction();
        }

    }

    /**
     * Formats a plural "N songs" string and the duration text from calculatePlaylistDurationOnly,
     * then joins them with the dmusic_library_songs_time template.
     */
    public static String calculateSongsDuration(final Context context, final int songCount, final int songsSeconds) {
    	String songDuration = null;
        String durationWithoutText = calculatePlaylistDurationOnly(context, songsSeconds);
        String songsText = String.format(AmazonApplication.getContext().getResources().getQuantityText(R.plurals.dmusic_library_songs_count, songCount).toString(), songCount);
        songDuration = String.format(context.getString(R.string.dmusic_library_songs_time), songsText, durationWithoutText);
        return songDuration;
    }

    public static String calculateVideosDuration(final Context context, final int numVideos, final int videoDuration) {
        String videoDurationText = null;
        String durationWithoutText = calculatePlaylistDurationOnly(context, videoDuration);
        // Reuses the songs time template to join the plural video count with the duration text.
        String videosText = String.format(context.getResources().getQuantityString(R.plurals.dmusic_library_videos_count, numVideos), numVideos);
        videoDurationText =  String.format(context.getString(R.string.dmusic_library_songs_time), videosText, durationWithoutText);
        return videoDurationText;
    }

    /**
     * True only for the smart playlist whose id is 3; a null URI returns false before any provider
     * call.
     */
    public static boolean isRecentlyAddedPlaylist(final Uri playlistUri) {
        return (playlistUri != null) && 
            MediaProvider.isSmartPlaylist(playlistUri) &&
            (3L == MediaProvider.SmartPlaylists.getPlaylistId(playlistUri));
    }

    /**
     * Same test for smart playlist id 2, using MediaProvider.SmartPlaylists.isSmartPlaylist.
     */
    public static boolean isRecentlyAddedToDevicePlaylist(final Uri playlistUri) {
        return (playlistUri != null) &&
            MediaProvider.SmartPlaylists.isSmartPlaylist(playlistUri) &&
            (2L == MediaProvider.SmartPlaylists.getPlaylistId(playlistUri));
    }

    public static String calculatePlaylistDurationOnly(final Context context, final int songsSeconds) {
        String duration;

        // Up to 3540 seconds only minutes are shown. At 3725 seconds, hours = 1, and the remaining
        // 125 seconds round up to 3 minutes, giving the hour string, a space and "3 minutes".
        if(songsSeconds <= 3540)//59 minutes
        {
            //calculate time in minutes
            duration = calculateMinutes(songsSeconds);
        }
        else
        {
            //calculate hours and minutes
            int hours = songsSeconds / 3600;
            String hourString = context.getString(R.string.dmusic_library_songs_duration_hours);
            hourString = String.format(hourString, hours);
            String minuteString = calculateMinutes(songsSeconds - (hours * 3600));
            duration = hourString + " " + minuteString;
        }

        return duration;
    }

    private static final String calculateMinutes(final int songsSeconds)
    {
        // Rounds up to whole minutes: 0 gives 0, 1 to 60 give 1, and 61 gives 2.
        int minutes = (songsSeconds + 59) / 60;
        return String.format(AmazonApplication.getContext().getResources().getQuantityText(R.plurals.dmusic_library_songs_duration_minutes, minutes).toString(), minutes);
    }
   
    /**
     * Pairs the row id of a playlist track with its udo position. createSmartPlaylistInfo always
     * stores -1 as the udo.
     */
    public static final class PlaylistTrack {
        public long mPlaylistTrackId;
        public long mUdo;

        public PlaylistTrack(final long playlistTrackId, final long udo) {
            mPlaylistTrackId = playlistTrackId;
            mUdo = udo;
        }
    }

    /**
     * Result of the createXxxPlaylistInfo methods: a map from track luid to PlaylistTrack, the
     * number of rows read, and the summed duration in seconds.
     */
    public static final class PlaylistTrackInfo {
        public Hashtable<String, PlaylistTrack> mCachePlaylist;
        public int mTrackCount;
        public int mCalcDuration;

        public PlaylistTrackInfo(final Hashtable<String, PlaylistTrack> cachePlaylist, final int trackCount, final int caclDuration) {
            mCachePlaylist = cachePlaylist;
            mTrackCount = trackCount;
            mCalcDuration = caclDuration;
        }
    }

    /**
     * Returns null for URIs that are neither smart nor UDO playlists, so callers must handle null.
     */
    public static PlaylistTrackInfo createPlaylistInfo(final Context context, final Uri playlistUri, final boolean isCirrusSourceId) {
        PlaylistTrackInfo playlistInfo = null;

        if (MediaProvider.SmartPlaylists.isSmartPlaylist(playlistUri)) {
            playlistInfo = createSmartPlaylistInfo(context, playlistUri, isCirrusSourceId);
        } else if (MediaProvider.UdoPlaylists.isUdoPlaylist(playlistUri)) {
            playlistInfo = createUdoPlaylistInfo(context, playlistUri, isCirrusSourceId);
        }

        return playlistInfo;
    }

    private static final String[] CREATE_SMART_PLAYLIST_PROJECTION = {
        "_id",
        "luid",
        "duration",
    };

    /**
     * Walks the smart playlist's tracks, counting every row and summing durations, and caches rows
     * by luid with udo -1. A null or empty cursor gives an empty map with zero count and duration.
     */
    public static PlaylistTrackInfo createSmartPlaylistInfo(final Context context, final Uri playlistUri, final boolean isCirrusSourceId) {
        int trackCount = 0;
        int totalSeconds = 0;
        final Hashtable<String, PlaylistTrack> cachePlaylist = new Hashtable<String, PlaylistTrack>();

        final Cursor cursor = context.getContentResolver().query(
                    ("tracks".equals(playlistUri.getLastPathSegment()))
                      ? playlistUri
                      : playlistUri.buildUpon().appendEncodedPath("tracks").build(),
                    CREATE_SMART_PLAYLIST_PROJECTION,
                    getSelection(playlistUri),
                    getSelectionArgs(playlistUri),
                    null);

        try {
            if ((cursor != null) && (cursor.moveToFirst())) {
                final int luidCol = cursor.getColumnIndex("luid");
                final int idCol = cursor.getColumnIndex("_id");
                final int durationCol = cursor.getColumnIndex("duration");
                        
                do {
                    trackCount++;
                    totalSeconds += cursor.getInt(durationCol);

                    final String luid = cursor.getString(luidCol);
                    // Rows with a null luid still count toward trackCount and duration but are not
                    // cached, because Hashtable rejects null keys.
                    if (luid != null) {
                        final long trackId = cursor.getLong(idCol);
                        cachePlaylist.put(luid, new PlaylistTrack(trackId, -1));
                    }
                } while (cursor.moveToNext());

                // Non-cirrus durations are divided by 1000. Three tracks of 200000 sum to 600000,
                // which becomes 600.
                if (!isCirrusSourceId) {
                    totalSeconds /= 1000;
                }
            }
        } finally {
            DbUtil.closeCursor(cursor);
        }

        return new PlaylistTrackInfo(cachePlaylist, trackCount, totalSeconds);
    }

    /**
     * Smart playlist id 3 gets no selection; every other playlist uses TrackListAdapter's playlist
     * selection, and getSelectionArgs mirrors this choice.
     */
    public static String getSelection(final Uri playlistUri) {
        return (!isRecentlyAddedPlaylist(playlistUri))
            ? TrackListAdapter.getPlaylistSelection()
            : null;
    }

    public static String[] getSelectionArgs(final Uri playlistUri) {
        return (!isRecentlyAddedPlaylist(playlistUri))
            ? TrackListAdapter.getPlaylistSelectionArgs()
            : null;
    }
    private static final String[] CREATE_UDO_PLAYLIST_PROJECTION = {
        "_id",
        "luid",
        "duration",
        "udo_playlist_track_id",
        "udo",
    };

    /**
     * Like createSmartPlaylistInfo, but it caches the udo_playlist_track_id and real udo of each
     * row. A luid that appears twice keeps only its later entry in the map while trackCount counts
     * both.
     */
    public static PlaylistTrackInfo createUdoPlaylistInfo(final Context context, final Uri playlistUri, final boolean isCirrusSourceId) {
        int trackCount = 0;
        int totalSeconds = 0;
        final Hashtable<String, PlaylistTrack> cachePlaylist = new Hashtable<String, PlaylistTrack>();

        final Cursor cursor = context.getContentResolver().query(
                playlistUri.buildUpon().appendEncodedPath("tracks").build(),
                CREATE_UDO_PLAYLIST_PROJECTION,
                TrackListAdapter.getPlaylistSelection(),
                TrackListAdapter.getPlaylistSelectionArgs(),
                null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                final int luidCol = cursor.getColumnIndex("luid");
                final int trackIdCol = cursor.getColumnIndex("udo_playlist_track_id");
                final int udoCol = cursor.getColumnIndex("udo");
                final int durationCol = cursor.getColumnIndex("duration");

                do {
                    totalSeconds += cursor.getInt(durationCol);
                    final String luid = cursor.getString(luidCol);
                    final long udo = cursor.getLong(udoCol);
                    final long trackId = cursor.getLong(trackIdCol);
                    cachePlaylist.put(luid, new PlaylistTrack(trackId, udo));
                    trackCount++;
                } while (cursor.moveToNext());

                if (!isCirrusSourceId) {
                    totalSeconds /= 1000;
                }
            }
        } finally {
            DbUtil.closeCursor(cursor);
        }

        return new PlaylistTrackInfo(cachePlaylist, trackCount, totalSeconds);
    }

    public static boolean deletePlaylistTrack(final Context context, final Uri playlistUri, final Uri trackUri, final long playlistId, final long trackId, final long udo) {
        final ContentResolver contentResolver = context.getContentResolver();
        // The source is taken from trackUri, and the delete URI is built from playlistId and
        // trackId; playlistUri is not read.
        final String source = MediaProvider.getSource(trackUri);

        Uri deleteUri = MediaProvider.UdoPlaylistTracks.getContentUri(source, playlistId, trackId)
                .buildUpon()
                .appendQueryParameter("udo", String.valueOf(udo))
                .build();

        // Only URIs handled by CirrusMediaSource are redirected to the scratch copy, and the udo
        // query parameter is added in every case.
        if (CirrusMediaSource.match(deleteUri)) {
            deleteUri = withAppendedScratchArgument(deleteUri);
        }

        // Reports success when the provider deletes at least one row.
        final boolean result = contentResolver.delete(deleteUri, null, null) > 0;
        return result;
    }

    public static void clearMutatedFlag(Context context) {
        udpateMutatedFlag(context, false);
    }

    public static void setMutatedFlag(Context context) {
        udpateMutatedFlag(context, true);
    }

    /**
     * The preference key comes from a string resource, so setting and reading the flag always
     * agree on the key.
     */
    private static String getMutatedString(final Context context) {
        return context.getString(R.string.setting_key_playlist_mutated);
    }

    private static void udpateMutatedFlag(final Context context, final boolean flagValue) {
        final SharedPreferences prefs = SettingsUtil.getPrefs(context);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(getMutatedString(context), flagValue);
        // apply writes to disk in the background, but the new value is visible to getMutatedFlag
        // right away through the same SharedPreferences.
        editor.apply();
    }

    public static boolean getMutatedFlag(final Context context) {
        final SharedPreferences prefs = SettingsUtil.getPrefs(context);
        // Reads false when the flag has never been written.
        return prefs.getBoolean(getMutatedString(context), false);
    }

    /**
     * Finds the playlist-track rows for one track and returns their URIs, each with the scratch
     * argument. A null playlist or track URI, or a blank luid, returns an empty set.
     */
    public static Set<Uri> getPlaylistTrackUrisFromTrack (final Context context, final Uri playlistUri, final Uri trackUri) {
        final Set<Uri> uris = new HashSet<>();
        if (playlistUri== null || trackUri == null) {
            return uris;
        }
        // The table follows the playlist URI's scratch flag, pairing with
        // withAppendedScratchArgument.
        final String dbTable = "true".equals(playlistUri.getQueryParameter("scratch"))
                ? "PlaylistTrackScratch"
                : "PlaylistTrack";
        // Prime additional tracks look up their luid; any other track URI uses its last path
        // segment as the luid.
        final String trackLuid = MediaProvider.Tracks.isPrimeAdditionalTrack(trackUri)
                            ? TrackUtil.getTrackLuid(context, trackUri)
                            : trackUri.getLastPathSegment();

        if (StringUtils.isBlank(trackLuid)) {
            Log.error(TAG, "track {%s} not found in playlist {%s}", playlistUri.toString(), trackUri.toString());
        } else {
            final String objectId = TrackUtil.findObjectIdByTrackLocalLuid(context, trackLuid);
            final String asin = TrackUtil.findAsinByTrackLocalLuid(context, trackLuid);

            Log.debug(TAG, "track luid = {%s}, objectId = {%s}, asin = {%s} being removed from playlist {%s}",
                    trackLuid, objectId, asin, playlistUri.toString());

            // A row matches if its track_luid equals the luid, the objectId, or the asin. A blank
            // asin is replaced by an empty string.
            String selection = "track_luid IN (?, ?, ?) ";
            String[] selectionArgs = new String[]{trackLuid, String.valueOf(objectId),
                    (StringUtils.isNotBlank(asin) ? asin : StringUtils.EMPTY)};

            final SQLiteDatabase readableDb = CirrusDatabase.getReadOnlyDatabase(context);
            final Cursor cursor = readableDb.query(dbTable, new String[]{"_id"}, selection, selectionArgs, null, null, null);

            try {
                if (cursor != null && cursor.moveToFirst()) {
                    final String source = MediaProvider.getSource(playlistUri);
                    final long playlistId = MediaProvider.Playlists.getPlaylistId(playlistUri);

                    final int playlistTrackIdIdx = cursor.getColumnIndex("_id");

                    do {
                        final long playlistTrackId = cursor.getLong(playlistTrackIdIdx);

                        uris.add(withAppendedScratchArgument(MediaProvider.UdoPlaylistTracks.getContentUri(source, playlistId, playlistTrackId)));
                    } while (cursor.moveToNext());
                }
            } finally {
                DbUtil.closeCursor(cursor);
            }
        }
        return uris;
    }

    /**
     * Get the playlist tracks' luids
     * @return never null, if failed to get luids, return an empty set
     */
    @NonNull
    public static Set<String> getUdoPlaylistTracksLuids(final Context context, final Uri playlistUri) {
        // Validate.isTrue throws IllegalArgumentException for non-UDO URIs before any query.
        Validate.isTrue(MediaProvider.UdoPlaylists.isUdoPlaylist(playlistUri));

        Uri udoPlaylistTracksUri = MediaProvider.UdoPlaylistTracks.getContentUri(MediaProvider.getSource(playlistUri), MediaProvider.Playlists.getPlaylistId(playlistUri));
        Set<String> trackLuids = new HashSet<>();
        Cursor cursor = null;

        try {
            // The projection is qualified with the table name, and the value is read by column
            // index 0. Duplicate luids collapse in the returned set.
            cursor = context.getContentResolver().query(udoPlaylistTracksUri, new String[]{"PlaylistTrack.track_luid"}, null, null, null);

            if (cursor == null) {
                return trackLuids;
            }

            if (!cursor.moveToFirst()) {
                return trackLuids;
            }

            while (!cursor.isAfterLast()) {
                trackLuids.add(cursor.getString(0));
                cursor.moveToNext();
            }

        } finally {
            DbUtil.closeCursor(cursor);
        }

        return trackLuids;
    }

    /**
     * Returns true at the first track whose Track.asin is non-empty. It returns false for a
     * non-UDO URI, a null or empty cursor, or a playlist in which every asin is empty.
     */
    @NonNull
    @WorkerThread
    public static boolean hasAsinsInUdoPlaylist(final Context context, final Uri playlistUri) {

        if (!MediaProvider.UdoPlaylists.isUdoPlaylist(playlistUri)) {
            return false;
        }

        Uri udoPlaylistTracksUri = MediaProvider.UdoPlaylistTracks.getContentUri(MediaProvider.getSource(playlistUri), MediaProvider.Playlists.getPlaylistId(playlistUri));
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(udoPlaylistTracksUri, COLUMNS_FOR_PLAYLIST_PERSONALIZATION_KEY, null, null, null);

            if (cursor == null) {
                return false;
            }

            if (!cursor.moveToFirst()) {
                return false;
            }

            while (!cursor.isAfterLast()) {
                final String trackAsinString = cursor.getString(0);
                if (TextUtils.isEmpty(trackAsinString)) {
                    // The cursor advances only on empty values; the non-empty branch returns, so
                    // the loop always ends.
                    cursor.moveToNext();
                } else {
                    return true;
                }
            }
        } finally {
            DbUtil.closeCursor(cursor);
        }
        return false;
    }

    /**
     * Opens the edit screen, or the add-to screen when skipEditPlaylist is true, after preparing
     * the scratch copy. An unavailable activity returns at once. So does a "cirrus" playlist with
     * no internet connection, which shows the network error screen instead.
     */
    public static void startEditPlaylist(final Activity parentActivity, final Uri contentUri, final boolean skipEditPlaylist) {
        if(!ActivityKt.isAvailable(parentActivity)) {
            return;
        }

        if (!ConnectivityUtil.hasAnyInternetConnection()
                && "cirrus".equals(MediaProvider.getSource(contentUri))) {
            Intent intent = NetworkErrorDialogActivity.getStartIntent(parentActivity);
            parentActivity.startActivity(intent);
            return;
        }

        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // with a Looper and the final step runs back on that thread.
        final Handler handler = new Handler();
        new Thread() {
            @Override
            public void run() {
                // Rechecks the activity because it may have finished between start() and the time
                // the thread runs.
                if (!ActivityKt.isAvailable(parentActivity)) {
                    return;
                }

                final long playlistId = PlaylistUtil.getPlaylistId(contentUri);
                // The scratch copy is made off the calling thread and before the next screen
                // opens, so that screen works on the copy.
                CirrusPlaylistScratch.create(parentActivity, playlistId);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checks a third time because the activity may have gone while the scratch
                        // copy was being built.
                        if (ActivityKt.isAvailable(parentActivity)) {
                            if (skipEditPlaylist) {
                                Intent addToPlaylistTabIntent = LibraryActivityFactory.getIntentForContentUri(parentActivity, getAddToPlaylistUri(contentUri));
                                parentActivity.startActivityForResult(addToPlaylistTabIntent, AddToPlaylistTabActivity.REQUEST_CODE);
                            } else {
                                parentActivity.startActivityForResult(LibraryActivityFactory.getIntentForContentUri(parentActivity, getEditPlaylistUri(contentUri)),
                                        AddToPlaylistActivity.REQUEST_CODE);
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Reads the track's luid and asin, then reports whether the playlist's tracks include a row
     * whose luid equals either value. It returns false for null URIs, a null track cursor, or a
     * missing track row.
     */
    public static boolean playlistContainsTrack(final Context context, final Uri playlistUri, final Uri trackUri) {
        boolean containsTrack = false;

        if (playlistUri != null && trackUri != null) {
            final ContentResolver contentResolver = context.getContentResolver();
            final Cursor trackCursor = contentResolver.query(trackUri, new String[]{"luid", "asin"}, null, null, null);

            if (trackCursor != null) {
                String trackLuid = null;
                String trackAsin = null;

                try {
                    if (!trackCursor.moveToFirst()) {
                        return false;
                    }

                    final int luidIdx = trackCursor.getColumnIndex("luid");
                    final int asinIdx = trackCursor.getColumnIndex("asin");

                    trackLuid = trackCursor.getString(luidIdx);
                    trackAsin = trackCursor.getString(asinIdx);
                } finally {
                    trackCursor.close();
                }

                final Uri playlistTracksUri = playlistUri.buildUpon().appendEncodedPath("tracks").build();
                List<String> posArgs = new ArrayList<>();
                posArgs.add(trackLuid);
                posArgs.add(trackAsin);
                // Both values go into one luid clause, so a playlist row stored by asin still
                // matches the track.
                DbUtil.WhereClause c = new DbUtil.WhereClause("luid", posArgs, posArgs.size());
                final Cursor playlistCursor = contentResolver.query(playlistTracksUri, new String[] {"luid"}, c.getClause(), c.getArgs(), null);

                if (playlistCursor != null) {
                    try {
                        containsTrack = playlistCursor.getCount() > 0;
                    } finally {
                        playlistCursor.close();
                    }
                }
            }
        }
        return containsTrack;
    }

    /**
     * Checks whether a content type should be allowed to be added to a playlist
     * @param contentType the content type to check
     * @return if the contentType added should be allowed to be added to a playlist
     */
    public static boolean isContentPlaylistAddable(String contentType) {
        return !DeluxeContentUtil.isDeluxeContent(contentType);
    }
    
    /**
     * Only download states 0, 4 and 1 defer to EligibilityUtil.getIsDownloadable; every other
     * state returns false.
     */
    public static boolean canDownloadUnifiedPlaylist(final int downloadState, final Playlist playlist){
        boolean canDownload = false;

        switch(downloadState) {
        case 0:
        case 4:
        case 1:
            canDownload = getEligibilityUtil().getIsDownloadable(playlist);
            break;
        }

        return canDownload;
    }

    public static boolean canAutoDownload(final Context context) {
        // Auto download is allowed when Wi-Fi is not required, or when Wi-Fi is required and
        // connected.
        return !ConnectivityUtil.isWifiRequiredForDownloads(context) || ConnectivityUtil.isWifiConnected(context);
    }

    private static EligibilityUtil getEligibilityUtil() {
        if (eligibilityUtil == null) {
            eligibilityUtil = new EligibilityUtil();
        }
        return eligibilityUtil;
    }

    /**
     * Counts a playlist's PlaylistTrack rows joined to Track. For "cirrus" it counts tracks with
     * Track.source 0; for any other source it counts tracks with download_state 0. Any exception
     * is logged and the result stays 0.
     */
    public static int getPlaylistTracksCount(Context context, long playlistId, String source){
        final SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        Cursor cursor = null;
        int result = 0;
        String selection;
        String[] args;
        if ("cirrus".equals(source)) {
            selection = "Track.source =? ";
            // The arguments fill, in order, the udo_playlist_id placeholder and then the
            // placeholder in the chosen selection.
            args = new String[]{Long.toString(playlistId), "0"};
        } else {
            selection = "Track.download_state =? ";
            args = new String[]{Long.toString(playlistId), "0"};
        }

        try {
            final String tables = "Track INNER JOIN PlaylistTrack ON PlaylistTrack.track_luid = Track.luid"
                    + " LEFT OUTER JOIN LocalTrackUri ON PlaylistTrack.track_luid = LocalTrackUri.track_luid";
            cursor = db.query(tables, new String[]{"Track.luid"},
                    "PlaylistTrack.udo_playlist_id=? AND " + selection, args, null, null, null);

            if(cursor != null){
                result =  cursor.getCount();
            }
        } catch (Exception e){
            Log.error(TAG,"Error occurred when getPlaylistTracksCount for playlist id = ["+playlistId +"] ",e);
        }
        finally {
            DbUtil.closeCursor(cursor);
        }
        return result;
    }

    public static boolean maxNumberOfPlaylistsReached(Context context) {
        // The total counts "cirrus" UDO playlists plus followed prime playlists, and the limit is
        // reached when it equals or exceeds the configured maximum.
        int cnt = getNumberOfUdoPlaylistsBySourceId(context, "cirrus")
                + getNumberOfFollowedPrimePlaylists(context, "cirrus");
        return cnt >= PlaylistConfigurationStorage.get().getMaximumNumberOfPlaylistsAllowed();
    }

    public static boolean hasUserPlaylist(final Context context) {
        // Checks "cirrus" first; the "cirrus-local" query runs only if no cloud UDO playlist
        // exists.
        return hasUdoPlaylists(context, "cirrus")
                || hasUdoPlaylists(context, "cirrus-local");
    }

    private static int getNumberOfUdoPlaylistsBySourceId(final Context context, String sourceId) {
        ContentResolver cr = context.getContentResolver();
        Cursor c = null;

        try {
            c = cr.query(
                    MediaProvider.UdoPlaylists.getContentUri(sourceId),
                    new String[]{"_id"},
                    null, null, null);
            // A null cursor counts as zero playlists.
            return (c == null) ? 0 : c.getCount();
        } finally {
            DbUtil.closeCursor(c);
        }
    }

    private static boolean hasUdoPlaylists(Context context, String sourceId) {
        ContentResolver cr = context.getContentResolver();
        Cursor c = null;

        try {
            // " LIMIT 1" is appended to the sort order so that the provider returns at most one
            // row.
            c = cr.query(MediaProvider.UdoPlaylists.getContentUri(sourceId),
                    new String[]{"_id"},
                    null,
                    null,
                    CirrusMediaSource.getUdoPlaylistSortOrder() + " LIMIT 1");

            return (c != null && c.getCount() > 0);
        } finally {
            DbUtil.closeCursor(c);
        }
    }

    /**
     * Gets a list of album IDs from the tracks specified by the provided playlist Uri.
     * @param playlistUri for the playlist to get the album IDs from
     * @return list of album IDs for the specified playlist
     */
    public static List<Long> getAlbumIds(final Uri playlistUri) {
        // Queries the playlist URI as given, which must expose album_id. A HashSet removes
        // duplicates, so the returned list has no fixed order.
        final MediaProvider mediaProvider = MediaProvider.getInstance();
        final Cursor cursor = mediaProvider.query(playlistUri,
                new String[] {"album_id"},
                null,
                null,
                null);

        final Set<Long> albumIds = new HashSet<>();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    albumIds.add(cursor.getLong(0));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return new ArrayList<>(albumIds);
    }

    private static int getNumberOfFollowedPrimePlaylists(Context context, String source) {
        final ContentResolver cr = context.getContentResolver();
        Cursor c = null;

        try {
            // Counts only prime playlists whose is_following column is 1.
            c = cr.query(MediaProvider.PrimePlaylists.getContentUri(source),
                    new String[]{"_id"},
                    "is_following=?",
                    new String[]{ "1" },
                    null);
            return (c == null) ? 0 : c.getCount();
        } finally {
            DbUtil.closeCursor(c);
        }
    }

    public static void logPlaylistDetails(final ContentResolver contentResolver) {
        // The logging queries run on a new thread, so this method returns before anything is
        // logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                logPlaylistListDetailsBySource(contentResolver, "cirrus");
                logPlaylistListDetailsBySource(contentResolver, "cirrus-local");
            }
        }).start();
    }

    /* package */ static void logPlaylistListDetailsBySource(final ContentResolver contentResolver, final String source) {
        // Logs name, luid and track_count for each playlist row of one source, skipping rows with
        // an empty name. A failing row is logged and the loop goes on to the next.
        final Cursor cursor = getPlaylistListCursor(contentResolver, source);

        try {
            if (cursor != null) {
                Log.info(TAG, "Playlist Details: " + source);
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    try {
                        final String name = cursor.getString(cursor.getColumnIndex("name"));
                        if (!TextUtils.isEmpty(name)) {
                            final String luid = cursor.getString(cursor.getColumnIndex("luid"));
                            final String trackCount = cursor.getString(cursor.getColumnIndex("track_count"));

                            Log.info(TAG, "%s - %s - %s", name, luid, trackCount);
                        }
                    } catch (Exception e) {
                        Log.error(TAG, "Unable to get playlist detail", e);
                    }
                }
            } else {
                Log.error(TAG, "Playlist cursor is null");
            }
        } finally {
            DbUtil.closeCursor(cursor);
        }
    }

    private static Cursor getPlaylistListCursor(final ContentResolver contentResolver, final String source) {
        if (contentResolver == null) {
            return null;
        }

        // No selection, arguments or sort order are passed; all filtering is carried on the URI.
        final String selection = null;
        final String[] selectionArgs = null;
        final String sortOrder = null;

        // An empty filter string is used, together with include_playlist_headers=true; the smart
        // playlists to include are added to the same builder next.
        final Uri.Builder builder = MediaProvider.Playlists
            .getFilterContentUri(source, StringUtils.EMPTY)
            .buildUpon()
            .appendQueryParameter("include_playlist_headers", "true");

        final EnumSet<MediaProvider.SmartPlaylists.AvailableSmartPlaylists> smartPlaylistEnumSet = getSmartPlaylistEnumSet();

        MediaProvider.SmartPlaylists.setSmartPlaylistsToQuery(builder, smartPlaylistEnumSet);

        return contentResolver.query(builder.build(), getPlaylistListProjection(), selection, selectionArgs, sortOrder);
    }

    /**
     * LATEST_PURCHASES and LATESET_UPLOADS are always included; RECENTLY_PLAYED_TRACKS is added
     * only when the capability reports that recent-track sync is supported.
     */
    private static EnumSet<MediaProvider.SmartPlaylists.AvailableSmartPlaylists> getSmartPlaylistEnumSet() {
        final EnumSet<MediaProvider.SmartPlaylists.AvailableSmartPlaylists> playlistEnumSet = EnumSet.of(
                MediaProvider.SmartPlaylists.AvailableSmartPlaylists.LATEST_PURCHASES,
                MediaProvider.SmartPlaylists.AvailableSmartPlaylists.LATESET_UPLOADS);

        if (AmazonApplication.getCapabilities().isRecentTracksSyncSupported()) {
            playlistEnumSet.add(MediaProvider.SmartPlaylists.AvailableSmartPlaylists.RECENTLY_PLAYED_TRACKS);
        }

        return playlistEnumSet;
    }

    private static String[] getPlaylistListProjection() {
        return new String[]{"name", "luid", "track_count"};
    }

    public static void setPlaylistVisibility(FragmentActivity activity, Uri contentUri, MediaProvider.Playlists.VisibilityState visibilityState) {
        // Hands the change to PlaylistPrivacyOperationSupportManager, which may show a
        // confirmation dialog before updating; the change need not be done when this returns.
        PlaylistPrivacyOperationSupportManager playlistPrivacyOperationSupportManager
                = new PlaylistPrivacyOperationSupportManager(activity);
        playlistPrivacyOperationSupportManager.updatePlaylistVisibilityWithConfirmationDialogIfNeeded(contentUri, visibilityState);
    }

    /**
     * Reads Playlist.visibility by the id from getPlaylistId. It returns NO_STATE for a null URI
     * or a missing row, and the same when the column is missing, because the
     * IllegalArgumentException from getColumnIndexOrThrow is swallowed.
     */
    public static MediaProvider.Playlists.VisibilityState getPlaylistVisibilityStateFromUri(Context context, Uri contentUri) {
        MediaProvider.Playlists.VisibilityState visibilityState = MediaProvider.Playlists.VisibilityState.NO_STATE;
        if (contentUri == null) {
            return visibilityState;
        }
        final SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        String[] args = new String[]{String.valueOf(getPlaylistId(contentUri))};
        String[] columns = new String[]{"visibility"};
        String selection = "_id = ?";
        String table = "Playlist";
        Cursor cursor = null;
        try {
            cursor = db.query(table, columns, selection, args, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                visibilityState = MediaProvider.Playlists.VisibilityState.fromInt(cursor.getInt(cursor.getColumnIndexOrThrow("visibility")));
            }
        } catch (IllegalArgumentException ex) {
        } finally {
            cursor.close();
        }
        return visibilityState;
    }

    /**
     * Returns the pair (version, visibility). The defaults are an empty version and NO_STATE, used
     * for a null URI, a missing row or a missing column.
     */
    public static Pair<String, MediaProvider.Playlists.VisibilityState> getPlaylistVersionAndVisibilityStateFromUri(final Context context, final Uri uri) {
        MediaProvider.Playlists.VisibilityState state = MediaProvider.Playlists.VisibilityState.NO_STATE;
        String version = StringUtils.EMPTY;

        if (uri == null) {
            return new Pair<>(version, state);
        }

        final SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        final String[] selectionArgs = new String[] {String.valueOf(getPlaylistId(uri))};
        final String[] projection = new String[] {"visibility", "version"};
        final String selection = "_id = ?";
        final String table = "Playlist";
        Cursor cursor = null;

        try {
            cursor = db.query(table, projection, selection, selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                state = MediaProvider.Playlists.VisibilityState.fromInt(cursor.getInt(cursor.getColumnIndexOrThrow("visibility")));
                version = cursor.getString(cursor.getColumnIndexOrThrow("version"));
            }
        } catch (IllegalArgumentException ex) {

        } finally {
            cursor.close();
        }

        return new Pair<>(version, state);
    }

    /**
     * Reads only Playlist.version and returns an empty string for a null URI, a missing row or a
     * missing column.
     */
    public static String getPlaylistVersionFromUri(final Context context, final Uri uri) {
        String version = StringUtils.EMPTY;

        if (uri == null) {
            return version;
        }

        final SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        final String[] selectionArgs = new String[] {String.valueOf(getPlaylistId(uri))};
        final String[] projection = new String[] {"version"};
        final String selection = "_id = ?";
        final String table = "Playlist";
        Cursor cursor = null;

        try {
            cursor = db.query(table, projection, selection, selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                version = cursor.getString(cursor.getColumnIndexOrThrow("version"));
            }
        } catch (IllegalArgumentException ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return version;
    }

    public static boolean hasAnyUdoPrivatePlaylistWithMinFollowerCount(final Context context, final int minNumberOfFollowers) {
        // "*" as the id removes the id filter, so any Playlist row with the PRIVATE visibility
        // value and enough followers makes this true.
        return hasUdoPlaylistWithMinFollowerCount(context, "*", minNumberOfFollowers, String.valueOf(MediaProvider.Playlists.VisibilityState.PRIVATE.getInt()));
    }

    /**
     * "*" for playlistId or visibility drops that filter. With playlistId "7", minimum 5 and
     * visibility "*", the selection is "numberOfFollowers >= ? " plus " AND _id = ?" with
     * arguments ["5", "7"]. The query is limited to one row, and any exception returns false.
     */
    public static boolean hasUdoPlaylistWithMinFollowerCount(final Context context, final String playlistId, final int minNumberOfFollowers, final String visibility) {
        final SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        String selection = "numberOfFollowers >= ? ";
        final List<String> selectionArgs = new ArrayList<>();
        selectionArgs.add(String.valueOf(minNumberOfFollowers));
        final boolean hasNoVisibilityFilter = StringUtils.equals("*", visibility);
        if (!hasNoVisibilityFilter) {
            selection += " AND visibility = ?";
            selectionArgs.add(visibility);
        }
        if (!StringUtils.equals("*", playlistId)) {
            selection += " AND _id = ?";
            selectionArgs.add(playlistId);
        }
        final String[] projection = new String[]{"numberOfFollowers",
            "_id", "visibility"};
        Cursor cursor = null;

        try {
            cursor = db.query("Playlist",
                projection,
                selection,
                selectionArgs.toArray(new String[selectionArgs.size()]),
                null, // Don't group
                null, // No group filter
                null, // Sort by default
                "1" // Just limit to 1 row
            );
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns Playlist.description for the id in the URI, or null when the row is missing; a
     * missing column is logged and also gives null.
     */
    @Nullable
    public static String getPlaylistDescriptionFromUri(final Context context, final Uri uri) {
        final SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        final String[] selectionArgs = new String[]{String.valueOf(getPlaylistId(uri))};
        final String[] projection = new String[]{"description"};
        final String selection = "_id = ?";
        final String table = "Playlist";
        String description = null;
        Cursor cursor = null;

        try {
            cursor = db.query(table, projection, selection, selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
            }
        } catch (IllegalArgumentException ex) {
            Log.error(TAG, "Unable to get playlist description", ex);
        } finally {
            DbUtil.closeCursor(cursor);
        }

        return description;
    }

    public static boolean canRemovePlaylist(final Context context, final Uri uri) {
        // The default of 1 means a playlist id with no row counts as removable; canRenamePlaylist
        // and canLikePlaylistTracks behave the same way.
        return getPlaylistFlag(context, uri, "canRemove", 1);
    }

    public static boolean canRenamePlaylist(final Context context, final Uri uri) {
        return getPlaylistFlag(context, uri, "canRename", 1);
    }

    public static boolean canLikePlaylistTracks(final Context context, final Uri uri) {
        return getPlaylistFlag(context, uri, "canLikeTracks", 1);
    }

    public static boolean isMyLikesPlaylist(final Context context, final Uri uri) {
        // True when canLikeTracks is anything other than 1. A missing row defaults to 1, so it
        // gives false, as does a null URI.
        return (uri != null) && !canLikePlaylistTracks(context, uri);
    }

    public static boolean canDownloadPlaylist(Uri uri) {
        // Only smart playlist id 3 is excluded; any other URI, including one that is not a
        // playlist, returns true.
        return !isRecentlyAddedPlaylist(uri);
    }

    /**
     * Reads an integer flag column of the playlist and returns true when it is 1.
     * If the playlist row is not found, defValue is used instead.
     */
    private static boolean getPlaylistFlag(final Context context,
                                           final Uri uri,
                                           final String flagName,
                                           final int defValue) {

        // flagName is used as both the projection and the column read. A missing row keeps
        // defValue, and a missing column is logged and also keeps it. Only the stored value 1 is
        // true, so 0 and 2 both give false.
        int flagValue = defValue;

        final SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        final String[] selectionArgs = new String[] {String.valueOf(getPlaylistId(uri))};
        final String[] projection = new String[] {flagName};
        final String selection = "_id = ?";
        final String table = "Playlist";
        Cursor cursor = null;

        try {
            cursor = db.query(table, projection, selection, selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                flagValue = cursor.getInt(cursor.getColumnIndexOrThrow(flagName));
            }
        } catch (IllegalArgumentException ex) {
            Log.error(TAG, MessageFormat.format("Unable to get playlist column {0}", flagName), ex);
        } finally {
            DbUtil.closeCursor(cursor);
        }

        return 1 == flagValue;
    }

    @Nullable
    public static String getPlaylistThumbnailArtUrl(final Context context, final String playlistId) {
        final SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        final String[] selectionArgs = new String[]{playlistId};
        final String[] projection = new String[]{"thumbnailArtUrl"};
        final String selection = "_id = ?";
        final String table = "Playlist";
        String artUrl = null;
        Cursor cursor = null;

        try {
            cursor = db.query(table, projection, selection, selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                artUrl = cursor.getString(cursor.getColumnIndexOrThrow("thumbnailArtUrl"));
            }
        } catch (IllegalArgumentException ex) {
            Log.error(TAG, "Unable to get playlist thumbnail art url", ex);
        } finally {
            DbUtil.closeCursor(cursor);
        }

        return artUrl;
    }

    @Nullable
    public static String getPlaylistBannerArtUrl(final Context context, final String playlistId) {
        final SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        final String[] selectionArgs = new String[]{playlistId};
        final String[] projection = new String[]{"bannerArtUrl"};
        final String selection = "_id = ?";
        final String table = "Playlist";
        String artUrl = null;
        Cursor cursor = null;

        try {
            cursor = db.query(table, projection, selection, selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                artUrl = cursor.getString(cursor.getColumnIndexOrThrow("bannerArtUrl"));
            }
        } catch (IllegalArgumentException ex) {
            Log.error(TAG, "Unable to get playlist thumbnail art url", ex);
        } finally {
            DbUtil.closeCursor(cursor);
        }

        return artUrl;
    }

    /**
     * Only a stored value of 1 is true; a missing row or column leaves 0 and returns false.
     */
    public static boolean isUpdatedSinceLastSync(final Context context, final long playlistId) {
        final SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        final String[] selectionArgs = new String[] {Long.toString(playlistId)};
        final String[] projection = new String[] {"updatedSinceLastSync"};
        final String selection = "_id = ?";
        final String table = "Playlist";
        Cursor cursor = null;
        int updatedSinceLastSync = 0;

        try {
            cursor = db.query(table, projection, selection, selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                updatedSinceLastSync = cursor.getInt(cursor.getColumnIndexOrThrow("updatedSinceLastSync"));
            }
        } catch (IllegalArgumentException ex) {
            Log.error(TAG, "Unable to get updatedSinceLastSync for playlist " + playlistId, ex);
        } finally {
            DbUtil.closeCursor(cursor);
        }

        return Integer.parseInt("1") == updatedSinceLastSync;
    }

    /**
     * Loads the playlist as a "cirrus" UDO playlist; a null playlist or any download state other
     * than 0 returns false. It blocks, like getPlaylistLuid.
     */
    public static boolean isUserPlaylistDownloaded(long playlistId) {
        ThreadUtil.dumpStacktraceOnMainThread();
        final Uri playlistUri = MediaProvider.UdoPlaylists.getContentUri("cirrus", playlistId);
        final LibraryItemFactory libraryItemFactory = AmazonApplication.getLibraryItemFactory();
        final Playlist playlist = libraryItemFactory.getPlaylist(playlistUri);

        boolean result = playlist != null && playlist.getDownloadState() == 0;
        return result;
    }

    /**
     * A playlist counts as local when its luid starts with "localPlaylist"; a missing playlist or
     * null luid gives false. The lookup always uses the "cirrus" UDO URI.
     */
    public static boolean isLocalPlaylist(long playlistId) {
        final Uri playlistUri = MediaProvider.UdoPlaylists.getContentUri("cirrus", playlistId);
        final LibraryItemFactory libraryItemFactory = AmazonApplication.getLibraryItemFactory();
        final Playlist playlist = libraryItemFactory.getPlaylist(playlistUri);

        return playlist != null && playlist.getLuid() != null && playlist.getLuid().startsWith("localPlaylist");
    }

    /**
     * Writes "1" or "0" for the given playlist id inside a transaction. An id with no row updates
     * nothing and is still logged as updated. Exceptions are logged and the transaction is rolled
     * back.
     */
    public static void setUpdatedSinceLastSync(final Context context, final long playlistId, final boolean value) {
        final SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);

        final ContentValues cv = new ContentValues(1);
        final String flagValue = value ? "1" : "0";
        cv.put("updatedSinceLastSync", flagValue);
        final String whereClause = "_id = ?";
        final String[] selectionArgs = new String[]{String.valueOf(playlistId)};
        try {
            db.beginTransaction();

            db.update("Playlist", cv, whereClause, selectionArgs);

            db.setTransactionSuccessful();

            Log.debug(TAG, "Update playlist updated_since_last_sync, playlistId = %d, updated = %s", playlistId, value);

        } catch (Exception e) {
            Log.error(TAG, "Update playlist updated_since_last_sync", e);

        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns _id for every row with source 1, updatedSinceLastSync 1, and a version of "1",
     * "clearVersion", "0" or "1:0". These are the rows updateDeviceOnlyPlaylists produces by
     * setting "1:0". A NULL version matches none of them. The caller must close the cursor.
     */
    public static Cursor getNewDevicePlaylistsSinceLastSyncCursor(final Context context) {
        final SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        final String playlistId = "_id";
        final String selection =
                "Playlist.source =? AND Playlist.updatedSinceLastSync = ?"
                        + " AND (Playlist.version = '1'"
                        + " OR Playlist.version = 'clearVersion'"
                        + " OR Playlist.version = '0'"
                        + " OR Playlist.version = '1:0' )";


        final String[] items = new String[]{playlistId};
        final String[] selectionArgs =
                new String[]{Integer.toString(1),
                        "1"};

        return db.query("Playlist",
                items, selection,
                selectionArgs,
                null, null, null);

    }

    /**
     * The counterpart for source 0: rows flagged updatedSinceLastSync whose version is none of the
     * four values. A NULL version fails every != test in SQL, so it is excluded here as well. The
     * caller must close the cursor.
     */
    public static Cursor getUpdatedPlaylistsSinceLastSyncCursor(final Context context) {
        final SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        final String playlistId = "_id";
        final String selection =
                "Playlist.source =? AND Playlist.updatedSinceLastSync = ?"
                        + " AND (Playlist.version != '1'"
                        + " AND Playlist.version != 'clearVersion'"
                        + " AND Playlist.version != '0'"
                        + " AND Playlist.version != '1:0' )";

        final String[] items = new String[]{playlistId};
        final String[] selectionArgs =
                new String[]{Integer.toString(0), "1"};

        return db.query("Playlist",
                items, selection,
                selectionArgs,
                null, null, null);

    }

    /**
     * Returns the Track.asin of each track in a playlist whose own download_state is 0, ordered by
     * udo; any other playlist gives an empty cursor. The caller must close the cursor.
     */
    public static Cursor getUnifiedPlaylistTracksCursor(final Context context, long playlistId) {

        final String[] projection = new String[]{"Track.asin"};

        final SQLiteDatabase readOnlyDatabase = CirrusDatabase.getReadOnlyDatabase(context);

        final String tables = "Playlist INNER JOIN PlaylistTrack ON Playlist._id = PlaylistTrack.udo_playlist_id"
                + " INNER JOIN Track ON PlaylistTrack.track_luid = Track.luid"
                + " LEFT OUTER JOIN LocalTrackUri on LocalTrackUri.track_luid = Track.luid";


        final String whereClause = "Playlist._id = ? and Playlist.download_state = 0";
        final String[] whereArgs = new String[]{String.valueOf(playlistId)};
        final String sortOrder = "udo";
        Cursor playlistTracksCursor = readOnlyDatabase.query(tables, projection,
                whereClause, whereArgs, null, null, sortOrder);

        return playlistTracksCursor;
    }

    public static List<PlaylistServiceTrack> getUnifiedPlaylistTracks(final Context context, long playlistId) {
        List<PlaylistServiceTrack> tracks = new ArrayList<>();

        Cursor playlistTracksCursor = null;
        try {
            playlistTracksCursor = getUnifiedPlaylistTracksCursor(context, playlistId);
            if (playlistTracksCursor != null && playlistTracksCursor.getCount() > 0) {
                // SQLite names the projected Track.asin column "asin", so it is looked up without
                // the table prefix.
                int asinIdx = playlistTracksCursor.getColumnIndex("asin");
                while (playlistTracksCursor.moveToNext()) {
                    String asin = playlistTracksCursor.getString(asinIdx);
                    // Blank asins are skipped, so the list can be shorter than the playlist.
                    if (StringUtils.isNotBlank(asin)) {
                        tracks.add(PlaylistTrackUtil.getDownloadedPlaylistServiceTrack(context, asin));
                    }
                }
            }

        } finally {
            DbUtil.closeCursor(playlistTracksCursor);
        }
        return tracks;
    }

    /**
     * Migrate and unify user created generic playlists.
     * This will find unique user-playlists on device and mark them for upload. For any
     * matching device/cloud playlists, the cloud playlist is kept and the device one is hidden.
     */
    public static void migrateAndUnifyDevicePlaylists(final Context context) {
        // Returns without changes until a local sync has recorded a positive update time, so the
        // device playlist rows exist first.
        if (SettingsUtil.getLastLocalUpdatedTime(context) <= 0) {
            Log.debug(TAG, "Can't migrate and unify playlists until local sync is done");
            return;
        }

        Profiler.begin("Auto migrating device playlists for unification: " + TAG);

        final Set<Playlist> allDevicePlaylists = getPlaylists(context, "cirrus-local");

        // With no device playlists, a zero count metric is sent and the migration flag is cleared,
        // so the migration will not run again.
        if (allDevicePlaylists.isEmpty()) {
            Log.debug(TAG, "No device playlists are found, , quit user playlists auto migration process");
            PlaylistUnificationMetrics.Companion.sendDeviceLibraryPlaylistsCountEvent(0);
            PlaylistConfigurationStorage.get().setMigrateAndUnifyDevicePlaylists(false);
            return;
        }

        final Set<Playlist> uniqueDevicePlaylists = getUniqueDevicePlaylists(context, allDevicePlaylists);

        // The flag is also cleared when deduplication yields nothing, which also covers the case
        // where getUniqueDevicePlaylists caught an exception.
        if (uniqueDevicePlaylists.isEmpty()) {
            Log.debug(TAG, "No unique device playlists are found");
            PlaylistConfigurationStorage.get().setMigrateAndUnifyDevicePlaylists(false);
            return;
        }

        final SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);

        // The backup is taken before any row changes. A null result is only logged, and the
        // migration goes on without a backup.
        final File dbBackedUp = backupPreUnificationDatabase(context, db);

        if (dbBackedUp != null) {
            Log.debug(TAG, "Backed up pre-unification database");
        }

        final Set<Playlist> unmigrateablePlaylists = new HashSet<>();

        boolean status = false;

        // Device playlists identical to one already chosen as unique are hidden later along with
        // the other unmigrateable ones.
        for (Playlist playlist : allDevicePlaylists) {
            if (!uniqueDevicePlaylists.contains(playlist)) {
                unmigrateablePlaylists.add(playlist);
            }
        }

        final Set<Playlist> devicePlaylistOnly = new HashSet<>();
        final Map<String, Playlist> devicePlaylistWithCloudMatched = new HashMap<>();

        try {
            final Set<Playlist> cloudPlaylists = getPlaylists(context, "cirrus");

            // Each unique device playlist is compared with every cloud playlist. The first
            // identical one is recorded in a map keyed by the cloud id, and the search stops
            // there.
            for (Playlist playlist : uniqueDevicePlaylists) {
                // a device playlist identical to a cloud one is matched with it
                boolean migrated = false;
                for (Playlist cloudPlaylist : cloudPlaylists) {
                    if (!identicalPlaylists(context, playlist, cloudPlaylist)) {
                        // A matching name with different tracks marks the device playlist
                        // unmigrateable, although later cloud playlists are still compared with
                        // it.
                        if (samePlaylistName(playlist, cloudPlaylist)) {
                            unmigrateablePlaylists.add(playlist);
                        }
                        continue;
                    } else {
                        devicePlaylistWithCloudMatched.put(cloudPlaylist.getId(), playlist);
                        migrated = true;
                        Log.debug(TAG, "Found matched playlists, cloud : [%s], device: [%s]", cloudPlaylist.getId(), playlist.getId());
                        break;
                    }
                }

                // if the playlist is still not migrated, then we will try to migrate it
                if (!migrated && !unmigrateablePlaylists.contains(playlist)) {

                    final String playlistId = playlist.getId();

                    Cursor cursor = null;
                    try {
                        // Only migrate user device playlists containing more than
                        // 2 tracks
                        cursor = getPlaylistTracksCursorWithoutSideloaded(context, "cirrus-local",
                                Long.valueOf(playlistId));
                        // Counts only tracks with a non-null asin, so a playlist needs at least 3
                        // such tracks to be uploaded. One with 2 such tracks and any number of
                        // sideloaded tracks is hidden.
                        if (cursor != null && cursor.getCount() > 2) {
                            devicePlaylistOnly.add(playlist);
                            Log.debug(TAG, "device playlist %s is unique and has more than 2 tracks", playlistId);
                        } else {
                            Log.debug(TAG, "device playlist %s has less than 2 tracks, so we are not going to migrate it",
                                    playlist.getId());
                            unmigrateablePlaylists.add(playlist);
                        }

                    } catch (Exception e) {
                        Log.error(TAG, "Error occurred when migrating and unifying device playlists", e);
                    } finally {
                        DbUtil.closeCursor(cursor);
                    }
                }
            }

            // All four updates share one transaction. Each helper catches its own errors and
            // returns false instead of throwing, so setTransactionSuccessful still runs and
            // earlier writes are committed even after a step fails.
            db.beginTransaction();

            try {
                status = updateDeviceOnlyPlaylists(db, devicePlaylistOnly);

                status = updateMatchedDevicePlaylists(db, devicePlaylistWithCloudMatched);

                status = hideUnmigrateableDevicePlaylists(db, unmigrateablePlaylists);

                status = cleanupSideloadedTracksFromPlaylists(db);

                // Num of device playlists metric
                PlaylistUnificationMetrics.Companion.sendDeviceLibraryPlaylistsCountEvent(allDevicePlaylists.size());
                // Num of migrated and unmigrated playlists metric
                PlaylistUnificationMetrics.Companion.sendAutoMigratedUserPlaylistsCountEvent(devicePlaylistOnly.size() + devicePlaylistWithCloudMatched.size(), unmigrateablePlaylists.size());

                db.setTransactionSuccessful();

            } catch (Exception e) {
                Log.error(TAG, "Error occurred when updating device playlists for migration");
            } finally {
                db.endTransaction();
            }

            // if the last update step succeeded, we clear the migration flag and sync up the playlists
            if(status) {
                PlaylistConfigurationStorage.get().setMigrateAndUnifyDevicePlaylists(false);
                PlaylistSyncHelper.syncUnifiedPlaylistsToCloud(context);
            }

        } catch (Exception e) {
            Log.error(TAG, "Failed to migrate device playlists", e);

        } finally {
            Profiler.end();
        }

    }

    /**
     * Marks each device-only playlist for upload as a new device playlist. The values it writes
     * match the selection of getNewDevicePlaylistsSinceLastSyncCursor. Returns false on the first
     * exception, leaving earlier updates in the open transaction.
     */
    private static boolean updateDeviceOnlyPlaylists(final SQLiteDatabase db, final Set<Playlist> devicePlaylistOnly) {

        try {
            // mark unique device playlists for upload
            for (Playlist playlist : devicePlaylistOnly) {
                final String playlistId = playlist.getId();
                final String[] whereArgs = new String[]{String.valueOf(playlistId)};

                final ContentValues migrateablePlaylistValues = new ContentValues();

                // set device playlist version to be 1:0 so that it is picked up as a new device playlist
                migrateablePlaylistValues.put("version", "1:0");
                migrateablePlaylistValues.put("download_state", 0);
                migrateablePlaylistValues.put("updatedSinceLastSync", "1");
                db.update("Playlist", migrateablePlaylistValues, "_id=?", whereArgs);

            }
            return true;


        } catch (Exception e) {
            Log.error(TAG, "Error occurred when updating device only playlists for migration");
            return false;
        }
    }

    /**
     * For each match, the cloud playlist gets download_state 0 and a cleared sync flag, and the
     * device playlist gets download_state -1 and a cleared sync flag.
     */
    private static boolean updateMatchedDevicePlaylists(final SQLiteDatabase db, final Map<String, Playlist> devicePlaylistWithCloudMatched) {

        try {

            for (String cloudPlId : devicePlaylistWithCloudMatched.keySet()) {


                // clear the updated since last sync flag of the cloud playlist
                final String cloudWhereArgs = new String[]{cloudPlId}[0];
                final ContentValues cloudPlaylistValues = new ContentValues();
                cloudPlaylistValues.put("download_state", 0);
                cloudPlaylistValues.put("updatedSinceLastSync", "0");
                db.update("Playlist", cloudPlaylistValues, "_id = ?", new String[]{cloudWhereArgs});

                final String devicePlaylistId = devicePlaylistWithCloudMatched.get(cloudPlId).getId();
                final String msWhereArgs = devicePlaylistId;
                final ContentValues msPlaylistValues = new ContentValues();
                // hide device playlists and reuse the cloud one
                msPlaylistValues.put("download_state", -1);
                msPlaylistValues.put("updatedSinceLastSync", "0");
                db.update("Playlist", msPlaylistValues, "_id = ?", new String[]{msWhereArgs});
            }
            return true;
        } catch (Exception e) {
            Log.error(TAG, "Error occurred when updating matched playlists for migration");
            return false;
        }
    }

    /**
     * Gives each unmigrateable device playlist download_state -1 and clears its sync flag. A
     * playlist that was both marked unmigrateable and matched to a cloud playlist receives the
     * same values twice.
     */
    private static boolean hideUnmigrateableDevicePlaylists(final SQLiteDatabase db, final Set<Playlist> unmigrateablePlaylists) {
        // hide device playlists that are not migrated
        try {
            for (Playlist playlist : unmigrateablePlaylists) {
                final String playlistId = playlist.getId();
                final String whereArgs = new String[]{playlistId}[0];
                final ContentValues migrateablePlaylistValues = new ContentValues(2);
                migrateablePlaylistValues.put("download_state", -1);
                migrateablePlaylistValues.put("updatedSinceLastSync", "0");
                db.update("Playlist", migrateablePlaylistValues, "_id = ?", new String[]{whereArgs});
            }
            return true;
        } catch (Exception e) {
            Log.error(TAG, "Error occurred when updating duplicate device playlists for migration");
            return false;
        }
    }

    /**
     * Finds tracks with source 1, a null asin and a LocalTrackUri row that sit in any playlist.
     * Each match is deleted from PlaylistTrack by track_luid alone, which removes that track from
     * every playlist at once. Returns false on an exception, leaving earlier deletes in the
     * caller's transaction.
     */
    private static boolean cleanupSideloadedTracksFromPlaylists(final SQLiteDatabase db) {

        // clean up all sideloaded tracks (local tracks without asin) from playlists
        Cursor cursor = null;

        try {
            cursor = db.query("Playlist p INNER JOIN " +
                            "PlaylistTrack pt ON p._id = pt.udo_playlist_id INNER JOIN " +
                            "Track t ON pt.track_luid = t.luid INNER JOIN " +
                            "LocalTrackUri l1 on l1.track_luid = t.luid",
                    new String[]{"t.asin", "t.title", "pt.udo_playlist_id", "pt.track_luid"} ,
                    "t.source = 1 and t.asin is null",
                    null,
                    null,
                    null,
                    null);

            if (cursor != null) {

                while(cursor.moveToNext()){

                    final long udoPlaylistId = cursor.getLong(cursor.getColumnIndex("udo_playlist_id"));
                    final String trackLuid = cursor.getString(cursor.getColumnIndex("track_luid"));
                    final String title = cursor.getString(cursor.getColumnIndex("title"));

                    db.delete("PlaylistTrack", "track_luid =? ", new String[]{trackLuid});

                    Log.debug(TAG, "Removing sideloaded track [%s] from playlist [%d]", title, udoPlaylistId);

                }
            }

        } catch (Exception e) {
            Log.error(TAG, "Error occurred when cleaning up sideloaded songs from playlists", e);
            return false;
        } finally {
            DbUtil.closeCursor(cursor);
        }

        return true;
    }

    /**
     * Copies the database file next to the original under a fixed backup name. It returns null if
     * the copy throws IOException.
     */
    public static File backupPreUnificationDatabase(final Context context, final SQLiteDatabase db) {

        try {
            final DatabaseUpgradeHelper dbUpgradeHelper = new DatabaseUpgradeHelper(context);

            File originalDb = new File(db.getPath());
            File backupDb = getBackupFile(originalDb);

            // An existing, readable backup is returned as it is, so only the first migration
            // attempt takes a copy.
            if (backupDb.exists() && backupDb.canRead()) {
                Log.verbose(TAG, "Pre-unification database backup is available: " + backupDb.getAbsolutePath());
                return backupDb;
            }

            backupDb = dbUpgradeHelper.backupDb(originalDb.getParent(), "CirrusMediaSource.db", "CirrusMediaSource_PrePlaylistUnification.db");

            Log.verbose(TAG, "Pre-unification database is backed up: " + backupDb.getAbsolutePath());

            return backupDb;

        } catch (IOException e) {
            Log.error(TAG, "Pre-unification database Backup failed: " + e.getMessage(), e);

            return null;
        }
    }

    /**
     * Must produce the same name that backupPreUnificationDatabase passes to
     * DatabaseUpgradeHelper.backupDb, or the reuse check above would never find the backup.
     */
    private static File getBackupFile(File original) {
        return new File(original.getParent(), "CirrusMediaSource_PrePlaylistUnification.db");
    }

    /**
     * Compare device playlists, return unique ones.
     */
    public static Set<Playlist> getUniqueDevicePlaylists(final Context context, final Set<Playlist> allDevicePlaylists) {

        // Keeps the first playlist of each group of identical playlists, comparing each candidate
        // with those already kept. Iteration follows the HashSet, so which member of a group is
        // kept is not fixed.
        Set<Playlist> uniqueDevicePlaylists = new HashSet<>();

        Cursor cursor = null;

        try {
            if (!allDevicePlaylists.isEmpty()) {

                for (Playlist playlistL : allDevicePlaylists) {

                    boolean newPlaylist = true;
                    for (Playlist playlistR : uniqueDevicePlaylists) {
                        // Compare two device user playlists

                        Log.debug(TAG, "Checking device playlist %s and %s", playlistL.toString(), playlistR.toString());

                        if (identicalPlaylists(context, playlistL, playlistR)) {
                            Log.debug(TAG, "device playlist %s and %s are identical", playlistL.toString(), playlistR.toString());
                            newPlaylist = false;
                            break;
                        }
                    }

                    if (newPlaylist) {
                        uniqueDevicePlaylists.add(playlistL);
                        Log.debug(TAG, "device playlist %s is unique", playlistL.toString());
                    }
                }
            } else {
                Log.debug(TAG, "No device playlists are found");
                // Collections.EMPTY_SET is immutable, so callers must not add to the result in
                // this case.
                return Collections.EMPTY_SET;
            }
        } catch (Exception e) {
            // An exception returns the playlists accepted so far, which may be only part of the
            // set.
            Log.debug(TAG, "Failed to get unique device playlists", e);
            return uniqueDevicePlaylists;
        } finally {

            DbUtil.closeCursor(cursor);
        }

        return uniqueDevicePlaylists;
    }

    /**
     * The playlists are identical if playlist names and playlist tracks are the same.
     */
    public static boolean identicalPlaylists(final Context context, final Playlist playlistL, final Playlist playlistR) {

        // Two playlists are identical only when their normalized names are equal and
        // containSamePlaylistTracks is true; a null argument returns false.
        if (playlistL == null || playlistR == null) return false;


        // We will compare names and track luids
        final String nameL = playlistL.getName();
        final String nameR = playlistR.getName();

        if (!samePlaylistName(playlistL, playlistR)) {
            Log.debug(TAG, "Names are not matched for playlists [%s] and [%s]", nameL, nameR);
            return false;
        }

        // if names are identical, then we will check if tracks are the same as well
        Log.debug(TAG, "Names are matched for playlists [%s] and [%s]", nameL, nameR);
        return containSamePlaylistTracks(context, playlistL, playlistR);
    }

    /**
     * Compares names after normalizeDownloadedPlaylistName, so "Road Trip (2)" and "Road Trip" are
     * the same name.
     */
    private static boolean samePlaylistName(final Playlist playlistL, final Playlist playlistR) {
        final String nameL = playlistL.getName();
        final String nameR = playlistR.getName();


        String nameLNorm = normalizeDownloadedPlaylistName(nameL);
        String nameRNorm = normalizeDownloadedPlaylistName(nameR);
        return (nameLNorm != null && nameLNorm.equals(nameRNorm));
    }

    /**
     * Removes only the first "(digits)" group, wherever it occurs, and trims the ends. "Mix (3)"
     * becomes "Mix". Text without such a group is returned unchanged and untrimmed.
     */
    private static final String normalizeDownloadedPlaylistName(final String str) {

        // Strip the first "(n)" suffix
        final Pattern pattern = Pattern.compile("\\(\\d+\\)");
        final Matcher matcher = pattern.matcher(str);
        String normalizedStr = str;
        if (matcher.find()) {
            normalizedStr = matcher.replaceFirst("").trim();
        }

        return normalizedStr;
    }

    /**
     * Compares both playlists' non-sideloaded tracks in udo order. A null cursor, a different
     * count, a mismatched pair or an exception all return false. Two empty playlists return true.
     */
    public static boolean containSamePlaylistTracks(final Context context, final Playlist playlistL, final Playlist playlistR) {

        if (playlistL == null || playlistR == null) return false;

        // We will compare track luids or asins

        Cursor cursorL = null;
        Cursor cursorR = null;

        try {

            cursorL = getPlaylistTracksCursorWithoutSideloaded(context, playlistL.getSource(), Long.valueOf(playlistL.getId()));

            if (cursorL != null) {
                cursorR = getPlaylistTracksCursorWithoutSideloaded(context, playlistR.getSource(), Long.valueOf(playlistR.getId()));

                if (cursorR != null) {
                    // Check if playlists have the same track number
                    if (cursorR.getCount() != cursorL.getCount()) {
                        return false;
                    }

                    // Tracks are compared pairwise in udo order
                    while (cursorL.moveToNext()) {
                        // Equal counts guarantee that cursorR has a row for every row of cursorL.
                        cursorR.moveToNext();

                        final String luidL = cursorL.getString(cursorL.getColumnIndex("track_luid"));
                        final String luidR = cursorR.getString(cursorR.getColumnIndex("track_luid"));
                        final String asinL = cursorL.getString(cursorL.getColumnIndex("asin"));
                        final String asinR = cursorR.getString(cursorR.getColumnIndex("asin"));
                        Log.debug(TAG, "The first track has luid = %s, asin = %s;  the second track has luid = %s, asin = %s", luidL, asinL, luidR, asinR);
                        // A pair matches when the luids are equal or the asins are equal. A device
                        // row stored by luid and a cloud row stored by asin still match through
                        // the joined asin.
                        if (!(luidL != null && luidR != null && luidL.equals(luidR))
                                && !(asinL != null && asinL.equals(asinR))) {
                            return false;
                        }
                    }

                    Log.debug(TAG, "playlists [%s] and [%s] contain the same tracks", playlistL.getName(), playlistR.getName());
                    return true;
                }
            }

        } catch (Exception e) {
            Log.error(TAG, "Failed to query playlist tracks", e);

        } finally {
            DbUtil.closeCursor(cursorL);
            DbUtil.closeCursor(cursorR);
        }

        return false;
    }

    /**
     * Getting playlist tracks without including sideloaded tracks.
     */
    private static Cursor getPlaylistTracksCursorWithoutSideloaded(final Context context, final String source, long playlistId){
        // Returns only rows whose Track.asin is not null, ordered by udo. The pairwise compare and
        // the track-count check both depend on this order and filter. The caller must close the
        // cursor.
        return context.getContentResolver().query(MediaProvider.UdoPlaylistTracks.getContentUri(source, playlistId),
                        new String[]{ "udo_playlist_id", "PlaylistTrack.track_luid", "udo", "asin"},
                        "Track.asin is not null ",
                        null,
                        "udo");
    }

    public static Set<Playlist> getPlaylists(final Context context, final String source) {

        SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);

        // "cirrus" maps to source 0 and any other value to source 1, so every non-cloud source
        // reads the device rows.
        final int playlistSrc = "cirrus".equals(source) ? 0 : 1;
        final String playlistSelection =  "source = ? ";
        final String[] playlistWhereArgs = new String[]{String.valueOf(playlistSrc)};

        Cursor cursor = db.query("Playlist",
                new String[]{"_id", "luid", "name"},
                playlistSelection, playlistWhereArgs, null, null, null);

        Set<Playlist> playlists = new HashSet<>();

        try {
            if (cursor != null && cursor.getCount() != 0) {

                while (cursor.moveToNext()) {
                    final int playlistIdCol = cursor.getColumnIndex("_id");
                    final int localLuidCol = cursor.getColumnIndex("luid");
                    final int playlistNameCol = cursor.getColumnIndex("name");

                    long playlistId = cursor.getLong(playlistIdCol);
                    String playlistLuid = cursor.getString(localLuidCol);
                    String playlistName = cursor.getString(playlistNameCol);

                    Uri playlistUri = MediaProvider.UdoPlaylists.getContentUri(source, playlistId);
                    // Each Playlist is built with a UDO URI for the given source, plus the id,
                    // luid and name read from the row; no other fields are filled in.
                    Playlist playlist = new Playlist(AmazonApplication.getLibraryItemFactory(), playlistUri);
                    playlist.setId(Long.toString(playlistId));
                    playlist.setLuid(playlistLuid);
                    playlist.setName(playlistName);

                    playlists.add(playlist);
                }
            } else {
                // Returns the immutable Collections.EMPTY_SET when no rows exist or the cursor is
                // null.
                return Collections.EMPTY_SET;
            }
        } finally {
            DbUtil.closeCursor(cursor);
        }

        return playlists;

    }

    public static boolean isSharedUserPlaylist(String luid) {
        // A null or empty luid is never shared.
        if (luid == null || luid.isEmpty()) {
            return false;
        }

        // The whole luid must be exactly 32 lowercase hexadecimal characters followed by 4
        // lowercase letters or digits. Hyphens or uppercase letters fail the match.
        final Pattern pattern = Pattern.compile("[0-9a-f]{8}[0-9a-f]{4}[0-9a-f]{4}[0-9a-f]{4}[0-9a-f]{12}[0-9a-z]{4}");
        final Matcher matcher = pattern.matcher(luid);
        return matcher.matches();
    }
}
