package com.amazon.mp3.library.refinement.datasource

import android.content.Context
import android.database.Cursor
import com.amazon.mp3.library.refinement.Refinable
import com.amazon.mp3.library.refinement.query.DatabaseQuery

/**
 * Reads [R] items from a content URI. Filters and sorts change the current query; [resetQuery]
 * goes back to [displayQuery], the query the source was made with. The parser reads the cursor
 * and closes it.
 */
open class DatabaseSource<R : Refinable>(
    private val displayQuery: DatabaseQuery,
    protected val parser: (Cursor) -> List<R>,
    protected val context: Context
) : RefinableDataSource<R, DatabaseQuery> {

    @Volatile
    var currentQuery: DatabaseQuery = displayQuery
        private set

    @Synchronized
    fun updateQuery(update: (DatabaseQuery) -> DatabaseQuery) {
        currentQuery = update(currentQuery)
    }

    @Synchronized
    fun resetQuery() {
        currentQuery = displayQuery
    }

    override fun query(): List<R> = read(currentQuery, currentQuery.sortOrderString())

    /**
     * The number of rows the current query matches.
     */
    open fun count(): Int = context.contentResolver.query(
        currentQuery.uri,
        currentQuery.projection,
        currentQuery.selectionString(),
        currentQuery.selectionArgs(),
        null
    )?.use { it.count } ?: 0

    /**
     * Runs [query] with the given ORDER BY clause; a null cursor gives an empty list.
     */
    protected fun read(query: DatabaseQuery, orderBy: String?): List<R> {
        val cursor = context.contentResolver.query(
            query.uri,
            query.projection,
            query.selectionString(),
            query.selectionArgs(),
            orderBy
        ) ?: return emptyList()
        return parser(cursor)
    }
}
