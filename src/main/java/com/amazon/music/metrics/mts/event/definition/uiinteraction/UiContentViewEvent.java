/*
 * Builds a "uiContentView" metric event from builder state. The private constructor copies the
 * page-level fields gathered by BaseBuilder into attributes. It then hands a list of per-content
 * string maps to addContentInfoAttributes. Two builders feed it: ClientEventBuilder fills one
 * typed map, pre-tagged with contentSrc "client", and wraps it as a one-element list, while
 * Builder passes a caller-supplied list through unchanged. Both share BaseBuilder's self-typed
 * setters, so page-level and subclass calls can be chained in any order before build.
 */
package com.amazon.music.metrics.mts.event.definition.uiinteraction;

import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.types.ActivityIdType;
import com.amazon.music.metrics.mts.event.types.ResponseIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageEntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageEntityType;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

/**
 * MTSEvent class for UiContentView metric
 */
public class UiContentViewEvent extends MTSEvent {
    /**
     * Only pageType and emittedOnView are written unconditionally. A builder with no page type
     * still emits the key with a null value, and emittedOnView appears as false when never set.
     * Every other page-level field is skipped when null. The timestamp comes from the builder,
     * which defaults it to the builder's creation time rather than the build call.
     */
    private UiContentViewEvent(BaseBuilder builder, List<Map<String, String>> contentInfoList) {
        super(
                "uiContentView",
                6
        );
        setTimestamp(builder.eventTime);

        addAttribute("emittedOnView", builder.emittedOnView);
        addAttribute("pageType", builder.pageType);
        if (builder.experienceMode != null) {
            addAttribute("experienceMode", builder.experienceMode);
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

        // A null list, as from Builder without withContentInfo, gives the event no content
        // entries; an empty list is still passed on.
        if (contentInfoList != null) {
            addContentInfoAttributes(contentInfoList);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static ClientEventBuilder clientEventBuilder() {
        return new ClientEventBuilder();
    }

    /**
     * Collects one content item's fields into a single map of strings. A null argument is dropped
     * by each setter, so its key is simply absent. Calling the same setter again overwrites the
     * earlier value.
     */
    public static class ClientEventBuilder extends BaseBuilder<ClientEventBuilder> {
        private Map<String, String> contentInfo = new HashMap<>();
        private ClientEventBuilder() {
            super();
            // No setter writes this key, so every event from this builder carries contentSrc
            // "client".
            contentInfo.put("contentSrc", "client");
        }

        public ClientEventBuilder withContentName(ContentName contentName) {
            if (contentName != null) {
                contentInfo.put("contentName", contentName.getMetricValue());
            }
            return this;
        }

        public ClientEventBuilder withBlockRef(String blockRef) {
            if (blockRef != null) {
                contentInfo.put("blockRef", blockRef);
            }
            return this;
        }

        /**
         * The argument is primitive, so the key is written on every call, including 0 or
         * negatives: containerIndex 3 is stored as "3".
         */
        public ClientEventBuilder withContainerIndex(long containerIndex) {
            contentInfo.put("containerIndex", String.valueOf(containerIndex));
            return this;
        }

        public ClientEventBuilder withContainerType(ContainerType containerType) {
            if (containerType != null) {
                contentInfo.put("containerType", containerType.getMetricValue());
            }
            return this;
        }

        /**
         * Always written, like containerIndex; 0 is stored as "0" rather than omitted.
         */
        public ClientEventBuilder withNumItemsAccessible(long numItemsAccessible) {
            contentInfo.put("numItemsAccessible", String.valueOf(numItemsAccessible));
            return this;
        }

        public ClientEventBuilder withLocalContentId(String localContentId) {
            if (localContentId != null) {
                contentInfo.put("localContentId", localContentId);
            }
            return this;
        }

        public ClientEventBuilder withReasonType(String reasonType) {
            if (reasonType != null) {
                contentInfo.put("reasonType", reasonType);
            }
            return this;
        }

        /**
         * Only positive epoch milliseconds are recorded; 0 and negatives leave the key out. The
         * value is printed in UTC with ISODateTimeFormat.dateTime, which is ISO-8601 with
         * milliseconds and a "Z" offset, so the output does not depend on the JVM's default zone.
         */
        public ClientEventBuilder withImpressionTimestamp(long impressionTimestamp) {
            if (impressionTimestamp > 0) {
                DateTime impressionTime = new DateTime(impressionTimestamp, DateTimeZone.UTC);
                contentInfo.put("impressionTimestamp", ISODateTimeFormat.dateTime().print(impressionTime));
            }
            return this;
        }

        /**
         * Same positive-only rule and UTC ISO format as withImpressionTimestamp, stored under
         * impressionEndTimestamp.
         */
        public ClientEventBuilder withImpressionEndTimestamp(long impressionEndTimestamp) {
            if (impressionEndTimestamp > 0) {
                DateTime impressionEndTime = new DateTime(impressionEndTimestamp, DateTimeZone.UTC);
                contentInfo.put("impressionEndTimestamp", ISODateTimeFormat.dateTime().print(impressionEndTime));
            }
            return this;
        }

        /**
         * The entity and page-entity setters store the enum's toString(), while the content name
         * and container type setters store getMetricValue().
         */
        public ClientEventBuilder withEntityType(EntityType entityType) {
            if (entityType != null) {
                contentInfo.put("entityType", entityType.toString());
            }
            return this;
        }

        public ClientEventBuilder withEntityId(String entityId) {
            if (entityId != null) {
                contentInfo.put("entityId", entityId);
            }
            return this;
        }

        public ClientEventBuilder withEntityIdType(EntityIdType entityIdType) {
            if (entityIdType != null) {
                contentInfo.put("entityIdType", entityIdType.toString());
            }
            return this;
        }

        public ClientEventBuilder withPageEntityId(String pageEntityId) {
            if (pageEntityId != null) {
                contentInfo.put("pageEntityId", pageEntityId);
            }
            return this;
        }

        public ClientEventBuilder withPageEntityType(PageEntityType pageEntityType) {
            if (pageEntityType != null) {
                contentInfo.put("pageEntityType", pageEntityType.toString());
            }
            return this;
        }

        public ClientEventBuilder withPageEntityIdType(PageEntityIdType pageEntityIdType) {
            if (pageEntityIdType != null) {
                contentInfo.put("pageEntityIdType", pageEntityIdType.toString());
            }
            return this;
        }

        /**
         * Wraps the builder's own map in a one-element list without copying it, so setters called
         * on this builder after build change the map that list holds.
         */
        public UiContentViewEvent build() {
            return new UiContentViewEvent(this, Collections.singletonList(contentInfo));
        }
    }

    /**
     * Passes a caller-built list of content maps through as given; it adds no contentSrc tag and
     * does not filter entries.
     */
    public static class Builder extends BaseBuilder<Builder> {
        private List<Map<String, String>> contentInfo;

        /**
         * Stores the reference given; a null argument clears any earlier list.
         */
        public Builder withContentInfo(List<Map<String, String>> contentInfo) {
            this.contentInfo = contentInfo;
            return this;
        }

        public UiContentViewEvent build() {
            return new UiContentViewEvent(this, contentInfo);
        }
    }

    /**
     * Holds the page-level fields common to both builders. T is the concrete builder type, so each
     * setter returns that type and can chain into subclass methods. The unchecked casts hold
     * because each subclass declares itself as T.
     */
    public abstract static class BaseBuilder<T extends BaseBuilder<T>> {

        private boolean emittedOnView = false;
        /**
         * Captured when the builder is created; withEventTime overrides it.
         */
        private long eventTime = System.currentTimeMillis();
        private String pageType = null;
        private String activityId;
        private String activityIdType;
        private String responseId;
        private String responseIdType;
        private String searchQuery;
        private String experienceMode;

        /**
         * One-way flag: no setter turns it back to false.
         */
        @SuppressWarnings("unchecked")
        public T emittedOnView() {
            this.emittedOnView = true;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T withEventTime(long eventTime) {
            this.eventTime = eventTime;
            return (T) this;
        }

        /**
         * Unlike the setters below it, this accepts null and so can clear an earlier page type.
         */
        @SuppressWarnings("unchecked")
        public T withPageType(String pageType) {
            this.pageType = pageType;
            return (T) this;
        }

        /**
         * This and the remaining setters ignore null, so a later null call never erases a value
         * already set.
         */
        @SuppressWarnings("unchecked")
        public T withActivityId(String activityId) {
            if (activityId != null) {
                this.activityId = activityId;
            }
            return (T) this;
        }

        /**
         * Stores the enum's metric value, so the field and the emitted attribute are plain
         * strings.
         */
        @SuppressWarnings("unchecked")
        public T withActivityIdType(ActivityIdType activityIdType) {
            if (activityIdType != null) {
                this.activityIdType = activityIdType.getMetricValue();
            }
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T withResponseId(String responseId) {
            if (responseId != null) {
                this.responseId = responseId;
            }
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T withResponseIdType(ResponseIdType responseIdType) {
            if (responseIdType != null) {
                this.responseIdType = responseIdType.getMetricValue();
            }
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T withSearchQuery(String searchQuery) {
            if (searchQuery != null) {
                this.searchQuery = searchQuery;
            }
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T withExperienceMode(String experienceMode) {
            if (experienceMode != null) {
                this.experienceMode = experienceMode;
            }
            return (T) this;
        }
    }
}
