/*
 * Declares the call that starts a cloud play queue for a customer from a list of queue seeds. The
 * resulting PlayQueue, or the error, comes back wrapped in an Outcome instead of being thrown.
 */
package com.amazon.digitalmusicxp.clients

import com.amazon.digitalmusicxp.callbacks.Outcome
import com.amazon.digitalmusicxp.inputs.PlaybackOptionsInput
import com.amazon.digitalmusicxp.models.CustomerDeviceSettings
import com.amazon.digitalmusicxp.models.PlayQueue
import com.amazon.digitalmusicxp.types.BasicQueueSeed
import com.amazon.digitalmusicxp.types.DeviceContext
import com.amazon.digitalmusicxp.types.StartAt

interface CloudQueueAppClient {
    /**
     * startAt, targetDeviceContext, playbackOptions and queueId default to null, so callers may
     * leave them out.
     */
    fun startCloudQueue(
        title: String,
        customerId: String,
        deviceContext: DeviceContext?,
        queueSeeds: List<BasicQueueSeed>,
        customerDeviceSettings: CustomerDeviceSettings?,
        startAt: StartAt? = null,
        targetDeviceContext: DeviceContext? = null,
        playbackOptions: PlaybackOptionsInput? = null,
        queueId: String? = null
    ): Outcome<PlayQueue>
}
