/*
 * Keeps the device's copies of catalog playlists in step with the playlist service and the
 * downloader. Follow and fetch calls read the local playlist store first, go to the MC2 service
 * when needed, and save what comes back. Luids that could not be unfollowed on the server are kept
 * in SharedPreferences under one key and retried later; the class lock serialises every read and
 * write of that key. Offline copies are rows with source 1 whose luid is the cloud luid prefixed
 * with "localPrimePlaylist-". Those copies are created, version-bumped, compared for staleness,
 * re-downloaded and deleted here. Downloads and cancels both use the string of the "cirrus" tracks
 * URI as the job key.
 */
package com.amazon.mp3.prime;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.widget.Toast;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.download.ImageCacheUri;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabaseUtil;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.service.sync.UnreferencedPrimePlaylistTracksHelper;
import com.amazon.mp3.net.AbstractHttpClient.CanceledException;
import com.amazon.mp3.net.AbstractHttpClient.FailedException;
import com.amazon.mp3.net.AbstractHttpClient.IncompleteResultException;
import com.amazon.mp3.net.AbstractHttpClient.UnexpectedHttpStatusException;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.playlist.CatalogPlaylist;
import com.amazon.mp3.playlist.CatalogPlaylistTrack;
import com.amazon.mp3.playlist.PlaylistSeedEntityType;
import com.amazon.mp3.playlist.api.MC2PlaylistApi;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabase;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.EligibilityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.amazon.music.find.R;
import com.amazon.music.platform.playback.capabilities.UpsellReason;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Responsible for overseeing follow and unfollow Prime playlist use cases.
 *
 */
public class PrimePlaylistUtil {
    private static final String TAG = PrimePlaylistUtil.class.getSimpleName();
    /**
     * Accepts either exactly ten ASCII letters or digits, or "PP" with an optional colon followed
     * by 8-4-4-4-12 groups of uppercase letters or digits whose hyphens are optional. The ^ and $
     * anchors make find() in isAsin require the whole string to match, so "B0ABCDEFGH" passes
     * while an eleven-character string does not.
     */
    static private final Pattern asinRegex = Pattern.compile("^(([A-Za-z0-9]{10})|"
            + "(PP:?([A-Z0-9]){8}-?([A-Z0-9]){4}-?([A-Z0-9]){4}-?([A-Z0-9]){4}-?([A-Z0-9]){12}))$");

    /**
     * Deletes every row of the four prime playlist tables inside one transaction. When
     * notifyServer is set, it then asks the service to unfollow every playlist that was marked
     * followed before the wipe. A failure inside the transaction is logged rather than thrown, so
     * the transaction ends without being marked successful and its deletes are rolled back. The
     * steps after the finally block run either way.
     */
    public static void removeAllPrimePlaylists(Context context, boolean notifyServer) {
        Log.info(TAG, "delete prime playlists from local database");
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
        // The luid query runs inside the same transaction, so it sees the rows exactly as they are
        // just before they are deleted.
        db.beginTransaction();
        Cursor cursor = null;
        final Set<String> luids = new HashSet<>();

        try {
            // collect the luids of followed playlists so they can be unfollowed on the server
            if (notifyServer) {
                // The distinct flag and the HashSet each keep every luid once. Only rows with
                // is_following = 1 are gathered, so playlists that were cached but never followed
                // are not sent to the service.
                cursor = db.query(true, "PrimePlaylists", new String[]{ "luid" }, "is_following = 1", null, null, null, null, null);
                final int luid_colunm = cursor.getColumnIndex("luid");
                while(cursor.moveToNext()) {
                    luids.add(cursor.getString(luid_colunm));
                }
            }

            // Dependent tables are emptied first (cache times, the playlist-to-track join, tracks)
            // and PrimePlaylists last. setTransactionSuccessful is reached only if all four
            // statements succeed.
            db.execSQL("DELETE FROM PrimePlaylistsCacheTimes");
            db.execSQL("DELETE FROM PrimePlaylistToTrack");
            db.execSQL("DELETE FROM PrimePlaylistTracks");
            db.execSQL("DELETE FROM PrimePlaylists");
            db.setTransactionSuccessful();
        }
        catch (Throwable ex) {
            Log.error(TAG, "Error while removing prime Playlists due to: " + ex.getMessage());
        }
        finally {
            // The cursor and the transaction are closed in separate try blocks, so a failure while
            // closing the cursor cannot skip endTransaction and leave the database inside an open
            // transaction.
            try {
                if (cursor != null) {
                    cursor.close();
                }
            }
            catch (Throwable cursorfailed) {
                Log.error(TAG, "Failed to close cursor for : " + cursorfailed.getMessage());
            }
            try {
                db.endTransaction();
            }
            catch (Throwable dbcloseFailed) {
                Log.error(TAG, "Failed to close database : " + dbcloseFailed.getMessage());
            }
        }

        // The network call happens only after endTransaction, so the database is not held in a
        // transaction while waiting on the service.
        if (notifyServer) {
            unfollowPrimePlaylistsFromServer(context, luids);
        }

        // Observers of the cirrus library URI are told to reload because playlist rows are gone.
        // The cached per-item track counts are then recomputed against the emptied tables.
        ContentResolver resolver = context.getContentResolver();
        resolver.notifyChange(CirrusMediaSource.NOTIFICATION_URI, null);
        // Update the cached track counts
        CirrusDatabaseUtil.updateAllCachedTrackCounts(context);
    }

    /**
     * Unfollow the given list of prime playlists from cloud library
     * @param context
     * @param luids Collection of prime playlist luids
     * @return true if successful; false otherwise
     */
    private static boolean unfollowPrimePlaylistsFromServer(final Context context, Set<String> luids) {
        // The set is copied into a list for the API call. On failure the same set object, not a
        // copy, goes to mergeLuidsBackToCache, which may add previously cached luids to it.
        final MC2PlaylistApi api = new MC2PlaylistApi();
        try {
            // A false result or an exception persists the luids for
            // retryFailedUnfollowPrimePlaylists.
            if (api.deletePlaylists(context, new ArrayList<>(luids))) {
                return true;
            }
            // save these luids to local memory for retry
            mergeLuidsBackToCache(context, luids);
        } catch (final Exception e) {
            Log.error(TAG, "Unfollow All Prime Playlists failed with exception: " + e.getMessage());
            // save these luids to local memory for retry
            mergeLuidsBackToCache(context, luids);
        }
        return false;

    }

    /**
     * Given an asin, abstract away the concept of adding a prime playlist or user playlist to a
     * local storage
     * @param context
     * @param playlistDb The database handler for interfacing with the local storage
     * @param source The source to follow the item to
     * @param primePlaylistAsin The asin of the playlist to follow
     * @return Catalog playlist that was added
     */
    public static CatalogPlaylist followPrimePlaylist(final Context context, final PrimePlaylistDatabase playlistDb,  final int source, final String primePlaylistAsin) throws CanceledException, FailedException, UnexpectedHttpStatusException, IncompleteResultException, ServiceException {
        // Delegates with the success toast enabled.
        return followPrimePlaylist(context, playlistDb, source, primePlaylistAsin, true);
    }

    /**
     * Given an asin, abstract away the concept of adding a prime playlist or user playlist to a
     * local storage
     * @param context
     * @param playlistDb The database handler for interfacing with the local storage
     * @param source The source to follow the item to
     * @param primePlaylistAsin The asin of the playlist to follow
     * @param shouldShowSuccessfulUserInterface After adding this item to a playlist it it should
     * update the UI to reflect the success
     * @return Catalog playlist that was added
     */
    public static CatalogPlaylist followPrimePlaylist(final Context context, final PrimePlaylistDatabase playlistDb,  final int source, final String primePlaylistAsin, final boolean shouldShowSuccessfulUserInterface) throws CanceledException, FailedException, UnexpectedHttpStatusException, IncompleteResultException, ServiceException {

        // The server follow runs first, so if it throws, nothing local has changed. The playlist
        // is then loaded through the cache-or-network path, which also saves it locally. Only
        // after that does playlistDb.follow record the followed state together with the string the
        // service returned.
        String result;
        final MC2PlaylistApi playlistApi = new MC2PlaylistApi();
        result = playlistApi.followPlaylistByAsin(context, primePlaylistAsin);
        final CatalogPlaylist playlist = fetchPrimePlaylist(playlistDb, source, primePlaylistAsin);
        playlistDb.follow(primePlaylistAsin, result);

        // Notify observers
        String csid = MediaProvider.CirrusBaseColumns.Source.convertToSourceId(source);
        // Both the filtered playlist URI (with an empty filter string) and the plain playlists URI
        // for the source's id are notified, so lists built from either query refresh.
        ContentResolver resolver = context.getContentResolver();
        resolver.notifyChange(MediaProvider.Playlists.getFilterContentUri(csid, ""), null);
        resolver.notifyChange(MediaProvider.Playlists.getContentUri(csid), null);

        if (shouldShowSuccessfulUserInterface) {
            // Show a follow toast
            showSuccessfulFollowPrimePlaylistToast(context);
        }

        Log.debug(TAG, "Successfully added %s with %s", primePlaylistAsin, result);
        return playlist;
    }

    /**
     * Package-private so other classes in this package can show the same toast; it reads the
     * message from resources and shows it for the short duration.
     */
    static void showSuccessfulFollowPrimePlaylistToast(final Context context) {
        BauhausToastUtils.showDefaultToast(context, context.getString(R.string.dmusic_follow_toast_message), Toast.LENGTH_SHORT);
    }

    /**
     * Given an asin, fetch the Prime Playlist from access the local cache before going to the cloud
     * @param playlistDb The database handler for interfacing with the local storage
     * @param source The source to follow the item to
     * @param primePlaylistAsin The asin of the playlist to follow
     * @return The prime playlist matching the passed in asin
     * @throws CanceledException
     * @throws FailedException
     * @throws UnexpectedHttpStatusException
     * @throws IncompleteResultException
     * @throws ServiceException
     */
    public static CatalogPlaylist fetchPrimePlaylist(final PrimePlaylistDatabase playlistDb, final int source, final String primePlaylistAsin) throws CanceledException, FailedException, UnexpectedHttpStatusException, IncompleteResultException, ServiceException {
        // Builds a fresh API client for each call and delegates to the overload that takes one,
        // which lets callers pass in their own client.
        final MC2PlaylistApi MC2PlaylistApi = new MC2PlaylistApi();
        return fetchPrimePlaylist(playlistDb, source, primePlaylistAsin, MC2PlaylistApi);
    }

    /**
     * Given an asin, fetch the Prime Playlist from access the local cache before going to the cloud
     * @param playlistDb The database handler for interfacing with the local storage
     * @param source The source to follow the item to
     * @param primePlaylistAsin The asin of the playlist to follow
     * @return The prime playlist matching the passed in asin
     * @throws CanceledException
     * @throws FailedException
     * @throws UnexpectedHttpStatusException
     * @throws IncompleteResultException
     * @throws ServiceException
     */
    protected static CatalogPlaylist fetchPrimePlaylist(final PrimePlaylistDatabase playlistDb, final int source, final String primePlaylistAsin, final MC2PlaylistApi MC2PlaylistApi) throws CanceledException, FailedException, UnexpectedHttpStatusException, IncompleteResultException, ServiceException {
        // The local copy is returned as it is when checkCacheAndGetPlaylist accepts it. Otherwise
        // the service is asked, by ASIN when isAsin matches and by key otherwise. A null reply
        // becomes an IncompleteResultException, so this path never returns null.
        CatalogPlaylist playlist;
        // Check time cached
        playlist = checkCacheAndGetPlaylist(playlistDb, primePlaylistAsin, source);

        if (playlist == null) {
            CatalogPlaylist networkPlaylist = isAsin(primePlaylistAsin) ? MC2PlaylistApi.getPrimePlaylistByAsin(primePlaylistAsin) : MC2PlaylistApi.getPlaylistByKey(primePlaylistAsin);
            if (networkPlaylist == null) {
                throw new IncompleteResultException();
            }

            // The network result is matched to an existing row by luid rather than by the
            // requested id, because the same playlist can already be stored under a different
            // ASIN.
            CatalogPlaylist localPlaylist = playlistDb.getPlaylistByLuid(networkPlaylist.getLuid(), source);
            if (localPlaylist != null) {
                // For source 1 an existing row is returned untouched and nothing is saved, so a
                // network fetch never overwrites it. For other sources the two copies are merged
                // below.
                if (source == 1) {
                    Log.debug(TAG, "Requested local CatalogPlaylist with asin " + primePlaylistAsin + " already saved in library with different asin.  Returning cached data with luid %s, asin %s, version %s, and followed state %s", localPlaylist.getLuid(), localPlaylist.getAsin(), localPlaylist.getVersion(), localPlaylist.isFollowed());
                    return localPlaylist;
                }

                // preserve followed state when storing cloud playlist
                if (!networkPlaylist.isFollowed()) {
                    networkPlaylist.setFollowed(localPlaylist.isFollowed());
                }

                // prevent overwriting version if it has already been set
                if (TextUtils.isEmpty(networkPlaylist.getVersion())) {
                    networkPlaylist.setVersion(localPlaylist.getVersion());
                }

            }

            playlist = networkPlaylist;
            Log.debug(TAG, "Save Prime Playlist to db with luid %s asin %s, version %s, and followed state %s", playlist.getLuid(), primePlaylistAsin, playlist.getVersion(), playlist.isFollowed());
            // save playlist to db
            playlistDb.save(playlist, source, true);
            playlistDb.markForExpiry(primePlaylistAsin);
        } else {
            Log.debug(TAG, "Prime Playlist already in db with asin: " + primePlaylistAsin);
        }
        return playlist;
    }

    /**
     * Returns the stored playlist only when it is followed or when the expiry cache still lists
     * its ASIN. A stored row that is neither counts as a miss and returns null, which sends
     * fetchPrimePlaylist to the network. A followed playlist is served locally whatever
     * cacheContainsPrimePlaylist would report.
     */
    private static CatalogPlaylist checkCacheAndGetPlaylist(final PrimePlaylistDatabase playlistDb, final String primePlaylistAsin, final int source) {
        CatalogPlaylist playlist = playlistDb.getPlaylist(primePlaylistAsin, source);
        if (playlist != null) {
            if (playlist.isFollowed() || playlistDb.cacheContainsPrimePlaylist(playlist.getAsin())) {
                return playlist;
            }
        }
        return null;
    }

    /**
     * Unlike fetchPrimePlaylist, this returns any stored row for the key without an expiry or
     * followed check. The network is asked only by key.
     */
    public static CatalogPlaylist fetchSharedUserPlaylist(final PrimePlaylistDatabase playlistDb, final int source, final String playlistKey) throws CanceledException, FailedException, UnexpectedHttpStatusException, IncompleteResultException, ServiceException {
        final MC2PlaylistApi MC2PlaylistApi = new MC2PlaylistApi();

        CatalogPlaylist playlist;

        playlist = playlistDb.getPlaylist(playlistKey, source);

        if (playlist == null) {
            playlist = MC2PlaylistApi.getPlaylistByKey(playlistKey);
            if (playlist == null) {
                throw new IncompleteResultException();
            }

            // If asinOrKey matches playlist's asin, then use it, otherwise use that to be key
            if (!playlistKey.equals(playlist.getAsin())) {
                Log.warning(TAG, "fetchSharedUserPlaylist has different asin=" + playlist.getAsin());
                playlist.setAsin(playlistKey);
            }

            // save playlist to db
            playlistDb.save(playlist, source, true);
            playlistDb.markForExpiry(playlistKey);
        }

        return playlist;
    }

    /**
     * Convenience overload that creates its own API client.
     */
    public static CatalogPlaylist fetchEntityPlaylist(final PrimePlaylistDatabase playlistDb, final int source, final String entityId, final PlaylistSeedEntityType entityType) throws CanceledException, FailedException, UnexpectedHttpStatusException, IncompleteResultException, ServiceException {
        final MC2PlaylistApi MC2PlaylistApi = new MC2PlaylistApi();
        return fetchEntityPlaylist(playlistDb, source, entityId, entityType, MC2PlaylistApi);
    }

    /**
     * Always goes to the network, with no local read, and saves the result. Expiry is recorded
     * under the playlist's own ASIN because the request carries a seed id rather than an ASIN.
     */
    public static CatalogPlaylist fetchEntityPlaylist(final PrimePlaylistDatabase playlistDb, final int source, final String entityId, final PlaylistSeedEntityType entityType, final MC2PlaylistApi MC2PlaylistApi) throws CanceledException, FailedException, UnexpectedHttpStatusException, IncompleteResultException, ServiceException {
        final CatalogPlaylist playlist = MC2PlaylistApi.getEntityPlaylistBySeed(entityId, entityType);
        if (playlist == null) {
            throw new IncompleteResultException();
        }

        // save playlist to db
        playlistDb.save(playlist, source, true);
        playlistDb.markForExpiry(playlist.getAsin());
        return playlist;
    }

    /**
     * Attempts to unfollow prime playlists that failed to be unfollowed from the cloud library due
     * to network failures or any other reason. Helper cleans up the cached playlist luids only if
     * all prime playlist unfollow attempts are successful
     * @param context
     * @return true if we do not have any playlists remaining which need to be unfollowed; false
     * otherwise
     */
    public static boolean retryFailedUnfollowPrimePlaylists(final Context context) {
        // read unfollow playlist luids back from local storage
        Set<String> unfollowPlaylistLuids = getAndClearCachedUnfollowLuids(context);
        // Nothing cached, or an empty set, means no outstanding unfollows, so this reports success
        // without a network call. The luids were cleared before the attempt, so a failed attempt
        // puts them back through unfollowPrimePlaylistsFromServer, merged with any luids cached in
        // the meantime.
        if (unfollowPlaylistLuids == null || unfollowPlaylistLuids.isEmpty()) {
            return true;
        }
        return unfollowPrimePlaylistsFromServer(context, unfollowPlaylistLuids);
    }


    /**
     * Retrieve from internal storage the luids of prime playlists that failed to be unfollowed from
     * the cloud library owing to an exception or network error.
     * @param context
     * @return might be null or empty
     */
    private static synchronized Set<String> getAndClearCachedUnfollowLuids(final Context context) {
        // read unfollow playlist luids back from local storage
        final SharedPreferences preferences = SettingsUtil.getPrefs(context);
        // This method and mergeLuidsBackToCache are both static synchronized and share the class
        // lock, so a read-and-clear cannot interleave with a merge. The nested call from
        // mergeLuidsBackToCache still works because the lock is reentrant.
        final String key = getPrimeCachedUnfollowLuidsKey(context);

        Set<String> unfollowPlaylistLuids = preferences.getStringSet(key, null);

        if (unfollowPlaylistLuids == null || unfollowPlaylistLuids.isEmpty()) {
            return null;
        }

        // clear the persisted data prior to manipulating memory collection
        SharedPreferences.Editor editor = preferences.edit();
        // The key is removed before the set is returned, so each cached luid is handed out once.
        // apply() changes the in-memory preferences at once and writes to disk in the background.
        editor.remove(key);
        editor.apply();
        return unfollowPlaylistLuids;
    }

    private static String getPrimeCachedUnfollowLuidsKey(final Context context) {
        // The preference key comes from a string resource, so every reader and writer of the
        // cached luids uses the same key.
        return context.getString(com.amazon.mp3.automotiveOS.R.string.setting_key_prime_cached_unfollow_luids_key);
    }

    /**
     * Persists luids of prime playlists to be unfollowed to internal storage. Used to retry in
     * case of service failures or network errors
     * @param context
     * @param unfollowPlaylistLuids prime playlist luids to persist in local storage. Might be null or empty
     */
    private static synchronized void mergeLuidsBackToCache(final Context context, final Set<String> unfollowPlaylistLuids) {
        // Null or empty input does nothing and leaves any already cached luids untouched.
        if (unfollowPlaylistLuids == null || unfollowPlaylistLuids.isEmpty()) {
            return;
        }

        // Pull pre-existing unfollow luids from cache
        Set<String> cachedUnfollowLuids = getAndClearCachedUnfollowLuids(context);
        if (cachedUnfollowLuids != null && !cachedUnfollowLuids.isEmpty()) {
            unfollowPlaylistLuids.addAll(cachedUnfollowLuids);
        }

        final String key = getPrimeCachedUnfollowLuidsKey(context);

        final SharedPreferences preferences = SettingsUtil.getPrefs(context);
        final SharedPreferences.Editor editor = preferences.edit();
        // putStringSet stores the merged set under the single shared key, replacing whatever was
        // there.
        editor.putStringSet(key, unfollowPlaylistLuids);
        editor.apply();
    }



    /**
     * Copies the stored cloud ("cirrus") row for the ASIN in the URI into a local row with source
     * 1 and luid "localPrimePlaylist-" plus the cloud luid; cloud luid "abc" gives
     * "localPrimePlaylist-abc". Returns the single-playlist URI under "cirrus-local". The cloud
     * row must already be stored, because its fields are read without a null check.
     */
    public static Uri createOrUpdateLocalPrimePlaylist(Context context, Uri primePlaylistUri) {

        String asin = MediaProvider.Playlists.getCatalogPlaylistId(primePlaylistUri);
        CatalogPlaylist playlist = PrimePlaylistUtil.getPlaylist(asin, "cirrus");

        String playlistCloudId = playlist.getLuid();
        String newLocalPrimePlaylistLuid = "localPrimePlaylist-" + playlistCloudId;

        ContentValues localPlaylistCV = new ContentValues();
        localPlaylistCV.put("luid", newLocalPrimePlaylistLuid);
        localPlaylistCV.put("asin", asin);
        localPlaylistCV.put("version", playlist.getVersion());
        localPlaylistCV.put("title", playlist.getTitle());
        localPlaylistCV.put("description", playlist.getDescription());
        localPlaylistCV.put("source", 1);
        localPlaylistCV.put("is_following", playlist.isFollowed());
        localPlaylistCV.put("art_url", playlist.getBannerArtUrl());
        localPlaylistCV.put("thumbnail_art_url", playlist.getThumbnailArtUrl());
        localPlaylistCV.put("is_prime", playlist.isPrime());
        localPlaylistCV.put("is_nightwing", playlist.isFree());
        localPlaylistCV.put("is_nightwing_on_demand", playlist.isFreeOnDemand());
        localPlaylistCV.put("is_sonic_rush", playlist.isSonicRush());
        localPlaylistCV.put("is_sonic_rush_on_demand", playlist.isSonicRushOnDemand());
        localPlaylistCV.put("is_sonic_rush_golden", playlist.isSonicRushGolden());

        Uri localPlaylistsUri, localPlaylistUri;

        // Shared user playlists go through the SharedUserPlaylists URIs and also set
        // is_shared_user_playlist. All other playlists use the PrimePlaylists URIs and leave that
        // column out.
        if (MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(primePlaylistUri)) {
            localPlaylistsUri = MediaProvider.SharedUserPlaylists.getContentUri("cirrus-local");
            localPlaylistUri = MediaProvider.SharedUserPlaylists.getContentUri("cirrus-local", asin);
            localPlaylistCV.put("is_shared_user_playlist", playlist.isSharedUserPlaylist());
        } else {
            localPlaylistsUri = MediaProvider.PrimePlaylists.getContentUri("cirrus-local");
            localPlaylistUri = MediaProvider.PrimePlaylists.getContentUri("cirrus-local", asin);
        }

        Log.debug(TAG, "Create or update Local Playlist in PrimePlaylist table: " + asin);
        insertOrUpdateLocalPrimePlaylist(context, localPlaylistsUri, newLocalPrimePlaylistLuid, localPlaylistCV );

        return localPlaylistUri;
    }

    /**
     * Looks the row up by the prefixed local luid. A result of -1 means there is no such row and
     * leads to an insert. Otherwise the existing row is updated by _ID rather than a second one
     * being inserted.
     */
    private static void insertOrUpdateLocalPrimePlaylist(Context context, Uri localPlaylistsUri, String playlistLuid, ContentValues localPlaylistCV) {
        ContentResolver resolver = context.getContentResolver();
        PrimePlaylistDatabaseManager primePlaylistDbManager = new PrimePlaylistDatabaseManager();
        long playlistId = primePlaylistDbManager.getPlaylistIdByCloudId(playlistLuid);

        if (playlistId != -1L) {
            Log.debug(TAG, "Playlist already exists, updating it: " + playlistLuid);
            int rowsUpdated = resolver.update(localPlaylistsUri, localPlaylistCV, BaseColumns._ID + "=?", new String[]{String.valueOf(playlistId)});
            Log.debug(TAG, String.format( " %s rows were updated on updating prime playlist: %s", rowsUpdated , playlistLuid));
        } else {
            resolver.insert(localPlaylistsUri, localPlaylistCV);
        }
    }

    /**
     * Takes the cloud luid and adds the same "localPrimePlaylist-" prefix to find the local row,
     * changing only its version. It writes straight to the database rather than through a
     * ContentResolver, so no change notification is sent. If no local row exists, the update
     * matches nothing.
     */
    public static void updateLocalPrimePlaylistVersion(Context context, String primePlayListLuid, String primePlaylistVersion) {
            String localPlaylistLuid = "localPrimePlaylist-" + primePlayListLuid;
            ContentValues values = new ContentValues();
            values.put("version", primePlaylistVersion);
            SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
            db.update("PrimePlaylists", values, "luid = ?", new String[] {localPlaylistLuid});
            Log.debug(TAG, "Updated PrimePlaylistsTable for Offline playlist - minor version update: " + primePlayListLuid);
    }

    /**
     * Translates the source name, such as "cirrus", into the numeric form that the database
     * manager's lookup takes.
     */
    public static CatalogPlaylist getPlaylist(final String asin,final String source) {
        final PrimePlaylistDatabaseManager primePlaylistDbManager = new PrimePlaylistDatabaseManager();
        return primePlaylistDbManager.getPlaylist(asin, PrimePlaylistsTable.translateSource(source));
    }

    public static void deleteUnreferencedPrimePlaylistTracks(Context context) {
        UnreferencedPrimePlaylistTracksHelper tracksHelper = new UnreferencedPrimePlaylistTracksHelper();
        tracksHelper.deleteUnreferencedPrimePlaylistTracks(context, CirrusDatabase.getWritableDatabase(context));
    }

    /**
     * The downloader identifies the job by the string form of the "cirrus" tracks URI. That is the
     * same key downloadPrimePlaylist uses, so this cancels the whole playlist's download.
     */
    public static void cancelPrimePlaylistDownload(Context context, final String playlistAsin) {
        Uri tracksUri = MediaProvider.PrimePlaylists.Tracks.getContentUri("cirrus", playlistAsin);
        MusicDownloader.getInstance(context).cancel(tracksUri.toString());
        Log.verbose(TAG, "Cancelling the whole prime playlist download: %s", tracksUri.toString());
    }

    public static void deleteOfflinePrimePlaylist(Context context, String primePlaylistLuid){
        deleteOfflinePrimePlaylist(context, primePlaylistLuid, null);
    }

    /**
     * Expects the prefixed local luid and throws IllegalStateException for null or empty. The
     * local row is deleted first, then the cloud row's id is found by stripping the prefix and the
     * download state of that row and of its tracks is reset. Unreferenced tracks are removed
     * between the two resets. The setting that records whether any "cirrus-local" playlists remain
     * is refreshed before observers of the local URI are notified.
     */
    public static void deleteOfflinePrimePlaylist(Context context, String primePlaylistLuid, List<String> localTrackLuids) {
        if (TextUtils.isEmpty(primePlaylistLuid)) {
            throw new IllegalStateException("prime playlist luid null or empty!");
        }
        PrimePlaylistDatabaseManager primePlaylistDatabaseManager = new PrimePlaylistDatabaseManager(context);
        primePlaylistDatabaseManager.delete(primePlaylistDatabaseManager.getPlaylistIdByCloudId(primePlaylistLuid));

        // Stripping the prefix turns "localPrimePlaylist-abc" into "abc", the cloud luid whose row
        // id the reset steps below need.
        long cloudPlaylistId = primePlaylistDatabaseManager
                .getPlaylistIdByCloudId(primePlaylistLuid.replace("localPrimePlaylist-", ""));

        resetPrimePlaylistDownloadState(context, cloudPlaylistId);
        //Remove unreferenced tracks from local Prime Playlists
        deleteUnreferencedPrimePlaylistTracks(context);
        // The tracks reset here are either the caller's localTrackLuids or, when that is null, the
        // cloud playlist's tracks that have no stored source-1 copy.
        resetPrimePlaylistTracksDownloadState(context, cloudPlaylistId, localTrackLuids);

        SettingsUtil.setHasOfflinePrimePlaylists(context, primePlaylistDatabaseManager.hasPrimePlaylists("cirrus-local"));
        Log.verbose(TAG, "removing offline prime playlist: %s", primePlaylistLuid);
        context.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI_LOCAL, null);
    }

    /**
     * The parameter holds a row _ID, not a luid. The matching PrimePlaylists row gets
     * download_state 5, the same value resetPrimePlaylistTracksDownloadState applies to tracks.
     */
    private static void resetPrimePlaylistDownloadState(Context context, final long primePlaylistCloudLuid){
        final SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
        final String[] whereArgs = new String[] { String.valueOf(primePlaylistCloudLuid) };
        final ContentValues values = new ContentValues();
        values.put("download_state", 5);
        db.update("PrimePlaylists", values, BaseColumns._ID +" = ?", whereArgs);
    }

    /**
     * A non-null localTrackLuids list, even an empty one, is used as it is and skips the cloud
     * scan; its values are matched against the asin column. With null, the cloud playlist is read
     * by row id and every track whose ASIN has no source-1 track row is collected.
     */
    private static void resetPrimePlaylistTracksDownloadState(Context context, final long primePlaylistCloudLuid, List<String> localTrackLuids){
        List<String> primePlaylistTrackAsinsToBeCleared = new ArrayList<>();
        if (localTrackLuids != null) {//Localized playlist content deletion
            primePlaylistTrackAsinsToBeCleared = localTrackLuids;
        } else {//Cloud playlist content deletion
            //Go through tracks present in the cloud playlist and list those that have no local copy
            PrimePlaylistDatabaseManager primePlaylistDbManager = new PrimePlaylistDatabaseManager();
            CatalogPlaylist cloudPlaylist = primePlaylistDbManager.getPlaylist(primePlaylistCloudLuid, PrimePlaylistsTable.translateSource("cirrus"), null);
            for (CatalogPlaylistTrack track : cloudPlaylist.getTracks()) {
                String cloudTrackAsin = track.getAsin();
                if (primePlaylistDbManager.getTrack(cloudTrackAsin, 1) == null) {//track has no local copy, add it to the list to be cleared
                    primePlaylistTrackAsinsToBeCleared.add(cloudTrackAsin);
                }
            }
        }
        // The update is skipped entirely when no ASINs were collected, so no where clause is built
        // from an empty list.
        if (!primePlaylistTrackAsinsToBeCleared.isEmpty()) {// Found tracks to reset State
            SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
            ContentValues values = new ContentValues();
            values.put("download_state", 5);

            DbUtil.WhereClause clause = new DbUtil.WhereClause("asin", primePlaylistTrackAsinsToBeCleared);
            db.update("PrimePlaylistTracks", values, clause.getClause(), clause.getArgs());
        }
    }

    /**
     * Returns true when at least one PrimePlaylists row has a download_state other than 0, 2, 5 or
     * -1. moveToFirst only tests that such a row exists; the selected columns are never read.
     */
    public static boolean hasUnfinishedPrimePlaylistDownloads(Context context) {
        boolean isPrimePlaylistTrackMissing = false;
        final SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        Cursor cursor = null;
        try {
            String playlistsSql = "SELECT luid,download_state FROM PrimePlaylists"
                    + " WHERE download_state!=0"
                    + " AND download_state!=2"
                    + " AND download_state!=5"
                    + " AND download_state!=-1";
            cursor = db.rawQuery(playlistsSql, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    isPrimePlaylistTrackMissing = true;
                }
            }
        } finally {
            DbUtil.closeCursor(cursor);
        }
        return isPrimePlaylistTrackMissing;
    }

    /**
     * True when getNumberOfMissingPrimePlaylistTracks is positive. A flagged playlist whose track
     * count is 0 therefore does not make this true.
     */
    public static boolean isAnyPrimePlaylistTrackMissing(Context context) {
        boolean isPrimePlaylistTrackMissing = false;
        if (getNumberOfMissingPrimePlaylistTracks(context) > 0) {
            isPrimePlaylistTrackMissing = true;
        }
        return isPrimePlaylistTrackMissing;
    }

    /**
     * Gets local Prime Playlists whose tracks are missing on device
     *
     * @param context
     * @return The list of local playlists whose tracks are missing on disk.
     */
    public static List<CatalogPlaylist> getPrimePlaylistsWithMissingTracks(Context context) {
        // Each local playlist's tracks are queried under "cirrus-local" and the playlist is judged
        // by its first row, as the inner comment says. Any exception, whether from a query or from
        // the item factory, ends the scan, and the playlists collected so far are returned.
        List<CatalogPlaylist> missingPlaylistInfo = new ArrayList<CatalogPlaylist>();
        Cursor playlistCursor = getAllLocalPrimePlaylists(context);
        try {
            while (playlistCursor != null && playlistCursor.moveToNext()) {
                final int playlistAsinIndex = playlistCursor
                        .getColumnIndex("asin");
                final String playlistAsin = playlistCursor.getString(playlistAsinIndex);
                final ContentResolver contentResolver = context.getContentResolver();
                Cursor tracksCursor = null;
                try {
                    tracksCursor = contentResolver.query(
                            MediaProvider.PrimePlaylists.getContentUri("cirrus-local", playlistAsin), null, null, null, null);
                    if (tracksCursor.moveToNext()) {

                        // If the first track's file no longer exists on disk,
                        // the playlist counts as missing tracks
                        ContentUnavailableReason unavailableReason = ContentAccessUtil
                                .getCatalogContentUnavailableReason(
                                        AmazonApplication.getLibraryItemFactory().getTrack(tracksCursor),
                                        ContentAccessUtil.ContentAccessOperation.PLAY_OFFLINE);
                        if (unavailableReason == ContentUnavailableReason.FILE_DOES_NOT_EXIST_ON_DISK) {
                            Uri uri = MediaProvider.PrimePlaylists.getContentUri("cirrus-local", playlistAsin);
                            missingPlaylistInfo.add(AmazonApplication.getLibraryItemFactory().getPrimePlaylist(uri));
                        }
                    }
                } finally {
                    // Each track cursor is closed in its own finally for every playlist, while the
                    // playlist cursor stays open until the outer finally.
                    DbUtil.closeCursor(tracksCursor);
                }
            }
        } catch (Exception e) {
            Log.error(TAG, e.getMessage());
        } finally {
            DbUtil.closeCursor(playlistCursor);
        }
        return missingPlaylistInfo;
    }

    /**
     * For offline playlist mode: Gets all downloaded Prime Playlists
     *
     * @param context
     * @return The list of all downloaded prime playlists.
     */
    public static List<CatalogPlaylist> getAllPrimePlaylists(Context context) {
        // A playlist is included when its first track's download state is anything but 5. A
        // playlist with no track rows, or a null track cursor, is skipped. An exception ends the
        // loop early and the playlists gathered so far are returned.
        List<CatalogPlaylist> PrimePlaylistList = new ArrayList<>();
        Cursor playlistCursor = getAllLocalPrimePlaylists(context);
        try {
            while (playlistCursor != null && playlistCursor.moveToNext()) {
                final int playlistAsinIndex = playlistCursor.getColumnIndex("asin");
                final String playlistAsin = playlistCursor.getString(playlistAsinIndex);
                final ContentResolver contentResolver = context.getContentResolver();
                Cursor tracksCursor = null;
                try {
                    tracksCursor = contentResolver.query(MediaProvider.PrimePlaylists.getContentUri("cirrus-local", playlistAsin),
                            null, null, null, null);
                    if ((tracksCursor != null) && (tracksCursor.moveToNext())) {

                        // a first track in any download state other than 5
                        // is considered as an existence of Prime Playlist
                        if (AmazonApplication.getLibraryItemFactory().getTrack(tracksCursor).getDownloadState() != 5) {
                            Uri uri = MediaProvider.PrimePlaylists.getContentUri("cirrus-local", playlistAsin);
                            PrimePlaylistList.add(AmazonApplication.getLibraryItemFactory().getPrimePlaylist(uri));
                        }
                    }
                } finally {
                    DbUtil.closeCursor(tracksCursor);
                }
            }
        } catch (Exception e) {
            Log.error(TAG, e.getMessage());
        } finally {
            DbUtil.closeCursor(playlistCursor);
        }
        return PrimePlaylistList;
    }

    public static List<CatalogPlaylist> getKatanaQualityDownloadedPrimePlaylists(Context context) {
        List<CatalogPlaylist> PrimePlaylistList = new ArrayList<>();
        Cursor playlistCursor = getAllLocalPrimePlaylists(context);
        boolean isKatanaQualityDownloadedPlaylist;
        try {
            while (playlistCursor != null && playlistCursor.moveToNext()) {
                // The flag is reset for each playlist and stops the inner loop after the first
                // track reported as CUSTOMER_HAS_NO_KATANA_SUBSCRIPTION, so each playlist is added
                // at most once. Unlike the two scanners above, this one examines tracks one after
                // another until one matches instead of looking only at the first.
                isKatanaQualityDownloadedPlaylist = false;
                final int playlistAsinIndex = playlistCursor.getColumnIndex("asin");
                final String playlistAsin = playlistCursor.getString(playlistAsinIndex);
                final ContentResolver contentResolver = context.getContentResolver();
                Cursor tracksCursor = null;
                try {
                    tracksCursor = contentResolver.query(MediaProvider.PrimePlaylists.getContentUri("cirrus-local", playlistAsin),
                            null, null, null, null);
                    while ((tracksCursor != null) && (tracksCursor.moveToNext()) && (!isKatanaQualityDownloadedPlaylist)) {

                        ContentUnavailableReason unavailableReason = ContentAccessUtil.getCatalogContentUnavailableReason(AmazonApplication.getLibraryItemFactory().getTrack(tracksCursor), ContentAccessUtil.ContentAccessOperation.PLAY_OFFLINE);

                        if(unavailableReason == ContentUnavailableReason.CUSTOMER_HAS_NO_KATANA_SUBSCRIPTION) {
                            Uri uri = MediaProvider.PrimePlaylists.getContentUri("cirrus-local", playlistAsin);
                            PrimePlaylistList.add(AmazonApplication.getLibraryItemFactory().getPrimePlaylist(uri));
                            isKatanaQualityDownloadedPlaylist = true;
                        }
                    }
                } finally {
                    DbUtil.closeCursor(tracksCursor);
                }
            }
        } catch (Exception e) {
            Log.error(TAG, e.getMessage());
        } finally {
            DbUtil.closeCursor(playlistCursor);
        }
        return PrimePlaylistList;
    }

    /**
     * Returns an open cursor over every "cirrus-local" playlist row. Callers own it and must close
     * it, as the three scanners above do with DbUtil.closeCursor. The result may be null, which
     * those loops treat as an empty list.
     */
    public static Cursor getAllLocalPrimePlaylists(Context context) {
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri playlistsUri = MediaProvider.PrimePlaylists.getContentUri("cirrus-local");
        return contentResolver.query(playlistsUri, null, null, null, null);
    }

    /**
     * Get the number of tracks missing from local PrimePlaylists
     *
     * @param context
     * @return Number of local playlist tracks missing on device
     */
    public static int getNumberOfMissingPrimePlaylistTracks(Context context) {
        // Adds up the full track count of each playlist that getPrimePlaylistsWithMissingTracks
        // reports. Two flagged playlists of 10 and 5 tracks give 15, even though only their first
        // tracks were checked.
        int numberOfMissingPlaylistTracks = 0;

        for (CatalogPlaylist playlist : getPrimePlaylistsWithMissingTracks(context)) {
            numberOfMissingPlaylistTracks += playlist.getTrackCount();
        }

        Log.debug(TAG, numberOfMissingPlaylistTracks + " missing Prime Playlist Tracks found.");
        return numberOfMissingPlaylistTracks;
    }

    /**
     * Downloads the specified Catalog Playlist
     *
     * @param context
     * @param catalogPlaylist
     * @param userInitiated True if the user explicitly requested the download.
     * @param forceRefresh
     */
    public static void downloadPrimePlaylist(final Context context, final CatalogPlaylist catalogPlaylist, final boolean userInitiated, final boolean forceRefresh) {
        // A NotDownloadable upsell reason aborts with a log entry. Any other reason, or none, lets
        // the download start.
        String asin = catalogPlaylist.getAsin();
        UpsellReason reason = new EligibilityUtil().getUpsell(catalogPlaylist);
        if(reason == UpsellReason.NotDownloadable) {
            Log.error(TAG, "Cannot initiate download of Catalog playlist asin" +  asin + " reason: " + reason);
            return;
        }

        // The tracks URI string is both the job key and the URI to download, and it matches the
        // key cancelPrimePlaylistDownload cancels by. The notification shows the playlist title
        // and the thumbnail art cached for this ASIN.
        Uri tracksUri = MediaProvider.PrimePlaylists.Tracks.getContentUri(
                "cirrus", asin);
        Uri artUri = ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.PRIME_PLAYLIST_THUMBNAIL.intValue(), asin);
        MusicDownloader.getInstance(context).download(
                tracksUri.toString(),
                tracksUri,
                new NotificationInfo(catalogPlaylist.getTitle(), (String)null, artUri.toString()),
                false,
                userInitiated,
                null,
                forceRefresh);
    }

    /**
     * Returns false when no row exists for the luid and source, so an unknown playlist counts as
     * not followed.
     */
    public static boolean getExistingFollowedState(final PrimePlaylistDatabase playlistDb, final String playlistCloudLuid, final int source) {
        final CatalogPlaylist localPlaylist = playlistDb.getPlaylistByLuid(playlistCloudLuid, source);
        if (localPlaylist != null) {
            return localPlaylist.isFollowed();
        }
        return false;
    }

    /**
     * True only when the cloud playlist has a luid, its local copy (prefixed luid, source 1)
     * exists, and equalsPlaylist reports a difference. A missing local copy returns false, so this
     * check never starts a first download.
     */
    public static boolean isLocalPrimePlaylistUpdatable(final PrimePlaylistDatabase playlistDb, final CatalogPlaylist cloudPlaylist) {
        if (cloudPlaylist == null || cloudPlaylist.getLuid() == null) {
            return false;
        }
        CatalogPlaylist localPlaylist = playlistDb.getPlaylistByLuid("localPrimePlaylist-" + cloudPlaylist.getLuid(), 1);
        if (localPlaylist == null) {
            return false;
        }

        return !cloudPlaylist.equalsPlaylist(localPlaylist);
    }

    /**
     * String.replace removes every occurrence of the prefix, so "localPrimePlaylist-abc" becomes
     * "abc". A luid without the prefix comes back unchanged.
     */
    private static String getCloudLuidFromLocalPrimePlaylist(final String primePlaylistLuid) {
        return primePlaylistLuid.replace("localPrimePlaylist-", "");
    }

    /**
     * Selects asin and luid of every row with source 1, the kind of row
     * createOrUpdateLocalPrimePlaylist writes.
     */
    private static Cursor getAllLocalCatalogPlaylists(final SQLiteDatabase database) {
        return database.query("PrimePlaylists",
                new String[] {"asin", "luid"},
                "source = 1",
                null, null, null, null);
    }

    /**
     * Walks every source-1 row, turns its luid into the cloud luid, and calls updateLocalPlaylists
     * unless that cloud luid is in excludeLuids; a null set excludes nothing. The returned number
     * counts playlists checked, not downloads started: with three local rows and one excluded it
     * returns 2, whatever the comparisons find. An exception stops the walk and returns the count
     * reached so far.
     */
    public static int updateAllLocalPlaylists(final Context context, final SQLiteDatabase cirrusDbHandler, final PrimePlaylistDatabase playlistDb, final Set<String> excludeLuids) {
        Log.debug(TAG, "Triggering local catalog playlists update if out of sync with cloud playlist");
        Cursor localPlaylists = getAllLocalCatalogPlaylists(cirrusDbHandler);
        if (localPlaylists == null) {
            return 0;
        }

        int updateCount = 0;
        final int luidIndex = localPlaylists.getColumnIndex("luid");

        try {
            while (localPlaylists.moveToNext()) {
                String luid = localPlaylists.getString(luidIndex);
                String cloudLuid = getCloudLuidFromLocalPrimePlaylist(luid);
                if(excludeLuids == null || !excludeLuids.contains(cloudLuid)) {
                    updateLocalPlaylists(context, cloudLuid, playlistDb);
                    updateCount++;
                }
            }
        } catch (Exception ex) {
            Log.debug(TAG, "Unable to finish syncing local playlists, exception thrown: " + ex);
        } finally {
            DbUtil.closeCursor(localPlaylists);
        }
        return updateCount;
    }

    /**
     * Unlike getExistingFollowedState, this has no null check, so callers must know that a row
     * exists for the luid and source.
     */
    public static String getAsin(final PrimePlaylistDatabase playlistDb, final String playlistCloudLuid, final int source) {
        return playlistDb.getPlaylistByLuid(playlistCloudLuid, source).getAsin();
    }

    /**
     * Defaults forceRefresh to false.
     */
    public static void updateLocalPlaylists(final Context context, final String playlistLuid, final PrimePlaylistDatabase playlistDb) {
        updateLocalPlaylists(context, playlistLuid, playlistDb, false);
    }

    /**
     * Reads the cloud copy (source 0) by its luid. When isLocalPrimePlaylistUpdatable finds the
     * local copy differs, it starts a download that is not user initiated. Any exception is logged
     * at debug level and swallowed, so one failing playlist does not stop updateAllLocalPlaylists.
     */
    public static void updateLocalPlaylists(final Context context, final String playlistLuid, final PrimePlaylistDatabase playlistDb, final boolean forceRefresh) {
        try {
            CatalogPlaylist catalogPlaylist = playlistDb.getPlaylistByLuid(playlistLuid, 0);
            if (catalogPlaylist != null && PrimePlaylistUtil.isLocalPrimePlaylistUpdatable(playlistDb, catalogPlaylist)) {
                Log.debug(TAG, "Local catalog playlist is out of sync with the cloud copy, triggering re-download: " + playlistLuid);
                downloadPrimePlaylist(context, catalogPlaylist, false, forceRefresh);

            } else {
                Log.debug(TAG, "Local catalog playlist is uptodate: " + playlistLuid);
            }
        } catch (Exception ex) {
            Log.debug(TAG, "Unable to finish syncing local playlists, exception thrown: " + ex);
        }
    }

    /**
     * Null is rejected before matching; otherwise the anchored pattern must match the whole
     * string.
     */
    public static boolean isAsin(String asin) {
        return asin != null && asinRegex.matcher(asin).find();
    }
}
