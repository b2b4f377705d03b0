/*
 * Caches ownership and download state for each playlist, filled in the background from the
 * read-only Cirrus database. requestState starts a StatusRequest, and doQuery picks the query. A
 * playlist with no ASIN that is owned is looked up by luid in the Playlist table; any other
 * playlist is looked up in PrimePlaylists. The resulting PlaylistState is stored in mStateMap in
 * onPostExecute, and the listener then gets its ownership and download codes. Until a request for
 * a playlist has finished, the getters return false or null.
 */
package com.amazon.mp3.library.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.StateProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;

import java.util.HashMap;
import java.util.Map;

public class DefaultPlaylistStateProvider implements StateProvider<PrimePlaylist> {

  /**
   * Keyed by the PrimePlaylist object, so lookups depend on its equals and hashCode. Each
   * completed request replaces that playlist's entry.
   */
  private final Map<PrimePlaylist, PlaylistState> mStateMap;
  private final String TAG = DefaultPlaylistStateProvider.class.getSimpleName();
  private Context mContext;

  public DefaultPlaylistStateProvider(Context context) {
    mStateMap = new HashMap<>();
    // The application context is kept because the background queries open the database with it
    // after the caller may be gone.
    mContext = context.getApplicationContext();
  }

  @Override
  public boolean isPurchased(PrimePlaylist prime) {
    // Playlists are followed or added, never bought.
    return false;
  }

  @Override
  public Uri getContentUri(PrimePlaylist prime) {
    // Only user playlists looked up by luid have one, like the tracks uri below.
    PlaylistState state = mStateMap.get(prime);
    return state == null ? null : state.mContentUri;
  }

  @Override
  public Uri getAllTracksUri(PrimePlaylist prime) {
    // Null before any request completes, and also for playlists read from PrimePlaylists, since
    // that query never sets this uri.
    PlaylistState state = mStateMap.get(prime);
    if (state == null) {
      return null;
    }
    return state.mAllTracksUri;
  }

  @Override
  public void requestState(PrimePlaylist prime, final Listener<PrimePlaylist> listener) {
    // Each call starts a new task, and the map changes only when that task's onPostExecute runs,
    // so the last request to finish decides the cached state.
    new StatusRequest(prime, listener).execute();
  }

  @Override
  public boolean isInLibrary(PrimePlaylist playlist) {
    // With no cached state this returns false rather than querying, so a caller must call
    // requestState and wait for the listener before the answer is current.
    PlaylistState state = mStateMap.get(playlist);
    if (state == null) return false;
    return state.isInLibrary();
  }

  @Override
  public boolean isDownloading(PrimePlaylist playlist) {
    PlaylistState state = mStateMap.get(playlist);
    if (state == null) return false;
    return state.isDownloading();
  }

  @Override
  public boolean isDownloaded(PrimePlaylist playlist) {
    PlaylistState state = mStateMap.get(playlist);
    if (state == null) return false;
    return state.isDownloaded();
  }

  private PlaylistState doQuery(PrimePlaylist playlist) {
    // Example: asin null and ownership true goes to the Playlist table by luid. An ASIN that is
    // present, or ownership false, goes to PrimePlaylists.
    if (playlist != null && playlist.getAsin() == null && playlist.getOwnership()) {
      return queryBrushOwnedUserPlaylist(playlist);
    } else {
      return queryPrimePlaylist(playlist);
    }
  }

  private PlaylistState queryPrimePlaylist(PrimePlaylist primePlaylist) {
    Cursor c = null;
    PlaylistState state = new PlaylistState();
    try {
      // With no ASIN, the playlist id is matched against the asin column instead.
      String asin = (primePlaylist.getAsin() == null ? primePlaylist.getPlaylistId() : primePlaylist.getAsin());
      c = CirrusDatabase.getReadOnlyDatabase(mContext).query("PrimePlaylists", new String [] { "download_state", "is_following" },
          "asin=?", new String [] { asin }, null, null, null);
      // Only the first matching row is read.
      if (c != null && c.moveToFirst()) {
        state.mOwnershipStatus = c.getInt(c.getColumnIndex("is_following"));
        state.mDownloadState = c.getInt(c.getColumnIndex("download_state"));
      } else {
        // A missing row gives ownership 0 and download state 5.
        state.mOwnershipStatus = 0;
        state.mDownloadState = 5;
      }
    } catch (Exception e) {
      // On failure the state falls back to the same values as when there is no row.
      Log.error(TAG, "Exception while querying prime playlist: " + e.toString());
      state.mOwnershipStatus = 0;
      state.mDownloadState = 5;
    } finally {
      DbUtil.closeCursor(c);
    }
    return state;
  }

  private PlaylistState queryBrushOwnedUserPlaylist(PrimePlaylist primePlaylist) {
    Cursor c = null;
    PlaylistState state = new PlaylistState();
    try {
      c = CirrusDatabase.getReadOnlyDatabase(mContext).query("Playlist", new String [] { "download_state" },
          "luid=?", new String [] { String.valueOf(primePlaylist.getPlaylistId()) },
          null, null, null);
      // The content uri is built whether or not a row matches, so getContentUri can return it for
      // a playlist that is absent from the Playlist table.
      Uri playlistUri = MediaProvider.UdoPlaylists.getContentUriFromLuid(mContext, primePlaylist.getSource(),
          primePlaylist.getPlaylistId());
      state.mContentUri = playlistUri;
      if (playlistUri != null) {
        state.mAllTracksUri = MediaProvider.UdoPlaylists.Tracks.appendTracksToUri(playlistUri);
      }
      // A row marks the playlist with ownership 2, which isInLibrary accepts.
      if (c.moveToFirst()) {
        state.mOwnershipStatus = 2;

        // Only the cirrus source reads download_state from the row. Any other source gets state 0,
        // which isDownloaded counts as downloaded.
        if ("cirrus".equals(primePlaylist.getSource())) {
          state.mDownloadState = c.getInt(c.getColumnIndex("download_state"));
        } else {
          state.mDownloadState = 0;
        }
      } else {
        // Ownership stays at its default of 0 here.
        state.mDownloadState = 5;
      }
    } catch (IllegalArgumentException e) {
      // Fields set before the exception are kept, so a partly filled state is returned and cached.
      Log.error(TAG, e.toString());
    }finally {
      DbUtil.closeCursor(c);
    }
    return state;
  }

  private class StatusRequest extends AsyncTask<Void, Void, PlaylistState> {

    private final PrimePlaylist mPrimePlaylist;
    private final Listener<PrimePlaylist> mListener;

    private StatusRequest(PrimePlaylist prime, Listener<PrimePlaylist> listener) {
      mPrimePlaylist = prime;
      mListener = listener;
    }

    @Override
    protected PlaylistState doInBackground(Void[] objects) {
      return doQuery(mPrimePlaylist);
    }

    @Override
    protected void onPostExecute(final PlaylistState playlistState) {
      // Runs on the main thread, so the map is written there and not from the background query.
      mStateMap.put(mPrimePlaylist, playlistState);
      if (mListener != null && playlistState != null) {
        mListener.onStateChanged(mPrimePlaylist, playlistState.mOwnershipStatus,
            playlistState.mDownloadState);
      }
    }

  }

  /**
   * Holds one query's result. Uris start null and both codes start at 0.
   */
  private static class PlaylistState {

    private Uri mContentUri;
    private Uri mAllTracksUri;
    private int mOwnershipStatus;
    private int mDownloadState;

    private boolean isInLibrary() {
      return mOwnershipStatus == 1 ||
          mOwnershipStatus == 2;
    }

    private boolean isDownloading() {
      // Codes 1, 4, 3 and -2 count as downloading. Code 5 and any other unlisted code count as
      // neither downloading nor downloaded.
      return mDownloadState == 1 ||
          mDownloadState == 4 ||
          mDownloadState == 3 ||
          mDownloadState == -2;
    }

    public boolean isDownloaded() {
      return mDownloadState == 0;
    }

  }
}
