package com.amazon.mp3.dagger;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_AmpPlaybackActivity$AmpPlaybackActivitySubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_LiveStreamActivity$LiveStreamActivitySubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_StageSwipeablePagesFragment$StageSwipeablePagesFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_SwipeablePagesFragment$SwipeablePagesFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreModule;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideAnimationProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideCastingProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideDownloadProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideEnvironmentProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideExplicitFilterProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideExternalActionProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideLibraryProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideNavigationProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideNotificationProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvidePlaybackProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideSharingProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideStorageProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideStyleSheetProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideUpsellProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideUserSubscriptionProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideWakeWordProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideAuthenticationProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideBuildInfoProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideCustomerMetadataProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideDeviceInfoProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideMetricsProviderFactory;
import com.amazon.music.explore.activity.AmpPlaybackActivity;
import com.amazon.music.explore.activity.BaseExploreActivity_MembersInjector;
import com.amazon.music.explore.activity.LiveStreamActivity;
import com.amazon.music.explore.fragment.BaseExploreFragment_MembersInjector;
import com.amazon.music.explore.fragment.StageSwipeablePagesFragment;
import com.amazon.music.explore.fragment.SwipeablePagesFragment;
import com.amazon.music.explore.providers.AnimationProvider;
import com.amazon.music.explore.providers.CastingProvider;
import com.amazon.music.explore.providers.ExplicitFilterProvider;
import com.amazon.music.explore.providers.WakeWordProvider;
import com.amazon.music.skyfire.ui.providers.DownloadProvider;
import com.amazon.music.skyfire.ui.providers.ExternalActionProvider;
import com.amazon.music.skyfire.ui.providers.LibraryProvider;
import com.amazon.music.skyfire.ui.providers.NavigationProvider;
import com.amazon.music.skyfire.ui.providers.NotificationProvider;
import com.amazon.music.skyfire.ui.providers.PlaybackProvider;
import com.amazon.music.skyfire.ui.providers.StorageProvider;
import com.amazon.music.skyfire.ui.providers.UpsellProvider;
import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Holds one subcomponent per Explore screen type. Each subcomponent fills the members declared in
 * the base activity or base fragment. The explore-level providers are cached per subcomponent,
 * while the platform providers are read from the application component's module on every
 * injection.
 */
public final class DaggerApplicationComponent {
  /**
   * Fills the same fourteen base-activity members as the live stream subcomponent. It declares no
   * library, notification or download provider fields.
   */
  private static final class AmpPlaybackActivitySubcomponentImpl implements ExploreAndroidComponentsModule_AmpPlaybackActivity$AmpPlaybackActivitySubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private Provider<ExplicitFilterProvider> provideExplicitFilterProvider;

    private Provider<NavigationProvider> provideNavigationProvider;

    private Provider<PlaybackProvider> providePlaybackProvider;

    private Provider<ExternalActionProvider> provideExternalActionProvider;

    private Provider<UserSubscriptionProvider> provideUserSubscriptionProvider;

    private Provider<StorageProvider> provideStorageProvider;

    private Provider<WakeWordProvider> provideWakeWordProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.EnvironmentProvider> provideEnvironmentProvider;

    private AmpPlaybackActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, ExploreModule exploreModule,
        AmpPlaybackActivity ampPlaybackActivityParam) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(AmpPlaybackActivity ampPlaybackActivity) {
      injectAmpPlaybackActivity(ampPlaybackActivity);
    }

    /**
     * The order of these calls matters only through the providers. Each get() returns the
     * subcomponent's memoized value, so repeated injection into the same instance sets the same
     * objects again. The returned instance is the one passed in.
     */
    private AmpPlaybackActivity injectAmpPlaybackActivity(AmpPlaybackActivity instance) {
      BaseExploreActivity_MembersInjector.injectAuthenticationProvider(instance, PlatformProvidersModule_ProvideAuthenticationProviderFactory.provideAuthenticationProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreActivity_MembersInjector.injectCustomerMetadataProvider(instance, PlatformProvidersModule_ProvideCustomerMetadataProviderFactory.provideCustomerMetadataProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreActivity_MembersInjector.injectDeviceInfoProvider(instance, PlatformProvidersModule_ProvideDeviceInfoProviderFactory.provideDeviceInfoProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreActivity_MembersInjector.injectBuildInfoProvider(instance, PlatformProvidersModule_ProvideBuildInfoProviderFactory.provideBuildInfoProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreActivity_MembersInjector.injectStorageProvider(instance, provideStorageProvider.get());
      BaseExploreActivity_MembersInjector.injectEnvironmentProvider(instance, provideEnvironmentProvider.get());
      BaseExploreActivity_MembersInjector.injectExplicitFilterProvider(instance, provideExplicitFilterProvider.get());
      BaseExploreActivity_MembersInjector.injectMetricsProvider(instance, PlatformProvidersModule_ProvideMetricsProviderFactory.provideMetricsProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreActivity_MembersInjector.injectWakeWordProvider(instance, provideWakeWordProvider.get());
      BaseExploreActivity_MembersInjector.injectUserSubscriptionProvider(instance, provideUserSubscriptionProvider.get());
      BaseExploreActivity_MembersInjector.injectSharingProvider(instance, provideSharingProvider.get());
      BaseExploreActivity_MembersInjector.injectExternalActionProvider(instance, provideExternalActionProvider.get());
      BaseExploreActivity_MembersInjector.injectPlaybackProvider(instance, providePlaybackProvider.get());
      BaseExploreActivity_MembersInjector.injectNavigationProvider(instance, provideNavigationProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for LiveStreamActivity. It holds twelve memoized explore providers, three of
   * which serve only as inputs to the external action provider.
   */
  private static final class LiveStreamActivitySubcomponentImpl implements ExploreAndroidComponentsModule_LiveStreamActivity$LiveStreamActivitySubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final LiveStreamActivitySubcomponentImpl liveStreamActivitySubcomponentImpl = this;

    private Provider<ExplicitFilterProvider> provideExplicitFilterProvider;

    private Provider<NavigationProvider> provideNavigationProvider;

    private Provider<PlaybackProvider> providePlaybackProvider;

    private Provider<ExternalActionProvider> provideExternalActionProvider;

    private Provider<LibraryProvider> provideLibraryProvider;

    private Provider<NotificationProvider> provideNotificationProvider;

    private Provider<UserSubscriptionProvider> provideUserSubscriptionProvider;

    private Provider<StorageProvider> provideStorageProvider;

    private Provider<WakeWordProvider> provideWakeWordProvider;

    private Provider<DownloadProvider> provideDownloadProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.EnvironmentProvider> provideEnvironmentProvider;

    /**
     * The constructor wires every provider before returning, so inject() never sees an unassigned
     * field as long as it is called on a constructed subcomponent.
     */
    private LiveStreamActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ExploreModule exploreModule, LiveStreamActivity liveStreamActivityParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(exploreModule, liveStreamActivityParam);
    }

    private void initialize(final ExploreModule exploreModule,
        final LiveStreamActivity liveStreamActivityParam) {
      // Each provider is wrapped in SingleCheck, so it builds its value on the first get() and
      // returns that value for the rest of this subcomponent's life. A new subcomponent, for each
      // activity being injected, starts with fresh instances. SingleCheck does not lock, so
      // concurrent first calls may run a factory more than once.
      this.provideStorageProvider = SingleCheck.provider(ExploreModule_ProvideStorageProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
      this.provideEnvironmentProvider = SingleCheck.provider(ExploreModule_ProvideEnvironmentProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
      this.provideExplicitFilterProvider = SingleCheck.provider(ExploreModule_ProvideExplicitFilterProviderFactory.create(exploreModule));
      this.provideWakeWordProvider = SingleCheck.provider(ExploreModule_ProvideWakeWordProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
      this.provideUserSubscriptionProvider = SingleCheck.provider(ExploreModule_ProvideUserSubscriptionProviderFactory.create(exploreModule));
      this.provideSharingProvider = SingleCheck.provider(ExploreModule_ProvideSharingProviderFactory.create(exploreModule));
      this.provideLibraryProvider = SingleCheck.provider(ExploreModule_ProvideLibraryProviderFactory.create(exploreModule));
      this.provideNavigationProvider = SingleCheck.provider(ExploreModule_ProvideNavigationProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
      this.provideNotificationProvider = SingleCheck.provider(ExploreModule_ProvideNotificationProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
      this.providePlaybackProvider = SingleCheck.provider(ExploreModule_ProvidePlaybackProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
      this.provideDownloadProvider = SingleCheck.provider(ExploreModule_ProvideDownloadProviderFactory.create(exploreModule));
      // Built last on purpose. The factory receives the provider fields themselves, not their
      // values, so the library, navigation, notification, playback, sharing and download providers
      // must already be assigned here. If this line moved above any of them, that field would
      // still be null when it was captured. Because the same memoized providers are passed in, the
      // external action provider works with the very playback, navigation and sharing instances
      // that are injected into the activity.
      this.provideExternalActionProvider = SingleCheck.provider(ExploreModule_ProvideExternalActionProviderFactory.create(exploreModule, provideLibraryProvider, provideNavigationProvider, provideNotificationProvider, providePlaybackProvider, provideSharingProvider, provideDownloadProvider));
    }

    @Override
    public void inject(LiveStreamActivity liveStreamActivity) {
      injectLiveStreamActivity(liveStreamActivity);
    }

    /**
     * Sets fourteen members on the base activity. Four come from the platform module and ten from
     * the memoized explore providers. The same instance is returned to allow chaining, and
     * inject() ignores it.
     */
    private LiveStreamActivity injectLiveStreamActivity(LiveStreamActivity instance) {
      // The platform providers are not memoized in this subcomponent. Each injection calls the
      // module's provide method again, so any sharing of these objects across screens depends on
      // PlatformProvidersModule alone.
      BaseExploreActivity_MembersInjector.injectAuthenticationProvider(instance, PlatformProvidersModule_ProvideAuthenticationProviderFactory.provideAuthenticationProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreActivity_MembersInjector.injectCustomerMetadataProvider(instance, PlatformProvidersModule_ProvideCustomerMetadataProviderFactory.provideCustomerMetadataProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreActivity_MembersInjector.injectDeviceInfoProvider(instance, PlatformProvidersModule_ProvideDeviceInfoProviderFactory.provideDeviceInfoProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreActivity_MembersInjector.injectBuildInfoProvider(instance, PlatformProvidersModule_ProvideBuildInfoProviderFactory.provideBuildInfoProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreActivity_MembersInjector.injectStorageProvider(instance, provideStorageProvider.get());
      BaseExploreActivity_MembersInjector.injectEnvironmentProvider(instance, provideEnvironmentProvider.get());
      BaseExploreActivity_MembersInjector.injectExplicitFilterProvider(instance, provideExplicitFilterProvider.get());
      BaseExploreActivity_MembersInjector.injectMetricsProvider(instance, PlatformProvidersModule_ProvideMetricsProviderFactory.provideMetricsProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreActivity_MembersInjector.injectWakeWordProvider(instance, provideWakeWordProvider.get());
      BaseExploreActivity_MembersInjector.injectUserSubscriptionProvider(instance, provideUserSubscriptionProvider.get());
      BaseExploreActivity_MembersInjector.injectSharingProvider(instance, provideSharingProvider.get());
      // The first get() here also builds the six providers it depends on, if they are not built
      // yet. The later playback and navigation calls then return those same instances.
      BaseExploreActivity_MembersInjector.injectExternalActionProvider(instance, provideExternalActionProvider.get());
      BaseExploreActivity_MembersInjector.injectPlaybackProvider(instance, providePlaybackProvider.get());
      BaseExploreActivity_MembersInjector.injectNavigationProvider(instance, provideNavigationProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for StageSwipeablePagesFragment. It injects the base-fragment members, which add
   * upsell, casting, animation and style sheet providers. It does not add the wake word, user
   * subscription, explicit filter and navigation members that activities receive.
   */
  private static final class StageSwipeablePagesFragmentSubcomponentImpl implements ExploreAndroidComponentsModule_StageSwipeablePagesFragment$StageSwipeablePagesFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final StageSwipeablePagesFragmentSubcomponentImpl stageSwipeablePagesFragmentSubcomponentImpl = this;

    private Provider<DownloadProvider> provideDownloadProvider;

    private Provider<NavigationProvider> provideNavigationProvider;

    private Provider<UpsellProvider> provideUpsellProvider;

    private Provider<PlaybackProvider> providePlaybackProvider;

    private Provider<ExternalActionProvider> provideExternalActionProvider;

    private Provider<LibraryProvider> provideLibraryProvider;

    private Provider<CastingProvider> provideCastingProvider;

    private Provider<AnimationProvider> provideAnimationProvider;

    private Provider<StorageProvider> provideStorageProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.StyleSheetProvider> provideStyleSheetProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.EnvironmentProvider> provideEnvironmentProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;

    private Provider<NotificationProvider> provideNotificationProvider;

    private StageSwipeablePagesFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, ExploreModule exploreModule,
        StageSwipeablePagesFragment stageSwipeablePagesFragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(exploreModule, stageSwipeablePagesFragmentParam);
    }

    private void initialize(final ExploreModule exploreModule,
        final StageSwipeablePagesFragment stageSwipeablePagesFragmentParam) {
      this.provideLibraryProvider = SingleCheck.provider(ExploreModule_ProvideLibraryProviderFactory.create(exploreModule));
      this.provideNavigationProvider = SingleCheck.provider(ExploreModule_ProvideNavigationProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
      this.provideNotificationProvider = SingleCheck.provider(ExploreModule_ProvideNotificationProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
      this.providePlaybackProvider = SingleCheck.provider(ExploreModule_ProvidePlaybackProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
      this.provideSharingProvider = SingleCheck.provider(ExploreModule_ProvideSharingProviderFactory.create(exploreModule));
      this.provideDownloadProvider = SingleCheck.provider(ExploreModule_ProvideDownloadProviderFactory.create(exploreModule));
      // Must stay after the six lines above it, which assign the providers it captures. Moving it
      // earlier would hand the factory null fields. It shares those memoized instances, so the
      // fragment's external action provider and its injected playback and sharing providers are
      // the same objects.
      this.provideExternalActionProvider = SingleCheck.provider(ExploreModule_ProvideExternalActionProviderFactory.create(exploreModule, provideLibraryProvider, provideNavigationProvider, provideNotificationProvider, providePlaybackProvider, provideSharingProvider, provideDownloadProvider));
      // Storage, environment, casting and the navigation, notification and playback providers
      // above read the application through applicationProvider. Upsell, animation, style sheet,
      // library, sharing and download use only the module.
      this.provideStorageProvider = SingleCheck.provider(ExploreModule_ProvideStorageProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
      this.provideEnvironmentProvider = SingleCheck.provider(ExploreModule_ProvideEnvironmentProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
      this.provideUpsellProvider = SingleCheck.provider(ExploreModule_ProvideUpsellProviderFactory.create(exploreModule));
      this.provideCastingProvider = SingleCheck.provider(ExploreModule_ProvideCastingProviderFactory.create(exploreModule, applicationComponentImpl.applicationProvider));
      this.provideAnimationProvider = SingleCheck.provider(ExploreModule_ProvideAnimationProviderFactory.create(exploreModule));
      this.provideStyleSheetProvider = SingleCheck.provider(ExploreModule_ProvideStyleSheetProviderFactory.create(exploreModule));
    }

    @Override
    public void inject(StageSwipeablePagesFragment stageSwipeablePagesFragment) {
      injectStageSwipeablePagesFragment(stageSwipeablePagesFragment);
    }

    private StageSwipeablePagesFragment injectStageSwipeablePagesFragment(
        StageSwipeablePagesFragment instance) {
      BaseExploreFragment_MembersInjector.injectAuthenticationProvider(instance, PlatformProvidersModule_ProvideAuthenticationProviderFactory.provideAuthenticationProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreFragment_MembersInjector.injectCustomerMetadataProvider(instance, PlatformProvidersModule_ProvideCustomerMetadataProviderFactory.provideCustomerMetadataProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreFragment_MembersInjector.injectDeviceInfoProvider(instance, PlatformProvidersModule_ProvideDeviceInfoProviderFactory.provideDeviceInfoProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreFragment_MembersInjector.injectBuildInfoProvider(instance, PlatformProvidersModule_ProvideBuildInfoProviderFactory.provideBuildInfoProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreFragment_MembersInjector.injectExternalActionProvider(instance, provideExternalActionProvider.get());
      BaseExploreFragment_MembersInjector.injectStorageProvider(instance, provideStorageProvider.get());
      BaseExploreFragment_MembersInjector.injectEnvironmentProvider(instance, provideEnvironmentProvider.get());
      BaseExploreFragment_MembersInjector.injectPlaybackProvider(instance, providePlaybackProvider.get());
      BaseExploreFragment_MembersInjector.injectUpsellProvider(instance, provideUpsellProvider.get());
      BaseExploreFragment_MembersInjector.injectCastingProvider(instance, provideCastingProvider.get());
      BaseExploreFragment_MembersInjector.injectAnimationProvider(instance, provideAnimationProvider.get());
      BaseExploreFragment_MembersInjector.injectStyleSheetProvider(instance, provideStyleSheetProvider.get());
      BaseExploreFragment_MembersInjector.injectMetricsProvider(instance, PlatformProvidersModule_ProvideMetricsProviderFactory.provideMetricsProvider(applicationComponentImpl.platformProvidersModule));
      BaseExploreFragment_MembersInjector.injectSharingProvider(instance, provideSharingProvider.get());
      return instance;
    }
  }

  /**
   * Holds the same thirteen provider fields as the stage fragment subcomponent, for
   * SwipeablePagesFragment.
   */
  private static final class SwipeablePagesFragmentSubcomponentImpl implements ExploreAndroidComponentsModule_SwipeablePagesFragment$SwipeablePagesFragmentSubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final SwipeablePagesFragmentSubcomponentImpl swipeablePagesFragmentSubcomponentImpl = this;

    private Provider<DownloadProvider> provideDownloadProvider;

    private Provider<NavigationProvider> provideNavigationProvider;

    private Provider<UpsellProvider> provideUpsellProvider;

    private Provider<PlaybackProvider> providePlaybackProvider;

    private Provider<ExternalActionProvider> provideExternalActionProvider;

    private Provider<LibraryProvider> provideLibraryProvider;

    private Provider<CastingProvider> provideCastingProvider;

    private Provider<AnimationProvider> provideAnimationProvider;

    private Provider<StorageProvider> provideStorageProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.StyleSheetProvider> provideStyleSheetProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.EnvironmentProvider> provideEnvironmentProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;

    private Provider<NotificationProvider> provideNotificationProvider;

    /**
     * Passes the module and fragment on so the providers are wired during construction, before any
     * inject() call can read them.
     */
    private SwipeablePagesFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ExploreModule exploreModule,
        SwipeablePagesFragment swipeablePagesFragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(exploreModule, swipeablePagesFragmentParam);
    }

  }
}
