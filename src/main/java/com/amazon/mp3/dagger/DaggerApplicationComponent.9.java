package com.amazon.mp3.dagger;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_DetailFragment$DetailFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_MultiSelectorFragment$MultiSelectorFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_SelectionFragment$SelectionFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_VideoQueueActivity$VideoQueueActivitySubcomponent;
import com.amazon.mp3.explore.dagger.ExploreModule;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideCapabilitiesInfoFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideChromeProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideContextMenuProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideDownloadProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideElementBindingProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideExternalActionProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideLibraryProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideNavigationProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideNetworkInterceptorFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideNotificationProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvidePlaybackProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideSharingProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideSkillLatencyTrackerFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideSkyFireConfigurationProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideSkyFireProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideStyleSheetProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideUpsellProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideUserSubscriptionProviderFactory;
import com.amazon.music.explore.providers.ExplicitFilterProvider;
import com.amazon.music.explore.providers.WakeWordProvider;
import com.amazon.music.skyfire.core.network.CapabilitiesInfo;
import com.amazon.music.skyfire.core.network.NetworkInterceptor;
import com.amazon.music.skyfire.core.performance.SkillLatencyTracker;
import com.amazon.music.skyfire.ui.fragment.DetailFragment;
import com.amazon.music.skyfire.ui.fragment.DetailFragment_MembersInjector;
import com.amazon.music.skyfire.ui.fragment.MultiSelectorFragment;
import com.amazon.music.skyfire.ui.fragment.MusicHomeFragment_MembersInjector;
import com.amazon.music.skyfire.ui.fragment.SelectionFragment;
import com.amazon.music.skyfire.ui.fragment.SelectionFragment_MembersInjector;
import com.amazon.music.skyfire.ui.fragment.TemplateFragment_MembersInjector;
import com.amazon.music.skyfire.ui.providers.ContextMenuProvider;
import com.amazon.music.skyfire.ui.providers.DownloadProvider;
import com.amazon.music.skyfire.ui.providers.ElementBindingProvider;
import com.amazon.music.skyfire.ui.providers.ExternalActionProvider;
import com.amazon.music.skyfire.ui.providers.LibraryProvider;
import com.amazon.music.skyfire.ui.providers.NavigationProvider;
import com.amazon.music.skyfire.ui.providers.NotificationProvider;
import com.amazon.music.skyfire.ui.providers.PlaybackProvider;
import com.amazon.music.skyfire.ui.providers.SkyFireConfigurationProvider;
import com.amazon.music.skyfire.ui.providers.SkyFireProvider;
import com.amazon.music.skyfire.ui.providers.StorageProvider;
import com.amazon.music.skyfire.ui.providers.UpsellProvider;
import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Holds one nested implementation per Explore subcomponent. Each one reaches application-wide
 * bindings through applicationComponentImpl and builds its own ExploreModule bindings.
 */
public final class DaggerApplicationComponent {

  private static final class MultiSelectorFragmentSubcomponentImpl implements ExploreAndroidComponentsModule_MultiSelectorFragment$MultiSelectorFragmentSubcomponent {
    private Provider<CapabilitiesInfo> provideCapabilitiesInfoProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.ChromeProvider> provideChromeProvider;

    private Provider<ContextMenuProvider> provideContextMenuProvider;

    private Provider<DownloadProvider> provideDownloadProvider;

    private Provider<ExternalActionProvider> provideExternalActionProvider;

    private Provider<LibraryProvider> provideLibraryProvider;

    private Provider<NavigationProvider> provideNavigationProvider;

    private Provider<NetworkInterceptor> provideNetworkInterceptorProvider;

    private Provider<NotificationProvider> provideNotificationProvider;

    private Provider<PlaybackProvider> providePlaybackProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;

    private Provider<SkillLatencyTracker> provideSkillLatencyTrackerProvider;

    private Provider<SkyFireConfigurationProvider> provideSkyFireConfigurationProvider;

    private Provider<SkyFireProvider> provideSkyFireProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.StyleSheetProvider> provideStyleSheetProvider;

    private Provider<UpsellProvider> provideUpsellProvider;

    private Provider<UserSubscriptionProvider> provideUserSubscriptionProvider;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final ExploreModule exploreModule;

    /**
     * The module is kept in a field because elementBindingProvider() calls it on every injection,
     * long after initialize has run.
     */
    private MultiSelectorFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl, ExploreModule exploreModuleParam, MultiSelectorFragment multiSelectorFragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.exploreModule = exploreModuleParam;

      initialize(exploreModuleParam, multiSelectorFragmentParam);
    }

    /**
     * This builds a new ElementBindingProvider on every call, because it goes to the module
     * directly instead of through a cached provider. Its three inputs come from SingleCheck
     * providers, so repeated calls still share the same user-subscription, style-sheet and
     * download objects.
     */
    private ElementBindingProvider elementBindingProvider() {
      return ExploreModule_ProvideElementBindingProviderFactory.provideElementBindingProvider(exploreModule, provideUserSubscriptionProvider.get(), provideStyleSheetProvider.get(), provideDownloadProvider.get());
    }

    private void initialize(final ExploreModule exploreModuleParam,
        final MultiSelectorFragment multiSelectorFragmentParam) {
      // Each binding is wrapped in SingleCheck, so within this subcomponent the factory result is
      // kept after the first get() and reused. A separate subcomponent instance starts with its
      // own instances. SingleCheck takes no lock, so concurrent first calls may build more than
      // one.
      this.provideStyleSheetProvider = SingleCheck.provider(ExploreModule_ProvideStyleSheetProviderFactory.create(exploreModuleParam));
      this.provideUserSubscriptionProvider = SingleCheck.provider(ExploreModule_ProvideUserSubscriptionProviderFactory.create(exploreModuleParam));
      this.provideDownloadProvider = SingleCheck.provider(ExploreModule_ProvideDownloadProviderFactory.create(exploreModuleParam));
      this.provideLibraryProvider = SingleCheck.provider(ExploreModule_ProvideLibraryProviderFactory.create(exploreModuleParam));
      // Navigation, notification and playback each receive the parent component's
      // applicationProvider. Every subcomponent instance therefore wraps the same
      // application-level input in its own SingleCheck.
      this.provideNavigationProvider = SingleCheck.provider(ExploreModule_ProvideNavigationProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      this.provideNotificationProvider = SingleCheck.provider(ExploreModule_ProvideNotificationProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      this.providePlaybackProvider = SingleCheck.provider(ExploreModule_ProvidePlaybackProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      // The chained assignment puts the same SingleCheck in the field and in the local passed on
      // the next line, so external actions and any other reader of the field share one
      // SharingProvider.
      Provider sharingProvider = this.provideSharingProvider = SingleCheck.provider(ExploreModule_ProvideSharingProviderFactory.create(exploreModuleParam));
      // The factory receives the providers themselves, not their values, so library, navigation,
      // notification, playback, sharing and download must already be assigned; moving this line up
      // would hand it nulls. Nothing is created here, and each dependency is built only when the
      // external action provider is first requested.
      this.provideExternalActionProvider = SingleCheck.provider(ExploreModule_ProvideExternalActionProviderFactory.create(exploreModuleParam, provideLibraryProvider, provideNavigationProvider, provideNotificationProvider, providePlaybackProvider, sharingProvider, provideDownloadProvider));
      this.provideCapabilitiesInfoProvider = SingleCheck.provider(ExploreModule_ProvideCapabilitiesInfoFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      this.provideNetworkInterceptorProvider = SingleCheck.provider(ExploreModule_ProvideNetworkInterceptorFactory.create(exploreModuleParam));
      this.provideSkillLatencyTrackerProvider = SingleCheck.provider(ExploreModule_ProvideSkillLatencyTrackerFactory.create(exploreModuleParam));
      this.provideSkyFireConfigurationProvider = SingleCheck.provider(ExploreModule_ProvideSkyFireConfigurationProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      // SkyFireProvider takes eleven providers, and six of them are this subcomponent's own
      // fields. Playback, capabilities, interceptor, latency tracker and configuration must all be
      // assigned above this line, or the factory would capture null. The remaining inputs come
      // from applicationComponentImpl and are shared by every subcomponent.
      this.provideSkyFireProvider = SingleCheck.provider(ExploreModule_ProvideSkyFireProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider, applicationComponentImpl.provideAuthenticationProvider, applicationComponentImpl.provideCustomerMetadataProvider, applicationComponentImpl.provideDeviceInfoProvider, applicationComponentImpl.provideBuildInfoProvider, providePlaybackProvider, provideCapabilitiesInfoProvider, provideNetworkInterceptorProvider, provideSkillLatencyTrackerProvider, provideSkyFireConfigurationProvider));
      this.provideContextMenuProvider = SingleCheck.provider(ExploreModule_ProvideContextMenuProviderFactory.create(exploreModuleParam));
      this.provideUpsellProvider = SingleCheck.provider(ExploreModule_ProvideUpsellProviderFactory.create(exploreModuleParam));
      this.provideChromeProvider = SingleCheck.provider(ExploreModule_ProvideChromeProviderFactory.create(exploreModuleParam));
    }

    @Override
    public void inject(MultiSelectorFragment multiSelectorFragment) {
      injectMultiSelectorFragment(multiSelectorFragment);
    }

    /**
     * Template-level members are set first, then the chrome provider. The first get() on each
     * SingleCheck creates its instance, so this is where the object graph is actually built. The
     * method returns the instance it received.
     */
    private MultiSelectorFragment injectMultiSelectorFragment(
        MultiSelectorFragment instance) {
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
      MusicHomeFragment_MembersInjector.injectChromeProvider(instance, provideChromeProvider.get());
      return instance;
    }
  }

  /**
   * Needs only the style-sheet, user-subscription and download bindings. The last two are used
   * here solely as inputs to elementBindingProvider().
   */
  private static final class SelectionFragmentSubcomponentImpl implements ExploreAndroidComponentsModule_SelectionFragment$SelectionFragmentSubcomponent {
    private Provider<DownloadProvider> provideDownloadProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.StyleSheetProvider> provideStyleSheetProvider;

    private Provider<UserSubscriptionProvider> provideUserSubscriptionProvider;

    private final SelectionFragmentSubcomponentImpl selectionFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final ExploreModule exploreModule;

    private SelectionFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ExploreModule exploreModuleParam, SelectionFragment selectionFragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.exploreModule = exploreModuleParam;

      initialize(exploreModuleParam, selectionFragmentParam);
    }

    private ElementBindingProvider elementBindingProvider() {
      return ExploreModule_ProvideElementBindingProviderFactory.provideElementBindingProvider(exploreModule, provideUserSubscriptionProvider.get(), provideStyleSheetProvider.get(), provideDownloadProvider.get());
    }

    private void initialize(final ExploreModule exploreModuleParam,
        final SelectionFragment selectionFragmentParam) {
      this.provideStyleSheetProvider = SingleCheck.provider(ExploreModule_ProvideStyleSheetProviderFactory.create(exploreModuleParam));
      this.provideUserSubscriptionProvider = SingleCheck.provider(ExploreModule_ProvideUserSubscriptionProviderFactory.create(exploreModuleParam));
      this.provideDownloadProvider = SingleCheck.provider(ExploreModule_ProvideDownloadProviderFactory.create(exploreModuleParam));
    }

    @Override
    public void inject(SelectionFragment selectionFragment) {
      injectSelectionFragment(selectionFragment);
    }

    /**
     * Only the style sheet and element binding are injected, through SelectionFragment's own
     * injector rather than the template one.
     */
    private SelectionFragment injectSelectionFragment(SelectionFragment instance) {
      SelectionFragment_MembersInjector.injectStyleSheetProvider(instance, provideStyleSheetProvider.get());
      SelectionFragment_MembersInjector.injectElementBindingProvider(instance, elementBindingProvider());
      return instance;
    }
  }

  /**
   * Builds the same graph as the multi-selector subcomponent and injects one more member, the user
   * subscription provider, into the fragment.
   */
  private static final class DetailFragmentSubcomponentImpl implements ExploreAndroidComponentsModule_DetailFragment$DetailFragmentSubcomponent {
    private Provider<CapabilitiesInfo> provideCapabilitiesInfoProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.ChromeProvider> provideChromeProvider;

    private Provider<ContextMenuProvider> provideContextMenuProvider;

    private Provider<DownloadProvider> provideDownloadProvider;

    private Provider<ExternalActionProvider> provideExternalActionProvider;

    private Provider<LibraryProvider> provideLibraryProvider;

    private Provider<NavigationProvider> provideNavigationProvider;

    private Provider<NetworkInterceptor> provideNetworkInterceptorProvider;

    private Provider<NotificationProvider> provideNotificationProvider;

    private Provider<PlaybackProvider> providePlaybackProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;

    private Provider<SkillLatencyTracker> provideSkillLatencyTrackerProvider;

    private Provider<SkyFireConfigurationProvider> provideSkyFireConfigurationProvider;

    private Provider<SkyFireProvider> provideSkyFireProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.StyleSheetProvider> provideStyleSheetProvider;

    private Provider<UpsellProvider> provideUpsellProvider;

    private Provider<UserSubscriptionProvider> provideUserSubscriptionProvider;

    private final DetailFragmentSubcomponentImpl detailFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final ExploreModule exploreModule;

    private DetailFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ExploreModule exploreModuleParam, DetailFragment detailFragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.exploreModule = exploreModuleParam;

      initialize(exploreModuleParam, detailFragmentParam);
    }

    private ElementBindingProvider elementBindingProvider() {
      return ExploreModule_ProvideElementBindingProviderFactory.provideElementBindingProvider(exploreModule, provideUserSubscriptionProvider.get(), provideStyleSheetProvider.get(), provideDownloadProvider.get());
    }

    private void initialize(final ExploreModule exploreModuleParam,
        final DetailFragment detailFragmentParam) {
      // The same order rule holds as in the multi-selector subcomponent: every field passed as a
      // provider to a later factory is assigned before that factory's create call.
      this.provideStyleSheetProvider = SingleCheck.provider(ExploreModule_ProvideStyleSheetProviderFactory.create(exploreModuleParam));
      this.provideUserSubscriptionProvider = SingleCheck.provider(ExploreModule_ProvideUserSubscriptionProviderFactory.create(exploreModuleParam));
      this.provideDownloadProvider = SingleCheck.provider(ExploreModule_ProvideDownloadProviderFactory.create(exploreModuleParam));
      this.provideLibraryProvider = SingleCheck.provider(ExploreModule_ProvideLibraryProviderFactory.create(exploreModuleParam));
      this.provideNavigationProvider = SingleCheck.provider(ExploreModule_ProvideNavigationProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      this.provideNotificationProvider = SingleCheck.provider(ExploreModule_ProvideNotificationProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      this.providePlaybackProvider = SingleCheck.provider(ExploreModule_ProvidePlaybackProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      Provider sharingProvider = this.provideSharingProvider = SingleCheck.provider(ExploreModule_ProvideSharingProviderFactory.create(exploreModuleParam));
      this.provideExternalActionProvider = SingleCheck.provider(ExploreModule_ProvideExternalActionProviderFactory.create(exploreModuleParam, provideLibraryProvider, provideNavigationProvider, provideNotificationProvider, providePlaybackProvider, sharingProvider, provideDownloadProvider));
      this.provideCapabilitiesInfoProvider = SingleCheck.provider(ExploreModule_ProvideCapabilitiesInfoFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      this.provideNetworkInterceptorProvider = SingleCheck.provider(ExploreModule_ProvideNetworkInterceptorFactory.create(exploreModuleParam));
      this.provideSkillLatencyTrackerProvider = SingleCheck.provider(ExploreModule_ProvideSkillLatencyTrackerFactory.create(exploreModuleParam));
      this.provideSkyFireConfigurationProvider = SingleCheck.provider(ExploreModule_ProvideSkyFireConfigurationProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider));
      this.provideSkyFireProvider = SingleCheck.provider(ExploreModule_ProvideSkyFireProviderFactory.create(exploreModuleParam, applicationComponentImpl.applicationProvider, applicationComponentImpl.provideAuthenticationProvider, applicationComponentImpl.provideCustomerMetadataProvider, applicationComponentImpl.provideDeviceInfoProvider, applicationComponentImpl.provideBuildInfoProvider, providePlaybackProvider, provideCapabilitiesInfoProvider, provideNetworkInterceptorProvider, provideSkillLatencyTrackerProvider, provideSkyFireConfigurationProvider));
      this.provideContextMenuProvider = SingleCheck.provider(ExploreModule_ProvideContextMenuProviderFactory.create(exploreModuleParam));
      this.provideUpsellProvider = SingleCheck.provider(ExploreModule_ProvideUpsellProviderFactory.create(exploreModuleParam));
      this.provideChromeProvider = SingleCheck.provider(ExploreModule_ProvideChromeProviderFactory.create(exploreModuleParam));
    }

    @Override
    public void inject(DetailFragment detailFragment) {
      injectDetailFragment(detailFragment);
    }

    private DetailFragment injectDetailFragment(DetailFragment instance) {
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
      MusicHomeFragment_MembersInjector.injectChromeProvider(instance, provideChromeProvider.get());
      // This is the same SingleCheck instance that fed elementBindingProvider() earlier in this
      // method. The fragment and its element bindings therefore see one UserSubscriptionProvider.
      DetailFragment_MembersInjector.injectUserSubscriptionProvider(instance, provideUserSubscriptionProvider.get());
      return instance;
    }
  }

  /**
   * Declares explicit-filter, storage, environment and wake-word bindings alongside the
   * external-action set used by the fragment subcomponents. No style-sheet or SkyFire providers
   * are declared here.
   */
  private static final class VideoQueueActivitySubcomponentImpl implements ExploreAndroidComponentsModule_VideoQueueActivity$VideoQueueActivitySubcomponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final VideoQueueActivitySubcomponentImpl videoQueueActivitySubcomponentImpl = this;

    private Provider<ExplicitFilterProvider> provideExplicitFilterProvider;

    private Provider<StorageProvider> provideStorageProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.EnvironmentProvider> provideEnvironmentProvider;

    private Provider<WakeWordProvider> provideWakeWordProvider;

    private Provider<ExternalActionProvider> provideExternalActionProvider;

    private Provider<NavigationProvider> provideNavigationProvider;

    private Provider<LibraryProvider> provideLibraryProvider;

    private Provider<NotificationProvider> provideNotificationProvider;

    private Provider<PlaybackProvider> providePlaybackProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;

    private Provider<DownloadProvider> provideDownloadProvider;

    private Provider<UserSubscriptionProvider> provideUserSubscriptionProvider;
  }
}
