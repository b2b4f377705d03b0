/*
 * Value type naming one preset by an identifier string plus its entity type. Equality and hashing
 * use both fields, so list lookups compare by value rather than by instance.
 */
package com.amazon.mp3.auto.storage

import com.amazon.mp3.library.refinement.Refinable

class PresetIdentifier(
    val identifier: String,
    val entityType: PresetEntityType
) : Refinable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PresetIdentifier) return false

        if (this.identifier != other.identifier) return false
        if (this.entityType != other.entityType) return false

        return true
    }

    /**
     * Hash combines both fields with factor 31, matching equals.
     */
    override fun hashCode(): Int {
        var result = identifier.hashCode()
        result = 31 * result + entityType.hashCode()
        return result
    }

    override fun toString(): String {
        return "PresetIdentifier(identifier=$identifier, entityType=$entityType)"
    }

}
