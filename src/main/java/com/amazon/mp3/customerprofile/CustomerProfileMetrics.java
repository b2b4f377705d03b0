/*
 * Builds customer-profile UI metric events and passes them to the metrics manager held by
 * MetricsHolder. Each static method builds one event and hands it off at once, keeping no state
 * between calls.
 */
package com.amazon.mp3.customerprofile;

import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;

/**
 * Used for generating metrics related to customer profiles.
 */
public class CustomerProfileMetrics {

    /**
     * Held as a string because the page view builder is given the id type as text, while the click
     * builder takes the enum directly.
     */
    private static final String PAGE_ITEM_ID_TYPE = EntityIdType.PROFILE_ID.toString();

    /**
     * Triggers a UI Click Event
     * @param actionType ActionType
     */
    public static void  emitUiClickMetric(final ActionType actionType) {
        // Every click is recorded as a tap on a customer profile entity; only the action type
        // changes with the caller.
        final UiClickEvent event = UiClickEvent.builder(actionType)
                .withInteractionType(InteractionType.TAP)
                .withEntityType(EntityType.CUSTOMER_PROFILE)
                .withEntityIdType(EntityIdType.PROFILE_ID)
                .build();

        MetricsHolder.getManager().handleEvent(event);
    }

    /**
     * Triggers a UI Page View Event for profile stats page
     * @param pageType PageType
     */
    public static void emitProfileStatsViewMetric(final PageType pageType) {
        // The page type's metric value, not the enum itself, names the viewed page.
        final UiPageViewEvent event = UiPageViewEvent.builder(pageType.getMetricValue())
                .withDetailPageItemIdType(PAGE_ITEM_ID_TYPE)
                .build();

        MetricsHolder.getManager().handleEvent(event);
    }
}
