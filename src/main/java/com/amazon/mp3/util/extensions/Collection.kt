/*
 * Null-tolerant join helpers and an element-wise comparison of lists.
 */
package com.amazon.mp3.util.extensions

fun <T> Array<T>?.toString(separator: String): String {
    return this?.joinToString(separator) ?: ""
}

fun <T> List<T>?.toString(separator: String): String {
    return this?.joinToString(separator) ?: ""
}

/**
 * Pairs are compared in order with ==, and the size is checked first so zip cannot drop trailing
 * elements.
 */
fun <T> List<T>.deepEquals(other: List<T>): Boolean {
    return when {
        size != other.size -> false
        this === other -> true
        else -> !this.asSequence().zip(other.asSequence()).map { (a, b) -> a == b }.contains(false)
    }
}
