/*
 * Queues CREATE INDEX IF NOT EXISTS statements and runs them all in one transaction. If any
 * statement throws, none of them is committed.
 */
package com.amazon.mp3.library.sqlqueryhelper

import android.database.sqlite.SQLiteDatabase

class SQLCreateTableIndexBuilder {

    private val indexList = ArrayList<String>()

    fun create(name: String, tableName: String, vararg columns: String): SQLCreateTableIndexBuilder {
        // create("i", "t", "a", "b") queues "CREATE INDEX IF NOT EXISTS i ON t(a, b)".
        val text = columns.joinToString(", ")
        indexList.add("CREATE INDEX IF NOT EXISTS $name ON $tableName($text)")
        return this
    }

    fun execSQL(db: SQLiteDatabase) {
        db.beginTransaction()
        try {
            for (item in indexList) {
                db.execSQL(item)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
