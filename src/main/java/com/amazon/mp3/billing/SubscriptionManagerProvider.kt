/*
 * Declares the two subscription service calls, evaluating a subscription creation and submitting
 * one, as an interface so that BillingClientManager can be given another implementation.
 */
package com.amazon.mp3.billing

import com.amazon.music.subscription.EvaluateSubscriptionCreationResponse
import com.amazon.music.subscription.PriceWithCurrency
import com.amazon.music.subscription.SubmitSubscriptionCreationResponse
import com.amazon.stratus.PaymentInfo
import com.android.volley.VolleyError

/**
 * The subscription service calls that BillingClientManager makes, so they can be replaced.
 */
interface SubscriptionManagerProvider {

    @Throws(VolleyError::class, Exception::class)
    fun evaluateSubscriptionCreation(
        paymentInfo: PaymentInfo,
        displayPrice: PriceWithCurrency,
        scheduleId: String,
        sessionId: String,
        associatesTag: String?,
        empSku: String?
    ): EvaluateSubscriptionCreationResponse

    @Throws(VolleyError::class, Exception::class)
    fun submitSubscriptionCreation(
        paymentInfo: PaymentInfo,
        orderInitToken: String,
        productId: String,
        receiptData: String
    ): SubmitSubscriptionCreationResponse
}
