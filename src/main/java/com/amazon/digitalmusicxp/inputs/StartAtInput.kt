/*
 * Records where playback starts: an entity id type, an entity id and an offset in milliseconds,
 * all fixed at construction. Only offsetInMs is readable from outside, yet the two private ids
 * still drive equals, hashCode and toString.
 */
package com.amazon.digitalmusicxp.inputs

class StartAtInput constructor(queueEntityIdType: String, queueEntityId: String, offsetInMs: Int) {
 private var queueEntityIdType: String

 private var queueEntityId: String

 /**
  * The private setter keeps the offset read-only to callers; no range is checked, so zero or
  * negative values are stored as given.
  */
 var offsetInMs: Int
    private set

 init {
  this.queueEntityIdType = queueEntityIdType;
  this.queueEntityId = queueEntityId;
  this.offsetInMs = offsetInMs;
 }

 override fun equals(other: Any?): Boolean {
  if (this === other) return true
  if (other !is StartAtInput) return false
  if (queueEntityIdType != other.queueEntityIdType) return false
  if (queueEntityId != other.queueEntityId) return false
  return offsetInMs == other.offsetInMs
 }

 override fun hashCode(): Int =
  (queueEntityIdType.hashCode() * 31 + queueEntityId.hashCode()) * 31 + offsetInMs.hashCode()

 override fun toString(): String =
  "StartAtInput(queueEntityIdType=$queueEntityIdType, queueEntityId=$queueEntityId, offsetInMs=$offsetInMs)"
}
