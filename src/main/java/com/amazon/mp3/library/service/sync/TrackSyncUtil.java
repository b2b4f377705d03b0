/*
 * Static helpers that keep locally stored track copies in step with the synced library. Local-file
 * inserts copy a library Track row found by LUID or ASIN and give it a local LUID, either reused
 * from an earlier copy of the same file or ASIN, or newly generated. They then link that LUID to
 * its file through LocalTrackUri. The downloaded-metadata refresh walks local tracks and matches
 * each one to library rows by match hash or ASIN. It then either starts a redownload when the
 * track has become owned, or copies the explicit, prime and tier values onto the local row. The
 * remaining methods map server prime, subscription and eligibility fields to catalog status,
 * ownership status and CatalogStatusTiers.
 */
package com.amazon.mp3.library.service.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.download.generator.LocalLuidGenerator;
import com.amazon.mp3.library.adapter.TrackListAdapter;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.TrackStatus;
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.dbutils.LocalTrackUtil;
import com.amazon.mp3.library.util.TrackUtil;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class TrackSyncUtil {

  private final static String TAG = "TrackSyncUtil";

  /**
   * Columns copied from a library Track row onto its local copy. luid, source, status,
   * date_created and download_state are not listed because insertLocalTrack sets them itself.
   */
  private static final String[] TRACK_LOCAL_STORE_PROJECTION = new String[] {
      "title", "track_num", "disc_num", "duration", "size", "album",
      "album_id", "album_artist", "album_artist_id", "artist", "artist_id",
      "genre", "genre_id", "match_hash", "sort_title", "sort_album",
      "sort_artist", "sort_album_artist", "lyrics_state",
      // get Cirrus track metas
      "prime_status", "ownership_status", "asin", "album_asin", "artist_asin",
      "is_explicit", "marketplace", "content_encoding", "playlist_track_status",
      "catalog_status_tiers",
      "album_playmode_eligibility", "playmode_eligibility"
  };

  /**
   * Insert a new local track record if there is any track metadata found with the specified LUID.
   *
   * @param db local database
   * @param localLuid the unique identifier of the track (entry in Track table)
   * @param localTrackUri the locally stored track URI
   */
  public static void insertLocalTrackByLuid(SQLiteDatabase db, String localLuid, String localTrackUri) {
    ContentValues values = new ContentValues();
    Cursor c = null;
    try {
      c = db.query("Track", TRACK_LOCAL_STORE_PROJECTION,
          "luid=?", new String[] { localLuid }, null, null, null);
      // Only the first matching row is copied. If no row matches, values stays empty and nothing
      // is inserted.
      if (c != null && c.moveToFirst()) {
        DatabaseUtils.cursorRowToContentValues(c, values);
      }
    } finally {
      DbUtil.closeCursor(c);
    }
    if (values.size() > 0) {
      insertLocalTrack(db, values, localTrackUri);
    }
  }

  /**
   * Copies the first row found for the ASIN, then scans further rows only to choose
   * ownership_status and playlist_track_status for the local copy, since one ASIN can appear in
   * several records.
   */
  public static void insertLocalTrackByAsin(SQLiteDatabase db, String asin, String localTrackUri) {
    ContentValues values = new ContentValues();
    Cursor c = null;
    try {
      c = db.query("Track", TRACK_LOCAL_STORE_PROJECTION,
          "asin=?", new String[]{asin}, null, null, null);
      int playlistIndex = c.getColumnIndex("playlist_track_status");
      int ownershipIndex = c.getColumnIndex("ownership_status");

      int playlistTrackStatus = MusicTrack.PlaylistTrackStatus.NOT_CATALOG_TRACK.getValue();
      int ownershipStatus = ContentOwnershipStatus.NOT_IN_LIBRARY.getValue();

      // The loop stops at the first row whose ownership_status is 300 or less. Rows 400 then 200:
      // the first row is copied, 400 is read and the scan goes on, 200 is read and the scan stops.
      // Because 200 is below 300, ownership_status becomes 200.
      if (c.moveToFirst()) {
        DatabaseUtils.cursorRowToContentValues(c, values);
        do {
          // there may be several records for one asin
          if (playlistTrackStatus < MusicTrack.PlaylistTrackStatus.CATALOG_TRACK_NOT_IN_LIBRARY.getValue()) {
            playlistTrackStatus = c.getInt(playlistIndex);
          }

          ownershipStatus = c.getInt(ownershipIndex);
        } while (c.moveToNext() && ownershipStatus > 300);
      }

      // If ownership ended at 300 or higher and playlistTrackStatus never rose above
      // NOT_CATALOG_TRACK, neither branch runs and the first row's own status values stay in
      // place.
      if (ownershipStatus < 300) {
        values.put("ownership_status", ownershipStatus);
        values.put("playlist_track_status", MusicTrack.PlaylistTrackStatus.NOT_CATALOG_TRACK.getValue());
      } else if (playlistTrackStatus > MusicTrack.PlaylistTrackStatus.NOT_CATALOG_TRACK.getValue()) {
        values.put("ownership_status", ContentOwnershipStatus.NOT_IN_LIBRARY.getValue());
        values.put("playlist_track_status", playlistTrackStatus);
      }
    } finally {
      DbUtil.closeCursor(c);
    }
    if (values.size() > 0) {
      insertLocalTrack(db, values, localTrackUri);
    }
  }

  /**
   * Order matters here. Existing copies are looked up by file location first and by ASIN second,
   * any found copy is removed before its LUID is reused, and only then are the Track and
   * LocalTrackUri rows written. Reusing the LUID keeps references to the earlier local copy
   * pointing at the new one.
   */
  private static void insertLocalTrack(final SQLiteDatabase db, ContentValues values, final String localTrackUri) {
    String asin = values.getAsString("asin");

    String localLuid = getExistingLocalTrackLuid(db, localTrackUri);
    if (TextUtils.isEmpty(localLuid) && ! TextUtils.isEmpty(asin)) {
      // No entry for this exact file location, but it might be a re-download
      // in change of the file location, so we look for the same asin
      localLuid = getExistingLocalTrackLuidForAsin(db, asin);
    }

    // We may be garbage collecting the previous version of a re-download,
    // remove any traces of it
    if (! TextUtils.isEmpty(localLuid)) {
      // If existing LUID found for local track uri, remove it here
      // and its associated records in LocalTrackUri table.
      db.delete("Track", "luid=?", new String[] { localLuid });
      // Both the Track row and its LocalTrackUri links are deleted, so the replace-inserts below
      // do not leave links to the old file under the reused LUID.
      new LocalTrackUtil(db).deleteTrackLocalUrisByLuids(new String[] { localLuid });
    } else {
      // generate luid for fake track
      localLuid = LocalLuidGenerator.generateLocalTrackLuid(
          asin, values.getAsString("marketplace"), localTrackUri);

      // The collision check only logs and sends a metric; the new LUID is used either way.
      checkLocalLuidCollision(db, localLuid, localTrackUri);
    }

    // These values mark the row as a local, available track created now with download_state 0,
    // overriding whatever was copied from the library row.
    values.put("luid", localLuid);
    values.put("source", 1);
    values.put("status", TrackStatus.AVAILABLE.toString());
    values.put("date_created", System.currentTimeMillis());
    values.put("download_state", 0);

    // insert track if it's new or replace existing record if there is conflict
    db.insertWithOnConflict("Track", "_id", values, SQLiteDatabase.CONFLICT_REPLACE);
    // The same ContentValues object is cleared and reused for the link row, so all Track columns
    // are dropped before it is filled again.
    values.clear();

    values.put("track_luid", localLuid);
    values.put("local_uri", localTrackUri);
    // CONFLICT_REPLACE will help in case the track uri is already present
    db.insertWithOnConflict("LocalTrackUri", null, values, SQLiteDatabase.CONFLICT_REPLACE);
  }

  /**
   * Checks for collisions on the newLocalLuid used to insert a Local-only track. If a
   * track is already present in the DB using that luid but inserted with a different localUri,
   * a collision will occur and a metric is logged.
   */
  private static void checkLocalLuidCollision(SQLiteDatabase db, String newLocalLuid, String newLocalUri) {
    // Returns without a query when the database, LUID or URI is missing or empty.
    if (db == null || TextUtils.isEmpty(newLocalLuid) || TextUtils.isEmpty(newLocalUri)) return;

    String[] cols = new String[] { "track_luid", "track_asin", "local_uri" };
    String[] valArgs = new String[]{newLocalLuid};
    try (Cursor localLuidCollisionCursor = db.query("LocalTrackUri", cols, "track_luid=?",
            valArgs, null, null, null)) {

      // Only the first link row for the LUID is checked. An empty stored URI, or one equal to the
      // new URI, is not treated as a collision.
      if (localLuidCollisionCursor.moveToFirst()) {
        String previousLocalUri = localLuidCollisionCursor.getString(localLuidCollisionCursor.getColumnIndex("local_uri"));
        if (!TextUtils.isEmpty(previousLocalUri) && !newLocalUri.equals(previousLocalUri)) {
          Log.error(TAG, "WARNING: Same localLuid already present and pointing to a different track, this may cause offline issues! " +
              "newLocalLuid = " + newLocalLuid + " newLocalUri = " + newLocalUri + " previousLocalUri = " + previousLocalUri);
          MetricsLogger.sendEvent(FlexEvent.builder("flexEventLocalLuidCollision").build());
        }
      }
    }
  }

  /**
   * Parse key metadata out of the locally stored track file name. Relies on convention about
   * what is in the filename including asin, disc number and track number.
   *
   * @param localUrl the track's locally stored location
   * @param map all the values found in the filename will be added to this mapping
   * @return true if any values were found, otherwise false
   */
  public static boolean parseTrackLocalUri(final String localUrl, final Map<String, String> map) {
    // Expects a path ending in "<ASIN>_(disc_<n>)_<track>_<rest>.mp3". For
    // "/m/ABC123_(disc_1)_07_Song.mp3" the map gets fileName "ABC123_(disc_1)_07_Song.mp3", asin
    // "ABC123", disc_num "1" and track_num "07" as strings. The ASIN part allows only uppercase
    // letters and digits.
    Pattern pattern = Pattern.compile(".*/((([A-Z0-9]+)_\\(disc_(.*)\\)_([0-9]+)_.*)\\.mp3)");
    Matcher matcher = pattern.matcher(localUrl);
    // matches() needs the whole string to fit the pattern, so a path with no slash or a non-.mp3
    // extension returns false and leaves the map untouched.
    if (matcher.matches()) {
      if (matcher.groupCount() > 0) {
        String file = matcher.group(1);
        Log.verbose(TAG, "file: " + file);
        map.put("fileName", file);

        String asin = matcher.group(3);
        String discNum = matcher.group(4);
        String trackNum = matcher.group(5);
        map.put("asin", asin);
        map.put("disc_num", discNum);
        map.put("track_num", trackNum);
        return true;
      }
    }

    return false;
  }

  /**
   * Returns null when the file name does not follow the pattern above.
   */
  public static String getAsinFromTrackLocalUri(final String localUrl) {
    Map<String,String> map = new HashMap<String, String>();
    if (!parseTrackLocalUri(localUrl, map)) {
      return null;
    }
    return map.get("asin");
  }

  /**
   * Compares the match_hashes of downloaded tracks (track with source locally cached) to tracks
   * still in the library to determine if any new metadata (is_explicit, prime_status and
   * catalog_status_tiers) should be updated for tracks on the device.
   */
  public static boolean updateDownloadedContentMetadata(final Context context, final SQLiteDatabase db) {

    // Selects local tracks through the "cirrus-local" filter with the track list's default
    // selection; the private overload closes the cursor.
    final Uri uri = MediaProvider.Tracks.getFilterContentUri("cirrus-local",
        "");

    final Cursor offlineCursor = context.getContentResolver().query(uri,
        null, TrackListAdapter.getDefaultSelection(), TrackListAdapter.getDefaultSelectionArgs(),
        null);

    return updateDownloadedContentMetadata(context, db, offlineCursor);
  }

  private static boolean updateDownloadedContentMetadata(final Context context,
                                                         final SQLiteDatabase db,
                                                         final Cursor offlineCursor) {

    // Returns false only when the query returned no cursor, and true after every local row has
    // been handled, whatever each row's outcome.
    if (offlineCursor == null) return false;

    try {
      Log.debug(TAG, "Number of downloaded tracks updated with their online metadata " +
          offlineCursor.getCount());
      offlineCursor.moveToFirst();
      while (!offlineCursor.isAfterLast()) {

        // If in online catalog
        Cursor onlineCursor = getOnlineCursor(context, offlineCursor);
        // A track whose library copy is now owned and whose ownership differs from the local row
        // is redownloaded instead of being patched in place.
        if (shouldRedownloadPurchasedTrack(onlineCursor, offlineCursor)) {
          String asin = onlineCursor.getString(onlineCursor.getColumnIndex("asin"));
          CirrusSourceLibraryItemFactory libraryItemFactory = new CirrusSourceLibraryItemFactory(context);
          Uri redownloadUri = libraryItemFactory.getUriForAsin(asin);
          Log.debug(TAG, "Redownloading purchased track: " + asin);
          MusicDownloader musicDownloader = MusicDownloader.getInstance(context);
          musicDownloader.redownload(redownloadUri.toString(), redownloadUri, null, false, false);
          DbUtil.closeCursor(onlineCursor);
        } else {
          // The replace-insert writes the whole local row back with the refreshed columns. With no
          // library match it writes the local row back unchanged.
          db.insertWithOnConflict("Track", "_id",
              getUpdatedContentValues(onlineCursor, offlineCursor), SQLiteDatabase.CONFLICT_REPLACE);
        }
        offlineCursor.moveToNext();
      }
    } finally {
      DbUtil.closeCursor(offlineCursor);
    }

    return true;
  }


  /**
   * Returns true only if the library cursor has a row, that row's ownership status is owned, and
   * it differs from the local row's status. A null or empty cursor gives false.
   */
  private static boolean shouldRedownloadPurchasedTrack(Cursor onlineCursor, Cursor offlineCursor) {
    boolean redownloadDone = false;
    if (onlineCursor != null && onlineCursor.moveToFirst()) {
      int ownershipIndex = onlineCursor.getColumnIndex("ownership_status");
      int onlineOwnershipStatus = onlineCursor.getInt(ownershipIndex);
      int offlineOwnershipStatus = offlineCursor.getInt(offlineCursor.getColumnIndex("ownership_status"));
      //if downloaded track was purchased
      redownloadDone = ContentOwnershipStatus.fromValue(onlineOwnershipStatus).isOwned() && onlineOwnershipStatus != offlineOwnershipStatus;
    }
    return redownloadDone;
  }

  public static void updateDownloadedContentMetadata(final Context context, final SQLiteDatabase db,
                                                     final Set<String> updatedAsins) {
    // A null or empty ASIN set returns at once without querying. Unlike the other overload, this
    // one limits the refresh to those ASINs and ignores the result.
    if (CollectionUtils.isEmpty(updatedAsins)) return;

    DbUtil.WhereClause whereClause = new DbUtil.WhereClause("asin", new ArrayList<>(updatedAsins));

    final Uri uri = MediaProvider.Tracks.getFilterContentUri("cirrus-local", "");

    final Cursor offlineCursor = context.getContentResolver().query(uri,
        null, whereClause.getClause(), whereClause.getArgs(), null);

    updateDownloadedContentMetadata(context, db, offlineCursor);
  }

  private static Cursor getOnlineCursor(Context context, Cursor offlineCursor) {
    long hash = offlineCursor.getLong(offlineCursor.getColumnIndex("match_hash"));
    String asin = offlineCursor.getString(offlineCursor.getColumnIndex("asin"));

    // match_hash is a long and is inlined as a number. The ASIN is quoted with sqlEscapeString, so
    // "AB'C" becomes 'AB''C'. With no ASIN, only the hash is matched.
    final String where = TextUtils.isEmpty(asin)
        ? TrackListAdapter.getDefaultSelection() + " AND match_hash=" + hash
        : TrackListAdapter.getDefaultSelection()
            + " AND (match_hash=" + hash
            + " OR asin=" + DatabaseUtils.sqlEscapeString(asin) + ")";
    final String[] selectionArgs = TrackListAdapter.getDefaultSelectionArgs();

    // Library rows are searched through the "cirrus" filter, while local rows come from
    // "cirrus-local".
    final Uri uri = MediaProvider.Tracks.getFilterContentUri("cirrus", "");

    return context.getContentResolver().query(uri,
        null, where, selectionArgs, null);
  }

  /**
   * Starts from every column of the current local row, so the write keeps all local fields and
   * only the three columns below change. Only the first library row is used when several match.
   */
  private static ContentValues getUpdatedContentValues(Cursor onlineCursor, Cursor offlineCursor) {
    ContentValues values = new ContentValues();
    DatabaseUtils.cursorRowToContentValues(offlineCursor, values);

    if (onlineCursor == null) {
      Log.error(TAG, "Online cursor is null");
      return values;
    }

    try {
      onlineCursor.moveToFirst();
      if (!onlineCursor.isAfterLast()) {
        // Update values for each row of data retrieved from library
        values.put("is_explicit", onlineCursor.getInt(onlineCursor.getColumnIndex("is_explicit")));
        values.put("prime_status", onlineCursor.getInt(onlineCursor.getColumnIndex("prime_status")));
        values.put("catalog_status_tiers", onlineCursor.getInt(onlineCursor.getColumnIndex("catalog_status_tiers")));
      }
    } finally {
      DbUtil.closeCursor(onlineCursor);
    }

    return values;
  }

  /**
   * PRIME maps to PRIME. NOT_PRIME maps to SONIC_RUSH if the sonic rush flag is set, else to
   * HAWKFIRE if the subscription string is "true", else to PREVIOUSLY_CATALOG. Any other value,
   * including null, maps to NON_CATALOG. The sonic rush check comes before the subscription check.
   */
  public static ContentCatalogStatus mapCatalogStatusForLibrarySync(
      String primeStatus, String hawkfireStatus, boolean isSonicRush) {
    if ("PRIME".equals(primeStatus)) {
      return ContentCatalogStatus.PRIME;
    } else if ("NOT_PRIME".equals(primeStatus)) {
      if (isSonicRush) {
        return ContentCatalogStatus.SONIC_RUSH;
      } else if ("true".equals(hawkfireStatus)) {
        return ContentCatalogStatus.HAWKFIRE;
      } else {
        return ContentCatalogStatus.PREVIOUSLY_CATALOG;
      }
    }

    return ContentCatalogStatus.NON_CATALOG;
  }

  public static ContentCatalogStatus mapCatalogStatusForLibrarySync(
      boolean isPrime,
      boolean isHawkfire,
      boolean isSonicRush) {
    // False maps to "NOT_PRIME", never to an unknown string, so this overload never returns
    // NON_CATALOG.
    return mapCatalogStatusForLibrarySync(isPrime ? "PRIME" : "NOT_PRIME", isHawkfire ? "true" : "",
        isSonicRush);
  }

  /**
   * The first argument is compared against TrackStatus.RECYCLED, which only matters for PRIME
   * tracks. An unknown or null prime status maps to OWNED.
   */
  public static ContentOwnershipStatus mapOwnershipStatusForLibrarySync(
      final String recycled, final String primeStatus) {
    if ("PRIME".equals(primeStatus)) {
      if (TrackStatus.RECYCLED.toString().equals(recycled)) {
        return ContentOwnershipStatus.NOT_IN_LIBRARY;
      }

      // Prime track that is in library is added
      return ContentOwnershipStatus.ADDED;
    } else if ("NOT_PRIME".equals(primeStatus)) {
      return ContentOwnershipStatus.ADDED;
    }

    return ContentOwnershipStatus.OWNED;
  }

  static String getExistingLocalTrackLuid(final SQLiteDatabase db, final String fileLocation) {
    // Passes source 1, the value insertLocalTrack writes, so only local-copy rows are found for
    // the file location.
    return TrackUtil.getTrackLuidByLocalFileLocation(db, fileLocation, 1);
  }

  public static String getExistingLocalTrackLuidForAsin(final SQLiteDatabase db, final String asin) {
    // Limits the search to source 1 rows for the ASIN whose ownership_status is below 300.
    final String selection = "source=? AND asin=? AND ownership_status< ?";
    final String[] selectionArgs = new String[] {String.valueOf(1),
        asin,
        String.valueOf(300)};


    return getExistingLocalTrackLuidForAsin(db, selection, selectionArgs);
  }

  public static String getExistingLocalTrackLuidForAsin(final SQLiteDatabase db,
                                                         final String selection,
                                                         final String[] selectionArgs) {

    final String[] columns = {"luid"};
    String localTrackLuid = null;
    Cursor cursor = null;


    try {
      cursor = db.query("Track", columns,
          selection, selectionArgs, null, null, null);

      // Keeps the last LUID read unless one passes PrimePlaylistUtil.isAsin, in which case it
      // stops at that one. No rows gives null.
      while (cursor.moveToNext()) {
        localTrackLuid = cursor.getString(cursor.getColumnIndex("luid"));
        if (PrimePlaylistUtil.isAsin(localTrackLuid)) {
          break;
        }
      }

    } finally {
      DbUtil.closeCursor(cursor);
    }

    return localTrackLuid;
  }

  public static CatalogStatusTiers convertToCatalogStatusTiers(
      String primeMembership,
      String hawkfireMembership,
      JSONObject eligibility) {

    boolean isSonicRush = false;
    boolean isSonicRushOnDemandPlayable = false;

    // A null eligibility object leaves both sonic rush flags false; missing keys default to false
    // as well.
    if (eligibility != null) {
      isSonicRush = eligibility.optBoolean("isSonicRush", false);
      isSonicRushOnDemandPlayable = eligibility.optBoolean("isSonicRushOnDemandPlayable", false);
    }

    // Only the prime and subscription flags come from string fields, compared exactly with "PRIME"
    // and "true". The third and fourth arguments are always false here.
    return new CatalogStatusTiers(
        "PRIME".equals(primeMembership),
        "true".equals(hawkfireMembership),
        false,
        false,
        isSonicRush,
        isSonicRushOnDemandPlayable);
  }

}
