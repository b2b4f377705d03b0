/*
 * Describes a queue-initiation request in which customerId, deviceContext, queueSeeds and
 * allowedParentalControls are required and everything else is optional. It is a plain class rather
 * than a data class, so equals, hashCode and toString are written by hand, and the language
 * generates no copy or componentN functions for it. All three walk the same thirteen properties in
 * constructor order. Because stratusBenefitsInput is never stored, two requests that differ only
 * in that argument are equal and hash alike.
 */
package com.amazon.digitalmusicxp.types

import com.amazon.digitalmusicxp.inputs.IdentityContextInput
import com.amazon.digitalmusicxp.inputs.PlaybackOptionsInput
import com.amazon.digitalmusicxp.inputs.QueueSeedContextInput
import com.amazon.digitalmusicxp.inputs.StratusBenefitsInput
import com.amazon.digitalmusicxp.models.CustomerDeviceSettings
import com.amazon.digitalmusicxp.models.MetricsContext

class InitiateQueueRequest(
    val customerId: String,
    val queueId: String? = null,
    val deviceContext: DeviceContext,
    val targetDeviceContext: DeviceContext? = null,
    val customerDeviceSettings: CustomerDeviceSettings? = null,
    val queueSeeds: List<QueueSeedContextInput>,
    val metricsContext: List<MetricsContext>? = null,
    val startAt: StartAt? = null,
    val allowedParentalControls: ParentalControls,
    val serializedMusicRequestIdentityContext: String? = null,
    val identityContext: IdentityContextInput? = null,
    val playbackOptions: PlaybackOptionsInput? = null,
    // Accepted but not kept; the property below always reports null.
    @Suppress("UNUSED_PARAMETER") stratusBenefitsInput: StratusBenefitsInput? = null
) {
    val stratusBenefitsInput: StratusBenefitsInput?
        get() = null

    /**
     * Checks reference identity first, then type, then each property in turn with Kotlin ==, so
     * two null values count as equal. The two lists are compared with their own List equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InitiateQueueRequest) return false
        if (customerId != other.customerId) return false
        if (queueId != other.queueId) return false
        if (deviceContext != other.deviceContext) return false
        if (targetDeviceContext != other.targetDeviceContext) return false
        if (customerDeviceSettings != other.customerDeviceSettings) return false
        if (queueSeeds != other.queueSeeds) return false
        if (metricsContext != other.metricsContext) return false
        if (startAt != other.startAt) return false
        if (allowedParentalControls != other.allowedParentalControls) return false
        if (serializedMusicRequestIdentityContext != other.serializedMusicRequestIdentityContext) return false
        if (identityContext != other.identityContext) return false
        if (playbackOptions != other.playbackOptions) return false
        // Both getters return null, so this line yields true whenever every earlier check has
        // passed.
        return stratusBenefitsInput == other.stratusBenefitsInput
    }

    /**
     * Folds the same properties that equals compares, multiplying by 31 at each step, so equal
     * requests always get equal hashes. A null property adds 0, and Int overflow wraps silently.
     * For example, with customerId hashing to 2 and queueId null, the value is 2*31+0 = 62 before
     * deviceContext is added.
     */
    override fun hashCode(): Int {
        var result = customerId.hashCode()
        result = result * 31 + (queueId?.hashCode() ?: 0)
        result = result * 31 + deviceContext.hashCode()
        result = result * 31 + (targetDeviceContext?.hashCode() ?: 0)
        result = result * 31 + (customerDeviceSettings?.hashCode() ?: 0)
        result = result * 31 + queueSeeds.hashCode()
        result = result * 31 + (metricsContext?.hashCode() ?: 0)
        result = result * 31 + (startAt?.hashCode() ?: 0)
        result = result * 31 + allowedParentalControls.hashCode()
        result = result * 31 + (serializedMusicRequestIdentityContext?.hashCode() ?: 0)
        result = result * 31 + (identityContext?.hashCode() ?: 0)
        result = result * 31 + (playbackOptions?.hashCode() ?: 0)
        // This step always adds 0 because the getter returns null.
        result = result * 31 + (stratusBenefitsInput?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every property by name; stratusBenefitsInput always prints as null, whatever was
     * passed to the constructor.
     */
    override fun toString(): String =
        "InitiateQueueRequest(customerId=$customerId, queueId=$queueId, deviceContext=$deviceContext, " +
            "targetDeviceContext=$targetDeviceContext, customerDeviceSettings=$customerDeviceSettings, " +
            "queueSeeds=$queueSeeds, metricsContext=$metricsContext, startAt=$startAt, " +
            "allowedParentalControls=$allowedParentalControls, " +
            "serializedMusicRequestIdentityContext=$serializedMusicRequestIdentityContext, " +
            "identityContext=$identityContext, playbackOptions=$playbackOptions, " +
            "stratusBenefitsInput=$stratusBenefitsInput)"
}
