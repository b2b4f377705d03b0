package com.amazon.avod.media.framework.uriproxy;

import com.google.common.base.Preconditions;

import java.net.URI;

import javax.annotation.Nonnull;

/**
 * A remote media URI as a key of the URI proxies: two instances naming the same URI are equal.
 */
public final class EnhancedURI {
    private final URI mUri;

    public EnhancedURI(@Nonnull final URI uri) {
        mUri = Preconditions.checkNotNull(uri, "uri");
    }

    @Nonnull
    public URI getURI() {
        return mUri;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof EnhancedURI && mUri.equals(((EnhancedURI) other).mUri);
    }

    @Override
    public int hashCode() {
        return mUri.hashCode();
    }

    @Override
    public String toString() {
        return mUri.toString();
    }
}
