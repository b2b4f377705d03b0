/*
 * Shows a progress screen while the shared SignInTaskStream subject emits one SignInTaskId per
 * finished sign-in task, observed on the main thread. Each emission moves the progress bar
 * forward. The first emission also waits for a user from BootstrapSingletonTask so the
 * subscription badge can be shown. Completion waits for another user emission before it
 * unsubscribes, clears the shared subject and finishes with RESULT_OK. Errors pass through a check
 * for a missing music account and then go to the inherited onError. Result codes 2, 3 and 4 tell
 * the caller which special case ended the flow.
 */
package com.amazon.mp3.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.account.signintasks.SignInTaskStream;
import com.amazon.mp3.activity.BootstrapSingletonTask;
import com.amazon.mp3.activity.LaunchingAnimationController;
import com.amazon.mp3.activity.MusicLauncherActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.music.account.DataNotReadyException;
import com.amazon.music.account.MusicAccountNotCreatedException;
import com.amazon.music.signin.SignInTaskId;

import io.reactivex.rxjava3.disposables.Disposable;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class ProgressActivity extends SignInFlowActivity {

    public static final String TAG = "ProgressActivity";
    public static final int REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();
    /**
     * Holds the first-task user observer that shows the subscription badge. onDestroy disposes it.
     */
    private Disposable mDisposable;
    /**
     * Holds the completion-time user observer. Disposing it in onDestroy keeps finish() from
     * running on a destroyed activity.
     */
    private Disposable mCompletedDisposable;
    private Subscription mSignInTaskStreamSubscription;
    /**
     * Counts task emissions. The bar is fed the value before each increment.
     */
    private int mNumTasksCompleted = 0;
    private int mTotalSignInTaskCount = 0;
    private ProgressBar mProgressBar;
    private LaunchingAnimationController launchingAnimationController;
    /**
     * Stays true until the badge is shown. A DataNotReadyException leaves it true.
     */
    private boolean mNeedToGetLoadingMessage = true;
    /**
     * Decided in onProgressError. It selects result code 4 instead of 3 when the account web view
     * returns OK.
     */
    private boolean mIsRestartSigninFlowOptimized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example, with no "task_count" extra the default of 13 applies, so the total is 13 +
        // 2 = 15.
        mTotalSignInTaskCount = getCountOfRemainingSignInTasksToExecute() + 2;
        if (SignInTaskStream.get().getRxSubject() != null) {
            setUpView();
            //get data
            mSignInTaskStreamSubscription = SignInTaskStream
                    .get()
                    .getRxSubject()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext, onProgressError, onCompleted);
        } else {
            // Without a live subject there is no progress to observe, so the activity cancels at
            // once.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private int getCountOfRemainingSignInTasksToExecute() {
        Intent intent = getIntent();
        int count = (intent != null) ? intent.getIntExtra("task_count", 0) : 0;

        if (count <= 0) {
            // A missing, zero or negative count falls back to 13.
            count = 13;
        }
        return count;
    }

    private void setUpView() {
        setContentView(R.layout.progress_activity);

        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar_thin);
        launchingAnimationController = new LaunchingAnimationController(this,true);
        launchingAnimationController.initLoadingScreen();
    }

    @Override
    protected void handleException() {
        Log.debug(ProgressActivity.class.getSimpleName(), "ProgressActivity received an error. Finishing");
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Reports an empty map value in the sign-in results to the caller through the result code.
     */
    @Override
    protected void handleMapEmptyValueException() {
        setResult(2);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from AccountWebViewActivity are handled. Other result codes from it leave
        // the result unset, and the activity still finishes.
        if (requestCode == AccountWebViewActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (mIsRestartSigninFlowOptimized) {
                    setResult(4);
                } else {
                    setResult(3);
                }
            } else if (resultCode == AccountWebViewActivity.RESULT_GO_TO_STAND_ALONE_EXPERIENCE) {
                setResult(MusicLauncherActivity.RESULT_FINISH);
            }
            finish(); // finish progress activity and anything that was done before account web view
        }
    }

    private Action1<SignInTaskId> onNext = new Action1<SignInTaskId>() {
        @Override
        public void call(SignInTaskId taskId) {
            if (taskId.equals(SignInTaskId.ACCOUNT_DATA_SAVED)) {
                showWelcomeMessage();
            }

            // The pre-increment value is passed, so the first task shows 0%. With a total of 15,
            // the third emission shows 2 * 100 / 15 = 13.33, truncated to 13.
            updateProgressBar(mNumTasksCompleted++);
            if(mNumTasksCompleted ==1){
                // Registered only on the first emission. take(1) limits the badge attempt to the
                // first user value.
                mDisposable = BootstrapSingletonTask.get().registerUserObserver().take(1).subscribe(s -> {
                    if (mNeedToGetLoadingMessage) showSubscriptionBadge();
                }, e -> {
                    Log.warning(TAG, "BootstrapSingletonTask error: " + e.getMessage());
                });
            }

        }
    };

    private Action1<Throwable> onProgressError = new Action1<Throwable>() {
        @Override
        public void call(Throwable t) {
            // When the music account is missing for a non-child user, the capability flag is
            // captured here for onActivityResult, and the logo layout replaces the progress view
            // if the flag is set.
            if (t instanceof MusicAccountNotCreatedException) {
                if (!ChildUserUtil.INSTANCE.isChildUser(getApplicationContext())) {
                    mIsRestartSigninFlowOptimized = AmazonApplication.getCapabilities().isRestartSigninFlowOptimizationEnabled();
                    if (mIsRestartSigninFlowOptimized) {
                        setContentView(R.layout.logo_activity);
                    }
                }
            }

            // Every error, special-cased or not, ends up in the inherited onError.
            onError.call(t);
        }
    };

    Action0 onCompleted = new Action0() {
        @Override
        public void call() {
            // Completion is deferred until one user value arrives. Clearing the shared subject
            // means a later ProgressActivity finds none and cancels in onCreate.
            mCompletedDisposable = BootstrapSingletonTask.get().registerUserObserver().take(1).subscribe(s -> {
                mSignInTaskStreamSubscription.unsubscribe();
                SignInTaskStream.get().clearRxSubject();
                // Needed because the bar lags one task behind. For example, 13 emissions with a
                // total of 15 leave it at 12 * 100 / 15 = 80.
                mProgressBar.setProgress(100); //in case we didn't increment 100 above
                setResult(RESULT_OK);
                finish();
            });
        }
    };

    private void showWelcomeMessage() {
        final String firstName = AccountCredentialUtil.get(getApplicationContext()).getFirstName();
        TextView nameText= (TextView) findViewById(R.id.progress_welcome_text);
        nameText.setText(getString(R.string.dmusic_welcome, firstName));

        // Fades the welcome text from transparent to opaque over 1000 ms. setFillAfter keeps it
        // visible once the animation ends.
        Animation welcomeToAmazonMusicAnimation = new AlphaAnimation(0, 1);
        welcomeToAmazonMusicAnimation.setDuration(1000);
        welcomeToAmazonMusicAnimation.setFillAfter(true);
        nameText.startAnimation(welcomeToAmazonMusicAnimation);
    }

    private void showSubscriptionBadge() {
        try {
            // If the data is not ready, the exception is swallowed and the flag stays true. With
            // take(1), no retry comes from this observer.
            launchingAnimationController.showSubscriptionBadge();
            mNeedToGetLoadingMessage =false;
        } catch (DataNotReadyException e) {}
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private void updateProgressBar(final float newProgress) {
        // Float division keeps the fraction until the int cast truncates it.
        float percentage = newProgress * 100 / mTotalSignInTaskCount;
        mProgressBar.setProgress((int) percentage);
    }

    @Override
    protected void onDestroy() {
        // Releases all subscriptions so no callback touches views after destruction.
        if (mDisposable != null) mDisposable.dispose();
        if (mCompletedDisposable != null) mCompletedDisposable.dispose();
        if (mSignInTaskStreamSubscription != null && !mSignInTaskStreamSubscription.isUnsubscribed())
            mSignInTaskStreamSubscription.unsubscribe();
        super.onDestroy();
    }

}
