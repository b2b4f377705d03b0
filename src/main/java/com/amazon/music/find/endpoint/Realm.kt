/*
 * The three service regions an endpoint can target.
 */
package com.amazon.music.find.endpoint

enum class Realm {
    NA, FE, EU;

    companion object {
        fun fromString(string: String): Realm {
            // Matching is exact and case-sensitive, so "na" or " NA" throws.
            return when (string) {
                "NA" -> NA
                "FE" -> FE
                "EU" -> EU
                else -> throw IllegalArgumentException("Invalid realm string $string")
            }
        }
    }
}
