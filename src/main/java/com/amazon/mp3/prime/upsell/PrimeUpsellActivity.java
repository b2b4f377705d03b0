/*
 * Hosts the Prime upsell flow. After checking connectivity and sign-in, it shows either a dialog
 * first or the upsell web form, whose page reports the customer's choice back as web events.
 * Upgrade, explore and defer outcomes become an upsell result, which is handed once to a
 * FinishPrimeUpsellJob. When that job finishes, the result is returned to the caller in an intent
 * and the activity closes. Offer pages for customers residing in India open in an external browser
 * instead. The dialog and form fragments are looked up by tag, so instances that survive
 * recreation are reused or removed rather than duplicated.
 */
package com.amazon.mp3.prime.upsell;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.activity.SsoWelcomeActivity;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.account.details.AccountDetailStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.activity.BaseWebActivity;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.environment.MusicTerritory;
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.upsellweb.PrimeOfferPageWebTargetBuilderFactory;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.SplashScreen;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.mp3.web.WebEvent;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.AccountStateChangeListener;
import com.amazon.music.account.AccountStateField;
import com.amazon.music.events.NavigationAppEvent;

import java.util.Set;

/**
 * Present user with upsell choice.
 */
public class PrimeUpsellActivity extends BaseWebActivity implements PrimeDialogFragment.PrimeDialogListener {
    private static final String TAG = "PrimeUpsellActivity";

    /**
     * Both codes are drawn from UniqueCodeUtil when the class loads, so they do not collide with
     * other codes it hands out.
     */
    public static final int PRIME_UPSELL_EXTERNAL_BROWSER_REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();
    public static final int REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();

    private static final String EXTRA_SHOW_DIALOG_BEFORE_WEB_TARGET =
            "com.amazon.mp3.extra.PrimeUpsellActivity.SHOW_DIALOG_BEFORE_WEB_TARGET";
    private static final String EXTRA_PRIME_UPSELL_RESULT =
            "com.amazon.mp3.extra.PrimeUpsellActivity.PrimeUpsellResult";

    /**
     * Choices a user could make in the upsell activity.
     */
    public enum PrimeUpsellResult {
        EXPLORE_PRIME_MUSIC,
        UPSELL_SUCCESS,
        UPSELL_DEFER,
        UPSELL_BACK_BUTTON;
    }

    /**
     * JavaScript to Java events for web upsell prime step.
     */
    public enum UpsellWebEventEnum {
        EXPLORE_PRIME_MUSIC,
        CUSTOMER_UPGRADED,
        CUSTOMER_DEFERRED,
        SIGNUP_ERROR,
        CONTINUE_TO_SIGN_UP,
    }

    /**
     * -1 means no finish job has been started. It holds the job id until onJobFinished matches it,
     * then returns to -1.
     */
    private long mFinishUpsellJobId = -1;


    private Context mContext;
    private WebTarget mWebTarget;

    private PrimeUpsellDialogFragment mDialogFragment;
    private PrimeUpsellFormFragment mFormFragment;
    private boolean mShowDialogBeforeWebTarget = false;

    public static Intent getWebIntent(Context context, WebTarget webTarget) {
        return BaseWebActivity.getTargetStartEvent(context, PrimeUpsellActivity.class, webTarget,
                "com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET");
    }

    /**
     * Intent.getExtras returns a copy, so the flag is added to that copy and written back with
     * putExtras.
     */
    public static Intent getDialogBeforeWebIntent(Context context, WebTarget webTarget) {
        Intent intent = getWebIntent(context, webTarget);
        Bundle extras = intent.getExtras();
        extras.putBoolean(EXTRA_SHOW_DIALOG_BEFORE_WEB_TARGET, true);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getApplicationContext();

        mShowDialogBeforeWebTarget = getIntent().getBooleanExtra(EXTRA_SHOW_DIALOG_BEFORE_WEB_TARGET, false);
        mWebTarget = (WebTarget) getIntent().getSerializableExtra("com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET");
        // Every launch must carry a web target. Without one the activity fails fast in onCreate.
        if (mWebTarget == null) {
            throw new IllegalArgumentException("Cannot start Prime Upsell Activity without a" +
                    " web target.");
        }
    }

    @Override
    public View onCreateView(final String name, final Context context, final AttributeSet attrs) {
        final View result = super.onCreateView(name, context, attrs);
        // Ties the web page's JavaScript bridge to the event publisher once views are being
        // created.
        setupPublisherForJSBridge();
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the whole flow again on every resume. Returning from sign-in or from another
        // activity therefore rechecks connectivity and shows the dialog or form again.
        init();
        SplashScreen.PRIME_UPSELL.setShown(null);
    }

    @Override
    protected void init() {
        // With no connection, no dialog or form is shown; the base class's network error handling
        // runs instead.
        if (!ConnectivityUtil.hasAnyInternetConnection()) {
            handleNetworkError();
            return;
        }

        if (AccountCredentialUtil.get().isSignedIn()) {
            if (mShowDialogBeforeWebTarget) {
                showUpsellDialog();
            } else {
                showUpsellWebView(mWebTarget);
            }
        } else {
            // A signed-out user is first synced with device registration. A successful SSO welcome
            // result later calls init again.
            AccountCredentialUtil.get(this).synchronizeWithDeviceRegistration(this,
                    shouldEnsureRegistration());
        }
    }

    @Override
    protected void handleWebEvent(final WebEvent webEvent) {
        // valueOf throws IllegalArgumentException for any event id that is not exactly one of the
        // constant names.
        switch (UpsellWebEventEnum.valueOf(webEvent.id())) {
            case EXPLORE_PRIME_MUSIC:
                onCustomerUpgradeSuccess(PrimeUpsellResult.EXPLORE_PRIME_MUSIC);
                break;
            case CUSTOMER_UPGRADED:
                // Only the upgrade event marks Prime Music as accessible before finishing. Explore
                // goes straight to the success path.
                AccountDetailStorage.get().setPrimeMusicAccessible(true);
                onCustomerUpgradeSuccess(PrimeUpsellResult.UPSELL_SUCCESS);
                break;
            case CUSTOMER_DEFERRED:
                onCustomerDeferred();
                break;
            case SIGNUP_ERROR:
                onSignupError();
                break;
            case CONTINUE_TO_SIGN_UP:
                onContinueToSignUp();
                break;
        }

    }

    private boolean isOfferPage(final WebTarget webTarget) {
        // An offer page is detected only by "signup" appearing in the URL.
        return webTarget != null && webTarget.getUrl().contains("signup");
    }

    private void showUpsellWebView(final WebTarget webTarget) {
        // Reuses a form already added under this tag, for example after recreation, so a second
        // form is never stacked. The publisher is re-attached on every call either way.
        mFormFragment = (PrimeUpsellFormFragment) getSupportFragmentManager().findFragmentByTag("TAG_FORM_FRAGMENT");
        if (mFormFragment == null) {
            //Allow INDIAN customers to signup from their browser only
            if(shouldSkipWebView(webTarget)) {
                // Returns without adding a form, so mFormFragment stays null and the back press
                // goes straight to the default handling.
                launchUrlOutsideApp(webTarget.getUrl());
                return;
            }

            //In the case we did not return from allowing the user to signup from browser,
            //become a FormFragment and show the website.
            mFormFragment = PrimeUpsellFormFragment.newInstance(webTarget);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.FragmentContainer, mFormFragment, "TAG_FORM_FRAGMENT")
                    .commit();
        }
        mFormFragment.setPublisher(mWebEventPublisher);
    }

    private boolean shouldSkipWebView(final WebTarget webTarget) {
        // Both conditions must hold: the target is an offer page, and the music territory of
        // residence equals India's value.
        return isOfferPage(webTarget) && AccountDetailUtil.getMusicTerritoryOfResidence().equals(MusicTerritory.INDIA.value);
    }

    private void launchUrlOutsideApp(final String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivityForResult(intent, PRIME_UPSELL_EXTERNAL_BROWSER_REQUEST_CODE);
    }

    private void showUpsellDialog() {
        NavigationAppEvent.builder("PrimeBrowseUpsellFTU").publish();

        mDialogFragment = getDialogFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Shown in its own transaction under a fixed tag, so hideUpsellDialog and
        // getDialogFragment can find it again.
        mDialogFragment.show(ft, "TAG_DIALOG_FRAGMENT");
    }

    private PrimeUpsellDialogFragment getDialogFragment() {
        // find any previous instances of dialog fragment

        PrimeUpsellDialogFragment previous =
                (PrimeUpsellDialogFragment) getSupportFragmentManager().findFragmentByTag("TAG_DIALOG_FRAGMENT");
        // Removes a dialog left over from an earlier show before a new one is created, so two
        // never stack.
        if (previous != null) {
            removeFragmentFromFragmentManager(previous);
        }

        return PrimeUpsellDialogFragment.newInstance(new Bundle());
    }

    private void removeFragmentFromFragmentManager(PrimeUpsellDialogFragment previous) {
        // remove from the fragment manager
        getSupportFragmentManager().beginTransaction().remove(previous).commit();
    }

    private void hideUpsellDialog() {
        // remove any previous instances of dialog fragment

        mDialogFragment = (PrimeUpsellDialogFragment) getSupportFragmentManager().findFragmentByTag("TAG_DIALOG_FRAGMENT");
        // Does nothing when no dialog is showing under the tag.
        if (mDialogFragment != null) {
            removeFragmentFromFragmentManager(mDialogFragment);
        }
    }

    @Override
    public void onAccept() {
        hideUpsellDialog();
        // Accepting the dialog replaces it with the web form for the stored target.
        showUpsellWebView(mWebTarget);
    }

    @Override
    public void onDismiss() {
        // Dismissing the dialog in any way counts as a deferral.
        onCustomerDeferred();
    }

    private void onCustomerUpgradeSuccess(final PrimeUpsellResult primeUpsellResult) {
        // When the capability is set, a one-shot account listener is registered; it removes itself
        // on the first account state change and opens the Prime section with a refresh. In that
        // case the browse-home navigation is skipped.
        if(AmazonApplication.getCapabilities().shouldForceRefreshBrowseTab()) {
            AccountManagerSingleton.get().registerListener(new AccountStateChangeListener() {
                @Override
                public void onAccountStateChange(final Set<AccountStateField> set) {
                    AccountManagerSingleton.get().deregisterListener(this);
                    MusicHomeActivity.startPrimeSectionWithRefresh(PrimeUpsellActivity.this);
                }
            });
            finishWithResult(primeUpsellResult);
            return;
        }
        shouldLaunchBrowseHome();
        finishWithResult(primeUpsellResult);
    }

    private void shouldLaunchBrowseHome() {
        // Navigates home only when this activity is the root of its task, so the user is not left
        // with an empty task after it finishes.
        if(isTaskRoot()) {
            BrushFragmentNavigation.navigateToHome(this);
        }
    }

    private void finishWithResult(PrimeUpsellResult result) {
        //It is possible that finishWithResult could be called multiple times with either
        //processable event (user pressed back button, cancel etc, or user was upsold).
        //We don't want this, so the finish job is only started once.
        if(mFinishUpsellJobId == -1) {
            // Later calls are ignored while a finish job is pending. For example, a deferral after
            // an upgrade still returns UPSELL_SUCCESS.
            mFinishUpsellJobId = addJob(new FinishPrimeUpsellJob(result));
        }
    }

    @Override
    public void onBackPressed() {
        // The form fragment gets the first chance at the back key, for example to step back in its
        // web history. Only if it declines does the activity's default back behaviour run.
        if(mFormFragment != null && mFormFragment.handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onJobFinished(long jobId, Job job, int statusCode, Bundle data) {
        super.onJobFinished(jobId, job, statusCode, data);
        // Only the finish job ends the activity. Other jobs pass through to the base class alone.
        if(jobId == mFinishUpsellJobId) {
            FinishPrimeUpsellJob upsellJob = (FinishPrimeUpsellJob) job;
            Intent resultData = new Intent();
            // The caller reads the choice from this extra under EXTRA_PRIME_UPSELL_RESULT.
            resultData.putExtra(EXTRA_PRIME_UPSELL_RESULT, upsellJob.getUpsellResult());
            setResult(RESULT_OK, resultData);
            finish();
            mFinishUpsellJobId = -1;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SsoWelcomeActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // A successful sign-in reruns the flow. Any other result repeats the registration
                // sync.
                init();
            } else {
                AccountCredentialUtil.get(this).synchronizeWithDeviceRegistration(this,
                        shouldEnsureRegistration());
            }
        } else if(requestCode == PrimeUpsellFormFragment.PRIME_UPSELL_EXTERNAL_BROWSER_REQUEST_CODE) {
            // Returning from the external browser closes this activity and navigates home without
            // setting an upsell result.
            finish();
            BrushFragmentNavigation.navigateToHome(this);
        }
    }

    private void onCustomerDeferred() {
        shouldLaunchBrowseHome();
        finishWithResult(PrimeUpsellResult.UPSELL_DEFER);
    }

    private void onSignupError() {
        Log.warning(TAG, "Received an error during the prime signup process");

        // A custom result code just above RESULT_FIRST_USER tells the caller that signup failed.
        setResult(RESULT_FIRST_USER + 1);
        // Removes the form and shows the error dialog with false, so its OK button finishes this
        // activity without starting music home.
        getSupportFragmentManager().beginTransaction().remove(mFormFragment).commit();
        PrimeSignupErrorDialogFragment.newInstance(false)
                .show(getSupportFragmentManager(), null);
    }

    private void onContinueToSignUp() {
        // Replaces the stored target with the Prime offer page, tagged with first-login reporting
        // parameters.
        mWebTarget = new PrimeOfferPageWebTargetBuilderFactory(mContext).newBuilder()
                .withReportingParameters("first_login", "join prime button")
                .build();
        // The existing form loads the new target. init then repeats the connectivity and sign-in
        // checks and re-attaches the publisher.
        mFormFragment.resetWebTarget(mWebTarget);
        init();
    }

}
