/*
 * Builds search requests limited to podcast episodes, using the same pattern as the playlist
 * request but with the key "episode". The nested Builder passes that key to its superclass. Its
 * pager creator wraps a service, a single service request and its result specification in a
 * PodcastEpisodePagerIterator. Its create override packages the requests, that creator and the
 * search term as a PodcastEpisodeSearchRequest.
 */
package com.amazon.music.search;

import com.amazon.music.pager.PagerIterator;
import com.amazon.tenzing.textsearch.v1_1.ResultSpecification;

import java.util.List;

public final class PodcastEpisodeSearchRequest extends SingleSearchRequest<PodcastEpisode> {


    public static final class Builder extends SingleSearchRequest.Builder<Builder, PodcastEpisode, PodcastEpisodeSearchRequest, PodcastEpisode.AdditionalFields> {

        /**
         * Uses the same "episode" key that the constructor passes to its superclass, so the label
         * and the request target one result kind.
         */
        static String getResultLabel(ResultType resultType) {
            return SpecBuilder.getResultLabel("episode", resultType);
        }

        public Builder(final String searchTerm, final ResultType resultType) {
            super(searchTerm, resultType, "episode");
        }

        @Override
        protected PagerCreator<PodcastEpisode> getPagerCreator() {
            // A new stateless creator is returned on each call. Every create call yields a fresh
            // PodcastEpisodePagerIterator, so pages hold PodcastEpisode items.
            return new PagerCreator<PodcastEpisode>() {
                @Override
                public PagerIterator<PageResult<PodcastEpisode>> create(
                        final SearchService service,
                        final com.amazon.tenzing.textsearch.v1_1.SearchRequest request,
                        final ResultSpecification resultSpecification) {
                    return new PodcastEpisodePagerIterator(service, request, resultSpecification);
                }
            };
        }

        /**
         * Factory override that lets the generic builder produce this concrete type. Arguments are
         * forwarded unchanged.
         */
        @Override
        protected PodcastEpisodeSearchRequest create(List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> requests, PagerCreator<PodcastEpisode> pagerCreator, String searchTerm) {
            return new PodcastEpisodeSearchRequest(requests, pagerCreator, searchTerm);
        }
    }

    /**
     * The constructor to generate requests for podcast episodes.
     * @param requests List of search requests.
     * @param pagerCreator {@link PagerCreator} object.
     * @param searchTerm Search term as a string.
     */
    PodcastEpisodeSearchRequest(final List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> requests, final Builder.PagerCreator<PodcastEpisode> pagerCreator, final String searchTerm) {
        super(requests, pagerCreator, searchTerm);
    }

}
