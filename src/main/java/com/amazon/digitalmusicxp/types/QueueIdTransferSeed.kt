/*
 * Names a queue id and a source device; the flag after them is nullable but has no default, so
 * callers must still pass it, even as null.
 */
package com.amazon.digitalmusicxp.types

data class QueueIdTransferSeed(
    val queueId: String,
    val sourceDevice: DeviceIdentifier,
    val shouldManagePlayback: Boolean?, // optional
)
