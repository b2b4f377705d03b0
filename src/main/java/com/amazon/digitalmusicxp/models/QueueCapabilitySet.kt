/*
 * Exposes only id and capabilities; the private timestamps, interaction pattern, tier and seed
 * type can't be read outside yet still count in the generated equals, hashCode and toString.
 */
package com.amazon.digitalmusicxp.models

import com.amazon.digitalmusicxp.enums.QueueSeedTypeEnum
import com.amazon.digitalmusicxp.enums.ServiceTierEnum
import com.amazon.digitalmusicxp.types.QueueCapability

data class QueueCapabilitySet (
	val id: String,
	val capabilities: QueueCapability,
	private val createdAt: Long,
	private val updatedAt: Long,
	private val queueInteractionPattern: String?,
	private val serviceTier: ServiceTierEnum? = null,
	private val queueSeedType: QueueSeedTypeEnum? = null
)
