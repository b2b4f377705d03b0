/*
 * Posts the pending scratch changes of one cloud playlist, whose source and playlist id are read
 * from the URI given at construction, then for a unified playlist on the local source also syncs
 * unified playlists to the cloud. The job is not restartable, so a failed run is not retried by
 * that mechanism, and it returns 1 when the post was delivered and 3 otherwise.
 */
package com.amazon.mp3.library.job;

import android.net.Uri;

import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusPlaylistScratch;
import com.amazon.mp3.library.service.sync.PlaylistSyncHelper;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.Log;

/**
 * A Job for updating a single cirrus playlist
 */
public class UpdatePlaylistJob extends Job {
    private static final String TAG = "UpdatePlaylistJob";

    private final long mPlaylistId;
    private final String mSourceId;
    private final boolean mIsUdoPlaylist;

    public UpdatePlaylistJob(Uri playlist) {
        mSourceId = MediaProvider.getSource(playlist);
        mPlaylistId = PlaylistUtil.getPlaylistId(playlist);
        mIsUdoPlaylist = MediaProvider.UdoPlaylists.isUdoPlaylist(playlist);

        // The Throwable only records the call stack that created the job for the debug log; it is
        // never thrown.
        Log.debug(TAG, "Stack for UpdatePlaylistJob: ", new Throwable());
    }

    @Override
    public boolean restartable() {
        return false;
    }

    @Override
    public int run() throws Exception {
        boolean delivered = CirrusPlaylistScratch.post(getContext(), mSourceId, mPlaylistId);
        // Cloud sync runs only when all three hold: the playlist is unified, the post was
        // delivered, and the source is the local one.
        if (mIsUdoPlaylist && delivered && "cirrus-local".equals(mSourceId)) {
            PlaylistSyncHelper.syncUnifiedPlaylistsToCloud(getContext());
        }
        return delivered ? 1 : 3;
    }

    @Override
    public void cancel() {

    }

    @Override
    public String toString() {
        return "UpdatePlaylistJob";
    }
}
