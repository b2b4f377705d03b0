/*
 * Shows Prime playlists in the paged list from PaginatedFragment. The rank type chooses the data
 * source: recommendations by widget id, similar playlists by ASIN, or browsing by rank type and
 * refinement id. Each page is converted with the matching PrimeItemsTransformationUtil method and
 * appended on the UI thread. Tapping a playlist records a click metric and opens its detail
 * fragment. A long press or the overflow button opens a PrimePlaylistContextMenuProvider menu,
 * whose listener reaches the shared state provider, the adapter and the playback task.
 */
package com.amazon.mp3.prime;

import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.detailpages.playlist.PlaylistDetailFactory;
import com.amazon.mp3.fragment.contextmenu.ContextMenuPageType;
import com.amazon.mp3.fragment.contextmenu.PrimePlaylistContextMenuProvider;
import com.amazon.mp3.library.adapter.DefaultPlaylistStateProvider;
import com.amazon.mp3.library.adapter.PlaylistTileAdapter;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.StateProvider;
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist;
import com.amazon.mp3.prime.browse.pager.BrowsePlaylistPagerProvider;
import com.amazon.mp3.prime.browse.pager.PagerProvider;
import com.amazon.mp3.prime.browse.pager.PaginatedRankType;
import com.amazon.mp3.prime.browse.pager.RecommendedPlaylistPagerProvider;
import com.amazon.mp3.prime.browse.pager.SimilarRecommendedPlaylistPagerProvider;
import com.amazon.mp3.task.GetPrimePlaylistTracksTask;
import com.amazon.music.events.types.EntityIdType;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

import java.util.List;

/**
 * This class is for all PRIME playlist paginated fragments.
 */
public final class PlaylistPaginatedFragment
        extends PaginatedFragment<PrimePlaylist, PlaylistTileAdapter, StateProvider<PrimePlaylist>> {
    /**
     * This hides the base TAG; createFragmentKey in the base class still uses the base TAG.
     */
    protected static final String TAG = PlaylistPaginatedFragment.class.getSimpleName();
    private PrimePlaylistContextMenuProvider mContextMenuProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates new instance of the fragment.
     * @param paginatedRankType which type of Prime playlist ranking to show.
     * @param refinementId Refinement id of this instance.
     * @param headerText Header title of this instance.
     */
    public static PlaylistPaginatedFragment newInstance(PaginatedRankType paginatedRankType, String refinementId, String headerText) {
        // Passes null for both the ASIN and the widget id.
        return newInstance(paginatedRankType, refinementId, headerText, null);
    }

    /**
     * Creates new instance of the fragment.
     * @param rankType      which type of Prime playlist ranking to show.
     * @param refinementId  Refinement id of this instance.
     * @param headerText    Header title of this instance.
     */
    public static PlaylistPaginatedFragment newInstance(final PaginatedRankType rankType,
                                                        final String refinementId,
                                                        final String headerText,
                                                        final String asin) {
        // Passes null for the widget id.
        return newInstance(rankType, refinementId, headerText, asin, null);
    }

    /**
     * Creates new instance of the fragment.
     * @param rankType which type of Prime playlist ranking to show.
     * @param refinementId Refinement id of this instance.
     * @param headerText Header title of this instance.
     * @param asin exemplar ASIN used to find similar playlists.
     * @param widgetId id of the widget this list belongs to.
     */
    public static PlaylistPaginatedFragment newInstance(final PaginatedRankType rankType,
                                                        final String refinementId,
                                                        final String headerText,
                                                        final String asin,
                                                        final String widgetId) {
        // These keys must match the ones PaginatedFragment.onCreate reads back.
        Bundle args = new Bundle();
        args.putSerializable("RANK_TYPE_KEY", rankType);
        args.putString("REFINEMENT_KEY", refinementId);
        args.putString("HEADER_TEXT_KEY", headerText);
        args.putString("PAGINATED_FRAGMENT_ASIN_KEY", asin);
        args.putString("PAGINATED_FRAGMENT_WIDGET_ID_KEY", widgetId);
        PlaylistPaginatedFragment instance = new PlaylistPaginatedFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        AdapterView.AdapterContextMenuInfo adaptedMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if(adaptedMenuInfo == null) {
            // this should not happen, just for code safety - to return
            return false;
        }
        // The playlist comes from the pressed tile's view holder tag, not from the adapter by
        // position.
        PlaylistTileAdapter.ViewHolder vh = (PlaylistTileAdapter.ViewHolder) adaptedMenuInfo.targetView.getTag();
        PrimePlaylist primePlaylist = vh.mPrimePlaylist;
        // Uses the same "cirrus" source id as the menu creation and handleOnClick.
        return mContextMenuProvider.onContextMenuItemSelected(getActivity(), item, primePlaylist, "cirrus");
    }

    @Override
    protected void createContextMenuProvider() {
        // The host must be a BaseActivity. mProviderListener is a field initialized at
        // construction, so it is set before PaginatedFragment.onCreateView calls this method.
        mContextMenuProvider = new PrimePlaylistContextMenuProvider((BaseActivity) getActivity(),
                                                mProviderListener,
                                                ContextMenuPageType.LONG_PRESS);
    }

    @Override
    protected View.OnCreateContextMenuListener getOnCreateContextMenuListener() {
        return new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Only long presses on list items carry AdapterContextMenuInfo; for any other
                // menu, nothing is added.
                if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
                    AdapterView.AdapterContextMenuInfo adaptedMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
                    PlaylistTileAdapter.ViewHolder selectedTag = (PlaylistTileAdapter.ViewHolder) adaptedMenuInfo.targetView.getTag();
                    PrimePlaylist playlist = selectedTag.mPrimePlaylist;

                    mContextMenuProvider.onCreateContextMenu(getActivity(), menu, playlist, adaptedMenuInfo.position,
                            "cirrus");
                }
            }
        };
    }

    @Override
    protected void handleOnClick(final PrimePlaylist item, final int position) {
        // The ASIN serves as the playlist id for the content URI, the detail fragment and the
        // click metric.
        final String playlistId = item.getAsin();
        //different for prime playlist
        final Uri uri = MediaProvider.PrimePlaylists.getContentUri("cirrus", playlistId);

        final Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString("com.amazon.mp3.library.EXTRA_SOURCE_ID", "cirrus");
        fragmentArgs.putParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI", uri);
        fragmentArgs.putBoolean("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true);
        fragmentArgs.putBoolean("com.amazon.mp3.EXTRA_ALWAYS_SHOW_NON_LIB_CONTENT", true);

        Fragment fragment = PlaylistDetailFactory.createFragment(
                playlistId, item.getTitle(), false, fragmentArgs);
        // The position comes from the tap, or from mClickedPosition when the click went through
        // the access check first.
        sendUiClickMetric("selectPlaylist", playlistId, EntityIdType.ASIN,
                "BROWSE_RECOMMENDED", position);

        ((MusicHomeActivity) getActivity()).changeScreenFragment(fragment, true, false, true);
    }

    @Override
    protected StateProvider<PrimePlaylist> createStateProvider() {
        // Called only when the retained cache holds no state provider.
        return new DefaultPlaylistStateProvider(getContext());
    }

    @Override
    protected PagerProvider createPagerProvider() {
        // Runs in onCreate after the arguments are read. RECOMMENDED uses the widget id, SIMILAR
        // uses the ASIN, and any other rank type, such as POPULAR, goes to the browse provider
        // with the rank type and refinement id.
        if(mRankType == PaginatedRankType.RECOMMENDED) {
            return new RecommendedPlaylistPagerProvider(mWidgetId);
        } else if (mRankType == PaginatedRankType.SIMILAR) {
            return new SimilarRecommendedPlaylistPagerProvider(mAsin);
        } else {
            return new BrowsePlaylistPagerProvider(mRankType, mRefinementId);
        }
    }

    @Override
    protected PlaylistTileAdapter createAdapter() {
        // The rank type is read from the provider; the flag is true only for POPULAR.
        final boolean browsePopular =
                mPagerProvider.getRankType() == PaginatedRankType.POPULAR;
        return new PlaylistTileAdapter(getContext(), mOverflowListener,
                getResources().getDimensionPixelSize(R.dimen.playlist_tile_art_size),
                mStateProvider, browsePopular);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_paginated_fragment;
    }


    @Override
    protected List<PrimePlaylist> transformItemsFromResponse(List items) {
        // Uses the same split as createPagerProvider: recommended and similar pages use the
        // recommendations converter, and all other rank types use the plain one.
        if(mRankType == PaginatedRankType.RECOMMENDED || mRankType == PaginatedRankType.SIMILAR) {
            return PrimeItemsTransformationUtil.toPrimePlaylistListFromRecommendations(items);
        } else {
            return PrimeItemsTransformationUtil.toPrimePlaylistList(items);
        }
    }

    /**
     * Updates adapter on UI thread.
     */
    @Override
    protected void updateAdapterOnUiThread(List<PrimePlaylist> items) {
        final List<PrimePlaylist> finalItems = items;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Appends to the items already shown, so pages build up in the order they arrive;
                // getCurrentAdapterData later copies them for the cache.
                mAdapter.addAll(finalItems);
            }
        });
    }

    /**
     * Passed to the context menu provider so menu actions can use this fragment's state, adapter
     * and playback.
     */
    private PrimePlaylistContextMenuProvider.PrimePlaylistContextMenuProviderListener mProviderListener =
            new PrimePlaylistContextMenuProvider.PrimePlaylistContextMenuProviderListener() {
        @Override
        public StateProvider<PrimePlaylist> getPlaylistStateProvider() {
            // Returns the fragment's state provider, which may have been restored from the
            // retained cache.
            return mStateProvider;
        }

        @Override
        public void updatePlaylistStatus(PrimePlaylist playlist) {
            // Lets the adapter redraw a single playlist after a menu action changes its status.
            mAdapter.updatePlaylistStatus(playlist);
        }

        @Override
        public void startPlaylistPlayback(final PrimePlaylist playlist) {
            // Starts playback by fetching the playlist's tracks in a task, tagged with the same
            // page type that getPlaybackPageType reports.
            GetPrimePlaylistTracksTask.createPlaybackTask(getActivity(), playlist.getAsin(),
                    PlaybackPageType.PRIME_BROWSE_PLAYLISTS_LIST, false)
                    .execute();
        }

        @Override
        public PlaybackPageType getPlaybackPageType() {
            return PlaybackPageType.PRIME_BROWSE_PLAYLISTS_LIST;
        }
    };
}
