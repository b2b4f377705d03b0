// Stand-in for the video player SDK (maker's SDK, which the registry doesn't serve): only what the app calls.
package com.amazon.video.sdk

import com.amazon.video.sdk.content.LocalContentManager
import com.amazon.video.sdk.player.Player
import com.amazon.video.sdk.player.PlayerConfig

/** The SDK once loaded: hands out players and the local content cache. */
interface PlayerSdk {
    val sdkConfig: PlayerSdkConfig
    val version: String
    val localContentManagerFeature: LocalContentManager
    fun getPlayerFeature(config: PlayerConfig): Player
}
