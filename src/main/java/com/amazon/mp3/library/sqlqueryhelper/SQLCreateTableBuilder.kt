/*
 * Collects column definitions in call order and joins them into one CREATE TABLE IF NOT EXISTS
 * statement. execSQL runs that statement inside a transaction. Each column method appends a
 * definition and returns the builder, so calls can be chained before building.
 */
package com.amazon.mp3.library.sqlqueryhelper

import android.database.sqlite.SQLiteDatabase

class SQLCreateTableBuilder(private val tableName: String) {

    /**
     * Holds "name schema" entries in insertion order; duplicate names are kept as separate
     * entries.
     */
    private val list = ArrayList<String>()

    private fun addToList(columnName: String, columnSchema: String) {
        list.add("$columnName $columnSchema")
    }

    /**
     * Modifier values follow TEXT in the order given; with no modifiers the column is plain TEXT.
     */
    fun textColumn(name: String, vararg modifier: SQLColumnModifiers): SQLCreateTableBuilder {
        var columnSchema = "TEXT"
        for (item in modifier) {
            columnSchema += (" " + item.value)
        }
        addToList(name, columnSchema)
        return this
    }

    @JvmOverloads
    fun integerColumn(name: String, integer: Int? = null): SQLCreateTableBuilder {
        // A null default gives plain INTEGER; integerColumn("n", 0) adds "n INTEGER DEFAULT 0".
        addToList(name, if (integer != null) "INTEGER DEFAULT $integer" else "INTEGER")
        return this
    }

    fun execSQL(db: SQLiteDatabase) {
        val sql = buildQuery()
        // endTransaction in finally commits only when setTransactionSuccessful was reached, so a
        // statement that throws is rolled back.
        db.beginTransaction()
        try {
            db.execSQL(sql)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun integerColumn(name: String, vararg modifier: SQLColumnModifiers): SQLCreateTableBuilder {
        var columnSchema = "INTEGER"
        for (item in modifier) {
            columnSchema += (" " + item.value)
        }
        addToList(name, columnSchema)
        return this
    }

    fun decimalColumn(name: String, i: Int): SQLCreateTableBuilder {
        addToList(name, "DECIMAL DEFAULT $i")
        return this
    }

    @JvmOverloads
    fun numberColumn(name: String, integer: Int? = null): SQLCreateTableBuilder {
        when (integer) {
            null -> { addToList(name, "NUMBER") }
            else -> { addToList(name, "NUMBER DEFAULT $integer") }
        }
        return this
    }

    fun buildQuery(): String {
        // Example: table t with columns a TEXT and b INTEGER gives "CREATE TABLE IF NOT EXISTS t
        // (a TEXT, b INTEGER);".
        return "CREATE TABLE IF NOT EXISTS $tableName (${list.joinToString(", ")});"
    }

    companion object
}
