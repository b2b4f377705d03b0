/*
 * Process-wide holder for playlist settings kept in one SharedPreferences file. These cover the
 * sync checkpoint, the last configuration check time, size and request limits, and the
 * device-playlist migration flag. Each getter reads its value under a key taken from a string
 * resource and falls back to a default when nothing is stored. Each setter writes one value
 * through apply(), which returns before the write reaches disk.
 */
package com.amazon.mp3.playlist;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;

public final class PlaylistConfigurationStorage {

  /**
   * Created lazily on first get() and then shared by every caller.
   */
  private static PlaylistConfigurationStorage sInstance;

  private final Context mContext;


  /**
   * Synchronized, with a second null check, so that concurrent first calls create only one
   * instance. A null context creates nothing.
   */
  private static synchronized void createInstance(final Context context) {
    if ((sInstance == null) && (context != null)) {
      sInstance = new PlaylistConfigurationStorage(context);
    }
  }

  /**
   * Get the singleton instance of PlaylistConfigurationStorage.
   * @param context the application context.
   * @return the PlaylistConfigurationStorage instance.
   */
  public static PlaylistConfigurationStorage get(final Context context) {
    // If no instance exists and the context is null, nothing is created and this returns null.
    if (sInstance == null) {
      createInstance(context);
    }

    return sInstance;
  }

  /**
   * Get the singleton instance of PlaylistConfigurationStorage.
   * @return the PlaylistConfigurationStorage instance.
   */
  public static PlaylistConfigurationStorage get() {
    if (sInstance == null) {
      // Falls back to the application-wide context when no context is supplied.
      createInstance(AmazonApplication.getContext());
    }

    return sInstance;
  }

  private PlaylistConfigurationStorage() {
    this(AmazonApplication.getContext());
  }

  private PlaylistConfigurationStorage(final Context context) {
    // Keeps the application context so the singleton does not hold on to an activity.
    mContext = context.getApplicationContext();
  }

  private SharedPreferences getSharedPreference() {
    // MODE_MULTI_PROCESS asks Android to reload the file when another process has changed it.
    return mContext.getSharedPreferences(
            "com.amazon.mp3_PlaylistConfiguration",
            Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
  }

  public String getPlaylistCheckpoint() {
    SharedPreferences sharedpreferences = getSharedPreference();
    // Returns null when no checkpoint has been stored or it has been removed.
    return sharedpreferences.getString(mContext.getString(R.string.setting_key_playlist_checkpoint),
            null);
  }

  public void removePlaylistCheckpoint() {
    SharedPreferences sharedpreferences = getSharedPreference();
    SharedPreferences.Editor editor = sharedpreferences.edit();
    editor.remove(mContext.getString(R.string.setting_key_playlist_checkpoint));
    editor.apply();
  }

  public void setPlaylistCheckpoint(final String checkpoint) {
    SharedPreferences sharedpreferences = getSharedPreference();
    SharedPreferences.Editor editor = sharedpreferences.edit();
    editor.putString(mContext.getString(R.string.setting_key_playlist_checkpoint),
            checkpoint);
    editor.apply();
  }

  public void setConfigurationsCheckTime() {
    SharedPreferences sharedpreferences = getSharedPreference();
    SharedPreferences.Editor editor = sharedpreferences.edit();
    // Stores the current wall-clock time in milliseconds.
    editor.putLong(mContext.getString(R.string.setting_key_playlist_configurations_check_time),
            System.currentTimeMillis());
    editor.apply();
  }

  public long getConfigurationsCheckTime() {
    SharedPreferences sharedpreferences = getSharedPreference();
    // Returns 0 when no check has been recorded.
    return sharedpreferences.getLong(mContext.getString(R.string.setting_key_playlist_configurations_check_time),
            0);
  }

  public int getMaximumNumberOfPlaylistsAllowed() {
    SharedPreferences sharedpreferences = getSharedPreference();
    // Defaults to 100 when the limit has never been set.
    return sharedpreferences.getInt(mContext.getString(R.string.setting_key_playlist_max_playlists_allowed),
            100);
  }

  public void setMaximumNumberOfPlaylistsAllowed(final int maximum) {
    SharedPreferences sharedpreferences = getSharedPreference();
    SharedPreferences.Editor editor = sharedpreferences.edit();
    editor.putInt(mContext.getString(R.string.setting_key_playlist_max_playlists_allowed),
            maximum);
    editor.apply();
  }

  public int getMaximumNumberOfPlaylistsPerRequest() {
    SharedPreferences sharedpreferences = getSharedPreference();
    return sharedpreferences.getInt(mContext.getString(R.string.setting_key_playlist_max_playlists_per_request),
            100);
  }

  public void setMaximumNumberOfPlaylistsPerRequest(final int maximum) {
    SharedPreferences sharedpreferences = getSharedPreference();
    SharedPreferences.Editor editor = sharedpreferences.edit();
    editor.putInt(mContext.getString(R.string.setting_key_playlist_max_playlists_per_request),
            maximum);
    editor.apply();
  }

  public int getMaximumNumberOfTracksInPlaylist() {
    // Returns a fixed limit of 2500 tracks.
    return 2500;
  }

  public void setMaximumNumberOfTracksInPlaylist(final int maximum) {
    SharedPreferences sharedpreferences = getSharedPreference();
    SharedPreferences.Editor editor = sharedpreferences.edit();
    editor.putInt(mContext.getString(R.string.setting_key_playlist_max_tracks_in_playlist),
            maximum);
    editor.apply();
  }

  public int getMaximumNumberOfTracksPerRequest() {
    SharedPreferences sharedpreferences = getSharedPreference();
    // Defaults to 100 tracks per request.
    return sharedpreferences.getInt(mContext.getString(R.string.setting_key_playlist_max_tracks_per_request),
            100);
  }

  public void setMaximumNumberOfTracksPerRequest(final int maximum) {
    SharedPreferences sharedpreferences = getSharedPreference();
    SharedPreferences.Editor editor = sharedpreferences.edit();
    editor.putInt(mContext.getString(R.string.setting_key_playlist_max_tracks_per_request),
            maximum);
    editor.apply();
  }

  public int getMaximumPlaylistTitleLength() {
    SharedPreferences sharedpreferences = getSharedPreference();
    // Defaults to a title length of 100.
    return sharedpreferences.getInt(mContext.getString(R.string.setting_key_playlist_max_playlist_title_length),
            100);
  }

  public void setMaximumPlaylistTitleLength(final int maximum) {
    SharedPreferences sharedpreferences = getSharedPreference();
    SharedPreferences.Editor editor = sharedpreferences.edit();
    editor.putInt(mContext.getString(R.string.setting_key_playlist_max_playlist_title_length),
            maximum);
    editor.apply();
  }

  public boolean shouldMigrateAndUnifyDevicePlaylists() {
    SharedPreferences sharedpreferences = getSharedPreference();
    // Defaults to false, so migration runs only after it is turned on explicitly.
    return sharedpreferences.getBoolean(mContext.getString(R.string.setting_key_playlist_migrate_and_unify_device_playlists),
        false);
  }

  public void setMigrateAndUnifyDevicePlaylists(final boolean should) {
    SharedPreferences sharedpreferences = getSharedPreference();
    SharedPreferences.Editor editor = sharedpreferences.edit();
    editor.putBoolean(mContext.getString(R.string.setting_key_playlist_migrate_and_unify_device_playlists),
            should);
    editor.apply();
  }
}
