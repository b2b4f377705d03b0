/*
 * Builds search requests limited to playlists. The nested Builder passes the fixed "playlist" key
 * to its superclass. It also supplies a pager creator that wraps a service, a single service
 * request and its result specification in a PlaylistPagerIterator. Its create override turns the
 * requests, that creator and the search term into a PlaylistSearchRequest.
 */
package com.amazon.music.search;

import com.amazon.music.pager.PagerIterator;
import com.amazon.tenzing.textsearch.v1_1.ResultSpecification;

import java.util.List;

/**
 * A class that holds playlist request information. This class is used to
 * create a search request.
 */
public final class PlaylistSearchRequest extends SingleSearchRequest<Playlist> {

    /**
     * A {@code Builder} for {@link PlaylistSearchRequest}.
     */
    public static final class Builder extends SingleSearchRequest.Builder<
            Builder, Playlist, PlaylistSearchRequest, Playlist.AdditionalFields> {

        /**
         * Derives the label from the same "playlist" key that the constructor passes to its
         * superclass, so both refer to one result kind.
         */
        static String getResultLabel(ResultType resultType) {
            return SpecBuilder.getResultLabel("playlist", resultType);
        }

        public Builder(final String searchTerm, final ResultType resultType) {
            super(searchTerm, resultType, "playlist");
        }

        @Override
        protected Builder.PagerCreator<Playlist> getPagerCreator() {
            // Each call returns a new stateless creator. Every create call on it yields a fresh
            // PlaylistPagerIterator, so paged results come back typed as Playlist.
            return new Builder.PagerCreator<Playlist>() {
                @Override
                public PagerIterator<PageResult<Playlist>> create(
                        final SearchService service,
                        final com.amazon.tenzing.textsearch.v1_1.SearchRequest request,
                        final ResultSpecification resultSpecification) {
                    return new PlaylistPagerIterator(
                            service, request, resultSpecification);
                }
            };
        }

        /**
         * Factory override that gives the generic builder this concrete type. It passes its
         * arguments through unchanged.
         */
        @Override
        protected PlaylistSearchRequest create(
                final List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> requests,
                final PagerCreator<Playlist> pagerCreator,
                final String searchTerm) {
            return new PlaylistSearchRequest(
                    requests, pagerCreator, searchTerm);
        }

    }

    /**
     * Package-private, so only code in this package, such as the Builder's create, can construct
     * it.
     */
    PlaylistSearchRequest(final List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> requests,
                          final Builder.PagerCreator<Playlist> pagerCreator,
                          final String searchTerm) {
        super(requests, pagerCreator, searchTerm);
    }

}
