/*
 * Loads the now-playing track list and the display name of its library collection. The first load
 * and each refresh run the same asynchronous content-provider query against the now-playing table,
 * using the stored selection, arguments and sort order. Each query is tagged with token 1 or 2 and
 * carries the caller's LoadCookie, and its cursor comes back through onQueryComplete. The
 * collection URI, updated from each track, drives a background task that resolves a title. It is
 * saved to and restored from JSON together with the query parameters, and cancel(int) stops
 * queries and the name task per operation.
 */
package com.amazon.mp3.library.provider.source.nowplaying;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.Album;
import com.amazon.mp3.library.item.Artist;
import com.amazon.mp3.library.item.Genre;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.library.provider.DefaultUriMatcher;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.playlist.CatalogPlaylist;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager;
import com.amazon.mp3.prime.PrimePlaylistsTable;
import com.amazon.mp3.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryTrackProvider extends AbsLibraryTrackProvider {
    private static final String TAG = LibraryTrackProvider.class.getSimpleName();

    /**
     * This URI identifies the collection, not the query target: queries always go to the
     * now-playing URI, while this one feeds the name lookup and the saved state.
     */
    protected Uri mContentUri;
    private String mSelection;
    private String[] mSelectionArgs;
    private String mSortOrder;
    /**
     * Built when the provider is constructed, using the application's content resolver; each
     * finished query is forwarded to the provider's onQueryComplete with its token and cookie.
     */
    private AsyncQueryHandler mQueryHandler = new AsyncQueryHandler(AmazonApplication.getContext().getContentResolver()) {

        @Override
        protected synchronized void onQueryComplete(int token, Object cookie, Cursor data) {
            LibraryTrackProvider.this.onQueryComplete(token, cookie, data);
        }
    };

    /**
     * Holds the latest name task so that a new request or a cancel can stop it.
     */
    protected AsyncTask<Uri, Void, String> mLoadCollectionNameTask;

    /**
     * Only stores values; nothing is queried until loadCollectionInternal or refreshInternal runs.
     */
    private void init(Uri uri, String orderBy, String selection, String[] selectionArgs) {
        mContentUri = uri;
        mSortOrder = orderBy;
        mSelection = selection;
        mSelectionArgs = selectionArgs;
    }

    @Override
    protected synchronized void cancel(int operation) {
        // The base class cancels its own work first. Operations other than 1, 2 and 3 reach only
        // the base class.
        super.cancel(operation);
        switch (operation) {
            // collection load: cancel both queries and the collection name task
            case 1:
                mQueryHandler.cancelOperation(1);
                mQueryHandler.cancelOperation(2);
                if (mLoadCollectionNameTask != null) {
                    mLoadCollectionNameTask.cancel(true);
                }
                break;
            // refresh query
            case 2:
                mQueryHandler.cancelOperation(2);
                break;
            // collection name task
            case 3:
                if (mLoadCollectionNameTask != null) {
                    mLoadCollectionNameTask.cancel(true);
                }
                break;
        }
    }

    @Override
    protected void loadCollectionInternal(LoadCookie cookie) {
        // Token 1 marks a full load, so cancel(1) can target it; the cookie comes back unchanged
        // in onQueryComplete.
        mQueryHandler.startQuery(1,
                                 cookie,
                                 MediaProvider.NowPlaying.CONTENT_URI,
                                 BaseTrackProvider.DEFAULT_TRACK_PROJECTION, mSelection, mSelectionArgs, mSortOrder);
    }

    @Override
    protected void refreshInternal(LoadCookie cookie) {
        // Token 2 lets cancel(2) stop a refresh while a full load keeps running.
        mQueryHandler.startQuery(2,
                                 cookie,
                                 MediaProvider.NowPlaying.CONTENT_URI,
                                 BaseTrackProvider.DEFAULT_TRACK_PROJECTION, mSelection, mSelectionArgs, mSortOrder);
    }

    @Override
    public Uri getUri() {
        return mContentUri;
    }

    @Override
    protected void updateUri(MusicTrack track) {
        // A track without a collection URI leaves the current URI in place.
        Uri collectionUri = track.getCollectionUri();
        if (collectionUri != null) {
            mContentUri = collectionUri;
        }
    }

    @Override
    public void loadCollectionName() {
        // No task starts without a URI. Cancelling the earlier task first stops its onPostExecute
        // from running, so a slow, stale lookup can't overwrite a newer name; the thread pool
        // executor keeps it from queuing behind serial AsyncTasks.
        if (mContentUri != null) {
            cancel(3);
            mLoadCollectionNameTask = new LoadCollectionNameTask();
            mLoadCollectionNameTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mContentUri);
        }
    }

    @Override
    public void populateState(final JSONObject data) throws JSONException {
        // Android's JSONObject removes a key when its value is null, so a null sort order is
        // simply absent and restore reads it back as null.
        data.put("uri", mContentUri);
        data.put("order", mSortOrder);
        // A default selection isn't saved; restore puts it back when the key is missing or empty.
        if (!TextUtils.equals(mSelection, BaseTrackProvider.DEFAULT_TRACK_SELECTION)) {
            data.put("selection", mSelection);
        }

        // Compared by reference: only the shared default array is skipped, and restore reinstates
        // that same instance when no args are saved, so the check gives the same result after a
        // round trip.
        if (mSelectionArgs != BaseTrackProvider.DEFAULT_TRACK_SELECTION_ARGS) {
            JSONArray array = new JSONArray();
            for (String arg : mSelectionArgs) {
                array.put(arg);
            }
            data.put("selection_args", array);
        }
    }

    /**
     * Restores the provider state from the given JSON blob
     */
    @Override
    public void restore(final Context context,
                        JSONObject state) throws JSONException {
        // getString throws JSONException when "uri" is missing, so saved state must contain it;
        // the other keys are optional.
        String contentUri = state.getString("uri");
        String sortOrder = state.optString("order", null);
        // optString returns an empty string for a missing key, which is then replaced by the
        // default selection.
        String selection = state.optString("selection");
        if (TextUtils.isEmpty(selection)) {
            selection = BaseTrackProvider.DEFAULT_TRACK_SELECTION;
        }
        String[] selectionArgs;
        JSONArray argsArray = state.optJSONArray("selection_args");
        if (argsArray == null) {
            selectionArgs = BaseTrackProvider.DEFAULT_TRACK_SELECTION_ARGS;
        } else {
            selectionArgs = new String[argsArray.length()];
            for (int i = 0; i < argsArray.length(); i++) {
                selectionArgs[i] = argsArray.getString(i);
            }
        }

        // Only sets the fields; a later load or refresh runs the query.
        init(Uri.parse(contentUri), sortOrder, selection, selectionArgs);
    }

    /**
     * Returns selection string
     *
     * @return selection string
     */
    public String getSelection() {
        return mSelection;
    }

    /**
     * Returns selection args array
     *
     * @return selection args
     */
    public String[] getSelectionArgs() {
        return mSelectionArgs;
    }

    /**
     * Returns get sort order. It can be null, which means that items in cursor are not sorted
     *
     * @return sort order
     */
    public String getSortOrder() {
        return mSortOrder;
    }


    /**
     * Runs on a pool thread and returns an empty name when no URI case matches or a lookup finds
     * nothing.
     */
    private final class LoadCollectionNameTask extends AsyncTask<Uri, Void, String> {

        @Override
        protected String doInBackground(Uri... params) {
            if (params == null || params.length == 0) {
                return null;
            }

            final Uri uri = params[0];
            String name = "";
            switch (DefaultUriMatcher.match(uri)) {
                // we can get collection name from Cirrus source
                case 1:
                case 5:
                case 9:
                case 15:
                case 16:
                case 26: {
                    final Uri collUri = CirrusMediaSource.getCollectionUri(uri);
                    if (collUri != null) {
                        // A null item matches none of the instanceof checks and falls through to
                        // the all-songs label, while a track item gives an empty name; a null
                        // collection URI leaves the name empty.
                        AbstractItem collection = AmazonApplication.getLibraryItemFactory().getItem(collUri);
                        if (collection instanceof Album) {
                            name = ((Album) collection).getTitle();
                        } else if (collection instanceof Artist) {
                            name = ((Artist) collection).getName();
                        } else if (collection instanceof Playlist) {
                            name = ((Playlist) collection).getName();
                        } else if (collection instanceof Genre) {
                            name = ((Genre) collection).getName();
                        } else if (collection instanceof MusicTrack) {
                            name = "";
                        } else {
                            name = AmazonApplication.getContext().getString(R.string.dmusic_player_now_playing_all_songs);
                        }
                    }
                }
                break;

                // MusicTrack uri
                case 2: {
                    // Uses the track's album name; a missing track is logged and the name stays
                    // empty.
                    final MusicTrack track = (MusicTrack) AmazonApplication.getLibraryItemFactory().getItem(uri);
                    if (track != null) {
                        name = track.getAlbumName();
                    } else {
                        Log.error(TAG, "Track is null ", uri);
                    }
                }
                break;

                // catalog playlist uris
                case 28:
                case 33: {
                    final String playlistShortId
                            = MediaProvider.Playlists.getCatalogPlaylistId(uri);
                    // The station is translated from the URI's source, and the playlist is looked
                    // up by short ID and station; a missing playlist leaves the name empty.
                    final int station = PrimePlaylistsTable.translateSource(
                            MediaProvider.getSource(uri));
                    final PrimePlaylistDatabaseManager primePlaylistDbManager
                            = new PrimePlaylistDatabaseManager();
                    final CatalogPlaylist playlist
                            = primePlaylistDbManager.getPlaylist(playlistShortId, station);
                    if (playlist != null) {
                        name = playlist.getTitle();
                    }
                }
                break;

                default:
                    break;
            }

            return name;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread only for tasks that were not cancelled, and hands the name
            // to the base class.
            setCollectionName(result);
        }
    }
}
