/*
 * Stores Prime catalog playlists, their tracks and the links between playlists and tracks in the
 * shared Cirrus SQLite database, and tracks which unfollowed playlists may be purged. Saving
 * parses or receives a playlist and checks it against the stored followed copy to decide whether
 * it is unchanged, has a new version or has a new asin. It then writes the playlist row, rebuilds
 * its track links and, for a new version, marks the newly added tracks as new. Following,
 * unfollowing and saving a followed playlist add or remove asin timestamps in a cache table held
 * by an inner class, which removeExpiringBrowsePlaylists later reads to delete stale unfollowed
 * playlists that were not recently played. Outer methods open the database lazily through
 * demandDb, while the inner cache uses the stored handle directly, so it relies on an earlier
 * demandDb call.
 */
package com.amazon.mp3.playlist.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.provider.source.cirrus.dbutils.LocalRepositoryEvents;
import com.amazon.mp3.library.provider.source.cirrus.dbutils.PlaylistUpdateEvent;
import com.amazon.mp3.library.provider.source.cirrus.dbutils.PlaylistUpdateEventType;
import com.amazon.mp3.playlist.CatalogPlaylist;
import com.amazon.mp3.playlist.CatalogPlaylistTrack;
import com.amazon.mp3.playlist.EntityPlaylist;
import com.amazon.mp3.playlist.SharedUserPlaylist;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.PrimeCache;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.prime.PrimePlaylistsTable;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedManager;
import com.amazon.mp3.util.Clock;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.MatchHashUtil;
import com.amazon.mp3.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("PMD.GodClass")
public class PrimePlaylistDatabaseManager implements PrimePlaylistDatabase {
    private static final String TAG = PrimePlaylistDatabaseManager.class.getSimpleName();
    /**
     * 15 * 60 * 1000 = 900,000 milliseconds; this is the cache entry lifetime used when no other
     * expiry is given.
     */
    private static final int DEFAULT_CACHE_EXPIRY_MILLISECONDS = 15 * 60 * 1000; // 15 minutes
    private final Context mContext;
    /**
     * Wrapper around the asin timestamp table; its entries decide which unfollowed playlists
     * removeExpiringBrowsePlaylists deletes.
     */
    private PrimePlaylistDatabaseCache mCache;
    /**
     * Opened on first demand and then reused; the inner cache class reads this field directly
     * instead of calling demandDb.
     */
    private SQLiteDatabase mDb;

    /**
     * Synchronized so that concurrent first callers open the writable database only once; later
     * calls return the same handle.
     */
    private synchronized SQLiteDatabase demandDb() {
        if (mDb == null) {
            mDb = CirrusDatabase.getWritableDatabase(mContext);
        }
        return mDb;
    }

    @SuppressWarnings("unused")
    public PrimePlaylistDatabaseManager() {
        // Falls back to the application-wide context so the manager can be built without being
        // passed one.
        this(AmazonApplication.getContext());
    }

    public PrimePlaylistDatabaseManager(final Context context) {
        this(context, DEFAULT_CACHE_EXPIRY_MILLISECONDS);
    }

    public PrimePlaylistDatabaseManager(final Context context, final int cacheExpiryMilliseconds) {
        // Keeps the application context, so the manager does not hold on to the caller's own
        // context object.
        mContext = context.getApplicationContext();
        mCache = new PrimePlaylistDatabaseCache(cacheExpiryMilliseconds);
    }

    @Override
    public CatalogPlaylist getPlaylist(String asin, int source) {
        // A null projection reads all columns.
        return getPlaylist(asin, source, null);
    }

    @SuppressWarnings("WeakerAccess")
    public CatalogPlaylist getPlaylist(String asin, int source, String[] projection) {
        // Resolves the row id for this asin and source first; an unknown pair gives -1, which
        // matches no row, so null is returned.
        int playlistId = getPlaylistId(asin, source);
        return getPlaylist(playlistId, source, projection);
    }

    @Override
    public CatalogPlaylist getPlaylistByLuid(final String cloudId, final int source) {
        // An unknown luid yields -1, so the lookup below returns null.
        final long playlistId = getPlaylistIdByCloudId(cloudId);
        return getPlaylist(playlistId, source, null);
    }

    @SuppressWarnings("WeakerAccess")
    public CatalogPlaylist getPlaylist(long playlistId, int source, String[] projection) {
        CatalogPlaylist playlist = null;
        String where = "_id = ?";
        String[] whereArgs = {String.valueOf(playlistId)};

        final Cursor cursor = demandDb().query(
                "PrimePlaylists",
                projection,
                where,
                whereArgs,
                null, null, null
        );

        try {
            // Only the first row is read; with no match the result stays null.
            if (cursor.moveToFirst()) {
                playlist = CatalogPlaylist.fromCursor(cursor);
            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from fromCursor, such as one caused by missing columns
            // in the projection, is logged and the method returns null.
            Log.error(TAG, "Unable to retrieve Playlist due to invalid Cursor Columns!", e);
        } finally {
            DbUtil.closeCursor(cursor);
        }
        return playlist;
    }

    @Override
    public void save(JSONObject playlistJson, int source, boolean saveTracks, boolean isFollowed) throws JSONException {
        CatalogPlaylist playlist;
        // The JSON type is checked in this order: entity, then shared user, with a plain catalog
        // playlist as the fallback.
        if (EntityPlaylist.Companion.isEntityPlaylist(playlistJson)) {
            playlist = EntityPlaylist.Companion.fromJSON(playlistJson);
        } else if (SharedUserPlaylist.isSharedUserPlaylist(playlistJson)) {
            playlist = SharedUserPlaylist.fromJSON(playlistJson);
        } else {
            playlist = CatalogPlaylist.fromJSON(playlistJson);
        }

        Log.debug(TAG, "Preparing to insert prime playlist: %s", playlist.toString());
        // The follow flag comes from the caller, not from the JSON, and is set before saving so it
        // reaches the stored values and the expiry step.
        playlist.setFollowed(isFollowed);
        save(playlist, source, saveTracks);
    }

    @Override
    public void save(CatalogPlaylist playlist, int source, boolean saveTracks) {
        // Stores the translated source code on the playlist so that toContentValues writes it.
        playlist.setSource(PrimePlaylistsTable.translateSource(source));

        // Prime status and video metadata are derived from the tracks only for plain catalog
        // playlists; shared and entity playlists keep what they carried.
        if (!playlist.isSharedUserPlaylist() && !playlist.isEntityPlaylist()) {
            playlist.setPrimeStatusFromTracks(mContext);
            playlist.updateTrackVideoMetadata(mContext);
        }

        SQLiteDatabase db = demandDb();
        ContentValues values = playlist.toContentValues();
        // 1: version change only, 2: new asin on a followed playlist
        int updateType = getPrimePlaylistUpdateType(playlist);
        boolean newVersion = updateType == 2;

        if (newVersion) {
            // Flags the stored row as new by luid and sets the in-memory flag that saveTracks
            // later reads to decide which tracks to mark new.
            setNew(playlist, true);
        }

        String asin = playlist.getAsin();
        try {
            DbUtil.beginTransaction(db);
            // Looks up the asin across all sources; -1 means no row exists yet.
            int id = getPlaylistId(asin);
            // Example: an unknown asin with updateType 0 is inserted; updateType 2 overwrites the
            // followed row found by luid even though its asin differs; otherwise the existing row
            // is updated in place by its id.
            if (newVersion || id == -1) {
                // Insert an unknown playlist, or replace the followed one whose asin changed.
                if (!newVersion) {
                    db.insert("PrimePlaylists", null, values);
                    Log.debug(TAG, "Inserting new prime playlist to DB: asin = %s,  title = %s",
                            asin, playlist.getTitle());
                } else {
                    db.update("PrimePlaylists", values, "luid = ?", new String[]{playlist.getLuid()});
                    Log.debug(TAG, "Updating Online playlist - major version update: " + playlist.getLuid());
                }
            } else {
                db.update("PrimePlaylists", values, "_id = ?", new String[]{String.valueOf(id)});
                if (updateType == 1) {
                    Log.debug(TAG, "Updated PrimePlaylistsTable for Online playlist - minor version update: " +
                            playlist.getLuid());
                    // A minor update also records the new version string for the local copy.
                    PrimePlaylistUtil.updateLocalPrimePlaylistVersion(mContext, playlist.getLuid(), playlist.getVersion());
                } else {
                    Log.debug(TAG, "Updated PrimePlaylistsTable though update was not a major or minor version change. " +
                            "Doing nothing further to sync playlist: " + playlist.getLuid());
                }
            }
            // Set on every successful save, whichever branch ran above.
            SettingsUtil.setHasFollowedPrimePlaylists(mContext, true);
            db.setTransactionSuccessful();
        } finally {
            // If setTransactionSuccessful was not reached, every write above rolls back here.
            db.endTransaction();
        }

        try {
            // A followed playlist is removed from the expiry cache so
            // removeExpiringBrowsePlaylists never picks it up; a failure here is only logged and
            // does not undo the save.
            if (playlist.isFollowed()) {
                setExpiry(asin, false);
            }
        } catch (Exception e) {
            Log.error(TAG, "Error while trying to set the playlist expiry state:" + asin, e);
        }

        if (saveTracks) {
            // Reads the id back after the write so that a freshly inserted row has one; if no row
            // matches this asin and source, the tracks are skipped.
            int id = getPlaylistId(asin, source);
            if (id != -1) {
                playlist.setDatabaseId(id);
                saveTracks(playlist);
            }
        }

        // On a minor version update, the stored tracks matching this playlist's tracks get
        // their catalog status refreshed as well.
        if (saveTracks && updateType == 1) {
            // Runs after saveTracks, so track rows that were just upserted are included in the
            // status refresh.
            updateLocalTracksPrimeStatus(playlist);
        }
    }

    /**
     * Updates the catalog status of the stored playlist tracks that match the tracks of the
     * given playlist by match hash.
     *
     * @param playlist the playlist to find matching tracks for
     */
    private void updateLocalTracksPrimeStatus(final CatalogPlaylist playlist) {
        // All updates run in one transaction, so either every track's status changes or none does.
        final SQLiteDatabase db = demandDb();
        db.beginTransaction();
        try {
            final ContentValues values = new ContentValues();
            final String whereClause = "match_hash = ?";
            // One argument array and one ContentValues object are reused for every track; each
            // pass overwrites the only entries they hold.
            final String[] whereArgs = new String[1];

            for (CatalogPlaylistTrack track : playlist.getTracks()) {
                // Every stored row with this match hash gets the track's catalog status, which may
                // touch several rows.
                whereArgs[0] = String.valueOf(MatchHashUtil.generatePrimePlaylistTrackMatchHash(track));
                values.put("catalog_status", track.getCatalogStatus().getValue());
                db.update(
                        "PrimePlaylistTracks",
                        values,
                        whereClause,
                        whereArgs
                );
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns an int code indicating whether a the supplied catalog playlist represents an update
     * to a currently followed playlist and whether the asin or only the version string on the
     * playlist has changed. If playlist we're getting is being followed then we want to determine
     * what type of update this is.
     * @param playlist The playlist to check against the db
     * @return 0 for no update, 1 for playlist version change only, or
     * 2 for new asin on an already followed playlist.
     */
    protected int getPrimePlaylistUpdateType(CatalogPlaylist playlist) {
        // The incoming asin and version are compared by calling equals on them, so both must be
        // non-null whenever a followed row exists.
        String newAsin = playlist.getAsin();
        String cloudId = playlist.getLuid();
        String newVersion = playlist.getVersion();
        SQLiteDatabase db = demandDb();
        // Selects a followed row with a non-empty luid equal to the playlist's luid, combined with
        // a source condition.
        String selection = DbUtil.applyBinaryOperator(
                "luid" + " IS NOT NULL AND " +
                "luid" + "!=\"\"" + " AND " +
                "is_following" + "=" + "1" + " AND " +
                "luid" + "=?",
                "AND","source=?");
        // The arguments bind in order: the luid, then source 0.
        String[] selectionArgs = new String[]{cloudId, String.valueOf(0)};
        String[] projections = {"asin", "version"};
        Cursor cursor = db.query("PrimePlaylists", projections,
                                    selection, selectionArgs, null, null, null);
        try {
            // When no followed row has this luid, the method returns 0.
            if (cursor.moveToFirst()) {
                String oldAsin = cursor.getString(cursor.getColumnIndex("asin"));

                // a changed asin, or a shared or entity playlist, counts as a new version
                if (newAsin.equals(oldAsin) && !playlist.isSharedUserPlaylist() && !playlist.isEntityPlaylist()) {
                    String oldVersion = cursor.getString
                            (cursor.getColumnIndex("version"));
                    if (!newVersion.equals(oldVersion)) {
                        Log.verbose(TAG, "Prime playlist minor update: luid = %s,  oldVersion = %s, newVersion = %s",
                                cloudId, oldVersion, newVersion);
                        return 1;
                    }
                } else {
                    Log.verbose(TAG, "Prime playlist updated: luid = %s,  oldAsin = %s, newAsin = %s",
                            cloudId, oldAsin, newAsin);
                    return 2;
                }
            }
        } finally {
            cursor.close();
        }
        return 0;
    }

    private void saveTracks(CatalogPlaylist playlist) {
        // The playlist's database id must already be set, as save does before calling this.
        final int playlistId = playlist.getDatabaseId();
        final Collection<CatalogPlaylistTrack> tracks = playlist.getTracks();

        String whereClause = "playlist_id = ?";
        final SQLiteDatabase db = demandDb();
        String[] whereArgs = {String.valueOf(playlistId)};
        Cursor cursor = null;
        Set<String> existingAsins = null;
        try {
            DbUtil.beginTransaction(db);
            // Set through setNew in save on an asin change; when it is false, no track is marked
            // new.
            boolean isNewVersion = playlist.isNew();

            // For a new version, collect the tracks already in the playlist that are not new,
            // so they are not marked new again.
            if (isNewVersion) {
                String[] columns = {
                        "track_asin",
                        "is_new"
                };
                cursor = db.query(
                        "PrimePlaylistToTrack",
                        columns,
                        whereClause,
                        whereArgs,
                        null,
                        null,
                        null,
                        null
                );

                // Only tracks whose is_new is not "1" are collected, so a track still flagged as
                // new stays eligible to be flagged again.
                existingAsins = new HashSet<>();
                while (cursor != null && cursor.moveToNext()) {
                    String trackAsin = cursor.getString(cursor.getColumnIndex(
                            "track_asin"));
                    final String nullOrIsNew = cursor.getString(cursor.getColumnIndex(
                            "is_new"));

                    if (!nullOrIsNew.equals("1")) {
                        existingAsins.add(trackAsin);
                    }
                }
            }

            // All links are deleted and rebuilt below, so the link table ends up matching the
            // incoming track list exactly.
            db.delete("PrimePlaylistToTrack", whereClause, whereArgs);
            Log.debug(TAG, "Delete from PrimePlaylistToTrackTable: " + playlist.getLuid());
            for (CatalogPlaylistTrack track : tracks) {
                ContentValues values = track.toContentValues();

                // Upsert by asin: the track row is updated, and a new one is inserted only when no
                // row matched; link rows reference that row by track asin.
                int result = db.update("PrimePlaylistTracks", values,
                        "asin = ?", new String[]{track.getAsin()});
                if (result == 0) {
                    db.insert("PrimePlaylistTracks", null, values);
                }
                ContentValues trackReferenceValues = new ContentValues();
                trackReferenceValues.put("playlist_id", playlistId);
                // order_num takes the track's number, which gives the track its position in the
                // playlist.
                trackReferenceValues.put("order_num", track.getTrackNumber());

                // only mark the track new for a new version, if it wasn't already known in the
                // playlist and wasn't previously in the catalog
                final boolean isExistingTrackInPlaylist =
                        (existingAsins != null && existingAsins.contains(track.getAsin()));
                final boolean wasTrackInCloudLibrary = track.getCatalogStatus().isPreviouslyCatalog();
                // Example: on a new version, a track already in the playlist and not new gives
                // false, while a track absent before and not previously in the catalog gives true;
                // without a new version every track gives false.
                final boolean markNew = isNewVersion && !isExistingTrackInPlaylist && !wasTrackInCloudLibrary;
                trackReferenceValues.put("track_asin", track.getAsin());
                trackReferenceValues.put("is_new", markNew);
                db.insert("PrimePlaylistToTrack", null, trackReferenceValues);
            }
            db.setTransactionSuccessful();
        } finally {
            // The cursor is opened only on the new-version path.
            if (cursor != null) {
                DbUtil.closeCursor(cursor);
            }
            db.endTransaction();
        }

    }

    @Override
    public void follow(final String asin, final String cloudId) {
        // Following stores the cloud id as the row's luid together with fresh creation and
        // modification dates.
        updateFollow(asin, cloudId,true);
    }

    @SuppressWarnings("unused")
    public void unfollow(final String asin) {
        // Unfollowing passes no cloud id and leaves the luid and dates untouched.
        updateFollow(asin, null,false);
    }

    @Override
    public void markForExpiry(String asin) {
        // Opens the database first because the cache reads mDb directly.
        demandDb();
        setExpiry(asin, true);
    }

    private void setExpiry(final String asin, boolean shouldExpire) {
        // Expiring stamps the asin with the current time in the cache table; not expiring deletes
        // its entry so the playlist is not purged.
        if (shouldExpire) {
            mCache.insertAsin(asin, true, null);
        } else {
            mCache.removeAsin(asin);
        }
    }

    @Override
    public boolean cacheContainsPrimePlaylist(final String asin) {
        // Opens the database first for the same reason as markForExpiry.
        demandDb();
        return mCache.containsAsin(asin);
    }
    private void updateFollow(final String asin, final String cloudId, boolean followed) {
        final SQLiteDatabase db = demandDb();
        // The cache changes before the row lookup, so it changes even when no playlist row exists;
        // unfollowing makes the asin eligible for expiry.
        setExpiry(asin, !followed);

        // Only the source 0 row is followed or unfollowed.
        int id = getPlaylistId(asin, 0);
        if (id != -1) {
            String[] whereArgs = {String.valueOf(id)};

            ContentValues values = new ContentValues();
            String followedValue = followed ? "1" : "0";
            values.put("is_following", followedValue);
            if (followed) {
                values.put("luid", cloudId);
                // Seconds since the epoch, used for both the created and modified dates.
                final long dateCreated = Clock.currentTimeSeconds();
                values.put("created_date", dateCreated);
                values.put("last_modified_date", dateCreated);
            }

            final PlaylistUpdateEventType eventType = followed ? PlaylistUpdateEventType.FOLLOWED : PlaylistUpdateEventType.UNFOLLOWED;
            // The event is sent before the row update is written.
            LocalRepositoryEvents.INSTANCE.sendEvent(new PlaylistUpdateEvent(eventType));

            Log.verbose(TAG,"updating follow state for prime playlist: %s, %s", asin, followedValue);
            try {
                DbUtil.beginTransaction(db);
                db.update("PrimePlaylists", values, "_id = ?", whereArgs);

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    @Override
    public void delete(final long playlistId) {
        // -1 is the not-found value returned by the id lookups, so it is rejected here.
        if (playlistId == -1) {
            Log.warning(TAG, "unable to delete unknown playlist Id");
            return;
        }

        final List<Long> playlistsIds = new ArrayList<Long>();
        playlistsIds.add(playlistId);
        final SQLiteDatabase db = demandDb();
        try {
            // Wraps the list delete so that both tables change together.
            DbUtil.beginTransaction(db);
            delete(playlistsIds);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Deletes the given playlists and their track references.
     * @param playlistIds ids of the playlists to delete
     */
    private void delete(final List<Long> playlistIds) {
        if (playlistIds.isEmpty()) {
            Log.debug(TAG, "delete called with empty playlist id list");
        } else {
            demandDb();
            // Example: ids [3, 7] give "_id in (3,7)" and "playlist_id in (3,7)"; the ids are
            // numbers, so they are joined into the SQL text without quoting.
            final String playlistIdList = TextUtils.join(",", playlistIds);
            final String playlistWhere =
                    "_id in (" + playlistIdList + ")";
            final String playlistTrackWhere =
                    "playlist_id in (" + playlistIdList + ")";

            int rowsAffected;

            // mDb was opened by demandDb above; the track rows in PrimePlaylistTracks are left in
            // place.
            rowsAffected = mDb.delete("PrimePlaylists", playlistWhere, null);
            Log.debug(TAG, rowsAffected + "rows deleted from PrimePlaylistsTable: " + playlistIdList);

            rowsAffected = mDb.delete("PrimePlaylistToTrack", playlistTrackWhere, null);
            Log.debug(TAG, rowsAffected + "rows deleted from PrimePlaylistsToTracksTable: " + playlistIdList);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public int getPlaylistId(String asin, int source) {
        final SQLiteDatabase db = demandDb();
        int id = -1;

        final String selection = DbUtil.applyBinaryOperator(
                "asin=?",
                "AND", "source=?");
        final String[] selectionArgs = new String[]{asin, String.valueOf(source)};

        final Cursor cursor = db.query(
                "PrimePlaylists",
                new String[]{"_id"},
                selection, selectionArgs,
                null, null, null);
        try {
            // Returns the first matching _id, or -1 when no row matches.
            if (cursor.moveToNext()) {
                id = cursor.getInt(cursor.getColumnIndex("_id"));
            }
        } finally {
            cursor.close();
        }
        return id;
    }
    
    @SuppressWarnings("WeakerAccess")
    public int getPlaylistId(String asin) {
        final SQLiteDatabase db = demandDb();
        int id = -1;
        // Matches any source, so when several sources hold the asin, the first row the query
        // returns decides the id.
        String selection = "asin=?";

        final String[] selectionArgs = new String[]{asin};
        Cursor cursor = db.query("PrimePlaylists", new String[]{"_id"}, selection, selectionArgs, null, null, null);
        try {
            if (cursor.moveToNext()) {
                id = cursor.getInt(cursor.getColumnIndex("_id"));
            }
        } finally {
            cursor.close();
        }
        return id;
    }

    @Override
    public long getPlaylistIdByCloudId(final String cloudId) {
        final SQLiteDatabase db = demandDb();
        long id = -1;
        final String selection = "luid=?";

        final String[] selectionArgs = new String[]{cloudId};
        final Cursor cursor = db.query("PrimePlaylists", new String[]{"_id"}, selection, selectionArgs, null, null, null);
        try {
            // Returns -1 when no row has this luid.
            if (cursor.moveToFirst()) {
                id = cursor.getLong(cursor.getColumnIndex("_id"));
            }
        } finally {
            cursor.close();
        }
        return id;
    }

    public CatalogPlaylistTrack getTrack(String trackAsin, int source) {
        return getTrack(trackAsin, source, null);
    }

    public CatalogPlaylistTrack getTrack(String trackAsin, int source, String[] projections) {
        final String[] selectionArgs = new String[]{trackAsin};
        final SQLiteDatabase db = demandDb();
        final String whereClause = "asin = ?";

        Cursor cursor = null;
        try {
            cursor = db.query(
                    "PrimePlaylistTracks",
                    projections,
                    whereClause,
                    selectionArgs,
                    null, null, null);

            CatalogPlaylistTrack catalogPlaylistTrack = null;
            // Returns the first track row with this asin, or null if there is none.
            if (cursor.moveToFirst()) {
                catalogPlaylistTrack = CatalogPlaylistTrack.fromCursor(cursor);
            }
            return catalogPlaylistTrack;
        } finally {
            DbUtil.closeCursor(cursor);
        }
    }

    @Override
    public CatalogPlaylistTrack getTrackByArtworkId(String artworkId, int source) {
        return getTrackByArtworkId(artworkId, source, null);
    }

    /**
     * Works like getTrack, but matches on artwork_id.
     */
    public CatalogPlaylistTrack getTrackByArtworkId(String artworkId, int source, String[] projections) {
        final String[] selectionArgs = new String[]{artworkId};
        final SQLiteDatabase db = demandDb();
        final String whereClause = "artwork_id = ? ";

        Cursor cursor = null;
        try {
            cursor = db.query(
                    "PrimePlaylistTracks",
                    projections,
                    whereClause,
                    selectionArgs,
                    null, null, null);

            CatalogPlaylistTrack catalogPlaylistTrack = null;
            if (cursor.moveToFirst()) {
                catalogPlaylistTrack = CatalogPlaylistTrack.fromCursor(cursor);
            }
            return catalogPlaylistTrack;
        } finally {
            DbUtil.closeCursor(cursor);
        }
    }

    private boolean findTrackInLibrary(final String asin) {
        final String[] columns = {"_id"};
        final String whereClause = "asin = ?";
        final String[] whereArgs = new String[]{asin};
        final SQLiteDatabase db = demandDb();
        Cursor cursor = null;
        try {
            cursor = db.query("Track", columns, whereClause, whereArgs, null, null, null);
            // True when the library Track table already holds at least one row with this asin.
            return cursor.moveToFirst();
        } finally {
            DbUtil.closeCursor(cursor);
        }
    }

    /**
     * Copies a stored playlist track into the library Track table as an added Prime item, then
     * updates playlist_track_status on related library rows, all in one transaction.
     */
    public void addTrackToLibrary(final String trackAsin) {
        final ContentValues values = new ContentValues();
        // If no track row exists, the null result makes the code inside the try fail, and that
        // failure is logged and rolled back below.
        CatalogPlaylistTrack playlistTrack = getTrack(trackAsin, 0);
        final SQLiteDatabase db = demandDb();

        DbUtil.beginTransaction(db);
        try {
            ContentCatalogStatus catalogStatus = playlistTrack.getCatalogStatus();
            // A missing catalog status defaults to PRIME.
            if (catalogStatus == null) {
                catalogStatus = ContentCatalogStatus.PRIME;
            }
            values.put("prime_status", catalogStatus.getValue());
            values.put("ownership_status", ContentOwnershipStatus.ADDED.getValue());
            values.put("asin", playlistTrack.getAsin());
            // These tracks are coming directly from the Catalog service, so neither have a cloud id
            // we will generate one based on its known data points.
            final String luid = IdGenerator.generatePrimeLuid(playlistTrack.getAsin());
            values.put("luid", luid);

            final String artistName = playlistTrack.getArtistName();
            final String trackTitle = playlistTrack.getTitle();
            values.put("artist", artistName);
            values.put("sort_artist", StringUtil.normalizeArtistName(artistName));
            values.put("title", trackTitle);
            values.put("sort_title", StringUtil.normalizeTrackName(trackTitle));

            final String albumAsin = playlistTrack.getAlbumAsin();
            values.put("album_asin", playlistTrack.getAlbumAsin());

            final String albumName = playlistTrack.getAlbumName();
            values.put("album", albumName);
            values.put("sort_album", StringUtil.normalizeAlbumName(albumName));

            final String albumArtistName = playlistTrack.getAlbumArtistName();
            values.put("album_artist", albumArtistName);
            values.put("sort_album_artist", StringUtil.normalizeArtistName(albumArtistName));
            values.put("track_num", String.valueOf(playlistTrack.getTrackNumber()));
            values.put("duration", playlistTrack.getDurationSeconds());
            values.put("extension", "mp3");

            // The album id is generated from the album asin and album name.
            values.put("album_id", IdGenerator.generateAlbumId(albumAsin, albumName));

            // Milliseconds since the epoch, used for both timestamps.
            long dateAdded = System.currentTimeMillis();
            values.put("date_created", dateAdded);
            values.put("date_updated", dateAdded);

            // We dont expect to run into this because catalog tracks will have asins and cloud tracks will have cloud ids
            // Still, think its worth checking.
            final boolean dupeTrack = findTrackInLibrary(trackAsin);

            if (dupeTrack) {
                // An existing row with this asin is overwritten, except for rows whose luid equals
                // the asin itself.
                db.update(
                        "Track",
                        values,
                        "asin = ? AND luid != ?",
                        new String[]{trackAsin, trackAsin}
                );
            } else {
                db.insertOrThrow("Track", "_id", values);
            }
            final ContentValues cloudUpdate = new ContentValues();
            cloudUpdate.put("playlist_track_status", MusicTrack.PlaylistTrackStatus.CATALOG_TRACK_IN_LIBRARY.getValue());
            // Rows whose luid equals the track asin are flagged as catalog tracks in the library.
            db.update("Track", cloudUpdate, "luid =?", new String[]{trackAsin});

            // mark still owned tracks for the asin
            final ContentValues catalogUpdate = new ContentValues();
            catalogUpdate.put("playlist_track_status", MusicTrack.PlaylistTrackStatus.NOT_CATALOG_TRACK.getValue());

            // Only source 1 rows that have a cloud id and this asin are marked as not catalog
            // tracks.
            final String trackWhere = "luid IS NOT NULL AND asin =?  AND source=1";

            db.update("Track", catalogUpdate, trackWhere, new String[]{trackAsin});

            db.setTransactionSuccessful();

        } catch (Exception e){
            // Any failure is logged and swallowed; because setTransactionSuccessful was not
            // reached, endTransaction rolls back every write.
            Log.error(TAG, "Failed to add song to library", e);
        } finally {
            db.endTransaction();
        }
    }

    public boolean hasPrimePlaylists(String source) {
        final String selectionArgs[] = new String[1];
        // The string source is translated to the stored integer code before matching.
        selectionArgs[0] = Integer.toString(PrimePlaylistsTable.translateSource(source));
        final SQLiteDatabase db = demandDb();
        Cursor cursor = null;
        try {
            cursor = db.query(
                    "PrimePlaylists",
                    new String[]{"asin"},
                    "source = ? ",
                    selectionArgs,
                    null, null, null);

            // True as soon as one row exists for the source.
            return ((cursor != null) && cursor.moveToFirst());
        } finally {
            DbUtil.closeCursor(cursor);
        }
    }

    @Override
    public void setNew(final CatalogPlaylist playlist, boolean isNew) {
        // The in-memory flag is set first, even if the database update fails.
        playlist.setNew(isNew);
        final SQLiteDatabase db = demandDb();
        final String[] whereArgs = {playlist.getLuid()};
        ContentValues values = new ContentValues();
        // Stored as the integer 1 or 0.
        values.put("is_new", isNew ? Integer.parseInt("1") : Integer.parseInt("0"));

        try {
            DbUtil.beginTransaction(db);
            db.update("PrimePlaylists", values, "luid = ?", whereArgs);

            // Clear all the newness flags for this playlist's tracks, as well
            if (!isNew) {
                ContentValues trackValues = new ContentValues();
                trackValues.put("is_new", "0"); // false
                // Matches on the playlist's database id, so that id must be set for the update to
                // reach the playlist's tracks.
                db.update("PrimePlaylistToTrack", trackValues,
                        "playlist_id = ?",
                        new String[]{String.valueOf(playlist.getDatabaseId())});
                Log.debug(TAG, "Update track status to new for playlist: " + playlist.getLuid());
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Observers of the Cirrus media source are notified after the transaction ends, whether or
        // not any row changed.
        mContext.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI, null);
    }

    public void removeExpiringBrowsePlaylists() {
        // Example: with the 900,000 ms default and the current time at 10,000,000, the cutoff is
        // 9,100,000, so cache entries stamped before that count as expired.
        long expiryTime = System.currentTimeMillis() - mCache.getCacheItemMaxLifetime();

        String expirationsWhere = "timestamp < " + expiryTime;
        // Builds the query text for the asins of expired cache entries, which is embedded in the
        // IN clause below.
        String expirationsSubQuery = SQLiteQueryBuilder.buildQueryString(
                false,
                "PrimePlaylistsCacheTimes",
                new String[] {"asin"},
                expirationsWhere,
                null, null, null, null
        );

        // Only unfollowed playlists are candidates for deletion.
        String playlistsWhere = "asin in (" + expirationsSubQuery + ") AND "
                + "is_following" + "=" + "0";

        List<Long> playlistIds = new ArrayList<Long>();

        RecentlyPlayedManager recentsManager = RecentlyPlayedManager.getInstance(mContext);
        final List<RecentlyPlayedItem> recentlyPlayed = recentsManager.queryRecentItems();
        // Playlists whose asin appears among the recently played items are kept even when their
        // entry has expired.
        final Set<String> uniqueAsins = getUniqueAsinsFromRecentlyPlayedItems(recentlyPlayed);

        final SQLiteDatabase db = demandDb();
        String[] projections = {"_id", "asin"};
        Cursor cursor = db.query("PrimePlaylists",
                projections, playlistsWhere, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // The column indexes follow the projection: 0 is _id and 1 is asin.
                final String asin = cursor.getString(1);

                if (uniqueAsins.contains(asin) == false)  {
                    playlistIds.add(cursor.getLong(0));
                }
            }
        } finally {
            cursor.close();
        }

        // mDb is open because demandDb ran above.
        mDb.beginTransaction();
        try {
            if (!playlistIds.isEmpty()) {
                Log.debug(TAG, "We have expired playlists, deleting them");
                delete(playlistIds);
            }
            // drop the expired cache entries, also those of playlists kept above,
            // so that we don't immediately expire again.
            mCache.remove(expirationsWhere, null);
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    private Set<String> getUniqueAsinsFromRecentlyPlayedItems(final List<RecentlyPlayedItem> recentlyPlayedItems) {
        final Set<String> asinSet = new HashSet<>();
        for (RecentlyPlayedItem item : recentlyPlayedItems) {
            // Duplicate collection asins collapse into one entry in the set.
            asinSet.add(item.getCollectionAsin());
        }
        return asinSet;
    }

    public void clearAllBrowsePlaylists() {
        // Removes every unfollowed playlist row and every cache timestamp in one transaction;
        // followed playlists stay.
        demandDb();
        try {
            DbUtil.beginTransaction(mDb);
            mDb.delete("PrimePlaylists",
                    "is_following" + "=" + "0", null);
            mDb.delete("PrimePlaylistsCacheTimes", null, null);
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * Non-static inner class that reads and writes the outer mDb, so the outer class must have
     * opened it first.
     */
    private class PrimePlaylistDatabaseCache implements PrimeCache {
        private int mDuration;

        public PrimePlaylistDatabaseCache(int duration) {
            // Lifetime of a cache entry, in milliseconds.
            mDuration = duration;
        }

        @Override
        public int getCacheItemMaxLifetime() {
            return mDuration;
        }

        public boolean containsAsin(String asin) {
            String[] selectionArgs = new String[] {asin};
            String[] columns = new String[] {"asin"};
            Cursor cursor = null;

            try {
                cursor = mDb.query(
                        "PrimePlaylistsCacheTimes",
                        columns,
                        "asin = ?",
                        selectionArgs,
                        null, null, null
                );

                // True when at least one timestamp row exists for the asin.
                return (cursor != null && cursor.getCount() > 0);
            } finally {
                DbUtil.closeCursor(cursor);
            }
        }

        public void insertAsin(String asin, boolean hasPrimeContent, String artworkUrl) {
            ContentValues values = new ContentValues();
            values.put("asin", asin);
            // Stamped with the current time in milliseconds, the same clock that
            // removeExpiringBrowsePlaylists compares against.
            values.put("timestamp", System.currentTimeMillis());

            DbUtil.beginTransaction(mDb);
            try {
                // On a constraint conflict the old row is replaced instead of the insert failing.
                mDb.insertWithOnConflict(
                        "PrimePlaylistsCacheTimes",
                        null,
                        values,
                        SQLiteDatabase.CONFLICT_REPLACE
                );
                mDb.setTransactionSuccessful();
            } finally {
                mDb.endTransaction();
            }
        }

        protected int remove(String where, String[] whereArgs) {
            // Takes a raw where clause, such as the timestamp cutoff, and returns the number of
            // deleted rows; it opens no transaction of its own, so it runs inside the caller's.
            return mDb.delete("PrimePlaylistsCacheTimes", where, whereArgs);
        }


        public void removeAsin(String asin) {
            String[] whereArgs = new String[]{asin};
            DbUtil.beginTransaction(mDb);
            try {
                // Deleting an asin that has no row is not an error; nothing changes.
                mDb.delete(
                        "PrimePlaylistsCacheTimes",
                        "asin = ?",
                        whereArgs
                );
                mDb.setTransactionSuccessful();
            } finally {
                mDb.endTransaction();
            }
        }
    }
}
