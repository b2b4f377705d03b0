package com.amazon.mp3.library.provider.source.cirrus.dbutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory;
import com.amazon.mp3.library.provider.source.cirrus.asinupdate.UpdateTracksAction;
import com.amazon.mp3.library.service.sync.SyncFilter;
import com.amazon.mp3.library.sqlqueryhelper.PCAInterceptor;
import com.amazon.mp3.library.util.TrackUtil;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.StringUtil;
import com.amazon.music.contentEncoding.ContentEncoding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.Validate;

/**
 * Reads and writes rows of the Track table through the given database. Cloud rows have source 0
 * and local rows source 1.
 */
public class TrackDataUtil {
    private static final String TAG = "TrackDataUtil";

    /**
     * Result of updateOrInsertTrack. Filtered tracks also report INSERT.
     */
    public enum Action {
        UPDATE,
        INSERT
    }

    /**
     * Result of checkTrackVersion, comparing date_updated of the incoming values with the stored
     * row.
     */
    public enum Version{
        MATCH,
        MISMATCH,
        DOES_NOT_EXIST
    }

    private final SQLiteDatabase mDb;

    public TrackDataUtil(final SQLiteDatabase db) {
        mDb = db;
    }

    /**
     * Replaces the old ASIN with the new one for all Tracks in the given marketplace
     * which have a non-null LUID set.
     */
    public int replaceAsin(final String newAsin, final String oldAsin, final String marketplace) {
        Validate.notNull(newAsin);
        Validate.notNull(oldAsin);
        Validate.notNull(marketplace);

        final ContentValues values = new ContentValues();
        values.put("asin", newAsin);
        // Only rows with a LUID are changed. Null-LUID rows keep the old asin.
        return mDb.update(
                "Track",
                values,
                String.format("%s=? AND %s IS NOT NULL AND %s=?",
                              "asin",
                              "luid",
                              "marketplace"),
                new String[]{ oldAsin, marketplace });
    }

    /**
     * Updates the values for a Track given its ASIN and LUID.
     * We do this by finding a Track which matches the provided ASIN, marketplace (if provided), and LUID
     * and we update it with the provided values.
     *
     * If no entry exists for the provided selection, then we attempt to update
     * a track with a null LUID and the given ASIN and marketplace (if provided)
     * with the new values.
     *
     * If we update any tracks, we update the LUID of any temp-prime tracks with the same asin to the new LUID
     * and delete the remaining tracks with a null LUID for that asin.
     */
    public int updateByAsin(final Context context,
                            final String asin,
                            final String luidToReplace,
                            final ContentValues values) {
        Validate.notNull(asin, "The asin should not be null");
        Validate.notNull(luidToReplace, "The luid should not be null");
        Validate.notNull(values, "The values should not be null");
        // Throws NullPointerException or IllegalArgumentException before any write when asin, the
        // luid or values is missing, or when values lacks a non-null luid.
        Validate.isTrue(values.size() > 0, "The values must not be empty");
        Validate.isTrue(values.containsKey("luid"), "The values should provide a new LUID.");
        Validate.notNull(values.getAsString("luid"), "The values should provide a non-null LUID.");

        Log.verbose(TAG, "New values for track: " + asin + ", luid: " + luidToReplace + ", values: " + values);

        String selection = "source=0 AND luid=? AND asin=?";
        String[] selectionArgs;
        final String marketplace = values.getAsString("marketplace");
        if (StringUtil.isNullOrWhiteSpaces(marketplace)) {
            selectionArgs = new String[]{luidToReplace, asin};
        } else {
            // A row with no marketplace also matches, so rows stored before a marketplace was
            // known are still updated.
            selection += " AND (marketplace=? OR marketplace IS NULL)";
            selectionArgs = new String[]{luidToReplace, asin, marketplace};
        }

        selection += PCAInterceptor.selectorIfEnabled(context, values.getAsString("actor_id"));
        int tracksUpdated = mDb.update("Track", values, selection, selectionArgs);
        // After a hit, any temp-prime track of the asin takes the new LUID. All null-LUID rows of
        // the asin are then deleted, in every marketplace and source.
        if (tracksUpdated > 0) {

            String newLuid = values.getAsString("luid");
            Log.debug(TAG, "The new luid for " + asin + " is " + newLuid);
            if (newLuid != null) {
                new LocalTrackUtil(mDb).updateTempPrimeLuid(asin, newLuid);
            }
            if (anyTracksWithNullLuid(asin)) {
                final int tracksDeleted = deleteTracksWithNullLuid(asin);
                Log.debug(TAG, "Deleted " + tracksDeleted + " tracks with null LUID and asin: " + asin);
            }

        } else {
            // No row had the given LUID, so the virtual (null-LUID) rows of the asin are tried
            // instead.
            tracksUpdated = updateByAsinTracksWithNullLuid(asin, values);
        }
        return tracksUpdated;
    }


    /**
     *  Update the track entry with the provided ASIN to have the provided values.
     *  If there is already an entry with the new luid
     *    - delete the tracks with the given asin and a null LUID
     *    - update the tracks with the new LUID with the provided values
     *  otherwise,
     *    - update the cloud tracks with the given asin and a null LUID with the provided values.
     *  If we update any tracks, we update the LUID of any temp-prime tracks with the same asin to the new LUID
     */
    int updateByAsinTracksWithNullLuid(final String asin, final ContentValues values) {
        Validate.notNull(asin, "The asin should not be null");
        Validate.notNull(values, "The values should not be null");
        Validate.isTrue(values.size() > 0, "The values must not be empty");
        Validate.isTrue(values.containsKey("luid"), "The values should provide a new LUID.");
        final String luid = values.getAsString("luid");
        Validate.notNull(luid, "The values should provide a non-null LUID.");
        Log.verbose(TAG, "updateByAsinTracksWithNullLuid: New values for track: " + asin + ", values: " + values);

        // If a row already holds the new luid, moving the null-luid rows onto it could raise a
        // constraint error. Instead the null-luid placeholders for the asin are dropped and the
        // existing row takes the values by luid alone, without the source or marketplace filter.
        if (getTrackCountByLuid(luid) > 0) {
            deleteTracksWithNullLuid(asin);
            logTrackByLuid("Existing track with the same luid: ", luid);
            return updateByLuid(values, luid);
        } else {
            String selection = "source=0" +
                    " AND luid is NULL" +
                    " AND asin=?";

            selection += PCAInterceptor.selectorIfEnabled(values.getAsString("actor_id"));

            String[] selectionArgs;
            final String marketplace = values.getAsString("marketplace");
            if (StringUtil.isNullOrWhiteSpaces(marketplace)) {
                selectionArgs = new String[]{asin};
            } else {
                // The marketplace clause is appended last so its placeholder lines up with the
                // last selection argument.
                selection += " AND (marketplace=? OR marketplace IS NULL)";
                selectionArgs = new String[]{asin, marketplace};
            }

            try {
                int tracksUpdated = mDb.update("Track", values, selection, selectionArgs);
                if (tracksUpdated > 0) {

                    String newLuid = values.getAsString("luid");
                    Log.debug(TAG, "The new luid for " + asin + " is " + newLuid);

                    if (newLuid != null) {
                        new LocalTrackUtil(mDb).updateTempPrimeLuid(asin, newLuid);
                    }
                }

                return tracksUpdated;
            } catch (SQLiteConstraintException ex) {
                final String msg = String.format("Unable to update a Track with a null luid and asin: %s, error: %s", asin, ex.getMessage());
                logTrackByLuid("Track with the duplicate luid: ", luid);
                Log.error(TAG, msg, ex);
                return 0;
            }
        }
    }

    /**
     * Return a boolean to indicate if there is any track with the given asin
     * with a null luid or not.
     */
    boolean anyTracksWithNullLuid(final String asin) {
        Validate.notBlank(asin);
        String selection = "luid is NULL AND asin =?";
        String[] selectionArgs = {asin};
        return (DatabaseUtils.queryNumEntries(mDb, "Track", selection, selectionArgs) > 0);
    }

    /**
     * Delete all tracks with null luid and with the given asin.
     */
    int deleteTracksWithNullLuid(final String asin) {
        Validate.notBlank(asin);
        String selection = "luid is NULL AND asin =?";
        String[] selectionArgs = {asin};
        return mDb.delete("Track", selection, selectionArgs);
    }

    /**
     * Check the version of existing track. Return an enum of {DOES_NOT_EXIST, MISMATCH, MATCH}
     */
    public Version checkTrackVersion(final ContentValues values) {
        final String asin = values.getAsString("asin");
        final String luid = values.getAsString("luid");
        final String selection;
        final String[] selectionArgs;
        // note: we want to retrieve both the acquired track (that is, with a LUID)
        // and the virtual track (no LUID) with the same asin so we can decide what
        // we're going to do with them.
        if (TextUtils.isEmpty(asin)) {
            selectionArgs = new String[]{ luid };
            selection = "source=0 AND luid=?";
        } else {
            String marketplace = values.getAsString("marketplace");
            String whereClause;
            if (StringUtil.isNullOrWhiteSpaces(marketplace)) {
                whereClause = "(source=0" +
                        " AND (luid IS NULL OR luid =?)" +
                        " AND asin=?" + ")";
                selectionArgs = new String[]{ luid, IdGenerator.generatePrimeLuid(asin), asin };
            } else {
                whereClause = "(source=0" +
                        " AND (luid IS NULL OR luid =?)" +
                        " AND asin=?" +
                        " AND (marketplace=? OR marketplace IS NULL))";
                selectionArgs = new String[]{ luid, IdGenerator.generatePrimeLuid(asin), asin, marketplace};
            }
            // AND binds tighter than OR, so this reads as (source=0 AND luid=?) OR (the asin
            // clause). The first argument is the luid. The second binds the prime LUID of the asin
            // inside the asin clause. Both the acquired row and the asin's virtual or prime row
            // can match.
            selection = "source=0 AND luid=? OR " + whereClause;
        }
        final String[] projection = {
                "date_updated"
        };

        try (Cursor c = mDb.query("Track",
                                  projection,
                                  selection,
                                  selectionArgs,
                                  null, null, null)) {

            // Only the first returned row is compared, and no ordering is given. values must carry
            // date_updated whenever a row is found, because the Long is unboxed for the ==
            // comparison.
            return ((c != null) && c.moveToFirst()) ?
                    ((values.getAsLong("date_updated") ==
                            c.getLong(c.getColumnIndexOrThrow("date_updated"))) ?
                            Version.MATCH :
                            Version.MISMATCH) :
                    Version.DOES_NOT_EXIST;
        }
    }

    /**
     * Counts rows with this luid across every source and marketplace.
     */
    public int getTrackCountByLuid (String luid) {
        String[] selectionArgs = {luid};
        String[] columns = {"_id"};

        try (Cursor c = mDb.query("Track",
                columns,
                "luid =?",
                selectionArgs,
                null, null, null, null)) {
            if (c == null) {
                Log.debug(TAG, "No tracks found for this luid: " + luid);
                return 0;
            } else {
                return c.getCount();
            }

        }
    }

    /**
     * Matches on luid only, so every row holding it is changed.
     */
    public int updateByLuid(ContentValues values, String luid) {
        return mDb.update("Track", values,
                "luid=?", new String[]{luid});
    }

    public int updateTrackContentEncodingByAsins(final Map<String, List<ContentEncoding>> trackAsinToContentEncodings) {
        // Group the track asins by their content encoding string
        int updatedCount = 0;

        try {
            Map<String, List<String>> trackAsinAndCEStringMap = new HashMap<>();

            for (Map.Entry<String, List<ContentEncoding>> asinEntry : trackAsinToContentEncodings.entrySet()) {
                List<String> trackAsins;

                String ceString = ContentEncodingDecoder.contentEncodingToString(asinEntry.getValue());
                // Asins are grouped by encoding string so one UPDATE runs per distinct encoding.
                // For example, three asins sharing two encodings give two updates.
                if (trackAsinAndCEStringMap.get(ceString) != null) {
                    trackAsins = trackAsinAndCEStringMap.get(ceString);
                    trackAsins.add(asinEntry.getKey());
                } else {
                    trackAsins = new ArrayList<>();
                    trackAsins.add(asinEntry.getKey());
                    trackAsinAndCEStringMap.put(ceString, trackAsins);
                }
            }

            // apply updates per group
            mDb.beginTransaction();
            for (String cetString : trackAsinAndCEStringMap.keySet()) {
                final ContentValues ceValues = new ContentValues();
                ceValues.put("content_encoding", cetString);
                List<String> trackAsins = trackAsinAndCEStringMap.get(cetString);
                DbUtil.WhereClause whereClause = new DbUtil.WhereClause("asin", trackAsins);

                updatedCount += mDb.update("Track", ceValues, whereClause.getClause(), whereClause.getArgs());
            }
            mDb.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.error(TAG, "updateTrackContentEncodingByAsins failed with exception: " + ex);
        } finally {
            mDb.endTransaction();
        }

        return updatedCount;
    }

    public void logTrackByLuid (String logMessage, String luid) {

        // Each matching row is logged on one line, with every column read as a string.
        String[] selectionArgs = {luid};

        String[] fieldnames = new String[]{
                "_id",
                "luid",
                "asin",
                "marketplace",
                "title",
                "artist",
                "album",
                "source",
                "album_asin",
                "artist_asin",
                "track_num",
                "disc_num",
                "download_state",
                "prime_status",
                "ownership_status"
        };
        final String[] projection = fieldnames;

        try (Cursor c = mDb.query("Track",
                                  projection,
                                  "luid =?",
                                  selectionArgs,
                                  null, null, null, null)) {
            if (c == null) {
                Log.debug(TAG, "No tracks found for this luid: " + luid);
            } else {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    StringBuilder trackValues = new StringBuilder();
                    for (int i=0; i<fieldnames.length; i++) {
                        String fieldname = fieldnames[i];
                        String fieldValue = c.getString(c.getColumnIndex(fieldname));
                        trackValues.append(fieldname).append(": ").append(fieldValue).append(", ");
                    }
                    Log.debug(TAG, logMessage + " Track: "+ trackValues.toString());
                    c.moveToNext();
                }
            }

        }

    }

    public Action updateOrInsertTrack(final Context context, final ContentValues values,
                                      final boolean force) {
        boolean updated = force;
        String luid = values.getAsString("luid");
        String asin = values.getAsString("asin");

        if (!SyncFilter.shouldFilter(context, values)) {
            // MATCH leaves updated at the value of force, so a matching row is rewritten only when
            // forced. DOES_NOT_EXIST inserts and then falls into default, so a new row is reported
            // as INSERT and is never updated in the same call.
            switch (checkTrackVersion(values)) {
                case DOES_NOT_EXIST:
                    mDb.insert("Track", "_id",
                            values);
                    // fall through
                default:
                    updated = false;
                    break;
                case MISMATCH: {
                    updated = true;
                    break;
                }
                case MATCH: {
                    break;
                }
            }

            if (updated) {

                // The stored track is read before the update below, so hasAsinChanged compares the
                // incoming asin with the one still on disk.
                MusicTrack track = new CirrusSourceLibraryItemFactory(context).getCloudTrackForLuid(luid);
                if (hasAsinChanged(values, luid, track)) {
                    substituteAsinForDownloadedTracks(context, values, luid, track);
                }

                int tracksUpdated = mDb.update("Track", values, "luid=?", new String[]{luid});
                // Returns 0 when no row holds the luid, which can happen for a luid that was never
                // inserted.
                if (tracksUpdated == 0 && !TextUtils.isEmpty(asin)) {
                    // No track with this LUID; fall back to the track keyed by the prime LUID of the asin.
                    tracksUpdated = updateByAsin(context, asin, IdGenerator.generatePrimeLuid(asin), values);
                }
                //If we modified remote tracks, we need to update any local equivalent of the same asin
                if (tracksUpdated > 0) {
                    updateLocalTracks(values);
                }
            }
        } else {
            // A filtered track is neither inserted nor updated and is reported as INSERT.
            updated = false;
        }

        return updated ? Action.UPDATE : Action.INSERT;
    }

    private boolean hasAsinChanged(ContentValues values, String newLuid, MusicTrack oldTrack) {
        String oldLuid = oldTrack == null ? null : oldTrack.getAsin();
        String newLuid2 = values.getAsString("asin");
        // True only for a stored cloud track that is not owned and has a local URI, with a
        // non-null luid, when the incoming asin (newLuid2) differs from the stored one.
        return oldTrack != null && newLuid != null && newLuid2 != null && !newLuid2.equals(oldLuid)
                && !oldTrack.getOwnershipStatus().isOwned()
                && oldTrack.getLocalUri() != null;
    }

    private void substituteAsinForDownloadedTracks(Context context, ContentValues values,
                                                   String newLuid, MusicTrack oldTrack) {
        String oldLuid = oldTrack == null ? null : oldTrack.getAsin();
        String newLuid2 = values.getAsString("asin");
        String marketplace = values.getAsString("marketplace");
        // Order matters here. Local rows are first rebound by luid, then Track rows still on the
        // old asin move to the new one, and only then is the downloader told about the change.
        new LocalTrackUtil(mDb).replaceAsinByLuid(newLuid2, newLuid, oldTrack);
        new TrackDataUtil(mDb).replaceAsin(newLuid2, oldLuid, marketplace);
        new UpdateTracksAction(context, MusicDownloader.getInstance(context), new CirrusSourceLibraryItemFactory(context))
            .onDownloadedContentAsinChanged(newLuid2, oldLuid);
    }

    /**
     * Updates the CatalogStatus of any owned local track(s) that match the given ASIN.
     * We update the CatalogStatus using the provided ContentValues which are assumed
     * to come from a cloud track that has matching ASIN.
     *
     * Updates the "is_explicit", "content_encoding" and "is_exclusion_tagged" values of any
     * local track(s) that match the given ASIN from the provided ContentValues, if present.
     */
    private void updateLocalTracks(final ContentValues values) {
        final String updatedAsin = values.getAsString("asin");
        updateLocalTrackCatalogStatus(updatedAsin, values);

        // Only keys present in values are copied. If none are present, no update is issued.
        final ContentValues updateValues = new ContentValues(3);
        if (values.containsKey("is_explicit")) {
            updateValues.put("is_explicit", values.getAsInteger("is_explicit").intValue());
        }
        if (values.containsKey("content_encoding")) {
            updateValues.put("content_encoding", values.getAsString("content_encoding"));
        }
        if (values.containsKey("is_exclusion_tagged")) {
            updateValues.put("is_exclusion_tagged", values.getAsInteger("is_exclusion_tagged").intValue());
        }

        if (updateValues.size() > 0) {
            mDb.update("Track", updateValues,
                    "source=? AND asin=?"
                            + PCAInterceptor.selectorIfEnabled(values.getAsString("actor_id")),
                    new String[]{
                            String.valueOf(1),
                            updatedAsin
                    });
        }
    }

    private void updateLocalTrackCatalogStatus(final String updatedAsin, final ContentValues values) {
        final ContentValues updateValues = new ContentValues(2);
        if (values.containsKey("prime_status")) {
            updateValues.put("prime_status", values.getAsInteger("prime_status").intValue());
        }
        if (values.containsKey("catalog_status_tiers"))
            updateValues.put("catalog_status_tiers", values.getAsInteger("catalog_status_tiers").intValue());

        // Only local rows with ownership_status above 200 receive the cloud catalog fields.
        if (updateValues.size() > 0)
        mDb.update("Track", updateValues,
                "ownership_status > 200"
                        + " AND source=? AND asin=?",
                new String[]{
                        String.valueOf(1),
                        updatedAsin
                });
    }

    public int removeTrack(final Context context, final String luid) {
        // Delete tracks for this luid that are non-catalog or purchased.
        String selection = DbUtil.applyBinaryOperator(
                "luid=?",
                "AND",
                "prime_status =? OR purchased=1");
        // The arguments bind the luid first, then the NON_CATALOG value.
        String[] selectionArgs = new String[]{ luid, String.valueOf(ContentCatalogStatus.NON_CATALOG.getValue())};
        int count = mDb.delete("Track", selection, selectionArgs);

        // Playlist cleanup runs whether or not any row was deleted.
        TrackUtil.deleteUserPlaylistTrackFromDeviceIfPossible(context, luid);

        // Nothing was deleted, so the rows are kept as catalog entries without a luid and marked
        // NOT_IN_LIBRARY.
        if (count == 0) {
            // Nothing was deleted: detach the remaining tracks from the library instead.
            final ContentValues values = new ContentValues();
            values.putNull("luid");
            values.put("ownership_status", ContentOwnershipStatus.NOT_IN_LIBRARY.getValue());
            count = mDb.update(
                    "Track",
                    values,
                    "luid=?",
                    new String[] { luid });
        }
        return count;
    }

    /**
     * Delete rows from the Track table with {@code luids}
     *
     * @param luids luids, must neither be {@code null} nor empty, also not contain {@code null} element.
     * @return number of rows deleted
     * @throws NullPointerException     if luids or an element of luids is null
     * @throws IllegalArgumentException if luids is empty
     */
    public int deleteTracksByLuid(final String[] luids) {
        Validate.notEmpty(luids);
        Validate.noNullElements(luids);
        // one placeholder per luid
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < luids.length; i++) {
            placeholders.append(i == 0 ? "?" : ",?");
        }
        return mDb.delete("Track", "luid IN (" + placeholders + ")", luids);
    }
}
