/*
 * Picks the first screen of the app, opens it and then finishes. onCreate starts app
 * initialization, in-app and dynamic messaging setup, and background attribution work. It also
 * records any deeplink from the launch extras or the BranchManager callback in mExternalUri. Each
 * onResume routes through handleNewIntent, which waits for the bootstrap task once sign-in is
 * complete and first applies Hawkfire benefits for child users. It then picks a LaunchVector from
 * sign-in, connectivity, inactivity, profile, FTU state, marketplace capability and the stored
 * deeplink, and handleLaunch starts the matching screen. FTU and sign-in flows come back through
 * onActivityResult, which can store mLaunchVector for the next onResume to use.
 */
package com.amazon.mp3.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.AccountRequestUtil;
import com.amazon.mp3.account.activity.SignInFlowLauncherActivity;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.account.signintasks.AddHawkFireBenefitsForChildUser;
import com.amazon.mp3.account.signintasks.BranchEventTask;
import com.amazon.mp3.account.signintasks.BranchIdentityTask;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.bottomnavbar.BottomNavigationBarContainer;
import com.amazon.mp3.config.AssociateTag;
import com.amazon.mp3.featuregate.PCAEvaluator;
import com.amazon.mp3.find.view.SearchTabFragmentHost;
import com.amazon.mp3.ftu.FTUActivity;
import com.amazon.mp3.ftu.FTUSettingsUtil;
import com.amazon.mp3.identityprofiles.IdentityActivityHelper;
import com.amazon.mp3.inappmessaging.DynamicMessagingManager;
import com.amazon.mp3.inappmessaging.InAppMessagingManager;
import com.amazon.mp3.init.ForegroundLaunchInitializationTask;
import com.amazon.mp3.init.InitializationHandler;
import com.amazon.mp3.library.dialog.BlockChildUserFlowDialog;
import com.amazon.mp3.library.dialog.NetworkFailureWithSettingsDialog;
import com.amazon.mp3.library.provider.InactivityProvider;
import com.amazon.mp3.navigation.BranchManager;
import com.amazon.mp3.navigation.DeeplinkHandlerActivity;
import com.amazon.mp3.prime.DeviceAuthorizationManager;
import com.amazon.mp3.prime.activity.PrimeActivityFactory;
import com.amazon.mp3.prime.upsell.PrimeUpsellSettingsUtil;
import com.amazon.mp3.service.metrics.AppsflyerAppstartMetricLogger;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.store.activity.HTMLStoreActivityFactory;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.LogFiles;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.mp3.util.StorageInfo;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.mp3.util.WebViewUtil;
import com.amazon.mp3.util.health.AppHealthUtil;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.music.curate.skyfire.Curate;
import com.amazon.music.deeplink.DeeplinksManager;
import com.amazon.music.destination.SignupDestination;
import com.amazon.music.destination.core.Destination;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.AnonymousRealTimeMTSEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.Callable;

import rx.functions.Action1;

/**
 * This activity examines the current user state and determines what intent to fire off to start
 * the next activity. It finishes itself after firing off an intent.
 **/
public class MusicLauncherActivity extends Activity {
    private static final String TAG = MusicLauncherActivity.class.getSimpleName();

    /**
     * Result code that the sign-in flow can return; onActivityResult finishes this activity on it,
     * just as on RESULT_CANCELED.
     */
    public static final int RESULT_FINISH = UniqueCodeUtil.nextUniqueCode();

    /**
     * Possible destinations for a launch; handleLaunch maps each constant to an activity to start,
     * a flow to wait on, or a plain finish.
     */
    protected enum LaunchVector {
        DEVICE_ARTISTS,
        LIBRARY_CLOUD,
        LIBRARY_DEVICE,
        FIRST_TIME_USE,
        KINDLE_HOME,
        STORE_MAIN,
        PRIME_MUSIC,
        PRIME_PLAYLISTS,
        PROFILE_SELECTION,
        FIND,
        SIGN_IN,
        SSO_WELCOME_SCREEN,
        NAVIGATE_TO_OPENING_DEEPLINK,

        ;

        /**
         * LIBRARY defers to the source, STORE gives STORE_MAIN, PRIME_MUSIC gives PRIME_MUSIC,
         * SEARCH gives FIND, and any other screen gives LIBRARY_CLOUD. For example (LIBRARY,
         * DEVICE) yields LIBRARY_DEVICE, while (STORE, DEVICE) ignores the source and yields
         * STORE_MAIN. A null screen makes the switch throw NullPointerException.
         */
        public static LaunchVector fromScreen(final LastViewedScreenUtil.LastViewedScreen screen,
                                              final LastViewedScreenUtil.LastViewedSource source) {
            switch (screen) {
                case LIBRARY:
                    return fromLibrarySource(source);
                case STORE:
                    return STORE_MAIN;
                case PRIME_MUSIC:
                    return PRIME_MUSIC;
                case SEARCH:
                    return FIND;
                default:
                    return LIBRARY_CLOUD;
            }
        }

        /**
         * Only DEVICE selects the device library; CLOUD and every other source give LIBRARY_CLOUD.
         * A null source makes the switch throw.
         */
        private static LaunchVector fromLibrarySource(final LastViewedScreenUtil.LastViewedSource source) {
            switch (source) {
                case CLOUD:
                    return LIBRARY_CLOUD;
                case DEVICE:
                    return LIBRARY_DEVICE;
                default:
                    return LIBRARY_CLOUD;
            }
        }

    };

    /**
     * Vector chosen by onActivityResult after the FTU flow; handleNewNonNullIntent launches it on
     * the next routing pass and then clears it.
     */
    private LaunchVector mLaunchVector;
    /**
     * Deeplink to open after launch; when non-null it steers several branches of
     * launchVectorWhenSignedIn and onActivityResult to NAVIGATE_TO_OPENING_DEEPLINK.
     */
    private Uri mExternalUri;
    /**
     * Both managers are created inside the bootstrap subscriptions in onCreate, on the computation
     * scheduler, so they stay null until the bootstrap observer emits.
     */
    private DynamicMessagingManager mDynamicMessagingManager;
    private InAppMessagingManager mInAppMessagingManager;
    /**
     * Child-user benefit status; it starts as SUBSCRIPTION_NOT_REQUIRED and is moved to
     * SUBSCRIBING, SUBSCRIPTION_SUCCESS or SUBSCRIPTION_FAILED_WITH_ERROR by handleNewIntent and
     * the benefit listener.
     */
    private AddHawkFireBenefitsForChildUser.HawkfireBenefitStatus state =
            AddHawkFireBenefitsForChildUser.HawkfireBenefitStatus.SUBSCRIPTION_NOT_REQUIRED;

    /**
     * Holds the bootstrap-related subscriptions so onDestroy can dispose them together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Always overwrites mExternalUri, so a null argument clears an earlier deeplink; only a
     * non-null URI marks the app as opened from a deeplink and updates the associate tag.
     */
    private void setExternalUriAndUpdateDeeplinkAssociateTag(Uri externalUri, String source) {
        mExternalUri = externalUri;
        if (externalUri != null) {
            Log.debug(TAG, String.format("Saving deep link URI from %s: %s", source, externalUri.toString()));
            DeeplinkHandlerActivity.appOpenedFromDeeplink();
            AssociateTag.getInstance(this).setAssociateTagFromDeeplink(mExternalUri);
        }
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context context = getApplicationContext();

        // This subscription is made before the storage check below, so it is registered even when
        // onCreate exits early.
        new BranchManager().getUriFromBranchReferringParameters(this).subscribe(new Action1<Uri>() {
            @Override
            public void call(final Uri uri) {
                // Log deeplink intent event for every Branch launch.
                Uri referrer = null;
                // Activity.getReferrer exists from API 22 (LOLLIPOP_MR1) onward; on older versions
                // the referrer stays null.
                if (PlatformUtil.isVersionOrGreater(Build.VERSION_CODES.LOLLIPOP_MR1)) {
                    referrer = getReferrer();
                }
                // The intent-received event uses the activity referrer, before the stored
                // DeeplinkHandlerActivity referrer may replace it below.
                MetricsLogger.sendDeeplinkIntentReceivedFlexEvent(uri, referrer, true);
                // Prefer the referrer already stored by DeeplinkHandlerActivity, if any.
                if (DeeplinkHandlerActivity.getDeeplinkRefererUri() != null) {
                    referrer = DeeplinkHandlerActivity.getDeeplinkRefererUri();
                }
                // The base URL is kept statically in DeeplinkHandlerActivity, where the landing
                // metrics in PostDeeplinkHandlingTask and the handleDeeplinkHelper fallback read
                // it back.
                final Uri baseDeeplinkUrl = DeeplinksManager.get(MusicLauncherActivity.this)
                        .getBaseDeeplinkUrl(uri);
                DeeplinkHandlerActivity.setDeeplinkUri(baseDeeplinkUrl);
                DeeplinkHandlerActivity.setDeeplinkRefererUri(referrer);

                MetricsHolder.getManager().handleEvent(new AnonymousRealTimeMTSEvent(
                        MetricsLogger.createDeeplinkInteractionEvent(
                                baseDeeplinkUrl, baseDeeplinkUrl,
                                referrer,
                                "deeplinkInvoked",
                                DeeplinkHandlerActivity.getBranchLink()
                        )));
                // Stores the full URI, not the base URL. Whichever of this call and the
                // launch-extra call later in onCreate runs last decides mExternalUri.
                setExternalUriAndUpdateDeeplinkAssociateTag(uri, "Branch SDK");
            };
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable t) {
                // Only the no-URI exception is logged; any other throwable reaching this callback
                // is dropped without a log line.
                if (t instanceof BranchManager.BranchReturnedNoUriException){
                    Log.debug(TAG, "Branch returned no data for this session. This is expected if app was already " +
                            "installed on this device at time of deep link click." +
                            "Message : %s", t.getMessage());
                }
            }
        });

        //if the database looks like it's out of space, exit early
        if (!StorageInfo.canOpenDatabase(context)) {
            // Exits before initialization, messaging setup and routing, so no later onCreate step
            // runs when the database cannot be opened.
            StorageInfo.createSQLOutOfSpaceDialog(context);
            finish();
            return;
        }

        final SharedPreferences appPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        final AppHealthUtil appHealthUtil = new AppHealthUtil(appPreferences);

        final ForegroundLaunchInitializationTask task = new ForegroundLaunchInitializationTask(this, appHealthUtil);

        final InitializationHandler initializationHandler = new InitializationHandler(task);
        // Initialization runs on its own thread, so onCreate goes on without waiting for it.
        initializationHandler.initializeOnNewThread();

        // Each emission of the bootstrap user observer builds a new InAppMessagingManager on the
        // computation scheduler and checks support there. The message itself is loaded on the main
        // thread. If the observer errors, a warning is logged and in-app messaging is skipped for
        // this activity.
        Disposable iamSubscription = BootstrapSingletonTask.get().registerUserObserver()
                .observeOn(Schedulers.computation())
                .map(Boolean -> {
                    mInAppMessagingManager = new InAppMessagingManager(context);

                    // Load IAM if it is supported.
                    return InAppMessagingManager.supportsInAppMessaging();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isSupported -> {
                    // The manager is assigned inside map, so this check only matters if map did
                    // not run before this callback.
                    if (mInAppMessagingManager != null && isSupported) {

                        mInAppMessagingManager.loadInAppMessage();
                    }
                }, throwable -> {
                    Log.warning(TAG, "Not initializing IAM due to BootstrapSingletonTask error: "
                                    + throwable.getMessage());
                });
        compositeDisposable.add(iamSubscription);

        // Same pattern as the in-app subscription, but the support result is consumed on the io
        // scheduler. The PCA check is passed as a Callable, so it is computed only when the
        // manager calls it.
        Disposable dynMsgSubscription = BootstrapSingletonTask.get().registerUserObserver()
                .observeOn(Schedulers.computation())
                .map(Boolean -> {
                    mDynamicMessagingManager = new DynamicMessagingManager(context);
                    return DynamicMessagingManager.isDynamicMessagingSupported();
                })
                .observeOn(Schedulers.io())
                .subscribe(isSupported -> {
                    if (mDynamicMessagingManager != null && isSupported) {
                        mDynamicMessagingManager.initializeDynMsg(
                            isPCAEnabledCallable(getApplicationContext()));
                    }
                }, throwable -> {
                    Log.error(TAG, "Not initializing Dynamic Message due to BootstrapSingletonTask error: ", throwable);
                });
        compositeDisposable.add(dynMsgSubscription);

        //reset the inactivity state on the first launch of this build
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // The key is missing on first use, so the default of true triggers one inactivity reset.
        // After that it is stored as false and later launches skip the reset; apply() writes in
        // the background.
        if (sp.getBoolean("com.amazon.mp3_key_is_first_browse_home_build", true)) {
            InactivityProvider.reset(this);
            sp.edit().putBoolean("com.amazon.mp3_key_is_first_browse_home_build",false).apply();
        }

        // The layout is shown while routing is decided, until this activity finishes.
        setContentView(R.layout.upsell_container);

        SettingsUtil.updateSettings(this);

        // Reads the "com.amazon.mp3.extra.EXTERNAL_URI" string extra; when the extra is missing
        // this clears any URI the BranchManager callback may already have set.
        setExternalUriAndUpdateDeeplinkAssociateTag(getExternalUri(getIntent()), "App Launch");

        LogFiles.uploadDeviceLogsIfNeeded(context,sp);

        Curate.onStart(context);

        // The app-start event is sent on every launch. The identity task runs only when sign-in is
        // complete and no identity is set yet, so a signed-in user is identified once and not on
        // each launch.
        ThreadUtils.runInBackground(() -> {
            if (context != null) {
                AppsflyerAppstartMetricLogger.logAppStartEvent(context);
                if (AccountCredentialUtil.get(context).isSignInComplete() && !BranchIdentityTask.isBranchUserIdentified()) {
                    Log.info(TAG, "Setting Branch identity for signed in customer");
                    BranchIdentityTask.setBranchIdentity(context);
                    BranchEventTask.publishEvent(context);
                }
            }
        });
    }

   @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one so the following onResume, which routes from
        // getIntent(), acts on it.
        setIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the messaging and bootstrap-wait subscriptions so their callbacks do not run on
        // a destroyed activity; clear() leaves the container usable.
        compositeDisposable.clear();
    }

    /**
     * This method determines routing and navigation behavior, based on the result of the bootstrap
     * sequence.
     */
    protected void handleNewIntent(final Intent intent) {
        // Saved so that later getIntent() calls (the benefit listener and checkCallingIntent) read
        // this same intent.
        setIntent(intent);

        // A null intent ends the activity without routing.
        if(intent == null) {
            finish();
        }else {
            Log.debug(TAG, "Music launched with action: %s, flags: %s. - vector: %s",
                                                                                        intent.getAction(), intent.getFlags(), mLaunchVector);
            // Child users are routed only after benefits succeed. SUBSCRIPTION_SUCCESS routes at
            // once on later resumes, while any other status marks SUBSCRIBING and sends a new
            // benefit request, whose listener does the routing.
            if (ChildUserUtil.INSTANCE.isChildUser(getApplicationContext())) {
                Log.verbose(TAG, "Applying hawkfire benefits for child user");
                if (state == AddHawkFireBenefitsForChildUser.HawkfireBenefitStatus.SUBSCRIPTION_SUCCESS) {
                    handleNewNonNullIntent(intent, false);
                } else {
                    state = AddHawkFireBenefitsForChildUser.HawkfireBenefitStatus.SUBSCRIBING;
                    applyHawkFireBenefitsForChildUser();
                }
            } else {
                handleNewNonNullIntent(intent, false);
            }
        }
    }

    // This is a helper method that returns the state of hawkfire subscription benefits successfully added to
    // child user. It returns true when child users has no need to subscribe to hawkfire.
    private boolean isHawkfireSubscriptionCompletedForChildUser() {
        // True for SUBSCRIPTION_NOT_REQUIRED or SUBSCRIPTION_SUCCESS, false for any other status
        // such as SUBSCRIBING.
        if(state == AddHawkFireBenefitsForChildUser.HawkfireBenefitStatus.SUBSCRIPTION_NOT_REQUIRED) {
            return true;
        } else return state == AddHawkFireBenefitsForChildUser.HawkfireBenefitStatus.SUBSCRIPTION_SUCCESS;
    }

    // This method is used to apply hawkfire benefits to child user
    private void applyHawkFireBenefitsForChildUser() {
        // Both listener callbacks set state before routing with getIntent(). On failure state
        // becomes SUBSCRIPTION_FAILED_WITH_ERROR, so routing ends in the blocking dialog, and the
        // slot flag travels on to it.
        new AddHawkFireBenefitsForChildUser(getApplicationContext(), new AddHawkFireBenefitsForChildUser.AddHawkFireListener() {
            @Override
            public void onSuccess() {
                Log.verbose(TAG, "Hawkfire benefits applied successfully to child user.");
                state = AddHawkFireBenefitsForChildUser.HawkfireBenefitStatus.SUBSCRIPTION_SUCCESS;
                handleNewNonNullIntent(getIntent(), false);
            }

            @Override
            public void onFailure(boolean isSubscriptionSlotNotAvailable) {
                Log.error(TAG, "Adding Hawkfire benefits to child user failed.");
                state = AddHawkFireBenefitsForChildUser.HawkfireBenefitStatus.SUBSCRIPTION_FAILED_WITH_ERROR;
                handleNewNonNullIntent(getIntent(), isSubscriptionSlotNotAvailable);
            }
        }).execute();
    }

    /**
     * Chooses the vector for a non-null intent: a stored result vector first, then sign-in state,
     * then a pending WebTarget page, then launchVectorWhenSignedIn. The flag only matters when the
     * child-user benefit request has failed.
     */
    private void handleNewNonNullIntent(Intent intent, boolean isSubscriptionSlotNotAvailable) {
        LaunchVector launchVector;

        // If child user has failed to obtain hawkfire benefits due to an error, show the error dialog
        if (state == AddHawkFireBenefitsForChildUser.HawkfireBenefitStatus.SUBSCRIPTION_FAILED_WITH_ERROR) {
            showCannotProceedDialog(isSubscriptionSlotNotAvailable);
            return;
        }

        // A vector stored by onActivityResult wins over a fresh evaluation. It is cleared after
        // launching so a later resume evaluates again.
        if(mLaunchVector != null) {
            // We have already come from onActivityResult
            launchVector = mLaunchVector;
            handleLaunch(launchVector);
            mLaunchVector = null;
        } else {
            // Make sure the sign-in activities know whether the customer was an existing upgrade
            // customer.
            FTUSettingsUtil.setUpgradeCustomer(this, isSignedIn());

            // The else branch below covers sign-in complete and also sign-in incomplete with no
            // sign-in tasks pending.
            if (!AccountCredentialUtil.get(this).isSignInComplete() &&
                    AccountCredentialStorage.get(this).shouldPerformSignInTasks()) {
                if (ConnectivityUtil.hasAnyInternetConnection()) {
                    // The customer is not signed in, but has a device registration
                    // So we will look for an authority who can sign them in
                    launchVector = LaunchVector.SIGN_IN;
                } else {
                    //customer not signed in, and they have device reg. But without an internet
                    //connection we can't proceed anywhere. Show the user a message and exit.
                    showNetworkFailureDialog();
                    return;
                }
            } else {
                // Customer is signed in
                WebTarget wt = (WebTarget) intent.getSerializableExtra("com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET");
                if (wt != null) {
                    // Customer is signed in, and needs to see a WebTarget page.
                    if (!FTUActivity.start(this, wt)) {
                        onActivityResult(FTUActivity.REQUEST_CODE, Activity.RESULT_CANCELED, null);
                        handleLaunch(mLaunchVector);
                    }
                    // Removing the extra keeps the next onResume, which re-reads this same intent,
                    // from showing the page again. The return skips handleLaunch, so when
                    // FTUActivity does start this activity stays open for its result.
                    intent.removeExtra("com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET");
                    return;
                } else {
                    // The customer is already signed in
                    // Where do they go?
                    launchVector = launchVectorWhenSignedIn();
                }
            }
            handleLaunch(launchVector);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Routing runs on every resume, including the return from the FTU or sign-in flows, since
        // Android delivers onActivityResult before onResume.
        onIntentReceived(getIntent());
    }

    private void onIntentReceived(final Intent intent) {
        // Signed-in users route only through the bootstrap task; others route straight away.
        if (AccountCredentialUtil.get(this).isSignInComplete()) {
            bootstrapHandleNewIntent(intent);
        } else {
            handleNewIntent(intent);
        }
    }

    private void bootstrapHandleNewIntent(final Intent intent) {
        // executeOrSubscribe may return null; a subscription is tracked only when one is returned,
        // so onDestroy can dispose it.
        Disposable subscription = BootstrapSingletonTask.get().executeOrSubscribe(() -> handleNewIntent(intent));
        if(subscription != null) {
            compositeDisposable.add(subscription);
        }
    }

    /**
     * determine what vector the app should go to when a customer is signed in
     */
    private LaunchVector launchVectorWhenSignedIn() {
        // The branches are checked in order, and the first match wins. Example: online, valid
        // account, PCA off, not FTU, no deeplink and active user gives the last viewed screen.
        // Offline and inactive gives LIBRARY_DEVICE, whatever the FTU state.
        LaunchVector launchVector;
        if (!ConnectivityUtil.hasAnyInternetConnection() && !InactivityProvider.isInactive(this)) {
            //no connection but the user is active .. use last viewed screen
            launchVector = launchVectorFromLastScreen();

        } else if (!AccountRequestUtil.isAccountValid(this) ||
                (!ConnectivityUtil.hasAnyInternetConnection() && InactivityProvider.isInactive(this))) {
            //Show the user the launchVector to go to for a user with no account instead
            //1. if the account is not valid
            //2. if there is no connection and the user is inactive
            launchVector = LaunchVector.LIBRARY_DEVICE;

        } else if (IdentityActivityHelper.isPCAFeatureEnabled(getApplicationContext())
                && (IdentityActivityHelper.getCurrentProfile() == null)) {
            //if a profile is not selected, ftu or not
            launchVector = LaunchVector.PROFILE_SELECTION;

        } else if (!FTUSettingsUtil.isUserFTUByBusinessDefinition(getApplicationContext())
                && mExternalUri != null) {
            //for a non-ftu customer opening a deeplink
            Log.verbose(TAG, "Handling external deep link URI: %s ", mExternalUri.toString());
            launchVector = LaunchVector.NAVIGATE_TO_OPENING_DEEPLINK;

        } else if (!FTUSettingsUtil.isUserFTUByBusinessDefinition(getApplicationContext())
                && !InactivityProvider.isInactive(this)) {
            //for a non-ftu customer with an active user
            launchVector = launchVectorFromLastScreen();

        } else if (!FTUSettingsUtil.isUserFTUByBusinessDefinition(getApplicationContext())
                && InactivityProvider.isInactive(this)) {
            //for a non-ftu customer with an inactive user
            launchVector = getLaunchVectorForMarketplace(
                    LaunchVector.PRIME_MUSIC, launchVectorForNonPrimeMarket());

        } else {
            // These two flags are set only for an FTU user opening a deeplink, before the FTU mark
            // below.
            if (FTUSettingsUtil.isUserFTUByBusinessDefinition(getApplicationContext()) && mExternalUri != null) {
                //FTU customer opening a deeplink
                FTUSettingsUtil.setShowIAMForFTUDeeplink(true);
                FTUSettingsUtil.setSuppressHomeForFTUDeeplink(true);
            }

            // mark user as completed regardless
            FTUSettingsUtil.setFTUShown(getApplicationContext());
            // After marking FTU shown, a deeplink still wins over the first-time-use flow.
            if (mExternalUri != null) {
                //for opening deeplink
                Log.verbose(TAG, "Handling external deep link URI: %s ", mExternalUri.toString());
                launchVector = LaunchVector.NAVIGATE_TO_OPENING_DEEPLINK;
            } else {
                //for other more general case
                launchVector = getLaunchVectorForMarketplace(LaunchVector.FIRST_TIME_USE,
                        launchVectorForNonPrimeMarket());
            }
        }
        return launchVector;
    }

    /**
     * Both arguments are evaluated before this call, so launchVectorForNonPrimeMarket's content
     * checks run even when browse support picks the prime vector.
     */
    private LaunchVector getLaunchVectorForMarketplace(final LaunchVector launchVectorForPrimeMarket,
                                                       final LaunchVector launchVectorForNonPrimeMarket) {
        return AmazonApplication.getCapabilities().shouldBrowseBeSupported() ? launchVectorForPrimeMarket : launchVectorForNonPrimeMarket;
    }

    /**
     * Priority order: cloud tracks, then device tracks (DEVICE_ARTISTS), then device library when
     * the bottom navigation bar is enabled, else the store. For example, no cloud tracks and some
     * device tracks yields DEVICE_ARTISTS.
     */
    private LaunchVector launchVectorForNonPrimeMarket() {
        if (customerHasCloudContent()) {
            return LaunchVector.LIBRARY_CLOUD;
        } else if (customerHasDeviceContent()) {
            return LaunchVector.DEVICE_ARTISTS;
        } else if (BottomNavigationBarContainer.getInstance().isEnabled()) {
            return LaunchVector.LIBRARY_DEVICE;
        } else {
            return LaunchVector.STORE_MAIN;
        }
    }

    /**
     * CLOUD is the source used when none is stored, so a stored LIBRARY screen with no source
     * opens the cloud library.
     */
    private LaunchVector launchVectorFromLastScreen() {
        final LastViewedScreenUtil.LastViewedScreen lastScreen = LastViewedScreenUtil.getLastViewedScreen(this);
        final LastViewedScreenUtil.LastViewedSource lastSource = LastViewedScreenUtil.getLastViewedSource(this,
                LastViewedScreenUtil.LastViewedSource.CLOUD);
        return LaunchVector.fromScreen(lastScreen, lastSource);
    }

    /**
     * Given the launch vector, this method will determine next course of action
     */
    protected void handleLaunch(final LaunchVector launchVector) {
        // A null vector ends the activity. This can happen when the FTU fallback launches
        // mLaunchVector without onActivityResult having set it.
        if(launchVector == null) {
            finish();
        }else {
            // Every case that starts a screen passes on the load-current flag through
            // checkCallingIntent and then finishes. FIRST_TIME_USE, SIGN_IN and
            // NAVIGATE_TO_OPENING_DEEPLINK do not finish here and leave that to later steps.
            switch(launchVector) {
                // Finishes without starting any activity.
                case KINDLE_HOME:
                    finish();
                    break;
                case LIBRARY_CLOUD: {
                    final Intent libraryCloudIntent = getLibraryCloudIntent();
                    checkCallingIntent(libraryCloudIntent);
                    startActivity(libraryCloudIntent);
                    finish();
                    break;
                }
                case LIBRARY_DEVICE:
                    navigateToLibraryDevice();
                    finish();
                    break;
                case DEVICE_ARTISTS:
                    final Intent deviceartistsIntent = getLibraryDeviceIntent();
                    // The tab position value 2 is passed through as it stands.
                    deviceartistsIntent.putExtra("com.amazon.mp3.library.fragment.EXTRA_TAB_POSITION_TO_OPEN",
                                                 2);
                    checkCallingIntent(deviceartistsIntent);
                    startActivity(deviceartistsIntent);
                    finish();
                    break;
                case STORE_MAIN:
                    final Intent storeIntent = getStoreIntent();
                    checkCallingIntent(storeIntent);
                    startActivity(storeIntent);
                    finish();
                    break;
                case PRIME_MUSIC:
                    navigateToPrimeMusic();
                    finish();
                    break;
                case PRIME_PLAYLISTS:
                    final Intent primeIntent = PrimeActivityFactory.getPlaylistsIntent(this);
                    checkCallingIntent(primeIntent);
                    startActivity(primeIntent);
                    finish();
                    break;
                case PROFILE_SELECTION:
                    final Intent profilePickerIntent = IdentityActivityHelper.getIntentToProfilePicker(this);
                    checkCallingIntent(profilePickerIntent);
                    startActivity(profilePickerIntent);
                    finish();
                    break;
                case FIND:
                    navigateToFind();
                    finish();
                    break;
                case FIRST_TIME_USE:
                    // When FTUActivity does start, the activity stays open and routes from
                    // onActivityResult and the following onResume.
                    if(!FTUActivity.start(this, null)) {
                        //we couldn't navigate, so skip FTU via fake activity result
                        onActivityResult(FTUActivity.REQUEST_CODE, Activity.RESULT_CANCELED, null);

                        //launch with the vector chosen by the activity result
                        handleLaunch(mLaunchVector);
                    }
                    break;
                case SIGN_IN:
                    // The result comes back under SignInFlowLauncherActivity.REQUEST_CODE in
                    // onActivityResult.
                    startActivityForResult(new Intent(getApplicationContext(), SignInFlowLauncherActivity.class), SignInFlowLauncherActivity.REQUEST_CODE);
                    break;
                case NAVIGATE_TO_OPENING_DEEPLINK:
                    // An unauthorized device opens authorization first, with the deeplink handled
                    // afterwards on the background handler.
                    if (!DeviceAuthorizationManager.getInstance().isAuthorized()) {
                        startDeviceAuthorizationActivity();
                    } else {
                        handleDeeplinkHelper(this);
                    }
                    break;
                default:
                    finish();
                    break;
            }
        }
    }

    /**
     * Resolves the sanitized deeplink to a Destination, hands it to DeeplinksManager with a
     * metrics task, and finishes. Any exception in these steps, including the signup check, falls
     * back to the marketplace default route.
     */
    private void handleDeeplinkHelper(MusicLauncherActivity activity) {
        try
        {
            final DeeplinksManager deeplinksManager = DeeplinksManager.get(activity);
            final Destination deeplinkDestination = deeplinksManager.getDestination(
                    deeplinksManager.getSanitizedExternalUri(mExternalUri));
            // The post-handling task receives the same destination so it can report whether the
            // landing succeeded.
            deeplinksManager.handle(deeplinkDestination, new PostDeeplinkHandlingTask(deeplinkDestination));

            // A signup deeplink marks the FTU as shown
            if (isSignupDeeplink(mExternalUri)) {
                FTUSettingsUtil.setFTUShown(getApplicationContext());
            }

            finish();
        }
        catch (Exception e)
        {
            // The landing metric records DEFAULT_FALLBACK_URI as the landing target, then routing
            // uses the same choice as an inactive non-FTU user.
            Log.error(TAG, "Cannot open deeplink, proceeding with usual route", e);
            MetricsLogger.sendDeeplinkInteractionEvent(
                    DeeplinkHandlerActivity.DEFAULT_FALLBACK_URI,
                    DeeplinkHandlerActivity.getDeeplinkUri(),
                    DeeplinkHandlerActivity.getDeeplinkRefererUri(),
                    "deeplinkLanding",
                    DeeplinkHandlerActivity.getBranchLink()
            );
            handleLaunch(getLaunchVectorForMarketplace(
                    LaunchVector.PRIME_MUSIC, launchVectorForNonPrimeMarket()));
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // LIBRARY_CLOUD is kept only for result codes that match no case below.
        if (requestCode == FTUActivity.REQUEST_CODE) {
            // Customer worked their way through the FTU screens, where do they go?
            LaunchVector launchVector = LaunchVector.LIBRARY_CLOUD;

            switch(resultCode) {
                // Success and cancel are treated the same: the deeplink first, then FIND if the
                // customer skipped ATC, else the marketplace default.
                case Activity.RESULT_OK:
                case Activity.RESULT_CANCELED:
                    if(mExternalUri != null) {
                        launchVector = LaunchVector.NAVIGATE_TO_OPENING_DEEPLINK;
                    } else if (FTUSettingsUtil.customerSkippedATC(this)) {
                        launchVector = LaunchVector.FIND;
                    } else {
                        launchVector = getLaunchVectorForMarketplace(
                                LaunchVector.PRIME_MUSIC, launchVectorForNonPrimeMarket());
                    }
                    break;
                // Result code 1 ends the app when the launching intent sets the back-exits flag;
                // otherwise it opens the device library.
                case 1:
                    if (getIntent().getBooleanExtra("com.amazon.mp3_key_back_exits_app", false)) {
                        finish();
                        return;
                    }

                    //go directly to library device
                    startActivity(getLibraryDeviceIntent());
                    finish();
                    return;
                // Result code 2 opens the device library straight away, without the back-exits
                // check.
                case 2:
                    startActivity(getLibraryDeviceIntent());
                    finish();
                    return;
                default:
                    //just fall through to the launch vector
                    break;
            }
            // Nothing is launched here; handleNewNonNullIntent picks this up on the next routing
            // pass.
            mLaunchVector = launchVector;
        } else if (requestCode == SignInFlowLauncherActivity.REQUEST_CODE) {
            Log.info(TAG, "Returning to onActivityResult after SignInFlowLauncherActivity with result code: " + resultCode);
            // Any other sign-in result leaves the activity open, so the next onResume routes again
            // with the updated sign-in state.
            if ((resultCode == Activity.RESULT_CANCELED) || (resultCode == RESULT_FINISH)) {
                finish();
            }
        }
    }

    /**
     * These navigation helpers start their screen but do not finish; handleLaunch finishes after
     * them.
     */
    private void navigateToLibraryDevice() {
        final Intent libraryDeviceIntent = getLibraryDeviceIntent();
        checkCallingIntent(libraryDeviceIntent);
        startActivity(libraryDeviceIntent);
    }

    private void navigateToFind() {
        final Intent findIntent = SearchTabFragmentHost.getFindIntent(this, null);
        checkCallingIntent(findIntent);
        startActivity(findIntent);
    }

    private void navigateToPrimeMusic() {
        final Intent primeIntent = PrimeActivityFactory.getPrimeSectionIntent(this);
        checkCallingIntent(primeIntent);
        startActivity(primeIntent);
    }

    /**
     * If WebViewUtil gives no authorization intent, the deeplink is still handled.
     * handleDeeplinkHelper already finishes on success, so the finish here matters mainly on its
     * fallback path.
     */
    private void startDeviceAuthorizationActivity() {
        // Posted at the front of the background queue so the device authorization activity is
        // started before the deeplink is handled.
        AmazonApplication.getBackgroundHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                final Intent deviceAuthIntent = WebViewUtil.getDeviceAuthorizationIntent(getApplicationContext());
                if (deviceAuthIntent != null) {
                    MusicLauncherActivity.this.startActivity(deviceAuthIntent);
                }
                handleDeeplinkHelper(MusicLauncherActivity.this);
                MusicLauncherActivity.this.finish();
            }
        });
    }


    /**
     * Returns null when the intent has no extras or no EXTERNAL_URI string. sourceIntent must be
     * non-null, since getExtras is called on it.
     */
    private Uri getExternalUri(final Intent sourceIntent) {
        Uri externalUri = null;
        Bundle extras = sourceIntent.getExtras();
        if (extras != null) {
            String externalUriString = extras.getString("com.amazon.mp3.extra.EXTERNAL_URI");
            if (externalUriString != null) {
                externalUri = Uri.parse(externalUriString);
            }
        }
        return externalUri;
    }

    /**
     * Passes the "load current" flag of the launching intent on to the target intent.
     */
    private void checkCallingIntent(final Intent targetIntent) {
        // Only a true flag is copied; a false or missing flag leaves the target intent unchanged.
        if (getIntent().getBooleanExtra("com.amazon.mp3.launch.LOADCURRENT", false)) {
            targetIntent.putExtra("com.amazon.mp3.launch.LOADCURRENT", true);
        }
    }

    /**
     * Uses isSignedIn, a different check from the isSignInComplete used elsewhere in routing.
     */
    private boolean isSignedIn() {
        return AccountCredentialUtil.get(this).isSignedIn();
    }

    private boolean customerHasCloudContent() {
        // A null answer, meaning unknown, counts as no cloud content.
        final Boolean hasCloudContent = PrimeUpsellSettingsUtil.hasCloudTracks(this);
        return (hasCloudContent != null) && hasCloudContent;
    }

    private boolean customerHasDeviceContent() {
        // A null answer counts as no device content.
        final Boolean hasDeviceContent = PrimeUpsellSettingsUtil.hasDeviceTracks(this);
        return (hasDeviceContent != null) && hasDeviceContent;
    }

    /**
     * Both library intents open the home activity with the library home fragment name; only the
     * source id extra differs.
     */
    private Intent getLibraryIntent(final String sourceId) {
        final String libraryHomeFragmentClassName = MusicHomeActivity.getMyLibraryHomeFragmentName();
        return MusicHomeActivity.getStartIntent(this)
          .putExtra("com.amazon.mp3.fragment.extra", libraryHomeFragmentClassName)
          .putExtra("com.amazon.mp3.library.EXTRA_SOURCE_ID", sourceId);
    }


    private Intent getLibraryCloudIntent() {
        final Intent libraryCloudIntent = getLibraryIntent("cirrus");
        return libraryCloudIntent;
    }

    private Intent getLibraryDeviceIntent() {
        final Intent libraryDeviceIntent = getLibraryIntent("cirrus-local");
        return libraryDeviceIntent;
    }

    private Intent getStoreIntent() {
        final Intent storeIntent = HTMLStoreActivityFactory.getStartIntent(this);
        return storeIntent;
    }

    /**
     * Shown when sign-in tasks are pending with no connection; the activity finishes behind the
     * dialog.
     */
    private void showNetworkFailureDialog() {
        //there is no internet connection, so show a dialog telling the user that they need
        //to make an internet connection and then try again.
        final Intent networkFailureWithSettings = new Intent(this, NetworkFailureWithSettingsDialog.class);
        startActivity(networkFailureWithSettings);
        finish();
    }

    /**
     * The slot flag is passed to the dialog as the "accountFull" extra.
     */
    private void showCannotProceedDialog(boolean isSubscriptionSlotNotAvailable) {
        final Intent blockChildUserFlowDialog = new Intent(this, BlockChildUserFlowDialog.class);
        blockChildUserFlowDialog.putExtra("accountFull", isSubscriptionSlotNotAvailable);
        startActivity(blockChildUserFlowDialog);
        finish();
    }

    /**
     * Null input and any exception while resolving both give false, so the check never interrupts
     * deeplink handling.
     */
    private boolean isSignupDeeplink(Uri deeplink) {
        if (deeplink == null) {
            return false;
        }
        try {
            Destination dest = DeeplinksManager
                                    .get(this)
                                    .getDestination(deeplink);
            return dest instanceof SignupDestination;
        } catch (Exception e) {
            Log.error(TAG, "Could not get destination from url", e);
            return false;
        }
    }

    // Lazily evaluates whether PCA is enabled.
    static Callable isPCAEnabledCallable(final Context context) {
        // The PCA value is computed each time call() runs, not when the Callable is built.
        return () -> PCAEvaluator.getInstance(context).isEnabled();
    }

    /**
     * Runs after DeeplinksManager handles a destination and sends the "deeplinkLanding" metric.
     */
    static class PostDeeplinkHandlingTask implements Runnable {

        private Destination destination;

        PostDeeplinkHandlingTask(final Destination destination) {
            this.destination = destination;
        }

        @Override
        public void run() {
            // On success the landing target reported is the deeplink itself; on failure it is
            // DEFAULT_FALLBACK_URI, with the deeplink still sent as the requested URI.
            if (destination.isSuccess()) {
                MetricsLogger.sendDeeplinkInteractionEvent(
                        DeeplinkHandlerActivity.getDeeplinkUri(),
                        DeeplinkHandlerActivity.getDeeplinkUri(),
                        DeeplinkHandlerActivity.getDeeplinkRefererUri(),
                        "deeplinkLanding",
                        DeeplinkHandlerActivity.getBranchLink()
                );
            } else {
                MetricsLogger.sendDeeplinkInteractionEvent(
                        DeeplinkHandlerActivity.DEFAULT_FALLBACK_URI,
                        DeeplinkHandlerActivity.getDeeplinkUri(),
                        DeeplinkHandlerActivity.getDeeplinkRefererUri(),
                        "deeplinkLanding",
                        DeeplinkHandlerActivity.getBranchLink()
                );
            }
        }
    }
}
