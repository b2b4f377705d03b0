/*
 * Lists the outcomes of submitting a purchase; exception messages map only to the four exception
 * constants or to UNKNOWN_ERROR.
 */
package com.amazon.mp3.billing.event

enum class PurchaseSubmissionEvent(val value: String): BillingEvent {
    SUBMISSION_SUCCESS("submissionSuccess"),
    UPGRADE_PENDING("upgradePending"),
    UPGRADE_SUCCESS("upgradeSuccess"),

    INVALID_SKU("invalidSku"),
    INVALID_PARAMETER_EXCEPTION("invalidParameterException"),
    SERVICE_EXCEPTION("serviceException"),
    REQUEST_THROTTLED_EXCEPTION("requestThrottledException"),
    ACCOUNT_LOCKED_EXCEPTION("accountLockedException"),
    UNKNOWN_ERROR("unknownError");

    override fun getFlexEventName(): String = "purchaseSubmissionEvent"

    override fun getFlexEventFs1(): String = value;
}
