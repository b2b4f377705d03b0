/*
 * Defines the search request type for podcast shows and its builder. The builder fixes the result
 * label key to "show" and supplies a pager factory that turns each low-level request and result
 * specification into a PodcastShowPagerIterator.
 */
package com.amazon.music.search;

import com.amazon.music.pager.PagerIterator;
import com.amazon.tenzing.textsearch.v1_1.ResultSpecification;

import java.util.List;

public final class PodcastShowSearchRequest extends SingleSearchRequest<PodcastShow> {

    /**
     * Package-private, so outside callers obtain instances through the Builder rather than this
     * constructor.
     */
    PodcastShowSearchRequest(List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> requests,
                             SearchRequest.Builder.PagerCreator<PodcastShow> pagerCreator, String key) {
        super(requests, pagerCreator, key);
    }

    public static final class Builder
            extends SingleSearchRequest.Builder<PodcastShowSearchRequest.Builder, PodcastShow, PodcastShowSearchRequest, PodcastShow.AdditionalFields> {

        public Builder(String query, ResultType resultType) {
            super(query, resultType, "show");
        }

        static String getResultLabel(ResultType resultType) {
            // Uses the same "show" key that the Builder constructor hands to its superclass.
            return com.amazon.music.search.SpecBuilder.getResultLabel("show", resultType);
        }

        protected SearchRequest.Builder.PagerCreator<PodcastShow> getPagerCreator() {
            // Each create call returns a new iterator, so every request pages with its own
            // independent state.
            return new SearchRequest.Builder.PagerCreator<PodcastShow>() {
                public PagerIterator<PageResult<PodcastShow>> create(SearchService searchService,
                                                                     com.amazon.tenzing.textsearch.v1_1.SearchRequest request,
                                                                     ResultSpecification spec) {
                    return new PodcastShowPagerIterator(searchService, request, spec);
                }
            };
        }

        protected PodcastShowSearchRequest create(List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> requests,
                                                  SearchRequest.Builder.PagerCreator<PodcastShow> pagerCreator,
                                                  String key) {
            // Builds the concrete request from the requests, pager factory and key it is given.
            return new PodcastShowSearchRequest(requests, pagerCreator, key);
        }
    }
}
