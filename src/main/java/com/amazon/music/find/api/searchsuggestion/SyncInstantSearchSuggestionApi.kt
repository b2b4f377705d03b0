/*
 * Turns a typed query into instant search suggestions. It builds a request for an HTTP instant
 * search service, runs that request inside an RxJava Observable, and converts each returned row
 * into either a text suggestion or a typed entity suggestion. The text and entity specifications
 * are rebuilt on every call from the stored UI suggestion configuration and the search features
 * provider, so the requested catalog document types and the explicit-language filter follow those
 * sources. Entity rows go through mapToEntity, which picks a mapper by the document's concrete
 * catalog class. A mapper logs and returns null when a required field is missing, and null rows
 * are left out of the response.
 */
package com.amazon.music.find.api.searchsuggestion

import androidx.annotation.VisibleForTesting
import com.amazon.music.find.model.InstantEntitySpecParams
import com.amazon.music.find.model.SearchSuggestion
import com.amazon.music.find.model.SearchSuggestionEntity
import com.amazon.music.find.model.SearchSuggestionText
import com.amazon.music.find.model.configuration.InstantSearchSuggestionConfig
import com.amazon.music.find.model.configuration.SearchSuggestionConfiguration
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.find.service.ExecutionContext
import com.amazon.music.find.service.SearchSuggestionServiceException
import com.amazon.music.find.service.UIConfigurationService
import com.amazon.music.find.utils.ContentTierUtils
import com.amazon.music.platform.find.common.EntityIdType
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.platform.find.common.ParentalControls
import com.amazon.music.platform.find.service.common.EntityProperties
import com.amazon.music.platform.find.service.common.SearchEntity
import com.amazon.music.platform.model.ArtURL
import com.amazon.music.platform.model.CatalogAlbum
import com.amazon.music.platform.model.CatalogArtist
import com.amazon.music.platform.model.CatalogPlaylist
import com.amazon.music.platform.model.CatalogPodcastEpisode
import com.amazon.music.platform.model.CatalogPodcastShow
import com.amazon.music.platform.model.CatalogTrack
import com.amazon.music.platform.model.Document
import com.amazon.music.search.suggestion.instantsearch.HttpInstantSearchSuggestionService
import com.amazon.music.search.suggestion.instantsearch.InstantSearchQueryRequest
import com.amazon.music.search.suggestion.instantsearch.InstantSearchSuggestion
import com.amazon.music.search.suggestion.instantsearch.InstantSearchSuggestionService
import com.amazon.music.search.suggestion.instantsearch.InstantSearchSuggestionServiceConfiguration
import com.amazon.tenzing.textsearch.v1_1.InstantDocumentSpecification
import com.amazon.tenzing.textsearch.v1_1.InstantEntityResult
import com.amazon.tenzing.textsearch.v1_1.InstantEntitySpecification
import com.amazon.tenzing.textsearch.v1_1.InstantTextResult
import com.amazon.tenzing.textsearch.v1_1.InstantTextSpecification
import io.reactivex.rxjava3.core.Observable
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Instant Search Suggestion API.
 *
 * Document -> Entity Type Mapping Present In Response Row:
 * catalog_artist -> ARTIST
 * catalog_track -> TRACK
 * catalog_album -> ALBUM
 * catalog_podcast_show -> PODCAST_SHOW
 * catalog_podcast_episode -> PODCAST_EPISODE
 * catalog_playlist -> PLAYLIST
 */
class SyncInstantSearchSuggestionApi(
    instantSearchServiceConfiguration: InstantSearchSuggestionServiceConfiguration,
    uiConfigurationService: UIConfigurationService,
    private val searchFeaturesProvider: SearchFeaturesProvider
) : SearchSuggestionApi {
    /**
     * A single class-level logger, shared by every instance, for mapping and request failures.
     */
    companion object {
        private val logger: Logger =
            LoggerFactory.getLogger(SyncInstantSearchSuggestionApi::class.java.name)
    }

    /**
     * Read once at construction; later calls use this stored configuration object for the
     * suggestion count and the per-type spec toggles.
     */
    private val uiConfiguration: SearchSuggestionConfiguration =
        uiConfigurationService.searchSuggestionConfiguration
    /**
     * The HTTP service is created once per instance from the configuration passed to the
     * constructor and reused for every query.
     */
    private val instantSearchSuggestionService: InstantSearchSuggestionService =
        HttpInstantSearchSuggestionService(instantSearchServiceConfiguration)
    /**
     * The query wrapper receives the configured maximum suggestion count, so that limit is fixed
     * when this object is built.
     */
    private val instantSearchSuggestion = InstantSearchSuggestion(
        instantSearchSuggestionService, uiConfiguration.maxSearchSuggestionCount
    )

    /**
     * Observable.create runs this block once per subscription, on the subscribing thread unless a
     * scheduler is applied. Subscribing twice therefore sends two service requests. A success
     * emits exactly one response and then completes; any exception emits a single error instead.
     */
    override fun getSearchSuggestions(
        executionContext: ExecutionContext, request: SearchSuggestionRequest
    ): Observable<SearchSuggestionResponse> = Observable.create { emitter ->
        try {
            // Marks the start before the request is built, so the measured span includes request
            // building, the service call and result mapping.
            executionContext.markApiRequestStarted()

            // activityId and queryId are null when the execution context has no UI event metadata.
            // The entity spec is attached only when at least one document type is enabled, because
            // entitySpec is null otherwise and the let is skipped.
            val instantSearchQueryRequest = InstantSearchQueryRequest.builder()
                .withQuery(request.query)
                .withActivityId(executionContext.uiEventMetadata?.activityId)
                .withQueryId(executionContext.uiEventMetadata?.responseId)
                .withTextSpec(textSpec)
                .withContentTier(searchFeaturesProvider.searchContentTier.toString())
                .also { builder -> entitySpec?.let(builder::withEntitySpec) }
                .build()

            // The service call is made inline, so the subscribing thread waits until a result or
            // an exception comes back.
            val instantSearchQueryResult =
                instantSearchSuggestion.query(instantSearchQueryRequest)

            // Rows of any other result type, and entity rows whose mapper returns null, are
            // dropped by mapNotNull. For example, a text row, an artist row without artwork and an
            // unrecognised row yield a one-element list holding only the text suggestion. Rows
            // that are kept stay in the service's order.
            val searchSuggestionResult: List<SearchSuggestion> = instantSearchQueryResult.results
                .mapNotNull { instantSearchResult ->
                    when (instantSearchResult) {
                        is InstantEntityResult ->
                            mapToEntity(instantSearchResult.document, instantSearchResult.blockRef)

                        is InstantTextResult ->
                            SearchSuggestionText(
                                instantSearchResult.term,
                                instantSearchResult.blockRef,
                                instantSearchResult.id
                            )

                        else -> null
                    }
                }

            // The service's queryId is carried into the response alongside the mapped suggestions.
            val searchSuggestionResponse =
                SearchSuggestionResponse(searchSuggestionResult, instantSearchQueryResult.queryId)
            // This completion mark is reached only on the success path; the catch branch emits its
            // error without it.
            executionContext.markApiRequestCompleted()
            emitter.onNext(searchSuggestionResponse)
            emitter.onComplete()
        } catch (e: Exception) {
            // Any exception from building, querying or mapping ends up here. Only its message text
            // is carried into the SearchSuggestionServiceException that subscribers receive.
            val errorMessage = "Something went wrong while getting Tenzing response: ${e.message}"
            logger.error(errorMessage)
            emitter.onError(SearchSuggestionServiceException(errorMessage))
        }
    }


    /**
     * Public for tests; returns null for any document class other than the six handled catalog
     * types, which the caller then drops.
     */
    @VisibleForTesting
    fun mapToEntity(document: Document, blockRef: String): SearchSuggestionEntity? {
        return when (document) {
            is CatalogArtist -> mapToArtist(document, blockRef)
            is CatalogTrack -> mapToTrack(document, blockRef)
            is CatalogPodcastShow -> mapToPodcastShow(document, blockRef)
            is CatalogPodcastEpisode -> mapToPodcastEpisode(document, blockRef)
            is CatalogAlbum -> mapToAlbum(document, blockRef)
            is CatalogPlaylist -> mapToPlaylist(document, blockRef)
            else -> null
        }
    }

    /**
     * The playlist entity id is seriesAsin, typed SERIES_ASIN. The asin that the check requires is
     * passed separately as the last EntityProperties argument.
     */
    private fun mapToPlaylist(document: CatalogPlaylist, blockRef: String): SearchSuggestionEntity? {
        // The artwork URL is used only when artOriginal is an ArtURL; any other art type, or null,
        // leaves url null and rejects the row.
        val url = (document.artOriginal as? ArtURL)?.artUrl
        // A playlist is kept only when title, asin and an art URL are all present.
        return if (document.title != null && document.asin != null && url != null) {
            val entity = SearchEntity(
                document.seriesAsin,
                EntityIdType.SERIES_ASIN,
                EntityType.PLAYLIST,
                imageUrl = url,
                entityProperties = EntityProperties(
                    null, null, null, null, null,
                    ContentTierUtils.convertFromSearchContentTierList(document.contentTier),
                    null,
                    ParentalControls(document.parentalControls?.isHasExplicitLanguage == true),
                    null, null, null, null, null, null, null, null,
                    document.asin
                )
            )

            SearchSuggestionEntity(document.title, blockRef, entity)
        } else {
            logger.error(
                "A required playlist entity field is missing. title: ${document.title}, id: ${document.asin}, imageUrl: $url"
            )
            null
        }
    }

    /**
     * Accepts an album that has either id. For example, classicAsin null and asin present gives an
     * entity id taken from asin, because classicAsin ?: asin falls back to it.
     */
    private fun mapToAlbum(document: CatalogAlbum, blockRef: String): SearchSuggestionEntity? {
        val url = (document.artOriginal as? ArtURL)?.artUrl
        // The album's artist asin and name fill the first two EntityProperties slots.
        // ParentalControls is false whenever parentalControls or its flag is null, since only a
        // literal true passes == true.
        return if (document.title != null && (document.asin != null || document.classicAsin != null) && url != null) {
            val entity = SearchEntity(
                document.classicAsin ?: document.asin,
                EntityIdType.ASIN,
                EntityType.ALBUM,
                imageUrl = url,
                entityProperties = EntityProperties(
                    document.artistAsin,
                    document.artistName,
                    null, null, null,
                    ContentTierUtils.convertFromSearchContentTierList(document.contentTier),
                    null,
                    ParentalControls(document.parentalControls?.isHasExplicitLanguage == true)
                )
            )

            SearchSuggestionEntity(document.title, blockRef, entity)
        } else {
            logger.error(
                "A required album entity field is missing. title: ${document.title}, id: ${document.classicAsin}, imageUrl: $url"
            )
            null
        }
    }

    /**
     * An episode also requires its show, because the show's id and title are needed to build the
     * content URL and fill the fifth EntityProperties slot.
     */
    private fun mapToPodcastEpisode(document: CatalogPodcastEpisode, blockRef: String): SearchSuggestionEntity? {
        val url = (document.artOriginal as? ArtURL)?.artUrl
        // All four conditions must hold; a missing show alone causes the row to be logged and
        // dropped.
        return if (document.title != null && document.id != null && url != null && document.show != null) {
            val entity = SearchEntity(
                document.id,
                EntityIdType.PODCAST_EPISODE_ID,
                EntityType.PODCAST_EPISODE,
                imageUrl = url,
                contentUrl = searchFeaturesProvider.getPodcastEpisodeContentUrl(
                    document.show.id,
                    document.id,
                    document.show.title,
                    document.title
                ),
                entityProperties = EntityProperties(
                    null, null, null, null,
                    document.show.title,
                    ContentTierUtils.convertFromSearchContentTierList(document.contentTier),
                    null,
                    ParentalControls(document.parentalControls?.isHasExplicitLanguage == true),
                    document.variantId
                )
            )

            SearchSuggestionEntity(document.title, blockRef, entity)
        } else {
            logger.error(
                "A required podcast episode entity field is missing. title: ${document.title}, id: ${document.id}, imageUrl: $url, show: ${document.show}"
            )
            null
        }
    }

    /**
     * Requires title, id and art URL. The provider builds the content URL from the show id and
     * title, and the show's provider value fills the fifth EntityProperties slot.
     */
    private fun mapToPodcastShow(
        document: CatalogPodcastShow,
        blockRef: String
    ): SearchSuggestionEntity? {
        val url = (document.artOriginal as? ArtURL)?.artUrl
        return if (document.title != null && document.id != null && url != null) {
            val entity = SearchEntity(
                document.id,
                EntityIdType.PODCAST_SHOW_ID,
                EntityType.PODCAST_SHOW,
                imageUrl = url,
                contentUrl = searchFeaturesProvider.getPodcastShowContentUrl(document.id, document.title),
                entityProperties = EntityProperties(
                    null, null, null, null,
                    document.provider,
                    ContentTierUtils.convertFromSearchContentTierList(document.contentTier),
                    null,
                    ParentalControls(document.parentalControls?.isHasExplicitLanguage == true),
                    document.variantId
                )
            )

            SearchSuggestionEntity(document.title, blockRef, entity)
        } else {
            logger.error(
                "A required podcast show entity field is missing. title: ${document.title}, id: ${document.id}, imageUrl: $url"
            )
            null
        }
    }

    /**
     * The track id uses classicAsin when present, otherwise asin. The artist and album asin and
     * name fill the first four EntityProperties slots.
     */
    private fun mapToTrack(document: CatalogTrack, blockRef: String): SearchSuggestionEntity? {
        val url = (document.artOriginal as? ArtURL)?.artUrl
        return if (document.title != null && (document.classicAsin != null || document.asin != null) && url != null) {
            val entity = SearchEntity(
                document.classicAsin ?: document.asin,
                EntityIdType.ASIN,
                EntityType.TRACK,
                imageUrl = url,
                entityProperties = EntityProperties(
                    document.artistAsin,
                    document.artistName,
                    document.albumAsin,
                    document.albumName,
                    null,
                    ContentTierUtils.convertFromSearchContentTierList(document.contentTier),
                    null,
                    ParentalControls(document.parentalControls?.isHasExplicitLanguage == true)
                )
            )

            SearchSuggestionEntity(document.title, blockRef, entity)
        } else {
            logger.error(
                "A required track entity field is missing. title: ${document.title}, asin: ${document.classicAsin}, imageUrl: $url"
            )
            null
        }
    }

    /**
     * Artists are checked on name rather than title and carry no entity properties, only id, type
     * and image URL.
     */
    private fun mapToArtist(document: CatalogArtist, blockRef: String): SearchSuggestionEntity? {
        val url = (document.artOriginal as? ArtURL)?.artUrl
        return if (document.name != null && (document.classicAsin != null || document.asin != null) && url != null) {
            val entity = SearchEntity(
                document.classicAsin ?: document.asin,
                EntityIdType.ASIN,
                EntityType.ARTIST,
                imageUrl = url
            )
            SearchSuggestionEntity(document.name, blockRef, entity)
        } else {
            logger.error(
                "A required artist entity field is missing. name: ${document.name}, asin: ${document.classicAsin}, imageUrl: $url"
            )
            null
        }
    }

    /**
     * A getter, so a new text specification is built for each request; its enabled flag comes from
     * the instant search configuration.
     */
    private val textSpec: InstantTextSpecification
        get() = InstantTextSpecification.builder()
            .withEnabled(uiConfiguration.instantSearchConfig.isTextSpecEnabled())
            .withFields(InstantEntitySpecParams.TEXT_FIELD_SPEC)
            .build()

    /**
     * A getter, rebuilt on each request, that lists one document specification per enabled catalog
     * type. It returns null when no type is enabled, which keeps the entity spec off the request
     * entirely.
     */
    @VisibleForTesting
    val entitySpec: InstantEntitySpecification?
        get() {
            val instantSearchConfig: InstantSearchSuggestionConfig =
                uiConfiguration.instantSearchConfig

            val documentSpecList = mutableListOf<InstantDocumentSpecification>()

            // Either empty or the single explicit-language filter name, depending on what the
            // features provider reports at the moment of the call.
            val filters = listOfNotNull(
                "explicitLanguageFilter".takeIf {
                    searchFeaturesProvider.isExplicitLanguageFilterEnabled
                }
            )

            // Artist specs never receive the filter list; playlist specs below do not receive it
            // either.
            if (instantSearchConfig.isArtistSpecEnabled()) {
                val artistSpecification: InstantDocumentSpecification =
                    InstantDocumentSpecification.builder()
                        .withType("catalog_artist")
                        .withFields(InstantEntitySpecParams.ARTIST_FIELD_SPEC)
                        .build()
                documentSpecList.add(artistSpecification)
            }

            // Tracks, podcast shows, podcast episodes and albums all receive the same filter list.
            if (instantSearchConfig.isTrackSpecEnabled()) {
                val trackSpecification: InstantDocumentSpecification
                trackSpecification = InstantDocumentSpecification.builder()
                    .withType("catalog_track")
                    .withFields(InstantEntitySpecParams.TRACK_FIELD_SPEC)
                    .withFilters(filters)
                    .build()
                documentSpecList.add(trackSpecification)
            }

            if (instantSearchConfig.isPodcastShowSpecEnabled()) {
                val podcastShowSpecification = InstantDocumentSpecification.builder()
                    .withType("catalog_podcast_show")
                    .withFields(InstantEntitySpecParams.PODCAST_SHOW_FIELD_SPEC)
                    .withFilters(filters)
                    .build()
                documentSpecList.add(podcastShowSpecification)
            }

            if (instantSearchConfig.isPodcastEpisodeSpecEnabled()) {
                val podcastEpisodeSpecification = InstantDocumentSpecification.builder()
                    .withType("catalog_podcast_episode")
                    .withFields(InstantEntitySpecParams.PODCAST_EPISODE_FIELD_SPEC)
                    .withFilters(filters)
                    .build()
                documentSpecList.add(podcastEpisodeSpecification)
            }

            // Specs are added in the fixed order artist, track, podcast show, podcast episode,
            // playlist, album, depending on which toggles are on.
            if (instantSearchConfig.isPlaylistSpecEnabled()) {
                val playlistSpecification: InstantDocumentSpecification =
                    InstantDocumentSpecification.builder()
                        .withType("catalog_playlist")
                        .withFields(InstantEntitySpecParams.PLAYLIST_FIELD_SPEC)
                        .build()
                documentSpecList.add(playlistSpecification)
            }

            if (instantSearchConfig.isAlbumSpecEnabled()) {
                val albumSpecification = InstantDocumentSpecification
                    .builder()
                    .withType("catalog_album")
                    .withFields(InstantEntitySpecParams.ALBUM_FIELD_SPEC)
                    .withFilters(filters)
                    .build()
                documentSpecList.add(albumSpecification)
            }

            // For example, with only album and track enabled, the list holds the track spec
            // followed by the album spec. With every toggle off, the list is empty and null is
            // returned.
            return if (documentSpecList.isNotEmpty()) {
                InstantEntitySpecification.builder().withDocumentSpecs(documentSpecList).build()
            } else {
                null
            }
        }
}
