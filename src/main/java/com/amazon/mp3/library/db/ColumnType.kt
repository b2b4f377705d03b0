package com.amazon.mp3.library.db

/**
 * This class represents a column type within
 * a database.  Each of these types
 * implements toString to return the value
 * required for table creation.
 */
sealed class ColumnType(private val typeString: String) {
    object TextType : ColumnType("TEXT")
    object NumberType : ColumnType("NUMBER")
    object IntegerType : ColumnType("INTEGER")
    object DecimalType : ColumnType("DECIMAL")

    /**
     * Returns the SQL type keyword, so an instance can be placed directly into a table creation
     * statement.
     */
    override fun toString(): String = typeString
}
