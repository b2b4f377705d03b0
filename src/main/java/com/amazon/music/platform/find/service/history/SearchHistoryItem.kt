/*
 * Common base for history entries, each carrying its search query text.
 */
package com.amazon.music.platform.find.service.history

abstract class SearchHistoryItem(open val searchQuery: String)
