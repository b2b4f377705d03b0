/*
 * Lists the outcomes of evaluating a purchase. translateExceptionToBillingError picks
 * UNKNOWN_ERROR or one of the nine exception constants from this type by matching exception names
 * in the error message. The other constants are chosen by callers, and all of them share the one
 * event name.
 */
package com.amazon.mp3.billing.event

enum class PurchaseEvaluationEvent(val value: String): BillingEvent {

    // purchaseEvaluationEvent
    EVALUATION_SUCCESS("evaluationSuccess"),
    SUBS_BILLING_FEATURE_NOT_SUPPORTED("subsBillingFeatureNotSupported"),
    INVALID_SCHEDULE_ID("invalidScheduleId"),
    INVALID_SKU_NAME("invalidSkuName"),
    SKU_DETAILS_NOT_READY("skuDetailsNotReady"),
    INVALID_PARAMETER_EXCEPTION("invalidParameterException"),
    INELIGIBLE_OFFER_EXCEPTION("ineligibleOfferException"),
    CUSTOMER_ALREADY_SUBSCRIBED_EXCEPTION("customerAlreadySubscribedException"),
    GEO_CHECK_FAILED_EXCEPTION("geocheckFailedException"),
    FRAUDULENT_ACCOUNT_EXCEPTION("fraudulentAccountException"),
    SERVICE_EXCEPTION("serviceException"),
    REQUEST_THROTTLED_EXCEPTION("requestThrottledException"),
    ACCOUNT_LOCKED_EXCEPTION("accountLockedException"),
    EMP_AMAZON_PRICE_MISMATCH_EXCEPTION("empAmazonPriceMismatchException"),
    UNKNOWN_ERROR("unknownError");

    override fun getFlexEventName(): String = "purchaseEvaluationEvent"

    override fun getFlexEventFs1(): String = value;
}
