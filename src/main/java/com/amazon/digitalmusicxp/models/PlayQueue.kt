/*
 * Bundles a Queue's metadata, nullable entity and slice lists, and a QueueCapability into one
 * immutable value.
 */
package com.amazon.digitalmusicxp.models

import com.amazon.digitalmusicxp.types.GenericQueueEntity
import com.amazon.digitalmusicxp.types.QueueCapability

data class PlayQueue(
	val queueMetaData: Queue,
	val playableEntities: List<GenericQueueEntity>?,
	val queueSlices: List<QueueSequenceSlice>?,
	val queueCapability: QueueCapability
)
