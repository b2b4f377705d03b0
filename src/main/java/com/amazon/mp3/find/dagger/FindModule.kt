/*
 * Wires the search feature's object graph for Dagger. The graph covers stored search history,
 * remote catalog search and on-device library search, suggestion lookup, and the converters that
 * turn search data into Brush page models. It also builds the view-model factories that sit on top
 * of these and the SkyFire UI providers. Data moves from the DAOs and search APIs through services
 * such as SearchService, SearchHistoryService and SearchSuggestionService, then into the
 * converters, and from there into SearchViewModelFactory, CarModeSearchViewModelFactory,
 * FilterViewModelFactory and SearchHostViewModelFactory. Several bindings read platform providers
 * from the Providers locator instead of the graph. The companion object holds construction helpers
 * shared by the @Provides methods and by initializeSearchService, which builds a SearchService
 * without Dagger.
 */
package com.amazon.mp3.find.dagger

import android.content.Context

import com.amazon.mp3.brush.converters.BrushPageGridConverter
import com.amazon.mp3.dmsfcore.providers.DMSFContextMenuProvider
import com.amazon.mp3.dmsfcore.providers.DMSFDownloadProvider
import com.amazon.mp3.dmsfcore.providers.DMSFEnvironmentProvider
import com.amazon.mp3.dmsfcore.providers.DMSFLibraryProvider
import com.amazon.mp3.dmsfcore.providers.DMSFNavigationProvider
import com.amazon.mp3.dmsfcore.providers.DMSFNotificationProvider
import com.amazon.mp3.dmsfcore.providers.DMSFStorageProvider
import com.amazon.mp3.dmsfcore.providers.DMSFStyleSheetProvider
import com.amazon.mp3.dmsfcore.providers.DMSFUpsellProvider
import com.amazon.mp3.dmsfcore.providers.DMSFUserSubscriptionProvider
import com.amazon.mp3.explore.providers.ExploreAnimationProvider
import com.amazon.mp3.explore.providers.ExploreCastingProvider
import com.amazon.mp3.explore.providers.ExploreExplicitFilterProvider
import com.amazon.mp3.explore.providers.ExplorePlaybackProvider
import com.amazon.mp3.explore.providers.ExploreSkyFireConfigurationProvider
import com.amazon.mp3.explore.providers.ExploreWakeWordProvider
import com.amazon.mp3.find.skyfire.FindExternalActionProvider
import com.amazon.mp3.find.skyfire.providers.FindChromeProvider
import com.amazon.music.explore.providers.AnimationProvider
import com.amazon.music.explore.providers.CastingProvider
import com.amazon.music.explore.providers.ExplicitFilterProvider
import com.amazon.music.explore.providers.WakeWordProvider
import com.amazon.music.find.api.CachedRemoteSearchApi
import com.amazon.music.find.api.EmptyRemoteSearchApi
import com.amazon.music.find.api.LocalLibrarySearchApi
import com.amazon.music.find.api.RemoteSearchApi
import com.amazon.music.find.api.SearchApi
import com.amazon.music.find.api.searchsuggestion.EmptySearchSuggestionApi
import com.amazon.music.find.api.searchsuggestion.SearchSuggestionApi
import com.amazon.music.find.api.searchsuggestion.SyncInstantSearchSuggestionApi
import com.amazon.music.find.converter.BlendedSearchHistoryConverterBrushV2
import com.amazon.music.find.converter.BrushV2Converter
import com.amazon.music.find.converter.CarModeSearchResultConverterBrushV2
import com.amazon.music.find.converter.FilterSelectionConverter
import com.amazon.music.find.converter.LegacySearchHistoryConverterBrushV2
import com.amazon.music.find.converter.PageGridViewModelConverter
import com.amazon.music.find.converter.SearchResultConverterBrushV2
import com.amazon.music.find.converter.SearchSuggestionConverterBrushV2
import com.amazon.music.find.converter.SeeMoreResultConverterBrushV2
import com.amazon.music.find.data.database.AppDatabase
import com.amazon.music.find.data.database.CirrusDatabaseProvider
import com.amazon.music.find.data.database.LibrarySearchDao
import com.amazon.music.find.data.database.SearchEntityDao
import com.amazon.music.find.data.database.SearchQueryDao
import com.amazon.music.find.data.database.SqliteLibrarySearchDao
import com.amazon.music.find.featuregating.FindFeatureConfigurationProvider
import com.amazon.music.find.featuregating.FindFeatureConfigurationProviderDefault
import com.amazon.music.find.featuregating.FindFeatureGating
import com.amazon.music.find.metrics.SearchMetricsApi
import com.amazon.music.find.metrics.SearchMetricsApiDefault
import com.amazon.music.find.metrics.SearchMetricsService
import com.amazon.music.find.metrics.SearchMetricsServiceDefault
import com.amazon.music.find.model.SearchSuggestion
import com.amazon.music.find.model.filter.SearchFilterSelections
import com.amazon.music.find.model.search.GenericSearchResponse
import com.amazon.music.find.model.search.SearchResponse
import com.amazon.music.find.model.search.SeeMoreResponse
import com.amazon.music.find.providers.CacheImageProvider
import com.amazon.music.find.providers.SearchEntityFactory
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.find.service.CarModeConverterServiceBrushV2
import com.amazon.music.find.service.CarModeSearchResultTransformer
import com.amazon.music.find.service.ConverterService
import com.amazon.music.find.service.ConverterServiceBrushV2
import com.amazon.music.find.service.EntityTrackingService
import com.amazon.music.find.service.EntityTrackingServiceDefault
import com.amazon.music.find.service.LibraryStateService
import com.amazon.music.find.service.LibraryStateServiceDefault
import com.amazon.music.find.service.SearchHistoryService
import com.amazon.music.find.service.SearchHistoryServiceDefault
import com.amazon.music.find.service.SearchResultTransformerService
import com.amazon.music.find.service.SearchService
import com.amazon.music.find.service.SearchServiceDefault
import com.amazon.music.find.service.SearchSuggestionService
import com.amazon.music.find.service.SearchSuggestionServiceDefault
import com.amazon.music.find.service.UIConfigurationService
import com.amazon.music.find.service.UIConfigurationServiceDefault
import com.amazon.music.find.service.UserSettingsService
import com.amazon.music.find.service.UserSettingsServiceDefault
import com.amazon.music.find.skyfire.providers.FindElementBindingProvider
import com.amazon.music.find.skyfire.providers.FindNetworkInterceptorProvider
import com.amazon.music.find.viewmodels.CarModeSearchViewModelFactory
import com.amazon.music.find.viewmodels.FilterViewModelFactory
import com.amazon.music.find.viewmodels.SearchHostViewModelFactory
import com.amazon.music.find.viewmodels.SearchViewModelFactory
import com.amazon.music.platform.AtomicMap
import com.amazon.music.platform.find.service.history.SearchHistoryItem
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.AuthenticationProvider
import com.amazon.music.platform.providers.BuildInfoProvider
import com.amazon.music.platform.providers.ConfigurationProvider
import com.amazon.music.platform.providers.CustomerMetadataProvider
import com.amazon.music.platform.providers.DeviceInfoProvider
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.platform.providers.InterfaceProvider
import com.amazon.music.platform.providers.MetricsProvider
import com.amazon.music.platform.providers.WeblabProvider
import com.amazon.music.skyfire.core.network.CapabilitiesInfo
import com.amazon.music.skyfire.core.network.NetworkInterceptor
import com.amazon.music.skyfire.core.performance.SkillLatencyTracker
import com.amazon.music.skyfire.ui.providers.ChromeProvider
import com.amazon.music.skyfire.ui.providers.ContextMenuProvider
import com.amazon.music.skyfire.ui.providers.DownloadProvider
import com.amazon.music.skyfire.ui.providers.ElementBindingProvider
import com.amazon.music.skyfire.ui.providers.EnvironmentProvider
import com.amazon.music.skyfire.ui.providers.ExternalActionProvider
import com.amazon.music.skyfire.ui.providers.LibraryProvider
import com.amazon.music.skyfire.ui.providers.NavigationProvider
import com.amazon.music.skyfire.ui.providers.NotificationProvider
import com.amazon.music.skyfire.ui.providers.PlaybackProvider
import com.amazon.music.skyfire.ui.providers.SharingProvider
import com.amazon.music.skyfire.ui.providers.SkyFireConfigurationProvider
import com.amazon.music.skyfire.ui.providers.SkyFireProvider
import com.amazon.music.skyfire.ui.providers.StorageProvider
import com.amazon.music.skyfire.ui.providers.StyleSheetProvider
import com.amazon.music.skyfire.ui.providers.UpsellProvider
import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider
import com.amazon.music.skyfire.ui.providers.impl.DefaultSharingProvider
import com.amazon.music.skyfire.ui.providers.impl.DefaultSkillLatencyTracker
import com.amazon.music.skyfire.ui.providers.impl.DefaultSkyFireProvider

import dagger.Module
import dagger.Provides

import javax.inject.Named

import kotlin.jvm.JvmStatic

@Module
class FindModule {

    /**
     * Unlike most bindings here, this one is not built; it is fetched from the Providers locator's
     * instance map, so it returns whatever object was registered there.
     */
    @Provides
    fun provideMetricsProvider(): MetricsProvider {
        // Looks up the registered instance by its original class name
        val providerInstances: AtomicMap<String, InterfaceProvider> = Providers.providerInstances
        val originalClassName = getOriginalClassName(MetricsProvider::class)
        // The as? cast gives null both when nothing is stored under the name and when the stored
        // InterfaceProvider is not a MetricsProvider. The !! on the name also throws if
        // getOriginalClassName returns null.
        val provider = providerInstances.get(originalClassName!!) as? MetricsProvider
        // There is no fallback: if the lookup produced null, this !! throws NullPointerException
        // while Dagger resolves any object that depends on MetricsProvider. A MetricsProvider
        // therefore has to be in Providers.providerInstances before such injection happens.
        return provider!!
    }

    /**
     * Both DAO bindings below read a property from whatever AppDatabase.getDatabase returns for
     * this context. Since the binding is unscoped, getDatabase is called once per DAO request, and
     * whether those calls share one database is decided inside AppDatabase.
     */
    @Provides
    fun provideAppDatabase(context: Context): AppDatabase {
        return AppDatabase.getDatabase(context)
    }

    @Provides
    fun provideSearchQueryDao(appDatabase: AppDatabase): SearchQueryDao {
        return appDatabase.searchQueryDao
    }

    @Provides
    fun provideSearchEntityDao(appDatabase: AppDatabase): SearchEntityDao {
        return appDatabase.searchEntityDao
    }

    /**
     * Delegates to the companion helper so that the Dagger path and initializeSearchService
     * construct UIConfigurationServiceDefault with the same three arguments.
     */
    @Provides
    fun provideUIConfigurationService(
        context: Context,
        searchFeaturesProvider: SearchFeaturesProvider,
        findFeatureConfigProvider: FindFeatureConfigurationProvider
    ): UIConfigurationService {
        return createUiConfigurationService(context, searchFeaturesProvider, findFeatureConfigProvider)
    }

    /**
     * Builds the same object as the companion's createFindFeatureConfigurationProvider. The three
     * platform providers are looked up in the Providers locator when this runs, not injected, so
     * Dagger cannot see or check those dependencies.
     */
    @Provides
    fun provideFindFeatureConfigurationProvider(): FindFeatureConfigurationProvider {
        return FindFeatureConfigurationProviderDefault(
            Providers.get(ConfigurationProvider::class.java),
            Providers.get(WeblabProvider::class.java),
            Providers.get(FeatureGateProvider::class.java)
        )
    }

    @Provides
    fun provideUserSettingsService(context: Context, searchFeaturesProvider: SearchFeaturesProvider): UserSettingsService {
        return UserSettingsServiceDefault(context, searchFeaturesProvider)
    }

    /**
     * Takes both DAOs, each read from a database obtained through AppDatabase.getDatabase, plus
     * the UI configuration and user settings services. The history converter chosen further down
     * works on the SearchHistoryItem values this history path deals in.
     */
    @Provides
    fun provideSearchHistoryService(
        searchQueryDao: SearchQueryDao,
        searchEntityDao: SearchEntityDao,
        uiConfigurationService: UIConfigurationService,
        userSettingsService: UserSettingsService,
        searchFeaturesProvider: SearchFeaturesProvider
    ): SearchHistoryService {
        return SearchHistoryServiceDefault(searchQueryDao, searchEntityDao, uiConfigurationService, userSettingsService, searchFeaturesProvider)
    }

    @Provides
    fun provideSearchSuggestionConfigurationProvider(context: Context): SearchSuggestionServiceConfigurationProvider {
        return SearchSuggestionServiceConfigurationProvider(context)
    }

    @Provides
    fun provideInstantSearchSuggestionConfigurationProvider(context: Context): InstantSearchSuggestionServiceConfigurationProvider {
        return InstantSearchSuggestionServiceConfigurationProvider(context)
    }

    /**
     * The configurationProvider parameter makes Dagger build a
     * SearchSuggestionServiceConfigurationProvider for every request, although only the
     * instant-search provider is read in the body.
     */
    @Provides
    fun provideSearchSuggestionApi(
        configurationProvider: SearchSuggestionServiceConfigurationProvider,
        instantSearchConfigProvider: InstantSearchSuggestionServiceConfigurationProvider,
        uiConfigurationService: UIConfigurationService,
        searchFeaturesProvider: SearchFeaturesProvider
    ): SearchSuggestionApi {
        // Picks the suggestion backend from the instant-search configuration. If
        // getConfiguration() returns a value, a SyncInstantSearchSuggestionApi is built from it;
        // if it returns null, EmptySearchSuggestionApi is used. Either way the binding is never
        // null, so SearchSuggestionServiceDefault always receives an API object.
        return instantSearchConfigProvider.getConfiguration()?.let { config ->
            SyncInstantSearchSuggestionApi(
                config,
                uiConfigurationService,
                searchFeaturesProvider
            )
        } ?: EmptySearchSuggestionApi()
    }

    /**
     * Works on the same SearchEntityDao type as the history and suggestion services, each time
     * taken from AppDatabase.
     */
    @Provides
    fun provideEntityTrackingService(
        searchEntityDao: SearchEntityDao,
        uiConfigurationService: UIConfigurationService,
        searchFeaturesProvider: SearchFeaturesProvider
    ): EntityTrackingService {
        return EntityTrackingServiceDefault(searchEntityDao, uiConfigurationService, searchFeaturesProvider)
    }

    /**
     * Combines stored entities from SearchEntityDao with the SearchSuggestionApi chosen above,
     * which is either the instant-search implementation or the empty one.
     */
    @Provides
    fun provideSearchSuggestionService(
        searchEntityDao: SearchEntityDao,
        searchSuggestionApi: SearchSuggestionApi,
        uiConfigurationService: UIConfigurationService,
        searchFeaturesProvider: SearchFeaturesProvider
    ): SearchSuggestionService {
        return SearchSuggestionServiceDefault(searchEntityDao, searchSuggestionApi, uiConfigurationService, searchFeaturesProvider)
    }

    /**
     * Every converter that asks for a CacheImageProvider gets a fresh FindCacheImageProvider,
     * because the binding is unscoped.
     */
    @Provides
    fun provideCacheImageProvider(): CacheImageProvider {
        return FindCacheImageProvider()
    }

    @Provides
    fun provideSearchHistoryConverter(
        context: Context,
        cacheImageProvider: CacheImageProvider,
        searchFeaturesProvider: SearchFeaturesProvider
    ): BrushV2Converter<SearchHistoryItem> {
        // The FeatureGateProvider comes from the Providers locator at the moment this binding is
        // resolved. The converter choice therefore follows the gate state at injection time, and a
        // later change to the gate does not affect converters already built.
        val featureGate = Providers.get(FeatureGateProvider::class.java)
        // Gate enabled gives BlendedSearchHistoryConverterBrushV2, and gate disabled gives
        // LegacySearchHistoryConverterBrushV2. Both take the same three arguments, so consumers
        // only ever see a BrushV2Converter<SearchHistoryItem>.
        return if (FindFeatureGating.BLENDED_SEARCH_HISTORY.isEnabled(featureGate)) {
            BlendedSearchHistoryConverterBrushV2(
                context, cacheImageProvider, searchFeaturesProvider
            )
        } else {
            LegacySearchHistoryConverterBrushV2(
                context, cacheImageProvider, searchFeaturesProvider
            )
        }
    }

    @Provides
    fun provideSearchSuggestionConverter(
        context: Context,
        cacheImageProvider: CacheImageProvider,
        searchFeaturesProvider: SearchFeaturesProvider,
        uiConfigurationService: UIConfigurationService
    ): BrushV2Converter<SearchSuggestion> {
        return SearchSuggestionConverterBrushV2(context, cacheImageProvider, searchFeaturesProvider, uiConfigurationService)
    }

    /**
     * This unqualified BrushV2Converter<SearchResponse> is the one ConverterService receives.
     * Unlike the car-mode variant, it also takes the SearchMetricsService.
     */
    @Provides
    fun provideSearchResultConverter(
        context: Context,
        cacheImageProvider: CacheImageProvider,
        searchFeaturesProvider: SearchFeaturesProvider,
        searchMetricsService: SearchMetricsService
    ): BrushV2Converter<SearchResponse> {
        return SearchResultConverterBrushV2(context, cacheImageProvider, searchFeaturesProvider, searchMetricsService)
    }

    @Provides
    @Named("carMode")
    fun provideCarModeSearchResultConverter(
        context: Context,
        cacheImageProvider: CacheImageProvider,
        searchFeaturesProvider: SearchFeaturesProvider
    ): BrushV2Converter<SearchResponse> {
        return CarModeSearchResultConverterBrushV2(
            context,
            cacheImageProvider,
            searchFeaturesProvider
        )
    }

    @Provides
    fun provideSeeMoreResultConverter(
        context: Context,
        cacheImageProvider: CacheImageProvider,
        searchFeaturesProvider: SearchFeaturesProvider
    ): BrushV2Converter<SeeMoreResponse> {
        return SeeMoreResultConverterBrushV2(context, cacheImageProvider, searchFeaturesProvider)
    }

    /**
     * Feeds FilterViewModelFactory, which takes it as its page-grid converter where the search
     * factories use BrushPageGridConverter.
     */
    @Provides
    fun provideFilterSelectionConverter(
        context: Context,
        searchFeaturesProvider: SearchFeaturesProvider
    ): PageGridViewModelConverter<SearchFilterSelections> {
        return FilterSelectionConverter(context, searchFeaturesProvider)
    }

    /**
     * Bundles four converters, selected purely by generic type argument: history, suggestion,
     * standard search result and see-more. A replacement converter for one of these types has to
     * replace the existing binding, since adding a second unqualified one would be a duplicate
     * binding.
     */
    @Provides
    fun provideConverterService(
        searchHistoryConverterBrushV2: BrushV2Converter<SearchHistoryItem>,
        searchSuggestionConverterBrushV2: BrushV2Converter<SearchSuggestion>,
        searchResultConverterBrushV2: BrushV2Converter<SearchResponse>,
        seeMoreResultConverterBrushV2: BrushV2Converter<SeeMoreResponse>
    ): ConverterService {
        return ConverterServiceBrushV2(
            searchHistoryConverterBrushV2,
            searchSuggestionConverterBrushV2,
            searchResultConverterBrushV2,
            seeMoreResultConverterBrushV2
        )
    }

    /**
     * Car mode gets its own ConverterService, built only from the car-mode result converter. The
     * qualifier is needed on both the method and its parameter: without the method qualifier there
     * would be two ConverterService bindings, and without the parameter qualifier the standard
     * result converter would be wired in.
     */
    @Provides
    @Named("carMode")
    fun provideCarModeConverterService(
        @Named("carMode") carModeSearchResultConverterBrushV2: BrushV2Converter<SearchResponse>
    ): ConverterService {
        return CarModeConverterServiceBrushV2(carModeSearchResultConverterBrushV2)
    }

    /**
     * The only SearchResultTransformerService binding here, and CarModeSearchViewModelFactory is
     * its only consumer in this module.
     */
    @Provides
    fun provideCarModeTransformerService(): SearchResultTransformerService {
        return CarModeSearchResultTransformer()
    }

    /**
     * Delegates to the companion helper, so the Dagger path and initializeSearchService build the
     * same configuration provider type.
     */
    @Provides
    fun provideSearchConfigurationProvider(context: Context): SearchServiceConfigurationProvider {
        return createSearchConfigurationProvider(context)
    }

    /**
     * Nearly every binding in this module depends on this one, and each request makes a new
     * SearchFeaturesProviderDefault.
     */
    @Provides
    fun provideSearchFeaturesProvider(context: Context): SearchFeaturesProvider {
        return createSearchFeaturesProvider(context)
    }

    @Provides
    fun providesSearchEntityFactory(): SearchEntityFactory {
        return createSearchEntityFactory()
    }

    @Provides
    fun providesRemoteSearchApi(
        configurationProvider: SearchServiceConfigurationProvider,
        searchFeaturesProvider: SearchFeaturesProvider,
        searchEntityFactory: SearchEntityFactory,
        uiConfigurationService: UIConfigurationService,
        librarySearchDao: LibrarySearchDao
    ): SearchApi<GenericSearchResponse> {
        return createRemoteSearchApi(
            configurationProvider,
            searchFeaturesProvider,
            searchEntityFactory,
            uiConfigurationService,
            librarySearchDao
        )
    }

    @Provides
    fun providesCirrusDatabaseProvider(context: Context): CirrusDatabaseProvider {
        return createCirrusDatabaseProvider(context)
    }

    /**
     * One binding serves LocalLibrarySearchApi, the remote search API and
     * LibraryStateServiceDefault. Because it is unscoped, each of those gets its own
     * SqliteLibrarySearchDao.
     */
    @Provides
    fun providesLibrarySearchDao(
        cirrusDatabaseProvider: CirrusDatabaseProvider,
        searchEntityFactory: SearchEntityFactory,
        searchFeaturesProvider: SearchFeaturesProvider
    ): LibrarySearchDao {
        return createLibrarySearchDao(cirrusDatabaseProvider, searchEntityFactory, searchFeaturesProvider)
    }

    /**
     * Removing this qualifier would leave two unqualified SearchApi<GenericSearchResponse>
     * bindings, which Dagger rejects.
     */
    @Provides
    @Named("library")
    fun providesLibrarySearchApi(
        librarySearchDao: LibrarySearchDao,
        searchFeaturesProvider: SearchFeaturesProvider
    ): SearchApi<GenericSearchResponse> {
        return createLibrarySearchApi(librarySearchDao, searchFeaturesProvider)
    }

    /**
     * Pairs the unqualified remote API with the library-qualified local API. The order of the
     * arguments given to createSearchService decides which API becomes SearchServiceDefault's
     * remoteSearchApi and which its librarySearchApi.
     */
    @Provides
    fun providesSearchService(
        catalogSearchApi: SearchApi<GenericSearchResponse>,
        @Named("library") librarySearchApi: SearchApi<GenericSearchResponse>,
        uiConfigurationService: UIConfigurationService,
        searchFeaturesProvider: SearchFeaturesProvider
    ): SearchService {
        return createSearchService(
            catalogSearchApi,
            librarySearchApi,
            uiConfigurationService,
            searchFeaturesProvider
        )
    }

    @Provides
    fun providesSearchMetricsApi(): SearchMetricsApi {
        return SearchMetricsApiDefault()
    }

    /**
     * Shared by the standard result converter and every view-model factory. Because the binding is
     * unscoped, each consumer gets a separate SearchMetricsServiceDefault that wraps a new
     * SearchMetricsApiDefault.
     */
    @Provides
    fun providesSearchMetricsService(
        searchMetricsApi: SearchMetricsApi,
        searchFeaturesProvider: SearchFeaturesProvider
    ): SearchMetricsService {
        return SearchMetricsServiceDefault(searchMetricsApi, searchFeaturesProvider)
    }

    /**
     * Used as the page converter by the standard and car-mode search view-model factories.
     */
    @Provides
    fun providerBrushPageGridConverter(context: Context): BrushPageGridConverter {
        return BrushPageGridConverter(context)
    }

    /**
     * Gathers only unqualified bindings, so the ConverterService received here is
     * ConverterServiceBrushV2 with the standard result converter, not the car-mode one.
     */
    @Provides
    fun provideSearchViewModelFactory(
        pageGridConverter: BrushPageGridConverter,
        searchSuggestionService: SearchSuggestionService,
        searchHistoryService: SearchHistoryService,
        converterService: ConverterService,
        searchService: SearchService,
        searchMetricsService: SearchMetricsService,
        searchFeaturesProvider: SearchFeaturesProvider,
        uiConfigurationService: UIConfigurationService,
        libraryStateService: LibraryStateService
    ): SearchViewModelFactory {
        return SearchViewModelFactory(
            pageGridConverter,
            searchSuggestionService,
            searchHistoryService,
            converterService,
            searchService,
            searchMetricsService,
            searchFeaturesProvider,
            uiConfigurationService,
            libraryStateService
        )
    }

    /**
     * Differs from the standard factory in three ways: it takes the carMode ConverterService, it
     * takes the result transformer, and it takes no suggestion or library-state service.
     */
    @Provides
    fun providesCarModeSearchViewModelFactory(
        pageGridConverter: BrushPageGridConverter,
        @Named("carMode") converterService: ConverterService,
        transformerService: SearchResultTransformerService,
        searchService: SearchService,
        searchMetricsService: SearchMetricsService,
        searchFeaturesProvider: SearchFeaturesProvider,
        uiConfigurationService: UIConfigurationService,
        searchHistoryService: SearchHistoryService
    ): CarModeSearchViewModelFactory {
        return CarModeSearchViewModelFactory(
            pageGridConverter,
            converterService,
            transformerService,
            searchService,
            searchMetricsService,
            searchFeaturesProvider,
            uiConfigurationService,
            searchHistoryService
        )
    }

    @Provides
    fun provideFilterViewModelFactory(
        pageGridConverter: PageGridViewModelConverter<SearchFilterSelections>,
        searchMetricsService: SearchMetricsService,
        searchFeaturesProvider: SearchFeaturesProvider
    ): FilterViewModelFactory {
        return FilterViewModelFactory(pageGridConverter, searchMetricsService, searchFeaturesProvider)
    }

    /**
     * Reads library state through its own LibrarySearchDao, built the same way as the one used by
     * the local search API.
     */
    @Provides
    fun provideLibraryStateService(
        librarySearchDao: LibrarySearchDao,
        searchFeaturesProvider: SearchFeaturesProvider
    ): LibraryStateService {
        return LibraryStateServiceDefault(librarySearchDao, searchFeaturesProvider)
    }

    /**
     * Needs only metrics, feature and UI configuration, none of the search or history services.
     */
    @Provides
    fun provideSearchHostViewModelFactory(
        searchMetricsService: SearchMetricsService,
        searchFeaturesProvider: SearchFeaturesProvider,
        uiConfigurationService: UIConfigurationService
    ): SearchHostViewModelFactory {
        return SearchHostViewModelFactory(
            searchMetricsService,
            searchFeaturesProvider,
            uiConfigurationService
        )
    }

    /**
     * The SkyFire providers from here on are fixed implementations from the DMSF and Explore
     * packages. Those that take a Context receive the component's injected one.
     */
    @Provides
    fun provideNavigationProvider(context: Context): NavigationProvider {
        return DMSFNavigationProvider(context)
    }

    @Provides
    fun provideContextMenuProvider(): ContextMenuProvider {
        return DMSFContextMenuProvider()
    }

    @Provides
    fun provideExplicitFilterProvider(): ExplicitFilterProvider {
        return ExploreExplicitFilterProvider()
    }

    @Provides
    fun provideDownloadProvider(): DownloadProvider {
        return DMSFDownloadProvider()
    }

    @Provides
    fun provideStorageProvider(context: Context): StorageProvider {
        return DMSFStorageProvider(context)
    }

    @Provides
    fun provideEnvironmentProvider(context: Context): EnvironmentProvider {
        return DMSFEnvironmentProvider(context)
    }

    @Provides
    fun providePlaybackProvider(context: Context): PlaybackProvider {
        return ExplorePlaybackProvider(context)
    }

    @Provides
    fun provideWakeWordProvider(context: Context): WakeWordProvider {
        return ExploreWakeWordProvider(context)
    }

    @Provides
    fun provideUserSubscriptionProvider(): UserSubscriptionProvider {
        return DMSFUserSubscriptionProvider()
    }

    @Provides
    fun provideUpsellProvider(): UpsellProvider {
        return DMSFUpsellProvider()
    }

    @Provides
    fun provideCapabilitiesInfo(context: Context): CapabilitiesInfo {
        return createCapabilitiesInfoProvider(context)
    }

    @Provides
    fun provideNetworkInterceptor(): NetworkInterceptor {
        return createNetworkInterceptorProvider()
    }

    @Provides
    fun provideSkillLatencyTracker(): SkillLatencyTracker {
        return createSkillLatencyTracker()
    }

    @Provides
    fun provideCastingProvider(context: Context): CastingProvider {
        return ExploreCastingProvider(context)
    }

    @Provides
    fun provideAnimationProvider(): AnimationProvider {
        return ExploreAnimationProvider()
    }

    @Provides
    fun provideStyleSheetProvider(): StyleSheetProvider {
        return DMSFStyleSheetProvider()
    }

    /**
     * Receives the subscription, style sheet and download bindings from this module. Since all
     * three are unscoped, these are new instances and not the ones handed to other consumers such
     * as FindExternalActionProvider.
     */
    @Provides
    fun provideElementBindingProvider(
        userSubscriptionProvider: UserSubscriptionProvider,
        styleSheetProvider: StyleSheetProvider,
        downloadProvider: DownloadProvider
    ): ElementBindingProvider {
        return FindElementBindingProvider(
            userSubscriptionProvider,
            styleSheetProvider,
            downloadProvider
        )
    }

    @Provides
    fun provideLibraryProvider(): LibraryProvider {
        return DMSFLibraryProvider()
    }

    @Provides
    fun provideNotificationProvider(context: Context): NotificationProvider {
        return DMSFNotificationProvider(context)
    }

    @Provides
    fun provideSharingProvider(): SharingProvider {
        return DefaultSharingProvider()
    }

    /**
     * Collects six providers bound above, so changing any of those bindings changes what
     * FindExternalActionProvider works with.
     */
    @Provides
    fun provideExternalActionProvider(
        libraryProvider: LibraryProvider,
        navigationProvider: NavigationProvider,
        notificationProvider: NotificationProvider,
        playbackProvider: PlaybackProvider,
        sharingProvider: SharingProvider,
        downloadProvider: DownloadProvider
    ): ExternalActionProvider {
        return FindExternalActionProvider(
            libraryProvider,
            navigationProvider,
            notificationProvider,
            playbackProvider,
            sharingProvider,
            downloadProvider
        )
    }

    @Provides
    fun provideSkyFireConfigurationProvider(context: Context): SkyFireConfigurationProvider {
        return ExploreSkyFireConfigurationProvider(context)
    }
    @Provides
    fun provideChromeProvider(): ChromeProvider {
        return FindChromeProvider()
    }

    /**
     * Assembles the SkyFire entry point. AuthenticationProvider, CustomerMetadataProvider,
     * DeviceInfoProvider and BuildInfoProvider have no binding in this module, so the component
     * must supply them elsewhere. The remaining arguments come from bindings above, and the
     * CapabilitiesInfo argument is a SearchFeaturesProviderDefault.
     */
    @Provides
    fun provideSkyFireProvider(
        context: Context,
        authenticationProvider: AuthenticationProvider,
        customerMetadataProvider: CustomerMetadataProvider,
        deviceInfoProvider: DeviceInfoProvider,
        buildInfoProvider: BuildInfoProvider,
        playbackProvider: PlaybackProvider,
        capabilitiesInfo: CapabilitiesInfo,
        networkInterceptor: NetworkInterceptor,
        skillLatencyTracker: SkillLatencyTracker,
        skyfireConfigurationProvider: SkyFireConfigurationProvider
    ): SkyFireProvider {
        return DefaultSkyFireProvider(
            context,
            authenticationProvider,
            customerMetadataProvider,
            deviceInfoProvider,
            buildInfoProvider,
            playbackProvider,
            capabilitiesInfo,
            networkInterceptor,
            skillLatencyTracker,
            skyfireConfigurationProvider
        )
    }

    companion object {
        /**
         * Builds a SearchService without Dagger, following the same chain as
         * providesSearchService. The order of steps matters: the UI configuration service and the
         * LibrarySearchDao must exist before the remote API is created, and both APIs must exist
         * before the service. Every call builds a whole new set of objects, including the feature
         * provider and the database provider, so two calls share no instances.
         */
        @JvmStatic
        fun initializeSearchService(context: Context): SearchService {
            val configurationProvider = createSearchConfigurationProvider(context)
            val searchFeaturesProvider = createSearchFeaturesProvider(context)
            val searchEntityFactory = createSearchEntityFactory()
            val cirrusDatabaseProvider = createCirrusDatabaseProvider(context)
            // Looks up the three platform providers in the Providers locator at this point, so
            // their registrations are read when initializeSearchService is called.
            val findFeatureConfigurationProvider = createFindFeatureConfigurationProvider()
            val uiConfigurationService = createUiConfigurationService(
                context = context,
                searchFeaturesProvider = searchFeaturesProvider,
                findFeatureConfigProvider = findFeatureConfigurationProvider
            )
            // A single LibrarySearchDao feeds both the remote and the local API here. In the
            // Dagger path, each of those APIs gets its own DAO instance instead.
            val librarySearchDao = createLibrarySearchDao(
                cirrusDatabaseProvider = cirrusDatabaseProvider,
                searchEntityFactory = searchEntityFactory,
                searchFeaturesProvider = searchFeaturesProvider
            )
            // Passes the same searchFeaturesProvider and searchEntityFactory instances that the
            // DAO above received, so in this path they are shared across the remote API and the
            // DAO.
            val remoteSearchApi = createRemoteSearchApi(
                configurationProvider = configurationProvider,
                searchFeaturesProvider = searchFeaturesProvider,
                searchEntityFactory = searchEntityFactory,
                uiConfigurationService = uiConfigurationService,
                librarySearchDao = librarySearchDao
            )
            val librarySearchApi = createLibrarySearchApi(
                librarySearchDao = librarySearchDao,
                searchFeaturesProvider = searchFeaturesProvider
            )
            // SearchServiceDefault takes catalogSearchApi as its remoteSearchApi parameter.
            return createSearchService(
                catalogSearchApi = remoteSearchApi,
                librarySearchApi = librarySearchApi,
                uiConfigurationService = uiConfigurationService,
                searchFeaturesProvider = searchFeaturesProvider
            )
        }

        @JvmStatic
        private fun createSearchConfigurationProvider(context: Context): SearchServiceConfigurationProvider {
            return SearchServiceConfigurationProvider(context)
        }

        @JvmStatic
        private fun createSearchFeaturesProvider(context: Context): SearchFeaturesProvider {
            return SearchFeaturesProviderDefault(context)
        }

        /**
         * CapabilitiesInfo is satisfied by SearchFeaturesProviderDefault, so that class implements
         * both interfaces. This is a separate instance from any bound as SearchFeaturesProvider,
         * so state is not shared between the two roles.
         */
        @JvmStatic
        private fun createCapabilitiesInfoProvider(context: Context): CapabilitiesInfo {
            return SearchFeaturesProviderDefault(context)
        }

        @JvmStatic
        private fun createNetworkInterceptorProvider(): NetworkInterceptor {
            return FindNetworkInterceptorProvider()
        }

        @JvmStatic
        private fun createSkillLatencyTracker(): SkillLatencyTracker {
            return DefaultSkillLatencyTracker()
        }

        @JvmStatic
        private fun createSearchEntityFactory(): SearchEntityFactory {
            return SearchEntityFactoryDefault()
        }

        @JvmStatic
        private fun createCirrusDatabaseProvider(context: Context): CirrusDatabaseProvider {
            return CirrusDatabaseProviderDefault(context)
        }

        @JvmStatic
        private fun createLibrarySearchDao(
            cirrusDatabaseProvider: CirrusDatabaseProvider,
            searchEntityFactory: SearchEntityFactory,
            searchFeaturesProvider: SearchFeaturesProvider
        ): LibrarySearchDao {
            return SqliteLibrarySearchDao(
                cirrusDatabaseProvider = cirrusDatabaseProvider,
                entityFactory = searchEntityFactory,
                searchFeaturesProvider = searchFeaturesProvider
            )
        }

        @JvmStatic
        private fun createRemoteSearchApi(
            configurationProvider: SearchServiceConfigurationProvider,
            searchFeaturesProvider: SearchFeaturesProvider,
            searchEntityFactory: SearchEntityFactory,
            uiConfigurationService: UIConfigurationService,
            librarySearchDao: LibrarySearchDao
        ): SearchApi<GenericSearchResponse> {
            // A null configuration produces EmptyRemoteSearchApi, so the search service can still
            // be built without a remote setup. For example, with a configuration present and
            // isSearchResultsCachingEnabled false, a plain RemoteSearchApi is returned.
            return configurationProvider.configuration?.let { configuration ->
                if (searchFeaturesProvider.isSearchResultsCachingEnabled) {
                    // Reached only when a configuration exists and isSearchResultsCachingEnabled
                    // is true. It takes the same named arguments as RemoteSearchApi, so the two
                    // can be swapped without changing the caller.
                    CachedRemoteSearchApi(
                        searchConfiguration = configuration,
                        searchFeaturesProvider = searchFeaturesProvider,
                        searchEntityFactory = searchEntityFactory,
                        uiConfigurationService = uiConfigurationService,
                        librarySearchDao = librarySearchDao
                    )
                } else {
                    RemoteSearchApi(
                        searchConfiguration = configuration,
                        searchFeaturesProvider = searchFeaturesProvider,
                        searchEntityFactory = searchEntityFactory,
                        uiConfigurationService = uiConfigurationService,
                        librarySearchDao = librarySearchDao
                    )
                }
            } ?: EmptyRemoteSearchApi()
        }

        /**
         * The local search needs only the DAO and feature provider and no remote configuration, so
         * unlike the remote path it has no empty fallback.
         */
        @JvmStatic
        private fun createLibrarySearchApi(librarySearchDao: LibrarySearchDao, searchFeaturesProvider: SearchFeaturesProvider): SearchApi<GenericSearchResponse> {
            return LocalLibrarySearchApi(librarySearchDao = librarySearchDao, searchFeaturesProvider = searchFeaturesProvider)
        }

        /**
         * The two SearchApi parameters share a type, so only their order and names keep the
         * catalog and library searches apart. A swap here would compile without error.
         */
        @JvmStatic
        private fun createSearchService(
            catalogSearchApi: SearchApi<GenericSearchResponse>,
            librarySearchApi: SearchApi<GenericSearchResponse>,
            uiConfigurationService: UIConfigurationService,
            searchFeaturesProvider: SearchFeaturesProvider
        ): SearchService {
            return SearchServiceDefault(
                remoteSearchApi = catalogSearchApi,
                librarySearchApi = librarySearchApi,
                uiConfigurationService = uiConfigurationService,
                searchFeaturesProvider = searchFeaturesProvider
            )
        }

        /**
         * Has an expression body and builds the same object as
         * provideFindFeatureConfigurationProvider, reading the three platform providers from
         * Providers each time it is called.
         */
        @JvmStatic
        private fun createFindFeatureConfigurationProvider() =
            FindFeatureConfigurationProviderDefault(
                configurationProvider =
                Providers.get(ConfigurationProvider::class.java),
                weblabProvider =
                Providers.get(WeblabProvider::class.java),
                featureGateProvider =
                Providers.get(FeatureGateProvider::class.java)
            )

        /**
         * Holds the single UIConfigurationServiceDefault construction, which
         * provideUIConfigurationService and initializeSearchService both reach through this
         * helper.
         */
        @JvmStatic
        private fun createUiConfigurationService(
            context: Context,
            searchFeaturesProvider: SearchFeaturesProvider,
            findFeatureConfigProvider: FindFeatureConfigurationProvider
        ): UIConfigurationService {
            return UIConfigurationServiceDefault(
                context,
                searchFeaturesProvider,
                findFeatureConfigProvider
            )
        }
    }
}
