/*
 * Plays a Prime station when its card is tapped and offers a station context menu on long press.
 * The station from the latest long press is kept in mLastOpenedItem, and both menu callbacks work
 * on it, so onLongItemClick has to run first. No card adapter is held here, so the menu is built
 * without first refreshing item status.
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
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.fragment.contextmenu.StationContextMenuProvider;
import com.amazon.mp3.library.dialog.NetworkErrorDialog;
import com.amazon.mp3.search.model.Station;
import com.amazon.music.events.types.EntityIdType;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

import java.util.List;
import java.util.Map;

/**
 * PrimeStation Card Manager.
 */
@SuppressWarnings("deprecation")
public class StationCardManager extends AbstractPrimeItemCardManager<Station> implements ContextMenuHandler {

    private final Fragment mParentFragment;
    private final PlaybackPageType mPlaybackPageType;
    private final StationContextMenuProvider mStationContextMenuProvider;
    private Station mLastOpenedItem;

    public StationCardManager(Fragment parentFragment, NetworkErrorDialog.INetworkErrorDialogHandler networkErrorHandler,
                              PlaybackPageType playbackPageType) {
        // Without click-stream data, both the content list and the page type go to the superclass
        // as null.
        this(parentFragment, networkErrorHandler, playbackPageType, null, null);
    }

    public StationCardManager(Fragment parentFragment, NetworkErrorDialog.INetworkErrorDialogHandler networkErrorHandler,
                        PlaybackPageType playbackPageType,
                        List<Map<String, String>> clickStreamContentInfoList, String pageType) {
        super((BaseActivity) parentFragment.getActivity(), networkErrorHandler, clickStreamContentInfoList, pageType);
        this.mParentFragment = parentFragment;
        this.mStationContextMenuProvider = new StationContextMenuProvider(mActivity);
        this.mPlaybackPageType = playbackPageType;
    }

    @Override
    protected boolean canViewItemDetail() {
        // Station cards report no item detail view, unlike the album and playlist cards.
        return false;
    }

    @Override
    public void onLongItemClick(View view, Station item) {
        // Needs the parent fragment to be a ContextMenuSupportingFragment; otherwise the cast
        // below throws ClassCastException.
        mLastOpenedItem = item;
        ((ContextMenuSupportingFragment)mParentFragment).openContextMenuForView(this, view);
    }

    @Override
    public boolean onContextMenuItemSelected(MenuItem item, String menuID) {
        return mStationContextMenuProvider.onContextMenuItemSelected(mActivity, item, mLastOpenedItem, menuID);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, String menuID) {
        mStationContextMenuProvider.onCreateContextMenu(mActivity, menu, mLastOpenedItem, 0, menuID);
    }

    @Override
    public void handleOnClick(Station item) {
        // Playback uses the page type fixed at construction, while the click metric is keyed by
        // the station key rather than an ASIN.
        StationUtils.playStation(mActivity, item, mPlaybackPageType);

        sendUiClickMetric("playStation", item.getKey(), EntityIdType.STATION_KEY, getPageType());
    }
}
