package com.amazon.music.events;

import com.amazon.music.events.types.Orientation;

/**
 * Navigation metric that keeps track of where the user goes within the application.
 *
 *
 */
public class NavigationAppEvent extends AppEvent {
    /**
     * Only identifier is supplied up front. Every other field stays null, or false for the flag,
     * unless its builder method is called.
     */
    private final String identifier;
    private final String itemIdentifier;
    private final String itemIdentifierType;
    private final String itemIdentifierSubType;
    private final String refMarker;
    private final String associateTag;
    private final Orientation orientation;
    /**
     * Starts false and can only be switched on, never back off, by the builder.
     */
    private final boolean useIdentifierAsPageType;
    private final String blockRef;

    /**
     * Private, and only Builder.publish calls it, so an instance can never be obtained without
     * being published.
     */
    private NavigationAppEvent(final Builder builder) {
        // The event time is the builder's creation time, not the publish time.
        setEventTime(builder.eventTime);
        this.identifier = builder.identifier;
        this.itemIdentifier = builder.itemIdentifier;
        this.itemIdentifierType = builder.itemIdentifierType;
        this.itemIdentifierSubType = builder.itemIdentifierSubType;
        this.refMarker = builder.refMarker;
        this.associateTag = builder.associateTag;
        this.orientation = builder.orientation;
        this.useIdentifierAsPageType = builder.useIdentifierAsPageType;
        this.blockRef = builder.blockRef;
    }

    /**
     * Creates a new NavigationApp event builder.
     *
     * @param identifier     The identifier of the corresponding page.
     * @return New NavigationAppEvent builder instance
     */
    public static Builder builder(final String identifier) {
        // The identifier is not checked, so null is accepted and stored as is.
        return new Builder(identifier);
    }

    /**
     * @return navigation event identifier
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * @return if true the identifier should be used as the pagetype.
     */
    public boolean useIdentifierAsPageType() {
        return useIdentifierAsPageType;
    }

    /**
     * @return the item Identifier associated with the feature
     */
    public String getItemIdentifier() {
        return itemIdentifier;
    }

    /**
     * @return the item identifier type for the item
     */
    public String getItemIdentifierType() {
        return itemIdentifierType;
    }

    /**
     * @return the item identifier sub type for the item
     */
    public String getItemIdentifierSubType() {
        return itemIdentifierSubType;
    }

    /**
     * @return the ref marker of the item
     */
    public String getRefMarker() {
        return refMarker;
    }

    /**
     * @return the associate tag associated with the store items
     */
    public String getAssociateTag() {
        return associateTag;
    }

    /**
     * @return the orientation
     */
    public Orientation getOrientation() {
        return orientation;
    }

    /**
     * @return the UXCode/block ref if it exists
     */
    public String getBlockRef()
    {
        return blockRef;
    }

    /**
     * Builder for {@link NavigationAppEvent}.
     *
     *
     */
    public static class Builder {
        /**
         * Set once, when the builder is created. Reusing the builder publishes several events with
         * the same time.
         */
        private long eventTime = System.currentTimeMillis();
        private boolean useIdentifierAsPageType = false;
        private String itemIdentifier;
        private String itemIdentifierType;
        private String itemIdentifierSubType;
        private String refMarker;
        private String associateTag;
        private Orientation orientation;
        private String blockRef;

        /**
         * Fixed at construction, so one builder always describes one page identifier.
         */
        private final String identifier;

        private Builder(final String identifier) {
            this.identifier = identifier;
        }

        /**
         * A one-way switch: calling it again has no further effect, and no method clears it.
         */
        public Builder useIdentifierAsPageType() {
            this.useIdentifierAsPageType = true;
            return this;
        }

        /**
         * Optional itemIdentifier of the associated feature
         *
         * @param itemIdentifier
         *            The item Identifier associated with the feature
         * @return The builder
         */
        public Builder withItemIdentifier(final String itemIdentifier) {
            this.itemIdentifier = itemIdentifier;
            return this;
        }

        /**
         * Optional item identifier type of the associated item
         *
         * @param itemIdentifierType
         *            The item identifier type associated with the item
         * @return The builder
         */
        public Builder withItemIdentifierType(final String itemIdentifierType) {
            this.itemIdentifierType = itemIdentifierType;
            return this;
        }

        /**
         * Optional item identifier sub type of the associated item
         *
         * @param itemIdentifierSubType
         *            The item identifier sub type associated with the item
         * @return The builder
         */
        public Builder withItemIdentifierSubType(final String itemIdentifierSubType) {
            this.itemIdentifierSubType = itemIdentifierSubType;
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
         * The associate tag associated with the merchandising item
         *
         * @param associateTag
         * @return The builder
         */
        public Builder withAssociateTag(final String associateTag) {
            this.associateTag = associateTag;
            return this;
        }

        /**
         * The orientation to be set
         *
         * @param orientation
         * @return The builder
         */
        public Builder withOrientation(Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * The UXCode/blockRef if it exists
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
            // Copies the builder's current values into a new event. Setter calls made afterwards
            // affect only later publishes.
            final NavigationAppEvent event = new NavigationAppEvent(this);
            appEventPublisher.publish(event);
        }
    }

}
