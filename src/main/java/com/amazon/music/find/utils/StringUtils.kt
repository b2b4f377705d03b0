package com.amazon.music.find.utils

object StringUtils {
    /**
     * Example: "  Café  ’Bout " becomes "cafe 'bout".
     */
    fun normalize(target: String): String {
        // Trims, collapses whitespace, lowercases, strips accents and straightens curly quotes
        return org.apache.commons.lang3.StringUtils.normalizeSpace(target.trim())
            .lowercase()
            .let { org.apache.commons.lang3.StringUtils.stripAccents(it) }
            .replace("’", "'")
            .replace("‘", "'")
    }

}
