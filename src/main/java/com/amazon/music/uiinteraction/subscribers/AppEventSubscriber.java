/*
 * Turns app events delivered to its EventBus @Subscribe methods into MTSEvent metrics. Each of the
 * three event types is converted by a LocalMapper built from the supplied ObjectMapper and
 * mappings JSON, and sendEvent passes the result to the metrics manager. Content view events first
 * go through a dedupe cache, and only those the cache accepts are mapped and reported.
 */
package com.amazon.music.uiinteraction.subscribers;

import com.amazon.music.events.ContentViewedAppEvent;
import com.amazon.music.events.NavigationAppEvent;
import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.uiinteraction.mapping.LocalMapper;
import com.amazon.music.uiinteraction.mapping.Mapper;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;

import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppEventSubscriber {
    private final Logger LOG = LoggerFactory.getLogger(AppEventSubscriber.class.getSimpleName());
    private final Mapper mapper;
    /**
     * Lives as long as this subscriber, so deduplication covers every content view event it
     * receives.
     */
    private final ContentViewDedupeCache contentViewCache = new ContentViewDedupeCache();

    public AppEventSubscriber(ObjectMapper objectMapper, InputStream mappingsJson) {
        this.mapper = new LocalMapper(objectMapper, mappingsJson);
    }

    @Subscribe
    public void onEvent(final ContentViewedAppEvent event) {
        if (contentViewCache.add(event) == true) {
            sendEvent(mapper.mapUiContentView(event));
        } else {
            LOG.debug("Skipping duplicate content view event.");
        }
    }

    @Subscribe
    public void onEvent(final UserInteractionAppEvent event) {
        sendEvent(mapper.mapUiClick(event));
    }

    @Subscribe
    public void onEvent(final NavigationAppEvent event) {
        sendEvent(mapper.mapUiPageView(event));
    }

    /**
     * A mapper may return null for an event; that event is logged and dropped instead of reaching
     * the metrics manager.
     */
    private void sendEvent(final MTSEvent event) {
        if (event != null) {
            MetricsHolder.getManager().handleEvent(event);
        } else {
            LOG.warn("Not reporting a metric because it is null");
        }
    }
}
