package com.amazon.avod.media.events.clientapi;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The service's setting for one media event type: whether it is reported.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventConfig {
    private final boolean mEnabled;

    @JsonCreator
    public EventConfig(@JsonProperty("enabled") final boolean enabled) {
        mEnabled = enabled;
    }

    public boolean getEnabled() {
        return mEnabled;
    }
}
