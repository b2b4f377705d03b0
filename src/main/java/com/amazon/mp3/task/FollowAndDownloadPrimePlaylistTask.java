/*
 * Follows a Prime playlist in the background and, when asked, queues its tracks for download. The
 * playlist is found by its ASIN when present, and otherwise by its playlist ID. If both are
 * missing, or following throws an HTTP or service error, the task logs and stops before any
 * download. The download is queued through the music downloader with a notification built from the
 * playlist's title, description and thumbnail artwork URI.
 */
package com.amazon.mp3.task;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;

import com.amazon.mp3.download.ImageCacheUri;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist;
import com.amazon.mp3.util.Log;
import com.amazon.music.downloads.notification.NotificationInfo;

/**
 * This task attempts to follow a prime playlist and optionally download it.
 * Downloading of the tracks needs to be done explicitly since following does not include directly downloading the tracks.
 */
public class FollowAndDownloadPrimePlaylistTask extends AsyncTask<Void, Integer, Void> {
    private static final String TAG = FollowAndDownloadPrimePlaylistTask.class.getSimpleName();

    /**
     * Used as the context both for following the playlist and for getting the downloader instance.
     */
    private Activity mActivity;
    private PrimePlaylist mPlaylist;
    private boolean mDownload;

    public FollowAndDownloadPrimePlaylistTask(Activity activity, PrimePlaylist playlist, boolean download) {
        mActivity = activity;
        mPlaylist = playlist;
        mDownload = download;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Having neither id is the only case that ends the task without a network call.
            if (mPlaylist.getAsin() == null && mPlaylist.getPlaylistId() == null) {
                Log.error(TAG, "Could not follow playlist, playlistId and asin were null");
                return null;
            } else if (mPlaylist.getAsin() == null) {
                // Follow the playlist by ID
                PrimePlaylistUtil.followPrimePlaylist(mActivity, new PrimePlaylistDatabaseManager(mActivity), 0, mPlaylist.getPlaylistId());
            } else {
                // Follow the playlist by ASIN
                PrimePlaylistUtil.followPrimePlaylist(mActivity, new PrimePlaylistDatabaseManager(mActivity), 0, mPlaylist.getAsin());
            }
        } catch (AbstractHttpClient.HttpClientException | ServiceException e) {
            Log.error(TAG, "Exception received %s", e.getMessage());
            return null;
        }

        if (mDownload) {
            // Published before the download call, so observers learn of the start even if queueing
            // later fails.
            publishProgress(1); // Indicates that a download has been started
            String stripId;
            // Same ASIN-first choice as when following, so the downloaded id matches the followed
            // one.
            if (mPlaylist.getAsin() == null) {
                stripId = mPlaylist.getPlaylistId();
            } else {
                stripId = mPlaylist.getAsin();
            }

            // Download the Prime playlist tracks.
            Uri playlistUri = MediaProvider.PrimePlaylists.Tracks.getContentUri("cirrus", stripId);
            // Points at the cached Prime playlist thumbnail for the same id, which the download
            // notification shows.
            Uri artworkUri = ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.PRIME_PLAYLIST_THUMBNAIL.intValue(), stripId);
            NotificationInfo notificationInfo = new NotificationInfo(mPlaylist.getTitle(), mPlaylist.getDescription(), artworkUri.toString());

            // The playlist URI is passed both as a string and as a Uri.
            MusicDownloader.getInstance(mActivity).download(
                    playlistUri.toString(),
                    playlistUri,
                    notificationInfo,
                    true,
                    true);
        }

        // Returns null whether or not a download was queued, so callers get no result value.
        return null;
    }
}
