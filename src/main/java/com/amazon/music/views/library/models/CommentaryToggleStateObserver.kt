package com.amazon.music.views.library.models

/**
 * A model told when the user turns the artist commentary of a page on or off.
 */
interface CommentaryToggleStateObserver {
    fun updateCommentaryToggleState(isEnabled: Boolean)
}
