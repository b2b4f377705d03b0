package com.amazon.music.voice.ui.internal.util;

import com.amazon.music.voice.ui.util.FloatProperty;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * Adapts the UI's properties to observables.
 */
public final class Properties {

    private Properties() {
    }

    /**
     * Emits the property's value when it has one at subscription, then every new value, until
     * the subscriber unsubscribes.
     */
    public static Observable<Float> toObservable(final FloatProperty property) {
        return Observable.create(subscriber -> {
            final BaseProperty.OnChangedListener listener = () -> {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(property.get());
                }
            };
            property.addOnChangedListener(listener);
            subscriber.add(Subscriptions.create(() -> property.removeOnChangedListener(listener)));
            if (property.hasValue()) {
                subscriber.onNext(property.get());
            }
        });
    }
}
