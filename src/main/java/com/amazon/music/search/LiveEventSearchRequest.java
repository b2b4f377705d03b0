package com.amazon.music.search;

/**
 * Live event results of a search. Live events are only searched as part of an everything search,
 * which names their result with this label.
 */
public final class LiveEventSearchRequest {
    private LiveEventSearchRequest() {
    }

    public static final class Builder {
        private Builder() {
        }

        static String getResultLabel() {
            return SpecBuilder.getResultLabel("live_event", ResultType.LiveEvent);
        }
    }
}
