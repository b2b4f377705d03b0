/*
 * Default ghost-listening dialog with no title and fixed string resources for the message and both
 * buttons, leaving the button callbacks to subclasses.
 */
package com.amazon.music.ghostlistening;

public abstract class DefaultGhostListeningDialog extends GhostListeningDialog {

    @Override
    public int getTitle() {
        // hasTitle returns false, so onCreateDialog never calls this.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasTitle() { return false; }

    @Override
    public int getMessage() {
        return R.string.ghost_listening_dialog_main_text;
    }

    @Override
    public int getPositiveButtonText() {
        return R.string.ghost_listening_dialog_positive_button_text;
    }

    @Override
    public int getNegativeButtonText() {
        return R.string.ghost_listening_dialog_negative_button_text;
    }

}
