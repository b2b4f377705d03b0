/*
 * Supplies the actions and state lookups behind the long-press context menu for a Prime album. One
 * DefaultAlbumStateProvider is built from the activity in the constructor; the same instance is
 * returned to the menu provider and also used to refresh album state. Playback and add-to-playlist
 * each build a PrimeCollectionTask for the album's ASIN, with a new QueryAlbumByAsin, and execute
 * it at once. The page types reported are PRIME_BROWSE_ALBUMS_LIST for playback and LONG_PRESS for
 * the menu.
 */
package com.amazon.mp3.catalog.fragment.contextmenu;

import android.text.TextUtils;
import android.view.ContextMenu;

import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.external.api.uri.QueryAlbumByAsin;
import com.amazon.mp3.fragment.contextmenu.ContextMenuPageType;
import com.amazon.mp3.fragment.contextmenu.PrimeAlbumContextMenuProvider;
import com.amazon.mp3.library.adapter.DefaultAlbumStateProvider;
import com.amazon.mp3.library.provider.StateProvider;
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum;
import com.amazon.mp3.prime.cta.PrimeCollectionTask;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

public class PrimeAlbumContextMenuListener
    extends PrimeAlbumContextMenuProvider.PrimeAlbumContextMenuProviderListener {
    private final FragmentActivity activity;

    private final DefaultAlbumStateProvider defaultAlbumStateProvider;

    public PrimeAlbumContextMenuListener(final FragmentActivity activity) {
        this.activity = activity;
        this.defaultAlbumStateProvider = new DefaultAlbumStateProvider(activity);
    }

    @Override
    public StateProvider<PrimeAlbum> getAlbumStateProvider() {
        return defaultAlbumStateProvider;
    }

    @Override
    public void updateAlbumStatus(final PrimeAlbum album) {
        // TextUtils.isEmpty is true for both null and "", so albums without an ASIN never reach
        // the state provider.
        if (!TextUtils.isEmpty(album.getAsin())) {
            // No listener is passed, so the state request reports to no callback from here.
            defaultAlbumStateProvider.requestState(album, null);
        }
    }

    @Override
    public void startAlbumPlayback(final PrimeAlbum album) {
        // A fresh QueryAlbumByAsin is created for each call rather than shared between tasks.
        PrimeCollectionTask.createPlaybackTask(activity, album.getAsin(), getPlaybackPageType(),
                new QueryAlbumByAsin(activity)).execute();
    }

    @Override
    public void addAlbumForPlaylist(final PrimeAlbum album) {
        PrimeCollectionTask.createAddToPlaylistTask(activity, album.getAsin(),
                new QueryAlbumByAsin(activity)).execute();
    }

    /**
     * startAlbumPlayback reads this value when it builds the playback task.
     */
    public PlaybackPageType getPlaybackPageType() {
        return PlaybackPageType.PRIME_BROWSE_ALBUMS_LIST;
    }

    @Override
    public void removeDownloadAlbumMenuItem(ContextMenu menu) {

    }

    @Override
    public void updateAlbumStatusForPlaylist(PrimeAlbum album) {

    }

    @Override
    public ContextMenuPageType getContextMenuPageType() {
        return ContextMenuPageType.LONG_PRESS;
    }

}
