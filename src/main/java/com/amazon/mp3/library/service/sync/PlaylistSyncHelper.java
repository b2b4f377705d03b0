/*
 * Keeps the app's playlist tables in step with the cloud playlist service in both directions.
 * Downward, deleted cloud ids are removed from the prime playlist store or the Cirrus tables.
 * Updated ids are fetched page by page from GetPlaylistsByIdV2, and each playlist's gathered track
 * arrays go to a PlaylistUpdater running on the shared AsyncTask thread pool. Upward, device-only
 * playlists are created in the cloud and their local rows are swapped for the new cloud playlist,
 * and edited unified playlists are rewritten locally and then pushed. The static callback set by
 * registerCallback is the only shared mutable state, and it is notified after each swap.
 */
package com.amazon.mp3.library.service.sync;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;

import com.amazon.cirrus.libraryservice.v3.type.SelectableAttribute;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.util.EditPlaylistMetricsLogger;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.playlist.MusicPlaylistRequest;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.playlist.api.MC2PlaylistApi;
import com.amazon.mp3.playlist.api.track.CatalogPlaylistServiceTrack;
import com.amazon.mp3.playlist.api.track.LibraryPlaylistServiceTrack;
import com.amazon.mp3.playlist.api.track.PlaylistServiceTrack;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabase;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.media.playback.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so callers never create an instance; the one mutable field is the
 * registered database callback.
 */
public class PlaylistSyncHelper {

    private static final String TAG = "PlaylistSyncHelper";

    /**
     * Callback to notify job progress.
     */
    private static PlaylistDatabaseCallback playlistDatabaseCallback;

    /**
     * Check both local and cloud playlist database for playlist deletion.
     * @param deletedPlaylistIds
     */
    public static void syncDeletedPlaylists(Context context, Set<String> deletedPlaylistIds) {
        // Each id is tried against the prime playlist store first; ids not found there are treated
        // as Cirrus playlists and gathered for one batched transaction below. An empty set touches
        // neither database.
        PrimePlaylistDatabase primePlaylistDatabase = new PrimePlaylistDatabaseManager(context);
        List<String> cloudPlaylistIds = new ArrayList<>();
        List<String> deviceOnlyPlaylistIds = new ArrayList<>();
        // try to remove local prime playlist first, if not found, adding it to cloudPlaylistIds list.
        for (String deletedPlaylistId : deletedPlaylistIds) {
            long localPrimePlaylistId = primePlaylistDatabase.getPlaylistIdByCloudId(deletedPlaylistId);
            // -1L is the not-found result of getPlaylistIdByCloudId. A local copy of a prime
            // playlist is stored under the cloud id with the "localPrimePlaylist-" prefix, so that
            // row is looked up and deleted as well.
            if (localPrimePlaylistId != -1L) {
                // remove local prime playlist.
                primePlaylistDatabase.delete(localPrimePlaylistId);
                long localCopyIdOfPrimePlaylist = primePlaylistDatabase.getPlaylistIdByCloudId(
                        "localPrimePlaylist-" + deletedPlaylistId);
                if (localCopyIdOfPrimePlaylist != -1L) {
                    primePlaylistDatabase.delete(localCopyIdOfPrimePlaylist);
                }
            } else {
                cloudPlaylistIds.add(deletedPlaylistId);
                // Track rows are keyed by udo_playlist_id, the numeric id IdGenerator derives from
                // the cloud id, not by the cloud id string. For that reason the two lists are
                // filled side by side.
                deviceOnlyPlaylistIds.add(String.valueOf(IdGenerator.generatePlaylistId(deletedPlaylistId)));
            }
        }
        // Playlist rows match on luid with the cloud ids, and track rows match on the derived ids.
        // All three deletes share one transaction, so if any delete throws, endTransaction runs
        // without setTransactionSuccessful, every delete is rolled back and the exception reaches
        // the caller.
        if (!cloudPlaylistIds.isEmpty()) {
            SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
            db.beginTransaction();

            try {
                // playlist edited
                EditPlaylistMetricsLogger editPlaylistMetricsLogger = new EditPlaylistMetricsLogger(context);
                // The edit metric is sent before the deletes, so it goes out even when a later
                // delete throws and the deletes are rolled back.
                editPlaylistMetricsLogger.sendCloudAndOfflinePlaylistEdited();

                DbUtil.WhereClause clause = new DbUtil.WhereClause("luid", new ArrayList<String>(cloudPlaylistIds));
                db.delete("Playlist", clause.getClause(), clause.getArgs());
                clause = new DbUtil.WhereClause("udo_playlist_id", new ArrayList<String>(deviceOnlyPlaylistIds));
                db.delete("PlaylistTrack", clause.getClause(), clause.getArgs());

                clause = new DbUtil.WhereClause("udo_playlist_id", new ArrayList<String>(deviceOnlyPlaylistIds));
                db.delete("PlaylistTrackScratch", clause.getClause(), clause.getArgs());

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * The shorter overloads pass null for the callbacks they lack and false for
     * skipThresholdCheck, and all of them end in the five-argument version below.
     */
    public static void syncUpdatedPlaylist(final Context context, final Set<String> updatedPlaylistIds, final boolean skipThresholdCheck) throws JSONException, AbstractHttpClient.HttpClientException, ServiceException {
        syncUpdatedPlaylist(context, updatedPlaylistIds, null, null, skipThresholdCheck);
    }

    public static void syncUpdatedPlaylist(final Context context, final Set<String> updatedPlaylistIds, final PlaylistDatabaseCallback callback) throws JSONException, AbstractHttpClient.HttpClientException, ServiceException {
        syncUpdatedPlaylist(context, updatedPlaylistIds, callback, null);
    }

    public static void syncUpdatedPlaylist(final Context context, final Set<String> updatedPlaylistIds, final PlaylistUnificationCallback unificationCallback) throws JSONException, AbstractHttpClient.HttpClientException, ServiceException {
        syncUpdatedPlaylist(context, updatedPlaylistIds, null, unificationCallback);
    }

    public static void syncUpdatedPlaylist(final Context context, final Set<String> updatedPlaylistIds, final PlaylistDatabaseCallback callback, final PlaylistUnificationCallback unificationCallback) throws JSONException, AbstractHttpClient.HttpClientException, ServiceException {
        syncUpdatedPlaylist(context, updatedPlaylistIds, callback, unificationCallback, false);
    }

    /**
     * Handle updated playlists.
     */
    public static void syncUpdatedPlaylist(final Context context, final Set<String> updatedPlaylistIds, final PlaylistDatabaseCallback callback, final PlaylistUnificationCallback unificationCallback, final boolean skipThresholdCheck) throws JSONException, AbstractHttpClient.HttpClientException, ServiceException {
        // All requested ids go in one request body, together with the service feature set and the
        // metadata attributes from getSelectableValues; later pages reuse the same body with a
        // pageToken added.
        MC2PlaylistApi mc2PlaylistApi = new MC2PlaylistApi();
        JSONArray playlistIds = new JSONArray();

        for(String playlistId: updatedPlaylistIds) {
            playlistIds.put(playlistId);
        }
        JSONArray requestedMetadata = new JSONArray();
        for(String requestedMetadataElement: getSelectableValues()) {
            requestedMetadata.put(requestedMetadataElement);
        }
        // Holds one JSONArray per response entry seen so far for currentPlaylistId, because one
        // playlist's tracks can span several entries and several pages.
        List<JSONArray> tracks = new ArrayList<>();
        JSONArray playlistFeatureSet = mc2PlaylistApi.getFeatureSet(false);
        JSONObject requestParams = new JSONObject();
        requestParams.put("featureSet", playlistFeatureSet);
        requestParams.put("playlistIds", playlistIds);
        requestParams.put("requestedMetadata", requestedMetadata);

        // Katana subscriptions also ask for contentEncoding, and child users get the
        // parental-control and identity fields from addRequestParamsForMerlock.
        if (UserSubscriptionUtil.getUserSubscription().isKatana()) {
            requestParams.put("contentEncoding", true);
        }
        if (ChildUserUtil.INSTANCE.isChildUser(context)){
            addRequestParamsForMerlock(requestParams, context);
        }

        // These persist across pages so a playlist split over a page boundary keeps gathering
        // tracks; the JSON kept for it is its first entry, and later entries only add their
        // tracks.
        String currentPlaylistId = null;
        JSONObject currentJsonPlaylist = null;
        String nextPageToken;
        do {
            Log.info(TAG, "GetPlaylistsByIdV2 Details start");
            JSONObject jsonResult = MusicPlaylistRequest.GetPlaylistsByIdV2.execute(requestParams);
            JSONArray playlistsPackage = jsonResult.getJSONArray("playlists");
            // The last playlist of the previous page is sent again in full on this page, so the
            // track arrays gathered for it so far are dropped.
            if (jsonResult.getBoolean("resyncLastPlaylistOnPreviousPage")) {
                tracks = new ArrayList<>();
            }
            Log.info(TAG, "GetPlaylistsByIdV2 Details end");
            for (int i = 0; i < playlistsPackage.length(); i++) {
                JSONObject jsonPlaylist = playlistsPackage.getJSONObject(i);
                JSONObject metadata = jsonPlaylist.getJSONObject("metadata");
                String playlistId = metadata.getString("playlistId");
                String title = metadata.optString("title");
                Integer trackCount = metadata.optInt("totalTrackCount");
                // A new playlist id means the previous playlist is complete, so its arrays are
                // submitted with a null database callback; only the last playlist, after the loop,
                // gets the caller's callback. Example: page one holds entries A, A, B and page two
                // holds B, C; A is submitted when B first appears, B when C appears, and C after
                // the last page.
                if (!playlistId.equals(currentPlaylistId)) {
                    Log.info(TAG, "Prepare to save playlist %s - %s with track count %s into db", title, playlistId, trackCount);
                    // This skips submission on the very first entry, when nothing has been
                    // gathered yet.
                    if (tracks.size() > 0) {
                        AsyncTask.THREAD_POOL_EXECUTOR.execute(updateCloudAndLocalPlaylist(context, currentPlaylistId, currentJsonPlaylist, tracks, null, unificationCallback, skipThresholdCheck));
                    }
                    tracks = new ArrayList<>();
                    currentPlaylistId = metadata.getString("playlistId");
                    currentJsonPlaylist = jsonPlaylist;
                }
                // Each entry's tracks array is added whole, so PlaylistUpdater receives a list of
                // arrays rather than one merged array.
                tracks.add(jsonPlaylist.getJSONArray("tracks"));
            }
            // optString returns null when the token is absent, and the literal text "null" is
            // treated the same way, so either one ends the loop.
            nextPageToken = jsonResult.optString("nextPageToken", null);
            if (nextPageToken != null && !"null".equals(nextPageToken)) {
                requestParams.put("pageToken", nextPageToken);
            }
        } while (nextPageToken != null && !"null".equals(nextPageToken));
        // This last submission receives the caller's database callback. The method returns once
        // the work is queued, before any playlist is written. If no playlist came back at all, it
        // is submitted with a null id and null JSON and an empty track list.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(updateCloudAndLocalPlaylist(context, currentPlaylistId, currentJsonPlaylist, tracks, callback, unificationCallback, skipThresholdCheck));
    }

    /**
     * hasExplicitLanguage is the inverse of the explicit-language filter setting: when the filter
     * is enabled, false is sent. Example: filter on gives {"hasExplicitLanguage": false}.
     */
    public static void addRequestParamsForMerlock(JSONObject request, Context context) throws JSONException {
        boolean hasExplicitLanguage = !AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled();
        JSONObject allowedParentalControls = new JSONObject();
        allowedParentalControls.put("hasExplicitLanguage", hasExplicitLanguage);
        request.put("allowedParentalControls", allowedParentalControls);

        // The identity context token for the child user is added beside the parental controls on
        // the same request object.
        request.put("musicRequestIdentityContextToken",
                ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(context));
    }

    /**
     * The whole update is delegated to PrimePlaylistUtil with the writable Cirrus database; the
     * returned count is only logged.
     */
    public static void syncLocalPlaylists(final Context context, final Set<String> changedPlaylistIds) {
        PrimePlaylistDatabaseManager primePlaylistDatabase = new PrimePlaylistDatabaseManager(context);
        int updatedPlaylistSize = PrimePlaylistUtil.updateAllLocalPlaylists(context, CirrusDatabase.getWritableDatabase(context), primePlaylistDatabase, changedPlaylistIds);
        Log.debug(TAG, "Number of updated local playlists after sync: " + updatedPlaylistSize);
    }

    /**
     * Sync updated unified playlists to cloud
     *
     */
    public static void syncUnifiedPlaylistsToCloud(final Context context) {
        // Connectivity is checked on the caller's thread before posting, and each step checks it
        // again. Both steps run in order in one background task. Any exception is logged by
        // message only, so a failure in the first step also skips the second.
        if (!ConnectivityUtil.hasAnyInternetConnection(context)) {
            return;
        }

        ThreadUtils.postInBackground(() -> {
            try {
                // Syncing all new device-only playlists to cloud
                syncNewDevicePlaylistsToCloud(context);
                // Syncing updated unified playlists to cloud
                syncUpdatedUnifiedPlaylistsToCloud(context);
                Log.debug(TAG, "syncing unified playlists to cloud if updated");
            } catch (Exception e) {
                Log.error(TAG, e.getMessage());
            }
        });
    }

    /**
     * Autodownload unfinished unified cloud playlists
     */
    public static void autodownloadUnfinishedUnifiedPlaylists(final Context context) {
        // This check only logs a warning and does not stop the method; the query and download
        // requests below still run.
        if (ConnectivityUtil.isWifiRequiredForDownloads(context) && !ConnectivityUtil.isWifiConnected(context)) {
            Log.warning(TAG, "Wifi not connected");
        }

        // Identify all playlist tracks which are unified but have not yet been downloaded, and
        // trigger a download for that playlist if it hasn't already been started
        SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        Cursor cursor = null;
        try {
            // The inner join keeps only playlists that have tracks. The left join keeps tracks
            // with no LocalTrackUri row, for which local_uri is null.
            final String tables = "Playlist INNER JOIN PlaylistTrack ON Playlist._id = PlaylistTrack.udo_playlist_id"
                    + " LEFT OUTER JOIN LocalTrackUri ON PlaylistTrack.track_luid = LocalTrackUri.track_luid";

            final String[] columns = new String[]{
                    "PlaylistTrack.udo_playlist_id",
                    "PlaylistTrack.track_luid",
                    "LocalTrackUri.local_uri"
            };

            // download_state 0 is the value replaceDevicePlaylistWithUnifiedPlaylist and
            // updateDevicePlaylistTracksInDatabase write, so playlists they touched are picked up
            // here.
            final String selection = "Playlist.download_state = 0";

            // Grouping by udo_playlist_id yields one row per playlist. SQLite fills the bare
            // track_luid and local_uri columns from one row of the group, so these values appear
            // only in the debug log and do not drive the decision.
            cursor = db.query(tables, columns, selection, null, "PlaylistTrack.udo_playlist_id", null, null);

            if (cursor != null && cursor.getCount() > 0) {
                int udoPlaylistIdIndex = cursor.getColumnIndex("udo_playlist_id");
                int trackLuidIndex = cursor.getColumnIndex("track_luid");
                int localUriIndex = cursor.getColumnIndex("local_uri");

                while (cursor.moveToNext()) {
                    long dbudoPlaylistId = cursor.getLong(udoPlaylistIdIndex);
                    String dbtrackLuid = cursor.getString(trackLuidIndex);
                    String dblocalUri = cursor.getString(localUriIndex);

                    // The decision per playlist comes from PlaylistUpdater's check over all its
                    // cloud tracks, not from the single track on this row.
                    boolean check = PlaylistUpdater.allCloudPlaylistTracksDownloaded(dbudoPlaylistId);
                    Log.debug(TAG, "Unified playlist [%d] : trackLuid = [%s], localUri = [%s], allCloudPlaylistTracksDownloaded = [%s]",
                            dbudoPlaylistId, dbtrackLuid, dblocalUri, check);

                    if (!check) {
                        PlaylistUpdater.downloadUpdatedUnifiedPlaylist(context, dbudoPlaylistId, "cirrus");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop, so the remaining playlists are not checked on this
            // pass; the cursor is still closed in finally.
            Log.error(TAG, "Error occurred when trying to resume downloading unfinished unified playlists", e);
        } finally {
            DbUtil.closeCursor(cursor);
        }

    }

    /**
     * Save all new device playlists since last sync to cloud.
     * @param context
     */
    public static void syncNewDevicePlaylistsToCloud(final Context context) {
        // This method is public and can be called directly, so it repeats the connectivity check
        // that syncUnifiedPlaylistsToCloud already made.
        if (!ConnectivityUtil.hasAnyInternetConnection(context)) {
            return;
        }

        // Each row's _id is a device playlist id. unifyNewDevicePlaylistWithTracks catches its own
        // service, HTTP and JSON errors, so one such failure does not end the loop.
        Cursor playlistCursor = PlaylistUtil.getNewDevicePlaylistsSinceLastSyncCursor(context);
        if (playlistCursor != null) {
            try {
                if (playlistCursor.getCount() > 0) {
                    int playlistIdIdx = playlistCursor.getColumnIndex("_id");
                    while (playlistCursor.moveToNext()) {
                        unifyNewDevicePlaylistWithTracks(context, playlistCursor.getLong(playlistIdIdx));
                    }
                }
            } finally {
              DbUtil.closeCursor(playlistCursor);
            }
        }
    }

    /**
     * Save all updated playlists since last sync to cloud.
     * @param context
     */
    private static void syncUpdatedUnifiedPlaylistsToCloud(final Context context) {
        if (!ConnectivityUtil.hasAnyInternetConnection(context))  {
            return;
        }

        // This has the same shape as the new-playlist pass, but each id goes through
        // updateUnifiedPlaylistWithTracks, which pushes an existing cloud playlist instead of
        // creating one.
        Cursor playlistCursor = PlaylistUtil.getUpdatedPlaylistsSinceLastSyncCursor(context);
        if (playlistCursor != null) {
            try {
                if (playlistCursor.getCount() > 0) {
                    int playlistIdIdx = playlistCursor.getColumnIndex("_id");
                    while (playlistCursor.moveToNext()) {
                        updateUnifiedPlaylistWithTracks(context, playlistCursor.getLong(playlistIdIdx));
                    }
                }
            } finally {
                DbUtil.closeCursor(playlistCursor);
            }
        }
    }

    public static void unifyNewDevicePlaylistWithTracks(final Context context, final long devicePlaylistId) {
        if (!ConnectivityUtil.hasAnyInternetConnection(context)) {
            return;
        }
        // The playlist is read through the "cirrus-local" source; a null result means there is no
        // device playlist with this id, and the method stops.
        Uri uri = MediaProvider.UdoPlaylists.getContentUri("cirrus-local", devicePlaylistId);
        Playlist devicePlaylist = AmazonApplication.getLibraryItemFactory().getPlaylist(uri);
        if (devicePlaylist == null) {
            Log.debug(TAG, "No device playlist found for %s", devicePlaylistId);
            return;
        }
        String devicePlaylistName = devicePlaylist.getName();
        long cloudPlaylistId = -1;
        try {
            // Check that the device playlist hasn't already been updated
            if (!PlaylistUtil.isUpdatedSinceLastSync(context, devicePlaylistId)) {
                Log.debug(TAG, "Playlist %s has been sync'd to cloud", devicePlaylistId);
                return;
            } else {
                PlaylistUtil.setUpdatedSinceLastSync(context, devicePlaylistId, false);
            }
            // Getting all tracks in device only playlist
            List<PlaylistServiceTrack> devicePlaylistTracks = PlaylistUtil.getUnifiedPlaylistTracks(context, devicePlaylistId);
            // Create new cloud playlist with device playlist name and add tracks to the playlist
            MC2PlaylistApi mc2PlaylistApi = new MC2PlaylistApi();
            if (!devicePlaylistTracks.isEmpty()) { // Playlist has at least one valid cloud track
                // onSuccess swaps the device playlist for the new cloud playlist, and onError
                // restores the sync flag so the playlist is offered again.
                cloudPlaylistId = mc2PlaylistApi.createPlaylistWithCatalogTrack(context, devicePlaylistName, devicePlaylistTracks, new PlaylistUnificationCallback() {
                    @Override
                    public void onSuccess(final long cloudDevicePlaylistId) {
                        // devicePlaylistTracks is captured here and only logged for its size.
                        replaceDevicePlaylistWithUnifiedPlaylist(context, devicePlaylistId, cloudDevicePlaylistId);
                        Log.debug(TAG, "Unified playlist is created, devicePlaylistId = %s, cloudDevicePlaylistId = %s, tracks size = %s",
                                devicePlaylistId, cloudDevicePlaylistId, devicePlaylistTracks.size());
                    }

                    @Override
                    public void onError() {
                        PlaylistUtil.setUpdatedSinceLastSync(context, devicePlaylistId, true);
                        Log.error(TAG, "Failed to create a unified playlist for %s", devicePlaylistId);
                    }
                });
            } else {// Playlist only has non-cloud tracks, empty playlist is created.
                cloudPlaylistId = mc2PlaylistApi.createPlaylist(context, devicePlaylistName, true, new PlaylistUnificationCallback() {
                    @Override
                    public void onSuccess(final long deviceOnlyPlaylistId) {
                        replaceDevicePlaylistWithUnifiedPlaylist(context, devicePlaylistId, deviceOnlyPlaylistId);
                        Log.debug(TAG, "Empty unified playlist is created, devicePlaylistId = %s, cloudDevicePlaylistId = %s",
                                devicePlaylistId, deviceOnlyPlaylistId);
                    }

                    @Override
                    public void onError() {
                        PlaylistUtil.setUpdatedSinceLastSync(context, devicePlaylistId, true);
                        Log.error(TAG, "Failed to create an empty unified playlist for %s", devicePlaylistId);
                    }
                });
            }

        } catch (ServiceException serviceException) {
            // The three caught exception types leave cloudPlaylistId at -1, so they reach the flag
            // reset below; other exceptions leave this method.
            Log.error(TAG, "Encountered ServiceException when unifying playlist: " + devicePlaylistId, serviceException);
        } catch (AbstractHttpClient.HttpClientException httpClientException) {
            Log.error(TAG, "Encountered HttpClientException when unifying playlist: " + devicePlaylistId, httpClientException);
        } catch (JSONException jsonException) {
            Log.error(TAG, "Encountered JSONException when unifying playlist: " + devicePlaylistId, jsonException);
        }

        // -1 means creation did not get a cloud id, either from a caught exception or from the API
        // result. The flag is restored here even if onError already did it.
        if (cloudPlaylistId == -1) {
            PlaylistUtil.setUpdatedSinceLastSync(context, devicePlaylistId, true);
            Log.error(TAG, "Not able to unified playlist for %s", devicePlaylistId);
        }
    }

    /**
     * Replace device playlist with unified playlist object from cloud.
     * @param context
     * @param devicePlaylistId
     * @param cloudPlaylistId
     */
    public static void replaceDevicePlaylistWithUnifiedPlaylist(final Context context, final long devicePlaylistId, final long cloudPlaylistId) {
        // One transaction covers marking the cloud row, deleting the device rows and relinking the
        // tracks. Any exception is logged and rolls all of it back, but the change notification
        // and callback after the finally still run.
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
        db.beginTransaction();
        try {
            // Update cloudPlaylist
            String[] playlistIdWhereArgs = new String[] { String.valueOf(cloudPlaylistId) };
            ContentValues values = new ContentValues(2);
            // download_state 0 makes the new cloud playlist a candidate for
            // autodownloadUnfinishedUnifiedPlaylists, and updatedSinceLastSync "0" keeps it out of
            // the upward update pass.
            values.put("download_state", 0);
            values.put("updatedSinceLastSync", "0");
            db.update("Playlist", values, "_id = ?", playlistIdWhereArgs);

            // Find device playlists and remove from database
            Uri uri = MediaProvider.UdoPlaylists.getContentUri("cirrus", devicePlaylistId);
            // If the device playlist is gone, returning inside try still runs the finally, which
            // ends the transaction without setTransactionSuccessful. The cloud row update above is
            // rolled back, and the notification and callback after the finally are skipped.
            if (AmazonApplication.getLibraryItemFactory().getPlaylist(uri) == null) {
                Log.debug(TAG, "Device-only playlist no longer exists or has been unified, " +
                        "devicePlaylistId = %s, cloudPlaylistId = %s", devicePlaylistId, cloudPlaylistId);
                return;
            }

            playlistIdWhereArgs = new String[]{ String.valueOf(devicePlaylistId)};
            // The device playlist's row is deleted by its _id, and its tracks by udo_playlist_id.
            db.delete("Playlist", "_id = ?", playlistIdWhereArgs);
            db.delete("PlaylistTrack",  "udo_playlist_id = ?", playlistIdWhereArgs);

            // Link local track URIs and playlist tracks to the cloud playlist tracks
            List<PlaylistServiceTrack> tracksToInsertToDb = PlaylistUtil.getUnifiedPlaylistTracks(context, cloudPlaylistId);
            for (PlaylistServiceTrack track : tracksToInsertToDb) {
                if (track instanceof LibraryPlaylistServiceTrack) {
                    CirrusSourceLibraryItemFactory factory = new CirrusSourceLibraryItemFactory(context);
                    MusicTrack libraryTrack = factory.getCloudTrackForLuid(track.getId());
                    updateLocalTrackUriForLibraryTrack(db, cloudPlaylistId, libraryTrack, track.getId());
                } else if (track instanceof CatalogPlaylistServiceTrack) {
                    String asin = track.getId();
                    // substring(6) drops exactly the six-character "prime-" prefix; for example,
                    // "prime-ABC" becomes "ABC".
                    if(StringUtils.isNotBlank(asin) && asin.startsWith("prime-")) {
                        asin = asin.substring(6);
                    }

                    // Only library rows (source = 0) with playlist_track_status below
                    // CATALOG_TRACK_NOT_IN_LIBRARY can match, and only the first match's luid is
                    // used. A lookup error for one track is logged and the loop goes on to the
                    // next.
                    String selection = "asin = ? AND source = 0 AND playlist_track_status < "
                            + MusicTrack.PlaylistTrackStatus.CATALOG_TRACK_NOT_IN_LIBRARY;
                    Cursor cursor = null;

                    try {
                        cursor = db.query("Track", new String[] {"luid", "asin"}, selection, new String[] {asin},
                                null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                final String luid = cursor.getString(cursor.getColumnIndex("luid"));
                                updateLocalTrackUriForCatalogTrack(db, cloudPlaylistId, luid, asin, track.getId());
                            }
                        }
                    } catch (Exception e) {
                        Log.error(TAG, "Failed to find the catalog track for %s", asin);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
            db.setTransactionSuccessful();

            Log.debug(TAG, "Replace device playlist with a unified playlist, devicePlaylistId = %s, cloudPlaylistId = %s",
                    devicePlaylistId, cloudPlaylistId);
        } catch (Exception e ) {
            Log.error(TAG, "Failed to replace device playlist with a unified playlist", e);
        } finally {
            db.endTransaction();
        }

        ContentResolver resolver = context.getContentResolver();
        // This runs after a rollback as well as after a commit, so observers can refresh in either
        // case.
        resolver.notifyChange(CirrusMediaSource.NOTIFICATION_URI, null);

        PlaylistDatabaseCallback callback = PlaylistSyncHelper.playlistDatabaseCallback;
        if (callback != null) {
            callback.onUpdated(0);
        }
    }

    /**
     * Need to synchronously connect the cloud and local playlist tracks using the cloud library
     * track, so that the offline playback can recognize the unified playlist tracks as local
     * library tracks
     */
    private static void updateLocalTrackUriForLibraryTrack(SQLiteDatabase db,
                                                           long cloudPlaylistId,
                                                           MusicTrack libraryTrack,
                                                           String updatedLibraryTrackId) {
        // When the factory found no cloud track for the id, nothing is changed.
        if (libraryTrack == null) return;

        // Step 1: update LocalTrackUris table first
        String[] updatedLocalTrackUriWhereArgs = { libraryTrack.getAsin() };

        ContentValues updatedLocalTrackUri = new ContentValues();
        updatedLocalTrackUri.put("track_luid", updatedLibraryTrackId);

        db.update("LocalTrackUri", updatedLocalTrackUri,
                "track_luid = ?", updatedLocalTrackUriWhereArgs);
        Log.debug(TAG, "LibraryPlaylistServiceTrack: updated LocalTrackUris: replacing " +
                        "track_luid %s with %s", libraryTrack.getAsin(), updatedLibraryTrackId);

        // Step 2: update PlaylistTrack table second
        String[] updatedPlaylistTrackWhereArgs = { libraryTrack.getAsin(), String.valueOf(cloudPlaylistId) };

        ContentValues updatedPlaylistTrack = new ContentValues();
        updatedPlaylistTrack.put("track_luid", updatedLibraryTrackId);

        db.update("PlaylistTrack", updatedPlaylistTrack,
                "track_luid = ? AND udo_playlist_id = ?",

                updatedPlaylistTrackWhereArgs);

        Log.debug(TAG, "LibraryPlaylistServiceTrack: updated PlaylistTrack: replacing " +
                        "track_luid %s with %s", libraryTrack.getAsin(), updatedLibraryTrackId);
    }


    /**
     * Need to connect the cloud and local playlist tracks using the catalog track, so that the
     * offline playback can recognize the unified playlist tracks as local library tracks
     */
    private static void updateLocalTrackUriForCatalogTrack(SQLiteDatabase db,
                                                           long cloudPlaylistId,
                                                           String libraryTrackId,
                                                           String catalogTrackAsin,
                                                           String updatedLocalTrackId) {
        // Rows are matched whether they are keyed by the service track id or by "prime-" plus the
        // asin.
        String primeCatalogTrackId = "prime-" + catalogTrackAsin;
        String[] updatedLocalTrackUriWhereArgs = { updatedLocalTrackId, primeCatalogTrackId };

        // The library luid is used when it is non-blank and does not contain the asin; otherwise
        // the bare asin is used. Example: luid "L1" with asin "A1" gives "L1"; luid "prime-A1"
        // contains "A1" and gives "A1"; a blank luid gives "A1".
        String finalTrackId = (StringUtils.isNotBlank(libraryTrackId) && !libraryTrackId.contains(catalogTrackAsin)) ? libraryTrackId : catalogTrackAsin;

        ContentValues updatedLocalTrackUri = new ContentValues();
        updatedLocalTrackUri.put("track_luid", finalTrackId);

        db.update("LocalTrackUri", updatedLocalTrackUri,
                "track_luid = ? OR track_luid = ? ",
                updatedLocalTrackUriWhereArgs);

        Log.debug(TAG, "CatalogPlaylistServiceTrack: updated LocalTrackUris: replacing " +
                        "track_luid %s with %s", updatedLocalTrackId, finalTrackId);


        // These are the same two matches as the LocalTrackUri update, but limited to rows of this
        // cloud playlist.
        String[] updatedPlaylistTrackWhereArgs = { updatedLocalTrackId, primeCatalogTrackId,
                String.valueOf(cloudPlaylistId) };

        ContentValues updatedPlaylistTrack = new ContentValues();
        updatedPlaylistTrack.put("track_luid", finalTrackId);

        db.update("PlaylistTrack", updatedPlaylistTrack,
                "(track_luid = ? OR track_luid = ?)  AND udo_playlist_id = ?",

                updatedPlaylistTrackWhereArgs);

        Log.debug(TAG, "CatalogPlaylistServiceTrack: Updated PlaylistTrack: replacing " +
                        "track_luid %s with %s", updatedLocalTrackId, finalTrackId);
    }

    /**
     * Only one callback is held, so registering replaces any earlier callback.
     */
    public static void registerCallback(final PlaylistDatabaseCallback callback) {
        PlaylistSyncHelper.playlistDatabaseCallback = callback;
    }

    public static void deregisterCallback() {
        PlaylistSyncHelper.playlistDatabaseCallback = null;
    }

    /**
     * Save tracks for an updated unified playlist object
     * @param context
     * @param updatedPlaylistId
     */
    public static void updateUnifiedPlaylistWithTracks(final Context context, final long updatedPlaylistId) {
        if (!ConnectivityUtil.hasAnyInternetConnection(context)) {
            return;
        }

        // If the playlist is no longer cloud (ie it has been deleted), don't do this update at all
        Uri playlistUri = MediaProvider.UdoPlaylists.getContentUri("cirrus", updatedPlaylistId);
        // The playlist is looked up through the "cirrus" source; a null result means it is no
        // longer a cloud playlist, and nothing is written locally or remotely.
        Playlist playlist = AmazonApplication.getLibraryItemFactory().getPlaylist(playlistUri);
        if (playlist == null) {
            Log.debug(TAG, "No cloud playlist found for %s", updatedPlaylistId);
            return;
        }

        try {
            List<PlaylistServiceTrack> playlistTracks = PlaylistUtil.getUnifiedPlaylistTracks(context, updatedPlaylistId);

            // Update the local database with all the tracks first, then update the playlist remotely.
            updateDevicePlaylistTracksInDatabase(context, updatedPlaylistId, playlistTracks);

            MC2PlaylistApi mc2PlaylistApi = new MC2PlaylistApi();
            Uri updatedPlaylistUri = MediaProvider.UdoPlaylists.getContentUri("cirrus", updatedPlaylistId);
            // The flag is cleared only when the service reports success. Otherwise it stays set,
            // and a later syncUpdatedUnifiedPlaylistsToCloud pass tries again. The local rewrite
            // above is not undone on failure.
            boolean playlistUpdated = mc2PlaylistApi.updatePlaylist(context, updatedPlaylistUri);
            if (playlistUpdated) {
                PlaylistUtil.setUpdatedSinceLastSync(context, updatedPlaylistId, false);
            }

            Log.debug(TAG, "Created unified cloud playlist %s, tracks size = %s", updatedPlaylistId, playlistTracks.size());
        } catch (ServiceException serviceException) {
            Log.error(TAG, "Encountered ServiceException while updating unified playlist: " + updatedPlaylistId, serviceException);
        } catch (AbstractHttpClient.HttpClientException httpClientException) {
            Log.error(TAG, "Encountered HttpClientException while updating unified playlist: " + updatedPlaylistId, httpClientException);
        }
    }

    /**
     * Update device playlist tracks in local database
     */
    public static void updateDevicePlaylistTracksInDatabase(final Context context, final long devicePlaylistId, final List<PlaylistServiceTrack> tracks) {
        // count becomes each track's udo position, starting at 0 in list order; three tracks get
        // 0, 1 and 2. The same values go into both PlaylistTrack and PlaylistTrackScratch.
        int count = 0;
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
        List<String> tracksList = new ArrayList<>();
        for (PlaylistServiceTrack serviceTrack : tracks) {
            tracksList.add(serviceTrack.getId());
        }

        // Delete-then-insert replaces the whole track list. An empty list leaves the playlist with
        // no tracks. Any exception is logged and rolls back, leaving the old tracks in place.
        db.beginTransaction();
        try {
            // Remove existing tracks from device playlist
            String[] playlistIdWhereArgs = new String[]{String.valueOf(devicePlaylistId)};
            db.delete("PlaylistTrack", "udo_playlist_id=? ", playlistIdWhereArgs);
            db.delete("PlaylistTrackScratch", "udo_playlist_id=? ", playlistIdWhereArgs);

            // Add tracks to existing device playlist
            for (PlaylistServiceTrack serviceTrack : tracks) {
                ContentValues trackValues = new ContentValues();
                trackValues.put("track_luid", serviceTrack.getId());
                trackValues.put("udo", count);
                trackValues.put("udo_playlist_id", devicePlaylistId);

                db.insert("PlaylistTrack", null, trackValues);
                db.insert("PlaylistTrackScratch", null, trackValues);

                count++;
            }

            // Reset playlist download state.
            ContentValues playlistValues = new ContentValues(1);
            // Resetting to 0 makes the playlist a candidate for
            // autodownloadUnfinishedUnifiedPlaylists again.
            playlistValues.put("download_state", 0);
            db.update("Playlist", playlistValues, "_id = ?",  new String[] {String.valueOf(devicePlaylistId)});

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.error(TAG, "Failed to update playlist tracks for playlist %s", devicePlaylistId);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Set a playlist version to 'clearVersion' in database.
     */
    public static void setPlaylistVersionToClear(final Context context) {
        SQLiteDatabase writableDatabase = CirrusDatabase.getWritableDatabase(context);
        ContentValues updatedValues = new ContentValues();
        updatedValues.put("version", "clearVersion");
        writableDatabase.beginTransaction();
        try {
            // A null where clause updates every Playlist row. If the update throws, the
            // transaction is rolled back and the exception reaches the caller.
            writableDatabase.update("Playlist", updatedValues, null, null);
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
    }

    /**
     * Every SelectableAttribute value is requested except "unauthorizedDownloadCount";
     * removeElements returns a new array without that one entry.
     */
    private static String[] getSelectableValues() {
        String[] selectableValues = SelectableAttribute.values();
        return ArrayUtils.removeElements(selectableValues, new String[]{"unauthorizedDownloadCount"});
    }

    private static Runnable updateCloudAndLocalPlaylist(final Context context, final String currentPlaylistId,
                                                        final JSONObject currentJsonPlaylist, final List<JSONArray> tracks,
                                                        final PlaylistDatabaseCallback callback, final PlaylistUnificationCallback unificationCallback,
                                                        final boolean skipThresholdCheck) {

        // Catching Throwable keeps a failed update from escaping into the pool thread; the failure
        // is only logged, and the caller, which has already returned, is not told.
        return new Runnable() {
            @Override
            public void run() {
                try {
                    PlaylistUpdater playlistUpdater = new PlaylistUpdater(context, currentJsonPlaylist, tracks);
                    playlistUpdater.update(callback, unificationCallback, skipThresholdCheck);
                } catch (Throwable th) {
                    Log.error(TAG, "Failed to update playlists", th);
                }
            }
        };
    }
}
