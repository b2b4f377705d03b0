/*
 * Wraps the remote playlist service calls (create, rename, delete, track and visibility updates,
 * track append, follow, catalog, shared and seeded playlist lookups, configuration, and paged
 * change sync) and mirrors their results into the local Cirrus SQLite tables. Most methods follow
 * the same path: build a JSONObject of arguments, run one MusicPlaylistRequest, parse the
 * response, then write, replace or delete rows keyed by the service luid or by the local id
 * derived from it, and finally notify content observers or send edit metrics.
 * PlaylistConfigurationStorage is the shared state: getConfiguration stores the service limits
 * that deletePlaylists reads for batch size, and the change sync reads, clears and advances the
 * playlist checkpoint there. Track updates read the pending order from the PlaylistTrackScratch
 * rows of the playlist and send the version held in the local Playlist row, so that row must exist
 * and carry a luid before an update or append.
 */
package com.amazon.mp3.playlist.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.download.helper.UdoPlaylistDownloadHelper;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.provider.source.cirrus.CirrusPlaylistScratch;
import com.amazon.mp3.library.service.sync.PlaylistSyncHandler;
import com.amazon.mp3.library.service.sync.PlaylistSyncHelper;
import com.amazon.mp3.library.service.sync.PlaylistUnificationCallback;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.library.util.EditPlaylistMetricsLogger;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.playlist.MusicPlaylistExceptions;
import com.amazon.mp3.net.playlist.MusicPlaylistRequest;
import com.amazon.mp3.net.playlist.PlaylistErrorValidatorKt;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.playlist.CatalogPlaylist;
import com.amazon.mp3.playlist.EntityPlaylist;
import com.amazon.mp3.playlist.PlaylistConfigurationStorage;
import com.amazon.mp3.playlist.PlaylistRequestUtil;
import com.amazon.mp3.playlist.PlaylistSeedEntityType;
import com.amazon.mp3.playlist.SharedUserPlaylist;
import com.amazon.mp3.playlist.api.track.CatalogPlaylistServiceTrack;
import com.amazon.mp3.playlist.api.track.LibraryPlaylistServiceTrack;
import com.amazon.mp3.playlist.api.track.PlaylistServiceTrack;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.Clock;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.curate.provider.EntityType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state apart from the static log tag; everything it reads or writes lives in
 * CirrusDatabase, MediaProvider or PlaylistConfigurationStorage, so separate instances see the
 * same data.
 */
public class MC2PlaylistApi {
    private static final String TAG = MC2PlaylistApi.class.getSimpleName();

    /**
     * Picks the version text stored for a freshly created local row: "0" when at least one track
     * was supplied, "1:0" when the list is null or empty. createPlaylistWithCatalogTrack passes
     * its one-track list here, so its row gets "0" even though the service first creates that
     * playlist empty.
     */
    private String getPlaylistVersionForNewPlaylist(List<PlaylistServiceTrack> newTracks) {
        if (newTracks != null && newTracks.size() > 0) {
            return "0";
        }
        return "1:0";
    }

    /**
     * Create a playlist in the Cirrus cloud.
     * @param context .
     * @param playlistName Name of the playlist to be created.
     * @param createdInOfflineView States if the playlist was created in offline view.
     * @return The id of the new playlist in the database.
     */
    public long createPlaylist(final Context context,
                               final String    playlistName,
                               final boolean   createdInOfflineView) throws AbstractHttpClient.HttpClientException, ServiceException {
        // Null, not an empty list: the full overload treats null as no tracks, sends an empty JSON
        // array and stores version "1:0".
        final List<PlaylistServiceTrack> emptyTrackList = null;
        PlaylistUnificationCallback mergeAtCreateCallback = null;

        // Delegates with no callback, so the only signal of success is a returned id other than
        // -1.
        return createPlaylist(context, playlistName, emptyTrackList, createdInOfflineView, mergeAtCreateCallback);
    }


    /**
     * Create a playlist in the Cirrus cloud.
     * @param context .
     * @param playlistName Name of the playlist to be created.
     * @param createdInOfflineView States if the playlist was created in offline view.
     * @param mergeAtCreateCallback If not null, will be populated with success or error code
     * @return The id of the new playlist in the database.
     */
    public long createPlaylist(final Context context,
                               final String    playlistName,
                               final boolean   createdInOfflineView,
                               final PlaylistUnificationCallback mergeAtCreateCallback) throws AbstractHttpClient.HttpClientException, ServiceException {
        // Same empty-track path as the two-argument overload, but the callback hears about the
        // outcome as soon as the local row is written.
        final List<PlaylistServiceTrack> emptyTrackList = null;

        return createPlaylist(context, playlistName, emptyTrackList, createdInOfflineView, mergeAtCreateCallback);
    }

    /**
     * Create a playlist in the Cirrus cloud.
     * @param context .
     * @param playlistName Name of the playlist to be created.
     * @param playlistTracks Optional. Can be empty.
     * @param createdInOfflineView States if the playlist was created in offline view.
     * @param mergeAtCreateCallback If not null, will be populated with success or error code
     * @return The id of the new playlist in the database.
     */
    public long createPlaylist(final Context context,
                               final String    playlistName,
                               final List<PlaylistServiceTrack> playlistTracks,
                               final boolean   createdInOfflineView,
                               final PlaylistUnificationCallback mergeAtCreateCallback)
        throws AbstractHttpClient.HttpClientException, ServiceException {

        // -1 is the failure value for callers and is also what SQLiteDatabase.replace returns on
        // error, so one value covers both the service and the database failing.
        long id = -1L;
        // An empty or null title returns -1 before any request, and the callback is not called on
        // this path.
        if (null == playlistName || 0 == playlistName.length()) {
            Log.error(TAG, "Failed to create playlist: Playlist title can't be null or empty");
            return id;
        }
        try {
            // Only a list of exactly one catalog track takes the two-step create-then-append path;
            // several tracks, or a single library track, go inside the create request itself.
            if (playlistTracks != null && playlistTracks.size() == 1 && playlistTracks.get(0) instanceof CatalogPlaylistServiceTrack) {
                return createPlaylistWithCatalogTrack(context, playlistName, playlistTracks, mergeAtCreateCallback);
            }

            final JSONArray tracks = new JSONArray();
            if (null != playlistTracks) {
                // Each track serializes itself through getJSON, and the array keeps the order of
                // the list.
                for (final PlaylistServiceTrack serviceTrack : playlistTracks) {
                    tracks.put(serviceTrack.getJSON());
                }
            }

            final JSONObject arguments = new JSONObject()
                .put("title", playlistName)
                .put("tracks", tracks);
            // HTTP and service failures escape as thrown exceptions without touching the callback;
            // only JSONException is caught below.
            final JSONObject response = MusicPlaylistRequest.CreatePlaylist.execute(arguments);

            // A missing playlistId makes getString throw, which the catch turns into an error
            // callback; a present but empty id stores nothing, returns -1 and leaves the callback
            // uncalled.
            final String luid = response.getString("playlistId");
            if (!TextUtils.isEmpty(luid)) {
                final ContentValues values = new ContentValues();
                // The local _id is derived from the luid, so deleteUdoPlaylistFromDb can recompute
                // the same id later to clear the PlaylistTrack rows of this playlist.
                values.put("_id", PlaylistRequestUtil.generatePlaylistId(luid));
                values.put("name", playlistName);
                // This MIME-style type is the value removeNonexistentPlaylistsFromFullSync matches
                // to route a removed playlist to the udo delete path.
                values.put("type", "vnd.android.cursor.item/vnd.amazonmp3.udoplaylist");
                values.put("luid", luid);
                values.put("version", getPlaylistVersionForNewPlaylist(playlistTracks));

                // initial download state: 0 when created in offline view,
                // otherwise the state known to the download helper
                if (createdInOfflineView) {
                    values.put("download_state", 0);
                } else {
                    // For an online creation the download state is whatever the helper already
                    // knows for this brand-new luid.
                    final UdoPlaylistDownloadHelper helper = new UdoPlaylistDownloadHelper(context);
                    int presentState = helper.getDownloadState(luid);
                    values.put("download_state", presentState);
                }

                // Stored in seconds, the same unit getCurrentTimestamp produces for later renames
                // and updates.
                long createdDate = Clock.currentTimeSeconds();
                values.put("dateCreated", createdDate);
                values.put("dateLastModified", createdDate);

                final SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
                // replace instead of insert: a row clashing on a key or unique constraint is
                // removed and rewritten rather than failing; the result is the new row id, or -1
                // on error.
                id = db.replace("Playlist", null, values);

                // Immediately inform the callback that the playlist has been created
                if (mergeAtCreateCallback != null) {
                    // The callback gets the id before any sync wait below, so the caller learns it
                    // without blocking on the sync.
                    if (id != -1) {
                        mergeAtCreateCallback.onSuccess(id);
                    } else {
                        mergeAtCreateCallback.onError();
                    }
                }

                // Only requests that carried tracks wait; this method returns after
                // waitForPlaylistSync returns.
                if (playlistTracks != null && playlistTracks.size() > 0) {
                    // When we created playlist with tracks, wait for the playlist sync to finish
                    PlaylistRequestUtil.waitForPlaylistSync(context);
                }
            }
        } catch (final JSONException e) {
            // Every JSONException here comes before or at reading the playlist id, so id is still
            // -1 when this block runs.
            Log.error(TAG, "JSONException while creating playlist", e);
            if (mergeAtCreateCallback != null) {
                mergeAtCreateCallback.onError();
            }
        }
        Log.debug(TAG, "createPlaylist returning result: %d", id);
        return id;

    }

    /**
     * Create an empty playlist in the Cirrus cloud with the given visibility.
     * @param context .
     * @param playlistName Name of the playlist to be created.
     * @param createdInOfflineView States if the playlist was created in offline view.
     * @param mergeAtCreateCallback If not null, will be populated with success or error code
     * @param createAsPublicPlaylist Creates a public playlist if true, a private one otherwise.
     * @return The content uri of the new playlist, or null if it could not be created.
     */
    public Uri createPlaylist(final Context context,
                              final String    playlistName,
                              final boolean   createdInOfflineView,
                              final PlaylistUnificationCallback mergeAtCreateCallback,
                              final boolean   createAsPublicPlaylist)
        throws AbstractHttpClient.HttpClientException, ServiceException {

        // Same empty-title rule as the id-returning overload, but failure is signalled with a null
        // Uri.
        if (null == playlistName || 0 == playlistName.length()) {
            Log.error(TAG, "Failed to create playlist: Playlist title can't be null or empty");
            return null;
        }
        // The service takes the visibility as text, while the local row stores the integer below;
        // handleUpdatePlaylistRequest later reads that integer back through
        // VisibilityState.fromInt.
        final String visibility = createAsPublicPlaylist ? "PUBLIC" : "PRIVATE";
        Uri playlistUri = null;
        long id = -1L;
        try {
            final JSONObject arguments = new JSONObject()
                .put("title", playlistName)
                .put("tracks", new JSONArray())
                .put("visibility", visibility);
            final JSONObject response = MusicPlaylistRequest.CreatePlaylist.execute(arguments);

            final String luid = response.getString("playlistId");
            // 1 for public, 0 for private.
            final int visibilityValue = createAsPublicPlaylist ? 1 : 0;
            if (!TextUtils.isEmpty(luid)) {
                final ContentValues values = new ContentValues();
                values.put("_id", PlaylistRequestUtil.generatePlaylistId(luid));
                values.put("name", playlistName);
                values.put("type", "vnd.android.cursor.item/vnd.amazonmp3.udoplaylist");
                values.put("visibility", visibilityValue);
                values.put("luid", luid);
                // Passing null always yields "1:0", since this overload never sends tracks.
                values.put("version", getPlaylistVersionForNewPlaylist(null));

                // Unlike the id-returning overload, no dateCreated or dateLastModified columns are
                // written here.
                if (createdInOfflineView) {
                    values.put("download_state", 0);
                } else {
                    final UdoPlaylistDownloadHelper helper = new UdoPlaylistDownloadHelper(context);
                    int presentState = helper.getDownloadState(luid);
                    values.put("download_state", presentState);
                }

                final SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
                id = db.replace("Playlist", null, values);

                // Immediately inform the callback that the playlist has been created
                if (mergeAtCreateCallback != null) {
                    if (id != -1) {
                        mergeAtCreateCallback.onSuccess(id);
                    } else {
                        mergeAtCreateCallback.onError();
                    }
                }

                // A Uri is built only when a row was written; an empty luid, a failed replace or a
                // JSONException all leave the result null.
                if (id != -1) {
                    playlistUri = MediaProvider.UdoPlaylists.getContentUri("cirrus", id);
                }
            }
        } catch (final JSONException e) {
            Log.error(TAG, "JSONException while creating playlist", e);
            if (mergeAtCreateCallback != null) {
                mergeAtCreateCallback.onError();
            }
        }
        Log.debug(TAG, "createPlaylist returning result: %d", id);
        return playlistUri;
    }

    /**
     * Creates an empty playlist first and then appends the tracks to it,
     * using the version returned by the service for the new playlist.
     * @param context
     * @param playlist_name
     * @param playlistTracks
     * @param mergeAtCreateCallback
     * @return The id of the new playlist in the database, or -1 on failure.
     * @throws JSONException
     * @throws ServiceException
     * @throws AbstractHttpClient.HttpClientException
     */
    public long createPlaylistWithCatalogTrack(final Context context,
                                         final String playlist_name,
                                         final List<PlaylistServiceTrack> playlistTracks,
                                         final PlaylistUnificationCallback mergeAtCreateCallback) throws JSONException, ServiceException, AbstractHttpClient.HttpClientException {
        // Stays -1 unless both the local row write and the append succeed, as the steps below
        // decide.
        long playlistId = -1L;

        // The create request carries no tracks; the tracks are sent afterwards by append, which
        // needs the version this response returns.
        final JSONObject arguments = new JSONObject()
            .put("title", playlist_name)
            .put("tracks", new JSONArray()); // need to pass an empty array!!
        final JSONObject response = MusicPlaylistRequest.CreatePlaylist.execute(arguments);

        final String luid = response.getString("playlistId");
        // getString throws JSONException if the version is missing; that exception leaves this
        // method, since it declares JSONException, and the callback below is then not reached.
        final String version = response.getString("version");

        // Both luid and version must be non-empty; otherwise nothing is stored and the callback
        // below reports an error.
        if (!TextUtils.isEmpty(luid) && !TextUtils.isEmpty(version)) {
            final ContentValues values = new ContentValues();
            values.put("_id", PlaylistRequestUtil.generatePlaylistId(luid));
            values.put("name", playlist_name);
            values.put("type", "vnd.android.cursor.item/vnd.amazonmp3.udoplaylist");
            values.put("luid", luid);
            // With a non-empty track list this stores "0" as the local version.
            values.put("version", getPlaylistVersionForNewPlaylist(playlistTracks));

            // There is no offline-view flag on this path: the download state always comes from the
            // helper, and no date columns are written.
            final UdoPlaylistDownloadHelper helper = new UdoPlaylistDownloadHelper(context);
            int presentState = helper.getDownloadState(luid);
            values.put("download_state", presentState);

            final SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
            playlistId = db.replace("Playlist", null, values);

            // A failed append sets playlistId to -1, so the callback below reports an error. Append
            // turns JSON and service errors into false; HTTP client exceptions escape this method
            // before the callback below runs.
            final boolean appended = appendTracksToPlaylist(context, luid, version, playlistTracks, mergeAtCreateCallback);
            // The local Playlist row written above stays in place when the append fails; only the
            // returned id changes to -1.
            if (!appended) {
                playlistId = -1L;
            } else if (playlistTracks != null && playlistTracks.size() > 0) {
                // When we created playlist with tracks, wait for the playlist sync to finish
                PlaylistRequestUtil.waitForPlaylistSync(context);
            }
        }

        // Immediately inform the callback that the playlist has been created
        if (mergeAtCreateCallback != null) {
            // The same callback was also handed to appendTracksToPlaylist, which forwards it to
            // PlaylistSyncHelper.syncUpdatedPlaylist.
            if (playlistId != -1) {
                mergeAtCreateCallback.onSuccess(playlistId);
            } else {
                mergeAtCreateCallback.onError();
            }
        }

        return playlistId;
    }

    /**
     * playlistId is the service luid, not the local _id: the local update below matches on the
     * luid column.
     */
    public boolean renamePlaylist(Context context,
                                  String playlistId,
                                  String newName) throws AbstractHttpClient.HttpClientException, ServiceException {
        // Both arguments are checked before any request; an invalid one returns false without a
        // request or a metric.
        if (playlistId == null || playlistId.length() == 0) {
            Log.error(TAG, "Failed to rename playlist: objectId cannot be null");
            return false;
        }
        if (newName == null || newName.length() == 0) {
            Log.error(TAG, "Failed to rename playlist: playlist title cannot be null");
            return false;
        }

        boolean ret = false;
        long id = -1L;

        try {
            final JSONObject arguments = new JSONObject()
                .put("title", newName)
                .put("playlistId", playlistId);
            final JSONObject response = MusicPlaylistRequest.RenamePlaylist.execute(arguments);
            // The service issues a new version on rename; storing it keeps the local row current
            // for the next update or append, which send this version.
            final String newVersion = response.getString("version");
            Log.verbose(TAG, "new version of the playlist {%s | %s}: %s", newName, playlistId, newVersion);

            ContentValues contentValues = new ContentValues();
            contentValues.put("name", newName);
            contentValues.put("version", newVersion);
            // Seconds, matching the dateLastModified written elsewhere in this class.
            contentValues.put("dateLastModified", getCurrentTimestamp());

            // The result is the count of updated rows, not a row id; it is 0 when no local row has
            // this luid.
            id = updatePlaylistDB(context, playlistId, contentValues);

            // Notify the server that we renamed a playlist
            new EditPlaylistMetricsLogger(context).sendOnlinePlaylistEdited(EntityIdType.CD_OBJECT_ID.getMetricValue(), playlistId);

        } catch (final JSONException e) {
            Log.error(TAG, "JSONException parsing renamePlaylist response!", e);
        }

        // Any completed update, including one that touched 0 rows, gives true; only a
        // JSONException leaves id at -1 and the result false.
        if (id >= 0) {
            ret = true;
        }

        return ret;
    }

    /**
     * Whole seconds since the epoch, truncated by integer division: 5,999 ms becomes 5.
     */
    private long getCurrentTimestamp() {
        Calendar c = Calendar.getInstance();
        return c.getTimeInMillis() / 1000L; //milliseconds as delivered by timeInMillis / 1000L results in seconds
    }

    /**
     * Sends the ids in batches and never touches the local database; deletePlaylist does the local
     * removal after a successful call.
     */
    public boolean deletePlaylists(Context context, List<String> playlistIds)
            throws AbstractHttpClient.CanceledException, AbstractHttpClient.FailedException,
            AbstractHttpClient.UnexpectedHttpStatusException, AbstractHttpClient.IncompleteResultException,
            ServiceException {
        // A null or empty list returns false without any request.
        if (playlistIds == null || playlistIds.size() == 0) {
            Log.error(TAG, "Failed to delete playlists: playlist ids cannot be null");
            return false;
        }

        // requestsNum is the index of the next id to send across all batches, not a count of
        // requests made.
        int requestsNum = 0;
        boolean ret = true;
        final int total = playlistIds.size();
        // maxCount comes from the limit stored by getConfiguration and must be at least 1, since
        // the inner loop is the only place requestsNum advances. Example: 7 ids with maxCount 3
        // gives batches of 3, 3 and 1, three requests in all.
        int maxCount = PlaylistConfigurationStorage.get().getMaximumNumberOfPlaylistsPerRequest();
        while (requestsNum < total) {
            int count = 0;
            final JSONArray list = new JSONArray();

            // Add playlist IDs to remove to JSON array
            while (count < maxCount && requestsNum < total) {
                count++;
                list.put(playlistIds.get(requestsNum++));
            }

            try {
                final JSONObject arguments = new JSONObject()
                        .put("playlistIds", list);

                // Child users send a feature set holding OMIT_CONTENT_UNFOLLOWED_EVENT with each
                // batch.
                if (ChildUserUtil.INSTANCE.isChildUser(context)) {
                    arguments.put("featureSet", getFeatureSetForRemovePlaylist());
                }

                final JSONObject response = MusicPlaylistRequest.RemovePlaylists.execute(arguments);
                // A missing playlistsToExceptions object makes getJSONObject throw; the catch
                // marks the result false and the loop carries on with the next batch.
                final JSONObject exception = response.getJSONObject("playlistsToExceptions");
                if (exception != null && exception.length() > 0) {
                    // Later batches are still sent after a failed one; the method returns false if
                    // any batch failed.
                    ret = false;
                    Log.error(TAG, "Exceptions found while deleting playlists");
                    parsePlaylistsToExceptions(exception, list);
                }
            } catch (final JSONException e) {
                Log.error(TAG, "Exception while deleting playlists", e);
                ret = false;
            }
        }

        return ret;
    }

    /**
     * One-element feature set sent by deletePlaylists for child users.
     */
    private JSONArray getFeatureSetForRemovePlaylist() {
        JSONArray featureSet = new JSONArray();
        featureSet.put("OMIT_CONTENT_UNFOLLOWED_EVENT");
        return featureSet;
    }

    /**
     * One-element feature set sent by followPlaylistByAsin for child users.
     */
    private JSONArray getFeatureSetForAddPlaylist() {
        JSONArray featureSet = new JSONArray();
        featureSet.put("OMIT_CONTENT_FOLLOWED_EVENT");
        return featureSet;
    }

    /**
     * Walks the ids of one batch in request order, logging each entry's message and type; logging
     * stops at the first id that has no entry in the map, because get throws and the break ends
     * the loop.
     */
    private void parsePlaylistsToExceptions(final JSONObject e, final JSONArray requestedIds) {
        final int total2 = requestedIds.length();
        for (int i = 0; i < total2; i++) {
            try {
                final String luid = requestedIds.getString(i);
                final JSONObject ex = (JSONObject) e.get(luid);
                Log.warning(TAG, "luid = %s,  message = %s, type = %s", luid,
                                     ex.get("message"), ex.get("__type"));
            } catch (final JSONException ex) {
                Log.error(TAG, ex.getMessage());
                break;
            }
        }
    }

    /**
     * Requests the personalized playlists from the playlist service.
     *
     * @param requestArgs argument for building request params
     * @return the service response
     */
    public JSONObject getPersonalizedPlaylists(JSONObject requestArgs)
            throws ServiceException, AbstractHttpClient.CanceledException,
            AbstractHttpClient.FailedException, AbstractHttpClient.UnexpectedHttpStatusException,
            AbstractHttpClient.IncompleteResultException {
        // Passes the arguments through unchanged and returns the raw response; nothing is parsed
        // or stored.
        return MusicPlaylistRequest.GetPersonalizedPlaylists.execute(requestArgs);
    }

    /**
     * Takes a service luid; wraps it in a one-element list so the batching and child-user handling
     * of deletePlaylists apply.
     */
    public boolean deletePlaylist(Context context,
                                  String playlistId) throws AbstractHttpClient.HttpClientException, ServiceException {
        if (TextUtils.isEmpty(playlistId)) {
            Log.error(TAG, "Failed to delete playlist: playlist objectId cannot be null");
            return false;
        }
        List<String> list = new ArrayList<String>();
        list.add(playlistId);
        boolean ret = deletePlaylists(context, list);

        // Local rows, including the track rows, are removed only after the service reports no
        // exception for this id.
        if (ret) {
            deleteUdoPlaylistFromDb(context, playlistId);
        }

        return ret;
    }

    public boolean updatePlaylist(final Context context,
                                  final Uri playlist)
        throws AbstractHttpClient.HttpClientException, ServiceException {

        // Decides both whether the service is called and which authority, notification Uri and
        // sync flag the local steps below use.
        final boolean isCloudUri = CirrusMediaSource.matchCloud(playlist);

        if (isCloudUri) {
            try {
                // A false result, a JSONException, or an unresolved luid (which throws a
                // RuntimeException) ends the method before any local change.
                if (!handleUpdatePlaylistRequest(context, playlist)) {
                    return false;
                }
            } catch (final JSONException e) {
                Log.error(TAG, "JSONException while updating playlist.", e);
                return false;
            }
        }

        // The last path segment is the local _id; the Long.parseLong calls below throw
        // NumberFormatException when it is not numeric.
        final String playlistIdString = playlist.getLastPathSegment();
        final SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        // The luid is read only to tag the edit metrics below.
        final String luid = DbUtil.stringFromCursor(db.query("Playlist",
                                                        new String[] {"luid"},
                                                        "_id=?",
                                                        new String[] {playlistIdString},
                                                        null, null, null));

        // Runs after the service call has succeeded, and only then for cloud playlists; the
        // authority argument follows the Uri type.
        CirrusPlaylistScratch.postToDb(context, Long.parseLong(playlistIdString),
                                       isCloudUri ? "cirrus" : "cirrus-local");

        final EditPlaylistMetricsLogger logger = new EditPlaylistMetricsLogger(context);
        if (isCloudUri) {
            // A successful cloud update clears the updated-since-last-sync flag; a local-only edit
            // sets it.
            PlaylistUtil.setUpdatedSinceLastSync(context, Long.parseLong(playlistIdString), false);

            // Notify the server that we edited a playlist
            logger.sendOnlinePlaylistEdited(EntityIdType.CD_OBJECT_ID.getMetricValue(), luid);
        } else {
            PlaylistUtil.setUpdatedSinceLastSync(context, Long.parseLong(playlistIdString), true);
            // Notify the server that we edited an offline playlist
            logger.sendOfflinePlaylistEdited(EntityType.USER_PLAYLIST.name(), EntityIdType.CD_OBJECT_ID.getMetricValue(), luid);
        }
        // Observers of the matching source are told that playlist data changed.
        context.getContentResolver().notifyChange(isCloudUri ? CirrusMediaSource.NOTIFICATION_URI : CirrusMediaSource.NOTIFICATION_URI_LOCAL, null);

        PlaylistUtil.refreshPlaylistArt(MediaProvider.UdoPlaylists.getContentUri(
                !isCloudUri ? "cirrus-local" : "cirrus",
                Long.parseLong(playlistIdString)));

        return true;
    }

    /**
     * Update Playlist visibility in the cloud
     * @param context
     * @param playlist
     * @param playlistVisibility
     * @return
     * @throws AbstractHttpClient.HttpClientException
     * @throws ServiceException
     */
    public boolean postPlaylistVisibilityUpdate(final Context context,
                                                final Uri playlist,
                                                final MediaProvider.Playlists.VisibilityState playlistVisibility)
        throws AbstractHttpClient.HttpClientException, ServiceException {
        // Only cloud playlists are sent; for any other Uri the method returns true without doing
        // anything.
        final boolean isCloudUri = CirrusMediaSource.matchCloud(playlist);

        if (isCloudUri) {
            try {
                // Returns false when the requested visibility equals the stored one, since no
                // request is made then.
                if (!handleUpdatePlaylistRequest(context, playlist, true, playlistVisibility)) {
                    return false;
                }
                // Observers are notified only after a successful visibility change.
                context.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI, null);
            } catch (final JSONException e) {
                Log.error(TAG, "JSONException while updating playlist.", e);
                return false;
            }
        }

        return true;
    }

    private boolean handleUpdatePlaylistRequest(final Context context,
                                                final Uri playlist)
        throws JSONException, AbstractHttpClient.CanceledException,
               AbstractHttpClient.FailedException, AbstractHttpClient.UnexpectedHttpStatusException,
               AbstractHttpClient.IncompleteResultException, ServiceException {
        // Track-update form: visibility is neither sent nor written.
        return handleUpdatePlaylistRequest(context, playlist, false, null);
    }

    /**
     * Builds a one-playlist update request from the local row. When updateVisibility is true, only
     * the new visibility is sent; otherwise the full track order from PlaylistTrackScratch is
     * sent. A successful response stores the new version back under the luid.
     */
    private boolean handleUpdatePlaylistRequest(final Context context,
                                                final Uri playlist,
                                                boolean updateVisibility,
                                                MediaProvider.Playlists.VisibilityState
                                                    playlistVisibility)
        throws JSONException, AbstractHttpClient.CanceledException,
               AbstractHttpClient.FailedException, AbstractHttpClient.UnexpectedHttpStatusException,
               AbstractHttpClient.IncompleteResultException, ServiceException {

        final SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        // Reads the luid, name, version and stored visibility of the local row whose _id is the
        // last Uri segment.
        Cursor c = db.query("Playlist",
             new String[] { "luid",
                            "name",
                            "version",
                            "visibility"},
             "_id=?",
             new String[] {playlist.getLastPathSegment()},
             null, null, null);

        String luid = null;
        String version = null;
        String name = null;
        // NO_STATE stays only when no row is found, and that case then fails on the luid check
        // below.
        MediaProvider.Playlists.VisibilityState currentVisibility = MediaProvider
            .Playlists.VisibilityState.NO_STATE;
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    luid = c.getString(c.getColumnIndexOrThrow("luid"));
                    name = c.getString(c.getColumnIndexOrThrow("name"));
                    version = c.getString(c.getColumnIndexOrThrow("version"));
                    currentVisibility = MediaProvider.Playlists.VisibilityState.fromInt(
                        c.getInt(c.getColumnIndexOrThrow("visibility")));
                }
            } finally {
                DbUtil.closeCursor(c);
            }
        }

        // An unchecked exception: the JSONException handlers of the callers do not catch it, so it
        // reaches their callers.
        if (luid == null) {
            throw new RuntimeException("unable to resolve playlist LUID");
        }

        int trackCount = 0;
        final String playlistIdString = playlist.getLastPathSegment();
        // The version sent is the one held locally; a version conflict comes back as a
        // PlaylistVersionException entry, which ignoreMyLikesUpdateFailure inspects below.
        final JSONObject jsonPlaylist = new JSONObject()
            .put("playlistId", luid)
            .put("title", name)
            .put("version", version);

        // JUST UPDATING VISIBILITY
        if (updateVisibility) {
            // An unchanged visibility returns false with no request.
            if (currentVisibility == playlistVisibility) {
                return false;
            }
            jsonPlaylist.put("visibility", playlistVisibility.toString());
            Log.debug(TAG, ("setting playlist visibility to " + playlistVisibility.toString()));
        } else {
            // UPDATING TRACKS
            c = db.query("PlaylistTrackScratch",
                                          new String[] {"track_luid"},
                                          "udo_playlist_id=?",
                                          new String[] {playlistIdString},
                                          null, null,
                                          "udo ASC");
            try {
                final JSONArray tracks = new JSONArray();
                final JSONArray result = PlaylistRequestUtil.idListFromCursor(c);

                Log.info(TAG, "Updating playlist playlist {%s | %s}, old version = %s, tracks = {%s}",
                                 name, luid, version, result.toString());

                // trackCount is used only for logging after a successful update.
                trackCount = result.length();
                for (int i = 0; i < trackCount; i++) {
                    final String s = (String) result.get(i);
                    final JSONObject json;
                    // Three id forms: an ASIN becomes a catalog track; a "prime-" id loses its
                    // six-character prefix and becomes a catalog track, so "prime-abc" sends
                    // "abc"; anything else, including an empty string, is sent as a library track.
                    if (!TextUtils.isEmpty(s) && PrimePlaylistUtil.isAsin(s)) {
                        json = new CatalogPlaylistServiceTrack(s).getJSON();
                    } else if (!TextUtils.isEmpty(s) && s.startsWith("prime-")) {
                        // strip the "prime-" prefix to get the asin
                        String asin = s.substring(6);
                        json = new CatalogPlaylistServiceTrack(asin).getJSON();
                    } else {
                        json = new LibraryPlaylistServiceTrack(s).getJSON();
                    }

                    tracks.put(json);
                }

                // An empty list is only logged; the request is still sent with zero tracks.
                if (tracks.length() == 0) {
                    Log.warning(TAG, "Trying to call updatePlaylists API with no tracks! tracks = " + tracks);
                }

                jsonPlaylist.put("tracks", tracks);
            } finally {
                DbUtil.closeCursor(c);
            }
        }

        final JSONArray playlistArray = new JSONArray();
        playlistArray.put(jsonPlaylist);
        final JSONObject optionsArguments = new JSONObject()
            .put("updates", playlistArray);
        // Child users pass true, which adds ENTITY_PLAYLISTS when that capability is supported;
        // others never send it here.
        if (ChildUserUtil.INSTANCE.isChildUser(context)) {
            optionsArguments.put("featureSet", getFeatureSet(true));
        } else {
            optionsArguments.put("featureSet", getFeatureSet(false));
        }
        final JSONObject response = MusicPlaylistRequest.UpdatePlaylists.execute(optionsArguments);
        boolean ret = false;
        if (response != null) {
            final JSONArray updateResults = response.getJSONArray("updateResults");
            // Only the first result is read, matching the single playlist placed in the request.
            if (updateResults.length() > 0) {
                final JSONObject udoRespObject = (JSONObject) updateResults.get(0);
                String playlistLuid = udoRespObject.getString("playlistId");
                // On an exception ret stays false, unless the conflict is one that
                // ignoreMyLikesUpdateFailure accepts; then true is returned at once and no new
                // version is stored.
                if (udoRespObject.has("exception")) {
                    final JSONObject exception = (JSONObject) udoRespObject.get("exception");
                    Log.error(TAG, "Failed to update the playlist due to: %s", exception.toString());
                    if (ignoreMyLikesUpdateFailure(context, playlistLuid, exception)) {
                        return true;
                    }
                } else {
                    // Success requires the returned id to equal the luid that was sent.
                    ret = luid.equals(playlistLuid);
                    Log.verbose(TAG, "playlistLuid = %s, id = %s", luid, playlistLuid);
                }

                if (ret) {
                    // Stores the version the service returned along with a fresh timestamp, and
                    // for visibility updates the integer form of the new state, all keyed by luid.
                    final String updatedVersion = udoRespObject.getString("version");

                    final ContentValues values = new ContentValues();
                    values.put("version", updatedVersion);
                    values.put("dateLastModified", getCurrentTimestamp());
                    // We updated visibility, so we need to store the new visibility state
                    if (updateVisibility) {
                        values.put("visibility", playlistVisibility.getInt());
                    }
                    updatePlaylistDB(context, playlistLuid, values);

                    Log.verbose(TAG, "Updating playlist in DB: {%s | %s}, new version = %s, trackCount = %d",
                                      name, luid, updatedVersion, trackCount);
                }
            }
        }

        // Both debug lines run whatever the outcome; the Throwable is only there to log the
        // current call stack.
        Log.debug(TAG, "Arguments for updatePlaylists call: " + optionsArguments);
        Log.debug(TAG, "Stack for updatePlaylists call: ", new Throwable());

        return ret;
    }

    /**
     * A playlist version conflict is ignored for playlists whose tracks can't be liked.
     */
    private boolean ignoreMyLikesUpdateFailure(final Context context,
                                               final String playlistLuid,
                                               final JSONObject exception) {
        // Only the PlaylistVersionException type qualifies; optString gives "" when __type is
        // absent, so no match. The result is true only when the tracks of the cloud playlist for
        // this luid cannot be liked.
        if (exception != null && "com.amazon.musicplaylist.model#PlaylistVersionException".equals(exception.optString("__type"))) {
            Uri uri = MediaProvider.UdoPlaylists.getContentUriFromLuid(context, "cirrus", playlistLuid);
            return !PlaylistUtil.canLikePlaylistTracks(context, uri);
        }
        return false;
    }

    private int updatePlaylistDB(final Context context,
                                 final String playlistLuid,
                                 final ContentValues values) {
        final SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);

        // Updates every row carrying this luid and returns how many changed; 0 means no local row
        // matched.
        return db.update("Playlist",
                values,
                "luid=?",
                new String[]{ playlistLuid });
    }

    public Collection<PlaylistChangeEntry> getChangedPlaylistsSinceCheckpoint(Context context,
                                                                              PlaylistSyncHandler handler,
                                                                              boolean forceUpdatePlaylists)
            throws AbstractHttpClient.CanceledException, AbstractHttpClient.FailedException,
            AbstractHttpClient.UnexpectedHttpStatusException, AbstractHttpClient.IncompleteResultException,
            ServiceException {
        // Delegates without forcing a full sync; the invalid-checkpoint retry below also uses this
        // form.
        return getChangedPlaylistsSinceCheckpoint(context, handler, forceUpdatePlaylists, false);
    }

    /**
     * Pages through the playlists changed since the stored checkpoint, hands each page to the
     * handler as it arrives, and returns every entry collected. With no checkpoint and no forced
     * update it behaves as a full sync: pages are trimmed to playlists whose version differs
     * locally, and local playlists absent from the service are deleted at the end. The checkpoint
     * is advanced only after every page is read.
     */
    public Collection<PlaylistChangeEntry> getChangedPlaylistsSinceCheckpoint(Context context,
                                                                              PlaylistSyncHandler handler,
                                                                              boolean forceUpdatePlaylists,
                                                                              boolean forceFullSync)
            throws AbstractHttpClient.CanceledException,
            AbstractHttpClient.FailedException,
            AbstractHttpClient.UnexpectedHttpStatusException,
            AbstractHttpClient.IncompleteResultException,
            ServiceException {

        PlaylistConfigurationStorage storage = PlaylistConfigurationStorage.get();
        if (forceFullSync) {
            // Clearing the checkpoint before reading it turns this call into a full sync.
            storage.removePlaylistCheckpoint();
        }
        // The full-sync branches below test checkpoint == null, while the request omits the
        // checkpoint when it is null or empty.
        String checkpoint = storage.getPlaylistCheckpoint();
        JSONObject response = null;
        Map<String, PlaylistChangeEntry> changedPlaylistEntries = new HashMap<String, PlaylistChangeEntry>();

        try {
            String pageToken = null;
            // Every page request repeats the same checkpoint and adds the page token from the
            // previous response.
            do {
                Map<String, PlaylistChangeEntry> pagedChangedPlaylistsNeedSync
                    = new HashMap<String, PlaylistChangeEntry>();

                final JSONObject arguments = new JSONObject();
                if (!TextUtils.isEmpty(checkpoint)) {
                    arguments.put("playlistCheckpoint", checkpoint);
                }
                if (!TextUtils.isEmpty(pageToken)) {
                    arguments.put("pageToken", pageToken);
                }
                if (AccountDetailUtil.get(context).isUserInHawkfireMarketplace()) {
                    arguments.put("optIntoSubscriptionContent", true);
                }
                if (UserSubscriptionUtil.getUserSubscription().isKatana()) {
                    arguments.put("contentEncoding", true);
                }
                // Shared playlists are always requested, and LIKES and SUPPORT_MIXED_ID_TYPES are
                // always in the feature set; ENTITY_PLAYLISTS is added only when supported.
                arguments.put("optIntoSharedPlaylists", true);
                JSONArray featureSet = new JSONArray();
                featureSet.put("LIKES");
                featureSet.put("SUPPORT_MIXED_ID_TYPES");
                if (AmazonApplication.getCapabilities().isEntityPlaylistSupported()) {
                    featureSet.put("ENTITY_PLAYLISTS");
                }
                arguments.put("featureSet", featureSet);

                response = MusicPlaylistRequest.GetChangedPlaylistsSinceCheckpoint.execute(arguments);

                // A response typed InvalidCheckpointException is thrown here and caught below,
                // which clears the checkpoint and restarts as a full sync.
                validatePlaylistResponse(response);

                // A missing updates array makes getJSONArray throw; the JSONException handler then
                // returns the entries gathered so far without advancing the checkpoint.
                final JSONArray updates = response.getJSONArray("updates");
                if (updates == null) {
                    Log.warning(TAG, "no updates found in the response");
                    break;
                }

                final int len = updates.length();
                for (int i = 0; i < len; i++) {
                    // Entries are keyed by playlist id, so a repeated id within or across pages
                    // keeps the last entry seen.
                    PlaylistChangeEntry entry = PlaylistChangeEntry.fromJSON(updates.getJSONObject(i));
                    pagedChangedPlaylistsNeedSync.put(entry.getPlaylistId(), entry);
                }

                // The full map is filled before the per-page trim, so the final deletion step sees
                // every playlist the service listed, including unchanged ones.
                changedPlaylistEntries.putAll(pagedChangedPlaylistsNeedSync);

                // Optimization for full playlist sync.
                // Compare with playlists already in local db.
                if (checkpoint == null && !forceUpdatePlaylists) {
                    // During a full sync, entries whose version matches the local row are dropped
                    // from this page only, so the handler gets just the changed ones.
                    dedupeUnchangedOrRemovedPlaylists(pagedChangedPlaylistsNeedSync);
                }

                // handle page of updated playlists
                handler.onGetChangedPlaylistsSinceCheckpointPageResponseReceived(
                    pagedChangedPlaylistsNeedSync.values(), forceUpdatePlaylists);
                // optString returns the fallback null for a missing token and the text "null" for
                // a JSON null value, so the loop condition stops on both.
                pageToken = response.optString("nextPageToken", null);
            } while (pageToken != null && !"null".equals(pageToken));

            // Post-processing for full sync - remove local (unchanged) playlists that do not exist on the server
            if (checkpoint == null && !forceUpdatePlaylists) {
                // Runs once, after all pages, against the combined map; a local playlist named on
                // no page is deleted.
                deleteUnchangedOrRemovedPlaylists(context, changedPlaylistEntries);
            }

            // Update checkpoint
            storage.setPlaylistCheckpoint(response.getString("playlistCheckpoint"));
            return changedPlaylistEntries.values();
        } catch (MusicPlaylistExceptions.InvalidCheckpointException e) {
            Log.debug(TAG, "Invalid checkpoint calling getChangedPlaylistsSinceCheckpoint response, " +
                            "attempting to retry with no checkpoint (full playlist sync)", e);
            storage.removePlaylistCheckpoint();
            // The retry drops the entries of this attempt, although the handler has already
            // received any pages read before the exception.
            return getChangedPlaylistsSinceCheckpoint(context,
                                                      handler, forceUpdatePlaylists);
        } catch (JSONException e) {
            Log.error(TAG, "Error while parsing getChangedPlaylistsSinceCheckpoint response", e);
        }

        // Reached only after a JSONException: partial results are returned and the checkpoint is
        // not advanced, so the next call repeats from the same checkpoint.
        return changedPlaylistEntries.values();
    }

    /**
     * Remove from the changed playlists those whose version matches the playlist
     * stored locally, comparing the local luid with {@link PlaylistChangeEntry#getPlaylistId()}.
     *
     * @param changedPlaylists unchecked changed (any playlist modified for any reason) playlists entries;
     *                         i.e. entries w/preloaded tracks
     *
     */
    protected void dedupeUnchangedOrRemovedPlaylists(final Map<String, PlaylistChangeEntry> changedPlaylists) {

        // Reads every cirrus playlist through the provider with an empty filter, leaving out smart
        // playlists.
        Uri uri = MediaProvider.Playlists.getFilterContentUri("cirrus", "").buildUpon()
                .appendQueryParameter("include_smart_playlists", "false")
                .build();

        Cursor cursor = MediaProvider.getInstance().query(uri,
                                                      new String[] {
                                                          "luid",
                                                          "version"
                                                      }, null, null, null);
        try {
            int luidColIdx = cursor.getColumnIndex("luid");
            int vColIdx = cursor.getColumnIndex("version");

            while (cursor.moveToNext()) {
                String luid = cursor.getString(luidColIdx);
                String version = cursor.getString(vColIdx);
                // compare versions for luid: remove the unchanged one from the result set
                if (changedPlaylists.containsKey(luid)
                        && version.equals(changedPlaylists.get(luid).getVersion())) {
                    changedPlaylists.remove(luid);
                }
            }
        } finally {
            DbUtil.closeCursor(cursor);
        }
    }

    /**
     * Remove from local storage the playlists not presented on the server.
     *
     * @param changedPlaylists new playlist from MC2 service
     */
    private void deleteUnchangedOrRemovedPlaylists(Context context, Map<String, PlaylistChangeEntry> changedPlaylists) {
        // Same query as the dedupe step, but it also reads type and asin, which are needed to
        // choose and run the delete.
        final Uri uri = MediaProvider.Playlists.getFilterContentUri("cirrus", "").buildUpon().appendQueryParameter("include_smart_playlists", "false").build();
        final Cursor cursor =
            MediaProvider.getInstance().query(uri,
                        new String[]{ "type",
                                      "luid",
                                      "asin" },
                        null,
                        null,
                        null);
        List<Playlist> playlistsNotExhistingOnService = new ArrayList<Playlist>();

        try {
            int typeColIdx = cursor.getColumnIndex("type");
            int luidColIdx = cursor.getColumnIndex("luid");
            int asinColIdx = cursor.getColumnIndex("asin");
            while (cursor.moveToNext()) {
                String luid = cursor.getString(luidColIdx);
                // Compared with the full map of the whole sync, not the trimmed pages, so
                // unchanged playlists the service still lists are kept.
                if (!changedPlaylists.containsKey(luid)) {
                    Playlist p = new Playlist();
                    p.setType(cursor.getString(typeColIdx));
                    p.setLuid(luid);
                    p.setAsin(cursor.getString(asinColIdx));
                    playlistsNotExhistingOnService.add(p);
                }
            }
        } finally {
            DbUtil.closeCursor(cursor);
        }

        // Nothing to delete means no delete and no change notification.
        if (playlistsNotExhistingOnService.isEmpty()) {
            Log.debug(TAG, "deleteUnchangedOrRemovedPlaylists(), no playlistsToDelete found.");
            return;
        }

        Log.debug(TAG, "deleteUnchangedOrRemovedPlaylists(),  playlistsToDelete found: " +
            playlistsNotExhistingOnService.size());
        removeNonexistentPlaylistsFromFullSync(context, playlistsNotExhistingOnService);
    }

    /**
     * Deletes from the local database the playlists that no longer exist on the MC2 service.
     *
     * @param playlistsToDelete playlists to delete
     */
    private void removeNonexistentPlaylistsFromFullSync(final Context context, final List<Playlist> playlistsToDelete) {
        // Udo playlists lose their row, their track rows, and send an edit metric; prime playlists
        // are deleted by luid or asin; any other type is left alone.
        for (Playlist p : playlistsToDelete) {
            if (p.getType().equals("vnd.android.cursor.item/vnd.amazonmp3.udoplaylist")) {
                deleteUdoPlaylistFromDb(context, p.getLuid());
            } else if (p.getType().equals("vnd.android.cursor.item/vnd.amazonmp3.primeplaylist")) {
                deletePrimePlaylistFromDb(context, p);
            }
        }
        // notify changes so we update in-memory cache with fresh db data
        if (playlistsToDelete.size() > 0) {
            context.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI, null);
        }
    }

    private void deleteUdoPlaylistFromDb(Context context, String luid) {
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
        // Removes the playlist row by luid, then its tracks by the id derived from that luid, the
        // same derivation createPlaylist used for _id; the two deletes are not in one transaction.
        db.delete(
            "Playlist",
            "luid=?",
            new String[]{luid});

        db.delete(
            "PlaylistTrack",
            "udo_playlist_id=?",
            new String[]{String.valueOf(PlaylistRequestUtil.generatePlaylistId(luid))});

        // Notify the server that we deleted a playlist
        new EditPlaylistMetricsLogger(context).sendOnlinePlaylistEdited(EntityIdType.CD_OBJECT_ID.getMetricValue(), luid);
    }

    private void deletePrimePlaylistFromDb(Context context, Playlist p) {
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
        // Matches on either column, so a row sharing only the luid or only the asin is also
        // deleted.
        db.delete("PrimePlaylists",
                "luid=? OR asin=?",
                new String[]{p.getLuid(), p.getAsin()});
    }

    /**
     * Reads five service limits and stores each right after it is read; if one is missing, the
     * JSONException stops there, so earlier values stay saved while later ones and the check time
     * are not updated.
     */
    public void getConfiguration(Context context)
            throws AbstractHttpClient.CanceledException, AbstractHttpClient.FailedException,
            AbstractHttpClient.UnexpectedHttpStatusException, AbstractHttpClient.IncompleteResultException,
            ServiceException {

        PlaylistConfigurationStorage storage = PlaylistConfigurationStorage.get();
        JSONObject response = MusicPlaylistRequest.GetConfiguration.execute();
        try {
            final int maximumNumberOfPlaylistsAllowed = response.getInt("maximumNumberOfPlaylistsAllowed");
            storage.setMaximumNumberOfPlaylistsAllowed(maximumNumberOfPlaylistsAllowed);

            final int maximumNumberOfPlaylistsPerRequest = response.getInt("maximumNumberOfPlaylistsPerRequest");
            storage.setMaximumNumberOfPlaylistsPerRequest(maximumNumberOfPlaylistsPerRequest);

            final int maximumNumberOfTracksInPlaylist = response.getInt("maximumNumberOfTracksInPlaylist");
            storage.setMaximumNumberOfTracksInPlaylist(maximumNumberOfTracksInPlaylist);

            final int maximumNumberOfTracksPerRequest = response.getInt("maximumNumberOfTracksPerRequest");
            storage.setMaximumNumberOfTracksPerRequest(maximumNumberOfTracksPerRequest);

            final int maximumPlaylistTitleLength = response.getInt("maximumPlaylistTitleLength");
            storage.setMaximumPlaylistTitleLength(maximumPlaylistTitleLength);

            storage.setConfigurationsCheckTime();

            Log.verbose(TAG, "maximumNumberOfPlaylistsAllowed = %d, maximumNumberOfPlaylistsPerRequest = %d," +
                        " maximumNumberOfTracksInPlaylist = %d, maximumNumberOfTracksPerRequest = %d," +
                        " maximumPlaylistTitleLength = %d", maximumNumberOfPlaylistsAllowed,
                        maximumNumberOfPlaylistsPerRequest, maximumNumberOfTracksInPlaylist,
                        maximumNumberOfTracksPerRequest, maximumPlaylistTitleLength);
        } catch (JSONException ex) {
            Log.error(TAG, ex.getMessage());
        }
    }

    /**
     * Fetch the data of a CatalogPlaylist with a given asin
     *
     * @param playlistAsin Asin of the playlist to get
     * @return A new CatalogPlaylist object
     */
    public CatalogPlaylist getPrimePlaylistByAsin(final String playlistAsin)
            throws AbstractHttpClient.CanceledException, AbstractHttpClient.FailedException,
            AbstractHttpClient.UnexpectedHttpStatusException, AbstractHttpClient.IncompleteResultException,
            ServiceException {

        try {
            JSONObject arguments = new JSONObject();
            String musicTerritory = AccountDetailUtil.getMusicTerritoryOfResidence();

            // The territory comes from the account residence; Katana subscribers also ask for
            // content encoding.
            arguments.put("asin", playlistAsin)
                .put("musicTerritory", musicTerritory);
            if (UserSubscriptionUtil.getUserSubscription().isKatana()) {
                arguments.put("contentEncoding", true);
            }
            Context context = AmazonApplication.getApplication().getApplicationContext();
            // For child users the Merlock parameters are added before the request.
            if (ChildUserUtil.INSTANCE.isChildUser(context)) {
                addRequestParamsForMerlock(arguments, context);
            }
            final JSONObject response = MusicPlaylistRequest.GetCatalogPlaylistByAsin.execute(arguments);
            // Parsed against the home marketplace; a JSONException from building or parsing the
            // request yields null.
            return CatalogPlaylist.fromJSON(playlistAsin, AccountDetailUtil.get().getHomeMarketPlaceId(), response);
        } catch (final JSONException e) {
            Log.error(TAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * Fetch the data of a Playlist with a given key
     *
     * @param playlistKey Key of the playlist to get
     * @return A new CatalogPlaylist object
     */
    public CatalogPlaylist getPlaylistByKey(final String playlistKey)
            throws ServiceException, AbstractHttpClient.CanceledException,
            AbstractHttpClient.UnexpectedHttpStatusException, AbstractHttpClient.IncompleteResultException,
            AbstractHttpClient.FailedException {

        try {
            // A one-element id list, since only the first returned playlist is read.
            JSONArray playlistKeys = new JSONArray();
            playlistKeys.put(playlistKey);
            JSONObject arguments = new JSONObject();
            arguments.put("playlistIds", playlistKeys);
            // getFeatureSet(false) is used here for every user, so ENTITY_PLAYLISTS is never
            // requested on this call.
            arguments.put("featureSet", getFeatureSet(false));

            if (UserSubscriptionUtil.getUserSubscription().isKatana()) {
                arguments.put("contentEncoding", true);
            }

            Context context = AmazonApplication.getApplication().getApplicationContext();
            if (ChildUserUtil.INSTANCE.isChildUser(context)) {
                addRequestParamsForMerlock(arguments, context);
            }

            final JSONObject response = MusicPlaylistRequest.GetPlaylistsByIdV2.execute(arguments);
            if (response == null) {
                Log.error(TAG, "GetPlaylistsByIdV2 response is null");
                return null;
            }
            // Runs before the playlists array is read.
            PlaylistErrorValidatorKt.validatePlaylistErrors(response, playlistKey);

            CatalogPlaylist catalogPlaylist = null;
            final JSONArray playlists = response.getJSONArray("playlists");
            // An empty playlists array makes getJSONObject(0) throw; the catch below then returns
            // null.
            if (playlists != null && playlists.getJSONObject(0) != null) {
                JSONObject playlistJSON = playlists.getJSONObject(0);
                final String homeMarketplaceId = AccountDetailUtil.get().getHomeMarketPlaceId();

                /* Distinguish between EntityPlaylist & SharedUserPlaylist */
                catalogPlaylist = EntityPlaylist.Companion.isEntityPlaylist(playlistJSON) ?
                        EntityPlaylist.Companion.fromJSON(playlistKey, homeMarketplaceId,
                                playlistJSON) : SharedUserPlaylist.fromJSON(playlistKey, homeMarketplaceId,
                                playlistJSON);
            } else {
                Log.error(TAG, "GetPlaylistsByIdV2 response is empty");
            }

            return catalogPlaylist;
        } catch (final JSONException e) {
            Log.error(TAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * Fetch catalog playlist data for the given entity id and entity type
     *
     * @param entityId seed for which the playlist is required
     * @param entityType type of the seed
     * @return A new CatalogPlaylist object
     */
    public CatalogPlaylist getEntityPlaylistBySeed(final String entityId, final PlaylistSeedEntityType entityType)
            throws ServiceException, AbstractHttpClient.CanceledException,
            AbstractHttpClient.UnexpectedHttpStatusException, AbstractHttpClient.IncompleteResultException,
            AbstractHttpClient.FailedException {

        try {
            // Both helpers return null for a type they do not map, and then the method returns
            // null without a request. Example: ARTIST sends {"asin": id, "__type":
            // ArtistSeedEntity}, and GENRE sends the id under "tagId".
            String modelEntityName = getModelEntityType(entityType);
            String idName  = getEntityIdFieldName(entityType);
            if (modelEntityName == null || idName == null) {
                Log.error(TAG, "Unsupported entity type provided");
                return null;
            }
            JSONObject seedEntity = new JSONObject();
            seedEntity.put(idName, entityId);
            seedEntity.put("__type", modelEntityName);

            JSONObject arguments = new JSONObject();
            arguments.put("seedEntity", seedEntity);
            arguments.put("featureSet", getFeatureSet(false));
            // Unlike the ASIN and key lookups, no child-user parameters are added on this call.
            arguments.put("musicTerritory", AccountDetailUtil.getMusicTerritoryOfResidence());

            if (UserSubscriptionUtil.getUserSubscription().isKatana()) {
                arguments.put("contentEncoding", true);
            }

            final JSONObject response = MusicPlaylistRequest.GetPlaylistBySeedEntity.execute(arguments);
            if (response == null) {
                Log.error(TAG, "GetPlaylistBySeedEntity response is null");
                return null;
            }

            CatalogPlaylist catalogPlaylist = null;
            // A missing playlist object makes getJSONObject throw, which the catch turns into
            // null.
            final JSONObject playlistJSON = response.getJSONObject("playlist");
            if (playlistJSON != null) {
                catalogPlaylist = EntityPlaylist.Companion.fromJSON(playlistJSON);
            } else {
                Log.error(TAG, "GetPlaylistBySeedEntity response is empty");
            }

            return catalogPlaylist;
        } catch (final JSONException e) {
            Log.error(TAG, e.getMessage(), e);
        }
        return null;
    }

    public void addRequestParamsForMerlock(JSONObject arguments, Context context) throws JSONException {
        JSONObject allowedParentalControls = new JSONObject();
        // The flag is the negation of the explicit-language filter: when the filter is enabled,
        // hasExplicitLanguage is false.
        allowedParentalControls.put("hasExplicitLanguage",
                !AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled());
        arguments.put("allowedParentalControls", allowedParentalControls);
        // The token is added for the child account, and is obtained through the given context.
        arguments.put("musicRequestIdentityContextToken",
                ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(context));
    }

    /**
     * Add the playlist into your library in Cirrus cloud, the playlist is uniquely identified by asin.
     *
     * @param playlistAsin  Asin of the playlist to follow
     * @return The Luid for the new playlist
     */
    public String followPlaylistByAsin(Context context, String playlistAsin)
            throws AbstractHttpClient.CanceledException, AbstractHttpClient.FailedException,
            AbstractHttpClient.UnexpectedHttpStatusException, AbstractHttpClient.IncompleteResultException,
            ServiceException {
        // Returns the luid of the followed playlist, or null after a JSONException; nothing is
        // written to the local database here.
        String playlistId = null;
        try {
            JSONObject arguments = new JSONObject();

            String pfm = AccountDetailUtil.get().getHomeMarketPlaceId();
            // The subscription mode and the home marketplace are sent with every follow request.
            String contentSubscriptionMode = UserSubscriptionUtil.getSubscription()
                    .requests().requestedContentSubscriptionModeForMuPS();

            arguments.put("asin", playlistAsin)
                    .put("marketplaceId", pfm)
                    .put("contentSubscriptionMode", contentSubscriptionMode);

            if (ChildUserUtil.INSTANCE.isChildUser(context)) {
                arguments.put("featureSet", getFeatureSetForAddPlaylist());
            }

            final JSONObject response = MusicPlaylistRequest.AddPlaylistToLibraryByAsin.execute(arguments);
            playlistId = response.getString("playlistId");
            Log.verbose(TAG, "playlistAsin = %s, pfm = %s, playlistId = %s", playlistAsin, pfm,
                             (playlistId == null ? "null" : playlistId));
        } catch (JSONException e) {
            Log.error(TAG, e.getMessage());
        }
        return playlistId;
    }

    public boolean appendTracksToPlaylist(final Context context,
                                          final Uri playlist,
                                          final Collection<PlaylistServiceTrack> tracks)
        throws ServiceException, AbstractHttpClient.HttpClientException {

        // Resolves the luid and version of the local row from the Uri; with no row both stay null,
        // and the overload called next throws on the null luid.
        final SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        final Cursor c = db.query("Playlist",
                new String[]{
                        "luid",
                        "version"
                },
                "_id=?",
                new String[]{String.valueOf(PlaylistUtil.getPlaylistId(playlist))},
                null, null, null);
        String playlistLuid = null;
        String playlistVersion = null;
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    playlistLuid = c.getString(c.getColumnIndexOrThrow("luid"));
                    playlistVersion = c.getString(c.getColumnIndexOrThrow("version"));
                }
            } finally {
                DbUtil.closeCursor(c);
            }
        }

        return appendTracksToPlaylist(context, playlistLuid, playlistVersion, tracks);
    }

    /**
     * SUPPORT_MIXED_ID_TYPES is always present; ENTITY_PLAYLISTS is added only when the argument
     * is true and the capability is supported; INCLUDE_FOLLOWER_COUNT follows the feature gate.
     * Example: a child user with both enabled gets all three entries.
     */
    public JSONArray getFeatureSet(boolean omitEntityPlaylistFeatureNeeded) {
        JSONArray featureSet = new JSONArray();
        featureSet.put("SUPPORT_MIXED_ID_TYPES");
        if (AmazonApplication.getCapabilities().isEntityPlaylistSupported()
                && omitEntityPlaylistFeatureNeeded) {
            featureSet.put("ENTITY_PLAYLISTS");
        }

        // check the feature gate
        if (Feature.playlists_sync_include_follow_count.isEnabled()) {
            featureSet.put("INCLUDE_FOLLOWER_COUNT");
        }

        return featureSet;
    }

    private boolean appendTracksToPlaylist(final Context context,
                                           final String playlistLuid,
                                           final String playlistVersion,
                                           final Collection<PlaylistServiceTrack> tracks)
        throws ServiceException, AbstractHttpClient.HttpClientException {

        // Plain append with no callback to hand to the sync helper.
        return appendTracksToPlaylist(context, playlistLuid, playlistVersion, tracks,null);
    }

    /**
     * Add new tracks to a playlist. New tracks would appear at the bottom of the playlist.
     * The method accepts a collection of PlaylistServiceTracks, e.g.
     * LibraryPlaylistServiceTrack or CatalogPlaylistServiceTrack instances.
     * @param tracks
     * @return True in case of success, False otherwise
     * @throws AbstractHttpClient.HttpClientException
     * @throws ServiceException
     */
    private boolean appendTracksToPlaylist(final Context context,
                                           final String playlistLuid,
                                           final String playlistVersion,
                                           final Collection<PlaylistServiceTrack> tracks,
                                           final PlaylistUnificationCallback
                                               mergeAtCreateCallback)
        throws ServiceException, AbstractHttpClient.HttpClientException {

        // Unchecked, so it reaches the caller even though the body below catches JSON and service
        // errors.
        if (playlistLuid == null) {
            throw new RuntimeException("unable to resolve playlist LUID");
        }
        boolean success = false;
        try {
            final JSONObject arguments = new JSONObject();
            arguments.put("playlistId", playlistLuid);
            // When the version is null, JSONObject.put removes the key, so the request is sent
            // without a version.
            arguments.put("version", playlistVersion);
            if (ChildUserUtil.INSTANCE.isChildUser(context)) {
                arguments.put("featureSet", getFeatureSet(true));
            } else {
                arguments.put("featureSet", getFeatureSet(false));
            }
            final JSONArray tracksArray = new JSONArray();
            // tracks must not be null; the order of the collection becomes the appended order.
            for (PlaylistServiceTrack t : tracks) {
                tracksArray.put(t.getJSON());
            }
            arguments.put("tracks", tracksArray);

            final JSONObject response = MusicPlaylistRequest.AppendTracksToPlaylist.execute(arguments);
            // The new version is only logged; this method writes nothing to the Playlist table
            // itself.
            final String newVersion = response.getString("version");

            Log.verbose(TAG, "new track appended to playlist {%s}: v = %s", playlistLuid, newVersion);

            final HashSet<String> playlistLuidSet = new HashSet<String>();
            playlistLuidSet.add(playlistLuid);
            // The sync helper receives this one luid and the caller's callback, which may be null.
            PlaylistSyncHelper.syncUpdatedPlaylist(context, playlistLuidSet,
                mergeAtCreateCallback);

            // Notify the server that we added it to one of our playlists
            new EditPlaylistMetricsLogger(context).sendOnlinePlaylistEdited();

            SyncService.startSync(context, 19);

            // true only after the request, the sync helper call, the metric and the sync start all
            // completed without an exception.
            success = true;
        } catch (JSONException e) {
            Log.error(TAG, "JSONException parsing AppendTracksToPlaylist response!", e);
        } catch (ServiceException e) {
            Log.error(TAG, "serviceException to AppendTracksToPlaylist for playlist " + playlistLuid, e);
        }

        return success;
    }

    private void validatePlaylistResponse(JSONObject response) throws MusicPlaylistExceptions.InvalidCheckpointException,
                                                                      JSONException
    {
        // optString gives "" for a missing __type, so an ordinary response passes without
        // throwing.
        String type = response.optString("__type");
        if (type.equals("com.amazon.musicplaylist.model#InvalidCheckpointException")) {
            throw new MusicPlaylistExceptions.InvalidCheckpointException();
        }
    }

    private static String getModelEntityType(final PlaylistSeedEntityType entityType) {
        // A type with no case here returns null, and getEntityPlaylistBySeed then returns null
        // without a request.
        switch (entityType) {
            case TRACK:
                return "com.amazon.musicplaylist.model#TrackSeedEntity";
            case ALBUM:
                return "com.amazon.musicplaylist.model#AlbumSeedEntity";
            case ARTIST:
                return "com.amazon.musicplaylist.model#ArtistSeedEntity";
            case PLAYLIST:
                return "com.amazon.musicplaylist.model#PlaylistSeedEntity";
            case GENRE:
                return "com.amazon.musicplaylist.model#GenreSeedEntity";
        }

        return null;
    }

    private static String getEntityIdFieldName(final PlaylistSeedEntityType entityType) {
        // Must stay in step with getModelEntityType: both need a case for a type, or the seed
        // lookup is rejected.
        switch (entityType) {
            case TRACK:
            case ALBUM:
            case ARTIST:
                // these are catalog entities, hence, have an Asin value
                return "asin";
            case PLAYLIST:
                return "id";
            case GENRE:
                // genre has tagId
                return "tagId";
        }

        return null;
    }

}
