/*
 * Pairs a required list of queue entities with a required status enum.
 */
package com.amazon.digitalmusicxp.types

import com.amazon.digitalmusicxp.enums.GetQueueViewResponseStatusEnum

data class GetQueueViewResponse(
    val entities: List<GenericQueueEntity>,
    val status: GetQueueViewResponseStatusEnum
)
