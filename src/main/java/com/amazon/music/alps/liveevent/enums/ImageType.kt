/*
 * Parses image-type strings into constants by exact, case-sensitive name match, returning UNKNOWN
 * for null or unrecognised input.
 */
package com.amazon.music.alps.liveevent.enums

enum class ImageType {
    BACKGROUND,
    PRIMARY,
    PROFILE,
    SHARING,
    SPONSOR,
    UNKNOWN;

    companion object {

        fun from(imageType: String?): ImageType {
            return values().find { it.name == imageType } ?: UNKNOWN
        }
    }
}
