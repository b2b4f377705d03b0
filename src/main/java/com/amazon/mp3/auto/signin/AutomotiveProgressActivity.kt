/*
 * Shows sign-in progress while the sign-in task stream runs, then returns a result to the activity
 * that started it. onCreate sizes the progress from the intent's task count plus two and
 * subscribes to the stream on the main thread. Each emitted task id advances the bar, the
 * account-saved task shows a welcome text, and the first task starts a one-shot wait for the
 * registered user to reveal the subscription badge. Account-status errors hand off to the account
 * web view, whose result is forwarded, while other errors cancel. Completion waits for the
 * registered user, drops the stream and finishes with RESULT_OK.
 */
package com.amazon.mp3.auto.signin

import android.content.Intent
import android.os.Bundle
import android.view.animation.AlphaAnimation
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.amazon.mp3.account.activity.AccountWebViewActivity
import com.amazon.mp3.account.credentials.AccountCredentialUtil
import com.amazon.mp3.account.signintasks.GetHomeMarketplace
import com.amazon.mp3.account.signintasks.SignInTaskStream
import com.amazon.mp3.activity.BootstrapSingletonTask
import com.amazon.mp3.activity.MusicLauncherActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UniqueCodeUtil
import com.amazon.music.account.DataNotReadyException
import com.amazon.music.account.MusicAccountNotCreatedException
import com.amazon.music.signin.SignInTaskId
import io.reactivex.rxjava3.disposables.Disposable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1

class AutomotiveProgressActivity : AppCompatActivity() {
    /**
     * Counts emitted task ids; it drives both the progress percentage and the single badge request
     * on the first task.
     */
    private var numSignInTasksCompleted = 0
    /**
     * Set to false only after the badge has been shown without error; the badge callback skips
     * when it is false.
     */
    private var showLoadingMessage = true
    private var totalSignInTaskCount = 0
    private lateinit var progressBar: ProgressBar
    private var signInTaskStreamSubscription: Subscription? = null
    private lateinit var launchingAnimationController: AutomotiveLaunchingAnimationController
    private var welcomeMessageDisposable: Disposable? = null
    private var registeredUserDisposable: Disposable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For example, an extra of 5 gives 7, and a missing or non-positive extra gives 13 + 2 =
        // 15.
        totalSignInTaskCount =
            getCountOfRemainingSignInTasksToExecute() + 2 // Account for two additional sign-in tasks

        val signInTaskStream = SignInTaskStream.get()
        val signInTaskStreamRxSubject =
            signInTaskStream.rxSubject

        // If the RxSubject is null, there is no stream to subscribe to so finish the activity.
        if (signInTaskStreamRxSubject != null) {
            setUpView()
            // Callbacks are moved to the main thread because onNext and onCompleted touch views.
            signInTaskStreamSubscription = signInTaskStreamRxSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError, onCompleted)
        } else {
            // With no subject there is nothing to wait for, so setUpView never runs and the caller
            // gets RESULT_CANCELED.
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    private fun setUpView() {
        setContentView(R.layout.progress_activity)
        progressBar = findViewById<ProgressBar>(R.id.progress_bar_thin)
        launchingAnimationController = AutomotiveLaunchingAnimationController(this)
        launchingAnimationController.initLoadingScreen()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Success from the web view becomes result code 3, and the stand-alone choice becomes
        // RESULT_FINISH; any other result finishes without setting a new result.
        if (requestCode == AccountWebViewActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                setResult(3)
            } else if (resultCode == AccountWebViewActivity.RESULT_GO_TO_STAND_ALONE_EXPERIENCE) {
                setResult(MusicLauncherActivity.RESULT_FINISH)
            }
            finish()
        }
    }

    private fun updateProgressBar(numTasksCompleted: Float) {
        // Percentage of the expected total, for example 3 of 15 tasks gives 300 / 15 = 20.
        val pct: Int = ((numTasksCompleted * 100) / totalSignInTaskCount).toInt()
        progressBar.progress = pct
    }

    private val onNext: Action1<SignInTaskId?> = Action1<SignInTaskId?> { taskId ->
        if (taskId == SignInTaskId.ACCOUNT_DATA_SAVED) {
            showWelcomeMessage()
        }
        numSignInTasksCompleted++
        updateProgressBar(numSignInTasksCompleted.toFloat())
        // Only the first emission subscribes, and take(1) limits it to one callback, so the badge
        // is requested once per activity.
        if (numSignInTasksCompleted == 1) {
            welcomeMessageDisposable = BootstrapSingletonTask.get().registerUserObserver().take(1)
                .subscribe(
                    { oAC ->
                        if (showLoadingMessage) {
                            showSubscriptionBadge()
                        }
                    },
                    { error ->
                        Log.error(
                            TAG,
                            "BootstrapSingletonTask error",
                            error
                        )
                    }
                )
        }
    }

    /**
     * These three exception types mean the account itself needs attention in the web view; any
     * other error ends the flow as canceled.
     */
    private val onError: Action1<Throwable?> = Action1<Throwable?> { error ->
        if (error is MusicAccountNotCreatedException
            || error is GetHomeMarketplace.AccountStatusException || error is DataNotReadyException
        ) {
            Log.error(TAG, "User account in invalid status", error)
            startAccountWebView()
        } else { //general error
            Log.error(TAG, "Error found during sign in", error)
            cancelSignInFlow()
        }
    }
    private val onCompleted: Action0 = Action0 {
        // Wait for the registered user before finishing the sign in flow
        registeredUserDisposable = BootstrapSingletonTask.get().registerUserObserver().take(1)
            .subscribe { user ->
                if (signInTaskStreamSubscription != null) {
                    // Unsubscribing before finishing keeps the stream from calling back into an
                    // activity that is going away.
                    signInTaskStreamSubscription!!.unsubscribe()
                }
                SignInTaskStream.get().clearRxSubject()
                progressBar.progress = 100
                setResult(RESULT_OK)
                finish()
            }
    }

    /**
     * Updates and displays the welcome message with provided user like "Welcome" +
     * firstname.
     */
    private fun showWelcomeMessage() {
        val firstName: String? =
            AccountCredentialUtil.get(applicationContext).firstName
        val welcomeTv: TextView = findViewById<TextView>(R.id.progress_welcome_text)
        welcomeTv.setText(getString(R.string.dmusic_welcome, firstName))

        // fade in the message
        val animation: AlphaAnimation = AlphaAnimation(0f, 1f)
        // The text fades from transparent to opaque over 1000 ms, and fillAfter keeps it opaque
        // once the animation ends.
        animation.duration = 1000
        animation.fillAfter = true
        welcomeTv.startAnimation(animation)
    }

    private fun showSubscriptionBadge() {
        // This could result in DataNotReadyException
        try {
            // If the account data is not ready, showLoadingMessage stays true and the badge stays
            // hidden; nothing here retries, since only the first task requests the badge.
            launchingAnimationController.showSubscriptionBadge()
            showLoadingMessage = false
        } catch (dataNotReadyException: DataNotReadyException) {
            // The badge stays hidden until the data is ready.
        }
    }

    private fun getCountOfRemainingSignInTasksToExecute(): Int {
        val intent = getIntent()
        var countRemainingSignInTasks: Int = 0
        if (intent != null) {
            countRemainingSignInTasks = intent.getIntExtra(
                "Task_Count",
                0
            )
        }
        // A zero, negative or missing extra falls back to 13.
        return if (countRemainingSignInTasks > 0) countRemainingSignInTasks else 13
    }

    private fun cancelSignInFlow() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Starts the Account Web View activity to handle account issues.
     */
    private fun startAccountWebView() {
        // The outcome comes back through onActivityResult under
        // AccountWebViewActivity.REQUEST_CODE.
        startActivityForResult(
            AccountWebViewActivity.getIntent(this),
            AccountWebViewActivity.REQUEST_CODE
        )
    }

    /**
     * Drops the subscriptions so no callback reaches the views of a destroyed activity.
     */
    override fun onDestroy() {
        welcomeMessageDisposable?.dispose()
        registeredUserDisposable?.dispose()
        // onCompleted may have unsubscribed already, so the check skips a second unsubscribe.
        if (signInTaskStreamSubscription != null && !signInTaskStreamSubscription!!.isUnsubscribed) {
            signInTaskStreamSubscription!!.unsubscribe()
        }
        super.onDestroy()
    }

    companion object {
        private val TAG: String = AutomotiveProgressActivity::class.java.getSimpleName()

        /**
         * Unique request code for this activity
         */
        val REQUEST_CODE: Int = UniqueCodeUtil.nextUniqueCode()
    }
}
