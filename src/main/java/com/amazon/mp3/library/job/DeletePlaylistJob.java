/*
 * Deletes a playlist through the content provider. It first removes the playlist's tracks from the
 * now-playing queue and cancels their download, both keyed by the playlist URI with a tracks
 * segment appended. It then deletes the playlist row and returns 3 if no row was removed, 1
 * otherwise. The job cannot be restarted, and its cancel does nothing.
 */
package com.amazon.mp3.library.job;

import android.app.Application;
import android.net.Uri;

import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.playback.PlayStateMutationReason;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.service.job.Job;

/**
 * Job to delete a playlist
 */
public class DeletePlaylistJob extends Job {
    private final Uri mPlaylistUri;

    public DeletePlaylistJob(String sourceId, long playlistId) {
        this.mPlaylistUri = MediaProvider.UdoPlaylists.getContentUri(sourceId, playlistId);
    }

    @Override
    public int run() throws Exception {
        Application context = getContext();
        // appendEncodedPath adds tracks as a raw path segment after the playlist URI, and the
        // string form of that URI is also the key passed to MusicDownloader.cancel.
        Uri playlistTracksUri = mPlaylistUri.buildUpon().appendEncodedPath("tracks").build();
        // Clear the playlist tracks from the queue and cancel any ongoing download.
        NowPlayingUtil.clearCollection(context, playlistTracksUri,
                PlayStateMutationReason.DELETING_TRACKS);
        MusicDownloader.getInstance(context).cancel(playlistTracksUri.toString());

        int rowsDeleted = getContext().getContentResolver().delete(mPlaylistUri, null,
                null);
        return rowsDeleted == 0 ? 3 : 1;
    }

    @Override
    public void cancel() {
    }

    @Override
    public boolean restartable() {
        return false;
    }

    @Override
    public String toString() {
        return "DeletePlaylistJob";
    }
}
