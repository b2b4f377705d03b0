/*
 * Base fragment for library screens that show items in an AbsListView, either a list or a grid. It
 * inflates the layout, wires item clicks, scrolling and context menus, and keeps the first visible
 * position across pauses and recreation. Each click is routed by item type and availability: a
 * playable item goes to the subclass's onAvailableItemClick, while an unavailable one leads to a
 * toast, a redownload dialog, an account check or an enablement dialog. A filter id from the
 * arguments, later updated by broadcast, extends the content URI, and a change that arrives while
 * the fragment is deactivated is replayed on its next activation. Loading, syncing and empty
 * states switch between a loading view, the list and an inflated empty view, and a redownload
 * ribbon is driven by an Rx subscription that is released in onPause.
 */
package com.amazon.mp3.library.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.DialogFragment;

import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.actionbar.view.ActionBarSourceToggleView;
import com.amazon.mp3.activity.NetworkErrorDialogActivity;
import com.amazon.mp3.activity.WideDialogActivity;
import com.amazon.mp3.activity.WideDialogActivityPurpose;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.activity.util.AccountJobController;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.mp3.download.MusicDownloaderKt;
import com.amazon.mp3.environment.MusicTerritory;
import com.amazon.mp3.fragment.contextmenu.ContextMenuProvider;
import com.amazon.mp3.hawkfire.upsell.SubscriptionManagerSingleton;
import com.amazon.mp3.library.adapter.BadgeableListAdapter;
import com.amazon.mp3.library.adapter.LibraryPagerAdapter;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.Album;
import com.amazon.mp3.library.item.Artist;
import com.amazon.mp3.library.item.Genre;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.library.provider.InactivityProvider;
import com.amazon.mp3.library.provider.source.local.DeleteUtil;
import com.amazon.mp3.library.service.sync.PreWidevineDBUpdateOperation;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.library.util.LibraryFilters;
import com.amazon.mp3.playback.harley.LibraryAccessProviderImpl;
import com.amazon.mp3.prime.Branding;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.storage.ExternalStorageScanService;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.ContentEnabilityDialogUtil;
import com.amazon.mp3.util.ListViewUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PrimeContentUtil;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.media.playback.util.AndroidUtils;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.subscription.UpsellStrategy;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * AbstractListFragment provides the common infrastructure for list views, including
 * the handling of item clicks.
 */
public abstract class AbstractListFragment extends LibraryBaseFragment
                                            implements AbsListView.OnScrollListener,
                                                        ActionBarSourceToggleView.SourceChangedListener,
                                                        DeleteContentHandler,
                                                        VisibleListView {
    private static final String TAG = AbstractListFragment.class.getSimpleName();
    /**
     * Filter string in effect; setFilterId sets it from LibraryFilters, and a matching filter-set
     * broadcast replaces it with the broadcast's value.
     */
    private String mCurrentFilterValue = "";
    /**
     * -1 means no filter: getContentUri then appends nothing, and the filter receiver ignores
     * every broadcast, because a broadcast id is either -1 or differs from -1.
     */
    private int mFilterId = -1;
    /**
     * Position to restore once an adapter is attached; -1 means nothing is pending. onCreateView
     * loads it, onPause refreshes it, and setListViewAdapter consumes it and resets it to -1.
     */
    protected int mSavedPosition = -1;
    /**
     * Set when the filter value changes while the fragment is deactivated; onActivated then runs
     * onContentUriChanged once and clears it, so several changes made while away collapse into one
     * call.
     */
    private boolean mContentUriChangedWhileDeactivated;
    /**
     * Read from the arguments in onCreateView before the layout is chosen; it picks the grid
     * layout and a ViewStub header instead of ListView.addHeaderView.
     */
    protected boolean mUseGridView;
    protected AbsListView mListView;
    /**
     * onContextItemSelected handles a menu item only when its menu info id equals this value.
     */
    protected long mContextMenuId = -1;
    private TextView mHeaderTitleView;
    private RelativeLayout mRootView;
    private View mLoadingView;
    private TextView mLoadingText;
    protected View mEmptyView;
    /**
     * Set only when the portrait header is initialized; while it is null, the keyboard-hiding
     * calls on click and scroll are skipped.
     */
    private InputMethodManager mImm;
    private static final IntentFilter SYNC_NOTIFICATION_FILTER = new IntentFilter();
    /**
     * Makes setFilterId register the filter receiver only once; onDestroyView unregisters it and
     * clears the flag.
     */
    private boolean mFilterReceiverEnabled;
    /**
     * Banner views are looked up in onCreateView and stay null when the layout has no banner, so
     * the ribbon code checks each of them before use.
     */
    private View mFeatureBanner;
    private View mFeatureBannerExitToAppIcon;
    private View mFeatureBannerDismissIcon;
    private View mFeatureBannerExploreIcon;
    private TextView mFeatureBannerMessage;

    /**
     * Ribbon subscription from showRedownloadDialogAndRibbon; onPause unsubscribes it so its
     * callback no longer touches this fragment's views.
     */
    private Subscription mSubscription;
    /**
     * True after showEmptyView adds an empty view, and false again once hideEmptyUI removes it.
     */
    private boolean mIsEmptyViewDisplayed;
    /**
     * Receives the list view on every onResume; onDestroyView drops the reference.
     */
    private LibraryPagerAdapter.OnListViewCreatedListener mListViewCreatedListener;

    /**
     * Item of the last row that was clicked or used for a context-menu action; the delete and
     * enablement-dialog paths read it and expect it to be non-null.
     */
    private AbstractItem mClickedItem = null;
    /**
     * Created in onAttach and destroyed in onDetach; job and activity results are forwarded to it,
     * and the null checks cover calls made before attach.
     */
    private AccountJobController mAccountJobs;
    /**
     * Keeps the pending account-check callback referenced until its onSuccess or onFailure sets
     * the field back to null.
     */
    private AccountJobController.JobFinishedCallback mJobFinishedCallback;
    /**
     * True only while onActivityResult runs, so the account callback may show its dialog there
     * even though the fragment still counts as paused.
     */
    private boolean mIsAtOnActivityResult;
    static {
        // The static filter matches two sync notification actions, one to show the notification
        // and one to hide it.
        SYNC_NOTIFICATION_FILTER.addAction("com.amazon.mp3.library.service.sync.ACTION_SYNC_SHOW_NOTIFICATION");
        SYNC_NOTIFICATION_FILTER.addAction("com.amazon.mp3.library.service.sync.ACTION_SYNC_HIDE_NOTIFICATION");
    }

    /**
     * Only a ListView supports header rows, so a grid always reports 0; subclasses can use this to
     * turn adapter positions into data positions.
     */
    protected int getHeaderViewsCount() {
        if (mListView instanceof ListView) {
            return ((ListView) mListView).getHeaderViewsCount();
        }

        return 0;
    }

    /**
     * Each subclass gets its own preference file, named after its simple class name; a subclass
     * named Foo gets a file ending in "_Foo". All instances of one subclass therefore share one
     * saved position.
     */
    protected String getSharedPrefName() {
        return "com.amazon.mp3_" + this.getClass().getSimpleName();
    }

    /**
     * override this method if you want to call initListViewHeaderForPortrait
     * when screen orientation is landscape to display list header
     */
    protected void initListViewHeaderForLandscape() {
    }

    /**
     * Called from onCreateView when the header argument is set and the screen is portrait. A
     * GridView cannot take header views, so the grid inflates the header row into the layout's
     * ViewStub, while a ListView adds the inflated row as a header. It also fetches the
     * InputMethodManager that is later used to hide the keyboard.
     */
    protected void initListViewHeaderForPortrait() {
        mImm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View header;
        if (mUseGridView) {
            // If GridView, use the inflateHeader method instead
            header = inflateHeader(R.layout.library_list_header_row);
        } else {
            header = View.inflate(getActivity(), R.layout.library_list_header_row, null);
            ((ListView)mListView).addHeaderView(header);
        }

        // Without this header the title view stays null, and setHeaderTitle does nothing.
        mHeaderTitleView = ((TextView) header.findViewById(R.id.HeaderTitle));
    }

    /**
     * Re-enables overscroll while visible, hands the list to the created-listener, and, only for
     * tab-host fragments, subscribes to source changes from the action bar's toggle view. The host
     * activity must be an AppCompatActivity, or the cast below throws.
     */
    @Override
    public void onResume() {
        super.onResume();

        // enable over scroll mode
        getListView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        if (mListViewCreatedListener != null) {
            mListViewCreatedListener.onListViewCreated(getListView());
        }

        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (bar != null) {
            View customView = bar.getCustomView();
            if (mFromTabHost && customView instanceof ActionBarSourceToggleView) {
                ActionBarSourceToggleView actionBarCustomView = (ActionBarSourceToggleView) customView;
                // listen for source changes from the action bar
                actionBarCustomView.registerOnSourceChangedListener(this);
            }
        }
    }

    /**
     * Undoes the onResume overscroll, saves the first visible row to this class's preference file
     * when hosted in a tab host, and stops the ribbon subscription.
     */
    @Override
    public void onPause() {
        super.onPause();

        // disable over scroll mode
        getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);

        if (mFromTabHost) {
            Context context = getActivity();
            SharedPreferences preferences = context.getSharedPreferences(getSharedPrefName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Also kept in the field, so a later setListViewAdapter call restores this row.
            mSavedPosition = mListView.getFirstVisiblePosition();
            editor.putInt(KEY_LIST_SAVED_POS, mSavedPosition);
            editor.apply();
        }

        // Needed because the ribbon callback touches views and the activity;
        // showRedownloadDialogAndRibbon must be called again to get a new subscription.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Context item selections can reach every fragment until one returns true, so each guard
     * returns false to leave the item to others: no menu info, a menu id other than
     * mContextMenuId, no target view, or a row without a holder or item. Otherwise the row's item
     * becomes the clicked item, and the subclass's provider handles the action with that item's
     * source.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if(menuInfo == null) {
            return false;
        }

        if (menuInfo.id != mContextMenuId) {
            return false;
       	}

        View targertView = menuInfo.targetView;
        if (targertView == null) {
            return false;
        }
        @SuppressWarnings("unchecked")
        BadgeableListAdapter.BaseRowViewHolder holder = (BadgeableListAdapter.BaseRowViewHolder)targertView.getTag();
        if (holder != null && holder.mLibraryItem != null) {
            setClickedItem(holder.mLibraryItem);
            ContextMenuProvider<? extends BadgeableListAdapter.BaseRowViewHolder> menuProvider = getContextMenuProvider();
            // The provider gets this screen's page type before it handles the selection.
            menuProvider.setPageType(getPageType());
            return menuProvider.onContextMenuItemSelected(getActivity(), item, menuInfo, holder.mLibraryItem.getSource());
        }
        return false;
    }

    /**
     * Uses the layout's own EmptyView; the AbsListView then shows it by itself whenever the
     * adapter is empty.
     */
    public void setShowEmptyList() {
        LinearLayout emptyView = (LinearLayout)mRootView.findViewById(R.id.EmptyView);
        mListView.setEmptyView(emptyView);
    }

    /**
     * The order of steps matters: the grid flag is read before inflating because
     * getContentViewLayoutId depends on it, and the header is created before the title is set. The
     * filter is loaded, which registers the receiver, and then the saved position comes from the
     * instance state or else from preferences. The fragment arguments must be non-null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        mUseGridView = args.getBoolean("com.amazon.mp3.library.EXTRA_USE_GRIDVIEW", false);
        mRootView = (RelativeLayout)View.inflate(getActivity(), getContentViewLayoutId(), null);
        ImageView primeIndicator = (ImageView)mRootView.findViewById(R.id.AlbumPrimeIndicator);
        // The branding sash is drawn only when the layout has the indicator and the branding check
        // allows it.
        if (primeIndicator != null && Branding.shouldShowPrimeBranding()) {
            primeIndicator.setImageResource(Branding.getPrimeSashDrawableId(getActivity()));
        }
        mListView = getAbsListViewById(mRootView);
        // The fragment is the scroll listener, so onScrollStateChanged can hide the soft keyboard.
        mListView.setOnScrollListener(this);
        if (mListView instanceof ListView) {
            ((ListView)mListView).setItemsCanFocus(true);
        }
        // Wraps every click: it marks the grid cover as selected, runs the routing in onItemClick,
        // hides the keyboard, and sends the select metric only for ids of 0 or more. Header rows
        // of a ListView report id -1, so clicks on headers send no metric.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                showGridItemSelected(view);
                AbstractListFragment.this.onItemClick(mListView, view, position, id);
                if (mImm != null) {
                    mImm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
                }

                if (id >= 0) {
                    sendSelectUiClickMetric();
                }
            }
        });

        // The tab-host flag controls whether onPause saves the position and whether onResume
        // listens to the action bar toggle.
        mFromTabHost = args.getBoolean("com.amazon.mp3.library.EXTRA_FRAGMENT_IN_TAB_HOST", false);
        mTabHostName = args.getString("com.amazon.mp3.library.EXTRA_FRAGMENT_TAB_HOST_NAME", "");

        // A header is built only when the arguments ask for one; in landscape the default hook
        // adds nothing.
        if (args.getBoolean("com.amazon.mp3.library.EXTRA_SHOW_HEADER", false)) {
            if (ScreenUtil.isPortrait()) {
                initListViewHeaderForPortrait();
            } else {
                initListViewHeaderForLandscape();
            }
        }

        mLoadingView = mRootView.findViewById(R.id.ListActivityLoading);
        mLoadingText = (TextView)mRootView.findViewById(R.id.ListActivityLoadingText);

        // setFilterId registers the filter receiver even when the argument is missing and the id
        // is -1, so home button visibility broadcasts still reach this fragment.
        reloadFilterFromIntent();

        // A position from the saved instance state takes precedence. Otherwise the stored
        // preference is used, with a default of 0, the top row; for fragments outside a tab host
        // nothing here writes that preference.
        if (null != savedInstanceState && savedInstanceState.containsKey(KEY_LIST_SAVED_POS)) {
            mSavedPosition = savedInstanceState.getInt(KEY_LIST_SAVED_POS);
        } else {
            Activity activity = getActivity();
            String prefName = getSharedPrefName();

            SharedPreferences preferences = activity.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            mSavedPosition = preferences.getInt(KEY_LIST_SAVED_POS, 0);
        }

        // The title is set only in portrait, the only orientation in which this class builds the
        // header.
        if (ScreenUtil.isPortrait()) {
            String headerText = getHeaderText();
            setHeaderTitle(headerText);
        }

        mFeatureBanner = mRootView.findViewById(R.id.feature_banner);
        if (mFeatureBanner != null) {
            mFeatureBannerExitToAppIcon = mFeatureBanner.findViewById(R.id.feature_banner_icon);
            mFeatureBannerDismissIcon = mFeatureBanner.findViewById(R.id.feature_banner_icon_dismiss);
            mFeatureBannerExploreIcon = mFeatureBanner.findViewById(R.id.feature_banner_view);
            mFeatureBannerMessage = (TextView) mFeatureBanner.findViewById(R.id.feature_banner_message);
            // START rather than LEFT keeps the message aligned with the reading direction in
            // right-to-left layouts.
            mFeatureBannerMessage.setGravity(GravityCompat.START | Gravity.CENTER_VERTICAL);
        }

        return mRootView;
    }

    public void setHeaderTitle(String headerTitle) {
        if (mHeaderTitleView != null) {
            mHeaderTitleView.setText(headerTitle);
        }
    }

    protected abstract String getHeaderText();

    protected abstract PageType getPageType();

    /**
     * 0 means no landscape layout, and getContentViewLayoutId then falls back to the grid or list
     * layout.
     */
    protected int getLandscapeLayout() {
        return 0;
    }

    protected abstract ContextMenuProvider<? extends BadgeableListAdapter.BaseRowViewHolder> getContextMenuProvider();

    protected abstract int getDeleteContentMessage();

    /**
     * Tears down in reverse: the filter receiver is unregistered, the adapter is detached through
     * setListViewAdapter (which also stops any fling), the view listeners are cleared, and the
     * home button is made visible again before the base class destroys the view.
     */
    @Override
    public void onDestroyView() {
        if (mFilterReceiverEnabled) {
            unregisterReceiver(mLibraryFilterSetReceiver);
            mFilterReceiverEnabled = false;
        }
        setListViewAdapter(null);
        if (mListView != null) {
            mListView.setOnItemClickListener(null);
            mListView.setOnCreateContextMenuListener(null);
            mListView.setOnScrollListener(null);
            mListView.setOnScrollListener(null);
            mListView.setOnTouchListener(null);
            mListViewCreatedListener = null;
        }
        // resetting home button
        setHomeButtonVisibility(View.VISIBLE);
        super.onDestroyView();
    }

    /**
     * Uses the same key that onCreateView reads, so a recreated fragment reopens at the same first
     * visible row.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mListView != null) {
            outState.putInt(KEY_LIST_SAVED_POS, mListView.getFirstVisiblePosition());
        }
    }

    /**
     * onAttach is called once the Fragment has been associated with its Activity
     * so at this point Activity should no longer be null
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is available from this point on, so the account controller is built here
        // and torn down in onDetach.
        mAccountJobs = new AccountJobController(this, activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mAccountJobs.destroy();
    }

    @Override
    public void onActivated() {
        super.onActivated();

        if (mContentUriChangedWhileDeactivated) {
            onContentUriChanged();
            mContentUriChangedWhileDeactivated = false;
        }

        checkShowLoadingText();

        // When the user switches between libraries, reset UI selections of grid cover items.
        // This ensures that any unintended selection border from prior bad user gestures does
        // not remain displayed when switching to this new library tab.
        resetGridSelection();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkShowLoadingText();
    }

    @Override
    /*
     * hide the soft keyboard when the list scrolls.
     */
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Any scroll state change hides the keyboard, but only when the portrait header supplied
        // the input method manager.
        if (mImm != null) {
            mImm.hideSoftInputFromWindow(absListView.getWindowToken(), 0);
        }
    }

    /**
     * sub class should override this method if they need to take action when the list view scrolls
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onSourceToggled(ActionBarSourceToggleView.Source source) {
    }

    /**
     * sub class should override this method if they need to take action after content changed
     */
    protected void onContentUriChanged() {
    }

    @Override
    public Uri getContentUri() {
        Uri uri = super.getContentUri();
        if (uri != null && mFilterId != -1) {
            String filter = LibraryFilters.get(mFilterId);
            if (filter != null && filter.length() > 0) {
                uri = uri.buildUpon().appendPath(filter).build();
            }
        }
        return uri;
    }

    /**
     * Only the source id "cirrus" selects the cloud empty layout, and any other source gets the
     * local one; getSourceId must not return null here.
     */
    protected int getEmptyLayoutID() {
        return getSourceId().equals("cirrus") ? R.layout.library_empty_cirrus : R.layout.library_empty_local;
    }

    protected boolean isEmptyViewDisplayed() {
        return mIsEmptyViewDisplayed;
    }

    /**
     * Inflates the empty layout for the current source and shows it centered.
     */
    protected void showEmptyUI() {
        int layoutID = getEmptyLayoutID();
        View emptyView = View.inflate(getActivity(), layoutID, null);
        showEmptyView(emptyView, true);
    }

    /**
     * Replaces any previous empty view. The new view is non-clickable with no listener, so it does
     * not consume taps.
     */
    protected void showEmptyView(View view, boolean center) {
        if (mEmptyView != null) {
            mRootView.removeView(mEmptyView);
        }

        mEmptyView = view;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (center) {
            // center the empty UI
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        mEmptyView.setClickable(false);
        mEmptyView.setLayoutParams(params);
        mEmptyView.setOnClickListener(null);
        // Index 0 draws it beneath the list; it comes to the front only when
        // shouldBringEmptyUIToFront allows it.
        mRootView.addView(mEmptyView, 0);

        if (shouldBringEmptyUIToFront()) {
            // put the empty UI on the top
            mEmptyView.bringToFront();
        }

        mIsEmptyViewDisplayed = true;
    }

    /**
     * The reference in mEmptyView is kept after removal; removing it again from showEmptyView does
     * no harm.
     */
    protected void hideEmptyUI() {
        // remove the empty UI from the view
        if (mEmptyView != null) {
            mRootView.removeView(mEmptyView);
            mIsEmptyViewDisplayed = false;
        }
    }

    /**
     * Routes a row click by item kind and availability. Containers such as albums, artists, genres
     * and playlists, and rows without an item, go straight to onAvailableItemClick. A remote item
     * that is available goes to playItem, and a local item that is available offline goes to
     * onAvailableItemClick. Every other item is resolved through its content-unavailable reason.
     */
    protected void onItemClick(AbsListView list, View view, int position, long id) {
        BadgeableListAdapter.BaseRowViewHolder holder = (BadgeableListAdapter.BaseRowViewHolder)view.getTag();
        if (holder == null) {
            return;
        }

        AbstractItem contentItem = holder.mLibraryItem;
        setClickedItem(contentItem);

        // The source decides which availability check applies: isAvailable for a remote source and
        // isAvailableOffline for a local one.
        boolean isLocal = isSourceLocal();
        int downloadState;
        if (contentItem == null || (contentItem instanceof Artist) || (contentItem instanceof Genre) || (contentItem instanceof Album)
                || (contentItem instanceof Playlist)) {
            // Albums, artists, playlists, genres and rows without an item are handled directly.
            onAvailableItemClick(list, view, position, id);
        } else if (!isLocal && contentItem.isAvailable()) {
            playItem(list, view, position, id, contentItem);
        } else if (isLocal && contentItem.isAvailableOffline()) {
            onAvailableItemClick(list, view, position, id);
        } else {
            // The unavailable-song metric is sent only for tracks, not for other item kinds.
            if (contentItem instanceof MusicTrack) {
                MetricsLogger.sendUnavailableSongSelectedEvent(contentItem.getAsin(), getPageType());
            }
            // Handle when the user taps a disabled item for an enablement reason. Because the item
            // is tappable, we should direct the user to deal with the enablement issue.
            ContentUnavailableReason enabilityReason = ContentAccessUtil.getPlayCatalogContentUnavailableReason(contentItem);
            // Missing storage: a toast appears only when the download state is 0, and the method
            // returns without any enablement dialog.
            if (enabilityReason == ContentUnavailableReason.FILE_DOES_NOT_EXIST_ON_DISK) {
                // Notify the user that the sdcard they need is currently not found
                downloadState = contentItem.getDownloadState();
                if (downloadState == 0) {
                    BauhausToastUtils.showTextToast(getActivity(),
                            getApplication().getString(R.string.sd_card_not_found_toast),
                            1);
                }
                // Since we are not playing, return so method doesn't call handleDisabledContentError
                return;
            } else if (enabilityReason == ContentUnavailableReason.FILE_DOES_NOT_EXIST) {
                if(contentItem.getAsin() == null){
                    Log.warning(TAG, "Corrupted item cannot be redownloaded. Asin is null for contentItem of type");
                } else {
                    MusicDownloaderKt.INSTANCE.showQueueInvalidTrackRedownloadDialog(contentItem.getAsin(), AndroidUtils.getCurrentActivity());
                }
            } else if (enabilityReason == ContentUnavailableReason.DOWNLOAD_CORRUPTED) {
                if(contentItem.getAsin() == null){
                    Log.warning(TAG, "Corrupted item cannot be redownloaded. Asin is null for contentItem of type");
                } else {
                    MusicDownloaderKt.INSTANCE.showQueueInvalidTrackRedownloadDialog(contentItem.getAsin(), AndroidUtils.getCurrentActivity());
                }
            } else if (enabilityReason == ContentUnavailableReason.ASSET_IS_PRE_WIDEVINE && (isWideVineContentIntendedRemote(contentItem))){
                // Allow content to be tappable for stream only
                playItem(list, view, position, id, contentItem);
                return;
            }
            // Reached for every reason not returned above, including the two redownload cases.
            handleDisabledContentError(enabilityReason, contentItem);
        }
    }

    /**
     * Only genre list fragments send the select click metric, tagged with a tap and this page's
     * type.
     */
    private void sendSelectUiClickMetric() {
        if (this instanceof GenreListFragment) {
            UiClickEvent selectUiClickEvent = UiClickEvent
                    .builder(ActionType.SELECT_GENRE)
                    .withInteractionType(InteractionType.TAP)
                    .withPageType(getPageType())
                    .withEventTime(System.currentTimeMillis())
                    .build();
            MetricsHolder.getManager().handleEvent(selectUiClickEvent);
        }
    }

    /**
     * Decides, for the pre-migration reason in onItemClick, whether an item may still be streamed;
     * the default follows isRemote, and subclasses may override it.
     */
    protected boolean isWideVineContentIntendedRemote(AbstractItem contentItem){
        return contentItem.isRemote();
    }

    /**
     * Playback goes ahead when any internet connection exists or the item can be played offline;
     * otherwise the connectivity dialog is shown instead.
     */
    private void playItem(AbsListView list, View view, int position, long id, AbstractItem contentItem) {
        if (ConnectivityUtil.hasAnyInternetConnection(getActivity())
                || LibraryAccessProviderImpl.getInstance(getActivity()).isAvailableOffline(contentItem, false)) {
            onAvailableItemClick(list, view, position, id);
            return;
        }
        ConnectivityUtil.checkConnectivityAndShowDialog(getActivity());
    }

    /**
     * Called when a user clicks on a disabled item and needs to be made aware of the reason.
     *
     * @param enabilityReason
     *              The reason the content item is disabled.
     */
    public void handleDisabledContentError(ContentUnavailableReason enabilityReason, AbstractItem contentItem) {
        if (enabilityReason == ContentUnavailableReason.DEVICE_NOT_PRIME_AUTHORIZED) {
            mJobFinishedCallback = new AccountJobCallback(this, enabilityReason, contentItem);
            mAccountJobs.checkImmediate(getSession(), mJobFinishedCallback);
        } else {
            showContentEnabilityDialog(enabilityReason);
        }
    }

    /**
     * Builds the dialog from the clicked item, which must be non-null, and from this fragment's
     * delete handler. A null dialog, meaning the reason has no dialog, is skipped.
     */
    private void showContentEnabilityDialog(ContentUnavailableReason contentReason) {
        AbstractItem contentItem = getClickedItem();
        DialogFragment dialog = ContentEnabilityDialogUtil.getDialogForDisabledReason(
                getContext(), contentReason, getDeleteContentHandler(), contentItem.getItemTypeName(), getClickedItem(),
                ContentAccessUtil.ContentAccessOperation.STREAM);

        if (dialog != null) {
            dialog.show(getFragmentManager(), null);
        }
    }

    /**
     * Override this method to handle user clicks on tracks that are available for playback
     * @param list    the list view. Can be cast to a ListView or GridView if needed
     * @param view    the item view within the list view
     * @param position    position of the track within the dataset
     * @param id    track id within the dataset
     */
    protected abstract void onAvailableItemClick(AbsListView list, View view, int position, long id);

    /**
     * A sync in progress should show the syncing text, so the loading state is refreshed.
     */
    @Override
    protected void onSyncEvent(Bundle extras) {
        // Make sure our loading text shows up since a sync is in progress
        checkShowLoadingText();
    }

    /**
     * A sync may have changed the library, so the loading state is refreshed.
     */
    @Override
    protected void onSyncServiceStopped() {
        // Changes to the library may have occurred during a sync so make sure they are reflected
        checkShowLoadingText();
    }

    public AbsListView getListView() {
        return mListView;
    }

    @Override
    public void scrollToTop() {
        // Scrolls smoothly so that row 0 sits at offset 0.
        mListView.smoothScrollToPositionFromTop(0, 0);
    }

    /**
     * The layout must contain an AbsListView with id ListView; every other method uses the result
     * without checking for null.
     */
    protected AbsListView getAbsListViewById(View root) {
        return (AbsListView) root.findViewById(R.id.ListView);
    }

    protected DeleteContentHandler getDeleteContentHandler() {
        return this;
    }

    protected final String getCurrentFilter() {
        return mCurrentFilterValue;
    }

    /**
     * A missing adapter counts as empty, just like one with zero items.
     */
    protected boolean isEmpty() {
        Adapter adapter = mListView.getAdapter();
        return adapter == null || adapter.getCount() <= 0;
    }

    /**
     * Sets the id and loads its filter string. The receiver is registered on the first call only,
     * so later calls just update the values.
     */
    protected void setFilterId(int filterId) {
        mFilterId = filterId;

        if (!mFilterReceiverEnabled) {
            registerReceiver(mLibraryFilterSetReceiver, new IntentFilter("com.amazon.mp3.library.ACTION_LIBRARY_FILTER_SET"));
            mFilterReceiverEnabled = true;
        }

        mCurrentFilterValue = LibraryFilters.get(mFilterId);
    }

    protected int getFilterId() {
        return mFilterId;
    }

    /**
     * A landscape layout is used only in landscape and only when the subclass returns a nonzero
     * id; otherwise the grid flag picks between the grid and list layouts. For example, landscape
     * with getLandscapeLayout returning 0 still gets the grid or list layout.
     */
    protected int getContentViewLayoutId() {
        if (getActivity().getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
                && getLandscapeLayout() != 0) {
            return getLandscapeLayout();
        }
        if (mUseGridView) {
            return R.layout.library_grid_fragment;
        }

        return R.layout.library_list_fragment;
    }

    /**
     * A ViewStub replaces itself when inflated, so this works once per view hierarchy; a second
     * call finds no stub.
     */
    protected View inflateHeader(int layout) {
        ViewStub header = (ViewStub)mRootView.findViewById(R.id.HeaderViewStub);
        header.setLayoutResource(layout);
        return header.inflate();
    }

    /**
     * Chooses one of three states, and only while the fragment is added and the list exists. While
     * syncing, the syncing text and the list are both shown. An empty list that is still loading
     * shows only the loading text. Any other case shows only the list. Subclasses get the chosen
     * state through updateEmptyView.
     */
    protected void checkShowLoadingText() {
        if (isAdded() && mListView != null) {
            boolean emptyList = isEmpty();
            View emptyView = mListView.getEmptyView();

            // During a sync the list stays visible next to the syncing text, so rows that already
            // arrived can be seen.
            if (isSyncing()) {
                mLoadingText.setText(R.string.dmusic_library_no_listiew_items_syncing);
                mLoadingView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                updateEmptyView(emptyView, true);
            } else {
                // The list is hidden only when all three hold; isLoading returns false by default,
                // so subclasses must override it for this branch to run.
                if (emptyList && shouldShowLoadingText() && isLoading()) {
                    // If list is empty we show a loading indicator either because the list
                    // is still being populated or as a sane fallback if a bug causes the
                    // loading a fail to reset properly
                    mLoadingText.setText(R.string.dmusic_library_no_listiew_items_loading);
                    mLoadingView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    updateEmptyView(emptyView, true);
                } else {
                    mLoadingView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    updateEmptyView(emptyView, false);
                }
            }
        }
    }

    /**
     * Counts as syncing when a non-local source has the sync service running with no last
     * checkpoint recorded yet, or when the external storage scan runs, whatever the source.
     */
    private boolean isSyncing() {
        boolean isSyncing = !isSourceLocal()
                && SyncService.isRunning()
                && TextUtils.isEmpty(SyncService.getSyncLastCheckpoint(getContext()));

        return isSyncing || ExternalStorageScanService.isRunning();
    }

    protected boolean isLoading() {
        return false;
    }

    protected boolean shouldShowLoadingText() {
        return true;
    }

    protected void updateEmptyView(View emptyView, boolean loading) {
    }

    /**
     * Stops any scroll before the swap so a fling does not continue over the new data. The adapter
     * must implement ListAdapter, or the cast throws. The saved position is applied once and then
     * reset to -1, but while InactivityProvider reports the app as inactive it stays pending for a
     * later call.
     */
    protected void setListViewAdapter(Adapter adapter) {
        AbsListView listView = getListView();
        if (listView != null) {
            ListViewUtil.stopScroll(listView);
            listView.setAdapter((android.widget.ListAdapter) adapter);
            if (mSavedPosition != -1 && !InactivityProvider.isInactive(getActivity())) {
                listView.setSelection(mSavedPosition);
                mSavedPosition = -1;
            }
        }
    }

    @Override
    protected void onJobFinished(final long jobId,
                                 final Job job,
                                 final int resultCode,
                                 final Bundle data) {
        // The base class handles the job first, and then the account controller gets it when one
        // exists.
        super.onJobFinished(jobId, job, resultCode, data);
        if (mAccountJobs != null) {
            mAccountJobs.onJobFinished(jobId, job, resultCode, data);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The flag is raised around the forwarding so an account callback that runs inside it may
        // show its dialog even though the fragment still counts as paused.
        mIsAtOnActivityResult = true;
        super.onActivityResult(requestCode, resultCode, data);
        if (mAccountJobs != null) {
            mAccountJobs.onActivityResult(this.getSession(), requestCode, resultCode, data);
        }
        mIsAtOnActivityResult = false;
    }

    /**
     * Holds the reason and item from the failed click until the account check ends; both outcomes
     * clear mJobFinishedCallback.
     */
    private class AccountJobCallback implements AccountJobController.JobFinishedCallback {

        private AbstractListFragment mFragment;
        private ContentUnavailableReason mContentUnavailableReason;
        private AbstractItem mItem;

        public AccountJobCallback(AbstractListFragment fragment, ContentUnavailableReason contentUnavailableReason, AbstractItem item) {
            mFragment = fragment;
            mContentUnavailableReason = contentUnavailableReason;
            mItem = item;
        }

        @Override
        public void onSuccess() {
            // Without a reason or an item there is nothing to resolve, so the callback just clears
            // itself.
            if (mContentUnavailableReason==null || null==mItem) {
                mJobFinishedCallback = null;
                return ;
            }

            // Tries to resolve the problem automatically. If the content is still unavailable, the
            // dialog is shown for the reason captured when the callback was built, and only while
            // the fragment is not paused or while it is inside onActivityResult.
            PrimeContentUtil.tryToAutoResolveEnabilityProblem(mItem, new PrimeContentUtil.ContentAvailabilityStateListener() {

                @Override
                public void resultReceived(boolean contentAvailable, ContentUnavailableReason reasonUnavailable) {
                    if (!contentAvailable && (!mFragment.isPaused() || mIsAtOnActivityResult)) {
                        showContentEnabilityDialog(mContentUnavailableReason);
                    }
                }
            });

            // Cleared as soon as resolution starts, without waiting for its result.
            mJobFinishedCallback = null;
        }

        @Override
        public void onFailure() {
            mJobFinishedCallback = null;
        }
    }

    /**
     * Reads the filter id from the arguments, -1 when absent, and applies it through setFilterId.
     */
    private void reloadFilterFromIntent() {
        Bundle bundle = getArguments();
        int filterId = bundle.getInt("com.amazon.mp3.EXTRA_LIBRARY_FILTER_ID", -1);
        setFilterId(filterId);
    }

    /**
     * Every broadcast applies its home button visibility, defaulting to visible, even when it is
     * meant for another filter. Only a broadcast whose id equals mFilterId can change the filter.
     * For example, with mFilterId 3, id 5 changes only the visibility, while id 3 with a new value
     * raises a content change.
     */
    private BroadcastReceiver mLibraryFilterSetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int filterId = intent.getIntExtra("com.amazon.mp3.EXTRA_LIBRARY_FILTER_ID", -1);
            int visibility = intent.getIntExtra("con.amazon.mp3.EXTRA_HAMBURGER_VISIBILITY",
                    View.VISIBLE);
            setHomeButtonVisibility(visibility);
            if (filterId == -1 || filterId != mFilterId) {
                return;
            }

            String filterValue = intent.getStringExtra("com.amazon.mp3.EXTRA_LIBRARY_FILTER_VALUE");
            if (!mCurrentFilterValue.equals(filterValue)) {
                mCurrentFilterValue = filterValue;
                raiseContentUriChanged();
            }
        }
    };

    /**
     * Defers the change until onActivated when the fragment is not activated, so a hidden subclass
     * does not reload its content.
     */
    private void raiseContentUriChanged() {
        if (!isActivated()) {
            mContentUriChangedWhileDeactivated = true;
        } else {
            onContentUriChanged();
        }
    }

    /**
     * A null URI is only logged, and processing continues. The source is recorded as the last
     * viewed library source only when shouldSaveLastViewedSource allows it.
     */
    @Override
    protected void resetContent(Uri uri, String sourceId) {
        super.resetContent(uri, sourceId);
        if (uri == null) {
            Log.warning(TAG, "null Uri passed to resetContent()");
        }

        LastViewedScreenUtil.LastViewedSource lastViewedSource = LastViewedScreenUtil.LastViewedSource.fromCirrusMediaSource(sourceId);
        if (shouldSaveLastViewedSource()) {
            LastViewedScreenUtil.setLastViewed(getApplication(), LastViewedScreenUtil.LastViewedScreen.LIBRARY, lastViewedSource);
        }
    }

    /**
     * Only a BadgeableListAdapter tracks grid selection; with any other adapter nothing happens.
     */
    private void showGridItemSelected(View view) {
        Adapter adapter = mListView.getAdapter();

        if (adapter instanceof BadgeableListAdapter) {
            BadgeableListAdapter badgeableListAdapter = (BadgeableListAdapter)adapter;
            badgeableListAdapter.showGridItemSelected(view);
        }
    }

    /**
     * Clears the selected grid cover, but only when the adapter is a BadgeableListAdapter.
     */
    private void resetGridSelection() {
        Adapter adapter = mListView.getAdapter();

        if (adapter instanceof BadgeableListAdapter) {
            BadgeableListAdapter badgeableListAdapter = (BadgeableListAdapter) adapter;
            badgeableListAdapter.resetSelectedGridCover();
        }
    }

    /**
     * Default allows a context menu for every position; subclasses can override it.
     */
    protected boolean shouldDisplayContextMenuForPosition(int position) {
        return true;
    }

    /**
     * Default brings the empty view in front of the list; subclasses return false to keep it
     * behind.
     */
    protected boolean shouldBringEmptyUIToFront() {
        return true;
    }

    public void setClickedItem(AbstractItem clickedItem) {
        mClickedItem = clickedItem;
    }

    protected AbstractItem getClickedItem() {
        return mClickedItem;
    }

    /**
     * Deletes the clicked item, which must be non-null. A remote item needs an internet
     * connection, or else the network error activity is started instead; with a connection,
     * deleteCloudContent runs, and it does nothing unless overridden. A local item is deleted from
     * the device.
     */
    @Override
    public void deleteContent() {
        if (getClickedItem().isRemote()) {
            if (!ConnectivityUtil.hasAnyInternetConnection()) {
                Intent errorIntent = NetworkErrorDialogActivity.getStartIntent(getActivity());
                startActivity(errorIntent);
            } else {
                deleteCloudContent();
            }
        } else {
            deleteDeviceContent();
        }
    }

    /**
     * Deletes the application list content from the device
     */
    private void deleteDeviceContent() {
        // Removes the tracks under the item's content URI and then shows the subclass's delete
        // message as a toast.
        DeleteUtil.deleteTracksFromDevice(getActivity(), getClickedItem().getContentUri());
        BauhausToastUtils.showTextToast(getActivity(), getDeleteContentMessage(), 1);
    }

    /**
     * Deletes the application list content from a cloud source
     */
    protected void deleteCloudContent(){}

    /**
     * Key shared by the saved instance state and the per-class preference file.
     */
    private static final String KEY_LIST_SAVED_POS = "key_list_saved_position";

    /**
     * Hides the redownload ribbon on the content list
     */
    protected void hideRedownloadRibbon() {
        if (mFeatureBanner != null) {
            mFeatureBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Shows ribbon on content list
     */
    protected void showRedownloadDialogAndRibbon() {
        UpsellStrategy.Upsell upsellType = new UpsellStrategy(AccountManagerSingleton.get(),
                FeatureFlagsProvider.getFeatureFlagProvider()).getUpsellType();
        boolean shouldDismissRedownloadRibbon = false;
        switch (upsellType) {
            case TO_NONE:
                if (SubscriptionManagerSingleton.isInitialized() && SubscriptionManagerSingleton.getInstance().isOnHomeOnlyTrial()) {
                    shouldDismissRedownloadRibbon = true;
                }
                break;
            case TO_HAWKFIRE:
                shouldDismissRedownloadRibbon = true;
                break;
            case TO_PRIME:
                if (MusicTerritory.INDIA.equalsIgnoreCase(AccountDetailUtil.getMusicTerritoryOfResidence()) ||
                    MusicTerritory.CANADA.equalsIgnoreCase(AccountDetailUtil.getMusicTerritoryOfResidence())) {
                    shouldDismissRedownloadRibbon = true;
                } else {
                    shouldDismissRedownloadRibbon = Branding.shouldShowPrimeBranding();
                }
                break;
            default:
                break;
        };

        if (shouldDismissRedownloadRibbon) {
            // no redownload ribbon for these subscription states
            return;
        }

        // The result arrives on the main thread, since the callback touches views and starts
        // activities. When an update is required, the popup and the ribbon are decided separately;
        // when none is required, the ribbon is hidden.
        mSubscription = PreWidevineDBUpdateOperation.getMigrationBannerObservable(getApplication())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isUpdateRequired -> {
                    if (isUpdateRequired) {
                        // The popup has its own dismissal preference, so it may still open when
                        // the ribbon was dismissed.
                        if(!SettingsUtil.getBooleanPref(getApplication().getApplicationContext(), R.string.setting_key_redownload_popup_dismissed)) {
                            Log.debug(TAG, "Should show Redownload pop up as per shared preference.");
                            if (getActivity() != null) {
                                WideDialogActivity.showActivity(getActivity(), WideDialogActivityPurpose.SHOW_REDOWNLOAD_DIALOG);
                            }
                        }
                        if (SettingsUtil.getBooleanPref(getContext(), R.string.setting_key_redownload_ribbon_dismissed)) {
                            //if once Ribbon is dismissed, just hide it and return
                            hideRedownloadRibbon();
                            return;
                        } else {
                            // Customers who have not dismissed the ribbon see this message in
                            // their library view.
                            if (mFeatureBannerExitToAppIcon != null && mFeatureBannerExploreIcon != null &&
                                    mFeatureBannerDismissIcon != null && mFeatureBannerMessage != null
                                    && mFeatureBanner !=null) {
                                mFeatureBannerExploreIcon.setVisibility(View.GONE);
                                mFeatureBannerExitToAppIcon.setVisibility(View.GONE);
                                mFeatureBannerDismissIcon.setVisibility(View.VISIBLE);
                                mFeatureBannerMessage.setText(getResources().getText(R.string.dmusic_redownload_offline_title));

                                mFeatureBanner.setVisibility(View.VISIBLE);
                                // Dismissing saves the preference, so later calls hide the ribbon
                                // at once.
                                mFeatureBannerDismissIcon.setOnClickListener(view -> {
                                    UserInteractionAppEvent.builder("selectDismiss").publish();
                                    SettingsUtil.setBooleanPref(getApplication().getApplicationContext(), R.string.setting_key_redownload_ribbon_dismissed, true);
                                    hideRedownloadRibbon();
                                });
                                // Tapping the banner opens the redownload dialog, provided the
                                // fragment is still attached to an activity.
                                mFeatureBanner.setOnClickListener(view -> {
                                    if (getActivity() != null) {
                                        WideDialogActivity.showActivity(getActivity(), WideDialogActivityPurpose.SHOW_REDOWNLOAD_DIALOG);
                                    }
                                });
                                //Sending Metric for ribbon view when we are displaying it.
                                MetricsLogger.migrateExistingDownloadsRibbonViewed();
                            }
                        }
                    } else {
                        hideRedownloadRibbon();
                    }
                }, e -> {
                    // Errors are only logged, and the ribbon keeps whatever visibility it had.
                    Log.error(TAG, "Following error occurred while finding offline content: " + e.getMessage());
                });
    }

}
