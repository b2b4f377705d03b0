package com.amazon.music.voice.ui.scrim;

/**
 * Connects the scrim's interactor back to the scrim view it serves.
 */
final class ScrimMediator implements ScrimContract.Mediator {

    private final ScrimContract.View view;

    ScrimMediator(ScrimContract.View view) {
        this.view = view;
    }

    ScrimContract.View getView() {
        return view;
    }
}
