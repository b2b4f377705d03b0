/*
 * Holds a fetch type and an optional range of changed indices, with equals, hashCode and toString
 * written out by hand so that two instances with the same values compare equal.
 */
package com.amazon.mp3.catalog.fragment.viewmodel

class PageFetchInfo(
    private val fetchType: FetchType,
    val indicesChanged: IntRange? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageFetchInfo) return false
        if (fetchType != other.fetchType) return false
        if (indicesChanged != other.indicesChanged) return false
        return true
    }

    override fun hashCode(): Int {
        // A null range hashes as 0, so two instances with a null range and the same fetch type get
        // the same hash, matching equals.
        return fetchType.hashCode() * 31 + (indicesChanged?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "PageFetchInfo(fetchType=$fetchType, indicesChanged=$indicesChanged)"
    }
}
