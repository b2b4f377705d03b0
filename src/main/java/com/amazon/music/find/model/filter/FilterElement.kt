/*
 * Represents a single filter by its id and maps between that id and a ContentEncoding in both
 * directions. deepCopy builds a new element with the same three fields.
 */
package com.amazon.music.find.model.filter

import com.amazon.music.contentEncoding.ContentEncoding

/**
 * Filter element is static metadata, rendered at client
 */
data class FilterElement(
    override val id: String,
    override val title: String = "",
    override val isEnabled: Boolean = true
) : AbstractFilterElement(id, title, isEnabled) {
    override fun deepCopy(): FilterElement {
        return FilterElement(
            id = id,
            title = title,
            isEnabled = isEnabled
        )
    }

    fun toContentEncoding(): ContentEncoding {
        // Matching is on the exact id string, and any id other than the three listed gives
        // ContentEncoding.UNKNOWN.
        return when(id) {
            "UHD_FILTER" ->  ContentEncoding.UHD
            "SONY_360_FILTER" -> ContentEncoding.SONY_360
            "DOLBY_ATMOS_FILTER" -> ContentEncoding.DOLBY_ATMOS
            else -> ContentEncoding.UNKNOWN
        }
    }

    companion object {
        /**
         * Returns the filter id for UHD, SONY_360 or DOLBY_ATMOS, and null for any other encoding,
         * including UNKNOWN. Passing a returned id to toContentEncoding gives back the same
         * encoding.
         */
        fun fromContentEncoding(contentEncoding: ContentEncoding): String? {
            return when(contentEncoding) {
                ContentEncoding.UHD -> "UHD_FILTER"
                ContentEncoding.SONY_360 -> "SONY_360_FILTER"
                ContentEncoding.DOLBY_ATMOS -> "DOLBY_ATMOS_FILTER"
                else -> null
            }
        }
    }
}
