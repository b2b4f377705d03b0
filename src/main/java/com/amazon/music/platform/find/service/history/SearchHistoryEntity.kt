/*
 * History entry pairing the query text with the search entity tied to it. Equality and hashing use
 * both values, and entity comparison goes through SearchEntity.equals. Because of that, the
 * entity's navigation flag also decides whether two entries match.
 */
package com.amazon.music.platform.find.service.history

import com.amazon.music.platform.find.service.common.SearchEntity

class SearchHistoryEntity constructor(
    override val searchQuery: String,
    val searchEntity: SearchEntity
) : SearchHistoryItem(searchQuery) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A SearchHistoryQuery with the same text is never equal here, since this type check fails
        // first.
        if (other !is SearchHistoryEntity) return false
        if (searchQuery != other.searchQuery) return false
        if (searchEntity != other.searchEntity) return false

        return true
    }

    override fun hashCode(): Int {
        var result = searchQuery.hashCode()
        result = 31 * result + searchEntity.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchHistoryEntity(searchQuery=$searchQuery, searchEntity=$searchEntity)"
    }
}
