/*
 * Publishes lists of Chromecast routes through an rx PublishSubject. The constructor builds a
 * MediaRouteSelector, limited to the receiver app's cast category when ChromecastController
 * supplies an id. It also builds a MediaRouter callback that pushes a freshly filtered list on
 * every route add or remove. start() registers that callback and emits the current list, and
 * stop() unregisters it. Subscribe to getFeed() before start(), or the initial list is missed.
 */
package com.amazon.music.casting.providers;

import android.content.Context;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.amazon.music.chromecast.ChromecastController;
import com.google.android.gms.cast.CastMediaControlIntent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Provides an rxjava feed of Chromecast device lists
 */
public class ChromecastDeviceListFeed {

    private static final Logger LOG = LoggerFactory.getLogger(ChromecastDeviceListFeed.class);

    /**
     * A PublishSubject keeps no last value, so a late subscriber sees nothing until the next route
     * change.
     */
    private final PublishSubject<List<MediaRouter.RouteInfo>> subject = PublishSubject.create();
    private final MediaRouter mediaRouter;
    private final MediaRouteSelector mediaRouteSelector;
    private final MediaRouter.Callback callback;

    /**
     * The receiver id is read once here; the selector is final, so a later change in
     * ChromecastController does not affect this feed.
     */
    public ChromecastDeviceListFeed(Context context) {
        Validate.notNull(context, "context can't be null");
        String receiverApplicationId = ChromecastController.getInstance().getReceiverApplicationId();
        mediaRouter = MediaRouter.getInstance(context);
        if (receiverApplicationId != null) {
            mediaRouteSelector =
                    new MediaRouteSelector.Builder().addControlCategory(CastMediaControlIntent
                            .categoryForCast(receiverApplicationId)).build();
        } else {
            mediaRouteSelector = new MediaRouteSelector.Builder().build();
        }
        // Each route add or remove rebuilds the whole list rather than applying the single change,
        // so every emission is a complete snapshot.
        callback = new MediaRouter.Callback() {
            @Override
            public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
                // device added, send the new list to the feed
                subject.onNext(getDeviceList());
            }

            @Override
            public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
                // device removed, send the new list to the feed
                subject.onNext(getDeviceList());
            }
        };
    }

    public Observable getFeed() {
        return subject;
    }

    public void start() {

        // The active-scan flag asks the router to discover devices for as long as this callback
        // stays registered, so stop() is what ends the scanning.
        mediaRouter.addCallback(mediaRouteSelector, callback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);

        // send out the initial list to the feed
        subject.onNext(getDeviceList());
    }

    /**
     * The subject is never completed here, so subscribers stay attached and receive lists again
     * after another start().
     */
    public void stop() {

        mediaRouter.removeCallback(callback);
    }

    /**
     * Each call builds a new list from the router's current routes. It skips the default route and
     * any route the selector rejects, so it returns an empty list when no matching device is
     * found.
     */
    public List<MediaRouter.RouteInfo> getDeviceList() {
        final List<MediaRouter.RouteInfo> foundDevices = new ArrayList<>();
        for (MediaRouter.RouteInfo r : mediaRouter.getRoutes()) {
            if (!r.isDefault() && r.matchesSelector(mediaRouteSelector)) {
                foundDevices.add(r);
            }
        }
        return foundDevices;
    }
}
