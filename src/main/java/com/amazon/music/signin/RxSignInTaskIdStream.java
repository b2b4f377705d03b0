package com.amazon.music.signin;

import androidx.annotation.NonNull;

import org.apache.commons.lang3.Validate;

import rx.subjects.ReplaySubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * A stream that allows for consumers to listen to sign in events.
 */
public class RxSignInTaskIdStream {

    private SerializedSubject signInTaskIdStream;

    protected RxSignInTaskIdStream() {
        final ReplaySubject<SignInTaskId> replaySubject = ReplaySubject.create();
        // ReplaySubject gives late subscribers every id sent so far; the serialized wrapper keeps
        // calls from different threads from overlapping. After onError or onCompleted, later ids
        // are dropped.
        this.signInTaskIdStream = new SerializedSubject(replaySubject);
    }

    /**
     * Sends a SignInTaskId to this stream.
     *
     * @param signInTaskId ID for sign in event
     */
    protected void sendTaskId(@NonNull final SignInTaskId signInTaskId) {
        Validate.notNull(signInTaskId, "Cannot send null SignInTaskId to the stream.");

        signInTaskIdStream.onNext(signInTaskId);
    }

    protected void onError(@NonNull final Throwable throwable) {
        signInTaskIdStream.onError(throwable);
    }

    protected void onCompleted() {
        signInTaskIdStream.onCompleted();
    }

    public Subject<SignInTaskId, SignInTaskId> toObservable() {
        return signInTaskIdStream;
    }
}
