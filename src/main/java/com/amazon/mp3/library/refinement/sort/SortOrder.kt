/*
 * Sort directions, with the SQL keyword written after each ORDER BY column.
 */
package com.amazon.mp3.library.refinement.sort

enum class SortOrder(val sql: String) {
    ASCENDING("ASC"),
    DESCENDING("DESC")
}
