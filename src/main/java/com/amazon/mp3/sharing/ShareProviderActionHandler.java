package com.amazon.mp3.sharing;

import android.content.Context;

import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.music.share.ShareProviderClientAction;

/**
 * Provides the Amp share component with actions it needs to perform.
 */
public class ShareProviderActionHandler implements ShareProviderClientAction {

    /**
     * The handler holds no state, so each call returns an independent instance.
     */
    public static ShareProviderActionHandler newInstance() {
        return new ShareProviderActionHandler();
    }

    /**
     * Called by the share component when user playlists need to be synced again.
     */
    @Override
    public void startUserPlaylistsSync(final Context context) {
        SyncService.startSync(context, 1);
    }
}
