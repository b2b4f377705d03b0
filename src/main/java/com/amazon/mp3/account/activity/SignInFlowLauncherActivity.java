/*
 * Decides at launch whether to show a pre-auth splash or to start the reactive sign-in flow at
 * once, using whether stored credentials are recognized plus eligibility and feature-flag checks.
 * Starting the flow builds an RxSignInFlow, publishes its task-id stream through the
 * SignInTaskStream singleton and subscribes on the main thread. onNext reacts to task ids by
 * saving cache events, opening the SSO welcome screen or handing off to ProgressActivity.
 * onActivityResult maps results from the SSO welcome, progress and account web view screens to
 * this activity's own result, or restarts or resubscribes the flow. Page-view, click and flex
 * metrics are sent along the way.
 */
package com.amazon.mp3.account.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.account.preauth.PreAuthSplashEligibilityProvider;
import com.amazon.mp3.account.signintasks.SignInFlowTasks;
import com.amazon.mp3.account.signintasks.SignInTaskStream;
import com.amazon.mp3.activity.MusicLauncherActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.navigation.DeeplinkHandlerActivity;
import com.amazon.mp3.platform.providers.SessionIdProviderImpl;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.AnonymousRealTimeMTSEvent;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.signin.RxSignInFlow;
import com.amazon.music.signin.RxSignInTaskIdStream;
import com.amazon.music.signin.SignInTaskCache;
import com.amazon.music.signin.SignInTaskId;
import com.google.android.material.button.MaterialButton;

import org.apache.commons.lang3.StringUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Main activity to set off the sign in flow.
 * On start checks whether the user has previous sign in credentials on device that can be
 * recognized, then either shows a pre auth splash or starts the RxSignInFlow directly.
 */
public class SignInFlowLauncherActivity extends SignInFlowActivity
{
    private static final String TAG = SignInFlowLauncherActivity.class.getSimpleName();
    /**
     * Drawn from UniqueCodeUtil so a caller can match this activity's result against it.
     */
    public static final int REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();
    private Context mContext;
    private String mDeviceId;
    /**
     * The current subscription to the shared task-id stream. It is replaced each time a flow
     * starts or is resubscribed, and unsubscribed before control passes to another screen or when
     * the stream completes.
     */
    private Subscription mSignInTaskStreamSubscription;
    /**
     * Set only by startRxSignInFlow. The recover-account path builds a local flow instead, so on
     * that path ProgressActivity gets no task count.
     */
    private RxSignInFlow mRxSignInFlow;
    private PreAuthSplashEligibilityProvider mPreAuthSplashEligibilityProvider;

    /*
    * Whether or not the user is going through an SSO sign in flow.
    * Defaults to false.
    */
    private boolean mIsUserSSO;

    /**
     * Runs on the main thread for each emitted task id. Four ids change state here; any other id
     * is only logged.
     */
    private Action1<SignInTaskId> onNext = new Action1<SignInTaskId>() {
        @Override
        public void call(final SignInTaskId taskId) {
            Log.info(TAG, "onNext recieved task name: %s with task id: %d", taskId.getTaskName(), taskId.getTaskValue());

            SignInTaskCache cache = new SignInTaskCache(mContext);

            // An SSO start while the cache already reports a sign-in means the user is not an SSO
            // user, so the flow hands off to progress. Otherwise the SSO flag is kept in memory
            // and persisted to the cache.
            if (taskId.equals(SignInTaskId.SSO_SIGN_IN_START)) {
                if (cache.isSignedIn()) {
                    // Already signed in, user is not an SSO user
                    mIsUserSSO = false;
                    // Stops listening before the handoff, so later ids are not handled here while
                    // ProgressActivity is in front.
                    mSignInTaskStreamSubscription.unsubscribe();
                    startProgressActivityWithNoTransitionAnimation();
                } else {
                    // Not signed in yet, treat as an SSO user
                    mIsUserSSO = true;
                    cache.saveIsUserSSO(mIsUserSSO);
                }
            }

            else if (taskId.equals(SignInTaskId.ACCOUNT_DATA_SAVED)) {
                // Unsubscribes for every user. Only an SSO user is sent on to SsoWelcomeActivity.
                // If that screen returns anything but RESULT_OK, onActivityResult subscribes again
                // to the same subject.
                mSignInTaskStreamSubscription.unsubscribe();
                if (mIsUserSSO) {
                    // User is an SSO user, start SsoWelcomeActivity for them
                    startActivityForResult(new Intent(mContext, SsoWelcomeActivity.class), SsoWelcomeActivity.REQUEST_CODE);
                    cache.saveSignInEvent();
                }
            }

            else if (taskId.equals(SignInTaskId.SIGN_IN_WITH_RECOVER_ACCOUNT_START)) {
                sendRecoverAccountFlexEvent("RECOVER_ACCOUNT_START_3P");
            }

            else if (taskId.equals(SignInTaskId.SIGN_IN_WITH_DIALOG_COMPLETE)
                    || taskId.equals(SignInTaskId.SIGN_IN_WITH_RECOVER_ACCOUNT_COMPLETE)) {
                // User is not an SSO user, do not start SsoWelcomeActivity
                cache.saveSignInEvent();

                Log.debug(TAG, "User has seen MusicTOU. Setting hasSeenTOU to true");
                cache.saveHasSeenMusicTOUEvent();

                Log.debug(TAG, "User has reached sign in dialog, setting hasReachedAuthPortal to true");
                mPreAuthSplashEligibilityProvider.setHasReachedAuthPortal(true);
    
                // Only the recover-account completion also reports success.
                if (taskId.equals(SignInTaskId.SIGN_IN_WITH_RECOVER_ACCOUNT_COMPLETE)) {
                    sendRecoverAccountFlexEvent("RECOVER_ACCOUNT_SUCCESS_3P");
                }

                mSignInTaskStreamSubscription.unsubscribe();
                startProgressActivityWithNoTransitionAnimation();
            }
        }
    };

    @Override
    protected void handleException() {
        // No-op
    }

    /**
     * On completion the subscription is dropped and the shared subject cleared, so
     * SignInTaskStream no longer holds this finished stream. The activity then finishes with
     * RESULT_OK.
     */
    Action0 onCompleted = new Action0() {
        @Override
        public void call() {
            mSignInTaskStreamSubscription.unsubscribe();
            SignInTaskStream.get().clearRxSubject();
            setResult(RESULT_OK);
            finish();
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The loading logo layout is shown first; either splash method may replace it later in
        // this method.
        setContentView(R.layout.logo_activity);
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        mDeviceId = AccountCredentialStorage.get(mContext).getDeviceId();
        mPreAuthSplashEligibilityProvider = new PreAuthSplashEligibilityProvider(mContext);

        // Sent before any branch, so each launch records the loading page whichever path follows.
        sendLoadingPageViewed();
        // Computed once and passed to both eligibility checks.
        final boolean isUserRecognized = isUserRecognized();

        if (mPreAuthSplashEligibilityProvider.isEligibleForDeeplinkContentExperiment(isUserRecognized)) {
            Feature preAuthDeeplinkContent = Feature.pre_auth_deeplink_content;
            if (preAuthDeeplinkContent.isEnabled()) {
                Log.debug(TAG, "Pre-Auth Deeplink Content is enabled");
            }
        }

        final boolean isEligibleForSplash = mPreAuthSplashEligibilityProvider.isEligibleForSplash(isUserRecognized);
        Log.info(TAG, "Checking pre auth splash, isEligibleForSplash: %s, isUserRecognized: %s", 
                                                            isEligibleForSplash,           isUserRecognized);
        // Branch order: an ineligible user signs in at once. An eligible user sees T2 if its flag
        // is on, else T1, else the control path, which also starts the flow. Example: both flags
        // on gives T2.
        if (!isEligibleForSplash) {
            // Not eligible for the splash, start signing in right away
            startRxSignInFlow();

        } else {
            Feature splashT2Feature = Feature.pre_auth_splash_experiment_t2;
            Feature splashT1Feature = Feature.pre_auth_splash_experiment_t1;

            if (splashT2Feature.isEnabled()) {
                Log.debug(TAG, "Pre-Auth Splash T2 is enabled");
                showPreAuthSplashExperimentT2();

            } else if (splashT1Feature.isEnabled()) {
                Log.debug(TAG, "Pre-Auth Splash T1 is enabled");
                showPreAuthSplashExperimentT1();

            } else {
                Log.debug(TAG, "Pre-Auth Splash showing Control");
                startRxSignInFlow();   
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subscription stays null until a flow starts, for example while a splash is showing,
        // hence the null check.
        if (mSignInTaskStreamSubscription != null && !mSignInTaskStreamSubscription.isUnsubscribed()) {
            mSignInTaskStreamSubscription.unsubscribe();
        }
    }

    private boolean isUserRecognized() {
        // Builds a flow only to ask whether stored credentials are recognized; signIn is not
        // called on it.
        RxSignInFlow rxSignInTaskStream = new RxSignInFlow(this,
            AccountCredentialStorage.get(this).getCredentialPrefs(),
            new SignInFlowTasks(this).getSignInTasks(),
            PlatformUtil.isFireOS());

        boolean recognized = rxSignInTaskStream.isRecognized();
        return recognized;
    }

    /**
     * Starts the sign in flow, reporting the clicked view's tag if it has one.
     * @param view
     */
    public void signInOnInteraction(View view) {
        // The tag is reported only when both the view and its tag are non-null. The flow starts
        // either way.
        if (view != null && view.getTag() != null) {
            sendPreAuthSplashAcceptClicked(view.getTag().toString());
        }

        startRxSignInFlow();
    }

    private void startRxSignInFlow() {
        SignInFlowTasks signInFlowTasks = new SignInFlowTasks(this);
        // Runs before the flow is built, so a signed-out user starts with no tasks marked executed
        // and every task runs again.
        resetTasksIfSignedOut(signInFlowTasks);
        mRxSignInFlow = new RxSignInFlow(mContext, AccountCredentialStorage.get(mContext).getCredentialPrefs(), signInFlowTasks.getSignInTasks(), PlatformUtil.isFireOS());
        RxSignInTaskIdStream rxSignInTaskIdStream  = mRxSignInFlow.signIn(this);
        // The stream is published to the singleton first, because the subscription below reads it
        // back from there.
        SignInTaskStream.get().setRxSubject(rxSignInTaskIdStream);
            mSignInTaskStreamSubscription = SignInTaskStream.get().getRxSubject().observeOn(AndroidSchedulers
                .mainThread()).subscribe(onNext, onError, onCompleted);

        // Only send the auth portal page view if it hasn't been reached yet
        if (!mPreAuthSplashEligibilityProvider.hasReachedAuthPortal()) {
            sendAuthPortalPageViewWithRefMarker();
        }
    }

    private void resetTasksIfSignedOut(final SignInFlowTasks signInFlowTasks) {
        AccountCredentialUtil credentialUtil = AccountCredentialUtil.get(this);
        if (credentialUtil.isSignedOut()) {
            signInFlowTasks.clearExecutedTasks();
        }
    }

    // metrics
    private void sendRecoverAccountFlexEvent(final String eventName) {
        FlexEvent recoverAccountFlexEvent = FlexEvent.builder(eventName).build();
        MetricsLogger.sendEvent(recoverAccountFlexEvent);
    }

    // case when user's MAP signs out and is still at signInWithRecoveredAcccount state
    @Override
    protected void handleMapEmptyValueException() {

        MAPAccountManager accountManager = new MAPAccountManager(mContext);
        String userId = accountManager.getAccount();

        // isBlank treats null, empty and whitespace-only ids alike as no account, which falls back
        // to the regular flow.
        if (StringUtils.isBlank(userId)) {
            Log.error(TAG, "MapAccountManager returned null/empty account ID, user likely signed out and is no longer in recoverAccount state, starting regular sign in flow instead");
            startRxSignInFlow();
        } else {
            startSignInWithRecoverAccountFlow();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Checked before the request code, so a result of 2 from any of these screens leads to the
        // recovery handling.
        if (resultCode == 2) {
            Log.error(TAG, "Authentication error: starting recoverAccount flow");
            handleMapEmptyValueException();

        } else if (requestCode == SsoWelcomeActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                startProgressActivityWithNoTransitionAnimation();
            } else {
                mSignInTaskStreamSubscription = SignInTaskStream.get().getRxSubject().observeOn(AndroidSchedulers
                        .mainThread()).subscribe(onNext, onError, onCompleted);
            }

        } else if (requestCode == ProgressActivity.REQUEST_CODE) {
            // Progress results map as follows: OK becomes RESULT_OK with deeplink and pre-auth
            // metrics, 3 and RESULT_FINISH pass through, 4 restarts the flow, and anything else
            // becomes RESULT_CANCELED.
            if (resultCode == RESULT_OK) {

                setResult(RESULT_OK);
                if (DeeplinkHandlerActivity.isAppOpenedFromDeeplink()) {
                Uri deeplinkUri = DeeplinkHandlerActivity.getDeeplinkUri();
                MetricsLogger.sendDeeplinkInteractionEvent(deeplinkUri, deeplinkUri,
                    DeeplinkHandlerActivity.getDeeplinkRefererUri(), "userSignedIn", DeeplinkHandlerActivity.getBranchLink());
                }

                // If user has reached auth portal, then send login completed in pre auth flow metric
                if (mPreAuthSplashEligibilityProvider.hasReachedAuthPortal()) {
                    emitPreAuthFlexEvent();
                }

            } else if (resultCode == 3) {
                setResult(3);

            } else if (resultCode == 4) {
                startRxSignInFlow();
                // Returning skips finish(), so the activity stays open for the restarted flow.
                return;

            } else if (resultCode == MusicLauncherActivity.RESULT_FINISH) {
                setResult(MusicLauncherActivity.RESULT_FINISH);

            } else {
                setResult(RESULT_CANCELED);
            }
            finish();

        } else if (requestCode == AccountWebViewActivity.REQUEST_CODE) {
            // OK is reported as 3, and the stand-alone result as RESULT_FINISH. Any other result
            // finishes without calling setResult, so the result last set, or RESULT_CANCELED if
            // none, is returned.
            if (resultCode == RESULT_OK) {
                setResult(3);
            } else if (resultCode == AccountWebViewActivity.RESULT_GO_TO_STAND_ALONE_EXPERIENCE) {
                setResult(MusicLauncherActivity.RESULT_FINISH);
            }
            finish();
        }
    }

    private void startSignInWithRecoverAccountFlow() {

        // Have to clear deprecated credentials before starting recoverAccount flow. Otherwise, other Rx tasks
        // will prematurely execute and try to access these deprecated/cleared credentials, resulting in error/crash
        AccountCredentialUtil.get(this).removeCredentialsAndSettings();

        final RxSignInFlow rxSignInFlow = new RxSignInFlow(
                this,
                AccountCredentialStorage.get(this).getCredentialPrefs(),
                (new SignInFlowTasks(this)).getSignInTasks(),
                PlatformUtil.isFireOS()
        );

        // Uses the recover-account entry point instead of signIn. The flow is not stored in
        // mRxSignInFlow.
        RxSignInTaskIdStream rxSignInTaskIdStream  = rxSignInFlow.signInWithRecoverAccountFlow(this);
        SignInTaskStream.get().setRxSubject(rxSignInTaskIdStream);

        mSignInTaskStreamSubscription = SignInTaskStream.get().getRxSubject().observeOn(AndroidSchedulers
                .mainThread()).subscribe(onNext, onError, onCompleted);
    }

    private void startProgressActivityWithNoTransitionAnimation() {
        // Progress is shown only while the shared stream reports a flow in progress. Otherwise the
        // activity finishes as cancelled.
        if (SignInTaskStream.get().signInFlowIsInProgress()) {
            Intent progressIntent = new Intent(mContext, ProgressActivity.class);
            progressIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            if (mRxSignInFlow != null) {
                // Passes how many tasks remain to run, read from the flow started by
                // startRxSignInFlow.
                progressIntent.putExtra("task_count",
                    mRxSignInFlow.getCountOfRemainingTasksToExecute());
            }
            startActivityForResult(progressIntent, ProgressActivity.REQUEST_CODE);
        } else {
            // Sign in flow is not in progress, just finish activity
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void showPreAuthSplashExperimentT2() {
        Log.debug(TAG, "Presenting pre auth splash t2 ...");
        // Neither splash method starts the flow, so no subscription exists until one of the start
        // paths runs.
        setContentView(R.layout.pre_auth_splash_t2);
        sendPreAuthSplashPageViewed("_T2");
    }

    private void showPreAuthSplashExperimentT1() {
        Log.debug(TAG, "Presenting pre auth splash t1 ...");
        setContentView(R.layout.pre_auth_splash);
        MaterialButton signInButton = (MaterialButton) findViewById(R.id.signInSplashPrimaryButton);

        // The accent tint of the primary button depends on an application capability.
        if (AmazonApplication.getCapabilities().isSonicRushEnabled()) {
            signInButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(
                        com.amazon.music.find.R.color.cyan_accent)));

        } else {
            signInButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(
                com.amazon.music.curate.R.color.blue_accent)));
        }
        sendPreAuthSplashPageViewed("_T1");
    }

    // RTMs
    private void sendLoadingPageViewed() {
        UiPageViewEvent pageViewEvent = UiPageViewEvent
            .builder(PageType.SIGNIN_APP_START_LOADING.toString())
            .build();
        MetricsHolder.getManager().handleEvent(new AnonymousRealTimeMTSEvent(pageViewEvent));
    }

    private void sendPreAuthSplashPageViewed(String experimentTreatment) {
        UiPageViewEvent pageViewEvent = UiPageViewEvent
            .builder(PageType.SIGNIN_APP_START_SPLASH.toString())
            .withExternalReference("dm_and_pre_auth_splash" + experimentTreatment)
            .withCsSessionId(SessionIdProviderImpl.Companion.getGeneratedSessionId(mContext))
            .build();
        MetricsHolder.getManager().handleEvent(new AnonymousRealTimeMTSEvent(pageViewEvent));
    }

    private void sendPreAuthSplashAcceptClicked(String tag) {
        UiClickEvent clickEvent = UiClickEvent.builder(ActionType.SIGNIN_APP_START_SPLASH_ACCEPT)
            .withRefMarker("dm_and_pre_auth_splash")
            .withCsSessionId(SessionIdProviderImpl.Companion.getGeneratedSessionId(mContext))
            .withPageSubType(tag)
            .build();
        MetricsHolder.getManager().handleEvent(new AnonymousRealTimeMTSEvent(clickEvent));
    }

    private void sendAuthPortalPageViewWithRefMarker() {
        UiPageViewEvent authPortalPageView = UiPageViewEvent
            .builder(PageType.SIGNIN_APP_START_AUTHPORTAL.toString())
            .withExternalReference("dm_and_pre_auth_splash")
            .withCsSessionId(SessionIdProviderImpl.Companion.getGeneratedSessionId(mContext))
            .build();
        MetricsHolder.getManager().handleEvent(new AnonymousRealTimeMTSEvent(authPortalPageView));
    }

    /**
     * Links the unauthenticated session to the login session in one flex event. Without a login
     * session id nothing is sent. Unlike the page and click events, it is passed to the manager
     * without the anonymous real-time wrapper.
     */
    private void emitPreAuthFlexEvent() {
        SessionIdProviderImpl.Companion companion = 
            SessionIdProviderImpl.Companion;
        String loginSessionId = companion.getLoginSessionId();
        if (StringUtils.isEmpty(loginSessionId)) {
            Log.info(TAG, "Could not retrieve login sessionId and not emitting flexevent");
            return;
        } 

        String unauthSessionId = companion.getGeneratedSessionId(mContext);
        Log.debug(TAG, "Emitting Pre-Auth flexEvent with unauthSessionId: %s, loginSessionId: %s", unauthSessionId, loginSessionId);

        FlexEvent loginCompleteFlexEvent = FlexEvent.builder("PREAUTH_LOGIN_COMPLETE")
            .withHcFlexStr1(unauthSessionId)
            .withHcFlexStr2(loginSessionId)
            .build();
        MetricsHolder.getManager().handleEvent(loginCompleteFlexEvent);
    }

}
