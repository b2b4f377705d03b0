/*
 * Names the three regions an endpoint can target. fromString matches names exactly and is
 * case-sensitive, so a string such as "na" throws IllegalArgumentException.
 */
package com.amazon.music.curate.endpoint

enum class Realm {
    NA,
    FE,
    EU;

    companion object {
        fun fromString(string: String): Realm {
            return when (string) {
                NA.name -> NA
                FE.name -> FE
                EU.name -> EU
                else -> throw IllegalArgumentException("Invalid realm string $string")
            }
        }
    }

}
