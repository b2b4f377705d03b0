/*
 * Serves as the process-wide Application object: it runs a long, ordered startup in onCreate,
 * keeps shared singletons, handlers and flags in static fields, and answers platform callbacks for
 * memory pressure, configuration changes and termination. attachBaseContext runs first and stores
 * a provisional context and the storage directory. onCreate then swaps in the application context,
 * creates the main and background handlers, and sets up logging, networking, React Native, images,
 * crash handling, accounts, playback, receivers and metrics. Later steps read handlers and
 * singletons that earlier steps create, so the order inside onCreate matters. Nested receivers,
 * runnables and listeners share the static state, and onTerminate releases what registerReceivers
 * set up.
 */
package com.amazon.mp3;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.amazon.client.metrics.common.AndroidMetricsFactoryImpl;
import com.amazon.device.crashmanager.CrashDetectionHelper;
import com.amazon.device.crashmanager.Domain;
import com.amazon.hermes.Hermes;
import com.amazon.mp3.account.AccountManagerFactory;
import com.amazon.mp3.account.AccountRequestUtil;
import com.amazon.mp3.account.activity.AccountMigratedDialogActivity;
import com.amazon.mp3.account.activity.AccountWebViewActivity;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.activity.BootstrapSingletonTask;
import com.amazon.mp3.activity.ReportCrashDialogActivity;
import com.amazon.mp3.activity.UpdateCheckActivity;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.activity.settings.SettingsActivity;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.auto.GoogleAssistantSearchHandler;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.billing.BillingClientManager;
import com.amazon.mp3.capability.Capabilities;
import com.amazon.mp3.capability.DevModeCapabilities;
import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.mp3.client.activity.LauncherActivity;
import com.amazon.mp3.config.ApplicationAttributes;
import com.amazon.mp3.dagger.ApplicationComponent;
import com.amazon.mp3.dagger.DaggerApplicationComponent;
import com.amazon.mp3.det.PendingCrashLogs;
import com.amazon.mp3.det.report.ReportType;
import com.amazon.mp3.det.report.UnexpectedEventReport;
import com.amazon.mp3.download.redownload.ReDownloadOfflineMusicService;
import com.amazon.mp3.elf.ExplicitLanguageManager;
import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.ftu.FTUSettingsUtil;
import com.amazon.mp3.identityprofiles.ProfileChangedStateFlowCollector;
import com.amazon.mp3.init.InitializationHandler;
import com.amazon.mp3.init.SystemConfigInitializationTask;
import com.amazon.mp3.language.preference.util.LocaleManager;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory;
import com.amazon.mp3.library.item.factory.LibraryItemFactory;
import com.amazon.mp3.library.mylibrary.likesandfollows.LikesAndFollowsWorkManagerInitializer;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.nowplaying.GhostListeningSubscriber;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueHelper;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueUtil;
import com.amazon.mp3.library.provider.source.nowplaying.PlayQueue;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.navigation.Deeplinks;
import com.amazon.mp3.net.NetConnectStrategy;
import com.amazon.mp3.net.cirrus.BlueMoonExceptionsUtil;
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService;
import com.amazon.mp3.parentalmonitoring.PMPlaybackListener;
import com.amazon.mp3.performance.TraceWrapper;
import com.amazon.mp3.platform.locator.PlatformProvidersUtil;
import com.amazon.mp3.platform.providers.AppConfigProvider;
import com.amazon.mp3.playback.OnNotificationPlayerButtonClickListener;
import com.amazon.mp3.playback.harley.PlaybackInitializationHelper;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.playback.service.streaming.StreamingBlueMoonErrorHandler;
import com.amazon.mp3.push.PushInitializer;
import com.amazon.mp3.reactnative.PrimaryReactInitializer;
import com.amazon.mp3.reactnative.RNRoutes;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedDatabase;
import com.amazon.mp3.recentlyplayed.RecentsPlaybackListener;
import com.amazon.mp3.service.ClearCacheService;
import com.amazon.mp3.service.ComponentCheckService;
import com.amazon.mp3.service.error.CirrusError;
import com.amazon.mp3.service.error.CirrusErrorLogger;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.service.metrics.minerva.MinervaMetricsFactory;
import com.amazon.mp3.service.metrics.mts.AnonymousMusicUploadFactory;
import com.amazon.mp3.service.metrics.mts.MTSCounterMetadataProviderImpl;
import com.amazon.mp3.service.metrics.mts.MTSMinervaMetricsProviderImpl;
import com.amazon.mp3.service.metrics.mts.MusicEventDataProvider;
import com.amazon.mp3.service.metrics.mts.MusicUploadFactory;
import com.amazon.mp3.stability.StabilityEventHandler;
import com.amazon.mp3.stability.StabilityManager;
import com.amazon.mp3.storage.ExternalStorageListener;
import com.amazon.mp3.task.DefaultExceptionHandlingStrategy;
import com.amazon.mp3.task.DefaultRetryStrategy;
import com.amazon.mp3.task.ExecutionController;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.ExitCheck;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.LogFiles;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.mp3.util.ScreenWakeLock;
import com.amazon.mp3.util.StorageInfo;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.util.health.AppHealthEventMonitor;
import com.amazon.mp3.util.health.AppHealthUtil;
import com.amazon.mp3.watch.WatchSessionService;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.AccountStateChangeListener;
import com.amazon.music.account.AccountStateField;
import com.amazon.music.authentication.AuthInfo;
import com.amazon.music.authentication.mapr5.AuthInfoMAPR5;
import com.amazon.music.deeplink.DeeplinksManager;
import com.amazon.music.explore.picasso.VideoRequestHandler;
import com.amazon.music.featureflag.FeatureFlagUnavailableException;
import com.amazon.music.logger.AmazonMusicMarketLogger;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.MetricsManager;
import com.amazon.music.metrics.mts.AnonymousRealTimeMTSEventHandler;
import com.amazon.music.metrics.mts.MTSEventHandler;
import com.amazon.music.metrics.mts.MTSFileConfig;
import com.amazon.music.metrics.mts.NoOpErrorReporter;
import com.amazon.music.metrics.mts.RealTimeMTSEventHandler;
import com.amazon.music.metrics.mts.android.MetricsFilePathUtil;
import com.amazon.music.metrics.mts.android.StorageNotAvailableException;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker;
import com.amazon.music.okhttp3.AMOkHttpClient;
import com.amazon.music.picasso.PicassoUtils;
import com.amazon.music.playback.subscriber.HLSRequiredRebufferingEventSubscriber;
import com.amazon.music.playback.subscriber.HLSTrackSegmentCachedEventSubscriber;
import com.amazon.music.playback.subscriber.LatencyEventSubscriber;
import com.amazon.music.playback.subscriber.ProgressiveDownloadEventSubscriber;
import com.amazon.music.playback.subscriber.RequiredRebufferingEventSubscriber;
import com.amazon.music.playback.subscriber.StreamingTerminatedEventSubscriber;
import com.amazon.music.playback.subscriber.SubscriberExceptionEventSubscriber;
import com.amazon.music.subscription.UserSubscription;
import com.amazon.net.okhttp3.UnifiedOkHttpClient;
import com.amazonaws.auth.AWS4Signer;
import com.amazonaws.logging.LogFactory;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.modules.network.OkHttpClientFactory;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.react.modules.network.ReactCookieJarContainer;
import com.facebook.soloader.SoLoader;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.shopify.reactnativeperformance.ReactNativePerformance;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import io.branch.referral.Branch;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * Static getters expose the context, handlers, capabilities, locale and factories to code that has
 * no Context of its own, so most of them return null or lazily build a value when called before
 * onCreate has run.
 */
public class AmazonApplication extends Application
        implements HasAndroidInjector, ReactApplication {

    /**
     * Runs a media sync on the main thread. The same instance also serves as the lock that guards
     * the two track-sync fields below.
     */
    private final TrackSyncRunnable mTrackSync = new TrackSyncRunnable();
    /**
     * Set to true while a TrackSyncRunnable is posted but has not yet run. Further MediaStore
     * changes arriving in that window are then dropped instead of queuing another sync.
     */
    private boolean mPendingTrackSyncOperations = false;
    /**
     * Holds the SystemClock.elapsedRealtime value at the start of the last track sync. The content
     * observer adds 10 seconds to it to space syncs apart; the initial 0 lets the first change
     * after boot sync at once.
     */
    private long mTimeSinceLastTrackSync = 0;

    /**
     * Nothing in this class assigns this field directly; androidInjector returns it as is, so it
     * depends on the component's inject call near the end of onCreate.
     */
    public DispatchingAndroidInjector<Object> mAndroidInjector;
    private ApplicationComponent mApplicationComponent;

    private static final String TAG = AmazonApplication.class.getSimpleName();
    /**
     * A compile-time false. It switches off the Flipper block, passes false to the logger, and
     * keeps the latency sampling rate coming from feature flags rather than the fixed 100.
     */
    public static final boolean BETA = false;
    
    private PMPlaybackListener pmPlaybackListener;

    private static final long STARTUP_TRACING_DELAY_WAIT_MS = TimeUnit.SECONDS.toMillis(10);
    /**
     * Obtained while the instance is being constructed, before attachBaseContext or onCreate. The
     * recents listener is later added to and removed from this one controller.
     */
    private final PlaybackController playbackController = PlaybackControllerProvider.getController(ControlSource.NONE);

    private static final long CLIENT_INFO_EVENT_DELAY_MS = TimeUnit.SECONDS.toMillis(50);
    /**
     * Rescheduling intervals for mDeviceInfoMetricRunnable: 30 minutes while in the foreground and
     * 4 hours in the background.
     */
    private static final long DEVICE_INFO_EVENT_DELAY_FOREGROUND_MS = TimeUnit.MINUTES.toMillis(30);
    private static final long DEVICE_INFO_EVENT_DELAY_BACKGROUND_MS = TimeUnit.HOURS.toMillis(4);
    /**
     * Delay before the stability manager resyncs its configuration on the background thread, 60
     * seconds after initializeStabilityManager.
     */
    private static final long STABILITY_MANAGER_RESYNC_DELAY_BACKGROUND_MS = TimeUnit.SECONDS.toMillis(60);

    /**
     * Delay used for signed-in users whose last screen was not search; after it the React Native
     * bridge is initialized on the main thread.
     */
    private static final long DEFAULT_REACT_NATIVE_PREWARMING_DELAY_MS = TimeUnit.SECONDS.toMillis(5);

    private RecentsPlaybackListener recentsPlaybackListener;
    private static LibraryItemFactory sLibItemFactory;
    /**
     * Built at construction with this instance. getReactNativeHost returns it, and
     * setupReactNativePrewarming and initializeFlipper cast or use it.
     */
    private final ReactNativeHost mReactNativeHost = new PrimaryReactInitializer(AmazonApplication.this);

    private static Capabilities sCapabilities;
    private static final DevModeCapabilities sDevModeCapabilities = new DevModeCapabilities();

    /**
     * Static, so foreground state is shared process-wide. It only learns about activities after
     * registerReceivers registers it for activity lifecycle callbacks.
     */
    private static final ApplicationForegroundStateMonitor sForegroundStateMonitor =
            new ApplicationForegroundStateMonitor();

    /**
     * One Jackson mapper shared by the whole process. It is handed to Hermes.ignite during startup
     * and returned by getObjectMapper.
     */
    private static final ObjectMapper mObjectMapper = new ObjectMapper();

    /**
     * Created once by createHandlers in onCreate. They are null before that, and methods such as
     * onMainThread and setPausedState dereference them.
     */
    private static Handler sMainThreadHandler;
    private static Handler sBackgroundHandler;
    /**
     * sLocale is the locale last seen by localeHasChanged or cached at startup. deviceLocale is
     * captured once, before app-level locale changes, so the original device setting stays
     * available.
     */
    private static Locale sLocale;
    private static Locale deviceLocale;
    /**
     * Set to the base context in attachBaseContext, then replaced by the application context in
     * onCreate. The static getters and receivers that have no context of their own use it.
     */
    private static Context sContext;
    private static String sExternalStorageAppDirectory;
    /**
     * elapsedRealtime of the last deviceInfo metric, or 0 if none has been sent. setPausedState
     * uses it to keep at least 30 minutes between metrics when the app resumes.
     */
    private static long sTimeLastDeviceInfoMetricEvent = 0;
    private static AmazonApplication sApplication;
    private static ExecutionController sNetExecutionController;
    private static AuthInfoMAPR5 sAuthInfoMAPR5;
    /**
     * One-way flag: setExiting sets it and nothing in this class clears it.
     */
    private static boolean sIsExiting = false;
    /**
     * Read and reset by the idle-mode receiver, which sends one flex event when the device leaves
     * idle mode while this flag is set.
     */
    private static boolean sPlaybackUnderrunWhileIdle = false;
    private static boolean sDisplayedLowMemoryWarning = false;
    private static ClientInfoMetricsHelper sClientInfoMetricsHelper;

    private static final StabilityManager stabilityManager = StabilityManager.Companion.getInstance();

    /**
     * Sends the deviceInfo metric and reschedules itself with the foreground or background interval.
     */
    private static final Runnable mDeviceInfoMetricRunnable = new Runnable() {
        @Override
        public void run() {
            // Sends the metric first, then picks the next delay from the current foreground state,
            // so each run can switch between the 30-minute and 4-hour cadence.
            MetricsLogger.deviceInfo(sContext);
            if (isApplicationForeground()) {
                sBackgroundHandler.postDelayed(this, DEVICE_INFO_EVENT_DELAY_FOREGROUND_MS);
            } else {
                sBackgroundHandler.postDelayed(this, DEVICE_INFO_EVENT_DELAY_BACKGROUND_MS);
            }
            // Recorded after posting, so setPausedState measures its minimum gap from the most
            // recent send.
            sTimeLastDeviceInfoMetricEvent = SystemClock.elapsedRealtime();
        }
    };

    private ProfileChangedStateFlowCollector profileChangedCollector;

    private LifecycleObserver likesAndFollowsObserver;

    private PushInitializer mPushInitializer;

    /**
     * Handles ACTION_DEVICE_IDLE_MODE_CHANGED, which registerIdleModeReceiver registers only on
     * API 23 or later.
     */
    private final BroadcastReceiver mIdleModeReceiver = new BroadcastReceiver() {
        @Override
        @TargetApi(23)
        public void onReceive(final Context context, final Intent intent) {
            // isDeviceIdleMode exists only from API 23; the version check guards the call, and a
            // null PowerManager counts as not idle.
            if (PlatformUtil.isVersionOrGreater(23)) {
                PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
                boolean deviceIdleModeEnabled = (powerManager != null) && powerManager.isDeviceIdleMode();

                Log.info(TAG, "Device Idle mode changed to " + deviceIdleModeEnabled);
                // The event is sent only on the transition out of idle, and the flag is cleared so
                // one underrun produces one event.
                if ((!deviceIdleModeEnabled) && sPlaybackUnderrunWhileIdle) {
                    Log.info(TAG, "Sending flex event for playbackUnderrunWhileIdle");
                    MetricsLogger.sendEvent(FlexEvent.builder("playbackUnderrunWhileIdle").build());
                    sPlaybackUnderrunWhileIdle = false;
                }
            }
        }

    };

    /**
     * Refreshes the update information each time a REMOTE_CONFIG_LOADED broadcast arrives, so
     * update checks use the newly loaded configuration.
     */
    private final BroadcastReceiver mRemoteConfigLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            UpdateCheckActivity.refreshUpdateInformation(context);
        }

    };

    /**
     * When the app is paused, meaning setPausedState(true) was the last call, the error becomes a
     * notification; otherwise the handler is started directly while the UI is visible.
     */
    private final BroadcastReceiver mStreamingBlueMoonExceptionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Reads sPaused through the static application instance, which setApplication sets in
            // onCreate before registerReceivers registers this receiver.
            if (AmazonApplication.getApplication().getPauseState()) {
                StreamingBlueMoonErrorHandler.showNotification(context, intent);
            } else {
                StreamingBlueMoonErrorHandler.startIfTriggered(context);
            }
        }
    };

    /**
     * Forwards the display-dialog broadcast to BlueMoonExceptionsUtil, which decides what to show.
     */
    private final BroadcastReceiver mBroadcastDisplayBlueMoonDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            BlueMoonExceptionsUtil.processBroadcastDisplayDialogEvent();
        }
    };

    /**
     * Reacts to sync events and acts only on the automigration type. If no redownload has started
     * yet, it marks the redownload ribbon dismissed and queues the offline-music redownload.
     */
    private final BroadcastReceiver mWidevineAutomigrationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            int eventType = intent.getIntExtra("com.amazon.mp3.library.service.sync.EXTRA_SYNC_EVENT_TYPE", 0);
            // 5 is the automigration sync event
            if (eventType == 5) {
                // The started flag stops a second redownload from being queued if one is already
                // running or has run.
                boolean hasRedownloadStarted = SettingsUtil.getBooleanPref(context, R.string.setting_key_redownload_started);
                if (!hasRedownloadStarted) {
                    SettingsUtil.setBooleanPref(context, R.string.setting_key_redownload_ribbon_dismissed, true);
                    ReDownloadOfflineMusicService.Companion.queueOrStart(false);
                }
                // Unregisters after the first automigration event, so later sync broadcasts are
                // ignored. The unregister in onTerminate then goes through the overridden
                // unregisterReceiver, which logs the resulting exception instead of throwing.
                AmazonApplication.getContext().unregisterReceiver(this);
            }
        }
    };

    /**
     * Listens for account-related changes to detect changes to the account of the user
     * currently signed into the app.
     */
    private final AccountStateChangeListener mAccountStateChangeListener = new AccountStateChangeListener() {
        @Override
        public void onAccountStateChange(final Set<AccountStateField> accountStateFieldsSet) {
            // These three handlers run for every change set before the validity checks. Cache
            // clearing, full resync and the FTU reset therefore happen even when an activity is
            // also launched below.
            clearPlaymodeEligibilityOnBenefitsChange(accountStateFieldsSet);
            forceFullSyncOnHawkfireLaunch(accountStateFieldsSet);
            clearSplashScreenCheckpointOnUnlimitedLaunch(accountStateFieldsSet);

            // The else-if chain launches at most one screen per change set. Validity is checked
            // first, so a set with both IS_ACCOUNT_VALID and ACCOUNT_MIGRATED follows only the
            // validity branch.
            if (hasAccountBecomeValid(accountStateFieldsSet)) {
                // The flag is set before the launcher is queued. A second valid event then finds
                // it true and does not launch the launcher again while sign-in tasks are pending.
                if (!AccountCredentialStorage.get(AmazonApplication.this).shouldPerformSignInTasks()) {
                    AccountCredentialStorage.get(AmazonApplication.this).setShouldPerformSignInTasks(true);
                    startIntentWhenAppIsInForeground(
                            new Intent(AmazonApplication.this, LauncherActivity.class),
                            LauncherActivity.class.getSimpleName());
                }
            } else if (hasAccountBecomeInvalid(accountStateFieldsSet)) {
                // Launch a Webview login
                startIntentWhenAppIsInForeground(
                        AccountWebViewActivity.getIntent(AmazonApplication.this),
                        AccountWebViewActivity.class.getSimpleName());
            } else if (hasAccountMigrated(accountStateFieldsSet)) {
                // Opens the migration dialog when the residence territory changed; like the other
                // launches it waits until the app is in the foreground.
                startIntentWhenAppIsInForeground(
                        AccountMigratedDialogActivity.getStartIntent(AmazonApplication.this.getApplicationContext()),
                        AccountWebViewActivity.class.getSimpleName());
            }

            // Runs after the screen launch has been queued, on every change set whatever the
            // branch.
            updateGetOnDemandPlaylistsServiceCache(accountStateFieldsSet);
            logAccountStateChange(accountStateFieldsSet);
        }

        // A USER_BENEFITS change clears the playlists and recomputes the eligibility tier. A
        // territory-only change clears them. Either way, or with neither, fresh playlists are
        // fetched; for {IS_ACCOUNT_VALID} only the fetch runs.
        private void updateGetOnDemandPlaylistsServiceCache(final Set<AccountStateField> accountStateFieldsSet) {
            GetOnDemandPlaylistsService getOnDemandPlaylistsService = GetOnDemandPlaylistsService.Companion.get();
            if (accountStateFieldsSet.contains(AccountStateField.USER_BENEFITS)) {
                getOnDemandPlaylistsService.clearOnDemandPlaylists();
                getOnDemandPlaylistsService.updateEligibilityTier();
            } else if (accountStateFieldsSet.contains(AccountStateField.USER_MUSIC_TERRITORY_OF_RESIDENCE)) {
                getOnDemandPlaylistsService.clearOnDemandPlaylists();
            }
            getOnDemandPlaylistsService.fetchAndCacheOnDemandPlaylists();
        }

        // Defers startActivity until the foreground monitor reports the app in the foreground, so
        // screens are not launched from the background. Errors from that observable are logged
        // with the class name passed in.
        private void startIntentWhenAppIsInForeground(final Intent intent, final String className) {
            subscribeForegroundObserver(new Action1<Void>() {
                @Override
                public void call(final Void nothing) {
                    startActivity(intent);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(final Throwable throwable) {
                    Log.error(TAG, "Unable to launch " + className + " onAccountStateChange event:" + throwable);
                }
            });
        }

        /**
         * Checks whether the account validity has changed and the account is now valid.
         *
         * @param accountStateFieldsSet - a set of account state changes to check against
         * @return true if the user's account is now valid, false otherwise
         */
        private boolean hasAccountBecomeValid(final Set<AccountStateField> accountStateFieldsSet) {
            // Queries the current validity only when IS_ACCOUNT_VALID is in the set. A set without
            // that field returns false whatever the account state.
            if (accountStateFieldsSet.contains(AccountStateField.IS_ACCOUNT_VALID)) {
                final boolean isAccountValid = AccountRequestUtil.isAccountValid(AmazonApplication.this);
                Log.info(TAG, "User's account state has changed!  Current IS_ACCOUNT_VALID: " + isAccountValid);
                if (isAccountValid) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Checks whether the account validity has changed and the account is no longer valid.
         *
         * @param accountStateFieldsSet - a set of account state changes to check against
         * @return true if the user's account is no longer valid, false otherwise
         */
        private boolean hasAccountBecomeInvalid(final Set<AccountStateField> accountStateFieldsSet) {
            // Mirrors hasAccountBecomeValid with a separate lookup, so a change set with
            // IS_ACCOUNT_VALID logs the validity twice when the valid check fails first.
            if (accountStateFieldsSet.contains(AccountStateField.IS_ACCOUNT_VALID)) {
                final boolean isAccountValid = AccountRequestUtil.isAccountValid(AmazonApplication.this);
                Log.info(TAG, "User's account state has changed!  Current IS_ACCOUNT_VALID: " + isAccountValid);
                if (!isAccountValid) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Checks whether the user's Music Territory of Residence has changed.
         *
         * @param accountStateFieldsSet - a set of account state changes to check against
         * @return true if the user's MToR has changed, false otherwise
         */
        private boolean hasAccountMigrated(final Set<AccountStateField> accountStateFieldsSet) {
            // Depends only on the presence of ACCOUNT_MIGRATED; it does not read any account
            // detail.
            if (accountStateFieldsSet.contains(AccountStateField.ACCOUNT_MIGRATED)) {
                Log.info(TAG, "User's Music Territory of Residence changed!");
                return true;
            }

            return false;
        }

        // Requires both that the marketplace field changed and that the user is now in that
        // marketplace. Leaving the marketplace does not trigger the reset. The database is reset
        // before the sync starts so the sync rebuilds it.
        private void forceFullSyncOnHawkfireLaunch(final Set<AccountStateField> accountStateFieldsSet) {
            if (accountStateFieldsSet.contains(AccountStateField.USER_IS_IN_HAWKFIRE_MARKETPLACE)
                    && AccountDetailUtil.get(AmazonApplication.this.getApplicationContext()).isUserInHawkfireMarketplace()) {
                CirrusDatabase.resetForFullResync(AmazonApplication.this);
                SyncService.startSync(AmazonApplication.this, 13955);
            }
        }

        /**
         * Clears the Cirrus DB cache on a background thread if userBenefit changes.
         *
         * @param accountStateFieldsSet accountState changes that should be checked against
         */
        private void clearPlaymodeEligibilityOnBenefitsChange(final Set<AccountStateField> accountStateFieldsSet) {
            // Clearing runs on its own thread because ClearCacheService is called with its
            // on-current-thread entry point, so the listener's caller is not blocked.
            if (accountStateFieldsSet.contains(AccountStateField.USER_BENEFITS)) {
                // A new thread is started for each benefits change; nothing here checks whether an
                // earlier clear is still running.
                new Thread("Clear Cirrus DB") {
                    @Override
                    public void run() {
                        Log.info(TAG, "clearPlaymodeEligibilityOnBenefitsChange:  Starting clear cache job (on the current thread).");
                        ClearCacheService.clearCacheOnCurrentThread(AmazonApplication.this, 65536);
                    }
                }.start();
            }
        }

        /**
         * Resets the FTU shown flag if USER_IS_IN_HAWKFIRE_MARKETPLACE has changed and the user is
         * currently in that marketplace.
         *
         * @param accountStateFieldsSet accountState changes that should be checked against
         */
        private void clearSplashScreenCheckpointOnUnlimitedLaunch(final Set<AccountStateField> accountStateFieldsSet) {
            // Uses the same two-part condition as forceFullSyncOnHawkfireLaunch, so a user
            // entering the marketplace sees first-time setup again.
            if (accountStateFieldsSet.contains(AccountStateField.USER_IS_IN_HAWKFIRE_MARKETPLACE)
                    && AccountDetailUtil.get(AmazonApplication.this.getApplicationContext()).isUserInHawkfireMarketplace()) {
                FTUSettingsUtil.resetFTUShown(AmazonApplication.this);
            }
        }

        // Logs subscription flags only when benefits changed.
        private void logAccountStateChange(final Set<AccountStateField> accountStateFieldsSet) {
            if (accountStateFieldsSet.contains(AccountStateField.USER_BENEFITS)) {
                // The log string begins with an empty status followed by a comma; the flag values
                // come from the current UserSubscription.
                final UserSubscription userSubscription = UserSubscriptionUtil.getUserSubscription();
                Log.info(TAG, "User's account state has changed!  Current status: "
                        + ", isPrime: " + userSubscription.isPrime()
                        + " , isSonicRush: " + userSubscription.isSonicRush()
                        + " , isUnlimitedAllDevices: " + userSubscription.isHawkfireAllDevices()
                        + " , isUnlimitedHomeOnly: " + userSubscription.isHawkfireHome());
            }
        }
    };

    /**
     * Returns the single shared mapper rather than a new instance, so configuration changes made
     * through it are seen by every user of the mapper, including Hermes.
     */
    public static ObjectMapper getObjectMapper() {
        return mObjectMapper;
    }

    /**
     * Null until onCreate builds the Dagger component near its end; code running earlier in
     * onCreate cannot use it.
     */
    public ApplicationComponent getApplicationComponent() {
        return mApplicationComponent;
    }


    /**
     * used to set whether the low memory dialog was displayed or not.
     *
     * @param value true set the dialog shown
     */
    public static void setDisplyedLowMemoryWarning(final boolean value) {
        sDisplayedLowMemoryWarning = value;
    }

    /**
     * used to determine if the low memory dialog was displayed yet
     */
    public static boolean hasDisplayedLowMemoryWarning() {
        return sDisplayedLowMemoryWarning;
    }

    /**
     * Gets the ExecutionController used for executing tasks that use a retry mechanism
     * and require network connectivity.
     */
    public static synchronized ExecutionController getNetExecutionController() {
        // Lazily builds one controller pairing the default retry and exception strategies with a
        // network-connect strategy. The method is synchronized, so concurrent first calls still
        // share one instance.
        if (sNetExecutionController == null) {
            sNetExecutionController = new ExecutionController(new DefaultRetryStrategy(),
                new DefaultExceptionHandlingStrategy(), new NetConnectStrategy());
        }
        return sNetExecutionController;
    }

    /**
     * Synchronized and idempotent: each handler is created only if still null, so a repeated call
     * keeps the existing handlers and background thread.
     */
    private static synchronized void createHandlers() {
        if (sMainThreadHandler == null) {
            sMainThreadHandler = new Handler(Looper.getMainLooper());
        }

        // Create a second Handler with its own background thread
        if (sBackgroundHandler == null) {
            // The HandlerThread must be started before getLooper returns a looper; it runs at
            // background priority so posted work does not compete with the UI thread.
            HandlerThread thread = new HandlerThread("BackgroundHandlerThread", android.os.Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            sBackgroundHandler = new Handler(thread.getLooper());
        }
    }

    /**
     * Sets the static application context.
     *
     * @param context The context to store.
     */
    @Deprecated
    static synchronized void setContext(final Context context) {
        // Called twice per process: from attachBaseContext with the base context, and from
        // onCreate with the application context, which replaces it.
        sContext = context;
    }

    /**
     * Synchronized like setContext; getApplication and getAppInfo return null until onCreate calls
     * this.
     */
    private static synchronized void setApplication(final AmazonApplication amazonApp) {
        sApplication = amazonApp;
    }

    private static void setExternalStorageAppDirectory(final String directory) {
        sExternalStorageAppDirectory = directory;
    }

    /**
     * Set in attachBaseContext from the capabilities' storage directory, so it is available before
     * onCreate runs.
     */
    public static String getExternalStorageAppDirectory() {
        return sExternalStorageAppDirectory;
    }

    /**
     * Returns a relative name rather than a full path; callers must combine it with a base
     * directory themselves.
     */
    public static String getExternalStorageTempDirectory() {
        return "temp";
    }

    /**
     * Returns current application's state. Use this if you only need a simple check for application
     * foreground/background state.
     */
    public static boolean isApplicationForeground() {
        // Delegates to the lifecycle monitor. Before any activity callback reaches the monitor,
        // its own initial state decides the answer.
        return sForegroundStateMonitor.isApplicationForeground();
    }

    /**
     * Returns !isApplicationForeground
     *
     */
    public static boolean isApplicationBackground() {
        return !isApplicationForeground();
    }

    /**
     * Implementation of HasAndroidInjector.
     *
     */
    @Override
    public AndroidInjector<Object> androidInjector() {
        // Returns the mAndroidInjector field as it stands, which is filled only by the component
        // injection in onCreate.
        return mAndroidInjector;
    }


    @Override
    public ReactNativeHost getReactNativeHost() {
        // Returns the host built at construction; the bridge itself is initialized later by
        // setupReactNativePrewarming.
        return mReactNativeHost;
    }


    /**
     * Runs before onCreate. getCapabilities lazily creates the shared Capabilities here, so that
     * object exists before any onCreate step.
     */
    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        setContext(base);
        // Needs the context stored just above; the directory is available to anything that runs
        // before onCreate.
        setExternalStorageAppDirectory(getCapabilities().getStorageDir());

        // wrap the base context so that a missing application or base context falls back to it
        ConnectivityUtil.initialize(new ApplicationContextWrapper(base));
    }

    @Override
    public void onCreate() {
        // The React Native start mark is recorded before super.onCreate so the app's start time
        // includes as much of startup as possible.
        TraceWrapper.beginSection(TAG, "onCreate");
        TraceWrapper.beginSection("onAppStarted.onCreate", "ReactNativePerformance.onAppStarted");
        ReactNativePerformance.onAppStarted();
        TraceWrapper.endSection("onAppStarted.onCreate", "ReactNativePerformance.onAppStarted");

        super.onCreate();

        // Logging is set up first so that every later step's log calls go to the configured
        // logger.
        initializeLogger(this, BETA);

        Context context = getApplicationContext();
        setContext(context);
        setApplication(this);
        // Replaces any factory that getLibraryItemFactory may have built lazily before onCreate.
        sLibItemFactory = new CirrusSourceLibraryItemFactory(this);

        // Must precede setupReactNativePrewarming, initializeStabilityManager, initializeMetrics
        // and the receivers, which post to or read sMainThreadHandler and sBackgroundHandler.
        createHandlers();

        // Initializes the bootstrap singleton before initializeUnifiedOkHttpClient and
        // subscribeBootstrapTask call BootstrapSingletonTask.get(); its execute call comes later,
        // after accounts and configuration are ready.
        BootstrapSingletonTask.initialize(this);

        registerDeeplinks(context);

        // Prewarming may post to sMainThreadHandler, which is why it runs after createHandlers.
        setupReactNativePrewarming();

        initializeStabilityManager();

        // The unified client is set up before React Native networking and Picasso, whose OkHttp
        // clients are built from UnifiedOkHttpClient.newBuilder.
        initializeUnifiedOkHttpClient(context);
        // Initialize React-Native's net module instance
        initializeReactNativeNetworking();

        initializeHermes(context);
        initializeSystemConfig();
        initializePicasso(context);

        // The custom uncaught-exception handler is installed only when the capability allows crash
        // handling; otherwise the platform default stays in place.
        if (getCapabilities().isCrashHandlingEnabled(context)) {
            setDefaultExceptionHandler();
        }
        
        // Runs in both cases, so the RxJava error handlers are set even when crash handling is
        // off; setDefaultExceptionHandler sets the same handlers again.
        setRxJavaErrorHandlers();

        // The account manager must exist before registerReceivers, which registers the account
        // listener through AccountManagerSingleton.get(). Feature flags must be initialized before
        // code that reads FeatureFlagsProvider.
        initializeAccountManager(context);
        initializeConfigurationProvider(context);

        // Starts the bootstrap task only after accounts and feature flags are ready, since its
        // observers use both.
        BootstrapSingletonTask.get().execute();

        // Needs account credentials and details, so it runs after the account manager has been
        // initialized.
        initializeCrashDetectionHelper(context);
        initChildUserAccount(context);
        initPlayerComponent(context);
        // Registers the lifecycle monitor among other things; after this, activities start
        // updating foreground state.
        registerReceivers();
        initPlayQueue(context);

        // cache user's original device locale
        setDeviceLocale();
        // Cache changed locale information once Device Locale value is recorded
        cacheInitialLocaleInformation();

        // Starts the component check once, at application start.
        ComponentCheckService.startOnApplicationStarted(context);
        
        // Creates the image cache singleton on a short-lived thread so its construction does not
        // hold up onCreate.
        new Thread() {
            @Override
            public void run() {
                CacheManager.getInstance();
            }
        }.start();

        // Metrics run after the receivers, so the lifecycle monitor is already registered before
        // the delayed foreground check that initializeMetrics posts.
        initializeMetrics(context);

        registerEventBusSubscribers();
        
        // Device ID fetching is turned off before getAutoInstance creates the Branch instance, so
        // the setting applies from the first use.
        Branch.disableDeviceIDFetch(true);
        Branch.getAutoInstance(this);

        // Subscribes after execute has been called; the observers register the charging receiver,
        // apply the locale and configure Firebase performance when the user is reported.
        subscribeBootstrapTask();

        initLazyLoadTasks(context);

        // Tells other components that the app process started in the foreground state.
        sendBroadcast(new Intent("com.amazon.mp3.app.foreground.start"));
        PlatformProvidersUtil.init(this);

        registerProfileChangedReceiver(context);

        mPushInitializer = new PushInitializer(context);
        mPushInitializer.initializePush();

        // The Dagger component is built late in onCreate; getApplicationComponent and
        // androidInjector return null or unset values if used earlier.
        mApplicationComponent = DaggerApplicationComponent.builder()
               .application(this)
               .build();
        mApplicationComponent.inject(this);

        // Posts the service bind to the background handler, so the bind itself happens after
        // onCreate returns.
        initializeWatchSession();

        // Initialize Flipper
        initializeFlipper(this, getReactNativeHost().getReactInstanceManager());

        TraceWrapper.endSection(TAG, "onCreate");
    }


    /**
     * Initialize Flipper based on environment
     */
    private void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {
        // Flipper is only initialized in beta builds
        if (BETA) {
            // Loaded through reflection, so this class holds no compile-time reference to the
            // Flipper setup class. Any failure, including the class being absent, is logged and
            // startup continues.
            TraceWrapper.beginSection(TAG, "onInitializeFlipper");
            SoLoader.init(this, /* native exopackage */ false);
            String reactNativeFlipperClass = "com.amazon.mp3.reactnative.ReactNativeFlipper";
            // The static initializeFlipper(Context, ReactInstanceManager) method is invoked with a
            // null receiver.
            try {
                Class<?> clazz = Class.forName(reactNativeFlipperClass);
                Method method = clazz.getMethod("initializeFlipper", Context.class, ReactInstanceManager.class);
                method.invoke(null, context, reactInstanceManager);
                Log.debug(TAG, "Flipper initialized");
            } catch (Exception e) {
                Log.error(TAG, "Flipper not initialized. Exception: " + e.getMessage());
            }
            TraceWrapper.endSection(TAG, "onInitializeFlipper");
        }
    }
    
    private void setupFirebasePerformance() {
        // Applies the feature-gate value each time the bootstrap observer fires, so collection
        // follows the latest flag.
        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(Feature.firebase_performance_monitoring.isEnabled());
    }

    private void initializeWatchSession() {
        TraceWrapper.beginSection(TAG, "initializeWatchSession");
        // The bind happens on the background thread, away from onCreate.
        sBackgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checks the bound state first so a second call does not bind again.
                if (!WatchSessionService.Companion.isBound()) {
                    // Binding here creates the service instance
                    final Context applicationContext = getApplicationContext();
                    // The connection callbacks are empty. The binding is kept only so that
                    // BIND_AUTO_CREATE keeps the service instance alive.
                    applicationContext.bindService(
                            new Intent(applicationContext, WatchSessionService.class),
                            new ServiceConnection() {
                                @Override
                                public void onServiceConnected(final ComponentName name, final IBinder service) {}

                                @Override
                                public void onServiceDisconnected(final ComponentName name) {}
                            },
                            BIND_AUTO_CREATE
                    );
                }
            }
        });
        TraceWrapper.endSection(TAG, "initializeWatchSession");
    }

    private void initializeStabilityManager() {
        TraceWrapper.beginSection(TAG, "initializeStabilityManager");
        // Initialization runs synchronously on the main thread; only the resync is delayed by 60
        // seconds onto the background handler.
        stabilityManager.init(this);
        // Resync the bugsnag configuration after a delay
        sBackgroundHandler.postDelayed(() -> {
                    final Context applicationContext = getApplicationContext();
                    stabilityManager.resyncBugsnag(applicationContext);
                },
                STABILITY_MANAGER_RESYNC_DELAY_BACKGROUND_MS);
        TraceWrapper.endSection(TAG, "initializeStabilityManager");
    }

    /**
     * Changes in language setting in the App will change the locale information, we cache device locale information
     * when the app is launched to keep track of the original locale
     */
    private void setDeviceLocale() {
        // Locked on the class, like cacheInitialLocaleInformation, and written only when still
        // null. onCreate calls it before subscribeBootstrapTask, whose observer may change the
        // locale, so the captured value is the device's own.
        synchronized (AmazonApplication.class) {
            if (deviceLocale == null) {
                deviceLocale = getResources().getConfiguration().locale;
                Log.debug(TAG, "Device Locale of app %s", deviceLocale.toString());
            }
        }
    }

    /**
     * Null until setDeviceLocale has run in onCreate.
     */
    public static Locale getDeviceLocale() {
        return deviceLocale;
    }

    /**
     * Initialize tasks that can be started in parallel with other tasks.
     */
    private void initLazyLoadTasks(final Context context) {
        // Runs on a new thread so the storage check and listener callbacks do not block onCreate.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ExternalStorageListener externalStorageListener = new ExternalStorageListener();
                if (getCapabilities().secondaryStoragePresent(context)) {
                    externalStorageListener.onAppLaunchWithAvailableSDCard(context);
                } else {
                    externalStorageListener.onAppLaunchWithNoAvailableSDCard(context);
                }
            }
        }).start();
    }

    private void subscribeBootstrapTask() {
        TraceWrapper.beginSection(TAG, "subscribeBootstrapTask");
        final Context context = getApplicationContext();

        // Every emission runs this block. The emitted value named isAccepted is not read, so each
        // notified user triggers billing, the charging receiver, the locale and performance setup.
        BootstrapSingletonTask.get().registerUserObserver().subscribe(
                isAccepted -> {
                    // Billing set-up is posted to the background thread and only happens when the
                    // capability says in-app billing upsell is used.
                    getBackgroundHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (getCapabilities().shouldUpsellWithGoogleInAppBilling()) {
                                BillingClientManager.getInstance(sContext).onCreate();
                            }
                        }
                    });
                    // These calls run on whatever thread delivers the emission.
                    registerDeviceChargingReceiver(context);
                    changeLocaleIfNeeded(context);
                    setupFirebasePerformance();
                }, throwable -> {
                    Log.warning(TAG, "BootstrapSingletonTask error: " + throwable.getMessage(), throwable);
                });

        // Latency tracker set-up is posted to the background handler and does not depend on the
        // bootstrap emission.
        getBackgroundHandler().post(() -> {
            // Configure the Latency Tracker
            try {
                // The connectivity checks are registered before the sampling rate is read. If the
                // feature flag is unavailable, the checks stay registered and only the rate keeps
                // the tracker's own default.
                LatencyTracker latencyTracker = LatencyTracker.INSTANCE;
                latencyTracker.registerIsWifiAvailableCheck(() -> ConnectivityUtil.isWifiConnected(this.getApplicationContext()));
                latencyTracker.registerIsNetworkAvailableCheck(() -> ConnectivityUtil.isAvailable(this.getApplicationContext()));
                // if in BETA, we mark the sampling rate to 100%
                latencyTracker.setPageLatencySamplingRate(BETA ? 100 : FeatureFlagsProvider.getFeatureFlagProvider().getPageLatencySamplingRate());
            } catch (FeatureFlagUnavailableException ex) {
                // Catches only the feature-flag failure; other exceptions propagate on the
                // background thread.
                Log.error(TAG, "FeatureFlagUnavailableException, falling back to default sampling rate " + ex.getMessage());
            }
        });

        TraceWrapper.endSection(TAG, "subscribeBootstrapTask");
    }

    private void initializeSystemConfig() {
        TraceWrapper.beginSection(TAG, "initializeSystemConfig");
        // The handler runs the system config task on its own thread, so onCreate continues without
        // waiting for it.
        InitializationHandler initializationHandler =
                new InitializationHandler(new SystemConfigInitializationTask(getApplicationContext()));
        initializationHandler.initializeOnNewThread();
        TraceWrapper.endSection(TAG, "initializeSystemConfig");
    }

    private void initChildUserAccount(final Context context) {
        TraceWrapper.beginSection(TAG, "initChildUserAccount");
        // All three conditions must hold: a child user, some internet connection, and the explicit
        // filter not already on. Only then is the filter switched on.
        if (ChildUserUtil.INSTANCE.isChildUser(context)
                && ConnectivityUtil.hasAnyInternetConnection(context)
                && !getCapabilities().isExplicitLanguageFilterEnabled()) {
            ExplicitLanguageManager explicitLanguageManager = new ExplicitLanguageManager(context);
            // No response handler is needed here
            explicitLanguageManager.setExplicitFilterSetting(true, null);
        }
        TraceWrapper.endSection(TAG, "initChildUserAccount");
    }

    private void registerDeeplinks(final Context context) {
        TraceWrapper.beginSection(TAG, "registerDeeplinks");
        // Creates the deeplink registry bound to this application and registers the app's routes
        // into it.
        DeeplinksManager deeplinksManager = DeeplinksManager.get(this);
        Deeplinks deeplinks = new Deeplinks(deeplinksManager, context);
        deeplinks.initialize();
        TraceWrapper.endSection(TAG, "registerDeeplinks");
    }

    private boolean isSignedIn() {
        // Reads the stored credentials on each call; the uncaught-exception handler uses it to
        // choose between exiting and prompting.
        return AccountCredentialUtil.get(this).isSignedIn();
    }

    private void initPlayerComponent(final Context context) {
        TraceWrapper.beginSection(TAG, "initPlayerComponent");

        // init the default playback properties
        PlaybackInitializationHelper playbackInit = new PlaybackInitializationHelper(context);
        // Sets the default playback properties before the search handler and notification listener
        // are attached to the Playback singleton.
        playbackInit.init();

        // Register a playback handler for Google Assistant media search on the media session
        final GoogleAssistantSearchHandler onMediaSearchHandler =
                new GoogleAssistantSearchHandler(
                        null, context, Playback.getInstance().getMediaSession());
        // Attaches the search handler to the playback config, giving it the media session from the
        // same Playback instance.
        Playback.getInstance().getPlaybackConfig().setOnMediaSearchHandler(onMediaSearchHandler);

        setUpNotificationPlayerButtonClickListener();
        
        TraceWrapper.endSection(TAG, "initPlayerComponent");
    }

    private void setUpNotificationPlayerButtonClickListener() {
        // Returns early below API 33, so no notification button listener is installed on older
        // platforms.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        final OnNotificationPlayerButtonClickListener notificationPlayerButtonClickListener = new OnNotificationPlayerButtonClickListener();

        Playback harley = Playback.getInstance();
        harley.setNotificationMediaButtonListener(notificationPlayerButtonClickListener);
    }

    private void registerEventBusSubscribers() {
        TraceWrapper.beginSection(TAG, "registerEventBusSubscribers");
        // Subscribers are registered on the default bus. The four that report metrics receive the
        // same MetricsManager from MetricsHolder.
        EventBus bus = EventBus.getDefault();
        MetricsManager metricsManager = MetricsHolder.getManager();

        // Each subscriber is a new instance registered once; calling this method twice would
        // register second instances.
        bus.register(new ProgressiveDownloadEventSubscriber());
        bus.register(new HLSTrackSegmentCachedEventSubscriber());
       
        final StreamingTerminatedEventSubscriber streamingTerminatedSubscriber =
                new StreamingTerminatedEventSubscriber(metricsManager);
        bus.register(streamingTerminatedSubscriber);

        final RequiredRebufferingEventSubscriber startupRebufferingSubscriber =
                new RequiredRebufferingEventSubscriber(metricsManager);
        bus.register(startupRebufferingSubscriber);

        final HLSRequiredRebufferingEventSubscriber hlsStartupRebufferingSubscriber =
                new HLSRequiredRebufferingEventSubscriber(metricsManager);
        bus.register(hlsStartupRebufferingSubscriber);

        bus.register(new SubscriberExceptionEventSubscriber());

        final LatencyEventSubscriber latencyEventSubscriber = new LatencyEventSubscriber(metricsManager);
        bus.register(latencyEventSubscriber);

        GhostListeningSubscriber ghostListeningSubscriber = new GhostListeningSubscriber();
        bus.register(ghostListeningSubscriber);

        TraceWrapper.endSection(TAG, "registerEventBusSubscribers");
    }
    
    private void minervaShutdown() {
        // Shutdown is posted to the background handler; exceptions are logged so termination
        // continues.
        getBackgroundHandler().post(() -> {
            try {
                MinervaMetricsFactory.shutdown();
            } catch (Exception ex) {
                Log.error(TAG, "Exception shutting down minerva client", ex);
            }
        });
    }

    private void shutdownServices() {
        // Minerva shutdown is the only service shut down here.
        minervaShutdown();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app locale after any configuration change, since the system may have reset
        // it.
        changeLocaleIfNeeded(getBaseContext());
    }

    /**
     * Clears image and string caches and broadcasts the low memory action.
     *
     * @see android.content.ComponentCallbacks#onLowMemory()
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onLowMemory() {
        // Also called from onTrimMemory for levels above TRIM_MEMORY_BACKGROUND, as the deep
        // clean-up.
        Log.warning(TAG, "Handling low memory, clearing cache to free up memory");
        super.onLowMemory();
        CacheManager.getInstance().clearImages();
        StringUtil.clearFormattedTimeCache();
        StringUtil.clearNormalizeCache();

        // Other components listen for this action and can free their own memory.
        sendBroadcast(new Intent("com.amazon.mp3.action.LOW_MEMORY"));
    }

    /**
     * Logs the memory level and frees memory when the app is in the background.
     *
     * @param level
     *   Possible values...<br>
     *   {@link android.content.ComponentCallbacks2#TRIM_MEMORY_BACKGROUND =  40}<br>
     *   {@link android.content.ComponentCallbacks2#TRIM_MEMORY_COMPLETE = 80}<br>
     *   {@link android.content.ComponentCallbacks2#TRIM_MEMORY_MODERATE = 60}<br>
     *   {@link android.content.ComponentCallbacks2#TRIM_MEMORY_RUNNING_CRITICAL = 15}<br>
     *   {@link android.content.ComponentCallbacks2#TRIM_MEMORY_RUNNING_LOW = 10}<br>
     *   {@link android.content.ComponentCallbacks2#TRIM_MEMORY_RUNNING_MODERATE = 5}<br>
     *   {@link android.content.ComponentCallbacks2#TRIM_MEMORY_UI_HIDDEN = 20}<br>
     */
    @Override
    public void onTrimMemory(final int level) {
        Log.info(TAG, "onTrimMemory triggered by OS");
        super.onTrimMemory(level);

        // Every case only logs, except TRIM_MEMORY_UI_HIDDEN, which also resets the deviceInfo
        // metric timer; memory is freed by the level check after the switch.
        switch (level) {
            case TRIM_MEMORY_RUNNING_MODERATE:
                // App is not an expendable background process but device is running moderately low on memory
                Log.warning(TAG, "Memory level: TRIM_MEMORY_RUNNING_MODERATE, app is not an expendable background process but device is running moderately low on memory");
                break;
            case TRIM_MEMORY_RUNNING_LOW:
                // App is not an expendable background process but device is running low on memory
                Log.warning(TAG, "Memory level: TRIM_MEMORY_RUNNING_LOW, app is not an expendable background process but device is running low on memory");
                break;
            case TRIM_MEMORY_RUNNING_CRITICAL:
                // App is not an expendable background process but device is running extremely low on memory
                Log.warning(TAG, "Memory level: TRIM_MEMORY_RUNNING_CRITICAL, app is not an expendable background process but device is running extremely low on memory");
                break;
            case TRIM_MEMORY_UI_HIDDEN:
                // App no longer showing an UI
                Log.info(TAG, "Memory level: TRIM_MEMORY_UI_HIDDEN, app no longer showing an UI, reschedule the deviceInfo metric event with the background interval");
                // Copied to a local and null-checked because this callback can arrive before
                // createHandlers. Removing first keeps a single pending run on the 4-hour cadence.
                Handler backgroundHandler = sBackgroundHandler;
                if (backgroundHandler != null) {
                    backgroundHandler.removeCallbacks(mDeviceInfoMetricRunnable);
                    backgroundHandler.postDelayed(mDeviceInfoMetricRunnable, DEVICE_INFO_EVENT_DELAY_BACKGROUND_MS);
                }
                break;
            case TRIM_MEMORY_MODERATE:
                // App is in the middle of the lru list, device is low on memory app is in middle of line to be killed
                Log.warning(TAG, "Memory level: TRIM_MEMORY_MODERATE, device low on memory, app is in middle of line to be killed if more memory is not found");
                break;
            case TRIM_MEMORY_COMPLETE:
                // App is almost at end of the lru list device is running out of memory, if app not moved to foreground it may be killed
                Log.warning(TAG, "Memory level: TRIM_MEMORY_COMPLETE, device low on memory, app will be one of the first to be killed if more memory is not found");
                break;
            default:
                Log.info(TAG, "Memory level: " + level);
                break;
        }

        // these occur when the app is sitting in the background, free up some memory
        if (level >= TRIM_MEMORY_UI_HIDDEN) {

            // clear the SQLite DB cache
            SQLiteDatabase.releaseMemory();

            // Levels 20 to 40 weaken the image cache; higher levels run onLowMemory. For example
            // level 20 releases SQLite memory and weakens the cache, while level 60 releases
            // SQLite memory, clears images and string caches, and broadcasts LOW_MEMORY.
            if (level <= TRIM_MEMORY_BACKGROUND) {
                // weaken our image cache
                Log.info(TAG, "Weakening cache to free up memory");
                CacheManager.getInstance().weakenCache();
            } else {
                // else do the deep scrub
                onLowMemory();
            }
        }
    }

    /**
     * @see  Application#onTerminate()
     */
    @Override
    public void onTerminate() {
        // The platform calls onTerminate only in emulated processes, so this teardown does not run
        // on real devices when the process is killed.
        RecentlyPlayedDatabase.close();
        unregisterReceivers();
        unregisterProfileChangedReceiver();
        shutdownServices();
        super.onTerminate();
    }

    public static Locale getLocale() {
        // Falls back to Locale.US while sLocale is still null.
        return (sLocale == null) ? Locale.US : sLocale;
    }

    /**
     * Returns whether the locale has changed or not, based on the previous stored locale.
     *
     * If the very first time the locale is being accessed, returns true.
     *
     * @param context the ApplicationContext
     * @return whether the locale has changed.
     */
    public static boolean localeHasChanged(final Context context) {
        // Reads the current configuration locale and stores it as the new baseline, so each call
        // compares against the previous call or the startup cache.
        Locale previousLocale = sLocale;
        sLocale = context.getResources().getConfiguration().locale;
        // The database is reopened and the play queue reinitialized on every call, whether or not
        // the locale changed.
        CirrusDatabase.reopenDatabase(context);
        initPlayQueue(context);
        // Returns true when the locale differs or when none was stored before, since
        // Locale.equals(null) is false. For example en_US stored and de_DE current returns true;
        // en_US both times returns false.
        return !sLocale.equals(previousLocale);
    }

    /**
     * @deprecated It is preferred that a method requiring a {@link android.content.Context} receive
     * it as a method argument, allowing the preceeding call to manage {@code Context} availabilty.
     */
    @Deprecated
    public static Context getContext() {
        // Returns the base context before onCreate and the application context afterwards.
        return sContext;
    }

    public static synchronized LibraryItemFactory getLibraryItemFactory() {
        // Failsafe since onCreate is used to initialize an instance
        if (sLibItemFactory == null) {
            // Builds the factory from getContext when called before onCreate; onCreate then
            // replaces it with one built from this instance.
            sLibItemFactory = new CirrusSourceLibraryItemFactory(getContext());
        }
        return sLibItemFactory;
    }

    /**
     * Retrieves the current Capabilities instance or constructs a new one, if not already constructed.
     *
     * @return A Capabilities instance.
     */
    public static synchronized Capabilities getCapabilities() {
        // Lazy, synchronized construction; the first caller is normally attachBaseContext.
        if (sCapabilities == null) {
            sCapabilities = new Capabilities();
        }

        return sCapabilities;
    }


    /**
     * Returns the singleton instance of DevModeCapabilities.
     */
    public static DevModeCapabilities getDevModeCapabilities() {
        // Created eagerly with the class, unlike Capabilities, which is built lazily.
        return sDevModeCapabilities;
    }

    /**
     * Returns MainThreadHandler, which is a handler to execute code on the main thread
     */
    @Deprecated
    public static Handler getDefaultHandler() {
        // Null before createHandlers runs in onCreate.
        return sMainThreadHandler;
    }

    /**
     * Returns the handler of the background handler thread.
     */
    public static Handler getBackgroundHandler() {
        // Null before createHandlers; work posted here runs on the single BackgroundHandlerThread
        // in order.
        return sBackgroundHandler;
    }

    /**
     * Checks if current thread is main thread
     * @return true if the current thread is main thread, false otherwise
     */
    public static boolean onMainThread() {
        // Throws NullPointerException if called before createHandlers has set sMainThreadHandler.
        return sMainThreadHandler.getLooper().getThread().equals(Thread.currentThread());
    }

    private static void dumpThreads() {
        // Writes one warning per live thread: its quoted name and state, then each stack frame on
        // its own tab-indented line.
        for (Map.Entry<Thread, StackTraceElement[]> stackTrace : Thread.getAllStackTraces().entrySet()) {
            StringBuilder threadStackTrace = new StringBuilder(64);

            Thread thread = stackTrace.getKey();
            // Formats with Locale.US so the header does not vary with the user's locale.
            threadStackTrace.append(
                String.format(Locale.US, "\"%s\" %s", thread.getName(), thread.getState().toString()));

            StackTraceElement[] traceElements = stackTrace.getValue();
            for (StackTraceElement traceElement : traceElements) {
                threadStackTrace.append("\n\t").append(traceElement);
            }

            Log.warning("Threads", threadStackTrace.toString());
        }
    }

    private void setDefaultExceptionHandler() {
        // Captured before the replacement so the new handler can chain to the previous default,
        // which finishes the crash after reporting.
        final Thread.UncaughtExceptionHandler defaultExceptionHandler =
                Thread.getDefaultUncaughtExceptionHandler();

        final SharedPreferences sharedPrefs = 
            PreferenceManager.getDefaultSharedPreferences(sContext);

        // Builds the health monitor from default shared preferences; it records each crash before
        // anything else in the handler runs.
        final AppHealthEventMonitor appHealthEventMonitor = new AppHealthUtil(sharedPrefs);

        // Shared by every invocation of the handler to schedule uploads of the crash report.
        final PendingCrashLogs pendingCrashLogs = new PendingCrashLogs();

        // setup our own handler
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(final Thread deadThread, final Throwable uncaught) {
                // report this one...
                appHealthEventMonitor.appCrash();

                // Renders the full stack trace into a string for the error logger.
                Throwable cause = uncaught;
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                cause.printStackTrace(printWriter);
                printWriter.close();
                String stack = writer.toString();
                // The stack is logged as an unexpected shutdown before the more expensive memory
                // and thread dumps.
                CirrusErrorLogger.getInstance().log(CirrusError.UNEXPECTED_SHUTDOWN, stack);

                // Log extra OOM info
                if (uncaught instanceof OutOfMemoryError || uncaught.getCause() instanceof OutOfMemoryError) {
                    ActivityManager activityManager = (ActivityManager)sContext.getSystemService(ACTIVITY_SERVICE);
                    // Starts as an empty array, so when ActivityManager is null the length check
                    // below skips the memory details instead of failing.
                    Debug.MemoryInfo[] memInfo = new Debug.MemoryInfo[0];
                    if (activityManager != null) {
                        memInfo = activityManager.getProcessMemoryInfo(new int[]{ android.os.Process.myPid() });
                    }
                    if (memInfo.length > 0) {
                        Log.warning(TAG, "Dalvik PSS %s; Dirty %s; Shared %s",
                                memInfo[0].dalvikPss, memInfo[0].dalvikPrivateDirty, memInfo[0].dalvikSharedDirty);
                        Log.warning(TAG, "Native PSS %s; Dirty %s; Shared %s",
                                memInfo[0].nativePss, memInfo[0].nativePrivateDirty, memInfo[0].nativeSharedDirty);
                        Log.warning(TAG, "Other PSS %s; Dirty %s; Shared %s",
                                memInfo[0].otherPss, memInfo[0].otherPrivateDirty, memInfo[0].otherSharedDirty);

                        ApplicationInfo appInfo = AmazonApplication.getAppInfo();
                        // With the manifest's large-heap flag the large memory class is logged,
                        // otherwise the normal one. A null app info counts as no large heap.
                        boolean doLargeHeap = appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
                        float heapLimit = doLargeHeap ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass();
                        Log.warning(TAG, "Heap Limit: %s", heapLimit);
                    }
                }

                // Every thread's stack is logged, not just the dead thread's.
                dumpThreads();

                // Create the crash report and schedule a job to upload it
                Context context = getApplicationContext();
                // The report is built from the uncaught throwable, and its descriptor schedules
                // the upload of the crash logs.
                UnexpectedEventReport crashReport =
                        new UnexpectedEventReport(
                                context, uncaught, ReportType.UNCAUGHT_EXCEPTION);

                pendingCrashLogs.scheduleLogsUpload(context, crashReport.getCrashDescriptor());

                Looper mainLooper = Looper.getMainLooper();
                // Compares the dead thread with the main looper's thread to tell a UI-thread crash
                // from a background one.
                boolean isBackgroundThread = (deadThread != mainLooper.getThread());

                // Signed-in users and main-thread crashes go straight to the previous handler
                // after clearing the activity check. A background-thread crash while signed out
                // first shows the report dialog, and the dialog's callback calls the previous
                // handler.
                if (isSignedIn() || !isBackgroundThread) {
                    ExitCheck.clearActivityCheck(sContext, true);

                    defaultExceptionHandler.uncaughtException(deadThread, uncaught);
                } else {
                    // The default handler runs only when the dialog invokes this callback, so the
                    // process stays alive until the user responds.
                    promptUserToReportCrashByEmail(new ReportCrashDialogActivity.CallBack() {
                        @Override
                        public void action() {
                            defaultExceptionHandler.uncaughtException(deadThread, uncaught);
                        }
                    });

                }
            }

            // The activity start is posted to the main looper; the crashing thread may not be the
            // main thread.
            private void promptUserToReportCrashByEmail(final ReportCrashDialogActivity.CallBack killCallBack) {
                // if the user was not logged in then the appropriate behavior is to prompt them to send us an
                // email with the error that occurred.
                Intent intent = ReportCrashDialogActivity.getStartIntent(AmazonApplication.this, killCallBack);

                // A new Handler on the main looper is used here rather than sMainThreadHandler.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(intent);
                    }
                });
            }
        });

        // Same handlers as setRxJavaErrorHandlers, which onCreate also calls whether or not crash
        // handling is enabled.
        RxJavaPlugins.setErrorHandler(this::handleRxJava2Error);
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler(this::handleRxJava3Error);
    }


    private void setRxJavaErrorHandlers() {
        // Routes undeliverable errors from both RxJava 2 and RxJava 3 to the log instead of the
        // libraries' default handling.
        RxJavaPlugins.setErrorHandler(this::handleRxJava2Error);
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler(this::handleRxJava3Error);
    }

    /**
     * Handler for any RxJava2 exception caught.
     * @param error The {@link Throwable} that was caught
     */
    private void handleRxJava2Error(final Throwable error) {
        // Logs the error with its stack and nothing else; the process keeps running.
        Log.error(TAG, "Unhandled RxJava2 exception received: " + error.getMessage(), error);
    }

    /**
     * Handler for any RxJava3 exception caught.
     * @param error The {@link Throwable} that was caught
     */
    private void handleRxJava3Error(final Throwable error) {
        Log.error(TAG, "Unhandled RxJava3 exception received: " + error.getMessage(), error);
    }

    /**
     * Changes the users locale to America if the user in a Locale that we do not currently support.
     */
    public static void changeLocaleIfNeeded(final Context context) {
        // The fallback locale for users whose locale is not supported.
        final Locale defaultLocale = new Locale("en", "US");
        final boolean isAppDisplayLangSettingEnabled = getCapabilities().isAppDisplayLangSettingEnabled();
        final boolean isLocaleSupportedForUserInArcus = getCapabilities().isLocaleSupportedForUserInArcus();

        // When the app display-language setting is enabled, LocaleManager applies the app's own
        // choice. Otherwise an unsupported locale is forced to en_US. A supported locale with the
        // setting off is left unchanged.
        if (isAppDisplayLangSettingEnabled) {
            LocaleManager.INSTANCE.setLocale(context);
        } else if (!isLocaleSupportedForUserInArcus) {
            // Only this branch uses defaultLocale.
            Log.debug(TAG, "Locale is not supported for the user, falling back to %s", defaultLocale);
            LocaleManager.INSTANCE.setLocale(context, defaultLocale);
        }
    }

    private void initializeCrashDetectionHelper(final Context context) {
        TraceWrapper.beginSection(TAG, "initializeCrashDetectionHelper");

        // Returns early when PlatformUtil.isFireOS is true; the trace section is closed here too
        // so begin and end calls stay paired.
        if (PlatformUtil.isFireOS()) {
            TraceWrapper.endSection(TAG, "initializeCrashDetectionHelper");
            return;
        }

        AccountCredentialStorage credentialStorage = AccountCredentialStorage.get(context);
        AccountDetailUtil accountDetailUtil = AccountDetailUtil.get(context);

        String deviceId = credentialStorage.getDeviceId();
        String deviceType = credentialStorage.getDeviceType();
        String homeMarketPlace = accountDetailUtil.getHomeMarketPlaceId();
        String countryCode = accountDetailUtil.getHomeMarketPlace().getCountryCode();

        // Crash detection is keyed to the device type and ID from stored credentials and always
        // uses the PROD domain.
        CrashDetectionHelper crashDetectionHelper = CrashDetectionHelper.setUpCrashDetection(
                deviceType,
                deviceId,
                AndroidMetricsFactoryImpl.getInstance(context),
                () -> Domain.PROD,
                this,
                true
                );
        // Native crash detection is enabled right after set-up, before the marketplace and country
        // fields are filled in.
        CrashDetectionHelper.enableNDKCrashDetection(this);
        crashDetectionHelper.setMarketPlaceId(homeMarketPlace);
        crashDetectionHelper.setCountryOfResidence(countryCode);

        // attach the stability manager's crash details to crash reports
        crashDetectionHelper.appendCrashDetailsCollector(stabilityManager.getStabilityCrashDetailsCollector());

        Log.debug(TAG, "Initialized Crash Detection Helper with deviceId: %s, deviceType: %s, " +
            "homeMarketPlaceId: %s countryCode: %s", deviceId, deviceType, homeMarketPlace, countryCode);
        TraceWrapper.endSection(TAG, "initializeCrashDetectionHelper");
    }

    private static void initializeLogger(final Context context, final boolean isBeta) {
        TraceWrapper.beginSection(TAG, "initializeLogger");
        // Static so it can run first in onCreate; the beta flag passed in is the compile-time
        // BETA.
        AmazonMusicMarketLogger.initialize(LogFiles.createAppLogConfig(context), isBeta);

        // Reduce AWS signer logging
        LogFactory.getLog(AWS4Signer.class).setLevel(LogFactory.Level.INFO);
        TraceWrapper.endSection(TAG, "initializeLogger");
    }

    private void initializeUnifiedOkHttpClient(final Context context) {
        TraceWrapper.beginSection(TAG, "initializeUnifiedOkHttpClient");
        // The client is initialized at once but activated only when the bootstrap task reports a
        // user, on every such emission.
        AMOkHttpClient.initializeUnifiedOkHttpClient(context);
        // Activate the client once the bootstrap task reports a user
        BootstrapSingletonTask.get().registerUserObserver().subscribe(ignored ->
                AMOkHttpClient.activateUnifiedOkHttpClient(context));
        TraceWrapper.endSection(TAG, "initializeUnifiedOkHttpClient");
    }

    private void initializeReactNativeNetworking() {
        TraceWrapper.beginSection(TAG, "initializeReactNativeNetworking");
        // React Native's network module asks this factory for clients; the first call builds one
        // and later calls return that same instance.
        OkHttpClientProvider.setOkHttpClientFactory(
                new OkHttpClientFactory() {
                    private OkHttpClient okHttpClient = null;

                    @Override
                    public OkHttpClient createNewNetworkModuleClient() {
                        // The client is built lazily on the first request, not when the factory is
                        // registered.
                        if (okHttpClient == null) {
                            okHttpClient = UnifiedOkHttpClient.newBuilder()
                                    // Zero timeouts represent an infinite one.
                                    .connectTimeout(0L, TimeUnit.MILLISECONDS)
                                    .readTimeout(0L, TimeUnit.MILLISECONDS)
                                    .writeTimeout(0L, TimeUnit.MILLISECONDS)
                                    .cookieJar(new ReactCookieJarContainer())
                                    .build();
                        }

                        return okHttpClient;
                    }
                }
        );
        TraceWrapper.endSection(TAG, "initializeReactNativeNetworking");
    }

    private void setupReactNativePrewarming() {
        // Routes are parsed before any bridge starts so that the bridge can use them.
        RNRoutes.INSTANCE.parseRNRoutes(this);

        // Signed-out users get the bridge right away. Signed-in users whose last screen was search
        // also get it right away. Everyone else, including when the last screen cannot be read,
        // gets it after a 5-second delay on the main thread.
        if (!AccountCredentialUtil.get(getApplicationContext()).isSignedIn()) {
            ((PrimaryReactInitializer)getReactNativeHost()).initializeBridge();
        } else {
            try {
                // An IllegalStateException from reading the last screen is caught and logged,
                // which falls through to the delayed path.
                boolean shouldPrewarm = LastViewedScreenUtil.getLastViewedScreen(getApplicationContext()) ==
                        LastViewedScreenUtil.LastViewedScreen.SEARCH;
                if (shouldPrewarm) {
                    ((PrimaryReactInitializer)getReactNativeHost()).initializeBridge();
                    return;
                }
            } catch (IllegalStateException ex) {
                // Logged as a warning only; prewarming still happens, after the delay.
                Log.warning(TAG, "Could not fetch last viewed screen ex: ", ex);
            }

            // Otherwise prewarm the bridge after a delay
            sMainThreadHandler.postDelayed(() -> {
                ((PrimaryReactInitializer)getReactNativeHost()).initializeBridge();
            }, DEFAULT_REACT_NATIVE_PREWARMING_DELAY_MS);
        }
    }

    private void initializePicasso(final Context context) {
        TraceWrapper.beginSection(TAG, "initializePicasso");
        // Treats the heap size as megabytes and gives the memory cache a tenth of it in bytes,
        // with integer division. For example a 256 MB heap gives 256 × 1,048,576 / 10 = 26,843,545
        // bytes.
        final int maxSize = Capabilities.getHeapSize(context) * 1024 * 1024 / 10;
        final Picasso picasso = new Picasso.Builder(context)
            .addRequestHandler(new VideoRequestHandler())
            .memoryCache(new LruCache(maxSize))
            .downloader(new Downloader() {
                // Built from the unified client, with Picasso's own disk cache, when the
                // downloader object is created.
                private final OkHttpClient okHttpClient = UnifiedOkHttpClient.newBuilder()
                        .cache(PicassoUtils.picassoCache(context))
                        .build();

                @NonNull
                @Override
                public Response load(@NonNull Request request) throws IOException {
                    // Runs the call synchronously through Firebase performance instrumentation, so
                    // each image request is measured.
                    return FirebasePerfOkHttpClient.execute(
                            okHttpClient.newCall(request));
                }

                @Override
                public void shutdown() {
                    // Closing the disk cache may throw IOException during shutdown; it is ignored.
                    try {
                        if (okHttpClient.cache() != null) {
                            okHttpClient.cache().close();
                        }
                    } catch (IOException ignored) {
                    }
                }
            })
            .build();

        // Installs this instance as the global singleton; Picasso allows only one singleton to be
        // set.
        Picasso.setSingletonInstance(picasso);

        // The debug indicators follow the settings toggle, read once at startup.
        picasso.setIndicatorsEnabled(SettingsActivity.isPicassoDebugOn(context));
        TraceWrapper.endSection(TAG, "initializePicasso");
    }

    private static void initializeHermes(final Context context) {
        TraceWrapper.beginSection(TAG, "initializeHermes");
        // Ignites Hermes with the shared ObjectMapper.
        Hermes.ignite(context, mObjectMapper);
        TraceWrapper.endSection(TAG, "initializeHermes");
    }

    private static void initializeAccountManager(final Context context) {
        TraceWrapper.beginSection(TAG, "initializeAccountManager");
        // Builds the account manager from the factory and installs it as the process singleton
        // used by the listener registration.
        AccountManagerSingleton.initialize(new AccountManagerFactory().buildAccountManager(context));
        TraceWrapper.endSection(TAG, "initializeAccountManager");
    }

    /**
     *  Sets up the metrics manager (both system and analytics metrics) and takes initial action on them.
     *
     *  @param context the application context.
     */
    private void initializeMetrics(final Context context) {
        TraceWrapper.beginSection(TAG, "initializeMetrics");
        // Event handlers are registered on the shared manager from MetricsHolder, the same one the
        // EventBus subscribers receive.
        MetricsManager metricsManager = MetricsHolder.getManager();
        String deviceType = getCapabilities().getPlatformName();

        MusicEventDataProvider mtsEventDataProvider = new MusicEventDataProvider(context, deviceType);
        MusicUploadFactory metricsUploadFactory = new MusicUploadFactory(context);
        AnonymousMusicUploadFactory anonymousMetricsUploadFactory = new AnonymousMusicUploadFactory(context);
        // Both values come from fixed sources: the handler's default upload delay and a
        // 2,000,000-byte file cap.
        long mtsDelay = getMetricsUploadIntervalMilliseconds();
        long maxMetricsFileSize = getMetricsFileMaxSizeBytes();
        NoOpErrorReporter errorReporter = new NoOpErrorReporter();

        // Initialize the ClientInfo metrics helper
        sClientInfoMetricsHelper = new ClientInfoMetricsHelper(getApplicationContext(), sMainThreadHandler);

        // Log a metric indicating if the app is launched in the background or foreground
        sBackgroundHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 300 ms after this point, so an activity started right after process start
                // has had a chance to report to sForegroundStateMonitor before the launch type is
                // counted.
                if (isApplicationForeground()) {
                    Log.debug(TAG, "Application launched in foreground");
                    // The identifiers passed to record are opaque here; only the metric name
                    // differs between the two branches.
                    MinervaMetricsFactory.record("vrzx4wil", "drxv/2/02330400", "Counter", 1L, "MetricName", "AppLaunchedForeground");
                } else {
                    Log.debug(TAG, "Application launched in background");
                    MinervaMetricsFactory.record("vrzx4wil", "j8bh/2/03330400", "Counter", 1L, "MetricName", "AppLaunchedBackground");
                }
            }
        }, 300);

        MTSEventHandler mtsEventHandler;

        try {
            // The default and priority queues use separate paths but the same size cap.
            MTSFileConfig mtsFileConfig = new MTSFileConfig(
                    MetricsFilePathUtil.getDefaultMetricsPath(context),
                    maxMetricsFileSize);
            MTSFileConfig priorityMtsFileConfig = new MTSFileConfig(
                    MetricsFilePathUtil.getPriorityMetricsPath(context),
                    maxMetricsFileSize);

            // The MTS handler is created first because the two real-time handlers take it as a
            // constructor argument.
            mtsEventHandler = new MTSEventHandler(mtsEventDataProvider, mtsFileConfig, 
                    metricsUploadFactory, errorReporter, mtsDelay, new MTSCounterMetadataProviderImpl(context),
                    priorityMtsFileConfig, new MTSMinervaMetricsProviderImpl(context));
            // The real-time and anonymous handlers use their own upload factories together with
            // the shared MTS handler and data provider.
            RealTimeMTSEventHandler realTimeMetricsEventHandler = new RealTimeMTSEventHandler(
                    metricsUploadFactory, mtsEventHandler, mtsEventDataProvider);

            AnonymousRealTimeMTSEventHandler anonymousRealTimeMTSEventHandler = 
                    new AnonymousRealTimeMTSEventHandler(anonymousMetricsUploadFactory, mtsEventHandler, mtsEventDataProvider);

            StabilityEventHandler stabilityEventHandler = new StabilityEventHandler(stabilityManager);

            // All four handlers are registered only when both file configs were built. If storage
            // is unavailable, none is registered and the client-info start metric and attribute
            // log are skipped too.
            metricsManager.registerEventHandler(mtsEventHandler);
            metricsManager.registerEventHandler(realTimeMetricsEventHandler);
            metricsManager.registerEventHandler(anonymousRealTimeMTSEventHandler);
            metricsManager.registerEventHandler(stabilityEventHandler);

            // Log a client-info metric for application start
            sClientInfoMetricsHelper.sendClientInfoMetricForApplicationStart();

            //Log application attributes
            ApplicationAttributes applicationAttributes = ApplicationAttributes.getInstance(AmazonApplication.this);
            Log.info(TAG, "ApplicationStartup: " + applicationAttributes.toString());

        } catch (final StorageNotAvailableException e) {
            // Metrics storage failure is logged and startup continues without the MTS handlers.
            Log.error(TAG, "Unable to initialize Metrics Handler", e);
        }
        TraceWrapper.endSection(TAG, "initializeMetrics");
    }

    /**
     * Initialize PlayQueue.init with the cirrus database, and start initializing the PlayQueue
     * rx flowables. Executing on a separate thread since it blocks on creating the Cirrus database.
     */
    public static void initPlayQueue(final Context context) {
        TraceWrapper.beginSection(TAG, "initPlayQueue");
        // The PlayQueue singleton is fetched on the calling thread, while its init runs on a new
        // thread because opening the writable Cirrus database blocks.
        final PlayQueue playQueue = PlayQueue.getInstance();
        new Thread(new Runnable() {
            @Override
            public void run() {
                NowPlayingQueueHelper helper = new NowPlayingQueueHelper(context);
                // init must finish before initRxPlayQueue, which gets the same queue; running both
                // on one thread keeps that order.
                playQueue.init(helper, CirrusDatabase.getWritableDatabase(context));
                NowPlayingQueueUtil nowPlayingQueueUtil = NowPlayingQueueUtil.getInstance();
                nowPlayingQueueUtil.initRxPlayQueue(context, playQueue);
            }
        }).start();
        TraceWrapper.endSection(TAG, "initPlayQueue");
    }

    private static long getMetricsFileMaxSizeBytes() {
        // 2,000 × 1,000 = 2,000,000 bytes, used as the cap for each metrics file.
        return 2000 * 1000;
    }

    private static long getMetricsUploadIntervalMilliseconds() {
        // Uses the MTS handler's default upload delay without change.
        return MTSEventHandler.DEFAULT_UPLOAD_DELAY_MS;
    }

    /**
     * Caches the initial locale information.
     */
    private void cacheInitialLocaleInformation() {
        synchronized (AmazonApplication.class) {
            // Only fills sLocale if localeHasChanged has not already set it, under the same class
            // lock as setDeviceLocale.
            if (sLocale == null) {
                sLocale = getResources().getConfiguration().locale;
            }
        }
    }

    private void registerReceivers() {
        IntentFilter remoteConfigLoadedfilter =
                new IntentFilter("com.amazon.mp3.configuration.REMOTE_CONFIG_LOADED");

        // Registered at startup and unregistered in unregisterReceivers.
        registerReceiver(mRemoteConfigLoadedReceiver, remoteConfigLoadedfilter);

        // Watches external audio and its descendants; callbacks run on the background handler's
        // thread.
        getContentResolver().registerContentObserver(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true,
            new ContentObserver(getBackgroundHandler()) {
                @Override
                public void onChange(boolean selfChange) {
                    // Synchronized on mTrackSync, the same lock TrackSyncRunnable takes, so
                    // pending state and timestamp are read and written consistently.
                    synchronized (mTrackSync) {
                        if (!mPendingTrackSyncOperations) {
                            // track syncs are at least 10 seconds apart
                            long timeSinceLastTrackSync =
                                mTimeSinceLastTrackSync + 10000L;
                            // Syncs at once if 10 seconds have passed since the last one,
                            // otherwise waits out the rest. For example last sync at 100,000 ms
                            // and a change at 105,000 ms gives 110,000 − 105,000 = 5,000 ms; a
                            // change at 120,000 ms posts immediately.
                            if (timeSinceLastTrackSync < SystemClock.elapsedRealtime()) {
                                mPendingTrackSyncOperations = true;
                                AmazonApplication.getDefaultHandler().post(mTrackSync);
                            } else {
                                mPendingTrackSyncOperations = true;
                                // Turns the earliest allowed time into the remaining delay from
                                // now.
                                timeSinceLastTrackSync -= SystemClock.elapsedRealtime();
                                AmazonApplication.getDefaultHandler().postDelayed(
                                    mTrackSync, timeSinceLastTrackSync);
                            }
                        }
                    }
                }
            });
        
        // Register Receiver for Streaming Blue Moon
        registerStreamingBlueMoonExceptionReceiver();
        registerBroadcastDisplayBlueMoonDialogReceiver();
        // Once registered, activity lifecycle events start feeding the static foreground monitor
        // used by isApplicationForeground and the foreground observers.
        registerActivityLifecycleCallbacks(sForegroundStateMonitor);
        registerAccountStateChangeListener();
        registerIdleModeReceiver();
        registerRecentsPlaybackListener();
        registerPMPlaybackListener();
        registerWidevineAutomigrationReceiver();
        registerLikesAndFollowsReceiver();
    }

    private void registerWidevineAutomigrationReceiver(){
        // The automigration receiver removes itself after its first relevant event.
        registerReceiver(mWidevineAutomigrationReceiver, new IntentFilter("com.amazon.mp3.library.service.sync.ACTION_SYNC_EVENT"));
    }


    private void registerPMPlaybackListener() {
        // The playback listener is registered only when PlatformUtil.isFireOS is true; otherwise
        // the field stays null and unregistering does nothing.
        if (PlatformUtil.isFireOS()) {
            pmPlaybackListener = PMPlaybackListener.register(getApplicationContext());
        }
    }

    private void unregisterPMPlaybackListener() {
        // The null check covers platforms where it was never registered, and clearing the field
        // makes a second call do nothing.
        if (pmPlaybackListener != null) {
            pmPlaybackListener.unregister();
            pmPlaybackListener = null;
        }
    }

    // Registers a listener on the local playback controller to detect when playback begins to
    // create an entry in the recently played database.
    private void registerRecentsPlaybackListener() {
        // Replaces the field on each call; unregister removes whichever listener is currently
        // stored.
        recentsPlaybackListener = new RecentsPlaybackListener(getApplicationContext());
        playbackController.addOnPlayStateChangedListener(recentsPlaybackListener);
    }

    private void unregisterRecentsPlaybackListener() {
        // Removes the stored listener from the same controller it was added to.
        playbackController.removeOnPlayStateChangedListener(recentsPlaybackListener);
        recentsPlaybackListener = null;
    }

    private void registerDeviceChargingReceiver(final Context context) {
        // Registers only when the wake-word capability is enabled; the bootstrap observer calls
        // this.
        if (getCapabilities().isWakeWordEnabled(context)) {
            ScreenWakeLock.registerDeviceChargingReceiver(context);
        }
    }

    private void unregisterDeviceChargingReceiver() {
        // Checks the capability again so the unregister mirrors the register condition.
        if (getCapabilities().isWakeWordEnabled(this)) {
            ScreenWakeLock.unregisterDeviceChargingReceiver(this);
        }
    }

    private void unregisterReceivers() {
        // Runs the reverse of registerReceivers plus the charging receiver; the overridden
        // unregisterReceiver tolerates entries that were never registered or already removed.
        unregisterReceiver(mRemoteConfigLoadedReceiver);
        unregisterReceiver(mWidevineAutomigrationReceiver);
        // Unregister Receiver
        unregisterStreamingBlueMoonExceptionReceiver();
        unregisterBroadcastDisplayBlueMoonDialogReceiver();
        unregisterActivityLifecycleCallbacks(sForegroundStateMonitor);
        unregisterAccountStateChangeListener();
        unregisterIdleModeReceiver();
        unregisterDeviceChargingReceiver();
        unregisterRecentsPlaybackListener();
        unregisterPMPlaybackListener();
        unregisterLikesAndFollowsReceiver();
    }

    /**
     * Unregisters the receiver, logging instead of throwing when it was not registered.
     */
    @Override
    public void unregisterReceiver(final BroadcastReceiver receiver) {
        // Logs IllegalArgumentException and IllegalStateException at debug level instead of
        // throwing, so unregistering twice or unregistering a receiver that was never registered
        // is harmless.
        try {
            super.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Log.debug(TAG, "IllegalArgumentException thrown when unregistering receiver: " + receiver.getClass().toString(), e);
        } catch (IllegalStateException e) {
            Log.debug(TAG, "IllegalStateException thrown when unregistering receiver: " + receiver.getClass().toString(), e);
        }
    }

    public static void setExiting() {
        // Nothing in this class resets it.
        sIsExiting = true;
    }

    public static boolean isExiting() {
        return sIsExiting;
    }

    public void setPausedState(final boolean pause) {
        // Pausing only stores the flag. Resuming reschedules the deviceInfo metric so it runs no
        // sooner than 30 minutes after the last one.
        sPaused = pause;
        if (!sPaused) {
            long now = SystemClock.elapsedRealtime();
            // The earliest time the next metric may run, on the elapsedRealtime clock.
            long minMetricEventLaunchTime =
                sTimeLastDeviceInfoMetricEvent + DEVICE_INFO_EVENT_DELAY_FOREGROUND_MS;
            sBackgroundHandler.removeCallbacks(mDeviceInfoMetricRunnable);
            // Any pending run is removed first. For example last metric at 1,000,000 ms and now
            // 2,000,000 ms gives a delay of 2,800,000 − 2,000,000 = 800,000 ms; at 2,800,000 ms or
            // later it posts at once. The initial 0 lets the first resume after 30 minutes of
            // uptime post at once.
            if (now >= minMetricEventLaunchTime) {
                sBackgroundHandler.post(mDeviceInfoMetricRunnable);
            } else {
                sBackgroundHandler.postDelayed(mDeviceInfoMetricRunnable, minMetricEventLaunchTime - now);
            }
        }
    }

    /**
     * Static and declared after its users, which is allowed for fields; it is read by the Blue
     * Moon receiver through getPauseState.
     */
    private static boolean sPaused = false;

    public boolean getPauseState() {
        // An instance method that reads static state.
        return sPaused;
    }

    private void unregisterIdleModeReceiver() {
        // Uses the same API-23 check as registration, so unregistering is skipped where the
        // receiver was never registered.
        if (PlatformUtil.isVersionOrGreater(23)) {
            unregisterReceiver(mIdleModeReceiver);
        }
    }

    private void registerIdleModeReceiver() {
        // The idle-mode broadcast exists only from API 23.
        if (PlatformUtil.isVersionOrGreater(23)) {
            registerReceiver(mIdleModeReceiver, new IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED));
        }
    }

    /* Register Receiver for Streaming Blue Moon */
    private void registerStreamingBlueMoonExceptionReceiver() {
        // Registered in registerReceivers and unregistered in unregisterReceivers.
        registerReceiver(mStreamingBlueMoonExceptionReceiver,
            new IntentFilter("com.amazon.mp3.playback.service.ACTION_STREAMING_BLUE_MOON_EXCEPTION"));
    }

    /* Unregister Receiver for Streaming Blue Moon */
    private void unregisterStreamingBlueMoonExceptionReceiver() {
        // Goes through the overridden unregisterReceiver, so a missing registration is only
        // logged.
        unregisterReceiver(mStreamingBlueMoonExceptionReceiver);
    }
    /* Register Receiver for Broadcast Display Blue Moon Dialog */
    private void registerBroadcastDisplayBlueMoonDialogReceiver() {
        registerReceiver(mBroadcastDisplayBlueMoonDialogReceiver,
            new IntentFilter("com.amazon.mp3.net.cirrus.BlueMoonExceptionsUtil.Display_BlueMoon_Dialog_Broadcast"));
    }

    /* Unregister Receiver for Broadcast Display Blue Moon Dialog */
    private void unregisterBroadcastDisplayBlueMoonDialogReceiver() {
        unregisterReceiver(mBroadcastDisplayBlueMoonDialogReceiver);
    }

    public static void subscribeForegroundObserver(final Action1<Void> nextAction,
                                            final Action1<Throwable> errorAction) {
        // Subscribes the actions on the shared foreground monitor; the account listener uses this
        // to defer launching screens until the app is visible.
        sForegroundStateMonitor.subscribeForegroundObserver(nextAction, errorAction);
    }

    public static void subscribeBackgroundObserver(final Action1<Void> nextAction,
                                            final Action1<Throwable> errorAction) {
        sForegroundStateMonitor.subscribeBackgroundObserver(nextAction, errorAction);
    }

    private void registerAccountStateChangeListener() {
        // Needs initializeAccountManager to have installed the singleton; onCreate calls that
        // before registerReceivers.
        AccountManagerSingleton.get().registerListener(mAccountStateChangeListener);
    }

    private void unregisterAccountStateChangeListener() {
        AccountManagerSingleton.get().deregisterListener(mAccountStateChangeListener);
    }

    public static ApplicationInfo getAppInfo() {
        // Null before onCreate calls setApplication, for example when the crash handler runs very
        // early.
        if (null != sApplication) {
            return sApplication.getApplicationInfo();
        }

        return null;
    }

    public static AmazonApplication getApplication() {
        // Null until setApplication runs in onCreate.
        return sApplication;
    }

    /**
     * Instantiates and returns an instance of the AuthInfoMAPR5
     * @return The AuthInfo instance.
     */
    public static AuthInfo getAuthInfoMAPR5() {
        // Built on first use from sContext and the store environment host.
        if (null == sAuthInfoMAPR5) {
            sAuthInfoMAPR5 = new AuthInfoMAPR5(sContext, Environment.STORE.get().toHost(), false);
        }

        return sAuthInfoMAPR5;
    }

    /**
     * Return the {@link ClientInfoMetricsHelper} instance. ClientInfoMetricsHelper is initialized
     * in {@link AmazonApplication#initializeMetrics(Context)}.
     */
    public static ClientInfoMetricsHelper getClientInfoMetricsHelper() {
        // Null until initializeMetrics runs in onCreate.
        return sClientInfoMetricsHelper;
    }

    private void initializeConfigurationProvider(final Context context) {
        TraceWrapper.beginSection(TAG, "initializeConfigurationProvider");
        // Initialize Feature Flags configuration
        AppConfigProvider configProvider = AppConfigProvider.getInstance(context);
        // Feature flags are initialized from the app configuration; later feature-flag reads
        // depend on this running first.
        FeatureFlagsProvider.init(configProvider.getConfiguration());
        TraceWrapper.endSection(TAG, "initializeConfigurationProvider");
    }

    private void registerProfileChangedReceiver(final Context context) {
        // A new collector is created and starts collecting with the given context; onTerminate
        // destroys it.
        profileChangedCollector = new ProfileChangedStateFlowCollector();
        profileChangedCollector.collect(context);
    }

    private void unregisterProfileChangedReceiver() {
        // Assumes registerProfileChangedReceiver has run; the field is null otherwise.
        profileChangedCollector.destroy();
    }

    private void registerLikesAndFollowsReceiver() {
        // The observer is added only when the capability is enabled, so the field otherwise stays
        // null.
        if (getCapabilities().isTrueLikesAndFollowsEnabled()) {
            likesAndFollowsObserver = new LikesAndFollowsWorkManagerInitializer();
            ProcessLifecycleOwner.get().getLifecycle().addObserver(likesAndFollowsObserver);
            Log.debug(TAG, "Likes and Follows registered");
        }
    }

    private void unregisterLikesAndFollowsReceiver() {
        // The null check covers the capability-off case, and clearing the field makes a repeated
        // call do nothing.
        if (likesAndFollowsObserver != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(likesAndFollowsObserver);
            likesAndFollowsObserver = null;
            Log.debug(TAG, "Likes and Follows unregistered");
        }
    }

    /**
     * Starts a sync for external track changes and updates the storage notification.
     */
    private class TrackSyncRunnable implements Runnable {
        @Override
        public void run() {

            // Clears the pending flag and stamps the time under the lock before syncing. A change
            // that arrives during the sync therefore schedules a new one 10 seconds after this
            // start.
            synchronized (mTrackSync) {
                mPendingTrackSyncOperations = false;
                mTimeSinceLastTrackSync = SystemClock.elapsedRealtime();
            }
            // Uses the static context because the inner class runs from a posted handler message.
            SyncService.startSync(
                AmazonApplication.getContext(), 144);
            StorageInfo.updateNotification(AmazonApplication.getContext());
        }
    }

    /**
     * Wraps the base context given to ConnectivityUtil and keeps its own reference to that base.
     */
    private static class ApplicationContextWrapper extends ContextWrapper {
        /**
         * The base passed at construction, returned whenever the superclass lookups yield null.
         */
        private final Context mContext;

        public ApplicationContextWrapper(final Context base) {
            super(base);
            mContext = base;
        }

        @Override
        public Context getApplicationContext() {
            // Returns the wrapped context's application context, or the stored base when that is
            // null.
            Context appContext = super.getApplicationContext();
            if (null == appContext) {
                appContext = mContext;
            }
            return appContext;
        }

        @Override
        public Context getBaseContext() {
            // Returns the wrapper's base context, or the stored base when the superclass returns
            // null.
            Context baseContext = super.getBaseContext();
            if (null == baseContext) {
                baseContext = mContext;
            }
            return baseContext;
        }
    }

}
