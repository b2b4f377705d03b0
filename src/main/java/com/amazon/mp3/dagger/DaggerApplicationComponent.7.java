package com.amazon.mp3.dagger;

import com.amazon.mp3.brush.converters.BrushPageGridConverter;
import com.amazon.mp3.casting.CastingSkillService;
import com.amazon.mp3.catalog.fragment.FindBrushFragment;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_CastingSkillService$CastingSkillServiceSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreModule;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_EntityTrackingIntentService$EntityTrackingIntentServiceSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindBrushFragment$FindBrushFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindFilterDialogFragment$FindFilterDialogFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_SearchBrushFragment$SearchBrushFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindModule;
import com.amazon.mp3.find.dagger.FindModule_ProvideAppDatabaseFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideCacheImageProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideConverterServiceFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideEntityTrackingServiceFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideFilterSelectionConverterFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideFilterViewModelFactoryFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideFindFeatureConfigurationProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideInstantSearchSuggestionConfigurationProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideLibraryStateServiceFactory;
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
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchViewModelFactoryFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSeeMoreResultConverterFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideUIConfigurationServiceFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideUserSettingsServiceFactory;
import com.amazon.mp3.find.dagger.FindModule_ProviderBrushPageGridConverterFactory;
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
import com.amazon.mp3.find.view.FindFilterDialogFragment;
import com.amazon.mp3.find.view.FindFilterDialogFragment_MembersInjector;
import com.amazon.mp3.find.view.SearchBrushFragment;
import com.amazon.mp3.find.view.SearchBrushFragment_MembersInjector;
import com.amazon.music.find.api.SearchApi;
import com.amazon.music.find.api.searchsuggestion.SearchSuggestionApi;
import com.amazon.music.find.converter.BrushV2Converter;
import com.amazon.music.find.converter.PageGridViewModelConverter;
import com.amazon.music.find.data.database.AppDatabase;
import com.amazon.music.find.data.database.CirrusDatabaseProvider;
import com.amazon.music.find.data.database.LibrarySearchDao;
import com.amazon.music.find.data.database.SearchEntityDao;
import com.amazon.music.find.data.database.SearchQueryDao;
import com.amazon.music.find.intents.EntityTrackingIntentService;
import com.amazon.music.find.intents.EntityTrackingIntentService_MembersInjector;
import com.amazon.music.find.metrics.SearchMetricsService;
import com.amazon.music.find.model.SearchSuggestion;
import com.amazon.music.find.model.filter.SearchFilterSelections;
import com.amazon.music.find.model.search.GenericSearchResponse;
import com.amazon.music.find.model.search.SearchResponse;
import com.amazon.music.find.model.search.SeeMoreResponse;
import com.amazon.music.find.providers.SearchFeaturesProvider;
import com.amazon.music.find.service.ConverterService;
import com.amazon.music.find.service.EntityTrackingService;
import com.amazon.music.find.service.LibraryStateService;
import com.amazon.music.find.service.SearchHistoryService;
import com.amazon.music.find.service.SearchService;
import com.amazon.music.find.service.SearchSuggestionService;
import com.amazon.music.find.service.UIConfigurationService;
import com.amazon.music.find.service.UserSettingsService;
import com.amazon.music.find.viewmodels.FilterViewModelFactory;
import com.amazon.music.find.viewmodels.SearchViewModelFactory;
import com.amazon.music.platform.find.service.history.SearchHistoryItem;
import com.amazon.music.skyfire.core.network.CapabilitiesInfo;
import com.amazon.music.skyfire.core.network.NetworkInterceptor;
import com.amazon.music.skyfire.core.performance.SkillLatencyTracker;
import com.amazon.music.skyfire.ui.providers.PlaybackProvider;
import com.amazon.music.skyfire.ui.providers.SkyFireConfigurationProvider;
import com.amazon.music.skyfire.ui.providers.SkyFireProvider;

import javax.inject.Provider;

/**
 * Each nested class serves one injected Android type. Every accessor inside them goes back to
 * FindModule or ExploreModule on each call and stores nothing, so whether two consumers share an
 * instance is decided by the module methods, not here.
 */
public final class DaggerApplicationComponent {

    /**
     * Serves CastingSkillService. The provider fields below are filled by initialize, not by field
     * initializers.
     */
    private static final class CastingSkillServiceSubcomponentImpl
            implements ExploreAndroidComponentsModule_CastingSkillService$CastingSkillServiceSubcomponent {

        private final CastingSkillServiceSubcomponentImpl castingSkillServiceSubcomponentImpl;

        private CastingSkillServiceSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
                ExploreModule exploreModuleParam, CastingSkillService service) {
            // The self-reference is assigned before anything else in the constructor, so it is
            // already set when initialize runs.
            castingSkillServiceSubcomponentImpl = this;
            this.applicationComponentImpl = applicationComponentImpl;
            // initialize runs last, after applicationComponentImpl is assigned, so it can read the
            // application component. Moving it above that assignment would leave the field unset
            // while initialize runs.
            initialize(exploreModuleParam, service);
        }

        /**
         * Declared after the constructor, but still a final field assigned exactly once in it.
         */
        private final ApplicationComponentImpl applicationComponentImpl;

        // Injectable Providers

        private Provider<CapabilitiesInfo> provideCapabilitiesInfoProvider;

        private Provider<PlaybackProvider> providePlaybackProvider;

        private Provider<SkillLatencyTracker> provideSkillLatencyTrackerProvider;

        private Provider<NetworkInterceptor> provideNetworkInterceptorProvider;

        private Provider<SkyFireConfigurationProvider> provideSkyFireConfigurationProvider;

        private Provider<SkyFireProvider> provideSkyFireProvider;

    }

    private static final class FindBrushFragmentSubcomponentImpl
            implements FindAndroidComponentsModule_FindBrushFragment$FindBrushFragmentSubcomponent {

        private final FindBrushFragmentSubcomponentImpl findBrushFragmentSubcomponentImpl;

        private FindBrushFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
                FindBrushFragment fragment) {
            // The fragment argument is not stored; only the application component is kept.
            findBrushFragmentSubcomponentImpl = this;
            this.applicationComponentImpl = applicationComponentImpl;
        }

        private final ApplicationComponentImpl applicationComponentImpl;

        /**
         * This subcomponent gives FindBrushFragment no members; calling inject leaves the fragment
         * unchanged.
         */
        @Override
        public void inject(FindBrushFragment fragment) {
        }

    }

    private static final class FindFilterDialogFragmentSubcomponentImpl
            implements FindAndroidComponentsModule_FindFilterDialogFragment$FindFilterDialogFragmentSubcomponent {

        private final FindFilterDialogFragmentSubcomponentImpl findFilterDialogFragmentSubcomponentImpl;

        /**
         * The fragment argument is not stored. Only the module and the application component live
         * as long as this subcomponent.
         */
        private FindFilterDialogFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
                FindModule findModuleParam, FindFilterDialogFragment fragment) {
            findFilterDialogFragmentSubcomponentImpl = this;
            this.applicationComponentImpl = applicationComponentImpl;
            this.findModule = findModuleParam;
        }

        /**
         * Called by nearly every accessor below, and again by the ones they call. One
         * filterViewModelFactory() call alone reaches the module several times.
         */
        private SearchFeaturesProvider searchFeaturesProvider() {
            return FindModule_ProvideSearchFeaturesProviderFactory.provideSearchFeaturesProvider(findModule,
                    applicationComponentImpl.application) ;
        }

        private PageGridViewModelConverter<SearchFilterSelections> pageGridViewModelConverterOfSearchFilterSelections(
                ) {
            return FindModule_ProvideFilterSelectionConverterFactory.provideFilterSelectionConverter(findModule,
                    applicationComponentImpl.application, searchFeaturesProvider());
        }

        /**
         * The metrics API is requested from the module inside this call, so each
         * SearchMetricsService gets its own request for an API.
         */
        private SearchMetricsService searchMetricsService() {
            return FindModule_ProvidesSearchMetricsServiceFactory.providesSearchMetricsService(findModule, FindModule_ProvidesSearchMetricsApiFactory.providesSearchMetricsApi(findModule), searchFeaturesProvider());
        }

        private FilterViewModelFactory filterViewModelFactory() {
            return FindModule_ProvideFilterViewModelFactoryFactory.provideFilterViewModelFactory(findModule, pageGridViewModelConverterOfSearchFilterSelections(), searchMetricsService(), searchFeaturesProvider());
        }

        private BrushPageGridConverter brushPageGridConverter() {
            return FindModule_ProviderBrushPageGridConverterFactory.providerBrushPageGridConverter(findModule, applicationComponentImpl.application);
        }

        /**
         * searchEntityDao() and searchQueryDao() each call this separately. Whether both DAOs sit
         * on one database depends on provideAppDatabase.
         */
        private AppDatabase appDatabase() {
            return FindModule_ProvideAppDatabaseFactory.provideAppDatabase(findModule, applicationComponentImpl.application);
        }

        private SearchEntityDao searchEntityDao() {
            return FindModule_ProvideSearchEntityDaoFactory.provideSearchEntityDao(findModule, appDatabase());
        }

        private SearchSuggestionServiceConfigurationProvider searchSuggestionServiceConfigurationProvider(
                ) {
            return FindModule_ProvideSearchSuggestionConfigurationProviderFactory.provideSearchSuggestionConfigurationProvider(findModule, applicationComponentImpl.application);
        }

        private InstantSearchSuggestionServiceConfigurationProvider instantSearchSuggestionServiceConfigurationProvider(
                ) {
            return FindModule_ProvideInstantSearchSuggestionConfigurationProviderFactory.provideInstantSearchSuggestionConfigurationProvider(findModule, applicationComponentImpl.application);
        }

        private UIConfigurationService uIConfigurationService() {
            return FindModule_ProvideUIConfigurationServiceFactory.provideUIConfigurationService(findModule, applicationComponentImpl.application, searchFeaturesProvider(), FindModule_ProvideFindFeatureConfigurationProviderFactory.provideFindFeatureConfigurationProvider(findModule));
        }

        private SearchSuggestionApi searchSuggestionApi() {
            // Takes two configuration providers, the regular one first and the instant one second.
            // Both have distinct types, so a swap would not compile.
            return FindModule_ProvideSearchSuggestionApiFactory.provideSearchSuggestionApi(findModule, searchSuggestionServiceConfigurationProvider(), instantSearchSuggestionServiceConfigurationProvider(), uIConfigurationService(), searchFeaturesProvider());
        }

        private SearchSuggestionService searchSuggestionService() {
            return FindModule_ProvideSearchSuggestionServiceFactory.provideSearchSuggestionService(findModule, searchEntityDao(), searchSuggestionApi(), uIConfigurationService(), searchFeaturesProvider());
        }

        private SearchQueryDao searchQueryDao() {
            return FindModule_ProvideSearchQueryDaoFactory.provideSearchQueryDao(findModule, appDatabase());
        }

        private UserSettingsService userSettingsService() {
            return FindModule_ProvideUserSettingsServiceFactory.provideUserSettingsService(findModule, applicationComponentImpl.application, searchFeaturesProvider());
        }

        private SearchHistoryService searchHistoryService() {
            return FindModule_ProvideSearchHistoryServiceFactory.provideSearchHistoryService(findModule, searchQueryDao(), searchEntityDao(), uIConfigurationService(), userSettingsService(), searchFeaturesProvider());
        }

        private BrushV2Converter<SearchHistoryItem> brushV2ConverterOfSearchHistoryItem() {
            // Each converter below asks the module for its own image cache provider rather than
            // sharing one held here.
            return FindModule_ProvideSearchHistoryConverterFactory.provideSearchHistoryConverter(findModule, applicationComponentImpl.application, FindModule_ProvideCacheImageProviderFactory.provideCacheImageProvider(findModule), searchFeaturesProvider());
        }

        private BrushV2Converter<SearchSuggestion> brushV2ConverterOfSearchSuggestion() {
            return FindModule_ProvideSearchSuggestionConverterFactory.provideSearchSuggestionConverter(findModule, applicationComponentImpl.application, FindModule_ProvideCacheImageProviderFactory.provideCacheImageProvider(findModule), searchFeaturesProvider(), uIConfigurationService());
        }

        private BrushV2Converter<SearchResponse> namedBrushV2ConverterOfSearchResponse() {
            return FindModule_ProvideSearchResultConverterFactory.provideSearchResultConverter(findModule, applicationComponentImpl.application, FindModule_ProvideCacheImageProviderFactory.provideCacheImageProvider(findModule), searchFeaturesProvider(), searchMetricsService());
        }

        private BrushV2Converter<SeeMoreResponse> brushV2ConverterOfSeeMoreResponse() {
            return FindModule_ProvideSeeMoreResultConverterFactory.provideSeeMoreResultConverter(findModule, applicationComponentImpl.application, FindModule_ProvideCacheImageProviderFactory.provideCacheImageProvider(findModule), searchFeaturesProvider());
        }

        private ConverterService namedConverterService() {
            // Arguments follow the factory's parameter order: history, suggestion, search
            // response, see-more. Each has a distinct element type.
            return FindModule_ProvideConverterServiceFactory.provideConverterService(findModule, brushV2ConverterOfSearchHistoryItem(), brushV2ConverterOfSearchSuggestion(), namedBrushV2ConverterOfSearchResponse(), brushV2ConverterOfSeeMoreResponse());
        }

        private SearchServiceConfigurationProvider searchServiceConfigurationProvider() {
            return FindModule_ProvideSearchConfigurationProviderFactory.provideSearchConfigurationProvider(findModule, applicationComponentImpl.application);
        }

        private CirrusDatabaseProvider cirrusDatabaseProvider() {
            return FindModule_ProvidesCirrusDatabaseProviderFactory.providesCirrusDatabaseProvider(findModule, applicationComponentImpl.application);
        }

        private LibrarySearchDao librarySearchDao() {
            // The DAO is built from the Cirrus database provider and a search entity factory. The
            // remote API, the library API and libraryStateService() each call this, so each gets
            // its own request to the module.
            return FindModule_ProvidesLibrarySearchDaoFactory.providesLibrarySearchDao(findModule, cirrusDatabaseProvider(), FindModule_ProvidesSearchEntityFactoryFactory.providesSearchEntityFactory(findModule), searchFeaturesProvider());
        }

        /**
         * Remote search. It has the same static type as namedSearchApiOfGenericSearchResponse2,
         * which is the library search.
         */
        private SearchApi<GenericSearchResponse> namedSearchApiOfGenericSearchResponse() {
            // The remote API also receives the library DAO.
            return FindModule_ProvidesRemoteSearchApiFactory.providesRemoteSearchApi(findModule, searchServiceConfigurationProvider(), searchFeaturesProvider(), FindModule_ProvidesSearchEntityFactoryFactory.providesSearchEntityFactory(findModule), uIConfigurationService(), librarySearchDao());
        }

        private SearchApi<GenericSearchResponse> namedSearchApiOfGenericSearchResponse2() {
            return FindModule_ProvidesLibrarySearchApiFactory.providesLibrarySearchApi(findModule, librarySearchDao(), searchFeaturesProvider());
        }

        private SearchService searchService() {
            // The remote API goes first and the library API second. Both are
            // SearchApi<GenericSearchResponse>, so swapping them still compiles but hands each
            // role the other source.
            return FindModule_ProvidesSearchServiceFactory.providesSearchService(findModule, namedSearchApiOfGenericSearchResponse(), namedSearchApiOfGenericSearchResponse2(), uIConfigurationService(), searchFeaturesProvider());
        }

        private LibraryStateService libraryStateService() {
            return FindModule_ProvideLibraryStateServiceFactory.provideLibraryStateService(findModule, librarySearchDao(), searchFeaturesProvider());
        }

        private SearchViewModelFactory searchViewModelFactory() {
            // One call builds the whole search graph. uIConfigurationService(),
            // searchFeaturesProvider() and librarySearchDao() are each requested many times while
            // it runs. The argument list must match the one in
            // SearchBrushFragmentSubcomponentImpl.searchViewModelFactory, which passes the same
            // dependencies in the same order.
            return FindModule_ProvideSearchViewModelFactoryFactory.provideSearchViewModelFactory(findModule, brushPageGridConverter(), searchSuggestionService(), searchHistoryService(), namedConverterService(), searchService(), searchMetricsService(), searchFeaturesProvider(), uIConfigurationService(), libraryStateService());
        }

        private final FindModule findModule;

        private final ApplicationComponentImpl applicationComponentImpl;

        @Override
        public void inject(FindFilterDialogFragment fragment) {
            injectFindFilterDialogFragment(fragment);
        }

        /**
         * The two factories are built independently, each with its own calls for metrics, features
         * and UI configuration. Nothing built for the filter factory is reused by the search
         * factory.
         */
        private FindFilterDialogFragment injectFindFilterDialogFragment(FindFilterDialogFragment instance) {
            FindFilterDialogFragment_MembersInjector.injectFilterViewModelFactory(instance, filterViewModelFactory());
            FindFilterDialogFragment_MembersInjector.injectSearchViewModelFactory(instance, searchViewModelFactory());
            return instance;
        }
    }

    /**
     * Serves EntityTrackingIntentService. It repeats the database, features and UI configuration
     * accessors of the filter dialog subcomponent, with the same module calls and arguments.
     */
    private static final class EntityTrackingIntentServiceSubcomponentImpl
            implements FindAndroidComponentsModule_EntityTrackingIntentService$EntityTrackingIntentServiceSubcomponent {

        private final EntityTrackingIntentServiceSubcomponentImpl entityTrackingIntentServiceSubcomponentImpl;

        private EntityTrackingIntentServiceSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
                FindModule findModuleParam, EntityTrackingIntentService service) {
            // The service argument is not stored; only the module and the application component
            // are kept.
            entityTrackingIntentServiceSubcomponentImpl = this;
            this.applicationComponentImpl = applicationComponentImpl;
            this.findModule = findModuleParam;
        }

        private AppDatabase appDatabase() {
            return FindModule_ProvideAppDatabaseFactory.provideAppDatabase(findModule, applicationComponentImpl.application);
        }

        private SearchEntityDao searchEntityDao() {
            return FindModule_ProvideSearchEntityDaoFactory.provideSearchEntityDao(findModule, appDatabase());
        }

        private SearchFeaturesProvider searchFeaturesProvider() {
            return FindModule_ProvideSearchFeaturesProviderFactory.provideSearchFeaturesProvider(findModule,
                    applicationComponentImpl.application) ;
        }

        private UIConfigurationService uIConfigurationService() {
            return FindModule_ProvideUIConfigurationServiceFactory.provideUIConfigurationService(findModule, applicationComponentImpl.application, searchFeaturesProvider(), FindModule_ProvideFindFeatureConfigurationProviderFactory.provideFindFeatureConfigurationProvider(findModule));
        }

        private EntityTrackingService entityTrackingService() {
            // The entity tracking service reads the same SearchEntityDao type used by search
            // suggestions and history, obtained here through this subcomponent's own appDatabase()
            // call.
            return FindModule_ProvideEntityTrackingServiceFactory.provideEntityTrackingService(findModule, searchEntityDao(), uIConfigurationService(), searchFeaturesProvider());
        }

        private final FindModule findModule;

        private final ApplicationComponentImpl applicationComponentImpl;

        @Override
        public void inject(EntityTrackingIntentService service) {
            // The injected instance returned by the helper is not used; inject only changes the
            // service's fields.
            injectEntityTrackingIntentService(service);
        }

        private EntityTrackingIntentService injectEntityTrackingIntentService(EntityTrackingIntentService instance) {
            EntityTrackingIntentService_MembersInjector.injectEntityTrackingService(instance, entityTrackingService());
            return instance;
        }
    }

    /**
     * Serves SearchBrushFragment. It gives the fragment only the search view model factory and no
     * filter factory.
     */
    private static final class SearchBrushFragmentSubcomponentImpl
            implements FindAndroidComponentsModule_SearchBrushFragment$SearchBrushFragmentSubcomponent {

        private LibraryStateService libraryStateService() {
            return FindModule_ProvideLibraryStateServiceFactory.provideLibraryStateService(findModule, librarySearchDao(), searchFeaturesProvider());
        }

        private SearchViewModelFactory searchViewModelFactory() {
            // Keep this argument list the same as
            // FindFilterDialogFragmentSubcomponentImpl.searchViewModelFactory. Both screens pass
            // the same dependencies in the same order to provideSearchViewModelFactory.
            return FindModule_ProvideSearchViewModelFactoryFactory.provideSearchViewModelFactory(findModule, brushPageGridConverter(), searchSuggestionService(), searchHistoryService(), namedConverterService(), searchService(), searchMetricsService(), searchFeaturesProvider(), uIConfigurationService(), libraryStateService());
        }

        private final FindModule findModule;

        @Override
        public void inject(SearchBrushFragment fragment) {
            // The returned instance is ignored; injection works on the fragment passed in.
            injectSearchBrushFragment(fragment);
        }

        private SearchBrushFragment injectSearchBrushFragment(SearchBrushFragment instance) {
            SearchBrushFragment_MembersInjector.injectSearchViewModelFactory(instance, searchViewModelFactory());
            return instance;
        }
    }
}
