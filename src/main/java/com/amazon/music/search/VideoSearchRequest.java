/*
 * Defines the public request type for video text searches and the builder that makes it. The
 * builder passes the type label video to its base class. It supplies a pager creator that wraps
 * each backend search request in a VideoPagerIterator. It also implements create, which returns a
 * VideoSearchRequest built from the backend requests, that creator and the query.
 */
package com.amazon.music.search;

import com.amazon.music.pager.PagerIterator;
import com.amazon.tenzing.textsearch.v1_1.ResultSpecification;

import java.util.List;

public class VideoSearchRequest extends SingleSearchRequest<Video> {
    /**
     * Package-private, so code outside this package gets one through the Builder.
     */
    VideoSearchRequest(final List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> searchRequests,
                       final SearchRequest.Builder.PagerCreator<Video> pagerCreator,
                       final String query) {
        super(searchRequests, pagerCreator, query);
    }

    /**
     * Builds text search requests for videos.
     */
    public static final class Builder extends SingleSearchRequest.Builder<VideoSearchRequest.Builder, Video,
            VideoSearchRequest, Video.AdditionalFields> {
        public Builder(final String query, final ResultType result) {
            super(query, result, "video");
        }

        static String getResultLabel(final ResultType result) {
            // Passes SpecBuilder the same video label the constructor uses, along with the result
            // type.
            return SpecBuilder.getResultLabel("video", result);
        }

        @Override
        protected SearchRequest.Builder.PagerCreator<Video> getPagerCreator() {
            return new SearchRequest.Builder.PagerCreator<Video>() {
                @Override
                public PagerIterator<PageResult<Video>> create(final SearchService searchService,
                                   final com.amazon.tenzing.textsearch.v1_1.SearchRequest request,
                                   final ResultSpecification resultSpecification) {
                    // A new VideoPagerIterator is made on each create call, one for each backend
                    // request and result specification it is given.
                    return new VideoPagerIterator(searchService, request, resultSpecification);
                }
            };
        }

        @Override
        protected VideoSearchRequest create(final List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> searchRequests,
                                   final SearchRequest.Builder.PagerCreator<Video> pagerCreator,
                                   final String query) {
            return new VideoSearchRequest(searchRequests, pagerCreator, query);
        }
    }
}
