/*
 * Builds RxJava pipelines that load a catalog page grid and route each request to one of two
 * page-data repositories, picked by matching the URI against a prefix list. Every public fetch
 * first waits on the bootstrap observable, then does its work on the io scheduler and delegates to
 * the chosen repository. Settings are copied once from the Builder at construction, so one
 * instance serves one URI. The first load may zip locally stored recently played items into tagged
 * containers. Later pages are appended to a copy of the existing page, and the podcast helpers
 * pass episode or show lists to converters over matching containers.
 */
package com.amazon.mp3.catalog.fragment.usecase

import android.app.Application
import com.amazon.mp3.activity.BootstrapSingletonTask
import com.amazon.mp3.brush.converters.BrushPodcastEpisodeConverter
import com.amazon.mp3.brush.converters.BrushPodcastShowConverter
import com.amazon.mp3.brush.converters.BrushRecentlyPlayedConverter
import com.amazon.mp3.catalog.fragment.datasource.repository.BrushApiPageModelDataRepository
import com.amazon.mp3.catalog.fragment.datasource.repository.BrushV3ApiPageModelDataRepository
import com.amazon.mp3.catalog.fragment.datasource.repository.PageModelDataRepository
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem
import com.amazon.mp3.recentlyplayed.views.RxRecentlyPlayedRepository
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.podcast.PodcastEpisode
import com.amazon.podcast.PodcastShow
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers

open class PageModelUseCase(builder: Builder) {
    private var withBootStrap = builder.withBootstrap
    private var withRecentlyPlayed = builder.withRecentlyPlayed
    private var withRecentSearches = builder.withRecentSearches
    private var uri = builder.uri
    private var application = builder.application
    private var nextPageToken = builder.nextPageToken
    private var isArtistUpsell = builder.isArtistUpsell
    /**
     * A null set from the builder means every LatencyTrackingLeg value is tracked; a set passed
     * through withBrushLatencyEvents replaces that default.
     */
    private val latencyTrackingLegs = builder.latencyEvents ?: LatencyTrackingLeg.values().toSet()
    /**
     * Both repositories are created for each use case, keyed by BrushVersion so getValue never
     * misses; only the V2 repository receives the latency legs.
     */
    private var brushRepositoryMap: Map<BrushVersion, PageModelDataRepository> = mapOf(BrushVersion.BRUSH_V3 to BrushV3ApiPageModelDataRepository(application),
            BrushVersion.BRUSH_V2 to BrushApiPageModelDataRepository(application, latencyTrackingLegs))
    /**
     * Only getInitPageData reads this field; the filtered V3 and paging calls take their own
     * refinement map as a parameter.
     */
    private var refinementLists = builder.refinementLists

    /**
     * getInitPageData:
     * given uri, fetch the page data
     */
    fun getInitPageData(getCached: Boolean = false): Observable<PageGridViewModel> {
        // Bootstrap runs before the version lookup, so no repository is touched until the user is
        // ready; subscribeOn moves the whole upstream subscription, bootstrap included, onto io.
        return getBootstrapObservable()
                 .concatMap { getBrushVersion(uri) }
                 .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                 .concatMap { brushRepositoryMap.getValue(it).fetchInitPageGridData(uri, nextPageToken, isArtistUpsell, getCached, refinementLists) }
                 .observeOn(Schedulers.io())
                 .compose { observable ->
                     if (withRecentlyPlayed && !Feature.home_recently_played_from_service.isEnabled()) {
                         observable.zipWith(
                                 RxRecentlyPlayedRepository.fetchRecentlyPlayedItems(application),
                                 BiFunction { pageModel: PageGridViewModel, recentItems: List<RecentlyPlayedItem> ->
                                     replaceRecentModel(recentItems, pageModel)
                                 })
                     } else {
                         observable
                     }
                 }
    }

    private fun getBrushVersion(uri: String): Observable<BrushVersion> {
        return if (isBrushV3Uri(uri)) {
            // fromCallable defers the value until subscription, keeping this step inside the
            // concatMap chain.
            Observable.fromCallable { BrushVersion.BRUSH_V3 }
        } else {
            Observable.fromCallable { BrushVersion.BRUSH_V2 }
        }
    }

    /**
     * Always uses the V3 repository whatever the URI is, and the refinementLists parameter shadows
     * the field of the same name.
     */
    fun getFilteredPageDataBrushV3(refinementLists : Map<String, List<String>>?) : Observable<PageGridViewModel> {
        return getBootstrapObservable()
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .concatMap {
                    brushRepositoryMap.getValue(BrushVersion.BRUSH_V3).fetchPageFromNetworkWithRefinements(uri, nextPageToken, refinementLists)
                }
                .observeOn(Schedulers.io())
    }

    /**
     * Always uses the V2 repository and filters by browseId instead of refinement lists.
     */
    fun getFilteredPageData(browseId: String): Observable<PageGridViewModel> {
        return getBootstrapObservable()
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .concatMap {
                    brushRepositoryMap.getValue(BrushVersion.BRUSH_V2).fetchPageFromNetworkWithBrowseId(uri, nextPageToken, browseId)
                }
                .observeOn(Schedulers.io())
    }

    /**
     * The nextPageToken and isArtistUpsell parameters shadow the fields, so the values fixed at
     * construction are not used for paging.
     */
    fun getMorePageData(pageIndex: Int, nextPageToken: String, isArtistUpsell: Boolean, originalPage: PageGridViewModel, refinementLists: Map<String, List<String>>?): Observable<PageGridViewModel> {
        return getBootstrapObservable()
                .concatMap { getBrushVersion(uri) }
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .concatMap { brushRepositoryMap.getValue(it).fetchMorePageGridData(pageIndex, nextPageToken, isArtistUpsell, uri, refinementLists) }
                .map {
                    // With 20 original models and a fetched page of 10, the copy holds 30 models
                    // in the original order followed by the new ones; if the fetch yields null,
                    // the models stay as they were and nextPageToken becomes null.
                    originalPage.copy(models = originalPage.models + (it?.models ?: emptyList()),
                                     pageIndex = pageIndex,
                                     nextPageToken = it?.nextPageToken)
                }
    }

    /**
     * The repository is chosen per call from the same URI prefix check, so expiry is asked of the
     * repository that served the page.
     */
    fun isPageDataExpired() : Observable<Boolean> {
        return getBootstrapObservable()
                .concatMap { getBrushVersion(uri) }
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .concatMap { brushRepositoryMap.getValue(it).isPageGridDataExpired(uri) }
    }

    /**
     * Emits the repository's Boolean result after the same bootstrap and version routing as the
     * fetch calls.
     */
    fun invalidateCachedPageData() : Observable<Boolean> {
        return getBootstrapObservable()
                .concatMap { getBrushVersion(uri) }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .concatMap { brushRepositoryMap.getValue(it).invalidateCachedPageGridData(uri) }
    }

    /**
     * getBootstrapObservable:
     * emits once after the user bootstrap when it is required, otherwise emits an empty string right away
     */
    protected fun getBootstrapObservable(): Observable<String> {
        // take(1) completes after the first user emission; callers ignore the emitted string and
        // rely only on when it arrives.
        return if (withBootStrap) BootstrapSingletonTask.get().registerUserObserver().take(1) else Observable.just<String>("")
    }

    private fun replaceRecentModel(recentItems: List<RecentlyPlayedItem>, pageModel: PageGridViewModel): PageGridViewModel {
        // An empty list returns the page untouched, so the converters never receive an empty list
        // from here.
        if (recentItems.isEmpty()) {
            return pageModel
        }
        for (model in pageModel.models) {
            if (model is BaseViewContainerModel<*>) {
                // Only container models carrying the recently played tag are converted; other
                // models pass through, and the same pageModel instance is returned.
                if (BrushRecentlyPlayedConverter.containsRecentlyPlayedTag(model.tags)) {
                    val converter = BrushRecentlyPlayedConverter(application, model as BaseViewContainerModel<BaseViewModel>)
                    converter.convert(recentItems, converter.getChildrenModels(recentItems))
                }
            }
        }
        return pageModel
    }

    fun replacePodcastJumpBackInEpisodes(podcastEpisodes: List<PodcastEpisode>?, pageModel: PageGridViewModel) {
        // A null list skips all work, but an empty list is still handed to every matching
        // converter.
        podcastEpisodes?.let {
            val containerModels = BrushPodcastEpisodeConverter.containsPodcastJumpBackInShoveler(pageModel)
            for (containerModel in containerModels) {
                // Unchecked cast: the containers are assumed to hold BaseViewModel children;
                // convert's return value is not used.
                val converter = BrushPodcastEpisodeConverter(containerModel as BaseViewContainerModel<BaseViewModel>)
                val convertedModels = converter.getChildrenModels(podcastEpisodes)
                converter.convert(podcastEpisodes, convertedModels)
            }
        }
    }

    fun replacePodcastFollowedShows(podcastShows: List<PodcastShow>?, pageModel: PageGridViewModel) {
        podcastShows?.let {
            // Same flow as the episode helper, but it matches followed-shows shovelers and
            // converts PodcastShow items.
            val containerModels = BrushPodcastShowConverter.containsPodcastFollowedShowsShoveler(pageModel)
            for (containerModel in containerModels) {
                val converter = BrushPodcastShowConverter(containerModel as BaseViewContainerModel<BaseViewModel>)
                val convertedModels = converter.getChildrenModels(podcastShows)
                converter.convert(podcastShows, convertedModels)
            }
        }
    }

    fun replacePodcastSavedEpisodes(podcastEpisodes: List<PodcastEpisode>?, pageModel: PageGridViewModel) {
        podcastEpisodes?.let {
            // Matches saved-episode shovelers instead of jump-back-in ones, with the same null and
            // empty handling as the other podcast helpers.
            val containerModels = BrushPodcastEpisodeConverter.containsPodcastSavedEpisodesShoveler(pageModel)
            for (containerModel in containerModels) {
                val converter = BrushPodcastEpisodeConverter(containerModel as BaseViewContainerModel<BaseViewModel>)
                val convertedModels = converter.getChildrenModels(podcastEpisodes)
                converter.convert(podcastEpisodes, convertedModels)
            }
        }
    }

    private fun isBrushV3Uri(uri: String): Boolean {
        return BRUSH_V3_URIS.any { uri.startsWith(it) }
    }

    /**
     * Each with-flag can only be turned on, never reset, and build passes this builder to the
     * constructor, which copies the values.
     */
    class Builder
    /**
     * Constructor for the builder
     */
    (val application: Application, val uri: String) {
        var withBootstrap = false
            private set
        var nextPageToken: String? = null
            private set
        var isArtistUpsell = false
            private set
        var withRecentlyPlayed = false
            private set
        var withRecentSearches = false
            private set
        var refinementLists : Map<String, List<String>>? = null
            private set
        var latencyEvents : Set<LatencyTrackingLeg>? = null
            private set

        fun withBootStrap() : Builder = apply {
            this.withBootstrap = true
        }

        fun withNextPageToken(token: String?) : Builder = apply {
            this.nextPageToken = token
        }

        fun withArtistUpsell(isArtistUpsell: Boolean) : Builder = apply {
            this.isArtistUpsell = isArtistUpsell
        }

        fun withRecentlyPlayed() : Builder = apply {
            withRecentlyPlayed = true
        }

        fun withRecentSearches() : Builder = apply {
            withRecentSearches = true
        }

        fun withRefinementsLists(refinementLists: Map<String, List<String>>?) : Builder = apply {
            this.refinementLists = refinementLists
        }

        // Replaces the default of tracking every LatencyTrackingLeg with the given set.
        fun withBrushLatencyEvents(latencyEvents: Set<LatencyTrackingLeg>) : Builder = apply {
            this.latencyEvents = latencyEvents
        }

        fun build(): PageModelUseCase {
            return PageModelUseCase(this)
        }
    }

    /**
     * Used only as the key into brushRepositoryMap and as the routing result of getBrushVersion.
     */
    private enum class BrushVersion {BRUSH_V2, BRUSH_V3 }

    companion object {
        private var BRUSH_V3_URIS = mutableListOf (
             "find",
             "genre",
             "uhd",
             "videos",
             "ra360",
             "atmos",
             "new",
             "popular",
             "playlists",
             "previews",
            "uri://genre",
            "uri://uhd",
            "uri://videos",
            "uri://new",
            "uri://popular",
            "uri://ra360",
            "uri://atmos",
            "uri://playlists",
            "uri://previews")
    }
}
