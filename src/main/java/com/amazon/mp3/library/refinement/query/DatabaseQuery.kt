package com.amazon.mp3.library.refinement.query

import android.net.Uri
import com.amazon.mp3.library.refinement.query.arg.SingleArg
import com.amazon.mp3.library.refinement.sort.SortOrder

/**
 * A content query: every argument of every filtered column must hold (the values go in as
 * selection arguments), and rows are ordered by the sort columns in map order.
 */
data class DatabaseQuery(
    val uri: Uri,
    val projection: Array<String>?,
    val filters: Map<String, Set<SingleArg>> = emptyMap(),
    val sortOrder: Map<String, SortOrder> = emptyMap()
) {

    /** The sort columns with their order, under the name the DAOs read them by. */
    val sortColumn: Map<String, SortOrder> get() = sortOrder

    fun selectionString(): String? =
        filters.flatMap { (column, args) -> args.map { "$column ${it.type.operator} ?" } }
            .takeIf { it.isNotEmpty() }
            ?.joinToString(" AND ")

    fun selectionArgs(): Array<String>? =
        filters.values.flatMap { args -> args.map { it.value } }
            .takeIf { it.isNotEmpty() }
            ?.toTypedArray()

    fun sortOrderString(): String? =
        sortOrder.entries.joinToString(", ") { (column, order) -> "$column ${order.sql}" }
            .ifEmpty { null }
}
