// Stand-in for the video player SDK (maker's SDK, which the registry doesn't serve): only what the app calls.
package com.amazon.video.sdk

import com.amazon.video.sdk.content.LocalContentManager
import com.amazon.video.sdk.content.StandInLocalContentManager
import com.amazon.video.sdk.player.Player
import com.amazon.video.sdk.player.PlayerConfig
import com.amazon.video.sdk.player.PlayerImpl
import java.util.concurrent.Executor

enum class FailureErrorCode {
    INITIALIZATION_FAILED
}

interface ObservableFutureCallback<T> {
    fun onSuccess(result: T)
    fun onFailure(throwable: Throwable?, failureErrorCode: FailureErrorCode)
}

/** The outcome of a load, handed to each listener on its executor once known. */
class ObservableFuture<T> internal constructor(private val result: () -> T) {
    fun addListener(callback: ObservableFutureCallback<T>, executor: Executor) {
        executor.execute {
            val value = try {
                result()
            } catch (e: RuntimeException) {
                callback.onFailure(e, FailureErrorCode.INITIALIZATION_FAILED)
                return@execute
            }
            callback.onSuccess(value)
        }
    }
}

/** Loads the SDK for a config; here the SDK is a local player that keeps its state and tells its listeners. */
object PlayerLoader {
    @JvmStatic
    fun getSdk(config: PlayerSdkConfig): ObservableFuture<PlayerSdk> = ObservableFuture { StandInPlayerSdk(config) }

    private class StandInPlayerSdk(override val sdkConfig: PlayerSdkConfig) : PlayerSdk {
        override val version: String = "stand-in"
        override val localContentManagerFeature: LocalContentManager =
            StandInLocalContentManager(sdkConfig.localContentManagerConfig)

        override fun getPlayerFeature(config: PlayerConfig): Player = PlayerImpl(config)
    }
}
