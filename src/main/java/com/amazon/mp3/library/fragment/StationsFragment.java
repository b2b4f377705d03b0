/*
 * Shows a browsable grid of stations filtered by a refinement chosen in a spinner, with a
 * horizontal row of recently played stations above it. The fragment is the view for a
 * StationPresenterWrapper built by StationsFactory. The presenter calls back
 * onRefinementItemLoaded, which fills the spinner and picks a refinement. setRefinement then asks
 * the presenter for that refinement's stations, and onStationItemsLoaded binds them to the grid,
 * restores scroll position and handles deep-link station arguments. A ViewLoadingMonitor tracks
 * the spinner row, the recents row and the grid, switching between loading, content and error
 * layouts. The chosen refinement and scroll position are saved to private shared preferences on
 * pause, and the recents row is reloaded on a background task at every resume.
 */
package com.amazon.mp3.library.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.actionbar.view.ActionBarView;
import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.activity.NavigationActivity;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.bottomnavbar.BottomNavigationBarContainer;
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.configuration.PreferenceUpdateProvider;
import com.amazon.mp3.eux.EUXProvider;
import com.amazon.mp3.fragment.contextmenu.StationContextMenuProvider;
import com.amazon.mp3.library.adapter.LibraryPagerAdapter;
import com.amazon.mp3.library.adapter.RecentStationsRecyclerViewAdapter;
import com.amazon.mp3.library.adapter.StationsAdapter;
import com.amazon.mp3.library.adapter.SubMenuSpinnerAdapter;
import com.amazon.mp3.library.adapter.TileAdapter;
import com.amazon.mp3.navigation.DeeplinkIntentKey;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.prime.browse.PrimeMusicPagerFragment;
import com.amazon.mp3.prime.station.StationPresenterWrapper;
import com.amazon.mp3.prime.station.StationStorageUtil;
import com.amazon.mp3.prime.station.StationsFactory;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedManager;
import com.amazon.mp3.search.model.Station;
import com.amazon.mp3.util.ArtworkSizeUtil;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.ContentEnabilityDialogUtil;
import com.amazon.mp3.util.ForegroundLogger;
import com.amazon.mp3.util.ListViewUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.mp3.view.EndOfPageNotifier;
import com.amazon.mp3.view.HeaderGridView;
import com.amazon.mp3.view.PlayNotificationIcon;
import com.amazon.mp3.view.RecentStationsHorizontalListView;
import com.amazon.mp3.view.refinements.ViewLoadingMonitor;
import com.amazon.music.events.NavigationAppEvent;
import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.events.types.EntityIdType;
import com.amazon.music.events.types.InteractionType;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.station.StationException;
import com.amazon.music.station.StationItem;
import com.amazon.music.station.StationNotFoundException;
import com.amazon.music.station.model.RefinementItem;
import com.amazon.music.station.model.SectionItem;
import com.amazon.music.station.view.StationListView;
import com.amazon.music.widget.eux.EUXConfiguration;
import com.amazon.music.widget.eux.adapters.EUXStationsRecommendationsAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Display a list of stations.
 */
public class StationsFragment extends Fragment implements StationListView, PrimeMusicPagerFragment {

    /**
     * Used as the log tag and as the prefix of ARGUMENT_REFINEMENT_SELECTION_KEY.
     */
    private static final String TAG = StationsFragment.class.getSimpleName();

    /**
     * Private preferences file holding the last refinement id and grid scroll position; written in
     * onPause and read when refinements and stations load.
     */
    private static final String SHARED_PREF_NAME = "com.amazon.mp3_" + StationsFragment.class.getSimpleName();

    private static final String KEY_REFINEMENT_SELECTION = "key_refinement_selection";

    /**
     * First visible grid position, restored only when the stations being bound belong to the same
     * refinement id that was stored alongside it.
     */
    private static final String KEY_SCROLL_POSITION = "key_scroll_position";

    /**
     * Argument a caller can set to preselect a refinement. It is consumed once:
     * onRefinementItemLoaded copies it into preferences and nulls it in the arguments.
     */
    public final static String ARGUMENT_REFINEMENT_SELECTION_KEY = TAG + "_key_refinement_selection";

    private StationsFactory mStationsFactory;

    /**
     * Latest one-shot subscription to factory updates; replaced on every re-subscription and
     * unsubscribed in onDestroy.
     */
    private Subscription mStationsFactorySubscription;

    /**
     * Delivers refinements, stations and errors back to this fragment through the StationListView
     * callbacks; replaced with a fresh wrapper whenever the factory emits an update.
     */
    private StationPresenterWrapper mStationPresenterWrapper;

    /**
     * Adapter bound to the grid. setRefinement sets it to null, and onStationItemsLoaded treats
     * null as the signal to build, bind and scroll-restore a new adapter; the empty-view helpers
     * also replace it.
     */
    private StationsAdapter mCurrentStationsAdapter;

    private HeaderGridView mListView;

    private LibraryPagerAdapter.OnListViewCreatedListener mListViewCreatedListener;

    /**
     * Tells onResume whether to call start or resume on the presenter; cleared in onDestroyView so
     * a recreated view gets a fresh start.
     */
    private boolean mPresenterStarted;

    /**
     * When true the next onResume publishes a page view event and clears it; set on pause while
     * visible and for standalone use.
     */
    private boolean mPausedSinceVisible;

    private View mLoadingView;

    private View mLoadingBarView;

    private Spinner mSpinner;

    /**
     * Headless fragment found by class-name tag in the activity's fragment manager; onDestroy
     * stores the presenter in its map.
     */
    private RetainedPrimeFragment mRetainedPrimeFragment;

    private View mRefinementSpinnerView;

    private ViewLoadingMonitor mViewMonitor;

    /**
     * Station whose context menu was opened last, from either the grid or the recents row;
     * onContextItemSelected acts on it.
     */
    private Station mStation;

    /**
     * False when the presenter delivered no refinements; keeps the spinner and recents rows hidden
     * when the monitor reports everything loaded.
     */
    private boolean mHasBrowseStations;

    private RecentStationsHorizontalListView stationsHorizontalListView;
    
    /**
     * Prevents a second recents task from starting while one is still running; cleared in the
     * task's onPostExecute.
     */
    private boolean mQueryRecentTaskRunning;

    /**
     * Last refinements delivered by the presenter, replayed in onResume so a recreated spinner is
     * filled again.
     */
    private Map<SectionItem, List<RefinementItem>> mRefinements;

    /**
     * Reset to true in onCreateView; the first spinner selection callback after that is ignored
     * because onRefinementItemLoaded already calls setRefinement for the initial choice.
     */
    private boolean mIsFirstSpinnerCallback;

    /**
     * Snapshot of the current item and play state, compared by the play-state listener so the
     * adapters refresh only when playback actually changed.
     */
    private MediaItem mSavedMediaItem;
    private boolean mSavedIsPlaying;

    private PreferenceUpdateProvider.PreferenceUpdateReceiver mPreferenceUpdateReceiver;

    /**
     * Controller for the app UI source; the play-state listener is added in onCreate and removed
     * in onDestroy.
     */
    private final PlaybackController mPlaybackController = PlaybackControllerProvider.getController(ControlSource.APP_UI);

    /**
     * Scroll listener on the grid; the constructor attaches the end-of-page listener that requests
     * the next page.
     */
    private final EndOfPageNotifier mEndOfPageNotifier = new EndOfPageNotifier() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            super.onScrollStateChanged(absListView, scrollState);
        }
    };

    private StationContextMenuProvider mContextMenuProvider;
    /**
     * The tile overflow button opens the context menu by simulating a long click, which reaches
     * the grid's context menu listener.
     */
    private final TileAdapter.ItemButtonListener mOverflowButtonListener = new TileAdapter.ItemButtonListener() {
        @Override
        public void onClick(final View view, final int position) {
            view.performLongClick();
        }
    };

    /**
     * Same long-click routing for the recents row, where the per-item context menu listener below
     * builds the menu.
     */
    private final RecentStationsRecyclerViewAdapter.ItemButtonListener recentStationOverflowButtonListener =
            new RecentStationsRecyclerViewAdapter.ItemButtonListener() {
        @Override
        public void onClick(final View view, final int position) {
            view.performLongClick();
        }
    };

    /**
     * Resolves the tapped recents entry by position; a null station is ignored by
     * recentStationsClicked.
     */
    private final RecentStationsRecyclerViewAdapter.ItemButtonListener recentClickListener =
            new RecentStationsRecyclerViewAdapter.ItemButtonListener () {
        @Override
        public void onClick(View view, int position) {
            Station stationItem = stationsHorizontalListView.getStation(position);
            recentStationsClicked(stationItem, position);
        }
    };

    /**
     * Recents item views carry their position as an Integer tag, used to look up the station,
     * which is kept in mStation for onContextItemSelected.
     */
    private final View.OnCreateContextMenuListener recentStationOnCreateContextMenuListener =
            new View.OnCreateContextMenuListener() {
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v,
                                        ContextMenu.ContextMenuInfo menuInfo) {
            int tag = (Integer) v.getTag();
            mStation = stationsHorizontalListView.getStation(tag);
            mContextMenuProvider.onCreateContextMenu(getActivity(), menu, mStation, tag, "cirrus");
        }
    };

    /**
     * The end-of-page listener uses the presenter wrapper and loading bar, which are set in
     * onCreate and onCreateView, so it only works once the view exists and the grid can scroll.
     */
    public StationsFragment() {
        mEndOfPageNotifier.addEndOfPageListener(new EndOfPageNotifier.EndOfPageListener() {
            @Override
            public void onEndOfPage() {
                Log.debug(TAG, "Requesting next page");
                // Show the loading bar only when another page was requested
                if (mStationPresenterWrapper.requestNextPage()) {
                    mLoadingBarView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The bundle becomes the arguments, from which station key, seed id, category id, action,
     * refinement selection and deep-link markers are read later.
     */
    public static StationsFragment newInstance(final Bundle extras) {
        final StationsFragment result = new StationsFragment();
        result.setArguments(extras);
        return result;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the processing latency leg; the rendering leg is marked in onCreateView and
        // load-complete at the end of onResume.
        LatencyTracker.INSTANCE.track(new LatencyEventDescriptor(LatencyTrackingLeg.PROCESSING, PageLoadLatencyCode.STATIONS));
        // createRetainedFragment needs getActivity(), which is available here because onCreate
        // runs after attach.
        createRetainedFragment();
        initializeStationsPresenter();
        // Taking the snapshot before adding the listener gives the first callback a current
        // baseline to compare against.
        mSavedMediaItem = mPlaybackController.getCurrentMediaItem();
        mSavedIsPlaying = mPlaybackController.getPlayStatus().shouldBePlaying();
        mPlaybackController.addOnPlayStateChangedListener(mOnPlayStateChangedListener);
    }

    /**
     * Initialize StationPresenterWrapper and re-initialize it once StationsFactory reports an update.
     */
    private void initializeStationsPresenter() {
        // Runs again on every factory emission. The new wrapper is not started here; the next
        // onResume calls start or resume on it, depending on mPresenterStarted.
        mStationsFactory = StationsFactory.getInstance(getContext());
        mStationPresenterWrapper = mStationsFactory.createStationPresenterWrapper();

        subscribeToStationsFactory(mStationsFactory);
    }

    private void subscribeToStationsFactory(StationsFactory factory) {
        // take(1) handles one emission and completes. The handler calls
        // initializeStationsPresenter, which subscribes again, so each update is handled once and
        // the subscription is renewed each time.
        mStationsFactorySubscription = factory.registerStationsObserver()
                .take(1)
                .subscribe(
                        new Action1() {
                            @Override
                            public void call(Object o) {
                                initializeStationsPresenter();
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On error the existing wrapper stays in use and no new
                                // subscription is made.
                                Log.warning(
                                        TAG,
                                        "StationPresenterWrapper failed to reinitialize after receiving event"
                                        + "that StationsFactory should be updated. Continue using existing StationPresenterWrapper instance. "
                                        + throwable.getMessage());
                            }
                        });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LatencyTracker.INSTANCE.track(new LatencyEventDescriptor(LatencyTrackingLeg.RENDERING, PageLoadLatencyCode.STATIONS));

        View result = inflater.inflate(R.layout.prime_grid_layout, container, false);

        mListView = (HeaderGridView) result.findViewById(R.id.list_view);
        // The grid stays hidden until the monitor reports all views loaded.
        mListView.setVisibility(View.GONE);
        mListView.setOnScrollListener(mEndOfPageNotifier);
        // The same artwork size is used for the recents row and for the station tiles bound later,
        // so both rows show artwork at one size.
        int width = ArtworkSizeUtil.getGridArtworkSize(getActivity());
        stationsHorizontalListView = new RecentStationsHorizontalListView(getContext(),
                width, recentStationOverflowButtonListener, recentClickListener, recentStationOnCreateContextMenuListener);

        // The loading spinner is shown first and hidden once stations arrive or the monitor
        // reports loaded or error.
        mLoadingView = result.findViewById(com.amazon.music.find.R.id.loading_spinner);
        mLoadingView.setVisibility(View.VISIBLE);

        // Initialize loading views
        mLoadingBarView = result.findViewById(R.id.ListActivityLoading);
        // The label is hidden, so the loading bar shows only progress while another page is
        // fetched.
        TextView loadingText = (TextView) mLoadingBarView.findViewById(R.id.ListActivityLoadingText);
        loadingText.setVisibility(View.GONE);
        mLoadingBarView.setVisibility(View.GONE);

        // Inflated with the grid as parent for layout parameters but not attached; it is added as
        // a header row below.
        mRefinementSpinnerView = inflater.inflate(R.layout.refinement_spinner, mListView, false);
        mRefinementSpinnerView.setVisibility(View.GONE);
        mIsFirstSpinnerCallback = true;
        mSpinner = (Spinner) mRefinementSpinnerView.findViewById(R.id.refinement_spinner);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, final View view, final int pos, final long l) {
                // Skips the selection event that follows view creation; later user choices switch
                // the refinement.
                if (!mIsFirstSpinnerCallback) {
                    setRefinement((RefinementItem) adapterView.getItemAtPosition(pos));
                }
                mIsFirstSpinnerCallback = false;
            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {
            }
        });
        mSpinner.setClickable(true);
        // Tapping anywhere on the header row opens the spinner dropdown, not only the spinner
        // itself.
        mRefinementSpinnerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                mSpinner.performClick();
            }
        });
        // Header order is fixed: the recents row comes first and is not selectable, then the
        // spinner row, which is selectable so taps reach its click listener.
        mListView.addHeaderView(stationsHorizontalListView,null,/*isSelectable*/false,true);
        mListView.addHeaderView(mRefinementSpinnerView,null,/*isSelectable*/true,true);
        // The click metric is published before the empty-layout and connectivity checks, so it is
        // sent even when nothing plays.
        final AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Station station = (Station) parent.getItemAtPosition(position);
                sendUiClickMetric("playStation", station.getKey(), EntityIdType.STATION_KEY, position);
                // Don't play the station if we're showing the empty layout
                if (!mCurrentStationsAdapter.isEmptyLayoutShowing()) {
                    if (ConnectivityUtil.checkConnectivityAndShowDialog(getActivity())) {
                        playStation(station, /*playIfAlreadyPlaying=*/true, /*forceFullScreen=*/true);
                    }
                }
            }
        };
        mListView.setOnItemClickListener(listener);

        // The cast requires the hosting activity to be a BaseActivity.
        mContextMenuProvider = new StationContextMenuProvider((BaseActivity) getActivity());

        mListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(final ContextMenu contextMenu, final View view, final ContextMenu.ContextMenuInfo contextMenuInfo) {
                // Only adapter-backed rows whose tile holder carries a station produce a menu;
                // empty-layout rows, which have no holder or no station, get none.
                if (contextMenuInfo instanceof AdapterView.AdapterContextMenuInfo) {
                    final AdapterView.AdapterContextMenuInfo adapterInfo = (AdapterView.AdapterContextMenuInfo) contextMenuInfo;
                    final StationsAdapter.ViewHolder viewHolder = (StationsAdapter.ViewHolder) adapterInfo.targetView.getTag();
                    if (viewHolder != null) {
                        Station station = viewHolder.mStation;
                        if (station != null) {
                            mStation = station;
                            mContextMenuProvider.onCreateContextMenu(getActivity(),
                                    contextMenu,
                                    mStation,
                                    adapterInfo.position,
                                    "cirrus");
                        }
                    }
                }
            }
        });

        // Standalone mode is used when the fragment is shown outside the pager. It installs its
        // own action bar titled from the resource id and turns the home button into back.
        final Bundle args = getArguments();
        if (args != null && args.containsKey("com.amazon.mp3.STANDALONE_FRAGMENT_KEY")) {
            final Context context = getActivity();
            // A title id of 0 means no title was supplied, so no header is installed.
            final int titleResId = args.getInt("com.amazon.mp3.STANDALONE_FRAGMENT_TITLE_KEY", 0);
            if (titleResId != 0 && context instanceof NavigationActivity) {
                final Resources res = context.getResources();
                final String title = res.getString(titleResId);
                final ActionBarView stationsTabActionBar = new ActionBarView(getActivity(), title);
                ((NavigationActivity) context).setHeaderView(stationsTabActionBar);
                ((NavigationActivity) context).requestHomeButtonAsBack();
            }
            // Send the page view event on the next resume
            mPausedSinceVisible = true;
        }

        // The monitor is created after the three monitored views exist because it registers them
        // immediately.
        createViewMonitor();

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Prime Music tab is selected only when the bottom bar is enabled and no last-viewed
        // screen has been recorded.
        if (BottomNavigationBarContainer.getInstance().isEnabled() && LastViewedScreenUtil.getLastViewedScreen(getContext()) == null) {
            BottomNavigationBarContainer.getInstance().setBottomBarTab(LastViewedScreenUtil.LastViewedScreen.PRIME_MUSIC);
        }

        // After the view is recreated the spinner is empty; replaying the cached refinements
        // refills it and reselects a refinement, which reloads the stations.
        if (mRefinements != null) {
            onRefinementItemLoaded(mRefinements);
        }

        // start is called on the first resume after view creation and resume afterwards; both hand
        // this fragment to the presenter as its view.
        if (mPresenterStarted) {
            mStationPresenterWrapper.resume(this, getContext());
        } else {
            mStationPresenterWrapper.start(this, getContext());
            mPresenterStarted = true;
        }
        if (mPausedSinceVisible) {
            sendUiPageViewEvent();
            mPausedSinceVisible = false;
        }

        // Runs on every resume, so the recents row reflects stations played elsewhere since the
        // fragment was last shown.
        queryRecentStations();

        LatencyTracker.INSTANCE.track(new LatencyEventDescriptor(LatencyTrackingLeg.LOAD_COMPLETE, PageLoadLatencyCode.STATIONS));
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        registerLanguagePreferenceUpdateReceiver();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        PreferenceUpdateProvider.deregisterReceiver(mPreferenceUpdateReceiver);
    }

    /**
     * Publishes a tap interaction with the entity id, its type and its list position.
     */
    private void sendUiClickMetric(String pageName,
                                   String entityId,
                                   EntityIdType entityIdType,
                                   int entityPos) {
        UserInteractionAppEvent.builder(pageName)
                               .withEntityId(entityId)
                               .withEntityIdType(entityIdType)
                               .withInteractionType(InteractionType.TAP)
                               .withEntityPos(entityPos)
                               .publish();
    }

    /**
     * A pager visibility change: becoming visible logs foreground and sends a page view, while
     * becoming hidden clears the pending flag so a resume while hidden sends nothing.
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            ForegroundLogger.log(this);
            sendUiPageViewEvent();
        } else {
            mPausedSinceVisible = false;
        }
    }

    /**
     * getArguments() is used without a null check, so this needs an arguments bundle. Ref marker
     * and associate tag are attached only when no station key is present, and are then removed so
     * they are reported once; with a station key they stay for playStation.
     */
    private void sendUiPageViewEvent() {
        final Bundle args = getArguments();
        String refMarker = null;
        String associateTag = null;
        String stationsKey = args.getString("com.amazon.mp3.StationsFragment.extra.STATION_KEY");
        if (StringUtils.isEmpty(stationsKey)) {
            refMarker = args.getString(DeeplinkIntentKey.KEY_REF_MARKER.toString());
            associateTag = args.getString(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString());
            args.remove(DeeplinkIntentKey.KEY_REF_MARKER.toString());
            args.remove(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString());
        }

        NavigationAppEvent.builder(PageType.BROWSE_STATIONS.getMetricValue())
                          .withRefMarker(refMarker)
                          .withAssociateTag(associateTag)
                          .withOrientation(ScreenUtil.getScreenOrientation(getContext()))
                          .publish();
    }

    @Override
    public void onPause() {
        // The presenter is paused before the spinner state is read and saved.
        mStationPresenterWrapper.pause();
        final Object selected = mSpinner.getSelectedItem();
        // State is saved only when the spinner has a RefinementItem selected; the refinement id
        // and the grid's first visible position are written together so the restore can check that
        // they match.
        if (selected != null && selected instanceof RefinementItem) {
            final RefinementItem selectedItem = (RefinementItem) selected;
            final SharedPreferences.Editor editor = getActivity().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit();
            editor.putString(KEY_REFINEMENT_SELECTION, selectedItem.getId());
            editor.putInt(KEY_SCROLL_POSITION, mListView.getFirstVisiblePosition());
            editor.apply();
            Log.debug(TAG, "Scroll position saved as %d", mListView.getFirstVisiblePosition());
        }
        // Remembers whether the fragment was visible, so the next onResume can send a page view.
        mPausedSinceVisible = getUserVisibleHint();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Makes the next onResume call start on the presenter for the new view rather than resume.
        mPresenterStarted = false;
        // Detaches the monitor from the old views; onCreateView builds a new monitor for the new
        // ones.
        mViewMonitor.deregisterAllViews();
        mViewMonitor.setOnViewsLoadingListener(null);
    }

    @Override
    public void onDestroy() {
        // Store the StationPresenterWrapper away in the retained fragment.
        if (mStationPresenterWrapper != null) {
            // The retained fragment outlives this one; the wrapper is kept in its map under this
            // key, and this class only writes the entry.
            mRetainedPrimeFragment.getMap().put("Recommended Stations", mStationPresenterWrapper);
        }

        mPlaybackController.removeOnPlayStateChangedListener(mOnPlayStateChangedListener);
        // Stops reacting to factory updates once the fragment is gone; the field is nulled so a
        // second destroy does nothing.
        if (mStationsFactorySubscription != null) {
            mStationsFactorySubscription.unsubscribe();
            mStationsFactorySubscription = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // Check the generic context menu item handler first
        if (getUserVisibleHint()) {
            // Android offers context item selections to every fragment in turn, so only the
            // visible one acts, and returning false otherwise lets others handle the item.
            super.onContextItemSelected(item);
            if (mStation != null) {
                return mContextMenuProvider.onContextMenuItemSelected(getActivity(), item, mStation, "cirrus");
            }
        }
        return false;
    }

    @Override
    public void onRefinementItemLoaded(final Map<SectionItem, List<RefinementItem>> refinements) {
        // Presenter callbacks can arrive after the fragment has detached; without an activity
        // nothing is touched.
        if (getActivity() == null) {
            return;
        }
        mRefinements = refinements;

        // With no refinements, a "nothing found" layout replaces the grid content and the monitor
        // is told everything loaded, which leaves the loading state with headers hidden.
        if (refinements.isEmpty()) {
            Log.error(TAG, "No refinements were loaded");
            mHasBrowseStations = false;
            showEmptyView(getNoBrowseStationsView());
            mViewMonitor.notifyAllViewsLoaded();
            return;
        }

        mHasBrowseStations = true;

        final RefinementItemAdapter adapter = createRefinementAdapter(refinements);

        mSpinner.setAdapter(adapter);
        // The spinner row is marked loaded; the content shows once the grid and recents rows
        // report as well.
        mViewMonitor.notifyViewState(mRefinementSpinnerView, ViewLoadingMonitor.ViewState.LOADED);

        // Determine which item in the refinement spinner should be selected. The arguments are
        // preferred over the selection stored locally.

        final Bundle args = getArguments();
        RefinementItem toSelect = null;
        // Selection priority: a seed search selects "allStations", or item 0 if that is missing;
        // otherwise the category argument is used; otherwise the refinement-selection argument,
        // then the stored preference. If none of these matches, "allStations" is used. For
        // example, a category id not in the spinner skips the argument and preference steps and
        // falls straight to "allStations".
        final String searchSeedId = args.getString("com.amazon.mp3.StationsFragment.extra.STATION_SEED_ID");
        if (searchSeedId != null) {
            // If this stations fragment was opened as a result of an intent from seed search, clear
            // the category id since we want the seeded station to be selected instead
            args.remove("com.amazon.mp3.StationsFragment.extra.CATEGORY_ID");
            // Select the all stations refinement, or the first item if it is missing
            toSelect = setSpinner(mSpinner, "allStations");
            if (toSelect == null) {
                toSelect = (RefinementItem) adapter.getItem(0);
            }
        }
        final SharedPreferences sharedPreferences = getActivity().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);

        if (toSelect == null) {
            final String categoryId = args.getString("com.amazon.mp3.StationsFragment.extra.CATEGORY_ID");
            if (categoryId != null) {
                // Removing the category id applies the deep link once; later reloads fall back to
                // saved state.
                args.remove("com.amazon.mp3.StationsFragment.extra.CATEGORY_ID");
                toSelect = setSpinner(mSpinner, categoryId);
            } else {
                String selection = args.getString(ARGUMENT_REFINEMENT_SELECTION_KEY);
                if (selection == null) {
                    // retrieve it from shared preferences
                    selection = sharedPreferences.getString(KEY_REFINEMENT_SELECTION, null);
                } else {
                    //nullify it so that next time it will just retrieve from shared preferences
                    args.putString(ARGUMENT_REFINEMENT_SELECTION_KEY, null);
                    // Writing the argument into preferences keeps saved state consistent with what
                    // was just selected.
                    sharedPreferences.edit().putString(KEY_REFINEMENT_SELECTION, selection).apply();

                }
                if (selection != null) {
                    toSelect = setSpinner(mSpinner, selection);
                }
            }
        }

        // If neither the arguments nor stored preferences are helpful, default to selecting the
        // all stations refinement.
        if (toSelect == null) {
            toSelect = setSpinner(mSpinner, "allStations");
        }

        // If even "allStations" is absent, nothing is selected and no stations are requested.
        if (toSelect != null) {
            setRefinement(toSelect);
        }
    }

    /**
     * A null list yields an immutable empty list; otherwise every item is converted in order into
     * a new list.
     */
    private List<Station> toStations(final List<StationItem> stations) {
        if (stations != null) {
            final List<Station> result = new ArrayList<Station>(stations.size());
            for (final StationItem station : stations) {
                final Station convertedStationItem = PrimeItemsTransformationUtil.toPrimeStation(station);
                result.add(convertedStationItem);
            }
            return result;
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public void onStationItemsLoaded(final RefinementItem refinement, final List<StationItem> stations) {
        final List<Station> convertedStationItems = toStations(stations);

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // True right after setRefinement or on first load. When false, the existing adapter's
        // contents are replaced with the delivered list and the grid's scroll position is left as
        // it is.
        final boolean buildNewAdapter = mCurrentStationsAdapter == null;
        // An empty "Recommended Stations" refinement shows a recommendations view instead;
        // showEmptyView binds its own adapter, which the buildNewAdapter block below binds again.
        if ("Recommended Stations".equals(refinement.getId()) && convertedStationItems.isEmpty()) {
            showEmptyView(getNoRecommendedStationsView());
        } else {
            if (buildNewAdapter) {
                int width = ArtworkSizeUtil.getGridArtworkSize(activity);
                mCurrentStationsAdapter = new StationsAdapter(activity, width, false, mOverflowButtonListener);
            }
            // Turning off change notifications avoids a redraw on clear and on addAll; one
            // notifyDataSetChanged follows.
            mCurrentStationsAdapter.setNotifyOnChange(false);
            mCurrentStationsAdapter.clear();
            mCurrentStationsAdapter.addAll(convertedStationItems);
            mCurrentStationsAdapter.notifyDataSetChanged();
        }
        mViewMonitor.notifyViewState(mListView, ViewLoadingMonitor.ViewState.LOADED);

        mLoadingView.setVisibility(View.GONE);
        mLoadingBarView.setVisibility(View.GONE);

        // Only set the adapter if it was newly created
        if (buildNewAdapter) {
            // Stops any fling before swapping adapters so the grid does not keep scrolling the new
            // content.
            ListViewUtil.stopScroll(mListView);
            mListView.setAdapter(mCurrentStationsAdapter);
            // Restore scroll position from shared preferences if necessary
            final SharedPreferences sharedPreferences = activity.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
            final String refinementSelection = sharedPreferences.getString(KEY_REFINEMENT_SELECTION, null);
            int scrollPosition = sharedPreferences.getInt(KEY_SCROLL_POSITION, 0);
            // Restores scroll only for the same refinement and only when in range: a stored
            // position 12 with 40 rows selects row 12, while with 10 rows the grid stays at the
            // top.
            if (refinement.getId().equals(refinementSelection)) {
                if (mListView.getCount() > scrollPosition) {
                    mListView.setSelection(scrollPosition);
                }
            }
            // The pager listener is told each time a new adapter is bound to the grid.
            if (mListViewCreatedListener != null) {
                mListViewCreatedListener.onListViewCreated(getListView());
            }
            // Deep-link station handling runs only when a fresh adapter is bound, not when an
            // existing one is refilled.
            processStationIntent(convertedStationItems);
        }
    }

    /**
     * Show empty view.
     *
     * @param contentView the view to show in place of the stations
     */
    private void showEmptyView(final View contentView) {
        // The empty view is wrapped in a StationsAdapter, so item clicks can detect
        // isEmptyLayoutShowing and skip playback.
        mCurrentStationsAdapter = new StationsAdapter(getActivity(), contentView);
        ListViewUtil.stopScroll(mListView);
        mListView.setAdapter(mCurrentStationsAdapter);
    }

    /**
     * For customers that don't have any stations to show for the user.
     *
     * @return text view - No search results inflated when there are no stations for user
     */
    private View getNoBrowseStationsView() {
        // Builds the "nothing found" message with the stations tab name filled into the string.
        final View contentView = View.inflate(getContext(), R.layout.prime_search_nothing_found_layout, null);
        final TextView textView = (TextView) contentView.findViewById(R.id.search_no_results);
        final String filterString = getString(R.string.dmusic_prime_search_nothing_found, getString(R.string.dmusic_library_stations_tab));
        textView.setText(filterString);
        contentView.setVisibility(View.VISIBLE);
        return contentView;
    }

    /**
     * For customers that don't have any stations to show for the user.
     *
     * @return view with stations to recommend
     */
    private View getNoRecommendedStationsView() {
        // Builds the recommendations view from the current EUX configuration.
        final EUXConfiguration euxConfig = EUXProvider.buildEUXConfiguration(getContext());
        final EUXStationsRecommendationsAdapter adapter = new EUXStationsRecommendationsAdapter(getContext());
        return adapter.getView(euxConfig);
    }

    /**
     * A seed id from search overrides the STATION_KEY argument when the station manager finds it;
     * on either exception the argument key is kept. Only the first matching station in the
     * delivered list is selected and played.
     */
    private void processStationIntent(final List<Station> stations) {
        Bundle args = getArguments();
        final String searchSeedId = args.getString("com.amazon.mp3.StationsFragment.extra.STATION_SEED_ID");
        String stationKey = args.getString("com.amazon.mp3.StationsFragment.extra.STATION_KEY");
        if (searchSeedId != null) {
            try {
                // A seed lookup failure is caught below, so the argument key stays in use.
                stationKey = mStationsFactory.getStationManager().getStationItemBySeedId(searchSeedId).getKey();
            } catch (StationNotFoundException e) {
                // Keep the station key from the arguments
            } catch (StationException e) {
                // Keep the station key from the arguments
            }
        }
        if (stationKey != null) {
            for (int i = 0; i < stations.size(); ++i) {
                Station stationItem = stations.get(i);
                if (stationKey.equals(stationItem.getKey())) {
                    navigateToAndPlayStation(stationItem, i);
                    break;
                }
            }
        }
    }

    private void navigateToAndPlayStation(final Station station, final int position) {
        mListView.setSelection(position);
        final Bundle args = getArguments();
        // ACTION is removed so it applies once; later rebinds that match the same key call
        // playStation with both flags false.
        final String action = args.getString("com.amazon.mp3.StationsFragment.extra.ACTION");
        args.remove("com.amazon.mp3.StationsFragment.extra.ACTION");
        // "play" starts playback without forcing full screen; "playFullScreen" or "playNowPlaying"
        // start playback and force full screen; any other value, or none, passes false for both.
        final boolean forceFullScreen = "playFullScreen".equals(action) || "playNowPlaying".equals(action);
        playStation(station, "play".equals(action) || forceFullScreen, forceFullScreen);
    }

    @Override
    public void onNetworkError(final StationException exception) {
        // Marks the grid and spinner rows as errors, which leads the monitor's error callback to
        // show the service error layout.
        if (getActivity() == null) {
            return;
        }
        mViewMonitor.notifyViewState(mListView, ViewLoadingMonitor.ViewState.ERROR);
        mViewMonitor.notifyViewState(mRefinementSpinnerView, ViewLoadingMonitor.ViewState.ERROR);

        Log.error(TAG, "Network error: " + exception.getLocalizedMessage());
    }

    @Override
    public void onProcessingError(final StationException exception) {
        // Logged before the activity check, so processing errors are recorded even after detach.
        Log.error(TAG, "Processing error", exception);
        if (getActivity() == null) {
            return;
        }
        mViewMonitor.notifyViewState(mListView, ViewLoadingMonitor.ViewState.ERROR);
        mViewMonitor.notifyViewState(mRefinementSpinnerView, ViewLoadingMonitor.ViewState.ERROR);
    }

    @Override
    public void setOnListViewCreatedListener(final LibraryPagerAdapter.OnListViewCreatedListener listener) {
        mListViewCreatedListener = listener;
    }

    @Override
    public void setupTouchListener(final View.OnTouchListener listener) {
        // Ignored if called before the grid has been created.
        if (mListView != null) {
            mListView.setOnTouchListener(listener);
        }
    }

    @Override
    public void scrollToTop() {
        // Scrolls smoothly to the first row, which is the recents header.
        mListView.smoothScrollToPositionFromTop(0, 0);
    }

    public final AbsListView getListView() {
        return mListView;
    }

    /**
     * Registered views report their state to the monitor, which calls these three callbacks:
     * loading hides the content, loaded shows the grid (and the header rows only when refinements
     * exist), and error shows the service error layout.
     */
    private void createViewMonitor() {
        mViewMonitor = new ViewLoadingMonitor();
        mViewMonitor.setOnViewsLoadingListener(new ViewLoadingMonitor.OnViewsLoadingListener() {
            @Override
            public void onViewsLoading() {
                mLoadingBarView.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                mRefinementSpinnerView.setVisibility(View.GONE);
                stationsHorizontalListView.setRecentStationsVisibility(View.GONE);
            }

            @Override
            public void onAllViewsLoaded() {
                mLoadingBarView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                // Without refinements the header rows stay hidden, so only the empty layout in the
                // grid shows.
                if (mHasBrowseStations) {
                    mRefinementSpinnerView.setVisibility(View.VISIBLE);
                    stationsHorizontalListView.setRecentStationsVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onViewsError() {
                // The error callback can run after detach; without an activity no layout is built.
                if (getActivity() == null) {
                    return;
                }

                mLoadingBarView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
                mRefinementSpinnerView.setVisibility(View.GONE);
                stationsHorizontalListView.setRecentStationsVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);

                // Passing true hides the recents row again inside showEmptyScreen.
                showEmptyScreen(getActivity(), com.amazon.music.find.R.layout.prime_service_error_layout, /* hideRecentStations = */ true);
            }
        });

        // Each of the three views needs its own report: the spinner from onRefinementItemLoaded,
        // recents from onRecentStationsLoaded and the grid from onStationItemsLoaded.
        mViewMonitor.registerView(mRefinementSpinnerView);
        mViewMonitor.registerView(stationsHorizontalListView);
        mViewMonitor.registerView(mListView);
    }

    /**
     * This will get called when recently played stations data is loaded and ready.
     * If list of recently played stations is not empty, it is passed to the RecentStationsHorizontalListView.
     * @param listOfRefinementItems  List of recently played stations
     */
    protected void onRecentStationsLoaded(List<Station> listOfRefinementItems){
        if (getActivity() == null) {
            return;
        }

        // An empty result leaves the row's earlier stations in place but still marks the row
        // loaded.
        if(!listOfRefinementItems.isEmpty()) {
            stationsHorizontalListView.setStations(listOfRefinementItems);
        }
        mViewMonitor.notifyViewState(stationsHorizontalListView, ViewLoadingMonitor.ViewState.LOADED);
    }

    private void queryRecentStations() {
        // The row is marked loading on every call, even when a task is already running; that
        // task's completion marks it loaded.
        mViewMonitor.notifyViewState(stationsHorizontalListView, ViewLoadingMonitor.ViewState.LOADING);
        if (!mQueryRecentTaskRunning) {
            mQueryRecentTaskRunning = true;
            // The activity is handed to the task as its context; the query runs off the main
            // thread.
            new RecentStationsCursorLoadTask(getActivity()).execute();
        }
    }

    private void setRefinement(final RefinementItem item) {
        // Clearing the grid and the adapter field makes onStationItemsLoaded bind a fresh adapter,
        // restore scroll and handle deep links for the new refinement.
        ListViewUtil.stopScroll(mListView);
        mListView.setAdapter(null);
        mLoadingView.setVisibility(View.VISIBLE);
        mCurrentStationsAdapter = null;
        mStationPresenterWrapper.setRefinement(item);
    }

    private void createRetainedFragment() {
        // Check to see if we have retained the worker fragment.
        final String tag = getClass().getSimpleName();
        // Needs an attached activity. The tag is the class's simple name, so instances in one
        // activity share a single retained fragment.
        final FragmentManager fm = getActivity().getSupportFragmentManager();
        mRetainedPrimeFragment = (RetainedPrimeFragment) fm.findFragmentByTag(tag);

        // If not retained (or first time running), we need to create it.
        if (mRetainedPrimeFragment == null) {
            mRetainedPrimeFragment = new RetainedPrimeFragment();
            // commitAllowingStateLoss lets the add run even if the activity state was already
            // saved.
            fm.beginTransaction().add(mRetainedPrimeFragment, tag).commitAllowingStateLoss();
        }
    }

    /**
     * Scans linearly for the first RefinementItem with the given id, selects it and returns it;
     * returns null when no item matches.
     */
    private static RefinementItem setSpinner(final Spinner spinner, final String refinementItemId) {
        for (int i = 0; i < spinner.getCount(); ++i) {
            final Object object = spinner.getItemAtPosition(i);
            if (object instanceof RefinementItem) {
                final RefinementItem item = (RefinementItem) object;
                if (item.getId().equals(refinementItemId)) {
                    spinner.setSelection(i);
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Play the station.
     *
     * @param station             the stations to play
     * @param playIfAlreadyPlaying whether playback should start even if same track is already playing
     * @param forceFullScreen     whether full screen should be shown even if track was already playing
     */
    private void playStation(final Station station, final boolean playIfAlreadyPlaying, final boolean forceFullScreen) {
        // A null reason means the station may be streamed; otherwise an explanatory dialog is
        // offered.
        ContentUnavailableReason reason = ContentAccessUtil.getPlayCatalogContentUnavailableReason(station);
        if (reason == null) {
            String refMarker = null;
            String associateTag = null;
            Bundle args = getArguments();
            // Ref marker and associate tag are removed after the first play so later plays are not
            // attributed to the same deep link.
            if(args != null) {
                refMarker = args.getString(DeeplinkIntentKey.KEY_REF_MARKER.toString());
                associateTag = args.getString(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString());
                args.remove(DeeplinkIntentKey.KEY_REF_MARKER.toString());
                args.remove(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString());
            }
            StationUtils.playStation(getActivity(), station, playIfAlreadyPlaying, forceFullScreen,
                    PlaybackPageType.PRIME_BROWSE_STATIONS_LIST, refMarker, associateTag);
        } else {
            final DialogFragment dialog = ContentEnabilityDialogUtil.getDialogForDisabledReason(getContext(),
                    reason, null, station.getItemTypeName(), station, ContentAccessUtil.ContentAccessOperation.STREAM);
            // No dialog is shown when the utility returns none for the reason.
            if (dialog != null) {
                dialog.show(getFragmentManager(), null);
            }
        }
    }

    private final OnPlayStateChangedListener mOnPlayStateChangedListener =
            new OnPlayStateChangedListener() {
        @Override
        public void onPlayStateChanged() {
            // Refreshes both adapters only when the item or play state changed, then takes a new
            // snapshot; the new playing flag comes from PlayNotificationIcon.shouldAnimate.
            if (NowPlayingUtil.isPlayingChanged(mSavedMediaItem, mSavedIsPlaying)) {
                mSavedMediaItem = mPlaybackController.getCurrentMediaItem();
                mSavedIsPlaying = PlayNotificationIcon.shouldAnimate();

                if (mCurrentStationsAdapter != null) {
                    mCurrentStationsAdapter.notifyDataSetChanged();
                }

                if (stationsHorizontalListView != null) {
                    stationsHorizontalListView.notifyDataSetChanged();
                }
            }
        }
    };

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    protected void removeRecommendationRefinement(final List<RefinementItem> submenuItems) {
        boolean hasRemoved = false;
        final ListIterator<RefinementItem> iterator = submenuItems.listIterator();
        while (iterator.hasNext() && !hasRemoved) {
            final RefinementItem item = iterator.next();
            if ("Recommended Stations".equals(item.getId())) {
                iterator.remove();
                hasRemoved = true;
            }
        }
    }

    /**
     * Non-genre sections are added as flat items in map iteration order, without recommendations
     * when the capability is off. The "genres" section is held back and added last as a titled
     * submenu; if several sections have that id, only the last one seen is kept.
     */
    private RefinementItemAdapter createRefinementAdapter(final Map<SectionItem, List<RefinementItem>> refinements) {
        final Context context = getActivity();
        final RefinementItemAdapter adapter = new RefinementItemAdapter(context,
                R.layout.refinement_spinner_item,
                R.layout.refinement_spinner_dropdown_item,
                R.id.refinement_item_textview,
                R.layout.refinement_spinner_submenu_item,
                R.id.refinement_submenu_text);

        final Resources res = context.getResources();
        //Genre list needs to be at the end
        List<RefinementItem> genreList = null;

        for (final Map.Entry<SectionItem, List<RefinementItem>> item : refinements.entrySet()) {

            if ("genres".equals(item.getKey().getId())) {
                genreList = item.getValue();
                continue;
            }

            if (!AmazonApplication.getCapabilities().shouldShowRecommendations()) {
                removeRecommendationRefinement(item.getValue());
            }
            for (final RefinementItem refinementItem : item.getValue()) {
                adapter.add(refinementItem);
            }
        }

        if (genreList != null) {
            adapter.addSection(res.getString(R.string.dmusic_genres_refinement), genreList);
        }

        return adapter;
    }

    /**
     * Show the empty list layout provided.
     *
     * @param context               the context used by the adapter
     * @param emptyLayoutResourceId empty layout reference
     * @param isError               true to hide the recent stations as well
     */
    private void showEmptyScreen(final Context context, final int emptyLayoutResourceId,
                                 final boolean isError) {
        // Same as showEmptyView but from a layout resource; the error flag also hides the recents
        // row.
        mCurrentStationsAdapter = new StationsAdapter(context, emptyLayoutResourceId);
        ListViewUtil.stopScroll(mListView);
        mListView.setAdapter(mCurrentStationsAdapter);
        if (isError) {
            stationsHorizontalListView.setRecentStationsVisibility(View.GONE);
        }
    }

    private void registerLanguagePreferenceUpdateReceiver() {
        // A preference update makes the presenter refresh its data, which leads to new refinement
        // and station callbacks.
        mPreferenceUpdateReceiver = new PreferenceUpdateProvider.PreferenceUpdateReceiver() {
            @Override
            public void onReceive() {
                if (mStationPresenterWrapper != null) {
                    mStationPresenterWrapper.refreshData();
                }
            }
        };
        PreferenceUpdateProvider.registerReceiver(mPreferenceUpdateReceiver);
    }

    private void recentStationsClicked(@Nullable Station stationItem, int position) {
        if(stationItem == null) {
            return;
        }
        // Entries with an SFA seed send an SFA metric and start SFA playback; others send the
        // regular metric and play as stations. Metrics are sent before the visibility and
        // connectivity checks.
        if(!TextUtils.isEmpty(stationItem.getSFASeed())) {
            StationUtils.sendStartSFAUiClickMetrics(stationItem.getSFASeed(), com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType.SFA_STATION_SEED_ID);
        } else {
            sendUiClickMetric("playStation", stationItem.getKey(), EntityIdType.STATION_KEY, position);
        }
        // Only play the station while the recent stations are visible
        if (stationsHorizontalListView.getVisibility() == View.VISIBLE) {
            // The connectivity check shows its own dialog when offline, and nothing plays.
            if (ConnectivityUtil.checkConnectivityAndShowDialog(getActivity())) {
                if(!TextUtils.isEmpty(stationItem.getSFASeed())) {
                    StationUtils.startSFA(getContext(), stationItem.getSFASeed(), "STATION_SEED_ID", PlaybackPageType.RECENTLY_PLAYED, ControlSource.APP_UI);
                } else {
                    playStation(stationItem, /*playIfAlreadyPlaying=*/true, /*forceFullScreen=*/true);
                }
            }
        }
    }

    /**
     * Inner class holding the fragment; its result reaches onRecentStationsLoaded, which returns
     * early if the fragment has detached.
     */
    private class RecentStationsCursorLoadTask extends AsyncTask<Void, Void, List<Station>> {
        private Context mContext;

        public RecentStationsCursorLoadTask(final Context context) {
            super();
            mContext = context;
        }

        @Override
        protected List<Station> doInBackground(final Void... none) {
            // Runs on a background thread; a null or empty query gives an empty list.
            List<RecentlyPlayedItem> items = RecentlyPlayedManager.getInstance(mContext).queryRecentStations();
            if(items == null || items.isEmpty()) {
                return Collections.emptyList();
            }
            return toStationItemList(items);
        }

        @Override
        protected void onPostExecute(final List<Station> stations) {
            onRecentStationsLoaded(stations);
            // The flag is cleared only after delivery, so queryRecentStations calls made meanwhile
            // start no second task.
            mQueryRecentTaskRunning = false;
        }

        /**
         * Items whose stored JSON fails to parse are logged and skipped, null conversions are
         * dropped, and the remaining order is kept.
         */
        private List<Station> toStationItemList(final List<RecentlyPlayedItem> recentlyPlayedItems) {
            final List<Station> result = new ArrayList<Station>(recentlyPlayedItems.size());
            for(RecentlyPlayedItem item : recentlyPlayedItems) {
                try {
                    Station stationItem = toStationItem(item);
                    if(stationItem != null) {
                        result.add(stationItem);
                    }
                } catch (JSONException e) {
                    Log.warning(TAG, "Failed to parse station from recents: %s", StringUtils.defaultString(e.getMessage()));
                }
            }
            return result;
        }

        /**
         * Stored provider-state JSON is parsed through the manager's provider info; a remote item
         * without state is built from the remote record; any other item is logged and yields null.
         */
        private Station toStationItem(final RecentlyPlayedItem item) throws JSONException {
            final StationItem stationItem;
            if (item.getTrackProviderState() != null) {
                stationItem = StationStorageUtil.fromJson(RecentlyPlayedManager.getProviderInfo(new JSONObject(item.getTrackProviderState())));
            } else {
                if (item.isRemote()) {
                    stationItem = StationStorageUtil.fromRemoteRecent(item);
                } else {
                    Log.error(TAG, "TrackProvider json is null for item " + item);
                    stationItem = null;
                }
            }

            if(stationItem == null) {
                return null;
            }
            return PrimeItemsTransformationUtil.toPrimeStation(stationItem);
        }
    }

    /**
     * Spinner adapter that labels each refinement with its title, with dropdown and submenu
     * layouts supplied by the caller.
     */
    private static class RefinementItemAdapter extends SubMenuSpinnerAdapter<RefinementItem> {
        public RefinementItemAdapter(final Context context,
                                     final int textViewId,
                                     final int dropdownLayoutId,
                                     final int dropdownTextViewId,
                                     final int submenuHeaderLayoutId,
                                     final int submenuHeaderTextViewId) {
            super(context, textViewId, dropdownLayoutId, dropdownTextViewId,
                    submenuHeaderLayoutId, submenuHeaderTextViewId);
        }

        @Override
        protected String getTextForItem(final RefinementItem item) {
            return item.getTitle();
        }
    }
}
