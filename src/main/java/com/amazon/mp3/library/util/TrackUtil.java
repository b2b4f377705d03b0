/*
 * Static lookups over the track library that map between asins, luids, local file locations, match
 * hashes and track content URIs, plus scans that collect or test tracks by availability and one
 * helper that deletes a downloaded copy of a track. Some methods go through the content resolver
 * with MediaProvider URIs; others read the database from CirrusDatabase.getReadOnlyDatabase or a
 * caller-supplied SQLiteDatabase directly, often joining LocalTrackUri to Track on luid =
 * track_luid. The class keeps no state, and every method that opens a cursor closes it before
 * returning. The scans turn each row into a MusicTrack through the application's library item
 * factory and keep or test tracks by ContentAccessUtil's unavailable reason for offline play.
 * deleteUserPlaylistTrackFromDeviceIfPossible chains getTrackLuidByMatchHash or
 * findLocalTrackUriByAsin to find the local copy it removes.
 */
package com.amazon.mp3.library.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.download.generator.LocalLuidGenerator;
import com.amazon.mp3.library.adapter.TrackListAdapter;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.local.DeleteUtil;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.Log;
import com.amazon.music.views.library.metadata.TrackMetadata;
import com.amazon.music.views.library.providers.ContentEnabilityProvider;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class TrackUtil {
    private static final String TAG = TrackUtil.class.getSimpleName();

    /**
     * Binds the asin to the "asin = ?" placeholder and defers to findLocalTrackContentUri, so the
     * result is null when no row under the cirrus-local track URI matches.
     */
    public static Uri findLocalTrackContentUriByAsin(final Context context, final String asin) {
        String selection = "asin = ?";
        return findLocalTrackContentUri(context, selection, new String[]{asin});
    }

    /**
     * Same path as the asin variant, but matching the luid column instead.
     */
    public static Uri findLocalTrackContentUriByLuid(final Context context, final String luid) {
        String selection = "luid = ?";
        return findLocalTrackContentUri(context, selection, new String[]{luid});
    }

    /**
     * Maps a file location to a track URI by finding the LocalTrackUri row whose local_uri equals
     * the argument and joining it to its Track row; returns null when nothing matches or the
     * joined luid is null.
     */
    public static Uri findLocalTrackByTrackFileLocationUri(SQLiteDatabase db, String trackFileLocationUri) {
        Log.verbose(TAG, "findLocalTrackByTrackFileLocationUri: " + trackFileLocationUri);
        String trackLuid = null;
        // Column 0 is track_luid and column 1 is source, which is the order the getString(0) and
        // getInt(1) calls below rely on.
        try (Cursor c = db.query("LocalTrackUri INNER JOIN Track ON luid = track_luid",
                new String[] { "track_luid", "source" },
                "local_uri =? ",
                new String[] { trackFileLocationUri },
                null,
                null,
                null
        )) {
            // Only the first matching row is used; if several tracks share the same local_uri, the
            // rest are ignored.
            if (c != null && c.moveToFirst()) {
                trackLuid = c.getString(0);
                if (trackLuid == null) {
                    Log.debug(TAG, "Track luid is null for " + trackFileLocationUri);
                    return null;
                }
                // The URI is built from the row's own source and the string luid, unlike
                // findLocalTrackContentUri, which builds it from the numeric _id.
                Uri trackUri = MediaProvider.Tracks.getContentUri(
                        MediaProvider.CirrusBaseColumns.Source.convertToSourceId(c.getInt(1)), trackLuid);
                Log.verbose(TAG, "findLocalTrackByTrackFileLocationUri: " + trackFileLocationUri + ", trackUri: " + trackUri);
                return trackUri;
            } else {
                Log.debug(TAG, "Track luid not found for " + trackFileLocationUri);
            }
        }
        return null;
    }

    /**
     * Look through library for track and returns luid
     */
    public static String getTrackLuid(Context context, Uri trackUri) {
        // Validate.notNull throws NullPointerException on a null URI before any query runs.
        Validate.notNull(trackUri);
        final String[] projection = new String[] { "luid" };
        // The track URI itself selects the rows, so whatever the provider returns for it decides
        // the result; only the first row's luid is read.
        try (Cursor cursor = context.getContentResolver().query(trackUri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Throws IllegalArgumentException if the provider's result has no luid column,
                // rather than returning null.
                int rowIndex = cursor.getColumnIndexOrThrow("luid");
                return cursor.getString(rowIndex);
            } else {
                Log.verbose(TAG, "The track is not found: " + trackUri);
                return null;
            }
        }
    }

    /**
     * Shared by the asin and luid lookups: runs the given selection against the cirrus-local
     * tracks URI and rebuilds a content URI from the first match's source and _id, or returns null
     * when nothing matches.
     */
    @Nullable
    private static Uri findLocalTrackContentUri(final Context context, final String selection, final String[] selectionArgs) {
        final String[] columns = new String[]{"_id",
                "source"};

        // The query always goes through the cirrus-local URI, but the returned URI uses the source
        // stored in the row, so it may name a different source than the one queried.
        final Uri uri = MediaProvider.Tracks.getContentUri("cirrus-local");
        try (Cursor cursor = context.getContentResolver().query(uri, columns, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(
                        cursor.getColumnIndex("_id"));
                int source = cursor.getInt(
                        cursor.getColumnIndex("source"));
                return MediaProvider.Tracks.getContentUri(
                        MediaProvider.CirrusBaseColumns.Source.convertToSourceId(source), id);
            } else {
                return null;
            }
        }
    }

    /**
     * Reads the Track table directly and returns a content URI for the first track with the given
     * asin that is marked OWNED and has source 1, or null when there is none.
     */
    @Nullable
    public static Uri findLocalOwnedTrackContentUriByAsin(final Context context, final String asin) {
        Validate.notNull(asin);

        Log.verbose(TAG, "findLocalOwnedTrackContentUriByAsin: " + asin);
        // This bypasses the content resolver and reads the read-only database, so only the raw
        // Track columns and the WHERE clause below decide what matches.
        SQLiteDatabase databaseReader = CirrusDatabase.getReadOnlyDatabase(context);

        final String[] columns = new String[] {
                "_id",
                "source",
                "asin",
                "luid",
                "title",
                "download_state",
                "ownership_status"
        };

        final String WHERE_OWNED_ASIN_BY_ASIN = "asin=? AND " +
                "ownership_status=? AND " +
                "source=?";
        // The three arguments fill the placeholders in order: the asin, the numeric value of
        // ContentOwnershipStatus.OWNED, and source 1.
        final String[] selectionArgs = new String[] { asin, String.valueOf(ContentOwnershipStatus.OWNED.getValue()), String.valueOf(1) };

        try (Cursor ownedCursor = databaseReader.query("Track", columns, WHERE_OWNED_ASIN_BY_ASIN, selectionArgs, null, null, null)) {
            if (ownedCursor != null && ownedCursor.moveToFirst()) {
                long id = ownedCursor.getLong(ownedCursor.getColumnIndex("_id"));
                String contentUriType = MediaProvider.CirrusBaseColumns.Source.convertToSourceId(
                        ownedCursor.getInt(ownedCursor.getColumnIndex("source")));
                // The asin, luid, title, download state and ownership columns are fetched only for
                // this log line; the result depends only on _id and source.
                Log.verbose(TAG, "findLocalOwnedTrackContentUriByAsin found: " + id
                        + ", asin: " + ownedCursor.getString(ownedCursor.getColumnIndex("asin"))
                        + ", luid: " + ownedCursor.getString(ownedCursor.getColumnIndex("luid"))
                        + ", title: " + ownedCursor.getString(ownedCursor.getColumnIndex("title"))
                        + ", downloadState: " + ownedCursor.getInt(ownedCursor.getColumnIndex("download_state"))
                        + ", ownership: " + ownedCursor.getInt(ownedCursor.getColumnIndex("ownership_status")));
                return MediaProvider.Tracks.getContentUri(contentUriType, id);
            }
            return null;
        }
    }

    /**
     * Like the owned lookup, but matches a track with the given asin whose prime_status is PRIME
     * or HAWKFIRE, whose download_state is 0 and whose source is 1.
     */
    @Nullable
    public static Uri findLocalDownloadedCatalogTrackContentUriByAsin(final Context context, final String asin) {
        Validate.notNull(asin);

        Log.verbose(TAG, "findLocalDownloadedCatalogTrackContentUriByAsin: " + asin);
        SQLiteDatabase databaseReader = CirrusDatabase.getReadOnlyDatabase(context);

        final String[] columns = new String[] {
                "_id",
                "source",
                "asin",
                "luid",
                "title",
                "download_state",
                "ownership_status"
        };

        // The parentheses keep the two prime_status alternatives grouped, so both the
        // download_state and source conditions apply to either catalog status.
        final String WHERE_DOWNLOADED_CATALOG_ASIN_BY_ASIN = "asin=? AND "
                + "(prime_status=? OR prime_status=?) AND "
                + "download_state=? AND source=?";
        // Argument order must match the placeholders: asin, the two catalog status values,
        // download state 0, then source 1.
        final String[] selectionArgs = new String[] {
                asin,
                String.valueOf(ContentCatalogStatus.PRIME.getValue()),
                String.valueOf(ContentCatalogStatus.HAWKFIRE.getValue()),
                String.valueOf(0),
                String.valueOf(1) };

        try (Cursor cursor = databaseReader.query("Track", columns, WHERE_DOWNLOADED_CATALOG_ASIN_BY_ASIN, selectionArgs, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(
                        cursor.getColumnIndex("_id"));
                String source = MediaProvider.CirrusBaseColumns.Source.convertToSourceId(
                        cursor.getInt(cursor.getColumnIndex("source")));
                Log.verbose(TAG, "found: " + id
                        + ", asin: " + cursor.getString(cursor.getColumnIndex("asin"))
                        + ", luid: " + cursor.getString(cursor.getColumnIndex("luid"))
                        + ", title: " + cursor.getString(cursor.getColumnIndex("title"))
                        + ", downloadState: " + cursor.getInt(cursor.getColumnIndex("download_state"))
                        + ", ownership: " + cursor.getInt(cursor.getColumnIndex("ownership_status")));
                return MediaProvider.Tracks.getContentUri(source, id);
            }
            return null;
        }
    }

    /**
     * Resolves a file location to the luid of its track for a caller-chosen source, using the same
     * LocalTrackUri-to-Track join; null when no row matches.
     */
    public static String getTrackLuidByLocalFileLocation(SQLiteDatabase db, String fileLocation, int source) {
        try (Cursor c = db.query(
                "LocalTrackUri INNER JOIN Track ON luid = track_luid",
                        new String[] { "track_luid" },
                "local_uri =?  AND source =? ",
                new String[] { fileLocation, Integer.toString(source) },
                null,
                null,
                null)) {
            if (c != null && c.moveToFirst()) {
                return c.getString(0);
            } else {
                Log.debug(TAG, "Track luid not found for " + fileLocation);
                return null;
            }
        }
    }

    /**
     * Collects every track from the SD card cursor whose offline-play unavailable reason is
     * FILE_DOES_NOT_EXIST_ON_DISK; returns an empty list when the query yields no rows or a null
     * cursor.
     */
    public static List<MusicTrack> getMissingSDCardTracks(Context context, String mediaSource) {
        Cursor sdCardCursor = getMissingSDCardCursor(context, mediaSource);
        List<MusicTrack> missingSDCardTracks = new ArrayList<>();
        try {
            while (sdCardCursor != null && sdCardCursor.moveToNext()) {
                // Each row is converted into a new MusicTrack by the application's library item
                // factory, so the cursor must carry the default track projection the factory
                // reads.
                final MusicTrack track = AmazonApplication.getLibraryItemFactory().getTrack(sdCardCursor);
                if (ContentAccessUtil.getCatalogContentUnavailableReason(track, ContentAccessUtil.ContentAccessOperation.PLAY_OFFLINE) ==
                        ContentUnavailableReason.FILE_DOES_NOT_EXIST_ON_DISK) {
                    Log.debug(TAG, "Adding a missing SD card track to the list: " + track);
                    missingSDCardTracks.add(track);
                }
            }
        } finally {
            // There is no catch here, so a failure while reading rows propagates to the caller
            // after the cursor is closed, unlike isSDCardMissingContent, which logs it and reports
            // false.
            DbUtil.closeCursor(sdCardCursor);
        }
        return missingSDCardTracks;
    }

    /**
     * Queries the filter URI with an empty filter for tracks that have both a local file and an
     * asin, then keeps only those whose offline-play unavailable reason is
     * CUSTOMER_HAS_NO_KATANA_SUBSCRIPTION.
     */
    public static List<MusicTrack> getKatanaQualityDownloadedTracks(Context context, String dataSource) {
        Cursor trackCursor = context.getContentResolver().query(
                MediaProvider.Tracks.getFilterContentUri(dataSource, StringUtils.EMPTY),
                TrackListAdapter.getDefaultProjection(),
                "local_uri IS NOT NULL AND asin IS NOT NULL",
                null,
                null);
        List<MusicTrack> trackList = new ArrayList<>();
        try {
            while (trackCursor != null && trackCursor.moveToNext()) {
                final MusicTrack track = AmazonApplication.getLibraryItemFactory().getTrack(trackCursor);
                if (ContentAccessUtil.getCatalogContentUnavailableReason(track, ContentAccessUtil.ContentAccessOperation.PLAY_OFFLINE) ==
                        ContentUnavailableReason.CUSTOMER_HAS_NO_KATANA_SUBSCRIPTION) {
                    Log.debug(TAG, "Adding a katana downloaded track to the list: " + track);
                    trackList.add(track);
                }
            }
        } finally {
            DbUtil.closeCursor(trackCursor);
        }
        return trackList;
    }

    /**
     * Returns every track for the data source that has a local file and an asin, excluding rows
     * with download state 5, without any availability check.
     */
    public static List<MusicTrack> getAllTracks(Context context, String dataSource) {
        final Cursor trackCursor = context.getContentResolver().query(
                MediaProvider.Tracks.getFilterContentUri(dataSource, StringUtils.EMPTY),
                TrackListAdapter.getDefaultProjection(),
                "local_uri IS NOT NULL AND asin IS NOT NULL AND download_state != 5",
                null,
                null);
        final List<MusicTrack> trackList = new ArrayList<>();
        try {
            while (trackCursor != null && trackCursor.moveToNext()) {
                final MusicTrack track = AmazonApplication.getLibraryItemFactory().getTrack(trackCursor);
                // The track's own download state is checked again after conversion, so a row with
                // state 5 is left out whether the SQL filter or this check excludes it.
                if (track.getDownloadState() != 5) {
                    trackList.add(track);
                }
            }
        } finally {
            DbUtil.closeCursor(trackCursor);
        }
        return trackList;
    }

    /**
     * Iterate through the cursor and see if any SD card track is missing on disk.
     * @return Whether there is any missing SD card content
     */
    public static boolean isSDCardMissingContent(Context context, String mediaSource) {
        // Same scan as getMissingSDCardTracks, but stops at the first track whose file is missing
        // on disk instead of building a list.
        Cursor sdCardCursor = getMissingSDCardCursor(context, mediaSource);
        try {
            while (sdCardCursor != null && sdCardCursor.moveToNext()) {
                final MusicTrack track = AmazonApplication.getLibraryItemFactory().getTrack(sdCardCursor);
                if (ContentAccessUtil.getCatalogContentUnavailableReason(track, ContentAccessUtil.ContentAccessOperation.PLAY_OFFLINE) ==
                        ContentUnavailableReason.FILE_DOES_NOT_EXIST_ON_DISK) {
                    Log.debug(TAG, "Found a missing SD card track " + track);
                    // Returning here ends the scan early; the finally block still closes the
                    // cursor.
                    return true;
                }
            }
        } catch (Exception e) {
            Log.error(TAG, e.getMessage());
        } finally {
            DbUtil.closeCursor(sdCardCursor);
        }
        Log.debug(TAG, "Checked all " + (sdCardCursor != null ? sdCardCursor.getCount() : 0) + " tracks. No missing SD Card content found.");
        return false;
    }

    /**
     * Returns a Cursor pointing to all the tracks matching the default selection
     * that have a local uri and an asin.
     */
    private static Cursor getMissingSDCardCursor(Context context, String mediaSource) {
        // Appends the local_uri and asin conditions to the adapter's default selection; because
        // the appended text has no placeholder, the default selection must contain exactly one "?"
        // for the single argument below.
        String selection = TrackListAdapter.getDefaultSelection() + " AND local_uri"
                + " IS NOT NULL AND asin IS NOT NULL";
        // This single value binds to the placeholder inside the default selection.
        String[] sdCardSelectionArgs = new String[] { String.valueOf(300) };

        return context.getContentResolver().query(
                MediaProvider.Tracks.getFilterContentUri(mediaSource, StringUtils.EMPTY),
                TrackListAdapter.getDefaultProjection(),
                selection,
                sdCardSelectionArgs,
                null);
    }

    /**
     * Same join and lookup as getTrackLuidByLocalFileLocation, with the source fixed at 1.
     */
    public static String getLocalTrackLuidByLocalFileLocation(SQLiteDatabase db, String fileLocation) {
        try (Cursor c = db.query(
                "LocalTrackUri INNER JOIN Track ON luid = track_luid",
                new String[] { "track_luid" },
                "local_uri =?  AND source =? ",
                new String[] { fileLocation, Integer.toString(1) },
                null,
                null,
                null)) {
            if (c != null && c.moveToFirst()) {
                return c.getString(0);
            } else {
                Log.debug(TAG, "Track luid not found for " + fileLocation);
                return null;
            }
        }
    }


    /**
     * Walks the caller's cursor from its first row and returns true at the first track that is
     * available online, or available offline when isOnline is false; the caller keeps ownership of
     * the cursor, which is left on the matching row or past the end.
     */
    public static boolean containsAtLeastOneAvailableTrack(final Cursor cursor, final boolean isOnline) {
        if (cursor != null && cursor.moveToFirst()) {
            // One MusicTrack is reused and repopulated from each row, so no track object is
            // created per row.
            final MusicTrack track = new MusicTrack(AmazonApplication.getLibraryItemFactory(), null);
            do {
                AmazonApplication.getLibraryItemFactory().populateTrack(cursor, track);
                // Because && binds tighter than ||, this reads as (online and available) or
                // (offline and available offline).
                if (isOnline && track.isAvailable() ||
                        !isOnline && track.isAvailableOffline()) {
                    return true;
                }
            } while (cursor.moveToNext());
        }
        return false;
    }

    /**
     * Check if there is at least one available track. Offline, a track also counts as available
     * if its metadata marks it as owned.
     *
     * @param trackMetadataList    Track metadata list.
     * @param isOnline  flag indicating whether we are online.
     * @param contentEnabilityProvider not used
     * @return true if there is at least one available track.
     */
    public static boolean containsAtLeastOneAvailableTrack(final List<TrackMetadata> trackMetadataList, final Boolean isOnline, final ContentEnabilityProvider contentEnabilityProvider) {
        // A null list is treated like an empty one and yields false.
        if (trackMetadataList == null) {
            return false;
        }

        for (final TrackMetadata trackmetadata : trackMetadataList) {
            // Tracks are resolved from each metadata URI through the factory, including prime
            // playlist tracks; entries that resolve to null are skipped rather than ending the
            // search.
            MusicTrack track = AmazonApplication.getLibraryItemFactory().getTrackIncludingPrimePlaylistTrack(trackmetadata.getUri());
            if (track == null) {
                continue;
            }
            // The owned flag is nullable, and a null value counts as not owned.
            final Boolean isInUserLibrary = trackmetadata.isOwned();
            // isOnline is unboxed here, so it must not be null. Offline, a track counts when it is
            // available offline or its metadata marks it as owned.
            if (isOnline && track.isAvailable() ||
                    !isOnline && (track.isAvailableOffline() || isInUserLibrary != null && isInUserLibrary)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the luid of the first Track row with the given source and match hash, or null when
     * none matches.
     */
    public static String getTrackLuidByMatchHash(Context context, String source, long matchHash) {
        String[] projection = new String[] {"Track.luid"};
        String[] selectionArgs = new String[] {source, Long.toString(matchHash)};
        Cursor cursor = CirrusDatabase.getReadOnlyDatabase(context).query(
                "Track",
                projection,
                "Track.source = ? and Track.match_hash = ?",
                selectionArgs, null, null, null
        );
        try {
            // On a freshly opened cursor, moveToNext lands on the first row, so this behaves like
            // moveToFirst.
            if (cursor != null && cursor.moveToNext()) {
                int indexLuid = cursor.getColumnIndex("luid");
                // The projection names "Track.luid" but the lookup is by "luid"; if that name is
                // not found, getColumnIndex gives -1 and null is returned instead of reading a bad
                // index.
                return indexLuid != -1 ? cursor.getString(indexLuid) : null;
            }
        } finally {
            DbUtil.closeCursor(cursor);
        }

        return null;
    }

    /**
     * Finds a downloaded local copy of a track and deletes it from the device. The identifier is
     * treated as an asin when PrimePlaylistUtil says so, otherwise as a luid under the cirrus
     * tracks URI.
     */
    public static void deleteUserPlaylistTrackFromDeviceIfPossible(final Context context, final String loggingIdentifier) {

        String downloadedTrackLuid = null;

        MusicTrack cloudPlaylistTrack = null;

        // The identifier's form picks how the library track is loaded: by asin through the
        // factory, or by building a cirrus content URI from it.
        if (PrimePlaylistUtil.isAsin(loggingIdentifier)) {
            cloudPlaylistTrack = AmazonApplication.getLibraryItemFactory().getTrackForAsin(loggingIdentifier);
        } else {
            Uri cloudPlaylistTrackUri = MediaProvider.Tracks.getContentUri("cirrus", loggingIdentifier);
            cloudPlaylistTrack = AmazonApplication.getLibraryItemFactory().getTrack(cloudPlaylistTrackUri);
        }

        // When the library track exists, its local copy is found by matching its match hash among
        // source 1 rows, which avoids relying on the identifier's form.
        if (cloudPlaylistTrack != null) {

            // look up the local copy of the library track by match hash
            downloadedTrackLuid = TrackUtil.getTrackLuidByMatchHash(context, Integer.toString(1), cloudPlaylistTrack.getMatchHash());
            Log.debug(TAG, "Local track luid = [%s] found for in library track [%s]", downloadedTrackLuid, loggingIdentifier);
        } else {
            Log.debug(TAG, "Track [%s] not found in library", loggingIdentifier);
            // With no library track, the identifier is passed on as an asin even when it came from
            // the luid branch, so a luid identifier normally finds nothing here.
            Uri contentUri = findLocalTrackUriByAsin(context, loggingIdentifier);

            if (contentUri != null && MediaProvider.Tracks.isValidTrackUri(contentUri)) {
                // The last path segment of the URI built by findLocalTrackUriByAsin is taken as
                // the local luid.
                downloadedTrackLuid = contentUri.getLastPathSegment();
                Log.debug(TAG, "Local track luid = [%s] found for not-in-library track [%s]", downloadedTrackLuid, loggingIdentifier);
            } else {
                downloadedTrackLuid = null;
                Log.debug(TAG, "Local track not found for not-in-library track [%s]", loggingIdentifier);
            }
        }

        if (StringUtils.isNotBlank(downloadedTrackLuid)) { // delete only if a local copy was found
            // Deletion always targets the cirrus-local tracks URI for that luid, whichever lookup
            // path produced it.
            Uri dlUri = MediaProvider.Tracks.getContentUri("cirrus-local", downloadedTrackLuid);
            DeleteUtil.deleteTracksFromDevice(context, dlUri);
            Log.debug(TAG, "track %s is deletable, downloadedTrackLuid = %s", loggingIdentifier, downloadedTrackLuid);
        }
    }

    /**
     * Maps a local track luid to an identifier for its cloud counterpart. Blank or non-local luids
     * come back unchanged. A local luid with a blank asin yields null. Otherwise the result is the
     * cloud track's luid, or the asin if no cloud track is found.
     */
    public static final String findObjectIdByTrackLocalLuid(final Context context, final String localLuid) {
        // A blank input returns the blank value itself, not null.
        if (StringUtils.isBlank(localLuid) || !LocalLuidGenerator.isLocalLuid(localLuid)) {
            Log.debug(TAG, "%s is not a local track luid", localLuid);
            return localLuid;
        }

        String[] projection = new String[]{"Track.asin"};
        String[] selectionArgs = new String[]{localLuid};

        SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        // The holder starts as the input, so when the join finds no row, the local luid is
        // returned unchanged.
        String cloudTrackLuidHolder = localLuid;
        try (Cursor cursor = db.query(
                "LocalTrackUri INNER JOIN Track ON luid = track_luid",
                projection,
                "track_luid =? ", selectionArgs,
                null, null, null)) {

            if (cursor != null && cursor.moveToFirst()) {
                String asin = cursor.getString(cursor.getColumnIndex("asin"));
                if (StringUtils.isBlank(asin)) {
                    // track is sideloaded
                    Log.debug(TAG, "Track [%s] is sideloaded", localLuid);
                    // This is the one explicit null return, unlike the no-row and error paths,
                    // which hand back the local luid.
                    return null;
                }
                // A new factory is created for each call to look up the cloud track by asin.
                CirrusSourceLibraryItemFactory factory = new CirrusSourceLibraryItemFactory(context);
                MusicTrack track = factory.getTrackForAsin(asin);
                // Best effort to return luid. If not available fallback to asin
                cloudTrackLuidHolder = track != null ? track.getLuid() : asin;
                Log.debug(TAG, "cloud track found for localLuid = %s, cloudTrackLuid = %s, asin = %s", localLuid, cloudTrackLuidHolder, asin);
            }
        } catch (Exception e) {
            Log.error(TAG, "No cloud track is found for " + localLuid, e);
             // Query or lookup failures fall back to the original local luid, matching the no-row
             // case.
             return localLuid;
        }

        return cloudTrackLuidHolder;
    }


    /**
     * This method is to find asin associated with local Track.
     */
    public static final String findAsinByTrackLocalLuid(final Context context, final String localLuid) {
        // A blank luid returns the empty string, not null, so callers see two different "no asin"
        // values depending on the input.
        if (StringUtils.isBlank(localLuid)) {
            Log.warning(TAG, "Can't find asin for null luid ");
            return "";
        }

        // Check for prime luid 'prime-{asin}'
        String playlistTrackAsin = null;
        // Prime luids have the form prime-{asin}, so removing "prime-" leaves the candidate asin.
        if (IdGenerator.isPrimeLuid(localLuid)) {
            playlistTrackAsin = localLuid.replace("prime-", StringUtils.EMPTY);
        } else if (IdGenerator.isLocalLuid(localLuid)) { // Extract asin from local track luid format 'local-{prefix}-{asin}'
            playlistTrackAsin = localLuid.replace("local-", StringUtils.EMPTY);
            if (playlistTrackAsin != null && playlistTrackAsin.contains("-")) {
                playlistTrackAsin = playlistTrackAsin.substring(playlistTrackAsin.indexOf("-") + 1);
            } else {
                // A local luid with no second hyphen gives no candidate, so the lookup below
                // decides.
                playlistTrackAsin = null;
            }
        }

        // matches() must cover the whole string, so this holds when the candidate has at least one
        // character other than a digit or hyphen: B00X is returned directly, while 345 falls
        // through to the database lookup.
        if (playlistTrackAsin != null && playlistTrackAsin.matches(".*[^0-9\\-].*?")) {  // Use it directly if it has characters other than 0-9 and '-'
            return playlistTrackAsin;
        }

        // Fallback: read the asin from the Track row joined to the LocalTrackUri row whose
        // track_luid is the full input luid.
        String[] projection = new String[]{"Track.asin"};
        String[] selectionArgs = new String[]{localLuid};

        SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        try (Cursor cursor = db.query(
                "LocalTrackUri INNER JOIN Track ON luid = track_luid",
                projection,
                "track_luid =? ", selectionArgs,
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex("asin"));
            }
        } catch (Exception e) {
            Log.error(TAG, "Can't find asin found for track: " + localLuid, e);
        }
        // Reached when the joined query finds no row or fails.
        return null;
    }

    /**
     * Reports whether a local track luid has playlist_track_status
     * LOCAL_TRACK_IN_PLAYLIST_NOT_IN_OFFLINE_LIBRARY. Blank or non-local luids, missing rows and
     * query errors all give false.
     */
    public static final boolean localTrackRemovedFromOfflineLibrary(final Context context, final String localLuid) {
        if (StringUtils.isBlank(localLuid)) {
            return false;
        }

        if (!LocalLuidGenerator.isLocalLuid(localLuid)) {
            return false;
        }

        SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        try (Cursor cursor = db.query(
                "Track",
                new String[]{"Track.asin", "Track.playlist_track_status"},
                "luid =? ", new String[]{localLuid},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row with this luid is checked.
                final int playlistTrackStatus = cursor.getInt(cursor.getColumnIndex("playlist_track_status"));
                if (MusicTrack.PlaylistTrackStatus.LOCAL_TRACK_IN_PLAYLIST_NOT_IN_OFFLINE_LIBRARY.getValue() == playlistTrackStatus) {
                    Log.debug(TAG, "Track [%s] was removed from library", localLuid);
                    return true;
                }
            }
        } catch (Exception e) {
            Log.error(TAG, "Error occurred when querying downloadedTracksDeletedFromLibrary for track: " + localLuid, e);
        }
        return false;
    }

    /**
     * Returns the content URI of the first source 1 Track row with a non-null luid for the asin,
     * or null when there is none or the query fails.
     */
    public static Uri findLocalTrackUriByAsin(final Context context, final String asin ) {
        String[] localProjection = new String[] {
                "luid",
                "source"
        };

        Uri localTrackUri = null;
        SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
        // The source is written into the SQL text rather than bound, so only the asin is a bound
        // argument.
        try (Cursor cursor =
                db.query(
                        "Track",
                        localProjection,
                        "source = 1 AND luid NOT NULL  AND asin = ?",
                        new String[]{asin}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String localTrackLuid = cursor.getString(cursor.getColumnIndex("luid"));
                // The URI is built from the converted source id for 1 and the row's luid string,
                // which deleteUserPlaylistTrackFromDeviceIfPossible later reads back as the last
                // path segment.
                localTrackUri = MediaProvider.Tracks.getContentUri(
                        MediaProvider.CirrusBaseColumns.Source.convertToSourceId(1),
                        localTrackLuid
                );
            }
        } catch (Exception e) {
            Log.error(TAG, "Error occurred when getting local track Uri for asin = [" + asin + "] ", e);
        }
        return localTrackUri;
    }

    /**
     * Returns the local luid of the track with the given asin and source.
     */
    public static String getTrackLuidByLocalAsin(SQLiteDatabase db, String asin, int source) {
        // A null asin returns null without running the query, since it could not be bound as the
        // track_asin argument.
        if (asin == null) {
            return null;
        }

        // Matches on the joined row's track_asin and the caller's source, and returns track_luid
        // from the first match.
        try (Cursor c = db.query(
                "LocalTrackUri INNER JOIN Track ON luid = track_luid",
                new String[] { "track_luid" },
                "track_asin =?  AND source =? ",
                new String[] { asin, Integer.toString(source) },
                null,
                null,
                null)) {
            if (c != null && c.moveToFirst()) {
                return c.getString(0);
            } else {
                Log.debug(TAG, "Track luid not found for " + asin);
                return null;
            }
        }
    }
}
