/*
 * Holds play-mode permissions and converts them to and from JSON with kotlinx.serialization. The
 * three nullable fields mirror the JSON keys. The accessor methods turn missing values into false
 * or ShuffleType.NONE, so callers need not handle null. The companion object parses and writes
 * JSON text, and returns null instead of throwing when the input is empty or cannot be decoded.
 * equals and hashCode cover all three fields.
 */
package com.amazon.music.platform.data.eligibility

import com.amazon.music.platform.playback.data.ShuffleType
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@Serializable
class PlaymodeEligibility(
    val isOnDemandPlayable: Boolean?,
    val isStationFromAnythingPlayable: Boolean?,
    val shuffleType: String?,
) : Eligibility {

    /**
     * This getter has no backing field, so kotlinx.serialization leaves it out of the JSON.
     */
    override val TYPE: String
        get() = "PLAYMODES"

    fun isOnDemand(): Boolean {
        return isOnDemandPlayable ?: false
    }

    /**
     * Matches by substring and checks INLINE first, so a string containing both values yields
     * INLINE. Null or no match yields NONE.
     */
    fun shuffleType(): ShuffleType {
        if (shuffleType != null) {
            val shuffleType = when {
                shuffleType.contains(ShuffleType.INLINE.value) -> ShuffleType.INLINE
                shuffleType.contains(ShuffleType.MIXED.value) -> ShuffleType.MIXED
                else -> ShuffleType.NONE
            }
            return shuffleType
        } else {
            return ShuffleType.NONE
        }
    }

    fun isStationFromAnything(): Boolean {
        return isStationFromAnythingPlayable ?: false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaymodeEligibility) return false

        if (isOnDemandPlayable != other.isOnDemandPlayable) return false
        if (isStationFromAnythingPlayable != other.isStationFromAnythingPlayable) return false
        if (shuffleType != other.shuffleType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isOnDemandPlayable?.hashCode() ?: 0
        result = 31 * result + (isStationFromAnythingPlayable?.hashCode() ?: 0)
        result = 31 * result + (shuffleType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlaymodeEligibility(isOnDemandPlayable=$isOnDemandPlayable, isStationFromAnythingPlayable=$isStationFromAnythingPlayable, shuffleType=$shuffleType)"
    }

    companion object {
        fun getPlaymodeEligibilityFromJson(jsonPlaymodeEligibility: String?): PlaymodeEligibility? {
            // Null or empty text is treated as no eligibility, without attempting to parse it.
            return if(jsonPlaymodeEligibility == null || jsonPlaymodeEligibility.isEmpty()) {
                null
            }
            else {
                try {
                    // With the default Json settings, all three keys must be present, since the
                    // fields have no defaults, but each may be JSON null. Unknown keys or
                    // malformed text throw, and the catch turns that into null.
                    Json.decodeFromString<PlaymodeEligibility>(jsonPlaymodeEligibility)
                } catch (e: Exception) {
                   null
                }
            }
        }
        /**
         * Null input gives null output. Otherwise the generated serializer writes all three
         * fields, nulls included.
         */
        fun getPlaymodeEligibilityString(playmodeEligibility: PlaymodeEligibility?): String? {
            return if(playmodeEligibility != null) {
                return Json.encodeToString(serializer(), playmodeEligibility)
            }
            else
                null
        }
    }

}
