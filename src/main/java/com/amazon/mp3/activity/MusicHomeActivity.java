/*
 * Runs the app's main screen: a fragment container driven by FragmentController, a shared bottom
 * navigation bar, music and podcast mini players, a casting header or banner, message ribbons and
 * a set of startup prompts. Setup is split across the lifecycle. onCreate builds views, receivers
 * and the podcast and React Native hosts. The first onStart builds the bottom bar and mini player,
 * then runs a one-shot AsyncTask that registers event subscribers, records the marketplace,
 * schedules in-app messages and posts init() to the main handler once a user is available. init()
 * consumes the pending intent through handleIntent, shows prompts, registers the sync receiver and
 * attaches voice and casting views, then strips the intent extras so they are handled only once.
 * Play-state callbacks from the music controller and the podcast service both lead to
 * bindMusicPlaybackState and bindPodcastPlaybackState, which pick the visible mini player;
 * onDestroy undoes the registrations made along the way.
 */
package com.amazon.mp3.activity;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.AccountRequestUtil;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.account.signintasks.BranchEventTask;
import com.amazon.mp3.actionbar.view.BauhausActionBarView;
import com.amazon.mp3.activity.navigation.FragmentController;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.activity.settings.SettingsActivity;
import com.amazon.mp3.activity.settings.SettingsEmbeddedProfilePickerFragment;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.auto.carmode.CarModeFABViewController;
import com.amazon.mp3.auto.carmode.CarModeUserPresetHandlerImpl;
import com.amazon.mp3.auto.carmode.CarModeUtility;
import com.amazon.mp3.auto.storage.PresetIdentifierHelper;
import com.amazon.mp3.automaticimport.AutomaticImportManager;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.bluetooth.BluetoothUtil;
import com.amazon.mp3.bottomnavbar.BottomBarUIListener;
import com.amazon.mp3.bottomnavbar.BottomNavigationBar;
import com.amazon.mp3.bottomnavbar.BottomNavigationBarContainer;
import com.amazon.mp3.bottomnavbar.events.BottomNavBarEvent;
import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.mp3.casting.CastingBannerViewProvider;
import com.amazon.mp3.casting.CastingFragment;
import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.catalog.fragment.BrushFragment;
import com.amazon.mp3.catalog.fragment.LibraryAlbumsFragment;
import com.amazon.mp3.client.activity.LauncherActivity;
import com.amazon.mp3.cloudqueue.CloudQueueClientSingleton;
import com.amazon.mp3.cloudqueue.CloudQueuePlaybackUtil;
import com.amazon.mp3.cookieconsent.CookieConsentManager;
import com.amazon.mp3.curate.provider.LibraryOwnedContentAvailabilityProvider;
import com.amazon.mp3.customerlookup.CustomerLookupEventObserver;
import com.amazon.mp3.customerlookup.CustomerLookupViewModelProvider;
import com.amazon.mp3.dialog.ErrorDialogButton;
import com.amazon.mp3.dialog.OneButtonErrorDialog;
import com.amazon.mp3.dialog.fragment.AutomaticImportFtuDialogFragment;
import com.amazon.mp3.dynamicbackground.DynamicBackgroundImagePublisher;
import com.amazon.mp3.environment.MusicTerritory;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.featuregate.PCAEvaluator;
import com.amazon.mp3.featuregate.PersistPassiveDeviceLogUtil;
import com.amazon.mp3.feed.FeedEventObserver;
import com.amazon.mp3.feed.FeedViewModelProvider;
import com.amazon.mp3.find.view.SearchTabFragmentHost;
import com.amazon.mp3.fragment.BaseFragment;
import com.amazon.mp3.fragment.headerbar.OverflowMenuReceiver;
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation;
import com.amazon.mp3.fragment.navigation.NavigationProvider;
import com.amazon.mp3.ftu.FTUMetricsSingleton;
import com.amazon.mp3.ftu.FTUSettingsUtil;
import com.amazon.mp3.hawkfire.upsell.UnlimitedUpsellActivity;
import com.amazon.mp3.identityprofiles.IdentityActivityHelper;
import com.amazon.mp3.identityprofiles.IdentityProfileViewModelProvider;
import com.amazon.mp3.inapplandingpage.CampaignLandingPageStateManager;
import com.amazon.mp3.inappmessaging.DynamicMessagingManager;
import com.amazon.mp3.inappmessaging.InAppMessagingManager;
import com.amazon.mp3.inappsurvey.InAppSurveyFABViewController;
import com.amazon.mp3.init.ForegroundLaunchInitializationTask;
import com.amazon.mp3.init.InitializationHandler;
import com.amazon.mp3.language.preference.LanguagePreferenceProvider;
import com.amazon.mp3.language.preference.handler.RetailLopSyncHandler;
import com.amazon.mp3.language.preference.persistence.RetailLopSyncManager;
import com.amazon.mp3.library.activity.AddToPlaylistActivity;
import com.amazon.mp3.library.activity.AddToPlaylistTabActivity;
import com.amazon.mp3.library.fragment.AbstractListFragment;
import com.amazon.mp3.library.fragment.LibraryBaseFragment;
import com.amazon.mp3.library.fragment.RatingPromptDialogFragment;
import com.amazon.mp3.library.fragment.RetainedPrimeFragment;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.mylibrary.LibraryFragment;
import com.amazon.mp3.library.mylibrary.LibraryPreferences;
import com.amazon.mp3.library.mylibrary.MyLibraryHomeFragment;
import com.amazon.mp3.library.mylibrary.MyLibraryV2HomeFragment;
import com.amazon.mp3.library.provider.InactivityProvider;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.library.util.MyLibraryPodcastsToggleHelper;
import com.amazon.mp3.navigation.ActivityStacker;
import com.amazon.mp3.navigation.DeeplinkIntentKey;
import com.amazon.mp3.net.stratus.StratusFeature;
import com.amazon.mp3.net.stratus.preferences.RetailPreferencesRetriever;
import com.amazon.mp3.performance.TraceWrapper;
import com.amazon.mp3.permission.MarkAsShown;
import com.amazon.mp3.permission.PermissionLifecycleObserver;
import com.amazon.mp3.permission.PermissionUtil;
import com.amazon.mp3.playback.SkipLimitTooltipPresenter;
import com.amazon.mp3.playback.SwipeControlTooltipExperience;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.harley.PlaybackInitializationHelper;
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.playback.video.VideoUtil;
import com.amazon.mp3.playback.view.CloudQueueMiniPlayerView;
import com.amazon.mp3.playback.view.MiniPlayerView;
import com.amazon.mp3.playback.view.MiniPlayerViewController;
import com.amazon.mp3.playback.view.OnPlayerVisibilityChangedListener;
import com.amazon.mp3.previews.PreviewPlaybackManager;
import com.amazon.mp3.previews.PreviewVolumeControl;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.prime.activity.PrimeActivityFactory;
import com.amazon.mp3.prime.browse.PrimeTabFragmentHost;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.prime.upsell.PrimeUpsellActivity;
import com.amazon.mp3.prime.upsell.nightwing.UpsellManager;
import com.amazon.mp3.ratingprompt.policy.RatingPromptPolicy;
import com.amazon.mp3.reactnative.ActionBarFragmentLifeCycleCallbacks;
import com.amazon.mp3.reactnative.GenericReactExperienceInitializer;
import com.amazon.mp3.reactnative.PrimaryReactInitializer;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.service.job.Session;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.service.metrics.minerva.MinervaMetricsFactory;
import com.amazon.mp3.store.activity.HTMLStoreActivityFactory;
import com.amazon.mp3.store.html5.activity.StoreFragment;
import com.amazon.mp3.styles.StyleSheetProvider;
import com.amazon.mp3.uplevel.AndroidTCheck;
import com.amazon.mp3.upsellweb.UpsellSplashPageWebTargetBuilderFactory;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.LogFilesExtensionKt;
import com.amazon.mp3.util.MetricsUtil;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.mp3.util.SplashScreen;
import com.amazon.mp3.util.StatusBarUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.util.extensions.ActivityKt;
import com.amazon.mp3.util.health.AppHealthUtil;
import com.amazon.mp3.video.stories.VideoStoriesUtil;
import com.amazon.mp3.video.stories.VideoStoryPlaybackDataRepository;
import com.amazon.mp3.video.stories.managers.VideoStoryManagerImpl;
import com.amazon.mp3.view.BauhausRibbon;
import com.amazon.mp3.view.lyrics.sharing.utils.LyricsSharingAssetManager;
import com.amazon.mp3.voice.AlexaIngressHelper;
import com.amazon.mp3.voice.VoiceManagerFactory;
import com.amazon.mp3.web.webtarget.BasicWebTarget;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.DataNotReadyException;
import com.amazon.music.account.MusicAccountNotCreatedException;
import com.amazon.music.authentication.AuthDataType;
import com.amazon.music.authentication.AuthenticationException;
import com.amazon.music.casting.CastingCategory;
import com.amazon.music.casting.CastingDevice;
import com.amazon.music.casting.CastingException;
import com.amazon.music.casting.UserSubscriptionModel;
import com.amazon.music.casting.session.CastingConnectionCallback;
import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.music.castingviews.CastingUIMetricsLogger;
import com.amazon.music.connect.customerlookup.viewmodels.CustomerLookupViewModel;
import com.amazon.music.connect.feed.FeedViewModel;
import com.amazon.music.destination.ReactNativeDestination;
import com.amazon.music.featureflag.FeatureFlagProvider;
import com.amazon.music.hearable.HearableServiceManager;
import com.amazon.music.identity.profiles.ProfileSwitchStatus;
import com.amazon.music.identity.profiles.activity.delegate.IdentityProfileAware;
import com.amazon.music.identity.profiles.viewmodel.CurrentProfileViewModel;
import com.amazon.music.inappmessaging.external.DynamicMessageOrchestratorImpl;
import com.amazon.music.inappmessaging.external.DynamicMessageStyleSheetLoader;
import com.amazon.music.inappmessaging.external.IAMRequest;
import com.amazon.music.inappmessaging.external.WeblabHelper;
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.inappmessaging.external.model.Trigger;
import com.amazon.music.inappmessaging.ui.DynMsgRibbon;
import com.amazon.music.languagepreference.LanguagePreference;
import com.amazon.music.languagepreference.LanguagePreferenceException;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.util.ObjectUtils;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiContentViewEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName;
import com.amazon.music.optional.Optional;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.ConfigurationProvider;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.music.platform.providers.FeatureGateProviderImpl;
import com.amazon.music.push.PushMessagingClient;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.views.PersistentBannerView;
import com.amazon.music.views.library.views.presentation.ActionBarOverlayable;
import com.amazon.music.voice.VoiceManager;
import com.amazon.music.voice.VoiceManagerSingleton;
import com.amazon.podcast.ActionBarInfo;
import com.amazon.podcast.AdvertisingPreferencesProviderImpl;
import com.amazon.podcast.DownloadSettings;
import com.amazon.podcast.FragmentInfo;
import com.amazon.podcast.NetworkSettings;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.PodcastDeeplinks;
import com.amazon.podcast.PodcastDynamicMessaging;
import com.amazon.podcast.PodcastSharingProvider;
import com.amazon.podcast.UserInfo;
import com.amazon.podcast.bootstrap.Bootstrap;
import com.amazon.podcast.deeplinks.PodcastDeeplink;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.media.playback.Playback;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.visioncritical.touchpointkit.utils.TouchPointActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.disposables.Disposable;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MusicHomeActivity extends NavigationActivity
        implements NavigationProvider, BottomBarUIListener, OnPlayerVisibilityChangedListener, DynamicBackgroundImagePublisher.DynamicBackgroundSubscriber,
                   Playback.StateCallback, OnPlayStateChangedListener, ActionBarOverlayable, DefaultHardwareBackBtnHandler,
                   IdentityProfileAware {

    private static final String TAG = MusicHomeActivity.class.getSimpleName();
    /**
     * Static, so it outlives this activity instance. Once any home instance has shown the
     * app-start in-app message, later instances in the same process show it again only when their
     * request is not throttled.
     */
    private static boolean sWasIamShown;
    private static final LastViewedScreenUtil.LastViewedSource DEFAULT_LIBRARY_SOURCE =
            LastViewedScreenUtil.LastViewedSource.CLOUD;
    /**
     * Locale string seen by the last hasLocaleChanged call. It is static, so it survives
     * recreation, and it starts null, so the first call in a process always reports a change.
     */
    private static String sLocale = null;
    /**
     * Static, so the mini player content-view metric goes out at most once per process rather than
     * once per activity instance; onVisibilityChanged sets it.
     */
    private static boolean sMiniPLayerContentViewedMetricEmitted = false;
    /**
     * Static guard so car Bluetooth detection is set up only once per process from onCreate.
     * onPause resets it when the activity is finishing, so the next home instance sets detection
     * up again.
     */
    private static boolean sBluetoothCoachMarkShown = false;
    /**
     * Static: once addAutoConnectObserver has installed the foreground auto-connect, later home
     * instances in the same process skip the family check and the auto-connect setup in onStart.
     */
    private static boolean sCastingForegroundCallbackSet = false;
    /**
     * Static copy of the podcast deeplink that onSaveInstanceState takes from the intent, so a
     * recreated activity can hand it to Podcast.create in onCreate; clearPodcastDeeplinkPath
     * empties it.
     */
    private static String podcastDeeplinkPath = "";

    /**
     * Controller tagged with the APP_UI control source. This activity is its play-state listener
     * from onStart to onStop.
     */
    private final ActionValidatedPlaybackController mPlaybackController =
            PlaybackControllerProvider.getController(ControlSource.APP_UI);
    /**
     * Created eagerly, so the null checks before each use always pass. It is configured in
     * initBottomBarAndMiniPlayer, dismissed on stop and configuration change, and torn down in
     * onDestroy.
     */
    private final SkipLimitTooltipPresenter skipLimitTooltipPresenter = new SkipLimitTooltipPresenter();

    /**
     * Starts TRUE and flips to FALSE the first time onResume runs the notification permission
     * check, so that check runs at most once per activity instance.
     */
    private Boolean shouldShowNotificationDialog = Boolean.TRUE;

    /**
     * Flex event name sent from onStart when auto-connect is skipped for a family account.
     */
    private final String AUTO_CONNECT_SUPPRESSED_FLEX_EVENT = "autoConnectSuppresed";

    /**
     * Registered with CastingSessionManager by initializeCastingView only in its header branch,
     * and unregistered in onDestroy. Each callback rechecks the in-app messaging capability, so
     * the header views are only touched when the header, not the banner, is in use.
     */
    private CastingConnectionCallback mCastingConnectionCallback = new CastingConnectionCallback() {
        @Override
        public void onConnected(final CastingDevice device) {
            if (!AmazonApplication.getCapabilities().isBauhausInAppMessagingEnabled()) {
                updateCastingHeaderView(true);
            }
        }

        @Override
        public void onDisconnected(final TerminationReason terminationReason) {
            if (!AmazonApplication.getCapabilities().isBauhausInAppMessagingEnabled()) {
                updateCastingHeaderView(false);
            }
        }

        @Override
        public void onError(final CastingException e) {
            // do nothing
        }
    };

    /**
     * Posted to mHandler by the background task, so init() runs on the main thread. When sign-in
     * tasks were pending, voice setup waits until this point because the bootstrap observer has
     * only now delivered a user; otherwise onStart handles it.
     */
    private final Runnable initializeAndDisplayViews = new Runnable() {
        @Override
        public void run() {
            init();
            if (!canInitializeWithoutUser()) {
                initializeAlexa();
            }
        }
    };

    /**
     * Background task for initialization of this activity
     */
    private AsyncTask<Void, Void, Void> mBackgroundInitializationTask = new AsyncTask<Void, Void, Void>() {

        // Runs off the main thread, so work that needs the main thread is posted through mHandler.
        // It must start after initBottomBarAndMiniPlayer, because AOMEventSubscriber validates
        // that the bottom bar views are not null; onStart calls that method first.
        @Override
        protected Void doInBackground(final Void... params) {
            // Page-view bundles posted on the default EventBus are turned into metrics by this
            // subscriber; onDestroy unregisters it.
            mUiPageViewEventSubscriber = new UiPageViewEventSubscriber(getApplicationContext());
            EventBus.getDefault().register(mUiPageViewEventSubscriber);

            // Reacts to HIDE, SHOW and TRIGGER_ALEXA bottom bar events; onDestroy unregisters it
            // and then clears its view references.
            mAOMEventSubscriber = new AOMEventSubscriber(mBottomBarAndMiniPlayerView, mBottomBarContainer);
            EventBus.getDefault().register(mAOMEventSubscriber);

            // Setting mLastMarketplace also marks setup as done: on later starts onStart sees it
            // non-null, calls init() directly and skips this task, and init() compares against it
            // to detect a marketplace change.
            mLastMarketplace = AccountDetailUtil.get(MusicHomeActivity.this).getHomeMarketPlaceId();

            // The metric method posts to mHandler itself, so the event is sent on the main thread
            // even though this runs in the background.
            sendUserEnteredMusicStoreMetric();

            // Show Prime splash screen to recent Prime members
            if (isRecentlyPrimeMember()) {
                showPrimeSplashScreen();
            }

            if (!mHasSavedFragmentState) {
                // if we are returning from an orientation change, don't handle the intent
                // again, simply return to where the user was at.
                mShouldHandleIntent = Boolean.TRUE;
            }
            // Read once here; init, onSaveInstanceState and onBackPressed use this cached value
            // rather than asking the capability again.
            mIsAlexaEnabled = AmazonApplication.getCapabilities().isAlexaEnabled();

            mInAppMessagingManager = new InAppMessagingManager(MusicHomeActivity.this);

            mDynamicMessagingManager = new DynamicMessagingManager(MusicHomeActivity.this);

            // Setup is skipped when dynamic messaging is unsupported or the manager reports it is
            // already set up. The callable is handed over so the manager can read the PCA
            // evaluator itself.
            if (mDynamicMessagingManager != null && DynamicMessagingManager.isDynamicMessagingSupported()
                                           && !mDynamicMessagingManager.isDynMsgInitialized()) {
                mDynamicMessagingManager.initializeDynMsg(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return PCAEvaluator.getInstance(getApplicationContext()).isEnabled();
                    }
                });
            }

            // register the app start dynamic message request receiver
            // in case an app start request was buffered when the app was closed
            ContextCompat.registerReceiver(MusicHomeActivity.this, mDisplayAppStartDynamicMessageReceiver,
                    new IntentFilter("display_app_start_dynamic_message"), ContextCompat.RECEIVER_NOT_EXPORTED);
            // Marks the receiver as ready. If the orchestrator flagged that an app-start request
            // arrived before any receiver existed, the broadcast is sent again now so the request
            // is displayed.
            DynamicMessageOrchestratorImpl.sAppStartReceiverReady = true;
            if (DynamicMessageOrchestratorImpl.sResendAppStartDynMsgBroadcast) {
                getApplicationContext().sendBroadcast(new Intent("display_app_start_dynamic_message"));
            }

            // register the deeplink dynamic message request receiver
            ContextCompat.registerReceiver(MusicHomeActivity.this, mDisplayDeeplinkDynamicMessageReceiver,
                    new IntentFilter("display_deeplink_dynamic_message"), ContextCompat.RECEIVER_NOT_EXPORTED);

            // Use the IAM request object retrieved from Splash IAM, if it is appropriate to
            // do so, otherwise fetch a new one
            final String stringifiedRequest = getIntent().getStringExtra("com.amazon.mp3.iam.IAM_REQUEST");
            // Deeplink dynamic-message URI string, used only on the splash v2 path below.
            final String dynamicMsgEvent = getIntent().getStringExtra("com.amazon.mp3.iam.DM_DEEPLINK_REQUEST");
            IAMRequest iamRequest;
            if (stringifiedRequest != null) {
                // if there's a request in the intent then we should use the same request
                iamRequest = IAMRequest.fromJson(stringifiedRequest);
            } else {
                // if it's null then use IamManager to get a new request
                iamRequest = mInAppMessagingManager.appStartIAMRequest();
            }

            // A throttled request is shown only if no instance in this process has shown the
            // message yet.
            boolean notThrottled = !iamRequest.shouldThrottle();
            final boolean customerCompletedATC = FTUSettingsUtil.customerCompletedATCThisSession();

            // Legacy path, with splash v2 off. The app-start message is shown unless the customer
            // completed ATC this session, and after the first display in the process only an
            // unthrottled request shows again. For example, sWasIamShown true and shouldThrottle
            // true give false || false, so nothing is shown.
            if (!WeblabHelper.getInstance().isSplashV2Enabled() && !customerCompletedATC && (!sWasIamShown || notThrottled)) {
                sWasIamShown = true;
                mInAppMessagingManager.displayInAppMessage(MusicHomeActivity.this, iamRequest, false);
            }

            // Splash v2 path: the deeplink dynamic message from the intent is loaded instead.
            // URI.create throws IllegalArgumentException on a malformed string.
            if (WeblabHelper.getInstance().isSplashV2Enabled() && !customerCompletedATC && dynamicMsgEvent != null ) {
                final DynamicMessageEvent requestInHand = new DynamicMessageEvent(URI.create(dynamicMsgEvent));
                mDynamicMessagingManager.loadDeeplinkDynamicMessage(requestInHand, false);
            }

            // With a throttled request, the voice splash ingress is shown only when the in-app
            // message reports it was not shown. take(1) keeps just the first report, the result is
            // handled on the main thread, and the subscription is kept so onDestroy can cancel it.
            if (!WeblabHelper.getInstance().isSplashV2Enabled() && iamRequest.shouldThrottle()) {
                mInAppMessagingSubscription = mInAppMessagingManager.getIamShownObservable()
                        .take(1)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean -> {
                            if (!aBoolean) {
                                new AlexaIngressHelper(MusicHomeActivity.this).handleAlexaSplashIngress();
                            }
                        });
            } else if (WeblabHelper.getInstance().isSplashV2Enabled() && iamRequest.shouldThrottle()) {
                    // Same rule on the splash v2 path, keyed on the app-start dynamic message's
                    // shown observable.
                    mDynamicMessagingSubscription = mDynamicMessagingManager.getAppStartDynMsgShownObservable()
                            .take(1)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aBoolean -> {
                                if (!aBoolean) {
                                    new AlexaIngressHelper(MusicHomeActivity.this).handleAlexaSplashIngress();
                                }
                            });
            }

            // With no sign-in tasks pending, init can run at once. Otherwise it waits for the
            // first user from the bootstrap observer; on error only a warning is logged and init
            // is not posted.
            if (canInitializeWithoutUser()) {
                mHandler.post(initializeAndDisplayViews);
            } else {
                mDisposable = BootstrapSingletonTask.get()
                        .registerUserObserver()
                        .take(1)
                        .subscribe(userResponse -> mHandler.post(initializeAndDisplayViews), (err) -> {
                            Log.warning(TAG, "BootstrapSingletonTask error: " + err.getMessage());
                        }
                );
            }

            // Inflates the survey button once and configures the survey SDK, only behind its
            // feature gate.
            setupInAppSurvey();

            // Global handlers for errors that RxJava 2 and RxJava 3 cannot deliver to any
            // subscriber. Without them such errors go to the thread's uncaught-exception handler;
            // here they are only logged.
            RxJavaPlugins.setErrorHandler(t ->
                    Log.error(TAG, "Undeliverable RxJava2 exception received: " + t.getMessage(), t));

            io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler(t ->
                    Log.error(TAG, "Undeliverable RxJava3 exception received: " + t.getMessage(), t));

            return null;
        }
    };

    /**
     * Mutable map that getHotSpotExperienceVault returns as is, so callers share and can change
     * this instance's contents.
     */
    private HashMap<String, String> hotSpotExperienceVault = new HashMap<String, String>();


    /*
     * Id of the pending expired content job, -1 if there is none.
     */
    private long mHandleExpiredJob = -1;

    /**
     * Set from the EXTERNAL launch extra in handleIntent and reset in onStop. While it is true,
     * back finishes the activity and init skips the signed-out finish.
     */
    private boolean mIsExternalAppLaunch = false;

    private boolean mDestroyed = false;
    /**
     * True between onResume and onPause. onNewIntent posts intent handling only while resumed,
     * because otherwise the next onResume handles it.
     */
    private boolean mResumed = false;
    /**
     * Tracks whether mSyncEventReceiver is currently registered, so init, onPause, onResume and
     * onDestroy never register it twice or unregister it when absent.
     */
    private boolean mSyncEventReceiverRegistered = false;
    /**
     * Set when onPause drops the sync receiver, so onResume registers it again only if it was
     * registered before the pause.
     */
    private boolean mSyncEventReceiverPaused = false;
    /**
     * Saved to and restored from the instance state, so the automatic import step is not repeated
     * after a configuration change.
     */
    private Boolean wasFTUShownSinceLaunch = Boolean.FALSE;
    /**
     * Set after the first retail LOP sync attempt and saved with the instance state, so the prompt
     * is tried only once per launch.
     */
    private Boolean wasRetailLopSyncFTUShownSinceLaunch = Boolean.FALSE;
    /**
     * Created once in setupActionBarCallbacks and registered on the support fragment manager;
     * onDestroy unregisters it.
     */
    private ActionBarFragmentLifeCycleCallbacks actionBarFragmentLifecycleCallbacks;
    /**
     * Installed on the FragmentController in onCreate, so every fragment change rechecks
     * isRecentlyPrimeMember and may open the upsell splash.
     */
    private FragmentController.FragmentChangedCallback mChangedCallback =
            new FragmentController.FragmentChangedCallback() {

        @Override
        public void onChange() {
            // Show Prime splash screen to recent Prime members when there is Fragment change
            if (isRecentlyPrimeMember()) {
                showPrimeSplashScreen();
            }
        }
    };

    /**
     * Registered in init through registerSyncEventReceiver, dropped in onPause and restored in
     * onResume. Only event type 5 acts; a missing extra reads as 0 and is ignored.
     */
    private final BroadcastReceiver mSyncEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int syncEvent = intent.getIntExtra("com.amazon.mp3.library.service.sync.EXTRA_SYNC_EVENT_TYPE", 0);
            if (syncEvent == 5) {
                // Show Prime splash screen to recent Prime members
                if (isRecentlyPrimeMember()) {
                    showPrimeSplashScreen();
                }
            }
        }
    };

    /**
     * Created in onCreate on the main thread, so it is bound to the main looper; the background
     * task and onNewIntent post work through it.
     */
    private Handler mHandler;
    private MiniPlayerView mMiniPlayerView;
    private MiniPlayerViewController mMiniPlayerViewController;

    /**
     * Holds the music mini player. It is the bottom bar container's right view when that exists,
     * otherwise the layout's own mini_player_container.
     */
    private FrameLayout mMiniPlayerViewContainer;
    /**
     * Parent of the bottom bar and the mini player. It is also the toast anchor and the view that
     * AOMEventSubscriber shows or hides.
     */
    private ViewGroup mBottomBarAndMiniPlayerView;
    private View mLoadingView;
    private ConstraintLayout mRootContainer;
    private BottomNavigationBarContainer mBottomBarContainer;
    private FragmentController mFragmentController;
    private UiPageViewEventSubscriber mUiPageViewEventSubscriber;
    private AOMEventSubscriber mAOMEventSubscriber;

    private String mLastMarketplace;
    /**
     * Extras of the last video deeplink; playVideo reads them when the fetched track arrives.
     */
    private Bundle mDeeplinkExtras;

    /**
     * Restored in onCreate: true when a fragment was in the screen container at save time. In that
     * case the background task does not set mShouldHandleIntent, so the user returns to where they
     * were.
     */
    private boolean mHasSavedFragmentState;
    /**
     * Set TRUE by the background task on a fresh start and by onNewIntent. handleIntentIfNeeded
     * resets it before handling, so each intent is handled once.
     */
    private Boolean mShouldHandleIntent = Boolean.FALSE;

    /**
     * Animator parked by stopRecyclerViewAnimation in onStop and put back by
     * startRecyclerViewAnimation in onStart.
     */
    private RecyclerView.ItemAnimator mRecyclerViewItemAnimator;
    /**
     * The last RecyclerView passed to setContentOffset; it is used for the animation pause and
     * onDestroy cleanup.
     */
    private RecyclerView mRecyclerView;

    private RelativeLayout mCastingHeaderContainer;
    private TextView mCastingHeaderTextView;
    private CastingBannerViewProvider mCastingBannerGenerator;
    /**
     * Read from the saved state in onCreate and given to the banner provider when it is first
     * built.
     */
    private boolean mIsCastingBannerInRestingState;
    private PersistentBannerView mBannerView;

    private boolean mIsAlexaEnabled;
    /**
     * Subscription to the mini player's next-button subject. It is recreated only when absent or
     * unsubscribed, and onDestroy cancels it.
     */
    private Subscription mOnNextButtonClickedSubscription;

    private Subscription mInAppMessagingSubscription;

    private InAppMessagingManager mInAppMessagingManager;

    private Subscription mDynamicMessagingSubscription;

    private Subscription mDynamicMessagingStylesheetSubscription;

    private DynamicMessagingManager mDynamicMessagingManager;

    private DynMsgRibbon mDynMsgRibbon;
    private BauhausRibbon mBauhausRibbon;

    private ImageView mDynamicBackgroundImage;

    /**
     * Last isPrime value cached in memory by updateLastKnownPrimeStatus. It is null until the
     * first update, which makes isRecentlyPrimeMember consult the stored preference.
     */
    private Boolean mCurrentPrimeStatus;
    /**
     * Latest style sheet from StyleSheetProvider. Tooltips are only shown once it is non-null.
     */
    private StyleSheet mStyleSheet;
    /**
     * Subscription to the bootstrap user observer; onDestroy disposes it.
     */
    private Disposable mDisposable;

    /**
     * Created only under the casting ingress experiment, so every use checks it for null.
     */
    private SwipeControlTooltipExperience swipeControlTooltip;

    /**
     * Podcast mini player from the layout. It takes the mini player slot instead of the music
     * player when a podcast is last played or playing.
     */
    private com.amazon.podcast.nowplaying.MiniPlayerView podcastMiniPlayer;
    private ProgressBar miniPlayerProgressBar;
    /**
     * Whether the content container is currently pinned to the toolbar top. setActionBarOverlay
     * compares against it to skip redundant constraint changes.
     */
    private boolean mIsActionBarOverlay = false;
    private FeedViewModel feedViewModel;
    private CurrentProfileViewModel currentProfileViewModel;
    private CustomerLookupViewModel lookupViewModel;

    private CarModeFABViewController carModeFABViewController;
    private InAppSurveyFABViewController inAppSurveyFABViewController;

    /**
     * Registered from the background task. Each broadcast asks for two displays, APP_START then
     * APP_START_SEQUENTIAL, and subscribes to each returned observable only to start it.
     */
    private final BroadcastReceiver mDisplayAppStartDynamicMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mDynamicMessagingManager != null) {
                final DynamicMessageEvent event1 =
                        new DynamicMessageEvent(Trigger.APP_START);
                mDynamicMessagingManager.displayDynamicMessage(MusicHomeActivity.this, event1, new DynamicMessageMetricsAttributes()).subscribe();
                final DynamicMessageEvent event2 =
                        new DynamicMessageEvent(Trigger.APP_START_SEQUENTIAL);
                mDynamicMessagingManager.displayDynamicMessage(MusicHomeActivity.this, event2, new DynamicMessageMetricsAttributes()).subscribe();
            }
        }
    };

    /**
     * Expects a dynMsgEvent string extra holding a URI. It is registered from the background task
     * and unregistered in onDestroy.
     */
    private final BroadcastReceiver mDisplayDeeplinkDynamicMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mDynamicMessagingManager != null) {
                final DynamicMessageEvent event =
                        new DynamicMessageEvent(URI.create(intent.getStringExtra("dynMsgEvent")));
                mDynamicMessagingManager.displayDynamicMessage(MusicHomeActivity.this, event, new DynamicMessageMetricsAttributes()).subscribe();
            }
        }
    };

    /**
     * Receiver to listen to bluetooth connectivity events for Car Mode auto launch and disconnect
     */
    private final BroadcastReceiver carBluetoothDetectionEventReceiver = new BroadcastReceiver() {
        // Registered in onCreate only while car mode has been neither exited by the user nor
        // auto-entered. The first event inflates the car mode button; later events only refresh
        // its visibility.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.debug(TAG, "Receive car Bluetooth detection event with action " + action);
            if (carModeFABViewController == null) {
                initializeCarModeFABViewController();
            } else {
                carModeFABViewController.setCarModeFabButtonVisibility();
            }
        }
    };

    /**
     * Local broadcast receiver registered in onCreate. It keeps the extras for playVideo and then
     * starts the video lookup.
     */
    private BroadcastReceiver mDeeplinkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mDeeplinkExtras = intent.getExtras();
            handleVideoDeeplinkIntent(intent);
        }
    };

    /**
     * Called by the React Native host when JavaScript does not handle back. It goes straight to
     * the framework's back handling and skips this class's onBackPressed override.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Start the activity
     *
     * @param context The context in which Activity needs to be started
     */
    public static Intent getStartIntent(final Context context) {
        // Plain intent; the overloads below add the source and the content URI extras on top of
        // it.
        return new Intent(context, MusicHomeActivity.class);
    }

    /**
     * Start the activity with a {@link LastViewedScreenUtil.LastViewedSource}
     *
     * @param context The context in which Activity needs to be started
     * @param source The {@link LastViewedScreenUtil.LastViewedSource} with which the intent is launched
     *                such as HOH
     */
    public static Intent getStartIntent(final Context context, final LastViewedScreenUtil.LastViewedSource source) {
        Intent intent = getStartIntent(context);
        // Stored as the cirrus media source string. handleIntent reads it back and may override
        // it.
        intent.putExtra("com.amazon.mp3.library.EXTRA_SOURCE_ID", source.toCirrusMediaSource());
        return intent;
    }

    /**
     * Start the activity to display a specific source, screen and a collection
     * (eg, HOH, My Library Home, Music Artists)
     *
     * @param context The context in which Activity needs to be started
     * @param source The {@link LastViewedScreenUtil.LastViewedSource} for the intent
     * @param screen The {@link LastViewedScreenUtil.LastViewedScreen} for the
     *                intent
     */
    public static Intent getStartIntent(final Context context, final LastViewedScreenUtil.LastViewedSource source,
                                        final LastViewedScreenUtil.LastViewedScreen screen) {
        // Album listing is the default collection. That is LibraryAlbumsFragment's URI when
        // isBauhausLibraryEnabled is true, and otherwise an albums content URI filtered by the
        // source with an empty filter.
        Intent intent = getStartIntent(context, source);
        // Defaulting to album listing when intent doesn't specify collection of content
        Uri collection = AmazonApplication.getCapabilities().isBauhausLibraryEnabled() ? LibraryAlbumsFragment.getUri() :
                MediaProvider.Albums.getFilterContentUri(source.toCirrusMediaSource(), "");
        intent.putExtra("com.amazon.mp3.library.EXTRA_CONTENT_URI", collection);
        return intent;
    }

    @Override
    public Fragment createSettingsEmbeddedProfilePickerFragment() {
        return new SettingsEmbeddedProfilePickerFragment();
    }

    @Override
    public void onVisibilityChanged(final int visibility) {
        // Called by the mini player controller. The player choice runs only when the requested
        // visibility differs from the container's. A last-played podcast then shows the podcast
        // player and hides the music one; otherwise the music container follows the request unless
        // a preview is loaded. The tooltip, metric and bottom bar steps run on every call.
        TraceWrapper.beginSection(TAG, "onVisibilityChanged");

        if (mMiniPlayerViewContainer.getVisibility() != visibility) {
            Playback playbackService = Podcast.getPlayback();
            // A podcast restore takes the slot whatever visibility was requested.
            if (playbackService != null && playbackService.isPodcastLastPlayed()) {
                mMiniPlayerViewContainer.setVisibility(View.GONE);
                miniPlayerProgressBar.setVisibility(View.GONE);
                setPodcastMiniPlayerVisibility(true, playbackService.getShouldShowMiniPlayerInApp(),
                                               !ObjectUtils.isNullOrEmpty(playbackService.readRestoreMiniPlayerMethods()));
            } else {
                // A loaded preview leaves the music container and progress bar as they are.
                if (!isPreviewPlaybackLoaded()) {
                    mMiniPlayerViewContainer.setVisibility(visibility);
                    miniPlayerProgressBar.setVisibility(visibility);

                }

                // The podcast player is hidden only when no preview is loaded.
                if (podcastMiniPlayer.getVisibility() != View.GONE && !isPreviewPlaybackLoaded()) {
                    podcastMiniPlayer.setVisibility(View.GONE);
                }
            }
        }

        // Show SwipeTooltip when Miniplayer is brought into view
        if (mMiniPlayerViewContainer.getVisibility() == View.VISIBLE && swipeControlTooltip != null &&
            mStyleSheet != null) {
            // The swipe tooltip needs a visible mini player and a loaded style sheet; the current
            // immersive state is passed along.
            swipeControlTooltip.showTooltip(mMiniPlayerView, mStyleSheet, inImmersiveMode());
        }

        // Static flag, so this content-view metric goes out once per process.
        if (mMiniPlayerViewContainer.getVisibility() == View.VISIBLE && !sMiniPLayerContentViewedMetricEmitted) {
            sendUIContentViewedMetric();
            sMiniPLayerContentViewedMetricEmitted = true;
        }

        // The bottom bar re-lays itself out, since the mini player visibility may have just
        // changed.
        updateBottomBarHeightWithMiniplayer();

        TraceWrapper.endSection(TAG, "onVisibilityChanged");
    }

    private void sendUIContentViewedMetric() {
        MetricsLogger.sendEvent(UiContentViewEvent.clientEventBuilder()
                .withContainerType(ContainerType.MINI_TRANSPORT)
                .withContentName(ContentName.MINI_PLAYER)
                .build());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Open tooltips are dismissed on any configuration change, such as a rotation.
        if (skipLimitTooltipPresenter != null) {
            skipLimitTooltipPresenter.dismissTooltips();
        }
    }

    /**
     * False when there is no application context.
     */
    public boolean isPreviewPlaybackLoaded() {
        if (getApplicationContext() != null) {
            return PreviewPlaybackManager.INSTANCE.isPreviewPlaybackLoaded(getApplicationContext());
        }
        return false;
    }

    public void setPreviewPlaybackState(boolean isPreviewPlaying) {
        if (getApplicationContext() != null) {
            PreviewPlaybackManager.INSTANCE.setPreviewPlaybackLoaded(getApplicationContext(), isPreviewPlaying,
                    PreviewPlaybackManager.LoadSource.BROWSE_HOME);
        }
    }


    /**
     * Called from the style sheet subscription, which observes on an io thread. The background
     * subscription and ribbon object are set up on that thread, while all ribbon view work is
     * posted to the UI thread.
     */
    private void configureStates(StyleSheet styleSheet) {
        DynamicBackgroundImagePublisher.getInstance().subscribeBackgroundImageUpdate(this, styleSheet);
        mDynMsgRibbon = new DynMsgRibbon();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBauhausRibbon = findViewById(R.id.bauhaus_ribbon_activity_home);
                mBauhausRibbon.initViewStyling(styleSheet);
                mBauhausRibbon.setVisibility(View.GONE);
                mBauhausRibbon.setRoundedBackground();

                mDynMsgRibbon.init(getApplicationContext(), (ViewGroup) findViewById(android.R.id.content), styleSheet,
                        (ConstraintLayout) findViewById(R.id.dynmsg_feature_banner_container), mBauhausRibbon);
            }
        });
    }

    /**
     * Hides whichever ribbon view is showing and sends one auto-dismiss metric for each ribbon
     * that was actually visible, then destroys the ribbon state.
     */
    public void dismissDynMsgRibbon() {
        View dynMsgLandscapeRibbon =
                findViewById(R.id.dynmsg_feature_banner_container);
        if (dynMsgLandscapeRibbon != null && dynMsgLandscapeRibbon.getVisibility() != View.GONE) {
            dynMsgLandscapeRibbon.setVisibility(View.GONE);
            // dismiss metric
            MetricsLogger.emitUiClickMetricForUpsell(ActionType.AUTO_DISMISS_IAM, ContentName.DM_RIBBON.getMetricValue());

        }
        View dynMsgPortraitRibbon =
                findViewById(R.id.bauhaus_ribbon_activity_home);
        if (dynMsgPortraitRibbon != null && dynMsgPortraitRibbon.getVisibility() != View.GONE) {
            dynMsgPortraitRibbon.setVisibility(View.GONE);
            // dismiss metric
            MetricsLogger.emitUiClickMetricForUpsell(ActionType.AUTO_DISMISS_IAM, ContentName.DM_RIBBON.getMetricValue());
        }

        if(mDynMsgRibbon != null) {
            mDynMsgRibbon.destroy();
        }
    }

    /**
     * is dynamic msg ribbon view visible
     *
     * @return dynamic msg ribbon view value
     */
    public boolean isDynMsgRibbonVisible() {
        // Either ribbon counts as visible; a view missing from the layout counts as not visible.
        Optional<View> dynMsgLandscapeRibbon =
                Optional.ofNullable(findViewById(R.id.dynmsg_feature_banner_container));
        Optional<View> dynMsgPortraitRibbon =
                Optional.ofNullable(findViewById(R.id.bauhaus_ribbon_activity_home));
        return (dynMsgLandscapeRibbon.isPresent() && dynMsgLandscapeRibbon.get().getVisibility() == View.VISIBLE) ||
                (dynMsgPortraitRibbon.isPresent() && dynMsgPortraitRibbon.get().getVisibility() == View.VISIBLE);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceWrapper.beginSection(TAG, "onCreate");

        // Restores the prompt flags and the saved-fragment flag before anything reads them, and
        // lets the shared bottom bar container restore its own state.
        if (savedInstanceState != null) {
            mHasSavedFragmentState = savedInstanceState.getBoolean("fragmentStateSaved", false);
            wasFTUShownSinceLaunch = savedInstanceState.getBoolean("automaticImportPromptState", false);
            wasRetailLopSyncFTUShownSinceLaunch = savedInstanceState.getBoolean("retailLopSyncPromptState", false);
            BottomNavigationBarContainer.onRestoreInstanceState(savedInstanceState);
        }

        // Cloud queue clients need a signed-in account; onStart initialises them again after its
        // sign-in check.
        if (AccountCredentialUtil.get(this).isSignedIn()) {
            CloudQueueClientSingleton.Companion.initializeClients();
        }

        PresetIdentifierHelper.initialize(this);
        AppHealthUtil appHealthUtil = new AppHealthUtil(PreferenceManager.getDefaultSharedPreferences(this));
        InitializationHandler initHelper = new InitializationHandler(new ForegroundLaunchInitializationTask(this, appHealthUtil));
        // Foreground launch initialisation runs on its own thread so onCreate is not blocked.
        initHelper.initializeOnNewThread();

        // The car Bluetooth receiver is registered before super.onCreate, and only when car mode
        // has been neither exited by the user nor auto-entered.
        if (!CarModeUtility.INSTANCE.isUserExitedCarMode() && !CarModeUtility.INSTANCE.isAutoEnteredCarMode()) {
            IntentFilter filterBluetooth = new IntentFilter();
            filterBluetooth.addAction("com.amazon.mp3.auto.detection.Car_Bluetooth_Connect");
            filterBluetooth.addAction("com.amazon.mp3.auto.detection.Car_Bluetooth_Disconnect");
            ContextCompat.registerReceiver(this, carBluetoothDetectionEventReceiver, filterBluetooth,
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_music_home);

        initializeWazeBanner(findViewById(R.id.wazeNavBar));

        mLoadingView = findViewById(R.id.loading_view);

        mDynamicBackgroundImage = findViewById(R.id.dynamicBackgroundImage);

        // On API 28 and later the layout extends under the status bar while display cutouts are
        // kept out of the window.
        if (PlatformUtil.isVersionOrGreater(Build.VERSION_CODES.P)) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            getWindow().setAttributes(lp);
        }

        // Created on the main thread, so this handler posts to the main looper.
        mHandler = new Handler();

        mFragmentController = new FragmentController(this, R.id.music_screen_container);
        mFragmentController.setFragmentChangedCallback(mChangedCallback);

        // if the locale changed, we need to clear the backstack to avoid having undesired state
        if (hasLocaleChanged()) {
            mFragmentController.clearBackStack();
        }

        // Old observers are removed before observing, so an activity that is recreated does not
        // pile up duplicate observers on the shared LiveData.
        feedViewModel = new FeedViewModelProvider(this).get();
        if (feedViewModel != null) {
            feedViewModel.getFeedEventLiveData().removeObservers(this);
            feedViewModel.getFeedEventLiveData().observe(this, new FeedEventObserver(this, R.id.music_screen_container));
        }
        setupActionBarCallbacks();
        lookupViewModel = new CustomerLookupViewModelProvider(this).get();
        if (lookupViewModel != null) {
            lookupViewModel.getCustomerLookupEventLiveData().removeObservers(this);
            lookupViewModel.getCustomerLookupEventLiveData().observe(this, new CustomerLookupEventObserver(this, R.id.music_screen_container));
        }

        // Only clears earlier observers from the active profile LiveData.
        currentProfileViewModel = IdentityProfileViewModelProvider.getCurrentProfileViewModel(this);
        currentProfileViewModel.getActiveProfile().removeObservers(this);
        // The podcast module places its fragments in the same container through the shared
        // FragmentInfo.
        FragmentInfo.INSTANCE.setFragmentId(R.id.music_screen_container);
        FragmentInfo.INSTANCE.setFragmentManager(getSupportFragmentManager());

        // Register DeeplinkReceiver for video deeplink
        registerLocalBroadcastActivityReceiver(mDeeplinkReceiver, new IntentFilter("com.amazon.mp3.util.handleVideoDeeplink"));

        // Banner resting state from the saved bundle, if one was given.
        mIsCastingBannerInRestingState = CastingBannerViewProvider.getRestingState(savedInstanceState);

        // Looks up the spatial audio launch status in the background.
        isSpatialAudioLaunched();

        // Once per process: car detection starts only after the permission receiver reports a
        // grant.
        if (!sBluetoothCoachMarkShown) {

            GrantPermissionActivity.PermissionResultReceiver receiver = new GrantPermissionActivity.PermissionResultReceiver() {
                @Override
                protected void onGranted() {
                    BluetoothUtil.INSTANCE.startCarDetection();
                    HearableServiceManager.INSTANCE.getBluetoothProfiles(getApplicationContext());
                }
            };
            BluetoothUtil.INSTANCE.initCarDetection(this, receiver, Build.VERSION.SDK_INT);

            sBluetoothCoachMarkShown = true;
        }

        if (mIsShowingUpsellRibbon) {
            setUpConcurrencyUpsellBauhausRibbon();
        }
        // Creates the podcast module with the deeplink saved before recreation, or with the empty
        // path on a fresh start.
        Podcast.create(getBootstrap(podcastDeeplinkPath));
        configureReactNative();
        BranchEventTask.publishEvent(getApplicationContext());
        PermissionLifecycleObserver observerAuto = new PermissionLifecycleObserver(this);
        getLifecycle().addObserver(observerAuto);
        PermissionLifecycleObserver observerHandheld = new PermissionLifecycleObserver(this);
        getLifecycle().addObserver(observerHandheld);

        TraceWrapper.endSection(TAG, "onCreate");

        // Called only to create the shared instance; its return value is not used.
        LibraryOwnedContentAvailabilityProvider.Companion.getInstance(getApplicationContext());
    }

    private void configureReactNative() {
        // The bridge is set up when PlatformUtil.isFireOS is false, or when it is true and the
        // dragonfly_fireos_enabled gate is available; a missing provider skips it.
        FeatureGateProvider featureGateProvider = Providers.INSTANCE.get(FeatureGateProvider.class);
        if (featureGateProvider != null && (!PlatformUtil.isFireOS() || featureGateProvider.isFeatureAvailable(Feature.dragonfly_fireos_enabled))) {
            initializeReactNativeBridge();
        }
    }

    /**
     * This activity becomes the React host only when the app's native host is a
     * PrimaryReactInitializer.
     */
    private void initializeReactNativeBridge() {
        TraceWrapper.beginSection(TAG, "initializeReactNativeBridge");
        Application app = getApplication();
        if (app instanceof AmazonApplication) {
            ReactNativeHost nativeHost = ((AmazonApplication) app).getReactNativeHost();
            if (nativeHost instanceof PrimaryReactInitializer) {
                PrimaryReactInitializer primaryReactInitializer = (PrimaryReactInitializer) nativeHost;
                primaryReactInitializer.setHostActivity(this);
            }
        }
        TraceWrapper.endSection(TAG, "initializeReactNativeBridge");
    }

    public void clearPodcastDeeplinkPath() {
        // Emptying the static path stops a later recreation from replaying a podcast deeplink that
        // was already handled.
        podcastDeeplinkPath = "";
    }

    /**
     * Asks the shared bottom bar to re-lay itself out; nothing happens when no bar exists yet.
     */
    private void updateBottomBarHeightWithMiniplayer() {
        BottomNavigationBar bottomBar = BottomNavigationBarContainer.getInstance().getBottomBar();

        if (bottomBar != null) {
            bottomBar.updateView();
        }
    }

    private void setupActionBarCallbacks() {
        if(null == actionBarFragmentLifecycleCallbacks) {
            actionBarFragmentLifecycleCallbacks = new ActionBarFragmentLifeCycleCallbacks(this);
        }
        // The true argument registers recursively, so child fragments are reported too.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(actionBarFragmentLifecycleCallbacks, true);
    }

    /**
     * Only behind the in_app_survey gate. The survey button stub is inflated once, then the survey
     * SDK is configured with a Home/SurveyButton context and the user's directed ID. If the ID
     * lookup fails, the empty string is sent instead.
     */
    private void setupInAppSurvey() {
        FeatureGateProvider featureGateProvider = Providers.INSTANCE.get(FeatureGateProvider.class);
        if (featureGateProvider != null && featureGateProvider.isFeatureAvailable(Feature.in_app_survey)) {
            if (inAppSurveyFABViewController == null) {
                ViewStub userSurveyFabStub = findViewById(R.id.in_app_survey_fab_container_stub);
                if (userSurveyFabStub != null) {
                    inAppSurveyFABViewController = new InAppSurveyFABViewController(userSurveyFabStub.inflate(), this);
                }
            }

            List<HashMap<String, String>> contexts = new ArrayList<HashMap<String, String>>() {{
                    add(new HashMap<String, String>(){{ put("screenName", "Home");
                        put("componentName", "SurveyButton"); }});
                }};
            String userDirectedId = "";
            try {
                userDirectedId = AmazonApplication.getAuthInfoMAPR5().find(AuthDataType.DIRECTED_ID);
            } catch (AuthenticationException authException) {
                Log.error(TAG, "Unable to fetch directed ID from AuthInfo", authException);
            }
            HashMap<String, Object> templateMetaData = new HashMap<String, Object>();
            templateMetaData.put("id", userDirectedId);
            TouchPointActivity.Companion.getShared().configure(contexts, templateMetaData);
        }
    }

    @Override
    protected void onStart() {
        // Signed-out users are sent to the launcher. super.onStart is still called first because
        // the framework requires it.
        if (!AccountCredentialUtil.get(this).isSignedIn()) {
            super.onStart();
            startLauncherActivityAndClose();
            return;
        }

        // Both values are set only after an earlier start ran the full setup, so every later start
        // runs init again.
        if (mRootContainer != null && mLastMarketplace != null) {
            init();
        }

        // The current state is bound before listening, so the mini player is right even if no
        // change arrives.
        bindMusicPlaybackState();
        mPlaybackController.addOnPlayStateChangedListener(this);

        // register to the playback service for podcast state changes
        Playback playbackService = Podcast.getPlayback();
        // The same for podcast state: bind the current value first, then listen.
        bindPodcastPlaybackState(playbackService.getPlaybackState());
        playbackService.addStateCallback(this);

        // When the podcast module reports a launch and music is not loading or rendering, the
        // podcast player is restored through a bootstrap without a deeplink.
        if ((new UserInfo()).isPodcastLaunched() && !isMusicPlaying()) {
            Podcast.create(getOnRestoreMiniPlayerBootstrap()).startPlayback();
        }

        // At this point, if the background initialization never completed
        // (e.g., launching another activity after being launched with a search intent)
        // we need to do those finishing touches that were delayed at creation
        if ((mRootContainer == null || mLastMarketplace == null)
                && AsyncTask.Status.PENDING.equals(mBackgroundInitializationTask.getStatus())) {
            // Must run before the task executes, because the task hands these views to
            // AOMEventSubscriber.
            initBottomBarAndMiniPlayer();

            // The family plan status decides auto-connect. With the experiment on, every account
            // gets the observer and the status is only recorded. With the non-family option,
            // family accounts are skipped and a flex event records why.
            if (!sCastingForegroundCallbackSet) {
                // if all accounts should be able to auto-connect
                if (AmazonApplication.getCapabilities().isAutoConnectExperimentEnabled()) {
                    familyCheck().whenComplete((isFamily, error) -> {
                        if (error == null) {
                            CastingSessionManager.getInstance().setFamilyPlan(isFamily);
                        }
                    });
                    addAutoConnectObserver();
                }
                // if only non-family accounts are eligible to auto-connect
                else if (AmazonApplication.getCapabilities().isAutoConnectEnabledForNonFamilyAccounts()) {
                    familyCheck().whenComplete((isFamily, error) -> {
                        if (error == null) {
                            CastingSessionManager.getInstance().setFamilyPlan(isFamily);
                            if (!isFamily) {
                                addAutoConnectObserver();
                            } else {
                                // log to flex that auto-connect is not happening for family account
                                MetricsLogger.sendEvent(FlexEvent.builder(AUTO_CONNECT_SUPPRESSED_FLEX_EVENT)
                                        .withHcFlexStr1(CastingUtil.ReasonToNotAutoConnect.FAMILY_ACCOUNT.name())
                                        .build());
                            }
                        } else {
                            Log.error(TAG, "Cannot access family information", error);
                        }
                    });
                }
            }

            // An AsyncTask can run only once. The PENDING check above keeps execute from being
            // called on a task that already started, which would throw.
            mBackgroundInitializationTask.execute();
        } else {
            // As we cannot block for the initialize of the
            // visual services (i.e. Alexa) we need to initialize
            // it here when we are sure we can instantiate
            initializeAlexa();
        }

        // Puts back the item animator parked in onStop.
        startRecyclerViewAnimation();

        // Shows the root container and hides the loading view.
        displayViews();

        // Display PIP mode for video playback
        if (NowPlayingUtil.isVideoPlaying()) {
            Intent intent = new Intent("com.amazon.mp3.library.activity.nowplaying.handlePip");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }

        if (PodcastFeatureGating.PODCAST.isEnabled()) {
            Podcast.registerNetworkCallback(this.getApplicationContext());
        }

        // Initialised on every start once the sign-in check has passed.
        CloudQueueClientSingleton.Companion.initializeClients();

        // The car mode button is inflated once; later starts only refresh its visibility.
        if (CarModeUtility.shouldShowCarModeFAB(this) && carModeFABViewController == null) {
            initializeCarModeFABViewController();
        } else if (carModeFABViewController != null) {
            carModeFABViewController.setCarModeFabButtonVisibility();
        }

        // super.onStart runs last here, after views and listeners are in place.
        super.onStart();
    }

    /**
     * Wraps the callback-based family plan query in a future that completes with the callback's
     * value. It stays incomplete until that callback runs.
     */
    private CompletableFuture<Boolean> familyCheck() {
        final CompletableFuture<Boolean> future = new CompletableFuture<>();
        UserSubscriptionModel model = new UserSubscriptionModel();
        model.isFamilyPlan(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(final Boolean isFamily) {
                future.complete(isFamily);
                return Unit.INSTANCE;
            }
        });
        return future;
    }

    /**
     * Installs the foreground auto-connect and sets the static flag so later instances do not
     * install it again.
     */
    private void addAutoConnectObserver() {
        CastingUtil.setForegroundAutoConnectInvoke(getApplicationContext());
        sCastingForegroundCallbackSet = true;
    }

    /**
     * One-button dialog for child users. Its button replaces the screen with PrimeTabFragmentHost,
     * not adding to the back stack, clearing it, and without animation.
     */
    private void showErrorDialog() {
        ErrorDialogButton primaryActionButton = new ErrorDialogButton(getString(R.string.dmusic_dialog_prime_kids_content_not_found_button),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int i) {
                        PrimeTabFragmentHost primeTabFragmentHost = PrimeTabFragmentHost.newInstance(new Bundle());
                        MusicHomeActivity.this.changeScreenFragment(primeTabFragmentHost, false, true, false);
                    }
                });

        OneButtonErrorDialog dialog = new OneButtonErrorDialog(this,
                getString(R.string.dmusic_dialog_prime_kids_content_not_found_title),
                getString(R.string.dmusic_dialog_prime_kids_content_not_found_message),
                primaryActionButton);

        dialog.show();
    }

    @Override
    protected void onResume() {
        TraceWrapper.beginSection(TAG, "onResume");
        super.onResume();
        mResumed = true;
        // Re-registers only what onPause removed.
        if (mSyncEventReceiverPaused) {
            mSyncEventReceiverPaused = false;
            registerSyncEventReceiver();
        }
        CarModeUtility.checkIfAutoLaunchCarMode(this);
        // A visible podcast mini player reports that it was viewed, when the incremental sync gate
        // is on.
        if (PodcastFeatureGating.INCREMENTAL_SYNC_ON_MINI_PLAYER_VIEWED.isEnabled() &&
            podcastMiniPlayer != null && podcastMiniPlayer.getVisibility() == View.VISIBLE) {
            podcastMiniPlayer.handleOnViewed();
        }
        // A home opened above this one took the shared bottom bar container (and detached it when
        // destroyed): this one takes it back, its own bar replacing the one inflated before.
        if (mBottomBarContainer != null && mBottomBarContainer.isEnabled() && (mBottomBarContainer.getBottomBar() == null
                || mBottomBarContainer.getBottomBar().getContext() != this)) {
            // The old bar is found through the parent of tab_bar and removed before attaching, so
            // the container holds a single bar.
            mBottomBarAndMiniPlayerView.removeView((View) findViewById(R.id.tab_bar).getParent());
            mBottomBarContainer.attach(this, mBottomBarAndMiniPlayerView, new View[]{ findViewById(R.id.bottom_bar_nav_top_mask),
                    findViewById(R.id.bottom_bar_bottom_mask)}, mFragmentController, this);
        }
        // Handles an intent that onNewIntent flagged while the activity was not resumed.
        handleIntentIfNeeded();
        initializeAlexa();
        // Runs only when the target-SDK check allows. POST_NOTIFICATIONS is requested at most once
        // per instance, and the outcome is passed on to the push client.
        AndroidTCheck.INSTANCE.invokeTargetSdkFunction(() -> {
            if (shouldShowNotificationDialog) {
                shouldShowNotificationDialog = Boolean.FALSE;
                PermissionUtil.checkPermissionOnce(this,
                        new String[]{"android.permission.POST_NOTIFICATIONS"},
                        R.string.notification_permission_explanation,
                        R.string.notification_permission_settings_explanation,
                        R.string.notification_permission_button,
                        -1,
                        true,
                        MarkAsShown.ON_COACHMARK_DISPLAYED,
                        isEnabled -> {
                            Log.debug(TAG, "Notification permission is granted => " + isEnabled);
                            PushMessagingClient pm = new PushMessagingClient();
                            pm.updateOSNotificationPermission(this.getApplicationContext());
                            return Unit.INSTANCE;
                        });
            }
            return Unit.INSTANCE;
        });

        // Log device passive log by setTime Interval feature enabled
        final FeatureGateProvider featureGateProvider = Providers.INSTANCE.get(FeatureGateProvider.class);
        // With the time interval gate on, device logs are processed on that interval. Otherwise
        // the unique upload work is cancelled, so a schedule from an earlier run stops.
        if (PersistPassiveDeviceLogUtil.isPassiveLogTimeDurationFeatureEnabled(featureGateProvider)) {
            final com.amazon.music.featuregating.configuration.Configuration PassiveLogConfig =
                    (com.amazon.music.featuregating.configuration.Configuration) Providers.INSTANCE.get(ConfigurationProvider.class);
            // fall back to a 15 interval when no duration is configured
            Long timeDuration = PersistPassiveDeviceLogUtil.getPassiveLogTimeDuration(PassiveLogConfig) != null
                    ? Long.valueOf(PersistPassiveDeviceLogUtil.getPassiveLogTimeDuration(PassiveLogConfig).intValue())
                    : 15L;
            LogFilesExtensionKt.processPassiveDeviceLogsByTimeInterval(this.getApplicationContext(), timeDuration);
        } else {
            WorkManager wm = WorkManager.getInstance(this.getApplicationContext());
            wm.cancelUniqueWork("passiveDeviceLogUploadByTimeDuration");
        }
        TraceWrapper.endSection(TAG, "onResume");
    }

    @Override
    protected void onDestroy() {
        // true allows a running doInBackground to be interrupted; a task that has not started will
        // no longer run.
        mBackgroundInitializationTask.cancel(true);

        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }

        if (mOnNextButtonClickedSubscription != null) {
            mOnNextButtonClickedSubscription.unsubscribe();
            mOnNextButtonClickedSubscription = null;
        }

        if (mDynamicMessagingStylesheetSubscription != null) {
            mDynamicMessagingStylesheetSubscription.unsubscribe();
            mDynamicMessagingStylesheetSubscription = null;
        }

        if (mInAppMessagingSubscription != null) {
            mInAppMessagingSubscription.unsubscribe();
            mInAppMessagingSubscription = null;
        }

        if (mDynamicMessagingSubscription != null) {
            mDynamicMessagingSubscription.unsubscribe();
            mDynamicMessagingSubscription = null;
        }

        if (mUiPageViewEventSubscriber != null) {
            EventBus.getDefault().unregister(mUiPageViewEventSubscriber);
        }

        // Unregisters before clear, so no event arrives after the view references are gone.
        if (mAOMEventSubscriber != null) {
            EventBus.getDefault().unregister(mAOMEventSubscriber);
            mAOMEventSubscriber.clear();
            mAOMEventSubscriber = null;
        }

        // Releases the shared bottom bar container, so a home further down the stack can take it
        // back in onResume.
        if (mBottomBarContainer != null && mBottomBarContainer.isEnabled()) {
            mBottomBarContainer.detach(this);
        }

        if (mMiniPlayerViewController != null) {
            mMiniPlayerViewController.clear();
            mMiniPlayerViewController.clearPreviewPlaybackDisposable();
        }

        mDestroyed = true;
        // Removes the casting callback added in initializeCastingView.
        CastingSessionManager.getInstance().unregisterListener(mCastingConnectionCallback);

        if (mCastingHeaderContainer != null) {
            mCastingHeaderContainer.setOnClickListener(null);
        }

        if (mCastingBannerGenerator != null) {
            mCastingBannerGenerator.onDestroy();
        }

        // Only if still registered, since onPause may already have removed it.
        if (mSyncEventReceiverRegistered) {
            unregisterReceiver(mSyncEventReceiver);
            mSyncEventReceiverRegistered = false;
        }
        unregisterReceiver(mDisplayAppStartDynamicMessageReceiver);

        unregisterReceiver(mDisplayDeeplinkDynamicMessageReceiver);
        unregisterReceiver(carBluetoothDetectionEventReceiver);

        if (mInAppMessagingManager != null) {
            mInAppMessagingManager.onDestroy();
        }

        // Drops the observers added in onCreate and the view model references.
        if (feedViewModel != null) {
            feedViewModel.getFeedEventLiveData().removeObservers(this);
            feedViewModel = null;
        }
        if (lookupViewModel != null) {
            lookupViewModel.getCustomerLookupEventLiveData().removeObservers(this);
            lookupViewModel = null;
        }

        if (mDynMsgRibbon != null) {
            mDynMsgRibbon.destroy();
        }

        if (mRecyclerViewItemAnimator != null) {
            if (mRecyclerViewItemAnimator.isRunning()) {
                mRecyclerViewItemAnimator.endAnimations();
            }
            mRecyclerViewItemAnimator = null;
        }

        if (mRecyclerView != null) {
            mRecyclerView.removeAllViews();
            mRecyclerView = null;
        }
        UpsellManager.getInstance().clearSubscription();

        DynamicBackgroundImagePublisher.getInstance().unSubscribeBackgroundImageUpdate(this);

        // Unregister local DeeplinkReceiver
        unregisterLocalBroadcastActivityReceiver(mDeeplinkReceiver);

        // Car mode state is torn down only when leaving for good, not on a configuration-change
        // restart.
        if(isFinishing() && !isChangingConfigurations()) {
            CarModeUtility.INSTANCE.destroy();
        }

        if(skipLimitTooltipPresenter != null) {
            skipLimitTooltipPresenter.destroyExperiences();
        }

        if(swipeControlTooltip != null) {
            swipeControlTooltip.onDestroy();
        }

        if (actionBarFragmentLifecycleCallbacks != null) {
            getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(actionBarFragmentLifecycleCallbacks);
        }

        LyricsSharingAssetManager.INSTANCE.destroy();
        // The metrics client is shut down on a background thread, and its errors are only logged.
        minervaShutdown();
        unregisterToggleArtistForStoriesReceiver();

        super.onDestroy();
    }

    /**
     * Unregisters the story toggle receiver from the V2 manager when that capability is on, and
     * from the playback data repository otherwise.
     */
    private void unregisterToggleArtistForStoriesReceiver()
    {
        if (AmazonApplication.getCapabilities().isVideoStoriesV2Supported())
        {
            VideoStoryManagerImpl.INSTANCE.unregisterToggleArtistForStoriesReceiver();
        }
        else
        {
            VideoStoryPlaybackDataRepository.Companion.get().unregisterToggleArtistForStoriesReceiver();
        }
    }

    private void minervaShutdown() {
        ThreadUtils.postInBackground(() -> {
            try {
                MinervaMetricsFactory.shutdown();
            } catch (Exception e) {
                Log.error(TAG, "Exception shutting down minerva client", e);
            }
        });
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The controller always sees the item. The non-short-circuit & also calls super, and true
        // comes back only when both report the item consumed.
        if(mMiniPlayerViewController != null) {
            boolean isConsumed = mMiniPlayerViewController.onContextItemSelected(item);
            return super.onContextItemSelected(item) & isConsumed;
        }
        return super.onContextItemSelected(item);
    }

    private void initBottomBarAndMiniPlayer() {
        TraceWrapper.beginSection(TAG, "initBottomBarAndMiniPlayer");
        // The root container and toolbar are looked up and set up only once.
        if (mRootContainer == null) {
            mRootContainer = findViewById(R.id.home_menu_drawer);
            initToolbar();
        }

        mBottomBarAndMiniPlayerView = findViewById(R.id.bottom_bar_and_mini_player_container);

        // this ensures that mini player does not draw over bottom navigation bar
        mBottomBarAndMiniPlayerView.setClipToOutline(true);
        mBottomBarAndMiniPlayerView.setClipChildren(true);

        podcastMiniPlayer = findViewById(R.id.podcast_mini_player);
        mBannerView = findViewById(R.id.persistent_banner);

        // The shared container is fetched and attached only on the first call; onResume reattaches
        // it later when needed.
        if (mBottomBarContainer == null) {
            mBottomBarContainer = BottomNavigationBarContainer.getInstance();

            if (mBottomBarContainer.isEnabled()) {
                mBottomBarContainer.attach(this, mBottomBarAndMiniPlayerView,
                        new View[]{ findViewById(R.id.bottom_bar_nav_top_mask),
                                    findViewById(R.id.bottom_bar_bottom_mask)},
                        mFragmentController,
                        this);
            }

            setBottomBarLayoutListener();
        }

        // The style sheet arrives on an io thread; configureStates posts its view work to the UI
        // thread. onDestroy cancels this subscription.
        mDynamicMessagingStylesheetSubscription = StyleSheetProvider.getStyleSheetObservable()
                .observeOn(Schedulers.io()).subscribe(styleSheet -> {
                    mStyleSheet = styleSheet;

                    DynamicMessageStyleSheetLoader.getInstance().setStyleSheet(mStyleSheet);

                    configureStates(styleSheet);
                });

        // When UserSubscriptionUtil.isNightwingOnly() is true, the cloud queue variant of the mini
        // player is used.
        if (UserSubscriptionUtil.isNightwingOnly()) {
            mMiniPlayerView = new CloudQueueMiniPlayerView(this);

        } else {
            mMiniPlayerView = new MiniPlayerView(this);

        }

        miniPlayerProgressBar = findViewById(R.id.miniplayer_progress_bar);
        mMiniPlayerView.setProgressBar(miniPlayerProgressBar);

        // Falls back to the layout's own container when the bottom bar container gives no right
        // view.
        mMiniPlayerViewContainer = (FrameLayout) mBottomBarContainer.getRightView();
        if (mMiniPlayerViewContainer == null) {
             mMiniPlayerViewContainer = findViewById(R.id.mini_player_container);
        }
        mMiniPlayerViewContainer.addView(mMiniPlayerView);

        Playback playbackService = Podcast.getPlayback();
        // Same choice as onVisibilityChanged: a last-played podcast takes the slot.
        if (playbackService != null && playbackService.isPodcastLastPlayed()) {
            mMiniPlayerViewContainer.setVisibility(View.GONE);
            miniPlayerProgressBar.setVisibility(View.GONE);
            setPodcastMiniPlayerVisibility(true, playbackService.getShouldShowMiniPlayerInApp(),
                    !ObjectUtils.isNullOrEmpty(playbackService.readRestoreMiniPlayerMethods()));
        } else {
            if (!isPreviewPlaybackLoaded()) {
                mMiniPlayerViewContainer.setVisibility(View.VISIBLE);
            }

            if (podcastMiniPlayer.getVisibility() != View.GONE) {
                podcastMiniPlayer.setVisibility(View.GONE);
            }
        }

        // Created only under the casting ingress experiment and only once.
        if (AmazonApplication.getCapabilities().isCastingIngressExperimentEnabled() && swipeControlTooltip == null) {
            swipeControlTooltip = new SwipeControlTooltipExperience(getApplicationContext());
        }

        // The controller is built only while the fragment manager is alive, and it is wired to
        // this activity's visibility callback, the swipe tooltip and preview playback.
        if (!getSupportFragmentManager().isDestroyed()) {
        mMiniPlayerViewController = new MiniPlayerViewController(this, mMiniPlayerView,
                                                                 MiniPlayerViewController.MiniPLayerSource.NONE);
        mMiniPlayerViewController.setOnPlayerVisibilityChangedListener(this);
            mMiniPlayerViewController.setSwipeControlTooltip(swipeControlTooltip);
        mMiniPlayerViewController.subscribeToPreviewPlayback();
        }


        if (skipLimitTooltipPresenter != null) {
            skipLimitTooltipPresenter.setSkipLimitTooltipExperiences(mMiniPlayerViewContainer, getApplicationContext());
            }

        // On a next-button click with the mini player visible, the skip tooltip is shown once
        // presenter, style sheet and view are all ready.
        if(mOnNextButtonClickedSubscription == null || mOnNextButtonClickedSubscription.isUnsubscribed()) {
            mOnNextButtonClickedSubscription = mMiniPlayerViewController.getOnNextClickedSubject().subscribe(new Action1<Boolean>() {
                @Override
                public void call(final Boolean onNextButtonClicked) {
                    if(onNextButtonClicked &&
                        mMiniPlayerViewContainer.getVisibility() == View.VISIBLE &&
                        canShowSkipTooltip()) {
                        skipLimitTooltipPresenter.showSkipTooltip(mMiniPlayerView, mStyleSheet, inImmersiveMode(), false, false);

                    }
                }
            });
        }
        // Forces a pass through onVisibilityChanged. When the container is VISIBLE here, GONE
        // differs, so it is hidden unless a preview is loaded; playback binding shows it again on
        // active playback.
        onVisibilityChanged(View.GONE);

        // Podcast state is bound here only when no podcast was last played, since that case was
        // handled above.
        if (playbackService.isPodcastLastPlayed()) {
        TraceWrapper.endSection(TAG, "initBottomBarAndMiniPlayer");
        } else {
            bindPodcastPlaybackState(playbackService.getPlaybackState());
            TraceWrapper.endSection(TAG, "initBottomBarAndMiniPlayer");
        }
    }

    /**
     * The stub leaves the view hierarchy once inflated, so a second call finds nothing and leaves
     * the existing controller alone.
     */
    private void initializeCarModeFABViewController() {
        ViewStub carModeFABContainerStub = findViewById(R.id.car_mode_fab_container_stub);
        if (carModeFABContainerStub != null) {
            carModeFABViewController = new CarModeFABViewController(carModeFABContainerStub.inflate(), this);
        }
    }

    /**
     * Views are looked up again if either reference is still null.
     */
    private void displayViews() {
        if (mRootContainer == null || mLoadingView == null) {
            mRootContainer = findViewById(R.id.home_menu_drawer);
            mLoadingView = findViewById(R.id.loading_view);
        }
        mRootContainer.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
    }

    private void startLauncherActivityAndClose() {
        Intent loginIntent = new Intent(getApplicationContext(), LauncherActivity.class);
        // CLEAR_TASK together with NEW_TASK replaces the whole task with the launcher before this
        // activity finishes.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(loginIntent);
        finish();
    }

    /**
     * True when the credential storage reports no pending sign-in tasks.
     */
    private boolean canInitializeWithoutUser() {
        return !AccountCredentialStorage
                .get(MusicHomeActivity.this)
                .shouldPerformSignInTasks();
    }

    /**
     * Returns early when the consent flow should not start. Otherwise it uses a cached status at
     * once, or waits for a fetch before deciding.
     */
    private void showCookieConsentUIAndFetchStatusIfNeeded() {
        final CookieConsentManager cookieConsentManager = CookieConsentManager.instance;

        if (!cookieConsentManager.shouldStartCookieConsentFlow(false)) {
            return;
        }

        // Use the cookie consent status when it is already available
        if (cookieConsentManager.isCookieConsentStatusAvailable()) {
            showCookieConsentIfRequiredElseRestartUI();
        }
        // Otherwise fetch the cookie consent status and wait for the response.
        else {
            cookieConsentManager.cookieConsentSubscription(
                    this::showCookieConsentIfRequiredElseRestartUI,
                    e -> Log.error(TAG, "Failed to fetch cookie consent, error: ", e));
        }
    }

    /**
     * Opens the consent screen only when the manager asks for user consent; any error is logged,
     * not thrown.
     */
    private void showCookieConsentIfRequiredElseRestartUI() {
        try {
            final CookieConsentManager cookieConsentManager = CookieConsentManager.instance;
            if (cookieConsentManager.shouldRequestUserForConsent()) {
                showCookieConsentScreen();
            }
        } catch (Exception e) {
            Log.error(TAG, "Failed to show cookie consent UI", e);
        }
    }

    private void showCookieConsentScreen() {
        startActivity(CookieConsentActivity.getStartIntent(this));
    }

    /**
     * The availability check runs on a new thread. The language activity is started from there
     * only when a language preference, a flag provider and availability are all present.
     */
    private void showLanguagePref() {
        LanguagePreference languagePreference = LanguagePreferenceProvider.buildLanguagePreference(this);

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FeatureFlagProvider fp = FeatureFlagsProvider.getFeatureFlagProvider();

                    if (languagePreference != null && fp != null && languagePreference.isAvailableOnAppOne(fp)) {
                        Intent intent = LanguagePreferenceActivity.getStartIntent(MusicHomeActivity.this);
                        startActivity(intent);
                    }
                } catch (LanguagePreferenceException e) {
                    Log.error(TAG, "Failed to check should show language preference ", e);
                }
            }
        });
        t.start();
    }

    private void handleIntentIfNeeded() {
        final Intent intent = getIntent();
        // The flag is cleared before handling, so a re-entrant call does not handle the same
        // intent twice.
        if (mShouldHandleIntent) {
            mShouldHandleIntent = Boolean.FALSE;
            handleIntent(intent, intent.getExtras());
        }
    }

    /**
     * Finishes the initialization of this activity: handles the pending intent,
     * shows the startup prompts and attaches the Alexa and casting views.
     */
    private void init() {
        // Must come before removeAllExtras at the end, since handleIntent reads the extras.
        handleIntentIfNeeded();

        // Refreshes the voice part of the bottom bar when the voice factory asks for it.
        if (VoiceManagerFactory.shouldRefresh() && mBottomBarContainer.isEnabled()) {
            mBottomBarContainer.refreshAlexa();
        }

        showCookieConsentUIAndFetchStatusIfNeeded();

        showLanguagePref();

        String marketplace = AccountDetailUtil.get(this).getHomeMarketPlaceId();
        // Only a change after a marketplace was recorded counts, and the new id then replaces the
        // stored one.
        if (mLastMarketplace != null && !mLastMarketplace.equals(marketplace)) {
            Log.debug(TAG, "Marketplace changed");
            mLastMarketplace = marketplace;
            if (!AmazonApplication.getCapabilities().shouldBrowseBeSupported() && mBottomBarContainer.isEnabled()) {
                // Browse tab is not necessarily supported in the new marketplace
                mBottomBarContainer.navigateToTab(LastViewedScreenUtil.LastViewedScreen.LIBRARY);
            }
        }

        // Show app rating prompt
        showAppRatingPrompt();

        // Child users have automatic import turned off; everyone else may go through its first-use
        // step.
        if(ChildUserUtil.INSTANCE.isChildUser(this)) {
            AutomaticImportManager automaticImportManager = new AutomaticImportManager(this);
            automaticImportManager.setAutomaticImportPersistedState(false);

        } else {
            showAutomaticImportFtuPrompt();
        }

        FeatureGateProvider featureGateProvider = Providers.INSTANCE.get(FeatureGateProvider.class);
        // The retail LOP sync prompt sits behind its own feature gate.
        if (featureGateProvider.isFeatureAvailable(Feature.retail_lop_sync)) {
            showRetailLopSyncPrompt();
        }

        // As the sync service is a background service a broadcast is necessary to update the UI
        // thread of state changes
        registerSyncEventReceiver();

        // Caches and stores the current status. isRecentlyPrimeMember compares against this value,
        // so its check just below is true only if the status changed since this call.
        updateLastKnownPrimeStatus(UserSubscriptionUtil.getUserSubscription().isPrime());

        // Show Prime splash screen to recent Prime members
        if (isRecentlyPrimeMember()) {
            showPrimeSplashScreen();
        }

        //Finish the activity when user has SignedOut in case of External app launch
        if ((!mIsExternalAppLaunch) && AccountCredentialUtil.get().isSignedOut()) {
            finish();
        }

        // Kick off the periodic sync now that the activity is available.
        if (!isFinishing()) {
            SyncService.startTimeCheckedSync(this);
        }

        // With voice enabled and its singleton ready, reopen handling runs when required, then the
        // voice UI is attached to the content view.
        if (mIsAlexaEnabled && VoiceManagerSingleton.isInitialized()) {
            final VoiceManager voiceManager = VoiceManagerSingleton.getInstance();
            if (voiceManager.isInitRequired()) {
                voiceManager.handleReopenMusicApp(this.getApplicationContext());
            }

            VoiceManagerSingleton.getInstance().attachView(this, (ViewGroup) findViewById(android.R.id.content));
        }

        initializeCastingView();

        // The bottom bar is refreshed on every init.
        if (mBottomBarContainer.isEnabled()) {
            mBottomBarContainer.refreshBottomBar();
        }

        if (mMiniPlayerViewController != null) {
            mMiniPlayerViewController.refreshPlayer();
        }

        if (AmazonApplication.getCapabilities().isLyricsSharingEnabled()) {
            LyricsSharingAssetManager.INSTANCE.downloadAndCacheLyricsSharingBackgroundAssets();
        }

        // Every extra is removed, so the init that runs on each later start does not repeat
        // navigation or deeplinks.
        removeAllExtras();
    }

    private void registerSyncEventReceiver() {
        // Guarded by mSyncEventReceiverRegistered, because init runs on every start and would
        // otherwise register twice.
        if (!mSyncEventReceiverRegistered) {
            ContextCompat.registerReceiver(this, mSyncEventReceiver,
                    new IntentFilter("com.amazon.mp3.library.service.sync.ACTION_SYNC_EVENT"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
            mSyncEventReceiverRegistered = true;
        }
    }

    public void showLoadingView(boolean show) {
        // mLoadingView is set in onCreate; calling this earlier would throw a
        // NullPointerException.
        mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Saves only whether a fragment sits in the container; onCreate reads it to avoid handling
        // the intent again.
        outState.putBoolean("fragmentStateSaved", getSupportFragmentManager().findFragmentById(R.id.music_screen_container) != null);

        mBottomBarContainer.onSaveInstanceState(outState);

        if (mCastingBannerGenerator != null)
        {
            mCastingBannerGenerator.onSaveInstanceState(outState);
        }

        outState.putBoolean("automaticImportPromptState", wasFTUShownSinceLaunch);

        outState.putBoolean("retailLopSyncPromptState", wasRetailLopSyncFTUShownSinceLaunch);

        // save the alexa state
        if (mIsAlexaEnabled && VoiceManagerSingleton.isInitialized()) {
            final VoiceManager voiceManager = VoiceManagerSingleton.getInstance();
            if (voiceManager.isAlexaUiVisible()) {
                voiceManager.onSaveInstanceState();
            }
        }

        // save the podcast deeplink if any
        Intent intent = getIntent();
        // A blank or missing path leaves any earlier static value in place.
        if (intent.getExtras() != null) {
            String podcastDeeplinkIntentPath = intent.getExtras()
                    .getString("deeplinkUri", null);
            if (!StringUtils.isBlank(podcastDeeplinkIntentPath)) {
                podcastDeeplinkPath = podcastDeeplinkIntentPath;
            }
        }

        // needs to be last line
        super.onSaveInstanceState(outState);
    }

    /**
     * Callback after 'show' or 'replace' fragment transition so we could do
     * proper back stack management.
     *
     * @param fragment the new fragment
     */
    @Override
    public void onAttachFragment(final Fragment fragment) {
        super.onAttachFragment(fragment);
        // Every attached fragment is first checked for an expired-content marker from the intent.
        handleExpired(fragment);
        if (fragment instanceof OverflowMenuReceiver) {
            // since we have no idea lifecycle stage this fragment.isAdded() web fragment might be in at
            // this moment just set us as it's receiver when updating action bar.
            ((OverflowMenuReceiver) fragment).setActionBarProvider(this);
        }

        if (fragment instanceof BaseFragment) {
            onFragmentShown (fragment);
        }

        // reportFullyDrawn() may throw a SecurityException before the screen is first drawn.
        try {
            // Reports the screen as fully drawn each time a fragment attaches.
            reportFullyDrawn();
        } catch (final SecurityException e) {
            Log.error(TAG, "Received Exception when reportFullyDrawn() " + e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResumed = false;

        InactivityProvider.updateActivity(this);

        //Unregister sync event receiver
        if (mSyncEventReceiverRegistered) {
            unregisterReceiver(mSyncEventReceiver);
            mSyncEventReceiverRegistered = false;
            // Remembers the pause so onResume puts the receiver back.
            mSyncEventReceiverPaused = true;
        }

        // A finishing home resets the static guard, so the next instance sets up car detection
        // again.
        if (isFinishing()) {
            sBluetoothCoachMarkShown = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // External launch mode lasts only until the activity stops.
        mIsExternalAppLaunch = false;

        // Pairs with the listener registrations in onStart.
        mPlaybackController.removeOnPlayStateChangedListener(this);

        // unregister to the playback service for podcast state changes
        Podcast.getPlayback().removeStateCallback(this);

        // Parks the item animator so no animation runs while stopped.
        stopRecyclerViewAnimation();

        if (PodcastFeatureGating.PODCAST.isEnabled()) {
            Podcast.unRegisterNetworkCallback();
        }

        // do not show tooltips after the activity is stopped
        if (skipLimitTooltipPresenter != null) {
            skipLimitTooltipPresenter.dismissTooltips();
        }

        if(swipeControlTooltip != null) {
            swipeControlTooltip.dismissTooltip(false);
        }
    }

    @Override
    public void onBackPressed() {
        // An externally launched home closes on back instead of navigating within the app.
        if (mIsExternalAppLaunch) {
            finish();
            return;
        }

        // With the voice UI open, back closes it and reselects the previously selected tab.
        if (mIsAlexaEnabled && VoiceManagerSingleton.isInitialized() && VoiceManagerSingleton.getInstance().isAlexaUiVisible()) {
            if (mBottomBarContainer != null) {
                mBottomBarContainer.selectPreviousTab();
            }

            VoiceManagerSingleton.getInstance().closeAlexaUi();
        } else {
            // The current fragment gets the first chance; a true return means it consumed back.
            final Fragment currentFragment = mFragmentController.getCurrentFragment();
            if (currentFragment != null && currentFragment instanceof BaseFragment &&
                    ((BaseFragment)currentFragment).onBackPressed()) {
                // It's handled by the fragment
                return;
            }

            // After the framework pops the back stack, the newly current fragment is refreshed:
            // library hooks, action bar, tab selection and an optional return to a campaign
            // landing page.
            super.onBackPressed();

            final Fragment fragment = mFragmentController.getCurrentFragment();

            if (fragment == null) {
                return;
            }

            if (fragment instanceof LibraryFragment) {
                ((LibraryFragment) fragment).onLibraryFragmentShownOnBackPressed();
            }
            onFragmentShown(fragment);

            selectPreviousTab(fragment);

            if (Feature.is_back_navigation_to_clp_enabled.isEnabled()) {
                handleBackNavigationToCLP(fragment);
            }
        }
    }

    /**
     * Reopens the in-app landing page only when it was visited, its deeplink is not blank and back
     * has returned to the fragment it was opened from. The state is then cleared so this happens
     * once.
     */
    private void handleBackNavigationToCLP(final Fragment fragment) {
        CampaignLandingPageStateManager campaignLandingPageStateManager = CampaignLandingPageStateManager.INSTANCE;

        boolean isInAppLandingPageVisited = campaignLandingPageStateManager.isInAppLandingPageVisited();
        String inAppLandingPageDeeplink = campaignLandingPageStateManager.getInAppLandingPageDeeplink();
        Fragment sourceFragment = campaignLandingPageStateManager.getSourceFragment();

        if (isInAppLandingPageVisited &&
                StringUtils.isNotBlank(inAppLandingPageDeeplink) &&
                fragment.equals(sourceFragment)) {
            Intent inAppLandingIntent = UnlimitedUpsellActivity.getStartIntent(
                    getApplicationContext(),
                    new BasicWebTarget(inAppLandingPageDeeplink)
            );

            startActivity(inAppLandingIntent);
            campaignLandingPageStateManager.clearInAppLandingState();
        }
    }

    @Override
    public void onFragmentShown(final Fragment fragment) {
        // Only with an enabled bottom bar. Store fragments hide the bar and turn home into close.
        // Other fragments show the bar, and the home button is restored on an empty back stack or
        // becomes back unless the fragment is search, library or the faceted header is showing.
        if (fragment != null && mBottomBarContainer != null && mBottomBarContainer.isEnabled()) {
            // RetainedPrimeFragment is a singleton placeholder for PrimeListFragment
            if (!(fragment instanceof RetainedPrimeFragment)) {
                if (fragment instanceof StoreFragment) {
                    requestHomeButtonAsStoreClose();
                    mBottomBarContainer.showBottomBar(false);
                } else {
                    if (fragment instanceof MyLibraryV2HomeFragment ) {
                        MyLibraryV2HomeFragment libraryHomeFragment = (MyLibraryV2HomeFragment) fragment;
                        libraryHomeFragment.onLibraryHomeFragmentShownOnBackPressed();
                    }
                    boolean isNativeFindOrSearchFragment = SearchTabFragmentHost.isNativeFindOrSearchFragment(fragment);
                    boolean isLibraryFragment = fragment instanceof LibraryFragment;
                    // False unless faceted navigation is on and the action bar's custom view is a
                    // BauhausActionBarView that is showing its header navigation.
                    boolean isFacetedHeaderNavigationViewShown = AmazonApplication.getCapabilities().isFacetedNavigationEnabled() &&
                            getSupportActionBar() != null &&
                            getSupportActionBar().getCustomView() instanceof BauhausActionBarView ?
                            ((BauhausActionBarView) getSupportActionBar().getCustomView()).isHeaderNavigationViewShown() : false;

                    if (isBackStackEmpty()) {
                        restoreHomeButton();
                    } else if (!isNativeFindOrSearchFragment && !isLibraryFragment && !isFacetedHeaderNavigationViewShown) {
                        requestHomeButtonAsBack();
                    }
                    mBottomBarContainer.showBottomBar(true);
                    mBottomBarAndMiniPlayerView.setVisibility(View.VISIBLE);
                    // Search fragments also force the SEARCH tab to be selected.
                    if (SearchTabFragmentHost.isNativeFindOrSearchFragment(fragment)) {
                        mBottomBarContainer.setBottomBarTab(LastViewedScreenUtil.LastViewedScreen.SEARCH);
                    }
                }
            }
        }
    }

    /**
     * Shows nothing itself. When the manager says the first-use step applies and it was not shown
     * since launch, automatic import is turned off and the step is marked complete.
     */
    private void showAutomaticImportFtuPrompt() {
        AutomaticImportManager automaticImportManager = new AutomaticImportManager(this);

        if (automaticImportManager.showAutomaticImportFtu() && !wasFTUShownSinceLaunch) {
            automaticImportManager.setAutomaticImportPersistedState(false);
            automaticImportManager.automaticImportFtuCompleted();
        }
    }

    private void showRetailLopSyncPrompt() {
        // Runs once per launch: the flag below is set whether or not a prompt was shown, including
        // for a blank customer id.
        if (wasRetailLopSyncFTUShownSinceLaunch) {
            return;
        }

        RetailLopSyncManager retailLopSyncManager = new RetailLopSyncManager(this, PreferenceManager.getDefaultSharedPreferences(this));
        RetailPreferencesRetriever retailPreferenceRetriever = new RetailPreferencesRetriever(this);
        AccountCredentialStorage accountCredentialStorage = AccountCredentialStorage.get(this);
        String customerId = getCustomerId();
        if (StringUtils.isNotBlank(customerId)) {
            RetailLopSyncHandler retailLopSyncHandler = new RetailLopSyncHandler(retailPreferenceRetriever, retailLopSyncManager, accountCredentialStorage, getSupportFragmentManager(), customerId, getApplicationContext());

            if (retailLopSyncHandler.shouldDisplayRetailLopFtuPrompt()) {
                // The prompt is posted to the front of the background handler's queue.
                AmazonApplication.getBackgroundHandler().postAtFrontOfQueue(() -> {
                    retailLopSyncHandler.initiateRetailLopFtuPrompt();
                });
            }
        }
        wasRetailLopSyncFTUShownSinceLaunch = true;
    }

    /**
     * Empty when the account data is not ready or no music account exists; showRetailLopSyncPrompt
     * then skips the prompt.
     */
    private String getCustomerId() {
        try {
            return AccountManagerSingleton.get().getUser().getCustomerId();
        } catch (final DataNotReadyException | MusicAccountNotCreatedException e) {
            return "";
        }
    }

    private void showAppRatingPrompt() {
        // The rating prompt is skipped while the voice onboarding splash can show, when rating is
        // disabled, or when it was already shown since launch. If rating is enabled but
        // unsupported, the no-incident open count is reset instead.
        boolean shouldShowAlexaCoachMark = SplashScreen.ALEXA_ONBOARDING.canShow(this);
        if (!shouldShowAlexaCoachMark && AmazonApplication.getCapabilities().isAppRatingEnabled(this)
                && !RatingPromptDialogFragment.wasShownSinceLaunch()) {
            final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            if (!AmazonApplication.getCapabilities().isAppRatingSupported()) {
                final AppHealthUtil util = new AppHealthUtil(sharedPrefs);
                util.resetAppOpenedNoIncidentCount();
                return;
            }

            final RatingPromptPolicy policy = new RatingPromptPolicy(sharedPrefs, new AppHealthUtil(sharedPrefs));
            if (!policy.shouldShowPrompt()) {
                return;
            }

            final RatingPromptDialogFragment
                    ratingPromptDialog = new RatingPromptDialogFragment();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(ratingPromptDialog,
                    "AppRatingPromptDialog");
            // commitAllowingStateLoss lets the dialog be added even after the state was saved, at
            // the cost of not restoring it.
            transaction.commitAllowingStateLoss();
        }
    }

    private void initializeCastingView() {

            // Two modes. With in-app messaging enabled, a banner provider is created once.
            // Otherwise the header views are found, the connection callback is registered and the
            // header is updated.
            if (AmazonApplication.getCapabilities().isBauhausInAppMessagingEnabled()) {
                if (mCastingBannerGenerator == null) {
                    mCastingBannerGenerator = new CastingBannerViewProvider(this, mRootContainer, mBannerView, mIsCastingBannerInRestingState);
                }
            } else {
                final CastingSessionManager castingSessionManager = CastingSessionManager.getInstance();
                if (mCastingHeaderContainer == null) {
                    mCastingHeaderContainer = (RelativeLayout) findViewById(R.id.casting_header_container);
                    mCastingHeaderTextView = (TextView) findViewById(R.id.casting_header_textview);
                }

                castingSessionManager.registerListener(mCastingConnectionCallback);

                // The click listener is set only once, since this method runs on every init.
                if (!mCastingHeaderContainer.hasOnClickListeners()) {
                    mCastingHeaderContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            final Intent intent = CastingFragment.getStartIntent(v.getContext());

                            CastingUIMetricsLogger.recordCastingHeaderClickMetric();

                            startActivity(intent);
                        }
                    });
                }

                final boolean isCasting = CastingUtil.isCasting();
                if (isCasting && !CastingUtil.isAlexaCastingEnabled()
                        && !CastingCategory.CHROMECAST.equals(castingSessionManager.getLastDevice().getCategory())) {
                    // Alexa casting is not enabled and the last casting device that was kept
                    // through the app session was not a Chromecast, so we disconnect the casting.
                    castingSessionManager.disconnect(TerminationReason.USER_DISCONNECT);
                } else {
                    // We are either disconnected/disconnecting or it's a Chromecast or alexa casting
                    // is enabled, in which case the casting header should remain on. If it's not casting
                    // this call will hide the header.
                    updateCastingHeaderView(isCasting);
                }
            }
    }

    private void updateCastingHeaderView(final boolean isConnected) {
        // The header shows only when connected and the connect UX update is off; otherwise it is
        // hidden and the status bar colour is reset.
        if (isConnected && !AmazonApplication.getCapabilities().isAMConnectUXUpdateEnabled()) {
            final String castingDeviceName = CastingUtil.getCastingDeviceName(this);
            mCastingHeaderTextView
                    .setText(getString(com.amazon.music.find.R.string.casting_connected_to_text, castingDeviceName));

            mCastingHeaderContainer.setVisibility(View.VISIBLE);
            StatusBarUtil.setStatusBarColor(this, R.color.casting_header_dark_blue);
        } else {
            mCastingHeaderContainer.setVisibility(View.GONE);
            StatusBarUtil.resetStatusBarColor(this);
        }
    }

    /**
     * @return true if there is no entry in the backstack of the activity, false otherwise.
     */
    private boolean isBackStackEmpty() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // A null fragment manager counts as an empty back stack.
        if (fragmentManager != null) {
            final int entryCount = fragmentManager.getBackStackEntryCount();
            return entryCount <= 0;
        }
        return true;
    }

    private void selectPreviousTab(final Fragment fragment) {
        // Select previous tab; for BACK behavior
        if (mBottomBarContainer != null && mBottomBarContainer.isEnabled()) {
            if (fragment instanceof MyLibraryHomeFragment || fragment instanceof MyLibraryV2HomeFragment) {
                mBottomBarContainer.setBottomBarTab(LastViewedScreenUtil.LastViewedScreen.LIBRARY);
            } else if (SearchTabFragmentHost.isNativeFindOrSearchFragment(fragment) ) {
                mBottomBarContainer.setBottomBarTab(LastViewedScreenUtil.LastViewedScreen.SEARCH);
            } else if (fragment instanceof PrimeTabFragmentHost || fragment instanceof StoreFragment) {
                mBottomBarContainer.setBottomBarTab(LastViewedScreenUtil.LastViewedScreen.PRIME_MUSIC);
            }
        }
    }

    /**
     * Checks if the user has recently become a Prime member
     *
     * @return true if the user became a Prime member since the last known status
     */
    private boolean isRecentlyPrimeMember() {
        // Check if user is a Prime member
        final boolean isPrime = UserSubscriptionUtil.getUserSubscription().isPrime();

        // Check compare with what has last been cached to see if they've become a recent
        // member
        boolean result = false;
        // The preference is read only when the status differs from the cached one or nothing is
        // cached. Example: cache null, stored false, isPrime true gives true, and the next call
        // finds the cache equal to true and returns false. With no stored key yet, the result is
        // false but the status is stored.
        if (mCurrentPrimeStatus == null || mCurrentPrimeStatus != isPrime) {
            final SharedPreferences mSharedPreferences = getSharedPreferences("com.amazon.mp3_MusicHomeActivity", MODE_PRIVATE);
            if (mSharedPreferences.contains("last_known_prime_status_key")
                    && isPrime && !readLastKnownPrimeStatus()) {
                result = true;
            }

            updateLastKnownPrimeStatus(isPrime);
        }

        return result;
    }

    private void updateLastKnownPrimeStatus(final boolean isPrime) {
        // Keeps the memory cache and the stored value in step.
        mCurrentPrimeStatus = isPrime;
        writeLastKnownPrimeStatus(isPrime);
    }

    private void showPrimeSplashScreen() {
        // The web upsell opens only when in-app messaging is unsupported and the territory of
        // residence is not BRAZIL. Its result returns to onActivityResult under
        // PrimeUpsellActivity.REQUEST_CODE.
        if (!InAppMessagingManager.supportsInAppMessaging()
                && !AccountDetailUtil.getMusicTerritoryOfResidence().equals(MusicTerritory.BRAZIL.value)) {
            final Context appContext = getApplicationContext();
            final UpsellSplashPageWebTargetBuilderFactory webTargetBuilderFactory = new UpsellSplashPageWebTargetBuilderFactory(appContext);
            startActivityForResult(PrimeUpsellActivity.getWebIntent(appContext, webTargetBuilderFactory.newBuilder().build()), PrimeUpsellActivity.REQUEST_CODE);
        }
    }

    private boolean readLastKnownPrimeStatus() {
        final SharedPreferences mSharedPreferences = getSharedPreferences("com.amazon.mp3_MusicHomeActivity", MODE_PRIVATE);
        // Defaults to false when nothing is stored; isRecentlyPrimeMember checks contains first.
        return mSharedPreferences.getBoolean("last_known_prime_status_key", false);
    }

    private void writeLastKnownPrimeStatus(boolean isPrime) {
        final SharedPreferences mSharedPreferences = getSharedPreferences("com.amazon.mp3_MusicHomeActivity", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("last_known_prime_status_key", isPrime);
        // apply writes to disk asynchronously, so callers do not wait for it.
        editor.apply();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        // Replacing the intent makes handleIntentIfNeeded, handleExpired and removeAllExtras see
        // the new one.
        setIntent(intent);
        mShouldHandleIntent = Boolean.TRUE;

        if (mInAppMessagingManager != null) {
            // Each message extra is removed after reading so it shows once. The IAM request shows
            // only with splash v2 off, and the deeplink message only with it on.
            final String stringifiedRequest = intent.getStringExtra("com.amazon.mp3.iam.IAM_REQUEST");
            if (stringifiedRequest != null) {
                intent.removeExtra("com.amazon.mp3.iam.IAM_REQUEST");

                IAMRequest iamRequest = IAMRequest.fromJson(stringifiedRequest);
                if (!WeblabHelper.getInstance().isSplashV2Enabled()) {
                    mInAppMessagingManager.displayInAppMessage(this, iamRequest, false);
                }
            }
        }

        if (mDynamicMessagingManager != null) {
            final String dmDeeplinkRequest = intent.getStringExtra("com.amazon.mp3.iam.DM_DEEPLINK_REQUEST");
            if (dmDeeplinkRequest != null) {
                intent.removeExtra("com.amazon.mp3.iam.DM_DEEPLINK_REQUEST");

                if (WeblabHelper.getInstance().isSplashV2Enabled()) {
                    mDynamicMessagingManager.loadDeeplinkDynamicMessage(new DynamicMessageEvent(URI.create(dmDeeplinkRequest)), false);
                }
            }
        }

        // A resumed activity gets no further onResume, so handling is posted here; otherwise
        // onResume handles the intent.
        if (mResumed) {
            mHandler.post(this::handleIntentIfNeeded);
        }
    }

    private void handleIntent(final Intent intent, final Bundle intentExtras) {
        //we need to navigate to initial overview if saved state is lost
        if (intentExtras == null) {
            mFragmentController.showDefaultLibraryScreen();
            return;
        }

        // Cold-start latency tracking starts when the intent targets the library home fragment.
        String intentFragmentName = intentExtras.getString("com.amazon.mp3.fragment.extra");
        if (intentFragmentName != null && intentFragmentName.equals(getMyLibraryHomeFragmentName())) {
            MetricsUtil.emitLatencyStartLegMetric(PageLoadLatencyCode.LIBRARY);
            LatencyTracker.INSTANCE.track(new LatencyEventDescriptor(
                    LatencyTrackingLeg.LOAD_LANDING_PAGE,
                    PageLoadLatencyCode.COLD_START
            ));
        }

        // Child users get an error dialog instead of content from an unavailable deeplink.
        if (intent.getBooleanExtra("unavailableDeeplinkForChildUser", false)) {
            showErrorDialog();
            return;
        }

        // Podcast deeplinks are handled in full elsewhere and skip the rest of this method.
        if (intentExtras.containsKey("podcastDeeplink")) {
            handleDeeplinkPodcastIntent(intent, intentExtras);
            return;
        }

        mIsExternalAppLaunch = intentExtras.getBoolean("com.amazon.mp3.launch.EXTERNAL", false);

        // We need to set the last source ID after we check the launch extra
        // since that code relies on the last source ID being the previous value
        String sourceId = intentExtras.getString("com.amazon.mp3.library.EXTRA_SOURCE_ID");
        // Without a valid account or cloud support, the source is forced to cirrus-local.
        if (!AccountRequestUtil.isAccountValid(this) || !AmazonApplication.getCapabilities().shouldCloudBeSupported()) {
            sourceId = "cirrus-local";
        }

        setSourceId(sourceId);

        //Saved state failed or it's coming back from an android intent --> we need to navigate forward to main screen
        if (mFragmentController.getCurrentFragment() != null && intentExtras
                .getBoolean("com.amazon.mp3.navigate.to.nextActivityScreen", false)) {
            // Navigates forward only when a fragment is already showing and the intent asks for
            // the next screen.
            startNextActivityIfExists();
        } else {
            // Navigates first, then applies screen-specific extras: the voice tab with its ref
            // marker and tag, the library tab, and video, video story or React Native
            // destinations. Video deeplinks return early, so startNextActivityIfExists runs only
            // for the others.
            navigateToIntent(intent, intentExtras);
            if (LastViewedScreenUtil.LastViewedScreen.ALEXA == intentExtras.getSerializable("com.amazon.mp3.navigate.to.screen")) {
                String refMarker = intentExtras.getString(DeeplinkIntentKey.KEY_REF_MARKER.toString());
                String associateTag = intentExtras.getString(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString());

                //If the voice manager is initialized then we will set the associate tag and ref marker
                if(VoiceManagerSingleton.isInitialized()) {
                    VoiceManagerSingleton.getInstance().setRefMarkerAndAssociateTag(refMarker, associateTag);
                }
                mBottomBarContainer.onAlexaTabSelected();
            }
            LastViewedScreenUtil.LastViewedScreen myLibraryScreen = LastViewedScreenUtil.LastViewedScreen.LIBRARY;
            if (myLibraryScreen == intentExtras.getSerializable("com.amazon.mp3.navigate.to.screen")) {
                mBottomBarContainer.navigateToTab(myLibraryScreen);
            }

            if (intentExtras.containsKey("com.amazon.mp3.util.videoDeeplink")) {
                mDeeplinkExtras = intentExtras;
                handleVideoDeeplinkIntent(intent);
                return;
            } else if (intentExtras.containsKey("com.amazon.mp3.util.videoStoryDeeplink")) {
                mDeeplinkExtras = intentExtras;
                handleVideoStoryDeeplinkIntent(intent);
                return;
            } else if (intentExtras.containsKey("rnDestination")) {
                // rnDestination is a nested bundle holding path, style, ref and tag strings for
                // the React Native experience.
                Bundle rnDestination = intentExtras.getBundle("rnDestination");
                String path = rnDestination.getString("rnDestinationPath");
                String style = rnDestination.getString("rnDestinationStyle");
                String ref = rnDestination.getString("rnDestinationRef");
                String raw = rnDestination.getString("rnDestinationTag");

                ReactNativeDestination destination = new ReactNativeDestination(path, style, ref, raw);
                GenericReactExperienceInitializer initializer = new GenericReactExperienceInitializer();
                initializer.startExperience(destination, this);
            }

            startNextActivityIfExists();
        }
    }

    private void navigateToIntent(final Intent intent, final Bundle intentExtras) {
        // If we should navigate to the current screen, do nothing if it is already on that screen
        if (!intentExtras.getBoolean("com.amazon.mp3.launch.LOADCURRENT", false)
                || "".equals(mFragmentController.getCurrentFragmentName())) {
            // Example: LOADCURRENT false always navigates; LOADCURRENT true navigates only when
            // the current fragment name is empty.
            goToScreen(intent);
        }
    }

    private void goToScreen(final Intent intent) {
        // If the controller cannot route the intent, a search intent with a query becomes a store
        // fragment intent. That intent carries the search bundle, is titled with the query and
        // keeps history.
        if (!mFragmentController.navigateFromIntent(intent)) {
            final String query = intent.getStringExtra("query");
            if (query != null && Intent.ACTION_SEARCH.equals(intent.getAction())) {
                final Bundle searchBundle = HTMLStoreActivityFactory.bundleForSearchString(query);
                searchBundle.putBoolean("com.amazon.mp3.extra.EXTRA_CLEAR_HISTORY", false);
                searchBundle.putString("com.amazon.mp3.store.TITLE", query);
                final Intent searchIntent = new Intent();
                searchIntent.putExtra("com.amazon.mp3.store.extra.STORE_ARGUMENTS_BUNDLE", searchBundle);
                searchIntent.putExtra("com.amazon.mp3.fragment.extra", StoreFragment.class.getSimpleName());
                mFragmentController.navigateFromIntent(searchIntent);
            }
        }
    }

    @Override
    public void changeScreenFragment(final Fragment fragment, final boolean addToBackStack, final boolean clearBackStack, final boolean animate) {
        mFragmentController.changeScreenFragment(fragment, addToBackStack, clearBackStack, animate);
    }

    public void slideInNextFragment(final Fragment fragment, final boolean addToBackStack, final boolean clearBackStack, final boolean animate) {
            // Same as changeScreenFragment, but with slide-up enter and exit animations.
            mFragmentController.changeScreenFragment(fragment, addToBackStack, clearBackStack, animate, R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    public FragmentController getFragmentController() {
        return mFragmentController;
    }

    @Override
    public boolean onSearchRequested() {
        Fragment currentFragment = mFragmentController.getCurrentFragment();
        // Delegates to the current BaseFragment; any other fragment declines the search.
        if (mFragmentController.getCurrentFragment() instanceof BaseFragment) {
            return ((BaseFragment) currentFragment).onSearchRequested();
        }

        return false;
    }

    /**
     * Add layout listner to Miniplayer container.
     */
    protected void setBottomBarLayoutListener() {
        // One-shot: the listener removes itself on the first layout pass and then refreshes the
        // bar once it has been laid out.
        if (isBottomBarContainerEnabled() && isBottomBarViewTreeObserverAvailable()) {
            mBottomBarAndMiniPlayerView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (isBottomBarViewTreeObserverAvailable()) {
                                mBottomBarAndMiniPlayerView.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            }

                            mBottomBarContainer.refreshBottomBar();
                        }
                    });
        }
    }

    private boolean isBottomBarContainerEnabled() {
        return mBottomBarContainer != null && mBottomBarContainer.isEnabled();
    }

    private boolean isBottomBarViewTreeObserverAvailable() {
        return mBottomBarAndMiniPlayerView != null && mBottomBarAndMiniPlayerView.getViewTreeObserver() != null
                && mBottomBarAndMiniPlayerView.getViewTreeObserver().isAlive();
    }

    private boolean hasLocaleChanged() {
        // Example: sLocale en_US and current de_DE returns true and stores de_DE, and a second
        // call then returns false. The first call in a process returns true because sLocale starts
        // null.
        final String currLocale = getResources().getConfiguration().locale.toString();
        final boolean changed = !TextUtils.equals(sLocale, currLocale);
        sLocale = currLocale;

        return changed;
    }

    private void setSourceId(final String sourceId) {
        // A null or invalid library source leaves the last viewed source unchanged.
        if (sourceId == null) {
            return;
        }
        if (LibraryBaseFragment.isValidLibrarySource(sourceId)) {
            LastViewedScreenUtil.setLastViewedSource(this,
                    LastViewedScreenUtil.LastViewedSource.fromCirrusMediaSource(sourceId));
        }
    }

    /**
     * Trim memory notification from the OS.
     */
    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        // Memory pressure is forwarded only to a StoreFragment on screen.
        Fragment fragment = mFragmentController.getCurrentFragment();
        if (fragment != null && fragment instanceof StoreFragment) {
            ((StoreFragment) fragment).onTrimMemory(level);
        }
    }

    /**
     * Looks up the library item for a content URI on the job thread. mItem is volatile because it
     * is written there and read in onJobFinished.
     */
    private static class HandleExpiredContentJob extends Job {
        private final Uri mContentUri;
        public final int mReason;
        public final AbstractListFragment mFragment;
        public volatile AbstractItem mItem;

        public HandleExpiredContentJob(final Uri contentUri, final int reason, final AbstractListFragment frag) {
            mContentUri = contentUri;
            mReason = reason;
            mFragment = frag;
        }

        @Override
        public int run() throws Exception {
            mItem = AmazonApplication.getLibraryItemFactory().getItem(mContentUri);

            return 0;
        }
    }

    /*
     * If we are a class inheriting AbstractListFragment and we have been marked as unavailable (expired)
     * then we need to handle that marking and set ourselves to display the right message.
     */
    private void handleExpired(final Fragment fragment) {
        // This is hack to communicate that this content is disabled.
        if (fragment instanceof AbstractListFragment) {
            final Bundle intentExtras = getIntent().getExtras();
            if (intentExtras == null) {
                return;
            }

            // -1 means no unavailable reason was passed.
            final int reason = intentExtras.getInt("com.amazon.mp3.library.EXTRA_CONTENT_UNAVAILABLE_REASON", -1);
            if (reason != -1) {
                final Uri contentUri = intentExtras.getParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI");
                final AbstractListFragment listFragment = (AbstractListFragment) fragment;
                // Only one lookup runs at a time. While a job is pending, another fragment's
                // request is not queued, but the extra is still removed.
                if (mHandleExpiredJob == -1) {
                    final Job job = new HandleExpiredContentJob(contentUri, reason, listFragment);
                    mHandleExpiredJob = addJob(job);
                }

                // After we stop this activity we do not want
                // ourselves started up again when we are restarted.
                intentExtras.remove("com.amazon.mp3.library.EXTRA_CONTENT_UNAVAILABLE_REASON");
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Settings result code 3 finishes the home, skipping both the bottom bar and super.
        if (requestCode == SettingsActivity.SETTINGS_REQUEST_CODE && resultCode == 3) {
            // On return from SettingsActivity check if user has signed out
            finish();
            return;
        } else if (requestCode == PrimeUpsellActivity.REQUEST_CODE) {
            // Set FTU to shown for the user since it has been shown already
            FTUSettingsUtil.setFTUShown(this);

            // If the user selected to explore Prime Music, take them to the Prime Music tab
            if (resultCode != 2 && data != null
                    && data.getSerializableExtra("com.amazon.mp3.extra.PrimeUpsellActivity.PrimeUpsellResult")
                        == PrimeUpsellActivity.PrimeUpsellResult.EXPLORE_PRIME_MUSIC) {
                // Result code 2 or missing data means no navigation.
                startActivity(PrimeActivityFactory.getPrimeSectionIntent(this));
            }
        } else if (requestCode == AddToPlaylistTabActivity.REQUEST_CODE ||
                requestCode == AddToPlaylistActivity.REQUEST_CODE) {
            // Add-to-playlist results go straight to the current fragment.
            final Fragment fragment = getFragmentController().getCurrentFragment();
            fragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == IdentityActivityHelper.REQUEST_CODE &&
            ProfileSwitchStatus.COMPLETED.matches(resultCode)) {
            // A completed profile switch finishes the home, again skipping the bottom bar and
            // super.
            finish();
            return;
        }
        // Every other result, including upsell and playlist ones, also reaches the bottom bar and
        // super.
        if (mBottomBarContainer != null && mBottomBarContainer.isEnabled()) {
            mBottomBarContainer.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onJobFinished(final long jobId, final Job job, final int status, final Bundle data) {
        super.onJobFinished(jobId, job, status, data);
        // The bottom bar sees every job result.
        if (mBottomBarContainer != null && mBottomBarContainer.isEnabled()) {
            mBottomBarContainer.onJobFinished(jobId, job, status, data);
        }
        // Hand the result of the expired content lookup to its fragment
        if (jobId == mHandleExpiredJob && job instanceof HandleExpiredContentJob) {
            // Reset first so a new expired-content job can be queued. mReason indexes
            // ContentUnavailableReason by ordinal, so reason 0 maps to its first constant.
            mHandleExpiredJob = -1;
            HandleExpiredContentJob expiredJob = (HandleExpiredContentJob) job;
            expiredJob.mFragment.setClickedItem(expiredJob.mItem);
            expiredJob.mFragment
                    .handleDisabledContentError(ContentUnavailableReason.values()[expiredJob.mReason],
                            expiredJob.mItem);
        }
    }


    private void removeAllExtras() {
        // getExtras returns a copy, so removing keys from the live intent does not disturb the key
        // set being iterated.
        final Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            for (String key : bundle.keySet()) {
                getIntent().removeExtra(key);
            }
        }
    }

    /*
     * Exposes the session of this activity.
     */
    @Override
    public Session getSession() {
        return super.getSession();
    }

    public void sendUserEnteredMusicStoreMetric() {
        // Posted to the main handler because it is called from doInBackground.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                FTUMetricsSingleton.get().sendFlexEventUserEnteredMusicStore();
            }

        });

    }

    private void startNextActivityIfExists() {
        final ActivityStacker helper = new ActivityStacker();
        // When the intent names a next activity, it is started single-top, and with
        // suppressHomeActivity the home finishes right after. An invalid next activity is logged
        // and ignored.
        if (helper.shouldGetNextActivityIntent(getIntent())) {
            try {
                final Intent nextActivityIntent = helper.getNextActivityIntent(getApplicationContext(), getIntent()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(nextActivityIntent);
                if (getIntent().getExtras().getBoolean("com.amazon.mp3.navigate.to.suppressHomeActivity", false)) {
                    finish();
                }
            } catch (ActivityStacker.GetNextActivityIntentException e) {
                Log.error(TAG, "The next activity in the intent was not valid, will not start another activity. Exception: %s: %s", e.getMessage(), e.getCause());
            }
        }
    }

    /**
     * Starts the HomeMenu and navigates to the Prime music screen.
     *
     * Also sets a flag that will cause the home menu to refresh when shown.
     *
     * @param context context
     */
    public static void startPrimeSectionWithRefresh(final Context context) {
        final Intent primeSectionIntent = PrimeActivityFactory.getPrimeSectionIntent(context);
        primeSectionIntent.putExtra("com.amazon.mp3.EXTRA_FORCE_REFRESH_FLAG", true);
        // A context that is not an activity needs NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            primeSectionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(primeSectionIntent);
    }

    @Override
    public void onPauseBackgroundImageUpdate() {
        if (mDynamicBackgroundImage != null) {
            // INVISIBLE keeps the view's layout space while updates are paused.
            mDynamicBackgroundImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResumeBackgroundImageUpdate() {
        if (mDynamicBackgroundImage != null) {
            mDynamicBackgroundImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackgroundImageUpdate(final Bitmap bitmap) {
        if (mDynamicBackgroundImage != null) {
            // A null bitmap clears the image; a real one is set with a transition.
            if (bitmap != null) {
                DynamicBackgroundImagePublisher.getInstance().setBackgroundWithTransition(getApplicationContext(), getResources(), mDynamicBackgroundImage, bitmap);
            } else {
                mDynamicBackgroundImage.setImageDrawable(null);
            }
        }
    }

    @Override
    public void onPlayStateChanged() {
        TraceWrapper.beginSection(TAG, "onPlayStateChanged");
        bindMusicPlaybackState();
        TraceWrapper.endSection(TAG, "onPlayStateChanged");

    }

    protected boolean isPreviewCardsPageEnabled() {
        return Feature.preview_cards_enabled.isEnabled();
    }

    private void bindMusicPlaybackState() {
        TraceWrapper.beginSection(TAG, "bindMusicPlaybackState");
        Playback playbackService = Podcast.getPlayback();
        // Podcast items own the mini player unless casting.
        if (isPodcastPlaying() && !CastingUtil.isCasting()) {
            TraceWrapper.endSection(TAG, "bindMusicPlaybackState");
            return;
        }

        PlayStatus playStatus = mPlaybackController.getPlayStatus();

        // Preview volume is turned back on when no preview is loaded and preview cards are
        // enabled.
        if (!isPreviewPlaybackLoaded() && (getApplicationContext() != null) && isPreviewCardsPageEnabled()) {
            PreviewVolumeControl.Companion.getInstance(getApplicationContext()).toggleVolumeOn();
        }
        switch(playStatus) {
            // USER_PAUSED changes nothing.
            case USER_PAUSED:
                break;

            // Active music playback. The music player and progress bar show unless a preview is
            // loaded, podcast playback stops if the music player was hidden, and the podcast
            // player is hidden, or told state 2 when a preview is loaded.
            case LOADING:
            case BUFFERING:
            case PREPARING:
            case RENDERING:
                if (null != mMiniPlayerViewContainer) {
                    if (mMiniPlayerViewContainer.getVisibility() != View.VISIBLE) {
                        if (!isPreviewPlaybackLoaded()) {
                            miniPlayerProgressBar.setVisibility(View.VISIBLE);
                            mMiniPlayerViewContainer.setVisibility(View.VISIBLE);
                        }

                        if (playbackService != null) {
                            playbackService.stopPodcastPlayback();
                        }
                    }
                    if (podcastMiniPlayer.getVisibility() == View.VISIBLE) {
                        if (!isPreviewPlaybackLoaded()) {
                            podcastMiniPlayer.setVisibility(View.GONE);
                        } else {
                            podcastMiniPlayer.onPlaybackStateChange(2);
                        }
                    }
                }
                // The podcast service is cleared, unless unification is off and its state is 0.
                if (playbackService != null) {
                    int state = playbackService.getPlaybackState();
                    if (!Podcast.isPlaybackUnificationEnabled() && state == 0) {
                        TraceWrapper.endSection(TAG, "bindMusicPlaybackState");
                        return;
                    }

                    playbackService.clear();
                }
                break;

            // Other statuses only hand the slot to a podcast that was played last.
            default:
                if (playbackService != null && playbackService.isPodcastLastPlayed()) {
                    mMiniPlayerViewContainer.setVisibility(View.GONE);
                    miniPlayerProgressBar.setVisibility(View.GONE);
                    setPodcastMiniPlayerVisibility(true, playbackService.getShouldShowMiniPlayerInApp(),
                                                   !ObjectUtils.isNullOrEmpty(playbackService.readRestoreMiniPlayerMethods()));
                }
        }

        TraceWrapper.endSection(TAG, "bindMusicPlaybackState");
    }

    @Override
    public void onPlaybackStateChange(final int playState) {
        TraceWrapper.beginSection(TAG, "onPlaybackStateChange");
        bindPodcastPlaybackState(playState);
        TraceWrapper.endSection(TAG, "onPlaybackStateChange");

    }

    @Override
    public void setActionBarOverlay(boolean isOverlay) {
        // A repeated call with the current value does nothing.
        if (isOverlay == mIsActionBarOverlay) {
            return;
        }

        View contentView = mRootContainer.findViewById(R.id.music_screen_container);
        if (contentView != null) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(mRootContainer);

            // Overlay pins the content top to the toolbar top; otherwise the content starts below
            // the wazeNavBar bottom.
            if (isOverlay) {
                constraintSet.connect(contentView.getId(), ConstraintSet.TOP, com.amazon.music.find.R.id.toolbar, ConstraintSet.TOP);
            } else {
                constraintSet.connect(contentView.getId(), ConstraintSet.TOP, R.id.wazeNavBar, ConstraintSet.BOTTOM);
            }

            // The flag changes only when the container exists, so a later call with the same value
            // retries.
            mIsActionBarOverlay = isOverlay;

            constraintSet.applyTo(mRootContainer);
        }
    }

    @Override
    public boolean isActionBarOverlay() {
        return mIsActionBarOverlay;
    }

    @Override
    public RecyclerView.ItemDecoration setContentOffset(RecyclerView recyclerView, int value) {
        // The RecyclerView is also remembered for the animation pause and onDestroy cleanup.
        BauhausActionBarView.ContentOffsetItemDecoration itemDecoration = new BauhausActionBarView.ContentOffsetItemDecoration(value);
        if (recyclerView != null) {
            recyclerView.addItemDecoration(itemDecoration);
            mRecyclerView = recyclerView;
        }
        return itemDecoration;
    }

    /**
     * EventBus subscriber that turns bundles into page-view events. It removes the ref marker and
     * associate tag from the received bundle itself, and a null bundle still sends an event with a
     * null page id.
     */
    public static final class UiPageViewEventSubscriber {
        private final Context mContext;

        public UiPageViewEventSubscriber(final Context context) {
            mContext = context;
        }

        @Subscribe
        public void onEvent(final Bundle extras) {
            String pageId = null;
            String externalReference = null;
            String associateTag = null;
            if (null != extras) {
                externalReference = extras.containsKey(DeeplinkIntentKey.KEY_REF_MARKER.toString()) ?
                        extras.getString(DeeplinkIntentKey.KEY_REF_MARKER.toString()) : null;
                associateTag = extras.containsKey(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString()) ?
                        extras.getString(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString()) : null;
                pageId = extras.getString("UI_PAGE_VIEW_PAGE_ID");

                //Remove the fields from bundle didn't want to send them in UI Page view event
                extras.remove(DeeplinkIntentKey.KEY_REF_MARKER.toString());
                extras.remove(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString());
            }

            final UiPageViewEvent uiPageViewEvent =  UiPageViewEvent.builder(pageId)
                    .withViewType(ScreenUtil.getScreenViewType(mContext))
                    .withExternalReference(externalReference)
                    .withAssociateTag(associateTag)
                    .build();
            MetricsHolder.getManager().handleEvent(uiPageViewEvent);
        }
    }

    private boolean isMusicPlaying() {
        // False when a podcast item is current; otherwise true only for loading, buffering,
        // preparing or rendering.
        if (isPodcastPlaying()) {
            return false;
        }
        PlayStatus status = mPlaybackController.getPlayStatus();
        return status == PlayStatus.LOADING ||
               status == PlayStatus.BUFFERING ||
               status == PlayStatus.PREPARING ||
               status == PlayStatus.RENDERING;
    }

    /**
     * Toasts anchor to the bottom bar and mini player parent so they appear above it.
     */
    public View getAnchorViewForToast() {
        return mBottomBarAndMiniPlayerView;
    }

    private void bindPodcastPlaybackState(int playbackState) {
        TraceWrapper.beginSection(TAG, "bindPodcastPlaybackState");
        // Called before initBottomBarAndMiniPlayer has found the podcast player, this does
        // nothing.
        if (podcastMiniPlayer == null) {
            TraceWrapper.endSection(TAG, "bindPodcastPlaybackState");
            return;
        }

        Playback playbackService = Podcast.getPlayback();

        // State 0 rebinds music and hides the podcast player unless a preview is loaded. State 1
        // hands the slot to music. States 2, 3 and 6 end preview state, start cast playback when
        // casting and show the podcast player. Any other state shows the podcast player too.
        switch (playbackState) {
            case 0:
                bindMusicPlaybackState();
                if (podcastMiniPlayer.getVisibility() == View.GONE) {
                    TraceWrapper.endSection(TAG, "bindPodcastPlaybackState");
                    return;
                }
                if (!isPreviewPlaybackLoaded()) {
                    podcastMiniPlayer.setVisibility(View.GONE);
                }
                break;
            case 1:
                setPodcastMiniPlayerVisibility(false, playbackService.getShouldShowMiniPlayerInApp(),
                                               !ObjectUtils.isNullOrEmpty(playbackService.readRestoreMiniPlayerMethods()));
                break;
            case 2:
            case 3:
            case 6:
                if (getApplicationContext() != null && isPreviewCardsPageEnabled()) {
                    setPreviewPlaybackState(false);
                    PreviewVolumeControl.Companion.getInstance(getApplicationContext()).toggleVolumeOn();
                }
                if (playbackService.isCasting()) {
                    playbackService.startPlaybackOnChromecast();
                }
                setPodcastMiniPlayerVisibility(true, playbackService.getShouldShowMiniPlayerInApp(),
                                               !ObjectUtils.isNullOrEmpty(playbackService.readRestoreMiniPlayerMethods()));
                break;

            default:
                setPodcastMiniPlayerVisibility(true, playbackService.getShouldShowMiniPlayerInApp(),
                                               !ObjectUtils.isNullOrEmpty(playbackService.readRestoreMiniPlayerMethods()));
                break;
        }
        TraceWrapper.endSection(TAG, "bindPodcastPlaybackState");
    }

    private void setPodcastMiniPlayerVisibility(boolean resetPlaybackUi, boolean shouldShowMiniPlayerInApp,
                                                boolean isRestoreMethodsAvailable) {
        TraceWrapper.beginSection(TAG, "setPodcastMiniPlayerVisibility");
        // Both flags true: resetPlaybackUi true shows only the podcast player, and false shows
        // only the music container and progress bar. If either flag is false, all three are
        // hidden.
        if (shouldShowMiniPlayerInApp && isRestoreMethodsAvailable) {
            podcastMiniPlayer.setVisibility(resetPlaybackUi ? View.VISIBLE : View.GONE);
            mMiniPlayerViewContainer.setVisibility(resetPlaybackUi ? View.GONE : View.VISIBLE);
            miniPlayerProgressBar.setVisibility(!resetPlaybackUi ? View.VISIBLE : View.GONE);
        } else {
            podcastMiniPlayer.setVisibility(View.GONE);
            mMiniPlayerViewContainer.setVisibility(View.GONE);
            miniPlayerProgressBar.setVisibility(View.GONE);
        }
        TraceWrapper.endSection(TAG, "setPodcastMiniPlayerVisibility");
    }

    private void handleDeeplinkPodcastIntent(Intent intent, Bundle intentExtras) {
        // Shadows the static field of the same name, which this method does not change.
        String podcastDeeplinkPath = intentExtras.getString("deeplinkUri", null);
        if (StringUtils.isBlank(podcastDeeplinkPath)) {
            return;
        }
        String deeplinkType = intentExtras.getString("podcastDeeplink", null);
        Log.debug(TAG, "podcast deeplink " + podcastDeeplinkPath);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        Bootstrap bootStarp = getBootstrap(podcastDeeplinkPath);

        // LIBRARY links with seeMore=true go to podcasts. Other library links show library home
        // with the music toggle off, then go to podcasts if the toggle is unsupported.
        if (deeplinkType.equals(PodcastDeeplinks.DeeplinkType.LIBRARY.getValue())) {
            boolean isPodcastPage = podcastDeeplinkPath.contains("seeMore=true");
            boolean podcastToggleSupported = MyLibraryPodcastsToggleHelper.INSTANCE.isPodcastsToggleSupported();
            LibraryPreferences libraryPreferences = LibraryPreferences.INSTANCE;
            Fragment libraryFragment = MusicHomeActivity.getMyLibraryHomeFragment(intent);

            if (isPodcastPage) {//Redirect user to podcast page.
                navigateToPodcasts(bootStarp, podcastDeeplinkPath, podcastToggleSupported);
            } else {
                //Show the library home page with the music toggle unselected
                libraryPreferences.writeIsLibraryMusicToggleSelected(this, false);
                mFragmentController.changeScreenFragment(libraryFragment, true, true);
                if (!podcastToggleSupported) {
                    //redirect user to podcasts page since the podcasts toggle isn't supported
                    navigateToPodcasts(bootStarp, podcastDeeplinkPath, podcastToggleSupported);
                }
            }
        } else if (deeplinkType.equals(PodcastDeeplinks.DeeplinkType.PLAYBACK.getValue())) {
            // PLAYBACK starts playback and any other type starts browse. Each first places a find
            // brush fragment when the fragment manager holds none.
            if (fragments.size() == 0) {
                final BrushFragment brushFragment = new BrushFragmentNavigation.Builder("find")
                .withBundle(intentExtras).createFragment();
                mFragmentController.changeScreenFragment(brushFragment, true, true);
            }
            Podcast.create(bootStarp).startPlayback();
        } else {
            if (fragments.size() == 0) {
                final BrushFragment brushFragment = new BrushFragmentNavigation.Builder("find")
                        .withBundle(intentExtras).createFragment();
                mFragmentController.changeScreenFragment(brushFragment, true, true);
            }
            Podcast.create(bootStarp).startBrowse();
        }
    }

    private void navigateToPodcasts(Bootstrap bootStarp, String podcastDeeplinkPath, boolean podcastToggleSupported) {
        Podcast.create(bootStarp).startLibrary(podcastDeeplinkPath, podcastToggleSupported);
    }
    public static Fragment getMyLibraryHomeFragment(Intent intent) {
        // Starts the library latency leg before building the fragment.
        LatencyTracker.INSTANCE.track(new LatencyEventDescriptor(
                LatencyTrackingLeg.INITIALIZING,
                PageLoadLatencyCode.LIBRARY
        ));

        return LibraryFragment.Companion.newInstance(intent);
    }

    public static String getMyLibraryHomeFragmentName() {
        return LibraryFragment.class.getSimpleName();
    }

    private void handleVideoDeeplinkIntent(final Intent intent) {
        final String trackAsin = intent.getStringExtra("com.amazon.mp3.util.videoDeeplink");

        // No ASIN: navigate only when the video landing page is enabled.
        if (trackAsin == null) {
            if (AmazonApplication.getCapabilities().isVideoLandingPageEnabled()) {
                navigateToIntent(intent, intent.getExtras());
            }
            return;
        }

        // The track is fetched on an io thread and played on the main thread with the stored
        // extras; errors are only logged.
        Observable.create(new Observable.OnSubscribe<PrimeTrack>() {
            @Override
            public void call(final Subscriber<? super PrimeTrack> subscriber) {
                try {
                    subscriber.onNext(VideoUtil.INSTANCE.fetchTrack(AmazonApplication.getApplication().getApplicationContext(), trackAsin));
                    subscriber.onCompleted();
                } catch (final Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<PrimeTrack>() {
              @Override
              public void onError(final Throwable error) {
                  Log.error(TAG, "Received an Error when looking up Track ASIN:" + trackAsin + "Error: $throwable");
              }

              @Override
              public void onNext(final PrimeTrack primeTrack) {
                  VideoUtil.INSTANCE.playVideo(primeTrack, MusicHomeActivity.this.mDeeplinkExtras);
              }

              @Override
              public void onCompleted() {
                  // nothing to do, just finish gracefully
              }
          });
    }


    private void handleVideoStoryDeeplinkIntent(final Intent intent) {
        final String trackAsin = intent.getStringExtra("com.amazon.mp3.util.videoStoryDeeplink");
        final String associateTag = intent.getStringExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString());
        final String refMarker = intent.getStringExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString());
        // Plays a one-item story list built from the deeplink ASIN and ref marker, timestamped
        // now.
        VideoStoriesUtil.INSTANCE.playVideoStories(
                this,
                null,
                new ArrayList<>(Collections.singleton(trackAsin)),
                trackAsin,
                new ArrayList<>(Collections.singleton(refMarker)),
                System.currentTimeMillis(),
                associateTag);
    }

    /**
     * Bootstrap for normal launches: the given deeplink path, possibly empty, and false for the
     * flag that getOnRestoreMiniPlayerBootstrap sets to true.
     */
    private Bootstrap getBootstrap(final String podcastDeepLinkPath) {
        Context context = this.getApplicationContext();
        PodcastDeeplink podcastDeeplink = new PodcastDeeplink(podcastDeepLinkPath, false);
        UserInfo userInfo = new UserInfo();
        ActionBarInfo actionBarInfo = ActionBarInfo.INSTANCE;
        FragmentInfo fragmentInfo = FragmentInfo.INSTANCE;
        NetworkSettings networkSettings = new NetworkSettings();
        DownloadSettings downloadSettings = new DownloadSettings(this);
        PodcastSharingProvider podcastSharingProvider = new PodcastSharingProvider();
        FeatureGateProvider featureGateProvider = new FeatureGateProviderImpl();
        PodcastDynamicMessaging podcastDynamicMessaging = new PodcastDynamicMessaging(this);
        CarModeUserPresetHandlerImpl carModeUserPresetHandler =  new CarModeUserPresetHandlerImpl();
        AdvertisingPreferencesProviderImpl advertisingPreferencesProvider = new AdvertisingPreferencesProviderImpl();

        return new Bootstrap(
                podcastDeeplink,
                context,
                userInfo,
                actionBarInfo,
                fragmentInfo,
                networkSettings,
                downloadSettings,
                podcastSharingProvider,
                featureGateProvider,
                false,
                podcastDynamicMessaging,
                carModeUserPresetHandler, advertisingPreferencesProvider);
    }

    /**
     * Same as getBootstrap but with no deeplink and the flag true; onStart uses it to restore the
     * podcast mini player.
     */
    private Bootstrap getOnRestoreMiniPlayerBootstrap() {
        Context context = this.getApplicationContext();

        PodcastDeeplink podcastDeeplink = null;
        UserInfo userInfo = new UserInfo();
        ActionBarInfo actionBarInfo = ActionBarInfo.INSTANCE;
        FragmentInfo fragmentInfo = FragmentInfo.INSTANCE;
        NetworkSettings networkSettings = new NetworkSettings();
        DownloadSettings downloadSettings = new DownloadSettings(this);
        PodcastSharingProvider podcastSharingProvider = new PodcastSharingProvider();
        FeatureGateProvider featureGateProvider = new FeatureGateProviderImpl();
        PodcastDynamicMessaging podcastDynamicMessaging = new PodcastDynamicMessaging(this);
        CarModeUserPresetHandlerImpl carModeUserPresetHandler =  new CarModeUserPresetHandlerImpl();
        AdvertisingPreferencesProviderImpl advertisingPreferencesProvider = new AdvertisingPreferencesProviderImpl();

        return new Bootstrap(
                podcastDeeplink,
                context,
                userInfo,
                actionBarInfo,
                fragmentInfo,
                networkSettings,
                downloadSettings,
                podcastSharingProvider,
                featureGateProvider,
                true,
                podcastDynamicMessaging, carModeUserPresetHandler, advertisingPreferencesProvider);
    }

    private void registerLocalBroadcastActivityReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    private void unregisterLocalBroadcastActivityReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    private void isSpatialAudioLaunched() {
        // Needs connectivity. It stores whether the feature is launched and, the first time it is,
        // stores the initial value and turns spatial mode on, then updates playback spatial mode.
        // Errors are logged.
        ThreadUtils.postInBackground(() -> {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            try {
                // Stratus needs internet connection.
                if (ConnectivityUtil.hasAnyInternetConnection(this)) {
                    final boolean isSpatialAudioLaunched = StratusFeature.IVY_SPATIAL_AUDIO.getFeatureStatus(this);
                    sharedPref.edit()
                            .putBoolean(getString(R.string.dmusic_ivy_is_spatial_audio_launched_key), isSpatialAudioLaunched)
                            .apply();

                    // Store the initial spatial value and turn spatial mode on the first time the feature is launched.
                    if ( isSpatialAudioLaunched && !sharedPref.contains(getString(R.string.dmusic_ivy_inital_spatial_value_key))) {
                        sharedPref.edit()
                                .putBoolean(getString(R.string.dmusic_ivy_inital_spatial_value_key), isSpatialAudioLaunched)
                                .apply();
                        SettingsUtil.setSpatialMode(this, isSpatialAudioLaunched);

                    }
                    PlaybackInitializationHelper.updateSpatialMode(this);
                }
            } catch (final Exception exception) {
                Log.error(TAG, "Exception from Stratus isFeatureLaunched:", exception);
            }
        });
    }

    private boolean inImmersiveMode() {
        return ActivityKt.inImmersiveMode(this);
    }

    private boolean canShowSkipTooltip() {
        // The tooltip needs presenter, configuration, style sheet and view all in place.
        return skipLimitTooltipPresenter != null && skipLimitTooltipPresenter.isConfigured() && mStyleSheet != null && mMiniPlayerView != null;
    }

    public HashMap<String, String> getHotSpotExperienceVault() {
        return hotSpotExperienceVault;
    }


    private boolean isPodcastPlaying() {
        // True only when the current media item's type is PODCAST_CONTENT.
        return mPlaybackController.getCurrentMediaItem() != null && mPlaybackController.getCurrentMediaItem().getType() == MediaItem.Type.PODCAST_CONTENT;
    }

    public boolean isDialogOverlayActive() {
        // True when the rating prompt or automatic import dialog fragment is attached.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            return false;
        }
        Fragment ratingPromptDialog = fragmentManager.findFragmentByTag("AppRatingPromptDialog");
        Fragment autoImportPromptDialog = fragmentManager.findFragmentByTag(AutomaticImportFtuDialogFragment.class.getSimpleName());
        return ratingPromptDialog != null || autoImportPromptDialog != null;
    }

    @Override
    protected void showConcurrencyErrorDialogOrUpsellDialog() {
        // While playback is starting in the now playing screen, the dialog is not shown here; a
        // shared flag asks that screen to show it.
        if (!CloudQueuePlaybackUtil.Companion.isStartingPlaybackInNowPlayingScreen()) {
            super.showConcurrencyErrorDialogOrUpsellDialog();
        } else {
            BaseActivity.mShowConcurrencyDialogInNps = true;
        }
    }

    private void stopRecyclerViewAnimation() {
        if (mRecyclerView != null) {
            // Saves the current animator and removes it, so the list does not animate while
            // stopped.
            mRecyclerViewItemAnimator = mRecyclerView.getItemAnimator();
            mRecyclerView.setItemAnimator(null);
        }
    }

    private void startRecyclerViewAnimation() {
        // Restores the animator only once, then drops the saved reference.
        if (mRecyclerView != null && mRecyclerViewItemAnimator != null) {
            mRecyclerView.setItemAnimator(mRecyclerViewItemAnimator);
            mRecyclerViewItemAnimator = null;
        }
    }

    /**
     * Subscriber for bottom bar events. With MAIN thread mode its handler runs on the main thread
     * even when posted elsewhere.
     */
    public static final class AOMEventSubscriber {
        private View mBottomBarAndMiniPlayerContainer;
        private BottomNavigationBarContainer mBottomNavigationBarContainer;

        AOMEventSubscriber(final View bottomBarAndMiniPlayerContainer,
                           final BottomNavigationBarContainer bottomNavigationBarContainer) {
            Validate.notNull(bottomBarAndMiniPlayerContainer, "bottomNavigationBarContainer");
            Validate.notNull(bottomNavigationBarContainer, "bottomNavigationBarContainer cannot be null");
            mBottomBarAndMiniPlayerContainer = bottomBarAndMiniPlayerContainer;
            mBottomNavigationBarContainer = bottomNavigationBarContainer;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(final BottomNavBarEvent bottomNavBarEvent) {
            // HIDE and SHOW toggle the bottom bar and mini player parent, TRIGGER_ALEXA selects
            // the voice tab, and any other type is ignored.
            switch (bottomNavBarEvent.getBottomNavBarEventType()) {
                case HIDE:
                    mBottomBarAndMiniPlayerContainer.setVisibility(View.GONE);
                    break;
                case SHOW:
                    mBottomBarAndMiniPlayerContainer.setVisibility(View.VISIBLE);
                    break;
                case TRIGGER_ALEXA:
                    mBottomNavigationBarContainer.onAlexaTabSelected();
                    break;
                default:
            }
        }

        /**
         * Called after unregistering in onDestroy to drop the view references.
         */
        public void clear() {
            mBottomNavigationBarContainer = null;
            mBottomBarAndMiniPlayerContainer = null;
        }
    }
}
