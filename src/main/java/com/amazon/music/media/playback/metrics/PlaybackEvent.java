package com.amazon.music.media.playback.metrics;

import androidx.annotation.NonNull;

import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaLink;
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.media.playback.util.StrictMode;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

import org.apache.commons.lang3.Validate;

/**
 * Implementation of {@link MetricsEvent} for events that happen as part of the playback.
 */
public class PlaybackEvent extends MetricsEvent {

    /**
     * These keys are single shared instances. MetricsInfo looks them up by reference, so callers
     * must use these constants rather than new properties with the same name.
     */
    public static final MetricsProperty<MediaItem> PROPERTY_MEDIA_ITEM
            = new MetricsProperty<MediaItem>("mediaItem", MediaItem.class);

    public static final MetricsProperty<PlaybackPageType> PROPERTY_PAGE_TYPE
            = new MetricsProperty<PlaybackPageType>("pageType", PlaybackPageType.class);

    public static final MetricsProperty<MediaLink> PROPERTY_MEDIA_LINK
            = new MetricsProperty<MediaLink>("mediaLink", MediaLink.class);

    /**
     * The Boolean flags default to FALSE, so get() never returns null for them. Setting null
     * reverts them to FALSE and is flagged in strict mode.
     */
    public static final MetricsProperty<Boolean> PROPERTY_PLAYBACK_EXPECTED
            = new MetricsProperty<Boolean>("playbackExpected", Boolean.class, Boolean.FALSE);

    public static final MetricsProperty<Boolean> PROPERTY_DIRECTED_PLAY
            = new MetricsProperty<Boolean>("directPlay", Boolean.class, Boolean.FALSE);

    public static final MetricsProperty<Boolean> PROPERTY_CUSTOMER_SELECTED_ENTITY
            = new MetricsProperty<Boolean>("isCustomerSelectedEntity", Boolean.class, Boolean.FALSE);
    
    public static final MetricsProperty<Boolean> PROPERTY_LOCAL
            = new MetricsProperty<Boolean>("local", Boolean.class, Boolean.FALSE);

    private final MediaItem item;
    private final MediaLink link;
    private final ControlSource controlSource;
    private final ChangeReason changeReason;
    private final long positionMillis;
    private final float amountCached;
    private final PlaybackException exception;
    private final long transferSpeedBytesPerSecond;

    /**
     * A builder for the events in this class.
     */
    public static class Builder {

        private final PlaybackEventType eventType;
        private MediaItem item;
        private MediaLink link;
        private ControlSource controlSource;
        private ChangeReason changeReason;
        /**
         * -1 means the position was not specified; getPositionMillis() reports it as such.
         */
        private long positionMillis = -1L;
        private long eventTimeMillis = Long.MIN_VALUE;
        /**
         * A separate flag is needed because any long, Long.MIN_VALUE included, is a valid explicit
         * time. Without it, an explicitly passed MIN_VALUE would be replaced by Clock.now().
         */
        private boolean eventTimeSet = false;
        /**
         * -1 means the cached amount was not specified, and 0 means the transfer speed was not
         * specified.
         */
        private float amountCached = -1.0f;
        private long transferSpeedBytesPerSecond = 0l;

        private PlaybackException exception;

        /**
         * @param eventType
         *            the type of event being built here
         */
        public Builder(PlaybackEventType eventType) {
            // The class must be exactly PlaybackEvent; a type naming a subclass is rejected even
            // though it would pass the MetricsEvent check.
            if (eventType.getMetricsEventClass() != PlaybackEvent.class) {
                throw new IllegalArgumentException("EventType " + eventType +
                        " is not a PlaybackEvent type");
            }
            this.eventType = Validate.notNull(eventType);
        }

        /**
         * Specifies the new {@link MediaItem} for the playback event.
         *
         * @param item to set, may be null.
         * @return this
         */
        public Builder mediaItem(MediaItem item) {
            this.item = item;
            return this;
        }

        /**
         * Specifies the new {@link MediaLink} for the playback event.
         *
         * @param link to set, may be null.
         */
        public Builder mediaLink(MediaLink link) {
            this.link = link;
            return this;
        }

        /**
         * Provides the control source for the playback event.
         *
         * @param controlSource source of the control event, may be null.
         */
        public Builder controlSource(ControlSource controlSource) {
            this.controlSource = controlSource;
            return this;
        }

        /**
         * Specifies the cause of the state change.
         *
         * @param changeReason cause of change, may be null.
         * @return this
         */
        public Builder changeReason(ChangeReason changeReason) {
            this.changeReason = changeReason;
            return this;
        }

        /**
         * Specifies track position the playback player state change.
         *
         * @param positionMillis
         *            the number of milliseconds into the media the event occurred at.
         * @return this
         */
        public Builder positionMillis(long positionMillis) {
            this.positionMillis = positionMillis;
            return this;
        }

        /**
         * Specifies the exception causing the error state change.
         *
         * @param exception the playback error, may be null.
         */
        public Builder playbackException(PlaybackException exception) {
            this.exception = exception;
            return this;
        }

        /**
         * Specifies the time in milliseconds since the epoch that this particular
         * playback event was generated at;
         *
         * @return this
         */
        public Builder eventTimeMillis(long eventTimeMillis) {
            // An explicit time of 0 or below is later clamped by MetricsEvent to Long.MIN_VALUE,
            // meaning before logging started.
            this.eventTimeMillis = eventTimeMillis;
            this.eventTimeSet = true;
            return this;
        }

        /**
         * Specifies the amount of media cached.
         */
        public Builder amountCached(float amountCached) {
            this.amountCached = amountCached;
            return this;
        }
        
        /**
         * @return a new playback event with the contents specified in this Builder.
         */
        public @NonNull PlaybackEvent build() {
            return new PlaybackEvent(this);
        }
    }

    /**
     * Creates a new PlaybackEvent instance.
     *
     * @param builder
     *            with the fields to populate the instance with.
     */
    protected PlaybackEvent(Builder builder) {
        // The time is taken when build() runs, not when the builder was created, unless it was set
        // explicitly.
        super(builder.eventType, builder.eventTimeSet ? builder.eventTimeMillis : Clock.now());
        this.item = builder.item;
        this.link = builder.link;
        this.controlSource = builder.controlSource;
        this.changeReason = builder.changeReason;
        this.positionMillis = builder.positionMillis;
        this.amountCached = builder.amountCached;
        this.exception = builder.exception;
        this.transferSpeedBytesPerSecond = builder.transferSpeedBytesPerSecond;

        // Validation runs only in strict mode and only after every field is assigned, since the
        // type's validate reads this event's state.
        if (StrictMode.isStrictMode()) {
            builder.eventType.validate(this);
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public @NonNull PlaybackEventType getEventType() {
        // This cast holds because the constructor only accepts a Builder, whose event type is
        // always a PlaybackEventType.
        return (PlaybackEventType) super.getEventType();
    }

    /**
     * @return the {@link MediaItem} associated with this instance.
     */
    public MediaItem getMediaItem() {
        return item;
    }

    /**
     * @return the {@link MediaLink} associated with this instance.
     */
    public MediaLink getMediaLink() {
        return link;
    }

    /**
     * @return the {@link ChangeReason} associated with this instance, or {@code null} if not specified.
     */
    public ChangeReason getChangeReason() {
        return changeReason;
    }

    /**
     * @return the number of milliseconds into the item the event occurred or {@code -1} if not
     *         specified.
     */
    public long getPositionMillis() {
        return positionMillis;
    }

    /**
     *  @return the amount of media cached. {@code -1} if not specified.
     */
    public float getAmountCached() {
        return amountCached;
    }

    /**
     *  @return the download transfer speed in bytes per second, {@code 0} if not specified.
     */
    public long getTransferSpeedBytesPerSecond() {
        return transferSpeedBytesPerSecond;
    }

    /**
     * @return the {@link Exception} associated with this event, or {@code null} if no error
     *         occured.
     */
    public PlaybackException getPlaybackException() {
        return exception;
    }

    @Override
    public String toString() {
        return "PlaybackEvent{" +
                "eventType=" + getEventType() +
                ", eventTimeMillis=" + getEventTimeMillis() +
                ", item=" + item +
                ", link=" + link +
                ", controlSource=" + controlSource +
                ", changeReason=" + changeReason +
                ", positionMillis=" + positionMillis +
                ", exception=" + exception +
                "}";
    }

}
