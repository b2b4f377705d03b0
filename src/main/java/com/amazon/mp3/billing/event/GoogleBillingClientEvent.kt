/*
 * Lists the outcomes of Play Billing client calls: SKU queries, setup, purchase queries, launching
 * the billing flow and purchase updates. All of them report under one Flex event name, and each
 * constant's string becomes flex string 1.
 */
package com.amazon.mp3.billing.event

/**
 * The value string is what reaches the metric, so renaming a constant does not change the logged
 * data but editing its string does.
 */
enum class GoogleBillingClientEvent(val value: String): BillingEvent {
    QUERY_SKU_SUBS_BILLING_NOT_SUPPORTED("querySkuSubsBillingNotSupported"),
    QUERY_SKU_CLIENT_NOT_READY("querySkuClientNotReady"),
    QUERY_SKU_SUCCESS("querySkuSuccess"),
    QUERY_SKU_NO_PRODUCTS_RETURNED("querySkuNoProductsReturned"),
    QUERY_SKU_OTHER_ERRORS("querySkuOtherErrors"),

    BILLING_SETUP_SUCCESS("billingSetupSuccess"),
    BILLING_SETUP_BILLING_UNAVAILABLE("billingSetupBillingUnavailable"),
    BILLING_SETUP_BILLING_AVAILABLE_BUT_SUBS_NOT_SUPPORTED("billingSetupBillingAvailableButSubNotSupported"),
    BILLING_SETUP_OTHER_ERRORS("billingSetupOtherErrors"),

    QUERY_PURCHASES_SUBS_BILLING_NOT_SUPPORTED("queryPurchasesSubsBillingNotSupported"),
    QUERY_PURCHASES_CLIENT_NOT_READY("queryPurchasesClientNotReady"),
    QUERY_PURCHASES_SUCCESS("queryPurchasesSuccess"),
    QUERY_PURCHASES_OTHER_ERRORS("queryPurchasesOtherErrors"),

    LAUNCH_BILLING_FLOW_SUBS_BILLING_NOT_SUPPORTED("launchBillingFlowSubsBillingNotSupported"),
    LAUNCH_BILLING_FLOW_CLIENT_NOT_READY("launchBillingFlowClientNotReady"),
    LAUNCH_BILLING_FLOW_INVALID_SKU("launchBillingFlowInvalidSKU"),
    LAUNCH_BILLING_FLOW_SUCCESS("launchBillingFlowSuccess"),
    LAUNCH_BILLING_FLOW_OTHER_ERRORS("launchBillingFlowOtherErrors"),

    ON_PURCHASES_UPDATED_SUCCESS("onPurchasesUpdatedSuccess"),
    ON_PURCHASES_UPDATED_USER_CANCELLED("onPurchasesUpdatedUserCancelled"),
    ON_PURCHASES_UPDATED_OTHER_ERRORS("onPurchasesUpdatedOtherErrors"),
    UNKNOWN_ERROR("unknownError");

    /**
     * Every constant returns this same name, so one event name groups all client outcomes.
     */
    override fun getFlexEventName(): String = "purchaseGoogleBillingClientEvent"

    override fun getFlexEventFs1(): String = value;
}
