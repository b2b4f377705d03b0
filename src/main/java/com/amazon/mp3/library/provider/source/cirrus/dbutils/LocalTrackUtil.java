/*
 * Keeps the LocalTrackUri table, which links a track's asin and luid to a downloaded file URI,
 * using the database given to the constructor for every query and write. Library downloads go
 * through insertTrackLocalUri: it first clears the asin's older non-PrimePlaylist rows, then
 * resolves a luid from the track table when the given one is blank or prime. Prime playlist
 * downloads go through insertPrimePlaylistTrackLocalUri, which stores rows with no luid. The other
 * methods delete rows by luid or URI, rewrite asins, check for luid-less rows and list imported
 * tracks.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory;
import com.amazon.mp3.library.service.sync.TrackSyncUtil;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.Log;

import java.util.Collections;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public final class LocalTrackUtil {
    private static final String TAG = LocalTrackUtil.class.getSimpleName();
    /**
     * Shared by every method; the caller supplies it and keeps ownership, and nothing here opens
     * or closes it.
     */
    private final SQLiteDatabase mDb;

    public LocalTrackUtil(final SQLiteDatabase db) {
        mDb = db;
    }

    /**
     * Inserts track local uri.
     *
     * @param luid The track's luid (optional)
     * @param asin The track's asin
     * @param destinationUri track's destination URI
     * @return long row id of the track's local uri
     */
    public long insertTrackLocalUri(final Context context,
                                    final String luid,
                                    final String asin,
                                    final String destinationUri) {

        // A null luid is only logged; the insert still goes ahead and takes the blank-luid branch
        // below.
        if (luid == null) {
            Log.error(TAG, "The LUID for a track should not be null: " + asin + ", " + destinationUri);
        }

        Validate.notNull(destinationUri, "The destinationUri should not be null");
        // Removes earlier rows for this asin, except PrimePlaylist ones, so a re-download replaces
        // the old library URI instead of adding a second row. A blank asin skips this step.
        if (asin != null && TextUtils.getTrimmedLength(asin) > 0){
            deleteTrackLocalUri(asin);
        }

        ContentValues values = new ContentValues(3);
        values.put("track_asin", asin);
        values.put("local_uri", destinationUri);

        // For a blank or prime luid there are two steps. If the library has a track for the asin,
        // an extra row keyed by that track's luid is written so the library entry points at the
        // same file. Then this row's luid is swapped for a different non-null luid from the track
        // table, or kept as given when none is found.
        if (StringUtils.isBlank(luid) || IdGenerator.isPrimeLuid(luid)){
            MusicTrack track = new CirrusSourceLibraryItemFactory(context).getTrackForAsin(asin);
            if (track != null) {
                Log.debug(TAG, "The track being downloaded is in library: asin = %s, luid = %s, localUri = %s", asin, track.getLuid(), destinationUri);
                ContentValues valuesInUserLibrary = new ContentValues(3);
                valuesInUserLibrary.put("track_asin", asin);
                valuesInUserLibrary.put("track_luid", track.getLuid());
                valuesInUserLibrary.put("local_uri", destinationUri);
                // CONFLICT_REPLACE overwrites any row that collides on a table constraint instead
                // of failing the insert.
                mDb.insertWithOnConflict("LocalTrackUri", null, valuesInUserLibrary, SQLiteDatabase.CONFLICT_REPLACE);
            }
            values.put("track_luid", getCorrespondingLuidFromTrack(luid, asin));
        }  else {
            values.put("track_luid", luid);
        }

        // Only the id of this main row is returned, not the extra library row's id; -1 signals an
        // insert error.
        return mDb.insertWithOnConflict("LocalTrackUri", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Inserts PrimePlaylist track local uri. Requires  only an asin, no luid
     *
     * @param asin  The track's asin (required)
     * @param destinationUri track's destination URI
     * @return long row id of the track's local uri
     */
    public long insertPrimePlaylistTrackLocalUri(final String asin,
                                                 final String destinationUri) {
        Validate.notNull(asin,           "The asin should not be null");
        Validate.notNull(destinationUri, "The destinationUri should not be null");

        ContentValues values = new ContentValues(2);
        values.put("track_asin",  asin);
        values.put("local_uri",   destinationUri);

        deletePrimePlaylistTrackLocalUri(asin);
        deleteHarleyPrimePlaylistTrackLocalUri(asin);
        return mDb.insert("LocalTrackUri", null, values);
    }

    @Deprecated
    private void deletePrimePlaylistTrackLocalUri(final String asin) {
        Validate.notNull(asin, "The asin should not be null");
        // The % wildcards match the marker anywhere in the URI; rows with a luid are never
        // touched.
        String whereClause = "track_luid IS NULL AND track_asin=? AND local_uri LIKE ?";
        String[] selectionArgs = { asin, "%PrimePlaylist%" };
        mDb.delete("LocalTrackUri", whereClause, selectionArgs);
    }

    /**
     * Delete stale harley download entry in database
     * @param asin The track's asin (required)
     */
    private void deleteHarleyPrimePlaylistTrackLocalUri(final String asin) {
        Validate.notNull(asin, "The asin should not be null");
        String whereClause = "track_luid IS NULL AND track_asin=? AND local_uri LIKE ?";
        String[] selectionArgs = { asin, "%" + "asin://" + "%" };
        mDb.delete("LocalTrackUri", whereClause, selectionArgs);
    }

    /**
     * Deletes every row for the asin except those whose URI contains "PrimePlaylist", so a prime
     * playlist download survives a library re-download. Returns the number of rows removed.
     */
    private int deleteTrackLocalUri(final String asin) {
        Validate.notNull(asin, "The asin should not be null");

        String whereClause = "track_asin=? AND local_uri NOT LIKE ?";
        String[] selectionArgs = { asin, "%PrimePlaylist%" };
        return mDb.delete("LocalTrackUri", whereClause, selectionArgs);
    }

    /**
     * Deletes the track local-uri associated with each of the luids
     *
     * @param luidArray of the track's luid (required)
     * @return number of rows that were deleted
     */
    public int deleteTrackLocalUrisByLuids(final String[] luidArray) {
        Validate.notEmpty(luidArray, "The luidArray should not be empty");
        Validate.noNullElements(luidArray, "The luidArray should not contain null elements");

        // One placeholder per element, e.g. three luids give "?,?,?", so the values bind as
        // arguments. An empty array is rejected above because "IN ()" would not be valid SQL.
        String placeholders = TextUtils.join(",", Collections.nCopies(luidArray.length, "?"));
        return mDb.delete("LocalTrackUri", "track_luid IN (" + placeholders + ")", luidArray);
    }

    /**
     * Deletes the track local-uri associated with each of the uris
     *
     * @param uriArray of the track's uris (required)
     * @return number of rows that were deleted
     */
    public int deleteTracksLocalUrisByUris(final String[] uriArray) {
        Validate.notEmpty(uriArray, "The uriArray should not be empty");
        Validate.noNullElements(uriArray, "The uriArray should not contain null elements");

        String placeholders = TextUtils.join(",", Collections.nCopies(uriArray.length, "?"));
        return this.mDb.delete("LocalTrackUri", "local_uri IN (" + placeholders + ")", uriArray);
    }

    /**
     * Hands off to LocalTrackUriForLibraryTracks on the same database and returns its count.
     */
    public int updateTempPrimeLuid(final String asin, final String luid) {
        Validate.notNull(asin, "The asin should not be null");
        Validate.notNull(luid, "The luid should not be null");

        LocalTrackUriForLibraryTracks localTrackUriForLibraryTracks = new LocalTrackUriForLibraryTracks(mDb);
        return localTrackUriForLibraryTracks.updateTempPrimeLuid(asin, luid);
    }

    /**
     * Looks up a source-0 track row with this asin and a non-null luid other than oldLuid.
     * Example: oldLuid "prime-x" and asin A with a track row luid L gives L; with no such row it
     * gives "prime-x". When oldLuid is null, any non-null luid matches.
     */
    protected String getCorrespondingLuidFromTrack(final String oldLuid, final String asin) {
        String selection = "source=? AND luid is not NULL AND asin=?";
        String[] selectArgs = new String[]{String.valueOf(0), asin};
        if (oldLuid != null) {
            selection = "source=? AND luid is not NULL AND luid!=? AND asin=?";
            selectArgs = new String[]{String.valueOf(0), oldLuid, asin};
        }
        String luid = TrackSyncUtil.getExistingLocalTrackLuidForAsin(mDb, selection, selectArgs);
        if (luid != null) {
            Log.debug(TAG, "found different luid in tracks table. oldLuid:" + oldLuid + " and new luid: " + luid);
            return luid;
        }
        return oldLuid;
    }

    /**
     * True when at least one row for the asin has a null luid, the shape prime playlist inserts
     * write. The cursor is closed before returning, and a null cursor gives false.
     */
    public boolean isTrackAlsoDownloadedInPrimePlaylist(@NonNull final String asin) {
        Validate.notNull(asin, "The asin should not be null");

        Cursor localTrackUrisCursor = mDb.query("LocalTrackUri",
                new String[]{"track_asin", "track_luid"},
                "track_asin=? AND track_luid IS NULL",
                new String[]{asin},
                null,
                null,
                null);

        if (localTrackUrisCursor != null) {
            boolean trackIsDownloadedInPrimePlaylist = localTrackUrisCursor.moveToFirst();
            localTrackUrisCursor.close();
            return trackIsDownloadedInPrimePlaylist;
        }
        return false;
    }

    public int replaceAsinByLuid(@NonNull final String asin,
                                 @NonNull final String luid,
                                 @Nullable final MusicTrack track) {
        Validate.notNull(asin);
        Validate.notNull(luid);

        // Nothing changes for a missing or owned track; 0 is returned as the updated-row count.
        if (track == null
            || track.getOwnershipStatus() == ContentOwnershipStatus.OWNED) {
            return 0;
        }

        // Every row carrying this luid gets the new asin; the number of updated rows is returned.
        ContentValues newAsin = new ContentValues();
        newAsin.put("track_asin", asin);
        return mDb.update("LocalTrackUri",
                newAsin,
                "track_luid=?",
                new String[]{luid});
    }

    /**
     * Query all downloaded tracks
     * @return Cursor which contains luid, asin, and local uri
     */
    public Cursor queryForAllImportedTracks() {
        String[] columns = new String[]{ "track_asin", "track_luid", "local_uri", "license_expiration" };
        // Grouping by local_uri with HAVING COUNT(*)=1 leaves out URIs shared by several rows,
        // such as the paired rows insertTrackLocalUri writes. Each remaining group is a single
        // row, so its columns come from that row. The caller must close the cursor.
        return mDb.query("LocalTrackUri", columns, null , null, "local_uri", "COUNT(*)=1", null);
    }

}
