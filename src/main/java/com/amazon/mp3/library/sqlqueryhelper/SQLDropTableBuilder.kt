/*
 * Returns a DROP TABLE IF EXISTS statement as text; the caller must execute it.
 */
package com.amazon.mp3.library.sqlqueryhelper

class SQLDropTableBuilder {
    companion object {
        @JvmStatic
        fun build(tableName: String): String {
            return "DROP TABLE IF EXISTS $tableName;"
        }
    }
}
