/*
 * Writes one synced playlist, given as a JSON metadata object plus arrays of track JSON, into the
 * local library database, and provides static helpers that start or watch playlist downloads.
 * update hands the payload to insertOrUpdatePlaylist, which chooses a path from the metadata.
 * User-editable playlists are written to the Playlist table, their track order is rebuilt in
 * PlaylistTrack, and catalog track metadata is merged into Track. Every other playlist is passed
 * as a whole to the prime playlist database. The count of newly inserted playlist tracks flows
 * back to update, which uses it to decide whether to notify content observers and what to report
 * to the caller's callback. The track writes run inside transactions that are only marked
 * successful after every insert has returned.
 */
package com.amazon.mp3.library.service.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.download.ImageCacheUri;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.util.EditPlaylistMetricsLogger;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.likes.LikesServiceProxy;
import com.amazon.mp3.lyrics.item.LyricsStatus;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabase;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager;
import com.amazon.mp3.prime.CTAPrimeCache;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.MatchHashUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.google.common.collect.Lists;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance carries one playlist payload for update; the static download helpers need no
 * instance.
 */
public class PlaylistUpdater {
    private static final String TAG = "PlaylistUpdater";
    /**
     * Must contain a "metadata" object; when it is null, update reports zero and touches nothing.
     */
    private JSONObject mPlaylist;
    /**
     * Track objects can be split across several arrays. All arrays are read in list order, so
     * track positions continue from one array into the next. Only the first array's length is used
     * to presize lists.
     */
    private List<JSONArray> mTracks;
    private Context mContext;

    public PlaylistUpdater(Context context, JSONObject playlist, List<JSONArray> tracks) {
        // The application context is kept rather than the caller's, because it is held for the
        // lifetime of the updater and used for the content resolver and database access.
        mContext = context.getApplicationContext();
        mPlaylist = playlist;
        mTracks = tracks;
    }


    /**
     * Runs the whole write synchronously on the calling thread. It reports once through callback,
     * when one is given: zero for a null payload or a JSON parse failure, otherwise the inserted
     * track count. unificationCallback is used only on the user-playlist path. forceUpdate
     * rewrites the playlist even when the stored version matches.
     */
    public void update(final PlaylistDatabaseCallback callback,
                       final PlaylistUnificationCallback unificationCallback,
                       final boolean forceUpdate) {

        if (null == mPlaylist) {
            if (null != callback) {
                callback.onUpdated(0);
            }

            return;
        }

        int insertCount = 0;
        try {
            Log.debug(TAG, "Call Playlist Updater");
            // A JSONException here means a required metadata field such as "metadata",
            // "playlistId", "title" or "version" was missing or had the wrong type.
            insertCount = insertOrUpdatePlaylist(mContext, mPlaylist, mTracks, unificationCallback, forceUpdate);
        } catch (JSONException e) {
            Log.error(TAG, "Error parsing JSON to insert/update playlist updates", e);

            if (null != callback) {
                callback.onUpdated(0);
            }
            return;
        }

        // Tell the activities to reload.
        if (insertCount > 0) {
            // Observers are told only when new playlist tracks were inserted. An unchanged
            // playlist, or any prime playlist, returns zero, so no change is broadcast for it from
            // here.
            mContext.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI, null);
        }

        // Call callback notifying listener.
        if (null != callback) {
            callback.onUpdated(insertCount);
        }
    }


    /**
     * Returns the number of PlaylistTrack rows newly inserted. For prime playlists the result
     * stays 0, because only the user-playlist branch adds to it.
     */
    private static int insertOrUpdatePlaylist(final Context context,
                                              final JSONObject playlist,
                                              final List<JSONArray> tracks,
                                              final PlaylistUnificationCallback unificationCallback,
                                              final boolean forceUpdate) throws JSONException {

        final JSONObject metadata = playlist.getJSONObject("metadata");
        int result = 0;
        boolean isUdoPlaylist = true;
        boolean hasIsPrime = metadata.has("isPrime");
        boolean hasIsMusicSubscription = metadata.has("isMusicSubscription");
        boolean canEditContents = metadata.optBoolean("canEditContents", false);

        // A playlist is treated as user-editable only when its metadata has neither an "isPrime"
        // nor an "isMusicSubscription" key and explicitly allows content edits; a missing
        // "canEditContents" counts as false. Example: {canEditContents:true, isPrime:false} still
        // takes the prime branch, because only the presence of the key is checked.
        if (hasIsPrime || hasIsMusicSubscription || !canEditContents) {
            isUdoPlaylist = false;
        }

        if (isUdoPlaylist) {
            EditPlaylistMetricsLogger metricsLogger = new EditPlaylistMetricsLogger(context);
            // The edit metric is sent for every user playlist that reaches this point, whether or
            // not anything in the database changes.
            metricsLogger.sendCloudAndOfflinePlaylistEdited();

            final String luid = metadata.getString("playlistId");
            // The row _id is computed from the luid rather than assigned by SQLite. The same id
            // keys the PlaylistTrack rows and the content URIs used below.
            final long playlistId = IdGenerator.generatePlaylistId(luid);
            final MediaProvider.Playlists.VisibilityState visibility =
                    MediaProvider.Playlists.VisibilityState.fromString(metadata.getString("visibility"));

            // Permission flags default to allowed when absent and are stored as 1 or 0.
            final int canRemove = metadata.optBoolean("canRemovePlaylist", true) ? 1 : 0;
            final int canRename = metadata.optBoolean("canRenamePlaylist", true) ? 1 : 0;
            final int canLikeTracks = metadata.optBoolean("canLikeTracks", true) ? 1 : 0;
            final JSONObject fourSquareArt = metadata.optJSONObject("fourSquareArt");
            // Art URLs stay null when the art object is absent. optString yields an empty string
            // when the object exists but has no "url".
            final String fourSquareArtUrl = (fourSquareArt == null ? null : fourSquareArt.optString("url"));
            final JSONObject bannerArt = metadata.optJSONObject("bannerArt");
            final String bannerArtUrl = (bannerArt == null ? null : bannerArt.optString("url"));
            final double dateLastModified = metadata.optDouble("lastModifiedDate", 0);
            final double dateCreated = metadata.optDouble("createdDate", 0);
            final boolean isSonicRush = metadata.optBoolean("isSonicRush");
            final boolean isSonicRushOnDemandPlayable = metadata.optBoolean("isSonicRushOnDemandPlayable");
            final boolean isSonicRushGolden = metadata.optBoolean("isSonicRushGolden");
            final String playmodeEligibility = metadata.optString("playmodeEligibility");

            final ContentValues cv = new ContentValues();
            cv.put("_id", playlistId);
            cv.put("name", metadata.getString("title"));
            cv.put("version", metadata.getString("version"));
            cv.put("type", "vnd.android.cursor.item/vnd.amazonmp3.udoplaylist");
            cv.put("luid", luid);
            cv.put("visibility", visibility.getInt());
            cv.put("description", metadata.optString("description"));
            cv.put("canRemove", canRemove);
            cv.put("canRename", canRename);
            cv.put("thumbnailArtUrl", fourSquareArtUrl);
            cv.put("bannerArtUrl", bannerArtUrl);
            // Copies the current download_state of an existing row into the replacement values.
            // For a playlist that is not stored yet, the lookup falls back to 5.
            cv.put("download_state", getPlaylistCurrentDownloadState(context, luid));
            // The row is being written from server data, so the local-change flag is cleared.
            cv.put("updatedSinceLastSync", 0);
            cv.put("dateLastModified", dateLastModified);
            cv.put("dateCreated", dateCreated);
            cv.put("numberOfFollowers", metadata.optDouble("numFollowers", 0));
            cv.put("is_sonic_rush", isSonicRush);
            cv.put("is_sonic_rush_on_demand", isSonicRushOnDemandPlayable);
            cv.put("is_sonic_rush_golden", isSonicRushGolden);
            cv.put("playmode_eligibility", playmodeEligibility);
            cv.put("canLikeTracks", canLikeTracks);
            cv.put("shared_id", metadata.optString("sharedPlaylistId"));

            Log.debug(TAG, "Preparing to insert user playlist: %s", cv.toString());

            SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
            boolean success = false;

            // Looks up any existing row by luid, not by _id. The version column is fetched for
            // comparison, and isEnhanced so it can be carried over.
            Cursor cursor = db.query("Playlist", new String[] {
                    "_id",  // 0
                    "version", // 1
                    "updatedSinceLastSync", //2
                    "isEnhanced" //3
            }, "luid=?", new String[] {luid}, null, null, null);
            try {
                int isEnhancedIdx;
                // isEnhanced does not come from the server metadata, so the stored value is copied
                // into cv. Without this, the REPLACE below, which deletes and reinserts the row,
                // would reset it to the column default.
                if (cursor.moveToFirst() &&
                        (isEnhancedIdx = cursor.getColumnIndex("isEnhanced")) >= 0) {
                    cv.put("isEnhanced", cursor.getString(isEnhancedIdx));
                }
                // this case means playlist has already been inserted into Playlist table
                if (cursor.moveToFirst()) {
                    final String oldVersion = cursor.getString(cursor.getColumnIndex("version"));
                    final String newVersion = (String) cv.get("version");

                    // Rewrites the row and its tracks when the versions differ or forceUpdate is
                    // set. Example: stored "4:x" against incoming "5:x" rewrites. Stored "5"
                    // against incoming "5:0" counts as equal, because a missing second part reads
                    // as "0".
                    if (!samePlaylistVersion(oldVersion, newVersion) || forceUpdate) {
                        // playlist version does not match, update local database
                        db.insertWithOnConflict("Playlist", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                        final int numTracks = insertOrUpdateUdoPlaylistTracks(context, db, tracks, playlistId);
                        result += numTracks;
                        success = true;
                        Log.debug(TAG, "Updated user playlist %s to new version %s with %d updated tracks, downloadState = %d",
                                luid, newVersion, numTracks, getPlaylistCurrentDownloadState(context, luid));
                    } else {
                        // playlist version matches, non-op
                        success = true;
                    }
                }
                // this case means playlist hasn't been inserted into Playlist table yet
                else {
                    // No row matched the luid, so the playlist row and its full track list are
                    // written fresh.
                    db.insert("Playlist", null, cv);
                    final int numTracks = insertOrUpdateUdoPlaylistTracks(context, db, tracks, playlistId);
                    result += numTracks;
                    success = true;
                    Log.debug(TAG, "Insert a user playlist with %d tracks", numTracks);
                }
            } catch (Exception e) {
                success = false;
                Log.error(TAG, "Exception when updating playlist: " + metadata.getString("title"));
                e.printStackTrace();
            } finally {
                cursor.close();
                Log.info(TAG, "Saved %d tracks to db for user playlist \"%s\"",
                        result, metadata.getString("title"));
            }

            // Art is refreshed on every path, including a failed write and an unchanged version.
            PlaylistUtil.refreshPlaylistArt(
                    MediaProvider.UdoPlaylists.getContentUri("cirrus", playlistId));

            if (null != unificationCallback) {
                // onSuccess also fires when the version matched and nothing was written.
                if (success) unificationCallback.onSuccess(playlistId);
                else unificationCallback.onError();
            }

            // When the playlist forbids likes, its track luids and positions are pushed into the
            // likes cache. This happens whether or not the database write succeeded.
            if (canLikeTracks == 0) { // can't like tracks
                // build track list and add the tracks to the  cache
                List<ContentValues> udoPlaylistTracks = tracksToContentValues(tracks, playlistId);
                LikesServiceProxy.Companion.addTrackContentValuesToCache(udoPlaylistTracks);
            }

        } else {
            // prime playlists
            PrimePlaylistDatabase primePlaylistDatabase = new PrimePlaylistDatabaseManager(context);
            try {
                // The whole playlist JSON goes to the prime database. A failure is only logged, so
                // the art refresh and local playlist update below still run.
                primePlaylistDatabase.save(playlist, 0, true, true);
            } catch (Exception e) {
                Log.error(TAG, "Exception when updating prime playlist: " + metadata.getString("title"));
                e.printStackTrace();
            } finally {
                Log.info(TAG, "Saved %d tracks to db for prime playlist \"%s\"",
                        tracks.isEmpty() ? 0 : tracks.get(0).length(), metadata.getString("title"));
            }

            // refresh the playlist art
            final String playlistLuid = metadata.getString("playlistId");
            PlaylistUtil.refreshPlaylistArt(
                    MediaProvider.PrimePlaylists.getContentUri("cirrus", playlistLuid));

            // forceUpdate is passed through unchanged to the local playlist update.
            PrimePlaylistUtil.updateLocalPlaylists(context, playlistLuid, primePlaylistDatabase, forceUpdate);
        }

        return result;
    }



    /**
     * Compare input playlist versions.
     * @param previous Playlist version 1.
     * @param current Playlist version 2.
     * @return True if playlist versions are the same.
     */

    private static boolean samePlaylistVersion(String previous, String current) {
        // test for previous version
        String[] prvtok = previous.split(":", 2);
        // A version is compared as two parts split at the first colon, and a missing part reads as
        // "0". Example: "7:a:b" splits into "7" and "a:b", and "" gives "" and "0". The comparison
        // is textual, so "07" and "7" differ.
        String prev1 = (prvtok.length > 0 ? prvtok[0] : "0");
        String prev2 = (prvtok.length > 1 ? prvtok[1] : "0");

        Log.info(TAG, "Previous playlist version: %s : %s", prev1, prev2);

        // test for current version
        String[] curtok = current.split(":", 2);
        String curr1 = (curtok.length > 0 ? curtok[0] : "0");
        String curr2 = (curtok.length > 1 ? curtok[1] : "0");

        Log.info(TAG, "Current playlist version: %s : %s", curr1, curr2);

        return (prev1.equals(curr1)) && (prev2.equals(curr2));
    }

    /**
     * Get the current download state of a playlist
     *
     * @param context Application context
     * @param luid The luid of the playlist
     * @return The current download state of the playlist
     */
    private static int getPlaylistCurrentDownloadState(final Context context,
            final String luid) {
        // The value read here is carried into the replacement row, so the rewrite does not lose
        // the playlist's download progress.
        SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        String[] selectionArgs = {luid};
        String[] columnToSelect = {"download_state"};
        // This fallback is returned when no row matches the luid or the column cannot be read.
        int downloadState = 5;
        Cursor cursor = null;
        try {
            cursor = db.query("Playlist", columnToSelect,
                "luid = ?", selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException for a missing column. That
                // exception is caught below and the fallback is kept.
                downloadState = cursor.getInt(cursor.getColumnIndexOrThrow("download_state"));
                Log.debug(TAG, "Playlist %s current download state = %s", luid, downloadState);
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            Log.error(TAG, MessageFormat.format("Unable to get playlist column {0}",
                "download_state"), illegalArgumentException);
        } finally {
            DbUtil.closeCursor(cursor);
        }
        return downloadState;
    }

    /**
     * Replaces a playlist's track list. It deletes every PlaylistTrack row for the id, then
     * appends the new list, all in one transaction that is marked successful only if the append
     * returns normally. An exception ends the transaction unmarked, so the delete is rolled back
     * as well.
     */
    private static int insertOrUpdateUdoPlaylistTracks(
            final Context context,
            final SQLiteDatabase db,
            final List<JSONArray> tracks,
            final long playlistId) {

        try {
            DbUtil.beginTransaction(db);

            // clear the existing playlist tracks
            db.delete("PlaylistTrack", "udo_playlist_id=?",
                      new String[] { Long.toString(playlistId) });

            // appendUdoPlaylistTracks opens its own nested transaction. In Android's SQLite, a
            // nested transaction that ends without success makes the outer one fail too.
            int result = appendUdoPlaylistTracks(context, db, tracks, playlistId);

            db.setTransactionSuccessful();
            return result;

        } finally {
            db.endTransaction();
        }
    }

    /**
     * This method is called when a playlist changes. It looks up the playlist
     * and determines if the playlist needs to be automatically downloaded.
     *
     * @param playlistId PLaylist Id of the playlist
     * @param sourceId source id of the local playlist or cloud playlist
     */
    public static void downloadUpdatedUnifiedPlaylist(final Context context,
    		final long playlistId, final String sourceId) {
        // Playlists opened from the local source are never auto-downloaded from here.
        if ("cirrus-local".equals(sourceId)) {
            Log.debug(TAG, "Playlist [%s] is accessed in offline mode", playlistId);
            return;
        }
        final Uri uri = MediaProvider.UdoPlaylists.getContentUri(sourceId, playlistId);
        final Playlist playlist = AmazonApplication.getLibraryItemFactory().getPlaylist(uri);
        // The capability flag decides blocking only when isNightwingOnly is true, the URI is
        // non-null and the playlist is not fully owned. In every other case the result is false.
        // Example: isNightwingOnly true, not all owned, capability true, so the method returns
        // without downloading.
        final boolean shouldBlockPlaybackAndDownload = UserSubscriptionUtil.isNightwingOnly()
                                                && (uri != null) && !playlist.isAllOwned()
                                                ?  AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled()
                                                : false;
        if (shouldBlockPlaybackAndDownload) {
            Log.debug("cannot download playlist since shouldBlockPlaybackAndDownload is true for %s", uri.toString());
            return;
        }
        // The Wi-Fi condition is only logged. It stops neither the listener registration nor the
        // auto download below.
        if (ConnectivityUtil.isWifiRequiredForDownloads(context) &&
                !ConnectivityUtil.isWifiConnected(context)) {
            Log.warning("cannot download playlist [%s] due to download settings", uri.toString());
            // Don't return because we'll still need to register the download listener in this case.
        }
        final int state = playlist.getDownloadState();
        Log.debug(TAG, "Checking unified playlist %d: current download state = %d", playlistId, state);
        final PlaylistDownloadListener listener = PlaylistDownloadListener.Companion.getInstance(context, playlist);
        // For a downloadable playlist, a non-zero state registers the shared listener with the
        // downloader. State 0 starts an auto download, but only when PlaylistUtil.canAutoDownload
        // allows it.
        if (PlaylistUtil.canDownloadUnifiedPlaylist(state, playlist)) {
            if (state != 0) {
                MusicDownloader.getInstance(context).registerDownloadListener(listener);
            } else if (PlaylistUtil.canAutoDownload(context)) {
                autoDownload(playlist);
            }
        }
    }

    /**
     * Queues the playlist's tracks with MusicDownloader. The "cirrus" playlist-tracks URI serves
     * both as the request key and as the content source, and the notification uses the playlist
     * name and its cached art URI. getId must return a numeric string, because it is parsed with
     * Long.valueOf.
     */
    public static void autoDownload(final Playlist playlist) {
        final String playlistId = playlist.getId();
        // Nothing to do if every track is already downloaded
        if (allCloudPlaylistTracksDownloaded(Long.valueOf(playlistId))) {
            Log.debug(TAG, "All songs are downloaded in unified playlist %s", playlistId);
            return;
        }
        final Uri playlistArt = ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.PLAYLIST_UDO.intValue(), playlistId);
        final NotificationInfo info = new NotificationInfo(playlist.getName(), null, playlistArt.toString());
        final Uri contentUri = MediaProvider.UdoPlaylistTracks.getContentUri("cirrus",
                Long.valueOf(playlistId));
        MusicDownloader.getInstance(AmazonApplication.getApplication()).
            download(contentUri.toString(), contentUri, info, false, true);
        Log.debug(TAG, "Auto download unified playlist %s", playlistId);
    }

    /**
     * Check if all tracks in a playlist are fully downloaded.
     */
    public static boolean allCloudPlaylistTracksDownloaded(final long playlistId) {
        // Delegates to PlaylistUtil with the "cirrus" tracks URI for this id.
        final Uri contentUri = MediaProvider.UdoPlaylistTracks.getContentUri("cirrus", playlistId);
        return PlaylistUtil.allCloudPlaylistTracksDownloaded(contentUri);
    }

    /**
     * Adds the playlist's tracks and their catalog metadata, and returns how many PlaylistTrack
     * rows it inserted. It first builds position rows and catalog rows and filters both against
     * luids already linked to the playlist. Next it reads existing Track rows for the catalog
     * asins in batches. Finally it writes everything in one transaction.
     */
    private static int appendUdoPlaylistTracks(final Context context,
            final SQLiteDatabase db, final List<JSONArray> tracks,
            final long playlistId) {
        List<ContentValues> udoTracks = tracksToContentValues(tracks, playlistId);

        // figure out existent tracks before insertion.
        Uri playlistUri = MediaProvider.UdoPlaylists.getContentUri("cirrus", playlistId);
        Set<String> existentTracks = PlaylistUtil.getUdoPlaylistTracksLuids(context, playlistUri);
        List<ContentValues> udoInsertions = new ArrayList<>();
        for (ContentValues udoTrack : udoTracks) {
            if (!existentTracks.contains(udoTrack.getAsString("luid"))) {
                udoInsertions.add(udoTrack);
            }
        }

        List<ContentValues> tempTracks = getCatalogTrackContentValues(context, tracks);
        List<ContentValues> tracksToInsert = new ArrayList<>();
        for (ContentValues tempTrack: tempTracks) {
            // Catalog rows carry the asin as their luid, so a catalog track is skipped when its
            // asin is already among the playlist's luids.
            if (existentTracks.contains(tempTrack.getAsString("luid"))) {
                continue;
            }
            tracksToInsert.add(tempTrack);
        }
        List<String> asins = new ArrayList<>();
        CTAPrimeCache primeCache = new CTAPrimeCache(context);
        Set<String> tracksInLibrary = new HashSet<>();
        Set<String> tracksNotInCloudPlaylist = new HashSet<>();
        Map<String, Integer> trackFromDlAgentBeforeSync = new HashMap<>();

        // Only non-empty asins are queried. Catalog rows are built only for entries that have an
        // asin.
        for (ContentValues track : tracksToInsert) {
            String asin = track.getAsString("asin");
            if (asin != null && !asin.isEmpty()) {
                asins.add(asin);
            }
        }

        String[] columns = new String[] {"luid",
                "asin",
                "ownership_status",
                "download_state"
        };

        // Lists.partition makes sublists of at most 999, keeping each IN clause within 999 bound
        // arguments, SQLite's long-standing default limit on host parameters. Example: 2,500 asins
        // give queries of 999, 999 and 502.
        for (List<String> asinBatch : Lists.partition(asins, 999)) {
            DbUtil.WhereClause where = new DbUtil.WhereClause(
                    "asin", Lists.newArrayList(asinBatch), asinBatch.size());
            Cursor curTracks = db.query("Track", columns,
                    where.getClause(), where.getArgs(), null, null, null);

            Integer luidIndex = curTracks.getColumnIndex("luid");
            Integer asinIndex = curTracks.getColumnIndex("asin");
            Integer ownershipIndex = curTracks.getColumnIndex("ownership_status");
            Integer downloadStateindex = curTracks.getColumnIndex("download_state");

            while (curTracks.moveToNext()) {
                String luid = curTracks.getString(luidIndex);
                String asin = curTracks.getString(asinIndex);
                Integer ownership = curTracks.getInt(ownershipIndex);
                Integer downloadState = curTracks.getInt(downloadStateindex);
                // Several Track rows can share an asin, and the smallest download_state among them
                // is kept. Example: rows with states 3 and 1 store 1.
                if (!trackFromDlAgentBeforeSync.containsKey(asin) ||
                        (downloadState < trackFromDlAgentBeforeSync.get(asin))) {
                    trackFromDlAgentBeforeSync.put(asin, downloadState);
                }
                // An ownership value below 300 marks the asin as already in the library. Otherwise
                // a row with a null or empty luid adds the asin to tracksNotInCloudPlaylist, which
                // later suppresses the extra copy inserted into Track.
                if (ownership < 300) {
                    tracksInLibrary.add(asin);
                }
                else if ((luid == null || luid.isEmpty())) {
                    tracksNotInCloudPlaylist.add(asin);
                }
            }
            curTracks.close();
        }

        // The PlaylistTrack inserts and the Track metadata writes below share one transaction, so
        // they are committed together.
        try {
            DbUtil.beginTransaction(db);

            // insert udo playlist tracks
            for (ContentValues udoValue : udoInsertions) {
                db.insert("PlaylistTrack", null, udoValue);
            }

            // insert catalog playlist tracks metadata.
            for (ContentValues tempTrack : tracksToInsert) {
                String artUrl = tempTrack.getAsString("album_art_url");
                String albumAsin = tempTrack.getAsString("album_asin");
                String tempAsin = tempTrack.getAsString("asin");

                // Every catalog row starts as not in the library and is upgraded when the lookup
                // above found an owned copy.
                Integer inLibraryStatus = MusicTrack.PlaylistTrackStatus.CATALOG_TRACK_NOT_IN_LIBRARY.getValue();
                if (tracksInLibrary.contains(tempAsin)) {
                    inLibraryStatus = MusicTrack.PlaylistTrackStatus.CATALOG_TRACK_IN_LIBRARY.getValue();
                }
                tempTrack.put("playlist_track_status", inLibraryStatus);
                // Carries over the lowest existing download state so that the replace below does
                // not reset download progress for that asin.
                if (trackFromDlAgentBeforeSync.containsKey(tempAsin)) {
                    Integer downloadState = trackFromDlAgentBeforeSync.get(tempAsin);
                    tempTrack.put("download_state", downloadState);
                }

                // Each album asin is added to the prime cache once, together with its art URL.
                if (!primeCache.containsAsin(albumAsin)) {
                    primeCache.insertAsin(albumAsin, true, artUrl);
                }
                // The art URL has already been handed to the prime cache, so it is removed before
                // the row is written to Track.
                tempTrack.remove("album_art_url");
                // Each track's current lyrics_state is read one at a time before its row is
                // replaced. A lookup failure is logged and the track is still written.
                Cursor lyricsStateCursor = db.rawQuery("SELECT lyrics_state FROM Track WHERE " +
                        " asin=? ", new String[]{tempTrack.getAsString("asin")});
                try {
                    if (lyricsStateCursor != null && lyricsStateCursor.moveToFirst()) {
                            String lyricsState =
                                lyricsStateCursor.getString(lyricsStateCursor.getColumnIndex(
                                    "lyrics_state"));
                            // Only an AVAILABLE lyrics state is kept. tempTrack carries no
                            // lyrics_state, so the replace would otherwise reset it.
                            if (LyricsStatus.AVAILABLE.toString().equals(lyricsState))
                                tempTrack.put("lyrics_state", lyricsState);
                    }
                } catch (Exception exception) {
                    com.amazon.mp3.util.Log.error(TAG, "Error fetching the tracks table: ", exception);
                } finally {
                    DbUtil.closeCursor(lyricsStateCursor);
                }

                // append playlist tracks metadata to the Track table.
                db.replace("Track", null, tempTrack);
                // A catalog track that is not in the library, and not already covered by a
                // luid-less Track row, also gets a second Track row with no luid and
                // NOT_CATALOG_TRACK status. tempTrack is modified in place, so this must stay
                // after the replace above.
                if (inLibraryStatus.intValue() == MusicTrack.PlaylistTrackStatus.CATALOG_TRACK_NOT_IN_LIBRARY.getValue()
                        && !tracksNotInCloudPlaylist.contains(tempAsin)) {
                    // insert a non-catalog copy directly into track table as well
                    tempTrack.remove("luid");
                    tempTrack.put("playlist_track_status",
                            MusicTrack.PlaylistTrackStatus.NOT_CATALOG_TRACK.getValue());
                    db.insert("Track", null, tempTrack);
                }
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Counts PlaylistTrack insertions only; catalog Track writes are not included.
        return udoInsertions.size();
    }

    /*
        This method only returns rows for those track JSONObjects, which have either "objectId" or "asin" field present.
     */
    private static List<ContentValues> tracksToContentValues(final List<JSONArray> tracks, final long playlistId) {
        // Builds one PlaylistTrack row per track. track_luid is the objectId when present,
        // otherwise the asin. Entries with neither, or with malformed JSON, are skipped without
        // using up a position. Example: arrays [[A with objectId "o1", B with no id], [C with asin
        // "c"]] yield "o1" at udo 0 and "c" at udo 1.
        int initialSize = tracks.isEmpty() ? 0 : tracks.get(0).length();
        List<ContentValues> contentValues = new ArrayList<>(initialSize);

        int udo = 0;
        for (JSONArray trackArray : tracks) {
            for (int i = 0; i < trackArray.length(); i++) {
                try {
                    JSONObject trackObject = trackArray.getJSONObject(i);
                    JSONObject trackId = trackObject.getJSONObject("trackId");

                    String tempLuid = "";
                    if (trackId.has("objectId")) {
                        tempLuid = trackId.getString("objectId");
                    } else if (trackId.has("asin")) {
                        tempLuid = trackId.getString("asin");
                    } else {
                        continue;
                    }

                    ContentValues track = new ContentValues();
                    track.put("track_luid", tempLuid);
                    track.put("udo", udo++);
                    track.put("udo_playlist_id", playlistId);
                    contentValues.add(track);
                } catch (JSONException e) {
                    Log.error(TAG, "Error parsing track JSON for a Playlist:", e);
                    continue;
                }
            }
        }

        return contentValues;
    }
    /**
     * Builds Track rows from the full metadata of each track whose trackId has an asin. Fields
     * read with get, such as the first album artist and artist, albumArt, parentalControls,
     * internalTags, title, genre, durations and the prime flags, are required. A missing one
     * throws JSONException, and only that entry is skipped. Fields read with opt default to false.
     */
    private static List<ContentValues> getCatalogTrackContentValues(Context context, List<JSONArray> tracks) {
        int initialSize = tracks.isEmpty() ? 0 : tracks.get(0).length();
        List<ContentValues> ret = new ArrayList<>(initialSize);

        for (JSONArray trackArray : tracks) {
            for (int i = 0; i < trackArray.length(); i++) {
                try {
                    ContentValues values = new ContentValues();
                    JSONObject trackObject = trackArray.getJSONObject(i);

                    JSONObject availability = trackObject.getJSONObject("trackId");
                    if (!availability.has("asin")) {
                        continue;
                    }

                    JSONObject metadata = trackObject.getJSONObject("metadata");
                    JSONObject albumArtist = metadata.getJSONArray("albumArtists").getJSONObject(0);
                    JSONObject artist = metadata.getJSONArray("artists").getJSONObject(0);
                    JSONObject albumArt = metadata.getJSONObject("albumArt");

                    JSONObject parentalControls = metadata.getJSONObject("parentalControls");
                    JSONArray internalTags = metadata.getJSONArray("internalTags");
                    String asin = availability.getString("asin");
                    String luid;
                    if (availability.has("objectId")) {
                        luid = availability.getString("objectId");
                    } else {
                        luid = availability.getString("asin");
                    }
                    String dmID = artist.getString("digitalAsin");
                    String title = metadata.getString("title");
                    String album = metadata.getString("albumName");
                    String artistName = artist.getString("name");
                    String albumArtistName = albumArtist.getString("name");
                    String artUrl = albumArt.getString("url");
                    String albumAsin = metadata.getString("albumAsin");
                    int trackNumber = metadata.getInt("albumTrackNum");
                    int discNumber = metadata.getInt("albumDiscNum");
                    long duration = metadata.getLong("durationSeconds");
                    boolean isExplicit = parentalControls != null && parentalControls.getBoolean("hasExplicitLanguage");
                    boolean isExclusionTagged = false;
                    if (internalTags != null && internalTags.length() > 0) {
                        String tag = internalTags.getString(0);
                        // Only the first internal tag is checked, against a fixed tag string; any
                        // later tags are ignored.
                        isExclusionTagged = tag.equals("YRdPi52K");
                    }
                    String primaryGenre = metadata.getString("primaryGenre");
                    long genreId = IdGenerator.generateGenreId(primaryGenre);
                    boolean isPrimeTrack = metadata.getBoolean("prime");
                    boolean isMusicSubscription = metadata.getBoolean("musicSubscription");
                    boolean isFreeTrack = metadata.optBoolean("free");
                    boolean isFreeOnDemandPlayable = metadata.optBoolean("freeOnDemandPlayable");
                    boolean isSonicRush = metadata.optBoolean("sonicRush");
                    boolean isSonicRushOnDemandPlayable = metadata.optBoolean("sonicRushOnDemandPlayable");

                    values.put("asin", asin);
                    values.put("album_asin", albumAsin);
                    values.put("artist_asin", dmID);
                    values.put("title", title);
                    values.put("disc_num", discNumber);
                    values.put("size", metadata.getString("fileSizeKilobytes"));
                    values.put("duration", duration);
                    values.put("marketplace", availability.getString("marketplaceId"));
                    values.put("artist", artistName);
                    values.put("album_artist", albumArtistName);
                    values.put("album", album);
                    values.put("sort_album", album);
                    values.put("sort_artist", artistName);
                    values.put("sort_album_artist", albumArtistName);
                    values.put("sort_title", title);
                    // Assume track is available.
                    values.put("status", "AVAILABLE");
                    values.put("track_num", Integer.valueOf(trackNumber));
                    values.put("prime_status",
                            TrackSyncUtil.mapCatalogStatusForLibrarySync(isPrimeTrack, isMusicSubscription, isSonicRush)
                                    .getValue());
                    values.put("catalog_status_tiers",
                            new CatalogStatusTiers(
                                    isPrimeTrack,
                                    isMusicSubscription,
                                    isFreeTrack,
                                    isFreeOnDemandPlayable,
                                    isSonicRush,
                                    isSonicRushOnDemandPlayable
                            ).serialize());
                    values.put("ownership_status",
                            ContentOwnershipStatus.NOT_IN_LIBRARY.getValue());
                    values.put("genre", primaryGenre);
                    values.put("genre_id", genreId);
                    // The stored luid is the asin, and luid_hash is the asin's Java hashCode.
                    // appendUdoPlaylistTracks matches this luid against the luids already in the
                    // playlist.
                    values.put("luid", asin);
                    values.put("luid_hash", asin.hashCode());
                    values.put("source", 0);
                    // The match hash is built from the raw, not normalized, title, album, artist
                    // names and track and disc numbers.
                    values.put("match_hash",
                            MatchHashUtil.generateMatchHashForNotNormalizedMetadata(
                                    context, title, album, artistName, albumArtistName,
                                    trackNumber, discNumber)
                    );
                    long artistId = IdGenerator.generateArtistId(artistName);
                    long albumArtistId = IdGenerator.generateArtistId(albumArtistName);
                    // The album id is stored as both album_id and album_art_id.
                    long albumId = IdGenerator.generateAlbumId(albumAsin, album);
                    values.put("album_id", albumId);
                    values.put("album_art_id", albumId);
                    values.put("album_artist_id", albumArtistId);
                    values.put("artist_id", artistId);
                    values.put("is_explicit", isExplicit ? 1 : 0);
                    values.put("is_exclusion_tagged", isExclusionTagged ? 1 : 0);
                    // Carried only so appendUdoPlaylistTracks can feed the prime cache; it is
                    // removed before the Track write.
                    values.put("album_art_url", artUrl);
                    // Content encoding is decoded and stored only when the metadata provides it;
                    // otherwise the column is left out of the row.
                    if (metadata.has("contentEncoding")) {
                        JSONArray contentEncodingArray = metadata.getJSONArray("contentEncoding");
                        String contentEncodingString = ContentEncodingDecoder.contentEncodingToString(
                                ContentEncodingDecoder.loadFrom(contentEncodingArray));
                        values.put("content_encoding", contentEncodingString);
                    }
                    ret.add(values);
                } catch (JSONException e) {
                    Log.error(TAG, "Error parsing track JSON for a Playlist:", e);
                    continue;
                }
            }
        }
        return ret;
    }

}
