/*
 * Forwards subscription evaluation and submission calls to the shared
 * SubscriptionManagerSingleton. Each method first requires the singleton to be initialized and
 * throws IllegalStateException otherwise. A null result is turned into a generic Exception, so
 * callers get either a response or an exception.
 */
package com.amazon.mp3.billing

import com.amazon.mp3.hawkfire.upsell.SubscriptionManagerSingleton
import com.amazon.music.subscription.EvaluateSubscriptionCreationResponse
import com.amazon.music.subscription.PriceWithCurrency
import com.amazon.music.subscription.SubmitSubscriptionCreationResponse
import com.amazon.stratus.PaymentInfo
import com.android.volley.VolleyError

class DefaultSubscriptionManagerProvider : SubscriptionManagerProvider {

    @Throws(VolleyError::class, Exception::class)
    override fun evaluateSubscriptionCreation(
        paymentInfo: PaymentInfo,
        displayPrice: PriceWithCurrency,
        scheduleId: String,
        sessionId: String,
        associatesTag: String?,
        empSku: String?
    ): EvaluateSubscriptionCreationResponse {
        // This check runs before getInstance, so a singleton that is not yet initialized surfaces
        // as IllegalStateException.
        if (!SubscriptionManagerSingleton.isInitialized()) {
            throw IllegalStateException(
                "SubscriptionManagerSingleton is not initialized yet"
            )
        }

        // All six arguments, including the nullable associatesTag and empSku, pass through
        // unchanged. A null response becomes an Exception whose message blames a timeout.
        return SubscriptionManagerSingleton.getInstance().evaluateSubscriptionCreation(
            paymentInfo,
            displayPrice,
            scheduleId,
            sessionId,
            associatesTag,
            empSku
        )
            ?: throw Exception("Null response, most likely due to timeout")
    }

    @Throws(VolleyError::class, Exception::class)
    override fun submitSubscriptionCreation(
        paymentInfo: PaymentInfo,
        orderInitToken: String,
        productId: String,
        receiptData: String
    ): SubmitSubscriptionCreationResponse {
        if (!SubscriptionManagerSingleton.isInitialized()) {
            throw java.lang.IllegalStateException(
                "SubscriptionManagerSingleton is not initialized yet"
            )
        }
        // Null results are handled the same way as in evaluateSubscriptionCreation. The order
        // token, product id and receipt are passed straight through.
        return SubscriptionManagerSingleton.getInstance()
            .submitSubscriptionCreation(paymentInfo, orderInitToken, productId, receiptData)
            ?: throw Exception("Null response, most likely due to timeout")
    }
}
