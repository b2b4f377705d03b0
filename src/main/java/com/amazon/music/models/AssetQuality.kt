/*
 * Holds a pid, a quality string and an integer rank, defaulting to empty strings and zero;
 * equality, hashing and the string form all use exactly these three fields.
 */
package com.amazon.music.models

class AssetQuality @JvmOverloads constructor(
        val pid: String = "",
        val quality: String = "",
        val rank: Int = 0) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssetQuality) return false

        if (pid != other.pid) return false
        if (quality != other.quality) return false
        if (rank != other.rank) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in a fixed order with multiplier 31, so equal instances hash alike.
        var result = pid.hashCode()
        result = 31 * result + quality.hashCode()
        result = 31 * result + rank.hashCode()
        return result
    }

    override fun toString(): String {
        return "AssetQuality(pid=$pid, quality=$quality, rank=$rank)"
    }
}
