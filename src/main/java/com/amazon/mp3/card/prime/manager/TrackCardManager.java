/*
 * Plays Prime tracks from a card and offers a track context menu on long press, which is withheld
 * for explicit tracks when the user is a child. A tap wraps the whole track list in an
 * ArrayAdapter, finds the tapped track's position and starts a loader whose callbacks play from
 * that position, optionally in similar-play mode. A long press records the track in
 * mLastOpenedItem, and the menu callbacks act on it. The inner listener refreshes item status
 * through the card's PrimeCardAdapter. State changes reported back to this manager forward the
 * track to the playlist step.
 */
package com.amazon.mp3.card.prime.manager;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import com.amazon.digitalmusicxp.enums.PlayModeEnum;
import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.card.prime.AbstractPrimeItemCardManager;
import com.amazon.mp3.card.prime.ContextMenuHandler;
import com.amazon.mp3.card.prime.ContextMenuSupportingFragment;
import com.amazon.mp3.card.prime.PrimeCard;
import com.amazon.mp3.card.prime.PrimeCardAdapter;
import com.amazon.mp3.fragment.contextmenu.ContextMenuPageType;
import com.amazon.mp3.fragment.contextmenu.PrimeTrackContextMenuProvider;
import com.amazon.mp3.library.dialog.NetworkErrorDialog;
import com.amazon.mp3.library.fragment.OnItemFinishedAddingListener;
import com.amazon.mp3.library.provider.StateProvider;
import com.amazon.mp3.library.provider.TrackStateProvider;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.prime.cta.PrimeCollectionTask;
import com.amazon.mp3.search.view.PrimeTracksLoadedCallbacks;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.EligibilityUtil;
import com.amazon.music.events.types.EntityIdType;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.platform.providers.FeatureGateProvider;

import java.util.List;
import java.util.Map;

/**
 * Card Manager for PrimeTrack items
 */
@SuppressWarnings("deprecation")
public class TrackCardManager extends AbstractPrimeItemCardManager<PrimeTrack> implements StateProvider.Listener<PrimeTrack>, ContextMenuHandler {

    private final Fragment mParentFragment;
    private final PrimeCard<PrimeTrack> mCard;
    private final List<PrimeTrack> mPrimeTracks;
    private final PrimeTrackContextMenuProvider mTrackContextMenuProvider;
    /**
     * Set on every long press, even when the menu is then not opened.
     */
    private PrimeTrack mLastOpenedItem;
    private final FeatureGateProvider featureGateProvider;
    /**
     * Optional playback mode; handleOnClick applies it only when it is non-null.
     */
    private PrimeCollectionTask.Task playBackMode;

    public TrackCardManager(Fragment context, NetworkErrorDialog.INetworkErrorDialogHandler networkErrorHandler,
                            PrimeCard<PrimeTrack> card, List<PrimeTrack> primeTracks,
                            List<Map<String, String>> clickstreamContentInfoList, String pageType, FeatureGateProvider featureGateProvider) {
        super((BaseActivity) context.getActivity(), networkErrorHandler,
            clickstreamContentInfoList, pageType);

        mParentFragment = context;
        mCard = card;
        mTrackContextMenuProvider = new PrimeTrackContextMenuProvider(mActivity, mTrackProviderListener, featureGateProvider);
        mPrimeTracks = primeTracks;
        this.featureGateProvider = featureGateProvider;
    }

    @Override
    protected boolean canViewItemDetail() {
        return false;
    }

    @Override
    public void handleOnClick(final PrimeTrack item) {
        // getPosition relies on the list's equality lookup, so a track missing from mPrimeTracks
        // yields -1.
        ArrayAdapter<PrimeTrack> trackAdapter = new ArrayAdapter<PrimeTrack>(mActivity, 0, mPrimeTracks);

        EligibilityUtil eligibilityUtil = new EligibilityUtil();
        // Similar play is chosen only when EligibilityUtil reports PlayModeEnum.SIMILAR for this
        // track; every other mode gives false.
        boolean isSimilarPlay = (eligibilityUtil.getPlayMode(item) == PlayModeEnum.SIMILAR);
        PrimeTracksLoadedCallbacks tracksCallback = new PrimeTracksLoadedCallbacks(mParentFragment.getActivity(), trackAdapter,
                trackAdapter.getPosition(item),
                PlaybackPageType.PRIME_BROWSE_SONGS_LIST,
                Clock.now(), false, isSimilarPlay);

        if(playBackMode != null) {
            tracksCallback.setPlaybackmode(playBackMode);
        }
        // Uses loader id 0 with null args. Everything the load needs travels in tracksCallback,
        // including the tap time taken from Clock.now().
        mParentFragment.getActivity().getSupportLoaderManager().initLoader(0, null, tracksCallback);

        sendUiClickMetric("playSong", item.getAsin(), EntityIdType.ASIN, getPageType());
    }

    /** {@inheritDoc} */
    @Override
    public void onStateChanged(final PrimeTrack item, final int newLibraryState, final int newDownloadState) {
        // Reached when updateTrackStatusForPlaylist has registered this manager as the state
        // listener; only the track is used, not the new states.
        mTrackContextMenuProvider.addToPlaylist(mActivity, item);
    }

    /** {@inheritDoc} */
    @Override
    public void onLongItemClick(View view, PrimeTrack track) {
        mLastOpenedItem = track;
        // The menu opens unless the user is a child and the track is explicit. A child user with
        // an explicit track makes both sides false, so nothing opens; a non-child user, or a track
        // that is not explicit, opens it.
        if (!(ChildUserUtil.INSTANCE.isChildUser(view.getContext())) || !(track.isExplicit())) {
            ((ContextMenuSupportingFragment) mParentFragment).openContextMenuForView(this, view);
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean onContextMenuItemSelected(final MenuItem item, final String menuID) {
        return mTrackContextMenuProvider.onContextMenuItemSelected(mActivity, item, mLastOpenedItem, menuID);
    }

    /** {@inheritDoc} */
    @Override
    public void onCreateContextMenu(final ContextMenu menu, final String menuID) {
        final PrimeCardAdapter adapter = (PrimeCardAdapter) mCard.getAdapter();
        // Status is refreshed before the menu is built, so its items match the track's current
        // state.
        adapter.updateItemStatus(mLastOpenedItem);

        mTrackContextMenuProvider.onCreateContextMenu(mActivity, menu, mLastOpenedItem, 0, menuID);
    }

    private PrimeTrackContextMenuProvider.PrimeTrackContextMenuProviderListener mTrackProviderListener =
            new PrimeTrackContextMenuProvider.PrimeTrackContextMenuProviderListener() {
        @Override
        public TrackStateProvider getTrackStateProvider() {
            final PrimeCardAdapter adapter = (PrimeCardAdapter) mCard.getAdapter();
            // The adapter's provider must be a TrackStateProvider or this cast throws
            // ClassCastException.
            return (TrackStateProvider) adapter.getStateProvider();
        }

        @Override
        public void updateTrackStatus(PrimeTrack prime) {
            final PrimeCardAdapter adapter = (PrimeCardAdapter) mCard.getAdapter();
            adapter.updateItemStatus(prime);

        }

        @Override
        public OnItemFinishedAddingListener getOnAddedListener() {
            // No listener is supplied for add completion.
            return null;
        }


        @Override
        public void updateTrackStatusForPlaylist(PrimeTrack prime) {
            final PrimeCardAdapter adapter = (PrimeCardAdapter) mCard.getAdapter();
            // Passing this manager as the listener chains the state change to onStateChanged and
            // then to addToPlaylist.
            adapter.updateItemStatus(prime, TrackCardManager.this);
        }

        @Override
        public ContextMenuPageType getContextMenupageType() {
            return ContextMenuPageType.LONG_PRESS;
        }

        @Override
        public void setAdapterStatus(PrimeTrack prime, boolean isAdding, boolean isAutoDownloadOn) {
            // Only the adding case refreshes the adapter; other calls change nothing here.
            if (isAdding) {
                final PrimeCardAdapter adapter = (PrimeCardAdapter)mCard.getAdapter();
                adapter.updateItemStatus(prime);
            }
        }
    };
}
