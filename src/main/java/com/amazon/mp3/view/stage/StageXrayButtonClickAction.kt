package com.amazon.mp3.view.stage

/**
 * Action for when our X-Ray overlay button on the stage is clicked/tapped.
 */
class StageXrayButtonClickAction (private val presenter: StageViewPresenter) : Function0<Unit> {
    /**
     * method invoked on action
     */
    override fun invoke() {
        // Stateless; each tap is forwarded to the presenter's overlay handler.
        presenter.onXRayOverlayButtonClick()
    }
}
