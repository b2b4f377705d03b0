/*
 * Records the outcome of track downloads in the Cirrus database and works out whether a downloaded
 * file sits on the SD card or the device. updateDownloadState maps each DownloadState to an
 * integer download_state in the Track table, matching owned items by luid and other items by asin.
 * A DOWNLOADED state instead runs onDownloaded, which reports a storage metric and saves the new
 * local file inside one transaction. It then broadcasts a sync update, loads artwork on a
 * background thread for non-owned tracks and may open the purchased-storage dialog. Storage
 * location is decided by a path-prefix test against directories from a StorageLocationFileManager
 * that is created on first use.
 */
package com.amazon.mp3.download.helper;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.download.library.scanner.MediaScanner;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.dialog.PurchasedStorageLocationChangeDialog;
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.provider.source.cirrus.asinupdate.UpdateTracksAction;
import com.amazon.mp3.library.provider.source.cirrus.dbutils.LocalTrackUtil;
import com.amazon.mp3.library.service.sync.TrackSyncUtil;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.playback.service.streaming.StreamCache;
import com.amazon.mp3.service.metrics.BaseMetricsRecorder;
import com.amazon.mp3.service.metrics.ExternalStorageMetrics;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.downloads.DownloadState;
import com.amazon.music.downloads.Item;
import com.amazon.music.externalstorage.ExternalStorageNotSupportedException;
import com.amazon.music.externalstorage.StorageLocation;
import com.amazon.music.externalstorage.StorageLocationFileManager;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;

import java.io.File;
import java.io.FileNotFoundException;

public class TrackDownloadHelper
{
  private static final String TAG = TrackDownloadHelper.class.getSimpleName();

  /**
   * Holds the application context taken from the caller. It is used for database access, content
   * notifications, broadcasts and starting activities.
   */
  protected final Context mContext;

  /**
   * Null when the one-argument constructor is used; getFileManager then creates it on first use.
   */
  private StorageLocationFileManager mFileManager;

  public TrackDownloadHelper(Context context)
  {
    mContext = context.getApplicationContext();
  }

  public TrackDownloadHelper(Context context, StorageLocationFileManager manager)
  {
    mContext = context.getApplicationContext();
    mFileManager = manager;
  }

  /**
   * Mapping: ERROR writes 2, QUEUED 1, DOWNLOADING 4 and any paused reason 3. DOWNLOADED goes
   * through onDownloaded, which writes 0, and CANCELED writes the item's recorded original state
   * or 5. Any other state writes nothing, and trackUri is only used for DOWNLOADED.
   */
  public void updateDownloadState(final String trackUri, final Item item, final DownloadState state)
  {
    // The writable database is opened before the switch, even for states that end up writing
    // nothing.
    final SQLiteDatabase db = CirrusDatabase.getWritableDatabase(mContext);

    switch (state)
    {
      case ERROR:
        updateTrackDownloadState(db, 2, item);
        break;

      case QUEUED:
        updateTrackDownloadState(db, 1, item);
        break;

      case DOWNLOADING:
        updateTrackDownloadState(db, 4, item);
        break;

      case PAUSED_PRIORITY:
      case PAUSED_POLICY:
      case PAUSED_USER:
        updateTrackDownloadState(db, 3, item);
        break;

      case DOWNLOADED:
        onDownloaded(trackUri, item);
        break;

      case CANCELED:
        // Restore the download state to its original state
        if (item.getOriginalDownloadState() != null)
        {
          // The original state recorded on the item is written back as-is, so a cancel returns the
          // row to whatever value it held before.
          updateTrackDownloadState(db, item.getOriginalDownloadState(), item);
        }
        else
        {
          updateTrackDownloadState(db, 5, item);
        }
        break;

      default:
        // do nothing
        break;
    }
  }

  /**
   * Returns true when at least one Track row has this asin, download_state 0 and source 1. A null
   * asin returns false without querying.
   */
  public boolean isTrackDownloaded(final String trackAsin)
  {
    if (trackAsin == null)
    {
      Log.error(TAG, "ASIN is null");
      return false;
    }

    final SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(mContext);
    int count = DbUtil.intFromCursor(db.query(
        "Track",
        new String[] { "COUNT(*)" },
        "asin =? AND download_state =? AND source =? ",
        new String[] { trackAsin, Integer.toString(0), Integer.toString(1) },
        null, null, null));

    Log.verbose(TAG, "Found " + count + " of downloads for " + trackAsin);
    return (count > 0);
  }

  private void onDownloaded(final String trackUri, final Item item)
  {
    Log.debug(TAG, "Processing successful download for the track %s", trackUri);

    /*
     * get the downloaded file location on the device (fullpath)
     * turn the destination uri into a full path
     */
    String localFileUri = item.getDestinationUri();
    if (localFileUri.contains("file:///"))
    {
      localFileUri = Uri.parse(localFileUri).getPath();
    }

    // The metric is reported before any database write, so it is recorded even if a later step
    // throws.
    StorageLocation location = getStorageLocationForFile(item);
    ExternalStorageMetrics.TrackType type = item.isOwned() ? ExternalStorageMetrics.TrackType.OWNED
        : ExternalStorageMetrics.TrackType.PRIME;
    reportDownloadedEvent(location, type);

    final SQLiteDatabase db = CirrusDatabase.getWritableDatabase(mContext);

    // Only owned tracks get the extra local-track row keyed by an existing luid for the asin and a
    // media scan of the file. A null asin or an unknown luid skips the row but still scans.
    if (item.isOwned())
    {
      if (item.getAsin() != null)
      {
        final String luid = TrackSyncUtil.getExistingLocalTrackLuidForAsin(db, item.getAsin());
        if (luid != null)
        {
          TrackSyncUtil.insertLocalTrackByLuid(db, luid, item.getDestinationUri());
        }
      }

      //update the Mediastore with the downloaded track
      MediaScanner.scan(mContext, localFileUri);
    }

    // The database writes in this block share one transaction. setTransactionSuccessful is reached
    // only if none of them throws; otherwise endTransaction rolls the writes back.
    db.beginTransaction();
    try
    {
      // UpdateTracksAction is built here only to delete the file left from any earlier download of
      // the same asin before the new location is stored.
      UpdateTracksAction updateTracksAction = new UpdateTracksAction(mContext, MusicDownloader.getInstance(mContext),
          new CirrusSourceLibraryItemFactory(mContext));
      updateTracksAction.deletePreviouslyDownloadedFile(item.getAsin());

      // Change the place where the item is stored
      updateLocalTracksTable(db, trackUri, item);

      // 0 is the value isTrackDownloaded counts, together with source 1.
      updateTrackDownloadState(db, 0, item);

      // The asin is preferred over the luid when saving; see saveTrack.
      saveTrack(db, item.getLuid(), item.getAsin(), item.getDestinationUri());

      db.setTransactionSuccessful();
    }
    finally
    {
      // Placed in finally, so the sync_updated broadcast goes out even when the transaction rolled
      // back and an exception is propagating.
      db.endTransaction();
      final Intent syncUpdated = new Intent();
      syncUpdated.setAction("com.amazon.mp3.action.sync_updated");

      mContext.sendBroadcast(syncUpdated);

      Log.debug(TAG, "Processed successful download for the track %s", trackUri);
    }

    // Fetch artwork for this track as it no longer resides on the network
    new Thread()
    {
      @Override
      public void run()
      {
        // since the prime tracks are going offline, upgrade the artwork
        if(!item.isOwned())
        {
          loadArtworkForOfflinePrimeTrack(item.getAsin());
        }
      }
    }.start();

    if (item.isOwned())
    {
      //launch purchased storage dialog if necessary
      boolean showPurchasedContentDialog = PurchasedStorageLocationChangeDialog.Companion.shouldShowDialog(mContext);
      if (showPurchasedContentDialog)
      {
        Intent dialogIntent = new Intent(mContext, PurchasedStorageLocationChangeDialog.class);
        // FLAG_ACTIVITY_NEW_TASK is required because mContext is the application context, not an
        // activity.
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(dialogIntent);
      }
    }
  }

  /**
   * Writes state into download_state for the rows matching the item: by asin for non-owned items
   * and by luid for owned ones. String.valueOf turns a null id into the text "null" rather than
   * throwing. Both notification URIs are notified even when no row changed; the returned count
   * shows how many did.
   */
  protected int updateTrackDownloadState(SQLiteDatabase db, int state, Item item)
  {

    Log.debug(TAG, "Updating the Track %s, %s status to %s", item.getAsin(), item.getLuid(), state);

    final ContentValues values = new ContentValues();
    values.put("download_state", state);

    String where;
    String[] whereValue;

    if (!item.isOwned())
    {
      where = "asin = ?";
      whereValue = new String[] {String.valueOf(item.getAsin())};
    }
    else
    {
      where = "luid = ?";
      whereValue = new String[] {String.valueOf(item.getLuid())};
    }

    final int updatedCount = db.update(
        "Track",
        values,
        where,
        whereValue);

    mContext.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI, null);

    // notify the local track uri
    mContext.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI_LOCAL, null);

    return updatedCount;
  }

  /**
   * Warms the image cache for a non-owned track that is now offline, at the now-playing album art
   * size. The cache id is the asin's hashCode as a decimal string; for example, an asin whose
   * hashCode is -12 gives "-12". The load runs on the calling thread, which here is the thread
   * started by onDownloaded.
   */
  private void loadArtworkForOfflinePrimeTrack(String trackAsin)
  {
    if (trackAsin == null)
    {
      return;
    }

    Log.debug(TAG, "Load artwork for offline prime track: %s", trackAsin);

    int size = mContext.getResources().getDimensionPixelSize(R.dimen.now_playing_album_art_size);
    final String privatePrimeFriendlyAlbumId = Long.toString(trackAsin.hashCode());

    CacheManager.getInstance().getOnCurrentThread(ImageLoaderFactory.ItemType.PRIME_PLAYLIST_TRACK, "cirrus-local", size,
        privatePrimeFriendlyAlbumId, true);
  }

  private StorageLocation getStorageLocationForFile(final Item track)
  {
    String localUri = track.getDestinationUri();
    if (localUri.contains("file:///"))
    {
      localUri = Uri.parse(localUri).getPath();
    }
    return getStorageLocationForLocalUri(track.isOwned(), localUri);
  }

  /**
   * Returns SDCARD only when localUri starts with the SD card storage path for the matching
   * visibility: public for owned content, private otherwise. Every other outcome is DEVICE,
   * including any exception while resolving the directory.
   */
  public StorageLocation getStorageLocationForLocalUri(final boolean isContentOwned, final String localUri)
  {
    StorageLocation location = StorageLocation.DEVICE;
    try
    {
      StorageLocationFileManager.Visibility visibility = isContentOwned
          ? StorageLocationFileManager.Visibility.PUBLIC : StorageLocationFileManager.Visibility.PRIVATE;
      File file = getFileManager().getStorageDirectory(StorageLocation.SDCARD, visibility);
      String storage = file.getPath();

      // Trimming a trailing Private or Public folder turns the path into their shared parent, so
      // files under either visibility subfolder match. For example, /x/Music/Private becomes
      // /x/Music.
      if (storage.endsWith(File.separator + "Private")
          || storage.endsWith(File.separator + "Public"))
      {
        storage = file.getParent();
      }

      if (localUri.startsWith(storage))
      {
        location = StorageLocation.SDCARD;
      }

      Log.verbose(TAG, "getStorageLocationForLocalUri: " + location + ", storage: " + storage + ", visibility: "
          + visibility + ", localFileUri: " + localUri);
    }
    catch (Exception e)
    {
      location = StorageLocation.DEVICE;
    }
    return location;
  }

  /**
   * Uses the same prefix test as getStorageLocationForLocalUri, but against the DEVICE directory.
   * Only the three listed exceptions are turned into false; any other exception reaches the
   * caller.
   */
  public boolean isInInternalStorageLocation(final boolean isContentOwned, final String localFileUri)
  {
    try
    {
      StorageLocationFileManager.Visibility visibility = isContentOwned
          ? StorageLocationFileManager.Visibility.PUBLIC : StorageLocationFileManager.Visibility.PRIVATE;
      File file = getFileManager().getStorageDirectory(StorageLocation.DEVICE, visibility);
      String storage = file.getPath();

      if (storage.endsWith(File.separator + "Private")
          || storage.endsWith(File.separator + "Public"))
      {
        storage = file.getParent();
      }

      if (localFileUri.startsWith(storage))
      {
        return true;
      }
    }
    catch (final ExternalStorageNotSupportedException | FileNotFoundException | NullPointerException e)
    {
      // could not get storage directory, so its not possible to determine if track was downloaded
      // using internal storage.
    }
    return false;
  }

  private void reportDownloadedEvent(StorageLocation location, ExternalStorageMetrics.TrackType type)
  {
    // DEVICE goes to the device counter; every other location, SDCARD included, goes to the SD
    // card counter.
    if (location == StorageLocation.DEVICE)
    {
      ExternalStorageMetrics extStorageMetrics = BaseMetricsRecorder
          .getMetricsRecorder(mContext.getApplicationContext()).getExternalStorageMetrics();
      extStorageMetrics.recordDeviceDownload(type);
    }
    else
    {
      ExternalStorageMetrics extStorageMetrics = BaseMetricsRecorder
          .getMetricsRecorder(mContext.getApplicationContext()).getExternalStorageMetrics();
      extStorageMetrics.recordSDCardDownload(type);
    }
  }

  /**
   * Stores the downloaded file's uri for the luid and asin, then evicts the luid from the
   * StreamCache. A negative insert result is only logged and does not stop the eviction.
   */
  protected void updateLocalTracksTable(SQLiteDatabase db, String trackUri, Item item)
  {

    String localFileUri = item.getDestinationUri();
    String luid = item.getLuid();
    String asin = item.getAsin();

    LocalTrackUtil localTrackUtil = new LocalTrackUtil(db);
    Log.debug(TAG, "Storing the following in the local tracks table %s, %s", trackUri, localFileUri);

    final long updatedRows = localTrackUtil.insertTrackLocalUri(mContext, luid, asin, localFileUri);
    if (updatedRows < 0)
    {
      Log.warning(TAG, "Database insert failed for: %s, %s", trackUri, localFileUri);
    }
    else
    {
      Log.debug(TAG, "Stored the local path in the local tracks table");
    }

    // midLuid stays null when nothing is playing or the current item has no LUID id, and in that
    // case any non-null luid is cleared.
    MediaItem mediaItem = PlaybackControllerProvider.getController(ControlSource.APP_UI).getCurrentMediaItem();
    String midLuid = null;
    if (mediaItem != null)
    {
      MediaItemId mediaItemId = mediaItem.getMediaItemId(MediaItemId.Type.LUID);
      if (mediaItemId != null)
      {
        midLuid = mediaItemId.getId();
      }
    }

    // skip the track that is currently playing
    if (luid != null && !luid.equals(midLuid))
    {
      // remove the track from the StreamCache
      Log.debug(TAG, "Removing track with luid: %s from cache", luid);
      StreamCache.getInstance(mContext).clearTrack(luid);
    }
  }

  /**
   * Returns early only when both ids are null. Otherwise a non-empty asin is used as the key; when
   * the asin is empty, the luid is used even if it is null.
   */
  protected void saveTrack(SQLiteDatabase db, String luid, String asin, String destinationUri)
  {
    if (asin == null && luid == null)
    {
      Log.error(TAG, "Could not save track to database");
      return;
    }

    if (!TextUtils.isEmpty(asin))
    {
      TrackSyncUtil.insertLocalTrackByAsin(db, asin, destinationUri);
    }
    else
    {
      TrackSyncUtil.insertLocalTrackByLuid(db, luid, destinationUri);
    }

    mContext.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI_LOCAL, null);
  }

  /**
   * Creates the default manager with Environment.DIRECTORY_MUSIC on first call and reuses it
   * afterwards, unless one was passed to the constructor.
   */
  protected StorageLocationFileManager getFileManager()
  {
    if (mFileManager == null)
    {
      mFileManager = StorageLocationFileManager.create(mContext, Environment.DIRECTORY_MUSIC);
    }
    return mFileManager;
  }
}
