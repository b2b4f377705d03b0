/*
 * Holds the event settings the service returns after a report, built by Jackson from JSON with
 * unknown fields ignored.
 */
package com.amazon.avod.media.events.clientapi;

import com.amazon.avod.media.events.model.MediaEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The media report service's answer to a submitted report: the event settings to use from now on.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateConfig {
    private final ImmutableMap<MediaEvent.MediaEventType, EventConfig> mEventConfig;

    @JsonCreator
    public UpdateConfig(@JsonProperty("eventConfig") @Nullable final Map<MediaEvent.MediaEventType, EventConfig> eventConfig) {
        // An absent "eventConfig" field yields an empty map rather than null; a present one is
        // copied into an immutable map, which throws on a null key or value.
        mEventConfig = eventConfig == null ? ImmutableMap.of() : ImmutableMap.copyOf(eventConfig);
    }

    @Nonnull
    public Map<MediaEvent.MediaEventType, EventConfig> getEventConfig() {
        return mEventConfig;
    }
}
