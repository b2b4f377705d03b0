/*
 * Search destination built from a single Uri. The constructor reads the ref and tag query
 * parameters for the parent, then derives every other field once through static helpers, each of
 * which handles a null Uri by returning null or false. Path segment 1 is the search term and
 * segment 2 is the see-more entity type, while query parameters supply the content position,
 * playback directive, filter, source, query metadata and search-history flag. isFindHome reports
 * the landing case, where there is neither a term nor a history request.
 */
package com.amazon.music.destination;

import android.net.Uri;

import com.amazon.music.destination.core.Destination;
import com.amazon.music.destination.parser.ParserUtil;

import java.util.Optional;

public class FindDestination extends Destination {

    /**
     * Zero-based index into getPathSegments: for a path /a/jazz/albums, the term is "jazz" and the
     * entity type at index 2 is "albums".
     */
    private static final int SEARCH_TERM_PATH_SEGMENT_INDEX = 1;
    private static final int ENTITY_TYPE_PATH_SEGMENT_INDEX = 2;
    private static final String CONTENT_POS_QUERY_PARAM = "contentPos";
    private static final String PLAYBACK_DIRECTIVE_PARAM = "do";
    private static final String FILTER_QUERY_PARAM = "filter";
    private static final String SOURCE_QUERY_PARAM = "source";
    private static final String QUERY_METADATA_QUERY_PARAM = "queryMetadata";
    /**
     * Query key whose value must be exactly "true" to mark a history request.
     */
    private static final String SEARCH_HISTORY_METADATA_QUERY_PARAM = "history";
    private final String searchTerm;
    private final String seeMoreEntityType;
    private final Integer contentPosition;
    private final String playbackDirective;
    private final String searchFilter;
    private final String source;
    private final String queryMetadata;
    /**
     * Stored as given, so raw parameters not parsed here stay reachable through getUri.
     */
    private final Uri uri;
    private final boolean isSearchHistory;

    public FindDestination(final Uri uri) {
        super(ParserUtil.getRefQueryParam(uri), ParserUtil.getTagQueryParam(uri));
        this.uri = uri;
        this.searchTerm = getSearchTerm(uri);
        this.seeMoreEntityType = getSeeMoreEntityType(uri);
        this.contentPosition = getContentPosition(uri);
        this.playbackDirective = getPlaybackDirective(uri);
        this.searchFilter = getFilter(uri);
        this.source = getSource(uri);
        this.queryMetadata = getQueryMetadata(uri);
        this.isSearchHistory = getIsSearchHistory(uri);
    }

    public Uri getUri() {
        return uri;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public String getSeeMoreEntityType() {
        return seeMoreEntityType;
    }

    public Integer getContentPosition() {
        return contentPosition;
    }

    public String getPlaybackDirective() {
        return playbackDirective;
    }

    public String getSearchFilter() {
        return searchFilter;
    }

    public String getSource() {
        return source;
    }

    public String getQueryMetadata() {
        return queryMetadata;
    }

    public boolean isSearchHistory() {
        return isSearchHistory;
    }

    /**
     * True only when path segment 1 is missing and history=true is absent, so a Uri with
     * history=true but no term is not home.
     */
    public boolean isFindHome() {
        return searchTerm == null && !isSearchHistory;
    }

    private static String getSearchTerm(final Uri uri) {
        return Optional.ofNullable(uri)
                .map(Uri::getPathSegments)
                .map(pathSegments -> {
                    // The bounds check makes a path with a single segment yield null instead of
                    // throwing.
                    if (SEARCH_TERM_PATH_SEGMENT_INDEX < pathSegments.size()) {
                        return pathSegments.get(SEARCH_TERM_PATH_SEGMENT_INDEX);
                    } else {
                        return null;
                    }
                })
                .orElse(null);
    }

    private static String getSeeMoreEntityType(final Uri uri) {
        return Optional.ofNullable(uri)
                .map(Uri::getPathSegments)
                .map(pathSegments -> {
                    // Same guard for the entity type: the path needs at least three segments.
                    if (ENTITY_TYPE_PATH_SEGMENT_INDEX < pathSegments.size()) {
                        return pathSegments.get(ENTITY_TYPE_PATH_SEGMENT_INDEX);
                    } else {
                        return null;
                    }
                })
                .orElse(null);
    }

    /**
     * Traced cases: a missing parameter gives null; "abc" makes the parse throw, the lambda
     * returns null and Optional.map turns that into empty; "-1" is dropped by the filter; "3"
     * gives 3.
     */
    private static Integer getContentPosition(final Uri uri) {
        return Optional.ofNullable(uri)
                .map(uri1 -> uri1.getQueryParameter(CONTENT_POS_QUERY_PARAM))
                .map(contentPos -> {
                    try {
                        return Integer.parseInt(contentPos);
                    } catch (final Exception e) {
                        // Any parse failure, including an overflow such as "99999999999", becomes
                        // null rather than an exception.
                        return null;
                    }
                })
                .filter(pos -> pos >= 0)
                .orElse(null);
    }

    private static String getPlaybackDirective(final Uri uri) {
        String playbackDirective = null;
        if (uri != null) {
            playbackDirective = uri.getQueryParameter(PLAYBACK_DIRECTIVE_PARAM);
        }
        return playbackDirective;
    }

    private static String getFilter(final Uri uri) {
        String filter = null;
        if (uri != null) {
            filter = uri.getQueryParameter(FILTER_QUERY_PARAM);
        }
        return filter;
    }

    private static String getSource(final Uri uri) {
        String source = null;
        if (uri != null) {
            source = uri.getQueryParameter(SOURCE_QUERY_PARAM);
        }
        return source;
    }

    private static String getQueryMetadata(final Uri uri) {
        String queryMetadata = null;
        if (uri != null) {
            queryMetadata = uri.getQueryParameter(QUERY_METADATA_QUERY_PARAM);
        }
        return queryMetadata;
    }

    private static boolean getIsSearchHistory(final Uri uri) {
        boolean isSearchHistory = false;
        if (uri != null) {
            String param = uri.getQueryParameter(SEARCH_HISTORY_METADATA_QUERY_PARAM);
            // The comparison is case-sensitive, so "TRUE" or "1" leaves the flag false.
            isSearchHistory = "true".equals(param);
        }
        return isSearchHistory;
    }
}
