/*
 * Passes a set of bookmark ids as QueryParameters, keeping and returning the caller's set itself,
 * not a copy.
 */
package com.amazon.podcast.bookmark;

import com.amazon.podcast.appsync.QueryParameters;

import java.util.Set;

public final class BookmarkQueryParameters extends QueryParameters {
	private final Set<String> ids;

	public BookmarkQueryParameters(final Set<String> ids) {
		this.ids = ids;
	}

	public Set<String> getIds() {
		return ids;
	}
}
