/*
 * Turns the blocking add and remove calls of a SocialServiceController into deferred Observables.
 * Nothing reaches the service until something subscribes, and each subscription makes its own call
 * with the same captured request.
 */
package com.amazon.music.social.rx;

import com.amazon.music.social.SocialServiceController;
import com.amazon.music.social.model.RelationsInputRequest;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The social service calls as Observables: each call runs when subscribed, completes once the
 * service has answered and reports a failure as an error.
 */
public class RxSocialServiceController {

    private final SocialServiceController socialServiceController;

    public RxSocialServiceController(final SocialServiceController socialServiceController) {
        this.socialServiceController = socialServiceController;
    }

    public Observable<Void> addRelation(final RelationsInputRequest request) {
        // fromCallable runs call() on the subscribing thread unless a scheduler is applied; an
        // exception from the service reaches subscribers as onError.
        return Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                socialServiceController.addRelation(request);
                // Void has no instances, so null is the only value that can be returned.
                return null;
            }
        });
    }

    public Observable<Void> removeRelation(final RelationsInputRequest request) {
        // Same shape as addRelation; the request is passed unchanged on every subscription.
        return Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                socialServiceController.removeRelation(request);
                return null;
            }
        });
    }
}
