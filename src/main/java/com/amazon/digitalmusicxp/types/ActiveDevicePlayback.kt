package com.amazon.digitalmusicxp.types

import com.amazon.digitalmusicxp.enums.DevicePlaybackStateEnum
import com.amazon.digitalmusicxp.enums.LoopModeEnum
import com.amazon.digitalmusicxp.enums.ShuffleModeEnum

/**
 * Model that holds all the properties required to represent audioplayer state of a device.
 */
data class ActiveDevicePlayback(
    private val customerId: String,
    val queueId: String,
    val deviceId: String,
    val deviceType: String,
    val deviceName: String?,
    private val entityReferenceId: String,
    val progressInMs: Float,
    private val progressTimestamp: Long,
    private val loopMode: LoopModeEnum,
    private val shuffleMode: ShuffleModeEnum,
    private val playbackState: DevicePlaybackStateEnum,
    val title: String?,
    private val subTitle: String?,
    private val imageMetadata: ImageMetadata?,
    private val serializedMusicRequestIdentityContext: String?
)
