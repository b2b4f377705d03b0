package com.amazon.mp3.dagger;

import com.amazon.hermes.RequestInterceptor;
import com.amazon.mp3.catalog.fragment.ArtistDetailBrushFragment;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_PersonalizedPlaylistsFragment$PersonalizedPlaylistsFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_PlaylistRecsSeeMoreFragment$PlaylistRecsSeeMoreFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_UserPlaylistFragment$UserPlaylistFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_UserPlaylistsFragment$UserPlaylistsFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateModule;
import com.amazon.mp3.curate.dagger.CurateModule_ProvideDownloadProviderFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvideFeatureFlagProviderFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvideNavigationProviderFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvideNetworkProviderFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvideOverflowMenuProviderFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvidePlaybackProviderFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvidePlaylistProviderFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvideRequestInterceptorFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvideShareProviderFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvideStationProviderFactory;
import com.amazon.mp3.curate.dagger.CurateModule_ProvideSubscriptionProviderFactory;
import com.amazon.mp3.dagger.modules.FragmentModule_ArtistDetailBrushFragment$ArtistDetailBrushFragmentSubcomponent;
import com.amazon.mp3.dagger.modules.FragmentModule_PlaylistDetailFragment$PlaylistDetailFragmentSubcomponent;
import com.amazon.mp3.detailpages.playlist.PlaylistDetailFragment;
import com.amazon.mp3.detailpages.playlist.PlaylistDetailFragment_MembersInjector;
import com.amazon.mp3.explore.dagger.ExploreModule;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideCastingProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideEnvironmentProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideExploreManagerFactoryFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideFeaturedContainerFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideNavigationProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvidePlaybackProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideStorageProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideUserSubscriptionProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideDeviceInfoProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideMetricsProviderFactory;
import com.amazon.music.curate.provider.OverflowMenuProvider;
import com.amazon.music.curate.provider.StationProvider;
import com.amazon.music.curate.view.PersonalizedPlaylistsFragment;
import com.amazon.music.curate.view.PersonalizedPlaylistsFragment_MembersInjector;
import com.amazon.music.curate.view.PlaylistRecsSeeMoreFragment;
import com.amazon.music.curate.view.PlaylistRecsSeeMoreFragment_MembersInjector;
import com.amazon.music.curate.view.UserPlaylistFragment;
import com.amazon.music.curate.view.UserPlaylistFragment_MembersInjector;
import com.amazon.music.curate.view.UserPlaylistsFragment;
import com.amazon.music.curate.view.UserPlaylistsFragment_MembersInjector;
import com.amazon.music.explore.containers.FeaturedContainer;
import com.amazon.music.explore.managers.ExploreManagerFactory;
import com.amazon.music.explore.providers.CastingProvider;
import com.amazon.music.skyfire.core.network.CapabilitiesInfo;
import com.amazon.music.skyfire.core.network.NetworkInterceptor;
import com.amazon.music.skyfire.core.performance.SkillLatencyTracker;
import com.amazon.music.skyfire.ui.providers.DownloadProvider;
import com.amazon.music.skyfire.ui.providers.ExternalActionProvider;
import com.amazon.music.skyfire.ui.providers.LibraryProvider;
import com.amazon.music.skyfire.ui.providers.NavigationProvider;
import com.amazon.music.skyfire.ui.providers.NotificationProvider;
import com.amazon.music.skyfire.ui.providers.PlaybackProvider;
import com.amazon.music.skyfire.ui.providers.SkyFireConfigurationProvider;
import com.amazon.music.skyfire.ui.providers.SkyFireProvider;
import com.amazon.music.skyfire.ui.providers.StorageProvider;
import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Dagger component wiring for the app's fragments. Each nested class serves one fragment type and
 * reads shared objects such as the application and platformProvidersModule from the
 * ApplicationComponentImpl it is given.
 */
public final class DaggerApplicationComponent {

  /**
   * Fills the fields of a PersonalizedPlaylistsFragment. It holds no cached values, so every
   * inject call asks curateModule again for each dependency.
   */
  private static final class PersonalizedPlaylistsFragmentSubcomponentImpl implements CurateAndroidComponentsModule_PersonalizedPlaylistsFragment$PersonalizedPlaylistsFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final CurateModule curateModule;

    /**
     * Only the parent component and curateModule are kept. The fragment passed here is not used to
     * build any dependency.
     */
    private PersonalizedPlaylistsFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, CurateModule curateModuleParam, PersonalizedPlaylistsFragment fragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.curateModule = curateModuleParam;

    }

    /**
     * Calls the module method directly on each use, with no Provider or caching. Each call yields
     * whatever the module returns at that moment.
     */
    private RequestInterceptor requestInterceptor() {
      return CurateModule_ProvideRequestInterceptorFactory.provideRequestInterceptor(curateModule, applicationComponentImpl.application);
    }

    private OverflowMenuProvider overflowMenuProvider() {
      return CurateModule_ProvideOverflowMenuProviderFactory.provideOverflowMenuProvider(curateModule, applicationComponentImpl.application);
    }

    @Override
    public void inject(PersonalizedPlaylistsFragment fragment) {
      injectPersonalizedPlaylistsFragment(fragment);
    }

    /**
     * Sets every injectable member before returning. The device info comes from the parent's
     * platformProvidersModule rather than from curateModule, so both modules must be in place
     * before any fragment is injected.
     */
    private PersonalizedPlaylistsFragment injectPersonalizedPlaylistsFragment(
        PersonalizedPlaylistsFragment instance) {
      PersonalizedPlaylistsFragment_MembersInjector.injectRequestInterceptor(instance, requestInterceptor());
      PersonalizedPlaylistsFragment_MembersInjector.injectPlaybackProvider(instance, CurateModule_ProvidePlaybackProviderFactory.providePlaybackProvider(curateModule));
      PersonalizedPlaylistsFragment_MembersInjector.injectOverflowMenuProvider(instance, overflowMenuProvider());
      PersonalizedPlaylistsFragment_MembersInjector.injectDownloadProvider(instance, CurateModule_ProvideDownloadProviderFactory.provideDownloadProvider(curateModule));
      PersonalizedPlaylistsFragment_MembersInjector.injectFeatureFlagProvider(instance, CurateModule_ProvideFeatureFlagProviderFactory.provideFeatureFlagProvider(curateModule));
      PersonalizedPlaylistsFragment_MembersInjector.injectSubscriptionProvider(instance, CurateModule_ProvideSubscriptionProviderFactory.provideSubscriptionProvider(curateModule));
      PersonalizedPlaylistsFragment_MembersInjector.injectNavigationProvider(instance, CurateModule_ProvideNavigationProviderFactory.provideNavigationProvider(curateModule));
      PersonalizedPlaylistsFragment_MembersInjector.injectDeviceInfoProvider(instance, PlatformProvidersModule_ProvideDeviceInfoProviderFactory.provideDeviceInfoProvider(applicationComponentImpl.platformProvidersModule));
      return instance;
    }
  }

  /**
   * Same pattern as the personalized playlists subcomponent, minus navigation. Every dependency is
   * fetched fresh on each inject call.
   */
  private static final class PlaylistRecsSeeMoreFragmentSubcomponentImpl implements CurateAndroidComponentsModule_PlaylistRecsSeeMoreFragment$PlaylistRecsSeeMoreFragmentSubcomponent {
    private final PlaylistRecsSeeMoreFragmentSubcomponentImpl playlistRecsSeeMoreFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final CurateModule curateModule;

    private PlaylistRecsSeeMoreFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, CurateModule curateModuleParam, PlaylistRecsSeeMoreFragment fragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.curateModule = curateModuleParam;

    }

    private RequestInterceptor requestInterceptor() {
      return CurateModule_ProvideRequestInterceptorFactory.provideRequestInterceptor(curateModule, applicationComponentImpl.application);
    }

    private OverflowMenuProvider overflowMenuProvider() {
      return CurateModule_ProvideOverflowMenuProviderFactory.provideOverflowMenuProvider(curateModule, applicationComponentImpl.application);
    }

    @Override
    public void inject(PlaylistRecsSeeMoreFragment fragment) {
      injectPlaylistRecsSeeMoreFragment(fragment);
    }

    /**
     * Request interceptor and overflow menu are built with the application as context, while the
     * other curate dependencies use curateModule alone.
     */
    private PlaylistRecsSeeMoreFragment injectPlaylistRecsSeeMoreFragment(
        PlaylistRecsSeeMoreFragment instance) {
      PlaylistRecsSeeMoreFragment_MembersInjector.injectRequestInterceptor(instance, requestInterceptor());
      PlaylistRecsSeeMoreFragment_MembersInjector.injectDownloadProvider(instance, CurateModule_ProvideDownloadProviderFactory.provideDownloadProvider(curateModule));
      PlaylistRecsSeeMoreFragment_MembersInjector.injectPlaybackProvider(instance, CurateModule_ProvidePlaybackProviderFactory.providePlaybackProvider(curateModule));
      PlaylistRecsSeeMoreFragment_MembersInjector.injectOverflowMenuProvider(instance, overflowMenuProvider());
      PlaylistRecsSeeMoreFragment_MembersInjector.injectFeatureFlagProvider(instance, CurateModule_ProvideFeatureFlagProviderFactory.provideFeatureFlagProvider(curateModule));
      PlaylistRecsSeeMoreFragment_MembersInjector.injectSubscriptionProvider(instance, CurateModule_ProvideSubscriptionProviderFactory.provideSubscriptionProvider(curateModule));
      PlaylistRecsSeeMoreFragment_MembersInjector.injectDeviceInfoProvider(instance, PlatformProvidersModule_ProvideDeviceInfoProviderFactory.provideDeviceInfoProvider(applicationComponentImpl.platformProvidersModule));
      return instance;
    }
  }

  /**
   * The smallest curate set: request interceptor, playback, download and feature flag. This
   * fragment gets no overflow menu, subscription or device info from here.
   */
  private static final class UserPlaylistsFragmentSubcomponentImpl implements CurateAndroidComponentsModule_UserPlaylistsFragment$UserPlaylistsFragmentSubcomponent {
    private final UserPlaylistsFragmentSubcomponentImpl userPlaylistsFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final CurateModule curateModule;

    private UserPlaylistsFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, CurateModule curateModuleParam, UserPlaylistsFragment fragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.curateModule = curateModuleParam;

    }

    private RequestInterceptor requestInterceptor() {
      return CurateModule_ProvideRequestInterceptorFactory.provideRequestInterceptor(curateModule, applicationComponentImpl.application);
    }

    @Override
    public void inject(UserPlaylistsFragment fragment) {
      injectUserPlaylistsFragment(fragment);
    }

    /**
     * Any member the fragment declares beyond these four stays unset by this method.
     */
    private UserPlaylistsFragment injectUserPlaylistsFragment(
        UserPlaylistsFragment instance) {
      UserPlaylistsFragment_MembersInjector.injectRequestInterceptor(instance, requestInterceptor());
      UserPlaylistsFragment_MembersInjector.injectPlaybackProvider(instance, CurateModule_ProvidePlaybackProviderFactory.providePlaybackProvider(curateModule));
      UserPlaylistsFragment_MembersInjector.injectDownloadProvider(instance, CurateModule_ProvideDownloadProviderFactory.provideDownloadProvider(curateModule));
      UserPlaylistsFragment_MembersInjector.injectFeatureFlagProvider(instance, CurateModule_ProvideFeatureFlagProviderFactory.provideFeatureFlagProvider(curateModule));
      return instance;
    }
  }

  /**
   * Widest curate set. It adds the share, station, playlist and network providers on top of the
   * common ones.
   */
  private static final class UserPlaylistFragmentSubcomponentImpl implements CurateAndroidComponentsModule_UserPlaylistFragment$UserPlaylistFragmentSubcomponent {
    private final UserPlaylistFragmentSubcomponentImpl userPlaylistFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final CurateModule curateModule;

    private UserPlaylistFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, CurateModule curateModuleParam, UserPlaylistFragment fragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.curateModule = curateModuleParam;

    }

    private RequestInterceptor requestInterceptor() {
      return CurateModule_ProvideRequestInterceptorFactory.provideRequestInterceptor(curateModule, applicationComponentImpl.application);
    }

    private StationProvider stationProvider() {
      return CurateModule_ProvideStationProviderFactory.provideStationProvider(curateModule, applicationComponentImpl.application);
    }

    private OverflowMenuProvider overflowMenuProvider() {
      return CurateModule_ProvideOverflowMenuProviderFactory.provideOverflowMenuProvider(curateModule, applicationComponentImpl.application);
    }

    @Override
    public void inject(UserPlaylistFragment fragment) {
      injectUserPlaylistFragment(fragment);
    }

    /**
     * Each dependency is obtained from its module at injection time. Injecting the same fragment
     * twice yields two rounds of module calls.
     */
    private UserPlaylistFragment injectUserPlaylistFragment(UserPlaylistFragment instance) {
      UserPlaylistFragment_MembersInjector.injectRequestInterceptor(instance, requestInterceptor());
      UserPlaylistFragment_MembersInjector.injectDownloadProvider(instance, CurateModule_ProvideDownloadProviderFactory.provideDownloadProvider(curateModule));
      UserPlaylistFragment_MembersInjector.injectShareProvider(instance, CurateModule_ProvideShareProviderFactory.provideShareProvider(curateModule));
      UserPlaylistFragment_MembersInjector.injectStationProvider(instance, stationProvider());
      UserPlaylistFragment_MembersInjector.injectPlaybackProvider(instance, CurateModule_ProvidePlaybackProviderFactory.providePlaybackProvider(curateModule));
      UserPlaylistFragment_MembersInjector.injectOverflowMenuProvider(instance, overflowMenuProvider());
      UserPlaylistFragment_MembersInjector.injectPlaylistProvider(instance, CurateModule_ProvidePlaylistProviderFactory.providePlaylistProvider(curateModule));
      UserPlaylistFragment_MembersInjector.injectFeatureFlagProvider(instance, CurateModule_ProvideFeatureFlagProviderFactory.provideFeatureFlagProvider(curateModule));
      UserPlaylistFragment_MembersInjector.injectNetworkProvider(instance, CurateModule_ProvideNetworkProviderFactory.provideNetworkProvider(curateModule));
      UserPlaylistFragment_MembersInjector.injectSubscriptionProvider(instance, CurateModule_ProvideSubscriptionProviderFactory.provideSubscriptionProvider(curateModule));
      UserPlaylistFragment_MembersInjector.injectDeviceInfoProvider(instance, PlatformProvidersModule_ProvideDeviceInfoProviderFactory.provideDeviceInfoProvider(applicationComponentImpl.platformProvidersModule));
      return instance;
    }
  }

  /**
   * Unlike the curate subcomponents, this one keeps Provider fields. Each binding is therefore
   * built at most once per subcomponent instance and then reused across inject calls.
   */
  private static final class PlaylistDetailFragmentSubcomponentImpl implements FragmentModule_PlaylistDetailFragment$PlaylistDetailFragmentSubcomponent {
    private Provider<NavigationProvider> provideNavigationProvider;

    private Provider<StorageProvider> provideStorageProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.EnvironmentProvider> provideEnvironmentProvider;

    private Provider<PlaybackProvider> providePlaybackProvider;

    private Provider<UserSubscriptionProvider> provideUserSubscriptionProvider;

    private Provider<CastingProvider> provideCastingProvider;

    private Provider<ExploreManagerFactory> provideExploreManagerFactoryProvider;

    private final PlaylistDetailFragmentSubcomponentImpl playlistDetailFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * initialize must run inside the constructor. Until it has, every Provider field is null and
     * inject would throw a NullPointerException.
     */
    private PlaylistDetailFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, ExploreModule exploreModuleParam, PlaylistDetailFragment fragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;

      initialize(exploreModuleParam, fragmentParam);

    }

    /**
     * Assignment order matters here. Java reads each field's current value when it is passed as an
     * argument, so provideExploreManagerFactoryProvider must be created after the providers it
     * takes. Otherwise it would capture nulls.
     */
    private void initialize(final ExploreModule exploreModuleParam,
        final PlaylistDetailFragment fragmentParam) {
      // SingleCheck keeps the first result without locking. Two threads calling get() for the
      // first time at once may each build an instance.
      this.provideNavigationProvider = SingleCheck.provider(ExploreModule_ProvideNavigationProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      this.provideStorageProvider = SingleCheck.provider(ExploreModule_ProvideStorageProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      this.provideEnvironmentProvider = SingleCheck.provider(ExploreModule_ProvideEnvironmentProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      this.providePlaybackProvider = SingleCheck.provider(ExploreModule_ProvidePlaybackProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      // This binding alone needs no application, so its factory gets only the module.
      this.provideUserSubscriptionProvider = SingleCheck.provider(ExploreModule_ProvideUserSubscriptionProviderFactory.create(exploreModuleParam));
      this.provideCastingProvider = SingleCheck.provider(ExploreModule_ProvideCastingProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      // Mixes application-scoped providers from the parent with this subcomponent's own providers.
      // All are passed as Providers, so nothing is built until the first get() on this one.
      this.provideExploreManagerFactoryProvider = SingleCheck.provider(ExploreModule_ProvideExploreManagerFactoryFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider, applicationComponentImpl.provideAuthenticationProvider, applicationComponentImpl.provideCustomerMetadataProvider, applicationComponentImpl.provideDeviceInfoProvider, applicationComponentImpl.provideBuildInfoProvider, provideNavigationProvider, provideStorageProvider, provideEnvironmentProvider, applicationComponentImpl.provideMetricsProvider, providePlaybackProvider, provideUserSubscriptionProvider, provideCastingProvider));
    }

    @Override
    public void inject(PlaylistDetailFragment fragment) {
      injectPlaylistDetailFragment(fragment);
    }

    /**
     * The explore manager factory is built on the first injection and shared with later injections
     * through this subcomponent.
     */
    private PlaylistDetailFragment injectPlaylistDetailFragment(PlaylistDetailFragment instance) {
      // get() triggers creation of every provider the factory depends on, if it has not happened
      // yet.
      PlaylistDetailFragment_MembersInjector.injectExploreManagerFactory(instance, provideExploreManagerFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Holds a larger set of Provider fields for the artist detail brush page. All but exploreModule
   * and the parent are filled by initialize.
   */
  private static final class ArtistDetailBrushFragmentSubcomponentImpl implements FragmentModule_ArtistDetailBrushFragment$ArtistDetailBrushFragmentSubcomponent {
    private Provider<DownloadProvider> provideDownloadProvider;

    private Provider<LibraryProvider> provideLibraryProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;

    private Provider<NavigationProvider> provideNavigationProvider;

    private Provider<StorageProvider> provideStorageProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.EnvironmentProvider> provideEnvironmentProvider;

    private Provider<PlaybackProvider> providePlaybackProvider;

    private Provider<UserSubscriptionProvider> provideUserSubscriptionProvider;

    private Provider<CastingProvider> provideCastingProvider;

    private Provider<ExploreManagerFactory> provideExploreManagerFactoryProvider;

    private Provider<NotificationProvider> provideNotificationProvider;

    private Provider<SkyFireConfigurationProvider> provideSkyFireConfigurationProvider;

    private Provider<CapabilitiesInfo> provideCapabilitiesInfoProvider;

    private Provider<NetworkInterceptor> provideNetworkInterceptorProvider;

    private Provider<SkillLatencyTracker> provideSkillLatencyTrackerProvider;

    private Provider<SkyFireProvider> provideSkyFireProvider;

    private Provider<ExternalActionProvider> provideExternalActionProvider;

    private final ArtistDetailBrushFragmentSubcomponentImpl artistDetailBrushFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final ExploreModule exploreModule;

    /**
     * exploreModule is stored as well as passed on, because featuredContainer calls the module
     * directly instead of through a Provider.
     */
    private ArtistDetailBrushFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, ExploreModule exploreModuleParam, ArtistDetailBrushFragment fragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.exploreModule = exploreModuleParam;

      initialize(exploreModuleParam, fragmentParam);

    }

    /**
     * Builds a new FeaturedContainer on every call. Only the inputs obtained through Provider
     * fields are shared between calls.
     */
    private FeaturedContainer featuredContainer() {
      // Metrics is requested from platformProvidersModule on each call. All the .get() inputs come
      // from SingleCheck-style fields set in initialize, so they must be non-null before this
      // runs.
      return ExploreModule_ProvideFeaturedContainerFactory.provideFeaturedContainer(exploreModule, applicationComponentImpl.application, provideSkyFireProvider.get(), provideSkyFireConfigurationProvider.get(), provideExternalActionProvider.get(), PlatformProvidersModule_ProvideMetricsProviderFactory.provideMetricsProvider(applicationComponentImpl.platformProvidersModule), provideNavigationProvider.get(), provideCastingProvider.get());
    }

  }
}
