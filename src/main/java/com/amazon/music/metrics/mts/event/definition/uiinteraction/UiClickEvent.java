/*
 * Builds a version 5 "uiClick" metrics event that describes a UI interaction. One of three
 * builder(...) overloads seeds either an action type, given as a string or as an enum reduced to
 * its metric value, or a url plus a block ref. Chained setters fill in the rest, and build() hands
 * the builder to the private constructor, which copies fields into attributes. The timestamp comes
 * from the builder, six identity attributes are always added, and the others appear only when set,
 * with entityPos using -1 as its unset marker.
 */
package com.amazon.music.metrics.mts.event.definition.uiinteraction;

import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.types.ActivityIdType;
import com.amazon.music.metrics.mts.event.types.ResponseIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageEntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageEntityType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;

import java.util.List;
import java.util.Map;

public class UiClickEvent extends MTSEvent {

    private UiClickEvent(final Builder builder) {
        super("uiClick", 5);

        // This is the builder's creation time unless withEventTime replaced it.
        setTimestamp(builder.eventTime);

        if (builder.experienceMode != null) {
            addAttribute("experienceMode", builder.experienceMode);
        }

        if (builder.pageSubType != null) {
            addAttribute("pageSubType", builder.pageSubType);
        }

        if (builder.actionType != null) {
            // On the url and block ref path no setter ever assigns actionType, so events built
            // that way carry no actionType attribute.
            addAttribute("actionType", builder.actionType);
        }

        if (builder.url != null) {
            addAttribute("url", builder.url);
        }

        if (builder.blockRef != null) {
            addAttribute("blockRef", builder.blockRef);
        }

        if (builder.localContentId != null) {
            addAttribute("localContentId", builder.localContentId);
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

        if (builder.csSessionId != null) {
            addAttribute("csSessionId", builder.csSessionId);
        }

        if (builder.itemId != null) {
            addAttribute("itemId", builder.itemId);
        }

        // These six are added whether or not their setters were called, so an unset one reaches
        // addAttribute as null.
        addAttribute("interactionType", builder.interactionType);
        addAttribute("pageType", builder.pageType);
        addAttribute("refMarker", builder.refMarker);
        addAttribute("entityId", builder.entityId);
        addAttribute("entityIdType", builder.entityIdType);
        addAttribute("entityType", builder.entityType);

        // entityPos starts at -1, so the attribute appears only after withEntityPos is given zero
        // or more. withEntityPos(0) writes 0, while withEntityPos(-3) leaves it out, just as if it
        // had never been called.
        if (builder.entityPos >= 0) {
            addAttribute("entityPos", builder.entityPos);
        }

        if (builder.contentInfo != null) {
            addContentInfoAttributes(builder.contentInfo);
        }
        // Each page entity attribute appears only when set. Its type may have come from either the
        // enum setter or the custom string setter.
        if (builder.pageEntityId != null) {
            addAttribute("pageEntityId", builder.pageEntityId);
        }
        if (builder.pageEntityIdType != null) {
            addAttribute("pageEntityIdType", builder.pageEntityIdType);
        }
        if (builder.pageEntityType != null) {
            addAttribute("pageEntityType", builder.pageEntityType);
        }
    }

    public static Builder builder(final String actionType) {
        return new Builder(actionType);
    }

    public static Builder builder(final String url, final String blockRef) {
        return new Builder(url, blockRef);
    }

    public static Builder builder(final ActionType actionType) {
        return new Builder(actionType);
    }



    public static class Builder {
        /**
         * Set when the builder is created, so an event built later still carries the creation time
         * unless withEventTime overrides it.
         */
        private long eventTime = System.currentTimeMillis();

        private String interactionType;
        private String pageType;
        private String pageSubType;
        private String refMarker;
        private String itemId;
        private String entityId;
        private String entityIdType;
        private String entityType;
        /**
         * -1 means no position, and the constructor treats any negative value the same way.
         */
        private int entityPos = -1;
        private List<Map<String, String>> contentInfo;
        private String actionType;
        private String url;
        private String blockRef;
        private String localContentId;
        private String activityId;
        private String activityIdType;
        private String responseId;
        private String responseIdType;
        private String pageEntityId;
        private String pageEntityIdType;
        private String pageEntityType;
        private String searchQuery;
        private String experienceMode;
        private String csSessionId;

        private Builder(final String actionType) {
            this.actionType = actionType;
        }

        /**
         * Throws NullPointerException if actionType is null, because its metric value is read at
         * once. The String overload accepts null.
         */
        private Builder(final ActionType actionType) {
            this.actionType = actionType.getMetricValue();
        }

        /**
         * Leaves actionType null, so the constructor skips the actionType attribute.
         */
        private Builder(final String url, final String blockRef) {
            this.url = url;
            this.blockRef = blockRef;
        }

        public Builder withInteractionType(final InteractionType interactionType) {
            // Enum setters in this builder ignore null and keep any earlier value, while the plain
            // String setters overwrite their field, even with null.
            if (interactionType != null) {
                this.interactionType = interactionType.getMetricValue();
            }
            return this;
        }

        public Builder withPageType(final PageType pageType) {
            if (pageType != null) {
                this.pageType = pageType.getMetricValue();
            }
            return this;
        }

        public Builder withPageSubType(final String pageSubType) {
            this.pageSubType = pageSubType;
            return this;
        }

        public Builder withRefMarker(final String refMarker) {
            this.refMarker = refMarker;
            return this;
        }

        /**
         * itemId is written only when non-null, unlike entityId, which is always passed to
         * addAttribute.
         */
        public Builder withItemId(final String itemId) {
            this.itemId = itemId;
            return this;
        }

        public Builder withEntityId(final String entityId) {
            this.entityId = entityId;
            return this;
        }

        public Builder withEntityIdType(final EntityIdType entityIdType) {
            if (entityIdType != null) {
                this.entityIdType = entityIdType.getMetricValue();
            }
            return this;
        }

        public Builder withEntityPos(final int entityPos) {
            this.entityPos = entityPos;
            return this;
        }

        /**
         * The list is stored by reference. The constructor hands it to addContentInfoAttributes
         * only when it is non-null.
         */
        public Builder withContentInfo(final List<Map<String, String>> contentInfo) {
            this.contentInfo = contentInfo;
            return this;
        }

        /**
         * The millisecond value goes straight to setTimestamp, with no range check here.
         */
        public Builder withEventTime(final long eventTime) {
            this.eventTime = eventTime;
            return this;
        }

        /**
         * After the url and block ref overload, this replaces the block ref given there.
         */
        public Builder withBlockRef(final String blockRef) {
            this.blockRef = blockRef;
            return this;
        }

        public Builder withEntityType(final EntityType entityType) {
            if (entityType != null) {
                this.entityType = entityType.getMetricValue();
            }
            return this;
        }

        public Builder withUrl(final String url) {
            this.url = url;
            return this;
        }

        public Builder withLocalContentId(final String localContentId) {
            this.localContentId = localContentId;
            return this;
        }

        /**
         * Writes the same field as withPageType, so whichever of the two is called last wins. This
         * one stores the string as given, including null.
         */
        public Builder withCustomPageType(final String pageType) {
            this.pageType = pageType;
            return this;
        }

        /**
         * Shares its field with withEntityIdType, and the later call decides the value.
         */
        public Builder withCustomEntityIdType(final String entityIdType) {
            this.entityIdType = entityIdType;
            return this;
        }

        /**
         * Shares its field with withEntityType, and the later call decides the value.
         */
        public Builder withCustomEntityType(final String entityType) {
            this.entityType = entityType;
            return this;
        }

        public Builder withActivityId(final String activityId) {
            // Unlike withEntityId, a null activity id is ignored rather than clearing an earlier
            // value. withResponseId, withSearchQuery, withExperienceMode and withCsSessionId
            // behave the same way.
            if (activityId != null) {
                this.activityId = activityId;
            }
            return this;
        }

        public Builder withActivityIdType(final ActivityIdType activityIdType) {
            if (activityIdType != null) {
                this.activityIdType = activityIdType.getMetricValue();
            }
            return this;
        }


        public Builder withResponseId(final String responseId) {
            if (responseId != null) {
                this.responseId = responseId;
            }
            return this;
        }


        public Builder withResponseIdType(final ResponseIdType responseIdType) {
            if (responseIdType != null) {
                this.responseIdType = responseIdType.getMetricValue();
            }
            return this;
        }

        public Builder withSearchQuery(final String searchQuery) {
            if (searchQuery != null) {
                this.searchQuery = searchQuery;
            }
            return this;
        }

        public Builder withPageEntityId(final String pageEntityId) {
            this.pageEntityId = pageEntityId;
            return this;
        }

        public Builder withPageEntityIdType(final PageEntityIdType pageEntityIdType) {
            if (pageEntityIdType != null) {
                this.pageEntityIdType = pageEntityIdType.getMetricValue();
            }
            return this;
        }

        public Builder withPageEntityType(final PageEntityType pageEntityType) {
            if (pageEntityType != null) {
                this.pageEntityType = pageEntityType.getMetricValue();
            }
            return this;
        }

        /**
         * Overrides withPageEntityIdType, or is overridden by it, depending on which runs last.
         * Null is stored as given.
         */
        public Builder withCustomPageEntityIdType(final String pageEntityIdType) {
            this.pageEntityIdType = pageEntityIdType;
            return this;
        }

        /**
         * Shares its field with withPageEntityType, and the last call wins in the same way.
         */
        public Builder withCustomPageEntityType(final String pageEntityType) {
            this.pageEntityType = pageEntityType;
            return this;
        }

        public Builder withExperienceMode(final String experienceMode) {
            if (experienceMode != null) {
                this.experienceMode = experienceMode;
            }
            return this;
        }

        public Builder withCsSessionId(final String csSessionId) {
            if (csSessionId != null) {
                this.csSessionId = csSessionId;
            }
            return this;
        }

        /**
         * The builder is not reset by build(), so further setters followed by another build() give
         * a second event with the changed values and the same default event time.
         */
        public UiClickEvent build() {
            return new UiClickEvent(this);
        }
    }
}
