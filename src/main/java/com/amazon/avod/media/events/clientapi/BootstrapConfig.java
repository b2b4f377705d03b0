/*
 * Holds the bootstrap answer as Jackson builds it from JSON, skipping fields it does not know. A
 * missing app instance id stays null, but a missing event config becomes an empty map, so callers
 * can look types up without a null check.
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
 * The media report service's answer to bootstrap: the app instance id to report under and the
 * per-type event settings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BootstrapConfig {
    private final String mAppInstanceId;
    private final ImmutableMap<MediaEvent.MediaEventType, EventConfig> mEventConfig;

    @JsonCreator
    public BootstrapConfig(@JsonProperty("appInstanceId") @Nullable final String appInstanceId,
            @JsonProperty("eventConfig") @Nullable final Map<MediaEvent.MediaEventType, EventConfig> eventConfig) {
        mAppInstanceId = appInstanceId;
        // ImmutableMap.copyOf takes a snapshot, so later changes to the parsed map never reach
        // this object; a null key or value makes it throw.
        mEventConfig = eventConfig == null ? ImmutableMap.of() : ImmutableMap.copyOf(eventConfig);
    }

    @Nullable
    public String getAppInstanceId() {
        return mAppInstanceId;
    }

    @Nonnull
    public Map<MediaEvent.MediaEventType, EventConfig> getEventConfig() {
        return mEventConfig;
    }
}
