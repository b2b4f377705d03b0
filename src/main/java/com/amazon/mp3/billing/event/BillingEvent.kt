package com.amazon.mp3.billing.event

/**
 * One outcome of the billing flow: its flex event name and the value that goes into flexStr1.
 */
interface BillingEvent {
    fun getFlexEventName(): String

    fun getFlexEventFs1(): String
}
