package com.amazon.mp3.find.view

/**
 * The two pages of the search tab: Find (browse landing) and Search (query and results).
 */
enum class SearchTab {
    Find,
    Search
}
