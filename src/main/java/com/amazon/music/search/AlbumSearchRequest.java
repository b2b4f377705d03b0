/*
 * Defines the album variant of a single search request. Its Builder fixes the result label to
 * "album" and supplies a pager factory that pages album results with AlbumPagerIterator. It then
 * builds the finished request from the service requests prepared by the shared builder logic. The
 * request adds nothing to SingleSearchRequest beyond binding the item type to Album.
 */
package com.amazon.music.search;

import com.amazon.music.pager.PagerIterator;
import com.amazon.tenzing.textsearch.v1_1.ResultSpecification;

import java.util.List;

/**
 * Represents a Search Request handling Albums.
 */
public final class AlbumSearchRequest extends SingleSearchRequest<Album> {
    /**
     * The class that creates an {@link AlbumSearchRequest}.
     */
    public static final class Builder
        extends
            SingleSearchRequest.Builder<AlbumSearchRequest.Builder, Album, AlbumSearchRequest, Album.AdditionalFields> {

        /**
         * Constructs a builder for an {@link AlbumSearchRequest}.
         * 
         * @param query the search query.
         * @param searchContext the intended context for this query.
         */
        public Builder(String query, ResultType searchContext) {
            // "album" tells the shared builder which result type this request targets.
            super(query, searchContext, "album");
        }


        /**
         * Returns the label used for albums in the given result type by delegating to SpecBuilder
         * with the same "album" name the constructor passes.
         */
        static String getResultLabel(ResultType resultType) {
            return SpecBuilder.getResultLabel("album", resultType);
        }


        @Override
        protected SearchRequest.Builder.PagerCreator<Album> getPagerCreator() {
            // The shared builder calls this factory to turn each service request and result spec
            // into a pager of album pages.
            return new SearchRequest.Builder.PagerCreator<Album>() {
                @Override
                public PagerIterator<PageResult<Album>> create(
                        SearchService client,
                        com.amazon.tenzing.textsearch.v1_1.SearchRequest request,
                        ResultSpecification resultSpec) {
                    // Each call makes a new iterator bound to the given client, request and result
                    // spec.
                    return new AlbumPagerIterator(client, request, resultSpec);
                }
            };
        }


        /**
         * Factory hook the shared builder calls once it has built the service requests and the
         * pager creator.
         */
        @Override
        protected AlbumSearchRequest create(List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> searchRequests,
                SearchRequest.Builder.PagerCreator<Album> pagerCreator, String query) {
            return new AlbumSearchRequest(searchRequests, pagerCreator, query);
        }
    }

    /**
     * Package-private, so instances come only from the Builder.
     */
    AlbumSearchRequest(List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> searchRequests,
            SearchRequest.Builder.PagerCreator<Album> pagerCreator, String query) {
        super(searchRequests, pagerCreator, query);
    }
}
