/*
 * Room entity for one past search query per profile. The query column uses NOCASE collation, so
 * "Jazz" and "jazz" count as the same key for one profile.
 */
package com.amazon.music.find.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "search_query", primaryKeys = ["query", "profile_id"])
data class SearchQueryData(
    @ColumnInfo(collate = ColumnInfo.NOCASE) val query: String,
    val timestamp: Long,
    @ColumnInfo(name = "profile_id") val pid: String
) {
    /**
     * The text is labelled SearchHistory and leaves out the profile id.
     */
    override fun toString(): String {
        return "SearchHistory(query='$query', timestamp='$timestamp')"
    }
}
