package com.amazon.music.search;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The abstract multi search request class.  Used to search  {@link Album}, {@link Artist}, {@link CommunityPlaylist},
 *  {@link Playlist}, {@link Station}, {@link Track}, {@link Program}, {@link Competition},
 *  {@link Video}, {@link PodcastShow}, {@link PodcastEpisode} and {@link VideoPlaylist} objects.
 */
public  abstract class  MultiSearchRequest extends SearchRequest<ResultItem> {

    /**
     * A {@code Builder} for {@link MultiSearchRequest}.
     * @param <TBuilder> The type of {@code Builder} the additional field methods return.
     * @param <TSearchRequest> The type of {@link MultiSearchRequest} produced by the {@code Builder}.
     */
    public static abstract class Builder<TBuilder extends Builder, TSearchRequest extends MultiSearchRequest>
            extends SearchRequest.Builder<TBuilder, ResultItem, TSearchRequest> {

        /**
         * One list per result type, each empty until a matching withAdditionalFields overload
         * fills it; an empty list means no extra fields are requested for that type. The lists are
         * final, so the getters always hand out the same instance.
         */
        private final List<Album.AdditionalFields> mAlbumAdditionals =
                new LinkedList<>();
        private final List<Artist.AdditionalFields> mArtistAdditionals =
                new LinkedList<>();
        private final List<Playlist.AdditionalFields> mPlaylistAdditionals =
                new LinkedList<>();
        private final List<CommunityPlaylist.AdditionalFields> mCommunityPlayListAdditionals =
                new LinkedList<>();
        private final List<Station.AdditionalFields> mStationAdditionals =
                new LinkedList<>();
        private final List<Track.AdditionalFields> mTrackAdditionals =
                new LinkedList<>();
        private final List<Program.AdditionalFields> mProgramAdditionals =
                new LinkedList<>();
        private final List<Competition.AdditionalFields> mCompetitionAdditionals =
                new LinkedList<>();
        private final List<Video.AdditionalFields> mVideoAdditionals =
                new LinkedList<>();
        private final List<VideoPlaylist.AdditionalFields> mVideoPlaylistAdditionals =
                new LinkedList<>();
        private final List<PodcastShow.AdditionalFields> mPodcastShowAdditionals =
                new LinkedList<>();
        private final List<PodcastEpisode.AdditionalFields> mPodcastEpisodeAdditionals =
                new LinkedList<>();
        /**
         * No typed withAdditionalFields overload in this builder fills this list, so it is only
         * reached through getLiveEventAdditionals.
         */
        private final List< Object > mLiveEventAdditionals = new LinkedList<>();
        /**
         * While this is null, getAssetQualitiesForSearchType falls back to getAssetQualities for
         * every result type.
         */
        private AssetQualitiesProvider mAssetQualitiesProvider = null;

        /**
         * The search term goes unchanged to the base builder.
         */
        public Builder(final String searchTerm) {
            super(searchTerm);
        }

        /**
         * These getters return the builder's own lists, not copies, so a subclass that changes
         * them changes what this builder will request.
         */
        protected List<Album.AdditionalFields> getAlbumAdditionals() {
            return mAlbumAdditionals;
        }

        protected List<Artist.AdditionalFields> getArtistAdditionals() {
            return mArtistAdditionals;
        }

        protected List<Playlist.AdditionalFields> getPlaylistAdditionals() {
            return mPlaylistAdditionals;
        }

        protected List<CommunityPlaylist.AdditionalFields> getCommunityPlaylistAdditionals() {
            return mCommunityPlayListAdditionals;
        }

        protected List<Station.AdditionalFields> getStationAdditionals() {
            return mStationAdditionals;
        }

        protected List<Track.AdditionalFields> getTrackAdditionals() {
            return mTrackAdditionals;
        }

        protected List<Program.AdditionalFields> getProgramAdditionals() {
            return mProgramAdditionals;
        }

        protected List<Video.AdditionalFields> getVideoAdditionals() {
            return mVideoAdditionals;
        }

        protected List<VideoPlaylist.AdditionalFields> getVideoPlaylistAdditionals() {
            return mVideoPlaylistAdditionals;
        }

        protected List<Competition.AdditionalFields> getCompetitionAdditionals() {
            return this.mCompetitionAdditionals;
        }

        protected List<PodcastShow.AdditionalFields> getPodcastShowAdditionals() {
            return mPodcastShowAdditionals;
        }

        protected List<PodcastEpisode.AdditionalFields> getPodcastEpisodeAdditionals() {
            return mPodcastEpisodeAdditionals;
        }

        protected List<Object> getLiveEventAdditionals() {
            return mLiveEventAdditionals;
        }

        /**
         * Replaces the contents of the given list with the values, keeping their order and any
         * duplicates. Calling it with no values empties the list, and a second call for the same
         * type replaces the first rather than adding to it. A null array fails after the clear,
         * which leaves the list empty.
         */
        public <TAdditionalFields extends AdditionalFields> TBuilder withAdditionalFields(
                final List<TAdditionalFields> additionalFields,
                final TAdditionalFields... values) {
            // Clearing first is what makes each call replace the earlier selection instead of
            // appending to it.
            additionalFields.clear();
            Collections.addAll(additionalFields, values);
            // Unchecked cast; it holds only while each concrete builder declares itself as its own
            // TBuilder.
            return (TBuilder)this;
        }

        /**
         * Specifies additional fields to return in the Amazon Music
         * library part of the search result set for album items.
         * By default, the optional field is empty.
         * @param additionalFields Additional fields
         * @return {@link MultiSearchRequest} builder instance.
         */
        public TBuilder withAdditionalFields(
                final Album.AdditionalFields... additionalFields) {
            // The overload is chosen at compile time by the enum type of the arguments, and that
            // decides which per-type list is overwritten.
            return withAdditionalFields(mAlbumAdditionals, additionalFields);
        }

        /**
         * Specifies additional fields to return in the Amazon Music
         * library part of the search result set for artist items. By default,
         * the optional field is empty.
         * @param additionalFields Additional fields
         * @return {@link MultiSearchRequest} builder instance.
         */
        public TBuilder withAdditionalFields(
                final Artist.AdditionalFields... additionalFields) {
            return withAdditionalFields(mArtistAdditionals, additionalFields);
        }

        /**
         * Specifies additional fields to return in the Amazon Music
         * library part of the search result set for playlist items.
         * By default, the optional field is empty.
         * @param additionalFields Additional fields
         * @return {@link MultiSearchRequest} builder instance.
         */
        public TBuilder withAdditionalFields(
                final Playlist.AdditionalFields... additionalFields) {
            return withAdditionalFields(mPlaylistAdditionals, additionalFields);
        }

        /**
         * Specifies additional fields to return in the Amazon Music
         * library part of the search result set for community playlist items.
         * By default, the optional field is empty.
         * @param additionalFields Additional fields
         * @return {@link MultiSearchRequest} builder instance.
         */
        public TBuilder withAdditionalFields(
                final CommunityPlaylist.AdditionalFields... additionalFields) {
            return withAdditionalFields(mCommunityPlayListAdditionals, additionalFields);
        }

        /**
         * Specifies additional fields to return in the Amazon Music
         * library part of the search result set for station item types.
         * By default, the optional field is empty.
         * @param additionalFields Additional fields
         * @return {@link MultiSearchRequest} builder instance.
         */
        public TBuilder withAdditionalFields(
                final Station.AdditionalFields... additionalFields) {
            return withAdditionalFields(mStationAdditionals, additionalFields);
        }

        /**
         * Specifies additional fields to return in the Amazon Music
         * library part of the search result set for track item types.
         * By default, the optional field is empty.
         * @param additionalFields Additional fields
         * @return {@link MultiSearchRequest} builder instance.
         */
        public TBuilder withAdditionalFields(
                final Track.AdditionalFields... additionalFields) {
            return withAdditionalFields(mTrackAdditionals, additionalFields);
        }

        /**
         * Specifies additional fields to return in the Amazon Music
         * library part of the search result set for program item types.
         * By default, the optional field is empty.
         * @param additionalFields Additional fields
         * @return {@link MultiSearchRequest} builder instance.
         */
        public TBuilder withAdditionalFields(final Program.AdditionalFields... additionalFields) {
            return withAdditionalFields(mProgramAdditionals, additionalFields);
        }

        /**
         * Specifies additional fields to return in the Amazon Music
         * library part of the search result set for competition items.
         * By default, the optional field is empty.
         * @param additionalFields Additional fields
         * @return {@link MultiSearchRequest} builder instance.
         */
        public TBuilder withAdditionalFields(Competition.AdditionalFields... additionalFields) {
            return withAdditionalFields(this.mCompetitionAdditionals, additionalFields);
        }
        /**
         * Specifies additional fields to return in the Amazon Music
         * library part of the search result set for video item types.
         * By default, the optional field is empty.
         * @param additionalFields Additional fields
         * @return {@link MultiSearchRequest} builder instance.
         */
        public TBuilder withAdditionalFields(final Video.AdditionalFields... additionalFields) {
            return withAdditionalFields(mVideoAdditionals, additionalFields);
        }

        /**
         * Additional fields to return in the Amazon Music
         * library part of the search result set for videoPlaylist items.
         * By default, the optional field is empty.
         * @param additionalFields Additional fields
         * @return {@link MultiSearchRequest} builder instance.
         */
        public TBuilder withAdditionalFields(final VideoPlaylist.AdditionalFields... additionalFields) {
            return withAdditionalFields(mVideoPlaylistAdditionals, additionalFields);
        }

        /**
         * Specifies additional fields to return in the Amazon Music
         * library part of the search result set for podcast show items.
         * By default, the optional field is empty.
         * @param additionalFields Additional fields
         * @return {@link MultiSearchRequest} builder instance.
         */
        public TBuilder withAdditionalFields(final PodcastShow.AdditionalFields... additionalFields) {
            return withAdditionalFields(mPodcastShowAdditionals, additionalFields);
        }

        /**
         * Specifies additional fields to return in the Amazon Music
         * library part of the search result set podcast episode data.
         * By default, the optional field is empty.
         * @param additionalFields Additional fields
         * @return {@link MultiSearchRequest} builder instance.
         */
        public TBuilder withAdditionalFields(
                final PodcastEpisode.AdditionalFields... additionalFields){
            return withAdditionalFields(mPodcastEpisodeAdditionals, additionalFields);
        }


        /**
         * Passing null removes the provider and restores the fallback to getAssetQualities.
         */
        public TBuilder withAssetQualitiesProvider(final AssetQualitiesProvider assetQualitiesProvider)
        {
            mAssetQualitiesProvider = assetQualitiesProvider;
            return (TBuilder) this;
        }

        protected AssetQualitiesProvider getAssetQualitiesProvider() {
            return mAssetQualitiesProvider;
        }

        /**
         * Resolves asset qualities per result type and format. With no provider, or when the
         * provider returns null, the builder-wide getAssetQualities is used. An empty list from
         * the provider is not null, so it is returned as it is and does not trigger the fallback.
         */
        protected List<String> getAssetQualitiesForSearchType(ResultType type, String format) {
            if (mAssetQualitiesProvider != null) {
                List<String> assetQualities = mAssetQualitiesProvider.getAssetQualities(type, format);
                return assetQualities == null ? getAssetQualities() : assetQualities;
            } else {
                return getAssetQualities();
            }
        }

    }

    /**
     * Package-private, so instances come only from builders in this package.
     */
    MultiSearchRequest(List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> requests,
                       Builder.PagerCreator<ResultItem> pagerCreator,
                       String searchTerm) {
        super(requests, pagerCreator, searchTerm);
    }
}
