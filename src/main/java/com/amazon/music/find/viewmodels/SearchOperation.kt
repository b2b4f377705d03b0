package com.amazon.music.find.viewmodels

/**
 * The user operations of the search screen; execution contexts and latency metrics carry them.
 */
enum class SearchOperation {
    CLEAR_SEARCH_QUERY,
    CLEAR_SEARCH_HISTORY,
    SHOW_SEARCH_HISTORY,
    SHOW_SEARCH_SUGGESTIONS,
    EXECUTE_SEARCH_FROM_TERM,
    EXECUTE_SEARCH_FROM_QUERY,
    EXECUTE_SEARCH_FROM_METADATA,
    EXECUTE_SEARCH_FROM_SPELL_CORRECTION,
    EXECUTE_SEARCH_FROM_APPLY_FILTER,
    REFRESH_SEARCH,
    EXECUTE_SEE_MORE,
    FETCH_SEE_MORE_NEXT_PAGE,
    REFRESH_SEE_MORE
}
