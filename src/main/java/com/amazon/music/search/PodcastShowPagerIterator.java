package com.amazon.music.search;

import com.amazon.tenzing.textsearch.v1_1.Hit;
import com.amazon.tenzing.textsearch.v1_1.ResultSpecification;

import java.util.Map;

/**
 * Pager that turns each search hit into a PodcastShow, passing that hit's result info map to it.
 */
final class PodcastShowPagerIterator extends ResultItemPagerIterator<PodcastShow> {
    PodcastShowPagerIterator(final SearchService searchService,
                       final com.amazon.tenzing.textsearch.v1_1.SearchRequest searchRequest,
                       final ResultSpecification resultSpecification) {
        super(searchService, searchRequest, resultSpecification);
    }

    @Override
    protected PodcastShow getResultItem(Hit hit, Map<String, String> resultsItemInfo) {
        return new PodcastShow(hit, resultsItemInfo);
    }
}
