/*
 * Runs the automotive sign-in screen: it fetches a link code, shows it with its QR image, and runs
 * the Rx sign-in flow that polls with that code or with a username and password. Link-code results
 * and typed credentials go into the shared credentialBundle, which each startRxSignInFlow call
 * passes to the flow. Sign-in emissions reach initSubscriber on the main thread, and completion
 * hands off to AutomotiveProgressActivity. onActivityResult then completes, restarts or cancels
 * the flow, or runs device authorization, which shows an error page when the device limit is
 * reached and checks again on the next SSO start. Outcomes are broadcast before the activity
 * finishes.
 */
package com.amazon.mp3.auto.signin

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.AccountRequestUtil
import com.amazon.mp3.account.activity.AccountDeregistrationDialogActivity
import com.amazon.mp3.account.activity.AccountWebViewActivity
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.credentials.AccountCredentialUtil
import com.amazon.mp3.account.details.AccountDetailStorage
import com.amazon.mp3.account.signintasks.SignInFlowTasks
import com.amazon.mp3.account.signintasks.SignInTaskStream
import com.amazon.mp3.auto.signin.fragment.AutomotiveCodeBasedSignInFragment
import com.amazon.mp3.auto.signin.fragment.AutomotiveGeneralErrorFragment
import com.amazon.mp3.auto.signin.fragment.AutomotiveLegalPageFragment
import com.amazon.mp3.auto.signin.fragment.AutomotiveManuallySignInFragment
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.environment.url.EndpointsProvider
import com.amazon.mp3.library.activity.LibraryDeviceAuthorizationWebViewActivity
import com.amazon.mp3.prime.DeviceAuthorizationManager
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.WebViewUtil
import com.amazon.music.account.AccountManagerSingleton
import com.amazon.music.featuregating.configuration.Configuration
import com.amazon.music.signin.MAPRegistrationException
import com.amazon.music.signin.RxAutomotiveSignInFlow
import com.amazon.music.signin.RxSignInRetryStrategyUtility
import com.amazon.music.signin.SignInTaskCache
import com.amazon.music.signin.SignInTaskId
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Activity to host Rx MAP Signin flow for Automotive.
 */

class AutomotiveSignInFlowLauncherActivity : AppCompatActivity() {

    /**
     * Assigned again by every startRxSignInFlow and generateCode call, so it always refers to the
     * flow built most recently.
     */
    private lateinit var signInFlow: RxAutomotiveSignInFlow
    private lateinit var linkCodeWrapper: LinkCodeWrapper
    /**
     * Assigned by initLinkCodeSubscriber, so generateCode must have run before
     * cancelLinkCodeGeneration can read it.
     */
    private lateinit var linkCodeSubscriber: Subscriber<Bundle>
    private lateinit var subscriber: Subscriber<SignInTaskId>
    private lateinit var progressBarContainer: RelativeLayout
    /**
     * Holds the username, password, link code and polling interval that signIn receives;
     * cancelLinkCodeGeneration clears all of these together.
     */
    private lateinit var credentialBundle: Bundle
    private lateinit var fragmentMgr: FragmentManager
    private lateinit var signInTaskStreamSubscription: Subscription
    /**
     * Guards generateCode against a second live subscription; it is reset by
     * cancelLinkCodeGeneration and by the link code subscriber's onCompleted.
     */
    private var isSubscribedToLinkCode = false
    /**
     * Set to false when a sign-in flow or code generation starts, and posted true from the
     * unsubscribe hook in startRxSignInFlow, which may run off the main thread.
     */
    private val signInFlowLiveData = MutableLiveData<Boolean>()
    private lateinit var codeBasedSignInFragment : AutomotiveCodeBasedSignInFragment
    private lateinit var manuallySignInFragment : AutomotiveManuallySignInFragment
    private lateinit var legalPageFragment : AutomotiveLegalPageFragment
    /**
     * The fragment shown most recently or hidden most recently; onResume, showErrorPage and
     * switchFragment all depend on it to know what to show or hide.
     */
    private lateinit var lastFragment : Fragment

    //Set when the device limit was reached; on the next SSO sign in start the authorization status is refreshed and checked again
    private var isWaitingDeAuthorization = false

    //True while the progress activity covers this page
    private var isPageHidden = false
    companion object {
        val TAG = AutomotiveSignInFlowLauncherActivity::class.java.simpleName
        /**
         * Twenty seconds, passed to timeout as 20000 milliseconds.
         */
        private val codeRetrievalTimeout = 20.toDuration(DurationUnit.SECONDS) // how long to wait for code retrieval to complete
        /**
         * Lives in the companion object, so one flag is shared by every instance in the process;
         * only the doOnUnsubscribe hook in startRxSignInFlow clears it.
         */
        private var isSignInFlowInProgress = false
    }

    /**
     * Initialize UI, internal state and the sign in fragments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Read from the system resources rather than this activity's configuration, so it reflects
        // the device locale; the registration endpoint is picked from it.
        val locale: Locale = Resources.getSystem().configuration.locales[0]
        Log.info(TAG, "System locale: $locale")

        //Initialize UI
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_automotive_sign_in)
        progressBarContainer = findViewById<View>(R.id.loading_progress_cover) as RelativeLayout
        fragmentMgr = supportFragmentManager

        //Initialize internal state
        credentialBundle = Bundle()
        // The wrapper holds the current link code, QR bitmap, time to live and polling interval
        // that generateCode and the link code subscriber read and update.
        linkCodeWrapper = LinkCodeWrapper(RxAutomotiveSignInFlow.getRegistrationEndpoint(locale))

        //Create all necessary fragments
        codeBasedSignInFragment = AutomotiveCodeBasedSignInFragment(this)
        // Fragments are built once and keep a reference to this activity, so switchFragment can
        // hide and show the same instances without losing their state.
        manuallySignInFragment = AutomotiveManuallySignInFragment(this)
        legalPageFragment = AutomotiveLegalPageFragment(this)

        //Start pages with code based sign in page
        lastFragment = codeBasedSignInFragment
    }

    /**
     * After the progress activity returns, isPageHidden is still true, so the last fragment is
     * hidden and nothing is shown; otherwise the last fragment is shown again.
     */
    override fun onResume() {
        Log.debug(TAG, "onResume")
        super.onResume()

        //Check to see if UI currently returned to front or just resuming back to progress fragment
        if (isPageHidden) {
            switchFragment(lastFragment, null)
        } else {
            switchFragment(null, lastFragment)
        }
    }

    override fun onDestroy() {
        Log.debug(TAG, "onDestroy")
        // This reads the lateinit linkCodeSubscriber, so it assumes generateCode ran earlier in
        // this activity's life.
        cancelLinkCodeGeneration()
        unsubscribeFromSignIn()
        super.onDestroy()
    }

    /**
     * Each call builds a new error fragment and replaces the container with it, which is why
     * switchFragment removes error fragments instead of hiding them.
     */
    private fun showErrorPage(error: AutomotiveError, shouldSignOut: Boolean = false, errorMessage: String? = null) {
        Log.debug(TAG, "showErrorPage")
        // Committing a transaction while the activity finishes would only touch a screen that is
        // going away, so nothing is done then.
        if (isFinishing) {
            return
        }

        isPageHidden = false
        val transaction = fragmentMgr.beginTransaction()
        val generalErrorFragment = AutomotiveGeneralErrorFragment(this, error, shouldSignOut, errorMessage)
        transaction.hide(lastFragment).replace(R.id.sign_in_fragment_container, generalErrorFragment).commit()
        lastFragment = generalErrorFragment
    }

    fun getManuallySignInFragment() : AutomotiveManuallySignInFragment {
        return manuallySignInFragment
    }

    fun getCodeBasedSignInFragment() : AutomotiveCodeBasedSignInFragment {
        return codeBasedSignInFragment
    }

    fun getLegalPageFragment() : AutomotiveLegalPageFragment {
        return legalPageFragment
    }

    fun getLinkCode() : String {
        return linkCodeWrapper.linkCode
    }

    fun getQRCode() : Bitmap? {
        return linkCodeWrapper.qrCode
    }

    /**
     * Either argument may be null: a null current skips hiding, and a null target commits only the
     * hide or remove and leaves lastFragment unchanged.
     */
    fun switchFragment(currentFragment : Fragment?, targetFragment : Fragment?) {
        Log.debug(TAG, "switchFragment")

        val transaction = fragmentMgr.beginTransaction()
        if (currentFragment != null) {
            if(currentFragment is AutomotiveGeneralErrorFragment) {
                transaction.remove(currentFragment)
            } else {
                transaction.hide(currentFragment)
            }
        }

        if (targetFragment != null) {
            // Already added fragments are shown again to keep their state; a fragment that is not
            // yet added replaces whatever the container holds.
            if (targetFragment.isAdded) {
                transaction.show(targetFragment)
            } else {
                transaction.replace(R.id.sign_in_fragment_container, targetFragment)
            }
            lastFragment = targetFragment
        }
        transaction.commit()
    }

    fun setUsername(username: String) {
        // The keys "authAccount" and "password" are what the sign-in flow reads from
        // credentialBundle when startRxSignInFlow passes it to signIn.
        credentialBundle.putString("authAccount", username)
    }

    fun setPassword(password: String) {
        credentialBundle.putString("password", password)
    }

    /**
     * Requests and establishes subscription to automotive sign in Observable for Rx Device Registration flow.
     */
    @Synchronized
    fun startRxSignInFlow () {
        Log.debug(TAG, "startRxSignInFlow")
        // The flag is static and is cleared only when the stream subscription unsubscribes, so a
        // second call is ignored until the previous flow is unsubscribed.
        if (isSignInFlowInProgress) {
            Log.debug(TAG, "Waiting for response from MAP, should not start another sign in flow right now")
            return
        }

        isSignInFlowInProgress = true
        signInFlowLiveData.value = false

        //Initialize tasks for flow if coming from a signed out state
        val flowTasks = SignInFlowTasks(this)
        val credentialUtil = AccountCredentialUtil.get(this)
        // Clearing executed tasks when signed out makes the new flow run every sign-in task again
        // instead of skipping ones recorded earlier.
        if (credentialUtil.isSignedOut) {
            flowTasks.clearExecutedTasks()
        }

        // Initialize Rx Automotive Sign in flow
        val prefs = AccountCredentialStorage.get(applicationContext).credentialPrefs
        signInFlow = RxAutomotiveSignInFlow(applicationContext, prefs, flowTasks.signInTasks)

        // Start the Rx Automotive Sign in flow, get the current sign in observable, set to global rx subject
        val obs = signInFlow.signIn(this, credentialBundle)
        // The observable goes through the shared SignInTaskStream, so other code can reach the
        // same subject, and clearRxSubject here drops it.
        SignInTaskStream.get().setRxSubject(obs)

        // Initialize the subscriber
        initSubscriber()

        // Get the current rx subject to subscribe to, observe on main thread to ensure main thread-safe functionality
        val interruptableSubject = SignInTaskStream.get().rxSubject.doOnUnsubscribe {
            isSignInFlowInProgress = false
            signInFlowLiveData.postValue(true)
        }.observeOn(AndroidSchedulers.mainThread())

        // Subscribe to subject using subscriber
        signInTaskStreamSubscription = interruptableSubject.subscribe(subscriber)
    }

    /**
     * Initializes subscriber for SignIn Observable. Sets up callbacks onCompleted and onError to appropriately complete the sign in flow.
     */
    private fun initSubscriber() {
        Log.debug(TAG, "initSubscriber")
        subscriber = object : Subscriber<SignInTaskId>() {
            override fun onCompleted() {
                Log.debug(TAG, "subscriber.onCompleted")
                isPageHidden = false
                // The subject is cleared after unsubscribing so a later startRxSignInFlow sets a
                // fresh one; completeSignInFlow also calls this method directly.
                signInTaskStreamSubscription.unsubscribe()
                SignInTaskStream.get().clearRxSubject()
            }

            override fun onError(e: Throwable?) {
                Log.warning(TAG, "Failure to sign in through MAP", e)
                unsubscribeFromSignIn()
                var errorMessage : String? = null

                // MAPRegistrationException carries its own errorMessage; other throwables fall
                // back to their localized message, and a null throwable gives a null message.
                if (e is MAPRegistrationException) {
                    errorMessage = e.errorMessage
                } else {
                    errorMessage = e?.localizedMessage
                }

                showErrorPage(AutomotiveError.AUTHENTICATION_ERROR, false, errorMessage)
            }

            override fun onNext(id: SignInTaskId) {
                Log.debug(TAG, "subscriber.onNext")
                val signInTaskCache = SignInTaskCache(applicationContext)
                // Both code-based and native-screen completion are recorded as a sign-in event,
                // and the stream is dropped before the progress activity takes over.
                if (id == SignInTaskId.SIGN_IN_WITH_NATIVE_SCREEN_COMPLETE ||
                        id == SignInTaskId.SIGN_IN_WITH_LINK_CODE_COMPLETE) {
                    signInTaskCache.saveSignInEvent()
                    signInTaskStreamSubscription.unsubscribe()
                    startProgressActivity()
                } else if (id == SignInTaskId.SSO_SIGN_IN_START) {
                    // An SSO start is acted on only when the cache already reports a signed-in
                    // user; otherwise the emission is ignored and the subscription stays open.
                    if (signInTaskCache.isSignedIn) {
                        signInTaskStreamSubscription.unsubscribe()
                        // The device limit was reached earlier. The emission is observed on the io
                        // scheduler, so the authorization refresh runs there and
                        // checkAuthorization runs after completion. If the refresh throws, the
                        // error is logged and authorization is checked again.
                        if(isWaitingDeAuthorization) {
                            // Emits a single null item and then completes, so onNext runs the
                            // refresh once and the completion callback then runs
                            // checkAuthorization.
                            val obs = Observable.create<Void>({ subscriber -> subscriber.onNext(null) ; subscriber.onCompleted() })
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(Schedulers.io())

                            obs.subscribe({
                                showProgressBarCover()
                                refreshAuthorizationStatus()
                            },
                                    {throwable -> Log.error(TAG, "Fail to refresh device authorization status", throwable)
                                        checkAuthorization()},
                                    {checkAuthorization()})
                        } else {
                            startProgressActivity()
                        }
                    }
                } else if (id == SignInTaskId.SIGN_IN_CODE_INVALID) {
                    // An invalid code tears down both the code subscription and the sign-in
                    // stream, then requests a new code, which in turn restarts the sign-in flow.
                    cancelLinkCodeGeneration()
                    unsubscribeFromSignIn()
                    generateCode()
                }
            }
        }
    }

    /**
     * Generates the link code for the sign in screen.
     */
    @Synchronized
    fun generateCode() {
        Log.debug(TAG, "generateCode")
        if (isSubscribedToLinkCode) {
            Log.error(TAG, "Already subscribed to link code generator. Cannot attempt to resubscribe.")
            return
        }

        isSubscribedToLinkCode = true
        // The flag is cleared again only by the sign-in stream's unsubscribe hook, not when code
        // generation ends.
        signInFlowLiveData.value = false

        //Initialize tasks for flow if coming from a signed out state
        val flowTasks = SignInFlowTasks(this)
        val credentialUtil = AccountCredentialUtil.get(this)
        if (credentialUtil.isSignedOut) {
            flowTasks.clearExecutedTasks()
        }

        // Initialize the Rx Automotive Sign in flow to retrieve link code
        val prefs = AccountCredentialStorage.get(applicationContext).credentialPrefs
        signInFlow = RxAutomotiveSignInFlow(applicationContext, prefs, flowTasks.signInTasks)

        initLinkCodeSubscriber()
        val bundle = Bundle()
        bundle.putString("link_code_domain", linkCodeWrapper.loginDomain)
        // 600000 milliseconds asks the service for a code that lasts ten minutes.
        bundle.putLong("link_code_expiry", 600000L)
        // delaySubscription wraps the timeout, so the request and its 20 second timer start only
        // after timeToLive milliseconds; a refresh thus waits for the current code to expire
        // before fetching the next.
        signInFlow.executeRetrieveSignInLinkCode(bundle).timeout(codeRetrievalTimeout.inWholeMilliseconds, TimeUnit.MILLISECONDS).observeOn(Schedulers.io()).delaySubscription(linkCodeWrapper.timeToLive, TimeUnit.MILLISECONDS).
                subscribe(linkCodeSubscriber)
    }

    /**
     * The subscriber is rebuilt on every generateCode call because an unsubscribed RxJava
     * Subscriber cannot be reused.
     */
    private fun initLinkCodeSubscriber() {
        Log.debug(TAG, "initLinkCodeSubscriber")
        linkCodeSubscriber = object : Subscriber<Bundle>() {
            override fun onCompleted() {
                Log.debug(TAG, "Link code successfully retrieved")
                linkCodeSubscriber.unsubscribe()
                // Cleared before generateCode runs below; otherwise the isSubscribedToLinkCode
                // guard would reject the refresh.
                this@AutomotiveSignInFlowLauncherActivity.isSubscribedToLinkCode = false

                // The stream is dropped first so that startRxSignInFlow polls with the new code
                // instead of being blocked by the in-progress flag of the old stream.
                this@AutomotiveSignInFlowLauncherActivity.runOnUiThread {
                    this@AutomotiveSignInFlowLauncherActivity.unsubscribeFromSignIn()
                    this@AutomotiveSignInFlowLauncherActivity.generateCode()
                    this@AutomotiveSignInFlowLauncherActivity.startRxSignInFlow()
                }
            }

            override fun onError(e: Throwable?) {
                Log.warning(TAG, "Link code retrieval unsuccessful")
                e?.printStackTrace()
                (this@AutomotiveSignInFlowLauncherActivity).cancelLinkCodeGeneration()

                // A retry limit or a timeout is reported as a connectivity problem; any other
                // error, including a null throwable, is reported as an authentication problem.
                val errorType = if (e is RxSignInRetryStrategyUtility.RetryLimitError
                    || e is TimeoutException) {
                    AutomotiveError.CONNECTIVITY_ERROR
                } else {
                    AutomotiveError.AUTHENTICATION_ERROR
                }
                showErrorPage(errorType)
            }

            override fun onNext(bundle: Bundle?) {
                // A null bundle is ignored; a bundle without "link_code" yields an empty code, and
                // missing longs read as 0.
                if (bundle != null) {
                    this@AutomotiveSignInFlowLauncherActivity.runOnUiThread {
                        val linkCodeFromBundle = bundle.getString("link_code", "")
                        linkCodeWrapper.setLinkCodeResponse(linkCodeFromBundle,
                                bundle.getLong("link_code_expiry"),
                                bundle.getLong("link_code_polling_interval"))
                        // The code is shown in the fragment and copied into credentialBundle with
                        // the polling interval, so the next startRxSignInFlow polls with this
                        // code.
                        codeBasedSignInFragment.setCode(getLinkCode())
                        credentialBundle.putString("link_code", getLinkCode())
                        credentialBundle.putLong("link_code_polling_interval", linkCodeWrapper.pollingInterval)
                    }
                }
            }
        }
    }

    /**
     * Starts the automotive progress activity.
     */
    private fun startProgressActivity() {
        Log.debug(TAG, "startProgressActivity")
        // If the shared stream no longer reports a flow in progress, there is nothing to show
        // progress for, so the cancel broadcast is sent and the activity finishes.
        if (SignInTaskStream.get().signInFlowIsInProgress()) {
            isPageHidden = true
            val intent = Intent(applicationContext, AutomotiveProgressActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            // The progress activity receives the number of tasks left in the current flow through
            // the "Task_Count" extra.
            intent.putExtra("Task_Count", signInFlow.countOfRemainingTasksToExecute)
            startActivityForResult(intent, AutomotiveProgressActivity.REQUEST_CODE)
        } else {
            this.sendBroadcast(Intent("com.amazon.mp3.MAP_SignIn_Cancel"))
            finish()
        }
    }

    /**
     * Callback from for the signin progress activity
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.debug(TAG, "onActivityResult")

        super.onActivityResult(requestCode, resultCode, data)

        // Only the request codes below are handled; any other result is ignored after the call to
        // super.
        if(requestCode == AutomotiveProgressActivity.REQUEST_CODE) {
            //Sign in progress activity results
            when (resultCode) {
                Activity.RESULT_OK -> {
                    //Check if code based sign in complete, or now authorizing device
                    if (isDeviceAuthorized()) {
                        completeSignInFlow()
                    } else {
                        checkAuthorization()
                    }
                }
                Activity.RESULT_CANCELED -> cancelSignInFlow()
                // A result code of 3 restarts the flow from the beginning.
                3 -> restartSignInFlow()
            }
        } else if(requestCode == AccountWebViewActivity.REQUEST_CODE) {
            //User completed upi flow and signed in
            if(resultCode == Activity.RESULT_OK) {
                restartSignInFlow()
            }
        } else if(requestCode == LibraryDeviceAuthorizationWebViewActivity.REQUEST_CODE) {
            //Completed device authorization
            hideProgressBarCover()
            when (resultCode) {
                Activity.RESULT_OK -> completeSignInFlow()
                // Result codes other than OK or CANCELED leave the screen as it is, but the
                // progress cover is still hidden.
                Activity.RESULT_CANCELED -> showErrorPage(AutomotiveError.TRANSFER_AUTHORIZATION_ERROR)
            }
        } else if(requestCode == AccountDeregistrationDialogActivity.REQUEST_CODE) {
            //Deregistration dialog finished, close this activity
            finish()
        }
    }

    /**
     * Retries sign in flow from scratch.
     */
    private fun restartSignInFlow () {
        Log.debug(TAG, "restartSignInFlow")
        // Unsubscribing fires the doOnUnsubscribe hook, which clears isSignInFlowInProgress so
        // that startRxSignInFlow below is not rejected by its guard.
        if (this::signInTaskStreamSubscription.isInitialized) {
            signInTaskStreamSubscription.unsubscribe()
        }
        SignInTaskStream.get().clearRxSubject()
        startRxSignInFlow()
    }

    /**
     * Completes sign in .
     */
    private fun completeSignInFlow () {
        Log.debug(TAG, "completeSignInFlow")

        // Calling onCompleted directly runs the same unsubscribe and subject clearing as a normal
        // completion before the broadcast and finish.
        subscriber.onCompleted()

        //Send general broadcast notifying entire application signin is complete and finish this activity
        this.sendBroadcast(Intent("com.amazon.mp3.MAP_SignIn_Complete"))
        finish()
    }

    private fun cancelSignInFlow() {
        Log.debug(TAG, "cancelSignInFlow")
        unsubscribeFromSignIn()
        // The stored account, authorization and credential data are removed on a background
        // thread, and the activity finishes only after that work is done.
        SignInFlowCancelAsyncTask(this).execute()
    }

    class SignInFlowCancelAsyncTask(activity: AutomotiveSignInFlowLauncherActivity) : AsyncTask<Void, Void, Void>() {

        /**
         * A WeakReference keeps the task from holding the activity in memory; if the activity has
         * been collected, both steps below do nothing.
         */
        private val activityReference: WeakReference<AutomotiveSignInFlowLauncherActivity>

        init {
            activityReference = WeakReference(activity)
        }

        override fun doInBackground(vararg voids: Void): Void? {
            val applicationContext = activityReference.get()?.applicationContext

            applicationContext?.let {
                // Clears account details, device authorization, credentials and executed tasks,
                // and records a sign-out event, so the next start acts as a signed-out state.
                AccountDetailStorage.get(it).removeAll()
                DeviceAuthorizationManager.getInstance().removeAll()

                AccountCredentialStorage.get(it).removeAll()
                AccountManagerSingleton.get().onUserSignedOut()

                SignInTaskCache(it).saveSignOutEvent()
                SignInFlowTasks(it).clearExecutedTasks()
            }

            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            val activity = activityReference.get()

            activity?.let {
                it.sendBroadcast(Intent("com.amazon.mp3.MAP_SignIn_Cancel"))
                it.finish()
            }
        }
    }

    /**
     * Unsubscribes from rx sign in task stream
     */
    fun unsubscribeFromSignIn() {
        Log.debug(TAG, "unsubscribeFromSignIn")
        // signInFlow is assigned before the subscription in startRxSignInFlow, so it is
        // initialized whenever this check passes; the subject is cleared in either case.
        if (this::signInTaskStreamSubscription.isInitialized) {
            signInFlow.cancelLinkCodePollingSubscriber()
            signInTaskStreamSubscription.unsubscribe()
        }
        SignInTaskStream.get().clearRxSubject()
    }

    fun cancelLinkCodeGeneration() {
        Log.debug(TAG, "cancelLinkCodeGeneration")
        linkCodeSubscriber.unsubscribe()
        isSubscribedToLinkCode = false
        linkCodeWrapper.resetTTLAndPolling()
        // Clearing the bundle also removes any username and password set earlier, so they must be
        // set again before another flow uses them.
        credentialBundle.clear()
        Log.debug(TAG, "Unsubscribed from link code generator.")
    }

    private fun authorizeDevice() {
        Log.debug(TAG, "authorizeDevice")
        // The intent is built on the background handler at the front of its queue; if WebViewUtil
        // returns null, no activity is started and the progress cover stays up.
        AmazonApplication.getBackgroundHandler().postAtFrontOfQueue {
            val deviceAuthPageIntent = WebViewUtil.getDeviceAuthorizationIntent(applicationContext)
            if (deviceAuthPageIntent != null) {
                startActivityForResult(deviceAuthPageIntent, LibraryDeviceAuthorizationWebViewActivity.REQUEST_CODE)
            }
        }
    }

    private fun isDeviceAuthorized() : Boolean {
        return DeviceAuthorizationManager.getInstance().isAuthorized
    }

    private fun isDeviceLimitsReached() : Boolean {
        // Zero or negative remaining authorizations both count as the limit being reached.
        return (DeviceAuthorizationManager.getInstance().remainingDeviceAuthorizations <= 0)
    }

    /**
     * Blocking refresh calls; the only caller runs them on the io scheduler.
     */
    private fun refreshAuthorizationStatus() {
        DeviceAuthorizationManager.getInstance().refresh()
        AccountRequestUtil.refreshAndStoreAccountDetailsForCurrentUser(applicationContext)
    }

    private fun checkAuthorization() {
        Log.debug(TAG, "checkAuthorization")
        // The result is stored so the next SSO_SIGN_IN_START emission knows to refresh the
        // authorization status and call this method again.
        isWaitingDeAuthorization = if (this.isDeviceLimitsReached()) {
            Log.debug(TAG, "checkAuthorization: Device limit reached")
            // Passing true asks the error page to offer sign-out when the device limit is reached.
            showErrorPage(AutomotiveError.AUTHORIZATION_ERROR, true )
            hideProgressBarCover()
            true
        } else {
            //Start device authorization
            authorizeDevice()
            false
        }
    }

    /**
     * Posted to the UI thread because the SSO refresh path calls it from the io scheduler.
     */
    private fun showProgressBarCover() {
        this@AutomotiveSignInFlowLauncherActivity.runOnUiThread {
            progressBarContainer.visibility = View.VISIBLE
                }
    }

    private fun hideProgressBarCover() {
        this@AutomotiveSignInFlowLauncherActivity.runOnUiThread {
            progressBarContainer.visibility = View.GONE
                }
    }

    fun getLegalPoliciesUri(configuration: Configuration?) : String {
        val locale = Resources.getSystem().configuration.locales[0]
        // The configured value is used when present; a null configuration or a missing key falls
        // back to the built-in policies address.
        val amazonPoliciesUri = configuration?.string("legal_terms_and_policies_uri", "https://www.amazon.com/gp/help/customer/display.html?nodeId=200738950&view-type=content-only")
                ?: "https://www.amazon.com/gp/help/customer/display.html?nodeId=200738950&view-type=content-only"

        var uri = Uri.parse(amazonPoliciesUri)
        val legalDomain = EndpointsProvider.get().getDomainForMusicTerritory(locale.country)

         uri = if (legalDomain == null) {
            uri
        } else {
            uri.buildUpon()
                    .authority("www." + legalDomain)
                    .build()
        }
        return uri.toString()
    }

    fun checkConnectivity() {
        Log.debug(TAG, "checkConnectivity")
        // An error page is shown only when there is no connection; with a connection nothing
        // happens.
        if (!ConnectivityUtil.hasAnyInternetConnection(applicationContext)){
            showErrorPage(AutomotiveError.CONNECTIVITY_ERROR)
        }
    }
}
