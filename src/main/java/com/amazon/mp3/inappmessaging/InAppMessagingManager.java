package com.amazon.mp3.inappmessaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.activity.BootstrapSingletonTask;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.mp3.config.ApplicationAttributes;
import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.ftu.FTUSettingsUtil;
import com.amazon.mp3.navigation.DeeplinkHandlerActivity;
import com.amazon.mp3.store.html5.map.MAPCookiesManager;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.featureflag.FeatureFlagUnavailableException;
import com.amazon.music.inappmessaging.external.IAMRequest;
import com.amazon.music.inappmessaging.external.IAMRequestBuilder;
import com.amazon.music.inappmessaging.external.InAppMessageClientApi;
import com.amazon.music.inappmessaging.external.WeblabHelper;
import com.amazon.music.inappmessaging.external.model.Stage;
import com.amazon.music.inappmessaging.internal.util.SplashUpsellV2SupportedFeature;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.music.voice.VoiceManagerSingleton;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * Wraps the in-app messaging client. The client, the initialized flag and the shown subject are
 * static, so every instance shares them. Each instance owns only its receiver registration and the
 * activity it last displayed into.
 */
public class InAppMessagingManager {

    private static final String TAG = "InAppMessagingManager";

    private static final String ACTION_ALEXA_UI_OPENED = "com.amazon.mp3.wakewordcommand.alexa.ui.opened";
    private static final String ACTION_SPLASH_DISPLAYED = "splash_displayed";

    /**
     * Set before initialization is tried, so a failed attempt still blocks later loadInAppMessage
     * calls until forceRefresh clears it. displayInAppMessage sets it but never checks it.
     */
    private static boolean sIsInitialized;
    private static InAppMessageClientApi iamMessageApi;
    /**
     * A BehaviorSubject replays its latest value, so a subscriber that arrives after a display
     * decision still receives it.
     */
    private static BehaviorSubject<Boolean> sIamSubject = BehaviorSubject.create();
    private FragmentActivity mFragmentActivity;
    private final Context mContext;

    public InAppMessagingManager(final Context context) {
        // Keeping the application context means this field never holds on to an activity.
        mContext = context.getApplicationContext();
        registerReceiver();
    }

    /**
     * Returns the observable that emits whether an in-app message was shown.
     * @return Observable<Boolean>
     */
    public Observable<Boolean> getIamShownObservable() {
        return sIamSubject;
    }

    /**
     * Loads In App Messaging for the app start request.
     */
    public void loadInAppMessage() {
        Log.debug(TAG, "loadInAppMessage()");
        // Returns after any earlier attempt, failed or not, because the flag is set before the
        // work below runs.
        if (sIsInitialized) {
            Log.debug(TAG, "IAM is already initialized");
            return;
        }

        Log.debug(TAG, "In-App Messaging feature is on");

        try {
            // Initialize the Feature
            sIsInitialized = true;
            // The splash V2 choice is handed to the shared helper before the client is created.
            WeblabHelper.getInstance().enableSplashV2(isSplashV2Supported());
            IAMRequest deepLinkReq = appStartIAMRequest();
            if (initializeInAppMessaging(deepLinkReq)) {
                // When splash V2 is supported, only the client is created here and no app start
                // message is loaded.
                if (!isSplashV2Supported()) {
                    iamMessageApi.loadInAppMessage(deepLinkReq);
                }
            }
        } catch (Exception e) {
            Log.error(TAG, "Failed to initialize in app messaging", e);
        }
    }

    /**
     * Display In App Messaging
     * @param fragmentActivity   An Activity that helps load and display a fragment.
     * @param iamRequest         A trigger used for configuring the request.
     * @param isFTU              Whether this is a first time use.
     */
    public void displayInAppMessage(FragmentActivity fragmentActivity, IAMRequest iamRequest, Boolean isFTU) {

        // Kept so the Alexa receiver can dismiss splashes in this activity later. The most recent
        // call replaces any earlier activity.
        mFragmentActivity = fragmentActivity;
        // Fall back to the app start request when no request is given
        final IAMRequest request = iamRequest == null ? appStartIAMRequest() : iamRequest;

        // Wait for the first emission of the bootstrap user observer before displaying
        BootstrapSingletonTask.get().registerUserObserver()
            .take(1)
            .subscribe((object) -> {
                // When the flag is off, nothing is emitted on the shown subject, so subscribers
                // get no result for this call.
                if (supportsInAppMessaging()) {
                    Log.debug(TAG, "In-App Messaging feature is on");
                    try {
                        // Without an activity nothing is emitted either.
                        if (mFragmentActivity != null) {
                            // Unlike loadInAppMessage, this path does not stop when already
                            // initialized. Each call builds a new client and replaces the shared
                            // one.
                            sIsInitialized = true;
                            if (initializeInAppMessaging(request)) {
                                // dismiss any splash that is currently visible
                                iamMessageApi.dismissVisibleSplash(mFragmentActivity.getSupportFragmentManager());
                                // Only throttled requests report whether a message was shown.
                                // Unthrottled requests are displayed without emitting anything.
                                if (request.shouldThrottle()) {
                                    Observable<Boolean> activeSubscription =
                                        iamMessageApi.displayInAppMessage(
                                            mFragmentActivity.getSupportFragmentManager(),
                                            mContext,
                                            request,
                                            UserSubscriptionUtil.getUserSubscription().isNightwingOnly(),
                                            isFTU
                                        );

                                    // forward whether the message was shown
                                    activeSubscription
                                        .subscribe(new Action1<Boolean>() {
                                            @Override
                                            public void call(Boolean isShown) {
                                                sIamSubject.onNext(isShown);
                                            }
                                        });
                                } else {
                                    iamMessageApi.displayInAppMessage(
                                        mFragmentActivity.getSupportFragmentManager(),
                                        mContext,
                                        request,
                                        UserSubscriptionUtil.getUserSubscription().isNightwingOnly(),
                                        isFTU
                                    );
                                }
                            } else {
                                // Reached when the deeplink rule skipped the request or no client
                                // was created.
                                sIamSubject.onNext(false);
                            }
                        }
                    } catch (Exception e) {
                        Log.error(TAG, "Failed to initialize in app messaging", e);
                        // Failures still emit false, so subscribers receive a result.
                        sIamSubject.onNext(false);
                    }
                } else {
                    Log.debug(TAG, "In-App Messaging feature is off");
                }
            }, error -> Log.warning(TAG, "BootstrapSingletonTask error: " + error.getMessage()));
    }

    /**
     * The broadcast receiver that listens for Alexa UI and splash broadcasts.
     */
    private final BroadcastReceiver mAlexaBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            String broadcastAction = intent.getAction();
            if (broadcastAction == null) {
                Log.warning(TAG, "The intent action is null for InAppMessagingManager receiver. Doing nothing.");
                return;
            }

            switch (broadcastAction) {
                case ACTION_ALEXA_UI_OPENED:
                    // Either may be null. The client is null before any initialization, and the
                    // activity is null before displayInAppMessage or after onDestroy.
                    if (iamMessageApi != null && mFragmentActivity != null) {
                        Log.info(TAG, "Dismissing visible InAppMessaging splashes");
                        iamMessageApi.dismissVisibleSplash(mFragmentActivity.getSupportFragmentManager());
                    }
                    break;
                case ACTION_SPLASH_DISPLAYED:
                    // The initialized check and getInstance run under one lock on the singleton
                    // class, so getInstance is only reached once the singleton exists.
                    synchronized (VoiceManagerSingleton.class) {
                        if (VoiceManagerSingleton.isInitialized() && VoiceManagerSingleton.getInstance().isAlexaUiVisible()) {
                            // Close AlexaVoiceUI when a splash is displayed
                            Log.info(TAG, "Splash displayed, dismissing visible AlexaUI");
                            VoiceManagerSingleton.getInstance().closeAlexaUi();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Register broadcast receiver that will pick up on Alexa events.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_ALEXA_UI_OPENED);
        filter.addAction(ACTION_SPLASH_DISPLAYED);

        mContext.registerReceiver(mAlexaBroadcastReceiver, filter);
    }

    public void onDestroy() {
        mContext.unregisterReceiver(mAlexaBroadcastReceiver);
        // Clearing the activity stops the receiver from dismissing splashes in it.
        mFragmentActivity = null;
    }

    /**
     * Specifies whether In App Messaging is supported or not.
     * @return True if the In-App messaging feature flag is on
     */
    public static boolean supportsInAppMessaging() {
        try {
            // If the provider is unavailable, the no-op provider's answer is used instead of
            // throwing.
            return FeatureFlagsProvider.getFeatureFlagProvider().supportsInAppMessaging();
        } catch (FeatureFlagUnavailableException e) {
            Log.error(TAG, "Feature flag provider unavailable", e);
            return FeatureFlagsProvider.getNoOpProvider().supportsInAppMessaging();
        }
    }

    /**
     * Specifies whether splash V2 is supported or not.
     * @return True if the feature is available in the FeatureGateProvider
     */
    private boolean isSplashV2Supported() {
        FeatureGateProvider featureGateProvider = Providers.INSTANCE.get(FeatureGateProvider.class);
        // A missing feature gate provider counts as unsupported.
        boolean isSupported = featureGateProvider != null &&
                (featureGateProvider.isFeatureAvailable(SplashUpsellV2SupportedFeature.splash_support_on_dynamic_messaging_v2));

        Log.debug(TAG, "Is splash supported on DM V2: " + isSupported);

        return isSupported;
    }

    /**
     * Initializes the In-App Messaging feature.
     * @param iamRequest         A trigger used for configuring the IAMRequest.
     * @return True iff the initialization was successful.
     */
    private boolean initializeInAppMessaging(IAMRequest iamRequest) throws Exception {
        boolean shouldThrottle = iamRequest.shouldThrottle();

        // Skip throttled requests when the app was opened from a non-IAM deeplink
        if (DeeplinkHandlerActivity.isAppOpenedFromDeeplink() && !FTUSettingsUtil.shouldShowIAMForFTUDeeplink() && shouldThrottle) {
            Log.debug(TAG,"Not initializing IAM due to non-IAM deeplink");
            return false;
        }

        // Reset the show IAM for FTU deeplink flag
        FTUSettingsUtil.setShowIAMForFTUDeeplink(false);
        Log.debug(TAG, "Initializing In-App Messaging");
        return initialize();
    }

    /**
     * Get IAM Endpoint URL
     * @return The custom endpoint URL from the preferences, or null if custom endpoints
     *         are not enabled or none is set.
     */
    private String getIamEndpointUrl() throws Exception {
        String iamEndpoint = null;
        // Returns null when custom endpoints are off or no value is stored under the key.
        if (SettingsUtil.isCustomEndpointEnabled(mContext)) {
            String prefId = mContext.getString(R.string.setting_key_dev_iam_endpoint);
            iamEndpoint = SettingsUtil.getPrefs(mContext).getString(prefId,null);
        }

        return iamEndpoint;
    }

    /*
     * Checks to see if we need to use a custom dynamic messaging endpoint
     */
    private boolean shouldUseCustomDynMsgEndpoint() {
        // Both must hold: custom endpoints are enabled and the dynamic messaging override is
        // GAMMA.
        return (SettingsUtil.isCustomEndpointEnabled(AmazonApplication.getContext()) &&
                (Stage.GAMMA.toString().equals(Environment.DYNMSG_URL.getCurrentOverrideId())));
    }

    /**
     * Resets the initialization state and forces the client to refresh.
     */
    public static void forceRefresh() {
        if (!supportsInAppMessaging()) {
            return;
        }
        // Clearing the flag lets the next loadInAppMessage build a new client.
        sIsInitialized = false;
        InAppMessageClientApi.forceRefresh();
    }

    /**
     * Creates and returns a basic IAMRequest for startup splash requests.
     * The request is throttled and uses the appStart trigger.
     *
     * @return {@link IAMRequest}
     */
    public IAMRequest appStartIAMRequest() {
        // Builds a new request on every call. displayInAppMessage uses it when passed null.
        return new IAMRequestBuilder()
            .shouldThrottle(true)
            .withTrigger("appStart")
            .build();
    }

    /**
     * Initializes the IAM Feature
     *
     * @return true if the initialization succeeds
     * @throws Exception An exception thrown during initialization
     */
    private boolean initialize() throws Exception {
        // Every input is read fresh, so account or endpoint changes apply to the next client
        // built.
        IAMCredentialsVendorImpl credentialsVendor = new IAMCredentialsVendorImpl(
                AccountCredentialStorage.get(mContext),
                AmazonApplication.getAuthInfoMAPR5(),
                MAPCookiesManager.getCookiesManager(),
                AccountDetailUtil.get(mContext),
                ApplicationAttributes.getInstance(mContext)
        );
        IAMDeviceInformationVendorImpl deviceInformationVendor = new IAMDeviceInformationVendorImpl(mContext);
        String iamEndpointUrl = getIamEndpointUrl();
        IAMWebViewDeeplinkHandlerImpl deeplinkHandler = new IAMWebViewDeeplinkHandlerImpl(mContext);
        String obfuscatedMarketplaceId = AccountDetailUtil.get(mContext).getHomeMarketPlace().getObfuscatedId();
        String musicTerritoryOfResidence = AccountDetailUtil.getMusicTerritoryOfResidence();

        iamMessageApi =
            InAppMessageClientApi.newInstance(
                credentialsVendor,
                deviceInformationVendor,
                iamEndpointUrl,
                shouldUseCustomDynMsgEndpoint(),
                deeplinkHandler,
                mContext,
                obfuscatedMarketplaceId,
                musicTerritoryOfResidence
            );

        Log.debug(TAG, "IAM endpoint URL is set to " + iamEndpointUrl);
        // Exceptions from the vendors or the factory propagate to the callers, which log them.
        return (iamMessageApi != null);
    }
}
