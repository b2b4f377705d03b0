package com.amazon.music.media.auto.provider.network

import android.content.Context
import com.amazon.music.media.auto.feature.AutomotiveFeature
import com.amazon.music.platform.providers.FeatureGateProvider

/**
 * Requests the library tab with the features it may show: with My Presets on, the skill adds the
 * presets widget.
 */
class LibraryRequestProvider(
    private val context: Context,
    private val featureGateProvider: FeatureGateProvider?
) : DefaultMESKRequestProvider() {

    override fun getHeaders(): Map<String, String?> {
        val features = mutableListOf<String>()
        if (featureGateProvider != null && AutomotiveFeature.MY_PRESETS.isEnabled(featureGateProvider)) {
            features.add("MY_PRESETS")
        }
        return super.getHeaders() + mapOf(
            "x-amzn-feature-flags" to features.joinToString(",").ifEmpty { null },
            "x-amzn-application-id" to context.packageName
        )
    }
}
