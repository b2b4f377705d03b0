package com.amazon.mp3.billing

import android.app.Activity
import android.content.Context
import com.amazon.mp3.billing.event.BillingEvent
import com.amazon.mp3.billing.event.BillingFlexEventBuilder
import com.amazon.mp3.billing.event.GoogleBillingClientEvent
import com.amazon.mp3.billing.event.PurchaseEvaluationEvent
import com.amazon.mp3.billing.event.PurchaseSubmissionEvent
import com.amazon.mp3.platform.providers.Coroutines
import com.amazon.mp3.platform.providers.DispatcherProvider
import com.amazon.mp3.util.Log
import com.amazon.music.metrics.MetricsHolder
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * Listens for billing connection state and wraps the single shared BillingClient from
 * getBillingClientInstance, so every wrapper built in the process drives the same client. Setup
 * success leads to queryPurchasesAsync, disconnects and most setup errors schedule a delayed
 * reconnect on coroutineScope, and launchBillingFlow only works after querySkusAsync has filled
 * currentSkuDetails.
 */
class BillingClientWrapper(
    private val context: Context,
    private val purchasesResponseListener: PurchasesResponseListener,
    private val purchasesUpdatedListener: PurchasesUpdatedListener,
    dispatchers: DispatcherProvider
) : BillingClientStateListener {

    /**
     * Backoff delay used by retryBillingServiceConnection. It doubles after each attempt and goes
     * back to one second when setup finishes with OK.
     */
    internal var reconnectDuration = RECONNECT_INITIAL_DURATION_MILLIS
    /**
     * Once false, reconnects stop and SKU queries, purchase queries and billing flows return
     * early. Nothing in this class sets it back to true.
     */
    internal var isSubsBillingFeatureSupported = true
        private set
    /**
     * Returns the process-wide client, so the listener given here only takes effect if no client
     * existed yet.
     */
    private var billingClient = getBillingClientInstance(context, purchasesUpdatedListener)
    /**
     * Cache filled only by a successful querySkusAsync response. Until then getSkuDetails returns
     * null for every name.
     */
    private var currentSkuDetails = emptyList<SkuDetails>()
    private val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // On the JVM, the coroutine CancellationException is an alias of this type, so
            // timeouts and cancellations are dropped without logging or metrics.
            if (exception is CancellationException) {
                // Ignore
            } else {
                Log.error(TAG, "Error received in coroutine", exception)
                emitMetrics(GoogleBillingClientEvent.UNKNOWN_ERROR, "${exception.message}:${exception.cause}")
            }
        }
    }
    /**
     * SupervisorJob keeps one failed retry coroutine from cancelling the others. Any other failure
     * goes to the handler above and is reported as UNKNOWN_ERROR.
     */
    private val coroutineScope = CoroutineScope(dispatchers.io + SupervisorJob() + coroutineExceptionHandler)
    private var obfuscatedAccountIdEncryptionUtil = ObfuscatedAccountIdEncryptionUtil()

    companion object {
        private val TAG = BillingClientWrapper::class.simpleName

        // Volatile so the unlocked first read in getBillingClientInstance sees a client published
        // by another thread.
        @Volatile
        var BILLING_CLIENT_INSTANCE: BillingClient? = null

        private val RECONNECT_INITIAL_DURATION_MILLIS = TimeUnit.SECONDS.toMillis(1)
        private val RECONNECT_MAX_DURATION_MILLIS = TimeUnit.MINUTES.toMillis(15)
        // Despite the name, this holds 2000 milliseconds and is passed straight to delay.
        private val BILLING_SERVICE_WAIT_DURATION_SECONDS = TimeUnit.SECONDS.toMillis(2)

        // Only these subscription SKUs are queried, and isSkuValid accepts only them.
        private val LIST_OF_SKUS = listOf(
            "com.amazon.music.android.iab.unlimited.alldevices.monthly.paid",
            "com.amazon.music.android.iab.unlimited.alldevices.monthly.freetrial",
            "com.amazon.music.android.iab.unlimited.alldevices.monthly.primedaypromo"
        )

        fun isBillingResultOk(result: BillingResult): Boolean =
            result.responseCode == BillingResponseCode.OK

        fun isBillingResultUserCanceled(result: BillingResult): Boolean =
            result.responseCode == BillingResponseCode.USER_CANCELED

        fun isSkuValid(skuName: String?) = LIST_OF_SKUS.contains(skuName)

        private fun toDebugString(billingResult: BillingResult): String {
            val responseCode = BillingFlexEventBuilder.translateBillingResponseCode(billingResult.responseCode)
            return if (billingResult.debugMessage.isNotEmpty()) {
                "code=$responseCode  message=${billingResult.debugMessage}"
            } else {
                "code=$responseCode"
            }
        }

        // Logs the event and returns it unchanged, so callers can emit and return in one
        // expression. The billing result is optional and feeds both the log text and the metric's
        // code and message.
        fun emitMetrics(
            billingEvent: BillingEvent,
            loggingContext: String,
            billingResult: BillingResult? = null
        ): BillingEvent {
            val debugInfo = billingResult?.let {
                toDebugString(it)
            }
            when (billingEvent) {
                GoogleBillingClientEvent.BILLING_SETUP_SUCCESS,
                GoogleBillingClientEvent.LAUNCH_BILLING_FLOW_SUCCESS,
                GoogleBillingClientEvent.QUERY_SKU_SUCCESS,
                GoogleBillingClientEvent.QUERY_PURCHASES_SUCCESS ->
                    Log.info(
                        TAG,
                        "$loggingContext success, type=${billingEvent.getFlexEventFs1()}, name=${billingEvent.getFlexEventName()}, $debugInfo"
                    )
                // These purchase outcomes log only the context, without type, name or debug
                // details. Any event not listed in either branch is logged as an error.
                PurchaseEvaluationEvent.EVALUATION_SUCCESS,
                PurchaseSubmissionEvent.SUBMISSION_SUCCESS,
                PurchaseSubmissionEvent.UPGRADE_SUCCESS ->
                    Log.info(TAG, "$loggingContext success")
                else ->
                    Log.error(
                        TAG,
                        "$loggingContext failed, type=${billingEvent.getFlexEventFs1()}, name=${billingEvent.getFlexEventName()}, $debugInfo"
                    )
            }

            // Setup success and purchase query success are logged but not sent to the metrics
            // manager. Every other event, success or failure, is sent.
            if (billingEvent !in listOf(GoogleBillingClientEvent.BILLING_SETUP_SUCCESS, GoogleBillingClientEvent.QUERY_PURCHASES_SUCCESS)) {
                val billingFlexEvent = BillingFlexEventBuilder(billingEvent)
                    .withResultCode(billingResult?.responseCode)
                    .withResultDebugMessage(billingResult?.debugMessage)
                    .withLoggingContext(loggingContext)
                    .build()

                MetricsHolder.getManager().handleEvent(billingFlexEvent)
            }
            return billingEvent
        }

        @JvmStatic
        fun getBillingClientInstance(
            context: Context,
            purchasesUpdatedListener: PurchasesUpdatedListener
        ): BillingClient {
            // Double-checked locking: the second null check inside the lock stops two threads that
            // both saw null from building two clients.
            return BILLING_CLIENT_INSTANCE ?: synchronized(this) {
                BILLING_CLIENT_INSTANCE ?: run {
                    BillingClient.newBuilder(context)
                        .setListener(purchasesUpdatedListener)
                        .enablePendingPurchases()
                        .build().also { BILLING_CLIENT_INSTANCE = it }
                }
            }
        }
    }

    /**
     * Waits up to 15 seconds for the SKU details. If the cache is empty, it asks querySkusAsync to
     * resume once the cache is filled. A not-ready client, a failed query or an empty response
     * never invokes that callback, so those cases end only at the timeout and return null.
     */
    suspend fun getSkuDetailsSuspend(skuName: String?): SkuDetails? =
        try {
            withTimeout(15000L) {
                suspendCancellableCoroutine<SkuDetails?> { continuation ->
                    if (currentSkuDetails.isEmpty()) {
                        querySkusAsync {
                            continuation.resume(getSkuDetails(skuName))
                        }
                    } else {
                        continuation.resume(getSkuDetails(skuName))
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            // The timeout is logged and turned into a null result instead of being rethrown.
            Log.error(Coroutines.TAG, e.stackTrace.joinToString("\n"))
            null
        }

    /**
     * Checks run in a fixed order: feature support, then readiness, then the SKU cache. The first
     * check that fails decides the returned event. A success here means only that the purchase
     * screen was launched. The purchase itself arrives later through purchasesUpdatedListener.
     */
    fun launchBillingFlow(activity: Activity, skuName: String, orderInitToken: String, purchaseHandleId: String): BillingEvent {
        if (!isSubsBillingFeatureSupported) {
            return emitMetrics(GoogleBillingClientEvent.LAUNCH_BILLING_FLOW_SUBS_BILLING_NOT_SUPPORTED, "launchBillingFlow")
        }
        if (!isReady()) {
            return emitMetrics(GoogleBillingClientEvent.LAUNCH_BILLING_FLOW_CLIENT_NOT_READY, "launchBillingFlow")
        }

        val skuDetails = getSkuDetails(skuName)
        if (skuDetails == null) {
            Log.error(TAG, "sku not found, sku=$skuName")
            return emitMetrics(GoogleBillingClientEvent.LAUNCH_BILLING_FLOW_INVALID_SKU, "launchBillingFlow")
        }

        // The account id is derived from purchaseHandleId by the encryption util. The order init
        // token is passed as the profile id, so both come back on the resulting purchase.
        val params = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .setObfuscatedAccountId(obfuscatedAccountIdEncryptionUtil.generateObfuscatedAccountId(purchaseHandleId))
            .setObfuscatedProfileId(orderInitToken)
            .build()

        val billingResult = billingClient.launchBillingFlow(activity, params)
        return emitMetrics(
            if (isBillingResultOk(billingResult)) GoogleBillingClientEvent.LAUNCH_BILLING_FLOW_SUCCESS else GoogleBillingClientEvent.LAUNCH_BILLING_FLOW_OTHER_ERRORS,
            "launchBillingFlow",
            billingResult
        )
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        when (result.responseCode) {
            BillingResponseCode.OK -> {
                Log.info(TAG, "onBillingSetupFinished completed")
                // A successful setup resets the backoff. A later disconnect therefore starts again
                // from one second, not from the last grown delay.
                reconnectDuration = RECONNECT_INITIAL_DURATION_MILLIS
                /*
                   Check if subscription is supported
                 */
                if (doesNotSupportSubscriptionsFeature()) {
                    Log.error(TAG, "onBillingSetupFinished completed, but Subscription feature is not supported, disable retry")
                    emitMetrics(GoogleBillingClientEvent.BILLING_SETUP_BILLING_AVAILABLE_BUT_SUBS_NOT_SUPPORTED, "onBillingSetupFinished", result)
                    // Setting this flag makes any pending or future reconnect return at once and
                    // blocks later billing calls, so no purchase query runs.
                    isSubsBillingFeatureSupported = false
                    return
                }
                Log.debug(TAG, "onBillingSetupFinished success")
                emitMetrics(GoogleBillingClientEvent.BILLING_SETUP_SUCCESS, "onBillingSetupFinished", result)
                queryPurchasesAsync()
            }

            // Treated as permanent, like a missing subscription feature. No retry is scheduled.
            BillingResponseCode.BILLING_UNAVAILABLE -> {
                Log.error(TAG, "onBillingSetupFinished failed due to billing unavailable, disable retry")
                emitMetrics(GoogleBillingClientEvent.BILLING_SETUP_BILLING_UNAVAILABLE, "onBillingSetupFinished", result)
                isSubsBillingFeatureSupported = false
            }
            else -> {
                emitMetrics(GoogleBillingClientEvent.BILLING_SETUP_OTHER_ERRORS, "onBillingSetupFinished", result)
                // Any other setup error retries on the IO scope after the current backoff delay.
                // startConnection is a no-op if the client became ready in the meantime.
                coroutineScope.launch {
                    retryBillingServiceConnection {
                        startConnection()
                    }
                }
            }
        }
    }

    /**
     * Check if billing client supports subscription
     */
    private fun doesNotSupportSubscriptionsFeature(): Boolean =
        BillingResponseCode.FEATURE_NOT_SUPPORTED == billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode

    /**
     * Each disconnect schedules its own reconnect coroutine, each with the backoff value current
     * when it runs.
     */
    override fun onBillingServiceDisconnected() {
        Log.error(TAG, "onBillingServiceDisconnected")
        coroutineScope.launch {
            retryBillingServiceConnection {
                startConnection()
            }
        }
    }

    /**
     * Retries billing service connection with exponential backoff, maxing out at the time specified by RECONNECT_MAX_DURATION_MILLIS.
     */
    internal suspend fun retryBillingServiceConnection(callback: () -> Unit) {
        if (!isSubsBillingFeatureSupported) {
            Log.info(TAG, "skip retry, subs billing feature is not supported")
            return
        }

        // The delay is read before suspending. The next value is computed from this copy, not from
        // whatever reconnectDuration holds after the delay.
        val duration = reconnectDuration
        Log.info(TAG, "retryBillingServiceConnection duration=$duration")
        delay(duration)
        callback()
        // Example: delays run 1000, 2000, 4000 ms and so on up to 512000 ms. The next doubling,
        // 1024000, is capped at 900000 ms (15 minutes).
        reconnectDuration = minOf(duration * 2, RECONNECT_MAX_DURATION_MILLIS)
    }

    private fun isReady(): Boolean = billingClient.isReady

    /**
     * Exact, case-sensitive match on the SKU id. A null name, or one absent from the cache, gives
     * null.
     */
    fun getSkuDetails(skuName: String?) = currentSkuDetails.firstOrNull { it.sku == skuName }

    /**
     * retryCount goes from 1 to 4 before the loop ends, so readiness is checked four times with a
     * 2-second delay after each failed check. That is about 8 seconds at most before returning
     * false. This method only polls and never starts a connection itself.
     */
    suspend fun waitForClientReady(): Boolean {
        var retryCount = 1
        val maxTries = 5
        while (retryCount < maxTries) {
            retryCount++
            if (isReady()) {
                Log.info(TAG, "BillingClient ready")
                return true
            }
            Log.info(TAG, "BillingClient not ready yet. Retry")
            delay(BILLING_SERVICE_WAIT_DURATION_SECONDS)
        }
        Log.error(TAG, "BillingClient cannot be connected")
        return false
    }

    /**
     * The callback runs only when the query succeeds with a non-empty list. Every failure path
     * reports a metric and never calls it.
     */
    fun querySkusAsync(callback: (() -> Unit)?) {
        if (!isReady()) {
            emitMetrics(GoogleBillingClientEvent.QUERY_SKU_CLIENT_NOT_READY, "querySkusAsync")
            return
        }
        if (!isSubsBillingFeatureSupported) {
            emitMetrics(GoogleBillingClientEvent.QUERY_SKU_SUBS_BILLING_NOT_SUPPORTED, "querySkusAsync")
            return
        }

        val params = SkuDetailsParams.newBuilder()
            .setType(BillingClient.SkuType.SUBS)
            .setSkusList(LIST_OF_SKUS)
            .build()

        val skuDetailsResponseListener = SkuDetailsResponseListener { billingResult, skuDetails ->
            Log.info(TAG, "querySkusAsync successful $skuDetails")
            if (isBillingResultOk(billingResult)) {
                if (!skuDetails.isNullOrEmpty()) {
                    // A partial response still replaces the cache. SKUs missing from it will make
                    // launchBillingFlow report an invalid SKU.
                    if (skuDetails.size != LIST_OF_SKUS.size) {
                        Log.warning(TAG, "mismatched sku size in response $skuDetails")
                    }
                    currentSkuDetails = skuDetails
                    emitMetrics(GoogleBillingClientEvent.QUERY_SKU_SUCCESS, "querySkusAsync")
                    callback?.invoke()
                } else {
                    emitMetrics(GoogleBillingClientEvent.QUERY_SKU_NO_PRODUCTS_RETURNED, "querySkusAsync", billingResult)
                }
            } else {
                emitMetrics(GoogleBillingClientEvent.QUERY_SKU_OTHER_ERRORS, "querySkusAsync", billingResult)
            }
        }

        // The response arrives asynchronously on the listener above. Callers must not expect
        // currentSkuDetails to be updated when this method returns.
        billingClient.querySkuDetailsAsync(params, skuDetailsResponseListener)
    }

    /**
     * Skipped when already connected, so repeated reconnect attempts do not restart a working
     * connection. Setup results come back to onBillingSetupFinished on this object.
     */
    fun startConnection() {
        if (isReady()) {
            return
        }
        Log.debug(TAG, "startConnection")
        billingClient.startConnection(this)
    }

    /**
     * Results are delivered to the purchasesResponseListener given at construction, not returned
     * here. The method is called automatically after each successful setup.
     */
    fun queryPurchasesAsync() {
        if (!isReady()) {
            emitMetrics(GoogleBillingClientEvent.QUERY_PURCHASES_CLIENT_NOT_READY, "queryPurchasesAsync")
        } else if (!isSubsBillingFeatureSupported) {
            emitMetrics(GoogleBillingClientEvent.QUERY_PURCHASES_SUBS_BILLING_NOT_SUPPORTED, "queryPurchasesAsync")
        } else {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, purchasesResponseListener)
        }
    }
}
