package com.amazon.mp3.init;

import rx.functions.Action1;

/**
 * One step of the app's start-up, run at most once by an InitializationHandler on a background
 * thread; the handler keys its bookkeeping by the task's name.
 */
public interface InitializationTask {

    String getName();

    void initialize();

    /**
     * Action the handler subscribes to the task's completion; a task with no follow-up work
     * leaves it null.
     */
    default Action1 getOnNextAction() {
        return null;
    }
}
