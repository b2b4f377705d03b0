/*
 * Turns a BillingEvent into a FlexEvent metric, adding an optional result code, debug message and
 * logging context. A caller picks the BillingEvent, often through
 * translateExceptionToBillingError, then makes a builder, chains the with* setters and calls
 * build(). The setters only store values in mutable fields, and build() reads them all at that
 * moment, so setters called after build() do not change an event already built. The companion
 * helpers map an exception to an event constant by searching its message text, and map a Play
 * Billing response code to a readable name.
 */
package com.amazon.mp3.billing.event

import com.amazon.cirrus.shared.model.AccountLockedException
import com.amazon.cirrus.shared.model.InvalidParameterException
import com.amazon.cirrus.shared.model.RequestThrottledException
import com.amazon.cirrus.shared.model.ServiceException
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.subscription.CustomerAlreadySubscribedException
import com.amazon.music.subscription.EMPAmazonPriceMismatchException
import com.amazon.music.subscription.FraudulentAccountException
import com.amazon.music.subscription.IneligibleOfferException
import com.amazon.stratus.GeocheckFailedException
import com.android.billingclient.api.BillingClient
import kotlin.reflect.KClass

class BillingFlexEventBuilder(private val billingEvent: BillingEvent) {
    var loggingContext: String? = null
    var resultCode: Int? = null
    var resultDebugMessage: String? = null

    /**
     * Every event from this builder carries this same emitter id, whatever the BillingEvent.
     */
    private val mapleEmitterId = "em_249"

    /**
     * Each with* setter uses apply, so it returns this same builder and calls can be chained;
     * passing null clears a value set earlier.
     */
    fun withResultCode(resultCode: Int?) = apply {
        this.resultCode= resultCode
    }

    fun withResultDebugMessage(resultDebugMessage: String?) = apply {
        this.resultDebugMessage = resultDebugMessage
    }

    fun withLoggingContext(loggingContext: String) = apply {
        this.loggingContext = loggingContext
    }

    /**
     * Flex string 1 takes the event's own value and string 2 takes the translated name of
     * resultCode. Strings 3 and 4 take the debug message and context, and number 1 takes the raw
     * code as a float. With no code set, string 2 becomes "" and number 1 stays null; with code 7,
     * string 2 is "ITEM_ALREADY_OWNED" and number 1 is 7.0.
     */
    fun build(): FlexEvent {
        val event = FlexEvent.builder(billingEvent.getFlexEventName())
            .withEmitterId(mapleEmitterId)
            .withFlexStr1(billingEvent.getFlexEventFs1())
            .withFlexStr2(translateBillingResponseCode(resultCode))
            .withFlexStr3(resultDebugMessage)
            .withFlexStr4(loggingContext)
            .withFlexNum1(this.resultCode?.toFloat())
            .build()
        return event
    }

    companion object {
        /**
         * The first branch whose class name appears in the message wins, so the order of the
         * checks matters when a message names more than one exception. A null exception, or a
         * message naming none of them, gives that event type's UNKNOWN_ERROR.
         * "purchaseEligibilityEvent" always gives UNKNOWN_ERROR without looking at the exception,
         * and any other event name gives GoogleBillingClientEvent.UNKNOWN_ERROR.
         */
        fun translateExceptionToBillingError(eventName: String, exception: Throwable?): BillingEvent{
            return when(eventName){
                "purchaseEvaluationEvent"->{
                    when {
                        isTargetExceptionClass(exception, EMPAmazonPriceMismatchException::class) -> PurchaseEvaluationEvent.EMP_AMAZON_PRICE_MISMATCH_EXCEPTION
                        isTargetExceptionClass(exception, InvalidParameterException::class) -> PurchaseEvaluationEvent.INVALID_PARAMETER_EXCEPTION
                        isTargetExceptionClass(exception, IneligibleOfferException::class) -> PurchaseEvaluationEvent.INELIGIBLE_OFFER_EXCEPTION
                        isTargetExceptionClass(exception, CustomerAlreadySubscribedException::class) -> PurchaseEvaluationEvent.CUSTOMER_ALREADY_SUBSCRIBED_EXCEPTION
                        isTargetExceptionClass(exception, GeocheckFailedException::class) -> PurchaseEvaluationEvent.GEO_CHECK_FAILED_EXCEPTION
                        isTargetExceptionClass(exception, FraudulentAccountException::class) -> PurchaseEvaluationEvent.FRAUDULENT_ACCOUNT_EXCEPTION
                        isTargetExceptionClass(exception, ServiceException::class) -> PurchaseEvaluationEvent.SERVICE_EXCEPTION
                        isTargetExceptionClass(exception, RequestThrottledException::class) -> PurchaseEvaluationEvent.REQUEST_THROTTLED_EXCEPTION
                        isTargetExceptionClass(exception, AccountLockedException::class) -> PurchaseEvaluationEvent.ACCOUNT_LOCKED_EXCEPTION
                        else -> PurchaseEvaluationEvent.UNKNOWN_ERROR
                    }
                }
                "purchaseSubmissionEvent"->{
                    when {
                        isTargetExceptionClass(exception, InvalidParameterException::class) -> PurchaseSubmissionEvent.INVALID_PARAMETER_EXCEPTION
                        isTargetExceptionClass(exception, ServiceException::class) -> PurchaseSubmissionEvent.SERVICE_EXCEPTION
                        isTargetExceptionClass(exception, RequestThrottledException::class) -> PurchaseSubmissionEvent.REQUEST_THROTTLED_EXCEPTION
                        isTargetExceptionClass(exception, AccountLockedException::class) -> PurchaseSubmissionEvent.ACCOUNT_LOCKED_EXCEPTION
                        else -> PurchaseSubmissionEvent.UNKNOWN_ERROR
                    }
                }
                "purchaseEligibilityEvent"->PurchaseEligibilityEvent.UNKNOWN_ERROR
                else -> GoogleBillingClientEvent.UNKNOWN_ERROR
            }
        }

        /**
         * Known codes map to the name of their constant and null maps to ""; any other number is
         * returned as its decimal text, so 42 gives "42".
         */
        fun translateBillingResponseCode(responseCode: Int?): String{
            return when (responseCode) {
                BillingClient.BillingResponseCode.ERROR -> "ERROR"
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
                BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "SERVICE_TIMEOUT"
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
                BillingClient.BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
                BillingClient.BillingResponseCode.OK -> "OK"
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
                null -> ""
                else -> responseCode.toString()
            }
        }

        /**
         * The match is on message text, not on the exception's type: it is true only when the
         * message contains the class's simple name. So a message such as
         * "x.IneligibleOfferException: ..." matches IneligibleOfferException. A null exception, a
         * null message or a class without a simple name gives false.
         */
        fun isTargetExceptionClass(currentException: Throwable?, targetExceptionClass: KClass<out Throwable>): Boolean {
            return targetExceptionClass.simpleName?.let { currentException?.message?.contains(it) } == true
        }
    }
}
