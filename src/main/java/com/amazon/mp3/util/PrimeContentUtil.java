package com.amazon.mp3.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.item.CatalogContent;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.prime.DeviceAuthorizationManager;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers;
import com.amazon.mp3.prime.cta.AddRemovePrimeManager;
import com.amazon.mp3.util.ContentAccessUtil.ContentAccessOperation;
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility;
import com.amazon.music.platform.data.subscription.SubscriptionType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

/**
 * Utility class to provide commonly used Prime content methods.
 */
public class PrimeContentUtil {
    private static final String TAG = PrimeContentUtil.class.getSimpleName();

    /**
     * Results arrive on one of two paths. When checkOfflineAccess finds nothing to resolve, the
     * listener is called on the caller's thread. Otherwise it is called from
     * AutoResolveEnabilityTask.onPostExecute, which AsyncTask runs on the main thread.
     */
    public interface ContentAvailabilityStateListener {
        /**
         * Called to notify when the result of the test is found.
         *
         * @param contentAvailable true if the content is available
         * @param reason           the reason why the content is not available; may be null
         */
        public void resultReceived(boolean contentAvailable, ContentUnavailableReason reason);
    }

    /**
     * Runs the authorization refresh and the availability checks off the main thread. A null
     * result means the content is available.
     */
    private static class AutoResolveEnabilityTask extends AsyncTask<Void, Void, ContentUnavailableReason> {
        private final CatalogContent mItem;
        private final ContentAvailabilityStateListener mListener;
        private final ContentAccessOperation mOperation;

        public AutoResolveEnabilityTask(CatalogContent item, ContentAccessOperation operation,
                                        ContentAvailabilityStateListener listener) {
            mItem = item;
            mListener = listener;
            mOperation = operation;
        }

        @Override
        protected ContentUnavailableReason doInBackground(Void... params) {
            DeviceAuthorizationManager dam = DeviceAuthorizationManager.getInstance();
            // Only offline play and download refresh a stale authorization before checking;
            // streaming goes straight to the availability check.
            boolean refreshWhenStale = (mOperation == ContentAccessOperation.PLAY_OFFLINE
                    || mOperation == ContentAccessOperation.DOWNLOAD);

            if (refreshWhenStale && dam.shouldRefreshPrimeAuthorization()) {
                Log.info(TAG, "Device auth is stale, refreshing.");
                dam.refresh();
            }

            ContentUnavailableReason canPlayOfflineReason =
                    ContentAccessUtil.getCatalogContentUnavailableReason(mItem, mOperation);
            // A missing authorization gets one forced authorize attempt. The reason is recomputed
            // only if that attempt succeeds; on failure DEVICE_NOT_PRIME_AUTHORIZED is returned
            // unchanged.
            if (canPlayOfflineReason == ContentUnavailableReason.DEVICE_NOT_PRIME_AUTHORIZED) {
                Log.info(TAG, "Device not authorized for prime content, trying to force authorize.");
                boolean forceRefreshSucceeded = dam.primeAuthorizeDevice();

                if (forceRefreshSucceeded) {
                    canPlayOfflineReason = ContentAccessUtil.getCatalogContentUnavailableReason(
                            mItem, mOperation);
                    Log.info(TAG, "Prime authorize device complete");
                } else {
                    Log.info(TAG, "Prime authorize device failed");
                }
            }

            // An expired token while offline playback is requested and the device is online:
            // query the reason once more.
            if (mOperation == ContentAccessOperation.PLAY_OFFLINE
                    && canPlayOfflineReason == ContentUnavailableReason.TOKEN_EXPIRED
                    && ConnectivityUtil.hasAnyInternetConnection()
                    && ConnectivityUtil.isAvailable()) {
                canPlayOfflineReason = ContentAccessUtil.getCatalogContentUnavailableReason(
                        mItem, mOperation);
            }

            return canPlayOfflineReason;
        }

        @Override
        protected void onPostExecute(ContentUnavailableReason reasonUnavailable) {
            // The listener receives either (true, null) or (false, reason), never true together
            // with a reason.
            boolean contentAvailable = (reasonUnavailable == null);
            mListener.resultReceived(contentAvailable, reasonUnavailable);
        }
    }

    /**
     * Checks whether a track is downloadable catalog content, that is catalog content which is
     * not already owned.
     *
     * @param contentCatalogStatus    prime content catalog status for the track
     * @param contentOwnershipStatus  prime content ownership status for the track
     *
     * @return true if track is downloadable, false otherwise
     */
    public static boolean isTrackDownloadableCatalogContent(ContentCatalogStatus contentCatalogStatus,
            ContentOwnershipStatus contentOwnershipStatus) {
        // Both arguments are dereferenced, so neither may be null. Example: a hawkfire track that
        // is owned gives false.
        boolean isHawkfire = contentCatalogStatus.isHawkfire();
        boolean isFullyOwned = contentOwnershipStatus.isOwned();
        boolean isTrackDownloadableCatalogContent = isHawkfire && !isFullyOwned;
        return isTrackDownloadableCatalogContent;
    }

    /**
     * Checks whether a track is catalog content which is neither owned nor in the library.
     *
     * @param contentCatalogStatus    prime content catalog status for the track
     * @param contentOwnershipStatus  prime content ownership status for the track
     *
     * @return true if the track is catalog content that has not been added, false otherwise
     */
    public static boolean isCatalogNonAdded(ContentCatalogStatus contentCatalogStatus,
            ContentOwnershipStatus contentOwnershipStatus) {
        boolean isHawkfire = contentCatalogStatus.isHawkfire();
        boolean isFullyOwned = contentOwnershipStatus.isOwned();
        boolean isInLibrary = contentOwnershipStatus.isInLibrary();
        // Unlike isTrackDownloadableCatalogContent, a track that is already in the library but not
        // owned also gives false.
        boolean isNonAddedCatalogContent = isHawkfire && !isFullyOwned && !isInLibrary;
        return isNonAddedCatalogContent;
    }

    /**
     * Cleans up track and playlist information from database.
     */
    public static void removeAllPrimeContent(boolean removeCirrus) {
        Context context = AmazonApplication.getContext();
        PrimePlaylistUtil.removeAllPrimePlaylists(context, removeCirrus);
        AddRemovePrimeManager.getInstance(context).removeAllPrimeTracks(context, removeCirrus);
    }

    public static void tryToAutoResolveEnabilityProblem(final CatalogContent item,
            final ContentAvailabilityStateListener listener) {
        // Only the "cirrus-local" source is checked for offline play; every other source,
        // including null, is checked for streaming. Comparing from the literal keeps a null source
        // from throwing.
        ContentAccessOperation operation = "cirrus-local".equals(item.getSource())
                ? ContentAccessOperation.PLAY_OFFLINE
                : ContentAccessOperation.STREAM;

        tryToAutoResolveEnabilityProblem(item, operation, listener);
    }

    public static void tryToAutoResolveEnabilityProblem(final CatalogContent item,
            final ContentAccessOperation operation, final ContentAvailabilityStateListener listener) {
        // The task is always started from the main thread.
        if (AmazonApplication.onMainThread()) {
            new AutoResolveEnabilityTask(item, operation, listener).execute();
        } else {
            // Off the main thread the task is only posted, so the listener is never called before
            // this method returns.
            AmazonApplication.getDefaultHandler().post(new Runnable() {
                @Override
                public void run() {
                    new AutoResolveEnabilityTask(item, operation, listener).execute();
                }
            });
        }
    }

    public static void checkOfflineAccess(final CatalogContent item,
            final ContentAvailabilityStateListener listener) {
        // Offline access is checked as a download, so a stale authorization is refreshed inside
        // the task.
        checkOfflineAccess(item, listener, ContentAccessOperation.DOWNLOAD);
    }

    private static void checkOfflineAccess(final CatalogContent item,
            final ContentAvailabilityStateListener listener, ContentAccessOperation operation) {
        ContentUnavailableReason unavailableReason =
                ContentAccessUtil.getCatalogContentUnavailableReason(item, operation);
        boolean playable = (unavailableReason == null);

        // The authorization age matters only for content that is already available and is catalog
        // content. For a null item or non-catalog content this stays false.
        boolean checkAuthentication = (!playable || item == null || !item.isAnyCatalog())
                ? false : DeviceAuthorizationManager.getInstance().shouldRefreshPrimeAuthorization();

        // Unavailable content or a stale authorization goes through the async task. Otherwise the
        // listener is called synchronously with (true, null).
        if (!playable || checkAuthentication) {
            tryToAutoResolveEnabilityProblem(item, operation, listener);
        } else {
            listener.resultReceived(playable, unavailableReason);
        }
    }

    /**
     * Adds the prime tracks with given asins to the local cache.
     *
     * @param db the database to update
     * @param asinList the list of asins which needs to be updated
     * @return the number of tracks whose status was updated
     */
    public static int addPrimeTracksInDb(SQLiteDatabase db, Collection<String> asinList) {
        // Only rows still marked NOT_CATALOG_TRACK are counted. A null or closed db, or an empty
        // list, returns 0 and skips all the work below.
        int updatedCount = updatePrimeTrackStatusInDb(db, asinList, null,
                ContentOwnershipStatus.ADDED);

        if (updatedCount > 0) {
            try {
                ContentValues values = new ContentValues();
                long currentTime = System.currentTimeMillis();
                values.put("date_created", currentTime);
                values.put("date_updated", currentTime);

                DbUtil.WhereClause whereClause =
                        new DbUtil.WhereClause("asin", new ArrayList<String>(asinList), asinList.size());
                // The date update and every per-asin update commit together. Any exception other
                // than SQLiteConstraintException rolls all of them back.
                db.beginTransaction();
                // Update the local cache to have the date updated field.
                db.update("Track", values, whereClause.getClause(), whereClause.getArgs());

                ContentValues updateIdValues = new ContentValues();
                ContentValues updateContentCatalogValues = new ContentValues();

                ContentValues updatePlaylistTrackIdValues = new ContentValues();
                updatePlaylistTrackIdValues.put("playlist_track_status",
                        MusicTrack.PlaylistTrackStatus.CATALOG_TRACK_IN_LIBRARY.getValue());

                // The ContentValues objects are reused across iterations; each put overwrites the
                // previous asin's value under the same key.
                for (String asin : asinList) {
                    String luid = IdGenerator.generatePrimeLuid(asin);
                    updateIdValues.put("luid", luid);

                    // The tiers come from the user's current subscription, so every asin in the
                    // list gets the same serialized value.
                    SubscriptionType subscription =
                            UserSubscriptionUtil.getSubscription().getType();
                    CatalogStatusTiers catalogTiers =
                            CatalogStatusTiers.CREATOR.createFromSubscription(subscription);
                    int catalogTiersSerializedValue = catalogTiers.serialize();
                    updateContentCatalogValues.put("catalog_status_tiers",
                            catalogTiersSerializedValue);

                    Log.verbose(TAG, "Adding a temp prime luid: " + luid);
                    try {
                        // Only rows without a luid get the generated one; existing luids are kept.
                        db.update("Track",
                                updateIdValues,
                                "asin =?" + " AND " + "luid" +
                                        " IS NULL",
                                new String[]{asin});
                        // Matches rows whose luid is the asin, as written by
                        // addPrimeTracksInDbForPlaylist and copyAsCatalogTrackAndUpdatePlaylist.
                        db.update("Track",
                                updatePlaylistTrackIdValues,
                                "luid" + " =?",
                                new String[]{asin});
                        db.update("Track", updateContentCatalogValues,
                                "asin" + " =? ",
                                new String[]{asin});

                        // Update the same track but from a local source
                        ContentValues markAsNotCatalog = new ContentValues();
                        markAsNotCatalog.put("playlist_track_status",
                                MusicTrack.PlaylistTrackStatus.NOT_CATALOG_TRACK.getValue());
                        // Source 1 is the source that loadLibraryInfoForTracksMap maps to
                        // "cirrus-local". Those rows keep NOT_CATALOG_TRACK.
                        db.update("Track", markAsNotCatalog,
                                "luid IS NOT NULL AND " +
                                "asin =? " +
                                " AND " + "source" +
                                "=" + 1,
                                new String[]{asin});
                    } catch (SQLiteConstraintException ex) {
                        // A conflicting row already exists for this asin; skip it.
                        Log.error(TAG, "Duplicate asin exists in the table, " +
                                "skipping the update, asin: " + asin);
                    }
                }

                // Commits even if some asins were skipped after a constraint failure.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        return updatedCount;
    }

    /**
     * Copies cloud, non-catalog rows for the given asins into rows whose luid is the asin. Returns
     * how many copies were written.
     */
    public static int addPrimeTracksInDbForPlaylist(SQLiteDatabase db, Collection<String> asinList) {

        ContentValues values = new ContentValues();

        long currentTime = System.currentTimeMillis();
        values.put("date_created", currentTime);
        values.put("date_updated", currentTime);

        DbUtil.WhereClause localTracksClause =
                new DbUtil.WhereClause("asin", new ArrayList<String>(asinList), asinList.size());

        DbUtil.applyBinaryOperator(localTracksClause.getClause(), "AND", "ownership_status<300");

        // Fetch the tracks which match the asin list and which arent catalog tracks
        String selection = DbUtil.applyBinaryOperator(localTracksClause.getClause(), "AND",
                "playlist_track_status" + "=" + MusicTrack.PlaylistTrackStatus
                .NOT_CATALOG_TRACK.getValue());

        // Only tracks from the cloud source
        selection = DbUtil.applyBinaryOperator(selection, "AND",
                "source" + " = " + 0);

        // The appended conditions use no placeholders, so the clause's args still line up with the
        // selection. The query is distinct.
        Cursor queryResults = db.query(true, "Track", null,
                selection, localTracksClause.getArgs(), null, null, null, null);

        int updatedCount = 0;
        try {
            db.beginTransaction();
            int columnIndex = queryResults.getColumnIndex("asin");
            int orownershipIndex = queryResults.getColumnIndex("ownership_status");
            while (queryResults.moveToNext()) {
                String asin = queryResults.getString(columnIndex);
                ContentValues insertValues = new ContentValues();

                // In the copy, rows with ownership_status below 300 become
                // CATALOG_TRACK_IN_LIBRARY and the rest CATALOG_TRACK_NOT_IN_LIBRARY. The copy's
                // own ownership is always NOT_IN_LIBRARY.
                Boolean wasAdded = queryResults.getInt(orownershipIndex) < 300;
                DatabaseUtils.cursorRowToContentValues(queryResults, insertValues);
                // Without removing _id, the copy would carry the cloud row's key instead of
                // becoming a new row.
                insertValues.remove("_id");
                insertValues.put("luid", asin);
                insertValues.put("ownership_status", ContentOwnershipStatus.NOT_IN_LIBRARY.getValue());
                insertValues.put("playlist_track_status",
                    wasAdded ? MusicTrack.PlaylistTrackStatus.CATALOG_TRACK_IN_LIBRARY.getValue() :
                    MusicTrack.PlaylistTrackStatus.CATALOG_TRACK_NOT_IN_LIBRARY.getValue());
                //Replace because this track might already exist.
                if (db.replace("Track", null, insertValues) > -1) {
                    ++updatedCount;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            queryResults.close();
            db.endTransaction();
        }

        return updatedCount;
    }

    /**
     * Update the track table with the prime attributes like playback status etc. The status will
     * only be updated for tracks which are not catalog tracks in the db.
     *
     * @param db the database to update
     * @param trackIdentifiers the asins of the tracks
     * @param primeStatus the catalog status to set; may be null
     * @param ownershipStatus the ownership status to set; may be null
     * @return the number of tracks updated.
     */
    public static int updatePrimeTrackStatusInDb(SQLiteDatabase db,
            Collection<String> trackIdentifiers,
            ContentCatalogStatus primeStatus, ContentOwnershipStatus ownershipStatus) {

        // These cases return 0 without touching the db.
        if (db == null || (!db.isOpen()) || trackIdentifiers == null || trackIdentifiers.isEmpty()) {
            return 0;
        }

        Log.verbose(TAG, "updatePrimeTrackStatusInDb: " + trackIdentifiers + ", primeStatus: " + primeStatus +
                ", ownershipStatus: " + ownershipStatus);

        // At least one of primeStatus and ownershipStatus must be non-null. With both null the
        // values are empty, which SQLiteDatabase.update rejects.
        ContentValues values = new ContentValues();

        if (primeStatus != null) {
            values.put("prime_status", primeStatus.getValue());
        }

        if (ownershipStatus != null) {
            values.put("ownership_status", ownershipStatus.getValue());
        }

        DbUtil.WhereClause whereClause =
                new DbUtil.WhereClause("asin", new ArrayList<String>(trackIdentifiers), trackIdentifiers.size());

        //Update only when prime tracks are in db (playlist status is not catalog track)
        return db.update("Track", values,
                whereClause.getClause() + " AND " + "playlist_track_status" + "=" +
                MusicTrack.PlaylistTrackStatus.NOT_CATALOG_TRACK.getValue(),
                whereClause.getArgs());
    }

    /**
     * Marks the tracks with the given asins as not in library and not downloaded.
     */
    public static int markPrimeLibraryTracksAsNotDownloaded(SQLiteDatabase db,
            Collection<String> trackLuids) {
        // Despite its name, trackLuids is matched against the asin column.
        if (db == null || (!db.isOpen()) || trackLuids == null || trackLuids.isEmpty()) {
            return 0;
        }


        ContentValues values = new ContentValues();
        values.put("ownership_status", ContentOwnershipStatus.NOT_IN_LIBRARY.getValue());
        values.put("download_state", 5);
        DbUtil.WhereClause whereClause =
                new DbUtil.WhereClause("asin", new ArrayList<String>(trackLuids), trackLuids.size());

        return db.update("Track", values, whereClause.getClause(), whereClause.getArgs());
    }

    /**
     * Copies the cloud tracks with the given asins as catalog tracks keyed by their asin and
     * points the playlist tracks at the copies.
     * @param db the database to update
     * @param asinlist the asins of the tracks
     */
    public static void copyAsCatalogTrackAndUpdatePlaylist(SQLiteDatabase db, Collection<String> asinlist) {

        // No transaction is opened here, so each update and replace below takes effect on its own
        // unless the caller holds one.
        if (db == null || (!db.isOpen()) || asinlist == null || asinlist.isEmpty()) {
            return;
        }

        DbUtil.WhereClause localTracksClause =
                new DbUtil.WhereClause("asin", new ArrayList<String>(asinlist), asinlist.size());
        // Need to only updated not catalog tracks and corresponding local tracks
        String selection = localTracksClause.getClause() + " AND " +
                "playlist_track_status" + "=" +
                MusicTrack.PlaylistTrackStatus.NOT_CATALOG_TRACK.getValue() + " AND " +
                "luid" + " IS NOT NULL" + " AND " + "source" + "=" +
                0;

        Cursor queryResults = db.query("Track", null,
                selection, localTracksClause.getArgs(), null, null, null);

        try {

            while (queryResults.moveToNext()) {
                ContentValues insertValues = new ContentValues();

                DatabaseUtils.cursorRowToContentValues(queryResults, insertValues);

                // The old luid is read before it is overwritten, because the PlaylistTrack rows
                // still reference it.
                String oldLuid = insertValues.getAsString("luid");
                String asin = insertValues.getAsString("asin");

                // Removing _id makes the copy a new row rather than a rewrite of the cloud row.
                insertValues.remove("_id");
                insertValues.put("luid", asin);
                insertValues.put("playlist_track_status", MusicTrack.PlaylistTrackStatus
                        .CATALOG_TRACK_NOT_IN_LIBRARY.getValue());

                ContentValues playlistTrackSelectionValues = new ContentValues();
                playlistTrackSelectionValues.put("playlist_track_status",
                        MusicTrack.PlaylistTrackStatus.CATALOG_TRACK_NOT_IN_LIBRARY.getValue());

                String nonCatalogTrackSelection = "asin" + "=? AND " +
                        "playlist_track_status" + "=" +
                        MusicTrack.PlaylistTrackStatus.NOT_CATALOG_TRACK.getValue() + " AND " +
                        "luid" + " IS NOT NULL" + " AND " + "source"
                        + "=" + 1;

                // Local rows of the same asin are flagged CATALOG_TRACK_NOT_IN_LIBRARY as well.
                db.update("Track", playlistTrackSelectionValues,
                        nonCatalogTrackSelection, new String[]{asin});

                // Point the playlist tracks at the asin as the new id
                ContentValues updatePbValues = new ContentValues();
                String[] selectionArgs = new String[]{oldLuid};

                updatePbValues.put("track_luid", asin);

                // The count of repointed playlist rows decides whether a copy is inserted.
                int playlistsUpdated = db.update("PlaylistTrack", updatePbValues,
                        "track_luid" + " =?", selectionArgs);

                if (playlistsUpdated > 0) {
                    // Insert the copy, replacing any row that already has this luid.
                    db.replace("Track", null, insertValues);
                } else {
                    // With no playlist referencing the old luid, only an existing row keyed by the
                    // asin is refreshed. If no such row exists, nothing is written.
                    db.update("Track", insertValues, "luid =?", new String[]{asin});
                }
            }
        } finally {
            queryResults.close();
        }
    }

    /**
     * Load library info for track
     *
     * Refer to {@link #loadLibraryInfoForTracksMap(android.content.Context, java.util.Map)}
     *
     * @param context A context
     * @param trackWithAsin track
     */
    public static void loadLibraryInfoForTrack(Context context, MusicTrack trackWithAsin) {
        // A null or empty asin cannot be looked up, so the track is left untouched.
        if (TextUtils.isEmpty(trackWithAsin.getAsin())) {
            Log.warning(TAG, "Cannot fetch library info for track without asin");
            return;
        }

        // Load library info
        loadLibraryInfoForTracksMap(context,
                Collections.singletonMap(trackWithAsin.getAsin(), trackWithAsin));
    }

    /**
     * Fill library information for input map of track
     *
     * @param context A context
     * @param asinTrackMap map of track
     */
    public static void loadLibraryInfoForTracksMap(Context context,
            Map<String, MusicTrack> asinTrackMap) {
        // Get information from database
        SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);

        String[] projection = new String[]{"asin", "luid",
                "album_art_id",
                "(SELECT MAX(t2.ownership_status) FROM Track t2 WHERE t2.asin = Track.asin)"
                        + " AS ownership_status",
                "prime_status", "source", "catalog_status_tiers",
                "playmode_eligibility"};

        // Duplicate keys collapse in the set, so each asin appears once in the clause.
        DbUtil.WhereClause localTracksClause =
                new DbUtil.WhereClause("asin", new HashSet<String>(asinTrackMap.keySet()));

        // Every row of an asin is returned, so a local copy can replace a cloud one below; each
        // row carries the asin's max ownership status.
        Cursor trackCursor =
                db.query("Track", projection, localTracksClause.getClause(),
                        localTracksClause.getArgs(),
                        null, null, null);

        while (trackCursor.moveToNext()) {
            int sourceColumnIndex = trackCursor.getColumnIndex("source");
            // Source 1 maps to "cirrus-local"; any other value maps to "cirrus".
            String source = (trackCursor.getInt(sourceColumnIndex) == 1) ?
                    "cirrus-local" : "cirrus";

            int asinIndex =  trackCursor.getColumnIndex("asin");
            String asin = trackCursor.getString(asinIndex);

            int luidIndex =  trackCursor.getColumnIndex("luid");
            String luid = trackCursor.getString(luidIndex);

            int albumArtIdIndex =  trackCursor.getColumnIndex("album_art_id");
            long albumArtId = trackCursor.getLong(albumArtIdIndex);

            int maxOwnershipStatusIndex =  trackCursor.getColumnIndex("ownership_status");
            int maxOwnershipStatusValue = trackCursor.getInt(maxOwnershipStatusIndex);

            int primeStatusIndex =  trackCursor.getColumnIndex("prime_status");
            int primeStatusValue = trackCursor.getInt(primeStatusIndex);

            int catalogStatusTiersIndex = trackCursor.getColumnIndex("catalog_status_tiers");
            int catalogStatusTiersValue = trackCursor.getInt(catalogStatusTiersIndex);
            CatalogStatusTiers catalogStatusTiers = CatalogStatusTiers.CREATOR
                    .deserialize(catalogStatusTiersValue);

            int playmodeEligibilityIndex = trackCursor.getColumnIndex("playmode_eligibility");
            String playmodeEligibilityJson = trackCursor.getString(playmodeEligibilityIndex);
            PlaymodeEligibility eligibility = EligibilityConverterUtil.getPlaymodeEligibilityFromJson(playmodeEligibilityJson);

            // Rows without an asin are skipped only after all columns are read, since they match
            // no map key.
            if (asin == null) {
                continue;
            }

            // The asin came from a query filtered on the map keys, so a track is expected for it.
            MusicTrack track = asinTrackMap.get(asin);
            String trackSource = track.getSource();

            // only set the library information if the source is unknown or the cloud
            if ((trackSource == null) || trackSource.equals("cirrus")) {
                // local library items trump cloud library items
                track.setSource(source);
                track.setLuid(luid);
                track.setAlbumArtId(albumArtId);
                track.setMaxContentOwnershipStatusValue(maxOwnershipStatusValue);
                // The single stored value serves as both the minimum and the maximum catalog
                // status.
                track.setMinContentCatalogStatusValue(primeStatusValue);
                track.setMaxContentCatalogStatusValue(primeStatusValue);
                ContentCatalogStatus primeStatus =
                        ContentCatalogStatus.fromValue(primeStatusValue);
                if (primeStatus.isPreviouslyCatalog()) {
                    // No longer a catalog track: the max non-previous value starts as UNKNOWN.
                    track.setMaxNonPreviousContentCatalogStatusValue(ContentCatalogStatus.UNKNOWN
                            .getValue());
                } else {
                    // Currently a catalog track: its own status is the max non-previous value.
                    track.setMaxNonPreviousContentCatalogStatusValue(primeStatusValue);
                }
                // Tiers that are not in catalog leave the track's existing tiers as they were.
                if (catalogStatusTiers.isInCatalog()) {
                    track.setCatalogStatusTiers(catalogStatusTiers);
                }
                track.setPlaymodeEligibility(eligibility);
            }

            // Runs for every matched track, including ones whose source and luid were not
            // overwritten above.
            if (track.getLuid() != null) {
                track.setContentUri(MediaProvider.Tracks.getContentUri(track.getSource(),
                        track.getLuid()));
            }
        }

        trackCursor.close();
    }

}
