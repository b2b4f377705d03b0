/*
 * Strips every "[Explicit]" tag from a title, then trims surrounding whitespace.
 */
package com.amazon.music.views.library.utils

fun String.removeExplicitTitle(): String {
    val explicitString = "[Explicit]"
    return replace(explicitString, "").trim()
}
