package com.amazon.music.inappmessaging.external.events;

import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.definition.dynamicmessaging.DynamicMessagingInteractionEvent;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingErrorCode;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingInteractionType;

/**
 * Sends Dynamic Message Metric Events to MTS
 */
public class DynamicMessageEventSender {

    /**
     * Private so that the only way in is withInteractionType.
     */
    private DynamicMessageEventSender() {

    }

    /**
     * Factory method to create a new builder with the given interaction type
     *
     * @param interactionType
     *      interaction type
     *
     * @return
     *      Builder
     */
    public static DynamicMessageEventSender.Builder withInteractionType(final DynamicMessagingInteractionType interactionType) {
        return new Builder(interactionType);
    }

    /**
     * The builder object that builds a DynamicMessagingInteractionEvent
     * and sends it off to MTS via the MetricsHolder singleton
     */
    public static class Builder {

        private DynamicMessagingInteractionType interactionType;
        private DynamicMessagingErrorCode errorCode;
        private String errorMessage;
        /**
         * Boxed so that an unset latency stays null rather than becoming zero.
         */
        private Long renderLatencyMillis;
        private Long apiLatencyMillis;
        private String template;
        private String event;

        /**
         * Only the initial type. withInteractionType can replace it, and send uses whatever type
         * is set at that moment.
         */
        private Builder(final DynamicMessagingInteractionType interactionType) {
            this.interactionType = interactionType;
        }

        /**
         * Sets the InteractionType
         *
         * @param interactionType
         *      interaction type
         *
         * @return
         *      Builder
         */
        public Builder withInteractionType(final DynamicMessagingInteractionType interactionType) {
            this.interactionType = interactionType;
            return this;
        }

        /**
         * Sets the DynamicMessagingErrorCode
         *
         * @param errorCode
         *      error code
         *
         * @return
         *      Builder
         */
        public Builder withErrorCode(final DynamicMessagingErrorCode errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        /**
         * Sets the Error Message
         *
         * @param errorMessage
         *      error message
         *
         * @return
         *      Builder
         */
        public Builder withErrorMessage(final String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        /**
         * Sets the Render Latency
         *
         * @param renderLatencyMillis
         *      latency in Millis
         *
         * @return
         *      Builder
         */
        public Builder withRenderLatencyMillis(final Long renderLatencyMillis) {
            this.renderLatencyMillis = renderLatencyMillis;
            return this;
        }

        /**
         * Sets the Api Latency
         *
         * @param apiLatencyMillis
         *      api latency in Millis
         *
         * @return
         *      Builder
         */
        public Builder withApiLatencyMillis(final Long apiLatencyMillis) {
            this.apiLatencyMillis = apiLatencyMillis;
            return this;
        }

        /**
         * Sets the rendered template
         *
         * @param template
         *      template rendered
         *
         * @return
         *      Builder
         */
        public Builder withTemplate(final String template) {
            this.template = template;
            return this;
        }

        /**
         * Sets the Trigger
         *
         * @param trigger
         *      trigger
         *
         * @return
         *      Builder
         */
        public Builder withTrigger(final String trigger) {
            // Shares the event field with withEvent, so whichever of the two is called last wins.
            this.event = trigger;
            return this;
        }

        /**
         * Sets the Event
         *
         * @param event
         *      event
         *
         * @return
         *      Builder
         */
        public Builder withEvent(final String event) {
            this.event = event;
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

            // The interaction type decides which fields are sent, and fields meant for other types
            // are dropped. For example, an error code set on a render-latency event never leaves
            // the builder.
            if (interactionType == DynamicMessagingInteractionType.DYNAMIC_MESSAGING_ERROR) {
                // Only this branch sends errorCode, errorMessage and the trigger/event value.
                event = createErrorEvent();
            } else if (interactionType == DynamicMessagingInteractionType.DYNAMIC_MESSAGING_API_LATENCY) {
                event = createApiLatencyEvent();
            } else if (interactionType == DynamicMessagingInteractionType.DYNAMIC_MESSAGING_RENDER_LATENCY) {
                event = createRenderLatencyEvent();
            } else {
                // Every other type carries nothing but the interaction type.
                event = createBaseEvent();
            }

            // Handed to the MetricsHolder manager before returning. The returned event is the same
            // object that was sent.
            MetricsHolder.getManager().handleEvent(event);
            return event;
        }

        private MTSEvent createBaseEvent() {
            return DynamicMessagingInteractionEvent.builder(interactionType)
                .build();
        }

        /**
         * Any unset field is passed to the event builder as null.
         */
        private MTSEvent createErrorEvent() {
            return DynamicMessagingInteractionEvent.builder(interactionType)
                .withErrorCode(errorCode)
                .withErrorMessage(errorMessage)
                .withTrigger(event)
                .build();
        }

        private MTSEvent createApiLatencyEvent() {
            return DynamicMessagingInteractionEvent.builder(interactionType)
                .withApiLatencyMillis(apiLatencyMillis)
                .build();
        }

        private MTSEvent createRenderLatencyEvent() {
            return DynamicMessagingInteractionEvent.builder(interactionType)
                .withRenderLatencyMillis(renderLatencyMillis)
                .withTemplateRendered(template)
                .build();
        }
    }

}
