/*
 * Shows the list of casting targets inside NowPlayingFragmentActivity, lets the user set the
 * casting volume, and closes itself when a casting session connects or disconnects. onCreateView
 * inflates the layout, changes the host toolbar, registers a connection callback with the shared
 * CastingSessionManager and observes the style sheet. Each style sheet emission or swipe refresh
 * rebuilds the device list in fetchView, whose view setupView puts in the frame before hiding the
 * spinner. When the list holds an Amazon device, casting_v2 is on, no session is connected and the
 * cloud queue is playing, an IoT connection is started on a background handler. onDestroyView
 * undoes the toolbar changes and unregisters the callback, so the two lifecycle methods must stay
 * paired.
 */
package com.amazon.mp3.casting;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.SettingsActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.card.prime.ContextMenuHandler;
import com.amazon.mp3.card.prime.ContextMenuSupportingFragment;
import com.amazon.mp3.cloudqueue.CloudQueueFactory;
import com.amazon.mp3.cloudqueue.model.ConnectionInfoMetadata;
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity;
import com.amazon.mp3.playback.fragment.NPSOverlayMetricsReporter;
import com.amazon.mp3.styles.StyleSheetProvider;
import com.amazon.mp3.util.Log;
import com.amazon.music.casting.CastingDevice;
import com.amazon.music.casting.CastingException;
import com.amazon.music.casting.session.CastingConnectionCallback;
import com.amazon.music.casting.session.CastingSessionConfig;
import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.music.casting.session.iot.IotConnectionConfig;
import com.amazon.music.casting.session.iot.IotConnectionManager;
import com.amazon.music.castingviews.CastingDeviceListView;
import com.amazon.music.castingviews.CastingUIMetricsLogger;
import com.amazon.music.castingviews.Configuration;
import com.amazon.music.events.types.Orientation;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.music.picassoscrolllistener.PicassoScrollListener;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.GridStyleKey;
import com.amazon.music.views.library.styles.keys.SpacerKey;
import com.amazon.ui.foundations.styles.GridStyle;
import com.amazon.ui.foundations.utils.LayoutParamUtils;

import java.util.Objects;

import rx.Observer;

/**
 * Implements ContextMenuSupportingFragment so device list rows can open context menus; building
 * the menu and handling the selection are both handed to the handler given in
 * openContextMenuForView.
 */
public class CastingFragment extends Fragment implements ContextMenuSupportingFragment {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mLoadingView;
    private FrameLayout mFrameLayout;
    private LinearLayout mCastingListLayout;

    private CastingDeviceListView mCastingDeviceListView;
    /**
     * Last emitted style sheet, kept so a pull-to-refresh can rebuild the list without waiting for
     * a new emission; while it is still null, a refresh rebuilds nothing.
     */
    private StyleSheet mLatestStyleSheet;
    /**
     * Set on each openContextMenuForView call and never cleared, so later menu callbacks go to the
     * most recent handler.
     */
    private ContextMenuHandler mContextMenuHandler;

    private SeekBar mVolumeSeekBar;
    private RecyclerView mCloudQueueRecyclerView;
    /**
     * Shown after a connect, or by setupView while casting to a target that is not Alexa; hidden
     * on disconnect.
     */
    private View mVolumeScrubberView;

    private CastingSessionManager mCastingManager;
    private View mShareButton;
    private View mCastingButton;
    private View mSettings;
    /**
     * Read only in onCreateView; when true the toolbar is left untouched (no buttons hidden, no
     * close icon, no inset), so it must be set before the view is created.
     */
    public Boolean isStageCustomToolbar = false;
    private TextView settingsTextView;
    /**
     * Starts true and only close() sets it false, so isBackPressed lets the host tell a user's
     * back press from an automatic close after a connect or disconnect.
     */
    private boolean backPressed = true;

    private static final String TAG = CastingFragment.class.getSimpleName();
    private final FeatureGateProvider featureGateProvider = Providers.INSTANCE.get(FeatureGateProvider.class);

    /**
     * Registered in onCreateView and unregistered in onDestroyView; a connect or a disconnect both
     * leave the screen through close().
     */
    private final CastingConnectionCallback mCallback = new CastingConnectionCallback() {

        @Override
        public void onConnected(final CastingDevice device) {
            // Leaves the device list through the activity's back handling, then updates the
            // scrubber only if it was found.
            close();
            // Ensure that the casting UI is visible
            if (mVolumeScrubberView != null) {
                mVolumeScrubberView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onError(final CastingException e) { }

        @Override
        public void onDisconnected(TerminationReason reason) {
            // A disconnect also closes the list, and the volume control is hidden because no
            // device is casting any more.
            close();
            if (mVolumeScrubberView != null) {
                mVolumeScrubberView.setVisibility(View.GONE);
            }
        }
    };

    private NPSOverlayMetricsReporter npsOverlayMetricsReporter = NPSOverlayMetricsReporter.Companion.getNPSOverlayMetricsReporter();

    /**
     * Get the intent for starting the fragment activity.
     *
     * @param context Context to use for starting the intent
     * @return an Intent that will open this fragment inside NowPlayingFragmentActivity
     */
    public static Intent getStartIntent(final Context context) {
        // The activity learns which fragment to show only from the fragment's simple class name
        // under this extra key.
        final Intent intent = new Intent();
        intent.setClass(context, NowPlayingFragmentActivity.class);
        intent.putExtra("com.amazon.mp3.fragment.extra",
                CastingFragment.class.getSimpleName());
        // With SINGLE_TOP, if NowPlayingFragmentActivity is already at the top of the task, that
        // instance receives this intent instead of a new one being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The shared session manager must be set before the volume listener or registerListener
        // below use it.
        mCastingManager = CastingSessionManager.getInstance();
        final ViewGroup fragmentView = (ViewGroup) inflater.inflate(
                R.layout.casting_fragment_container, container, false);
        mSwipeRefreshLayout = fragmentView.findViewById(R.id.swipeRefreshLayout);
        mLoadingView = fragmentView.findViewById(com.amazon.music.find.R.id.loading_spinner);
        // The spinner stays visible until setupView hides it after the first list view arrives.
        mLoadingView.setVisibility(View.VISIBLE);
        mFrameLayout = fragmentView.findViewById(R.id.frame);
        mCastingListLayout = fragmentView.findViewById(R.id.casting_list_layout);
        mCloudQueueRecyclerView = fragmentView.findViewById(R.id.cloudQueueDeviceList);
        // Only a vertical linear layout manager is attached to this recycler here; nothing else in
        // this class fills it.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mCloudQueueRecyclerView.setLayoutManager(mLayoutManager);

        mVolumeScrubberView = fragmentView.findViewById(R.id.volumeScrubber);
        mVolumeSeekBar = fragmentView.findViewById(R.id.volumeSeekBar);

        mVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                // The volume is sent only when the user lets go of the thumb, so a drag sends one
                // setVolume call with the final progress, e.g. releasing at 40 sends 40.
                final int volume = seekBar.getProgress();
                mCastingManager.setVolume(volume);
                Log.debug(TAG, "changed volume progress to: " + volume + "%");
            }

            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress,
                                          final boolean fromUser) { }
            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) { }
        });
        updateVolumeSeekBar();

        final FragmentActivity activity = getActivity();
        if (activity != null) {
            // The observer is tied to the fragment view's lifecycle, and each style sheet emission
            // rebuilds the list and reapplies the margins. If there is no activity, no list is
            // ever built and the spinner stays.
            StyleSheetProvider.getStyleSheet().observe(getViewLifecycleOwner(), (styleSheet) -> {
                mLatestStyleSheet = styleSheet;
                fetchView(styleSheet);
                initStyle(styleSheet);
            });
        }
        // The toolbar and action bar are changed only when the host is NowPlayingFragmentActivity;
        // any other host gets the list with its toolbar as it is.
        if(activity instanceof NowPlayingFragmentActivity) {
            final NowPlayingFragmentActivity parentActivity = ((NowPlayingFragmentActivity) activity);
            Toolbar toolbar = parentActivity.getToolbar();
            ActionBar actionBar = parentActivity.getSupportActionBar();
            // Custom toolbar content is turned off and the background made transparent while the
            // list is shown; onDestroyView turns custom content back on and sets a dark blue
            // background.
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(com.amazon.music.find.R.color.transparent)));

            /* Hiding sharing and casting buttons while inside device list */
            if (toolbar != null && !isStageCustomToolbar) {
                toolbar.setNavigationContentDescription(com.amazon.music.find.R.string.casting_close_list_of_devices_content_description);
                mCastingButton = toolbar.findViewById(R.id.CastingButton);
                mShareButton = toolbar.findViewById(R.id.PersistentPlayerShareButton);
                mSettings = toolbar.findViewById(R.id.SettingsButton);
                if (mCastingButton != null) {
                    mCastingButton.setVisibility(View.GONE);
                }

                if (mShareButton != null) {
                    mShareButton.setVisibility(View.GONE);
                }

                // The auto-connect entry appears only when both the experiment capability and the
                // family plan check are true. Its label is "<title>: <on or off>", read once from
                // the current toggle, so it does not change until the view is created again.
                if (AmazonApplication.getCapabilities().isAutoConnectExperimentEnabled() && CastingSessionManager.getInstance().isFamilyPlan()) {
                    if (mSettings != null) {
                        mSettings.setVisibility(View.VISIBLE);
                        settingsTextView = toolbar.findViewById(R.id.settings_text_view);
                        String autoConnectState = CastingUtil.isAutoConnectToggleEnabled() ? getString(R.string.dmusic_on) : getString(R.string.dmusic_off);
                        String autoConnectString = String.format("%s: %s", getString(R.string.dmusic_auto_connect_title), autoConnectState);
                        settingsTextView.setText(autoConnectString);
                        settingsTextView.setVisibility(View.VISIBLE);
                        // A tap opens settings scrolled to the casting section.
                        mSettings.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final Intent intent =
                                        SettingsActivity.getStartAndScrollToIntent(
                                                getActivity(),
                                                R.string.setting_casting);
                                startActivity(intent);
                            }
                        });
                    }
                }
                // Replaces the navigation icon with a close icon; onDestroyView puts back the
                // caret-down icon unless YA immerse is enabled.
                toolbar.setNavigationIcon(R.drawable.btn_close);
                // Pads the toolbar's grandparent by the system bar top inset while the list is
                // shown; the cast requires that grandparent to be a View.
                setWindowInset((View) toolbar.getParent().getParent(), true);
            }
        }
        // Registered only after the toolbar setup succeeds; onDestroyView unregisters it.
        mCastingManager.registerListener(mCallback);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Before the first style sheet arrives, or without an activity, a refresh rebuilds
                // nothing.
                if (activity != null && mLatestStyleSheet != null) {
                    fetchView(mLatestStyleSheet);
                }
            }
        });
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Any orientation other than portrait, including an undefined one, is logged as landscape.
        int currentOrientation = getResources().getConfiguration().orientation;
        Orientation orientation = android.content.res.Configuration.ORIENTATION_PORTRAIT == currentOrientation
                ? Orientation.PORTRAIT : Orientation.LANDSCAPE;
        CastingUIMetricsLogger.recordDeviceListPageView(orientation);

        super.onViewCreated(view, savedInstanceState);
        showActionBar();
    }

    @Override
    public void onDestroyView() {
        // With these cleared, a list view that arrives after the view is gone is neither added to
        // the frame nor used to hide the spinner, because setupView checks both fields for null.
        mLoadingView = null;
        mFrameLayout = null;
        // release the casting device list view
        if (mCastingDeviceListView != null) {
            mCastingDeviceListView.onDestroy();
            mCastingDeviceListView = null;
        }
        // After this, a later connect or disconnect no longer closes the host activity from this
        // fragment.
        mCastingManager.unregisterListener(mCallback);

        final FragmentActivity activity = getActivity();
        if(activity instanceof NowPlayingFragmentActivity) {
            final NowPlayingFragmentActivity parentActivity = ((NowPlayingFragmentActivity) activity);
            ActionBar actionBar = parentActivity.getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(com.amazon.music.find.R.color.background_dark_blue)));

            // When YA immerse is enabled, the toolbar keeps the icon, description and padding this
            // fragment set.
            if(!AmazonApplication.getCapabilities().isYAImmerseEnabled()) {
                Toolbar toolbar = parentActivity.getToolbar();
                if (toolbar != null) {
                    toolbar.setNavigationContentDescription(R.string.close_button_content_description);
                    // Only the cast button is made visible again, and only if it was found in
                    // onCreateView.
                    if (mCastingButton != null) {
                        mCastingButton.setVisibility(View.VISIBLE);
                    }
                    toolbar.setNavigationIcon(com.amazon.music.find.R.drawable.ic_chevron_caretdown);
                    // Installs a listener that resets the grandparent's padding to zero, replacing
                    // the inset listener set in onCreateView.
                    setWindowInset((View) toolbar.getParent().getParent(), false);
                }
            }
        }

        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The action bar is shown again whenever the fragment comes back from being hidden, as it
        // is on first view creation.
        if(!hidden) {
            showActionBar();
        }
    }

    private void showActionBar() {
        if (getActivity() instanceof NowPlayingFragmentActivity) {
            ((NowPlayingFragmentActivity) getActivity()).showActionBar();
        }
    }

    /**
     * Only on API level R (30) and up is a listener installed; below that nothing happens. Each
     * call replaces the view's earlier listener. With inset true and a top system bar inset of 63
     * px, padding becomes (0, 63, 0, 0); with false it becomes all zero. Returning CONSUMED stops
     * the insets from being passed on to the view's children.
     */
    private void setWindowInset(final View parent, final boolean inset) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ViewCompat.setOnApplyWindowInsetsListener(parent, (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                if (inset) {
                    v.setPadding(0, insets.top, 0, 0);
                } else {
                    v.setPadding(0, 0, 0, 0);
                }
                return WindowInsetsCompat.CONSUMED;
            });
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * True unless close() has run during this fragment's life.
     */
    public boolean isBackPressed() {
        return backPressed;
    }

    /**
     * The previous list view is destroyed before a new one is made, so repeated style emissions
     * and refreshes keep only one alive. If the factory returns null, the spinner and the refresh
     * indicator stay as they are.
     */
    private void fetchView(StyleSheet styleSheet) {
        if (mCastingDeviceListView != null) {
            mCastingDeviceListView.onDestroy();
        }
        mCastingDeviceListView = CastingViewsFactory.createCastingDeviceListView(this);
        if(mCastingDeviceListView == null) {
            // return early if no device list view could be created
            return;
        }
        // Every callback stops the refresh indicator, but only onNext places content and hides the
        // spinner, so if the first load fails the spinner remains.
        mCastingDeviceListView.getView(styleSheet).subscribe(new Observer<ViewGroup>() {
            @Override
            public void onCompleted() {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(final Throwable throwable) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNext(final ViewGroup view) {
                mSwipeRefreshLayout.setRefreshing(false);
                setupView(view);
                // Each of the five conditions must hold; the manager is checked again because the
                // subscription may call back later.
                if (mCastingDeviceListView != null && mCastingDeviceListView.hasAtLeastOneAmazonDevice() &&
                        Feature.casting_v2.isEnabled() && mCastingManager != null && !mCastingManager.isConnected() &&
                        CloudQueueSequencer.isCloudQueuePlaying()) {
                    // start IoT connection on a background thread
                    AmazonApplication.getBackgroundHandler().post(() -> startIotConnectionForAmazonDevices());
                }
            }
        });
    }

    private void updateVolumeSeekBar() {
    }


    /**
     * The emitted view must contain a view with the id recyclerView, which gets a
     * PicassoScrollListener. The frame is emptied first so it holds only the latest list. The
     * spinner is hidden even when the view is null, as long as the field still exists.
     */
    private void setupView(final ViewGroup viewGroup) {
        if (viewGroup != null && mFrameLayout != null) {
            final RecyclerView recyclerView = viewGroup.findViewById(R.id.recyclerView);
            recyclerView.setOnScrollListener(new PicassoScrollListener(getContext()));
            mFrameLayout.removeAllViews();
            mFrameLayout.addView(viewGroup, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mFrameLayout.setVisibility(View.VISIBLE);
            // The volume control appears only while casting and not to Alexa.
            if (CastingUtil.isCasting() && !CastingUtil.isCastingToAlexa()) {
                mVolumeScrubberView.setVisibility(View.VISIBLE);
            } else {
                mVolumeScrubberView.setVisibility(View.GONE);
            }
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is cleared before onBackPressed so any code reading isBackPressed during the back
     * handling sees false.
     */
    private void close() {
        backPressed = false;
        getActivity().onBackPressed();
    }

    /**
     * Both spacers are required and a missing one throws. The side margin is half the grid's peek
     * size plus its margin space, e.g. peek 48 and margin space 16 give 24 + 16 = 40 px on left
     * and right, with the large spacer on top and the small one below.
     */
    private void initStyle(StyleSheet styleSheet) {
        @Px int spacerLarge = Objects.requireNonNull(styleSheet.getSpacerInPixels(SpacerKey.LARGE));
        @Px int spacerSmall = Objects.requireNonNull(styleSheet.getSpacerInPixels(SpacerKey.SMALL));

        GridStyle gridStyle = styleSheet.getGridStyle(GridStyleKey.HORIZONTAL_ITEM_GRID);
        int margin = gridStyle.getPeekSize()/2 + gridStyle.getGridSize().getMarginSpace();
        LayoutParamUtils.INSTANCE.setLayoutMargins(mCastingListLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false,
                margin, spacerLarge, margin, spacerSmall);
    }

    @Override
    public void openContextMenuForView(final ContextMenuHandler contextMenuHandler,
                                       final View anchor) {
        // The anchor is registered only for the length of this call, so it gets a context menu
        // just when opened from here; the stored handler then serves onCreateContextMenu and
        // onContextItemSelected.
        mContextMenuHandler = contextMenuHandler;
        registerForContextMenu(anchor);
        getActivity().openContextMenu(anchor);
        unregisterForContextMenu(anchor);
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // Returns false when no handler is set, leaving the item to other menu handlers.
        boolean menuItemSelected = false;

        if (mContextMenuHandler != null) {
            menuItemSelected = mContextMenuHandler.onContextMenuItemSelected(item, null);
        }
        return menuItemSelected;
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v,
                                    final ContextMenu.ContextMenuInfo menuInfo) {

        if (mContextMenuHandler != null) {
            mContextMenuHandler.onCreateContextMenu(menu, null);
        }
    }

    /**
     * Runs on the background handler posted from fetchView. It fetches connection metadata from
     * the cloud queue service and gives up, logging only, if the context is gone.
     */
    private void startIotConnectionForAmazonDevices() {
        final Context context = getContext();
        if (context == null) {
            Log.error(TAG, "startIotConnectionForAmazonDevices: context is null");
            return;
        }
        CloudQueueFactory.getInstance(context).getCloudQueueService().getConnectionInfoMetadata().subscribe(
                (ConnectionInfoMetadata connectionInfo) -> {
                    // The endpoint, identity pool id, client id and region are all required; if
                    // any of them is null, nothing is built and no connection is made.
                    if (connectionInfo.getIotEndPoint() == null
                            || connectionInfo.getIdentityPoolId() == null
                            || connectionInfo.getClientId() == null
                            || connectionInfo.getRegion()== null) {
                            Log.error(TAG, "startIotConnectionForAmazonDevices: got invalid connection info " + connectionInfo);
                        return;
                    }
                    final Configuration configuration =
                            CastingViewsFactory.createCastingConfiguration(context).build();
                    final CastingSessionConfig castingSessionConfig =
                            configuration.getCastingSessionConfig();

                    // The casting library configuration copies the session config, marketplace and
                    // request interceptor from the casting views configuration.
                    final com.amazon.music.casting.Configuration castingConfig =
                            new com.amazon.music.casting.Configuration.Builder()
                                    .withCastingSessionConfig(castingSessionConfig)
                                    .withMarketplace(configuration.getMarketplace())
                                    .withRequestInterceptor(configuration.getRequestInterceptor())
                                    .build();
                    // The first two arguments both take the session config's max timeout, followed
                    // by the reconnect interval bounds, the attempt threshold and the four
                    // connection info fields.
                    final IotConnectionConfig.Builder builder = new IotConnectionConfig.Builder(
                            castingSessionConfig.getMaxTimeoutSeconds(),
                            castingSessionConfig.getMaxTimeoutSeconds(),
                            castingSessionConfig.getMinReconnectIntervalSeconds(),
                            castingSessionConfig.getMaxReconnectIntervalSeconds(),
                            castingSessionConfig.getReconnectAttemptsThreshold(),
                            connectionInfo.getIotEndPoint(),
                            connectionInfo.getIdentityPoolId(),
                            connectionInfo.getClientId(),
                            connectionInfo.getRegion());
                    final IotConnectionConfig config = new IotConnectionConfig(builder);
                    final IotConnectionManager connectionManager = IotConnectionManager
                            .getInstance(context, config, castingConfig);
                    // connect() is called on the manager returned for this context and these
                    // configurations.
                    connectionManager.connect();
                    Log.debug(TAG, "startIotConnectionForAmazonDevices is successful");
                },
                e -> Log.error(TAG, "startIotConnectionForAmazonDevices failed", e));
    }
}
