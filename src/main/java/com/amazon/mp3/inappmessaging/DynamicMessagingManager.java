/*
 * Wraps one static orchestrator that every instance shares: initializeDynMsg creates it and loads
 * messages, and the display methods and clearCache use it afterwards. When the orchestrator is
 * missing, each display method logs, sends an error metric and emits a default value instead of
 * showing anything. Each constructor call registers a receiver on the application context. On a
 * splash it closes a visible Alexa UI, on "no fullscreen message at start" it emits false to a
 * static BehaviorSubject, and when the Alexa UI opens it broadcasts a request to dismiss
 * fullscreen messages. initializeDynMsg must succeed before loadDeeplinkDynamicMessage is called,
 * and it sets WeblabHelper attributes before loading.
 */
package com.amazon.mp3.inappmessaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.mp3.config.ApplicationAttributes;
import com.amazon.mp3.config.AssociateTag;
import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.store.html5.map.MAPCookiesManager;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.featureflag.FeatureFlagUnavailableException;
import com.amazon.music.inappmessaging.external.DynamicMessageOrchestrator;
import com.amazon.music.inappmessaging.external.WeblabHelper;
import com.amazon.music.inappmessaging.external.events.DynamicMessageEventSender;
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.inappmessaging.external.model.Stage;
import com.amazon.music.inappmessaging.internal.util.SplashUpsellV2SupportedFeature;
import com.amazon.music.inappmessaging.ui.TooltipAlertDialog;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingErrorCode;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingInteractionType;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.music.voice.VoiceManagerSingleton;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Controls the Dynamic Messaging module:
 * 1. Creates and initializes the {@link DynamicMessageOrchestrator}.
 * 2. Displays dynamic messages, non-blocking dynamic messages and tooltips through the orchestrator.
 * 3. Provides configurable IAM attributes to the {@link WeblabHelper}.
 * 4. Receives broadcasts about what is on the screen and reacts to them.
 *
 * Usage:
 *  {@code mDynamicMessageManager = new DynamicMessagingManager(context);}
 *  {@code mDynamicMessageManager.displayDynamicMessage(fragmentActivity, event, metricsAttributes).subscribe(...);}
 */
public class DynamicMessagingManager {
    private static final String TAG = DynamicMessagingManager.class.getSimpleName();
    /**
     * Static, so all manager instances share one orchestrator; it stays null until
     * createDynMsgOrchestrator succeeds, which is why each display method checks it first.
     */
    private static DynamicMessageOrchestrator mDynamicMessageOrchestrator;
    /**
     * Set to true before creation is attempted and reset to false if creation fails, so a later
     * initializeDynMsg call can retry; clearCache reads it to decide whether the orchestrator can
     * be used.
     */
    private static boolean mIsDynMsgInitialized = false;

    /**
     * Created and registered for each instance in the constructor, so every new manager adds one
     * more receiver to the application context.
     */
    private final BroadcastReceiver mAlexaBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();

            if (action == null) {
                Log.warning(TAG, "The intent action is null for DynamicMessagingManager receiver. Doing nothing.");
                return;
            }

            switch (action) {
                case "splash_displayed":
                    // Holds the VoiceManagerSingleton class monitor across the initialization
                    // check, the visibility check and the close, so these run as one step relative
                    // to other code synchronized on that class.
                    synchronized (VoiceManagerSingleton.class) {
                        if (VoiceManagerSingleton.isInitialized() && VoiceManagerSingleton.getInstance().isAlexaUiVisible()) {
                            Log.info(TAG, "Splash displayed, dismissing visible AlexaUI");
                            VoiceManagerSingleton.getInstance().closeAlexaUi();
                        }
                    }
                    break;

                case "no_fullscreen_dynamic_message_on_app_start":
                    Log.info(TAG, "Trigger non-upsell splash  if no fullscreen surface shown at appStart.");
                    // The subject is a BehaviorSubject, so a subscriber that arrives later through
                    // getAppStartDynMsgShownObservable still receives this latest false.
                    sDynMsgSubject.onNext(false);
                    break;

                case "com.amazon.mp3.wakewordcommand.alexa.ui.opened":
                    Log.info(TAG, "Dismissing visible fullscreen Dynamic Messaging surfaces");
                    // This receiver's filter does not include the dismiss action, so it never
                    // handles the broadcast it sends here.
                    context.sendBroadcast(new Intent("dismiss_fullscreen_dynamic_messages"));
                    break;

                default:
                    break;
            }
        }
    };

    private final Context mContext;

    /**
     * Shared by all instances; it starts with no value, so subscribers get nothing until the
     * receiver emits, and after that each new subscriber gets the most recent value.
     */
    private static BehaviorSubject<Boolean> sDynMsgSubject =  BehaviorSubject.create();

    /**
     * Creates the manager and registers its broadcast receiver.
     *
     * @param context Any context; its application context is kept.
     */
    public DynamicMessagingManager(final Context context) {
        // Keeping the application context instead of the caller's context means the manager and
        // its receiver registration never hold an Activity.
        mContext = context.getApplicationContext(); // store the application context
        registerReceiver();
    }

    /**
     * Returned typed as Observable, so callers can subscribe but cannot emit through this
     * reference.
     */
    public Observable<Boolean> getAppStartDynMsgShownObservable() {
        return sDynMsgSubject;
    }

    private void registerReceiver() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.amazon.mp3.wakewordcommand.alexa.ui.opened");
        intentFilter.addAction("splash_displayed");
        intentFilter.addAction("no_fullscreen_dynamic_message_on_app_start");


        // Registered without a scheduler handler, so onReceive runs on the main thread.
        mContext.registerReceiver(mAlexaBroadcastReceiver, intentFilter);
    }

    /**
     * Is Dynamic Messaging supported according to the feature flag provider?
     * Falls back to the no-op provider when the feature flag provider is unavailable.
     */
    public static boolean isDynamicMessagingSupported() {
        try {
            return FeatureFlagsProvider.getFeatureFlagProvider().isDynamicMessagingSupported();
        } catch (final FeatureFlagUnavailableException e) {
            Log.error(TAG, "Feature flag provider unavailable", e);
            return FeatureFlagsProvider.getNoOpProvider().isDynamicMessagingSupported();
        }
    }

    /**
     * Called by users to trigger a Dynamic Message.
     *
     * @param trigger Desired trigger to check eligibility.
     * @param metricsAttributes Attributes for analytics.
     */
    public Observable<Boolean> displayDynamicMessage(final FragmentActivity fragmentActivity,
                                                     final DynamicMessageEvent trigger,
                                                     final DynamicMessageMetricsAttributes metricsAttributes) {
        // The orchestrator is null when initializeDynMsg has not run or has failed; the caller
        // then gets a single false followed by completion, and the error event records the trigger
        // name.
        if (mDynamicMessageOrchestrator != null) {
            return mDynamicMessageOrchestrator.displayDynamicMessage(fragmentActivity, trigger, metricsAttributes);
        } else {
            final String errorMessage = "Dynamic Message Orchestrator is null. Cannot display dynamic message for trigger " + trigger.getEvent();
            Log.error(TAG, errorMessage);
            DynamicMessageEventSender.withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_ERROR)
                    .withErrorCode(DynamicMessagingErrorCode.OTHER)
                    .withErrorMessage(errorMessage)
                    .withTrigger(trigger.getEvent())
                    .send();
            return Observable.just(false);
        }
    }

    /**
     * Uses the same fallback as displayDynamicMessage, but the result is the shown Fragment
     * instead of a Boolean.
     */
    public Observable<Fragment> displayNonBlockingDynamicMessage(final FragmentActivity fragmentActivity,
                                                                 final DynamicMessageEvent trigger,
                                                                 final DynamicMessageMetricsAttributes metricsAttributes) {
        if (mDynamicMessageOrchestrator != null) {
            return mDynamicMessageOrchestrator.displayNonBlockingDynamicMessage(fragmentActivity, trigger, metricsAttributes);
        } else {
            final String errorMessage = "Dynamic Message Orchestrator is null. Cannot display nonBlocking dynamic message for trigger " + trigger.getEvent();
            Log.error(TAG, errorMessage);
            DynamicMessageEventSender.withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_ERROR)
                    .withErrorCode(DynamicMessagingErrorCode.OTHER)
                    .withErrorMessage(errorMessage)
                    .withTrigger(trigger.getEvent())
                    .send();
            // Emits a single null item, so subscribers must accept a null Fragment.
            return Observable.just(null);
        }
    }

    /**
     * Called by users to trigger a Tooltip.
     *
     * @param anchorView The view to which the tooltip should be anchored.
     * @param position   The position of the tooltip relative to the anchor view.
     * @param trigger    Desired trigger to check eligibility.
     */
    public Observable<Boolean> displayDynamicMessagingTooltip(final FragmentActivity fragmentActivity,
                                                              final View anchorView,
                                                              final TooltipAlertDialog.Position position,
                                                              final DynamicMessageEvent trigger,
                                                              final DynamicMessageMetricsAttributes metricsAttributes) {
        if (mDynamicMessageOrchestrator != null) {
            // Passes the anchor view and position through unchanged; the orchestrator decides
            // eligibility and placement.
            return mDynamicMessageOrchestrator.displayDynamicMessagingTooltip(fragmentActivity, anchorView, position, trigger, metricsAttributes);
        } else {
            final String errorMessage = "Dynamic Message Orchestrator is null. Cannot display tooltip " + trigger.getEvent();
            Log.error(TAG, errorMessage);
            DynamicMessageEventSender.withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_ERROR)
                    .withErrorCode(DynamicMessagingErrorCode.OTHER)
                    .withErrorMessage(errorMessage)
                    .withTrigger(trigger.getEvent())
                    .send();
            return Observable.just(false);
        }
    }

    /**
     * Load list of dynamic messages. No dynamic message is displayed
     */
    public void initializeDynMsg(Callable<Boolean> pcaEnabled) {
        // Locks the same class monitor as the static synchronized clearCache, so cache clearing
        // cannot interleave with initialization.
        synchronized (DynamicMessagingManager.class) {
        Log.debug(TAG, "Load dynamic messages");
        if (mIsDynMsgInitialized) {
            Log.debug(TAG, "Dynamic Messaging is already initialized");
            return;
        }

        // Set before the attempt so the catch can roll it back; any exception, including the
        // IllegalStateException raised for a null orchestrator, leaves it false and returns before
        // WeblabHelper or loading is touched.
        mIsDynMsgInitialized = true;
        try {
            if (!createDynMsgOrchestrator(pcaEnabled)) {
                throw new IllegalStateException("Dynamic Messaging Orchestrator was not created.");
            }
        } catch (Exception e) {
            mIsDynMsgInitialized = false;
            Log.error(TAG, "Failed to initialize dynamic messaging", e);
            return;
        }

        // These attributes are computed once for each successful initialization and set on the
        // WeblabHelper singleton before loadDynamicMessage runs, so later changes to feature gates
        // or subscriptions are not picked up here.
        WeblabHelper.getInstance().enableSplashV2(shouldUseSplashV2());
        WeblabHelper.getInstance().setIsFireOS(PlatformUtil.isFireOS());
        WeblabHelper.getInstance().enableSwipeCta(isSwipeCtaEnabled());
        WeblabHelper.getInstance().setIsFireOS(PlatformUtil.isFireOS());
        WeblabHelper.getInstance().enableGPBLaunchedInTerritory(isGPBLaunchedInTerritory());
        WeblabHelper.getInstance().setIsCustomerAmazonWallet(isCustomerAmazonWallet());

        mDynamicMessageOrchestrator.loadDynamicMessage();
        }
    }

    public void loadDeeplinkDynamicMessage(DynamicMessageEvent deeplinkEvent, boolean isFTU) {
        // Uses the static orchestrator without a null check, so this must only be called after
        // initializeDynMsg has succeeded.
        mDynamicMessageOrchestrator.loadDeeplinkDynamicMessage(deeplinkEvent, isFTU);
    }

    /**
     * @return true if Dynamic Messaging is initialized. false if not.
     */
    public synchronized boolean isDynMsgInitialized() {
        // Reads the static flag, so it reports initialization done through any instance.
        return mIsDynMsgInitialized;
    }

    /**
     * Clears the orchestrator's cache if Dynamic Messaging is initialized.
     */
    public static synchronized void clearCache() {
        // Because this holds the class lock that initializeDynMsg also holds, the flag's short
        // true-before-creation state is never seen here, and true means the orchestrator exists.
        if (mIsDynMsgInitialized) {
            mDynamicMessageOrchestrator.clearCache();
        }
    }

    private boolean createDynMsgOrchestrator(Callable<Boolean> pcaEnabled) {
        // Hands the orchestrator account storage, MAP auth info, cookies, account details and app
        // attributes; the orchestrator reads credentials through getIamCredentials later, not at
        // creation.
        IAMCredentialsVendorImpl credentialVendor = new IAMCredentialsVendorImpl(AccountCredentialStorage.get(mContext),
                AmazonApplication.getAuthInfoMAPR5(),
                MAPCookiesManager.getCookiesManager(),
                AccountDetailUtil.get(mContext),
                ApplicationAttributes.getInstance(mContext));

        IAMDeviceInformationVendorImpl deviceInfoVendor = new IAMDeviceInformationVendorImpl(mContext);
        // The home marketplace is read once here, so the orchestrator keeps this value for its
        // lifetime.
        String marketPlaceId = AccountDetailUtil.get(mContext).getHomeMarketPlaceId();

        boolean shouldUseCustomEndpoint = shouldUseCustomEndpoint(mContext);

        // Overwrites the static field; a null result becomes false below, and initializeDynMsg
        // turns that into an exception and a rollback.
        mDynamicMessageOrchestrator = DynamicMessageOrchestrator.newInstance(mContext, marketPlaceId, credentialVendor, deviceInfoVendor, AssociateTag.getInstance(mContext), shouldUseCustomEndpoint, pcaEnabled);

        return mDynamicMessageOrchestrator != null;
    }


    private boolean shouldUseSplashV2() {
        final FeatureGateProvider featureGateProvider =  Providers.INSTANCE.get(FeatureGateProvider.class);
        // A missing FeatureGateProvider counts as disabled, and Splash V2 also requires
        // isDynamicMessagingSupported to be true; for example, gate on but support off gives
        // false.
        final boolean isSplashV2Enabled = (featureGateProvider != null && featureGateProvider.isFeatureAvailable(SplashUpsellV2SupportedFeature.splash_support_on_dynamic_messaging_v2));
        return isSplashV2Enabled && isDynamicMessagingSupported();
    }

    private boolean isSwipeCtaEnabled() {
        final FeatureGateProvider featureGateProvider = Providers.INSTANCE.get(FeatureGateProvider.class);
        // Applies the same rule for a missing provider, but without the Dynamic Messaging support
        // check.
        return featureGateProvider != null && featureGateProvider.isFeatureAvailable(SplashUpsellV2SupportedFeature.swipe_cta_on_splash_screen_support);
    }

    private boolean isGPBLaunchedInTerritory() {
        return AmazonApplication.getCapabilities().isGPBLaunchedInTerritory();
    }

    private boolean isCustomerAmazonWallet() {
        // Passes the current subscription's Prime status to WeblabHelper as the wallet attribute.
        return UserSubscriptionUtil.getUserSubscription().isPrime();
    }

    public boolean shouldUseCustomEndpoint(final Context context) {
        // Both conditions must hold: the settings toggle and a DYNMSG_URL override id equal to the
        // string form of GAMMA. Calling equals on the constant means a null override id yields
        // false instead of throwing.
        return SettingsUtil.isCustomEndpointEnabled(context) && Stage.GAMMA.toString().equals(Environment.DYNMSG_URL.getCurrentOverrideId());
    }
}
