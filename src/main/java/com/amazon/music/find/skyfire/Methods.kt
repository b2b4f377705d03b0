/*
 * Declares five method name constants, each string being its own name in upper-case snake case.
 */
package com.amazon.music.find.skyfire

object Methods {

    const val openTarget = "OPEN_TARGET"
    const val openSearch = "OPEN_SEARCH"
    const val openAlexa = "OPEN_ALEXA"
    const val openFindSeeMore = "OPEN_FIND_SEE_MORE"
    const val handleError = "HANDLE_ERROR"
}
