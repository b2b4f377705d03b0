package com.amazon.mp3.library.service.sync;

import com.amazon.mp3.playlist.api.PlaylistChangeEntry;

import java.util.Collection;

/**
 * Receives the changed playlists of a sync, one page at a time.
 */
public interface PlaylistSyncHandler {

    /**
     * Called for each page of playlists changed since the last checkpoint; forceSync is set when
     * the sync was asked to update every playlist.
     */
    void onGetChangedPlaylistsSinceCheckpointPageResponseReceived(Collection<PlaylistChangeEntry> entries,
                                                                   boolean forceSync);
}
