/*
 * Connects a card of Prime playlists to the playlist detail screen, long-press context menus and
 * playlist playback. A tap builds a detail fragment for the playlist's ASIN, swaps it in through
 * the NavigationProvider and then sends a click metric. A long press stores the playlist in
 * mLastOpenedPlaylist and asks the host fragment to open a menu, and menu creation and item
 * selection both act on that stored playlist. The menu provider calls back through the inner
 * listener, which reads and refreshes state via the card's PrimeCardAdapter and starts a
 * track-loading playback task. The host fragment must be a ContextMenuSupportingFragment and the
 * card's adapter a PrimeCardAdapter, or the casts throw.
 */
package com.amazon.mp3.card.prime.manager;

import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.card.prime.AbstractPrimeItemCardManager;
import com.amazon.mp3.card.prime.ContextMenuHandler;
import com.amazon.mp3.card.prime.ContextMenuSupportingFragment;
import com.amazon.mp3.card.prime.PrimeCard;
import com.amazon.mp3.card.prime.PrimeCardAdapter;
import com.amazon.mp3.detailpages.playlist.PlaylistDetailFactory;
import com.amazon.mp3.fragment.contextmenu.ContextMenuPageType;
import com.amazon.mp3.fragment.contextmenu.PrimePlaylistContextMenuProvider;
import com.amazon.mp3.fragment.navigation.NavigationProvider;
import com.amazon.mp3.library.dialog.NetworkErrorDialog;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.StateProvider;
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist;
import com.amazon.mp3.task.GetPrimePlaylistTracksTask;
import com.amazon.music.events.types.EntityIdType;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

import java.util.List;
import java.util.Map;

public class PlaylistCardManager extends AbstractPrimeItemCardManager<PrimePlaylist>
    implements StateProvider.Listener<PrimePlaylist>, ContextMenuHandler{

    private final Fragment mHostFragment;
    private final NavigationProvider mNavigationProvider;
    private final PrimeCard<PrimePlaylist> mCard;
    private final PrimePlaylistContextMenuProvider mPlaylistContextMenuProvider;
    /**
     * Null until the first long press; the menu callbacks depend on onLongItemClick having set it.
     */
    private PrimePlaylist mLastOpenedPlaylist;

    public PlaylistCardManager(Fragment context, NavigationProvider navigationProvider,
        NetworkErrorDialog.INetworkErrorDialogHandler networkErrorHandler, PrimeCard<PrimePlaylist> card) {
        // No click-stream content list or page type is supplied, so both reach the superclass as
        // null.
        this(context, navigationProvider, networkErrorHandler, card, null, null);
    }

    public PlaylistCardManager(Fragment context, NavigationProvider navigationProvider,
        NetworkErrorDialog.INetworkErrorDialogHandler networkErrorHandler, PrimeCard<PrimePlaylist> card,
        List<Map<String, String>> clickStreamContentInfoList, String pageType) {
        super((BaseActivity)context.getActivity(), networkErrorHandler, clickStreamContentInfoList, pageType);

        mHostFragment = context;
        mNavigationProvider = navigationProvider;
        mCard = card;
        // Uses mActivity, which exists only after super() has run. The listener field it receives
        // is already initialized, since field initializers run before this statement.
        mPlaylistContextMenuProvider = new PrimePlaylistContextMenuProvider(
                mActivity, mPlaylistContextMenuProviderListener, ContextMenuPageType.LONG_PRESS);
    }

    @Override
    protected boolean canViewItemDetail() {
        return true;
    }

    @Override
    protected void handleOnClick(PrimePlaylist playlist) {
        final String playlistAsin = playlist.getAsin();
        // Content URI for the playlist under the "cirrus" source, which is also stored as the
        // source id below so both describe the same source.
        final Uri content = MediaProvider.PrimePlaylists.getContentUri("cirrus", playlistAsin);

        final Bundle extras = new Bundle();
        extras.putString("com.amazon.mp3.library.EXTRA_SOURCE_ID", "cirrus");
        extras.putParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI", content);
        extras.putBoolean("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true);
        extras.putBoolean("com.amazon.mp3.EXTRA_ALWAYS_SHOW_NON_LIB_CONTENT", true);

        final Fragment fragment = PlaylistDetailFactory.createFragment(
            playlistAsin, playlist.getTitle(), false, extras);

        mNavigationProvider.changeScreenFragment(fragment, true, false, true);

        sendUiClickMetric("selectPlaylist", playlist.getAsin(), EntityIdType.ASIN, getPageType());
    }

    /** {@inheritDoc} */
    @Override
    public void onLongItemClick(View view, PrimePlaylist playlist) {
        // Kept before the menu opens, because the handler callbacks receive only the menu and its
        // id, not the playlist.
        mLastOpenedPlaylist = playlist;
        ((ContextMenuSupportingFragment)mHostFragment).openContextMenuForView(this, view);
    }

    /** {@inheritDoc} */
    @Override
    public boolean onContextMenuItemSelected(final MenuItem item, final String menuID) {
        return mPlaylistContextMenuProvider.onContextMenuItemSelected(mActivity, item, mLastOpenedPlaylist, menuID);
    }

    /** {@inheritDoc} */
    @Override
    public void onCreateContextMenu(final ContextMenu menu, final String menuID) {
        final PrimeCardAdapter adapter = (PrimeCardAdapter) mCard.getAdapter();
        // The playlist's status is refreshed in the adapter before the menu is built from it.
        adapter.updateItemStatus(mLastOpenedPlaylist);

        mPlaylistContextMenuProvider.onCreateContextMenu(mActivity, menu, mLastOpenedPlaylist, 0, menuID);
    }

    /** {@inheritDoc} */
    @Override
    public void onStateChanged(PrimePlaylist playlist, int newState, int downloadState) {
    }

    private PrimePlaylistContextMenuProvider.PrimePlaylistContextMenuProviderListener mPlaylistContextMenuProviderListener =
            new PrimePlaylistContextMenuProvider.PrimePlaylistContextMenuProviderListener() {

        @Override
        public StateProvider<PrimePlaylist> getPlaylistStateProvider() {
            final PrimeCardAdapter adapter = (PrimeCardAdapter) mCard.getAdapter();
            // Returns the adapter's StateProvider, so menu actions see the same state the card
            // shows.
            return adapter.getStateProvider();
        }

        @Override
        public void updatePlaylistStatus(final PrimePlaylist prime) {
            final PrimeCardAdapter adapter = (PrimeCardAdapter) mCard.getAdapter();
            adapter.updateItemStatus(prime);
        }

        @Override
        public void startPlaylistPlayback(PrimePlaylist prime) {
            // Loads the playlist's tracks by ASIN and starts playback under the Prime browse
            // playlists page type.
            GetPrimePlaylistTracksTask getTracksTask = GetPrimePlaylistTracksTask.createPlaybackTask(
                mActivity, prime.getAsin(), PlaybackPageType.PRIME_BROWSE_PLAYLISTS_LIST, false);

            getTracksTask.execute();
        }

        @Override
        public PlaybackPageType getPlaybackPageType() {
            // Matches the page type that startPlaylistPlayback uses.
            return PlaybackPageType.PRIME_BROWSE_PLAYLISTS_LIST;
        }
    };
}
