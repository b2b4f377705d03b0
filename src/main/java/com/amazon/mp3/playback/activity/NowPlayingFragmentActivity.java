/*
 * Runs the Now Playing screen. It inflates the toolbar and background views, builds the helper
 * objects, and routes each incoming intent to a fragment through FragmentController, then to
 * NowPlayingMusicExperienceManager. Lifecycle callbacks save the x-ray open flag and the current
 * track ASIN to default preferences on pause, re-attach x-ray listeners on resume, and drop the
 * dynamic background subscription on stop. Back presses pass in turn to the music experience, then
 * Alexa, then the current fragment, then the default handling. Many branches depend on isStage(),
 * and leave events go out on a subject that is completed in onDestroy.
 */
package com.amazon.mp3.playback.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.actionbar.ActionBarProvider;
import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.activity.GrantBluetoothPermissionActivity;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.activity.NavigationActivity;
import com.amazon.mp3.activity.navigation.FragmentController;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.activity.util.SingleInstanceMonitor;
import com.amazon.mp3.auto.carmode.CarModeUtility;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.casting.CastingFragment;
import com.amazon.mp3.catalog.fragment.PlayQueueFragment;
import com.amazon.mp3.cloudqueue.CloudQueuePlaybackUtil;
import com.amazon.mp3.dynamicbackground.DynamicBackgroundImagePublisher;
import com.amazon.mp3.fragment.headerbar.OverflowMenuReceiver;
import com.amazon.mp3.fragment.navigation.NavigationProvider;
import com.amazon.mp3.library.fragment.LyricsFragment;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.playback.PlaylistTooltipExperience;
import com.amazon.mp3.playback.fragment.NowPlayingFragment;
import com.amazon.mp3.playback.fragment.NowPlayingXrayManager;
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.styles.StyleSheetProvider;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.view.stage.util.DeviceMemoryStateMetricsReporter;
import com.amazon.music.castingviews.CastingUIMetricsLogger;
import com.amazon.music.explore.fragment.SwipeablePagesFragment;
import com.amazon.music.inappmessaging.external.DynamicMessageDialogFragmentListener;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.util.AndroidUtils;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.ui.foundations.utils.ScreenUtil;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Activity for the Now Playing fragment
 */
public class NowPlayingFragmentActivity extends NavigationActivity implements NavigationProvider,
                                                                              DynamicMessageDialogFragmentListener {
    private static final String TAG = NowPlayingFragmentActivity.class.getSimpleName();

    // Components
    private FragmentController mFragmentController;
    /**
     * Created in onCreate before handleIntent runs, because handleIntent calls into it on the very
     * first intent.
     */
    private NowPlayingMusicExperienceManager musicExperienceManager;

    // Reference to the action bar is kept around so it can be modified as a function of which fragment
    // is currently in view.
    public NowPlayingActionBarProvider mNowPlayingActionBarProvider;

    // Instance monitors
    private SingleInstanceMonitor mInstanceMonitor;

    // Views
    private ImageView mDynamicBackgroundImage;
    /**
     * Its alpha and visibility are changed only in Stage mode, in onAttachFragment.
     */
    private ImageView mBlurredArtistImageBackground;
    private Toolbar mToolbar;
    private View mToolbarLayout;
    private View mLoadingView;
    private ImageButton mShareButton;

    // Subscription
    private NowPlayingDynamicBgSubscriber nowPlayingDynamicBgSubscriber;

    //Feature wise tooltip
    private PlaylistTooltipExperience mPlaylistTooltipExperience;

    // Observers
    private final ActionValidatedPlaybackController mPlaybackController =
            PlaybackControllerProvider.getController(ControlSource.APP_UI);
    /**
     * Writable side of the leave stream. It emits BACK_PRESSED from onBackPressed and
     * USER_LEAVE_HINT from onUserLeaveHint, and is completed in onDestroy.
     */
    private PublishSubject<LeavingActivityReason> _leavingActivitySubject;
    /**
     * Read-only view created with asObservable, so subscribers can listen but cannot push values
     * into the subject.
     */
    public Observable<LeavingActivityReason> mLeavingActivitySubject;

    /**
     * Holds the x-ray open flag and the current track ASIN that onPause writes.
     */
    private SharedPreferences mDefaultSharedPreference;
    /**
     * Built only when not in Stage mode and null otherwise, which is why every use checks
     * isStage() or null first.
     */
    private NowPlayingXrayManager xrayManager;

    /**
     * The subject is made in the constructor, so mLeavingActivitySubject can be subscribed to even
     * before onCreate runs.
     */
    public NowPlayingFragmentActivity() {
        _leavingActivitySubject = PublishSubject.create();
        mLeavingActivitySubject = _leavingActivitySubject.asObservable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the layout xml to inflate in the @CallSuper method onCreate().
        setContentView(R.layout.activity_now_playing);

        mLoadingView = findViewById(R.id.loading_view);

        mToolbarLayout = findViewById(R.id.toolbar_layout);
        // The toolbar view is looked up inside the toolbar layout, using the find module's
        // resource id.
        mToolbar = mToolbarLayout.findViewById(com.amazon.music.find.R.id.toolbar);
        setSupportActionBar(mToolbar);

        // Outside Stage, the toolbar's navigation icon acts as a close button. In Stage, a
        // separate back button view inside the toolbar does the same job.
        if(!isStage()) {
            mToolbar.setNavigationIcon(com.amazon.music.find.R.drawable.ic_chevron_caretdown);
            mToolbar.setNavigationContentDescription(R.string.close_button_content_description);
            mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        } else {
            mToolbar.findViewById(R.id.StageBackButton).setOnClickListener(view -> onBackPressed());
        }

        // Reference the dynamic background image if this is the portrait orientation of our app
        if (ScreenUtil.INSTANCE.isPortrait(this)) {
            // Only looked up in portrait. In landscape this field stays null, and the weak
            // reference passed to the background subscriber below then wraps null.
            mDynamicBackgroundImage = (ImageView) this.findViewById(R.id.dynamic_background);

            // In Stage mode the view is left at its layout visibility.
            if(!isStage())
                mDynamicBackgroundImage.setVisibility(View.VISIBLE); // If is Stage, it's not visible.
        }

        // The provider's constructor reads getSupportActionBar(), so it must run after
        // setSupportActionBar above.
        mNowPlayingActionBarProvider = new NowPlayingActionBarProvider();
        mInstanceMonitor = new SingleInstanceMonitor(this);
        // The monitor receives the saved state before its own onStart and onDestroy calls later in
        // the lifecycle.
        mInstanceMonitor.onCreate(savedInstanceState);

        // Fragments are placed into FragmentContainer. This controller must exist before
        // handleIntent and before any fragment is attached.
        mFragmentController = new FragmentController(this, R.id.FragmentContainer);
        mPlaylistTooltipExperience =
                new PlaylistTooltipExperience.PlaylistTooltipExperienceBuilder().createPlaylistTooltipExperience(
                        this.getApplicationContext());

        // Stores the Alexa capability in an inherited field.
        mIsAlexaEnabled = AmazonApplication.getCapabilities().isAlexaEnabled();

        mShareButton = (ImageButton) mToolbar.findViewById(R.id.PersistentPlayerShareButton);
        mShareButton.setOnClickListener(new NowPlayingShareButtonOnClickListener(this));

        // Reference the blurred artist image if it's needed
        mBlurredArtistImageBackground = findViewById(R.id.artist_image_background_blurred);

        mDefaultSharedPreference = PreferenceManager.getDefaultSharedPreferences(this);

        // Skipping creation in Stage leaves xrayManager null for the whole life of the activity.
        if(!isStage())
            xrayManager = new NowPlayingXrayManager(this, mDefaultSharedPreference);

        musicExperienceManager = new NowPlayingMusicExperienceManager(this);

        // Intents are handled only on a fresh start, so a recreated activity does not navigate
        // again from the same intent.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }

        // Both the view and the activity are held weakly, so the subscriber does not keep them
        // strongly reachable.
        nowPlayingDynamicBgSubscriber = new NowPlayingDynamicBgSubscriber(new WeakReference<>(mDynamicBackgroundImage), new WeakReference<>(this));
        // Each stylesheet the observer receives while this activity is active subscribes the same
        // subscriber for background updates.
        StyleSheetProvider.getStyleSheet().observe(this, styleSheet -> DynamicBackgroundImagePublisher.getInstance().subscribeBackgroundImageUpdate(nowPlayingDynamicBgSubscriber, styleSheet));

        // From Android 12 (API S) on, BLUETOOTH_CONNECT is a runtime permission. A request goes
        // out only when Bluetooth is on and the permission has not been granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && hasBluetoothEnabled()
                && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            BluetoothPermissionReceiver bluetoothPermissionReceiver = new BluetoothPermissionReceiver(new WeakReference<>(this));
            GrantBluetoothPermissionActivity.requestIfNotGranted(getApplicationContext(), GrantBluetoothPermissionActivity.BLUETOOTH_PERMISSIONS, bluetoothPermissionReceiver);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called when a new intent is delivered to this already running activity.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        // Replacing the stored intent makes later getIntent() calls, such as the source ID lookup
        // in onResume, see the new intent.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Routes to the correct fragment according to the intent, and then forwards the intent if necessary.
     *
     * @param intent    the navigation intent
     */
    private void handleIntent(final Intent intent) {
        // Navigate to the correct following screen location if navigating from notification.
        mFragmentController.navigateFromIntent(intent);
        // Runs after fragment navigation, and may open the music experience overlay on top of it.
        musicExperienceManager.checkIfMusicExperienceOpened(intent);
    }

    /**
     * Configures the support action bar on behalf of the fragments shown in this activity.
     */
    private class NowPlayingActionBarProvider implements ActionBarProvider {
        /**
         * Captured once at construction and then reused by every header and home button call.
         */
        private final ActionBar mActionBar;

        public NowPlayingActionBarProvider() {
            mActionBar = getSupportActionBar();

            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(true);
        }

        @Override
        public void setHeaderView(final View headerView) {
            // Custom display is enabled first so the view passed to setCustomView is actually
            // shown.
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setCustomView(headerView);
        }

        @Override
        public void removeHeaderView() {
            mActionBar.setDisplayShowCustomEnabled(false);
        }

        @Override
        public void requestHomeButtonAsBack() {
            // Behaves exactly like requestHomeButtonAsStoreClose: both turn on the up affordance.
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }

        @Override
        public void requestHomeButtonAsStoreClose() {
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }

        @Override
        public void restoreHomeButton() {
            mActionBar.setDisplayHomeAsUpEnabled(false);
        }

        @Override
        public void setHomeButtonVisibility(final int visible) {
            // Only View.VISIBLE shows the home icon; INVISIBLE and GONE both hide it.
            mActionBar.setDisplayShowHomeEnabled(visible == View.VISIBLE ? true : false);
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void onAttachFragment(final Fragment fragment) {
        super.onAttachFragment(fragment);

        // Set the alpha value of the blurred image
        if (mBlurredArtistImageBackground != null && isStage()) {
            // In Stage, the queue, casting and lyrics screens show the blurred image fully opaque.
            // Any other fragment sets alpha to 0 but leaves visibility unchanged, so the view
            // stays in the layout, transparent.
            if (fragment instanceof PlayQueueFragment
                || fragment instanceof CastingFragment
                || fragment instanceof LyricsFragment) {
                mBlurredArtistImageBackground.setAlpha(1.0f);
                mBlurredArtistImageBackground.setVisibility(View.VISIBLE);
            } else {
                mBlurredArtistImageBackground.setAlpha(0f);
            }
        }

        // Update the mActionBarProvider for the OverflowMenuReceiver
        if (fragment instanceof OverflowMenuReceiver) {
            ((OverflowMenuReceiver)fragment).setActionBarProvider(mNowPlayingActionBarProvider);
        }
    }

    /**
     * Returns null if called before onCreate has built the controller.
     */
    public Fragment getCurrentFragment() {
        return mFragmentController != null ? mFragmentController.getCurrentFragment() : null;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        Fragment currentFragment = mFragmentController.getCurrentFragment();
        // Dismiss Feature-wise tooltip if necessary, when overflow menu opened
        if (currentFragment instanceof NowPlayingFragment) {
            // The tooltip is dismissed and the overflow metric sent only when the current fragment
            // is NowPlayingFragment and a menu exists.
            if(menu != null) {
                NowPlayingFragment nowPlayingFragment = (NowPlayingFragment) currentFragment;
                nowPlayingFragment.dismissTooltipOnOverflowOpened();
                // Emit UI Click Event: Overflow menu opened
                UiClickEvent uiClickEvent = UiClickEvent
                        .builder(ActionType.SHOW_OVERFLOW)
                        .withInteractionType(InteractionType.TAP)
                        .withPageType(PageType.NOW_PLAYING)
                        .withEventTime(System.currentTimeMillis())
                        .build();
                MetricsHolder.getManager().handleEvent(uiClickEvent);
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // When this activity is the task root there is nothing beneath it to go back to, so
            // the home screen is started instead. Otherwise this behaves like back.
            case android.R.id.home: {
                // Home button functions as back when in other sub-screens
                if (isTaskRoot()) {
                    startActivity(MusicHomeActivity.getStartIntent(this));
                    overridePendingTransition(R.anim.fade_in, R.anim.slide_out_down);
                } else {
                    onBackPressed();
                }
                break;
            }
            default: {
                result = super.onOptionsItemSelected(item);
                break;
            }
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saves whether x-ray is open so the state survives the pause.
        if(!isStage() && xrayManager != null) {
            mDefaultSharedPreference.edit().putBoolean(
                    "com.amazon.mp3.activity.nowplaying.isXrayOpen", xrayManager.isXrayOpen()).apply();
        }

        // Stores an empty string when nothing is playing or the item has no ASIN id.
        MediaItem currentMediaItem = mPlaybackController.getCurrentMediaItem();
        MediaItemId mediaItemId = currentMediaItem != null ?
                currentMediaItem.getMediaItemId(MediaItemId.Type.ASIN) : null;
        mDefaultSharedPreference.edit().putString(
                "com.amazon.mp3.activity.nowplaying.trackASIN", mediaItemId != null ? mediaItemId.getId() : "").apply();

        // The play-state listener is removed while paused and added again in onResume if x-ray is
        // still open.
        if(!isStage()) {
            if (xrayManager != null && xrayManager.isXrayOpen()) {
                xrayManager.removeOnPlayStateChangedListener();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        CarModeUtility.checkIfAutoLaunchCarMode(this);

        // Remember Now Playing as the last viewed screen for the source given in the intent
        String sourceId = getIntent().getStringExtra("com.amazon.mp3.library.EXTRA_SOURCE_ID");
        // The last-viewed screen is recorded only when the intent carries a source ID extra.
        if (sourceId != null) {
            LastViewedScreenUtil.setLastViewed(this, LastViewedScreenUtil.LastViewedScreen.NOW_PLAYING,
                    LastViewedScreenUtil.LastViewedSource.fromCirrusMediaSource(sourceId));
        }
        // Initialize Alexa
        initializeAlexa();
        if(!isStage()) {
            if (xrayManager != null && xrayManager.isXrayOpen()) {
                xrayManager.addOnPlayStateChangedListener();
                xrayManager.checkIfXrayAvailable();
            }
        }

        // The flag is a static field shared through BaseActivity. It is cleared before the dialog
        // is shown, so the dialog appears once per request and only when playback is starting in
        // this screen.
        if(BaseActivity.mShowConcurrencyDialogInNps) {
            if (CloudQueuePlaybackUtil.Companion.isStartingPlaybackInNowPlayingScreen()) {
                BaseActivity.mShowConcurrencyDialogInNps = false;
                showConcurrencyErrorDialogOrUpsellDialog();
            }
        }
    }

    @Override
    public void onTrimMemory(final int level) {
        Log.info(TAG, "onTrimMemory triggered by OS");

        super.onTrimMemory(level);

        // Trim-memory metrics are reported only in Stage mode.
        if (isStage()) {
            DeviceMemoryStateMetricsReporter.Companion.reportTrimMemoryMetrics(level, PageLoadLatencyCode.NOW_PLAYING);
        }

        // Only the critical level can close the screen, and dismissStageIfAppropriate decides
        // whether it does.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            Log.warning(TAG, "Memory level: TRIM_MEMORY_RUNNING_CRITICAL, device is running extremely low on memory");
            dismissStageIfAppropriate();
        }
    }

    @Override
    public boolean shouldDisplayBluemoonExceptions() {
        // True only when a current URI exists and matches the cloud media source.
        Uri currentUri = MediaItemHelper.getCurrentUri();
        return currentUri != null && CirrusMediaSource.matchCloud(currentUri);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Keeps the instance monitor in step with the lifecycle, after its onCreate call in
        // onCreate.
        mInstanceMonitor.onStart();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Undoes the subscription that the stylesheet observer set up in onCreate.
        DynamicBackgroundImagePublisher.getInstance().unSubscribeBackgroundImageUpdate(nowPlayingDynamicBgSubscriber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mInstanceMonitor.onDestroy();

        // Completing the subject ends the stream for every subscriber to mLeavingActivitySubject.
        _leavingActivitySubject.onCompleted();

        if (!isStage() && xrayManager != null) {
            xrayManager.clear();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The action bar height dimension can differ per configuration, so the toolbar height is
        // read again and applied as a rounded pixel value.
        updateToolbar();
    }

    private void updateToolbar() {
        float spaceForAction = getResources().getDimension(com.amazon.music.find.R.dimen.action_bar_height);
        ViewGroup.LayoutParams params = mToolbar.getLayoutParams();
        params.height = Math.round(spaceForAction);
        mToolbar.setLayoutParams(params);
    }

    @Override
    public void onBackPressed() {
        // The leave reason is emitted before any handler below can consume the back press.
        _leavingActivitySubject.onNext(LeavingActivityReason.BACK_PRESSED);

        DynamicBackgroundImagePublisher.getInstance().resumeDynamicBackgroundImagePublisher();

        // The music experience takes the back press only when it is open and will not play more
        // content. Short-circuiting means willPlayAdditionalContent is reached only when its
        // fragment is non-null.
        if(musicExperienceManager.isMusicExperienceOpen()
                && !musicExperienceManager.willPlayAdditionalContent()) {
            musicExperienceManager.handleBackButtonClicked();
        } else {
            // When Alexa handles the back press, nothing else runs, not even the default back
            // handling.
            if (handleBackButtonForAlexa()) {
                // The back action is handled by alexa.
                return;
            }

            Fragment currentFragment = mFragmentController.getCurrentFragment();

            // The casting branch only logs a metric and then falls through to the default back
            // handling.
            if (currentFragment instanceof CastingFragment) {
                if (((CastingFragment) currentFragment).isBackPressed()) {
                    CastingUIMetricsLogger.recordDismissDeviceListClickMetric();
                }
            } else if (currentFragment instanceof SwipeablePagesFragment) {
                if(!isStage()) {
                    if (xrayManager != null && xrayManager.isXrayOpen()) {
                        xrayManager.removeOnPlayStateChangedListener();
                    }
                }
            } else if (currentFragment instanceof NowPlayingFragment) {
                NowPlayingFragment nowPlayingFragment = (NowPlayingFragment) currentFragment;

                // A Stage NowPlayingFragment may consume the back press itself, and then the
                // activity stays open.
                if (nowPlayingFragment.isStage() && nowPlayingFragment.onBackPressed()) {
                    return;
                }
            }

            super.onBackPressed();

            // Animate the transition when returning to a previous activity.
            if (!isTaskRoot()) {
                // The slide-out-down exit plays only when another activity lies beneath this one
                // in the task.
                overridePendingTransition(R.anim.fade_in, R.anim.slide_out_down);
            }
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Tells subscribers the user is leaving, for example by pressing the home button.
        _leavingActivitySubject.onNext(LeavingActivityReason.USER_LEAVE_HINT);
    }

    public void goToLyricsFragment() {
        LyricsFragment fragment = new LyricsFragment();

        // The lyrics fragment is put on the back stack, entering with a zoom-in and leaving with a
        // slide-out-down animation.
        mFragmentController.changeScreenFragment(
                fragment, true, false, false,
                R.anim.zoom_in, R.anim.fragment_fade_out,
                R.anim.zoom_in, R.anim.slide_out_down);
    }

    /**
     * Show or hide the share button
     * @param visible The visibility of the share button
     */
    public void showShareButton(Boolean visible) {
        mShareButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showLoadingView(boolean visible) {
        mLoadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the toolbar layout and the ActionBar
     */
    public void showActionBar() {
        if (null != mToolbarLayout) {
            mToolbarLayout.setVisibility(View.VISIBLE);
        }
        // Both the layout and the support action bar are null-checked, so these calls are
        // tolerated before setup.
        if (null != getSupportActionBar()) {
            getSupportActionBar().show();
        }
    }

    /**
     * Hides the toolbar layout and the ActionBar
     */
    public void hideActionBar() {
        if (null != mToolbarLayout) {
            mToolbarLayout.setVisibility(View.GONE);
        }
        if (null != getSupportActionBar()) {
            getSupportActionBar().hide();
        }
    }

    public NowPlayingXrayManager getXrayManager() {
        return xrayManager;
    }

    /**
     * Update the fragment controlled by the activity
     * Called by a fragment to load a new fragment to be the primary focus of the screen
     */
    @Override
    public void changeScreenFragment(final Fragment fragment, final boolean addToBackStack,
                                     final boolean forceReplace, final boolean animate) {
        // Forwards to the controller so fragments can swap the main screen without touching the
        // controller directly.
        mFragmentController.changeScreenFragment(fragment, addToBackStack, forceReplace, animate);
    }

    @Override
    public FragmentController getFragmentController() {
        return mFragmentController;
    }

    @Override
    public void onDismissClickEvent(DialogInterface dialog) {
        // Paired with onShow: a dynamic message dialog pauses playback when shown and resumes it
        // when dismissed.
        mPlaybackController.play();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        mPlaybackController.pause();
    }

    public boolean isStage() {
        // Reads the capability on every call rather than caching it.
        return AmazonApplication.getCapabilities().isYAImmerseEnabled();
    }

    private void dismissStageIfAppropriate() {
        boolean isStageTrimMemoryConfigEnabled = AmazonApplication.getCapabilities().isStageTrimMemoryConfigEnabled();
        boolean isAppInBackground = !AndroidUtils.isApplicationInForeground();
        boolean isStageForegroundMemoryConfigEnabled = AmazonApplication.getCapabilities().isStageForegroundMemoryConfigEnabled();

        // The screen finishes only in Stage with the trim config on, and only when the app is in
        // the background or the foreground config is off. For example, a foregrounded app with the
        // foreground config on stays open.
        if (isStage() && isStageTrimMemoryConfigEnabled && (isAppInBackground || !isStageForegroundMemoryConfigEnabled)) {
            this.finish();
        }
    }

    private boolean hasBluetoothEnabled() {
        // getDefaultAdapter returns null on devices without Bluetooth, which counts here as not
        // enabled.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return (bluetoothAdapter != null && bluetoothAdapter.isEnabled());
    }

    private class NowPlayingShareButtonOnClickListener implements View.OnClickListener {
        private final FragmentActivity mFragmentActivity;

        public NowPlayingShareButtonOnClickListener(final FragmentActivity fragmentActivity) {
            mFragmentActivity = fragmentActivity;
        }

        @Override
        public void onClick(View view) {
            // Nothing is shared when no media item is current.
            MediaItem currentMediaItem = mPlaybackController.getCurrentMediaItem();
            if (currentMediaItem != null) {
                MediaItemHelper.shareMediaItem(mFragmentActivity, currentMediaItem);
            }
        }
    }
}
