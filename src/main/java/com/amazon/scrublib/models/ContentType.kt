/*
 * Maps each content kind to a numeric id; fromInt throws NoSuchElementException for unknown ids.
 */
package com.amazon.scrublib.models

enum class ContentType(val id: Int) {
    TRANSCRIBED_CONTENT(0),
    UNTRANSCRIBED_CONTENT(1),
    MUSIC(2);

    companion object {
        fun fromInt(value: Int) = values().first { it.id == value }
    }
}
