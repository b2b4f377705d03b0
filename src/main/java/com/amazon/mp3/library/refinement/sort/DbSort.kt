package com.amazon.mp3.library.refinement.sort

import com.amazon.mp3.library.refinement.Refinable
import com.amazon.mp3.library.refinement.datasource.DatabaseSource

/**
 * Adds [columnName] (which may list several columns) to the query's ORDER BY, after any sort
 * already there.
 */
class DbSort<R : Refinable>(
    val columnName: String,
    val sortOrder: SortOrder = SortOrder.ASCENDING
) : Sort<R, DatabaseSource<R>> {

    override fun apply(dataSource: DatabaseSource<R>) {
        dataSource.updateQuery { query -> query.copy(sortOrder = query.sortOrder + (columnName to sortOrder)) }
    }
}
