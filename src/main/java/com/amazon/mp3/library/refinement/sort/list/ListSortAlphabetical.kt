package com.amazon.mp3.library.refinement.sort.list

import com.amazon.mp3.library.refinement.Refinable
import com.amazon.mp3.library.refinement.sort.SortOrder

/**
 * Sorts by the text [selector] gives, ignoring case; items without text come first.
 */
class ListSortAlphabetical<R : Refinable>(
    sortOrder: SortOrder = SortOrder.ASCENDING,
    private val selector: (R) -> String?
) : ListSort<R>(sortOrder) {

    override fun compare(first: R, second: R): Int =
        compareValues(selector(first)?.lowercase(), selector(second)?.lowercase())
}
