/*
 * Carries out commands from a hearable Bluetooth device, with one handler per device and session.
 * handle dispatches on the command type, and only QUICK_ACCESS does anything. It builds a playback
 * request for a fixed station resource name and launches it on the PlaybackProvider without
 * waiting. It also records a customer-interaction metric tagged with the device name, the device
 * type id and the session id. When no PlaybackProvider is registered, the command is dropped
 * silently and no metric is sent.
 */
package com.amazon.music.hearable

import android.bluetooth.BluetoothDevice
import android.util.Log

import com.amazon.mrn.exceptions.InvalidMediaResourceName
import com.amazon.mrn.exceptions.UnsupportedMrnVersion
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.CustomerInteractionEvent
import com.amazon.music.metrics.mts.event.types.CustomSessionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.hearable.Command
import com.amazon.music.platform.hearable.CommandMessage
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.playback.data.PlaybackOptions
import com.amazon.music.platform.playback.data.PlaybackRequest
import com.amazon.music.platform.playback.queueseeds.MediaResourceNameFactory
import com.amazon.music.platform.playback.queueseeds.PlayMode
import com.amazon.music.platform.playback.queueseeds.QueueSeed
import com.amazon.music.platform.playback.state.LoopMode
import com.amazon.music.platform.playback.state.ShuffleMode
import com.amazon.music.platform.providers.PlaybackProvider

import java.util.Calendar
import java.util.UUID

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class HearableCommandHandler(
    private val device: BluetoothDevice,
    private val sessionId: UUID,
) {
    companion object {
        val TAG: String = HearableCommandHandler::class.java.simpleName
    }

    /**
     * Resolved from the Providers registry on first access and then cached. The cached value is
     * null when there is no entry or the entry is not a PlaybackProvider.
     */
    private val playbackProvider: PlaybackProvider? by lazy {
        Providers.providerInstances[PlaybackProvider::class.getOriginalClassName()!!] as? PlaybackProvider
    }

    /**
     * The declared exceptions come from MediaResourceNameFactory.from and are not caught here, so
     * they reach the caller.
     */
    @Throws(InvalidMediaResourceName::class, UnsupportedMrnVersion::class)
    fun handle(commandMessage: CommandMessage) {
        when (commandMessage.command) {
            Command.QUICK_ACCESS -> handleQuickAccess(commandMessage)
            else -> Log.w(TAG, "Could not parse the command, parser returned UNKNOWN")
        }
    }

    @Throws(InvalidMediaResourceName::class, UnsupportedMrnVersion::class)
    private fun handleQuickAccess(commandMessage: CommandMessage) {
        // Copied to a local so the null check smart-casts and the async block captures the same
        // non-null instance.
        val mPlaybackProvider = playbackProvider
        if (mPlaybackProvider != null) {
            // figure out queue seeds
            val queueSeeds: List<QueueSeed> =
                MediaResourceNameFactory.from(
                    "mrn:1.0:catalog:station:key:A1ESXGJW9GSMCX",
                    PlayMode.ON_DEMAND
                )
            val playbackOptions = PlaybackOptions(LoopMode.LOOP_OFF, ShuffleMode.SHUFFLE_OFF, false)
            // Each request gets a fresh random id and the current wall-clock time in epoch
            // milliseconds, passed as a Double.
            val playbackRequest = PlaybackRequest(
                queueSeeds,
                playbackOptions,
                UUID.randomUUID().toString(),
                "external",
                true,
                false,
                Calendar.getInstance().timeInMillis.toDouble(),
                null
            )

            // The Deferred is never awaited, so this method returns before playback starts and the
            // outcome is only logged.
            GlobalScope.async {
                val outcome = mPlaybackProvider.initiatePlayback(playbackRequest)
                if (outcome is Outcome.Success)
                    Log.i(TAG, "playback initiated")
                else
                    Log.i(TAG, "playback initiation failed")
            }

            // Sent right after playback is launched and before its outcome is known, so it records
            // the command whether or not playback succeeds.
            MetricsHolder.getManager().handleEvent(
                CustomerInteractionEvent.builder(
                    ActionType.QUICK_ACCESS,
                    InteractionType.HEARABLE_COMMAND
                )
                    .withSubDeviceName(device.name)
                    .withSubDeviceTypeId(commandMessage.deviceTypeId)
                    .withCustomSessionId(sessionId.toString())
                    .withCustomSessionType(CustomSessionType.HEARABLE)
                    .build()
            )
        }
    }
}
