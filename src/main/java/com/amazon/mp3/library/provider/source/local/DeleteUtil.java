/*
 * Removes tracks from the device and keeps the library database, media store and now-playing state
 * in step. deleteTracksFromDeviceOnCurrentThread checks the URI type, maps a single cirrus track
 * to its cirrus-local match, and decides whether SD card access is missing. It then calls
 * executeDeletionOnCurrentThread, which walks every matching row, deletes files or drops
 * downloads, and removes the related database rows. Outcomes come back as DeletionResult values;
 * only a wrong URI type throws. deleteTracksFromDevice runs the same work from a posted background
 * task and reports to an optional listener.
 */
package com.amazon.mp3.library.provider.source.local;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.download.generator.LocalLuidGenerator;
import com.amazon.mp3.download.library.DownloadFileUtil;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabaseUtil;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.provider.source.cirrus.dbutils.LocalTrackUtil;
import com.amazon.mp3.library.provider.source.cirrus.dbutils.PlaylistTrackUtil;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingManager;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.playback.PlayStateMutationReason;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.media.playback.util.ThreadUtils;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.apache.commons.lang3.StringUtils;

public final class DeleteUtil {
    public static final String TAG = "DeleteUtil";

    /**
     * Returns true when nothing exists at the path, so a file that is already gone counts as
     * removed, and returns false for a null path. A writable file is deleted directly. Otherwise,
     * with SD card permission, the Storage Access Framework document for the path is deleted, and
     * without permission the result is false. For example, a read-only file with
     * hasSDCardPermission false returns false and stays in place.
     */
    private static boolean deleteFile(final Context context, String filePath, boolean hasSDCardPermission) {
        boolean ret;
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return true;
        }
        if (file.canWrite()) {
            ret = file.delete();
        } else if (hasSDCardPermission) {
            DocumentFile df = SDCardUtil.getDocumentFileBySAF(context, filePath);
            if (df != null) {
                ret = df.delete();
            } else {
                ret = false;
            }
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Fire-and-forget form with no listener and isOfflineLibrary false.
     */
    public static void deleteTracksFromDevice(final Context context, final Uri trackUri) {
        deleteTracksFromDevice(context, trackUri, null);
    }

    public static void deleteTracksFromDevice(final Context context, final Uri trackUri, @Nullable final DeleteListener deleteListener) {
        deleteTracksFromDevice(context, trackUri, deleteListener, false);
    }

    /**
     * Returns at once; the posted runnable does the whole deletion and then calls the listener, if
     * any, from that background task rather than from the caller's thread.
     */
    public static void deleteTracksFromDevice(final Context context, final Uri trackUri, @Nullable final DeleteListener deleteListener, final boolean isOfflineLibrary) {
        ThreadUtils.postInBackground(new Runnable() {
            @Override
            public void run() {
                DeleteListener.DeletionResult deletionResult = DeleteUtil.deleteTracksFromDeviceOnCurrentThread(context, trackUri, isOfflineLibrary);
                if (deleteListener != null) {
                    deleteListener.onComplete(deletionResult);
                }
            }
        });
    }

    /**
     * Returns the local_uri of the first cirrus-local track whose match_hash equals the given
     * hash, or null when the cursor is null or has no rows. It fills in a file path for rows whose
     * own local_uri column reads null.
     */
    private static String getLocalTrackUriForMatchHash(ContentResolver contentResolver, String matchHash) {
        String result = null;
        Uri uri = MediaProvider.Tracks.getContentUri("cirrus-local");
        StringBuilder query = new StringBuilder();
        query.append("match_hash = ?");
        Cursor cursor = contentResolver.query(uri, new String[]{"local_uri"}, query.toString(), new String[]{matchHash}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    result = cursor.getString(0);
                }
            } finally {
                DbUtil.closeCursor(cursor);
            }
        }
        return result;
    }

    /**
     * Same as the three-argument form with isOfflineLibrary false; both are synchronized on the
     * class, so deletions started through them run one at a time.
     */
    public static synchronized DeleteListener.DeletionResult deleteTracksFromDeviceOnCurrentThread(Context context, Uri trackUri) {
        return deleteTracksFromDeviceOnCurrentThread(context, trackUri, false);
    }

    public static synchronized DeleteListener.DeletionResult deleteTracksFromDeviceOnCurrentThread(Context context, Uri trackUri, boolean isOfflineLibrary) {
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        String source = MediaProvider.getSource(trackUri);
        String type = resolver.getType(trackUri);
        // Now-playing is cleared for this URI before the type check, so it is cleared even when
        // the check then throws.
        NowPlayingUtil.clearCollection(AmazonApplication.getContext(), trackUri, PlayStateMutationReason.DELETING_TRACKS);
        // Only the track and playlist-track dir and item types pass; a null type skips this check
        // and the mapping below.
        if (type != null && !type.equals("vnd.android.cursor.dir/vnd.amazonmp3.track") && !type.equals("vnd.android.cursor.item/vnd.amazonmp3.track") && !type.equals("vnd.android.cursor.dir/vnd.amazonmp3.udoplaylisttrack") && !type.equals("vnd.android.cursor.item/vnd.amazonmp3.udoplaylisttrack")) {
            throw new IllegalArgumentException("Specified URI is not a Tracks type!");
        }
        // A single cirrus track item is swapped for the cirrus-local track that shares its match
        // hash. If either track can't be found, an error result is returned and nothing is
        // deleted.
        if (type != null && type.equals("vnd.android.cursor.item/vnd.amazonmp3.track") && "cirrus".equals(source)) {
            Log.debug(TAG, "Changing to corresponded local track uri");
            MusicTrack cloudTrack = AmazonApplication.getLibraryItemFactory().getTrack(trackUri);
            if (cloudTrack == null) {
                Log.debug(TAG, "cloudTrack not found, can't delete");
                return DeleteListener.DeletionResult.Companion.buildDeletionError();
            }
            MusicTrack localTrack = AmazonApplication.getLibraryItemFactory().getTrack("cirrus-local", cloudTrack.getMatchHash());
            if (localTrack == null) {
                Log.debug(TAG, "localTrack not found, can't delete");
                return DeleteListener.DeletionResult.Companion.buildDeletionError();
            }
            trackUri = MediaProvider.Tracks.getContentUri("cirrus-local", localTrack.getLuid());
        }
        // With SD card permission already granted, the deletion goes ahead without checking
        // whether files are writable.
        if (SDCardUtil.hasSDCardPermission(context)) {
            return executeDeletionOnCurrentThread(context, trackUri, true, isOfflineLibrary);
        }
        try {
            // Without permission, the rows are checked first. If any owned file exists but can't
            // be written, a permission-error result carrying the possibly remapped URI is returned
            // before any file is touched. Any exception from the check or the deletion is logged
            // and turned into a generic error result.
            if (isSDCardPermissionNeeded(context, trackUri)) {
                return DeleteListener.DeletionResult.Companion.buildDeletionSDCardPermissionError(trackUri);
            }
            return executeDeletionOnCurrentThread(context, trackUri, false, isOfflineLibrary);
        } catch (Exception e) {
            Log.error(TAG, e.getMessage());
            return DeleteListener.DeletionResult.Companion.buildDeletionError();
        }
    }

    /**
     * Scans the rows of trackUri that have a local_uri and stops at the first owned track whose
     * file exists but can't be written. Unowned rows are skipped; executeDeletionOnCurrentThread
     * removes those through the downloader, not through deleteFile. A null or empty cursor is
     * thrown as a NullPointerException, which the caller turns into an error result. Example: with
     * two owned rows, a writable first file and an existing read-only second file, the result is
     * true after the second row.
     */
    private static boolean isSDCardPermissionNeeded(Context context, Uri trackUri) throws Exception {
        Cursor cursor = null;
        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
        try {
            cursor = contentResolver.query(trackUri, new String[]{"local_uri", "match_hash", "ownership_status"}, "local_uri is not NULL", null, null);
            if (cursor == null || cursor.getCount() == 0) {
                throw new NullPointerException("FAILED! resolver.query returned null or empty result.");
            }
            boolean isSDCardPermissionNeeded = false;
            int localUriIndex = cursor.getColumnIndexOrThrow("local_uri");
            int hashIndex = cursor.getColumnIndexOrThrow("match_hash");
            int ownershipStatusIndex = cursor.getColumnIndexOrThrow("ownership_status");
            int count = cursor.getCount();
            cursor.moveToFirst();
            for (int i = 0; i < count; i++) {
                String filepath = cursor.getString(localUriIndex);
                String matchHash = cursor.getString(hashIndex);
                boolean isOwned = ContentOwnershipStatus.fromValue(cursor.getInt(ownershipStatusIndex)).isOwned();
                if (isOwned) {
                    // A null path is filled from the cirrus-local track that has the same match
                    // hash.
                    if (filepath == null) {
                        filepath = getLocalTrackUriForMatchHash(contentResolver, matchHash);
                    }
                    File file = new File(filepath);
                    // An existing file that can't be written directly needs SD card access
                    if (file.exists() && !file.canWrite()) {
                        isSDCardPermissionNeeded = true;
                        break;
                    }
                }
                cursor.moveToNext();
            }
            return isSDCardPermissionNeeded;
        } catch (Exception e) {
            throw e;
        } finally {
            DbUtil.closeCursor(cursor);
        }
    }

    /**
     * Overload that treats the URI as outside the offline library.
     */
    public static DeleteListener.DeletionResult executeDeletionOnCurrentThread(Context context, Uri trackUri, boolean hasSDCardPermission) {
        return executeDeletionOnCurrentThread(context, trackUri, hasSDCardPermission, false);
    }

    /**
     * Queries every row under trackUri that has a local_uri and handles each row by its ownership.
     * It then updates download state, removes database rows for deleted files, refreshes cached
     * counts, now-playing and observers, and returns a success result with the deleted and total
     * counts. A null source, a null or empty cursor, or any exception yields an error result. The
     * first success argument is true only when every row was removed; for example, three rows with
     * two removed gives false with counts 2 and 3.
     */
    public static DeleteListener.DeletionResult executeDeletionOnCurrentThread(Context context, Uri trackUri, boolean hasSDCardPermission, boolean isOfflineLibrary) {
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        String source = MediaProvider.getSource(trackUri);
        Log.debug(TAG, "deleting track %s from device, source = %s", trackUri.toString(), source == null ? "null source" : source);
        Cursor cursor = null;
        try {
            cursor = resolver.query(trackUri, new String[]{"local_uri", "luid", "match_hash", "asin", "ownership_status"}, "local_uri is not NULL", null, null);
            if (source != null && cursor != null && cursor.getCount() != 0) {
                int localUriIndex = cursor.getColumnIndexOrThrow("local_uri");
                int matchHashIndex = cursor.getColumnIndexOrThrow("match_hash");
                int luidIndex = cursor.getColumnIndexOrThrow("luid");
                int asinIndex = cursor.getColumnIndexOrThrow("asin");
                int ownershipStatusIndex = cursor.getColumnIndexOrThrow("ownership_status");
                int totalFilesCount = cursor.getCount();
                // localTracks maps luid to file path for each removed row and drives row deletion
                // for cirrus-local sources; matchHashes collects the hashes whose download state
                // is updated after the loop.
                HashMap<String, String> localTracks = new HashMap<>();
                HashSet<String> matchHashes = new HashSet<>();
                cursor.moveToFirst();
                int totalFilesDeleted = 0;
                for (int i = 0; i < totalFilesCount; i++) {
                    String filepath = cursor.getString(localUriIndex);
                    String matchHash = cursor.getString(matchHashIndex);
                    String asin = cursor.getString(asinIndex);
                    String cloudTrackLuid = cursor.getString(luidIndex);
                    int ownershipStatus = cursor.getInt(ownershipStatusIndex);
                    if (filepath == null) {
                        filepath = getLocalTrackUriForMatchHash(resolver, matchHash);
                    }
                    boolean isUnowned = !ContentOwnershipStatus.fromValue(ownershipStatus).isOwned();
                    // The prime-playlist check runs inside a short transaction on the writable
                    // database. When the likes-and-follows capability is enabled, the
                    // CirrusMediaSource query result replaces the LocalTrackUtil result rather
                    // than being combined with it.
                    SQLiteDatabase db = CirrusDatabase.getWritableDatabase(AmazonApplication.getContext());
                    db.beginTransaction();
                    boolean isTrackAlsoDownloadedInPrimePlaylist;
                    try {
                        LocalTrackUtil localTrackUtil = new LocalTrackUtil(db);
                        isTrackAlsoDownloadedInPrimePlaylist = asin != null && localTrackUtil.isTrackAlsoDownloadedInPrimePlaylist(asin);
                        if (AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled()) {
                            Cursor cursor3 = CirrusMediaSource.queryIsTrackDownloadedInPrimePlaylistTracksTable(new String[]{asin}, context);
                            isTrackAlsoDownloadedInPrimePlaylist = cursor3 != null && cursor3.moveToFirst();
                            if (cursor3 != null) {
                                cursor3.close();
                            }
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    boolean shouldRemoveFile = false;
                    boolean isTrackInDownloadedPrimePlaylist = false;
                    // For unowned rows, the download is dropped only if the track isn't kept by a
                    // downloaded prime playlist or by any downloaded user playlist, checked by
                    // asin first and then by luid. shouldRemoveFile is then set without calling
                    // deleteFile, because the removal is requested from MusicDownloader.
                    if (isUnowned) {
                        if (StringUtils.isNotBlank(asin)) {
                            isTrackInDownloadedPrimePlaylist = PlaylistTrackUtil.isTrackInAnyDownloadedUserPlaylists(context, asin);
                        }
                        if (!isTrackInDownloadedPrimePlaylist && StringUtils.isNotBlank(cloudTrackLuid)) {
                            isTrackInDownloadedPrimePlaylist = PlaylistTrackUtil.isTrackInAnyDownloadedUserPlaylists(context, cloudTrackLuid);
                        }
                        Log.debug(TAG, "DRM track: asin = [%s], luid = [%s], isTrackAlsoDownloadedInPrimePlaylist = [%s], isTrackInAnyDownloadedUserPlaylists = [%s] ", asin, cloudTrackLuid, Boolean.valueOf(isTrackAlsoDownloadedInPrimePlaylist), Boolean.valueOf(isTrackInDownloadedPrimePlaylist));
                        if (!isTrackAlsoDownloadedInPrimePlaylist && !isTrackInDownloadedPrimePlaylist) {
                            MusicDownloader.getInstance(context).removeDownload(asin, null);
                            shouldRemoveFile = true;
                        }
                    } else if (!PlaylistTrackUtil.isTrackInAnyDownloadedUserPlaylists(context, cloudTrackLuid)) {
                        shouldRemoveFile = deleteFile(context, filepath, hasSDCardPermission);
                        Log.debug(TAG, "The library track %s being deleted is not in any downloaded user playlists", cloudTrackLuid);
                    } else {
                        Log.debug(TAG, "The library track %s being deleted has associated downloaded user playlists", cloudTrackLuid);
                    }
                    // For each removed row, the media store entry whose _data equals the path is
                    // deleted and the luid, path and hash are recorded for the steps after the
                    // loop.
                    if (shouldRemoveFile) {
                        resolver.delete(LocalMediaSource.BASE_TRACK_URI, "_data IN ( ? )", new String[]{filepath});
                        localTracks.put(cursor.getString(luidIndex), filepath);
                        matchHashes.add(matchHash);
                        totalFilesDeleted++;
                    } else if (LocalLuidGenerator.isLocalLuid(cloudTrackLuid) && isOfflineLibrary) {
                        ContentValues values = new ContentValues();
                        values.put("playlist_track_status", Integer.valueOf(MusicTrack.PlaylistTrackStatus.LOCAL_TRACK_IN_PLAYLIST_NOT_IN_OFFLINE_LIBRARY.getValue()));
                        db.update("Track", values, "luid=?", new String[]{cloudTrackLuid});
                        Log.debug(TAG, "Removing local track asin =[%s], luid =[%s] from offline library", asin, cloudTrackLuid);
                    }
                    cursor.moveToNext();
                }
                // Download state is updated for the collected match hashes even when the set is
                // empty. Track, PlaylistTrack and local-URI rows are removed only when the source
                // is cirrus-local.
                DownloadFileUtil.updateTracksDownloadStateViaMatchHashes(context, matchHashes, 5);
                if ("cirrus-local".equals(source)) {
                    deleteTracksByLuidsLocalUris(localTracks);
                }
                CirrusDatabaseUtil.updateAllCachedTrackCounts(context);
                NowPlayingManager nowPlayingManager = NowPlayingManager.getInstance();
                // Now-playing is cleared and finished only when the queue holds exactly one track
                // and that track is this cirrus-local URI.
                if (nowPlayingManager.getTrackCount() == 1) {
                    AbstractItem currentTrack = nowPlayingManager.getCurrentTrack();
                    if (currentTrack != null && "cirrus-local".equals(currentTrack.getSource()) && trackUri.equals(currentTrack.getContentUri())) {
                        NowPlayingUtil.clearAndFinishNowPlaying(AmazonApplication.getContext(), PlayStateMutationReason.TRACK_DELETED);
                    }
                }
                // Both the media store and the app provider authority are notified so their
                // observers reload; after that, the art of the cirrus-local smart playlist with id
                // 2 is refreshed.
                resolver.notifyChange(Uri.parse("content://media"), null);
                resolver.notifyChange(Uri.parse("content://" + MediaProvider.AUTHORITY), null);
                PlaylistUtil.refreshPlaylistArt(MediaProvider.SmartPlaylists.getContentUri("cirrus-local", 2L));
                return DeleteListener.DeletionResult.Companion.buildDeletionSuccess(totalFilesDeleted == totalFilesCount, totalFilesDeleted, totalFilesCount);
            }
            Log.warning(TAG, "Unexpected issue happens when deleting track %s from device, cursor count = %s", trackUri.toString(), cursor == null ? "null cursor" : Integer.valueOf(cursor.getCount()));
            return DeleteListener.DeletionResult.Companion.buildDeletionError();
        } catch (Exception e) {
            Log.error(TAG, "Caught an exception : " + e.toString());
            return DeleteListener.DeletionResult.Companion.buildDeletionError();
        } finally {
            DbUtil.closeCursor(cursor);
        }
    }

    /**
     * Deletes the PlaylistTrack rows, local-URI rows and Track row for each luid inside one
     * transaction and returns only the count of Track rows removed. If any delete throws,
     * setTransactionSuccessful is skipped and endTransaction rolls the whole batch back. An empty
     * collection returns 0. One selection array is reused for every luid and is rewritten before
     * each round of deletes.
     */
    public static int deleteTracksByLuids(String source, Collection<String> luids) {
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(AmazonApplication.getContext());
        db.beginTransaction();
        int numRowsDeleted = 0;
        try {
            String[] selectionArgs = new String[1];
            LocalTrackUtil localTrackUtil = new LocalTrackUtil(db);
            for (String luid : luids) {
                selectionArgs[0] = luid;
                db.delete("PlaylistTrack", "track_luid=?", selectionArgs);
                localTrackUtil.deleteTrackLocalUrisByLuids(selectionArgs);
                numRowsDeleted += db.delete("Track", "luid=?", selectionArgs);
            }
            db.setTransactionSuccessful();
            return numRowsDeleted;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes the download with no listener, so nothing is notified.
     */
    public static void deleteTrackByAsin(@NonNull String trackAsin) {
        deleteTrackByAsin(trackAsin, null);
    }

    /**
     * Wraps the Kotlin callback in a DeleteListener that ignores the result and just invokes the
     * callback; with a null callback, the download is removed without any notification.
     */
    public static void deleteTrackByAsin(@NonNull String trackAsin, final Function0<Unit> callback) {
        DeleteListener listener = null;
        if (callback != null) {
            listener = new DeleteListener() {
                @Override
                public void onComplete(DeleteListener.DeletionResult result) {
                    callback.invoke();
                }
            };
        }
        MusicDownloader.getInstance(AmazonApplication.getContext()).removeDownload(trackAsin, listener);
    }

    /**
     * Works like deleteTracksByLuids, but local-URI rows are removed by file path instead of by
     * luid. For example, an entry with luid A and path P deletes the PlaylistTrack rows with
     * track_luid A, the local-URI rows for P and the Track row A, all in one transaction that
     * rolls back if any step throws.
     */
    private static int deleteTracksByLuidsLocalUris(Map<String, String> localTracks) {
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(AmazonApplication.getContext());
        db.beginTransaction();
        int numRowsDeleted = 0;
        try {
            String[] selectionArgs = new String[1];
            String[] argsTracksUri = new String[1];
            LocalTrackUtil localTrackUtil = new LocalTrackUtil(db);
            for (Map.Entry<String, String> entry : localTracks.entrySet()) {
                String keyLuid = entry.getKey();
                String localTrackUri = entry.getValue();
                selectionArgs[0] = keyLuid;
                argsTracksUri[0] = localTrackUri;
                db.delete("PlaylistTrack", "track_luid=?", selectionArgs);
                localTrackUtil.deleteTracksLocalUrisByUris(argsTracksUri);
                numRowsDeleted += db.delete("Track", "luid=?", selectionArgs);
            }
            db.setTransactionSuccessful();
            return numRowsDeleted;
        } finally {
            db.endTransaction();
        }
    }
}
