package com.amazon.music.metrics.mts.event.definition.dynamicmessaging;

import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingErrorCode;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingInteractionType;

/**
 * Generated when dynamic messaging related interactions occur; such as an error or an impression.
 */
public class DynamicMessagingInteractionEvent extends MTSEvent {
    /**
     * Each optional builder field becomes an attribute only when set, so an unset field never
     * appears in the event.
     */
    private DynamicMessagingInteractionEvent(final Builder builder) {
        super("dynamicMessagingInteraction", 1L);

        if (builder.errorCode != null) {
            addAttribute("dynamicMessagingErrorCode", builder.errorCode);
        }

        if (builder.errorMessage != null) {
            addAttribute("dynamicMessagingErrorMessage", builder.errorMessage);
        }

        if (builder.trigger != null) {
            addAttribute("dynamicMessagingTrigger", builder.trigger);
        }

        if (builder.apiLatencyMillis != null) {
            addAttribute("dynamicMessagingApiLatencyMillis", builder.apiLatencyMillis);
        }

        if (builder.renderLatencyMillis != null) {
            addAttribute("dynamicMessagingRenderLatencyMillis", builder.renderLatencyMillis);
        }

        if (builder.templateRendered != null) {
            addAttribute("dynamicMessageTemplateRendered", builder.templateRendered);
        }

        // Always added, and never null, because a Builder can only be made from an interaction
        // type.
        addAttribute("dynamicMessagingInteractionType", builder.interactionType);
    }

    /**
     *
     * @param interactionType The type of interaction that was triggered
     * @return A {@link Builder}
     */
    public static Builder builder(final DynamicMessagingInteractionType interactionType) {
        return new Builder(interactionType);
    }

    /**
     * Every field is optional except the interaction type. Calling a with-method again overwrites
     * the earlier value, and passing null to a String or Long setter clears it.
     */
    public static class Builder {
        private String errorMessage;
        private String errorCode;
        private String trigger;
        private Long apiLatencyMillis;
        private Long renderLatencyMillis;
        private String templateRendered;
        private String interactionType;

        /**
         * The enum is turned into its metric value here. A null type throws NullPointerException
         * before any event exists.
         */
        private Builder(final DynamicMessagingInteractionType interactionType) {
            this.interactionType = interactionType.getMetricValue();
        }

        /**
         *
         * @param errorMessage The error message that occurred.
         * @return The current instance of {@link Builder}
         */
        public Builder withErrorMessage(final String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        /**
         *
         * @param errorCode The error code that occurred.
         * @return The current instance of {@link Builder}
         */
        public Builder withErrorCode(final DynamicMessagingErrorCode errorCode) {
            // A null error code throws NullPointerException rather than clearing the field; to
            // leave the code out, do not call this method.
            this.errorCode = errorCode.getMetricValue();
            return this;
        }

        /**
         *
         * @param trigger What triggered the metric.
         * @return The current instance of {@link Builder}
         */
        public Builder withTrigger(final String trigger) {
            this.trigger = trigger;
            return this;
        }

        /**
         *
         * @param apiLatencyMillis The API latency in milliseconds.
         * @return The current instance of {@link Builder}
         */
        public Builder withApiLatencyMillis(final Long apiLatencyMillis) {
            // A null latency leaves the attribute out of the event.
            this.apiLatencyMillis = apiLatencyMillis;
            return this;
        }

        /**
         *
         * @param renderLatencyMillis The render latency in milliseconds.
         * @return The current instance of {@link Builder}
         */
        public Builder withRenderLatencyMillis(final Long renderLatencyMillis) {
            this.renderLatencyMillis = renderLatencyMillis;
            return this;
        }

        /**
         *
         * @param templateRendered Name of the template that was rendered.
         * @return The current instance of {@link Builder}
         */
        public Builder withTemplateRendered(final String templateRendered) {
            this.templateRendered = templateRendered;
            return this;
        }

        /**
         * Each call builds a new event from the current field values, so later with-calls do not
         * change events already built.
         */
        public DynamicMessagingInteractionEvent build() {
            return new DynamicMessagingInteractionEvent(this);
        }
    }
}
