/*
 * Shows Prime albums for one PaginatedRankType as a paged list or grid, with long-press menus,
 * playback and add-to-playlist actions, and a tap that opens album details. newInstance stores
 * rank type, refinement id, header text, ASIN and widget id in the arguments bundle, and the
 * overridden hooks read inherited state such as mRankType, mPagerProvider, mStateProvider and
 * mAdapter. The rank type picks the pager source, how response items become PrimeAlbum objects,
 * the layout and the adapter flags. createAdapter reads mPagerProvider and mStateProvider, so both
 * must be set before it runs, and menu handling needs mContextMenuProvider from
 * createContextMenuProvider.
 */
package com.amazon.mp3.prime;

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
import com.amazon.mp3.external.api.uri.QueryAlbumByAsin;
import com.amazon.mp3.fragment.contextmenu.ContextMenuPageType;
import com.amazon.mp3.fragment.contextmenu.PrimeAlbumContextMenuProvider;
import com.amazon.mp3.library.adapter.AlbumTileAdapter;
import com.amazon.mp3.library.adapter.DefaultAlbumStateProvider;
import com.amazon.mp3.library.provider.StateProvider;
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum;
import com.amazon.mp3.prime.browse.pager.BrowseAlbumPagerProvider;
import com.amazon.mp3.prime.browse.pager.PagerProvider;
import com.amazon.mp3.prime.browse.pager.PaginatedRankType;
import com.amazon.mp3.prime.browse.pager.RecommendedAlbumPagerProvider;
import com.amazon.mp3.prime.browse.pager.SimilarRecommendedAlbumPagerProvider;
import com.amazon.mp3.prime.cta.PrimeCollectionTask;
import com.amazon.mp3.search.view.SearchFragmentUtils;
import com.amazon.mp3.util.ArtworkSizeUtil;
import com.amazon.music.events.types.EntityIdType;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;

import java.util.List;

public final class AlbumPaginatedFragment
    extends PaginatedFragment<PrimeAlbum, AlbumTileAdapter, StateProvider<PrimeAlbum>>
{
    private static final String TAG = AlbumPaginatedFragment.class.getSimpleName();
    /**
     * Fetched from the platform Providers locator when the fragment is constructed, then passed to
     * the context-menu provider.
     */
    private final FeatureGateProvider featureGateProvider =
        Providers.INSTANCE.get(FeatureGateProvider.class);
    /**
     * Set by createContextMenuProvider; onContextItemSelected and the long-press listener
     * dereference it directly, so it must exist before any menu is shown.
     */
    private PrimeAlbumContextMenuProvider mContextMenuProvider;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    
    /**
     * The shorter overloads fill the missing trailing arguments with null, so a plain browse
     * fragment carries neither an ASIN nor a widget id.
     */
    public static AlbumPaginatedFragment newInstance(final PaginatedRankType rankType,
        final String refinementId, final String headerText)
    {
        return newInstance(rankType, refinementId, headerText, null);
    }
    
    public static AlbumPaginatedFragment newInstance(final PaginatedRankType rankType,
        final String refinementId, final String headerText, final String asin)
    {
        return newInstance(rankType, refinementId, headerText, asin, null);
    }
    
    /**
     * The values reach the fragment only through setArguments; RANK_TYPE_KEY holds the enum as a
     * Serializable, and the ASIN and widget id entries may be null.
     */
    public static AlbumPaginatedFragment newInstance(final PaginatedRankType rankType,
        final String refinementId, final String headerText, final String asin,
        final String widgetId)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("RANK_TYPE_KEY", rankType);
        bundle.putString("REFINEMENT_KEY", refinementId);
        bundle.putString("HEADER_TEXT_KEY", headerText);
        bundle.putString("PAGINATED_FRAGMENT_ASIN_KEY", asin);
        bundle.putString("PAGINATED_FRAGMENT_WIDGET_ID_KEY", widgetId);
        AlbumPaginatedFragment instance = new AlbumPaginatedFragment();
        instance.setArguments(bundle);
        return instance;
    }
    
    /**
     * RECOMMENDED pages from mWidgetId, SIMILAR from mAsin, and every other rank type, POPULAR
     * included, uses the browse pager with the rank type and refinement id. A SIMILAR fragment
     * therefore needs the ASIN overload, and a RECOMMENDED one needs the widget-id overload.
     */
    protected PagerProvider createPagerProvider()
    {
        if (mRankType == PaginatedRankType.RECOMMENDED)
        {
            return new RecommendedAlbumPagerProvider(mWidgetId);
        }
        else if (mRankType == PaginatedRankType.SIMILAR)
        {
            return new SimilarRecommendedAlbumPagerProvider(mAsin);
        }
        return new BrowseAlbumPagerProvider(mRankType, mRefinementId);
    }
    
    @Override
    protected void createContextMenuProvider()
    {
        // The host activity is cast to BaseActivity, so this fragment must live in one.
        // mProviderListener is already assigned here, because field initializers run at
        // construction.
        mContextMenuProvider =
            new PrimeAlbumContextMenuProvider((BaseActivity)getActivity(),
                mProviderListener, featureGateProvider);
    }
    
    /**
     * Lets the menu provider reach this fragment's state provider, adapter and activity.
     * updateAlbumStatusForPlaylist and removeDownloadAlbumMenuItem have empty bodies, so those
     * requests have no effect here.
     */
    private PrimeAlbumContextMenuProvider.PrimeAlbumContextMenuProviderListener mProviderListener =
        new PrimeAlbumContextMenuProvider.PrimeAlbumContextMenuProviderListener()
        {
            
            @Override
            public StateProvider<PrimeAlbum> getAlbumStateProvider()
            {
                return mStateProvider;
            }
            
            @Override
            public void updateAlbumStatus(final PrimeAlbum album)
            {
                // Pushes a changed album status from the menu provider into the adapter's tile.
                mAdapter.updateAlbumStatus(album);
            }
            
            @Override
            public void updateAlbumStatusForPlaylist(final PrimeAlbum album) {
            }
            
            @Override
            public void startAlbumPlayback(final PrimeAlbum album)
            {
                // Playback goes by ASIN through a collection task tagged PRIME_BROWSE_ALBUMS_LIST,
                // with a QueryAlbumByAsin built on the current activity.
                PrimeCollectionTask.createPlaybackTask(getActivity(), album.getAsin(),
                    PlaybackPageType.PRIME_BROWSE_ALBUMS_LIST,
                    new QueryAlbumByAsin(getActivity())).execute();
            }
            
            @Override
            public void addAlbumForPlaylist(final PrimeAlbum album)
            {
                // Same ASIN-based task pattern as playback, but it adds the album to a playlist.
                PrimeCollectionTask.createAddToPlaylistTask(getActivity(),
                    album.getAsin(), new QueryAlbumByAsin(getActivity())).execute();
                    
            }
            
            @Override
            public ContextMenuPageType getContextMenuPageType()
            {
                // Every menu built here is of the long-press kind.
                return ContextMenuPageType.LONG_PRESS;
            }
            
            @Override
            public void removeDownloadAlbumMenuItem(final ContextMenu contextMenu) {
            }
            
        };
        
    @Override
    public boolean onContextItemSelected(final MenuItem item)
    {
        // A null menu info means the item did not come from an adapter view, so false is returned
        // and the selection is left to other handlers.
        AdapterView.AdapterContextMenuInfo menuInfo =
            (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        if (menuInfo == null)
        {
            return false;
        }
        
        // The album is taken from the AlbumTileAdapter.ViewHolder stored as the long-pressed
        // view's tag. The menu was built from the same source.
        AlbumTileAdapter.ViewHolder holder =
            (AlbumTileAdapter.ViewHolder)menuInfo.targetView.getTag();
            
        return mContextMenuProvider.onContextMenuItemSelected(getActivity(), item,
            holder.mPrimeAlbum, "cirrus");
    }
    
    @Override
    protected View.OnCreateContextMenuListener getOnCreateContextMenuListener()
    {
        return new View.OnCreateContextMenuListener()
        {
            @Override
            public void onCreateContextMenu(final ContextMenu menu, final View v,
                final ContextMenu.ContextMenuInfo menuInfo)
            {
                // Only adapter-view menus get items; any other menu info leaves the menu
                // unchanged. info.position is passed on along with the album.
                if (menuInfo instanceof AdapterView.AdapterContextMenuInfo)
                {
                    AdapterView.AdapterContextMenuInfo info =
                        (AdapterView.AdapterContextMenuInfo)menuInfo;
                    PrimeAlbum album =
                        ((AlbumTileAdapter.ViewHolder)info.targetView.getTag()).mPrimeAlbum;
                    mContextMenuProvider.onCreateContextMenu(getActivity(), menu, album,
                        info.position, "cirrus");
                }
            }
        };
    }
    
    @Override
    protected StateProvider<PrimeAlbum> createStateProvider()
    {
        return new DefaultAlbumStateProvider(getContext());
    }
    
    @Override
    protected AlbumTileAdapter createAdapter()
    {
        // POPULAR is the only rank type that shows playable states: it passes false then true for
        // the two flags after mStateProvider, and every other rank passes true then false. The
        // next flag is true only for RECOMMENDED, and the last comes from
        // Branding.shouldShowPrimeBranding().
        final boolean showPlayableStates =
            mPagerProvider.getRankType() == PaginatedRankType.POPULAR;
        return new AlbumTileAdapter(getContext(), mOverflowListener,
            ArtworkSizeUtil.getGridArtworkSize(getActivity()), mStateProvider,
            !showPlayableStates, showPlayableStates,
            mPagerProvider.getRankType() == PaginatedRankType.RECOMMENDED,
            Branding.shouldShowPrimeBranding());
    }
    
    @Override
    protected List<PrimeAlbum> transformItemsFromResponse(final List items)
    {
        // RECOMMENDED and SIMILAR use the recommendation converter, matching the recommendation
        // pagers chosen in createPagerProvider; all other ranks use the browse converter.
        return mRankType == PaginatedRankType.RECOMMENDED
            || mRankType == PaginatedRankType.SIMILAR
                ? PrimeItemsTransformationUtil.toPrimeAlbumListFromRecommendations(items)
                : PrimeItemsTransformationUtil.toPrimeAlbumList(items);
    }
    
    @Override
    protected void updateAdapterOnUiThread(final List<PrimeAlbum> items)
    {
        // Adapter changes belong on the main thread, so the add is posted through runOnUiThread.
        // It runs at once if the caller is already on that thread.
        getActivity().runOnUiThread(new Runnable()
        {
            public void run()
            {
                mAdapter.addAll(items);
            }
        });
    }
    
    @Override
    protected int getLayoutResourceId()
    {
        // POPULAR uses the list layout and every other rank the grid layout, in step with the
        // playable-state flags chosen in createAdapter.
        return mPagerProvider.getRankType() == PaginatedRankType.POPULAR
            ? R.layout.list_paginated_fragment : R.layout.grid_paginated_fragment;
    }
    
    protected void handleOnClick(final PrimeAlbum item, final int position)
    {
        // The click metric records the tap position under the label BROWSE_RECOMMENDED for every
        // rank type. The cast that follows requires the host to be a MusicHomeActivity.
        Fragment fragment =
            SearchFragmentUtils.getAlbumDetailsFragment(getActivity(), item);
        sendUiClickMetric("selectAlbum", item.getAsin(), EntityIdType.ASIN,
            "BROWSE_RECOMMENDED", position);
        ((MusicHomeActivity)getActivity()).changeScreenFragment(fragment, true, false,
            true);
    }
}
