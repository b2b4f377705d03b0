package com.amazon.music.search;

import java.util.Map;

/**
 * One item of a search result page: a wrapper around a hit of the text search service.
 */
public interface ResultItem {
    /**
     * Content info of the result the hit came from.
     */
    Map<String, String> getContentInfo();

    /**
     * Block reference of the hit, used for metrics.
     */
    String getBlockRef();
}
