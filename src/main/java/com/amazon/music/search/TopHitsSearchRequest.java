/*
 * Builds the one mixed "top_hits" request, which queries many content kinds at once. buildSpecs
 * produces a ResultSpecification only for the Catalog type. Each enabled content kind adds
 * document specifications made by its own SpecBuilder, all sharing the same content tier and
 * explicit-filter flag. These are combined under a single content restriction that holds the
 * parental controls, content tier and asset quality. The whole specification is capped at seven
 * results and carries a top-hit spec with the upsell flag. The pager creator turns each built
 * sub-request into a TopHitsPagerIterator, which maps the returned hits back to item wrappers.
 */
package com.amazon.music.search;

import androidx.annotation.NonNull;

import com.amazon.music.pager.PagerIterator;
import com.amazon.music.platform.model.ParentalControls;
import com.amazon.tenzing.textsearch.v1_1.AssetQuality;
import com.amazon.tenzing.textsearch.v1_1.ContentRestrictions;
import com.amazon.tenzing.textsearch.v1_1.DocumentSpecification;
import com.amazon.tenzing.textsearch.v1_1.ResultSpecification;
import com.amazon.tenzing.textsearch.v1_1.TopHitSpecification;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class TopHitsSearchRequest extends MultiSearchRequest {
    /**
     * This field list is used only for the artist document specification. Most kinds use
     * SpecBuilder.DEFAULT_FIELDS_LIST, community playlists use the no-argument SpecBuilder, and
     * live events use LiveEvent.DEFAULT_FIELDS.
     */
    private static final String[] ARTIST_TOP_HIT_DEFAULT_FIELDS =
        new String[] {
            "__default", "contentTier", "PRIME", "UNLIMITED",
        };

    /**
     * The constructor is package-private, so instances come from Builder.create. All per-kind
     * settings live in the built sub-requests rather than in fields of this class.
     */
    TopHitsSearchRequest(
            List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> requests,
            Builder.PagerCreator<ResultItem> searchPagerCreator,
            String customerId) {
        super(requests, searchPagerCreator, customerId);
    }

    public static final class Builder
            extends MultiSearchRequest.Builder<Builder, TopHitsSearchRequest> {

        /**
         * Creates a builder for top_hit searches.
         *
         * @param customerId The id of the customer to perform the search on.
         */
        public Builder(@NonNull String customerId) {
            super(customerId);
        }

        /**
         * Uses the same "top_hits" and Catalog pair that buildSpecs passes to withLabel, so this
         * label matches the specification's own label.
         */
        static String getResultLabel() {
            return SpecBuilder.getResultLabel("top_hits", ResultType.Catalog);
        }

        /**
         * Any type other than Catalog gets an empty list. A Catalog call with no content kind
         * enabled still yields one specification, with an empty document list.
         */
        @NonNull
        @Override
        protected List<ResultSpecification> buildSpecs(ResultType type) {
            final List<ResultSpecification> specifications = new LinkedList<>();

            if (ResultType.Catalog == type) {
                // Document specifications are appended in a fixed order: albums, artists,
                // playlists, community playlists, stations, tracks, sports, videos, video
                // playlists, podcasts, live events. The list keeps that order.
                List<DocumentSpecification> documentSpecifications = new LinkedList<>();

                // Albums and tracks are the only kinds that also pass the explicit-language and
                // child-friendly filters to SpecBuilder. Every other kind passes just the content
                // tier and the explicit-filter flag.
                if (isWithAlbums()) {
                    SpecBuilder specBuilder = new SpecBuilder(SpecBuilder.DEFAULT_FIELDS_LIST);
                    List<DocumentSpecification> albumSpecs =
                            specBuilder
                                    .withSearchType("album")
                                    .withResultTypes(EnumSet.of(type))
                                    .withSearchContentTier(getSearchContentTier())
                                    .withExplicitFilterEnabled(isExplicitFilterEnabled())
                                    .withExplicitLanguageFilter(isWithExplicitLanguageFilter())
                                    .withChildFriendlyContentFilter(
                                            isWithChildFriendlyContentFilter())
                                    .withAdditionalFields(
                                            getAlbumAdditionals()
                                                    .toArray(new AdditionalFields[0]))
                                    .buildDocumentSpecifications(type);
                    documentSpecifications.addAll(albumSpecs);
                }

                if (isWithArtists()) {
                    // Artists swap in ARTIST_TOP_HIT_DEFAULT_FIELDS, but otherwise get the same
                    // tier, explicit flag and additional-field settings as playlists and stations.
                    SpecBuilder specBuilder = new SpecBuilder(ARTIST_TOP_HIT_DEFAULT_FIELDS);
                    List<DocumentSpecification> artistSpecs =
                            specBuilder
                                    .withSearchType("artist")
                                    .withResultTypes(EnumSet.of(type))
                                    .withSearchContentTier(getSearchContentTier())
                                    .withExplicitFilterEnabled(isExplicitFilterEnabled())
                                    .withAdditionalFields(
                                            getArtistAdditionals()
                                                    .toArray(new AdditionalFields[0]))
                                    .buildDocumentSpecifications(type);
                    documentSpecifications.addAll(artistSpecs);
                }

                if (isWithPlaylists()) {
                    SpecBuilder specBuilder = new SpecBuilder(SpecBuilder.DEFAULT_FIELDS_LIST);
                    List<DocumentSpecification> playlistSpecs =
                            specBuilder
                                    .withSearchType("playlist")
                                    .withResultTypes(EnumSet.of(type))
                                    .withSearchContentTier(getSearchContentTier())
                                    .withExplicitFilterEnabled(isExplicitFilterEnabled())
                                    .withAdditionalFields(
                                            getPlaylistAdditionals()
                                                    .toArray(new AdditionalFields[0]))
                                    .buildDocumentSpecifications(type);
                    documentSpecifications.addAll(playlistSpecs);
                }

                // This branch runs only when both the general community-playlist flag and the
                // top-hits-specific one are on. Its document specs use the Community result type
                // even though the outer type is Catalog.
                if (isWithCommunityPlaylists() && isWithTopHitsCommunityPlaylists()) {
                    SpecBuilder specBuilder = new SpecBuilder().withSearchType("playlist");
                    List<DocumentSpecification> playlistSpecs =
                            specBuilder
                                    .withResultTypes(EnumSet.of(ResultType.Community))
                                    .withSearchContentTier(getSearchContentTier())
                                    .withExplicitFilterEnabled(isExplicitFilterEnabled())
                                    .withAdditionalFields(
                                            getCommunityPlaylistAdditionals()
                                                    .toArray(new AdditionalFields[0]))
                                    .buildDocumentSpecifications(ResultType.Community);
                    documentSpecifications.addAll(playlistSpecs);
                }

                // Stations follow the same pattern as playlists: default fields, outer type, tier,
                // explicit flag and station additionals.
                if (isWithStations()) {
                    SpecBuilder specBuilder = new SpecBuilder(SpecBuilder.DEFAULT_FIELDS_LIST);
                    List<DocumentSpecification> stationSpecs =
                            specBuilder
                                    .withSearchType("station")
                                    .withResultTypes(EnumSet.of(type))
                                    .withSearchContentTier(getSearchContentTier())
                                    .withExplicitFilterEnabled(isExplicitFilterEnabled())
                                    .withAdditionalFields(
                                            getStationAdditionals()
                                                    .toArray(new AdditionalFields[0]))
                                    .buildDocumentSpecifications(type);
                    documentSpecifications.addAll(stationSpecs);
                }

                // Tracks repeat the album setup, including the explicit-language and
                // child-friendly filters, with track additionals.
                if (isWithTracks()) {
                    SpecBuilder specBuilder = new SpecBuilder(SpecBuilder.DEFAULT_FIELDS_LIST);
                    List<DocumentSpecification> trackSpecs =
                            specBuilder
                                    .withSearchType("track")
                                    .withResultTypes(EnumSet.of(type))
                                    .withSearchContentTier(getSearchContentTier())
                                    .withExplicitFilterEnabled(isExplicitFilterEnabled())
                                    .withExplicitLanguageFilter(isWithExplicitLanguageFilter())
                                    .withChildFriendlyContentFilter(
                                            isWithChildFriendlyContentFilter())
                                    .withAdditionalFields(
                                            getTrackAdditionals()
                                                    .toArray(new AdditionalFields[0]))
                                    .buildDocumentSpecifications(type);
                    documentSpecifications.addAll(trackSpecs);
                }

                // Sports describes its fields through a document-type map instead of
                // withAdditionalFields. "program" and "competition" each get their own
                // additional-field array, and the result type is Sports rather than the outer
                // type.
                if (isWithSports()) {
                    Map<String, AdditionalFields[]> documentTypes = new HashMap<>();
                    documentTypes.put("program",
                        getProgramAdditionals().toArray(new AdditionalFields[0]));
                    documentTypes.put("competition",
                        getCompetitionAdditionals().toArray(new AdditionalFields[0]));
                    SpecBuilder specBuilder = new SpecBuilder(SpecBuilder.DEFAULT_FIELDS_LIST);
                    List<DocumentSpecification> sportSpec =
                            specBuilder
                                    .withSearchType("sports")
                                    .withResultTypes(EnumSet.of(ResultType.Sports))
                                    .withDocumentTypes(documentTypes)
                                    .withSearchContentTier(getSearchContentTier())
                                    .withExplicitFilterEnabled(isExplicitFilterEnabled())
                                    .buildDocumentSpecifications(ResultType.Sports);
                    documentSpecifications.addAll(sportSpec);
                }

                // Videos and video playlists use the outer type and default fields, each with its
                // own search type and additional fields.
                if (isWithVideos()) {
                    SpecBuilder specBuilder = new SpecBuilder(SpecBuilder.DEFAULT_FIELDS_LIST);
                    List<DocumentSpecification> videoSpecs =
                            specBuilder
                                    .withSearchType("video")
                                    .withResultTypes(EnumSet.of(type))
                                    .withSearchContentTier(getSearchContentTier())
                                    .withExplicitFilterEnabled(isExplicitFilterEnabled())
                                    .withAdditionalFields(
                                            getVideoAdditionals()
                                                    .toArray(new AdditionalFields[0]))
                                    .buildDocumentSpecifications(type);
                    documentSpecifications.addAll(videoSpecs);
                }

                if (isWithVideoPlaylists()) {
                    SpecBuilder specBuilder = new SpecBuilder(SpecBuilder.DEFAULT_FIELDS_LIST);
                    List<DocumentSpecification> videoPlaylistSpecs =
                            specBuilder
                                    .withSearchType("video_playlist")
                                    .withResultTypes(EnumSet.of(type))
                                    .withSearchContentTier(getSearchContentTier())
                                    .withExplicitFilterEnabled(isExplicitFilterEnabled())
                                    .withAdditionalFields(
                                        getVideoPlaylistAdditionals()
                                                    .toArray(new AdditionalFields[0]))
                                    .buildDocumentSpecifications(type);
                    documentSpecifications.addAll(videoPlaylistSpecs);
                }

                // Podcasts are the only kind built without withSearchType. They rely on the "show"
                // and "episode" document-type map and the Podcast_Catalog result type.
                if (isWithPodcasts()) {
                    Map<String, AdditionalFields[]> documentTypes = new HashMap<>();
                    documentTypes.put("show",
                        getPodcastShowAdditionals().toArray(new AdditionalFields[0]));
                    documentTypes.put("episode",
                        getPodcastEpisodeAdditionals().toArray(new AdditionalFields[0]));

                    SpecBuilder specBuilder = new SpecBuilder(SpecBuilder.DEFAULT_FIELDS_LIST);
                    List<DocumentSpecification> podcastSpec =
                        specBuilder
                            .withResultTypes(EnumSet.of(ResultType.Podcast_Catalog))
                            .withDocumentTypes(documentTypes)
                            .withSearchContentTier(getSearchContentTier())
                            .withExplicitFilterEnabled(isExplicitFilterEnabled())
                            .buildDocumentSpecifications(ResultType.Podcast_Catalog);
                    documentSpecifications.addAll(podcastSpec);
                }

                // Live events start from LiveEvent.DEFAULT_FIELDS and use the LiveEvent result
                // type together with their own additional fields.
                if (isWithLiveEvents()) {
                    SpecBuilder specBuilder = new SpecBuilder(LiveEvent.DEFAULT_FIELDS);
                    List<DocumentSpecification> liveEventSpecs =
                            specBuilder
                                    .withSearchType("live_event")
                                    .withResultTypes(EnumSet.of(ResultType.LiveEvent))
                                    .withSearchContentTier(getSearchContentTier())
                                    .withExplicitFilterEnabled(isExplicitFilterEnabled())
                                    .withAdditionalFields(
                                            getLiveEventAdditionals()
                                                    .toArray(new AdditionalFields[0]))
                                    .buildDocumentSpecifications(ResultType.LiveEvent);
                    documentSpecifications.addAll(liveEventSpecs);
                }

                // Explicit language is allowed exactly when the explicit filter is off. For
                // example, with the filter enabled, hasExplicitLanguage becomes false.
                final ParentalControls allowedParentalControls =
                        ParentalControls.builder()
                                .withHasExplicitLanguage(!isExplicitFilterEnabled())
                                .build();
                final ContentRestrictions.Builder contentRestrictionsBuilder =
                        ContentRestrictions.builder()
                                .withAllowedParentalControls(allowedParentalControls);
                // This check guards the toString call on the next line. It runs only after every
                // document specification above has already been built with the same tier.
                if (getSearchContentTier() == null) {
                    throw new RuntimeException("searchContentTier should not be null");
                }
                contentRestrictionsBuilder.withContentTier(getSearchContentTier().toString());
                // The qualities are looked up for the outer type and the "top_hits" search type.
                // They are not looked up per content kind.
                AssetQuality assetQuality =
                        AssetQuality.builder()
                                .withQuality(
                                        getAssetQualitiesForSearchType(
                                                type, "top_hits"))
                                .build();
                contentRestrictionsBuilder.withAssetQuality(assetQuality);

                // The seven-result cap applies to all kinds combined, not per kind. The label
                // comes from "top_hits" and the outer type, which is Catalog by this point.
                final ResultSpecification specification =
                        ResultSpecification.builder()
                                .withLabel(SpecBuilder.getResultLabel("top_hits", type))
                                .withMaxResults(7)
                                .withContentRestrictions(contentRestrictionsBuilder.build())
                                .withDocumentSpecs(documentSpecifications)
                                .withTopHitSpec(
                                        TopHitSpecification.builder()
                                                .withShouldUpsellMusicSubscription(
                                                        isUpsellToUnlimitedOnTopHitsTurnedOn())
                                                .build())
                                .build();

                // Only one specification is ever added, so the returned list holds either zero or
                // one element.
                specifications.add(specification);
            }

            return specifications;
        }

        @NonNull
        @Override
        protected PagerCreator<ResultItem> getPagerCreator() {
            // Each create call returns a fresh TopHitsPagerIterator. That iterator throws on hits
            // whose document type it does not map.
            return new PagerCreator<ResultItem>() {

                @NonNull
                @Override
                public PagerIterator<PageResult<ResultItem>> create(
                        @NonNull SearchService searchService,
                        @NonNull com.amazon.tenzing.textsearch.v1_1.SearchRequest searchRequest,
                        @NonNull ResultSpecification resultSpecification) {
                    return new TopHitsPagerIterator(searchService, searchRequest, resultSpecification);
                }
            };
        }

        /**
         * Override hook that wraps the built sub-requests, pager creator and customer id in a
         * TopHitsSearchRequest through the package-private constructor.
         */
        @NonNull
        @Override
        protected TopHitsSearchRequest create(
                List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> requests,
                PagerCreator<ResultItem> searchPagerCreator,
                String customerId) {
            return new TopHitsSearchRequest(requests, searchPagerCreator, customerId);
        }
    }
}
