/*
 * Converts badge lists to and from a comma-separated string of integers so Room can store them in
 * one column. An empty list maps to the empty string and back.
 */
package com.amazon.music.curate.data.database

import androidx.room.TypeConverter
import com.amazon.music.curate.model.Badge

class BadgeConverter {
    @TypeConverter
    fun toString(badges: List<Badge>): String {
        return if (badges.isEmpty()) {
            ""
        } else {
            var badgeStr = ""
            for (badge in badges) {
                badgeStr += badge.ordinal.toString() + ","
            }

            // Drops the comma left by the last pass of the loop.
            badgeStr.substring(0, badgeStr.length - 1)
        }
    }

    @TypeConverter
    fun toBadges(s: String): List<Badge> {
        return if (s.isEmpty()) {
            emptyList()
        } else {
            // For example, "0,2" becomes [HD, LYRICS]. Any number outside 0–2, or any non-numeric
            // piece, throws.
            s.split(",").map { toBadge(it.toInt()) }
        }
    }

    private fun toBadge(i: Int): Badge {
        return when (i) {
            0 -> Badge.HD
            1 -> Badge.ULTRA_HD
            2 -> Badge.LYRICS
            else -> {
                throw IllegalArgumentException("Invalid")
            }
        }
    }
}
