/*
 * Tells every container model from the state manager about a podcast state change. Each public
 * method passes a different notify call to performActionPerContainerModel.
 */
package com.amazon.mp3.brush

import com.amazon.mp3.playback.state.PageStateManager
import com.amazon.music.views.library.models.base.BaseViewContainerModel

/**
 * The PodcastStatesUseCase handles all logic for notifying view models about podcast state changes.
 */
class PodcastStatesUseCase(private val stateManager: PageStateManager) {

    fun podcastJumpBackInStateUpdate() {
        stateManager.performActionPerContainerModel { updatePodcastJumpBackInState(it) }
    }

    fun podcastFollowStateUpdate() {
        stateManager.performActionPerContainerModel { updatePodcastFollowState(it) }
    }

    fun podcastSavedStateUpdate() {
        stateManager.performActionPerContainerModel { updatePodcastSaveState(it) }
    }

    /**
     * The three private helpers exist only to give each lambda a named method. Each one forwards
     * the call directly to the model.
     */
    private fun updatePodcastJumpBackInState(containerViewModel: BaseViewContainerModel<*>) {
        containerViewModel.notifyPodcastJumpBackInState()
    }

    private fun updatePodcastFollowState(containerViewModel: BaseViewContainerModel<*>) {
        containerViewModel.notifyPodcastFollowState()
    }

    private fun updatePodcastSaveState(containerViewModel: BaseViewContainerModel<*>) {
        containerViewModel.notifyPodcastSaveState()
    }
}
