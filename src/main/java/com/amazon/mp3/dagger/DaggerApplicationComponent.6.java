package com.amazon.mp3.dagger;
import com.amazon.mp3.brush.converters.BrushPageGridConverter;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_CarModeSearchBrushFragment$CarModeSearchBrushFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindLandingFragment$FindLandingFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_SearchBrushFragment$SearchBrushFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindModule;
import com.amazon.mp3.find.dagger.FindModule_ProvideAppDatabaseFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideCacheImageProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideCarModeConverterServiceFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideCarModeSearchResultConverterFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideCarModeTransformerServiceFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideConverterServiceFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideFindFeatureConfigurationProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideInstantSearchSuggestionConfigurationProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchConfigurationProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchEntityDaoFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchFeaturesProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchHistoryConverterFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchHistoryServiceFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchQueryDaoFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchResultConverterFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchSuggestionApiFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchSuggestionConfigurationProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchSuggestionConverterFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchSuggestionServiceFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSeeMoreResultConverterFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideUIConfigurationServiceFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideUserSettingsServiceFactory;
import com.amazon.mp3.find.dagger.FindModule_ProviderBrushPageGridConverterFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvidesCarModeSearchViewModelFactoryFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvidesCirrusDatabaseProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvidesLibrarySearchApiFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvidesLibrarySearchDaoFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvidesRemoteSearchApiFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvidesSearchEntityFactoryFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvidesSearchMetricsApiFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvidesSearchMetricsServiceFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvidesSearchServiceFactory;
import com.amazon.mp3.find.dagger.InstantSearchSuggestionServiceConfigurationProvider;
import com.amazon.mp3.find.dagger.SearchServiceConfigurationProvider;
import com.amazon.mp3.find.dagger.SearchSuggestionServiceConfigurationProvider;
import com.amazon.mp3.find.view.CarModeSearchBrushFragment;
import com.amazon.mp3.find.view.CarModeSearchBrushFragment_MembersInjector;
import com.amazon.mp3.find.view.FindLandingFragment;
import com.amazon.mp3.find.view.SearchBrushFragment;
import com.amazon.music.find.api.SearchApi;
import com.amazon.music.find.api.searchsuggestion.SearchSuggestionApi;
import com.amazon.music.find.converter.BrushV2Converter;
import com.amazon.music.find.data.database.AppDatabase;
import com.amazon.music.find.data.database.CirrusDatabaseProvider;
import com.amazon.music.find.data.database.LibrarySearchDao;
import com.amazon.music.find.data.database.SearchEntityDao;
import com.amazon.music.find.data.database.SearchQueryDao;
import com.amazon.music.find.metrics.SearchMetricsService;
import com.amazon.music.find.model.SearchSuggestion;
import com.amazon.music.find.model.search.GenericSearchResponse;
import com.amazon.music.find.model.search.SearchResponse;
import com.amazon.music.find.model.search.SeeMoreResponse;
import com.amazon.music.find.providers.SearchFeaturesProvider;
import com.amazon.music.find.service.ConverterService;
import com.amazon.music.find.service.SearchHistoryService;
import com.amazon.music.find.service.SearchService;
import com.amazon.music.find.service.SearchSuggestionService;
import com.amazon.music.find.service.UIConfigurationService;
import com.amazon.music.find.service.UserSettingsService;
import com.amazon.music.find.viewmodels.CarModeSearchViewModelFactory;
import com.amazon.music.platform.find.service.history.SearchHistoryItem;
import com.amazon.music.skyfire.core.performance.SkillLatencyTracker;
import com.amazon.music.skyfire.ui.fragment.TemplateFragment_MembersInjector;
import com.amazon.music.skyfire.ui.providers.ContextMenuProvider;
import com.amazon.music.skyfire.ui.providers.ExternalActionProvider;
import com.amazon.music.skyfire.ui.providers.NavigationProvider;
import com.amazon.music.skyfire.ui.providers.PlaybackProvider;
import com.amazon.music.skyfire.ui.providers.SkyFireConfigurationProvider;
import com.amazon.music.skyfire.ui.providers.SkyFireProvider;
import com.amazon.music.skyfire.ui.providers.UpsellProvider;

import javax.inject.Provider;

/**
 * Holds one subcomponent per Find fragment. Each subcomponent builds its fragment's dependencies
 * from FindModule and the application held by ApplicationComponentImpl.
 */
public final class DaggerApplicationComponent {
  /**
   * Injects the shared TemplateFragment members into FindLandingFragment. Unlike the two search
   * subcomponents below, it gets them from Provider fields rather than from FindModule.
   */
  private static final class FindLandingFragmentSubcomponentImpl implements FindAndroidComponentsModule_FindLandingFragment$FindLandingFragmentSubcomponent {
    private Provider<com.amazon.music.skyfire.ui.providers.StyleSheetProvider> provideStyleSheetProvider;

    private Provider<ExternalActionProvider> provideExternalActionProvider;

    private Provider<SkyFireProvider> provideSkyFireProvider;

    private Provider<SkyFireConfigurationProvider> provideSkyFireConfigurationProvider;

    private Provider<ContextMenuProvider> provideContextMenuProvider;

    private Provider<PlaybackProvider> providePlaybackProvider;

    private Provider<UpsellProvider> provideUpsellProvider;

    private Provider<NavigationProvider> provideNavigationProvider;

    private Provider<SkillLatencyTracker> provideSkillLatencyTrackerProvider;

    @Override
    public void inject(FindLandingFragment fragment) {
      injectFindLandingFragment(fragment);
    }

    /**
     * Sets every TemplateFragment member in a fixed order, calling get() once per provider, and
     * returns the same instance it was given. Each get() runs when the member is set, so the
     * instance sees the provider's value at that moment.
     */
    private FindLandingFragment injectFindLandingFragment(FindLandingFragment instance) {
      TemplateFragment_MembersInjector.injectStyleSheetProvider(instance, provideStyleSheetProvider.get());
      TemplateFragment_MembersInjector.injectElementBindingProvider(instance, elementBindingProvider());
      TemplateFragment_MembersInjector.injectExternalActionProvider(instance, provideExternalActionProvider.get());
      TemplateFragment_MembersInjector.injectSkyFireProvider(instance, provideSkyFireProvider.get());
      TemplateFragment_MembersInjector.injectSkyFireConfigurationProvider(instance, provideSkyFireConfigurationProvider.get());
      TemplateFragment_MembersInjector.injectContextMenuProvider(instance, provideContextMenuProvider.get());
      TemplateFragment_MembersInjector.injectPlaybackProvider(instance, providePlaybackProvider.get());
      TemplateFragment_MembersInjector.injectUpsellProvider(instance, provideUpsellProvider.get());
      TemplateFragment_MembersInjector.injectNavigationProvider(instance, provideNavigationProvider.get());
      TemplateFragment_MembersInjector.injectSkillLatencyTracker(instance, provideSkillLatencyTrackerProvider.get());
      return instance;
    }
  }

  /**
   * Builds the car-mode search graph. Every private method below calls the module again on each
   * use, and this class keeps no copy. A single carModeSearchViewModelFactory() call therefore
   * asks FindModule for searchFeaturesProvider() many times, for uIConfigurationService() three
   * times and for librarySearchDao() twice.
   */
  private static final class CarModeSearchBrushFragmentSubcomponentImpl implements FindAndroidComponentsModule_CarModeSearchBrushFragment$CarModeSearchBrushFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final FindModule findModule;

    private final CarModeSearchBrushFragmentSubcomponentImpl carModeSearchBrushFragmentSubcomponentImpl = this;

    private CarModeSearchBrushFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        FindModule findModule, CarModeSearchBrushFragment carModeSearchBrushFragment) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.findModule = findModule;

    }

    private BrushPageGridConverter brushPageGridConverter() {
      return FindModule_ProviderBrushPageGridConverterFactory.providerBrushPageGridConverter(findModule, applicationComponentImpl.application);
    }

    private SearchFeaturesProvider searchFeaturesProvider() {
      return FindModule_ProvideSearchFeaturesProviderFactory.provideSearchFeaturesProvider(findModule, applicationComponentImpl.application);
    }

    /**
     * The car-mode result converter takes no metrics service, unlike the standard search-result
     * converter in SearchBrushFragmentSubcomponentImpl.
     */
    private BrushV2Converter<SearchResponse> namedBrushV2ConverterOfSearchResponse() {
      return FindModule_ProvideCarModeSearchResultConverterFactory.provideCarModeSearchResultConverter(findModule, applicationComponentImpl.application, FindModule_ProvideCacheImageProviderFactory.provideCacheImageProvider(findModule), searchFeaturesProvider());
    }

    /**
     * Car mode wraps only the search-response converter. The standard graph passes four
     * converters: history, suggestion, response and see-more.
     */
    private ConverterService namedConverterService() {
      return FindModule_ProvideCarModeConverterServiceFactory.provideCarModeConverterService(findModule, namedBrushV2ConverterOfSearchResponse());
    }

    private SearchServiceConfigurationProvider searchServiceConfigurationProvider() {
      return FindModule_ProvideSearchConfigurationProviderFactory.provideSearchConfigurationProvider(findModule, applicationComponentImpl.application);
    }

    private UIConfigurationService uIConfigurationService() {
      return FindModule_ProvideUIConfigurationServiceFactory.provideUIConfigurationService(findModule, applicationComponentImpl.application, searchFeaturesProvider(), FindModule_ProvideFindFeatureConfigurationProviderFactory.provideFindFeatureConfigurationProvider(findModule));
    }

    /**
     * Each call goes back to FindModule for the provider. LibrarySearchDao gets a fresh call every
     * time librarySearchDao() runs.
     */
    private CirrusDatabaseProvider cirrusDatabaseProvider() {
      return FindModule_ProvidesCirrusDatabaseProviderFactory.providesCirrusDatabaseProvider(findModule, applicationComponentImpl.application);
    }

    private LibrarySearchDao librarySearchDao() {
      return FindModule_ProvidesLibrarySearchDaoFactory.providesLibrarySearchDao(findModule, cirrusDatabaseProvider(), FindModule_ProvidesSearchEntityFactoryFactory.providesSearchEntityFactory(findModule), searchFeaturesProvider());
    }

    /**
     * The remote search API also receives a LibrarySearchDao. Building it therefore triggers the
     * cirrus database provider chain as well.
     */
    private SearchApi<GenericSearchResponse> namedSearchApiOfGenericSearchResponse() {
      return FindModule_ProvidesRemoteSearchApiFactory.providesRemoteSearchApi(findModule, searchServiceConfigurationProvider(), searchFeaturesProvider(), FindModule_ProvidesSearchEntityFactoryFactory.providesSearchEntityFactory(findModule), uIConfigurationService(), librarySearchDao());
    }

    /**
     * Has the same type as the remote API above and differs only in its factory. The "2" suffix
     * marks the library-backed API.
     */
    private SearchApi<GenericSearchResponse> namedSearchApiOfGenericSearchResponse2() {
      return FindModule_ProvidesLibrarySearchApiFactory.providesLibrarySearchApi(findModule, librarySearchDao(), searchFeaturesProvider());
    }

    /**
     * Remote API first, library API second. Both are SearchApi<GenericSearchResponse>, so swapping
     * them still compiles but gives each argument the other's role.
     */
    private SearchService searchService() {
      return FindModule_ProvidesSearchServiceFactory.providesSearchService(findModule, namedSearchApiOfGenericSearchResponse(), namedSearchApiOfGenericSearchResponse2(), uIConfigurationService(), searchFeaturesProvider());
    }

    private SearchMetricsService searchMetricsService() {
      return FindModule_ProvidesSearchMetricsServiceFactory.providesSearchMetricsService(findModule, FindModule_ProvidesSearchMetricsApiFactory.providesSearchMetricsApi(findModule), searchFeaturesProvider());
    }

    /**
     * Both DAOs below call this separately, so one search-history build asks FindModule for the
     * database twice.
     */
    private AppDatabase appDatabase() {
      return FindModule_ProvideAppDatabaseFactory.provideAppDatabase(findModule, applicationComponentImpl.application);
    }

    private SearchQueryDao searchQueryDao() {
      return FindModule_ProvideSearchQueryDaoFactory.provideSearchQueryDao(findModule, appDatabase());
    }

    private SearchEntityDao searchEntityDao() {
      return FindModule_ProvideSearchEntityDaoFactory.provideSearchEntityDao(findModule, appDatabase());
    }

    private UserSettingsService userSettingsService() {
      return FindModule_ProvideUserSettingsServiceFactory.provideUserSettingsService(findModule, applicationComponentImpl.application, searchFeaturesProvider());
    }

    private SearchHistoryService searchHistoryService() {
      return FindModule_ProvideSearchHistoryServiceFactory.provideSearchHistoryService(findModule, searchQueryDao(), searchEntityDao(), uIConfigurationService(), userSettingsService(), searchFeaturesProvider());
    }

    /**
     * Builds the whole service graph on each call: converters, search, metrics, UI configuration
     * and history.
     */
    private CarModeSearchViewModelFactory carModeSearchViewModelFactory() {
      return FindModule_ProvidesCarModeSearchViewModelFactoryFactory.providesCarModeSearchViewModelFactory(findModule, brushPageGridConverter(), namedConverterService(), FindModule_ProvideCarModeTransformerServiceFactory.provideCarModeTransformerService(findModule), searchService(), searchMetricsService(), searchFeaturesProvider(), uIConfigurationService(), searchHistoryService());
    }

    @Override
    public void inject(CarModeSearchBrushFragment carModeSearchBrushFragment) {
      injectCarModeSearchBrushFragment(carModeSearchBrushFragment);
    }

    private CarModeSearchBrushFragment injectCarModeSearchBrushFragment(
        CarModeSearchBrushFragment instance) {
      // The view-model factory is the only member this subcomponent sets on the fragment.
      CarModeSearchBrushFragment_MembersInjector.injectViewModelFactory(instance, carModeSearchViewModelFactory());
      return instance;
    }
  }

  /**
   * Builds the full search graph for SearchBrushFragment: suggestions, history, converters and
   * search. As in the car-mode subcomponent, nothing is kept between calls, so each method asks
   * FindModule again.
   */
  private static final class SearchBrushFragmentSubcomponentImpl implements FindAndroidComponentsModule_SearchBrushFragment$SearchBrushFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final FindModule findModule;

    private final SearchBrushFragmentSubcomponentImpl searchBrushFragmentSubcomponentImpl = this;

    private SearchBrushFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        FindModule findModule, SearchBrushFragment searchBrushFragment) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.findModule = findModule;

    }

    private BrushPageGridConverter brushPageGridConverter() {
      return FindModule_ProviderBrushPageGridConverterFactory.providerBrushPageGridConverter(findModule, applicationComponentImpl.application);
    }

    private AppDatabase appDatabase() {
      return FindModule_ProvideAppDatabaseFactory.provideAppDatabase(findModule, applicationComponentImpl.application);
    }

    /**
     * Shared by the suggestion service and the history service, but each of them gets its own call
     * through appDatabase().
     */
    private SearchEntityDao searchEntityDao() {
      return FindModule_ProvideSearchEntityDaoFactory.provideSearchEntityDao(findModule, appDatabase());
    }

    private SearchSuggestionServiceConfigurationProvider searchSuggestionServiceConfigurationProvider() {
      return FindModule_ProvideSearchSuggestionConfigurationProviderFactory.provideSearchSuggestionConfigurationProvider(findModule, applicationComponentImpl.application);
    }

    private InstantSearchSuggestionServiceConfigurationProvider instantSearchSuggestionServiceConfigurationProvider() {
      return FindModule_ProvideInstantSearchSuggestionConfigurationProviderFactory.provideInstantSearchSuggestionConfigurationProvider(findModule, applicationComponentImpl.application);
    }

    private SearchFeaturesProvider searchFeaturesProvider() {
      return FindModule_ProvideSearchFeaturesProviderFactory.provideSearchFeaturesProvider(findModule, applicationComponentImpl.application);
    }

    private UIConfigurationService uIConfigurationService() {
      return FindModule_ProvideUIConfigurationServiceFactory.provideUIConfigurationService(findModule, applicationComponentImpl.application, searchFeaturesProvider(), FindModule_ProvideFindFeatureConfigurationProviderFactory.provideFindFeatureConfigurationProvider(findModule));
    }

    /**
     * Gets both the standard and the instant suggestion configuration providers, plus UI
     * configuration and feature flags.
     */
    private SearchSuggestionApi searchSuggestionApi() {
      return FindModule_ProvideSearchSuggestionApiFactory.provideSearchSuggestionApi(findModule, searchSuggestionServiceConfigurationProvider(), instantSearchSuggestionServiceConfigurationProvider(), uIConfigurationService(), searchFeaturesProvider());
    }

    /**
     * The suggestion service reads SearchEntityDao as well as the remote suggestion API, so it
     * depends on the local app database.
     */
    private SearchSuggestionService searchSuggestionService() {
      return FindModule_ProvideSearchSuggestionServiceFactory.provideSearchSuggestionService(findModule, searchEntityDao(), searchSuggestionApi(), uIConfigurationService(), searchFeaturesProvider());
    }

    private SearchQueryDao searchQueryDao() {
      return FindModule_ProvideSearchQueryDaoFactory.provideSearchQueryDao(findModule, appDatabase());
    }

    private UserSettingsService userSettingsService() {
      return FindModule_ProvideUserSettingsServiceFactory.provideUserSettingsService(findModule, applicationComponentImpl.application, searchFeaturesProvider());
    }

    /**
     * Takes the same argument list as the car-mode history service. The history behaviour of the
     * two fragments differs only in the instances FindModule returns.
     */
    private SearchHistoryService searchHistoryService() {
      return FindModule_ProvideSearchHistoryServiceFactory.provideSearchHistoryService(findModule, searchQueryDao(), searchEntityDao(), uIConfigurationService(), userSettingsService(), searchFeaturesProvider());
    }

    /**
     * Each converter method asks FindModule for its own cache image provider. This class does not
     * share one between converters.
     */
    private BrushV2Converter<SearchHistoryItem> brushV2ConverterOfSearchHistoryItem() {
      return FindModule_ProvideSearchHistoryConverterFactory.provideSearchHistoryConverter(findModule, applicationComponentImpl.application, FindModule_ProvideCacheImageProviderFactory.provideCacheImageProvider(findModule), searchFeaturesProvider());
    }

    private BrushV2Converter<SearchSuggestion> brushV2ConverterOfSearchSuggestion() {
      return FindModule_ProvideSearchSuggestionConverterFactory.provideSearchSuggestionConverter(findModule, applicationComponentImpl.application, FindModule_ProvideCacheImageProviderFactory.provideCacheImageProvider(findModule), searchFeaturesProvider(), uIConfigurationService());
    }

    private SearchMetricsService searchMetricsService() {
      return FindModule_ProvidesSearchMetricsServiceFactory.providesSearchMetricsService(findModule, FindModule_ProvidesSearchMetricsApiFactory.providesSearchMetricsApi(findModule), searchFeaturesProvider());
    }

    /**
     * Unlike the car-mode version, this converter takes a SearchMetricsService. That adds a second
     * metrics service, built separately, to the graph.
     */
    private BrushV2Converter<SearchResponse> namedBrushV2ConverterOfSearchResponse() {
      return FindModule_ProvideSearchResultConverterFactory.provideSearchResultConverter(findModule, applicationComponentImpl.application, FindModule_ProvideCacheImageProviderFactory.provideCacheImageProvider(findModule), searchFeaturesProvider(), searchMetricsService());
    }

    private BrushV2Converter<SeeMoreResponse> brushV2ConverterOfSeeMoreResponse() {
      return FindModule_ProvideSeeMoreResultConverterFactory.provideSeeMoreResultConverter(findModule, applicationComponentImpl.application, FindModule_ProvideCacheImageProviderFactory.provideCacheImageProvider(findModule), searchFeaturesProvider());
    }

    /**
     * The argument order is history, suggestion, search response, see-more. The four converter
     * types differ, so the compiler rejects a reordering.
     */
    private ConverterService namedConverterService() {
      return FindModule_ProvideConverterServiceFactory.provideConverterService(findModule, brushV2ConverterOfSearchHistoryItem(), brushV2ConverterOfSearchSuggestion(), namedBrushV2ConverterOfSearchResponse(), brushV2ConverterOfSeeMoreResponse());
    }

    private SearchServiceConfigurationProvider searchServiceConfigurationProvider() {
      return FindModule_ProvideSearchConfigurationProviderFactory.provideSearchConfigurationProvider(findModule, applicationComponentImpl.application);
    }

    private CirrusDatabaseProvider cirrusDatabaseProvider() {
      return FindModule_ProvidesCirrusDatabaseProviderFactory.providesCirrusDatabaseProvider(findModule, applicationComponentImpl.application);
    }

    private LibrarySearchDao librarySearchDao() {
      return FindModule_ProvidesLibrarySearchDaoFactory.providesLibrarySearchDao(findModule, cirrusDatabaseProvider(), FindModule_ProvidesSearchEntityFactoryFactory.providesSearchEntityFactory(findModule), searchFeaturesProvider());
    }

    /**
     * Same remote API construction as in car mode. It also pulls in librarySearchDao().
     */
    private SearchApi<GenericSearchResponse> namedSearchApiOfGenericSearchResponse() {
      return FindModule_ProvidesRemoteSearchApiFactory.providesRemoteSearchApi(findModule, searchServiceConfigurationProvider(), searchFeaturesProvider(), FindModule_ProvidesSearchEntityFactoryFactory.providesSearchEntityFactory(findModule), uIConfigurationService(), librarySearchDao());
    }

    private SearchApi<GenericSearchResponse> namedSearchApiOfGenericSearchResponse2() {
      return FindModule_ProvidesLibrarySearchApiFactory.providesLibrarySearchApi(findModule, librarySearchDao(), searchFeaturesProvider());
    }

    /**
     * Remote API first, library API second. Their shared type means a swap would not be caught at
     * compile time.
     */
    private SearchService searchService() {
      return FindModule_ProvidesSearchServiceFactory.providesSearchService(findModule, namedSearchApiOfGenericSearchResponse(), namedSearchApiOfGenericSearchResponse2(), uIConfigurationService(), searchFeaturesProvider());
    }

  }
}
