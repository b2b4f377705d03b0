// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.hub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** In-process event bus: an event published on a channel reaches that channel's subscribers whose filter passes it. */
public final class HubCategory {
    private static final class Subscription {
        final HubChannel channel;
        final HubEventFilter filter;
        final HubSubscriber subscriber;

        Subscription(HubChannel channel, HubEventFilter filter, HubSubscriber subscriber) {
            this.channel = channel;
            this.filter = filter;
            this.subscriber = subscriber;
        }
    }

    private final Map<SubscriptionToken, Subscription> subscriptions = new LinkedHashMap<>();

    public SubscriptionToken subscribe(HubChannel channel, HubSubscriber subscriber) {
        return subscribe(channel, event -> true, subscriber);
    }

    public synchronized SubscriptionToken subscribe(HubChannel channel, HubEventFilter filter, HubSubscriber subscriber) {
        SubscriptionToken token = new SubscriptionToken();
        subscriptions.put(token, new Subscription(channel, filter, subscriber));
        return token;
    }

    public synchronized void unsubscribe(SubscriptionToken token) {
        subscriptions.remove(token);
    }

    public void publish(HubChannel channel, HubEvent<?> event) {
        List<Subscription> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscriptions.values());
        }
        for (Subscription subscription : targets) {
            if (subscription.channel == channel && subscription.filter.filter(event)) {
                subscription.subscriber.onEvent(event);
            }
        }
    }
}
