/*
 * Records one device's playback state for a queue: sequence name and version, loop, shuffle and
 * playback enums, optional DJ, continuation and current-state details, and timestamps.
 */
package com.amazon.digitalmusicxp.models

import com.amazon.digitalmusicxp.enums.DevicePlaybackStateEnum
import com.amazon.digitalmusicxp.enums.LoopModeEnum
import com.amazon.digitalmusicxp.enums.ShuffleModeEnum
import com.amazon.digitalmusicxp.types.DeviceCurrentPlaybackState

/**
 * Nullable properties default to null and may be omitted; copy() can change one field, such as
 * playbackState, while keeping the rest.
 */
data class DevicePlaybackState(
  val deviceId: String,
  val deviceType: String,
  val queueId: String,
  val customerId: String,
  val id: String? = null,
  val sequenceName: String,
  val sequenceVersion: Int,
  val deviceCurrentPlaybackState: DeviceCurrentPlaybackState? = null,
  val loopMode: LoopModeEnum,
  val shuffleMode: ShuffleModeEnum,
  val djMode: String? = null,
  val playbackContinuationMode: String? = null,
  val playbackState: DevicePlaybackStateEnum,
  val ipAddress: String? = null,
  val createdAt: Long,
  val updatedAt: Long,
)
