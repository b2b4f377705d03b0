package com.amazon.mp3.playlist;

import android.content.Context;
import android.database.Cursor;

import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.util.DbUtil;

import org.json.JSONArray;

public class PlaylistRequestUtil{

  /**
   * A null cursor yields an empty array. The track_luid column is collected.
   */
  public static JSONArray idListFromCursor(final Cursor cursor){
    JSONArray trackAsinArray = new JSONArray();

    if (cursor != null) {
      try {
        // Throws if the column is absent; the finally block still closes the cursor.
        int index = cursor.getColumnIndexOrThrow("track_luid");
        PlaylistConfigurationStorage playlistConfigurationStorage = PlaylistConfigurationStorage.get();
        // Stops after 2500 entries even if more rows remain.
        while (cursor.moveToNext() && trackAsinArray.length() < playlistConfigurationStorage.getMaximumNumberOfTracksInPlaylist()) {
          String trackAsin = cursor.getString(index);
          trackAsinArray.put(trackAsin);
        }
      } finally {
        DbUtil.closeCursor(cursor);
      }
    }

    return trackAsinArray;
  }

  /**
   * Converts a string id into a long playlist id by offsetting its hash code.
   * @param id the string id
   * @return the generated playlist id
   */
  public static long generatePlaylistId(String id) {
    // The casts to long stop int overflow. A hash of Integer.MIN_VALUE gives -1, and a hash of 1
    // gives 2147483648. Ids with equal hash codes map to the same value, and a null id throws.
    return (long) id.hashCode() + (long) Integer.MAX_VALUE;
  }

  public static void waitForPlaylistSync(final Context context) {
    SyncService.waitForSync(context, 17);
  }
}
