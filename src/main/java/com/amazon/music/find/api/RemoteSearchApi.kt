/*
 * Runs remote catalog searches and turns their results into the app's search item models. A full
 * search flows query → executeQuery → buildRequest → executeSearch → convertSearchResult →
 * postProcessResponse. A see-more page flows seeMore → one executeSeeMore… helper per entity type
 * → a per-type build…SearchRequest → search.seeMoreSync → convertEntityPager with a
 * …FromSearchResult mapper. Both entry points wrap the blocking work in an Observable that emits
 * one response and completes, or fails with a SearchServiceException. The is…Enabled checks decide
 * which sections are requested, from searchFeaturesProvider flags and the user's filter
 * selections, and track results also get their ownership status from the local library DAO.
 */
package com.amazon.music.find.api

import android.net.Uri
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import com.amazon.music.ContentAccessType
import com.amazon.music.find.api.util.SpellCorrectionsUtil
import com.amazon.music.find.data.database.LibrarySearchDao
import com.amazon.music.find.model.ExecuteQueryRequest
import com.amazon.music.find.model.filter.SearchFilterSelections
import com.amazon.music.find.model.search.AlbumSearchItem
import com.amazon.music.find.model.search.ArtistSearchItem
import com.amazon.music.find.model.search.ContentOwnershipItem
import com.amazon.music.find.model.search.GenericSearchResponse
import com.amazon.music.find.model.search.LiveEventSearchItem
import com.amazon.music.find.model.search.PlaylistSearchItem
import com.amazon.music.find.model.search.PlaylistType
import com.amazon.music.find.model.search.PodcastEpisodeSearchItem
import com.amazon.music.find.model.search.PodcastShowSearchItem
import com.amazon.music.find.model.search.SearchAssetType
import com.amazon.music.find.model.search.SearchContentOwnershipStatus
import com.amazon.music.find.model.search.SearchItem
import com.amazon.music.find.model.search.SeeMoreResponse
import com.amazon.music.find.model.search.SportsSearchItem
import com.amazon.music.find.model.search.StationSearchItem
import com.amazon.music.find.model.search.TrackSearchItem
import com.amazon.music.find.providers.SearchEntityFactory
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.find.service.ExecutionContext
import com.amazon.music.find.service.SearchServiceException
import com.amazon.music.find.service.UIConfigurationService
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.platform.model.AssetQuality
import com.amazon.music.platform.playback.data.ShuffleType
import com.amazon.music.search.Album
import com.amazon.music.search.AlbumSearchRequest
import com.amazon.music.search.Artist
import com.amazon.music.search.ArtistSearchRequest
import com.amazon.music.search.AssetQualitiesProvider
import com.amazon.music.search.CommunityPlaylist
import com.amazon.music.search.CommunityPlaylistSearchRequest
import com.amazon.music.search.Competition
import com.amazon.music.search.EverythingSearchRequest
import com.amazon.music.search.LiveEvent
import com.amazon.music.search.PageResult
import com.amazon.music.search.Playlist
import com.amazon.music.search.PlaylistSearchRequest
import com.amazon.music.search.PodcastEpisode
import com.amazon.music.search.PodcastEpisodeSearchRequest
import com.amazon.music.search.PodcastShow
import com.amazon.music.search.PodcastShowSearchRequest
import com.amazon.music.search.Program
import com.amazon.music.search.ResultItem
import com.amazon.music.search.ResultType
import com.amazon.music.search.Search
import com.amazon.music.search.SearchResult
import com.amazon.music.search.SearchService
import com.amazon.music.search.SearchServiceImpl
import com.amazon.music.search.SectionType
import com.amazon.music.search.SpellCorrections
import com.amazon.music.search.SportsItem
import com.amazon.music.search.SportsSearchRequest
import com.amazon.music.search.Station
import com.amazon.music.search.StationSearchRequest
import com.amazon.music.search.Track
import com.amazon.music.search.TrackSearchRequest
import com.amazon.music.search.Video
import com.amazon.music.search.VideoPlaylist
import com.amazon.music.search.VideoPlaylistSearchRequest
import com.amazon.music.search.VideoSearchRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Holds one Search client for all calls and reads searchFeaturesProvider again on every query and
 * see-more, so flag changes apply to the next request without rebuilding this object. The class is
 * open, executeSearch is open, and executeQuery and buildRequest are protected, so a subclass can
 * replace the network call while keeping request building and result conversion.
 */
open class RemoteSearchApi(
    private val searchConfiguration: SearchService.Configuration,
    private val searchFeaturesProvider: SearchFeaturesProvider,
    private val searchEntityFactory: SearchEntityFactory,
    private val uiConfigurationService: UIConfigurationService,
    private val librarySearchDao: LibrarySearchDao
) : SearchApi<GenericSearchResponse> {
    /**
     * Built once from the injected configuration when the instance is created; it is used only
     * through the search wrapper below.
     */
    private val searchService: SearchService = SearchServiceImpl(searchConfiguration)
    /**
     * The only client wrapper in this class: executeSearch calls its search method and every
     * executeSeeMore… helper calls its seeMoreSync method.
     */
    private val search: Search = Search(searchService)

    /**
     * Full multi-section search. The returned Observable yields exactly one GenericSearchResponse
     * and then completes, or fails once with a SearchServiceException; it never emits partial
     * sections.
     */
    override fun query(
        executionContext: ExecutionContext,
        query: String,
        enableSpellCorrections: Boolean,
        spellCorrections: SpellCorrections?,
        isOffline: Boolean,
        searchFilterSelections: SearchFilterSelections,
        queryMetadata: String?,
        pageSize: Int?
    ): Observable<GenericSearchResponse> {
        // Observable.create runs this lambda on each subscription, on the subscribing thread. Each
        // subscriber therefore triggers its own blocking request, and callers pick the thread with
        // subscribeOn.
        return Observable.create { emitter: ObservableEmitter<GenericSearchResponse> ->
            try {
                // executeQuery already turns every Exception into a SearchServiceException, so the
                // single catch clause below covers all failures it can raise.
                val response: GenericSearchResponse = executeQuery(
                    executionContext, query, enableSpellCorrections, spellCorrections, searchFilterSelections, queryMetadata,
                    pageSize
                )
                emitter.onNext(response)
                // onComplete follows onNext, so operators such as firstOrError or toList
                // downstream see a finished single-item stream.
                emitter.onComplete()
            } catch (se: SearchServiceException) {
                // The text gets a second prefix here. A failure therefore reads as this prefix,
                // then executeQuery's own prefix, then the root message.
                val exceptionMessage = "Something went wrong while getting Tenzing search response:" + se.message
                logger.warn(exceptionMessage)
                // A new exception is emitted that carries only the combined text; the caught
                // exception is not attached as its cause.
                emitter.onError(SearchServiceException(exceptionMessage))
            }
        }
    }

    /**
     * Blocking core of query. The steps run in a fixed order: mark start, snapshot every feature
     * flag and section toggle into an ExecuteQueryRequest, run the search, mark completion,
     * convert, then fill in artist artwork. Any exception from any step, including the ownership
     * DAO lookup inside conversion, is rethrown as a SearchServiceException built from its message
     * alone.
     */
    @Throws(SearchServiceException::class)
    protected fun executeQuery(
        executionContext: ExecutionContext,
        query: String,
        enableSpellCorrections: Boolean,
        spellCorrections: SpellCorrections?,
        searchFilterSelections: SearchFilterSelections,
        queryMetadata: String?,
        pageSize: Int?
    ): GenericSearchResponse {
        try {
            // The start is marked before the request object is built, and completion is marked
            // right after executeSearch returns. The measured span therefore covers request
            // assembly and the remote search, but not result conversion or the ownership lookup.
            executionContext.markApiRequestStarted()
            // The constructor is positional, so the argument order must match ExecuteQueryRequest
            // exactly, and many neighbouring arguments are Booleans that compile silently if
            // swapped. Each is…Enabled result is computed once here, and buildRequest later reads
            // it back from queryRequest, so a flag change during the request cannot mix old and
            // new section choices.
            val executeQueryRequest = ExecuteQueryRequest(query, enableSpellCorrections, spellCorrections, searchFilterSelections,
                searchFeaturesProvider.isKatana, searchFeaturesProvider.isExplicitLanguageFilterEnabled,
                searchFeaturesProvider.filterByExplicitLanguage, searchFeaturesProvider.filterByChildFriendlyContent,
                searchFeaturesProvider.isUpsellToUnlimitedOnTopHitsTurnedOn, searchFeaturesProvider.searchContentTier,
                isVideoEnabled(searchFilterSelections), isVideoPlaylistEnabled(searchFilterSelections),
                isPodcastEnabled(searchFilterSelections), isTrackEnabled(searchFilterSelections),
                isAlbumEnabled(searchFilterSelections), isArtistEnabled(searchFilterSelections),
                isPlaylistEnabled(searchFilterSelections), isStationEnabled(searchFilterSelections),
                isSportEnabled(searchFilterSelections), isTopHitsEnabled(searchFilterSelections),
                isCommunityPlaylistEnabled(searchFilterSelections), isTopHitsCommunityPlaylistEnabled(searchFilterSelections),
                isLiveEventEnabled, searchFeaturesProvider.isLanguageOfPerformanceEnabled,
                searchFeaturesProvider.shouldRequestRelatedEntities,
                searchFeaturesProvider.shouldRequestPlaymodeEligibility(EntityType.ALBUM),
                searchFeaturesProvider.shouldRequestPlaymodeEligibility(EntityType.TRACK),
                searchFeaturesProvider.shouldRequestPlaymodeEligibility(EntityType.PLAYLIST),
                searchFeaturesProvider.shouldRequestPlaymodeEligibility(EntityType.COMMUNITY_PLAYLIST),
                queryMetadata,
                pageSize
            )
            // Calls the open executeSearch hook rather than search directly, so a subclass or test
            // can replace the remote call.
            val searchResult: SearchResult = executeSearch(executeQueryRequest)
            executionContext.markApiRequestCompleted()
            // Conversion receives the raw query, not the request object, so originalQuery and the
            // spell-correction lookup use the user's text as typed.
            val response = convertSearchResult(searchResult, query, searchFilterSelections)
            // Artwork back-fill must run after conversion, because it reads both the artists and
            // the tracks lists of the converted response.
            return postProcessResponse(response)
        } catch (e: Exception) {
            // The catch takes Exception, so runtime failures in a mapper, such as a
            // NullPointerException, also become a SearchServiceException. Errors are not caught
            // here.
            val exceptionMessage = "Unhandled exception during getting Tenzing search response: " + e.message
            throw SearchServiceException(exceptionMessage)
        }
    }

    /**
     * Open hook that turns the snapshot into an everything request and runs it synchronously;
     * search.search blocks the calling thread until the remote answer or a failure arrives.
     */
    protected open fun executeSearch(queryRequest: ExecuteQueryRequest): SearchResult {
        val request: EverythingSearchRequest = buildRequest(queryRequest)
        return search.search(request)
    }

    /**
     * Runs a see-more search for a single entity type, falling back to the
     * default page size when none is given.
     */
    override fun seeMore(
        executionContext: ExecutionContext, query: String, enableSpellCorrections: Boolean,
        spellCorrections: SpellCorrections?, entityType: EntityType, pageToken: String?,
        isOffline: Boolean, searchFilterSelections: SearchFilterSelections, queryMetadata: String?, pageSize: Int?
    ): Observable<SeeMoreResponse> {
        // Every branch replaces a null pageSize with DEFAULT_PAGE_SIZE (25), except stations,
        // which use STATIONS_DEFAULT_PAGE_SIZE (24). For example, a null size requests 25 items
        // for TRACK and 24 for STATION. An explicit pageSize is passed through unchanged for every
        // type.
        return Observable.create { emitter ->
            try {
                // Each listed entity type maps to exactly one executeSeeMore… helper. Each helper
                // checks its own is…Enabled rule first and, when the type is disabled, returns an
                // empty page without any remote call.
                val response: SeeMoreResponse = when (entityType) {
                    EntityType.ALBUM -> {
                         executeSeeMoreAlbum(
                            executionContext, query, enableSpellCorrections, spellCorrections,
                            pageToken, searchFilterSelections, queryMetadata, pageSize ?: DEFAULT_PAGE_SIZE
                        )
                    }

                    EntityType.ARTIST -> {
                        executeSeeMoreArtist(
                            executionContext, query, enableSpellCorrections, spellCorrections,
                            pageToken, searchFilterSelections, queryMetadata, pageSize ?: DEFAULT_PAGE_SIZE
                        )
                    }

                    EntityType.PLAYLIST -> {
                        executeSeeMorePlaylist(
                            executionContext, query, enableSpellCorrections, spellCorrections,
                            pageToken, searchFilterSelections, queryMetadata, pageSize ?: DEFAULT_PAGE_SIZE
                        )
                    }
                    EntityType.COMMUNITY_PLAYLIST -> {
                        // The argument order differs from the other branches:
                        // enableSpellCorrections is not passed, and searchFilterSelections comes
                        // before pageToken, matching the signature of
                        // executeSeeMoreCommunityPlaylist.
                        executeSeeMoreCommunityPlaylist(
                            executionContext, query, spellCorrections,
                            searchFilterSelections, pageToken, queryMetadata, pageSize ?: DEFAULT_PAGE_SIZE
                        )
                    }

                    EntityType.PODCAST_SHOW -> {
                        executeSeeMorePodcastShow(
                            executionContext, query, enableSpellCorrections, spellCorrections,
                            pageToken, searchFilterSelections, queryMetadata, pageSize ?: DEFAULT_PAGE_SIZE
                        )
                    }

                    EntityType.PODCAST_EPISODE -> {
                        executeSeeMorePodcastEpisode(
                            executionContext, query, enableSpellCorrections, spellCorrections,
                            pageToken, searchFilterSelections, queryMetadata, pageSize ?: DEFAULT_PAGE_SIZE
                        )
                    }

                    EntityType.SPORT -> {
                        executeSeeMoreSports(
                            executionContext, query, enableSpellCorrections, spellCorrections,
                            pageToken, searchFilterSelections, queryMetadata, pageSize ?: DEFAULT_PAGE_SIZE
                        )
                    }

                    EntityType.STATION -> {
                        executeSeeMoreStation(
                            executionContext, query, enableSpellCorrections, spellCorrections,
                            pageToken, searchFilterSelections, queryMetadata, pageSize ?:
                            STATIONS_DEFAULT_PAGE_SIZE
                        )
                    }

                    EntityType.TRACK -> {
                        executeSeeMoreTrack(
                            executionContext, query, enableSpellCorrections, spellCorrections,
                            pageToken, searchFilterSelections, queryMetadata, pageSize ?: DEFAULT_PAGE_SIZE
                        )
                    }

                    EntityType.VIDEO_PLAYLIST -> {
                        executeSeeMoreVideoPlaylist(
                            executionContext, query, enableSpellCorrections, spellCorrections,
                            pageToken, searchFilterSelections, queryMetadata, pageSize ?: DEFAULT_PAGE_SIZE
                        )
                    }

                    EntityType.VIDEO -> {
                        executeSeeMoreVideo(
                            executionContext, query, enableSpellCorrections, spellCorrections,
                            pageToken, searchFilterSelections, queryMetadata, pageSize ?: DEFAULT_PAGE_SIZE
                        )
                    }

                    else -> SeeMoreResponse()
                }
                // Any EntityType not matched above falls to the else branch and emits a
                // default-constructed SeeMoreResponse rather than an error.
                emitter.onNext(response)
                emitter.onComplete()
            } catch (e: Exception) {
                // Unlike query, this catch takes any Exception. A failure in any helper therefore
                // becomes one onError that carries this prefix followed by the helper's own typed
                // message.
                val exceptionMessage = "Something went wrong while getting Tenzing seeMore response:" + e.message
                logger.warn(exceptionMessage)
                emitter.onError(SearchServiceException(exceptionMessage))
            }
        }
    }

    /**
     * Every executeSeeMore… helper follows this pattern. The enabled check comes first, so a
     * disabled type costs no request, and a null PageResult counts as no results. Otherwise each
     * item on the page is mapped and returned with the service's pageToken for the next call. A
     * response from noResultsSeeMoreResponse has a null pageToken, so the caller gets no token for
     * another page.
     */
    @Throws(SearchServiceException::class)
    private fun executeSeeMoreAlbum(
        executionContext: ExecutionContext, query: String, enableSpellCorrections: Boolean,
        spellCorrections: SpellCorrections?, pageToken: String?,
        searchFilterSelections: SearchFilterSelections, queryMetadata: String?, pageSize: Int
    ): SeeMoreResponse {
        // isAlbumEnabled always returns true, so this branch is not taken as the code stands.
        return if (!isAlbumEnabled(searchFilterSelections)) {
            noResultsSeeMoreResponse(SectionType.ALBUMS_SECTION)
        } else try {
            // The request is built before markApiRequestStarted, so only the blocking seeMoreSync
            // call falls between the two marks.
            val request: AlbumSearchRequest = buildAlbumSearchRequest(
                query, enableSpellCorrections, spellCorrections, pageToken, searchFilterSelections,
                queryMetadata, pageSize
            )
            executionContext.markApiRequestStarted()
            val result: PageResult<Album>? = search.seeMoreSync(request)
            executionContext.markApiRequestCompleted()
            if (result == null) {
                noResultsSeeMoreResponse(SectionType.ALBUMS_SECTION)
            } else {
                // convertEntityPager wraps any mapper failure in a SearchServiceException, and the
                // catch below wraps it again with the [Album] prefix.
                val albums: List<SearchItem> = convertEntityPager<Album, AlbumSearchItem>(
                    result
                ) { album -> albumFromSearchResult(album) }
                SeeMoreResponse(
                    SectionType.ALBUMS_SECTION,
                    result.pageToken, albums
                )
            }
        } catch (e: Exception) {
            // The message carries the entity tag so logs show which see-more helper failed;
            // seeMore then adds its own prefix.
            throw SearchServiceException(
                "Unhandled exception while getting Tenzing seeMore [Album] response: " +
                        e.message
            )
        }
    }

    /**
     * Same flow as the album helper. Artists are turned off for child-directed profiles and when
     * audio-quality filters suppress non-track/album sections.
     */
    @Throws(SearchServiceException::class)
    private fun executeSeeMoreArtist(
        executionContext: ExecutionContext, query: String, enableSpellCorrections: Boolean,
        spellCorrections: SpellCorrections?, pageToken: String?,
        searchFilterSelections: SearchFilterSelections, queryMetadata: String?, pageSize: Int
    ): SeeMoreResponse {
        return if (!isArtistEnabled(searchFilterSelections)) {
            noResultsSeeMoreResponse(SectionType.ARTISTS_SECTION)
        } else try {
            val request: ArtistSearchRequest = buildArtistSearchRequest(
                query, enableSpellCorrections, spellCorrections, pageToken, searchFilterSelections,
                queryMetadata, pageSize
            )
            executionContext.markApiRequestStarted()
            val result: PageResult<Artist>? = search.seeMoreSync(request)
            executionContext.markApiRequestCompleted()
            if (result == null) {
                noResultsSeeMoreResponse(SectionType.ARTISTS_SECTION)
            } else {
                val artists: List<SearchItem> = convertEntityPager<Artist, ArtistSearchItem>(
                    result
                ) { artist -> artistFromSearchResult(artist) }
                SeeMoreResponse(
                    SectionType.ARTISTS_SECTION,
                    result.pageToken, artists
                )
            }
        } catch (e: Exception) {
            throw SearchServiceException(
                "Unhandled exception while getting Tenzing seeMore [Artist] response: " +
                        e.message
            )
        }
    }

    /**
     * Same flow as the album helper. Playlists are turned off only when audio-quality filters
     * suppress non-track/album sections; child-directed profiles still get them.
     */
    @Throws(SearchServiceException::class)
    private fun executeSeeMorePlaylist(
        executionContext: ExecutionContext, query: String, enableSpellCorrections: Boolean,
        spellCorrections: SpellCorrections?, pageToken: String?,
        searchFilterSelections: SearchFilterSelections, queryMetadata: String?, pageSize: Int
    ): SeeMoreResponse {
        return if (!isPlaylistEnabled(searchFilterSelections)) {
            noResultsSeeMoreResponse(SectionType.PLAYLISTS_SECTION)
        } else try {
            val request: PlaylistSearchRequest = buildPlaylistSearchRequest(
                query, enableSpellCorrections, spellCorrections, pageToken, searchFilterSelections,
                queryMetadata, pageSize
            )
            executionContext.markApiRequestStarted()
            val result: PageResult<Playlist>? = search.seeMoreSync(request)
            executionContext.markApiRequestCompleted()
            if (result == null) {
                noResultsSeeMoreResponse(SectionType.PLAYLISTS_SECTION)
            } else {
                val playlists: List<SearchItem> = convertEntityPager<Playlist, PlaylistSearchItem>(
                    result
                ) { playlist -> playlistFromSearchResult(playlist) }
                SeeMoreResponse(
                    SectionType.PLAYLISTS_SECTION,
                    result.pageToken, playlists
                )
            }
        } catch (e: Exception) {
            throw SearchServiceException(
                "Unhandled exception while getting Tenzing seeMore [Playlist] response: " +
                        e.message
            )
        }
    }

    /**
     * Same flow as the other helpers, but the request uses ResultType.Community and takes no
     * filter selections and no spell-correction toggle. searchFilterSelections is used here only
     * for the enabled check.
     */
    @Throws(SearchServiceException::class)
    private fun executeSeeMoreCommunityPlaylist(
        executionContext: ExecutionContext, query: String, spellCorrections: SpellCorrections?,
        searchFilterSelections: SearchFilterSelections, pageToken: String?, queryMetadata: String?,
        pageSize: Int
    ): SeeMoreResponse {
        return if (!isCommunityPlaylistEnabled(searchFilterSelections)) {
            noResultsSeeMoreResponse(SectionType.COMMUNITY_PLAYLIST_SECTION)
        } else try {
            val request: CommunityPlaylistSearchRequest = buildCommunityPlaylistSearchRequest(
                query, spellCorrections, pageToken, queryMetadata, pageSize
            )
            executionContext.markApiRequestStarted()
            val result: PageResult<CommunityPlaylist>? = search.seeMoreSync(request)
            executionContext.markApiRequestCompleted()
            if (result == null) {
                noResultsSeeMoreResponse(SectionType.COMMUNITY_PLAYLIST_SECTION)
            } else {
                val playlists: List<SearchItem> = convertEntityPager<CommunityPlaylist, PlaylistSearchItem>(
                    result
                ) { playlist -> playlistFromSearchResult(playlist) }
                SeeMoreResponse(
                    SectionType.COMMUNITY_PLAYLIST_SECTION,
                    result.pageToken, playlists
                )
            }
        } catch (e: Exception) {
            throw SearchServiceException(
                "Unhandled exception while getting Tenzing seeMore [Playlist] response: " +
                        e.message
            )
        }
    }

    /**
     * Same flow as the other helpers. When the caller gives no page size, seeMore supplies 24 for
     * stations instead of 25.
     */
    @Throws(SearchServiceException::class)
    private fun executeSeeMoreStation(
        executionContext: ExecutionContext, query: String, enableSpellCorrections: Boolean,
        spellCorrections: SpellCorrections?, pageToken: String?,
        searchFilterSelections: SearchFilterSelections, queryMetadata: String?, pageSize: Int
    ): SeeMoreResponse {
        return if (!isStationEnabled(searchFilterSelections)) {
            noResultsSeeMoreResponse(SectionType.STATIONS_SECTION)
        } else try {
            val request: StationSearchRequest = buildStationSearchRequest(
                query, enableSpellCorrections, spellCorrections, pageToken, searchFilterSelections,
                queryMetadata, pageSize
            )
            executionContext.markApiRequestStarted()
            val result: PageResult<Station>? = search.seeMoreSync(request)
            executionContext.markApiRequestCompleted()
            if (result == null) {
                noResultsSeeMoreResponse(SectionType.STATIONS_SECTION)
            } else {
                val stations: List<SearchItem> = convertEntityPager<Station, StationSearchItem>(
                    result
                ) { station -> stationFromSearchResult(station) }
                SeeMoreResponse(
                    SectionType.STATIONS_SECTION,
                    result.pageToken, stations
                )
            }
        } catch (e: Exception) {
            throw SearchServiceException(
                "Unhandled exception while getting Tenzing seeMore [Station] response: " +
                        e.message
            )
        }
    }

    /**
     * Same flow as the other helpers, but results are reported under SectionType.SOCCER_SECTION.
     * The sports enabled check ignores child-directed mode and depends only on audio-quality
     * suppression.
     */
    @Throws(SearchServiceException::class)
    private fun executeSeeMoreSports(
        executionContext: ExecutionContext, query: String, enableSpellCorrections: Boolean,
        spellCorrections: SpellCorrections?, pageToken: String?,
        searchFilterSelections: SearchFilterSelections, queryMetadata: String?, pageSize: Int
    ): SeeMoreResponse {
        return if (!isSportEnabled(searchFilterSelections)) {
            noResultsSeeMoreResponse(SectionType.SOCCER_SECTION)
        } else try {
            val request: SportsSearchRequest = buildSportsSearchRequest(
                query, enableSpellCorrections, spellCorrections, pageToken, searchFilterSelections,
                queryMetadata, pageSize
            )
            executionContext.markApiRequestStarted()
            val result: PageResult<SportsItem> = search.seeMoreSync(request)
            executionContext.markApiRequestCompleted()
            val sports: List<SearchItem> = convertEntityPager<SportsItem, SportsSearchItem>(
                result
            ) { sport -> sportFromSearchResult(sport) }
            SeeMoreResponse(
                SectionType.SOCCER_SECTION,
                result.pageToken, sports
            )
        } catch (e: Exception) {
            throw SearchServiceException(
                "Unhandled exception while getting Tenzing seeMore [Sports] response: " +
                        e.message
            )
        }
    }

    /**
     * Podcast episodes share isPodcastEnabled with podcast shows, so the two sections are turned
     * on and off together.
     */
    @Throws(SearchServiceException::class)
    private fun executeSeeMorePodcastEpisode(
        executionContext: ExecutionContext, query: String, enableSpellCorrections: Boolean,
        spellCorrections: SpellCorrections?, pageToken: String?,
        searchFilterSelections: SearchFilterSelections, queryMetadata: String?, pageSize: Int
    ): SeeMoreResponse {
        return if (!isPodcastEnabled(searchFilterSelections)) {
            noResultsSeeMoreResponse(SectionType.PODCAST_EPISODE_SECTION)
        } else try {
            val request: PodcastEpisodeSearchRequest = buildPodcastEpisodeSearchRequest(
                query, enableSpellCorrections, spellCorrections, pageToken, searchFilterSelections,
                queryMetadata, pageSize
            )
            executionContext.markApiRequestStarted()
            val result: PageResult<PodcastEpisode>? = search.seeMoreSync(request)
            executionContext.markApiRequestCompleted()
            if (result == null) {
                noResultsSeeMoreResponse(SectionType.PODCAST_EPISODE_SECTION)
            } else {
                val podcastEpisodes: List<SearchItem> = convertEntityPager<PodcastEpisode, PodcastEpisodeSearchItem>(
                    result
                ) { podcastEpisode -> podcastEpisodeFromSearchResult(podcastEpisode) }
                SeeMoreResponse(
                    SectionType.PODCAST_EPISODE_SECTION,
                    result.pageToken, podcastEpisodes
                )
            }
        } catch (e: Exception) {
            throw SearchServiceException(
                "Unhandled exception while getting Tenzing seeMore [Podcast Episode] response: " +
                        e.message
            )
        }
    }

    /**
     * Same flow as the episode helper, with the same isPodcastEnabled rule, and results are
     * reported under PODCAST_SHOW_SECTION.
     */
    @Throws(SearchServiceException::class)
    private fun executeSeeMorePodcastShow(
        executionContext: ExecutionContext, query: String, enableSpellCorrections: Boolean,
        spellCorrections: SpellCorrections?, pageToken: String?,
        searchFilterSelections: SearchFilterSelections, queryMetadata: String?, pageSize: Int
    ): SeeMoreResponse {
        return if (!isPodcastEnabled(searchFilterSelections)) {
            noResultsSeeMoreResponse(SectionType.PODCAST_SHOW_SECTION)
        } else try {
            val request: PodcastShowSearchRequest = buildPodcastShowSearchRequest(
                query, enableSpellCorrections, spellCorrections, pageToken, searchFilterSelections,
                queryMetadata, pageSize
            )
            executionContext.markApiRequestStarted()
            val result: PageResult<PodcastShow>? = search.seeMoreSync(request)
            executionContext.markApiRequestCompleted()
            if (result == null) {
                noResultsSeeMoreResponse(SectionType.PODCAST_SHOW_SECTION)
            } else {
                val podcastShows: List<SearchItem> = convertEntityPager<PodcastShow, PodcastShowSearchItem>(
                    result
                ) { podcastShow -> podcastShowFromSearchResult(podcastShow) }
                SeeMoreResponse(
                    SectionType.PODCAST_SHOW_SECTION,
                    result.pageToken, podcastShows
                )
            }
        } catch (e: Exception) {
            throw SearchServiceException(
                "Unhandled exception while getting Tenzing seeMore [Podcast Show] response: " +
                        e.message
            )
        }
    }

    /**
     * Tracks are the only see-more type that gets an ownership lookup. After mapping,
     * updateOwnershipStatus queries the library DAO and writes each matched track's status in
     * place before the response is built.
     */
    @Throws(SearchServiceException::class)
    private fun executeSeeMoreTrack(
        executionContext: ExecutionContext, query: String, enableSpellCorrections: Boolean,
        spellCorrections: SpellCorrections?, pageToken: String?,
        searchFilterSelections: SearchFilterSelections, queryMetadata: String?, pageSize: Int
    ): SeeMoreResponse {
        return if (!isTrackEnabled(searchFilterSelections)) {
            noResultsSeeMoreResponse(SectionType.TRACKS_SECTION)
        } else try {
            val request: TrackSearchRequest = buildTrackSearchRequest(
                query, enableSpellCorrections, spellCorrections, pageToken, searchFilterSelections,
                queryMetadata, pageSize
            )
            executionContext.markApiRequestStarted()
            val result: PageResult<Track>? = search.seeMoreSync(request)
            executionContext.markApiRequestCompleted()
            if (result == null) {
                noResultsSeeMoreResponse(SectionType.TRACKS_SECTION)
            } else {
                val tracks: List<TrackSearchItem> = convertEntityPager<Track, TrackSearchItem>(
                    result
                ) { track -> trackFromSearchResult(track) }
                // The update mutates the mapped items, which then go into the response unchanged,
                // so the caller sees the library status.
                updateOwnershipStatus(tracks)
                SeeMoreResponse(
                    SectionType.TRACKS_SECTION,
                    result.pageToken, tracks
                )
            }
        } catch (e: Exception) {
            throw SearchServiceException(
                "Unhandled exception while getting Tenzing seeMore [Track] response: " +
                        e.message
            )
        }
    }

    /**
     * Same flow as the other helpers. Videos are mapped through videoFromSearchResult into
     * TrackSearchItem, so the VIDEO_SECTION list holds track-shaped items tagged with
     * SearchAssetType.VIDEO.
     */
    @Throws(SearchServiceException::class)
    private fun executeSeeMoreVideo(
        executionContext: ExecutionContext, query: String, enableSpellCorrections: Boolean,
        spellCorrections: SpellCorrections?, pageToken: String?,
        searchFilterSelections: SearchFilterSelections, queryMetadata: String?, pageSize: Int
    ): SeeMoreResponse {
        return if (!isVideoEnabled(searchFilterSelections)) {
            noResultsSeeMoreResponse(SectionType.VIDEO_SECTION)
        } else try {
            val request: VideoSearchRequest = buildVideosSearchRequest(
                query, enableSpellCorrections, spellCorrections, pageToken, searchFilterSelections,
                queryMetadata, pageSize
            )
            executionContext.markApiRequestStarted()
            val result: PageResult<Video>? = search.seeMoreSync(request)
            executionContext.markApiRequestCompleted()
            if (result == null) {
                noResultsSeeMoreResponse(SectionType.VIDEO_SECTION)
            } else {
                val videos: List<SearchItem> = convertEntityPager<Video, TrackSearchItem>(
                    result
                ) { video -> videoFromSearchResult(video) }
                SeeMoreResponse(
                    SectionType.VIDEO_SECTION,
                    result.pageToken, videos
                )
            }
        } catch (e: Exception) {
            throw SearchServiceException(
                "Unhandled exception while getting Tenzing seeMore [Video] response: " +
                        e.message
            )
        }
    }

    /**
     * Same flow as the other helpers. Video playlists are mapped into PlaylistSearchItem objects
     * that are marked as video assets.
     */
    @Throws(SearchServiceException::class)
    private fun executeSeeMoreVideoPlaylist(
        executionContext: ExecutionContext, query: String, enableSpellCorrections: Boolean,
        spellCorrections: SpellCorrections?, pageToken: String?,
        searchFilterSelections: SearchFilterSelections, queryMetadata: String?, pageSize: Int
    ): SeeMoreResponse {
        return if (!isVideoPlaylistEnabled(searchFilterSelections)) {
            noResultsSeeMoreResponse(SectionType.VIDEO_PLAYLIST_SECTION)
        } else try {
            val request: VideoPlaylistSearchRequest = buildVideoPlaylistSearchRequest(
                query, enableSpellCorrections, spellCorrections, pageToken, searchFilterSelections,
                queryMetadata, pageSize
            )
            executionContext.markApiRequestStarted()
            val result: PageResult<VideoPlaylist>? = search.seeMoreSync(request)
            executionContext.markApiRequestCompleted()
            if (result == null) {
                noResultsSeeMoreResponse(SectionType.VIDEO_PLAYLIST_SECTION)
            } else {
                val playlists: List<SearchItem> = convertEntityPager<VideoPlaylist, PlaylistSearchItem>(
                    result
                ) { playlist -> videoPlaylistFromSearchResult(playlist) }
                SeeMoreResponse(
                    SectionType.VIDEO_PLAYLIST_SECTION,
                    result.pageToken, playlists
                )
            }
        } catch (e: Exception) {
            throw SearchServiceException(
                "Unhandled exception while getting Tenzing seeMore [Video Playlist] response: " +
                        e.message
            )
        }
    }

    /**
     * Builds the shared empty page: the given section, a null page token and an empty list. It is
     * used for disabled types and for null service results.
     */
    private fun noResultsSeeMoreResponse(sectionType: SectionType): SeeMoreResponse {
        return SeeMoreResponse(sectionType, null, emptyList())
    }

    /**
     * Builds a request for albums
     */
    private fun buildAlbumSearchRequest(
        query: String, enableSpellCorrections: Boolean, spellCorrections: SpellCorrections?,
        pageToken: String?, searchFilterSelections: SearchFilterSelections,
        queryMetadata: String?, pageSize: Int
    ): AlbumSearchRequest {
        // ::: Additional Fields :::
        val additionalFields = buildAlbumAdditionalFields(
            searchFeaturesProvider.isKatana,
            searchFeaturesProvider.shouldRequestPlaymodeEligibility(EntityType.ALBUM),
            searchFeaturesProvider.isLanguageOfPerformanceEnabled
        )

        // ::: Asset qualities :::
        val resultType: ResultType = ResultType.Catalog
        // Album requests always use the Catalog result type. Asset qualities follow the filter
        // selections: with isKatana on and only DOLBY_ATMOS_FILTER selected the list is [ATMOS],
        // and with isKatana off it is empty. Among the per-type builders, only albums and tracks
        // also pass the explicit-language and child-friendly filters.
        return AlbumSearchRequest.Builder(query, resultType)
            .withSpellCorrections(spellCorrections)
            .withAdditionalFields(*additionalFields.toTypedArray())
            .setAssetQualities(
                getAssetQualitiesForSearchType(
                    searchFeaturesProvider.isKatana, resultType,
                    "album", searchFilterSelections, false
                )
            )
            .withSearchContentTier(searchFeaturesProvider.searchContentTier)
            .withPageToken(pageToken)
            .withExplicitLanguageFilter(searchFeaturesProvider.filterByExplicitLanguage)
            .withChildFriendlyContentFilter(searchFeaturesProvider.filterByChildFriendlyContent)
            .withQueryMetadata(queryMetadata)
            .withPageSize(pageSize)
            .build()
    }

    /**
     * Builds a request for artists
     */
    private fun buildArtistSearchRequest(
        query: String, enableSpellCorrections: Boolean, spellCorrections: SpellCorrections?,
        pageToken: String?, searchFilterSelections: SearchFilterSelections,
        queryMetadata: String?, pageSize: Int
    ): ArtistSearchRequest {
        // ::: Additional Fields :::
        val additionalFields: MutableList<Artist.AdditionalFields> = ArrayList<Artist.AdditionalFields>()
        additionalFields.add(Artist.AdditionalFields.Image)

        // ::: Asset qualities :::
        val resultType: ResultType = ResultType.Catalog
        // Artist requests ask only for the Image field. With isKatana on they send the full list
        // [NOT_ASSIGNED, HD, UHD, IMMERSIVE], whereas the everything request sends no qualities
        // for the "artist" key.
        return ArtistSearchRequest.Builder(query, resultType)
            .withSpellCorrections(spellCorrections)
            .withAdditionalFields(*additionalFields.toTypedArray())
            .setAssetQualities(
                getAssetQualitiesForSearchType(
                    searchFeaturesProvider.isKatana, resultType,
                    "artist", searchFilterSelections, false
                )
            )
            .withSearchContentTier(searchFeaturesProvider.searchContentTier)
            .withPageToken(pageToken)
            .withQueryMetadata(queryMetadata)
            .withPageSize(pageSize)
            .build()
    }

    /**
     * Builds a request for community playlists
     */
    private fun buildCommunityPlaylistSearchRequest(
        query: String, spellCorrections: SpellCorrections?, pageToken: String?,
        queryMetadata: String?, pageSize: Int
    ): CommunityPlaylistSearchRequest {
        // ::: Additional Fields :::
        val additionalFields = buildCommunityPlaylistAdditionalFields(
            searchFeaturesProvider.shouldRequestPlaymodeEligibility(EntityType.COMMUNITY_PLAYLIST)
        )

        // There is no setAssetQualities call here. Community results use ResultType.Community, and
        // getAssetQualitiesForSearchType returns null for every non-Catalog type anyway. The
        // fields come from buildCommunityPlaylistAdditionalFields: six or nine entries depending
        // on the eligibility flag.
        return CommunityPlaylistSearchRequest.Builder(query, ResultType.Community)
            .withSpellCorrections(spellCorrections)
            .withAdditionalFields(*additionalFields.toTypedArray())
            .withSearchContentTier(searchFeaturesProvider.searchContentTier)
            .withPageToken(pageToken)
            .withQueryMetadata(queryMetadata)
            .withPageSize(pageSize)
            .build()
    }

    /**
     * Builds a request for playlists
     */
    private fun buildPlaylistSearchRequest(
        query: String, enableSpellCorrections: Boolean, spellCorrections: SpellCorrections?,
        pageToken: String?, searchFilterSelections: SearchFilterSelections,
        queryMetadata: String?, pageSize: Int
    ): PlaylistSearchRequest {
        // ::: Additional Fields :::
        val additionalFields = buildPlaylistAdditionalFields(
            searchFeaturesProvider.shouldRequestPlaymodeEligibility(EntityType.PLAYLIST),
            searchFeaturesProvider.isLanguageOfPerformanceEnabled
        )

        // ::: Asset qualities :::
        val resultType: ResultType = ResultType.Catalog
        // With isKatana on, playlists always get the full quality list, whatever audio-quality
        // filters the user picked; albums and tracks follow the selections instead.
        return PlaylistSearchRequest.Builder(query, resultType)
            .withSpellCorrections(spellCorrections)
            .withAdditionalFields(*additionalFields.toTypedArray())
            .setAssetQualities(
                getAssetQualitiesForSearchType(
                    searchFeaturesProvider.isKatana, resultType,
                    "playlist", searchFilterSelections, false
                )
            )
            .withSearchContentTier(searchFeaturesProvider.searchContentTier)
            .withPageToken(pageToken)
            .withQueryMetadata(queryMetadata)
            .withPageSize(pageSize)
            .build()
    }

    /**
     * Builds a request for podcast episodes
     */
    private fun buildPodcastEpisodeSearchRequest(
        query: String,
        enableSpellCorrections: Boolean,
        spellCorrections: SpellCorrections?,
        pageToken: String?,
        searchFilterSelections: SearchFilterSelections,
        queryMetadata: String?,
        pageSize: Int
    ): PodcastEpisodeSearchRequest {
        // ::: Additional Fields :::
        val additionalFields = listOf(
            PodcastEpisode.AdditionalFields.Image,
            PodcastEpisode.AdditionalFields.TitleGlobal,
            PodcastEpisode.AdditionalFields.ShowTitleGlobal
        )

        // ::: Asset qualities :::
        val resultType: ResultType = ResultType.Podcast_Catalog
        // The request targets Podcast_Catalog, but the asset-quality lookup is given
        // ResultType.Catalog. It therefore reaches the "episode" branch and gets the full list
        // under isKatana; passing Podcast_Catalog there would yield null. withPodcasts(true) is
        // set explicitly on this request.
        return PodcastEpisodeSearchRequest.Builder(query, resultType)
            .withSpellCorrections(spellCorrections)
            .withAdditionalFields(*additionalFields.toTypedArray())
            .withPodcasts(true)
            .setAssetQualities(
                getAssetQualitiesForSearchType(
                    searchFeaturesProvider.isKatana, ResultType.Catalog,
                    "episode", searchFilterSelections, false
                )
            )
            .withSearchContentTier(searchFeaturesProvider.searchContentTier)
            .withPageToken(pageToken)
            .withQueryMetadata(queryMetadata)
            .withPageSize(pageSize)
            .build()
    }

    /**
     * Builds a request for podcast shows
     */
    private fun buildPodcastShowSearchRequest(
        query: String, enableSpellCorrections: Boolean, spellCorrections: SpellCorrections?,
        pageToken: String?, searchFilterSelections: SearchFilterSelections,
        queryMetadata: String?, pageSize: Int
    ): PodcastShowSearchRequest {
        // ::: Additional Fields :::
        val additionalFields = listOf(
            PodcastShow.AdditionalFields.Image,
            PodcastShow.AdditionalFields.TitleGlobal,
            PodcastShow.AdditionalFields.Provider
        )

        // ::: Asset qualities :::
        val resultType: ResultType = ResultType.Podcast_Catalog
        // Shows use the same Catalog-for-lookup arrangement as episodes, with the "show" key. The
        // fields are image, global title and provider; there is no Id field, which the everything
        // request adds.
        return PodcastShowSearchRequest.Builder(query, resultType)
            .withSpellCorrections(spellCorrections)
            .withAdditionalFields(*additionalFields.toTypedArray())
            .withPodcasts(true)
            .setAssetQualities(
                getAssetQualitiesForSearchType(
                    searchFeaturesProvider.isKatana, ResultType.Catalog,
                    "show", searchFilterSelections, false
                )
            )
            .withSearchContentTier(searchFeaturesProvider.searchContentTier)
            .withPageToken(pageToken)
            .withQueryMetadata(queryMetadata)
            .withPageSize(pageSize)
            .build()
    }

    /**
     * Builds a request for sports
     */
    private fun buildSportsSearchRequest(
        query: String, enableSpellCorrections: Boolean, spellCorrections: SpellCorrections?,
        pageToken: String?, searchFilterSelections: SearchFilterSelections,
        queryMetadata: String?, pageSize: Int
    ): SportsSearchRequest {
        // This builder takes only the query, with no result type. Program and competition images
        // are both requested, so either kind of sports item can carry artwork.
        return SportsSearchRequest.Builder(query)
            .withSpellCorrections(spellCorrections)
            .withAdditionalFields(Program.AdditionalFields.Image)
            .withAdditionalFields(Competition.AdditionalFields.Image)
            .setAssetQualities(
                getAssetQualitiesForSearchType(
                    searchFeaturesProvider.isKatana, ResultType.Catalog,
                    "sports", searchFilterSelections, false
                )
            )
            .withSearchContentTier(searchFeaturesProvider.searchContentTier)
            .withPageToken(pageToken)
            .withQueryMetadata(queryMetadata)
            .withPageSize(pageSize)
            .build()
    }

    /**
     * Builds a request for stations
     */
    private fun buildStationSearchRequest(
        query: String, enableSpellCorrections: Boolean, spellCorrections: SpellCorrections?,
        pageToken: String?, searchFilterSelections: SearchFilterSelections,
        queryMetadata: String?, pageSize: Int
    ): StationSearchRequest {
        // ::: Additional Fields :::
        val additionalFields: MutableList<Station.AdditionalFields> = ArrayList<Station.AdditionalFields>()
        additionalFields.add(Station.AdditionalFields.Image)

        // ::: Asset qualities :::
        val resultType: ResultType = ResultType.Catalog
        // StationSearchRequest.Builder takes no result type; the local resultType only feeds the
        // asset-quality lookup.
        return StationSearchRequest.Builder(query)
            .withSpellCorrections(spellCorrections)
            .withAdditionalFields(*additionalFields.toTypedArray())
            .setAssetQualities(
                getAssetQualitiesForSearchType(
                    searchFeaturesProvider.isKatana, resultType,
                    "station", searchFilterSelections, false
                )
            )
            .withSearchContentTier(searchFeaturesProvider.searchContentTier)
            .withPageToken(pageToken)
            .withQueryMetadata(queryMetadata)
            .withPageSize(pageSize)
            .build()
    }

    /**
     * Builds a request for tracks
     */
    private fun buildTrackSearchRequest(
        query: String,
        enableSpellCorrections: Boolean,
        spellCorrections: SpellCorrections?,
        pageToken: String?,
        searchFilterSelections: SearchFilterSelections,
        queryMetadata: String?,
        pageSize: Int
    ): TrackSearchRequest {
        // ::: Additional Fields :::
        val additionalFields = buildTrackAdditionalFields(
            searchFeaturesProvider.isKatana,
            searchFeaturesProvider.shouldRequestPlaymodeEligibility(EntityType.TRACK),
            searchFeaturesProvider.shouldRequestRelatedEntities,
            searchFeaturesProvider.isLanguageOfPerformanceEnabled
        )

        // ::: Asset qualities :::
        val resultType: ResultType = ResultType.Catalog
        // Tracks, like albums, take their qualities from the filter selections. For example,
        // isKatana on with UHD_FILTER and SONY_360_FILTER selected gives [UHD, RA360]. The track
        // fields come from buildTrackAdditionalFields with the same provider flags the everything
        // request snapshots.
        return TrackSearchRequest.Builder(query, resultType)
            .withSpellCorrections(spellCorrections)
            .withAdditionalFields(*additionalFields.toTypedArray())
            .setAssetQualities(
                getAssetQualitiesForSearchType(
                    searchFeaturesProvider.isKatana, resultType,
                    "track", searchFilterSelections, false
                )
            )
            .withSearchContentTier(searchFeaturesProvider.searchContentTier)
            .withPageToken(pageToken)
            .withExplicitLanguageFilter(searchFeaturesProvider.filterByExplicitLanguage)
            .withChildFriendlyContentFilter(searchFeaturesProvider.filterByChildFriendlyContent)
            .withQueryMetadata(queryMetadata)
            .withPageSize(pageSize)
            .build()
    }

    /**
     * Builds a request for videos
     */
    private fun buildVideosSearchRequest(
        query: String, enableSpellCorrections: Boolean, spellCorrections: SpellCorrections?,
        pageToken: String?, searchFilterSelections: SearchFilterSelections,
        queryMetadata: String?, pageSize: Int
    ): VideoSearchRequest {
        // ::: Additional Fields :::
        val additionalFields = listOf(
            Video.AdditionalFields.Image
        )

        // ::: Asset qualities :::
        val resultType: ResultType = ResultType.Catalog
        // Only the image field is requested here, whereas the everything request also asks for
        // video asin and title.
        return VideoSearchRequest.Builder(query, resultType)
            .withSpellCorrections(spellCorrections)
            .withAdditionalFields(*additionalFields.toTypedArray())
            .setAssetQualities(
                getAssetQualitiesForSearchType(
                    searchFeaturesProvider.isKatana, resultType,
                    "video", searchFilterSelections, false
                )
            )
            .withSearchContentTier(searchFeaturesProvider.searchContentTier)
            .withPageToken(pageToken)
            .withQueryMetadata(queryMetadata)
            .withPageSize(pageSize)
            .build()
    }

    /**
     * Builds a request for video playlists
     */
    private fun buildVideoPlaylistSearchRequest(
        query: String, enableSpellCorrections: Boolean, spellCorrections: SpellCorrections?,
        pageToken: String?, searchFilterSelections: SearchFilterSelections,
        queryMetadata: String?, pageSize: Int
    ): VideoPlaylistSearchRequest {
        // ::: Additional Fields :::
        val additionalFields: List<VideoPlaylist.AdditionalFields> = listOf(
            VideoPlaylist.AdditionalFields.Image
        )

        // ::: Asset qualities :::
        val resultType: ResultType = ResultType.Catalog
        // The "video_playlist" key returns the full quality list under isKatana in both see-more
        // and everything requests.
        return VideoPlaylistSearchRequest.Builder(query, resultType).withSpellCorrections(spellCorrections)
            .withAdditionalFields(*additionalFields.toTypedArray())
            .setAssetQualities(
                getAssetQualitiesForSearchType(
                    searchFeaturesProvider.isKatana, resultType,
                    "video_playlist", searchFilterSelections, false
                )
            )
            .withSearchContentTier(searchFeaturesProvider.searchContentTier)
            .withPageToken(pageToken)
            .withQueryMetadata(queryMetadata)
            .withPageSize(pageSize)
            .build()
    }

    /**
     * Builds the everything search request from the given query request
     */
    protected fun buildRequest(
        queryRequest: ExecuteQueryRequest
    ): EverythingSearchRequest {
        // The podcast field lists are filled inline below. The album, playlist, community playlist
        // and track lists come from the shared build…AdditionalFields helpers, so full searches
        // and see-more requests ask for the same fields for those types.
        val podcastShowFields: MutableList<PodcastShow.AdditionalFields> = ArrayList<PodcastShow.AdditionalFields>()
        val podcastEpisodeFields: MutableList<PodcastEpisode.AdditionalFields> = ArrayList<PodcastEpisode.AdditionalFields>()
        val albumFields: MutableList<Album.AdditionalFields> = buildAlbumAdditionalFields(
            queryRequest.isKatana,
            queryRequest.shouldRequestAlbumPlaymodeEligibility,
            queryRequest.isLanguageOfPerformanceEnabled
        )
        val playlistFields: MutableList<Playlist.AdditionalFields> = buildPlaylistAdditionalFields(
            queryRequest.shouldRequestPlayListPlaymodeEligibility,
            queryRequest.isLanguageOfPerformanceEnabled
        )
        val communityPlaylistFields: MutableList<CommunityPlaylist.AdditionalFields> =
            buildCommunityPlaylistAdditionalFields(
                queryRequest.shouldRequestCommunityPlayListPlaymodeEligibility
            )
        // Related-playlist fields depend on shouldRequestTrackRelatedPlaylists, which executeQuery
        // fills from searchFeaturesProvider.shouldRequestRelatedEntities.
        val trackFields = buildTrackAdditionalFields(
            queryRequest.isKatana,
            queryRequest.shouldRequestTrackPlaymodeEligibility,
            queryRequest.shouldRequestTrackRelatedPlaylists,
            queryRequest.isLanguageOfPerformanceEnabled
        )
        // Unlike the see-more podcast builders, the everything request also asks for the Id field
        // on both shows and episodes.
        podcastShowFields.add(PodcastShow.AdditionalFields.Image)
        podcastShowFields.add(PodcastShow.AdditionalFields.Id)
        podcastShowFields.add(PodcastShow.AdditionalFields.TitleGlobal)
        podcastShowFields.add(PodcastShow.AdditionalFields.Provider)
        podcastEpisodeFields.add(PodcastEpisode.AdditionalFields.Image)
        podcastEpisodeFields.add(PodcastEpisode.AdditionalFields.Id)
        podcastEpisodeFields.add(PodcastEpisode.AdditionalFields.TitleGlobal)
        podcastEpisodeFields.add(PodcastEpisode.AdditionalFields.ShowTitleGlobal)
        // The search library calls this back once per section with its own result type and
        // searchType key. Because isEverythingSearchRequest is true, the "sports", "station",
        // "artist" and "video" keys get null instead of a list, and any non-Catalog result type
        // also gets null.
        val provider: AssetQualitiesProvider =
            AssetQualitiesProvider { resultType, searchType ->
                getAssetQualitiesForSearchType(
                    queryRequest.isKatana,
                    resultType,
                    searchType,
                    queryRequest.searchFilterSelections,
                    true
                )
            }
        // Each with… toggle comes from the ExecuteQueryRequest snapshot, so a section disabled by
        // its is…Enabled check is never requested. Library results are always switched off, and a
        // null pageSize becomes DEFAULT_PAGE_SIZE (25).
        return EverythingSearchRequest.Builder(queryRequest.searchTerm)
            .withAdditionalFields(*albumFields.toTypedArray())
            .withAdditionalFields(Artist.AdditionalFields.Image)
            .withAdditionalFields(Competition.AdditionalFields.Image)
            .withAdditionalFields(*playlistFields.toTypedArray())
            .withAdditionalFields(*communityPlaylistFields.toTypedArray())
            .withAdditionalFields(Program.AdditionalFields.Image)
            .withAdditionalFields(Station.AdditionalFields.Image)
            .withAdditionalFields(*trackFields.toTypedArray())
            .withAdditionalFields(
                Video.AdditionalFields.Asin,
                Video.AdditionalFields.Title,
                Video.AdditionalFields.Image
            )
            .withAdditionalFields(
                VideoPlaylist.AdditionalFields.Asin,
                VideoPlaylist.AdditionalFields.Title,
                VideoPlaylist.AdditionalFields.Image
            )
            .withAdditionalFields(*podcastShowFields.toTypedArray())
            .withAdditionalFields(*podcastEpisodeFields.toTypedArray())
            .withPageSize(queryRequest.pageSize ?: DEFAULT_PAGE_SIZE)
            .withSpellCorrections(queryRequest.spellCorrections)
            .setIsExplicitFilterEnabled(queryRequest.isExplicitLanguageFilterEnabled)
            .withExplicitLanguageFilter(queryRequest.filterByExplicitLanguage)
            .withChildFriendlyContentFilter(queryRequest.filterByChildFriendlyContent)
            .withAssetQualitiesProvider(provider)
            .withSearchContentTier(queryRequest.searchContentTier)
            .withTracks(queryRequest.isTrackEnabled)
            .withAlbums(queryRequest.isAlbumEnabled)
            .withArtists(queryRequest.isArtistEnabled)
            .withPlaylists(queryRequest.isPlaylistEnabled)
            .withStations(queryRequest.isStationEnabled)
            .withSports(queryRequest.isSportEnabled)
            .withVideos(queryRequest.isVideoEnabled)
            .withVideoPlaylists(queryRequest.isVideoPlaylistEnabled)
            .withPodcasts(queryRequest.isPodcastEnabled)
            .withTopHits(queryRequest.isTopHitsEnabled)
            .withCommunityPlayLists(queryRequest.isCommunityPlaylistEnabled)
            .withTopHitsCommunityPlayLists(queryRequest.isTopHitsCommunityPlaylistEnabled)
            .withLiveEvents(queryRequest.isLiveEventEnabled)
            .withUpsellToUnlimitedOnTopHitsTurnedOn(queryRequest.isUpsellToUnlimitedOnTopHitsTurnedOn)
            .withLibrary(false)
            .withQueryMetadata(queryRequest.queryMetadata)
            .build()
    }

    /**
     * Returns a new mutable list on each call, starting with Image and adding groups by flag. For
     * example, isKatana true, eligibility false and language true give [Image, ContentEncoding,
     * LanguageOfPerformance]; all flags false give [Image].
     */
    private fun buildAlbumAdditionalFields(
        isKatana: Boolean,
        shouldRequestPlaymodeEligibility: Boolean,
        isLanguageOfPerformanceEnabled: Boolean
    ): MutableList<Album.AdditionalFields> {
        val additionalFields: MutableList<Album.AdditionalFields> = ArrayList<Album.AdditionalFields>()
        additionalFields.add(Album.AdditionalFields.Image)
        if (isKatana) {
            additionalFields.add(Album.AdditionalFields.ContentEncoding)
        }
        if (shouldRequestPlaymodeEligibility) {
            additionalFields.add(Album.AdditionalFields.PlaymodeEligibilityOnDemand)
            additionalFields.add(Album.AdditionalFields.PlaymodeEligibilitySFA)
            additionalFields.add(Album.AdditionalFields.PlaymodeEligibilityShuffleType)
        }
        if (isLanguageOfPerformanceEnabled) {
            additionalFields.add(Album.AdditionalFields.LanguageOfPerformance)
        }
        return additionalFields
    }

    /**
     * Playlists have no isKatana branch: Image, then the three playmode fields when requested,
     * then LanguageOfPerformance when enabled. The list holds one to five fields.
     */
    private fun buildPlaylistAdditionalFields(
        shouldRequestPlaymodeEligibility: Boolean,
        isLanguageOfPerformanceEnabled: Boolean
    ): MutableList<Playlist.AdditionalFields> {
        val playlistFields: MutableList<Playlist.AdditionalFields> = ArrayList<Playlist.AdditionalFields>()
        playlistFields.add(Playlist.AdditionalFields.Image)
        if (shouldRequestPlaymodeEligibility) {
            playlistFields.add(Playlist.AdditionalFields.PlaymodeEligibilityOnDemand)
            playlistFields.add(Playlist.AdditionalFields.PlaymodeEligibilitySFA)
            playlistFields.add(Playlist.AdditionalFields.PlaymodeEligibilityShuffleType)
        }
        if (isLanguageOfPerformanceEnabled) {
            playlistFields.add(Playlist.AdditionalFields.LanguageOfPerformance)
        }
        return playlistFields
    }

    /**
     * Six base fields are always present and eligibility adds three more, so the list holds six or
     * nine entries.
     */
    private fun buildCommunityPlaylistAdditionalFields(
        shouldRequestPlaymodeEligibility: Boolean
    ): MutableList<CommunityPlaylist.AdditionalFields> {
        val communityPlaylistFields: MutableList<CommunityPlaylist.AdditionalFields> =
            ArrayList<CommunityPlaylist.AdditionalFields>()
        communityPlaylistFields.add(CommunityPlaylist.AdditionalFields.Image)
        communityPlaylistFields.add(CommunityPlaylist.AdditionalFields.TrackCount)
        communityPlaylistFields.add(CommunityPlaylist.AdditionalFields.Curator)
        communityPlaylistFields.add(CommunityPlaylist.AdditionalFields.Title)
        communityPlaylistFields.add(CommunityPlaylist.AdditionalFields.PlaylistId)
        communityPlaylistFields.add(CommunityPlaylist.AdditionalFields.ContentTier)
        if (shouldRequestPlaymodeEligibility) {
            communityPlaylistFields.add(CommunityPlaylist.AdditionalFields.PlaymodeEligibilityOnDemand)
            communityPlaylistFields.add(CommunityPlaylist.AdditionalFields.PlaymodeEligibilitySFA)
            communityPlaylistFields.add(CommunityPlaylist.AdditionalFields.PlaymodeEligibilityShuffleType)
        }
        return communityPlaylistFields
    }

    /**
     * The related-playlist playmode fields are added only when both the related-playlists flag and
     * the eligibility flag are on. With every flag true the list holds 15 fields: Image,
     * ContentEncoding, three playmode fields, six related-playlist fields, three related-playlist
     * playmode fields and LanguageOfPerformance.
     */
    private fun buildTrackAdditionalFields(
        isKatana: Boolean,
        shouldRequestPlaymodeEligibility: Boolean,
        shouldRequestTrackRelatedPlaylists: Boolean,
        isLanguageOfPerformanceEnabled: Boolean
    ): MutableList<Track.AdditionalFields> {
        val additionalFields: MutableList<Track.AdditionalFields> = ArrayList<Track.AdditionalFields>()
        additionalFields.add(Track.AdditionalFields.Image)
        if (isKatana) {
            additionalFields.add(Track.AdditionalFields.ContentEncoding)
        }
        if (shouldRequestPlaymodeEligibility) {
            additionalFields.add(Track.AdditionalFields.PlaymodeEligibilityOnDemand)
            additionalFields.add(Track.AdditionalFields.PlaymodeEligibilitySFA)
            additionalFields.add(Track.AdditionalFields.PlaymodeEligibilityShuffleType)
        }
        if (shouldRequestTrackRelatedPlaylists) {
            additionalFields.add(Track.AdditionalFields.RelatedPlaylistAsin)
            additionalFields.add(Track.AdditionalFields.RelatedPlaylistTitle)
            additionalFields.add(Track.AdditionalFields.RelatedPlaylistArtOriginal)
            additionalFields.add(Track.AdditionalFields.RelatedPlaylistEntityRelation)
            additionalFields.add(Track.AdditionalFields.RelatedPlaylistPlayListId)
            additionalFields.add(Track.AdditionalFields.RelatedPlaylistBlockRef)
            // This check is nested inside the related-playlists branch. With eligibility on but
            // related playlists off, only the three top-level playmode fields are added.
            if (shouldRequestPlaymodeEligibility) {
                additionalFields.add(Track.AdditionalFields.RelatedPlaylistPlaymodeEligibilityOnDemand)
                additionalFields.add(Track.AdditionalFields.RelatedPlaylistPlaymodeEligibilitySFA)
                additionalFields.add(
                    Track.AdditionalFields.RelatedPlaylistPlaymodeEligibilityShuffleType
                )
            }
        }
        if (isLanguageOfPerformanceEnabled) {
            additionalFields.add(Track.AdditionalFields.LanguageOfPerformance)
        }
        return additionalFields
    }

    /**
     * Converts Tenzing results into Music Browse model
     *
     * @param searchResult
     * SearchResult
     * @param query
     * String
     */
    private fun convertSearchResult(
        searchResult: SearchResult,
        query: String,
        searchFilterSelections: SearchFilterSelections
    ): GenericSearchResponse {
        // One local list per section is filled from the search result and copied into the response
        // with toList at the end. The response lists are therefore separate copies, but they still
        // reference the same item objects.
        val topHitItemList: MutableList<SearchItem> = ArrayList<SearchItem>()
        val albumList: MutableList<AlbumSearchItem> = ArrayList<AlbumSearchItem>()
        val artistList: MutableList<ArtistSearchItem> = ArrayList<ArtistSearchItem>()
        val playlistList: MutableList<PlaylistSearchItem> = ArrayList<PlaylistSearchItem>()
        val podcastEpisodeList: MutableList<PodcastEpisodeSearchItem> = ArrayList<PodcastEpisodeSearchItem>()
        val podcastShowList: MutableList<PodcastShowSearchItem> = ArrayList<PodcastShowSearchItem>()
        val stationList: MutableList<StationSearchItem> = ArrayList<StationSearchItem>()
        val sportsList: MutableList<SportsSearchItem> = ArrayList<SportsSearchItem>()
        val trackList: MutableList<TrackSearchItem> = ArrayList<TrackSearchItem>()
        val videoList: MutableList<TrackSearchItem> = ArrayList<TrackSearchItem>()
        val videoPlaylistList: MutableList<PlaylistSearchItem> = ArrayList<PlaylistSearchItem>()
        val communityPlaylistList: MutableList<PlaylistSearchItem> = ArrayList<PlaylistSearchItem>()
        // Read once per conversion. It gates only the sports section list; sports items inside top
        // hits and the sports block ref are kept regardless.
        val bundesligaAccessible: Boolean = searchFeaturesProvider.isBundesligaAccessible

        // ::: Adding all top hits Entity to the respective lists :::
        val topHitsPageResult: PageResult<ResultItem>? = searchResult.topHits
        // Top hits keep the server's order and mix entity types in one list. Each item is matched
        // by runtime type and passed to the matching mapper; a smart cast sends Playlist and
        // CommunityPlaylist to different playlistFromSearchResult overloads. Items of any other
        // type are logged and dropped, so this list can be shorter than the page.
        topHitsPageResult?.getPage()?.forEach { resultItem ->
            if (resultItem is Album) {
                topHitItemList.add(albumFromSearchResult(resultItem))
            } else if (resultItem is Artist) {
                topHitItemList.add(artistFromSearchResult(resultItem))
            } else if (resultItem is Playlist) {
                topHitItemList.add(playlistFromSearchResult(resultItem))
            } else if (resultItem is CommunityPlaylist) {
                topHitItemList.add(playlistFromSearchResult(resultItem))
            } else if (resultItem is PodcastEpisode) {
                topHitItemList.add(podcastEpisodeFromSearchResult(resultItem))
            } else if (resultItem is PodcastShow) {
                topHitItemList.add(podcastShowFromSearchResult(resultItem))
            } else if (resultItem is SportsItem) {
                topHitItemList.add(sportFromSearchResult(resultItem))
            } else if (resultItem is Station) {
                topHitItemList.add(stationFromSearchResult(resultItem))
            } else if (resultItem is Track) {
                topHitItemList.add(trackFromSearchResult(resultItem))
            } else if (resultItem is Video) {
                topHitItemList.add(videoFromSearchResult(resultItem))
            } else if (resultItem is VideoPlaylist) {
                topHitItemList.add(videoPlaylistFromSearchResult(resultItem))
            } else if (resultItem is LiveEvent) {
                // Live events are mapped only here; the response has no separate live-event
                // section list.
                topHitItemList.add(liveEventFromSearchResult(resultItem))
            } else {
                logger.warn("will not add unknown entity $resultItem to top hits")
            }
        }
        // Tracks are picked back out of the mixed list so their ownership can be set in place. The
        // same objects stay in topHitItemList, so the update shows in the response's top hits.
        val tracksInTopHit: MutableList<TrackSearchItem> = ArrayList<TrackSearchItem>()
        for (searchItem: SearchItem? in topHitItemList) {
            if (searchItem is TrackSearchItem) {
                tracksInTopHit.add(searchItem)
            }
        }
        // This is a separate DAO query from the one for the tracks section, so a track that
        // appears in both places is looked up twice.
        updateOwnershipStatus(tracksInTopHit)

        // ::: Adding all entities to the respective lists :::
        val albumPageResult: PageResult<Album>? = searchResult.getAlbums(ResultType.Catalog)
        // A section getter may return null, or a PageResult whose page is null; in either case the
        // safe-call chain leaves the section list empty.
        albumPageResult?.getPage()?.forEach { album -> albumList.add(albumFromSearchResult(album)) }
        val artistPageResult: PageResult<Artist>? = searchResult.getArtists(ResultType.Catalog)
        artistPageResult?.getPage()?.forEach { artist -> artistList.add(artistFromSearchResult(artist)) }
        val playlistPageResult: PageResult<Playlist>? = searchResult.getPlaylists(ResultType.Catalog)
        playlistPageResult?.getPage()?.forEach { playlist -> playlistList.add(playlistFromSearchResult(playlist)) }
        // Community playlists are read with ResultType.Community and podcasts with
        // Podcast_Catalog, while the other typed sections use Catalog. These match the result
        // types used when the requests were built.
        val communityPlaylistPageResult: PageResult<CommunityPlaylist>? =
            searchResult.getCommunityPlaylists(ResultType.Community)
        communityPlaylistPageResult?.getPage()?.forEach { playlist ->
            communityPlaylistList.add(
                playlistFromSearchResult(
                    playlist
                )
            )
        }
        val episodePageResult: PageResult<PodcastEpisode>? =
            searchResult.getPodcastEpisodes(ResultType.Podcast_Catalog)
        episodePageResult?.getPage()?.forEach { podcastEpisode ->
            podcastEpisodeList.add(
                podcastEpisodeFromSearchResult(podcastEpisode)
            )
        }
        val podcastShowPageResult: PageResult<PodcastShow>? =
            searchResult.getPodcastShows(ResultType.Podcast_Catalog)
        podcastShowPageResult?.getPage()?.forEach { podcastShow ->
            podcastShowList.add(
                podcastShowFromSearchResult(podcastShow)
            )
        }
        // With isBundesligaAccessible false, the sports list stays empty even when the service
        // returned sports items.
        if (bundesligaAccessible) {
            val sportsPageResult: PageResult<SportsItem>? = searchResult.getSports()
            sportsPageResult?.getPage()?.forEach { searchResponseSport ->
                sportsList.add(
                    sportFromSearchResult(
                        searchResponseSport
                    )
                )
            }
        }
        // The station and sports getters take no result type.
        val stationPageResult: PageResult<Station>? = searchResult.getStations()
        stationPageResult?.getPage()?.forEach { station ->
            stationList.add(
                stationFromSearchResult(
                    station
                )
            )
        }
        val trackPageResult: PageResult<Track>? = searchResult.getTracks(ResultType.Catalog)
        trackPageResult?.getPage()?.forEach { track -> trackList.add(trackFromSearchResult(track)) }
        // Ownership for the whole tracks section is resolved in one DAO call before the list is
        // copied into the response.
        updateOwnershipStatus(trackList)
        val videoPageResult: PageResult<Video>? = searchResult.getVideos(ResultType.Catalog)
        videoPageResult?.getPage()?.forEach { video -> videoList.add(videoFromSearchResult(video)) }
        val videoPlaylistPageResult: PageResult<VideoPlaylist>? =
            searchResult.getVideoPlaylists(ResultType.Catalog)
        videoPlaylistPageResult?.getPage()?.forEach { playlist ->
            videoPlaylistList.add(
                videoPlaylistFromSearchResult(playlist)
            )
        }
        // The response is filled field by field; any field not set here keeps the
        // GenericSearchResponse default.
        val genericSearchResponse = GenericSearchResponse()

        // ::: Misc :::
        genericSearchResponse.originalQuery = query
        // Filter metadata comes from the UI configuration service, not from the search result.
        genericSearchResponse.filterMetadata = uiConfigurationService.getFilterMetadata()
        genericSearchResponse.sectionOrdering = searchResult.getCatalogSectionOrder()
        // Spell corrections are read back from the result for this query. executedTerm is derived
        // from those same corrections by SpellCorrectionsUtil, so the two fields stay consistent.
        val spellCorrections = searchResult.getSpellCorrections(query)
        genericSearchResponse.spellCorrections = spellCorrections
        genericSearchResponse.executedTerm =
            SpellCorrectionsUtil.getExecutedTerm(query, spellCorrections)

        // ::: Adding list to generic :::
        genericSearchResponse.topHitItems = topHitItemList.toList()
        genericSearchResponse.albums = albumList.toList()
        genericSearchResponse.artists = artistList.toList()
        genericSearchResponse.playlists = playlistList.toList()
        genericSearchResponse.podcastEpisodes = podcastEpisodeList.toList()
        genericSearchResponse.podcastShows = podcastShowList.toList()
        genericSearchResponse.sportsItems = sportsList.toList()
        genericSearchResponse.stations = stationList.toList()
        genericSearchResponse.tracks = trackList.toList()
        genericSearchResponse.videos = videoList.toList()
        genericSearchResponse.videoPlaylists = videoPlaylistList.toList()
        genericSearchResponse.communityPlaylists = communityPlaylistList.toList()

        // ::: BlockRefs :::
        genericSearchResponse.topHitsBlockRef = searchResult.getTopHitsContainerBlockRef()
        // Each block ref is read with the same result type used for its items, so it pairs with
        // its list above. Block refs are set even when the matching list is empty.
        genericSearchResponse.albumsBlockRef = searchResult.getAlbumContainerBlockRef(ResultType.Catalog)
        genericSearchResponse.artistsBlockRef = searchResult.getArtistContainerBlockRef(ResultType.Catalog)
        genericSearchResponse.playlistsBlockRef = searchResult.getPlaylistContainerBlockRef(ResultType.Catalog)
        genericSearchResponse.podcastEpisodesBlockRef = searchResult.getPodcastEpisodesContainerBlockRef(
            ResultType.Podcast_Catalog
        )
        genericSearchResponse.podcastShowsBlockRef = searchResult.getPodcastShowsContainerBlockRef(ResultType.Podcast_Catalog)
        genericSearchResponse.sportsBlockRef = searchResult.getSportsContainerBlockRef()
        genericSearchResponse.stationsBlockRef = searchResult.getStationContainerBlockRef()
        genericSearchResponse.tracksBlockRef = searchResult.getTrackContainerBlockRef(ResultType.Catalog)
        genericSearchResponse.videosBlockRef = searchResult.getVideosContainerBlockRef(ResultType.Catalog)
        genericSearchResponse.videoPlaylistsBlockRef = searchResult.getVideoPlaylistsContainerBlockRef(ResultType.Catalog)
        genericSearchResponse.communityPlaylistsBlockRef = searchResult.getCommunityPlaylistContainerBlockRef(
            ResultType.Community
        )
        return genericSearchResponse
    }

    /**
     * Query library to update ownership status of tracks
     *
     * @param tracks
     * List<TrackSearchItem>
     */
    private fun updateOwnershipStatus(tracks: List<TrackSearchItem>) {
        // Tracks without an asin are skipped here, so they are neither looked up nor updated.
        val asins: MutableList<String> = ArrayList<String>()
        for (track: TrackSearchItem in tracks) {
            val asin = track.asin ?: continue
            asins.add(asin)
        }
        // One batched lookup by track asin, with an empty list as the first argument, false and
        // null for the rest. The call is made even when asins is empty.
        val contentOwnershipItems: List<ContentOwnershipItem> = librarySearchDao
            .requestState(emptyList(), asins, false, null)
        // Keys are only non-null asins, so the containsKey check below fails for any track whose
        // asin is null.
        val ownershipMap: Map<String?, Int?> = mapContentOwnershipStatus(contentOwnershipItems)
        for (track: TrackSearchItem in tracks) {
            if (ownershipMap.containsKey(track.asin)) {
                // Tracks that share an asin all receive the same status. Tracks absent from the
                // map keep whatever status the mapper set.
                ownershipMap[track.asin]?.let { track.setOwnershipStatus(it) }
            }
        }
    }

    /**
     * Map ContentOwnershipItem to map<asin, ownershipStatus> for easy update in
     * track list
     *
     * @param library
     * List<ContentOwnershipItem>
     * @return map<asin, ownershipStatus>
     */
    private fun mapContentOwnershipStatus(
        library: List<ContentOwnershipItem>
    ): MutableMap<String?, Int?> {
        // LinkedHashMap keeps library order. When two items share an asin, the later put replaces
        // the earlier one, so the last status wins: (A1, 2) followed by (A1, 5) leaves A1 → 5.
        val libraryStatus: MutableMap<String?, Int?> = LinkedHashMap<String?, Int?>()
        for (ownershipItem: ContentOwnershipItem in library) {
            // Items missing either the asin or the status are skipped, so the map never holds null
            // keys or values despite its nullable type parameters.
            if (ownershipItem.asin == null || ownershipItem.ownershipStatus == null) {
                continue
            }
            libraryStatus.put(ownershipItem.asin, ownershipItem.ownershipStatus)
        }
        return libraryStatus
    }

    /**
     * Iterates through a Pager (List)
     *
     * @param pageResult
     * PageResult of result items, may be null
     * @param transform
     * Function to call to transform into our own SearchItem
     */
    @Throws(SearchServiceException::class)
    private fun <U : ResultItem, V : SearchItem> convertEntityPager(
        pageResult: PageResult<U>?,
        transform: (U) -> V
    ): List<V> {
        // Always returns a new list; a null PageResult or a null page yields an empty list.
        val pageResultList: MutableList<V> = ArrayList<V>()
        if (pageResult != null) {
            try {
                // Items are mapped in page order. The first mapper failure aborts the whole page
                // and is rethrown as a SearchServiceException carrying only its message.
                pageResult.getPage()?.forEach { pageItem -> pageResultList.add(transform(pageItem)) }
            } catch (e: Exception) {
                throw SearchServiceException(
                    "Unhandled exception while iterating through Pager: " + e.message
                )
            }
        }
        return pageResultList
    }

    /**
     * Convert a Tenzing album into an album search item
     *
     * @param album
     * Album
     * @return AlbumSearchItem
     */
    private fun albumFromSearchResult(album: Album): AlbumSearchItem {
        // Items are created by the injected factory, so SearchEntityFactory decides the concrete
        // class; the fields are then copied one by one.
        val albumSearchItem = searchEntityFactory.createAlbumSearchItem()
        albumSearchItem.title = album.title
        albumSearchItem.asin = album.asin
        albumSearchItem.artworkUri = album.image
        albumSearchItem.artist = album.artistName
        albumSearchItem.artistAsin = album.artistAsin
        albumSearchItem.blockRef = album.blockRef
        albumSearchItem.contentInfoMap = album.contentInfo
        albumSearchItem.contentEncoding = album.contentEncoding
        albumSearchItem.contentAccessSet = album.contentAccess
        // With the ALBUM flag on and no eligibility from the service, the fallback is not
        // on-demand, station-playable, MIXED shuffle. With the flag off the value is null.
        albumSearchItem.playmodeEligibility = convertPlaymodeEligibility(
            album.playmodeEligibility,
            searchFeaturesProvider.shouldRequestPlaymodeEligibility(EntityType.ALBUM),
            PLAYMODE_ELIGIBILITY_SHUFFLE_MIXED
        )
        albumSearchItem.languageOfPerformances = album.languageOfPerformances
        // Catalog status receives two booleans, PRIME membership then HAWKFIRE membership. The
        // call is skipped when content access is null, which leaves the item's own default.
        album.getContentAccess()?.let { contentAccess ->
            albumSearchItem.setCatalogStatus(
                contentAccess.contains(ContentAccessType.PRIME),
                contentAccess.contains(ContentAccessType.HAWKFIRE)
            )
        }
        return albumSearchItem
    }

    /**
     * Convert a Tenzing artist into an artist search item
     *
     * @param artist
     * Artist
     * @return ArtistSearchItem
     */
    private fun artistFromSearchResult(artist: Artist): ArtistSearchItem {
        val artistSearchItem = searchEntityFactory.createArtistSearchItem()
        artistSearchItem.title = artist.name
        artistSearchItem.asin = artist.asin
        artistSearchItem.contributorAsin = artist.asin
        // The counts are set to zero rather than read from the result.
        artistSearchItem.trackCount = 0
        artistSearchItem.albumCount = 0
        artistSearchItem.artworkUri = artist.image
        artistSearchItem.blockRef = artist.blockRef
        artistSearchItem.contentInfoMap = artist.contentInfo
        artistSearchItem.contentAccessSet = artist.contentAccess
        // Artists pass only PRIME membership to setCatalogStatus, unlike albums, tracks and
        // playlists.
        artist.getContentAccess()?.let { contentAccess ->
            artistSearchItem.setCatalogStatus(
                contentAccess.contains(ContentAccessType.PRIME)
            )
        }
        // Every artist item is marked ADDED, whatever the library holds; updateOwnershipStatus is
        // never run on artists.
        artistSearchItem.setOwnershipStatus(SearchContentOwnershipStatus.ADDED)
        return artistSearchItem
    }

    /**
     * Convert a Tenzing community playlist into an playlist search item
     *
     * @param playlist
     * CommunityPlaylist
     * @return PlaylistSearchItem
     */
    private fun playlistFromSearchResult(playlist: CommunityPlaylist): PlaylistSearchItem {
        // Community playlists are identified by playlistId, and no asin is set. Description and
        // authors are blanked, track count and curator are copied, and the type is
        // COMMUNITY_PLAYLIST.
        val playlistSearchItem = searchEntityFactory.createPlaylistSearchItem()
        playlistSearchItem.title = playlist.title
        playlistSearchItem.playlistId = playlist.playlistId
        playlistSearchItem.artworkUri = playlist.image
        playlistSearchItem.description = ""
        playlistSearchItem.authors = emptyList()
        playlistSearchItem.trackCount = playlist.trackCount
        playlistSearchItem.curator = playlist.curator
        playlistSearchItem.blockRef = playlist.blockRef
        playlistSearchItem.contentInfoMap = playlist.contentInfo
        playlistSearchItem.contentAccessSet = playlist.contentAccess
        playlistSearchItem.playlistType = PlaylistType.COMMUNITY_PLAYLIST
        playlistSearchItem.playmodeEligibility = convertPlaymodeEligibility(
            playlist.playmodeEligibility,
            searchFeaturesProvider.shouldRequestPlaymodeEligibility(EntityType.COMMUNITY_PLAYLIST),
            PLAYMODE_ELIGIBILITY_SHUFFLE_MIXED
        )
        // Catalog status takes five flags in the order PRIME, SONIC_RUSH, HAWKFIRE, NIGHTWING,
        // NIGHTWING_ONDEMAND_PLAYABLE. The Playlist and VideoPlaylist mappers pass the same five
        // in the same order.
        playlist.getContentAccess()?.let { contentAccess ->
            playlistSearchItem.setCatalogStatus(
                contentAccess.contains(ContentAccessType.PRIME),
                contentAccess.contains(ContentAccessType.SONIC_RUSH),
                contentAccess.contains(ContentAccessType.HAWKFIRE),
                contentAccess.contains(ContentAccessType.NIGHTWING),
                contentAccess.contains(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE)
            )
        }
        return playlistSearchItem
    }

    /**
     * Convert a Tenzing playlist into an playlist search item
     *
     * @param playlist
     * Playlist
     * @return PlaylistSearchItem
     */
    private fun playlistFromSearchResult(playlist: Playlist): PlaylistSearchItem {
        // Catalog playlists are identified by asin and seriesAsin and typed PRIME_PLAYLIST.
        // Rating, review count, description and authors are set to empty values.
        val playlistSearchItem = searchEntityFactory.createPlaylistSearchItem()
        playlistSearchItem.title = playlist.title
        playlistSearchItem.asin = playlist.asin
        playlistSearchItem.seriesAsin = playlist.seriesAsin
        playlistSearchItem.artworkUri = playlist.image
        playlistSearchItem.description = ""
        playlistSearchItem.rating = 0f
        playlistSearchItem.numReviews = 0
        playlistSearchItem.authors = emptyList()
        playlistSearchItem.blockRef = playlist.blockRef
        playlistSearchItem.contentInfoMap = playlist.contentInfo
        playlistSearchItem.contentAccessSet = playlist.contentAccess
        playlistSearchItem.playlistType = PlaylistType.PRIME_PLAYLIST
        // Uses the PLAYLIST eligibility flag, with the same MIXED-shuffle fallback as albums and
        // community playlists.
        playlistSearchItem.playmodeEligibility = convertPlaymodeEligibility(
            playlist.playmodeEligibility,
            searchFeaturesProvider.shouldRequestPlaymodeEligibility(EntityType.PLAYLIST),
            PLAYMODE_ELIGIBILITY_SHUFFLE_MIXED
        )
        playlistSearchItem.languageOfPerformances = playlist.languageOfPerformances
        playlist.getContentAccess()?.let { contentAccess ->
            playlistSearchItem.setCatalogStatus(
                contentAccess.contains(ContentAccessType.PRIME),
                contentAccess.contains(ContentAccessType.SONIC_RUSH),
                contentAccess.contains(ContentAccessType.HAWKFIRE),
                contentAccess.contains(ContentAccessType.NIGHTWING),
                contentAccess.contains(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE)
            )
        }
        return playlistSearchItem
    }

    /**
     * Convert a Tenzing podcast show into an podcast show search item
     *
     * @param podcastShow
     * PodcastShow
     * @return PodcastShowSearchItem
     */
    private fun podcastShowFromSearchResult(
        podcastShow: PodcastShow
    ): PodcastShowSearchItem {
        // Podcast shows copy the id, text, artwork, explicit flag, variant id and tier benefits
        // directly; no catalog status or play-mode eligibility is derived.
        val podcastShowSearchItem = searchEntityFactory.createPodcastShowSearchItem()
        podcastShowSearchItem.podcastShowId = podcastShow.id
        podcastShowSearchItem.title = podcastShow.title
        podcastShowSearchItem.subtitle = podcastShow.subtitle
        podcastShowSearchItem.contentInfoMap = podcastShow.contentInfo
        podcastShowSearchItem.artworkUri = podcastShow.image
        podcastShowSearchItem.blockRef = podcastShow.blockRef
        podcastShowSearchItem.isExplicit = podcastShow.isExplicit
        podcastShowSearchItem.contentAccessSet = podcastShow.getContentAccess()
        podcastShowSearchItem.variantId = podcastShow.getVariantId()
        podcastShowSearchItem.tierBenefits = podcastShow.getTierBenefits()
        return podcastShowSearchItem
    }

    /**
     * Convert a Tenzing podcast episode into an podcast episode search item
     *
     * @param podcastEpisode
     * PodcastEpisode
     * @return PodcastEpisodeSearchItem
     */
    private fun podcastEpisodeFromSearchResult(podcastEpisode: PodcastEpisode):
            PodcastEpisodeSearchItem {
        // Episodes carry ids, variant ids and tier-benefit sets for both the episode and its
        // parent show, so the item can refer to its show without another lookup.
        val podcastEpisodeSearchItem = searchEntityFactory.createPodcastEpisodeSearchItem()
        podcastEpisodeSearchItem.podcastEpisodeId = podcastEpisode.id
        podcastEpisodeSearchItem.podcastShowId = podcastEpisode.podcastId
        podcastEpisodeSearchItem.title = podcastEpisode.title
        podcastEpisodeSearchItem.subtitle = podcastEpisode.subtitle
        podcastEpisodeSearchItem.contentInfoMap = podcastEpisode.contentInfo
        podcastEpisodeSearchItem.artworkUri = podcastEpisode.image
        podcastEpisodeSearchItem.blockRef = podcastEpisode.blockRef
        podcastEpisodeSearchItem.isExplicit = podcastEpisode.isExplicit
        podcastEpisodeSearchItem.podcastEpisodeVariantId = podcastEpisode.getVariantId()
        podcastEpisodeSearchItem.podcastShowVariantId = podcastEpisode.getPodcastVariantId()
        podcastEpisodeSearchItem.contentAccessSet = podcastEpisode.getContentAccess()
        podcastEpisodeSearchItem.podcastEpisodeTierBenefits = podcastEpisode.getTierBenefits()
        podcastEpisodeSearchItem.podcastShowTierBenefits = podcastEpisode.getShowTierBenefits()
        // Both dates are copied as received, with no parsing or formatting here.
        podcastEpisodeSearchItem.availabilityDate = podcastEpisode.getAvailabilityDisplayDate()
        podcastEpisodeSearchItem.publishDate = podcastEpisode.getPublishDate()
        return podcastEpisodeSearchItem
    }

    /**
     * Convert a Tenzing sports item (program or competition) into a sports search item
     *
     * @param soccer
     * SportsItem
     * @return SportsSearchItem
     */
    private fun sportFromSearchResult(soccer: SportsItem): SportsSearchItem {
        // Title, subtitle and artwork start as empty strings and the deeplink as null. An item
        // that is neither a Program nor a Competition keeps those values and gets only its
        // blockRef and content info.
        val soccerSearchItem = searchEntityFactory.createSoccerSearchItem()
        var title = ""
        var subtitle = ""
        var artWork: String? = ""
        var deeplink: Uri? = null
        if (soccer is Program) {
            val program = soccer as Program
            title = program.getTitle()
            // Only programs get a subtitle: the start time's toString, or an empty string when
            // there is no start time. Competitions always have an empty subtitle.
            subtitle = if (program.getStartTime() != null) program.getStartTime().toString() else ""
            artWork = program.getImage()
            // The link string is parsed into a Uri here, so the item holds a parsed deeplink
            // rather than raw text.
            deeplink = Uri.parse(program.getLink())
        } else if (soccer is Competition) {
            val competition = soccer as Competition
            title = competition.getTitle()
            artWork = competition.getImage()
            deeplink = Uri.parse(competition.getLink())
        }
        soccerSearchItem.title = title
        soccerSearchItem.subtitle = subtitle
        soccerSearchItem.artworkUri = artWork
        soccerSearchItem.deeplink = deeplink
        soccerSearchItem.blockRef = soccer.getBlockRef()
        soccerSearchItem.contentInfoMap = soccer.getContentInfo()
        return soccerSearchItem
    }

    /**
     * Convert a Tenzing station into an station search item
     *
     * @param station
     * Station
     * @return StationSearchItem
     */
    private fun stationFromSearchResult(station: Station): StationSearchItem {
        // Station items are identified by stationKey and get no asin.
        val stationSearchItem = searchEntityFactory.createStationSearchItem()
        stationSearchItem.title = station.title
        stationSearchItem.artworkUri = station.image
        stationSearchItem.key = station.stationKey
        stationSearchItem.blockRef = station.blockRef
        stationSearchItem.contentInfoMap = station.contentInfo
        stationSearchItem.contentAccessSet = station.getContentAccess()
        // The same explicit value is stored twice: once in the per-access-type map and once as the
        // plain flag.
        stationSearchItem.explicitMap = buildExplicitMap(station.isExplicit)
        stationSearchItem.setExplicit(station.isExplicit)
        // Unlike the other mappers, this passes the whole content access set to setCatalogStatus
        // rather than selected booleans.
        stationSearchItem.setCatalogStatus(
            station.getContentAccess()
        )
        return stationSearchItem
    }

    /**
     * Convert a Tenzing track into an track search item
     *
     * @param track
     * Track
     * @return TrackSearchItem
     */
    private fun trackFromSearchResult(track: Track): TrackSearchItem {
        // Track items are the only mapped items whose ownership status is later overwritten in
        // place by updateOwnershipStatus.
        val trackSearchItem = searchEntityFactory.createTrackSearchItem()
        trackSearchItem.title = track.title
        trackSearchItem.asin = track.asin
        trackSearchItem.artworkUri = track.image
        trackSearchItem.artist = track.artistName
        trackSearchItem.artistAsin = track.artistAsin
        trackSearchItem.album = track.albumName
        trackSearchItem.albumAsin = track.albumAsin
        trackSearchItem.albumArtist = track.albumArtistName
        trackSearchItem.blockRef = track.blockRef

        // Missing numeric fields get fixed fallbacks: duration 0, track number DEFAULT_TRACKNUM
        // (1) and disc number DEFAULT_DISCNUM (1).
        trackSearchItem.duration = track.durationInSeconds ?: 0
        trackSearchItem.trackNum = track.trackNumber ?: DEFAULT_TRACKNUM
        trackSearchItem.discNum = track.discNumber ?: DEFAULT_DISCNUM
        trackSearchItem.isExplicit = track.isExplicit
        trackSearchItem.contentInfoMap = track.contentInfo
        trackSearchItem.contentEncoding = track.contentEncoding
        trackSearchItem.contentAccessSet = track.contentAccess
        // Tracks fall back to PLAYMODE_ELIGIBILITY_SHUFFLE_DEFAULT, whose shuffle type is null;
        // albums and playlists fall back to MIXED.
        trackSearchItem.playmodeEligibility = convertPlaymodeEligibility(
            track.playmodeEligibility,
            searchFeaturesProvider.shouldRequestPlaymodeEligibility(EntityType.TRACK),
            PLAYMODE_ELIGIBILITY_SHUFFLE_DEFAULT
        )
        // Related playlists are copied as received; they can only be present when the
        // related-playlist fields were requested.
        trackSearchItem.relatedPlaylists = track.relatedPlaylists
        trackSearchItem.languageOfPerformances = track.languageOfPerformances
        track.contentAccess?.let { contentAccess ->
            trackSearchItem.setCatalogStatus(
                contentAccess.contains(ContentAccessType.PRIME),
                contentAccess.contains(ContentAccessType.HAWKFIRE)
            )
        }
        return trackSearchItem
    }

    /**
     * Convert a Tenzing video into a track search item
     *
     * @param video
     * Video
     * @return TrackSearchItem
     */
    private fun videoFromSearchResult(video: Video): TrackSearchItem {
        // Videos reuse TrackSearchItem and the same numeric fallbacks as tracks. They get no
        // play-mode eligibility, no related playlists and no ownership lookup.
        val videoSearchItem = searchEntityFactory.createVideoSearchItem()
        videoSearchItem.title = video.title
        videoSearchItem.asin = video.asin
        videoSearchItem.artworkUri = video.image
        videoSearchItem.artist = video.artistName
        videoSearchItem.artistAsin = video.artistAsin
        videoSearchItem.album = video.albumName
        videoSearchItem.albumAsin = video.albumAsin
        videoSearchItem.albumArtist = video.albumArtistName
        videoSearchItem.blockRef = video.blockRef

        videoSearchItem.duration = video.durationInSeconds ?: 0
        videoSearchItem.trackNum = video.trackNumber ?: DEFAULT_TRACKNUM
        videoSearchItem.discNum = video.discNumber ?: DEFAULT_DISCNUM
        // Set to true for every video, whatever the service data says.
        videoSearchItem.isExplicit = true
        videoSearchItem.searchAssetType = SearchAssetType.VIDEO
        videoSearchItem.contentInfoMap = video.contentInfo
        // The converted asset qualities are copied into a mutable list; a null source list gives
        // an empty one.
        videoSearchItem.assetQualities = convertAssetQuality(video.assetQuality).toMutableList()
        videoSearchItem.contentAccessSet = video.contentAccess
        video.contentAccess?.let { contentAccess ->
            videoSearchItem.setCatalogStatus(
                contentAccess.contains(ContentAccessType.PRIME),
                contentAccess.contains(ContentAccessType.HAWKFIRE)
            )
        }

        // The asset type is set both through the searchAssetType property above and through
        // setAssetType here.
        videoSearchItem.setAssetType(SearchAssetType.VIDEO)
        return videoSearchItem
    }

    /**
     * Convert a Tenzing video playlist into a playlist search item
     *
     * @param videoPlaylist
     * VideoPlaylist
     * @return PlaylistSearchItem
     */
    private fun videoPlaylistFromSearchResult(videoPlaylist: VideoPlaylist): PlaylistSearchItem {
        // Video playlists are typed PRIME_PLAYLIST but marked as VIDEO assets. Rating, reviews,
        // description and authors are blanked as for catalog playlists.
        val videoPlaylistSearchItem: PlaylistSearchItem = searchEntityFactory.createVideoPlaylistSearchItem()
        videoPlaylistSearchItem.title = videoPlaylist.title
        videoPlaylistSearchItem.asin = videoPlaylist.asin
        videoPlaylistSearchItem.artworkUri = videoPlaylist.image
        videoPlaylistSearchItem.description = ""
        videoPlaylistSearchItem.rating = 0f
        videoPlaylistSearchItem.numReviews = 0
        videoPlaylistSearchItem.authors = emptyList()
        videoPlaylistSearchItem.blockRef = videoPlaylist.blockRef
        videoPlaylistSearchItem.searchAssetType = SearchAssetType.VIDEO
        videoPlaylistSearchItem.contentInfoMap = videoPlaylist.contentInfo
        videoPlaylistSearchItem.playlistType = PlaylistType.PRIME_PLAYLIST
        videoPlaylistSearchItem.setAssetType(SearchAssetType.VIDEO)
        videoPlaylist.getContentAccess()?.let { contentAccess ->
            videoPlaylistSearchItem.setCatalogStatus(
                contentAccess.contains(ContentAccessType.PRIME),
                contentAccess.contains(ContentAccessType.SONIC_RUSH),
                contentAccess.contains(ContentAccessType.HAWKFIRE),
                contentAccess.contains(ContentAccessType.NIGHTWING),
                contentAccess.contains(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE)
            )
        }
        return videoPlaylistSearchItem
    }

    /**
     * Live events are built directly rather than through searchEntityFactory. The constructor is
     * positional, so the order image, blockRef, content info, id, start date, title must match
     * LiveEventSearchItem.
     */
    private fun liveEventFromSearchResult(liveEvent: LiveEvent): LiveEventSearchItem {
        return LiveEventSearchItem(
            liveEvent.image,
            liveEvent.blockRef,
            liveEvent.getContentInfo(),
            liveEvent.id,
            liveEvent.startDate,
            liveEvent.title
        )
    }

    /**
     * Maps each quality to the app model, keeping playbackId and quality and converting rank with
     * toInt. Order is kept, and null input gives an empty list.
     */
    private fun convertAssetQuality(
        tenzingAssetQualityList: List<AssetQuality>?
    ): List<com.amazon.music.models.AssetQuality> {
        if (tenzingAssetQualityList == null) {
            return emptyList()
        }
        return tenzingAssetQualityList.map { assetQuality ->
            com.amazon.music.models.AssetQuality(
                assetQuality.playbackId,
                assetQuality.quality,
                assetQuality.rank.toInt()
            )
        }
    }

    /**
     * Build a particular contentAccessType to explicit boolean
     *
     * @param isExplicit
     * boolean an entity is explicit or not
     * @return Map of entity access type and explicit boolean map
     */
    private fun buildExplicitMap(isExplicit: Boolean): Map<ContentAccessType, Boolean> {
        // For example, isExplicit true gives {HAWKFIRE: true, PRIME: true, NIGHTWING: true}; no
        // other access types are keyed.
        return mapOf(
            ContentAccessType.HAWKFIRE to isExplicit,
            ContentAccessType.PRIME to isExplicit,
            ContentAccessType.NIGHTWING to isExplicit
        )
    }

    /**
     * Fills in missing artist artwork with the artwork of the first track whose
     * artist asin equals the artist's asin.
     *
     * @param response
     * GenericSearchResponse
     */
    private fun postProcessResponse(response: GenericSearchResponse): GenericSearchResponse {
        // Artists with null or empty artwork borrow the artwork of the first track whose artist
        // asin equals the artist's asin. An artist with no asin matches no track. If the matched
        // track has no artwork either, the artist stays without.
        response.artists.forEach { artist: ArtistSearchItem ->
            if (TextUtils.isEmpty(artist.artworkUri)) {
                // The scan follows track list order, so when several tracks match, the earliest
                // one's artwork wins. Only the tracks section is searched, not tracks inside top
                // hits.
                val trackSearchItem: TrackSearchItem? =
                    response.tracks.firstOrNull { track: TrackSearchItem ->
                        artist.asin != null && TextUtils.equals(track.artistAsin, artist.asin)
                    }
                if (trackSearchItem != null) {
                    artist.artworkUri = trackSearchItem.artworkUri
                }
            }
        }
        // Artists are changed in place, and the same response object that came in is returned.
        return response
    }

    companion object {
        /**
         * Shared logger for the warnings in query, seeMore and the unknown-top-hit branch.
         */
        private val logger: Logger =
            LoggerFactory.getLogger(RemoteSearchApi::class.java.getName())
        /**
         * Quality strings sent to the service. getAssetQualities sends NOT_ASSIGNED, HD, UHD and
         * IMMERSIVE, while the filter-driven lookup sends only UHD, ATMOS and RA360.
         */
        const val NOT_ASSIGNED_ASSET_QUALITY: String = "NOT_ASSIGNED"
        const val HD_ASSET_QUALITY: String = "HD"
        const val UHD_ASSET_QUALITY: String = "UHD"
        const val ATMOS_ASSET_QUALITY: String = "ATMOS"
        const val RA360_ASSET_QUALITY: String = "RA360"
        const val IMMERSIVE_ASSET_QUALITY: String = "IMMERSIVE"
        /**
         * Page size for the everything request and for every see-more type except stations when
         * the caller gives none.
         */
        const val DEFAULT_PAGE_SIZE: Int = 25
        /**
         * Stations alone use this smaller fallback when no page size is given.
         */
        const val STATIONS_DEFAULT_PAGE_SIZE: Int = 24
        /**
         * Fallback track and disc numbers for tracks and videos whose source leaves them null.
         */
        private const val DEFAULT_TRACKNUM = 1
        private const val DEFAULT_DISCNUM = 1
        /**
         * Fallback eligibility for when the flag is on but the service sent none. Going by the
         * argument order in convertPlaymodeEligibility, it means on-demand false,
         * station-from-anything true, shuffle MIXED. It is used for albums and both playlist
         * kinds.
         */
        private val PLAYMODE_ELIGIBILITY_SHUFFLE_MIXED: PlaymodeEligibility = PlaymodeEligibility(false, true, ShuffleType.MIXED.toString())
        /**
         * Same fallback for tracks, but with a null shuffle type.
         */
        private val PLAYMODE_ELIGIBILITY_SHUFFLE_DEFAULT: PlaymodeEligibility = PlaymodeEligibility(false, true, null)
    }

    /**
     * Requires the podcast feature flag, a profile that is not child-directed, and no
     * audio-quality suppression. It governs show and episode see-more and the podcast toggle of
     * the everything request.
     */
    private fun isPodcastEnabled(searchFilterSelections: SearchFilterSelections): Boolean {
        return searchFeaturesProvider.isPodcastEnabled &&
                !searchFeaturesProvider.isChildDirected &&
                !shouldSuppressNonTrackAlbum(searchFilterSelections)
    }

    /**
     * Videos also need a profile that is not child-directed and no audio-quality suppression, and
     * they are additionally turned off in car mode.
     */
    private fun isVideoEnabled(searchFilterSelections: SearchFilterSelections): Boolean {
        return searchFeaturesProvider.isVideosEnabled &&
                !searchFeaturesProvider.isChildDirected &&
                !shouldSuppressNonTrackAlbum(searchFilterSelections) &&
                !searchFeaturesProvider.isInCarMode
    }

    /**
     * Same rule as videos, gated by the video playlist feature flag instead.
     */
    private fun isVideoPlaylistEnabled(searchFilterSelections: SearchFilterSelections): Boolean {
        return searchFeaturesProvider.isVideoPlaylistEnabled &&
                !searchFeaturesProvider.isChildDirected &&
                !shouldSuppressNonTrackAlbum(searchFilterSelections) &&
                !searchFeaturesProvider.isInCarMode
    }

    /**
     * Artists have no feature flag and are turned off by child-directed profiles or by
     * audio-quality suppression.
     */
    private fun isArtistEnabled(searchFilterSelections: SearchFilterSelections): Boolean {
        return !searchFeaturesProvider.isChildDirected && !shouldSuppressNonTrackAlbum(searchFilterSelections)
    }

    private fun isPlaylistEnabled(searchFilterSelections: SearchFilterSelections): Boolean {
        return !shouldSuppressNonTrackAlbum(searchFilterSelections)
    }

    /**
     * Stations, like playlists, are turned off only through audio-quality suppression.
     */
    private fun isStationEnabled(searchFilterSelections: SearchFilterSelections): Boolean {
        return !shouldSuppressNonTrackAlbum(searchFilterSelections)
    }

    // no child protection
    private fun isSportEnabled(searchFilterSelections: SearchFilterSelections): Boolean {
        return !shouldSuppressNonTrackAlbum(searchFilterSelections)
    }

    // no child protection
    private fun isTopHitsEnabled(searchFilterSelections: SearchFilterSelections): Boolean {
        return !shouldSuppressNonTrackAlbum(searchFilterSelections)
    }

    /**
     * Requires the community playlist flag, a profile that is not child-directed, and no
     * audio-quality suppression.
     */
    private fun isCommunityPlaylistEnabled(searchFilterSelections: SearchFilterSelections): Boolean {
        return searchFeaturesProvider.isCommunityPlaylistEnabled &&
                !searchFeaturesProvider.isChildDirected &&
                !shouldSuppressNonTrackAlbum(searchFilterSelections)
    }

    /**
     * Governs community playlists inside top hits; its separate flag lets it differ from the
     * community playlist section.
     */
    private fun isTopHitsCommunityPlaylistEnabled(searchFilterSelections: SearchFilterSelections): Boolean {
        return searchFeaturesProvider.isTopHitsCommunityPlaylistEnabled &&
                !searchFeaturesProvider.isChildDirected &&
                !shouldSuppressNonTrackAlbum(searchFilterSelections)
    }

    /**
     * Recomputed on every read. Unlike the other checks it ignores filter selections and
     * audio-quality suppression, and it is also turned off whenever the explicit-language filter
     * is enabled.
     */
    @get:VisibleForTesting
    val isLiveEventEnabled: Boolean
        get() = searchFeaturesProvider.isLiveEventEnabled &&
                !searchFeaturesProvider.isChildDirected &&
                !searchFeaturesProvider.isExplicitLanguageFilterEnabled

    /**
     * Albums are always enabled and the selections parameter is not read; audio-quality filters
     * shape album results through the asset-quality lookup instead.
     */
    private fun isAlbumEnabled(searchFilterSelections: SearchFilterSelections): Boolean {
        return true
    }

    /**
     * Tracks are always enabled for the same reason as albums; their filters act through
     * getAssetQualitiesFromFilterSelections.
     */
    private fun isTrackEnabled(searchFilterSelections: SearchFilterSelections): Boolean {
        return true
    }

    /**
     * True only when the feature flag is on and the selections contain audio-quality filters. Then
     * artists, playlists, stations, sports, top hits, podcasts, videos, video playlists and both
     * community playlist kinds are turned off, leaving albums, tracks and live events.
     */
    private fun shouldSuppressNonTrackAlbum(searchFilterSelections: SearchFilterSelections): Boolean {
        return searchFeaturesProvider.shouldSuppressIvyCatalogNonTrackAlbumFiltering &&
                searchFilterSelections.hasAudioQualityFilters()
    }

    /**
     * Only ResultType.Catalog yields a list; every other result type returns null. Within Catalog,
     * album and track keys follow the filter selections, and the sports, station, artist and video
     * keys get a list only outside the everything request. Other known keys always get the full
     * list and unknown keys get null. For example, isKatana false with "playlist" gives an empty
     * list, not null.
     */
    private fun getAssetQualitiesForSearchType(
        isKatana: Boolean,
        resultType: ResultType,
        searchType: String,
        searchFilterSelections: SearchFilterSelections,
        isEverythingSearchRequest: Boolean
    ): List<String>? {
        if (resultType === ResultType.Catalog) {
            return when (searchType) {
                "playlist" -> getAssetQualities(isKatana)
                "album" -> getAssetQualitiesFromFilterSelections(isKatana, searchFilterSelections)
                "sports", "station", "artist", "video" ->
                    if (isEverythingSearchRequest) null else getAssetQualities(isKatana)

                "top_hits" -> getAssetQualities(isKatana)
                "show", "episode" -> getAssetQualities(isKatana)
                "track" -> getAssetQualitiesFromFilterSelections(isKatana, searchFilterSelections)
                "video_playlist" -> getAssetQualities(isKatana)
                else -> null
            }
        }
        return null
    }

    private fun getAssetQualitiesFromFilterSelections(
        isKatana: Boolean,
        searchFilterSelections: SearchFilterSelections
    ): List<String> {
        // Without isKatana the result is empty whatever is selected. The order of the checks fixes
        // the output order: UHD, then ATMOS, then RA360.
        if (isKatana) {
            val assetQualities = ArrayList<String>()
            if (searchFilterSelections.containsSelection("UHD_FILTER")) {
                assetQualities.add(UHD_ASSET_QUALITY)
            }
            if (searchFilterSelections.containsSelection("DOLBY_ATMOS_FILTER")) {
                assetQualities.add(ATMOS_ASSET_QUALITY)
            }
            if (searchFilterSelections.containsSelection("SONY_360_FILTER")) {
                assetQualities.add(RA360_ASSET_QUALITY)
            }
            return assetQualities
        }
        return emptyList<String>()
    }

    /**
     * Returns a new list on each call: the four values in fixed order when isKatana is on,
     * otherwise an empty list.
     */
    private fun getAssetQualities(isKatana: Boolean): List<String> {
        val assetQualities = ArrayList<String>()
        if (isKatana) {
            assetQualities.add(NOT_ASSIGNED_ASSET_QUALITY)
            assetQualities.add(HD_ASSET_QUALITY)
            assetQualities.add(UHD_ASSET_QUALITY)
            assetQualities.add(IMMERSIVE_ASSET_QUALITY)
        }
        return assetQualities
    }

    /**
     * Has three outcomes. With the flag off the result is null even if the service sent data. With
     * the flag on and service data present, its on-demand, station-from-anything and shuffle
     * values are copied. With the flag on and no data, the supplied default is returned, which is
     * null when the caller passes none.
     */
    private fun convertPlaymodeEligibility(
        searchPlaymodeEligibility: com.amazon.music.search.PlaymodeEligibility?,
        shouldRequestPlaymodeEligibility: Boolean,
        defaultPlaymodeEligibility: PlaymodeEligibility? = null
    ): PlaymodeEligibility? {
        var playmodeEligibility = defaultPlaymodeEligibility
        if (shouldRequestPlaymodeEligibility) {
            if (searchPlaymodeEligibility != null) {
                playmodeEligibility = PlaymodeEligibility(
                    searchPlaymodeEligibility.isOnDemandPlayable,
                    searchPlaymodeEligibility.isStationFromAnythingPlayable,
                    searchPlaymodeEligibility.shuffleType
                )
            }
        } else {
            playmodeEligibility = null
        }
        return playmodeEligibility
    }
}
