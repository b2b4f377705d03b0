/*
 * Holds a controller unchanged, together with the transitions a Router runs when it pushes that
 * controller onto its stack and pops it off again, plus an optional tag. Router reads the push
 * transition in pushController and the pop transition in popCurrentController.
 */
package com.amazon.music.voice.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A controller pushed on a {@link Router}, with the transitions that show it (push) and take it
 * away again (pop).
 */
public class ControllerTransaction {

    private final ViewController controller;
    /**
     * A null pop transition makes popCurrentController remove the view at once instead of waiting
     * for a transition to complete.
     */
    private final ControllerTransition popTransition;
    private final ControllerTransition pushTransition;
    private final String tag;

    public ControllerTransaction(@NonNull ViewController controller,
                                 @Nullable ControllerTransition popTransition,
                                 @Nullable ControllerTransition pushTransition,
                                 @Nullable String tag) {
        this.controller = controller;
        this.popTransition = popTransition;
        this.pushTransition = pushTransition;
        this.tag = tag;
    }

    @NonNull
    public ViewController getController() {
        return controller;
    }

    @Nullable
    public ControllerTransition getPopTransition() {
        return popTransition;
    }

    @Nullable
    public ControllerTransition getPushTransition() {
        return pushTransition;
    }

    @Nullable
    public String getTag() {
        return tag;
    }
}
