/*
 * Builds a version 2 "pushNotificationInteraction" metrics event for one push campaign
 * interaction. The static builder takes five required values, and an optional opt-out type can be
 * chained on. build() hands the builder to the private constructor, which copies each field into a
 * named attribute.
 */
package com.amazon.music.metrics.mts.event.definition.push;

import com.amazon.music.metrics.mts.MTSEvent;

public class PushCampaignEvent extends MTSEvent {
    private PushCampaignEvent(final Builder builder) {
        super("pushNotificationInteraction", 2);
        // The action type is lowercased and prefixed, so "OPENED" becomes "push.campaign.opened".
        // A null action type throws here, because toLowerCase is called on it.
        addAttribute("actionType", "push.campaign." + builder.actionType.toLowerCase());
        addAttribute("subDeviceId", builder.endpointId);
        addAttribute("campaignId", builder.campaignId);
        addAttribute("campaignContent", builder.treatmentId);
        addAttribute("campaignMedium", builder.campaignType);
        addAttribute("entityType", builder.optOutType);
        addAttribute("errorMessage", builder.errorMessage);
    }

    public static Builder builder(final String actionType, final String endpointId, final String campaignId,
                                  final String treatmentId, final String campaignType) {
        return new Builder(actionType, endpointId, campaignId, treatmentId, campaignType);
    }

    public static class Builder {
        private String errorMessage;
        private String optOutType;
        private String actionType;
        private String endpointId;
        private String campaignId;
        private String treatmentId;
        private String campaignType;

        private Builder(final String actionType, final String endpointId, final String campaignId, final String
                treatmentId, final String campaignType) {
            this.actionType = actionType;
            this.endpointId = endpointId;
            this.campaignId = campaignId;
            this.treatmentId = treatmentId;
            this.campaignType = campaignType;
        }

        /**
         * Optional. If this is never called, optOutType stays null and is still passed to
         * addAttribute under the entityType key.
         */
        public Builder withOptOutType(final String optOutType) {
            this.optOutType = optOutType;
            return this;
        }

        public PushCampaignEvent build() {
            return new PushCampaignEvent(this);
        }
    }
}
