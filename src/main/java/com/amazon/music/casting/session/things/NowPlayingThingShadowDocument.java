/*
 * Models a shadow document that pairs the shadow before a change with the shadow after it;
 * instances come from the Builder or from deserialization.
 */
package com.amazon.music.casting.session.things;

import com.google.gson.annotations.Expose;

/**
 * This is a representation of the JSON structure used for the document feature
 */
public class NowPlayingThingShadowDocument {
    private Long timestamp;

    @Expose private NowPlayingThingShadow previous;
    @Expose private NowPlayingThingShadow current;

    public static class Builder {
        @Expose private NowPlayingThingShadow previous;
        @Expose private NowPlayingThingShadow current;

        public Builder withPrevious(final NowPlayingThingShadow previous) {
            this.previous = previous;
            return this;
        }

        public Builder withCurrent(final NowPlayingThingShadow current) {
            this.current = current;
            return this;
        }

        public NowPlayingThingShadowDocument build() {
            return new NowPlayingThingShadowDocument(previous, current);
        }
    }

    /**
     * Private, so built documents always have a null timestamp.
     */
    private NowPlayingThingShadowDocument(final NowPlayingThingShadow previous, final NowPlayingThingShadow current) {
        this.previous = previous;
        this.current = current;
    }

    public NowPlayingThingShadow getPrevious() {
        return previous;
    }

    public NowPlayingThingShadow getCurrent() {
        return current;
    }

    @Override
    public String toString() {
        return "NowPlayingThingShadowDocument{" +
                "previous=" + previous +
                ", current=" + current +
                ", timestamp=" + timestamp +
                '}';
    }
}
