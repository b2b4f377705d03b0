package com.amazon.podcast.save;

import com.amazon.podcast.appsync.QueryParameters;

/**
 * Query for saves. SaveSyncData returns every saved entry, so it carries no filter.
 */
public final class SaveQueryParameters extends QueryParameters {
}
