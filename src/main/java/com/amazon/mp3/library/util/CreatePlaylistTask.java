package com.amazon.mp3.library.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.amazon.mp3.library.provider.MediaProvider;

/**
 * Asynchronously creates a new playlist.
 */
public class CreatePlaylistTask extends AsyncTask<Void, Void, CreatePlaylistTask.Result> {

    private final Context mContext;
    private final String mSourceId;
    private final String mName;
    private final OnPlaylistCreatedListener mListener;

    /**
     * Constructs a new {@link CreatePlaylistTask}.
     *
     * @param context the application context
     * @param sourceId the source ID for the playlist
     * @param name the playlist name
     * @param listener the listener to notify when a playlist has been created
     */
    public CreatePlaylistTask(Context context, String sourceId, String name, OnPlaylistCreatedListener listener) {
        mContext = context;
        mSourceId = sourceId;
        mName = name;
        mListener = listener;
    }

    @Override
    protected Result doInBackground(Void... args) {
        ContentValues values = new ContentValues();
        values.put("name", mName);

        ContentResolver contentResolver = mContext.getContentResolver();
        // The insert runs on the background thread. If the provider creates nothing, the Uri can
        // be null.
        Uri uri = contentResolver.insert(MediaProvider.UdoPlaylists.getContentUri(mSourceId), values);
        // The LUID is read from the returned Uri and is passed along in the Result even when
        // creation failed.
        String playlistId = MediaProvider.Playlists.getPlaylistLuid(uri);

        return new Result(uri, playlistId);
    }

    @Override
    protected void onPostExecute(final Result result) {
        if (mListener != null) {
            // Success is judged only by a non-null Uri. On failure the listener is still called,
            // with a Result holding a null Uri.
            mListener.onPlaylistCreated(result, result.mPlaylistUri != null);
        }
    }

    /**
     * Represents a result of the asynchronous playlist creation operation.
     */
    public static final class Result {
        /**
         * the playlist URI
         */
        public final Uri mPlaylistUri;

        /**
         * the playlist LUID
         */
        public final String mPlaylistLuid;

        public Result(final Uri playlistUri, final String playlistLuid) {
            mPlaylistUri = playlistUri;
            mPlaylistLuid = playlistLuid;
        }
    }

    /**
     * A listener that is notified when a new playlist has been created.
     */
    public interface OnPlaylistCreatedListener {
        /**
         * Called when a new playlist has been created.
         *
         * @param result the result of the asynchronous operation
         * @param created whether the playlist was created successfully
         */
        void onPlaylistCreated(final Result result, boolean created);
    }
}
