/*
 * Runs the first-launch flow once connectivity and sign-in are in place. It chooses between a
 * cookie-consent screen, an in-app or dynamic message, the ATC web screen, and a welcome upsell
 * page, then finishes with a result code for the caller. Control moves from init through
 * startUIActivity. onActivityResult continues the flow after sign-in, consent or upsell screens
 * return. Three broadcast receivers let a splash dismissal or a deeplink message failure hand off
 * to the ATC screen. They are registered in init only when the user is signed in, and unregistered
 * in onDestroy under the mReceiversRegistered flag.
 */
package com.amazon.mp3.ftu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.amazon.mp3.account.AccountRequestUtil;
import com.amazon.mp3.account.activity.SignInFlowLauncherActivity;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.activity.ATCWebActivity;
import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.activity.CookieConsentActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.cookieconsent.CookieConsentManager;
import com.amazon.mp3.environment.MusicTerritory;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.inappmessaging.DynamicMessagingManager;
import com.amazon.mp3.inappmessaging.InAppMessagingManager;
import com.amazon.mp3.library.dialog.NetworkErrorDialog;
import com.amazon.mp3.navigation.DeeplinkHandlerActivity;
import com.amazon.mp3.prime.upsell.PrimeUpsellActivity;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.SplashScreen;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.music.inappmessaging.external.IAMRequest;
import com.amazon.music.inappmessaging.external.WeblabHelper;
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.inappmessaging.external.model.Trigger;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.music.subscription.UserSubscription;

import rx.functions.Action1;

public class FTUActivity extends BaseActivity {
    private static final String TAG = "FTUActivity";

    /**
     * Callers match this code in their own onActivityResult. The results set here are RESULT_OK, 1
     * for upsell back, 2 for errors and RESULT_CANCELED.
     */
    public static final int REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();

    private InAppMessagingManager mInAppMessagingManager;
    private DynamicMessagingManager mDynamicMessagingManager;

    /**
     * Set when showIAMScreen starts a message and cleared when showATCScreen runs; read through
     * getIsShowingIAM.
     */
    private Boolean isShowingIAM = false;

    /**
     * Makes onDestroy unregister only what init registered. Android throws
     * IllegalArgumentException when unregistering a receiver that was never registered.
     */
    private boolean mReceiversRegistered = false;

    /**
     * Returns false without launching when the account is not valid. Otherwise it launches for a
     * result with the STARTED_FROM_FTU flag and, when given, the web target that showFTUScreen
     * reads back later.
     */
    public static boolean start(Activity activity, final WebTarget webTarget) {
        if (!AccountRequestUtil.isAccountValid(activity)) {
            return false;
        }
        Intent intent = new Intent(activity, FTUActivity.class);
        intent.putExtra("STARTED_FROM_FTU", true);
        if (webTarget != null) {
            intent.putExtra("com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET", webTarget);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
        return true;
    }

    private final BroadcastReceiver mIAMBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String intentAction = intent.getAction();
            // A broadcast with no action is dropped before the equals calls, which would otherwise
            // throw on null.
            if (intentAction == null) {
                Log.warning(TAG, "The intent action is null for FTUActivity receiver. Doing nothing.");
                return;
            }
            if ((intentAction.equals("non_fullscreen_splash")) ||
                (intentAction.equals("splash_dismissed"))) {
                Log.warning(TAG, "inappmessaging." + intentAction + " broadcast received");
                // On either splash broadcast, the FTU deeplink home suppression is cleared before
                // the move to ATC is considered.
                FTUSettingsUtil.setSuppressHomeForFTUDeeplink(false);
                if (shouldShowATC(context)) {
                    showATCScreen(context.getApplicationContext());
                }
            }
        }
    };

    /*
     * BroadcastReceiver to show the app start dynamic message when the display broadcast is received
     */
    private final BroadcastReceiver mDisplayDeeplinkDynamicMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The manager exists only after showIAMScreen has run, so an earlier broadcast is
            // ignored.
            if (mDynamicMessagingManager != null) {
                mDynamicMessagingManager.displayDynamicMessage(FTUActivity.this,
                        new DynamicMessageEvent(Trigger.APP_START),
                        new DynamicMessageMetricsAttributes(null, null, true)).subscribe();
            }
        }
    };

    /*
     * BroadcastReceiver for showing ATC after deeplink dynamic message failures
     */
    private final BroadcastReceiver mDeeplinkDynamicMessageFailureReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (shouldShowATC(context)) {
                showATCScreen(context.getApplicationContext());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle extras = getIntent().getExtras();
        // This only warns; the flow continues even without the start flag.
        if (extras == null || !extras.getBoolean("STARTED_FROM_FTU")) {
            Log.warning(TAG, "FTUActivity was not started through the static FTUActivity.start() methods");
        }

        setContentView(R.layout.activity_ftu);
        init(getApplication().getApplicationContext());
    }

    private void init(final Context context) {
        // With no connection, nothing is registered. The network dialog either calls init again or
        // ends the flow with the error result.
        if (!ConnectivityUtil.hasAnyInternetConnection()) {
            handleNetworkError();
        } else if (AccountCredentialUtil.get().isSignedIn()) {
            //Register broadcast receivers
            IntentFilter iamIntentFilter = new IntentFilter();
            iamIntentFilter.addAction("non_fullscreen_splash");
            iamIntentFilter.addAction("splash_dismissed");
            registerReceiver(mIAMBroadcastReceiver, iamIntentFilter);

            IntentFilter displayDeeplinkIntentFilter = new IntentFilter("display_deeplink_dynamic_message");
            registerReceiver(mDisplayDeeplinkDynamicMessageReceiver, displayDeeplinkIntentFilter);

            IntentFilter displayDeeplinkFailureIntentFilter = new IntentFilter("display_failure_deeplink_dynamic_message");
            registerReceiver(mDeeplinkDynamicMessageFailureReceiver, displayDeeplinkFailureIntentFilter);
            // The receivers are registered before startUIActivity, because a message screen
            // started from it may answer through these broadcasts.
            mReceiversRegistered = true;
            startUIActivity(context);
        } else {
            // Not signed in: the flow hands over to registration syncing, and onActivityResult
            // handles the SignInFlowLauncherActivity result by going to ATC or the FTU screen.
            AccountCredentialUtil.get(context).synchronizeWithDeviceRegistration(this, shouldEnsureRegistration());
        }
    }

    private void startUIActivity(final Context context) {
        // Consent is checked first. Once consent is settled, startUIActivity runs again, so this
        // check has to turn false by then or the flow repeats.
        if(CookieConsentManager.instance.shouldStartCookieConsentFlow(true)) {
            showCookieConsentUIAndFetchStatusIfNeeded();
            return;
        }

        final UserSubscription userSubscription = UserSubscriptionUtil.getUserSubscription();
        final boolean isAtcEnabled = shouldShowATC(context);
        // Example: if ATC applies and the subscription is not Hawkfire all devices, the message
        // comes first and ATC may follow. If ATC applies and it is Hawkfire all devices, the flow
        // goes straight to ATC. If ATC does not apply, the FTU screen is shown.
        final boolean shouldShowNonHawkfireFirstFromATC = isAtcEnabled && !userSubscription.isHawkfireAllDevices();

        if (shouldShowNonHawkfireFirstFromATC) {
            showIAMScreen(context);
        } else if(isAtcEnabled) {
            showATCScreen(context);
        } else {
            showFTUScreen(context);
        }
    }

    /**
     * Display the in-app or dynamic message. If it was not shown, show the ATC screen when
     * it applies, otherwise finish this activity
     */
    private void showIAMScreen(final Context context) {
        isShowingIAM = true;

        mInAppMessagingManager = new InAppMessagingManager(this);
        mDynamicMessagingManager = new DynamicMessagingManager(this);

        final String iamRequestJSON = getIntent().getStringExtra("com.amazon.mp3.iam.IAM_REQUEST");
        // A request passed in the intent as JSON takes precedence over the default app-start
        // request.
        final IAMRequest request = (iamRequestJSON != null) ? IAMRequest.fromJson(iamRequestJSON) :
            mInAppMessagingManager.appStartIAMRequest();
        Action1<Boolean> onIamShown = new Action1<Boolean>() {
            @Override
            public void call(final Boolean wasIamShown) {
                // Nothing shown: the flow goes to ATC if it applies; otherwise the activity
                // finishes so it does not stay on its loading layout.
                if(!wasIamShown) {
                    if(shouldShowATC(context)) {
                        showATCScreen(context.getApplicationContext());
                    } else {
                        Log.debug(TAG, "Didn't show ATCExperiment, finishing this activity to avoid infinite spinner");
                        finish();
                    }
                } else {
                    AccountCredentialStorage credsStorage = AccountCredentialStorage.get(FTUActivity.this);
                    Log.debug(TAG, "Didn't show IAM/DM");
                    Log.debug(TAG, "is normal login (not SSO): " + credsStorage.hasShownSsoWelcome());
                    // When a message was shown, the activity finishes here only if
                    // hasShownSsoWelcome is false. Otherwise it stays open and the receivers
                    // registered in init react to later broadcasts.
                    if (!credsStorage.hasShownSsoWelcome()) {
                        Log.debug(TAG, "coming through SSO, finishing this activity to avoid infinite spinner");
                        finish();
                    }
                }
            }
        };

        // The weblab chooses the message system. Both paths take only the first value from their
        // observable, so onIamShown runs at most once.
        if(!WeblabHelper.getInstance().isSplashV2Enabled()) {
            mInAppMessagingManager.displayInAppMessage(this, request, true);
            mInAppMessagingManager.getIamShownObservable().take(1).subscribe(onIamShown);
        } else {
            DynamicMessageEvent event = new DynamicMessageEvent(Trigger.APP_START);
            mDynamicMessagingManager.loadDeeplinkDynamicMessage(event, true);
            mDynamicMessagingManager.getAppStartDynMsgShownObservable().take(1).subscribe(onIamShown);
        }
     }

    private void showCookieConsentUIAndFetchStatusIfNeeded() {
         CookieConsentManager consentManager = CookieConsentManager.instance;
         // A cached consent status is used when available. Otherwise the code waits for the fetch,
         // and a fetch error ends the flow with the general error result.
         if(consentManager.isCookieConsentStatusAvailable()) {
             showCookieConsentIfRequiredElseRestartUI();
         } else {
             consentManager.cookieConsentSubscription(this::showCookieConsentIfRequiredElseRestartUI, throwable -> {
                 Log.error(TAG, "Failed to fetch cookie consent, error: ", throwable);
                 onGeneralError();
             });
         }
    }

    private void showCookieConsentIfRequiredElseRestartUI() {
         // Any exception while deciding on or starting the consent screen ends the flow with the
         // general error result instead of crashing.
         try {
             CookieConsentManager consentManager = CookieConsentManager.instance;
             if(consentManager.shouldRequestUserForConsent()) {
                 showCookieConsentScreen();
             } else {
                 startUIActivity(getApplicationContext());
             }
         } catch (Exception e) {
             Log.error(TAG, "Failed to show cookie consent UI");
             onGeneralError();
         }
    }

    private void showCookieConsentScreen() {
         // FTU is marked shown before consent is requested, so it counts as shown even if the flow
         // stops at consent.
         SplashScreen.FTU.setShown(null);
         FTUSettingsUtil.setFTUShown(this);
         startActivityForResult(CookieConsentActivity.getStartIntent(this), CookieConsentActivity.getREQUEST_CODE());
    }

    /**
     * Set FTU as shown, then show the ATC screen and finish this activity
     */
    private void showATCScreen(final Context context) {
        isShowingIAM = false;
        Log.debug(TAG, "ATC triggered");
        SplashScreen.FTU.setShown(null);
        FTUSettingsUtil.setFTUShown(this);
        startActivity(ATCWebActivity.start(context));
        // Finishing right after starting the ATC activity makes that screen replace this one.
        finish();
    }

    private void showFTUScreen(final Context context) {
        WebTarget webTarget = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            webTarget = (WebTarget)extras.getSerializable("com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET");
        }
        // Without a web target there is no page to open, so FTU is marked shown and the activity
        // finishes with no explicit result.
        if(webTarget == null) {
            Log.debug(TAG, "webTarget in extras is null, not showing FTU screen");
            FTUSettingsUtil.setFTUShown(this);
            SplashScreen.FTU.setShown(null);
            finish();
            return;
        }

        // Every territory except Brazil gets the upsell page for a result. Brazil skips it and
        // finishes. FTU is marked shown either way.
        if (!AccountDetailUtil.getMusicTerritoryOfResidence().equals(MusicTerritory.BRAZIL.value)) {
            Log.debug(TAG, "Not brazil, show welcome splash page");
            final Intent intent = PrimeUpsellActivity.getWebIntent(this, webTarget);
            startActivityForResult(intent, PrimeUpsellActivity.REQUEST_CODE);
            FTUSettingsUtil.setFTUShown(this);
            SplashScreen.FTU.setShown(null);
        } else {
            Log.debug(TAG, "this is brazil, skip ftu");
            FTUSettingsUtil.setFTUShown(this);
            SplashScreen.FTU.setShown(null);
            finish();
        }
    }

    private void onGeneralError() {
        Log.warning(TAG, "Received an error while loading the FTU screen");
        // Result code 2 tells the caller the flow failed. onActivityResult also passes on a 2
        // returned by the upsell page.
        setResult(2);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SignInFlowLauncherActivity.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (shouldShowATC(getApplicationContext())) {
                    showATCScreen(getApplicationContext());
                } else {
                    showFTUScreen(getApplicationContext());
                }
            } else {
                Log.warning(TAG, "Unable to register account for FTU");
                onGeneralError();
            }
        } else if (requestCode == PrimeUpsellActivity.REQUEST_CODE) {
            if (resultCode == 2) {
                setResult(2);
            } else {
                // Back button is the fallback when no data comes back; with data, the extra's
                // value is used instead.
                PrimeUpsellActivity.PrimeUpsellResult result = PrimeUpsellActivity.PrimeUpsellResult.UPSELL_BACK_BUTTON;
                if (data != null) {
                result = (PrimeUpsellActivity.PrimeUpsellResult) data.getSerializableExtra("com.amazon.mp3.extra.PrimeUpsellActivity.PrimeUpsellResult");
                }

                // Upsell success and explore both count as RESULT_OK, back maps to 1, and any
                // other outcome maps to RESULT_CANCELED.
                switch(result) {
                    case UPSELL_SUCCESS:
                    case EXPLORE_PRIME_MUSIC:
                        setResult(Activity.RESULT_OK);
                        break;
                    case UPSELL_BACK_BUTTON:
                        setResult(1);
                        break;
                    default:
                        setResult(Activity.RESULT_CANCELED);
                        break;
                }
            }
            // Every upsell outcome, including the error code, ends this activity.
            finish();
        } else if(requestCode == CookieConsentActivity.getREQUEST_CODE()) {
            // After the consent screen returns, the whole choice is made again, whatever its
            // result code.
            startUIActivity(getApplicationContext());
        }
    }

    private void handleNetworkError() {
        NetworkErrorDialog.create(this, new NetworkErrorDialog.INetworkErrorDialogHandler() {
            @Override
            public void onRetryConnection() {
                // Retry runs the full init again, including the connectivity and sign-in checks.
                init(getApplicationContext());
            }

            @Override
            public void onDialogDismiss() {
                onGeneralError();
            }

            @Override
            public void onConnectionErrorDialogCancel() {
                onGeneralError();
            }
        }).show();
    }

    public static boolean shouldShowATC(final Context context) {
        // ATC applies only when all of these hold: the user is not a child user, ATC has not been
        // completed, the app was not opened from a deeplink, there is no recents history, and the
        // feature gate is on. Evaluation stops at the first false one.
        return !ChildUserUtil.INSTANCE.isChildUser(context)
                && !FTUSettingsUtil.customerCompletedATC(context)
                && !DeeplinkHandlerActivity.isAppOpenedFromDeeplink()
                && FTUSettingsUtil.hasNoRecentsHistory(context) &&
                Providers.INSTANCE.get(FeatureGateProvider.class).isFeatureAvailable(Feature.artist_taste_collection);
    }

    public Boolean getIsShowingIAM() {
        return isShowingIAM;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The receivers are unregistered together and the flag is reset, so a second pass does
        // nothing.
        if (mReceiversRegistered) {
            unregisterReceiver(mDisplayDeeplinkDynamicMessageReceiver);
            unregisterReceiver(mDeeplinkDynamicMessageFailureReceiver);
            unregisterReceiver(mIAMBroadcastReceiver);
            mReceiversRegistered = false;
        }
    }
}
