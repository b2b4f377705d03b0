package com.amazon.mp3.library.sqlqueryhelper

/**
 * Column constraints of a CREATE TABLE statement; value is the SQL written after the column type.
 */
enum class SQLColumnModifiers(val value: String) {
    PRIMARY("PRIMARY KEY"),
    AUTO_INCREMENT("AUTOINCREMENT"),
    UNIQUE("UNIQUE"),
    NOT_NULL("NOT NULL")
}
