/*
 * Builds a version 1 "customerInteraction" metrics event. builder(...) takes a required action
 * type and interaction type, and chained setters add optional sub-device and custom session
 * details. build() passes the builder to the private constructor. That constructor sets the
 * timestamp from the builder and adds each optional attribute only when its field is non-null.
 */
package com.amazon.music.metrics.mts.event.definition.uiinteraction;

import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.types.CustomSessionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;

import java.util.List;
import java.util.Map;

public class CustomerInteractionEvent extends MTSEvent {

    private CustomerInteractionEvent(final Builder builder) {
        super("customerInteraction", 1);

        // No setter here changes eventTime, so the timestamp is always the moment the Builder was
        // constructed.
        setTimestamp(builder.eventTime);

        addAttribute("interactionType", builder.interactionType);
        // Both are always added. The builder constructor has already turned them from enums into
        // metric value strings.
        addAttribute("actionType", builder.actionType);

        if (builder.customSessionId != null) {
            addAttribute("customSessionId", builder.customSessionId);
        }

        if (builder.customSessionType != null) {
            addAttribute("customSessionType", builder.customSessionType);
        }

        if (builder.subDeviceName != null) {
            addAttribute("subDeviceName", builder.subDeviceName);
        }

        if (builder.subDeviceTypeId != null) {
            addAttribute("subDeviceTypeId", builder.subDeviceTypeId);
        }

        if (builder.latencyInSeconds != null) {
            addAttribute("latencyInSeconds", builder.latencyInSeconds);
        }

        if (builder.contentInfo != null) {
            addContentInfoAttributes(builder.contentInfo);
        }

        if (builder.entityId != null) {
            addAttribute("entityId", builder.entityId);
        }

        if (builder.entityIdType != null) {
            addAttribute("entityIdType", builder.entityIdType);
        }

        if (builder.entityType != null) {
            addAttribute("entityType", builder.entityType);
        }
    }

    public static Builder builder(
            final ActionType actionType,
            final InteractionType interactionType) {

        return new Builder(actionType, interactionType);
    }

    public static class Builder {
        /**
         * Captured when the builder is created, not when build() runs, so a builder held for a
         * while records the earlier time.
         */
        private long eventTime = System.currentTimeMillis();

        private String actionType;
        private String interactionType;
        private String customSessionId;
        private String customSessionType;
        private String subDeviceName;
        private String subDeviceTypeId;
        private Double latencyInSeconds;
        private List<Map<String, String>> contentInfo;
        private String entityId;
        private String entityIdType;
        private String entityType;

        /**
         * Both enums are dereferenced immediately, so passing null for either throws a
         * NullPointerException.
         */
        private Builder(ActionType actionType, InteractionType interactionType) {
            this.actionType = actionType.getMetricValue();
            this.interactionType = interactionType.getMetricValue();
        }

        public Builder withSubDeviceName(final String subDeviceName) {
            this.subDeviceName = subDeviceName;
            return this;
        }

        public Builder withSubDeviceTypeId(final String subDeviceTypeId) {
            this.subDeviceTypeId = subDeviceTypeId;
            return this;
        }

        public Builder withCustomSessionId(final String customSessionId) {
            this.customSessionId = customSessionId;
            return this;
        }

        public Builder withCustomSessionType(final CustomSessionType customSessionType) {
            // A null session type is ignored and any earlier value is kept. The enum is reduced to
            // its metric value string here, whereas the sub-device events convert it inside the
            // event constructor.
            if (customSessionType != null) {
                this.customSessionType = customSessionType.getMetricValue();
            }
            return this;
        }

        public CustomerInteractionEvent build() {
            return new CustomerInteractionEvent(this);
        }
    }
}
