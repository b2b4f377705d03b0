package com.amazon.music.search;

import com.amazon.music.pager.PagerIterator;
import com.amazon.tenzing.textsearch.v1_1.ResultSpecification;

import java.util.List;

/**
 * Playlist Search Request encapsulating a Tenzing query to retrieve playlists
 */
public final class CommunityPlaylistSearchRequest extends SingleSearchRequest<CommunityPlaylist> {

    /** package */ CommunityPlaylistSearchRequest(List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> tenzingRequest,
                                                  SearchRequest.Builder.PagerCreator<CommunityPlaylist> creator, String resultLabel) {
        super(tenzingRequest, creator, resultLabel);
    }

    /**
     * Builder for CommunityPlaylistSearchRequest
     *
     */
    public static final class Builder extends SingleSearchRequest.Builder<Builder, CommunityPlaylist, CommunityPlaylistSearchRequest, CommunityPlaylist.AdditionalFields> {

        /**
         * Base of the result label. SpecBuilder combines it with the ResultType, and the
         * constructor and getResultLabel must both use it so their labels match.
         */
        private static final String RESULT_BASE_LABEL = "playlist";

        /**
         * @param query - The term to be used in the search.
         * @param type The {@link ResultType} indicating the purpose for the search that has been done.
         */
        public Builder(final String query, final ResultType type) {
            super(query, type, RESULT_BASE_LABEL);
        }

        /**
         *
         * @param type The {@link ResultType} indicating the purpose for the search that has been done.
         * @return The complete result label for the playlist search specification
         */
        /* package-private */static String getResultLabel(final ResultType type) {
            // Static so a result label can be computed without a builder. It gives the same label
            // the builder passes to its superclass for the same type.
            return SpecBuilder.getResultLabel(RESULT_BASE_LABEL, type);
        }

        @Override
        protected SpecBuilder createSpecBuilder() {
            return new SpecBuilder();
        }

        @Override
        protected PagerCreator<CommunityPlaylist> getPagerCreator() {
            // Each call to create builds one CommunityPlaylistPagerIterator for a single Tenzing
            // request and its specification.
            return new PagerCreator<CommunityPlaylist>() {
                @Override
                public PagerIterator<PageResult<CommunityPlaylist>> create(final SearchService service,
                                                             final com.amazon.tenzing.textsearch.v1_1.SearchRequest request,
                                                             final ResultSpecification specification) {
                    return new CommunityPlaylistPagerIterator(service, request, specification);
                }
            };
        }

        @Override
        protected CommunityPlaylistSearchRequest create(final List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> tenzingRequest,
                                                        final PagerCreator<CommunityPlaylist> creator, final String resultLabel) {
            // The request constructor is package-private, so outside this package instances come
            // only from this builder.
            return new CommunityPlaylistSearchRequest(tenzingRequest, creator, resultLabel);
        }
    }
}
