package com.amazon.podcast.metrics;

/**
 * Provides the source information of the content where of the content of either from
 * client itself or is lazy-loaded from SSS.
 */
public enum UiMetricAttributes$ContentSrc {
    /**
     * Client.
     */
    CLIENT("client");

    /**
     * A reference to the string value of the enum.
     */
    private final String contentSrc;

    /**
     * The private constructor of this enum.
     *
     * @param contentSrc The string representation of the enum.
     */
    UiMetricAttributes$ContentSrc(final String contentSrc) {
        // CLIENT is the only source, stored as "client".
        this.contentSrc = contentSrc;
    }

    /**
     * Gets the content source string.
     *
     * @return The content source string.
     */
    @Override
    public final String toString() {
        // Returns "client", not "CLIENT"; the builders send this value.
        return contentSrc;
    }
}
