package com.amazon.music.share;

import android.content.Context;

/**
 * App actions the share component asks its host for.
 */
public interface ShareProviderClientAction {

    /** Syncs the customer's playlists again, for example after one was made public to share it. */
    void startUserPlaylistsSync(Context context);
}
