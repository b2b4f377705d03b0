/*
 * Holds one customer's settings for one device: locale, timezone, ad context, parental controls
 * and optional feature list, plus Long creation and update times.
 */
package com.amazon.digitalmusicxp.models

import com.amazon.digitalmusicxp.enums.SupportedFeatureEnum
import com.amazon.digitalmusicxp.types.AdContext
import com.amazon.digitalmusicxp.types.ParentalControls

/**
 * Only id, sessionId, languageOfPreference and supportedFeatures default to null; every other
 * property must be passed when constructing.
 */
data class CustomerDeviceSettings(
  val customerId: String,
  val deviceId: String,
  val deviceType: String,
  val id: String? = null,
  val sessionId: String? = null,
  val locale: String,
  val languageOfPreference: List<String>? = null,
  val timezone: String,
  val adContext: AdContext,
  val parentalControls: ParentalControls,
  val supportedFeatures: List<SupportedFeatureEnum>? = null,
  val createdAt: Long,
  val updatedAt: Long,
)
