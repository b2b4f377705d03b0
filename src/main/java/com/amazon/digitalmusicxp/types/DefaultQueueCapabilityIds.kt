package com.amazon.digitalmusicxp.types

/**
 * Provides information on different queue capability ids
 * @property unlimitedQueueCapabilityId unlimitedQueueCapabilityId
 * @property primeQueueCapabilityId primeQueueCapabilityId
 * @property libraryQueueCapabilityId libraryQueueCapabilityId
 * @property nightwingQueueCapabilityId nightwingQueueCapabilityId
 */
data class DefaultQueueCapabilityIds(
    val unlimitedQueueCapabilityId: String,
    val primeQueueCapabilityId: String,
    val libraryQueueCapabilityId: String,
    private val nightwingQueueCapabilityId: String,
)
