package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.core.DeeplinkParser;
import com.amazon.music.destination.core.Destination;

import java.util.UUID;

/**
 * An abstract class used to append a parser which does not resolve to any destination.  This
 * is needed to fail safe in case url routing is not properly accounted for.
 *
 * @param <T> the destination type
 */
public abstract class UnimplementedDeeplinkParser<T extends Destination> implements DeeplinkParser<T> {
    /**
     * This is unique per instance, so each subclass gets a pattern that no real Uri path shares.
     */
    private final String randomString;

    /**
     * Constructor
     */
    protected UnimplementedDeeplinkParser() {
        // A path would have to equal this exact random UUID text to match.
        randomString = UUID.randomUUID().toString();
    }

    @Override
    public final T parse(final Uri uri) {
        // This never returns a destination, and is reached only if the pattern below somehow
        // matched.
        throw new IllegalStateException("Deeplinking is currently not implemented");
    }

    @Override
    public final String getUrlRegex() {
        // The pattern is anchored at both ends, so a path merely containing the UUID does not
        // match.
        return "^" + randomString + "$";
    }
}
