/*
 * Connects each screen derived from this class to playback error handling, broadcast receivers,
 * storage checks, first-run and account flows, the voice UI, the concurrency upsell ribbon and the
 * Waze navigation banner. onCreate adds the persistent error listeners to the app-UI and external
 * playback controllers, and onDestroy removes them. onResume adds the per-screen error listener
 * and the dynamic-message, account-error and widget receivers, and onPause takes them away again,
 * so those react only while the screen is in front. Static low- and full-memory flags are shared
 * by all instances, and onResume finishes the activity while the full flag is set.
 * onActivityResult routes results by request code to sign-in, first-run, SD-card track deletion
 * and concurrency upsell follow-ups.
 */
package com.amazon.mp3.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.activity.SignInFlowLauncherActivity;
import com.amazon.mp3.account.activity.SsoWelcomeActivity;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.activity.util.AccountJobController;
import com.amazon.mp3.auto.waze.WazeNavigationStatusListener;
import com.amazon.mp3.auto.waze.WazeSdkConnection;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.bluetooth.BluetoothKeyHandler;
import com.amazon.mp3.bluetooth.BluetoothPlaybackErrorListener;
import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.mp3.client.activity.LauncherActivity;
import com.amazon.mp3.dialog.StorageDialog;
import com.amazon.mp3.dialog.TryOurWidgetDialogManager;
import com.amazon.mp3.dialog.fragment.GhostListeningDialogFragment;
import com.amazon.mp3.dialog.fragment.PrimeContentExpiredDialogFragment;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.ftu.FTUActivity;
import com.amazon.mp3.ftu.FTUSettingsUtil;
import com.amazon.mp3.hawkfire.upsell.ConcurrentStreamingFamilyUpsellActivity;
import com.amazon.mp3.hawkfire.upsell.ConcurrentStreamingTakeOverActivity;
import com.amazon.mp3.hawkfire.upsell.SubscriptionManagerSingleton;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.dialog.CirrusErrorDialogs;
import com.amazon.mp3.library.provider.source.local.DeleteListener;
import com.amazon.mp3.library.provider.source.local.DeleteTracksContract;
import com.amazon.mp3.library.provider.source.local.DeleteTracksPresenter;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.navigation.FindDestinationHandler;
import com.amazon.mp3.playback.PlayStateMutationReason;
import com.amazon.mp3.playback.activity.ConcurrencyErrorDialogActivity;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.fragment.PersistentPlayerFragment;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.playback.service.exception.PlaybackErrorHandler;
import com.amazon.mp3.prime.activity.PrimeActivityFactory;
import com.amazon.mp3.prime.upsell.nightwing.UpsellManager;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.service.ComponentCheckService;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.service.job.JobSessionActivity;
import com.amazon.mp3.service.metrics.BaseMetricsRecorder;
import com.amazon.mp3.service.metrics.CampaignMetrics;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.store.html5.webview.StoreWebView;
import com.amazon.mp3.util.AccessibilityUtil;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.mp3.util.StorageInfo;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.util.extensions.MediaItemExtensions;
import com.amazon.mp3.view.BauhausRibbon;
import com.amazon.mp3.voice.VoiceManagerFactory;
import com.amazon.mp3.voice.wakeword.WakeWordHelper;
import com.amazon.music.destination.FindDestination;
import com.amazon.music.events.NavigationAppEvent;
import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.featureflag.FeatureFlagUnavailableException;
import com.amazon.music.ghostlistening.GhostListeningDialog;
import com.amazon.music.hearable.HearableServiceManager;
import com.amazon.music.inappmessaging.external.DynamicMessageFragmentFactory;
import com.amazon.music.inappmessaging.external.DynamicMessageStyleSheetLoader;
import com.amazon.music.inappmessaging.external.model.Trigger;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.GhostListeningException;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.NetworkUnavailableException;
import com.amazon.music.media.playback.NoPlayableContentException;
import com.amazon.music.media.playback.OnPlaybackErrorListener;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.concurrency.ConcurrencyException;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.voice.VoiceManager;
import com.amazon.music.voice.VoiceManagerSingleton;
import com.waze.sdk.WazeNavigationBar;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Base class for the app's activities.
 */
public abstract class BaseActivity extends JobSessionActivity implements DeleteTracksContract.View, WazeNavigationStatusListener {
    private static final String TAG = "BaseActivity";
    /**
     * Seven days in milliseconds (604,800,000). shouldDisplayWazeBanner uses it for the one-week
     * and two-week re-show thresholds.
     */
    private static final long MILLIS_IN_A_WEEK = TimeUnit.DAYS.toMillis(7L);
    /**
     * Shared by every instance in the process. It is set through setFullMemory by the allowed
     * caller classes or by the full-storage dialog's button, and onResume calls finish() while it
     * is true.
     */
    private static boolean sIsFullMemory;
    /**
     * Shared by every instance. It is set through setLowMemory or when the user dismisses the
     * low-storage warning dialog.
     */
    private static boolean sIsLowMemory;

    protected static boolean mShowConcurrencyDialogInNps;

    /**
     * Created only when the SD-card permission page returns a tracks URI. A later result replaces
     * it, and onDestroy detaches it when present.
     */
    private DeleteTracksContract.Presenter deleteTracksPresenter;

    /**
     * Looked up again on each setUpConcurrencyUpsellBauhausRibbon call. It stays null when the
     * current layout has no ribbon view.
     */
    private BauhausRibbon mBauhausRibbon;
    /**
     * Created in onCreate. onPause, onResume and the account-error receiver all use it, so none of
     * them may run before onCreate.
     */
    private CirrusErrorDialogs mErrorDialogs;

    /**
     * Created at the end of onCreate. It receives activity results and job-finished events so
     * failed account jobs can be retried, and it runs the account check before wake-word detection
     * resumes.
     */
    protected AccountJobController mAccountJobController;

    /**
     * Voice
     */
    protected boolean mIsAlexaEnabled;

    /**
     * Waze SDK connection
     */
    private WazeNavigationBar mWazeNavigationBar;

    /**
     * Resource id of the last theme applied in onApplyThemeResource. onConfigurationChanged
     * recomputes content margins only when this is the modal theme.
     */
    private int mCurrentTheme;
    /**
     * Starts undefined and takes the orientation of each configuration change.
     */
    private int mOrientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * Holds dialogs staged by showFragmentDialog, keyed by dialog id, until onCreateDialog takes
     * them out. onDestroy clears it.
     */
    private final HashMap<Integer,Dialog> mFragmentDialogs = new HashMap<>();
    private boolean mFinishOnResume = false;
    /**
     * Set at the start of onDestroy and returned by the isDestroyed override instead of the
     * platform's own flag.
     */
    private boolean mIsDestroyed;
    /**
     * Saved in the instance state under "showingUpsellRibbonState" and restored in onCreate.
     * onConfigurationChanged rebuilds the ribbon while it is true, and the 8-second hide timer
     * clears it.
     */
    protected boolean mIsShowingUpsellRibbon = false;
    /**
     * Passed to ContentAccessUtil for no-playable-content errors on non-video items. Subclasses
     * can set it to false.
     */
    protected boolean isShowErrorDialog = true;
    /**
     * Lets unregisterTryOurWidgetReceiver act only after a matching register. When the widget
     * dialog was already shown, registration is skipped and this stays false.
     */
    private boolean mTryOurWidgetBroadcastReceiverRegistered = false;
    private TryOurWidgetDialogManager.TryOurWidgetBroadcastReceiver mTryOurWidgetBroadcastReceiver;
    /**
     * Subscription opened by showGhostListeningDialog. It is disposed before each new subscription
     * and in onDestroy, so at most one subscription from this activity is live.
     */
    private Disposable mUserDisposable;
    /**
     * Callback for the account check that gates wake-word detection. A new one is built each time
     * resumeWakeWordDetectionPostAccountStateCheck runs.
     */
    private AccountJobController.JobFinishedCallback wakeWordAccountJobFinishedCallback;

    /**
     * Created in onPostCreate only on normal or small screens; on other screens it stays null.
     */
    private ViewTreeObserver.OnGlobalFocusChangeListener mOnGlobalFocusChangeListener;
    /**
     * When non-null, it receives window-focus changes, and updatePersistentPlayerVisibility shows
     * or hides its view.
     */
    private PersistentPlayerFragment mPlayer;

    // Shows the Cirrus error dialogs when an account error is broadcast
    private BroadcastReceiver mCloudCirrusErrorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered in onResume for the account-error action and unregistered in onPause, so
            // it fires only while the activity is resumed. mErrorDialogs decides whether any
            // dialog appears.
            mErrorDialogs.checkForErrorsAndShowDialogIfNecessary();
        }
    };

    /**
     * Called from onResume and from the persistent error listener. The earlier subscription is
     * disposed first so that repeated calls do not stack observers.
     */
    private void showGhostListeningDialog() {
        if (mUserDisposable != null) {
            mUserDisposable.dispose();
        }
        // Every user event checks the flag and the paused state again. Clearing the flag before
        // show() keeps a later event from showing a second copy.
        mUserDisposable = BootstrapSingletonTask.get().registerUserObserver().subscribe(userEvent -> {
                if (GhostListeningDialogFragment.shouldShow() && !isPaused()) {
                    GhostListeningDialogFragment.setShouldShow(false);
                    new GhostListeningDialogFragment().show(getSupportFragmentManager(), GhostListeningDialog.TAG);

                    // The navigation event is published only after the dialog has been shown, and
                    // it carries the current screen orientation.
                    NavigationAppEvent.builder("ghostListeningDialog")
                        .withOrientation(ScreenUtil.getScreenOrientation(this))
                        .publish();
                }
            }, e -> {
                // Errors on the user stream are only logged. The flag is left set, so the next
                // onResume tries again.
                Log.debug(TAG, "Error displaying ghost listening dialog: " + e);
            }
        );
    }

    /**
     * Registered in onResume for "display_blocking_dynamic_message" as a non-exported receiver,
     * and removed in onPause.
     */
    private final BroadcastReceiver mDynamicMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The factory builds the fragment from the broadcast extras. When it returns null,
            // nothing is shown.
            DialogFragment dialogFragment = DynamicMessageFragmentFactory.createDynamicMessageFragment(intent.getExtras(), true);
            if (dialogFragment != null) {
                // Showing a fragment after the state has been saved throws IllegalStateException.
                // It is caught and logged so that a late broadcast cannot crash the activity.
                try {
                    dialogFragment.show(getSupportFragmentManager(), null);
                } catch (IllegalStateException e) {
                    Log.info(TAG, "IllegalStateException occurs when trying to show dynamic message dialog: ", e.toString());
                }
            }
        }
    };

    /**
     * Per-screen listener, added in onResume and removed in onPause. It handles the errors that
     * need UI on this screen.
     */
    private final OnPlaybackErrorListener mOnPlaybackErrorListener = new OnPlaybackErrorListenerImpl();

    /**
     * Lives from onCreate to onDestroy. Because it reacts only to ghost-listening errors, the flag
     * is set even while the screen is paused.
     */
    private final OnPlaybackErrorListener mPersistentOnPlaybackErrorListener = new PersistentOnPlaybackErrorListenerImpl();

    /**
     * Shared listener for the external controller. Its add and remove calls sit next to the
     * persistent listener's in onCreate and onDestroy.
     */
    private final OnPlaybackErrorListener mBluetoothOnPlaybackErrorListener = BluetoothPlaybackErrorListener.INSTANCE;

    /**
     * Used for both the ribbon body and its navigation button. It hides the ribbon, opens the
     * concurrency upsell dynamic message and emits a click metric.
     */
    private final View.OnClickListener mConcurrencyUpsellOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            mBauhausRibbon.setVisibility(View.GONE);
            UpsellManager.getInstance().showDynamicMessageAndPublishMetric(PlaybackPageType.UNKNOWN,
                UpsellReason.CONCURRENCY_UPSELL, Trigger.CONCURRENCY_UPSELL);
            MetricsLogger.emitUiClickMetricForUpsell(ActionType.CONCURRENCY_UPSELL_FOLLOW_UP_RIBBON_CLICK,
                ContentName.CONCURRENCY_UPSELL_FOLLOW_UP_RIBBON.getMetricValue());
        }
    };

    /**
     * Marks that a low memory warning was received.
     * Only StorageInfo, LauncherActivity, IntentProxyActivity and ExternalLauncherActivity may call this.
     *
     * @param callerClass Calling class
     * @param isLowMemory Indicates whether the device is into a low memory condition
     */
    public static void setLowMemory(Class<?> callerClass, boolean isLowMemory) {
        // Checks the caller against an allowlist by comparing Class objects. For example, passing
        // BaseActivity.class fails all four checks and throws.
        if (!StorageInfo.class.equals(callerClass) &&
            !LauncherActivity.class.equals(callerClass) &&
            !IntentProxyActivity.class.equals(callerClass) &&
            !ExternalLauncherActivity.class.equals(callerClass)) {
            // IllegalAccessException is a checked exception and this method declares none, so it
            // is wrapped in an unchecked RuntimeException.
            throw new RuntimeException(new IllegalAccessException(
                "setLowMemory can only be accessed by StorageInfo, " +
                "LaunchActivity, ExternalLauncherActivity and IntentProxyActivity"
            ));
        }

        // A static write, so the new value applies to every instance at once.
        sIsLowMemory = isLowMemory;
    }

    /**
     * Marks that a full memory warning was received; activities then finish on resume.
     * Only StorageInfo, LauncherActivity, IntentProxyActivity and ExternalLauncherActivity may call this.
     *
     * @param callerClass Calling class
     * @param isFullMemory Indicates whether the device's memory is full
     */
    public static void setFullMemory(Class<?> callerClass, boolean isFullMemory) {
        // The same four-class allowlist as setLowMemory, and any other caller gets the same
        // wrapped exception.
        if (!StorageInfo.class.equals(callerClass) &&
                !LauncherActivity.class.equals(callerClass) &&
                !IntentProxyActivity.class.equals(callerClass) &&
                !ExternalLauncherActivity.class.equals(callerClass)) {
            throw new RuntimeException(new IllegalAccessException(
                "setFullMemory can only be accessed by StorageInfo, " +
                "LaunchActivity, ExternalLauncherActivity and IntentProxyActivity"
            ));
        }

        // Once true, onResume in any instance that runs this class's onResume calls finish().
        sIsFullMemory = isFullMemory;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Records the new orientation so the modal-margin branch below uses it.
        if (mOrientation != newConfig.orientation) {
            mOrientation = newConfig.orientation;
        }

        // Only the modal theme is resized. The portrait or landscape percentages are passed in
        // vertical-then-horizontal order, so margins follow the new display size.
        if (mCurrentTheme == R.style.Theme_AmazonMP3_ModalActivity) {
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                setContentViewLayoutMargin(
                    getResources().getInteger(R.integer.layout_vertical_margin_percent_portrait),
                    getResources().getInteger(R.integer.layout_horizontal_margin_percent_portrait)
                );
            } else {
                setContentViewLayoutMargin(
                    getResources().getInteger(R.integer.layout_vertical_margin_percent_landscape),
                    getResources().getInteger(R.integer.layout_horizontal_margin_percent_landscape)
                );
            }
        }

        // Builds the ribbon again from the current layout, which also posts a fresh 8-second hide
        // timer.
        if (mIsShowingUpsellRibbon) {
            //Render concurrency upsell bauhaus ribbon
            setUpConcurrencyUpsellBauhausRibbon();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (mPlayer != null) {
            // The player gets focus changes only when it is present.
            mPlayer.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // BluetoothKeyHandler decides from the event and the focused view whether to divert the
        // key. All other keys go to the platform's default handling.
        if (BluetoothKeyHandler.shouldHandleBluetoothKeyEvent(event, getCurrentFocus())) {
            return onBluetoothKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Processes a valid Bluetooth key event, with consideration for the app state and current
     * focus.
     *
     * @param keyCode Key code value
     * @param event   Key event object
     * @return true if the key event was handled, false otherwise
     */
    private boolean onBluetoothKeyDown(final int keyCode, final KeyEvent event) {
        // Maps the key code to an action string. A null action falls through to the default
        // onKeyDown at the end.
        String action = BluetoothKeyHandler.getAction(keyCode);
        if (action != null) {
            // Every action except the search deep link is sent to a service as an intent tagged
            // with BLUETOOTH_KEY_CONTROL. The key counts as handled without waiting for the
            // service.
            if (!action.equals("https://music.amazon.com/search?source=keyCodeSearch")) {
                final Intent intent = new Intent(action);
                intent.putExtra("com.amazon.mp3.playstate_mutation_reason", PlayStateMutationReason.BLUETOOTH_KEY_CONTROL);
                // Limits intent resolution to the app's own package.
                intent.setPackage("com.amazon.mp3");
                startService(intent);
                return true;
            } else {
                // Search is handled only when the capability is enabled. Otherwise control falls
                // through to the default onKeyDown.
                if (AmazonApplication.getCapabilities().isBluetoothSearchEnabled()) {
                    // The search handler's result is returned, including its own default
                    // handling on failure.
                    return onBluetoothSearchKeyDown(keyCode, event, action);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Processes a Bluetooth search key event by navigating the user to the search screen.
     *
     * @param keyCode Key code value
     * @param event   Key event object
     * @param action  Action invoked by the user
     * @return true if the key event was handled, false otherwise
     */
    private boolean onBluetoothSearchKeyDown(final int keyCode, final KeyEvent event, final String action) {
        try {
            // Parses the action into a URI and navigates with FindDestinationHandler. Any
            // exception from parsing or navigation is logged, and the key goes to the default
            // handler so it is not lost.
            FindDestination destination = new FindDestination(Uri.parse(action));
            FindDestinationHandler navigator = new FindDestinationHandler();

            navigator.navigateTo(this, destination);
            return true;
        } catch (Exception e) {
            Log.debug(TAG, "onKeyDown() unable to handle FindDestination: %s", e.getMessage());
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // Every unregister call in this class passes through here. A receiver that is not
        // registered, such as after a repeated onPause, only produces a debug log instead of a
        // crash.
        try {
            super.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Log.debug(TAG, "IllegalArgumentException thrown by unregisterReceiver()");
        } catch (IllegalStateException e) {
            Log.debug(TAG, "IllegalStateException thrown by unregisterReceiver()");
        }
    }

    /**
     * Shows a dynamically created dialog by storing it until onCreateDialog() is called
     * for its id.
     *
     * @param id     dialog id
     * @param dialog the dialog to show
     */
    @Deprecated
    public void showFragmentDialog(final int id, final Dialog dialog) {
        // Failures removing a dialog that may not exist are only logged.
        try {
            // Drops any dialog the platform has cached for this id, so showDialog calls
            // onCreateDialog again instead of reusing the old instance. A failure is only logged.
            removeDialog(id);
        } catch (Exception exception) {
            Log.debug(TAG, "showFragmentDialog threw: %s", exception.getMessage());
        }
        // Staged so that onCreateDialog can hand this exact instance to the platform.
        mFragmentDialogs.put(id, dialog);
        showDialog(id);
    }

    /**
     * Removes the indicated dialog from the fragment dialog pool.
     *
     * @param id dialog id
     */
    @Deprecated
    public void removeFragmentDialog(final int id) {
        // The staged entry is removed first, so a later onCreateDialog for this id falls through
        // to the superclass.
        mFragmentDialogs.remove(id);
        try {
            removeDialog(id);
        } catch (Exception exception) {
            Log.debug(TAG, "removeFragmentDialog threw: %s", exception.getMessage());
        }
    }

    /**
     * Returns this activity's persistent player.
     *
     * @return the player
     */
    public PersistentPlayerFragment getPersistentPlayer() {
        return mPlayer;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Dialog onCreateDialog(final int id) {
        // Removing the entry hands each staged dialog out once. Later requests for the same id go
        // to the superclass unless a new dialog is staged.
        Dialog dialog = mFragmentDialogs.remove(id);
        if (dialog != null) {
            return dialog;
        }
        return super.onCreateDialog(id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        // Campaign opens are recorded for new intents here as well as in onCreate.
        recordCampaignAppOpen();
    }

    /**
     * Records the campaign open (i.e. "app was opened due to an ad that was clicked")
     *
     */
    private void recordCampaignAppOpen() {
        // An empty source means no campaign referrer, and nothing is recorded.
        String campaignSource = CampaignMetrics.loadCampaignReferrer(this).getSource();
        if (!"".equals(campaignSource)) {
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                // The app counts as a first install when the install time equals the last update
                // time, that is, when it has not been updated since it was installed.
                boolean isFirstInstall = packageInfo.firstInstallTime == packageInfo.lastUpdateTime;
                BaseMetricsRecorder.getMetricsRecorder(getApplicationContext()).getReferralAndCampaignMetrics().recordCampaignOpen(campaignSource, isFirstInstall);
            } catch (PackageManager.NameNotFoundException e) {
                // Nothing is recorded when the package info is unavailable.
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything else because the lifecycle callbacks and the account-error
        // receiver depend on it.
        mErrorDialogs = new CirrusErrorDialogs(this);

        recordCampaignAppOpen();

        // The persistent listener is added once per instance here and removed in onDestroy, unlike
        // the per-screen listener that onResume adds.
        Playback.getInstance().getPlaybackController(ControlSource.APP_UI).addOnPlaybackErrorListener(
            mPersistentOnPlaybackErrorListener
        );
        Playback.getInstance().getPlaybackController(ControlSource.EXTERNAL).addOnPlaybackErrorListener(mBluetoothOnPlaybackErrorListener);

        HearableServiceManager.INSTANCE.registerActionUUIDReceiver(this);

        if (savedInstanceState != null) {
            // Restores the ribbon flag saved in onSaveInstanceState under the same key.
            mIsShowingUpsellRibbon = savedInstanceState.getBoolean("showingUpsellRibbonState");
        }

        // Must exist before onActivityResult, onJobFinished or initializeAlexa's wake-word check
        // runs.
        mAccountJobController = new AccountJobController(this);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Voice state is saved only when the voice feature is enabled, its manager is initialized
        // and its UI is visible.
        if (mIsAlexaEnabled && VoiceManagerSingleton.isInitialized()) {
            final VoiceManager voiceManager = VoiceManagerSingleton.getInstance();

            if (voiceManager.isAlexaUiVisible()) {
                voiceManager.onSaveInstanceState();
            }
        }

        // This key must match the one read in onCreate.
        outState.putBoolean("showingUpsellRibbonState", mIsShowingUpsellRibbon);
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // On normal or small screens, a global focus listener hides the player while a text field
        // has focus.
        if (shouldHidePersistentPlayerOnSoftKeyboard()) {
            mOnGlobalFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    updatePersistentPlayerVisibility(newFocus);
                }
            };
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(mOnGlobalFocusChangeListener);
        }

        // Marks a launch from outside the app and defaults to false. This gates the credential
        // sync here and the first-run flow in onResume.
        boolean externalLaunch = getIntent().getBooleanExtra("com.amazon.mp3.launch.EXTERNAL", false);

        // Account credentials are synchronized unless the user is in FTU and the launch is internal.
        if (!FTUSettingsUtil.isUserFTUByBusinessDefinition(this) || externalLaunch) {
            // shouldEnsureRegistration decides whether device registration is enforced during the
            // sync.
            AccountCredentialUtil.get(this).synchronizeWithDeviceRegistration(this, shouldEnsureRegistration());
        }

        // Record first app open metric
        BaseMetricsRecorder.getMetricsRecorder(getApplicationContext()).getFirstTimeUseMetrics().recordFirstAppOpen();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The voice UI is soft-closed when leaving the screen, but not during a configuration
        // change, so it survives rotation.
        if (mIsAlexaEnabled && VoiceManagerSingleton.isInitialized() && !isChangingConfigurations()) {
            if(VoiceManagerSingleton.getInstance().isAlexaUiVisible()) {
                VoiceManagerSingleton.getInstance().softCloseAlexaUi();
            }
        }
        // App-wide paused flag. onResume sets it back to false.
        AmazonApplication.getApplication().setPausedState(true);
        mErrorDialogs.onPause();
        CacheManager.getInstance().onActivityPaused();
        // The widget, account-error and dynamic-message receivers registered in onResume are
        // removed here. The unregisterReceiver override tolerates receivers that were never
        // registered.
        unregisterTryOurWidgetReceiver();
        unregisterReceiver(mCloudCirrusErrorReceiver);
        unregisterReceiver(mDynamicMessageReceiver);
        // Removing the per-screen listener stops paused screens from reacting to playback errors.
        // The persistent listener stays registered.
        PlaybackControllerProvider.getController(ControlSource.APP_UI).removeOnPlaybackErrorListener(mOnPlaybackErrorListener);
    }

    @Override
    protected void onResume() {
        // Set through setFullMemory or by the full-storage dialog. Each resumed activity then
        // finishes.
        if (sIsFullMemory) {
            Log.info(TAG, "Finishing %s due to full memory", getClass().getName());
            finish();
        }
        boolean externalLaunch = getIntent().getBooleanExtra("com.amazon.mp3.launch.EXTERNAL", false);

        // While the user is in first-run and the launch is internal, each resume starts the
        // first-run flow. A RESULT_OK from it opens the home screen in onActivityResult.
        if (FTUSettingsUtil.isUserFTUByBusinessDefinition(this) && !externalLaunch) { // launch onboarding FTU flow if user is in FTU
            FTUActivity.start(this, null);
        }

        AmazonApplication.getApplication().setPausedState(false);

        mErrorDialogs.onResume();
        registerTryOurWidgetReceiver();

        CacheManager.getInstance().onActivityResumed();

        // Storage is checked on every resume. The low-space warning is limited by the
        // application's displayed flag.
        checkStorageSpace();

        // The superclass resume runs after the paused-state, dialog, cache and storage steps
        // above.
        super.onResume();

        // Check for application updates
        if (automaticallyCheckForUpdates()) {
            // True by default. Subclasses override automaticallyCheckForUpdates to skip the check.
            UpdateCheckActivity.showIfUpdateIsAvailable(this);
        }

        // Focus may have changed while the screen was paused, so the keyboard rule is applied
        // again to the current focus.
        updatePersistentPlayerVisibility(getCurrentFocus());

        FailedToAddPrimeTrackToastUtil.showToastIfNecessaryAndPossible(this);

        // The persistent listener may have set this flag while the screen was paused, so the
        // dialog is attempted now.
        if (GhostListeningDialogFragment.shouldShow()) {
            showGhostListeningDialog();
        }

        // RECEIVER_NOT_EXPORTED limits both receivers to broadcasts from inside the app.
        ContextCompat.registerReceiver(this, mDynamicMessageReceiver, new IntentFilter(
            "display_blocking_dynamic_message"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, mCloudCirrusErrorReceiver,
            new IntentFilter("com.amazon.mp3.ACTION_CIRRUS_ACCOUNT_ERROR"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // The subscription manager is initialized on a background thread.
        initializeSubscriptionManager();
        HearableServiceManager.INSTANCE.getBluetoothProfiles(this);

        // Paired with the removal in onPause, so this listener is active only while the screen is
        // resumed.
        Playback.getInstance().getPlaybackController(ControlSource.APP_UI).addOnPlaybackErrorListener(
            mOnPlaybackErrorListener
        );
    }

    @Override
    protected void onDestroy() {
        // Removes the focus listener that onPostCreate may have added.
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(mOnGlobalFocusChangeListener);
        if (mUserDisposable != null) {
            mUserDisposable.dispose();
        }
        // Set before super.onDestroy, so isDestroyed returns true for the rest of teardown.
        mIsDestroyed = true;
        mFragmentDialogs.clear();
        if (deleteTracksPresenter != null) {
            // Detaches this activity from the presenter created for SD-card track deletion.
            deleteTracksPresenter.detachView();
        }
        // Undoes both listener registrations made in onCreate.
        PlaybackControllerProvider.getController(ControlSource.APP_UI).removeOnPlaybackErrorListener(mPersistentOnPlaybackErrorListener);
        Playback.getInstance().getPlaybackController(ControlSource.EXTERNAL).removeOnPlaybackErrorListener(mBluetoothOnPlaybackErrorListener);
        HearableServiceManager.INSTANCE.deregisterActionUUIDReceiver(this);
        super.onDestroy();
    }

    @Override
    public boolean isDestroyed() {
        // Reports this class's own flag instead of the platform's destroyed state.
        return mIsDestroyed;
    }

    protected boolean shouldEnsureRegistration() {
        // Returns false only when the last viewed screen is LIBRARY and its source is DEVICE. For
        // example, library with device source gives false, and library with any other source gives
        // true.
        LastViewedScreenUtil.LastViewedScreen lastViewedScreen = LastViewedScreenUtil.getLastViewedScreen(this);
        LastViewedScreenUtil.LastViewedSource lastViewedSource = LastViewedScreenUtil.getLastViewedSource(this);
        if (lastViewedScreen == LastViewedScreenUtil.LastViewedScreen.LIBRARY &&
            lastViewedSource == LastViewedScreenUtil.LastViewedSource.DEVICE) {
            return false;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onApplyThemeResource(final Resources.Theme theme, final int resid, final boolean first) {
        super.onApplyThemeResource(theme, resid, first);

        // At theme-application time, mOrientation may still be undefined, so the orientation is
        // read from the current resource configuration instead.
        if (resid == R.style.Theme_AmazonMP3_ModalActivity) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setContentViewLayoutMargin(
                    getResources().getInteger(R.integer.layout_vertical_margin_percent_portrait),
                    getResources().getInteger(R.integer.layout_horizontal_margin_percent_portrait)
                );
            } else {
                setContentViewLayoutMargin(
                    getResources().getInteger(R.integer.layout_vertical_margin_percent_landscape),
                    getResources().getInteger(R.integer.layout_horizontal_margin_percent_landscape)
                );
            }
        }
        // Stored so that onConfigurationChanged can tell whether the modal theme is active.
        mCurrentTheme = resid;
    }

    /**
     * Shows a storage error dialog when the data partition is full, or a one-time
     * warning dialog when it is low.
     */
    protected void checkStorageSpace() {
        // A full partition takes precedence. The low-space warning is considered only when the
        // partition is not full and the warning has not been displayed yet.
        if (StorageInfo.isDataPartitionFull()) {
            Dialog dialog = StorageDialog.create(this, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(final DialogInterface dialog, final int which) {

                    // A failure to cancel the notification is logged and does not stop the rest of
                    // the handler.
                    try {
                        NotificationManager notMgr = (NotificationManager)getSystemService(
                            Context.NOTIFICATION_SERVICE);
                        notMgr.cancel(1005);
                    } catch(Exception e) {
                        Log.error(TAG, "Unable to dismiss notification", e);
                    }

                    // Stops ComponentCheckService, sets the shared full-memory flag and finishes
                    // this activity. Other activities then finish when they resume.
                    Intent serviceIntent = new Intent(BaseActivity.this, ComponentCheckService.class);
                    stopService(serviceIntent);

                    dialog.cancel();
                    BaseActivity.sIsFullMemory = true;
                    BaseActivity.this.finish();
                }
            }, StorageDialog.LOW_STORAGE_ERROR);

            // StorageDialog.create may return null, in which case nothing is shown.
            if (dialog != null) {
                dialog.show();
            }
        } else if (!AmazonApplication.hasDisplayedLowMemoryWarning() && StorageInfo.isDataPartitionLow()) {
            // The warning button cancels the notification, closes the dialog and sets the shared
            // low-memory flag. The activity keeps running.
            final Dialog dialog = StorageDialog.create(this, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    try {
                        NotificationManager notMgr = (NotificationManager)getSystemService(
                            Context.NOTIFICATION_SERVICE);
                        notMgr.cancel(1005);
                    } catch(Exception e) {
                        Log.error(TAG, "Unable to dismiss notification", e);
                    }
                    dialog.cancel();
                    BaseActivity.sIsLowMemory = true;
                }
            }, StorageDialog.LOW_STORAGE_WARNING);
            if (dialog != null) {
                dialog.show();
                // The displayed flag is set only when a dialog was actually shown, so a null
                // dialog lets a later resume try again.
                AmazonApplication.setDisplyedLowMemoryWarning(true);
            }
        }
    }

    private void initializeSubscriptionManager() {
        // Initialization needs a signed-in user in an eligible marketplace and a manager that is
        // not yet initialized.
        boolean isSignedIn = AccountCredentialUtil.get(this).isSignedIn();
        boolean isConcurrencyUpsellEligible = AccountDetailUtil.get(this).isUserInHawkfireMarketplace();
        boolean shouldInitialize = !SubscriptionManagerSingleton.isInitialized();
        if (isSignedIn && isConcurrencyUpsellEligible && shouldInitialize) {
            // AsyncTask.execute runs the initialization on the serial background executor, which
            // keeps it off the main thread.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    SubscriptionManagerSingleton.initialize(BaseActivity.this);
                }
            });
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //send the ActivityResult to retry a failed job
        mAccountJobController.onActivityResult(getSession(), requestCode, resultCode, data);

        // If sign-in is cancelled, the activity finishes. Otherwise the welcome screen is shown
        // once, as tracked by the credential storage.
        if (requestCode == SignInFlowLauncherActivity.REQUEST_CODE) {
            AccountCredentialStorage cs = AccountCredentialStorage.get(this);

            if(resultCode == RESULT_CANCELED) {
                Log.error(TAG, "%s tried to register with SSO, but failed. finishing...", getClass());
                finish();
                return;
            }

            if(!cs.hasShownSsoWelcome()) {
                startActivityForResult(SsoWelcomeActivity.createIntent(this), SsoWelcomeActivity.REQUEST_CODE);
            }
        } else if (requestCode == FTUActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            startActivity(PrimeActivityFactory.getHomeIntent(this));
        } else if(requestCode == GrantSDCardPermissionMainPageActivity.SDCARD_PERMISSION_MAIN_PAGE_REQUEST_CODE
                && resultCode == GrantSDCardPermissionMainPageActivity.SDCARD_PERMISSION_MAIN_PAGE_REQUEST_CODE) {
            // The page returns its own request code as the result code, always with the tracks
            // URI extra; any other result (such as a cancel without data) is ignored.
            Bundle extras = data.getExtras();
            // Throws NullPointerException when the result carries no extras.
            Objects.requireNonNull(extras);
            String tracksUri = extras.getString("com.amazon.mp3.tracksuri");
            // A new presenter is created for each result and replaces the previous one. Its
            // outcome comes back through showTracksDeletionResult.
            deleteTracksPresenter = new DeleteTracksPresenter(this);
            deleteTracksPresenter.executeDeletionOnCurrentThread(tracksUri);
        } else if (requestCode == ConcurrentStreamingFamilyUpsellActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            // Opens the upsell dynamic message only when the family upsell page returns RESULT_OK.
            UpsellManager.getInstance().showDynamicMessageAndPublishMetric(PlaybackPageType.UNKNOWN,
                UpsellReason.CONCURRENCY_UPSELL, Trigger.CONCURRENCY_UPSELL);
        } else if (requestCode == ConcurrentStreamingTakeOverActivity.REQUEST_CODE) {
            // Any result from the take-over page, including a cancel, shows the follow-up ribbon.
            mIsShowingUpsellRibbon = true;
            setUpConcurrencyUpsellBauhausRibbon();
        }
    }

    @Override
    public void showTracksDeletionResult(DeleteListener.DeletionResult deletionResult) {
        final String message;
        // The message depends on success and on the total count. With success and a total of 3, it
        // formats the deleted and total counts (3, 3). With failure and a total of 5 where 2 were
        // deleted, it uses the partly-removed text with 2 and 5. A single track gets its own
        // unformatted string.
        if (deletionResult.isSuccess()) {
            if (deletionResult.getTotal() == 1) {
                message = getString(R.string.sdcard_storage_permission_activity_song_removed_from_sdcard);
            } else {
                message = String.format(getString(R.string.sdcard_storage_permission_activity_songs_removed_successfully), deletionResult.getTotalDeleted(), deletionResult.getTotal());
            }
        } else {
            if (deletionResult.getTotal() == 1) {
                message = getString(R.string.sdcard_storage_permission_song_unsuccessfully_removed);
            } else {
                message = String.format(getString(R.string.sdcard_storage_permission_song_partly_removed), deletionResult.getTotalDeleted(), deletionResult.getTotal());
            }
        }
        // The toast is posted to the main thread because the result may arrive from another
        // thread. The accessibility announcement is made directly.
        ThreadUtils.postOnMainThread(() -> {
            BauhausToastUtils.showTextToast(this, message, Toast.LENGTH_LONG);
        });
        AccessibilityUtil.announceForAccessibility(getApplicationContext(), message);
    }

    @Override
    protected void onJobFinished(final long jobId,
                                 final Job job,
                                 final int resultCode,
                                 final Bundle resultBundle) {
        // The result also goes to the account job controller so a failed job can be retried.
        super.onJobFinished(jobId, job, resultCode, resultBundle);

        //send the job finished action to retry a failed job
        mAccountJobController.onJobFinished(jobId, job, resultCode, resultBundle);
    }

    /**
     * Whether the persistent player should be hidden while a soft keyboard is shown,
     * which is the case on normal and small screens.
     *
     * @return boolean
     */
    private boolean shouldHidePersistentPlayerOnSoftKeyboard() {
        // Larger screens keep the player visible whatever has focus.
        return ScreenUtil.isNormalOrSmallScreen();
    }

    /**
     * when input field gain focus and hardKeyboardHidden == qwertyKeyboardVisible, hide persistent player
     * gain focus on other components, display persistent player when persistent player exists
     *
     * @param newFocus current focused View
     */
    private void updatePersistentPlayerVisibility(View newFocus) {
        // Returns early on larger screens.
        if (!shouldHidePersistentPlayerOnSoftKeyboard()) {
            return;
        }

        final Fragment persistentPlayer = getPersistentPlayer();
        // True when the configuration reports the hardware keyboard as hidden.
        final boolean qwertyKeyboardVisible = getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES;

        // Needs the player and its view to exist. For example, when focus moves from a search
        // field to a button, the view becomes VISIBLE again.
        if (qwertyKeyboardVisible && persistentPlayer != null && persistentPlayer.getView() != null) {
            final boolean currentViewIsEditText = newFocus instanceof EditText;
            persistentPlayer.getView().setVisibility(
                currentViewIsEditText ? View.GONE : View.VISIBLE
            );
        }
    }

    /**
     * Sets the margin of the contentView.
     *
     * @param verticalPercent   Vertical margin percentage of the screen height.
     * @param horizontalPercent Horizontal margin percentage of the screen width.
     */
    private void setContentViewLayoutMargin(final int verticalPercent, final int horizontalPercent) {
        // Screen height and width in pixels, used both for the window size and the margin math.
        Display display = getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        int width = display.getWidth();

        // Set the decor view layout to fill parent
        ViewGroup.MarginLayoutParams decorLP = new ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.MATCH_PARENT,
            ViewGroup.MarginLayoutParams.MATCH_PARENT);
        // The decor view fills its parent before the window and content sizes are set.
        getWindow().getDecorView().setLayoutParams(decorLP);
        // Set the window layout to fill window
        getWindow().setLayout(width, height);
        // Set the content view layout params to top/left at margin left/top and size width/height
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) findViewById(
            android.R.id.content).getLayoutParams();
        // Each percentage of the screen size is split evenly between the two opposite sides. For
        // example, width 1080 at 10% gives 108, so 54 left and right; height 1920 at 5% gives 96,
        // so 48 top and bottom.
        int horizontal = (int) (horizontalPercent / 100.0 * width);
        int vertical = (int) (verticalPercent / 100.0 * height);

        horizontal = horizontal / 2;
        vertical = vertical / 2;
        // Changes the content view's existing layout params in place.
        layoutParams.setMargins(horizontal, vertical, horizontal, vertical);
    }

    /**
     * Register a BroadcastReceiver to show "Try our widget!" Dialog.
     */
    private void registerTryOurWidgetReceiver() {
        // Registration happens only while the widget dialog has never been shown.
        if(!TryOurWidgetDialogManager.INSTANCE.wasDialogAlreadyShowed()) {
            mTryOurWidgetBroadcastReceiverRegistered = true;
            // A new receiver is built for each registration and bound to this activity's fragment
            // manager.
            mTryOurWidgetBroadcastReceiver = new TryOurWidgetDialogManager.TryOurWidgetBroadcastReceiver(getSupportFragmentManager());
            Log.debug(TAG, "Registering TryOurWidgetReceiver");
            ContextCompat.registerReceiver(this, mTryOurWidgetBroadcastReceiver,
                new IntentFilter("com.amazon.mp3.action.TRY_OUR_WIDGET_DIALOG_REQUIRED"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
            // Asks the manager to resend a request that may have been broadcast while no receiver
            // was listening.
            TryOurWidgetDialogManager.INSTANCE.broadcastTryOurDialogReceiverIfMissed();
        }
    }

    /**
     * Unregister BroadcastReceiver used for showing "Try our widget!" Dialog.
     */
    private void unregisterTryOurWidgetReceiver() {
        if(mTryOurWidgetBroadcastReceiverRegistered) {
            // The flag is cleared before unregistering, so a second call does nothing.
            mTryOurWidgetBroadcastReceiverRegistered = false;
            Log.debug(TAG, "Unregistering TryOurWidgetReceiver");
            unregisterReceiver(mTryOurWidgetBroadcastReceiver);
        }
    }

    protected boolean automaticallyCheckForUpdates() {
        // Subclasses return false to skip the update check in onResume.
        return true;
    }

    /**
     * @return returns true if Blue Moon Exceptions should be displayed.
     */
    public boolean shouldDisplayBluemoonExceptions() {
        // Defaults to false; subclasses may return true.
        return false;
    }

    /**
     * Initializes voice assistant
     */
    protected void initializeAlexa(){
        // The capability is read again on each call. The other voice checks in this class depend
        // on this field.
        mIsAlexaEnabled = AmazonApplication.getCapabilities().isAlexaEnabled();

        // The voice manager is (re)initialized when missing or when a refresh is required.
        if (mIsAlexaEnabled && (!VoiceManagerSingleton.isInitialized() || VoiceManagerFactory.shouldRefresh())) {
            // The manager is created when it is missing, or recreated when the factory reports
            // that a refresh is needed.
            VoiceManagerFactory.initializeVoiceManager(getApplicationContext());
        }

        if (mIsAlexaEnabled && VoiceManagerSingleton.isInitialized()) {
            // When the manager needs it, the app-reopen handling runs before the view is attached.
            if(VoiceManagerSingleton.getInstance().isInitRequired()){
                VoiceManagerSingleton.getInstance().handleReopenMusicApp(getApplicationContext());
            }
            // Attaches the voice UI to this activity's content root.
            VoiceManagerSingleton.getInstance().attachView(this, (ViewGroup) findViewById(android.R.id.content));
            if (WakeWordHelper.shouldStartWakeWordService(getApplicationContext())) {
                // Wake-word detection resumes only after the account check that follows.
                resumeWakeWordDetectionPostAccountStateCheck();
            }
        }
    }

    private void resumeWakeWordDetectionPostAccountStateCheck() {
        // Kept in a local variable so the anonymous callback can pass the activity to
        // WakeWordHelper.
        BaseActivity activity = this;
        wakeWordAccountJobFinishedCallback = new AccountJobController.JobFinishedCallback() {
            @Override
            public void onSuccess() {
                // On success the wake-word service resumes. On failure the error is logged and the
                // service is turned off.
                WakeWordHelper.resumeWakeWordService((Activity) activity, true);
            }
            @Override
            public void onFailure() {
                Log.error(TAG, "Failed to checkImmediate on AccountJobController");
                WakeWordHelper.turnOffWakeWordService(getApplicationContext());
            }
        };
        // Runs the account check with this activity's job session. The outcome arrives through the
        // callback above.
        mAccountJobController.checkImmediate(getSession(), wakeWordAccountJobFinishedCallback);
    }

    /**
     * Handles back press for Alexa - if it's visible, closes it & ignores pressing back.
     * @return true if Alexa consumed the back press
     */
    protected boolean handleBackButtonForAlexa() {
        // Back is consumed only while the voice UI is visible, and the press closes it.
        if (mIsAlexaEnabled && VoiceManagerSingleton.isInitialized() && VoiceManagerSingleton.getInstance().isAlexaUiVisible()) {
            VoiceManagerSingleton.getInstance().closeAlexaUi();
            return true;
        }

        return false;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Only the running levels below UI_HIDDEN are handled here.
        if(level >= TRIM_MEMORY_UI_HIDDEN) {
            return;
        }

        Log.info(TAG, "On trim memory called %d", level);

        // At critical level the image cache is cleared and all loading paused. At low level the
        // caches are weakened instead.
        if(level >= TRIM_MEMORY_RUNNING_CRITICAL) {
            // Clear the image cache and pause all loading.
            CacheManager.getInstance().clearImages();
            CacheManager.getInstance().pause();
        } else if(level >= TRIM_MEMORY_RUNNING_LOW) {
            // Weaken the caches and free the store web view's memory.
            CacheManager.getInstance().weakenCache();
            // The web view frees memory only if it already exists, so trimming does not create
            // one.
            if(StoreWebView.instanceCreated()) {
                StoreWebView.getInstance(this).freeMemory();
            }
        }
    }

    /**
     * When this activity handles concurrency errors, it may show a dialog that is either
     * the regular concurrency error dialog, or the concurrency upsell dialog, based on
     * feature flag tier setting.
     */
    protected void showConcurrencyErrorDialogOrUpsellDialog() {
        final Context context = getApplicationContext();

        // Tier-1 flags open the family upsell, and RESULT_OK then shows a dynamic message in
        // onActivityResult. Tier-2 flags open the take-over page, whose result shows the ribbon.
        // With no flag set, the plain concurrency error dialog opens.
        if (Feature.concurrency_upsell_sonic_rush_t1.isEnabled() ||
            Feature.concurrency_upsell_amu_non_family_t1.isEnabled()) {
            startActivityForResult(ConcurrentStreamingFamilyUpsellActivity.getIntent(context),
                ConcurrentStreamingFamilyUpsellActivity.REQUEST_CODE);
        } else if (Feature.concurrency_upsell_sonic_rush_t2.isEnabled() ||
            Feature.concurrency_upsell_amu_non_family_t2.isEnabled()) {
            startActivityForResult(ConcurrentStreamingTakeOverActivity.getIntent(context),
                ConcurrentStreamingTakeOverActivity.REQUEST_CODE);
        } else {
            // Started from the application context with an empty string argument, and no result is
            // expected.
            context.startActivity(ConcurrencyErrorDialogActivity.getIntent(context, ""));
        }
    }

    /**
     * Sets up and shows the concurrency upsell Bauhaus Ribbon, hiding it again after a delay.
     */
    protected void setUpConcurrencyUpsellBauhausRibbon() {
        // The subscription type chooses which of the two ribbon texts is shown.
        final boolean isSonicRush = UserSubscriptionUtil.getUserSubscription().isHawkfireAllDevices();
        final StyleSheet styleSheet = DynamicMessageStyleSheetLoader.getInstance().getStyleSheet();
        mBauhausRibbon = findViewById(R.id.concurrency_upsell_bauhaus_ribbon);
        // Both the stylesheet and the ribbon view are needed. Otherwise only an error is logged.
        if (styleSheet != null && mBauhausRibbon != null) {
            mBauhausRibbon.initViewStyling(styleSheet);
            final String concurrencyributtonText = isSonicRush ?
                getString(R.string.dmusic_amu_individual_sonic_rush_concurrency_streaming_amu_ribbon) :
                getString(R.string.dmusic_amu_individual_sonic_rush_concurrency_streaming_sonic_rush_ribbon);
            mBauhausRibbon.setRibbonText(concurrencyributtonText);
            mBauhausRibbon.setRibbonClickListener(mConcurrencyUpsellOnClickListener);
            mBauhausRibbon.setNavigationButtonClickListener(mConcurrencyUpsellOnClickListener);
            // Dismiss hides the ribbon and emits a dismiss metric.
            mBauhausRibbon.setDismissButtonClickListener(view -> {
                mBauhausRibbon.setVisibility(View.GONE);
                MetricsLogger.emitUiClickMetricForUpsell(ActionType.CONCURRENCY_UPSELL_FOLLOW_UP_RIBBON_DISMISS,
                    ContentName.CONCURRENCY_UPSELL_FOLLOW_UP_RIBBON.getMetricValue());
            });
            mBauhausRibbon.setVisibility(View.VISIBLE);
            // A Handler on the calling thread's looper hides the ribbon after 8000 ms and clears
            // the showing flag. Each setup call posts another timer.
            final Handler handler = new Handler();
            handler.postDelayed(() -> {
                mBauhausRibbon.setVisibility(View.GONE);
                mIsShowingUpsellRibbon = false;
            }, 8000);
            // The content-view metric is sent once the ribbon is visible.
            MetricsLogger.sendUpsellContentViewEvent(ContainerType.RIBBON,
                ContentName.CONCURRENCY_UPSELL_FOLLOW_UP_RIBBON);
        } else {
            Log.error(TAG, "Cannot setup Concurrency Upsell Bauhaus Ribbon since stylesheet is null");
        }
    }

    /**
     * A BaseActivity can initialize waze banner to set up listeners and show appropriate state.
     *
     * @param wazeNavigationBar WazeNavigationBar to initialize.
     */
    public void initializeWazeBanner(WazeNavigationBar wazeNavigationBar) {
        mWazeNavigationBar = wazeNavigationBar;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // When there is no stored dismissal time, the default is now, so a banner never dismissed
        // counts 0 ms since dismissal.
        final int dismissCount = preferences.getInt("com.amazon.mp3.wazeBannerDismissCount", 0);
        long lastDismissTimeInMillis = preferences.getLong(
            "com.amazon.mp3.wazeBannerLastDismissedDate",
            new Date().getTime());
        long millisSinceDismissal = new Date().getTime() - lastDismissTimeInMillis;

        // Registers this activity for navigation status changes, handled in
        // onNavigationStatusChanged.
        WazeSdkConnection.INSTANCE.setWazeNavigationStatusListener(this);
        boolean wazeNavigationEnabled;
        try {
            // A flag that cannot be read is treated as disabled and logged.
            wazeNavigationEnabled = FeatureFlagsProvider.getFeatureFlagProvider().isWazeIntegrationEnabled();
        } catch (FeatureFlagUnavailableException e) {
            wazeNavigationEnabled = false;
            Log.error(TAG, "Did not access feature flag WAZE_INTEGRATION successfully with error message: " + e.getMessage());
        }
        if (wazeNavigationEnabled && shouldDisplayWazeBanner(dismissCount, millisSinceDismissal)) {
            wazeNavigationBar.setVisibility(View.VISIBLE);
            MetricsLogger.emitUIContentViewMetric(ContentName.WAZE_BANNER, ContainerType.BANNER);
            // Bluetooth detection is turned on only when the banner is shown.
            wazeNavigationBar.enableBluetoothDetection(true);
        } else {
            wazeNavigationBar.setVisibility(View.GONE);
        }
        // The listener is attached whether or not the banner is visible.
        wazeNavigationBar.setListener(new WazeNavigationBar.WazeNavigationBarListener() {
            @Override
            public void onStartSdk() {
                Log.debug(TAG, "Waze  banner was clicked");
                UserInteractionAppEvent.builder("selectWazeBanner").publish();
                // A click connects to the Waze SDK when it is not already connected.
                WazeSdkConnection.INSTANCE.connectToWazeIfNeeded(getApplicationContext(), true);
            }

            @Override
            public boolean onCloseNavigationBar() {
                Log.debug(TAG, "Waze  banner was dismissed");
                UserInteractionAppEvent.builder("selectWazeBannerClose").publish();
                // Stores the dismissal count and time that shouldDisplayWazeBanner reads the next
                // time initializeWazeBanner runs.
                preferences.edit().putInt("com.amazon.mp3.wazeBannerDismissCount", dismissCount + 1).apply();
                preferences.edit().putLong("com.amazon.mp3.wazeBannerLastDismissedDate", new Date().getTime()).apply();
                return false;
            }
        });
    }

    private boolean shouldDisplayWazeBanner(int dismissCount, long epochMillisSinceDismissal) {
        // Zero dismissals show the banner. After one dismissal it returns after a week, after two
        // dismissals after two weeks. For example, two dismissals 10 days ago do not meet the
        // 14-day threshold, so the banner shows only while the SDK is connected.
        if (dismissCount == 0) {
            return true;
        } else if (dismissCount == 1 && epochMillisSinceDismissal >= MILLIS_IN_A_WEEK) {
            return true;
        } else if (dismissCount == 2 && epochMillisSinceDismissal >= (2 * MILLIS_IN_A_WEEK)) {
            return true;
        }
        // While Waze is connected the banner is always shown, regardless of dismissCount or epochMillisSinceDismissal
        if (WazeSdkConnection.INSTANCE.isWazeSdkConnected()) {
            return true;
        }
        return false;
    }

    @Override
    public void onNavigationStatusChanged(boolean isNavigating) {
        // Does nothing until initializeWazeBanner has stored a banner.
        if (this.mWazeNavigationBar != null) {
            if (isNavigating) {
                // While navigating, detection is turned off and the wazeNavBar view is made
                // visible. When navigation stops, detection is turned on and visibility is left as
                // it is.
                this.mWazeNavigationBar.enableBluetoothDetection(false);
                this.findViewById(R.id.wazeNavBar).setVisibility(View.VISIBLE);
            } else {
                this.mWazeNavigationBar.enableBluetoothDetection(true);
            }
        }
    }

    private class OnPlaybackErrorListenerImpl implements OnPlaybackErrorListener {
        @Override
        public void onPlaybackError(final PlaybackException playbackException) {
            // The checks run in order: exception types first, then the DRM-license-expired error
            // code, then the generic handler. Ghost-listening errors are left to the persistent
            // listener.
            if (playbackException instanceof ConcurrencyException) {
                showConcurrencyErrorDialogOrUpsellDialog();
            } else if (playbackException instanceof NetworkUnavailableException) {
                // When the voice assistant is playing, the NONE controller is paused before the
                // generic handler runs.
                if (NowPlayingUtil.isAlexaPlaying()) {
                    PlaybackControllerProvider.getController(ControlSource.NONE).pause();
                }
                PlaybackErrorHandler.handlePlaybackError(getApplicationContext(), null,
                    playbackException);
            } else if (playbackException instanceof NoPlayableContentException) {
                MediaItem mediaItem = playbackException.getMediaItem();
                // Video items use the overload that takes the media item. Other items pass
                // isShowErrorDialog instead.
                if (MediaItemExtensions.isVideo(mediaItem)) {
                    ContentAccessUtil.canContinueContentUnavailableReason(BaseActivity.this,
                        MediaItemHelper.getContentUnavailableReason(playbackException.getMediaItem()), false, mediaItem);
                } else {
                    ContentAccessUtil.canContinueContentUnavailableReason(BaseActivity.this,
                        MediaItemHelper.getContentUnavailableReason(playbackException.getMediaItem()), false, isShowErrorDialog);
                }
            } else if (playbackException.getPlaybackError() == PlaybackException.PlaybackError.DrmLicenseExpired) {
                // Expired DRM licenses get a dedicated dialog shown through the fragment manager.
                new PrimeContentExpiredDialogFragment().show(getSupportFragmentManager(), null);
            } else if (!(playbackException instanceof GhostListeningException)){
                PlaybackErrorHandler.handlePlaybackError(getApplicationContext(), null,
                    playbackException);
            }
        }
    }

    private class PersistentOnPlaybackErrorListenerImpl implements OnPlaybackErrorListener {
        @Override
        public void onPlaybackError(final PlaybackException playbackException) {
            if (playbackException instanceof GhostListeningException) {
                // The flag is set before showing, so if the screen is paused, the next onResume
                // still shows the dialog.
                GhostListeningDialogFragment.setShouldShow(true);
                showGhostListeningDialog();
            }
        }
    }
}
