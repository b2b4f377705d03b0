/*
 * Records a deeplink interaction as a "deeplinkInteraction" MTS event. Callers set any of ten
 * fields through the Builder's chained with* methods, then build() passes the Builder to a private
 * constructor that copies every field into an attribute of the same name. Eight fields are strings
 * that stay null when unset; the two booleans default to false.
 */
package com.amazon.music.metrics.mts.event.definition.deeplink;

import com.amazon.music.metrics.mts.MTSEvent;

public class DeeplinkInteractionEvent extends MTSEvent {
    /**
     * Private, so events come only from build(); all ten attributes are added every time,
     * including ones the caller never set.
     */
    private DeeplinkInteractionEvent(DeeplinkInteractionEvent.Builder builder) {
        super("deeplinkInteraction", 1L);
        addAttribute("refTag", builder.refTag);
        addAttribute("csSessionId", builder.csSessionId);
        addAttribute("referer", builder.referer);
        addAttribute("deeplinkPath", builder.deeplinkPath);
        addAttribute("deeplinkPathIntended", builder.deeplinkPathIntended);
        addAttribute("deeplinkStage", builder.deeplinkStage);
        // An unset isFallBack or isBranchLink is sent as false, so the event cannot show whether
        // the flag was set to false or simply skipped.
        addAttribute("isFallBack", builder.isFallBack);
        addAttribute("isBranchLink", builder.isBranchLink);
        addAttribute("branchUrl", builder.branchUrl);
        addAttribute("associateTag", builder.associateTag);
    }

    public static DeeplinkInteractionEvent.Builder builder() {
        return new DeeplinkInteractionEvent.Builder();
    }

    /**
     * Mutable with no synchronization; each setter overwrites the previous value and returns the
     * same Builder so calls can chain.
     */
    public static class Builder {
        private String refTag;
        private String csSessionId;
        private String referer;
        private String deeplinkPath;
        private String deeplinkPathIntended;
        private String deeplinkStage;
        private boolean isFallBack;
        private boolean isBranchLink;
        private String branchUrl;
        private String associateTag;

        public DeeplinkInteractionEvent.Builder withRefTag(final String refTag) {
            this.refTag = refTag;
            return this;
        }

        public DeeplinkInteractionEvent.Builder withCsSessionId(final String csSessionId) {
            this.csSessionId = csSessionId;
            return this;
        }

        public DeeplinkInteractionEvent.Builder withReferer(final String referer) {
            this.referer = referer;
            return this;
        }

        public DeeplinkInteractionEvent.Builder withDeeplinkPath(final String deeplinkPath) {
            this.deeplinkPath = deeplinkPath;
            return this;
        }

        public DeeplinkInteractionEvent.Builder withDeeplinkPathIntended(final String deeplinkPathIntended) {
            this.deeplinkPathIntended = deeplinkPathIntended;
            return this;
        }

        public DeeplinkInteractionEvent.Builder withDeeplinkStage(final String deeplinkStage) {
            this.deeplinkStage = deeplinkStage;
            return this;
        }

        public DeeplinkInteractionEvent.Builder withIsFallBack(final boolean isFallBack) {
            this.isFallBack = isFallBack;
            return this;
        }

        public DeeplinkInteractionEvent.Builder withIsBranchLink(final boolean isBranchLink) {
            this.isBranchLink = isBranchLink;
            return this;
        }

        public DeeplinkInteractionEvent.Builder withBranchUrl(final String branchUrl) {
            this.branchUrl = branchUrl;
            return this;
        }

        public DeeplinkInteractionEvent.Builder withAssociateTag(final String associateTag) {
            this.associateTag = associateTag;
            return this;
        }

        /**
         * Values are read when build() runs, so setting a field after one build affects only
         * events built later from this Builder.
         */
        public DeeplinkInteractionEvent build() {
            return new DeeplinkInteractionEvent(this);
        }
    }
}
