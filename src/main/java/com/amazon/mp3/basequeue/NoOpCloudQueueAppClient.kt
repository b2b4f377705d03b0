package com.amazon.mp3.basequeue

import android.util.Log
import com.amazon.digitalmusicxp.callbacks.Outcome
import com.amazon.digitalmusicxp.clients.CloudQueueAppClient
import com.amazon.digitalmusicxp.inputs.PlaybackOptionsInput
import com.amazon.digitalmusicxp.models.CustomerDeviceSettings
import com.amazon.digitalmusicxp.models.PlayQueue
import com.amazon.digitalmusicxp.types.BasicQueueSeed
import com.amazon.digitalmusicxp.types.DeviceContext
import com.amazon.digitalmusicxp.types.StartAt

/**
 * The app client in use while no cloud queue client is available. Starting a cloud queue always
 * fails; callers check for this type and play through the local queue instead.
 */
class NoOpCloudQueueAppClient : CloudQueueAppClient {
    init {
        Log.w(NoOpCloudQueueAppClient::class.simpleName, "you are creating an NoOp cloud queue app client")
    }

    override fun startCloudQueue(
        title: String,
        customerId: String,
        deviceContext: DeviceContext?,
        queueSeeds: List<BasicQueueSeed>,
        customerDeviceSettings: CustomerDeviceSettings?,
        startAt: StartAt?,
        targetDeviceContext: DeviceContext?,
        playbackOptions: PlaybackOptionsInput?,
        queueId: String?
    ): Outcome<PlayQueue> {
        return Outcome.Failure(UnsupportedOperationException("No cloud queue app client is available"))
    }
}
