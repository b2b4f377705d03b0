package com.amazon.music.events;

import java.util.List;
import java.util.Map;

/**
 * Simple wrapper for events containing content.
 *
 *
 */
public class ContentViewedAppEvent extends AppEvent {

    private final List<Map<String, String>> contentInfo;
    private final boolean emittedOnView;

    /**
     * The event time is when the builder was created, not when build() or publish() ran.
     */
    private ContentViewedAppEvent(final Builder builder) {
        setEventTime(builder.eventTime);
        this.contentInfo = builder.contentInfo;
        this.emittedOnView = builder.emittedOnView;
    }

    /**
     * Returns whether or not ContentViewedApp events are equal to one another.
     *
     * The eventTime is ignored in the comparison.
     *
     * @param event1
     *            First event to compare.
     * @param event2
     *            Second event to compare.
     * @return {@code true} If the provided events are non-null, have the same emittedOnView flag
     *         and either equal content info or both {@code null} content info.
     */
    public static boolean isDuplicate(ContentViewedAppEvent event1, ContentViewedAppEvent event2) {
        if (event1 == null || event2 == null) {
            return false;
        }

        // && binds tighter than ||, so this reads as (both non-null and equal) or (both null). One
        // null and one non-null list is never equivalent. Two empty lists are.
        final boolean isEquivalent = ((event1.contentInfo != null && event2.contentInfo != null))
                && event1.contentInfo.equals(event2.contentInfo) || (event1.contentInfo == null
                && event2.contentInfo == null);

        // eventTime is deliberately left out, so events built at different times can still count
        // as duplicates.
        return event1.emittedOnView == event2.emittedOnView && isEquivalent;
    }

    /**
     *
     * @return New builder instance
     */
    public static Builder builder() {
        return new Builder();
    }

    public List<Map<String, String>> getContentInfo() {
        return contentInfo;
    }

    public boolean getEmittedOnView() {
        return emittedOnView;
    }

    /**
     * Builder for {@link ContentViewedAppEvent}.
     *
     *
     */
    public static class Builder {
        /**
         * Captured when the builder is created. Every event built from the same builder carries
         * this same time.
         */
        private long eventTime = System.currentTimeMillis();
        private List<Map<String, String>> contentInfo;
        private boolean emittedOnView = false;

        /**
         * Optional identifier of the content viewed
         *
         * @param contentInfo
         *            Identifier of the content that was viewed
         * @return The builder
         */
        public Builder withContentInfo(final List<Map<String, String>> contentInfo) {
            // The caller's list is kept by reference, not copied. Later changes to it show in the
            // event and in isDuplicate.
            this.contentInfo = contentInfo;
            return this;
        }

        /**
         * Optional flag marking the content as emitted on view
         *
         * @param emittedOnView
         *            Whether the content was emitted on view
         * @return The builder
         */
        public Builder withEmittedOnView(final boolean emittedOnView) {
            this.emittedOnView = emittedOnView;
            return this;
        }

        /**
         *
         * @return A ContentViewedApp
         */
        public ContentViewedAppEvent build() {
            return new ContentViewedAppEvent(this);
        }

        /**
         * Builds the object and sends it to the publisher.
         */
        public void publish() {
            // Each call builds a new event, so calling publish twice sends two events with the
            // same eventTime.
            final ContentViewedAppEvent event = build();
            appEventPublisher.publish(event);
        }
    }

}
