/*
 * Propagates an artist-follow change. On the main thread, it hands the page state manager an
 * action that calls notifyArtistFollowed on each container model it is given.
 */
package com.amazon.mp3.brush

import androidx.annotation.MainThread
import com.amazon.mp3.playback.state.PageStateManager
import com.amazon.music.views.library.models.base.BaseViewContainerModel

class FollowStateUseCase(private val stateManager: PageStateManager) {

    @MainThread
    fun artistFollowedUpdate() {
        stateManager.performActionPerContainerModel {
            updateArtistFollowState(it)
        }
    }

    private fun updateArtistFollowState(model: BaseViewContainerModel<*>) {
        model.notifyArtistFollowed()
    }
}
