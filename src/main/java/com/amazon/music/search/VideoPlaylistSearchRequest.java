/*
 * Defines the public request type for video playlist text searches and the builder that makes it.
 * The builder passes the type label video_playlist to its base class. It supplies a pager creator
 * that wraps each backend search request in a VideoPlaylistPagerIterator. It also implements
 * create, which returns a VideoPlaylistSearchRequest built from the backend requests, that creator
 * and the query.
 */
package com.amazon.music.search;

import com.amazon.music.pager.PagerIterator;
import com.amazon.tenzing.textsearch.v1_1.ResultSpecification;

import java.util.List;

public class VideoPlaylistSearchRequest extends SingleSearchRequest<VideoPlaylist> {
    /**
     * Package-private, so code outside this package gets one through the Builder.
     */
    VideoPlaylistSearchRequest(final List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> searchRequests,
                       final SearchRequest.Builder.PagerCreator<VideoPlaylist> pagerCreator,
                       final String query) {
        super(searchRequests, pagerCreator, query);
    }

    /**
     * Builds text search requests for video playlists.
     */
    public static final class Builder extends SingleSearchRequest.Builder<VideoPlaylistSearchRequest.Builder, VideoPlaylist,
            VideoPlaylistSearchRequest, VideoPlaylist.AdditionalFields> {
        public Builder(final String query, final ResultType result) {
            super(query, result, "video_playlist");
        }

        static String getResultLabel(final ResultType result) {
            // Passes SpecBuilder the same video_playlist label the constructor uses, along with
            // the result type.
            return SpecBuilder.getResultLabel("video_playlist", result);
        }

        @Override
        protected SearchRequest.Builder.PagerCreator<VideoPlaylist> getPagerCreator() {
            return new SearchRequest.Builder.PagerCreator<VideoPlaylist>() {
                @Override
                public PagerIterator<PageResult<VideoPlaylist>> create(final SearchService searchService,
                                   final com.amazon.tenzing.textsearch.v1_1.SearchRequest request,
                                   final ResultSpecification resultSpecification) {
                    // A new VideoPlaylistPagerIterator is made on each create call, one for each
                    // backend request and result specification it is given.
                    return new VideoPlaylistPagerIterator(searchService, request, resultSpecification);
                }
            };
        }

        @Override
        protected VideoPlaylistSearchRequest create(final List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> searchRequests,
                                       final SearchRequest.Builder.PagerCreator<VideoPlaylist> pagerCreator,
                                       final String query) {
            return new VideoPlaylistSearchRequest(searchRequests, pagerCreator, query);
        }
    }
}
