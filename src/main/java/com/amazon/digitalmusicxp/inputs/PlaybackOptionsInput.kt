/*
 * Groups required loop and shuffle modes with two optional string playback settings.
 */
package com.amazon.digitalmusicxp.inputs

import com.amazon.digitalmusicxp.enums.LoopModeEnum
import com.amazon.digitalmusicxp.enums.ShuffleModeEnum

/**
 * Omitted string fields default to null.
 */
data class PlaybackOptionsInput(
  val loopMode: LoopModeEnum,
  val shuffleMode: ShuffleModeEnum,
  val playbackContinuationMode: String? = null,
  val sequencingRuleEnumValue: String? = null
)
