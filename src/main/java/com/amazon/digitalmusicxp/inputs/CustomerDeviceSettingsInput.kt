/*
 * Collects a customer's device settings into one input. id, sessionId, languageOfPreference and
 * supportedFeatures may be null, while the ad context and parental controls are always required.
 */
package com.amazon.digitalmusicxp.inputs

import com.amazon.digitalmusicxp.enums.SupportedFeatureEnum

data class CustomerDeviceSettingsInput(
    val customerId: String,
    val deviceId: String,
    val deviceType: String,
    val id: String?,
    val sessionId: String?,
    val locale: String,
    val languageOfPreference: List<String>?,
    val timezone: String,
    val adContext: AdContextInput,
    val parentalControls: ParentalControlsInput,
    val supportedFeatures: List<SupportedFeatureEnum>?
)
