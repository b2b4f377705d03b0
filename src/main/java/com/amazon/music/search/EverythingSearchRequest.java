/*
 * Turns one search term into a list of per-content-type result specifications, so that albums,
 * artists, playlists, tracks, stations, sports, videos, podcasts and live events can be fetched in
 * a single request. The base builder calls buildSpecs once for each result type. buildSpecs then
 * picks a group of private helpers, and each helper appends one specification built from the
 * shared builder settings (page size, content tier, filters, per-type additional fields). For the
 * Catalog type, the same helpers also feed their additional fields into one shared TopHits
 * builder, whose specification is appended last. Any other result type makes buildSpecs throw.
 */
package com.amazon.music.search;

import com.amazon.music.pager.PagerIterator;
import com.amazon.tenzing.textsearch.v1_1.ResultSpecification;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>
 * A search request that allows the caller to search for {@link Album albums}, {@link Artist artists}, {@link Playlist playlists},
 * {@link Track tracks} and other content types in one request.
 * </p>
 */
public final class EverythingSearchRequest extends MultiSearchRequest {

    /**
     * Package-private, so instances come from Builder.create rather than from callers; everything
     * is passed straight to MultiSearchRequest.
     */
    EverythingSearchRequest(
            List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> specifications,
            Builder.PagerCreator<ResultItem> pagerCreator,
            String pagerType) {
        super(specifications, pagerCreator, pagerType);
    }

    /** Builder for {@link EverythingSearchRequest}. */
    public static final class Builder extends MultiSearchRequest.Builder<Builder, EverythingSearchRequest> {

        /**
         * Constructs the Builder.
         *
         * @param searchTerm Search term.
         */
        public Builder(String searchTerm) {
            // Spell corrections are switched on as soon as the builder exists, so every request
            // has them unless withSpellCorrections is called afterwards.
            super(searchTerm);
            enableSpellCorrections();
        }

        /**
         * Overridden only to narrow the return type to this Builder, so fluent chains keep access
         * to the subclass methods after this call.
         */
        @Override
        public Builder withSpellCorrections(SpellCorrections spellCorrections) {
            super.withSpellCorrections(spellCorrections);
            return this;
        }

        /**
         * Appends one specification for each enabled content type, in a fixed order, then the
         * TopHits specification when top hits are on. For example, with albums and tracks enabled
         * and top hits on, the list becomes [album, track, top hits].
         */
        private void buildCatalogSpecs(List<ResultSpecification> specifications) {
            // The TopHits builder gets a null search term and a copy of every content flag and
            // filter, so its own specification reflects the same choices. It is then passed into
            // each helper below to collect that type's additional fields.
            final TopHitsSearchRequest.Builder topHitsBuilder =
                    new TopHitsSearchRequest.Builder(null)
                            .withSearchContentTier(getSearchContentTier())
                            .withUpsellToUnlimitedOnTopHitsTurnedOn(isUpsellToUnlimitedOnTopHitsTurnedOn())
                            .withAlbums(isWithAlbums())
                            .withArtists(isWithArtists())
                            .withPlaylists(isWithPlaylists())
                            .withCommunityPlayLists(isWithCommunityPlaylists())
                            .withStations(isWithStations())
                            .withTracks(isWithTracks())
                            .withSports(isWithSports())
                            .withVideos(isWithVideos())
                            .withVideoPlaylists(isWithVideoPlaylists())
                            .withTopHitsCommunityPlayLists(isWithTopHitsCommunityPlaylists())
                            .withPodcasts(isWithPodcasts())
                            .withLiveEvents(isWithLiveEvents())
                            .setIsExplicitFilterEnabled(isExplicitFilterEnabled())
                            .withExplicitLanguageFilter(isWithExplicitLanguageFilter())
                            .withChildFriendlyContentFilter(isWithChildFriendlyContentFilter())
                            .withAssetQualitiesProvider(getAssetQualitiesProvider());

            // Each check both adds the type's own specification and merges its additional fields
            // into topHitsBuilder, so a type that is turned off contributes nothing to top hits
            // either.
            if (isWithAlbums()) {
                buildAlbumSpec(specifications, ResultType.Catalog, topHitsBuilder);
            }
            if (isWithArtists()) {
                buildArtistSpec(specifications, ResultType.Catalog, topHitsBuilder);
            }
            if (isWithPlaylists()) {
                buildPlaylistSpec(specifications, ResultType.Catalog, topHitsBuilder);
            }
            // Community playlists are searched under ResultType.Community rather than Catalog,
            // even though they are built here, inside the catalog group.
            if (isWithCommunityPlaylists()) {
                buildCommunityPlaylistSpec(specifications, ResultType.Community, topHitsBuilder);
            }
            // No result type is passed, because buildStationSpec always searches the Catalog.
            if (isWithStations()) {
                buildStationSpec(specifications, topHitsBuilder);
            }
            if (isWithTracks()) {
                buildTrackSpec(specifications, ResultType.Catalog, topHitsBuilder);
            }
            // With ResultType.Catalog, buildSoccerSpec adds no specification of its own; it only
            // pushes program and competition fields into topHitsBuilder.
            if (isWithSports()) {
                buildSoccerSpec(specifications, ResultType.Catalog, topHitsBuilder);
            }
            if (isWithVideos()) {
                buildVideoSpec(specifications, ResultType.Catalog, topHitsBuilder);
            }
            if (isWithVideoPlaylists()) {
                buildVideoPlaylistSpec(specifications, ResultType.Catalog, topHitsBuilder);
            }
            // Podcasts count as one flag but produce two specifications, shows first and then
            // episodes, both against Podcast_Catalog.
            if (isWithPodcasts()) {
                buildPodcastShowSpec(specifications, ResultType.Podcast_Catalog, topHitsBuilder);
                buildPodcastEpisodeSpec(specifications, ResultType.Podcast_Catalog, topHitsBuilder);
            }
            // Must stay after every helper call above, because those calls are what fill
            // topHitsBuilder with additional fields before its specification is built.
            if (isWithTopHits()) {
                // Only the first specification from the TopHits builder is kept, so any further
                // ones it returns for Catalog are dropped.
                specifications.add(topHitsBuilder.buildSpecs(ResultType.Catalog).get(0));
            }
        }

        /**
         * Always adds exactly four Library specifications (album, artist, playlist, track),
         * whatever the isWith flags say. No TopHits builder is used for the library.
         */
        private void buildLibrarySpecs(List<ResultSpecification> specifications) {
            buildAlbumSpec(specifications, ResultType.Library, null);
            buildArtistSpec(specifications, ResultType.Library, null);
            buildPlaylistSpec(specifications, ResultType.Library, null);
            buildTrackSpec(specifications, ResultType.Library, null);
        }

        /**
         * The Sports path builds a single combined sports specification and has no top-hits side
         * effect.
         */
        private void buildSoccerSpecs(List<ResultSpecification> specifications) {
            buildSoccerSpec(specifications, ResultType.Sports, null);
        }

        /**
         * Same show-then-episode pair as the catalog podcast branch, but with no TopHits builder.
         */
        private void buildPodcastCatalogSpec(List<ResultSpecification> specifications) {
            buildPodcastShowSpec(specifications, ResultType.Podcast_Catalog, null);
            buildPodcastEpisodeSpec(specifications, ResultType.Podcast_Catalog, null);
        }

        /**
         * Builds the album specification for the given result type. If a TopHits builder is
         * passed, the same album additional fields are added to it.
         */
        private void buildAlbumSpec(
                List<ResultSpecification> specifications,
                ResultType resultType,
                TopHitsSearchRequest.Builder topHitsBuilder) {
            // Converts the configured additional fields to an array, because the SpecBuilder and
            // TopHits calls take arrays; an empty set gives an empty array.
            final Album.AdditionalFields[] albumAdditionals = getAlbumAdditionals()
                    .toArray(new Album.AdditionalFields[0]);
            // Album and track are the only specifications in this class that also carry the
            // explicit-language and child-friendly filters.
            SpecBuilder builder = new SpecBuilder(SpecBuilder.DEFAULT_FIELDS_LIST)
                    .withSearchType("album")
                    .withPageSize(getPageSize())
                    .withResultTypes(EnumSet.of(resultType))
                    .withAdditionalFields(albumAdditionals)
                    .withAssetQualities(getAssetQualitiesForSearchType(resultType, "album"))
                    .withSearchContentTier(getSearchContentTier())
                    .withExplicitFilterEnabled(isExplicitFilterEnabled())
                    .withExplicitLanguageFilter(isWithExplicitLanguageFilter())
                    .withChildFriendlyContentFilter(isWithChildFriendlyContentFilter());
            // The specification is added before the TopHits merge below; the two steps are
            // independent, so their order does not change the result.
            specifications.add(builder.build(resultType));
            // A null TopHits builder (used by library and podcast-catalog calls) means only the
            // plain specification is added.
            if (topHitsBuilder != null) {
                topHitsBuilder.withAdditionalFields(albumAdditionals);
            }
        }

        /**
         * Mirrors buildAlbumSpec for artists, but without the explicit-language and child-friendly
         * filters.
         */
        private void buildArtistSpec(
                List<ResultSpecification> specifications,
                ResultType resultType,
                TopHitsSearchRequest.Builder topHitsBuilder) {
            final Artist.AdditionalFields[] artistAdditionals = getArtistAdditionals()
                    .toArray(new Artist.AdditionalFields[0]);
            // Asset qualities are looked up per result type and search type, so Catalog and
            // Library artists can ask for different qualities.
            SpecBuilder builder = new SpecBuilder(SpecBuilder.DEFAULT_FIELDS_LIST)
                    .withSearchType("artist")
                    .withPageSize(getPageSize()).withResultTypes(EnumSet.of(resultType))
                    .withAdditionalFields(artistAdditionals)
                    .withAssetQualities(getAssetQualitiesForSearchType(resultType, "artist"))
                    .withSearchContentTier(getSearchContentTier())
                    .withExplicitFilterEnabled(isExplicitFilterEnabled());
            specifications.add(builder.build(resultType));
            if (topHitsBuilder != null) {
                topHitsBuilder.withAdditionalFields(artistAdditionals);
            }
        }

        /**
         * Mirrors buildAlbumSpec for playlists, without the language or child-friendly filters.
         */
        private void buildPlaylistSpec(
                List<ResultSpecification> specifications,
                ResultType resultType,
                TopHitsSearchRequest.Builder topHitsBuilder) {
            final Playlist.AdditionalFields[] playlistAdditionals = getPlaylistAdditionals()
                    .toArray(new Playlist.AdditionalFields[0]);
            SpecBuilder builder = new SpecBuilder(SpecBuilder.DEFAULT_FIELDS_LIST)
                    .withSearchType("playlist")
                    .withPageSize(getPageSize())
                    .withResultTypes(EnumSet.of(resultType))
                    .withAdditionalFields(playlistAdditionals)
                    .withSearchContentTier(getSearchContentTier())
                    .withAssetQualities(getAssetQualitiesForSearchType(resultType, "playlist"))
                    .withExplicitFilterEnabled(isExplicitFilterEnabled());
            specifications.add(builder.build(resultType));
            if (topHitsBuilder != null) {
                topHitsBuilder.withAdditionalFields(playlistAdditionals);
            }
        }

        /**
         * Add the specifications to search for community playlists to the list. The same additional fields
         * are also added to the TopHits search request if community playlists are enabled for TopHits.
         *
         * @param specifications The list of specifications to add to.
         * @param resultType To indicate which catalog to consult in the search.
         * @param topHitsBuilder TopHits search request builder. If the value is not null and TopHits community
         *                      playlists are enabled, the community playlist additional fields are added to it.
         */
        private void buildCommunityPlaylistSpec(
                List<ResultSpecification> specifications,
                ResultType resultType,
                TopHitsSearchRequest.Builder topHitsBuilder) {
            final CommunityPlaylist.AdditionalFields[] communityPlaylistAdditionals = getCommunityPlaylistAdditionals()
                    .toArray(new CommunityPlaylist.AdditionalFields[0]);
            // Unlike the other helpers, this starts from an empty SpecBuilder instead of
            // DEFAULT_FIELDS_LIST and sets no asset qualities. It reuses the "playlist" search
            // type, and the result type alone tells it apart.
            ResultSpecification specification = new SpecBuilder()
                    .withSearchType("playlist")
                    .withPageSize(getPageSize())
                    .withResultTypes(EnumSet.of(resultType))
                    .withAdditionalFields(communityPlaylistAdditionals)
                    .withSearchContentTier(getSearchContentTier())
                    .withExplicitFilterEnabled(isExplicitFilterEnabled())
                    .build(resultType);
            specifications.add(specification);
            // A second flag gates the top-hits merge here, so community playlists can be searched
            // on their own without feeding fields into top hits.
            if (topHitsBuilder != null && isWithTopHitsCommunityPlaylists()) {
                topHitsBuilder.withAdditionalFields(communityPlaylistAdditionals);
            }
        }

        /**
         * Add the specifications to search for stations to the list. The same additional fields
         * are also added to the TopHits search request if it is given.
         *
         * @param specifications The list of specifications to add to.
         * @param topHitsBuilder TopHits search request builder. If the value is not null, the station
         *                      additional fields are added to it.
         */
        private void buildStationSpec(
                List<ResultSpecification> specifications,
                TopHitsSearchRequest.Builder topHitsBuilder) {
            final Station.AdditionalFields[] stationAdditionals = getStationAdditionals()
                    .toArray(new Station.AdditionalFields[0]);
            SpecBuilder specBuilder = new SpecBuilder(SpecBuilder.DEFAULT_FIELDS_LIST)
                    .withSearchType("station")
                    .withPageSize(getPageSize());

            // The result type is fixed to Catalog for both the asset-quality lookup and the build,
            // whatever group the call comes from.
            ResultSpecification spec = specBuilder
                    .withResultTypes(EnumSet.of(ResultType.Catalog))
                    .withAdditionalFields(stationAdditionals)
                    .withAssetQualities(getAssetQualitiesForSearchType(ResultType.Catalog, "station"))
                    .withSearchContentTier(getSearchContentTier())
                    .withExplicitFilterEnabled(isExplicitFilterEnabled())
                    .build(ResultType.Catalog);
            specifications.add(spec);

            if (topHitsBuilder != null) {
                topHitsBuilder.withAdditionalFields(stationAdditionals);
            }
        }

        /**
         * Track specification for Catalog or Library, with the same full filter set as albums.
         */
        private void buildTrackSpec(
                List<ResultSpecification> specifications,
                ResultType resultType,
                TopHitsSearchRequest.Builder topHitsBuilder) {
            final Track.AdditionalFields[] trackAdditionals = getTrackAdditionals()
                    .toArray(new Track.AdditionalFields[0]);
            SpecBuilder builder = new SpecBuilder(SpecBuilder.DEFAULT_FIELDS_LIST)
                    .withSearchType("track")
                    .withPageSize(getPageSize()).withResultTypes(EnumSet.of(resultType))
                    .withAdditionalFields(trackAdditionals)
                    .withAssetQualities(getAssetQualitiesForSearchType(resultType, "track"))
                    .withSearchContentTier(getSearchContentTier())
                    .withExplicitFilterEnabled(isExplicitFilterEnabled())
                    .withExplicitLanguageFilter(isWithExplicitLanguageFilter())
                    .withChildFriendlyContentFilter(isWithChildFriendlyContentFilter());
            specifications.add(builder.build(resultType));
            if (topHitsBuilder != null) {
                topHitsBuilder.withAdditionalFields(trackAdditionals);
            }
        }

        /**
         * Covers three cases. Catalog adds only top-hits fields, Sports adds one combined
         * specification, and any other result type does nothing at all.
         */
        private void buildSoccerSpec(
                final List<ResultSpecification> specifications,
                ResultType resultType,
                TopHitsSearchRequest.Builder topHitsBuilder) {
            // Only add the specifications for catalog or when the soccer is
            // required in the request
            if (ResultType.Catalog == resultType || ResultType.Sports == resultType) {
                // Both arrays are built for Catalog and Sports alike, because the Catalog case
                // still needs them for the top-hits merge.
                final Program.AdditionalFields[] programAdditionals =
                        getProgramAdditionals().toArray(new Program.AdditionalFields[0]);
                final Competition.AdditionalFields[] competitionAdditionals =
                        getCompetitionAdditionals().toArray(new Competition.AdditionalFields[0]);

                // Only the Sports result type produces its own specification.
                if (ResultType.Sports == resultType) {
                    // Maps each sports document type to its additional fields, so one "sports"
                    // specification can request different fields for programs and for
                    // competitions.
                    final HashMap<String, AdditionalFields[]> additionalFieldsMap =
                            new HashMap<String, AdditionalFields[]>() {
                                {
                                    put("program", programAdditionals);
                                    put("competition", competitionAdditionals);
                                }
                            };

                    // Takes document types instead of a flat withAdditionalFields call, because
                    // the fields differ per document type.
                    SpecBuilder builder = new SpecBuilder(SpecBuilder.DEFAULT_FIELDS_LIST)
                            .withSearchType("sports")
                            .withPageSize(getPageSize())
                            .withResultTypes(EnumSet.of(resultType))
                            .withAssetQualities(getAssetQualitiesForSearchType(resultType, "sports"))
                            .withSearchContentTier(getSearchContentTier())
                            .withExplicitFilterEnabled(isExplicitFilterEnabled())
                            .withDocumentTypes(additionalFieldsMap);
                    specifications.add(builder.build(resultType));
                }

                // In practice only the Catalog path passes a non-null builder, so top hits get
                // both program and competition fields.
                if (topHitsBuilder != null) {
                    topHitsBuilder.withAdditionalFields(programAdditionals);
                    topHitsBuilder.withAdditionalFields(competitionAdditionals);
                }
            }
        }

        /**
         * Video specification; it follows the artist pattern, with no language or child-friendly
         * filters.
         */
        private void buildVideoSpec(
                List<ResultSpecification> specifications,
                ResultType resultType,
                TopHitsSearchRequest.Builder topHitsBuilder) {
            final Video.AdditionalFields[] videoAdditionals = getVideoAdditionals()
                    .toArray(new Video.AdditionalFields[0]);
            SpecBuilder builder = new SpecBuilder(SpecBuilder.DEFAULT_FIELDS_LIST)
                    .withSearchType("video")
                    .withPageSize(getPageSize()).withResultTypes(EnumSet.of(resultType))
                    .withAdditionalFields(videoAdditionals)
                    .withAssetQualities(getAssetQualitiesForSearchType(resultType, "video"))
                    .withSearchContentTier(getSearchContentTier())
                    .withExplicitFilterEnabled(isExplicitFilterEnabled());
            specifications.add(builder.build(resultType));
            if (topHitsBuilder != null) {
                topHitsBuilder.withAdditionalFields(videoAdditionals);
            }
        }

        /**
         * Video playlist specification, searched with the "video_playlist" type.
         */
        private void buildVideoPlaylistSpec(
                List<ResultSpecification> specifications,
                ResultType resultType,
                TopHitsSearchRequest.Builder topHitsBuilder) {
            final VideoPlaylist.AdditionalFields[] videoPlaylistAdditionals = getVideoPlaylistAdditionals()
                    .toArray(new VideoPlaylist.AdditionalFields[0]);
            SpecBuilder builder = new SpecBuilder(SpecBuilder.DEFAULT_FIELDS_LIST)
                    .withSearchType("video_playlist")
                    .withPageSize(getPageSize())
                    .withResultTypes(EnumSet.of(resultType))
                    .withAdditionalFields(videoPlaylistAdditionals)
                    .withAssetQualities(getAssetQualitiesForSearchType(resultType, "video_playlist"))
                    .withSearchContentTier(getSearchContentTier())
                    .withExplicitFilterEnabled(isExplicitFilterEnabled());
            specifications.add(builder.build(resultType));
            if (topHitsBuilder != null) {
                topHitsBuilder.withAdditionalFields(videoPlaylistAdditionals);
            }
        }


        /**
         * Podcast show specification, searched with the "show" type. Its fields are shared with
         * top hits when a builder is given.
         */
        private void buildPodcastShowSpec(
                final List<ResultSpecification> specifications,
                ResultType resultType,
                TopHitsSearchRequest.Builder topHitsBuilder) {
            final PodcastShow.AdditionalFields[] additionalFields =
                    getPodcastShowAdditionals().toArray(new PodcastShow.AdditionalFields[0]);
            SpecBuilder builder = new SpecBuilder(SpecBuilder.DEFAULT_FIELDS_LIST)
                    .withSearchType("show")
                    .withPageSize(getPageSize())
                    .withResultTypes(EnumSet.of(resultType))
                    .withAdditionalFields(additionalFields)
                    .withSearchContentTier(getSearchContentTier())
                    .withAssetQualities(getAssetQualitiesForSearchType(resultType, "show"))
                    .withExplicitFilterEnabled(isExplicitFilterEnabled());
            specifications.add(builder.build(resultType));
            if (topHitsBuilder != null) {
                topHitsBuilder.withAdditionalFields(additionalFields);
            }
        }

        /**
         * Podcast episode specification, searched with the "episode" type. Callers always invoke
         * it right after the show specification.
         */
        private void buildPodcastEpisodeSpec(
                final List<ResultSpecification> specifications,
                ResultType resultType,
                TopHitsSearchRequest.Builder topHitsBuilder) {
            final PodcastEpisode.AdditionalFields[] additionalFields =
                    getPodcastEpisodeAdditionals().toArray(new PodcastEpisode.AdditionalFields[0]);
            SpecBuilder builder = new SpecBuilder(SpecBuilder.DEFAULT_FIELDS_LIST)
                    .withSearchType("episode")
                    .withPageSize(getPageSize())
                    .withResultTypes(EnumSet.of(resultType))
                    .withAdditionalFields(additionalFields)
                    .withSearchContentTier(getSearchContentTier())
                    .withAssetQualities(getAssetQualitiesForSearchType(resultType, "episode"))
                    .withExplicitFilterEnabled(isExplicitFilterEnabled());
            specifications.add(builder.build(resultType));
            if (topHitsBuilder != null) {
                topHitsBuilder.withAdditionalFields(additionalFields);
            }
        }

        /**
         * Reached only through buildSpecs with ResultType.LiveEvent. The catalog group passes the
         * live-event flag to TopHits but never calls this helper.
         */
        private void buildLiveEventSpec(final List<ResultSpecification> specifications) {
            // Starts from LiveEvent.DEFAULT_FIELDS (id, startDate, title) rather than the shared
            // default list, and adds no additional fields or asset qualities.
            SpecBuilder builder = new SpecBuilder(LiveEvent.DEFAULT_FIELDS)
                    .withSearchType("live_event")
                    .withPageSize(getPageSize());
            specifications.add(builder.withResultTypes(EnumSet.of(ResultType.LiveEvent))
                    .withSearchContentTier(getSearchContentTier())
                    .withExplicitFilterEnabled(isExplicitFilterEnabled())
                    .build(ResultType.LiveEvent));
        }

        /**
         * Dispatches on the result type to one group of helpers and returns a new list for each
         * call. Catalog, Library, Sports, Podcast_Catalog and LiveEvent are the only types
         * accepted; Community, for example, is not.
         */
        @Override
        protected List<ResultSpecification> buildSpecs(ResultType resultType) {
            // A fresh list for each call means results from different result types never share
            // state. The helpers only append to it, so insertion order matches call order.
            List<ResultSpecification> specifications = new LinkedList<>();
            if (ResultType.Catalog == resultType) {
                buildCatalogSpecs(specifications);
            } else if (ResultType.Library == resultType) {
                buildLibrarySpecs(specifications);
            } else if (ResultType.Sports == resultType) {
                buildSoccerSpecs(specifications);
            } else if (ResultType.Podcast_Catalog == resultType) {
                buildPodcastCatalogSpec(specifications);
            } else if (ResultType.LiveEvent == resultType) {
                buildLiveEventSpec(specifications);
            } else {
                // Fails fast, rather than returning an empty list, for any result type not handled
                // above.
                throw new UnsupportedOperationException("Unsupported ResultType: " + resultType);
            }

            return specifications;
        }

        /**
         * The returned creator cannot build pagers itself: any call to create throws.
         */
        @Override
        protected SearchRequest.Builder.PagerCreator<ResultItem> getPagerCreator() {
            return new SearchRequest.Builder.PagerCreator<ResultItem>() {
                @Override
                public PagerIterator<PageResult<ResultItem>> create(
                        SearchService searchService,
                        com.amazon.tenzing.textsearch.v1_1.SearchRequest request,
                        ResultSpecification specification) {
                    // Thrown on every call, whatever the service, request or specification passed
                    // in.
                    throw new UnsupportedOperationException();
                }
            };
        }

        /**
         * Hook for the generic base builder: it wraps the built text-search requests, the pager
         * creator and the pager type in the concrete EverythingSearchRequest.
         */
        @Override
        protected EverythingSearchRequest create(
                List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> specifications,
                Builder.PagerCreator<ResultItem> pagerCreator,
                String pagerType) {
            return new EverythingSearchRequest(specifications, pagerCreator, pagerType);
        }
    }
}
