/*
 * Activity that hosts the account set-up web view in a single tagged fragment and decides what
 * happens when that flow ends. On success it updates the user in the background, records
 * completion for migration candidates, logs a metric and returns RESULT_OK. On failure, or on a
 * back press the web view does not consume, it shows a network error when offline. Otherwise it
 * shows a dialog whose choices retry with a fresh fragment, start deregistration, or switch to the
 * offline library. A successful deregistration result relaunches the app through the launcher.
 */
package com.amazon.mp3.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.amazon.mp3.account.AccountRequestUtil;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailStorage;
import com.amazon.mp3.activity.BaseWebActivity;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.activity.MusicLauncherActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.mylibrary.MyLibraryHomeFragment;
import com.amazon.mp3.navigation.webtargetbuilder.AccountWebTargetBuilder;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.mp3.web.WebEvent;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.music.events.NavigationAppEvent;
import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;

public class AccountWebViewActivity extends BaseWebActivity
        implements AccountSetUpDialogListener, AccountWebViewListener {

    private static final String TAG = "AccountWebViewActivity";

    public static final int REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();
    /**
     * This result is returned to the caller when the user picks the offline library instead of
     * completing set-up.
     */
    public static final int RESULT_GO_TO_STAND_ALONE_EXPERIENCE = UniqueCodeUtil.nextUniqueCode();
    private WebTarget mWebTarget;
    private AccountWebViewFragment mWebViewFragment;
    public static Intent getIntent(final Context context) {
        final Intent intent = new Intent(context, AccountWebViewActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance and delivers the intent to
        // onNewIntent instead of stacking a second activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void init() {
        // The target is built here, and the later fragment set-up methods rebuild it only if it is
        // still null.
        mWebTarget = new AccountWebTargetBuilder(this).build();
        showWebView();
    }

    @Override
    protected void handleWebEvent(final WebEvent webEvent) {
        // Do nothing
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Passing false means a reused activity keeps its current fragment and adds one only if
        // none exists.
        showWebView(false);
    }

    private void showWebView() {
        showWebView(false);
    }

    private void showWebView(final boolean shouldForceRefresh) {
        // Looking the fragment up by tag finds one restored after recreation, so a duplicate is
        // not added.
        mWebViewFragment = (AccountWebViewFragment)getSupportFragmentManager().findFragmentByTag("AccountWebViewActivity.TAG_FORM_FRAGMENT");
        if (mWebViewFragment == null) {
            setUpNewFragment();
        } else if (shouldForceRefresh) {
            setUpRefreshFragment();
        }

    }

    private void setUpNewFragment() {
        if (mWebTarget == null) {
            mWebTarget = new AccountWebTargetBuilder(this).build();
        }

        mWebViewFragment = AccountWebViewFragment.newInstance(mWebTarget);

        getSupportFragmentManager().beginTransaction().add(R.id.FragmentContainer,
                mWebViewFragment, "AccountWebViewActivity.TAG_FORM_FRAGMENT").commit();
    }

    private void setUpRefreshFragment() {
        if (mWebTarget == null) {
            mWebTarget = new AccountWebTargetBuilder(this).build();
        }

        if (getSupportFragmentManager().findFragmentById(com.amazon.music.find.R.id.container) != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentById(R.id.FragmentContainer)).commit();
        }

        mWebViewFragment = AccountWebViewFragment.newInstance(mWebTarget);

        // replace swaps out whatever is in the container for a freshly created fragment, so the
        // web target reloads from the start.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.FragmentContainer, mWebViewFragment, "AccountWebViewActivity.TAG_FORM_FRAGMENT").commit();
    }

    @Override
    public void onBackPressed() {
        // The fragment gets first chance at the back press, so navigation inside the web view can
        // consume it. Only an unhandled press ends the flow as a failure.
        if (mWebViewFragment != null && mWebViewFragment.handleBackPress()) {
            return;
        }
        onWebViewFlowFailure();
    }

    @Override
    public void onWebViewFlowFailure() {
        Log.warning(TAG, "Failed to complete Account Set Up Webview flow");
        if (!ConnectivityUtil.hasAnyInternetConnection()) {
            // Without any connection, the network error is shown instead of the set-up dialog, and
            // that handling is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                   handleNetworkError();
                }
            });
        } else {
            showAccountSetUpDialog();
        }
    }

    @Override
    public void onWebViewFlowSuccess() {
        Log.info(TAG, "Successfully completed Account Set Up Webview flow");

        // The user update runs on AsyncTask's shared executor, so the activity finishes without
        // waiting for it.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                AccountRequestUtil.updateUser();
            }
        });

        if (AccountRequestUtil.isMigrationCandidate()) {
            AccountDetailStorage.get(this).setMigrationCandidateCompletedAccountFlow();
        }

        emitOnWebViewFlowSuccessFlexEvent();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onAcknowledgeDialog() {
        Log.info(TAG, "User acknowledged Account Set Up dialog");
        UserInteractionAppEvent.builder("AccountInformationMissingOk").publish();
        // Forcing a refresh replaces the existing fragment so the user restarts the web flow from
        // the beginning.
        showWebView(true);
    }

    @Override
    public void onSignOut() {
        Log.info(TAG, "User chooses to sign out from Account Set Up dialog");
        UserInteractionAppEvent.builder("AccountInformationMissingCancel").publish();
        // The outcome comes back through onActivityResult with the deregistration request code.
        AccountDeregistrationDialogActivity.start(this);
    }

    @Override
    public void onGoToStandAloneExperience() {
        Log.info(TAG, "User chooses to go to Offline Library from Account Set Up dialog");
        // These flags make the SSO welcome show and skip the sign-in tasks before the offline
        // library opens.
        AccountCredentialStorage.get(this).setShowSsoWelcome(true);
        AccountCredentialStorage.get(this).setShouldPerformSignInTasks(false);
        startActivity(MusicHomeActivity.getStartIntent(this)
                .putExtra("com.amazon.mp3.fragment.extra", MyLibraryHomeFragment.class.getSimpleName())
                .putExtra("com.amazon.mp3.library.EXTRA_SOURCE_ID", "cirrus-local"));
        setResult(RESULT_GO_TO_STAND_ALONE_EXPERIENCE);
        finish();
    }

    private void showAccountSetUpDialog() {
        NavigationAppEvent.builder("AccountInformationMissing").publish();
        final AccountSetUpDialogFragment accountSetUpDialogFragment = new AccountSetUpDialogFragment();
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(accountSetUpDialogFragment, null);
        // Allowing state loss lets the dialog be added even after the activity state is saved, at
        // the cost of the dialog being dropped if that state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful deregistration is acted on. A cancelled one leaves this activity open.
        if (requestCode == AccountDeregistrationDialogActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            Log.info(TAG, "Successfully signed out. Relaunching app.");
            // The launcher is started before this activity finishes, so the app restarts from its
            // entry point after sign-out.
            startActivity(new Intent(this, MusicLauncherActivity.class));
            finish();
        }
    }

    private void emitOnWebViewFlowSuccessFlexEvent() {
        Log.debug(TAG, "Emitting onWebViewFlowSuccess flex event");
        MetricsLogger.sendEvent(FlexEvent.builder("WEB_VIEW_FLOW_SUCCESS").build());
    }
}
