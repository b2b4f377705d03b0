/*
 * A serializable string form of a weblab: a name plus a treatment string that defaults to "C".
 * Each read of weblabDescriptor converts it into a new WeblabDescriptor through
 * WeblabTreatment.from. Equality and hashing use both fields, so descriptors with the same text
 * compare equal.
 */
package com.amazon.music.featuregating.weblabs

import com.amazon.music.platform.data.WeblabTreatment
import kotlinx.serialization.Serializable

@Serializable
class WeblabStringDescriptor(
    private val name: String,
    private val defaultTreatment: String = "C",
) {

    val weblabDescriptor
        get() = WeblabDescriptor(name, WeblabTreatment.from(defaultTreatment))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeblabStringDescriptor) return false

        if (name != other.name) return false
        if (defaultTreatment != other.defaultTreatment) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + defaultTreatment.hashCode()
        return result
    }

    override fun toString(): String {
        return "WeblabStringDescriptor(name=$name, defaultTreatment=$defaultTreatment)"
    }
}
