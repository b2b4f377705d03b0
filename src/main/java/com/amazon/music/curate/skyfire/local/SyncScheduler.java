/*
 * Decides when the context mapping table needs syncing, using a last-sync timestamp in shared
 * preferences that SyncEngine writes after each save and the reset method sets to zero. When
 * Curate.getSharedPreferences() returns null, shouldSyncContextMappingTable reports a sync as due
 * and the writes do nothing. isContextMappingEmpty separately checks the database for
 * LIBRARY_FRONT_PAGE mappings.
 */
package com.amazon.music.curate.skyfire.local;

import android.content.SharedPreferences;

import com.amazon.music.curate.data.database.AppDatabase;
import com.amazon.music.curate.skyfire.Curate;
import com.amazon.music.curate.skyfire.bootstrap.ContextMappingConstants;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Determines when to sync the context mapping table
 */
public final class SyncScheduler {
  private static final String TAG = "SyncScheduler";
  private static final Logger logger = LoggerFactory.getLogger(SyncScheduler.class.getSimpleName());

  public static boolean shouldSyncContextMappingTable() {
    SharedPreferences prefs = Curate.getSharedPreferences();
    if (prefs != null) {
      // A missing key reads as 0, the same value reset writes, so the elapsed time becomes the
      // whole current epoch time.
      long lastSync = prefs.getLong("curate_context_mapping__table_last_sync", 0);
      long currentTime = new Date().getTime();

      // The comparison is strictly greater: with the last sync at T and frequency F, this is true
      // only once now exceeds T + F.
      return currentTime - lastSync > ContextMappingConstants.CURATE_CONTEXT_MAPPING_TABLE_SYNC_FREQUENCY_MS;
    }
    return true;
  }

  public static void saveContextMappingTableLastSync(long timestampInMilliseconds) {
    SharedPreferences prefs = Curate.getSharedPreferences();
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putLong("curate_context_mapping__table_last_sync", timestampInMilliseconds);
      editor.apply();
      logger.debug("Saved context mapping table last sync");
    }
  }

  public static void resetContextMappingTableLastSync() {
    SharedPreferences prefs = Curate.getSharedPreferences();
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putLong("curate_context_mapping__table_last_sync", 0);
      editor.apply();
      logger.debug("Reset context mapping table last sync");
    }
  }

  public static boolean isContextMappingEmpty(AppDatabase appDatabase) {
    // A null result and an empty result both count as empty.
    return CollectionUtils.isEmpty(appDatabase.libraryContextMappingDao().getMappingsByPageContext("LIBRARY_FRONT_PAGE"));
  }
}
