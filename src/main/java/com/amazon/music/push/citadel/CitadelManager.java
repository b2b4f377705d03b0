/*
 * Tracks the time of the latest Citadel state sync in the "latestCitadelSync" cache entry and
 * decides from it when a state update is due. challengeLatestStateUpdate only ever moves the
 * stored timestamp forward, and performHealthCheck starts CitadelClient.updateCustomerState once
 * the stored time is more than seven whole days old.
 */
package com.amazon.music.push.citadel;

import android.content.Context;
import android.util.Log;

import com.amazon.music.push.sonarpush.SonarPushCacheManager;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class CitadelManager {
  private static final String TAG = "CitadelManager";
  /**
   * The single instance, created lazily under the class lock.
   */
  private static CitadelManager citadelManager;

  private CitadelManager() {}

  /**
   * Initializes and gets the instance of Citadel.
   *
   * @return Citadel instance
   */
  public static synchronized CitadelManager getInstance() {
    if (null == citadelManager) {
      Log.d(TAG, "Initializing Citadel");
      citadelManager = new CitadelManager();
    }
    return citadelManager;
  }

  /**
   * Saves the given sync timestamp only if it is newer than the cached one.
   *
   * @return true if the timestamp was saved
   */
  public static synchronized boolean challengeLatestStateUpdate(Context ctx, Long syncTimestamp) {
    String latestSyncString = SonarPushCacheManager.getString(ctx, "latestCitadelSync");
    // A missing or empty entry accepts any timestamp; otherwise an equal or older one is rejected:
    // with 1000 stored, 1000 returns false, while 1001 is saved and returns true.
    if (!StringUtils.isEmpty(latestSyncString) && syncTimestamp <= Long.parseLong(latestSyncString)) {
      return false;
    }
    SonarPushCacheManager.putString(ctx, "latestCitadelSync", syncTimestamp.toString());
    return true;
  }

  public static void performHealthCheck(Context ctx) {
      Log.d(TAG, "Checking Citadel connection health");
      try {
          String latestSyncString = SonarPushCacheManager.getString(ctx, "latestCitadelSync");
          // A blank entry means no sync is recorded, so no ping is sent.
          if (latestSyncString == null || latestSyncString.equals("")) {
            Log.w(TAG, "Skipping Citadel health ping -- latest sync time is blank");
            return;
          }
          Date latestSyncDate = new Date(Long.parseLong(latestSyncString));
          Date currentDate = new Date();
          long diff = currentDate.getTime() - latestSyncDate.getTime();
          // toDays truncates, so a gap of 7 days and 23 hours counts as 7 and is skipped; a ping
          // needs at least 8 full days.
          if (TimeUnit.MILLISECONDS.toDays(diff) > 7) {
            Log.d(TAG, "Making Citadel health ping");
            CitadelClient citadelClient = CitadelClient.getInstance();
            // The update runs asynchronously, and this method does not change the cached sync time
            // itself.
            citadelClient.updateCustomerState(ctx);
          } else {
             Log.w(TAG, "Skipping Citadel health ping -- sync already performed within time window");
          }
      } catch (Exception ex) {
          // A non-numeric cached value, or any other failure, is only logged.
          Log.w(TAG, "Failed to check Citadel connection health");
      }
  }

  // Always reports a non-production environment
  public static boolean isProd(Context context) {
    return false;
  }
}
