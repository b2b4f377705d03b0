/*
 * A serializable wrapper around a list of WeblabStringDescriptor. Equality and hashing delegate to
 * the list, so two instances match only when they hold equal descriptors in the same order.
 */
package com.amazon.music.featuregating.weblabs

import kotlinx.serialization.Serializable

@Serializable
class Weblabs(
    val weblabs: List<WeblabStringDescriptor>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Weblabs) return false

        if (weblabs != other.weblabs) return false

        return true
    }

    override fun hashCode(): Int {
        return weblabs.hashCode()
    }

    override fun toString(): String {
        return "Weblabs(weblabs=$weblabs)"
    }
}
