package com.amazon.music.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.music.pager.PagerIterator;
import com.amazon.tenzing.textsearch.v1_1.FeaturesRequest;
import com.amazon.tenzing.textsearch.v1_1.ResultSpecification;
import com.amazon.tenzing.textsearch.v1_1.SpellCorrectionFeedback;
import com.amazon.tenzing.textsearch.v1_1.SpellCorrectionRequest;
import com.amazon.tenzing.textsearch.v1_1.UpsellRequest;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds the service requests built for one term, plus the factory that turns a service request and
 * a single result specification into a pager. All fields are final and set once at construction.
 */
public abstract class SearchRequest<TResultItem extends ResultItem> {

    private final String mTerm;
    private final List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> mRequests;
    private final Builder.PagerCreator<TResultItem> mPagerCreator;

    SearchRequest(@NonNull final List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> requests,
                  @NonNull final Builder.PagerCreator<TResultItem> pagerCreator,
                  @NonNull final String term) {
        mPagerCreator = pagerCreator;
        // The list is stored as passed. build() hands in a list of zero to two requests, with the
        // library request first.
        mRequests = requests;
        mTerm = term;
    }

    List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> getRequests() {
        return mRequests;
    }

    String getTerm() {
        return mTerm;
    }

    @NonNull
    PagerIterator<PageResult<TResultItem>> getPagerIterator(@NonNull final SearchService service,
                                                            @NonNull final com.amazon.tenzing.textsearch.v1_1.SearchRequest strippedSearchRequest,
                                                            @NonNull final ResultSpecification resultSpecification) {
        // Delegates to the creator given at construction; no other state of this request is used.
        return mPagerCreator.create(service, strippedSearchRequest, resultSpecification);
    }

    /**
     * A generic concrete builder to create the {@link SearchRequest}. All classes inherting from
     * {@link SearchRequest} should implement this and use 'TBuilder' type parameter in all
     * the 'with' methods.
     *
     * @param <TResultItem> The results items type that the pager will return
     * @param <TBuilder> A Builder extending this class. This can be used to make all 'with' methods
     *                  safe in an inherited builder before calling the  {@link Builder#build()} method.
     * @param <TSearchRequest> The target search request object that inherits {@link SearchRequest} which
     *                        will be following build
     *
     */
    @SuppressWarnings({"unchecked", "WeakerAccess"})
    public static abstract class Builder<TBuilder extends Builder, TResultItem extends ResultItem,
                                         TSearchRequest extends SearchRequest<TResultItem>> {
        private final String mTerm;
        // Stays null unless withSearchContentTier is called, and getSearchContentTier reports it
        // as null.
        private SearchContentTier searchContentTier = null;

        private int mPageSize = 10;

        private boolean mIsExplicitFilterEnabled = false;
        private List<String> mAssetQualities = new ArrayList<>();

        private boolean mIsSpellCorrectionsSupported = false;
        private SpellCorrections mSpellCorrections = null;

        private boolean mWithTopHits = true;
        private boolean mWithAlbums = true;
        private boolean mWithPlaylists = true;
        private boolean mWithCommunityPlayLists = false;
        private boolean mWithTopHitsCommunityPlayLists = false;
        private boolean mWithStations = true;
        private boolean mWithTracks = true;
        private boolean mWithArtists = true;
        private boolean mWithSports = true;
        private boolean mWithVideos = false;
        private boolean mWithVideoPlaylists = false;
        private boolean mWithPodcasts = false;
        private boolean mWithLiveEvents = false;
        private boolean mWithLibrary = true;
        private boolean isUpsellToUnlimitedOnTopHitsTurnedOn = false;
        private boolean mWithExplicitLanguageFilter = false;
        private boolean mWithChildFriendlyContentFilter = false;
        // Null unless set, and passed unchanged into every request that build() creates.
        private String mQueryMetadata = null;

        /**
         * Creates a builder with given term. The term is mandatory
         *
         * @param term - term to search with
         */
        public Builder(@NonNull final String term) {
            // Every request built from this builder uses this term as its query.
            mTerm = term;
        }

        @Nullable
        public String getQueryMetadata() {
            return mQueryMetadata;
        }

        /**
         * Enables spell corrections in this search request.
         */
        void enableSpellCorrections() {
            // One-way: no method on this builder turns spell corrections back off.
            mIsSpellCorrectionsSupported = true;
        }

        /**
         * Sets the spell corrections used as feedback when spell corrections are enabled.
         *
         * @param spellCorrections Spell corrections instance for the request. Can be null when there
         *                         is no previous correction to give feedback on
         * @return builder with spell corrections set for chaining
         */
        TBuilder withSpellCorrections(@Nullable final SpellCorrections spellCorrections) {
            mSpellCorrections = spellCorrections;
            // The cast is unchecked: it holds only when the concrete builder declares itself as
            // TBuilder. Otherwise the mismatch surfaces as a ClassCastException where the caller
            // uses the returned type.
            return (TBuilder)this;
        }

        /**
         * Sets maximum number of items to be returned in one page. Defaults to 10.
         *
         * @param pageSize Page size with which to initialize the pager. Value to be used for maximum
         *                 result items for per page request call to service
         * @return builder with pageSize set for chaining
         */
        public TBuilder withPageSize(final int pageSize) {
            // No range check: zero or negative values are stored as given and handed to subclasses
            // through getPageSize.
            mPageSize = pageSize;
            return (TBuilder)this;
        }

        @NonNull
        public String getTerm() {
            return mTerm;
        }

        protected int getPageSize() {
            return mPageSize;
        }

        /**
         * Sets explicit language filter. Enabling it filters out explicit tracks and albums.
         * Defaults to false (Explicit Language Filter Off)
         *
         * @param isEnabled If true filters out explicit tracks, albums and artist top hits,
         *                  defaults to false.
         * @return builder with IsExplicitLanguageFilterEnabled set for chaining
         */
        public TBuilder withExplicitLanguageFilter(final boolean isEnabled) {
            mWithExplicitLanguageFilter = isEnabled;
            return (TBuilder)this;
        }

        /**
         * Sets child friendly content filter. Enabling it filters out top hits, playlists and stations.
         * Defaults to false (Child Friendly Filter Off)
         *
         * @param isEnabled If true filters out explicit top hits, playlists and station,
         *                  defaults to false.
         * @return builder with isWithChildFriendlyContentFilter set for chaining
         */
        public TBuilder withChildFriendlyContentFilter(final boolean isEnabled) {
            mWithChildFriendlyContentFilter = isEnabled;
            return (TBuilder) this;
        }

        /**
         * Enables or disables explicit filter for this search request.
         *
         * @param isExplicitFilterEnabled explicit filter state for the request
         * @return builder with isExplicitFilterEnabled set for chaining
         */
        public TBuilder setIsExplicitFilterEnabled(final boolean isExplicitFilterEnabled) {
            mIsExplicitFilterEnabled = isExplicitFilterEnabled;
            return (TBuilder)this;
        }

        /**
         * Sets the asset qualities to use for filtering results that have asset qualities, like
         * artists, albums, medias, etc.
         *
         * @param assetQualities A list of asset qualities.
         * @return builder with asset quality set for chaining
         */
        public TBuilder setAssetQualities(final List<String> assetQualities) {
            // The list reference is kept, not copied, so later changes by the caller show up in
            // getAssetQualities. Without this call the list is empty.
            mAssetQualities = assetQualities;
            return (TBuilder)this;
        }

        /**
         * Enables or disables results for detected video in this search request result.
         *
         * @param enableVideo alter pages collection allowed videos are detected
         * @return builder with video assets for chaining
         */
        public TBuilder withVideos(final boolean enableVideo) {
            mWithVideos = enableVideo;
            return (TBuilder)this;
        }

        protected boolean isWithVideos() {
            return mWithVideos;
        }

        /**
         * Enables or disables results for detected video playlists in this search request result.
         *
         * @param enableVideoPlaylists alter pages collection allowed video playlists are detected
         * @return builder with video playlists for chaining
         */
        public TBuilder withVideoPlaylists(final boolean enableVideoPlaylists) {
            mWithVideoPlaylists = enableVideoPlaylists;
            return (TBuilder)this;
        }

        protected boolean isWithVideoPlaylists() {
            return mWithVideoPlaylists;
        }

        /**
         * Enables or disables results for detected podcasts in this search request result.
         *
         * @param enablePodcasts alter pages collection allowed podcasts are detected
         * @return builder with podcasts assets for chaining
         */
        public TBuilder withPodcasts(final boolean enablePodcasts) {
            mWithPodcasts = enablePodcasts;
            return (TBuilder)this;
        }

        protected boolean isWithPodcasts() {
            return mWithPodcasts;
        }

        /**
         * Enables or disables results for detected live events in this search request result.
         *
         * @param withLiveEvents alter pages collection allowed live events are detected
         * @return builder with live events assets for chaining
         */
        public TBuilder withLiveEvents(final boolean withLiveEvents) {
            mWithLiveEvents = withLiveEvents;
            return (TBuilder)this;
        }

        protected boolean isWithLiveEvents() {
            return mWithLiveEvents;
        }

        /**
         * Sets whether or not Top Hits item results should be included in this search request result.
         * Defaults to true.
         *
         * @param withTopHits alter pages collection allowed top hits are detected
         * @return builder with top hits for chaining
         */
        public TBuilder withTopHits(final boolean withTopHits) {
            mWithTopHits = withTopHits;
            return (TBuilder)this;
        }

        protected boolean isWithTopHits() {
            return mWithTopHits;
        }

        /**
         * Sets whether or not artists item results should be included in this search request result.
         * Defaults to true.
         *
         * @param withArtists alter pages collection allowed artists are detected
         * @return builder with artists assets for chaining
         */
        public TBuilder withArtists(final boolean withArtists) {
            mWithArtists = withArtists;
            return (TBuilder)this;
        }

        protected boolean isWithArtists() {
            return mWithArtists;
        }

        /**
         * Sets whether or not albums item results should be included in this search request result.
         * Defaults to true.
         *
         * @param withAlbums alter pages collection allowed albums are detected
         * @return builder with albums assets for chaining
         */
        public TBuilder withAlbums(final boolean withAlbums) {
            mWithAlbums = withAlbums;
            return (TBuilder)this;
        }

        protected boolean isWithAlbums() {
            return mWithAlbums;
        }

        /**
         * Sets whether or not tracks item results should be included in this search request result.
         * Defaults to true.
         *
         * @param withTracks alter pages collection allowed tracks are detected
         * @return builder with tracks assets for chaining
         */
        public TBuilder withTracks(final boolean withTracks) {
            mWithTracks = withTracks;
            return (TBuilder)this;
        }

        protected boolean isWithTracks() {
            return mWithTracks;
        }

        /**
         * Sets whether or not playlists item results should be included in this search request result.
         * Defaults to true.
         *
         * @param withPlaylists alter pages collection allowed playlists are detected
         * @return builder with playlists assets for chaining
         */
        public TBuilder withPlaylists(final boolean withPlaylists) {
            mWithPlaylists = withPlaylists;
            return (TBuilder)this;
        }

        protected boolean isWithPlaylists() {
            return mWithPlaylists;
        }

        /**
         * Sets whether or not community play-lists results should be included in this search request result.
         * Defaults to false.
         *
         * @param withCommunityPlaylists alter pages collection allowed community playlists are detected
         * @return builder with community playlists assets for chaining
         */
        public TBuilder withCommunityPlayLists(final boolean withCommunityPlaylists) {
            mWithCommunityPlayLists = withCommunityPlaylists;
            return (TBuilder)this;
        }

        protected boolean isWithCommunityPlaylists() {
            return mWithCommunityPlayLists;
        }

        /**
         * Sets whether or not community play-lists results should be included for top hit results
         * in this search request result.
         * Defaults to false.
         *
         * @param withTopHitsCommunityPlaylists alter pages collection allowed community playlists for top hits are detected
         * @return builder with community playlists assets for top hit results for chaining
         */
        public TBuilder withTopHitsCommunityPlayLists(final boolean withTopHitsCommunityPlaylists) {
            mWithTopHitsCommunityPlayLists = withTopHitsCommunityPlaylists;
            return (TBuilder)this;
        }

        protected boolean isWithTopHitsCommunityPlaylists() {
            return mWithTopHitsCommunityPlayLists;
        }


        /**
         * Sets whether or not stations item results should be included in this search request result.
         * Defaults to true.
         *
         * @param withStations alter pages collection allowed station are detected
         * @return builder with stations assets for chaining
         */
        public TBuilder withStations(final boolean withStations) {
            mWithStations = withStations;
            return (TBuilder)this;
        }

        protected boolean isWithStations() {
            return mWithStations;
        }

        /**
         * Sets whether or not sports item results should be included in this search request result.
         * Defaults to true.
         *
         * @param withSports alter pages collection allowed sports are detected
         * @return builder with sports asset for chaining
         */
        public TBuilder withSports(final boolean withSports) {
            mWithSports = withSports;
            return (TBuilder)this;
        }

        protected boolean isWithSports() {
            return mWithSports;
        }

        /**
         * Sets searchContentTier for this search request result.
         *
         * @param searchContentTier enum value describing search content tier
         * @return builder with searchContentTier set for chaining
         */
        public TBuilder withSearchContentTier(@NonNull final SearchContentTier searchContentTier) {
            this.searchContentTier = searchContentTier;
            return (TBuilder)this;
        }

        /**
         * Sets whether or not library item results should be included in this search request result.
         * Defaults to true.
         *
         * @param withLibrary alter page collection allowed library are detected
         * @return builder with library assets for chaining
         */
        public TBuilder withLibrary(final boolean withLibrary) {
            mWithLibrary = withLibrary;
            return (TBuilder)this;
        }

        protected boolean isWithLibrary() {
            return mWithLibrary;
        }

        /**
         * Sets whether upsell to unlimited on top hits is turned on or not.
         * Defaults to false.
         *
         * @param isUpsellToUnlimitedOnTopHitsTurnedOn true to allow upsell for catalog content
         * @return builder with upsell state set for chaining
         */
        public TBuilder withUpsellToUnlimitedOnTopHitsTurnedOn(final boolean isUpsellToUnlimitedOnTopHitsTurnedOn) {
            this.isUpsellToUnlimitedOnTopHitsTurnedOn = isUpsellToUnlimitedOnTopHitsTurnedOn;
            return (TBuilder)this;
        }

        /**
         * Sets query metadata in this search request result.
         *
         * @param queryMetadata flattened signals request
         * @return builder with queryMetadata set
         */
        public TBuilder withQueryMetadata(final String queryMetadata) {
            mQueryMetadata = queryMetadata;
            return (TBuilder)this;
        }

        @Nullable
        protected SearchContentTier getSearchContentTier() {
            return searchContentTier;
        }

        protected boolean isUpsellToUnlimitedOnTopHitsTurnedOn() {
            return isUpsellToUnlimitedOnTopHitsTurnedOn;
        }

        protected boolean isWithExplicitLanguageFilter() {
            return mWithExplicitLanguageFilter;
        }

        protected boolean isWithChildFriendlyContentFilter() {
            return mWithChildFriendlyContentFilter;
        }

        protected boolean isExplicitFilterEnabled() {
            return mIsExplicitFilterEnabled;
        }

        protected List<String> getAssetQualities() {
            return mAssetQualities;
        }

        public FeaturesRequest.Builder getFeatureBuilder() {
            final FeaturesRequest.Builder featuresRequestBuilder = FeaturesRequest.builder();
            // Without enableSpellCorrections the features request is returned with nothing set,
            // whatever withSpellCorrections was given.
            if (mIsSpellCorrectionsSupported) {
                final SpellCorrectionRequest.Builder spellCorrectionBuilder = SpellCorrectionRequest.builder();
                // With no prior correction, or a correction object holding none, the service is
                // allowed to correct the term. Otherwise feedback is sent instead of permission: a
                // did-you-mean suggestion is checked first and reported as accepted, and only
                // without one is an auto-correction reported as rejected. If hasCorrection() is
                // true but neither kind matches, the spell-correction request goes out with no
                // field set.
                if (mSpellCorrections == null || !mSpellCorrections.hasCorrection()) {
                    spellCorrectionBuilder.withAllowCorrection(Boolean.TRUE);
                } else if (mSpellCorrections.hasDidYouMeanCorrection()) {
                    spellCorrectionBuilder.withAccepted(SpellCorrectionFeedback.builder()
                            .withId(mSpellCorrections.getDidYouMeanCorrectionId())
                            .build());
                } else if (mSpellCorrections.hasAutoCorrection()) {
                    spellCorrectionBuilder.withRejected(SpellCorrectionFeedback.builder()
                            .withId(mSpellCorrections.getAutoCorrectionId())
                            .build());
                }
                featuresRequestBuilder.withSpellCorrection(spellCorrectionBuilder.build());
                new UpsellRequest();
                // Upsell settings are attached only inside the spell-correction branch, so
                // withUpsellToUnlimitedOnTopHitsTurnedOn has no effect until
                // enableSpellCorrections has been called.
                featuresRequestBuilder.withUpsell(UpsellRequest.builder()
                        .withAllowUpsellForCatalogContent(isUpsellToUnlimitedOnTopHitsTurnedOn())
                        .build());
            }
            return featuresRequestBuilder;
        }

        /**
         * Builds a request instance with specified search request item results(s) configuration.
         *
         * @return Fully constructed search request
         */
        @NonNull
        public TSearchRequest build() {
            // Order within each list follows buildSpecs, and catalog entries are appended in the
            // order catalog, sports, live events.
            final List<ResultSpecification> catalogSpecs = new LinkedList<>();
            final List<ResultSpecification> libararySpecs = new LinkedList<>();
            final List<ResultSpecification> podcastSpecs = new LinkedList<>();

            // Null entries returned by buildSpecs are skipped in every loop. Sports specs join the
            // catalog list with no flag check in build(), so isWithSports is only seen by code
            // that reads the protected getter.
            for (ResultSpecification specification : buildSpecs(ResultType.Catalog)) {
                if (specification != null) {
                    catalogSpecs.add(specification);
                }
            }
            for (ResultSpecification specification : buildSpecs(ResultType.Sports)) {
                if (specification != null) {
                    catalogSpecs.add(specification);
                }
            }
            // Live events, library and podcasts are the only flags build() checks itself. The
            // other content-type flags reach subclasses only through their protected getters.
            if (isWithLiveEvents()) {
                for (ResultSpecification specification : buildSpecs(ResultType.LiveEvent)) {
                    if (specification != null) {
                        catalogSpecs.add(specification);
                    }
                }
            }

            if (isWithLibrary()) {
                for (ResultSpecification specification : buildSpecs(ResultType.Library)) {
                    if (specification != null) {
                        libararySpecs.add(specification);
                    }
                }
            }

            if (isWithPodcasts()) {
                for (ResultSpecification specification : buildSpecs(ResultType.Podcast_Catalog)) {
                    if (specification != null) {
                        podcastSpecs.add(specification);
                    }
                }
            }


            final List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> requests = new LinkedList<>();
            // One features builder feeds every request. Each request calls build() on it
            // separately, so all requests carry the same spell-correction and upsell settings.
            final FeaturesRequest.Builder featuresRequestBuilder = getFeatureBuilder();
            // The library request, when present, is always first in the list. With library and
            // catalog both present the list is [library, catalog]; if every spec list is empty,
            // the request list is empty too.
            if (!libararySpecs.isEmpty()) {
                requests.add(com.amazon.tenzing.textsearch.v1_1.SearchRequest.builder()
                        .withQuery(mTerm)
                        .withFeatures(featuresRequestBuilder.build())
                        .withResultSpecs(libararySpecs)
                        .withQueryMetadata(mQueryMetadata)
                        .build());
            }

            // Catalog and podcast specs never share a request. The podcast request is added only
            // when no catalog, sports or live-event spec survived, so podcast specs are dropped
            // whenever any catalog spec is present.
            if (!catalogSpecs.isEmpty()) {
                requests.add(com.amazon.tenzing.textsearch.v1_1.SearchRequest.builder()
                        .withQuery(mTerm)
                        .withFeatures(featuresRequestBuilder.build())
                        .withResultSpecs(catalogSpecs)
                        .withQueryMetadata(mQueryMetadata)
                        .build());
            } else if (!podcastSpecs.isEmpty()) {
                requests.add(com.amazon.tenzing.textsearch.v1_1.SearchRequest.builder()
                        .withQuery(mTerm)
                        .withFeatures(featuresRequestBuilder.build())
                        .withResultSpecs(podcastSpecs)
                        .withQueryMetadata(mQueryMetadata)
                        .build());
            }

            // The term passed to create() is the same one used as the query in every request, so
            // getTerm() on the result matches the queries sent.
            return create(requests, getPagerCreator(), mTerm);
        }

        @NonNull
        protected abstract List<ResultSpecification> buildSpecs(ResultType type);

        // Supplied by each subclass through getPagerCreator() and kept in the built request, which
        // calls it on every getPagerIterator.
        protected interface PagerCreator<TResultItem extends ResultItem> {
            PagerIterator<PageResult<TResultItem>> create(@NonNull SearchService searchService,
                                                          @NonNull com.amazon.tenzing.textsearch.v1_1.SearchRequest tenzingSearchRequest,
                                                          @NonNull ResultSpecification resultSpecification);
        }

        @NonNull
        protected abstract PagerCreator<TResultItem> getPagerCreator();

        @NonNull
        protected abstract TSearchRequest create(@NonNull List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> requestType,
                                                 @NonNull PagerCreator<TResultItem> pagerCreator,
                                                 @NonNull String term);
    }
}
