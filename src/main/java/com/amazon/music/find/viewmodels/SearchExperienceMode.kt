package com.amazon.music.find.viewmodels

//TODO change the name of these to something better that indicate we're in the search area?
enum class SearchExperienceMode {
    SEARCH_HISTORY,
    SEARCH_SUGGESTION,
    SEARCH_RESULT,
    /**
     * FilterViewModel reports its clear, apply and cancel clicks under this mode.
     */
    SEARCH_FILTER,
    SEE_ALL
}
