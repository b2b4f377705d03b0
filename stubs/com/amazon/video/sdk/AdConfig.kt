// Stand-in for the video player SDK (maker's SDK, which the registry doesn't serve): only what the app calls.
package com.amazon.video.sdk

interface AdConfig {
    val advertisingId: String
    val optOut: Boolean
}

data class AdConfigData(override val advertisingId: String, override val optOut: Boolean) : AdConfig

/** Asked for the ad settings each time the SDK needs them. */
interface AdConfigProvider {
    val adConfig: AdConfig
}
