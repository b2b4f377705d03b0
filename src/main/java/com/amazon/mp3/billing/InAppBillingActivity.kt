/*
 * Runs a Google Play subscription purchase that dynamic messaging requests, and shows its progress
 * and outcome. onCreate shows a layout with a spinner, attaches BillingClientManager to this
 * activity's lifecycle and subscribes to its purchase and billing-event streams. Only then, if
 * both SKU and schedule extras are present, does it evaluate the subscription on an IO coroutine
 * and launch the billing flow on the main thread. Results come back through the two Rx streams and
 * are handled on the main thread, where they become dialogs, spinner changes or finish().
 * onDestroy disposes the subscriptions and detaches the manager.
 */
package com.amazon.mp3.billing

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.activity.BaseActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.billing.event.BillingEvent
import com.amazon.mp3.billing.event.GoogleBillingClientEvent
import com.amazon.mp3.billing.event.PurchaseEvaluationEvent
import com.amazon.mp3.billing.event.PurchaseSubmissionEvent
import com.amazon.mp3.config.AssociateTag
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation
import com.amazon.mp3.platform.providers.Coroutines
import com.amazon.mp3.util.Log
import com.amazon.music.inappmessaging.external.DynamicMessageDialogFragmentListener
import com.amazon.music.platform.Outcome
import com.android.billingclient.api.Purchase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * [InAppBillingActivity] handles displaying billing spinners and dialog to indicate billing
 * transaction progress and status.
 *
 * With [DynamicMessageDialogFragmentListener] we could process user action with
 * dynamic message dialog
 *
 * [onDismissClickEvent] user clicks dismiss button
 */
class InAppBillingActivity : BaseActivity(), DynamicMessageDialogFragmentListener {

    /**
     * Lazy so that applicationContext exists when it is first read, which is the addObserver call
     * in onCreate. It uses the application context, not the activity.
     */
    private val billingClientManager: BillingClientManager by lazy {
        BillingClientManager.getInstance(applicationContext)
    }
    /**
     * Holds both stream subscriptions so onDestroy can dispose them together and no handler runs
     * after the activity is destroyed.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Assigned in onCreate before any code path can show or hide it, including the coroutine
     * started at the end of onCreate.
     */
    private lateinit var spinner : ProgressBar
    /**
     * Starts in app billing purchase flow
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.upsell_container)
        spinner = findViewById<View>(R.id.upsell_loading_spinner) as ProgressBar

        // bind lifecycle of the activity to the billing client lifecycle
        lifecycle.addObserver(billingClientManager)

        // The handlers are attached before processDynamicMessagingFlow starts the purchase below.
        registerSubscriptions()

        // start the billing flow from dynamic messaging when SKU and schedule are given
        val bundle = intent.extras
        // A var because a missing tag is replaced by the configured default below.
        var associateTag =
            bundle?.getString("com.amazon.mp3.billing.EXTRA_ASSOCIATES_TAG")

        val skuName = bundle?.getString("com.amazon.mp3.billing.EXTRA_SKU_NAME")
        val scheduleId = bundle?.getString("com.amazon.mp3.billing.EXTRA_SCHEDULE_ID")

        // A null or empty extra, for example "", falls back to the tag from AssociateTag. A
        // non-empty extra is used as given.
        if (associateTag.isNullOrEmpty()) {
            associateTag = AssociateTag.getInstance(applicationContext).associateTag
        }

        // Both extras are required. If either is missing, no evaluation or billing flow is
        // started.
        if (skuName != null && scheduleId != null) {
            processDynamicMessagingFlow(skuName, scheduleId, associateTag)
        }
    }

    override fun onShow(dialog: DialogInterface) {
        // no action required
    }

    override fun onDismissClickEvent(dialog: DialogInterface) {
        shouldNavigateToHomeAndFinish()
    }

    /**
     * Navigates to home only if the activity is the root of its task, then ends the activity.
     */
    private fun shouldNavigateToHomeAndFinish() {
        // If no other activity of this task lies beneath this one, home is opened first so that
        // finishing does not leave the task empty.
        if(isTaskRoot) {
            BrushFragmentNavigation.navigateToHome(applicationContext)
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes every subscription added in registerSubscriptions.
        compositeDisposable.clear()
        lifecycle.removeObserver(billingClientManager)
    }

    /**
     * Registers subscriptions to observe the purchases and documents the cause of failure on error.
     */
    private fun registerSubscriptions() {
        // Upstream work runs on IO and results are delivered on the main thread, because the
        // handlers show dialogs and change the spinner. Each emission is a list, and every
        // purchase in it is handled separately. An error ends this subscription, so no later
        // purchases are observed.
        val purchasesSubscriptionDisposable = billingClientManager.purchasesObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { purchases: List<Purchase> ->
                    purchases.forEach { purchase ->
                        handlePurchases(purchase)
                    }
                },
                { throwable: Throwable ->
                    Log.error(TAG, "onCreate: subscribe purchases publisher failed", throwable)
                }
            )
        compositeDisposable.add(purchasesSubscriptionDisposable)

        // The same threading applies to billing events. Every event is routed through
        // handleBillingEvent.
        val billingErrorSubscriptionDisposable = billingClientManager.billingEventObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { billingEvent ->
                    handleBillingEvent(billingEvent)
                },
                { throwable ->
                    Log.error(TAG, "onCreate: subscribe billingError publisher failed", throwable)
                }
            )
        compositeDisposable.add(billingErrorSubscriptionDisposable)
    }

    private fun handlePurchases(purchase: Purchase) {
        // Only pending purchases get UI here: a dialog is shown and the spinner is hidden.
        // Purchases in any other state are ignored by this handler.
        if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            val pendingPurchaseFailedDialogBuilder =
                com.amazon.mp3.billing.BillingErrorDialogFragment.createPendingPurchaseDialog(this)
            pendingPurchaseFailedDialogBuilder.show(supportFragmentManager, null)
            dismissSpinner()
        }
    }

    /**
     * Runs on the IO scope because waiting for the client and evaluating the subscription can take
     * a while. The spinner is shown through runOnUiThread because this coroutine is not on the
     * main thread.
     */
    private fun processDynamicMessagingFlow(skuName: String, scheduleId: String, associateTag: String?) {
        // evaluate the subscription once billingClient is ready
        Coroutines.ioScope.launch {
            // display spinner for potentially long running operation
            runOnUiThread { showSpinner() }

            // wait for BillingClient to be ready
            if (!billingClientManager.waitForBillingServiceReady()) {
                // When waitForBillingServiceReady returns false, the coroutine ends here, so no
                // evaluation or billing flow happens.
                Log.error(TAG, "BillingClient still not ready after 6 seconds wait, stop purchase flow")
                return@launch
            }

            // start purchase flow
            val purchaseToken =
                billingClientManager.evaluateSubscriptionCreation(skuName, scheduleId, associateTag)
            // Only a Success outcome continues, and its value is the token given to
            // launchBillingFlow. Any other outcome ends the coroutine without launching.
            if (purchaseToken is Outcome.Success) {
                Log.info(TAG, "evaluateSubscriptionCreation success, orderPurchaseToken=${purchaseToken.value}")
                // Switches to the main thread in lifecycleScope, which is cancelled when the
                // activity is destroyed, to launch the flow with this activity.
                lifecycleScope.launch(Dispatchers.Main) {
                    billingClientManager.launchBillingFlow(this@InAppBillingActivity, skuName, purchaseToken.value)
                }
            }
        }
    }

    private fun showSpinner() {
        spinner.visibility = View.VISIBLE
    }

    private fun dismissSpinner() {
        // INVISIBLE hides the spinner but keeps its space in the layout.
        spinner.visibility = View.INVISIBLE
    }

    private fun handleBillingEvent(billingEvent: BillingEvent) {
        // Routes by event subtype to the matching handler. Any other BillingEvent is only logged.
        when (billingEvent) {
            is PurchaseEvaluationEvent -> {
                handlePurchaseEvaluationEvent(billingEvent)
            }
            is PurchaseSubmissionEvent -> {
                handlePurchaseSubmissionEvent(billingEvent)
            }
            is GoogleBillingClientEvent -> {
                handleBillingGoogleClientEvent(billingEvent)
            }
            else -> {
                Log.error(TAG, "receive unsupported billing error $billingEvent")
            }
        }
    }

    private fun handlePurchaseEvaluationEvent(purchaseEvaluationError: PurchaseEvaluationEvent) {
        when (purchaseEvaluationError) {
            // Success needs no UI here, and the spinner stays visible for the billing flow that
            // follows. No branch of this handler hides the spinner.
            PurchaseEvaluationEvent.EVALUATION_SUCCESS -> {
                // NO-OPT
            }
            // The territory mismatch dialog is built with the customer's music territory of
            // residence.
            PurchaseEvaluationEvent.EMP_AMAZON_PRICE_MISMATCH_EXCEPTION -> {
                // create and show dialog with the customer's residence territory
                val customerResidence = AccountDetailUtil.getMusicTerritoryOfResidence()
                val territoryMismatchDialogFragmentCreator =
                    com.amazon.mp3.billing.BillingErrorDialogFragment.createTerritoryMismatchDialog(
                        customerResidence,
                        this
                    )
                territoryMismatchDialogFragmentCreator.show(supportFragmentManager, null)
            }
            // An already-subscribed customer gets a dedicated dialog instead of the generic one.
            PurchaseEvaluationEvent.CUSTOMER_ALREADY_SUBSCRIBED_EXCEPTION -> {
                val alreadySubscribedDialogFragmentCreator =
                    com.amazon.mp3.billing.BillingErrorDialogFragment.createAlreadySubscribedDialog(this)
                alreadySubscribedDialogFragmentCreator.show(supportFragmentManager, null)
            }
            else -> {
                // display a generic error
                val generalFailureDialogBuilder =
                    com.amazon.mp3.billing.BillingErrorDialogFragment.createGeneralFailureDialog(
                        this
                    )
                // Every other evaluation event shows the general failure dialog.
                generalFailureDialogBuilder.show(supportFragmentManager, null)
            }
        }
    }

    private fun handlePurchaseSubmissionEvent(purchaseSubmissionError: PurchaseSubmissionEvent) {
        when (purchaseSubmissionError) {
            // The welcome dialog finishes this activity when dismissed.
            PurchaseSubmissionEvent.SUBMISSION_SUCCESS -> {
                // the subscription was submitted, welcome the user to unlimited
                val context = this
                val mWelcomeDialog = WelcomeToUnlimitedDialogFragment(context)
                mWelcomeDialog.show(supportFragmentManager, null)
            }
            else -> {
                // show a dialog that lets the user retry the submission
                val submissionRetryDialog =
                    com.amazon.mp3.billing.BillingErrorDialogFragment.createSubmissionRetryErrorDialog(
                        this
                    )
                // Every non-success submission event shows the retry dialog.
                submissionRetryDialog.show(supportFragmentManager, null)
            }
        }
        // Runs after either branch, so a submission result always hides the spinner.
        dismissSpinner()
    }

    private fun handleBillingGoogleClientEvent(googleBillingClientEvent: GoogleBillingClientEvent) {
        // The listed success events need no UI.
        when (googleBillingClientEvent) {
            // Success cases
            GoogleBillingClientEvent.BILLING_SETUP_SUCCESS,
            GoogleBillingClientEvent.QUERY_SKU_SUCCESS,
            GoogleBillingClientEvent.LAUNCH_BILLING_FLOW_SUCCESS,
            GoogleBillingClientEvent.ON_PURCHASES_UPDATED_SUCCESS,
            GoogleBillingClientEvent.QUERY_PURCHASES_SUCCESS -> {
                // NO-OPT
            }
            GoogleBillingClientEvent.ON_PURCHASES_UPDATED_USER_CANCELLED -> {
                // A user cancellation closes the activity with no dialog and no navigation home.
                finish()
            }
            else -> {
                // show general error
                val generalFailureDialog =
                    com.amazon.mp3.billing.BillingErrorDialogFragment.createGeneralFailureDialog(this)
                // Every other client event shows the general failure dialog.
                generalFailureDialog.show(supportFragmentManager, null)
            }
        }
    }

    companion object {

        private val TAG = InAppBillingActivity::class.java.simpleName

        @JvmStatic
        fun getStartIntent(context: Context): Intent {
            val intent = Intent(context, InAppBillingActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context. An application context gets the flag, while an Activity caller does not.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }

    }

}
