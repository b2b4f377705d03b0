package com.amazon.mp3.view.stage

/**
 * Action for lazy initialization of our X-Ray container.
 */
class StageXrayContainerInitAction (private val presenter: StageViewPresenter) : Function0<Unit> {
    /**
     * method invoked on action
     */
    override fun invoke() {
        // This action holds no state; every invocation delegates to the presenter.
        presenter.initializeXrayContainer()
    }
}
