/*
 * Renames a playlist by updating the name column at its UdoPlaylists content URI through the
 * supplied Application's ContentResolver. It refreshes the playlist art when a row changed and
 * returns 3 when no row was updated, 1 otherwise. The job cannot be restarted, and its cancel does
 * nothing.
 */
package com.amazon.mp3.library.job;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.service.job.Job;

/**
 * Job to rename a playlist
 */
public class RenamePlaylistJob extends Job {
    private final String mSourceId;
    private final String mName;
    private final long mPlaylistId;
    /**
     * Used in place of getContext(), so run needs only what the constructor received.
     */
    private final Application applicationContext;

    public RenamePlaylistJob(String sourceId, String name, long playlistId, Application applicationContext) {
        this.mSourceId = sourceId;
        this.mName = name;
        this.mPlaylistId = playlistId;
        this.applicationContext = applicationContext;
    }

    @Override
    public int run() throws Exception {
        ContentResolver cr = applicationContext.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("name", mName);

        Uri playlistUri = MediaProvider.UdoPlaylists.getContentUri(mSourceId, mPlaylistId);

        int rowsUpdated = cr.update(playlistUri, cv, null, null);

        // Refresh the playlist artwork after a successful rename
        if (rowsUpdated > 0) {
            // Art is refreshed only when the update touched at least one row; a count of zero
            // skips it and returns 3.
            PlaylistUtil.refreshPlaylistArt(playlistUri);
        }

        return rowsUpdated == 0 ? 3 : 1;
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
        return "RenamePlaylistJob";
    }
}
