package com.amazon.mrn.v1

/**
 * value is the authority segment text matched when parsing.
 */
enum class MrnAuthority(val value: String) {
    CATALOG("catalog"),
    LIBRARY("library"),
    ALGORITHMIC("algorithmic"),
    QUEUE("queue"),
    PODCAST("podcast");

    /**
     * Returns the segment text, so error messages show e.g. "catalog".
     */
    override fun toString(): String {
        return value
    }
}
