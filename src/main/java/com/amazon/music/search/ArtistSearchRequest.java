/*
 * Defines the artist variant of a single search request. Its Builder passes the "artist" label to
 * the shared builder and supplies a pager factory that pages artist results with
 * ArtistPagerIterator. It then builds the finished request from the service requests prepared by
 * the shared builder. The request itself only binds SingleSearchRequest's item type to Artist.
 */
package com.amazon.music.search;

import com.amazon.music.pager.PagerIterator;
import com.amazon.tenzing.textsearch.v1_1.ResultSpecification;

import java.util.List;

/**
 * Represents a Search Request handling Artists.
 */
public final class ArtistSearchRequest extends SingleSearchRequest<Artist> {
    /**
     * The class that creates an {@link ArtistSearchRequest}.
     */
    public static final class Builder
        extends
            SingleSearchRequest.Builder<ArtistSearchRequest.Builder, Artist, ArtistSearchRequest, Artist.AdditionalFields> {

        /**
         * Constructs a builder for an {@link ArtistSearchRequest}.
         * 
         * @param query the search query.
         * @param searchContext the intended context for this query.
         */
        public Builder(String query, ResultType searchContext) {
            // "artist" tells the shared builder which result type this request targets.
            super(query, searchContext, "artist");
        }


        static String getResultLabel(ResultType resultType) {
            // Returns the label used for artists in the given result type by delegating to
            // SpecBuilder with the same "artist" name the constructor passes.
            return SpecBuilder.getResultLabel("artist", resultType);
        }


        @Override
        protected SearchRequest.Builder.PagerCreator<Artist> getPagerCreator() {
            // The shared builder uses this factory to turn each service request and result spec
            // into a pager of artist pages.
            return new SearchRequest.Builder.PagerCreator<Artist>() {
                @Override
                public PagerIterator<PageResult<Artist>> create(
                        SearchService client,
                        com.amazon.tenzing.textsearch.v1_1.SearchRequest request,
                        ResultSpecification resultSpec) {
                    // Each call makes a new iterator bound to the given client, request and result
                    // spec.
                    return new ArtistPagerIterator(client, request, resultSpec);
                }
            };
        }


        /**
         * Factory hook the shared builder calls once it has built the service requests and the
         * pager creator.
         */
        @Override
        protected ArtistSearchRequest create(List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> searchRequests,
                SearchRequest.Builder.PagerCreator<Artist> pagerCreator, String query) {
            return new ArtistSearchRequest(searchRequests, pagerCreator, query);
        }
    }

    /**
     * Package-private, so instances come only from the Builder.
     */
    ArtistSearchRequest(List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> searchRequests,
            SearchRequest.Builder.PagerCreator<Artist> pagerCreator, String query) {
        super(searchRequests, pagerCreator, query);
    }
}
