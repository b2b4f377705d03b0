@file:JvmName("SQLiteDatabaseExtensions")

package com.amazon.mp3.util.extensions

import android.database.sqlite.SQLiteDatabase
import com.amazon.mp3.library.db.ColumnType
import kotlin.jvm.JvmOverloads

 @JvmOverloads
fun SQLiteDatabase.addColumn(
    tableName: String,
    columnName: String,
    columnType: ColumnType,
    defaultValue: Any? = null
): Boolean {
    if (columnExists(tableName, columnName)) {
        return false
    }
    // A non-null default is inserted as its toString text, so a string default must carry its own
    // SQL quotes; null adds no DEFAULT clause.
    val default = if (defaultValue != null) {
        "DEFAULT $defaultValue"
    } else {
        ""
    }
    execSQL("ALTER TABLE $tableName ADD COLUMN $columnName $columnType $default")

    return true
}

fun SQLiteDatabase.columnExists(tableName: String, columnName: String): Boolean {
    rawQuery("PRAGMA table_info($tableName)", null).use { cursor ->
        val nameIdx = cursor.getColumnIndex("name")
        while (cursor.moveToNext()) {
            if (columnName == cursor.getString(nameIdx)) {
                return true
            }
        }
    }
    return false
}
