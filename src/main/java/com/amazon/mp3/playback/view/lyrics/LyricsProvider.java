/*
 * Loads lyrics for a track off the main thread and reports the outcome through a three-method
 * callback. fetchLyrics cancels any task it still holds, rejects tracks whose marketplace differs
 * from the account's home marketplace, and otherwise starts a background task that reads the
 * lyrics through the manager. If reading fails because the file is missing or cannot be parsed,
 * the task tells the callback about the delay and tries a download instead. The result reaches the
 * main thread as either loaded lyrics or no lyrics.
 */
package com.amazon.mp3.playback.view.lyrics;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.lyrics.LyricsDB;
import com.amazon.mp3.lyrics.LyricsDatabase;
import com.amazon.mp3.lyrics.LyricsManager;
import com.amazon.mp3.lyrics.exception.LyricsParseExeption;
import com.amazon.mp3.lyrics.exception.NetworkException;
import com.amazon.mp3.lyrics.item.Lyrics;
import com.amazon.mp3.lyrics.item.LyricsStatus;
import com.amazon.mp3.lyrics.item.LyricsTrackInfo;
import com.amazon.mp3.util.Log;

import java.io.FileNotFoundException;

public class LyricsProvider {
    private static final String TAG = LyricsProvider.class.getSimpleName();
    private final LyricsManager mLyricsManager;
    private final LyricsDB mLyricsDB;
    private LoadLyricsTask mLoadLyricsTask;

    public LyricsProvider(final Context context) {
        // The home marketplace is read once here to scope the database, while fetchLyrics reads it
        // again on every call.
        final String homeMarketplace = AccountDetailUtil.get(context).getHomeMarketPlaceId();
        mLyricsDB = new LyricsDatabase(context, homeMarketplace);
        mLyricsManager = new LyricsManager(context, mLyricsDB);
    }

    public void fetchLyrics(final LyricsTrackInfo trackInfo, final LoadLyricsCallback loadLyricsCallback) {
        // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so the superseded
        // request's callback gets neither onLyricsLoaded nor onNoLyrics.
        if (mLoadLyricsTask != null) {
            mLoadLyricsTask.cancel(true);
        }

        final String homeMarketplace = AccountDetailUtil.get().getHomeMarketPlaceId();
        // The check runs before any task starts, so a mismatched or null track marketplace gets
        // onNoLyrics synchronously on the calling thread.
        if (!homeMarketplace.equals(trackInfo.getMarketplaceId())) {
            loadLyricsCallback.onNoLyrics();
            return;
        }
        mLoadLyricsTask = new LoadLyricsTask(loadLyricsCallback);
        mLoadLyricsTask.execute(trackInfo);
    }

    private class LoadLyricsTask extends AsyncTask<LyricsTrackInfo, Void, Lyrics> {
        private final LoadLyricsCallback mLoadLyricsCallback;

        public LoadLyricsTask(final LoadLyricsCallback loadLyricsCallback) {
            mLoadLyricsCallback = loadLyricsCallback;
        }

        @Override
        protected Lyrics doInBackground(final LyricsTrackInfo... params) {
            final LyricsTrackInfo trackInfo = params[0];

            Lyrics lyrics = null;

            try {
                if (!isCancelled()) {
                    lyrics = mLyricsManager.loadLyrics(trackInfo);
                }
            } catch (FileNotFoundException e) {
                // There was a problem reading lyrics file
                publishProgress();
                // A missing file is downloaded unless the database already records the track as
                // having no lyrics, which avoids a network call that cannot succeed.
                final LyricsStatus status = mLyricsDB.loadLyricsStatusForTrackInfo(trackInfo);
                if (status != LyricsStatus.NO_LYRICS) {
                    lyrics = downloadLyrics(trackInfo);
                }
            } catch (LyricsParseExeption e) {
                // There was a parsing error during lyrics loading
                publishProgress();
                // Unlike a missing file, a parse error always falls back to a download, without
                // consulting the stored status.
                lyrics = downloadLyrics(trackInfo);
            }
            return lyrics;
        }

        @Override
        protected void onProgressUpdate(final Void... values) {
            mLoadLyricsCallback.onLoadDelay();
        }

        @Override
        protected void onPostExecute(Lyrics lyrics) {
            if (lyrics != null) {
                mLoadLyricsCallback.onLyricsLoaded(lyrics);
            } else {
                mLoadLyricsCallback.onNoLyrics();
            }
        }

        /**
         * Returns null on cancellation, network failure or a corrupt download; onPostExecute then
         * reports onNoLyrics.
         */
        private Lyrics downloadLyrics(final LyricsTrackInfo trackInfo) {
            Lyrics downloadedLyrics = null;
            try {
                if (!isCancelled()) {
                    downloadedLyrics = mLyricsManager.downloadLyrics(trackInfo);
                }
            } catch (NetworkException e) {
                Log.verbose(TAG, "Could not download lyrics. Check if device has network.");
            } catch (LyricsParseExeption ex) {
                Log.verbose(TAG, "Downloaded lyrics is corrupted.");
            }
            return downloadedLyrics;
        }
    }

    public interface LoadLyricsCallback {
        void onLoadDelay();
        void onLyricsLoaded(@NonNull Lyrics lyrics);
        void onNoLyrics();
    }
}
