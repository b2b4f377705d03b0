/*
 * Shows catalog items in a scrolling list that loads one page at a time from a Pager, through an
 * ArrayAdapter supplied by a subclass. onCreate reads the fragment arguments and asks the subclass
 * for a PagerProvider. It then restores the pager, state provider and adapter items from a
 * retained fragment keyed by rank type, data type and refinement id, creating new ones when they
 * are absent or stale. onCreateView wires the list and requests the first page if nothing was
 * restored, and scrolling to the end requests each further page. Each page reaches the pager
 * observer, is converted by the subclass and appended on the UI thread. onDestroy writes the
 * pager, state provider, items and refinement id back to the retained fragment for the next
 * instance.
 */
package com.amazon.mp3.prime;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amazon.mp3.actionbar.view.ActionBarView;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.activity.NavigationActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.dialog.fragment.NetworkErrorDialogHandler;
import com.amazon.mp3.library.adapter.TileAdapter;
import com.amazon.mp3.library.fragment.RetainedPrimeFragment;
import com.amazon.mp3.library.item.Artist;
import com.amazon.mp3.library.item.CatalogContent;
import com.amazon.mp3.library.item.Genre;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.library.provider.StateProvider;
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist;
import com.amazon.mp3.prime.browse.pager.PagerProvider;
import com.amazon.mp3.prime.browse.pager.PaginatedDataType;
import com.amazon.mp3.prime.browse.pager.PaginatedRankType;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.mp3.view.EndOfPageNotifier;
import com.amazon.mp3.view.PlayNotificationIcon;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.AccountStateChangeListener;
import com.amazon.music.account.AccountStateField;
import com.amazon.music.events.NavigationAppEvent;
import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.events.types.EntityIdType;
import com.amazon.music.events.types.InteractionType;
import com.amazon.music.find.model.search.SearchItem;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.pager.Pager;
import com.amazon.music.pager.PagerObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * This abstract class consists of common logic required for the recommendations list pages. It is parameterized with
 * data type and tile adapter.
 * It defines abstract methods which needs to be implemented appropriately for the concrete types.
 *
 * @see com.amazon.mp3.prime.PlaylistPaginatedFragment
 */
public abstract class PaginatedFragment<D extends SearchItem & CatalogContent, T extends ArrayAdapter<D>, S extends StateProvider<D>>
    extends Fragment
    implements ContentAccessUtil.CatalogActionListener<D>
{
    protected static final String TAG = PaginatedFragment.class.getSimpleName();

    /**
     * Cache that outlives this fragment instance: read in onCreate and written in onDestroy under
     * the keys "PAGER", "STATE_PROVIDER", "ADAPTER_DATA" and "REFINEMENT_KEY".
     */
    protected RetainedPrimeFragment mCache;

    /**
     * Installed as the list's scroll listener by subscribeToEndOfPage, it calls
     * mEndOfPageListener, which shows the footer bar and requests the next page.
     */
    protected EndOfPageNotifier mEndOfPageNotifier = new EndOfPageNotifier();
    protected EndOfPageNotifier.EndOfPageListener mEndOfPageListener;

    protected PaginatedRankType mRankType;
    protected String mRefinementId;
    protected String mHeaderText;
    protected String mAsin;
    protected String mWidgetId;
    /**
     * Items restored from the cache, or null when nothing was cached or the cached refinement id
     * differs from the current one.
     */
    protected Collection<D> mData;

    protected AbsListView mListView;
    protected View mLoadingBarView;
    protected View mLoadingView;
    private View mEmptyLayout;
    private NavigationActivity activity;
    protected S mStateProvider;

    /**
     * Remembered because continueCatalogAction is called back later without a position and must
     * pass it on to handleOnClick.
     */
    private int mClickedPosition;

    protected T mAdapter;
    protected PagerProvider mPagerProvider;
    protected Pager mPager;
    protected PaginatedDataType mDataType;
    protected NetworkErrorDialogHandler mNetworkErrorHandler;

    /**
     * Together with mSavedMediaItem, this is the last playback state seen, compared in
     * mOnPlayStateChangedListener so the list is redrawn only when playback actually changed.
     */
    private boolean mSavedIsPlaying;
    private MediaItem mSavedMediaItem;

    private final PlaybackController mPlaybackController =
            PlaybackControllerProvider.getController(ControlSource.APP_UI);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments, as newInstance in PlaylistPaginatedFragment
        // does; these keys must match the ones it writes.
        mRankType = (PaginatedRankType) getArguments().getSerializable("RANK_TYPE_KEY");
        mRefinementId = getArguments().getString("REFINEMENT_KEY");
        mHeaderText = getArguments().getString("HEADER_TEXT_KEY");
        mAsin = getArguments().getString("PAGINATED_FRAGMENT_ASIN_KEY", null);
        mWidgetId = getArguments().getString("PAGINATED_FRAGMENT_WIDGET_ID_KEY", null);

        // The arguments must be read first because subclasses build the provider from mRankType,
        // mRefinementId, mAsin and mWidgetId. The provider must exist before createFragmentKey,
        // which includes its data type.
        mPagerProvider = createPagerProvider();
        mDataType = mPagerProvider.getDataType();

        // The key ties the cache to this list's rank type, data type and refinement id, so
        // different lists get separate cached pagers and items.
        mCache = RetainedPrimeFragment.getRetainedFragment(getActivity().getSupportFragmentManager(),
                createFragmentKey());
        mPager = (Pager)mCache.read("PAGER");
        sendUiPageViewMetric();
        // Check if we have the same refinement as before
        // if we have the same then we shouldn't create a new pager
        // but if we have different one then we will create a new pager and will retrieve from it new refinement.
        final String currentRefinementId = mCache.read("REFINEMENT_KEY", "empty_filter");
        // A cached pager is reused only if it exists and was saved with the same refinement id.
        // With no cached id the default "empty_filter" is compared instead, which a real
        // refinement id does not match, so a new pager is built.
        if (mPager == null || !currentRefinementId.equals(mRefinementId)) {
            mPager = createPager();
        }
        // Runs for both new and reused pagers; onDestroy unsubscribes, so a reused pager gets this
        // instance's observer.
        subscribePager();

        // Unlike the pager and the items, the state provider is reused even when the refinement id
        // has changed.
        mStateProvider = (S)mCache.read("STATE_PROVIDER");
        if (mStateProvider == null) {
            mStateProvider = createStateProvider();
        }
        mData = null;
        // We will keep data only if refinement id hasn't been changed.
        if (currentRefinementId.equals(mRefinementId)) {
            mData = (Collection<D>) mCache.read("ADAPTER_DATA");
        }

        // This must come after mPagerProvider and mStateProvider are set, because subclass
        // adapters read them; for example, PlaylistPaginatedFragment passes mStateProvider and
        // checks the provider's rank type.
        mAdapter = createAdapter();
        if (mData != null) {
            mAdapter.addAll(mData);
        }

        // The snapshot is taken before the listener is registered, so the first callback has a
        // baseline to compare against.
        mSavedMediaItem = mPlaybackController.getCurrentMediaItem();
        mSavedIsPlaying = mPlaybackController.getPlayStatus().shouldBePlaying();
        mPlaybackController.addOnPlayStateChangedListener(mOnPlayStateChangedListener);

        // The host must be one of these two activity types; any other host fails the cast in the
        // else branch.
        if(getActivity() instanceof NowPlayingFragmentActivity) {
            activity = (NowPlayingFragmentActivity) getActivity();
        } else {
            activity = (MusicHomeActivity) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The subclass layout must contain list_view, empty_layout, loading_spinner and
        // ListActivityLoading, which are looked up below.
        View view = inflater.inflate(getLayoutResourceId(), container, false);
        mListView = view.findViewById(R.id.list_view);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(getOnItemClickListener());
        // Only the full-screen spinner is visible at first; showLoadedListView or showEmptyView
        // switches the views once the pager answers.
        mListView.setVisibility(View.GONE);

        mEmptyLayout = view.findViewById(R.id.empty_layout);
        mEmptyLayout.setVisibility(View.GONE);

        mLoadingView = view.findViewById(com.amazon.music.find.R.id.loading_spinner);
        mLoadingView.setVisibility(View.VISIBLE);

        activity.requestHomeButtonAsBack();

        createContextMenuProvider();
        mListView.setOnCreateContextMenuListener(getOnCreateContextMenuListener());
        subscribeToEndOfPage();
        // This must run before the first page request, because the observer callbacks and
        // onEndOfPage use mLoadingBarView.
        setupLoadingView(view);
        // An empty adapter, either fresh or after a refinement change, triggers a request for the
        // first page. Restored items are shown at once with no request.
        if (mAdapter.getCount() <= 0) {
            mPager.next();
        } else {
            showLoadedListView();
        }
        // Registered here and deregistered in onDestroyView, so the listener lives only as long as
        // the view.
        AccountManagerSingleton.get().registerListener(mAccountStateChangeListener);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBarView actionBarView = new ActionBarView(getActivity(), mHeaderText);
        activity.setHeaderView(actionBarView);
        activity.requestHomeButtonAsBack();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be a NavigationActivity for this cast to succeed.
        mNetworkErrorHandler = new NetworkErrorDialogHandler((NavigationActivity) getActivity());
    }

    @Override
    public void onDestroyView() {
        AccountManagerSingleton.get().deregisterListener(mAccountStateChangeListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // We also have to unsubscribe it, so everything that was created inside it will be garbage collected.
        mPager.unsubscribe();
        mEndOfPageNotifier.removeEndOfPageListener(mEndOfPageListener);

        // Saved after unsubscribing, so the next instance with the same key resubscribes to this
        // pager and continues paging from where this one stopped.
        mCache.save("PAGER", mPager);
        mCache.save("STATE_PROVIDER", mStateProvider);
        // Takes a snapshot of the adapter's items, so a recreated fragment can show them without
        // refetching.
        mCache.save("ADAPTER_DATA", getCurrentAdapterData());
        mCache.save("REFINEMENT_KEY", mRefinementId);

        mPlaybackController.removeOnPlayStateChangedListener(mOnPlayStateChangedListener);
    }

    /**
     * Method returns corresponding header string for the given data type.
     */
    public static String getHeaderStringForDataType(Context context, PaginatedDataType dataType) {
        // Only ALBUM, TRACK, PLAYLIST and STATION have headers; any other data type throws.
        switch (dataType) {
            case ALBUM:
                return context.getResources().getString(R.string.dmusic_recommended_prime_albums_card);
            case TRACK:
                return context.getResources().getString(R.string.dmusic_recommended_prime_songs_card);
            case PLAYLIST:
                return context.getResources().getString(R.string.dmusic_recommended_prime_playlists_card);
            case STATION:
                return context.getResources().getString(R.string.dmusic_recommended_prime_stations_card);
            default:
                throw new IllegalArgumentException("Incorrect dataType passed in");
        }
    }

    /**
     * Note: This build a unique identifier but need to pay attention to possible conflicting fragment keys for multiple usages
     */
    protected String createFragmentKey() {
        // Because this uses PaginatedFragment's own TAG, not a subclass's, every subclass key
        // starts with "PaginatedFragment_" followed by the rank value, data type value and
        // refinement id.
        return TAG + "_" + mRankType.getValue() + "_" + mDataType.getValue() + "_" + mRefinementId;
    }

    private void subscribeToEndOfPage() {
        mListView.setOnScrollListener(mEndOfPageNotifier);
        mEndOfPageListener = new EndOfPageNotifier.EndOfPageListener() {
            @Override
            public void onEndOfPage() {
                // The footer bar shows while the next page loads, and onCompleted or
                // showLoadedListView hides it again.
                mLoadingBarView.setVisibility(View.VISIBLE);
                mPager.next();
            }
        };
        mEndOfPageNotifier.addEndOfPageListener(mEndOfPageListener);
    }

    /**
     * Creates the pager from the pager provider.
     */
    protected Pager createPager() {
        return mPagerProvider.createPager(getContext());
    }

    /**
     * Method returns current data for the adapter.
     * This data is to be cached for further use.
     */
    protected Collection<D> getCurrentAdapterData() {
        // Copies the items in adapter order, indices 0 to count-1, into a new list, so items added
        // to the adapter later do not change the cached list.
        List<D> data = new ArrayList<>();
        for( int i = 0; i < mAdapter.getCount(); i++ ) {
            data.add(mAdapter.getItem(i));
        }
        return data;
    }

    private void subscribePager() {
        // Pages arrive as raw Lists because the element type depends on the provider;
        // transformItemsFromResponse turns them into D.
        mPager.subscribe(new PagerObserver<List>() {
            @Override
            public void onNext(List items) {
                // Every page, including an empty one, hides both loading views and shows the list.
                // Both this call and the adapter update are posted to the UI thread, in that
                // order.
                showLoadedListView();
                List<D> itemList = transformItemsFromResponse(items);
                updateAdapterOnUiThread(itemList);
            }

            @Override
            public void onError(Throwable throwable) {
                // An error on any page, including a later one after items have loaded, hides the
                // list and shows the empty layout.
                showEmptyView();
            }

            @Override
            public void onCompleted() {
                // The view change is posted to the UI thread, like the other observer callbacks.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingBarView.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    private AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                D item = (D) parent.getItemAtPosition(position);
                mClickedPosition = position;
                // Artists, genres and playlists go straight to handleOnClick. Any other item first
                // passes ContentAccessUtil's streaming check, which reports back through
                // continueCatalogAction.
                boolean canItemGetDetailPage = canViewItemDetail(item);
                if (canItemGetDetailPage) {
                    handleOnClick(item, position);
                } else {
                    ContentAccessUtil.checkCanContinueCatalogAction(getActivity(), item, ContentAccessUtil.ContentAccessOperation.STREAM, PaginatedFragment.this);
                }
            }
        };
    }

    @Override
    public void continueCatalogAction(final D item, final boolean canContinue) {
        // When access is refused, nothing happens.
        if (canContinue) {
            handleOnClick(item, mClickedPosition);
        }
    }

    private void setupLoadingView(View view) {
        mLoadingBarView = view.findViewById(R.id.ListActivityLoading);
        TextView mResultsTextView = (TextView) mLoadingBarView.findViewById(R.id.ListActivityLoadingText);
        // Only the bar itself is shown or hidden later; its results text stays hidden.
        mResultsTextView.setVisibility(View.GONE);
    }

    private void showLoadedListView() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingView.setVisibility(View.GONE);
                mLoadingBarView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.GONE);
            }
        });
    }

    private void showEmptyView() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingView.setVisibility(View.GONE);
                mLoadingBarView.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private boolean canViewItemDetail(D item) {
        return item instanceof Artist
                || item instanceof Genre
                || item instanceof Playlist
                || item instanceof PrimePlaylist;
    }

    private void sendUiPageViewMetric() {
        // The event name is "seeAll-" plus the widget id, for example "seeAll-w1" for the id "w1".
        // A null widget id gives "seeAll-null" through string concatenation.
        NavigationAppEvent.builder("seeAll-" + mWidgetId)
                .withOrientation(ScreenUtil.getScreenOrientation(getContext()))
                .publish();
    }

    protected void sendUiClickMetric(final String entityName,
                                     final String entityId,
                                     final EntityIdType entityIdType,
                                     final String pageType,
                                     final int pos) {
        // Records one tap, with its entity and position, for subclass click handlers.
        UserInteractionAppEvent.builder(entityName)
                .withEntityId(entityId)
                .withEntityIdType(entityIdType)
                .withPageType(pageType)
                .withEntityPos(pos)
                .withInteractionType(InteractionType.TAP)
                .publish();
    }

    private void refreshOnUiThread() {
        // Account changes can arrive when no activity is attached, and in that case the refresh is
        // skipped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private OnPlayStateChangedListener mOnPlayStateChangedListener = new OnPlayStateChangedListener() {
        @Override
        public void onPlayStateChanged() {
            // Redraws only when NowPlayingUtil reports a change from the saved state. The snapshot
            // is then refreshed, so the next callback compares against the current item and the
            // animation state.
            if (NowPlayingUtil.isPlayingChanged(mSavedMediaItem, mSavedIsPlaying)) {
                mSavedMediaItem = mPlaybackController.getCurrentMediaItem();
                mSavedIsPlaying = PlayNotificationIcon.shouldAnimate();
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    private AccountStateChangeListener mAccountStateChangeListener = new AccountStateChangeListener() {
        @Override
        public void onAccountStateChange(final Set<AccountStateField> fieldsChanged) {
            // Only a change to the on-device explicit filter redraws the list; all other account
            // fields are ignored.
            if (fieldsChanged.contains(AccountStateField.EXPLICIT_FILTER_ENABLED_ON_DEVICE)) {
                refreshOnUiThread();
            }
        }
    };

    /**
     * Return a specific PaginatedFragment type's pager provider
     */
    protected abstract PagerProvider createPagerProvider();

    /**
     * Returns a specific type's tile adapter
     */
    protected abstract T createAdapter();

    /**
     * Method for subclasses to create their appropriate context menu provider
     */
    protected abstract void createContextMenuProvider();

    /**
     * Returns layout resource id
     */
    protected abstract int getLayoutResourceId();


    /**
     * Returns Context menu listener
     */
    protected abstract View.OnCreateContextMenuListener getOnCreateContextMenuListener();

    /**
     * Handles OnClick
     */
    protected abstract void handleOnClick(D item, final int position);

    /**
     * Creates a specific type's state provider
     */
    protected abstract S createStateProvider();

    /**
     * Transforms list of items from response
     */
    protected abstract List<D> transformItemsFromResponse(final List items);

    /**
     * Updates adapter on UI thread
     */
    protected abstract void updateAdapterOnUiThread(final List<D> items);

    /**
     * Given to subclass adapters, such as PlaylistPaginatedFragment's PlaylistTileAdapter, so a
     * tile's overflow button opens the same menu as a long press.
     */
    protected final TileAdapter.ItemButtonListener mOverflowListener = new TileAdapter.ItemButtonListener() {
        @Override
        public void onClick(View view, int index) {
            //delegate to the OnContextMenuView listener
            view.performLongClick();
        }
    };
}
