/*
 * History entry holding only the query text. Two entries are equal exactly when their query
 * strings match, and the hash is the string's own hash.
 */
package com.amazon.music.platform.find.service.history

class SearchHistoryQuery constructor(override val searchQuery: String) : SearchHistoryItem(searchQuery) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects SearchHistoryEntity instances even when their query text is identical.
        if (other !is SearchHistoryQuery) return false
        if (searchQuery != other.searchQuery) return false

        return true
    }

    override fun hashCode(): Int {
        return searchQuery.hashCode()
    }

    override fun toString(): String {
        return "SearchHistoryQuery(searchQuery=$searchQuery)"
    }
}
