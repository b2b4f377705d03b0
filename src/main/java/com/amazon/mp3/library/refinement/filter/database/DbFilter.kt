/*
 * Edits a database source's query so that a column gains or loses one condition; the conditions on
 * a column form a set.
 */
package com.amazon.mp3.library.refinement.filter.database

import com.amazon.mp3.library.refinement.Refinable
import com.amazon.mp3.library.refinement.datasource.DatabaseSource
import com.amazon.mp3.library.refinement.filter.Filter
import com.amazon.mp3.library.refinement.query.arg.SingleArg

/**
 * Adds [arg] to the conditions on [columnName] in the query, or takes it out again.
 */
class DbFilter<R : Refinable>(
    val columnName: String,
    val arg: SingleArg
) : Filter<R, SingleArg, DatabaseSource<R>> {

    override fun apply(dataSource: DatabaseSource<R>) {
        // An equal SingleArg added again leaves the set unchanged, because SingleArg is a data
        // class.
        dataSource.updateQuery { query ->
            query.copy(filters = query.filters + (columnName to query.filters[columnName].orEmpty() + arg))
        }
    }

    override fun remove(dataSource: DatabaseSource<R>) {
        // Removing a column's last arg drops the column from the map, so selectionString writes no
        // condition for it.
        dataSource.updateQuery { query ->
            val args = query.filters[columnName].orEmpty() - arg
            query.copy(filters = if (args.isEmpty()) query.filters - columnName else query.filters + (columnName to args))
        }
    }
}
