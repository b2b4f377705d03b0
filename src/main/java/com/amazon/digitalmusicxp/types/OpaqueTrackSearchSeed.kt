/*
 * Bases equality, hashing and text form on one private nullable string, so two instances are equal
 * exactly when their strings match or both are null.
 */
package com.amazon.digitalmusicxp.types

class OpaqueTrackSearchSeed {
    private var opaqueTrackSearch: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpaqueTrackSearchSeed) return false
        return opaqueTrackSearch == other.opaqueTrackSearch
    }

    override fun hashCode(): Int {
        // A null string hashes to 0, so any two instances that are equal through null strings also
        // share a hash.
        return opaqueTrackSearch?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "OpaqueTrackSearchSeed(opaqueTrackSearch=$opaqueTrackSearch)"
    }
}
