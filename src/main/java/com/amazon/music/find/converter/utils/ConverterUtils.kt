/*
 * Holds a single string constant, BLOCK_REF, shared as a compile-time value.
 */
package com.amazon.music.find.converter.utils

object ConverterUtils {
    const val BLOCK_REF: String = ""
}
