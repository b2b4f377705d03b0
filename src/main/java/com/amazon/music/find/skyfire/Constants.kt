/*
 * Holds the string constants used across the Find skill code: a skill path key, two skill paths
 * and three screen identifiers.
 */
package com.amazon.music.find.skyfire

object Constants {
    const val SKILL_PATH_ID: String = "SKILL_PATH"
    const val SHOW_FIND_SKILL = "/showFind"
    const val SHOW_FIND_CONTENT_SKILL = "/showFindContent"

    const val FIND_SCREEN_ID = "FIND_LANDING_PAGE"
    const val SEARCH_SUGGESTIONS_SCREEN_ID = "SEARCH_SUGGESTIONS_PAGE"
    const val SEARCH_RESULTS_SCREEN_ID = "SEARCH_RESULTS_PAGE"
}
