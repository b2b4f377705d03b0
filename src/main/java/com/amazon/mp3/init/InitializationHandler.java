/*
 * Runs a task's initialize on an RxJava io scheduler thread, then emits one null item to the
 * task's onNext action when it has one. Two static maps keyed by task name, shared by every
 * handler, let each name initialize at most once per process: the started map stops repeat runs,
 * and the completed map lets later handlers skip straight to the emission. Tasks returning the
 * same name therefore share this state.
 */
package com.amazon.mp3.init;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Runs an InitializationTask at most once, always on a background thread.
 */
public class InitializationHandler {

    private static final ConcurrentMap<String, Boolean> TASK_STARTED_MAP = new ConcurrentHashMap<>();
    private static final ConcurrentMap<String, Boolean> TASK_COMPLETED_MAP = new ConcurrentHashMap<>();

    private final InitializationTask mInitializationTask;
    private final Action1<Void> mOnNextAction;

    public InitializationHandler(@NonNull InitializationTask initializationTask) {
        mInitializationTask = initializationTask;
        mOnNextAction = initializationTask.getOnNextAction();
    }

    public void initializeOnNewThread() {
        Observable<Void> initializationObservable = Observable.<Void>create(subscriber -> {
            if (Boolean.TRUE.equals(TASK_COMPLETED_MAP.get(mInitializationTask.getName()))) {
                subscriber.onNext(null);
                subscriber.onCompleted();
                return;
            }

            initialize();

            subscriber.onNext(null);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io()).cache();

        if (mOnNextAction != null) {
            initializationObservable.subscribe(mOnNextAction);
        } else {
            initializationObservable.subscribe();
        }
    }

    private void initialize() {
        // Checking and marking inside one synchronized block lets only one caller per name past
        // it; the ConcurrentMap alone would not make the get-then-put atomic.
        synchronized (TASK_STARTED_MAP) {
            if (Boolean.TRUE.equals(TASK_STARTED_MAP.get(mInitializationTask.getName()))) {
                return;
            }

            TASK_STARTED_MAP.put(mInitializationTask.getName(), true);
        }

        mInitializationTask.initialize();

        // Set only after initialize returns normally, so later handlers for this name emit at once
        // without calling initialize again.
        TASK_COMPLETED_MAP.put(mInitializationTask.getName(), true);
    }
}
