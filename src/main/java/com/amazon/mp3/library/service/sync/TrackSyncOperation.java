/*
 * Base class for sync operations that turn one server track JSON object into values for the local
 * database. getContentValues maps the JSON fields to Track columns. Along the way it derives ids,
 * a LUID hash and a match hash, and gets the prime and ownership status through TrackSyncUtil.
 * updateContributorData collects album and track contributor entries from the same JSON into a
 * ContributorData, which can be passed back in so that entries build up across calls. prefetch
 * asks the shared image cache to load or drop album art at the device's default prefetch size,
 * which is fixed at construction.
 */
package com.amazon.mp3.library.service.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.data.impl.ContributorAccessObject;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.sync.CSVProcessor;
import com.amazon.mp3.library.sync.CSV_1_0;
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.JsonUtil;
import com.amazon.mp3.util.MatchHashUtil;
import com.amazon.mp3.util.Profiler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TrackSyncOperation extends SyncOperation {

  /**
   * Shared image cache singleton, fetched once in the constructor and used by every prefetch call.
   */
  private final CacheManager mCacheManager;
  // Image size used when prefetching album art into the cache
  private final int mPrefetchSize;

  /**
   * Both fields are final, so a capability change after construction does not change the prefetch
   * size of an existing operation.
   */
  TrackSyncOperation(Context context, SQLiteDatabase db) {
    super(context, db);
    mCacheManager = CacheManager.getInstance();
    mPrefetchSize = AmazonApplication.getCapabilities().defaultPrefetchImageSize();
  }


  /**
   * Returns the passed-in ContributorData with this track's entries added, or a new one when null
   * is passed in. The album artist id and name go with the albumContributors entry and the track
   * artist id and name with the contributors entry.
   */
  protected ContributorAccessObject.ContributorData updateContributorData(final ContributorAccessObject.ContributorData aContributorData,
                                                  final String aAlbumLuid,
                                                  final String aAlbumArtistId,
                                                  final String aAlbumArtistName,
                                                  final String aArtistId,
                                                  final String aArtistName,
                                                  final JSONObject aTrackJSON) {
    ContributorAccessObject.ContributorData contributorData = aContributorData;

    try {
      // Profiler.end sits in the finally block so the begin/end pair stays balanced even if
      // addContributorEntry throws an unchecked exception.
      Profiler.begin("Updating contributor data in sync");
      if (contributorData == null) {
        contributorData = new ContributorAccessObject.ContributorData();
      }

      // A JSONException from a missing key or malformed embedded JSON stops the remaining
      // additions, but it does not undo them: if albumContributors parses and contributors does
      // not, the album entries stay in the returned data.
      try {
        final String artistAsin = aTrackJSON.getString("artistAsin");

        // albumContributors and contributors hold JSON text inside a string field, so each value
        // is read as a string and parsed a second time.
        JSONObject albumContributors = new JSONObject(aTrackJSON.getString("albumContributors"));
        contributorData.addContributorEntry(albumContributors, true,
            aAlbumLuid, aAlbumArtistId, aAlbumArtistName, artistAsin);

        JSONObject contributors = new JSONObject(aTrackJSON.getString("contributors"));
        contributorData.addContributorEntry(contributors, false,
            aAlbumLuid, aArtistId, aArtistName, artistAsin);
      } catch (JSONException ex) {
        // For now, just don't update contributor data if the response doesn't contain it
      }
    } finally {
      Profiler.end();
    }

    return contributorData;
  }

  /**
   * Builds a full Track row from one server track object without touching the database. Fields
   * that feed a derived column, such as names, disc and track numbers, genre and LUID, are read
   * once and reused so the stored values and the hashes and ids built from them agree.
   */
  protected ContentValues getContentValues(final JSONObject aTrackJSON) {
    final String trackName = getString(aTrackJSON, "title");
    final String sortName = getString(aTrackJSON, "sortTitle");
    final int discNumber = getInt(aTrackJSON, "discNum", 0);
    int trackNumber = getInt(aTrackJSON, "trackNum", 0);
    final String status = getString(aTrackJSON, "status");
    // A disc number of 0 is stored as 1
    int discNum = (discNumber == 0 ? 1: discNumber);
    ContentValues trackValues = new ContentValues();
    String asin = getString(aTrackJSON, "asin");
    trackValues.put("asin", asin);
    trackValues.put("album_asin", getString(aTrackJSON, "albumAsin"));
    trackValues.put("artist_asin", getString(aTrackJSON, "artistAsin"));
    trackValues.put("title", trackName);
    trackValues.put("track_num", trackNumber);
    trackValues.put("disc_num", discNum);
    trackValues.put("size", getInt(aTrackJSON, "fileSize", 0));
    trackValues.put("duration", getInt(aTrackJSON, "duration", -1));
    trackValues.put("date_created", getDate(aTrackJSON, "creationDate"));
    trackValues.put("date_updated", getDate(aTrackJSON, "lastUpdatedDate"));
    trackValues.put("date_purchased", getDate(aTrackJSON, "purchaseDate"));
    // File extensions are lowercased with a fixed locale so, for example, "MP3" is always stored
    // as "mp3" whatever the device language.
    trackValues.put("extension", getString(aTrackJSON, "fileExtension").toLowerCase(Locale.US));
    trackValues.put("version", getString(aTrackJSON, "version"));
    trackValues.put("marketplace", getString(aTrackJSON, "marketplace"));
    trackValues.put("sort_album", getString(aTrackJSON, "sortAlbumName"));
    trackValues.put("sort_artist", getString(aTrackJSON, "sortArtistName"));
    trackValues.put("sort_album_artist", getString(aTrackJSON, "sortAlbumArtistName"));
    trackValues.put("sort_title", sortName);
    trackValues.put("status", status);

    // Add prime status fields
    String primeStatus = getString(aTrackJSON, "primeStatus");
    String primeMusicMembership = getString(aTrackJSON, "isMusicSubscription");
    String eligibility = getString(aTrackJSON, "eligibility");

    // The tier object is built first because its sonic rush flag feeds the prime_status mapping
    // below, so both columns come from the same eligibility data.
    CatalogStatusTiers catalogStatusTiers = TrackSyncUtil.convertToCatalogStatusTiers(
        primeStatus, primeMusicMembership, JsonUtil.stringToJson(eligibility));

    trackValues.put("catalog_status_tiers", catalogStatusTiers.serialize());

    trackValues.put(
        "prime_status",
        TrackSyncUtil.mapCatalogStatusForLibrarySync(
            primeStatus, primeMusicMembership, catalogStatusTiers.isSonicRush()).getValue());
    // The "status" field is passed as the recycled argument: a PRIME track whose status equals
    // TrackStatus.RECYCLED maps to NOT_IN_LIBRARY, any other PRIME or NOT_PRIME track maps to
    // ADDED, and anything else maps to OWNED.
    trackValues.put(
        "ownership_status",
        TrackSyncUtil.mapOwnershipStatusForLibrarySync(status, primeStatus).getValue());

    String genre = getString(aTrackJSON, "primaryGenre");
    long genreId = IdGenerator.generateGenreId(genre);
    trackValues.put("genre", genre);
    trackValues.put("genre_id", genreId);

    // The LUID is lowercased before hashing, so "AbC" and "abc" give the same luid and luid_hash
    // values.
    String luid = getString(aTrackJSON, "objectId").toLowerCase(Locale.US);
    int luidHash = luid.hashCode();
    trackValues.put("luid", luid);
    trackValues.put("luid_hash", luidHash);
    // Rows built here always get source 0. TrackSyncUtil writes source 1 for rows that stand for a
    // locally stored file.
    trackValues.put("source", 0);
    boolean uploaded = "true".equals(getString(aTrackJSON, "uploaded"));
    boolean purchased = "true".equals(getString(aTrackJSON, "purchased"));
    // When neither flag is "true", both columns are left out of the values rather than written as
    // 0.
    if (uploaded || purchased) {
      trackValues.put("uploaded", uploaded ? 1 : 0);
      trackValues.put("purchased", purchased ? 1 : 0);
    }
    String orderId = getString(aTrackJSON, "orderId");
    if (orderId != null && orderId.length() > 0) {
      trackValues.put("order_id", orderId);
    }

    final String albumName = getString(aTrackJSON, "albumName");
    final String albumAsin = getString(aTrackJSON, "albumAsin");
    String artistName = getString(aTrackJSON, "artistName");
    String albumArtistName = getString(aTrackJSON, "albumArtistName");

    // Each empty name falls back to the other. Artist "" with album artist "X" stores "X" in both
    // columns, and if both are empty both stay empty. The swap has to run before the match hash
    // and artist ids are built, which use these names.
    artistName = artistName.length() == 0 ? albumArtistName : artistName;
    albumArtistName = albumArtistName.length() == 0 ? artistName : albumArtistName;

    trackValues.put("artist", artistName);
    trackValues.put("album_artist", albumArtistName);
    trackValues.put("album", albumName);
    // The match hash uses the adjusted disc number, so a server disc of 0 hashes the same as disc
    // 1.
    int matchHash = MatchHashUtil.generateMatchHashForNotNormalizedMetadata(
        getContext(), trackName, albumName, artistName, albumArtistName, trackNumber, discNum);
    trackValues.put("match_hash", matchHash);
    long artistId = IdGenerator.generateArtistId(artistName);
    long albumArtistId = IdGenerator.generateArtistId(albumArtistName);
    // Album id depends on both album ASIN and album name. It is also stored as album_art_id, which
    // is the key prefetch passes to the image cache.
    long albumId = IdGenerator.generateAlbumId(albumAsin, albumName);
    trackValues.put("album_id", albumId);
    trackValues.put("album_art_id", albumId);
    trackValues.put("album_artist_id", albumArtistId);
    trackValues.put("artist_id", artistId);

    //put flags
    trackValues.put("is_explicit", CSVProcessor.getExplicitValue(getString(aTrackJSON, "parentalControls"), asin, true));
    // Each CSVProcessor helper takes the raw JSON string and the track ASIN, with the same final
    // flag used for all three flag columns.
    trackValues.put("content_encoding", CSVProcessor.getContentEncoding(getString(aTrackJSON, "assetEligibility"), asin, true));
    trackValues.put("is_exclusion_tagged", CSVProcessor.getExclusionTaggedValue(getString(aTrackJSON, "internalTags"), asin, true));

    // These two keys come from the CSV_1_0 enum constant names, so renaming those constants
    // changes which JSON fields are read.
    trackValues.put("actor_id", getString(aTrackJSON, CSV_1_0.ACTOR_ID.name()));
    trackValues.put("unrecognized_actor", getInt(aTrackJSON, CSV_1_0.UNRECOGNIZED_ACTOR.name(), 0));

    return trackValues;
  }

  /**
   * Prefetches art for one album as an ALBUM item at the configured size; the delete flag goes
   * straight through to the cache manager.
   */
  protected void prefetch(String albumid, boolean delete) {
    ImageLoaderFactory.ItemType type = ImageLoaderFactory.ItemType.ALBUM;
    mCacheManager.prefetch(type, mPrefetchSize, albumid, delete);
  }

  /**
   * Calls the single-album prefetch once for each id in the order the collection iterates; an
   * empty collection does nothing.
   */
  protected void prefetch(Collection<String> albumids, boolean delete) {
    for (String albumid : albumids) {
      prefetch(albumid, delete);
    }
  }

  protected void updateCirrusSmartPlaylist() {
    Collection<String> playlistIds = new ArrayList<String>();
    for (long playlistId: CirrusMediaSource.SMART_PLAYLIST_IDS) {
      playlistIds.add(Long.toString(playlistId));
    }
  }

}
