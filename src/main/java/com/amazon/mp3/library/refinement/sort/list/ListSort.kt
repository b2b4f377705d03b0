package com.amazon.mp3.library.refinement.sort.list

import com.amazon.mp3.library.refinement.Refinable
import com.amazon.mp3.library.refinement.datasource.ListSource
import com.amazon.mp3.library.refinement.sort.Sort
import com.amazon.mp3.library.refinement.sort.SortOrder

/**
 * Sorts a [ListSource]; subclasses compare in ascending order and [sortOrder] gives the direction.
 */
abstract class ListSort<R : Refinable>(val sortOrder: SortOrder) : Sort<R, ListSource<R>>, Comparator<R> {

    override fun apply(dataSource: ListSource<R>) {
        dataSource.sort = this
    }

    fun sort(items: List<R>): List<R> =
        items.sortedWith(if (sortOrder == SortOrder.DESCENDING) reversed() else this)
}
