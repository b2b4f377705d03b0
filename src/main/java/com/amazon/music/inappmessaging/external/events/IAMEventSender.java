/*
 * Builds IAM metric events and hands them to the MetricsHolder manager. A caller gets a Builder
 * from withType, sets optional fields with the chained with* methods, and calls send. Send picks
 * the event shape from the EventType: UI page views for displayed campaigns and behavioral ad
 * displays, a UI click for behavioral ad clicks, a latency flex event for the three latency types,
 * and a general flex event for everything else. Fields that are never set stay null and are passed
 * on as null.
 */
package com.amazon.music.inappmessaging.external.events;

import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.RealTimeMTSEvent;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;

/**
 * Sends CCMP metric events for IAM
 */
public class IAMEventSender {

    /**
     * Page sub-type put on the campaign-displayed page view when the builder is marked as
     * first-time-user.
     */
    private static final String FIRST_TIME_USER = "firstTimeUser";

    /**
     * Page views and general flex events use IAM_EVENT_NAME, and latency flex events use
     * IAM_LATENCY_EVENT_NAME.
     */
    public static final String IAM_EVENT_NAME = "inAppMessaging";
    public static final String IAM_LATENCY_EVENT_NAME = "inAppMessagingLatency";

    /**
     * Emitter id stamped on every flex event built here, both general and latency.
     */
    private static final String CCMP_EMITTER_ID = "em_212";

    /**
     * No instances; callers start from withType.
     */
    private IAMEventSender() {

    }

    /**
     * Factory method to create a new builder with the given event type
     *
     * @param eventType the type of event being sent
     * @return a new IAMEventSender
     */
    public static IAMEventSender.Builder withType(final EventType eventType) {
        return new Builder(eventType);
    }

    /**
     * The builder object that builds an MTSEvent
     * and sends it off via the MetricsHolder singleton
     */
    public static class Builder {

        /**
         * Fixed at creation and decides which branch of send runs; every other field is optional
         * and defaults to null.
         */
        private final EventType eventType;
        /**
         * Goes into the external reference of page views, the second flex string of both flex
         * kinds, and the ref marker of click events.
         */
        private String iamRef;
        private String description;
        private Boolean isFTU;
        /**
         * Copied into the first flex number of both flex event kinds; page view and click events
         * ignore it.
         */
        private Float latency;
        private String clickId;
        /**
         * Page type and action type are read only when building BEHAVIORAL_ADS_CLICK events.
         */
        private PageType pageType;
        private ActionType actionType;

        private Builder(final EventType eventType) {
            this.eventType = eventType;
        }

        /**
         * @return this
         */
        public Builder withIamRef(final String iamRef) {
            this.iamRef = iamRef;
            return this;
        }

        /**
         * @return this
         */
        public Builder withDescription(final String description) {
            this.description = description;
            return this;
        }

        /**
         * @return this
         */
        public Builder withFTU(final Boolean isFTU) {
            this.isFTU = isFTU;
            return this;
        }

        /**
         * @return this
         */
        public Builder withLatency(final Float latency) {
            this.latency = latency;
            return this;
        }

        /**
         * @return this
         */
        public Builder withClickId(final String clickId) {
            this.clickId = clickId;
            return this;
        }

        /**
         * @return this
         */
        public Builder withPageType(final PageType pageType) {
            this.pageType = pageType;
            return this;
        }

        /**
         * @return this
         */
        public Builder withActionType(final ActionType actionType) {
            this.actionType = actionType;
            return this;
        }

        /**
         * Creates an MTSEvent from the provided fields
         * and sends it off via the MetricsHolder singleton.
         *
         * @return The MTSEvent
         */
        public MTSEvent send() {
            MTSEvent event;

            // A campaign display emits two events: the page view, wrapped in RealTimeMTSEvent, and
            // a general flex event carrying the same type name.
            if (eventType == EventType.CAMPAIGN_DISPLAYED) {
                // The null check comes first because unboxing a null Boolean would throw; null and
                // false both give a plain page view. Example: withFTU(true) yields a page view
                // with sub-type firstTimeUser.
                if (isFTU != null && isFTU) {
                    event = createUiPageViewEventWithPageSubType(FIRST_TIME_USER);
                } else {
                    event = createUiPageViewEvent();
                }
                // Only the wrapper is handed to the manager, while send returns the unwrapped page
                // view.
                MetricsHolder.getManager().handleEvent(new RealTimeMTSEvent(event));
                // This extra flex event records campaign.displayed with iamRef, description,
                // clickId and latency, and it is not returned.
                MetricsHolder.getManager().handleEvent(createFlexEvent());
            } else if (eventType == EventType.LATENCY_API || eventType == EventType.LATENCY_RENDER || eventType == EventType.LATENCY_TOTAL) {
                // Latency types carry only the type name, iamRef and latency; description and
                // clickId are dropped. Example: withType(LATENCY_API).withLatency(120f) gives flex
                // string 1 latency.api and flex number 1 120.0.
                event = createLatencyFlexEvent();
                MetricsHolder.getManager().handleEvent(event);
            } else if  (eventType == EventType.BEHAVIORAL_ADS_DISPLAYED) {
                // Behavioral ad displays get a plain page view, with no first-time-user sub-type
                // and no extra flex event.
                event = createUiPageViewEvent();
                MetricsHolder.getManager().handleEvent(event);
            }  else if  (eventType == EventType.BEHAVIORAL_ADS_CLICK) {
                // actionType and pageType stay null unless they were set on the builder.
                event = createUIClickEvent();
                MetricsHolder.getManager().handleEvent(event);
            }else {
                // Every remaining type, such as CLIENT_INITIALIZE or ERROR_EXCEPTION, becomes a
                // general flex event; description and clickId fill flex strings three and four
                // when set.
                event = createFlexEvent();
                MetricsHolder.getManager().handleEvent(event);
            }

            return event;
        }

        private MTSEvent createUiPageViewEvent() {
            return UiPageViewEvent
                    .builder(IAM_EVENT_NAME)
                    .withExternalReference(iamRef)
                    .build();
        }

        /**
         * Same as createUiPageViewEvent, plus the given page sub-type.
         */
        private MTSEvent createUiPageViewEventWithPageSubType(final String pageSubType) {
            return UiPageViewEvent
                    .builder(IAM_EVENT_NAME)
                    .withExternalReference(iamRef)
                    .withPageSubType(pageSubType)
                    .build();
        }

        /**
         * Differs from createFlexEvent only in its event name and in leaving out description and
         * clickId.
         */
        private MTSEvent createLatencyFlexEvent() {
            return FlexEvent
                    .builder(IAM_LATENCY_EVENT_NAME)
                    .withEmitterId(CCMP_EMITTER_ID)
                    .withHcFlexStr1(eventType.getEventName())
                    .withHcFlexStr2(iamRef)
                    .withFlexNum1(latency)
                    .build();
        }

        /**
         * The EventType's dotted name goes into flex string 1, so that string is what identifies
         * the type in the emitted metrics.
         */
        private MTSEvent createFlexEvent() {
            return FlexEvent
                    .builder(IAM_EVENT_NAME)
                    .withEmitterId(CCMP_EMITTER_ID)
                    .withHcFlexStr1(eventType.getEventName())
                    .withHcFlexStr2(iamRef)
                    .withHcFlexStr3(description)
                    .withHcFlexStr4(clickId)
                    .withFlexNum1(latency)
                    .build();
        }

        /**
         * Keyed by actionType, with iamRef as the ref marker; no IAM event name is attached to
         * click events.
         */
        private MTSEvent createUIClickEvent() {
            return UiClickEvent
                    .builder(actionType)
                    .withPageType(pageType)
                    .withRefMarker(iamRef)
                    .build();
        }
    }

}
