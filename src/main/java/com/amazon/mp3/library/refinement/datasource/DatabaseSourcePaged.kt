package com.amazon.mp3.library.refinement.datasource

import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import com.amazon.mp3.library.refinement.Refinable
import com.amazon.mp3.library.refinement.query.DatabaseQuery

/**
 * A [DatabaseSource] read one page at a time. Rows are ordered by the query's sort, or by
 * [defaultSortOrder] when it has none, then by [idColumn], so pages do not overlap. The row count
 * is kept until the query or the URI's content changes; [close] stops watching the URI.
 */
class DatabaseSourcePaged<R : Refinable>(
    displayQuery: DatabaseQuery,
    parser: (Cursor) -> List<R>,
    context: Context,
    private val defaultSortOrder: String,
    private val idColumn: String
) : DatabaseSource<R>(displayQuery, parser, context) {

    @Volatile
    private var countCache: Pair<DatabaseQuery, Int>? = null

    private var changeCount = 0

    private val contentObserver = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            synchronized(this) {
                changeCount++
                countCache = null
            }
        }
    }

    init {
        context.contentResolver.registerContentObserver(displayQuery.uri, true, contentObserver)
    }

    override fun query(): List<R> = read(currentQuery, orderBy())

    /**
     * Returns the [pageSize] items of page [pageIndex], the first page being 0.
     */
    fun query(pageIndex: Int, pageSize: Int): List<R> =
        read(currentQuery, orderBy() + " LIMIT " + pageSize + " OFFSET " + pageIndex * pageSize)

    override fun count(): Int {
        val query = currentQuery
        countCache?.let { (countedQuery, count) ->
            if (countedQuery == query) {
                return count
            }
        }
        val changesBefore = synchronized(contentObserver) { changeCount }
        val count = context.contentResolver.query(
            query.uri,
            arrayOf(idColumn),
            query.selectionString(),
            query.selectionArgs(),
            null
        )?.use { it.count } ?: 0
        synchronized(contentObserver) {
            if (changeCount == changesBefore) {
                countCache = query to count
            }
        }
        return count
    }

    fun close() {
        context.contentResolver.unregisterContentObserver(contentObserver)
    }

    private fun orderBy(): String = (currentQuery.sortOrderString() ?: defaultSortOrder) + ", " + idColumn
}
