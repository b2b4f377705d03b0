package com.amazon.mp3.download.widevineMigration

data class WidevineMigrationRequiredTrack(
    val asin: String,
    val luid: String,
    val type: Int // 0 for LocalTracks and 1 for PrimePlaylistTracks
) {
    /**
     * The rule is chosen by this track's type. Type 0 matches when either a non-empty asin or luid is equal.
     * Type 1 needs both to match. The other track's type is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != WidevineMigrationRequiredTrack::class.java) return false
        other as WidevineMigrationRequiredTrack

        if (type == 0) {
            if ((asin.isNotEmpty() && asin == other.asin) || (luid.isNotEmpty() && luid == other.luid)) return true
        }
        if (type == 1) {
            if (asin == other.asin && luid == other.luid) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        var result = asin.hashCode()
        result = 31 * result + luid.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    companion object
}
