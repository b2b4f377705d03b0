/*
 * Declares a provider contract for logging named events with string attributes and feature flag
 * states.
 */
package com.amazon.music.platform.providers

import com.amazon.music.platform.featuregate.Feature

interface StabilityManagerProvider : InterfaceProvider {
    fun leaveMetricBreadcrumbs(eventName: String, attributes: Map<String, String>)

    fun recordFeatureFlag(feature: Feature, isEnabled: String)
}
