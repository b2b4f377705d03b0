/*
 * Loads a catalogue playlist on an AsyncTask background thread and reports it to a listener on the
 * main thread. doInBackground either follows the playlist or only fetches it, depending on
 * mAddToLibrary. It stores any exception in mError instead of throwing. onPostExecute reads that
 * field to choose between the failure callback and the success callback. The start flag and
 * request time given to the constructor are passed back unchanged with a successful result.
 */
package com.amazon.mp3.auto.provider;

import android.content.Context;
import android.os.AsyncTask;

import com.amazon.mp3.playlist.CatalogPlaylist;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabase;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.util.Log;

/**
 * Fetches a catalogue playlist in the background (following it first when asked) and hands it to
 * the listener on the main thread, with the listener's start flag and the time of the request.
 */
public class GetPrimePlaylistTask extends AsyncTask<Void, Void, CatalogPlaylist> {

    private static final String TAG = GetPrimePlaylistTask.class.getSimpleName();

    public interface PrimePlaylistRetrievedListener {
        /**
         * @param catalogPlaylist the playlist, or null when the service had none
         */
        void onPrimePlaylistRetrieved(CatalogPlaylist catalogPlaylist, boolean startCallBack, long requestTime);

        void onPlaylistRetrievalFailed(Exception e);
    }

    private final Context mContext;
    private final PrimePlaylistRetrievedListener mListener;
    private final PrimePlaylistDatabase mPlaylistDatabase;
    private final String mPlaylistAsin;
    private final int mSource;
    private final boolean mAddToLibrary;
    private final boolean mStartCallBack;
    private final long mRequestTime;
    /**
     * Written only in doInBackground when it fails, and read in onPostExecute; AsyncTask runs
     * these two calls in that order, so the main thread sees the stored error.
     */
    private Exception mError;

    public GetPrimePlaylistTask(final Context context, final PrimePlaylistRetrievedListener listener,
                                final PrimePlaylistDatabase playlistDatabase, final String playlistAsin,
                                final int source, final boolean addToLibrary, final boolean startCallBack,
                                final long requestTime) {
        // Keeps the application context rather than the caller's context, because the background
        // work may run longer than the caller's screen.
        mContext = context.getApplicationContext();
        mListener = listener;
        mPlaylistDatabase = playlistDatabase;
        mPlaylistAsin = playlistAsin;
        mSource = source;
        mAddToLibrary = addToLibrary;
        mStartCallBack = startCallBack;
        // The task does not use this value itself; it is handed back to the listener with a
        // successful result, together with mStartCallBack.
        mRequestTime = requestTime;
    }

    @Override
    protected CatalogPlaylist doInBackground(final Void... params) {
        try {
            if (mAddToLibrary) {
                // When the playlist is to be added, the follow call provides the returned
                // playlist; otherwise it is only fetched from the service.
                return PrimePlaylistUtil.followPrimePlaylist(mContext, mPlaylistDatabase, mSource, mPlaylistAsin, false);
            }
            return PrimePlaylistUtil.fetchPrimePlaylist(mPlaylistDatabase, mSource, mPlaylistAsin);
        } catch (final Exception e) {
            Log.error(TAG, "Unable to get the playlist " + mPlaylistAsin, e);
            mError = e;
            // A null return with mError set means failure. A null return with mError unset is a
            // call that succeeded but found no playlist, and it reaches the success callback.
            return null;
        }
    }

    @Override
    protected void onPostExecute(final CatalogPlaylist catalogPlaylist) {
        // With no listener, the result and any error are dropped.
        if (mListener == null) {
            return;
        }
        if (mError != null) {
            mListener.onPlaylistRetrievalFailed(mError);
        } else {
            mListener.onPrimePlaylistRetrieved(catalogPlaylist, mStartCallBack, mRequestTime);
        }
    }
}
