package com.amazon.mp3.brush

import com.amazon.mp3.playback.state.PageStateManager
import com.amazon.music.views.library.models.CommentaryToggleStateObserver

/**
 * The CommentaryStateUseCase tells the models of a page that the artist commentary was turned on
 * or off.
 */
class CommentaryStateUseCase(private val stateManager: PageStateManager) {

    fun commentaryToggleStateUpdate(isEnabled: Boolean) {
        stateManager.performActionPerContentModel {
            (it as? CommentaryToggleStateObserver)?.updateCommentaryToggleState(isEnabled)
        }
    }
}
