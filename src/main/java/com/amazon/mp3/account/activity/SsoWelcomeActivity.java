/*
 * Shows a welcome screen after single sign-on, with the user's first name, legal text that links
 * to the terms of use, and a continue button. The screen closes with RESULT_OK when the user
 * presses continue or back, and the stored welcome flag is set first. It closes with
 * RESULT_CANCELED when the wrong-user link clears stored credentials and starts a new sign-in flow
 * for a different account. If a sign-in flow is already running when the screen is created, any
 * error on its task stream closes the screen, and one kind of authentication error closes it with
 * result 2. The bootstrap user observer and the sign-in subscription are both created in onCreate
 * and both released in onDestroy.
 */
package com.amazon.mp3.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.account.credentials.MapAccount;
import com.amazon.mp3.account.details.TOUUtil;
import com.amazon.mp3.account.signintasks.SignInFlowTasks;
import com.amazon.mp3.account.signintasks.SignInTaskStream;
import com.amazon.mp3.activity.BootstrapSingletonTask;
import com.amazon.mp3.activity.util.WelcomeScreenUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.service.job.JobSessionActivity;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.music.authentication.AuthenticationException;
import com.amazon.music.authentication.mapr5.MapEmptyValueException;
import com.amazon.music.signin.RxSignInFlow;
import com.amazon.music.signin.RxSignInTaskIdStream;
import com.amazon.music.signin.SignInTask;
import com.amazon.music.signin.SignInTaskId;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public class SsoWelcomeActivity extends JobSessionActivity {

    private String TAG = SsoWelcomeActivity.class.getSimpleName();

    /**
     * Set in onCreate and disposed in onDestroy; each user emission it delivers refreshes the
     * account description text.
     */
    private Disposable mUserDisposable = null;

    /**
     * Stays null unless a sign-in flow was in progress during onCreate, which is why onDestroy
     * checks it before unsubscribing.
     */
    private Subscription mSignInSubscription = null;

    /**
     * Assigned once, when the class is initialised, from UniqueCodeUtil.nextUniqueCode().
     */
    public final static int REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();

    /**
     * Ignores task ids; only errors from the sign-in stream affect this screen.
     */
    private Action1<SignInTaskId> onNext = new Action1<SignInTaskId>() {
        @Override
        public void call(final SignInTaskId t) {
            // nothing to do on next
        }
    };

    /**
     * Every error closes the screen. Only an AuthenticationException whose cause is a
     * MapEmptyValueException sets result 2 first; otherwise the screen finishes with whatever
     * result was set earlier, which is RESULT_CANCELED if none was set.
     */
    protected Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(final Throwable t) {
            if (t instanceof AuthenticationException) {
                Log.error(TAG,"Error is AuthenticationException");

                Throwable errorCause = t.getCause();

                // Logs "null " when the exception carries no cause.
                Log.error(TAG, "Error cause is " +  (errorCause == null ? "null " : errorCause.getClass().getSimpleName()));

                if (errorCause instanceof MapEmptyValueException) {
                    MapEmptyValueException mapEmptyValueException = (MapEmptyValueException) errorCause;
                    BaseBundle bundle = mapEmptyValueException.getResponseBundle();
                    String keyName = mapEmptyValueException.getKeyName();
                    // The response bundle can be missing, and then only the key name can be
                    // logged.
                    if (bundle != null) {
                        // If the code key is absent, getInt yields 0.
                        int mapErrorCode = bundle.getInt("com.amazon.dcp.sso.ErrorCode");
                        String mapErrorMsg = bundle.getString("com.amazon.dcp.sso.ErrorMessage");

                        Log.error(TAG, "Authentication Error: Received MapEmptyValueException for keyName: %s. MAP error code: %d. Error message: %s",
                                keyName, mapErrorCode, mapErrorMsg);
                    } else {
                        Log.error(TAG, "Authentication Error: Received MapEmptyValueException for keyName: %s.MAP also returned a missing error bundle so we don't have an error code or message.",
                                keyName);
                    }
                    // The value 2 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the
                    // caller can tell this failure apart. It must be set before finish() for the
                    // caller to receive it.
                    setResult(2);
                }
            }
            finish();
        }
    };

    Action0 onCompleted = new Action0() {
        @Override
        public void call() {
            // nothing to do on completed
        }};

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initViews and initListeners, because both look up views in this layout.
        setContentView(R.layout.common_sso_welcome_activity);

        // A subscription is made only when a flow is in progress, for example one published by the
        // wrong-user link.
        if (SignInTaskStream.get().signInFlowIsInProgress()) {
            mSignInSubscription = SignInTaskStream.get().getRxSubject().subscribe(onNext, onError, onCompleted);
        }

        initViews();
        initListeners();

        // Errors from the bootstrap observer are only logged; the description then stays as it is.
        mUserDisposable = BootstrapSingletonTask.get()
                .registerUserObserver()
                .subscribe(s -> updateUserAccountDescription(), e -> Log.warning(TAG, "BootstrapSingletonTask error: " + e.getMessage(), e));
    }

    @Override
    public void onBackPressed() {
        // Back is treated exactly like continue: the flag is stored and the result is RESULT_OK.
        onContinueClicked();
    }

    public static Intent createIntent(final Context context) {
        final Intent intent = new Intent();
        // NEW_TASK allows launching from a non-activity context. TASK_ON_HOME places the task over
        // home, so leaving it returns to the home screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        intent.setClass(context, SsoWelcomeActivity.class);
        return intent;
    }

    private void updateUserAccountDescription() {
        TextView textView = findViewById(R.id.WelcomeUserDescText);
        WelcomeScreenUtil welcomeScreenUtil = new WelcomeScreenUtil();
        // The message id is chosen by WelcomeScreenUtil from the account status. The view is shown
        // only once a user update arrives.
        textView.setText(welcomeScreenUtil.getLoadingMessageIdForAccountStatus(this));
        textView.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        final String firstName = AccountCredentialUtil.get().getFirstName();
        final TextView welcomeMesssage = findViewById(R.id.WelcomeUserText);
        // The first name fills the placeholder in the dmusic_welcome format string.
        welcomeMesssage.setText(getString(R.string.dmusic_welcome, firstName));

        populateLegalText();
    }

    private void populateLegalText() {
        final TextView ssoLegalTextView = findViewById(R.id.ssoLegalText);
        // The format string receives the continue button label and the terms-of-use URL. The text
        // is parsed as HTML, and LinkMovementMethod makes its links clickable.
        final String fullLegalText = getString(R.string.dmusic_sso_continue_legal_text, getString(R.string.dmusic_button_continue), TOUUtil.get(getApplicationContext()).getTOUUrl());
        ssoLegalTextView.setText(Html.fromHtml(fullLegalText));
        ssoLegalTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initListeners() {
        final Context context = getApplicationContext();
        final Button acceptUserButton = findViewById(R.id.ContinueButton);
        acceptUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onContinueClicked();
            }
        });

        final TextView wrongUserText = findViewById(R.id.WrongUserText);
        final String currentAccountId = AccountCredentialStorage.get().getAccountId();
        final String primaryAccountsId = MapAccount.getManager(this).getPrimaryAccount();
        // The wrong-user link is offered only when secondary login is supported and the stored
        // account is the primary account; in every other case it is hidden.
        if (AmazonApplication.getCapabilities().supportsSecondaryLogin(this) && currentAccountId.equals(primaryAccountsId)) {
            wrongUserText.setClickable(true);
            final Activity activity = this;
            wrongUserText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // remove the current info from storage
                    AccountCredentialUtil.get(SsoWelcomeActivity.this).removeCredentialsAndSettings();

                    // start a new sign-in flow with a different account than the SSO account
                    final SharedPreferences preferences = AccountCredentialStorage.get(context).getCredentialPrefs();
                    // The new flow uses the same credential preferences that were just cleared,
                    // plus the configured sign-in task list.
                    final List<SignInTask> signInTasks = new SignInFlowTasks(context).getSignInTasks();
                    final Boolean fromAmazon = PlatformUtil.isFireOS();

                    final RxSignInFlow signIn = new RxSignInFlow(context, preferences, signInTasks, fromAmazon);

                    final RxSignInTaskIdStream stream = signIn.signInWithDifferentAccountThanSSOAccount(activity);

                    // Publishing the stream makes signInFlowIsInProgress-based subscribers,
                    // including a later onCreate of this screen, follow the new flow.
                    SignInTaskStream.get().setRxSubject(stream);

                    // RESULT_CANCELED tells the caller the user rejected this account rather than
                    // continuing.
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
        } else {
            wrongUserText.setVisibility(View.GONE);
        }
    }

    private void onContinueClicked() {
        // Writes the key that hasShownSsoWelcome reads back, so that call returns true afterwards.
        AccountCredentialStorage.get(getApplicationContext()).setShowSsoWelcome(true);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy(){
        // Both subscriptions are released so that their callbacks cannot touch a destroyed screen.
        super.onDestroy();
        if (mUserDisposable != null) {
            mUserDisposable.dispose();
        }
        if (mSignInSubscription != null) {
            mSignInSubscription.unsubscribe();
        }
    }
}
