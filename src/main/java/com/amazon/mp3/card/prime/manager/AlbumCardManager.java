/*
 * Connects a card of Prime albums to album navigation, long-press context menus and background
 * album tasks. A tap opens the album destination by ASIN and sends a click metric. A long press
 * stores the album in mLastOpenedItem and asks the parent fragment to open a menu, and the later
 * menu creation and selection callbacks both act on that stored album. The menu provider is handed
 * the inner listener, which reads and refreshes item state through the card's PrimeCardAdapter and
 * starts playback or add-to-playlist tasks.
 */
package com.amazon.mp3.card.prime.manager;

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
import com.amazon.mp3.external.api.uri.QueryAlbumByAsin;
import com.amazon.mp3.fragment.contextmenu.ContextMenuPageType;
import com.amazon.mp3.fragment.contextmenu.PrimeAlbumContextMenuProvider;
import com.amazon.mp3.library.dialog.NetworkErrorDialog;
import com.amazon.mp3.library.provider.StateProvider;
import com.amazon.mp3.navigation.AlbumDestinationHandler;
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum;
import com.amazon.mp3.prime.cta.PrimeCollectionTask;
import com.amazon.music.destination.AlbumDestination;
import com.amazon.music.events.types.EntityIdType;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.platform.providers.FeatureGateProvider;

import java.util.List;
import java.util.Map;

public class AlbumCardManager extends AbstractPrimeItemCardManager<PrimeAlbum>
    implements StateProvider.Listener<PrimeAlbum>, ContextMenuHandler {

    private final Fragment mParentFragment;
    private final PrimeCard<PrimeAlbum> mCard;
    private final PrimeAlbumContextMenuProvider mAlbumContextMenuProvider;
    private boolean mForceReplace;
    /**
     * Album from the latest long press; it stays null until onLongItemClick runs, and both menu
     * callbacks read it.
     */
    private PrimeAlbum mLastOpenedItem;

    public AlbumCardManager(Fragment context, NetworkErrorDialog.INetworkErrorDialogHandler networkErrorHandler,
            PrimeCard<PrimeAlbum> card, List<Map<String, String>> clickStreamContentInfoList, String pageType) {
        // Delegates with forceReplace false and no feature gate provider, so the album menu
        // provider receives null for it.
        this(context, networkErrorHandler, card, clickStreamContentInfoList, pageType, false, null);
    }

    public AlbumCardManager(Fragment context, NetworkErrorDialog.INetworkErrorDialogHandler networkErrorHandler,
            PrimeCard<PrimeAlbum> card, List<Map<String, String>> clickStreamContentInfoList, String pageType,
            boolean forceReplace, FeatureGateProvider featureGateProvider) {
        // The hosting activity must be a BaseActivity or this cast throws ClassCastException;
        // mActivity, used below, is inherited from the superclass.
        super((BaseActivity)context.getActivity(), networkErrorHandler, clickStreamContentInfoList, pageType);

        mParentFragment = context;
        mCard = card;
        // mAlbumProviderListener is already set here although it is declared further down, because
        // Java runs field initializers right after super() and before the rest of the constructor
        // body.
        mAlbumContextMenuProvider = new PrimeAlbumContextMenuProvider(mActivity, mAlbumProviderListener, featureGateProvider);
        mForceReplace = forceReplace;
    }

    @Override
    protected boolean canViewItemDetail() {
        return true;
    }

    @Override
    public void handleOnClick(final PrimeAlbum item) {
        final AlbumDestinationHandler navigator = new AlbumDestinationHandler();
        // Only the ASIN is filled in; the four other destination values are null.
        navigator.navigateTo(mActivity, new AlbumDestination(item.getAsin(), null, null, null, null));

        sendUiClickMetric("selectAlbum", item.getAsin(), EntityIdType.ASIN, getPageType());
    }

    /** {@inheritDoc} */
    @Override
    public void onStateChanged(final PrimeAlbum album, final int newLibraryState, final int newDownloadState) {
        // Reached when updateAlbumStatusForPlaylist has registered this manager as the state
        // listener; the new state values are not consulted, and the album goes straight on to the
        // playlist step.
        mAlbumContextMenuProvider.addToPlaylist(mActivity, album);
    }

    /** {@inheritDoc} */
    @Override
    public void onLongItemClick(View view, PrimeAlbum album ) {
        // Stored before the menu opens, because onCreateContextMenu and onContextMenuItemSelected
        // receive no album and read this field instead.
        mLastOpenedItem = album;
        ((ContextMenuSupportingFragment)mParentFragment).openContextMenuForView(this, view);
    }

    /** {@inheritDoc} */
    @Override
    public boolean onContextMenuItemSelected(final MenuItem item, final String menuID) {
        return mAlbumContextMenuProvider.onContextMenuItemSelected(mActivity, item, mLastOpenedItem, menuID);
    }

    /** {@inheritDoc} */
    @Override
    public void onCreateContextMenu(final ContextMenu menu, final String menuID) {
        // The stored album's status is refreshed in the adapter first, so the menu is built from
        // its current state.
        final PrimeCardAdapter adapter = (PrimeCardAdapter) mCard.getAdapter();
        adapter.updateItemStatus(mLastOpenedItem);

        mAlbumContextMenuProvider.onCreateContextMenu(mActivity, menu, mLastOpenedItem, 0, menuID);
    }

    private PrimeAlbumContextMenuProvider.PrimeAlbumContextMenuProviderListener mAlbumProviderListener =
            new PrimeAlbumContextMenuProvider.PrimeAlbumContextMenuProviderListener() {


        @Override
        public StateProvider<PrimeAlbum> getAlbumStateProvider() {
            // Exposes the adapter's own StateProvider, so the menu provider and the card share one
            // source of item state.
            final PrimeCardAdapter adapter = (PrimeCardAdapter) mCard.getAdapter();
            return adapter.getStateProvider();
        }

        @Override
        public void updateAlbumStatus(PrimeAlbum prime) {
            final PrimeCardAdapter adapter = (PrimeCardAdapter) mCard.getAdapter();
            adapter.updateItemStatus(prime);
        }

        @Override
        public void removeDownloadAlbumMenuItem(ContextMenu menu) {
        }

        @Override
        public void updateAlbumStatusForPlaylist(PrimeAlbum prime) {
            final PrimeCardAdapter adapter = (PrimeCardAdapter) mCard.getAdapter();
            // Passing this manager as the listener is what leads to onStateChanged and, from
            // there, to addToPlaylist.
            adapter.updateItemStatus(prime, AlbumCardManager.this);
        }

        @Override
        public void startAlbumPlayback(final PrimeAlbum album) {
            // Looks the album up by ASIN and starts playback tagged with the Prime browse albums
            // page type.
            final PrimeCollectionTask playbackTask = PrimeCollectionTask.createPlaybackTask(
                mActivity, album.getAsin(), PlaybackPageType.PRIME_BROWSE_ALBUMS_LIST,
                new QueryAlbumByAsin(mActivity));

            playbackTask.execute();
        }

        @Override
        public void addAlbumForPlaylist(final PrimeAlbum album) {
            final PrimeCollectionTask addToPlaylistTask = PrimeCollectionTask.createAddToPlaylistTask(
                mActivity, album.getAsin(), new QueryAlbumByAsin(mActivity));

            addToPlaylistTask.execute();
        }

        @Override
        public ContextMenuPageType getContextMenuPageType() {
            return ContextMenuPageType.LONG_PRESS;
        }
    };
}
