/*
 * Coordinates in-app subscription purchases between the Play Billing client and the subscription
 * backend reached through SubscriptionManagerProvider, and is tied to a lifecycle so the billing
 * connection starts on ON_CREATE. A purchase runs in two steps: evaluateSubscriptionCreation asks
 * the backend for an order token, then launchBillingFlow hands that token to the billing client.
 * Purchases reported back through onPurchasesUpdated or onQueryPurchasesResponse are filtered to
 * known SKUs, published, and any unacknowledged PURCHASED order is submitted on the IO dispatcher.
 * Each step's outcome is pushed as a BillingEvent on billingEventObservable, and a successful
 * submission refreshes the user.
 */
package com.amazon.mp3.billing

import android.app.Activity
import android.content.Context

import androidx.annotation.WorkerThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.amazon.hermes.CoralError
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.billing.BillingClientWrapper.Companion.emitMetrics
import com.amazon.mp3.billing.BillingClientWrapper.Companion.isBillingResultOk
import com.amazon.mp3.billing.BillingClientWrapper.Companion.isBillingResultUserCanceled
import com.amazon.mp3.billing.BillingClientWrapper.Companion.isSkuValid
import com.amazon.mp3.billing.event.BillingEvent
import com.amazon.mp3.billing.event.BillingFlexEventBuilder
import com.amazon.mp3.billing.event.GoogleBillingClientEvent
import com.amazon.mp3.billing.event.PurchaseEvaluationEvent
import com.amazon.mp3.billing.event.PurchaseSubmissionEvent
import com.amazon.mp3.platform.providers.DefaultDispatcherProvider
import com.amazon.mp3.platform.providers.DispatcherProvider
import com.amazon.mp3.platform.providers.SessionIdProviderImpl
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.account.AccountManagerSingleton
import com.amazon.music.authentication.AuthDataType
import com.amazon.music.platform.Outcome
import com.amazon.music.subscription.PriceWithCurrency
import com.amazon.stratus.PaymentInfo
import com.amazon.stratus.PaymentsPreferenceKey
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

import java.math.BigDecimal

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Helper class for managing in app billing with a lifecycle aware component.
 */
class BillingClientManager(
    private val context: Context,
    private val subscriptionManagerProvider: SubscriptionManagerProvider = DefaultSubscriptionManagerProvider(),
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : PurchasesUpdatedListener, PurchasesResponseListener, LifecycleObserver {

    /**
     * Hot subject with no replay, so subscribers only see purchase lists published after they
     * subscribe.
     */
    private val purchasesPublisher =
        PublishSubject.create<List<Purchase>>()
    /**
     * Read-only view of the purchase stream; hide() keeps callers from casting back to the subject
     * and emitting their own values.
     */
    val purchasesObservable: Observable<List<Purchase>> = purchasesPublisher.hide()
    /**
     * Last filtered purchase list; it is replaced on every non-null update, even when the new list
     * filters down to empty.
     */
    private var currentPurchases = emptyList<Purchase>()

    /**
     * Backend tokens from the evaluation step that launchBillingFlow needs to start the billing
     * flow.
     */
    data class OrderPurchaseToken(
        val orderInitToken: String,
        val purchaseHandleId: String
    )

    /**
     * Result of an evaluation; the token is null on every failure path, which
     * evaluateSubscriptionCreation uses to choose Success or Failure.
     */
    data class BillingEvaluateResponse(
        val event: BillingEvent,
        val orderPurchaseToken: OrderPurchaseToken? = null
    )

    /**
     * Internal so same-module code can read it, with a private setter so only this class can
     * replace the subject.
     */
    internal var billingEventPublisher =
        PublishSubject.create<BillingEvent>()
        private set
    val billingEventObservable: Observable<BillingEvent> = billingEventPublisher.hide()

    /**
     * Remembers only the latest submitted order id; an order that differs from it is submitted
     * again, even if it was submitted before another order.
     */
    private var recentSubmittedGoogleOrderId: String = ""

    /**
     * The manager passes itself as both the purchases-updated and the query-purchases listener, so
     * billing results come back through the overrides below.
     */
    private var billingClientWrapper =
        BillingClientWrapper(
            context,
            this,
            this,
            dispatcherProvider
        )

    /**
     * Runs when the observed lifecycle owner reaches ON_CREATE; other calls wait on this
     * connection through waitForBillingServiceReady.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate () {
        billingClientWrapper.startConnection()
    }

    /**
     * Suspends until the wrapper reports the client ready or not, and publishes a setup-error
     * event only in the not-ready case.
     */
    suspend fun waitForBillingServiceReady(): Boolean {
        val isReady = billingClientWrapper.waitForClientReady()
        if (!isReady) {
            billingEventPublisher.onNext(
                emitMetrics(
                    GoogleBillingClientEvent.BILLING_SETUP_OTHER_ERRORS,
                    "waitForBillingServiceReady"
                )
            )
        }
        return isReady
    }

    /**
     * Listener executed when in app billing reports updated purchases.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchasesList: MutableList<Purchase>?) {

        // Log an analytical event.
        if (isBillingResultOk(billingResult)) {
            // On success, the metrics event is published before the purchases are processed, so
            // listeners see the result first.
            billingEventPublisher.onNext(
                emitMetrics(
                    GoogleBillingClientEvent.ON_PURCHASES_UPDATED_SUCCESS,
                    "onPurchasesUpdated",
                    billingResult
                )
            )
            // The list may be null here, which submitUnacknowledgedPurchases logs and ignores.
            submitUnacknowledgedPurchases(purchasesList, "onPurchasesUpdated")
        } else if (isBillingResultUserCanceled(billingResult)) {
            // User cancellation gets its own event so it can be told apart from real errors; no
            // purchases are processed.
            billingEventPublisher.onNext(
                emitMetrics(
                    GoogleBillingClientEvent.ON_PURCHASES_UPDATED_USER_CANCELLED,
                    "onPurchasesUpdated",
                    billingResult
                )
            )
        } else {
            // Every other response code falls into this branch and the purchase list is ignored.
            billingEventPublisher.onNext(
                emitMetrics(
                    GoogleBillingClientEvent.ON_PURCHASES_UPDATED_OTHER_ERRORS,
                    "onPurchasesUpdated",
                    billingResult
                )
            )
        }
    }

    /**
     * Submit all unacknowledged purchases to Nightwing
     * @param purchasesList: list of purchases responded from Google Play Billing response
     * @param loggingContext: identifier for logging
     */
    internal fun submitUnacknowledgedPurchases (purchasesList: List<Purchase>?, loggingContext: String) {
        // Returns without touching currentPurchases, so the earlier list stays in place.
        if (purchasesList == null) {
            Log.error(TAG, "$loggingContext: purchase list is null")
            return
        }

        // Ignore unknown Skus
        currentPurchases = purchasesList
            .filter { purchase: Purchase ->
                purchase.skus.firstOrNull()?.let { isSkuValid(it) } ?: false
            }

        // Execute purchase callbacks if validations are satisfied.
        if (currentPurchases.isNotEmpty()) {

            // Only non-empty filtered lists are published; an update that filters down to nothing
            // emits no value.
            purchasesPublisher.onNext(currentPurchases)

            // Each purchase is logged, but only those that pass all three checks below are
            // submitted.
            currentPurchases.forEach { purchase ->
                Log.debug(
                    TAG,
                    "$loggingContext: " +
                            "purchased received orderId=${purchase.orderId} " +
                            "purchaseToken=${purchase.purchaseToken} " +
                            "state=${purchase.purchaseState}"
                )

                // Purchase must be submitted if state is PURCHASED, is not acknowledged
                // and was not the most recently submitted order.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                    !purchase.isAcknowledged &&
                    purchase.orderId != recentSubmittedGoogleOrderId) {
                    // The id is recorded before the coroutine starts, so a second callback for the
                    // same order that arrives while the submission is still running is skipped.
                    recentSubmittedGoogleOrderId = purchase.orderId
                    // The submission makes a blocking backend call, so it runs off the caller's
                    // thread in a new scope that nothing cancels.
                    CoroutineScope(dispatcherProvider.io).launch {
                        Log.debug(
                            TAG,
                            "$loggingContext: submit for un-acked purchase orderId=${purchase.orderId}"
                        )
                        submitSubscriptionCreation(purchase)
                    }
                }
            }
        }
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchasesList: MutableList<Purchase>) {
        if (isBillingResultOk(billingResult)) {
            // Emits metrics for the query result; on success the purchases go through the same
            // submit path as purchase updates.
            emitMetrics(GoogleBillingClientEvent.QUERY_PURCHASES_SUCCESS, "onQueryPurchasesResponse", billingResult)
            billingEventPublisher.onNext(GoogleBillingClientEvent.QUERY_PURCHASES_SUCCESS)
            submitUnacknowledgedPurchases(purchasesList, "onQueryPurchasesResponse")
        } else {
            emitMetrics(GoogleBillingClientEvent.QUERY_PURCHASES_OTHER_ERRORS, "onQueryPurchasesResponse", billingResult)
            billingEventPublisher.onNext(GoogleBillingClientEvent.QUERY_PURCHASES_OTHER_ERRORS)
        }
    }

    /**
     * Evaluate subscription creation
     *
     * @param skuName google SKU
     * @param scheduleId schedule id
     * @param associatesTag associates tag
     */
    suspend fun evaluateSubscriptionCreation(
        skuName: String,
        scheduleId: String,
        associatesTag: String?
    ): Outcome<OrderPurchaseToken> {

        // Execute evaluation flow.
        val purchaseResult = evaluateSubscriptionCreationHelper(context, skuName, scheduleId, associatesTag)

        // Emit metrics to listeners.
        val event = purchaseResult.event
        billingEventPublisher.onNext(event)
        emitMetrics(event, "evaluateSubscriptionCreation")

        // Parse response to Domain object.
        return when (purchaseResult.orderPurchaseToken != null) {
            true -> Outcome.Success(purchaseResult.orderPurchaseToken)
            // Failure uses the event's first flex field as the exception message, so callers get
            // the error category and not the original exception.
            false -> Outcome.Failure(Exception(event.getFlexEventFs1()))
        }
    }

    /**
     * Blocking call, made from the IO coroutine in submitUnacknowledgedPurchases; it publishes one
     * submission event and upgrades the customer only on SUBMISSION_SUCCESS.
     */
    fun submitSubscriptionCreation(purchase: Purchase) {

        // Execute submission to Nightwing.
        val purchaseResult = submitSubscriptionCreationHelper(
            purchase,
            getPaymentInfo(context)
        )

        // Emit metrics to listeners.
        billingEventPublisher.onNext(purchaseResult)
        emitMetrics(purchaseResult, "submitSubscriptionCreation")

        // Any error event returned by the helper skips the user refresh.
        if (purchaseResult == PurchaseSubmissionEvent.SUBMISSION_SUCCESS) {
            onCustomerUpgrade()
        }
    }

    /**
     * Needs a token from a successful evaluateSubscriptionCreation; the purchase result comes back
     * later through onPurchasesUpdated, not from this call.
     */
    fun launchBillingFlow(activity: Activity, skuName: String, orderPurchaseToken: OrderPurchaseToken) {
        val billingEvent = billingClientWrapper.launchBillingFlow(
            activity,
            skuName,
            orderPurchaseToken.orderInitToken,
            orderPurchaseToken.purchaseHandleId
        )

        // Emit metrics to listeners.
        billingEventPublisher.onNext(billingEvent)
    }

    /**
     * Evaluate subscription creation.
     */
    private suspend fun evaluateSubscriptionCreationHelper(
        context: Context,
        skuName: String,
        scheduleId: String,
        associatesTag: String?
    ): BillingEvaluateResponse {

        // The checks run in order and return at the first failure, so a device without
        // subscription support reports that even when the schedule id or SKU is also bad.
        if (!billingClientWrapper.isSubsBillingFeatureSupported) {
            return BillingEvaluateResponse(
                event = PurchaseEvaluationEvent.SUBS_BILLING_FEATURE_NOT_SUPPORTED
            )
        }

        if (scheduleId.isEmpty()) {
            return BillingEvaluateResponse(
                event = PurchaseEvaluationEvent.INVALID_SCHEDULE_ID
            )
        }

        if (!isSkuValid(skuName)) {
            return BillingEvaluateResponse(
                event = PurchaseEvaluationEvent.INVALID_SKU_NAME
            )
        }

        // Suspends for the SKU lookup; null means the details are not available yet, and no
        // backend call is made.
        val skuDetails = billingClientWrapper.getSkuDetailsSuspend(skuName)

        if (skuDetails == null) {
            return BillingEvaluateResponse(
                event = PurchaseEvaluationEvent.SKU_DETAILS_NOT_READY
            )
        }


        return try {
            // Play reports prices in micros, for example 9990000 becomes 9.99.
            val amount = getAmountFromSkuAmountMicro(skuDetails.priceAmountMicros)
            val totalPrice = PriceWithCurrency.builder()
                .withAmount(amount)
                .withCurrencyCode(skuDetails.priceCurrencyCode)
                .build()

            val paymentInfo = getPaymentInfo(context)
            val sessionId = getSessionId(context)

            // The SKU name is sent to the backend only when this capability is on; otherwise null
            // is passed and the other arguments are the same.
            val evaluateResponse = if (AmazonApplication.getCapabilities().shouldPullEmpSkuFromDeeplink()) {
                subscriptionManagerProvider.evaluateSubscriptionCreation(
                    paymentInfo,
                    totalPrice,
                    scheduleId,
                    sessionId,
                    associatesTag,
                    skuName
                )
            } else {
                subscriptionManagerProvider.evaluateSubscriptionCreation(
                    paymentInfo,
                    totalPrice,
                    scheduleId,
                    sessionId,
                    associatesTag,
                    null
                )
            }

            BillingEvaluateResponse(
                event = PurchaseEvaluationEvent.EVALUATION_SUCCESS,
                orderPurchaseToken = OrderPurchaseToken(
                    orderInitToken = evaluateResponse.orderInitToken,
                    purchaseHandleId = evaluateResponse.purchaseHandleId
                )
            )
        } catch (e: Exception) {
            Log.error(TAG, "evaluateSubscriptionCreation failed", e)
            // Any exception from price building, payment info or the backend call is mapped to a
            // billing error event, with CoralError unwrapped to its cause first.
            BillingEvaluateResponse(
                event = BillingFlexEventBuilder.translateExceptionToBillingError(
                    "purchaseEvaluationEvent",
                    transformCoralError(e)
                )
            )
        }
    }

    /**
     * Prefers the session id from auth data and falls back to a generated one if the lookup
     * throws.
     */
    internal fun getSessionId(context: Context): String {
        return try {
            // A null result from find is passed through as is; only a thrown exception triggers
            // the fallback.
            val authData = AmazonApplication.getAuthInfoMAPR5()
            authData.find(AuthDataType.SESSION_ID)
        } catch (e: Exception) {
            Log.error(TAG, "getSessionId failed", e)
            SessionIdProviderImpl.getGeneratedSessionId(context)
        }
    }

    /**
     * Submit subscription creation to Nightwing
     * @param purchase activated purchase
     * @return purchase submission status
     */
    internal fun submitSubscriptionCreationHelper(
        purchase: Purchase,
        paymentInfo: PaymentInfo
    ): BillingEvent {

        // Only the first SKU of the purchase is checked and submitted.
        val sku = purchase.skus.firstOrNull()
        if (sku == null || !isSkuValid(sku)) {
            Log.error(
                TAG,
                "skus should not be empty or invalid in purchase=$purchase, skip submit"
            )
            return PurchaseSubmissionEvent.INVALID_SKU
        }

        // A missing profile identifier is sent as an empty string rather than stopping the
        // submission.
        val profileId = purchase.accountIdentifiers?.obfuscatedProfileId ?: ""
        val purchaseToken = purchase.purchaseToken
        try {
            val response = subscriptionManagerProvider.submitSubscriptionCreation(
                paymentInfo,
                profileId,
                sku,
                purchaseToken
            )
            Log.info(
                TAG,
                "submitSubmissionCreation success, status=${response.subscription.status}"
            )
            return PurchaseSubmissionEvent.SUBMISSION_SUCCESS
        } catch (e: Exception) {
            Log.error(TAG, "submitSubmissionCreation failed", e)
            return BillingFlexEventBuilder.translateExceptionToBillingError(
                "purchaseSubmissionEvent",
                transformCoralError(e)
            )
        }
    }

    /**
     * A CoralError is replaced by its cause before translation, so the mapping sees the underlying
     * exception type.
     */
    private fun transformCoralError(e: Exception) = when (e is CoralError) {
        true -> e.cause
        false -> e
    }

    /**
     * Builds payment details from the current account: customer id, home marketplace and a client
     * id chosen by EU membership, with the preference type fixed to DMUSIC_PREMIUM_SVCS.
     */
    internal fun getPaymentInfo(context: Context): PaymentInfo {
        val accountUtil = AccountDetailUtil.get(context)
        val customerId = accountUtil.customerId
        val marketplaceId = accountUtil.homeMarketPlace
        // EU marketplace users get the EU payment portal client id; everyone else gets the
        // default.
        val clientId = if (accountUtil.isUserInEUMarketplace) PLS_EU_CLIENT_ID else PLS_DEFAULT_CLIENT_ID

        val paymentsPreferenceKey = PaymentsPreferenceKey.builder()
            .withCustomerId(customerId)
            .withMarketplaceId(marketplaceId.obfuscatedId)
            .withPreferenceType(PaymentPreferenceType.DMUSIC_PREMIUM_SVCS.name)
            .withExternalReferenceId(null)
            .withPaymentMethodId(null)
            .withPaymentPreferenceId(null)
            .build()

        return PaymentInfo.Builder()
            .withPaymentPortalClientId(clientId)
            .withPaymentsPreferenceKey(paymentsPreferenceKey)
            .build()
    }

    /**
     * Does blocking account work and is reached only from the IO coroutine after a successful
     * submission.
     */
    @WorkerThread
    private fun onCustomerUpgrade() {
        AccountManagerSingleton.get().updateUser()

        // A Nightwing-only user is reported as pending rather than upgraded; both branches only
        // emit metrics and publish nothing.
        when (UserSubscriptionUtil.isNightwingOnly()) {
            true -> emitMetrics(PurchaseSubmissionEvent.UPGRADE_PENDING, "onCustomerUpgrade")
            false -> emitMetrics(PurchaseSubmissionEvent.UPGRADE_SUCCESS, "onCustomerUpgrade")
        }
    }

    enum class PaymentPreferenceType {
        MUSIC_SUBS, DMUSIC_PREMIUM_SVCS, PRIME
    }

    companion object {
        internal val TAG = BillingClientManager::class.simpleName

        // Payment portal client ids
        private const val PLS_EU_CLIENT_ID = "<PAYMENT_PORTAL_EU_CLIENT_ID>"
        private const val PLS_DEFAULT_CLIENT_ID = "<PAYMENT_PORTAL_DEFAULT_CLIENT_ID>"

        /**
         * Volatile so a thread that skips the lock still sees a fully built instance.
         */
        @Volatile
        private var instance: BillingClientManager? = null

        @JvmStatic
        fun getInstance(context: Context): BillingClientManager {
            // Double-checked locking: the lock is taken only while no instance exists, and the
            // second null check stops two threads from both creating one. The application context
            // is stored, so the long-lived instance keeps no Activity reference.
            return instance ?: synchronized(this) {
                instance ?: BillingClientManager(context.applicationContext).also {
                    instance = it
                }
            }
        }

        /**
         * Convert a micro amount from [SkuDetails] to [BigDecimal]
         */
        fun getAmountFromSkuAmountMicro(amountMicro: Long): BigDecimal {
            // Dividing by one million always gives an exact result, so divide without a
            // MathContext cannot throw here; for example 1990000 becomes 1.99.
            return BigDecimal.valueOf(amountMicro)
                .divide(BigDecimal.valueOf(1000000L))
        }
    }
}
