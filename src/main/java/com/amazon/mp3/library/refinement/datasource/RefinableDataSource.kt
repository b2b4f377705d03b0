package com.amazon.mp3.library.refinement.datasource

import com.amazon.mp3.library.refinement.Refinable

/**
 * A source of [R] items that filters and sorts can refine. [Q] is the kind of query the source
 * answers.
 */
interface RefinableDataSource<R : Refinable, Q> {

    /**
     * Returns every item the current filters select, in the current sort order.
     */
    fun query(): List<R>
}
