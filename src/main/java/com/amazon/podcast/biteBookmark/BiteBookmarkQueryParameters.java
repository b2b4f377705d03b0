package com.amazon.podcast.biteBookmark;

import com.amazon.podcast.appsync.QueryParameters;

import java.util.Set;

/**
 * Query parameters carrying a set of bite bookmark scope ids. The set reference is stored as
 * given, not copied.
 */
public final class BiteBookmarkQueryParameters extends QueryParameters {
    private final Set<String> ids;

    public BiteBookmarkQueryParameters(final Set<String> ids) {
        this.ids = ids;
    }

    public Set<String> getIds() {
        return ids;
    }
}
