/*
 * Refers to a queue entity by identifier and type; every field is required except
 * clientMetricsInfo, which defaults to null.
 */
package com.amazon.digitalmusicxp.types

import com.amazon.digitalmusicxp.enums.QueueEntityIdTypeEnum

data class EntityReference(
    val entityReferenceId: String,
    val identifier: String,
    val identifierType: QueueEntityIdTypeEnum,
    val capabilitySetId: String,
    val metricsContext: String,
    val clientMetricsInfo: ClientMetricsInfo? = null
)
