/*
 * Immutable value holder whose nullable fields have no defaults, so callers must pass every
 * argument, even when it is null.
 */
package com.amazon.digitalmusicxp.inputs

import com.amazon.digitalmusicxp.enums.QueueViewDirectionEnum

data class GetQueueViewInput(
    val customerId: String,
    val queueId: String,
    val deviceContext: DeviceContextInput,
    val currentEntityReferenceId: String?,
    val direction: QueueViewDirectionEnum?,
    val desiredNumberOfTracks: Int?,
    val allowedParentalControls: ParentalControlsInput?
)
