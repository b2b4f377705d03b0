package com.amazon.mp3.prime.cta;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.mp3.download.generator.LocalLuidGenerator;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabaseUtil;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.cirrus.CirrusExceptions;
import com.amazon.mp3.net.cirrus.CirrusV3Request;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.net.service.ServiceRequest;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.Log;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;
import com.amazon.music.subscription.BrowseMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class queues up tracks to sync to Cirrus as prime tracks (adds and removes).
 * The queues are persisted in shared preferences.
 */
public class AddRemovePrimeManager {
  private static final String TAG = "AddRemovePrimeManager";

  private final Object mSyncAddObj = new Object();
  private final Object mSyncRemoveObj = new Object();

  private Context mContext;
  private Set<String> mTracksToAdd;
  private Set<String> mTracksToRemove;

  private ServiceRequest mInsertTracksByAsinServiceRequest;
  private ServiceRequest mDeleteTracksServiceRequest;

  private static AddRemovePrimeManager sInstance = null;

  /**
   * Constructor
   * @param context context to allow us to grab shared preferences
   */
  private AddRemovePrimeManager(Context context) {
    // Keeps the application context so the singleton does not hold on to the caller's context.
    mContext = context.getApplicationContext();
    mTracksToAdd = readTracks("AddRemovePrimeManagerKey_AddAsins");
    mTracksToRemove = readTracks("AddRemovePrimeManagerKey_RemoveAsins");
    mInsertTracksByAsinServiceRequest = CirrusV3Request.InsertTracksByAsin;
    mDeleteTracksServiceRequest = CirrusV3Request.DeleteTracks;
  }

  /**
   * Gets a singleton of the AddRemovePrimeManager
   * @param context Used to obtain shared preferences
   * @return returns the instance of the manager
   */
  public static synchronized AddRemovePrimeManager getInstance(Context context) {
    if (sInstance == null) {
      sInstance = new AddRemovePrimeManager(context);
    }

    return sInstance;
  }

  /**
   * Adds a track to the sync queue
   * @param asin
   */
  public synchronized void queueTrackToAdd(String asin) {
    Set<String> asins = new HashSet<>();
    asins.add(asin);
    queueTracksToAdd(asins);
  }

  /**
   * Adds tracks to the sync queue, cancelling any pending removal of the same tracks
   * @param asins
   */
  public synchronized void queueTracksToAdd(final Collection<String> asins) {
    // An empty collection returns before the remove queue or preferences are touched.
    if (asins.isEmpty()) {
      return;
    }

    //if we had previously marked any of these asins to be
    //deleted we should remove them.  Possible scenario:
    //  1. Don't have track
    //  2. Customer adds track to playlist (track queued for add, but not synced)
    //  3. Customer removes track from playlist (track queued for removal, but not synced)
    //  4. Customer adds track to playlist (now the track is queued for add)
    //  In this scenario, the track is still in the remove queue.  So we have to cancel
    //  that
    removePendingTracksToRemove(asins);
    // Queuing an ASIN that is already queued leaves the set unchanged but still rewrites it.
    mTracksToAdd.addAll(asins);
    writeTracks("AddRemovePrimeManagerKey_AddAsins", mTracksToAdd);
  }

  /**
   * Gets the tracks to add
   * @return returns the set of tracks to add
   */
  public synchronized Collection<String> getTracksToAdd() {
    // Returns the live queue, not a copy. It changes as tracks are queued or synced, and edits
    // made through it are not written to preferences.
    return mTracksToAdd;
  }

  public synchronized boolean isQueuedToAdd(String asin) {
    return mTracksToAdd.contains(asin);
  }

  /**
   * Gets the tracks to remove
   * @return returns the tracks to remove
   */
  public synchronized Collection<String> getTracksToRemove() {
    // Live queue, as with getTracksToAdd.
    return mTracksToRemove;
  }

  public synchronized boolean isAddQueueEmpty() {
    return mTracksToAdd.isEmpty();
  }

  public synchronized boolean isRemoveQueueEmpty() {
    return mTracksToRemove.isEmpty();
  }

  /**
   * Queues a track for removal, or cancels its pending add.
   * @param asin
   */
  public synchronized void queueTrackToRemove(String asin) {

    // Unlike adding, this does not also queue the opposite action: cancelling a pending add is the
    // whole effect.
    if (mTracksToAdd.remove(asin)) {
      //track was asked to be removed before track sync occured. Remove from queue
      writeTracks("AddRemovePrimeManagerKey_AddAsins", mTracksToAdd);
    } else {
      //queue up for removal
      mTracksToRemove.add(asin);
      writeTracks("AddRemovePrimeManagerKey_RemoveAsins", mTracksToRemove);
    }
  }

  /**
   * Sync the add queue with the API.  If we get a ServiceException, indicating that
   * one of the track asins submitted was invalid, it will submit one at a time.
   * @return set of tracks that weren't scheduled and thus were ineligible for prime.
   */
  public Set<String> syncAdds()
      throws AbstractHttpClient.CanceledException, AbstractHttpClient.FailedException,
      AbstractHttpClient.UnexpectedHttpStatusException, AbstractHttpClient.IncompleteResultException {
    // mSyncAddObj lets only one add sync run at a time. The lock on this is taken only briefly
    // inside it, and always in that order. Calling this while holding the manager's lock could
    // deadlock against another thread that is already syncing.
    synchronized (mSyncAddObj) {
      //take a snapshot so queuing is not blocked while syncing
      Set<String> tracksToAdd;
      synchronized (this) {
        tracksToAdd = new HashSet<>(mTracksToAdd);
      }

      Set<String> ineligibleAsins = new HashSet<>();

      if (tracksToAdd.isEmpty()) {
        //if we have none, we can skip this whole process
        return ineligibleAsins;
      }

      try {
        // If the batch throws ServiceException, ineligibleAsins is still the empty set, so only
        // the per-track results below fill it.
        ineligibleAsins = syncAdds(tracksToAdd);
      } catch (ServiceException e) {
        //One of the asins might be invalid. So try adding them one by one
        Log.error(TAG, "Adding all prime tracks failed due to Service Exception.  "
            + "Adding individually.", e);

        // One set is reused for every single-ASIN call, so it is cleared on each pass. An HTTP
        // exception here ends the loop and propagates, and the ASINs not yet tried stay queued.
        Set<String> tracks = new HashSet<>();
        for (String asin : tracksToAdd) {
          tracks.clear();
          tracks.add(asin);
          try {
            ineligibleAsins.addAll(syncAdds(tracks));
          } catch (ServiceException e1) {
            //delete the track from the prime tracks queue
            Log.error(TAG, "Adding prime track " + asin + " failed. Removing the "
                + "track from the pending tracks to add", e1);
            removePendingTracksToAdd(tracks);

            //keep track of ineligible asins
            ineligibleAsins.add(asin);
          }
        }
      }

      return ineligibleAsins;
    }
  }

  /**
   * Sends one insert request for the given ASINs and returns those the response marks ineligible.
   * A ServiceException or HTTP exception propagates before the queue is touched, so the tracks
   * stay queued. After a response or a JSONException, the tracks leave the add queue.
   */
  private Set<String> syncAdds(final Collection<String> tracks)
      throws AbstractHttpClient.CanceledException, AbstractHttpClient.FailedException,
      AbstractHttpClient.UnexpectedHttpStatusException, AbstractHttpClient.IncompleteResultException,
      ServiceException {
    JSONArray jsonTracksToAdd = new JSONArray(tracks);
    JSONObject data = new JSONObject();
    Set<String> ineligibleAsins = new HashSet<>();

    try {
      BrowseMode.Mode mode = new BrowseMode(AccountManagerSingleton.get(),
                                            FeatureFlagsProvider.getFeatureFlagProvider())
                .getBrowseMode();
      // Any mode other than PRIME and SONIC_RUSH is sent as HAWKFIRE.
      String modeString = mode.equals(BrowseMode.Mode.PRIME) ? "PRIME"
          : (mode.equals(BrowseMode.Mode.SONIC_RUSH) ? "SONIC_RUSH" : "HAWKFIRE");
      data.put("mode", modeString);
      data.put("musicTerritory", AccountDetailUtil.getMusicTerritoryOfResidence());
      data.put("asinList", jsonTracksToAdd);

      final JSONObject jsonResponse = mInsertTracksByAsinServiceRequest.execute(data);
      InsertTracksByAsinResponse response = InsertTracksByAsinResponse.fromJson(jsonResponse);

      for (String invalidAsin : response.getIneligibleAsins()) {
        if (!tracks.contains(invalidAsin)) {
          //this should never happen.  if it does, indicates an API bug
          Log.warning(TAG, "API unexpectedly returned an ASIN that we didn't try to add: " + invalidAsin);
        } else {
          ineligibleAsins.add(invalidAsin);
        }
      }
    } catch (JSONException je) {
      Log.error(TAG, "JSONException while trying to sync prime adds", je);
    }

    //expunge from to add queue
    removePendingTracksToAdd(tracks);
    return ineligibleAsins;
  }

  /**
   * Syncs the removes to the API.  If the bulk remove fails with a metadata-not-found error,
   * the tracks are removed one at a time to determine which tracks are invalid.
   * @param database database we can hit up for luid querying
   */
  public Set<String> syncRemoves(SQLiteDatabase database)
    throws CirrusExceptions.CirrusException, AbstractHttpClient.CanceledException,
      AbstractHttpClient.FailedException, AbstractHttpClient.UnexpectedHttpStatusException,
      AbstractHttpClient.IncompleteResultException {
    // Same lock order as syncAdds: mSyncRemoveObj first, then this. ASINs are returned only from
    // the per-track retry after a MetadataNotFoundException; every other outcome returns an empty
    // set.
    synchronized (mSyncRemoveObj) {
      //take a snapshot so queuing is not blocked while syncing
      Set<String> tracksToRemove;
      synchronized (this) {
        tracksToRemove = new HashSet<>(mTracksToRemove);
      }

      Set<String> asinsWithProblems = new HashSet<>();

      if (tracksToRemove.isEmpty()) {
        //if we have none, we can skip this whole process
        return asinsWithProblems;
      }

      // ASINs with no Track row never appear in the cursor but remain in the snapshot, so they are
      // dropped from the queue once a batch delete succeeds.
      Cursor c = queryLuids(database, tracksToRemove);
      int luidColumnIdx = c.getColumnIndex("luid");
      int asinColumnIdx = c.getColumnIndex("asin");
      int ownershipStatusIdx = c.getColumnIndexOrThrow("ownership_status");

      int primeStatusIdx = c.getColumnIndexOrThrow("prime_status");
      //luids to delete and their asins, kept in the same order
      JSONArray trackIdsJsonArray = new JSONArray();
      List<String> asinsList = new ArrayList<>();

      String luid;
      String asin;
      int ownershipStatus;
      int primeStatus;

      while (c.moveToNext()) {
        luid = c.getString(luidColumnIdx);
        asin = c.getString(asinColumnIdx);
        ownershipStatus = c.getInt(ownershipStatusIdx);
        primeStatus = c.getInt(primeStatusIdx);

        // local tracks are skipped; owned tracks (ownership status below 200) are never
        // deleted and are dropped from the remove queue instead
        if (!TextUtils.isEmpty(luid) && LocalLuidGenerator.isLocalLuid(luid)) {
          // Local tracks stay in the snapshot, so a successful batch delete drops them from the
          // queue without sending them.
          continue;
        }
        // A status of exactly 200 is not treated as owned and goes on to the deletion branch.
        // Owned tracks are not added to the returned problem set.
        if (ownershipStatus < 200) {
          removePendingTracksToRemove(asin);

          emitFlexMethodForAttemptedOwnedTrackDeletion(asin);

          Log.warning(TAG, "Attempting to delete owned track in AddRemovePrimeManager.  "
                           + "This is almost certainly a bug.  asin: " + asin + ", luid: " + luid);
        } else {
          // We keep the track in the queue hoping during next sync we will have a luid available
          if (TextUtils.isEmpty(luid) || IdGenerator.isPrimeLuid(luid)) {
            Log.debug(TAG, "Track '%s' doesn't have a luid yet. Keep it in the remove queue.", asin);
            // Taking the ASIN out of the snapshot is what stops the bulk dequeue after a
            // successful delete from removing it.
            tracksToRemove.remove(asin);
          } else {
            if (!PrimePlaylistUtil.isAsin(luid)) {
              trackIdsJsonArray.put(luid);
              asinsList.add(asin);
            } else {
              // No deletable luid yet; keep it in the remove queue for a later sync.
              tracksToRemove.remove(asin);
            }
            Log.warning(TAG, "deleteTracks: " + asin
                             + " ownership status: " + ContentOwnershipStatus.fromValue(ownershipStatus)
                             + " catalog status: " + ContentCatalogStatus.fromValue(primeStatus));
          }
        }
      }

      c.close();
      // When no luid was collected, no request is made and the rest of the queue is left
      // unchanged, including local tracks and ASINs with no row.
      if (trackIdsJsonArray.length() > 0) {
        //make args array
        JSONObject args = new JSONObject();
        try {
          args.put("trackIdList", trackIdsJsonArray);

          Log.warning(TAG, "deleteTracks called - syncRemoves");
          mDeleteTracksServiceRequest.execute(args);
          //expunge from remove queue
          removePendingTracksToRemove(tracksToRemove);
        } catch (JSONException je) {
          //This should never happen
          Log.warning(TAG, "JsonException while trying to sync prime removes", je);
          // no op; pending tracks remain in remove queue
        } catch (CirrusExceptions.MetadataNotFoundException e) {
          Log.warning(TAG, "Removing all prime tracks failed due to ServiceException", e);
          // attempt to individually remove the tracks and return ones that cannot be deleted
          asinsWithProblems = onMetadataNotFoundException(trackIdsJsonArray, asinsList);
        } catch (AbstractHttpClient.CanceledException
                | AbstractHttpClient.FailedException
                | AbstractHttpClient.UnexpectedHttpStatusException
                | AbstractHttpClient.IncompleteResultException
                | ServiceException exception) {
          // no op; pending tracks remain in remove queue
          Log.error(TAG, "Exception when attempting to delete tracks: ", exception);
        }
      }
      return asinsWithProblems;
    }
  }

  private Cursor queryLuids(final SQLiteDatabase database, final Collection<String> asins) {
    final String[] projection = new String[] {
      "luid",
      "asin",
      "prime_status",
      "ownership_status"
    };
    final Collection<String> args = new HashSet<>(asins);
    final DbUtil.WhereClause whereClause = new DbUtil.WhereClause("asin", args);

    // Perform query
    return database.query("Track", projection,
                          whereClause.getClause(), whereClause.getArgs(), null, null, null);
  }

  /**
   * When deleteTracks throws a metadataNotFound exception, it indicates a service exception has
   * occurred.
   *
   * @param trackIdsJsonArray A list of luids to remove
   * @param asinsList The list of asins corresponding to the luids trackIdsJsonArray. They must be
   *                  positionally correct.
   *
   * @return set of asins with problems.
   */
  private Set<String> onMetadataNotFoundException(final JSONArray trackIdsJsonArray,
                                                 final List<String> asinsList)
           throws CirrusExceptions.CirrusException,
                  AbstractHttpClient.CanceledException,
                  AbstractHttpClient.FailedException,
                  AbstractHttpClient.UnexpectedHttpStatusException,
                  AbstractHttpClient.IncompleteResultException {

    String luid;
    String asin;
    Set<String> asinsWithProblems = new HashSet<>();
    // One args object is reused; each put replaces trackIdList with the current single luid.
    JSONObject args = new JSONObject();

    // We attempted to delete input tracks in batch and it failed, so we will attempt a single
    // delete now for each track
    for (int i = 0; i < trackIdsJsonArray.length(); i++) {
      luid = trackIdsJsonArray.optString(i);
      asin = asinsList.get(i);

      // An empty luid counts as a problem and is dequeued without a request.
      if (luid.isEmpty()) {
        Log.info(TAG, "Removing prime track " + asin + " failed because luid is empty.");
        asinsWithProblems.add(asin);
        removePendingTracksToRemove(asin);
      } else {
        JSONArray tempLuids = new JSONArray();
        tempLuids.put(luid);
        try {
          args.put("trackIdList", tempLuids);

          Log.warning(TAG, "deleteTracks called - metadataNotFound");
          mDeleteTracksServiceRequest.execute(args);
          //expunge from remove queue as call succeeded
          removePendingTracksToRemove(asin);
        } catch (JSONException je) {
          //This should never happen
          Log.warning(TAG, "JsonException while trying to sync prime removes");
        } catch (CirrusExceptions.MetadataNotFoundException e) {
          Log.info(TAG, "Removing prime track " + asin + " failed: ", e);
          //get a list of asins that weren't removed
          asinsWithProblems.add(asin);
          //remove failed to delete asins from the queue
          removePendingTracksToRemove(asin);
        } catch (AbstractHttpClient.CanceledException
                 | AbstractHttpClient.FailedException
                 | AbstractHttpClient.UnexpectedHttpStatusException
                 | AbstractHttpClient.IncompleteResultException
                 | ServiceException exception) {
          // The ASIN stays queued and the loop moves on to the next one. Any CirrusException other
          // than MetadataNotFoundException is not caught here and ends the loop.
          Log.error(TAG, "Exception when attempting to delete tracks: ", exception);
        }
      }
    }
    return asinsWithProblems;
  }

  private void emitFlexMethodForAttemptedOwnedTrackDeletion(final String asin) {
    MetricsLogger.sendEvent(FlexEvent.builder("ATTEMPT_TO_DELETE_OWNED_TRACK_3P").withFlexStr1(asin)
                                     .build());
  }

  @VisibleForTesting
  protected synchronized void removePendingTracksToAdd(Collection<String> asins) {

    boolean needSave = mTracksToAdd.removeAll(asins);

    if (needSave) {
      //write out the changed queue one time
      writeTracks("AddRemovePrimeManagerKey_AddAsins", mTracksToAdd);
    }
  }

  @VisibleForTesting
  protected synchronized void removePendingTracksToRemove(Collection<String> asins) {

    boolean needSave = mTracksToRemove.removeAll(asins);

    if (needSave) {
      //write out the changed queue one time
      writeTracks("AddRemovePrimeManagerKey_RemoveAsins", mTracksToRemove);
    }
  }

  @VisibleForTesting
  protected synchronized void removePendingTracksToRemove(String asin) {

    boolean needSave = mTracksToRemove.remove(asin);

    if (needSave) {
      //write out the changed queue one time
      writeTracks("AddRemovePrimeManagerKey_RemoveAsins", mTracksToRemove);
    }
  }

  /**
   * Saves the tracks to the shared preferences
   * @param key key to store the value under
   * @param tracks tracks to store
   */
  @VisibleForTesting
  protected void writeTracks(final String key, final Set<String> tracks) {
    //save the value to the store
    SharedPreferences prefs = SettingsUtil.getPrefs(mContext);
    // Every caller holds the lock on this, so the queue is not changed while it is being written.
    // apply() updates the in-memory preferences at once and writes to disk asynchronously.
    SharedPreferences.Editor editor = prefs.edit();
    editor.putStringSet(key, tracks);
    editor.apply();
  }

  /**
   * Reads tracks in from the shared preferences
   * @param key key we're looking for
   */
  @VisibleForTesting
  protected Set<String> readTracks(final String key) {
    SharedPreferences prefs = SettingsUtil.getPrefs(mContext);
    // Copied because the set returned by getStringSet must not be modified, and the queues are
    // changed in place. A missing key yields an empty queue.
    return new HashSet<>(prefs.getStringSet(key, new HashSet<String>()));
  }

  /**
   * Removes all prime tracks from the local database, and from cirrus if requested.
   * @param context
   */
  public void removeAllPrimeTracks(Context context, boolean schedulePrimeTracks) {
    // Everything, including the remote sync, runs inside one transaction on the same database, so
    // syncRemoves queries the uncommitted state. Sync failures are only logged, so the local
    // delete still commits. ASINs not deleted remotely stay in the remove queue for a later sync.
    Log.info(TAG, "delete catalog tracks");
    SQLiteDatabase database = CirrusDatabase.getWritableDatabase(context);
    try {
      database.beginTransaction();
      if (schedulePrimeTracks) {
        // queue the prime tracks for removal and send the delete to cirrus
        Cursor primeTrackCursor = null;
        try {
          // Same condition as the local delete below, so every row deleted locally is first
          // offered for remote removal. Rows selected here have ownership above 200, so
          // syncRemoves never treats them as owned.
          primeTrackCursor = database.query(true,
                  "Track",
                  new String[]{"asin", "ownership_status", "prime_status"},
                  "prime_status > 175 AND ownership_status > 200",
                  null,
                  null,
                  null,
                  null,
                  null);
          if (primeTrackCursor != null) {
            int track_asin_idx = primeTrackCursor.getColumnIndex("asin");
            int track_ownership_idx = primeTrackCursor.getColumnIndexOrThrow("ownership_status");
            int track_prime_idx = primeTrackCursor.getColumnIndexOrThrow("prime_status");

            while (primeTrackCursor.moveToNext()) {
              int ownershipStatus = primeTrackCursor.getInt(track_ownership_idx);
              int catalogStatus = primeTrackCursor.getInt(track_prime_idx);
              Log.warning(TAG, "deleteTracks - queueTrackToRemove: "
                      + primeTrackCursor.getString(track_asin_idx)
                      + " ownership status: " + ContentOwnershipStatus.fromValue(ownershipStatus)
                      + " catalog status: " + ContentCatalogStatus.fromValue(catalogStatus));
              // An ASIN still waiting in the add queue only has its add cancelled and is not sent
              // for deletion.
              queueTrackToRemove(primeTrackCursor.getString(track_asin_idx));
            }
          } else {
            Log.error(TAG, "Cursor not useable");
          }
        } finally {
          try {
            // A null cursor throws here and is swallowed along with any close failure, so an
            // exception from the query is not replaced by one from closing.
            primeTrackCursor.close();
          } catch (Throwable e) {}
        }

        // now sync removals with cirrus
        try {
          syncRemoves(database);
        } catch (Exception e) {
          Log.error(TAG, "Error occurred while syncing removal of prime tracks");
        }
      }

      //now delete the prime tracks locally
      String trackWhereClause = "prime_status > 175 AND ownership_status > 200";

      String deleteStatement = "DELETE FROM " + "Track" + " WHERE " + trackWhereClause;
      database.execSQL(deleteStatement);

      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }

    //update cached track counts
    context.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI, null);
    // Runs after the transaction ends, so the counts read committed rows. If the transaction body
    // throws, neither the notification nor this update happens.
    CirrusDatabaseUtil.updateAllCachedTrackCounts(context);
  }

  @VisibleForTesting
  protected static class InsertTracksByAsinResponse {
    private final List<String> mScheduledAsins = new ArrayList<>();
    private final List<String> mIneligibleAsins = new ArrayList<>();

    private static InsertTracksByAsinResponse fromJson(final JSONObject json) throws JSONException {
      InsertTracksByAsinResponse response = new InsertTracksByAsinResponse();
      // optJSONArray gives null for a missing or non-array field, which leaves the matching list
      // empty.
      final JSONArray scheduledAsins = json.optJSONArray("scheduledAsins");
      final JSONArray ineligibleAsins = json.optJSONArray("ineligibleAsins");

      copyJsonArrayToList(scheduledAsins, response.getScheduledAsins());
      copyJsonArrayToList(ineligibleAsins, response.getIneligibleAsins());
      return response;
    }

    private static void copyJsonArrayToList(final JSONArray jsonArray, final List<String> list) throws JSONException {
      if (jsonArray == null) {
        return;
      }
      for (int i = 0; i < jsonArray.length(); i++) {
        list.add(jsonArray.getString(i));
      }
    }

    public List<String> getScheduledAsins() {
      return mScheduledAsins;
    }

    public List<String> getIneligibleAsins() {
      return mIneligibleAsins;
    }
  }
}
