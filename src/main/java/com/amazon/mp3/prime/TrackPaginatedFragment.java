/*
 * Shows a paginated list of catalog tracks whose source depends on a rank type: recommended and
 * similar tracks come from recommendation pagers, and every other rank type comes from browse.
 * Static newInstance packs the parameters into the fragment arguments. The class overrides the
 * PaginatedFragment hooks that create the pager provider, adapter, state provider and context menu
 * provider, and the hooks that convert fetched items and append them on the UI thread. The adapter
 * and state provider are shared by the click, add-button and context-menu handlers. The listener
 * given to the context menu provider reports status changes back to the adapter.
 */
package com.amazon.mp3.prime;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.fragment.contextmenu.ContextMenuPageType;
import com.amazon.mp3.fragment.contextmenu.PrimeTrackContextMenuProvider;
import com.amazon.mp3.library.adapter.DefaultTrackStateProvider;
import com.amazon.mp3.library.adapter.SongTileAdapter;
import com.amazon.mp3.library.adapter.TileAdapter;
import com.amazon.mp3.library.fragment.AddAndDownloadTrackTask;
import com.amazon.mp3.library.fragment.OnItemFinishedAddingListener;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.TrackStateProvider;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.prime.browse.pager.BrowseTrackPagerProvider;
import com.amazon.mp3.prime.browse.pager.PagerProvider;
import com.amazon.mp3.prime.browse.pager.PaginatedRankType;
import com.amazon.mp3.prime.browse.pager.RecommendedTrackPagerProvider;
import com.amazon.mp3.prime.browse.pager.SimilarRecommendedTrackPagerProvider;
import com.amazon.mp3.search.view.PrimeTracksLoadedCallbacks;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.music.events.types.EntityIdType;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.metrics.mts.event.types.LinkType;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.SelectionSourceType;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;

import java.util.List;

public final class TrackPaginatedFragment
        extends PaginatedFragment<PrimeTrack, SongTileAdapter, TrackStateProvider> {

    private static final String TAG = TrackPaginatedFragment.class.getSimpleName();
    /**
     * Resolved from the service locator when the fragment object is constructed, then handed to
     * the context menu provider.
     */
    private final FeatureGateProvider featureGateProvider = Providers.INSTANCE.get(FeatureGateProvider.class);
    /**
     * Created in createContextMenuProvider and used by both context menu callbacks, so it must
     * exist before any menu is shown.
     */
    private PrimeTrackContextMenuProvider mContextMenuProvider;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shorthand with no ASIN and no widget id, for rank types that use neither.
     */
    public static final TrackPaginatedFragment newInstance(final PaginatedRankType rankType,
                                                           final String refinementId,
                                                           final String headerText,
                                                           final MediaProvider.PrimeBrowseTracksCollection.ContentSource contentSource) {
        return newInstance(rankType, refinementId, headerText, contentSource, null);
    }

    public static final TrackPaginatedFragment newInstance(final PaginatedRankType rankType,
                                                           final String refinementId,
                                                           final String headerText,
                                                           final MediaProvider.PrimeBrowseTracksCollection.ContentSource contentSource,
                                                           final String asin) {
        return newInstance(rankType, refinementId, headerText, contentSource, asin, null);
    }

    /**
     * Stores every parameter in the argument bundle so it survives fragment recreation.
     * contentSource is stored in its string form, so it must not be null. Per createPagerProvider,
     * the ASIN is used only by SIMILAR lists and the widget id only by RECOMMENDED lists.
     */
    public static final TrackPaginatedFragment newInstance(final PaginatedRankType rankType,
                                                           final String refinementId,
                                                           final String headerText,
                                                           final MediaProvider.PrimeBrowseTracksCollection.ContentSource contentSource,
                                                           final String asin,
                                                           final String widgetId) {
        final Bundle arguments = new Bundle();
        arguments.putSerializable("RANK_TYPE_KEY", rankType);
        arguments.putString("REFINEMENT_KEY", refinementId);
        arguments.putString("HEADER_TEXT_KEY", headerText);
        arguments.putString("CONTENT_SOURCE", contentSource.toString());
        arguments.putString("PAGINATED_FRAGMENT_ASIN_KEY", asin);
        arguments.putString("PAGINATED_FRAGMENT_WIDGET_ID_KEY", widgetId);

        final TrackPaginatedFragment newFragment = new TrackPaginatedFragment();
        newFragment.setArguments(arguments);

        return newFragment;
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        final AdapterView.AdapterContextMenuInfo menuInfo =
                (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Without adapter info the item cannot be tied to a row, so false reports it as not
        // consumed.
        if (menuInfo == null) return false;
        final SongTileAdapter.ViewHolder viewHolder =
                (SongTileAdapter.ViewHolder) menuInfo.targetView.getTag();

        // The row's view holder, stored as the view tag, carries the track the menu was opened
        // for.
        return mContextMenuProvider.onContextMenuItemSelected(
                getActivity(), item, viewHolder.mPrimeTrack, "cirrus");
    }

    @Override
    protected PagerProvider createPagerProvider() {
        // RECOMMENDED pages by widget id and SIMILAR by ASIN. Every other rank type, for example
        // POPULAR, browses by rank type and refinement id.
        if (mRankType == PaginatedRankType.RECOMMENDED) {
            return new RecommendedTrackPagerProvider(mWidgetId);
        } else if (mRankType == PaginatedRankType.SIMILAR) {
            return new SimilarRecommendedTrackPagerProvider(mAsin);
        } else {
            return new BrowseTrackPagerProvider(mRankType, mRefinementId);
        }
    }

    @Override
    protected void createContextMenuProvider() {
        // mProviderListener is a field initialized at construction, so it is already set when this
        // runs.
        mContextMenuProvider = new PrimeTrackContextMenuProvider(
                (BaseActivity) getActivity(),
                mProviderListener,
                featureGateProvider);
    }

    @Override
    protected View.OnCreateContextMenuListener getOnCreateContextMenuListener() {
        return new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(final ContextMenu menu,
                                            final View v,
                                            final ContextMenu.ContextMenuInfo menuInfo) {
                if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
                    final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
                    final SongTileAdapter.ViewHolder mHolder = (SongTileAdapter.ViewHolder) info.targetView.getTag();
                    final PrimeTrack primeTrack = mHolder.mPrimeTrack;
                    // Child users get no context menu for explicit tracks
                    if (ChildUserUtil.INSTANCE.isChildUser(getContext()) && mHolder.mPrimeTrack.isExplicit()) {
                        return;
                    }
                    mContextMenuProvider.onCreateContextMenu(getActivity(), menu, primeTrack, info.position, "cirrus");
                }
            }
        };
    }

    @Override
    protected TrackStateProvider createStateProvider() {
        return new DefaultTrackStateProvider(getContext());
    }

    @Override
    protected SongTileAdapter createAdapter() {
        // Layout flags follow the pager's rank type: POPULAR uses the trending layout and
        // RECOMMENDED shows the recommendation icon, while SIMILAR and other types get neither.
        final boolean isTrendingLayout = mPagerProvider.getRankType() == PaginatedRankType.POPULAR;
        final boolean showRecIcon = mPagerProvider.getRankType() == PaginatedRankType.RECOMMENDED;
        return new SongTileAdapter(getContext(), mStateProvider, mAddListener, mOverflowListener,
                getResources().getDimensionPixelSize(R.dimen.song_tile_art_size), isTrendingLayout, showRecIcon, Branding.shouldShowPrimeBranding());
    }

    @Override
    protected List<PrimeTrack> transformItemsFromResponse(final List items) {
        // Splits rank types the same way as createPagerProvider, so recommendation-pager responses
        // always go through the recommendation converter.
        if (mRankType == PaginatedRankType.RECOMMENDED || mRankType == PaginatedRankType.SIMILAR) {
            return PrimeItemsTransformationUtil.toPrimeTrackListFromRecommendations(items);
        } else {
            return PrimeItemsTransformationUtil.toPrimeTrackList(items);
        }
    }

    @Override
    protected void updateAdapterOnUiThread(final List<PrimeTrack> items) {
        // Posts the append to the UI thread, so the fragment must still be attached because
        // getActivity() is dereferenced.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.addAll(items);
            }
        });
    }

    @Override
    protected void handleOnClick(final PrimeTrack item, final int position) {
        MediaProvider.PrimeBrowseTracksCollection.ContentSource.fromString(getArguments().getString("CONTENT_SOURCE"));
        // The click metric records the track's ASIN and the clicked list position.
        sendUiClickMetric("playSong", item.getAsin(), EntityIdType.ASIN, "BROWSE_RECOMMENDED", position);
        // The callbacks receive the whole adapter, the clicked track's adapter position and the
        // current clock time.
        final PrimeTracksLoadedCallbacks mCallbacks =
                new PrimeTracksLoadedCallbacks(getActivity(), mAdapter, mAdapter.getPosition(item),
                        PlaybackPageType.PRIME_BROWSE_SONGS_LIST, Clock.now());

        // Runs the callbacks through the activity's loader manager under id 0. LoaderManager
        // reuses an existing loader with that id rather than creating a new one.
        getActivity().getSupportLoaderManager().initLoader(0, null, mCallbacks);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_paginated_fragment;
    }

    /**
     * Routes context menu actions back to this fragment's adapter and state provider.
     */
    private PrimeTrackContextMenuProvider.PrimeTrackContextMenuProviderListener mProviderListener =
            new PrimeTrackContextMenuProvider.PrimeTrackContextMenuProviderListener() {

                @Override
                public TrackStateProvider getTrackStateProvider() {
                    return mStateProvider;
                }

                @Override
                public void updateTrackStatus(final PrimeTrack item) {
                    mAdapter.updateTrackStatus(item);
                }

                @Override
                public void updateTrackStatusForPlaylist(final PrimeTrack item) {
                    // Playlist updates refresh the row the same way as a plain status update.
                    mAdapter.updateTrackStatus(item);
                }

                @Override
                public void setAdapterStatus(final PrimeTrack item, final boolean isAdding, final boolean isDownloading) {
                    // Only the adding flag is acted on; the downloading flag has no effect on this
                    // list.
                    if (isAdding) {
                        mAdapter.setAdded(item);
                    }
                }

                @Override
                public ContextMenuPageType getContextMenupageType() {
                    return ContextMenuPageType.LONG_PRESS;
                }

                @Override
                public OnItemFinishedAddingListener getOnAddedListener() {
                    return null;
                }
            };

    /**
     * Handles a row's add button, looking the track up by row position.
     */
    private final TileAdapter.ItemButtonListener mAddListener = new TileAdapter.ItemButtonListener() {
        @Override
        public void onClick(final View v, final int position) {
            final PrimeTrack item = mAdapter.getItem(position);
            // Both checks must pass. Because && short-circuits, connectivity is checked, and its
            // dialog possibly shown, only when content access allows the action.
            if (ContentAccessUtil.canContinueCatalogAction(getActivity(),
                    item, ContentAccessUtil.ContentAccessOperation.INTERACT)
                    && ConnectivityUtil.checkConnectivityAndShowDialog(getActivity())) {
                // The row and the state provider are marked as added before the background task
                // runs, so the list reflects the add at once.
                mAdapter.setAdded(item);
                mStateProvider.setAddingToLibrary(item, true);
                new AddAndDownloadTrackTask(getActivity(),
                        item.getAsin(), false, true, null).execute();
                // Logged as a track add selected from a songs list.
                MetricsLogger.clickedAddPrimeContent(
                        LinkType.TRACK,
                        item.getAsin(),
                        SelectionSourceType.SONGS,
                        null);
            }
        }
    };
}
