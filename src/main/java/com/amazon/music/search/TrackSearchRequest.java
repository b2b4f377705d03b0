/*
 * Defines the public request type for track text searches and the builder that makes it. The
 * builder passes the type label track to its base class. It supplies a pager creator that wraps
 * each backend search request in a TrackPagerIterator. It also implements create, which returns a
 * TrackSearchRequest built from the backend requests, that creator and the query.
 */
package com.amazon.music.search;

import com.amazon.music.pager.PagerIterator;
import com.amazon.tenzing.textsearch.v1_1.ResultSpecification;

import java.util.List;

public final class TrackSearchRequest extends SingleSearchRequest<Track> {
    /**
     * Package-private, so code outside this package gets one through the Builder.
     */
    TrackSearchRequest(final List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> searchRequests,
                       final SearchRequest.Builder.PagerCreator<Track> pagerCreator,
                       final String query) {
        super(searchRequests, pagerCreator, query);
    }

    /**
     * Builds text search requests for tracks.
     */
    public static final class Builder extends SingleSearchRequest.Builder<TrackSearchRequest.Builder, Track,
            TrackSearchRequest, Track.AdditionalFields> {
        public Builder(final String query, final ResultType result) {
            super(query, result, "track");
        }

        static String getResultLabel(final ResultType result) {
            // Passes SpecBuilder the same track label the constructor uses, along with the result
            // type.
            return SpecBuilder.getResultLabel("track", result);
        }

        @Override
        protected SearchRequest.Builder.PagerCreator<Track> getPagerCreator() {
            return new SearchRequest.Builder.PagerCreator<Track>() {
                @Override
                public PagerIterator<PageResult<Track>> create(final SearchService searchService,
                                   final com.amazon.tenzing.textsearch.v1_1.SearchRequest request,
                                   final ResultSpecification resultSpecification) {
                    // A new TrackPagerIterator is made on each create call, one for each backend
                    // request and result specification it is given.
                    return new TrackPagerIterator(searchService, request, resultSpecification);
                }
            };
        }

        @Override
        protected TrackSearchRequest create(final List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> searchRequests,
                                       final SearchRequest.Builder.PagerCreator<Track> pagerCreator,
                                       final String query) {
            return new TrackSearchRequest(searchRequests, pagerCreator, query);
        }
    }
}
