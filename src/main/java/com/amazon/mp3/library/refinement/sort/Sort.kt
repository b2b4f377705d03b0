package com.amazon.mp3.library.refinement.sort

import com.amazon.mp3.library.refinement.Refinable
import com.amazon.mp3.library.refinement.datasource.RefinableDataSource

/**
 * Orders the items of a data source of type [D].
 */
interface Sort<R : Refinable, D : RefinableDataSource<R, *>> {
    fun apply(dataSource: D)
}
