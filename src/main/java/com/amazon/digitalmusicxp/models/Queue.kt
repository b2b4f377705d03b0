/*
 * Immutable queue record where the ids, service tier, TTL, per-slice entity limit and timestamps
 * are required, while title, images, seeds, shadow name and population status default to null, so
 * callers can leave them out by using named arguments.
 */
package com.amazon.digitalmusicxp.models

import com.amazon.digitalmusicxp.enums.OnlinePopulationStatusEnum
import com.amazon.digitalmusicxp.enums.ServiceTierEnum
import com.amazon.digitalmusicxp.types.ImageSizeUrlTuple
import com.amazon.digitalmusicxp.types.QueueSeed

data class Queue(
	val customerId: String,
	val id: String,
	val serviceTier: ServiceTierEnum,
	val title: String? = null,
	val images : List<ImageSizeUrlTuple>? = null,
	val queueTtlInSeconds: Int,
	val queueSeeds: List<QueueSeed>? = null,
	val queueCapabilitySetId: String,
	val thingShadowName : String? = null,
	val onlinePopulationStatus: OnlinePopulationStatusEnum? = null,
	val maxEntitiesPerQueueSequenceSlice: Int,
	val createdAt: Long,
	val updatedAt: Long
)
