/*
 * Provides the shared lifecycle for Prime browse fragments, built on two optional helpers: a pager
 * delegate for list-view work and a persistent scroll-position handler. The fragment's arguments,
 * written by BaseBuilder, decide in onCreate whether each helper exists, and later methods forward
 * to a helper only when it is non-null. Account-state changes and a preference receiver both lead
 * to the subclass's refreshData: benefit or terms changes set a flag that the next onResume
 * consumes, explicit-filter changes refresh at once on the UI thread, and a preference update
 * refreshes directly. The account listener is registered in onStart and removed in onStop, and the
 * preference receiver lives from onAttach to onDetach. onMoreFooterClicked turns a data type into
 * a paginated fragment, navigates to it, and logs a see-all click.
 */
package com.amazon.mp3.library.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amazon.mp3.actionbar.view.ActionBarView;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.card.prime.ContextMenuHandler;
import com.amazon.mp3.card.prime.ContextMenuSupportingFragment;
import com.amazon.mp3.card.prime.TrackCardAdapter;
import com.amazon.mp3.configuration.PreferenceUpdateProvider;
import com.amazon.mp3.dialog.fragment.NetworkErrorDialogHandler;
import com.amazon.mp3.fragment.navigation.NavigationProvider;
import com.amazon.mp3.library.adapter.LibraryPagerAdapter;
import com.amazon.mp3.library.dialog.NetworkErrorDialog;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.TrackStateProvider;
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity;
import com.amazon.mp3.prime.AlbumPaginatedFragment;
import com.amazon.mp3.prime.PaginatedFragment;
import com.amazon.mp3.prime.PlaylistPaginatedFragment;
import com.amazon.mp3.prime.TrackPaginatedFragment;
import com.amazon.mp3.prime.activity.StationPaginatedFragment;
import com.amazon.mp3.prime.browse.PersistentScrollPositionHandler;
import com.amazon.mp3.prime.browse.PrimeMusicPagerFragment;
import com.amazon.mp3.prime.browse.metadata.PrimePagerFragmentDelegate;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.prime.browse.pager.PaginatedDataType;
import com.amazon.mp3.prime.browse.pager.PaginatedRankType;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.AccessibilityUtil;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.AccountStateChangeListener;
import com.amazon.music.account.AccountStateField;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.LinkType;
import com.amazon.music.metrics.mts.event.types.SelectionSourceType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;

import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BasePrimeFragment extends Fragment implements PrimeMusicPagerFragment, ContextMenuSupportingFragment {

    /**
     * Looked up by fragment tag in onAttach and nulled in onDetach, so getCacheMap returns null
     * outside the attached period.
     */
    private RetainedPrimeFragment mCache;
    /**
     * Holds the handler from the latest openContextMenuForView call; both the menu-building and
     * the item-selection callbacks go through it and do nothing while it is null.
     */
    private ContextMenuHandler mContextMenuHandler;
    /**
     * Exists only when the "persistent_scroll_handler_key" argument is true; without it, saved
     * positions read as 0 and writes are dropped.
     */
    private PersistentScrollPositionHandler mScrollPositionHandler;

    /**
     * Exists only when the "pager_list_view_handler" argument is true, and every forwarding method
     * below becomes a no-op without it.
     */
    private PrimePagerFragmentDelegate mPagerFragmentDelegate;

    private PreferenceUpdateProvider.PreferenceUpdateReceiver mPreferenceUpdateReceiver;

    /**
     * Keeps a listener that arrived while no delegate existed, so onCreate can hand it to the
     * delegate once one is built.
     */
    protected LibraryPagerAdapter.OnListViewCreatedListener mListViewCreatedListener;

    /**
     * Subclasses assign this; onPause saves its vertical offset and scrollToLastPosition restores
     * it. setListView only forwards to the delegate and does not set this field.
     */
    protected ScrollView mListView;

    /**
     * Cast from the host activity in onAttach and cleared in onDetach, so navigation through it
     * needs an attached fragment.
     */
    protected NavigationProvider mNavigationProvider;

    protected NetworkErrorDialog.INetworkErrorDialogHandler mNetworkErrorDialogHandler;

    // when set, refreshData() is called on the next onResume()
    protected boolean mNeedsRefresh = false;

    /**
     * Splits account changes into a deferred refresh and an immediate one, depending on which
     * fields changed.
     */
    private AccountStateChangeListener mAccountStateChangeListener = new AccountStateChangeListener() {
        @Override
        public void onAccountStateChange(final Set<AccountStateField> fields) {
            // Benefit or terms-of-use changes only mark the data stale, and the reload happens on
            // the next onResume rather than while the fragment may be in the background.
            if (fields.contains(AccountStateField.USER_BENEFITS) ||
                    fields.contains(AccountStateField.USER_TERMS_OF_USE_MARKETPLACE) ||
                    fields.contains(AccountStateField.USER_HAS_ACCEPTED_TERMS_OF_USE)) {
                mNeedsRefresh = true;
            } else if (fields.contains(AccountStateField.EXPLICIT_FILTER_ENABLED_ON_DEVICE)) {
                // An explicit-filter change reloads right away, posted to the UI thread through
                // refreshOnUiThread, which does nothing once the fragment has no activity.
                refreshOnUiThread();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getFragmentTag is called here, before onCreate, so subclasses must be able to return it
        // without state set up in onCreate; the same tag also keys the scroll handler.
        mCache = RetainedPrimeFragment.getRetainedFragment(getActivity().getSupportFragmentManager(), getFragmentTag());

        mNetworkErrorDialogHandler = new NetworkErrorDialogHandler(context);

        // Any host that is not a NowPlayingFragmentActivity is cast to MusicHomeActivity, so a
        // different host activity throws ClassCastException here.
        if (getActivity() instanceof NowPlayingFragmentActivity) {
            mNavigationProvider = (NowPlayingFragmentActivity) getActivity();
        } else {
            mNavigationProvider = (MusicHomeActivity) getActivity();
        }

        // Each attach creates and registers a new receiver, and onDetach deregisters it, so
        // repeated attach and detach cycles do not stack receivers.
        registerLanguagePreferenceUpdateReceiver();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();

        // Both helpers stay off when there are no arguments or when a key is missing.
        boolean useScrollHandler = false;
        boolean useFragmentDelegate = false;
        if (args != null) {
            // if I want to use a PrimePagerFragmentDelegate
            useFragmentDelegate = args.getBoolean("pager_list_view_handler", false);

            // if I want to use a PersistentScrollPositionHandler
            useScrollHandler = args.getBoolean("persistent_scroll_handler_key", false);
        }

        // set up my pager fragment delegate
        if (useFragmentDelegate) {
            mPagerFragmentDelegate = new PrimePagerFragmentDelegate();

            // Passes on a listener that setOnListViewCreatedListener stored before this delegate
            // existed.
            if (mListViewCreatedListener != null) {
                mPagerFragmentDelegate.setOnListViewCreatedListener(mListViewCreatedListener);
            }
        }

        // set up my scroll position handler
        if (useScrollHandler) {
            // Keyed by the same fragment tag as the retained cache, so the saved position follows
            // this fragment identity.
            mScrollPositionHandler = new PersistentScrollPositionHandler(getContext(), getFragmentTag());
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Returns the default Fragment result, which is null without a layout id, so subclasses
        // are expected to override this to supply a view.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    public void onStart() {
        // The account listener is attached only between onStart and onStop, so account changes
        // that happen while the fragment is stopped are not seen.
        super.onStart();

        // register the account change listener
        AccountManagerSingleton.get().registerListener(this.mAccountStateChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // if needed, refresh data
        if (mNeedsRefresh) {
            // The refresh runs first and the flag is cleared afterwards, so a refresh requested
            // again during refreshData is overwritten by the reset.
            refreshData();
            mNeedsRefresh = false;
        }

        // Announces the title only when accessibility is on and the subclass supplies a non-empty
        // title; the default getScreenTitle returns null, so nothing is said.
        if (AccessibilityUtil.isAccessibilityEnabled(getContext())) {
            final String title = getScreenTitle();
            if (!TextUtils.isEmpty(title)) {
                AccessibilityUtil.announceDelayForAccessibility(getContext(), title);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mListView != null) {
            // Saves the current offset, for example 480 px, for scrollToLastPosition; this does
            // nothing when the scroll handler was not enabled.
            setLastScrollPosition(mListView.getScrollY());
        }
    }

    @Override
    public void onStop() {
        // deregister the account change listener
        AccountManagerSingleton.get().deregisterListener(this.mAccountStateChangeListener);

        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Pairs with the registration in onAttach.
        PreferenceUpdateProvider.deregisterReceiver(mPreferenceUpdateReceiver);

        mCache = null;

        mNavigationProvider = null;

        mNetworkErrorDialogHandler = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the helpers created in onCreate and the stored listeners so they are not reused
        // across instances.
        mScrollPositionHandler = null;

        mPagerFragmentDelegate = null;

        mPreferenceUpdateReceiver = null;

        mListViewCreatedListener = null;

        mContextMenuHandler = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**************************************************************************************************************
     * FUNCTIONALITY IMPLEMENTED IN HELPER PRIME PAGER FRAGMENT LIFECYCLE HANDLER CLASS
     **************************************************************************************************************/

    @Override
    public void setOnListViewCreatedListener(LibraryPagerAdapter.OnListViewCreatedListener listener) {
        // With a delegate the listener goes straight to it; otherwise it is stored in
        // mListViewCreatedListener, which only onCreate later reads.
        if (mPagerFragmentDelegate != null) {
            mPagerFragmentDelegate.setOnListViewCreatedListener(listener);
        } else {
            mListViewCreatedListener = listener;
        }
    }

    @Override
    public void scrollToTop() {
        if (mPagerFragmentDelegate != null) {
            mPagerFragmentDelegate.scrollToTop();
        }
    }

    protected void setListView(ScrollView listView) {
        if (mPagerFragmentDelegate != null) {
            mPagerFragmentDelegate.setListView(listView);
        }
    }

    @Override
    public void setupTouchListener(View.OnTouchListener listener) {
        if (mPagerFragmentDelegate != null) {
            mPagerFragmentDelegate.setupTouchListener(listener);
        }
    }

    protected void onListViewCreated() {
        if (mPagerFragmentDelegate != null) {
            mPagerFragmentDelegate.onListViewCreated();
        }
    }

    @Override
    public void openContextMenuForView(ContextMenuHandler contextMenuHandler, View view) {
        // preserve the context menu handler
        mContextMenuHandler = contextMenuHandler;

        // register this fragment as the context menu listener for this particular view
        registerForContextMenu(view);

        // open the context menu from this view
        getActivity().openContextMenu(view);

        // immediately unregister this fragment as the context menu listener for this particular view
        unregisterForContextMenu(view);

        // the preserved context menu handler will use the context menu item click listener provided here to
        // handle the selection
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // With several pager fragments alive, the selection is offered to each of them, and only
        // the one visible to the user handles it through the stored handler.
        if (mContextMenuHandler != null && getUserVisibleHint()) {
            return mContextMenuHandler.onContextMenuItemSelected(item, "cirrus");
        }

        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (mContextMenuHandler != null) {
            mContextMenuHandler.onCreateContextMenu(menu, "cirrus");
        }
    }
    /**************************************************************************************************************/

    protected abstract void refreshData();

    protected abstract String getFragmentTag();

    @Nullable
    public String getScreenTitle() {
        return null;
    }

    /**
     * Returns the retained cache for this tag, or null before onAttach or after onDetach.
     */
    protected RetainedPrimeFragment getCacheMap() {
        return mCache;
    }

    /**
     * Falls back to 0, the top, when scroll persistence is off.
     */
    protected int getLastScrollPosition() {
        if (mScrollPositionHandler != null) {
            return mScrollPositionHandler.getLastScrollPosition();
        } else {
            return 0;
        }
    }

    protected void setLastScrollPosition(final int newScrollPosition) {
        if (mScrollPositionHandler != null) {
            mScrollPositionHandler.setLastScrollPosition(newScrollPosition);
        }
    }

    /**
     * The position is read now, but scrolling is posted so that it runs after pending layout. The
     * runnable checks mListView again because the view may have been cleared in between. For
     * example, a saved 480 leads to scrollTo(currentX, 480).
     */
    protected void scrollToLastPosition() {
        final int scrollPosition = getLastScrollPosition();
        if (mListView != null) {
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    if (mListView != null)
                        mListView.scrollTo(mListView.getScrollX(), scrollPosition);
                }
            });
        }
    }

    /**
     * Shorthand for callers with no content info or widget id; both are passed on as null.
     */
    protected void onMoreFooterClicked(final PaginatedDataType type,
                                       final PaginatedRankType rankType,
                                       final String refinementId,
                                       final String heading,
                                       final String asin) {
       onMoreFooterClicked(type, rankType, null, refinementId, heading, asin, null);
    }

    protected void onMoreFooterClicked(final PaginatedDataType type,
                                       final PaginatedRankType rankType,
                                       final List<Map<String, String>> contentInfo,
                                       final String refinementId,
                                       final String heading,
                                       final String asin,
                                       final String widgetId) {

        PaginatedFragment fragment;
        // Each supported type gets its own paginated fragment, and only TRACK also gets this
        // page's content source. Any other type throws before navigation or metrics take place.
        switch(type) {
            case ALBUM:
                fragment = AlbumPaginatedFragment.newInstance(rankType, refinementId, heading, asin, widgetId);
                break;
            case TRACK:
                fragment = TrackPaginatedFragment.newInstance(rankType, refinementId, heading, getPageContentSource(), asin, widgetId);
                break;
            case PLAYLIST:
                fragment = PlaylistPaginatedFragment.newInstance(rankType, refinementId, heading, asin, widgetId);
                break;
            case STATION:
                fragment = StationPaginatedFragment.newInstance(rankType, refinementId, heading, asin, widgetId);
                break;
            default:
                throw new IllegalArgumentException("Incorrect DataType passed in");
        }
        // Navigation happens before the metric is sent, and it dereferences mNavigationProvider,
        // so this must run while the fragment is attached.
        mNavigationProvider.changeScreenFragment(fragment, true, false, false);

        // metrics: "SEE ALL" click metric
        handleSeeAllMetric(refinementId, contentInfo);
    }

    /**
     * Sends a see-all click event only when the subclass reports a page type, with refinementId
     * used as the page subtype.
     */
    protected void handleSeeAllMetric(String refinementId, List<Map<String, String>> contentInfo) {
        final PageType pageType = getPageType();
        if (pageType != null) {
            final UiClickEvent event = UiClickEvent.builder(ActionType.SELECT_SEE_ALL)
                    .withInteractionType(InteractionType.TAP)
                    .withPageType(pageType)
                    .withPageSubType(refinementId)
                    .withContentInfo(contentInfo)
                    .withEventTime(System.currentTimeMillis())
                    .build();
            MetricsHolder.getManager().handleEvent(event);
        }
    }

    @Nullable
    protected abstract PageType getPageType();

    protected abstract MediaProvider.PrimeBrowseTracksCollection.ContentSource getPageContentSource();

    /**
     * fragmentName is a string resource id used as the header title, and the host must be a
     * MusicHomeActivity because of the casts.
     */
    protected void setHeaderView (final int fragmentName) {
        Resources resource = getActivity().getBaseContext().getResources();
        ActionBarView contentHeaderView = new ActionBarView(getActivity(), resource.getString(fragmentName));
        ((MusicHomeActivity)getActivity()).setHeaderView(contentHeaderView);
        ((MusicHomeActivity)getActivity()).requestHomeButtonAsBack();
    }

    /**
     * Returns the first cardSize items or the whole list if it is shorter: 10 items with cardSize
     * 4 give items 0 to 3, and 3 items give all 3. A negative cardSize throws.
     */
    protected static <T> List<T> reduceListToCardSize (final List<T> data, final int cardSize) {
        return data.subList(0, Math.min(data.size(), cardSize));
    }

    /**
     * Returns quietly when detached, because there is no activity to post the refresh to.
     */
    private void refreshOnUiThread() {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                refreshData();
            }
        });
    }

    /**
     * Unlike the account path, this receiver calls refreshData directly on whatever thread
     * delivers onReceive.
     */
    private void registerLanguagePreferenceUpdateReceiver() {
        mPreferenceUpdateReceiver = new PreferenceUpdateProvider.PreferenceUpdateReceiver() {
            @Override
            public void onReceive() {
                refreshData();
            }
        };
        PreferenceUpdateProvider.registerReceiver(mPreferenceUpdateReceiver);
    }

    /**
     * Handles a track card's add button: it checks catalog access, marks the track as being added
     * in the adapter state, starts an add-and-download task and logs the click.
     */
    public class AddButtonListener implements TrackCardAdapter.ItemButtonListener {
        private TrackCardAdapter mAdapter;

        public void setAdapter(final TrackCardAdapter adapter) {
            mAdapter = adapter;
        }
        @Override
        public void onClick(final View v, final PrimeTrack track, final int position) {
            // When the access check refuses, nothing is updated, started or logged.
            if (ContentAccessUtil.canContinueCatalogAction(getActivity(), track,
                    ContentAccessUtil.ContentAccessOperation.INTERACT)) {
                // The adapter update is skipped when no adapter was set, but the add task still
                // runs. The state provider is assumed to be a TrackStateProvider.
                if (mAdapter != null) {
                    mAdapter.updateItemStatus(track);
                    ((TrackStateProvider) mAdapter.getStateProvider()).setAddingToLibrary(track, true);
                }
                new AddAndDownloadTrackTask(getActivity(), track.getAsin(), false, true, null).execute();
                MetricsLogger.clickedAddPrimeContent(LinkType.TRACK, track.getAsin(), SelectionSourceType.SONGS, null);
            }
        }
    }

    /**
     * Builder for creating instances of {@link BasePrimeFragment}
     */
    public static abstract class BaseBuilder {

        /**
         * The builder writes its flags into the bundle it was given, under the same keys that
         * onCreate reads back.
         */
        protected final Bundle bundle;

        public BaseBuilder(@NonNull final Bundle bundle) {
            super();
            this.bundle = bundle;
        }

        /**
         * Will save the vertical scroll position of the fragment upon the onPause() event, so that it can be
         * restored later.
         *
         * False by default.
         *
         * @param saveFragmentScrollPosition true if you want to save the vertical scroll position, false otherwise
         * @return this {@link BaseBuilder}
         */
        public BaseBuilder saveFragmentScrollPosition(final boolean saveFragmentScrollPosition) {
            // This key must match the one read in onCreate, or the scroll handler is never
            // created.
            bundle.putBoolean("persistent_scroll_handler_key", saveFragmentScrollPosition);
            return this;
        }

        /**
         * Will use the implementation of {@link PrimePagerFragmentDelegate} to handle the list view
         * related parts of this view.
         *
         * False by default.
         *
         * @param usePagerListViewHandler true if you want to use PrimePagerFragmentDelegate, false otherwise
         * @return this {@link BaseBuilder}
         */
        public BaseBuilder usePagerListView(final boolean usePagerListViewHandler) {
            // This key must match the one read in onCreate, or no pager delegate is created.
            bundle.putBoolean("pager_list_view_handler", usePagerListViewHandler);
            return this;
        }

        /**
         * Method to create the instance of BasePrimeFragment associated with this builder
         * @return {@link BasePrimeFragment}
         */
        public abstract BasePrimeFragment build();
    }
}
