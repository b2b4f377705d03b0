/*
 * Maintains playlist download state and builds a local copy of a UDO playlist from its offline
 * tracks. updateDownloadState writes a Playlist row's download_state and, when the new value is 0,
 * copies local file uris into LocalTrackUri for the playlist's library tracks. createLocalPlaylist
 * creates a cirrus-local playlist, then fills it with the offline tracks through the cirrus-local
 * media source using rising udo values. The filled playlist is then sent through MC2PlaylistApi.
 * The two lookup methods return 5 or null when nothing matches.
 */
package com.amazon.mp3.download.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.ProviderSourceFactory;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.provider.source.cirrus.CirrusPlaylistScratch;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.library.util.TrackUtil;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.playlist.api.MC2PlaylistApi;
import com.amazon.mp3.playlist.api.track.LibraryPlaylistServiceTrack;
import com.amazon.mp3.playlist.api.track.PlaylistServiceTrack;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UdoPlaylistDownloadHelper
{
  private static final String TAG = UdoPlaylistDownloadHelper.class.getSimpleName();

  private final Context mContext;

  public UdoPlaylistDownloadHelper(Context context)
  {
    mContext = context.getApplicationContext();
  }

  /**
   * The playlist id is parsed from the uri. If no row has that id the update changes nothing, yet
   * a state of 0 still triggers the LocalTrackUri copy.
   */
  public void updateDownloadState(final Uri sourceUri, final int downloadState)
  {
    final SQLiteDatabase db = CirrusDatabase.getWritableDatabase(mContext);
    final ContentValues values = new ContentValues(1);
    values.put("download_state", downloadState);

    long playlistId = PlaylistUtil.getPlaylistId(sourceUri);
    db.update("Playlist", values, "_id = ?", new String[]{String.valueOf(playlistId)});

    if (downloadState == 0)
    {
      updatePlaylistTrackInLocalTrackUri(db, playlistId);
    }
  }

  /**
   * Each library track with a known cloud track gets its existing LocalTrackUri local_uri written
   * again alongside the cloud track's asin and luid. CONFLICT_REPLACE overwrites any row that
   * collides on a unique key. Non-library tracks and tracks without a cloud track are skipped.
   */
  private void updatePlaylistTrackInLocalTrackUri(final SQLiteDatabase db, final long playlistId)
  {
    List<PlaylistServiceTrack> tracks = PlaylistUtil.getUnifiedPlaylistTracks(mContext, playlistId);
    CirrusSourceLibraryItemFactory factory = new CirrusSourceLibraryItemFactory(mContext);

    for (PlaylistServiceTrack track : tracks)
    {
      if (track instanceof LibraryPlaylistServiceTrack)
      {
        MusicTrack ownedTrack = factory.getCloudTrackForLuid(track.getId());
        if (ownedTrack == null)
        {
          continue;
        }
        //put into LocalTrackUri table
        try (Cursor c = db.query("LocalTrackUri",
                                 new String[]{"track_luid", "track_asin", "local_uri"},
                                 "track_luid=?",
                                 new String[]{ownedTrack.getAsin()},
                                 null, null, null))
        {
          // Only the first matching row is copied; when there is no row, nothing is written for
          // this track.
          if (c.moveToFirst())
          {
            String localUri = c.getString(c.getColumnIndex("local_uri"));
            ContentValues contentValues = new ContentValues(3);
            contentValues.put("track_asin", ownedTrack.getAsin());
            contentValues.put("track_luid", ownedTrack.getLuid());
            contentValues.put("local_uri", localUri);
            db.insertWithOnConflict("LocalTrackUri", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
          }
        }
        catch (Exception e)
        {
          // Errors are caught per track, so one failure is logged and the loop moves on to the
          // next track.
          Log.error(TAG, "failed to update playlist track in LocalTrackUri", e);
        }

      }
    }
  }


  /**
   * Create a local copy of the UDO playlist and add its offline tracks to it.
   *
   * @param sourceUri source URI to indicate the UDO playlist that needs to be appended
   */
  public void createLocalPlaylist(final Uri sourceUri)
  {
    // Returns without doing anything when the uri is null, when the playlist already has
    // download_state 0, or when the uri is not a UDO playlist. A missing playlist name only logs a
    // warning.
    if (sourceUri == null)
    {
      return;
    }
    AbstractItem playlist = AmazonApplication.getLibraryItemFactory().getPlaylist(sourceUri);
    if ((playlist != null) && (playlist.getDownloadState() == 0))
    {
      Log.debug("This playlist has been unified : %s", sourceUri.toString());
      return;
    }

    if (MediaProvider.UdoPlaylists.isUdoPlaylist(sourceUri))
    {
      final String playlistName = PlaylistUtil.getPlaylistName(mContext, sourceUri);
      // The result of canRenamePlaylist is what is passed as the isPrime flag of the new local
      // playlist.
      final boolean isPrime = PlaylistUtil.canRenamePlaylist(mContext, sourceUri);

      if (playlistName != null)
      {
        final Uri localUri =
            PlaylistUtil.createLocalPlaylist(mContext, "cirrus-local", playlistName, isPrime, true);
        insertLocalTracks(sourceUri, localUri);
        Log.debug(TAG, "Created local playlist %s for uri %s", playlistName, sourceUri);
      }
      else
      {
        Log.warning(TAG, "Failed to get playlist name for uri %s", sourceUri);
      }
    }
  }

  /**
   * find the local track's uri by its local file location uri
   *
   * @param db            a read only database
   * @param fileLocalPath the local file location uri
   * @return local track uri, or null if none was found
   */
  public Uri findLocalTrackByTrackFileLocationUri(final SQLiteDatabase db, final String fileLocalPath)
  {
    final Cursor localTrackCursor =
        db.query("LocalTrackUri INNER JOIN Track ON luid = track_luid",
                 new String[]{"track_luid", "source"}, "local_uri =? ",
                 new String[]{fileLocalPath}, null, null, null);
    try
    {
      // Only the first row for the path is used. The integer source column is turned into a source
      // id string to build the track content uri.
      if (localTrackCursor != null && localTrackCursor.moveToFirst())
      {
        final String trackLuid = localTrackCursor.getString(0);
        if (trackLuid == null)
        {
          Log.debug(TAG, "Track luid is null for " + fileLocalPath);
          return null;
        }
        final String sourceStr = MediaProvider.CirrusBaseColumns.Source.convertToSourceId(localTrackCursor.getInt(1));
        return MediaProvider.Tracks.getContentUri(sourceStr, trackLuid);
      }
      else
      {
        Log.debug(TAG, "Track luid not found for " + fileLocalPath);
        return null;
      }
    }
    finally
    {
      DbUtil.closeCursor(localTrackCursor);
    }
  }

  private void insertLocalTracks(Uri sourceUri, Uri localUri)
  {
    long udoPlaylistId = PlaylistUtil.getPlaylistId(sourceUri);
    long cirrusPlaylistId = PlaylistUtil.getPlaylistId(localUri);


    Cursor localTracks = getTracksCursor(udoPlaylistId);

    // With no local tracks, the cursor is closed and the method returns, so neither insert nor the
    // service update runs.
    if (localTracks == null || localTracks.getCount() <= 0)
    {
      DbUtil.closeCursor(localTracks);
      return;
    }

    try
    {
      insert(localTracks, localUri, cirrusPlaylistId);

      // update runs after insert. Its boolean result is discarded here, and service errors are
      // logged inside update.
      update(cirrusPlaylistId);
    }
    finally
    {
      DbUtil.closeCursor(localTracks);
    }
  }

  /**
   * Joins Playlist, PlaylistTrack, Track and LocalTrackUri so each row is one track of the UDO
   * playlist that has source 0 and a stored local uri. The result columns are named without their
   * table aliases, which is how insert finds local_uri, ownership_status and asin.
   */
  private Cursor getTracksCursor(long udoPlaylistId)
  {
    String playlistTable = "Playlist";
    String playlistTrackTable = "PlaylistTrack";
    String trackTable = "Track";
    String columnLocalTrackUri = "local_uri";
    String localPlaylistTrackTable = "LocalTrackUri";

    SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(mContext);
    String selection = "t.source = ? and p._id = ?";

    String tables =
        playlistTable + " p INNER JOIN " + playlistTrackTable + " pt ON p._id = pt.udo_playlist_id INNER JOIN "
        + trackTable + " t ON pt.track_luid = t.luid INNER JOIN " + localPlaylistTrackTable
        + " l1 on l1.track_luid = t.luid";

    String[] selectionArgs = new String[]{"0",
                                          String.valueOf(udoPlaylistId)};

    String[] projectionColumns =
        new String[]{"l1." + columnLocalTrackUri, "t.ownership_status", "t.asin"};


    return db.query(tables, projectionColumns, selection, selectionArgs, null, null, null);


  }

  /**
   * Returns false when either caught exception occurs; any other exception reaches the caller.
   */
  private boolean update(long cirrusPlaylistId)
  {
    boolean updated = false;
    try
    {
      updated = new MC2PlaylistApi().updatePlaylist(mContext, MediaProvider.UdoPlaylists
          .getContentUri("cirrus-local", cirrusPlaylistId));
    }
    catch (ServiceException e)
    {
      Log.error(TAG, "Encountered ServiceException while updating playlist", e);
    }
    catch (AbstractHttpClient.HttpClientException e)
    {
      Log.error(TAG, "Encountered HttpClientException while updating playlist", e);
    }
    return updated;
  }

  /**
   * The argument is matched against Playlist.luid, using the database from
   * AmazonApplication.getContext rather than mContext. Returns the first row's download_state, or
   * 5 when the cursor is null or has no rows.
   */
  public int getDownloadState(String sourceUri)
  {
    String[] projection = new String[]{"download_state"};
    String selection = "luid=? ";
    String[] selectionArgs = {sourceUri};
    final SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(AmazonApplication.getContext());
    SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
    builder.setTables("Playlist");
    Cursor cursor = builder.query(db, projection,
                                  selection,
                                  selectionArgs,
                                  null, null, null);
    if (cursor == null)
    {
      return 5;
    }

    try
    {
      if (cursor.moveToFirst())
      {
        return cursor.getInt(cursor.getColumnIndex("download_state"));
      }
      else
      {
        return 5;
      }
    }
    finally
    {
      DbUtil.closeCursor(cursor);
    }
  }

  /**
   * Creates the scratch state for the playlist and takes its next udo number. Each row is then
   * checked for offline availability: owned tracks by local uri, other tracks by asin. Rows that
   * resolve to a local luid become values holding udo_playlist_id, track_luid and a consecutive
   * udo.
   */
  private void insert(Cursor localTracks, Uri localUri, Long cirrusPlaylistId)
  {
    final int localUriIndex = localTracks.getColumnIndex("local_uri");
    final int asinIndex = localTracks.getColumnIndex("asin");
    final int undoIndex = localTracks.getColumnIndex("ownership_status");

    List<ContentValues> valueList = new ArrayList<ContentValues>();
    CirrusMediaSource source = (CirrusMediaSource) ProviderSourceFactory.getInstance(mContext)
        .getSource("cirrus-local");



    CirrusPlaylistScratch.create(mContext, cirrusPlaylistId);
    int udo = CirrusPlaylistScratch.getNextUdo(mContext, cirrusPlaylistId);

    while (localTracks.moveToNext())
    {
      String localTrackUri = localTracks.getString(localUriIndex);
      String trackAsin = localTracks.getString(asinIndex);
      boolean owned = ContentOwnershipStatus.fromValue(localTracks.getInt(undoIndex)).isOwned();
      boolean isPrime = !owned;
      if (!isPrime)
      {
        trackAsin = localTrackUri; //use local uri to indicate it is owned
      }

      if (MusicDownloader.getInstance(mContext).isTrackAvailableOffline(trackAsin, isPrime))
      {
        final SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(mContext);
        String luid = TrackUtil.getLocalTrackLuidByLocalFileLocation(db, localTrackUri);
        if (luid != null)
        {
          ContentValues contentValue = new ContentValues();
          contentValue.put("udo_playlist_id", cirrusPlaylistId);

          contentValue.put("track_luid", luid);
          contentValue.put("udo", udo);
          valueList.add(contentValue);
          udo++;
        }
        else
        {
          Log.debug(TAG, "Track luid is null for " + localTrackUri);
        }
      }
      int sizeOfBulk = valueList.size();
      final int maxBulkInsertSize = 100;
      // The list is flushed with bulkInsert once it holds more than 100 values or the cursor is on
      // its last row, and is cleared after each flush. For example, with 250 rows that all match,
      // flushes happen at 101, at 202, and with the remaining 48 on the last row.
      if (sizeOfBulk > maxBulkInsertSize || localTracks.isLast() || localTracks.isAfterLast())
      {
        source.bulkInsert(localUri, valueList.toArray(new ContentValues[valueList.size()]));
        valueList.clear();
      }
    }
  }
}
