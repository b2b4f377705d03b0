/*
 * Orders items by a numeric key, compared as a double.
 */
package com.amazon.mp3.library.refinement.sort.list

import com.amazon.mp3.library.refinement.Refinable
import com.amazon.mp3.library.refinement.sort.SortOrder

/**
 * Sorts by the number [selector] gives.
 */
class ListSortNumeric<R : Refinable>(
    sortOrder: SortOrder = SortOrder.ASCENDING,
    private val selector: (R) -> Number
) : ListSort<R>(sortOrder) {

    /**
     * Each key becomes a Double first, so keys of different Number types compare by value, e.g. 3
     * (Int) comes before 3.5.
     */
    override fun compare(first: R, second: R): Int =
        selector(first).toDouble().compareTo(selector(second).toDouble())
}
