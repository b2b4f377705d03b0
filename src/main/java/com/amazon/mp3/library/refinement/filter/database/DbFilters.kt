/*
 * Groups database filters so that one apply or remove call reaches each of them, in the order
 * given.
 */
package com.amazon.mp3.library.refinement.filter.database

import com.amazon.mp3.library.refinement.Refinable
import com.amazon.mp3.library.refinement.datasource.DatabaseSource
import com.amazon.mp3.library.refinement.filter.Filter

/**
 * Several database filters applied and removed together.
 */
class DbFilters<R : Refinable>(
    vararg filters: DbFilter<R>
) : Filter<R, List<DbFilter<R>>, DatabaseSource<R>> {

    /**
     * Copied from the vararg array into a list.
     */
    private val filters: List<DbFilter<R>> = filters.toList()

    override fun apply(dataSource: DatabaseSource<R>) {
        filters.forEach { it.apply(dataSource) }
    }

    override fun remove(dataSource: DatabaseSource<R>) {
        // Each removal makes its own updateQuery call rather than one combined update.
        filters.forEach { it.remove(dataSource) }
    }
}
