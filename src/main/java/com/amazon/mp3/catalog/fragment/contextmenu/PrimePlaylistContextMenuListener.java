/*
 * Supplies the actions behind a Prime playlist's context menu. One DefaultPlaylistStateProvider,
 * built in the constructor, is both handed out and used for state requests. Playback runs a
 * GetPrimePlaylistTracksTask for the playlist's ASIN, tagged with PRIME_BROWSE_PLAYLISTS_LIST.
 */
package com.amazon.mp3.catalog.fragment.contextmenu;

import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.fragment.contextmenu.PrimePlaylistContextMenuProvider;
import com.amazon.mp3.library.adapter.DefaultPlaylistStateProvider;
import com.amazon.mp3.library.provider.StateProvider;
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist;
import com.amazon.mp3.task.GetPrimePlaylistTracksTask;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

public class PrimePlaylistContextMenuListener extends PrimePlaylistContextMenuProvider.PrimePlaylistContextMenuProviderListener {

    private final FragmentActivity activity;

    private final DefaultPlaylistStateProvider defaultPlaylistStateProvider;

    public PrimePlaylistContextMenuListener(final FragmentActivity activity) {
        this.activity = activity;
        this.defaultPlaylistStateProvider = new DefaultPlaylistStateProvider(activity);
    }

    @Override
    public StateProvider<PrimePlaylist> getPlaylistStateProvider() {
        return defaultPlaylistStateProvider;
    }

    @Override
    public void updatePlaylistStatus(final PrimePlaylist prime) {
        // The check compares only against "", so a null ASIN is not filtered out and still reaches
        // requestState.
        if (!"".equals(prime.getAsin())) {
            defaultPlaylistStateProvider.requestState(prime, null);
        }
    }

    @Override
    public void startPlaylistPlayback(final PrimePlaylist prime) {
        // The task is executed immediately, with this listener's page type passed in.
        GetPrimePlaylistTracksTask.createPlaybackTask(activity, prime.getAsin(),
                getPlaybackPageType(), false).execute();
    }

    @Override
    public PlaybackPageType getPlaybackPageType() {
        return PlaybackPageType.PRIME_BROWSE_PLAYLISTS_LIST;
    }
}
