/*
 * Shows stations as a paginated grid on top of PaginatedFragment, supplying the station-specific
 * pieces the base class calls. newInstance packs rank type, refinement, header, ASIN and widget id
 * into the arguments bundle. The inherited rank type then picks the pager provider: recommended
 * stations by widget id, or similar stations by ASIN. Raw response items are converted to Station
 * objects and appended to the adapter on the UI thread. Clicks send a metric and start playback,
 * and long presses route through a StationContextMenuProvider that createContextMenuProvider must
 * set up before any menu is shown.
 */
package com.amazon.mp3.prime.activity;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.fragment.contextmenu.StationContextMenuProvider;
import com.amazon.mp3.library.adapter.StationsAdapter;
import com.amazon.mp3.library.provider.StateProvider;
import com.amazon.mp3.prime.PaginatedFragment;
import com.amazon.mp3.prime.browse.pager.PagerProvider;
import com.amazon.mp3.prime.browse.pager.PaginatedRankType;
import com.amazon.mp3.prime.browse.pager.RecommendedStationsPagerProvider;
import com.amazon.mp3.prime.browse.pager.SimilarRecommendedStationsPagerProvider;
import com.amazon.mp3.search.model.Station;
import com.amazon.mp3.util.ArtworkSizeUtil;
import com.amazon.music.events.types.EntityIdType;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

import java.util.List;

public class StationPaginatedFragment extends PaginatedFragment<Station, StationsAdapter,
                                                                StateProvider<Station>> {

    private StationContextMenuProvider mContextMenuProvider;

    /**
     * The shorter overloads pass null for the ASIN and then the widget id, so every path reaches
     * the full builder below.
     */
    public static StationPaginatedFragment newInstance(final PaginatedRankType rankType,
            final String refinement, final String headerText) {
        return newInstance(rankType, refinement, headerText, null);
    }

    public static StationPaginatedFragment newInstance(final PaginatedRankType rankType,
            final String refinement, final String headerText, final String asin) {
        return newInstance(rankType, refinement, headerText, asin, null);
    }

    public static StationPaginatedFragment newInstance(final PaginatedRankType rankType,
            final String refinement, final String headerText, final String asin,
            final String widgetId) {
        Bundle args = new Bundle();
        // The rank type goes in as a Serializable, while the other values are plain strings and
        // may be null.
        args.putSerializable("RANK_TYPE_KEY", rankType);
        args.putString("REFINEMENT_KEY", refinement);
        args.putString("HEADER_TEXT_KEY", headerText);
        args.putString("PAGINATED_FRAGMENT_ASIN_KEY", asin);
        args.putString("PAGINATED_FRAGMENT_WIDGET_ID_KEY", widgetId);
        StationPaginatedFragment fragment = new StationPaginatedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View.OnCreateContextMenuListener getOnCreateContextMenuListener() {
        // Only AdapterView context menus are handled; the station comes from the ViewHolder tag on
        // the pressed view, and "cirrus" is passed as the source along with the list position.
        return new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(final ContextMenu menu, final View view,
                    final ContextMenu.ContextMenuInfo menuInfo) {
                if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
                    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
                    StationsAdapter.ViewHolder viewHolder =
                            (StationsAdapter.ViewHolder) info.targetView.getTag();
                    Station station = viewHolder.mStation;
                    mContextMenuProvider.onCreateContextMenu(getActivity(), menu, station,
                            info.position, "cirrus");
                }
            }
        };
    }

    @Override
    protected PagerProvider createPagerProvider() {
        // RECOMMENDED needs the widget id and SIMILAR needs the ASIN, so a fragment built without
        // the matching argument gets a provider with a null key.
        if (mRankType == PaginatedRankType.RECOMMENDED) {
            return new RecommendedStationsPagerProvider(mWidgetId);
        } else if (mRankType == PaginatedRankType.SIMILAR) {
            return new SimilarRecommendedStationsPagerProvider(mAsin);
        }
        // Any other rank type reaches this throw, so the failure appears when the provider is
        // created rather than in newInstance.
        throw new IllegalArgumentException("Invalid RankType used to create " +
                                           "StationPaginatedFragment");
    }

    @Override
    protected StationsAdapter createAdapter() {
        final int artwork_size = ArtworkSizeUtil.getGridArtworkSize(getActivity());
        // The remove button appears only in recommended lists; similar-station lists get none.
        boolean showRemoveButton =
            mPagerProvider.getRankType() == PaginatedRankType.RECOMMENDED;
        return new StationsAdapter(getActivity(), artwork_size, showRemoveButton, mOverflowListener);
    }

    @Override
    protected void createContextMenuProvider() {
         // The host activity is cast to BaseActivity, so hosting this fragment in any other
         // activity type throws a ClassCastException here.
         mContextMenuProvider = new StationContextMenuProvider((BaseActivity) getActivity());
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        // Returning false when there is no menu info lets the selection fall through to other
        // handlers.
        if (menuInfo == null) {
            return false;
        }
        StationsAdapter.ViewHolder viewHolder = (StationsAdapter.ViewHolder) menuInfo.targetView.getTag();
        return mContextMenuProvider.onContextMenuItemSelected(getActivity(), item,
                viewHolder.mStation, "cirrus");
    }

    @Override
    protected List<Station> transformItemsFromResponse(List items) {
        // The response list is raw; PrimeItemsTransformationUtil turns the recommendation items
        // into Station objects.
        return PrimeItemsTransformationUtil.toStationListFromRecommendations(items);
    }

    @Override
    protected void updateAdapterOnUiThread(final List<Station> items) {
        // The adapter is updated by posting to the UI thread, so this method may be called from a
        // background thread that delivers pages.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.addAll(items);
            }
        });
    }

    @Override
    protected void handleOnClick(final Station item, final int position) {
        // The click metric is sent before playback starts; it records the station key, the
        // "BROWSE_RECOMMENDED" source and the clicked position.
        sendUiClickMetric("playStation", item.getKey(),
                EntityIdType.STATION_KEY, "BROWSE_RECOMMENDED", position);
        StationUtils.playStation(getActivity(), item,
                PlaybackPageType.PRIME_BROWSE_STATIONS_LIST);
    }

    @Override
    protected StateProvider<Station> createStateProvider() {
        // No StateProvider is used for stations, so this returns null.
        return null;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.grid_paginated_fragment;
    }
}
