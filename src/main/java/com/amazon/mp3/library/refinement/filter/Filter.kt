package com.amazon.mp3.library.refinement.filter

import com.amazon.mp3.library.refinement.Refinable
import com.amazon.mp3.library.refinement.datasource.RefinableDataSource

/**
 * A condition, carried as a [T], that a data source of type [D] applies to its items until it is
 * removed.
 */
interface Filter<R : Refinable, T, D : RefinableDataSource<R, *>> {
    fun apply(dataSource: D)
    fun remove(dataSource: D)
}
