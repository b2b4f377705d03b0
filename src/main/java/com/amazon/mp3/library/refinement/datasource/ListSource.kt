/*
 * Filters and sorts an in-memory list on each query without changing the list; paging then slices
 * the refined result.
 */
package com.amazon.mp3.library.refinement.datasource

import com.amazon.mp3.library.refinement.Refinable
import com.amazon.mp3.library.refinement.query.ListQuery
import com.amazon.mp3.library.refinement.sort.list.ListSort

/**
 * Refines a list held in memory: items must pass every filter, then [sort] orders them.
 */
class ListSource<R : Refinable>(private val items: List<R>) : RefinableDataSource<R, ListQuery> {

    /**
     * Insertion-ordered; adding the same function object twice keeps one copy.
     */
    val filters: MutableSet<(R) -> Boolean> = LinkedHashSet()

    var sort: ListSort<R>? = null

    override fun query(): List<R> {
        // An item passes only if every filter accepts it; with no filters, all items pass.
        val filtered = items.filter { item -> filters.all { it(item) } }
        return sort?.sort(filtered) ?: filtered
    }

    /**
     * Example: page 2 of size 10 drops 20 items and takes up to 10; a page past the end is empty.
     */
    fun query(listQuery: ListQuery): List<R> =
        query().drop(listQuery.pageIndex * listQuery.pageSize).take(listQuery.pageSize)

    fun clearFilters() {
        filters.clear()
    }

    fun clearSort() {
        sort = null
    }
}
