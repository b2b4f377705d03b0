/*
 * Builds a "uiPageView" metric event. A Builder created with the page type collects optional page,
 * referral, tracing and client-context fields, and build() hands it to the private constructor,
 * which copies them into event attributes. The constructor writes pageType and the timestamp for
 * every event. It writes each other field only when set: null marks a string field as unset, and a
 * non-positive value marks the load time as unset.
 */
package com.amazon.music.metrics.mts.event.definition.uiinteraction;

import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.types.ActivityIdType;
import com.amazon.music.metrics.mts.event.types.ResponseIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ViewType;

/**
 * MTSEvent class for UiPageView metric
 */
public class UiPageViewEvent extends MTSEvent {
    /**
     * Page type is written even when null. The externalReference field is emitted under the key
     * refMarker, not under its own name, so the builder name and the attribute name must be kept
     * apart when changing either.
     */
    private UiPageViewEvent(Builder builder) {
        super(
                "uiPageView",
                4
        );
        setTimestamp(builder.eventTime);

        addAttribute("pageType", builder.pageType);
        if (builder.experienceMode != null) {
            addAttribute("experienceMode", builder.experienceMode);
        }
        if (builder.pageSubType != null) {
            addAttribute("pageSubType", builder.pageSubType);
        }
        if (builder.detailPageItemId != null) {
            addAttribute("detailPageItemId", builder.detailPageItemId);
        }
        if (builder.detailPageItemIdType != null) {
            addAttribute("detailPageItemIdType", builder.detailPageItemIdType);
        }
        if (builder.externalReference != null) {
            addAttribute("refMarker", builder.externalReference);
        }
        if (builder.associateTag != null) {
            addAttribute("associateTag", builder.associateTag);
        }
        if (builder.viewType != null) {
            addAttribute("viewType", builder.viewType);
        }
        if (builder.blockRef != null) {
            addAttribute("blockRef", builder.blockRef);
        }
        // loadTime is a primitive that defaults to 0, so only a positive value is reported. For
        // example, withLoadTime(250) yields loadTimeMilliseconds 250, while 0 or -5 leave the
        // attribute out. It is passed as a number, not a string.
        if (builder.loadTime > 0) {
            addAttribute("loadTimeMilliseconds", builder.loadTime);
        }
        if (builder.activityId != null) {
            addAttribute("activityId", builder.activityId);
        }
        if (builder.activityIdType != null) {
            addAttribute("activityIdType", builder.activityIdType);
        }
        if (builder.responseId != null) {
            addAttribute("responseId", builder.responseId);
        }
        if (builder.responseIdType != null) {
            addAttribute("responseIdType", builder.responseIdType);
        }
        if (builder.searchQuery != null) {
            addAttribute("searchQuery", builder.searchQuery);
        }
        if (builder.locale != null) {
            addAttribute("locale", builder.locale);
        }
        if (builder.url != null) {
            addAttribute("url", builder.url);
        }
        if (builder.userAgent != null) {
            addAttribute("userAgent", builder.userAgent);
        }
        if (builder.csSessionId != null) {
            addAttribute("csSessionId", builder.csSessionId);
        }
    }

    /**
     * This is the only way to get a Builder, since its constructor is private, so every event
     * starts with a page type; null is not rejected.
     */
    public static Builder builder(String pageType) {
        return new Builder(pageType);
    }

    public static class Builder {
        private String pageType;
        /**
         * Defaults to the time the builder was created, not the time build() runs.
         */
        private long eventTime = System.currentTimeMillis();
        private String pageSubType;
        private String detailPageItemId;
        private String detailPageItemIdType;
        private String externalReference;
        private String associateTag;
        private String viewType;
        private String blockRef;
        private String activityId;
        private String activityIdType;
        private String responseId;
        private String responseIdType;
        private String searchQuery;
        private String experienceMode;
        private String locale;
        private String url;
        private String userAgent;
        private String csSessionId;
        /**
         * 0 means unset; see the positive check in the constructor.
         */
        private long loadTime;

        private Builder(String pageType) {
            this.pageType = pageType;
        }

        /**
         * These plain setters store whatever is passed, so null clears an earlier value; the
         * setters from withActivityId on ignore null instead.
         */
        public Builder withDetailPageItemId(String detailPageItemId) {
            this.detailPageItemId = detailPageItemId;
            return this;
        }

        public Builder withDetailPageItemIdType(String detailPageItemIdType) {
            this.detailPageItemIdType = detailPageItemIdType;
            return this;
        }

        public Builder withExternalReference(String externalReference) {
            this.externalReference = externalReference;
            return this;
        }

        public Builder withAssociateTag(String associateTag) {
            this.associateTag = associateTag;
            return this;
        }
        /**
         * Null clears the field; otherwise the enum's metric value is stored as a string.
         */
        public Builder withViewType(ViewType viewType) {
            if (viewType == null) {
                this.viewType = null;
            } else {
                this.viewType = viewType.getMetricValue();
            }
            return this;
        }
        public Builder withEventTime(long eventTime) {
            this.eventTime = eventTime;
            return this;
        }
        public Builder withLoadTime(long loadTime) {
            this.loadTime = loadTime;
            return this;
        }
        public Builder withPageSubType(String pageSubType) {
            this.pageSubType = pageSubType;
            return this;
        }
        public Builder withBlockRef(String blockRef) {
            this.blockRef = blockRef;
            return this;
        }
        /**
         * Null is ignored here, so an earlier value survives a later null call; the setters that
         * follow behave the same way.
         */
        public Builder withActivityId(String activityId) {
            if (activityId != null) {
                this.activityId = activityId;
            }
            return this;
        }

        /**
         * Stores the enum's getMetricValue() string rather than the enum itself.
         */
        public Builder withActivityIdType(ActivityIdType activityIdType) {
            if (activityIdType != null) {
                this.activityIdType = activityIdType.getMetricValue();
            }
            return this;
        }

        public Builder withResponseId(String responseId) {
            if (responseId != null) {
                this.responseId = responseId;
            }
            return this;
        }

        public Builder withResponseIdType(ResponseIdType responseIdType) {
            if (responseIdType != null) {
                this.responseIdType = responseIdType.getMetricValue();
            }
            return this;
        }

        public Builder withSearchQuery(String searchQuery) {
            if (searchQuery != null) {
                this.searchQuery = searchQuery;
            }
            return this;
        }

        public Builder withExperienceMode(String experienceMode) {
            if (experienceMode != null) {
                this.experienceMode = experienceMode;
            }
            return this;
        }

        public Builder withLocale(String locale) {
            if (locale != null) {
                this.locale = locale;
            }
            return this;
        }

        public Builder withUrl(String url) {
            if (url != null) {
                this.url = url;
            }
            return this;
        }

        public Builder withUserAgent(String userAgent) {
            if (userAgent != null) {
                this.userAgent = userAgent;
            }
            return this;
        }

        public Builder withCsSessionId(String csSessionId) {
            if (csSessionId != null) {
                this.csSessionId = csSessionId;
            }
            return this;
        }

        /**
         * Each call creates a new event from the builder's current fields, so one builder can
         * produce several events.
         */
        public UiPageViewEvent build() {
            return new UiPageViewEvent(this);
        }
    }
}
