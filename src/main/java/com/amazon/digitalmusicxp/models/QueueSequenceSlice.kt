package com.amazon.digitalmusicxp.models

import com.amazon.digitalmusicxp.types.EntityReference

/**
 * One slice of a queue's sequence (natural or shuffle, by [sequenceName]). A null id means the
 * slice has not been stored yet; lastModifiedTimestamp is set when the client changes the slice.
 */
data class QueueSequenceSlice(
    val id: String?,
    val queueId: String,
    val customerId: String,
    val sequenceName: String,
    val sequenceVersion: Int,
    val sliceOrdinal: Int,
    val isLastSlice: Boolean,
    val entityReferences: List<EntityReference>,
    val createdAt: Long,
    val updatedAt: Long,
    val lastModifiedTimestamp: Long? = null
)
