/*
 * Builds analytics events for the activity feed and passes each one straight to the metrics
 * manager from MetricsHolder. Every method is static and stateless, so calls need no setup or
 * order beyond the manager being available. Feed icon display and feed errors both use flex events
 * named "activityFeed" and differ only in the strings placed in the two flex fields. Item views
 * use a separate "activityFeedItem" flex event, while taps and the page view use the typed click
 * and page-view events.
 */
package com.amazon.music.connect.feed;

import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;

public class FeedMetrics {
    /**
     * Only the page-view event uses this page type, through its metric value.
     */
    private static final PageType ACTIVITY_FEED_PAGE_TYPE = PageType.ACTIVITY_FEED;

    /**
     * The flag becomes "indicatorDisplayed" or "indicatorNotDisplayed" in the second flex string,
     * with "iconDisplayed" fixed in the first.
     */
    public static void emitIconDisplayMetric(boolean isIndicatorVisible) {
        FlexEvent flexEvent = FlexEvent.builder("activityFeed")
                .withFlexStr1("iconDisplayed")
                .withFlexStr2(isIndicatorVisible ? "indicatorDisplayed" : "indicatorNotDisplayed")
                .build();

        MetricsHolder.getManager().handleEvent(flexEvent);
    }

    /**
     * The indicator state goes in the entity id field, with the same two strings the display
     * metric uses.
     */
    public static void emitIconClickMetric(boolean isIndicatorVisible) {
        UiClickEvent uiClickEvent = UiClickEvent.builder(ActionType.GO_ACTIVITY_FEED )
                .withInteractionType(InteractionType.TAP)
                .withEntityId(isIndicatorVisible ? "indicatorDisplayed" : "indicatorNotDisplayed")
                .build();

        MetricsHolder.getManager().handleEvent(uiClickEvent);
    }

    /**
     * Item and entity ids fill the two flex strings, and the impression count is sent as the float
     * flex number.
     */
    public static void emitItemViewMetric(String baseItemId, String entityId, float imageImpressions) {
        FlexEvent flexEvent = FlexEvent.builder("activityFeedItem")
                .withFlexStr1(baseItemId)
                .withFlexStr2(entityId)
                .withFlexNum1(imageImpressions)
                .build();

        MetricsHolder.getManager().handleEvent(flexEvent);
    }

    /**
     * The base item id is tagged as a feed base item id, so it is not read as some other kind of
     * entity.
     */
    public static void emitItemClickMetric(String baseItemId, String refMarker, String pageSubType) {
        UiClickEvent uiClickEvent = UiClickEvent.builder(ActionType.GO_FEED_ITEM)
                .withRefMarker(refMarker)
                .withPageSubType(pageSubType)
                .withInteractionType(InteractionType.TAP)
                .withEntityId(baseItemId)
                .withEntityIdType(EntityIdType.FEED_BASE_ITEM_ID)
                .build();

        MetricsHolder.getManager().handleEvent(uiClickEvent);
    }

    public static void emitPageViewMetric() {
        UiPageViewEvent pageViewEvent = UiPageViewEvent.builder(ACTIVITY_FEED_PAGE_TYPE.getMetricValue())
                .build();

        MetricsHolder.getManager().handleEvent(pageViewEvent);
    }

    /**
     * The error type and detail take the flex string slots the icon display event fills with fixed
     * values.
     */
    public static void emitErrorMetric(String feedErrorType, String detail) {
        FlexEvent flexEvent = FlexEvent.builder("activityFeed")
                .withFlexStr1(feedErrorType)
                .withFlexStr2(detail)
                .build();

        MetricsHolder.getManager().handleEvent(flexEvent);
    }
}
