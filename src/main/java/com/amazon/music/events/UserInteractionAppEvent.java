package com.amazon.music.events;

import com.amazon.music.events.types.EntityIdType;
import com.amazon.music.events.types.EntityType;
import com.amazon.music.events.types.InteractionType;

import java.util.List;
import java.util.Map;

/**
 * Determines metric for user interaction within Amazon Music.
 *
 *
 */
public class UserInteractionAppEvent extends AppEvent {
    private final InteractionType interactionType;
    private final String identifier;
    private final String refMarker;
    private final String entityId;
    private final EntityIdType entityIdType;
    private final String pageType;
    private final String pageSubType;
    /**
     * Stays -1 unless withEntityPos is called. An explicit -1 from a caller looks the same as an
     * unset position.
     */
    private final int entityPos;
    private List<Map<String, String>> contentInfo;
    private final EntityType entityType;
    private String blockRef;

    /**
     * Private, and only Builder.publish calls it, so every instance is published as it is created.
     */
    private UserInteractionAppEvent(final Builder builder) {
        // The event time is the builder's creation time, not the publish time.
        setEventTime(builder.eventTime);
        this.interactionType = builder.interactionType;
        this.identifier = builder.identifier;
        this.refMarker = builder.refMarker;
        this.entityId = builder.entityId;
        this.entityIdType = builder.entityIdType;
        this.pageType = builder.pageType;
        this.pageSubType = builder.pageSubType;
        this.entityPos = builder.entityPos;
        // The list is shared, not copied, all the way from the caller's withContentInfo argument.
        this.contentInfo = builder.contentInfo;
        this.entityType = builder.entityType;
        this.blockRef = builder.blockRef;
    }

    /**
     * Creates a new UserInteractionApp event builder.
     *
     * @param identifier
     *            The identifier of the user interaction event.
     * @return New UserInteractionAppEvent builder instance
     */
    public static Builder builder(final String identifier) {
        return new Builder(identifier);
    }

    /**
     * @return the type of user interaction
     */
    public InteractionType getInteractionType() {
        return interactionType;
    }

    /**
     * @return user interaction event identifier
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * @return the identifier for the entity
     */
    public String getEntityId() {
        return entityId;
    }

    /**
     * @return the {@link EntityIdType} for the entity
     */
    public EntityIdType getEntityIdType() {
        return entityIdType;
    }

    /**
     * @return the entityType
     */
    public EntityType getEntityType() {
        return entityType;
    }


    /**
     * @return the entity position in a list of entities
     */
    public int getEntityPos() {
        return entityPos;
    }

    /**
     * Returns the stored list itself, so changes through it alter this event.
     */
    public List<Map<String, String>> getContentInfo() {
        return contentInfo;
    }

    /**
     * @return the pageType
     */
    public String getPageType() {
        return pageType;
    }

    /**
     * @return Sub-classification of a specific page type (or group) in the app
     */
    public String getPageSubType() {
        return pageSubType;
    }


    /**
     * @return UXCode/blockRef
     */
    public String getBlockRef()
    {
        return blockRef;
    }

    /**
     * Builder for {@link UserInteractionAppEvent}.
     *
     *
     */
    public static class Builder {
        /**
         * Captured when the builder is created. Every publish from this builder reuses this time.
         */
        private long eventTime = System.currentTimeMillis();
        private InteractionType interactionType;
        /**
         * Required, and fixed for the builder's lifetime. It is never checked for null.
         */
        private final String identifier;
        private String refMarker;
        private EntityIdType entityIdType;
        private String entityId;
        private String pageType;
        private String pageSubType;
        /**
         * -1 is kept when no position is given.
         */
        private int entityPos = -1;
        private List<Map<String, String>> contentInfo;
        private EntityType entityType;
        private String blockRef;

        private Builder(final String identifier) {
            this.identifier = identifier;
        }

        /**
         * Optional page type of the event
         *
         * @param pageType
         *            The page type associated with the event
         * @return The builder
         */
        public Builder withPageType(final String pageType) {
            this.pageType = pageType;
            return this;
        }

        /**
         * Optional page sub-type of the event
         *
         * @param pageSubType
         *            Sub-classification of a specific page type (or group) in the app
         * @return The builder
         */
        public Builder withPageSubType(final String pageSubType) {
            this.pageSubType = pageSubType;
            return this;
        }

        /**
         * Optional InteractionType to record the user interaction scenario
         *
         * @param interactionType
         *            The {@link InteractionType} associated with the feature
         * @return The builder
         */
        public Builder withInteractionType(final InteractionType interactionType) {
            this.interactionType = interactionType;
            return this;
        }

        /**
         * Optional {@link EntityIdType} of the associated feature
         *
         * @param entityIdType
         *            The {@link EntityIdType} associated with the feature
         * @return The builder
         */
        public Builder withEntityIdType(final EntityIdType entityIdType) {
            this.entityIdType = entityIdType;
            return this;
        }

        /**
         * Optional identifier of the associated entity
         *
         * @param entityId
         *            Identifier of the associated entity
         * @return The builder
         */
        public Builder withEntityId(final String entityId) {
            this.entityId = entityId;
            return this;
        }

        /**
         * Optional {@link EntityType} that the entity matches
         *
         * @param entityType
         *            The {@link EntityType} that the entity matches
         * @return The builder
         */
        public Builder withEntityType(final EntityType entityType) {
            this.entityType = entityType;
            return this;
        }

        /**
         * Optional position of the entity in a list
         *
         * @param entityPos
         *            The position of the entity in a list of entities
         * @return The builder
         */
        public Builder withEntityPos(final int entityPos) {
            // No range check is made, so negative values, including -1, are accepted as is.
            this.entityPos = entityPos;
            return this;
        }

        /**
         * Stores the caller's list by reference. Later changes to that list reach any event
         * published from this builder.
         */
        public Builder withContentInfo(final List<Map<String, String>> contentInfo) {
            this.contentInfo = contentInfo;
            return this;
        }

        /**
         * The ref marker associated with the item
         *
         * @param refMarker
         * @return The builder
         */
        public Builder withRefMarker(final String refMarker) {
            this.refMarker = refMarker;
            return this;
        }

        /**
         * The UXCode/block ref if it exists
         *
         * @param blockRef
         * @return The builder
         */
        public Builder withBlockRef(final String blockRef)
        {
            this.blockRef = blockRef;
            return this;
        }

        /**
         * Builds the event and sends it to the publisher.
         */
        public void publish() {
            // Copies the builder's current values into a new event. Calling it twice sends two
            // events with the same eventTime.
            final UserInteractionAppEvent event = new UserInteractionAppEvent(this);
            appEventPublisher.publish(event);
        }
    }
}
