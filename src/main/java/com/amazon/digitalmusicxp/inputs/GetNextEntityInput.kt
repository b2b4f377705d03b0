/*
 * Immutable value holder: customer, queue and device context are required, while the other four
 * fields default to null.
 */
package com.amazon.digitalmusicxp.inputs

data class GetNextEntityInput(
    val customerId: String,
    val queueId: String,
    val deviceContext: DeviceContextInput,
    val adContext: AdContextInput? = null,
    val currentEntityReferenceId: String? = null,
    val isUserInitiated: Boolean? = null,
    val allowedParentalControls: ParentalControlsInput? = null
)
