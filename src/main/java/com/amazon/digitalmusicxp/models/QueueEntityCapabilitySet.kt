/*
 * Exposes id and capabilities; the private timestamps are hidden but still affect the generated
 * equals and hashCode.
 */
package com.amazon.digitalmusicxp.models

import com.amazon.digitalmusicxp.types.QueueEntityCapability

data class QueueEntityCapabilitySet (
	val id: String,
	val capabilities: QueueEntityCapability,
	private val createdAt: Long,
	private val updatedAt: Long
)
