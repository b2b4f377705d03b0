/*
 * Carries a queue-initiation result with no defaults, so every argument must be passed; only
 * responseContext is non-null, and the other four may each be null.
 */
package com.amazon.digitalmusicxp.types

import com.amazon.digitalmusicxp.enums.ExperienceStateEnum
import com.amazon.digitalmusicxp.enums.InitiateQueueResponseContextEnum

data class InitiateQueueResponse(
    val queueMetadata: QueueMetadata?,
    val genericQueueEntity: GenericQueueEntity?,
    val playbackInstruction: PlaybackInstruction?,
    val experienceState: ExperienceStateEnum?,
    val responseContext: InitiateQueueResponseContextEnum
)
