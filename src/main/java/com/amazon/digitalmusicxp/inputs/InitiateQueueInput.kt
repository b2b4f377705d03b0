/*
 * No parameter has a default, so every argument must be passed when building this.
 */
package com.amazon.digitalmusicxp.inputs

/**
 * queueId may be null, but queueSeeds and allowedParentalControls are required; the serialized
 * identity string can also arrive inside identityContext.
 */
data class InitiateQueueInput(
    val customerId: String,
    val queueId: String?,
    val deviceContext: DeviceContextInput,
    val targetDeviceContext: DeviceContextInput?,
    val customerDeviceSettings: CustomerDeviceSettingsInput?,
    val queueSeeds: List<QueueSeedContextInput>,
    val metricsContext: List<MetricsContextInput>?,
    val startAt: StartAtInput?,
    val allowedParentalControls: ParentalControlsInput,
    val serializedMusicRequestIdentityContext: String?,
    val identityContext: IdentityContextInput?,
    val playbackOptions: PlaybackOptionsInput?,
    val stratusBenefits: StratusBenefitsInput?
)
