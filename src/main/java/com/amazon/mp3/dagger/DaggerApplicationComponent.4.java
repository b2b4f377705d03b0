package com.amazon.mp3.dagger;

import com.amazon.mp3.connect.dagger.ConnectAndroidComponentsModule_ContactImportWebViewFragment$ContactImportWebViewFragmentSubcomponent;
import com.amazon.mp3.connect.dagger.ConnectAndroidComponentsModule_EditCustomerProfileDialogFragment$EditCustomerProfileFragmentSubcomponent;
import com.amazon.mp3.connect.dagger.ConnectModule;
import com.amazon.mp3.connect.dagger.ConnectModule_ProvideContactImportAppInterfaceFactory;
import com.amazon.mp3.customerprofile.EditCustomerProfileFragment;
import com.amazon.mp3.customerprofile.EditCustomerProfileFragment_MembersInjector;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_SearchGalleryFragment$SearchGalleryFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_SearchHostFragment$SearchHostFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindModule;
import com.amazon.mp3.find.dagger.FindModule_ProvideElementBindingProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideFindFeatureConfigurationProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchFeaturesProviderFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideSearchHostViewModelFactoryFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvideUIConfigurationServiceFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvidesSearchMetricsApiFactory;
import com.amazon.mp3.find.dagger.FindModule_ProvidesSearchMetricsServiceFactory;
import com.amazon.mp3.find.view.SearchHostFragment;
import com.amazon.mp3.find.view.SearchHostFragment_MembersInjector;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideAuthenticationProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideBuildInfoProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideDeviceInfoProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideFeatureGateProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideFireflyServiceProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideImageUrlRepositoryFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideLoggingProviderFactory;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule_ProvideMetricsProviderFactory;
import com.amazon.mp3.sharing.dagger.LyricsSharingComponentsModule_LyricsCardSelectionFragment$LyricsCardSelectionFragmentSubcomponent;
import com.amazon.mp3.sharing.dagger.ShareAndroidComponentsModule_SharingFragment$SharingFragmentSubcomponent;
import com.amazon.mp3.sharing.dagger.ShareAndroidComponentsModule_SharingFragmentV2$SharingFragmentV2Subcomponent;
import com.amazon.mp3.sharing.dagger.ShareModule;
import com.amazon.mp3.sharing.dagger.ShareModule_ProvideEnvironmentProviderFactory;
import com.amazon.mp3.sharing.dagger.ShareModule_ProvideShareHelperFactory;
import com.amazon.mp3.sharing.dagger.ShareModule_ProvideSocialMetadataProviderFactory;
import com.amazon.mp3.sharing.dagger.ShareModule_ProvideStyleSheetProviderFactory;
import com.amazon.mp3.view.lyrics.sharing.view.LyricsCardSelectionFragment;
import com.amazon.mp3.view.lyrics.sharing.view.LyricsCardSelectionFragment_MembersInjector;
import com.amazon.music.connect.contacts.ContactImportProvider;
import com.amazon.music.connect.contacts.ContactImportWebViewFragment;
import com.amazon.music.connect.contacts.ContactImportWebViewFragment_MembersInjector;
import com.amazon.music.find.fragment.SearchGalleryFragment;
import com.amazon.music.find.metrics.SearchMetricsService;
import com.amazon.music.find.providers.SearchFeaturesProvider;
import com.amazon.music.find.service.UIConfigurationService;
import com.amazon.music.find.viewmodels.SearchHostViewModelFactory;
import com.amazon.music.share.ShareHelper;
import com.amazon.music.share.menu.SharingFragment;
import com.amazon.music.share.menu.SharingFragmentV2;
import com.amazon.music.share.menu.SharingFragmentV2_MembersInjector;
import com.amazon.music.share.menu.SharingFragment_MembersInjector;
import com.amazon.music.share.menu.providers.EnvironmentProvider;
import com.amazon.music.share.menu.providers.SocialMetadataProvider;
import com.amazon.music.share.menu.providers.StyleSheetProvider;
import com.amazon.music.skyfire.core.network.CapabilitiesInfo;
import com.amazon.music.skyfire.core.network.NetworkInterceptor;
import com.amazon.music.skyfire.core.performance.SkillLatencyTracker;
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
import com.amazon.music.skyfire.ui.providers.UpsellProvider;
import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Holds one injector per fragment type. Each injector keeps a reference to the application-level
 * component so it can reach the application and the platform module. Values cached with
 * SingleCheck live only as long as that injector instance, so they are never shared between two
 * injectors.
 */
public final class DaggerApplicationComponent {
  /**
   * Its three provider fields are read by the injection method below, so they have to be assigned
   * before that method runs.
   */
  private static final class LyricsCardSelectionFragmentSubcomponentImpl implements LyricsSharingComponentsModule_LyricsCardSelectionFragment$LyricsCardSelectionFragmentSubcomponent {
    private Provider<EnvironmentProvider> provideEnvironmentProvider;

    private Provider<SocialMetadataProvider> provideSocialMetadataProvider;

    private Provider<StyleSheetProvider> provideStyleSheetProvider;

    /**
     * Only the three share-module values are set here, in the order style sheet, social metadata,
     * environment.
     */
    private LyricsCardSelectionFragment injectLyricsCardSelectionFragment(
        LyricsCardSelectionFragment instance) {
      LyricsCardSelectionFragment_MembersInjector.injectStyleSheetProvider(instance, provideStyleSheetProvider.get());
      LyricsCardSelectionFragment_MembersInjector.injectSocialMetadataProvider(instance, provideSocialMetadataProvider.get());
      LyricsCardSelectionFragment_MembersInjector.injectEnvironmentProvider(instance, provideEnvironmentProvider.get());
      return instance;
    }
  }

  private static final class SharingFragmentV2SubcomponentImpl implements ShareAndroidComponentsModule_SharingFragmentV2$SharingFragmentV2Subcomponent {
    private Provider<EnvironmentProvider> provideEnvironmentProvider;

    private Provider<ShareHelper> provideShareHelperProvider;

    private Provider<SocialMetadataProvider> provideSocialMetadataProvider;

    private Provider<StyleSheetProvider> provideStyleSheetProvider;

    private final SharingFragmentV2SubcomponentImpl sharingFragmentV2SubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The application component must be stored before initialize runs. Initialize reads its
     * applicationProvider, and reversing these two lines would throw a NullPointerException.
     */
    private SharingFragmentV2SubcomponentImpl(
        DaggerApplicationComponent.ApplicationComponentImpl applicationComponentImpl, ShareModule shareModule, SharingFragmentV2 sharingFragmentV2) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(shareModule, sharingFragmentV2);
    }

    /**
     * Wraps each share-module factory in SingleCheck so that every get() on the same injector
     * returns the first instance built. SingleCheck does not lock, so two threads making the first
     * call at once may each build one. Three of the four factories also need the application
     * provider, which is why the application component must already be set.
     */
    private void initialize(final ShareModule shareModule,
        final SharingFragmentV2 sharingFragmentV2) {
      this.provideStyleSheetProvider = SingleCheck.provider(ShareModule_ProvideStyleSheetProviderFactory.create(shareModule));

      this.provideSocialMetadataProvider = SingleCheck.provider(ShareModule_ProvideSocialMetadataProviderFactory.create(shareModule, applicationComponentImpl.applicationProvider));

      this.provideEnvironmentProvider = SingleCheck.provider(ShareModule_ProvideEnvironmentProviderFactory.create(shareModule, applicationComponentImpl.applicationProvider));

      this.provideShareHelperProvider = SingleCheck.provider(ShareModule_ProvideShareHelperFactory.create(shareModule, applicationComponentImpl.applicationProvider));
    }

    @Override
    public void inject(SharingFragmentV2 fragment) {
      injectSharingFragmentV2(fragment);
    }

    /**
     * Injects seven members. The four share values come from the SingleCheck caches. The image URL
     * repository, Firefly service and logging provider are requested from the platform module on
     * every call, so any reuse of those three is up to that module.
     */
    private SharingFragmentV2 injectSharingFragmentV2(SharingFragmentV2 instance) {
      SharingFragmentV2_MembersInjector.injectStyleSheetProvider(instance, provideStyleSheetProvider.get());
      SharingFragmentV2_MembersInjector.injectSocialMetadataProvider(instance, provideSocialMetadataProvider.get());
      SharingFragmentV2_MembersInjector.injectEnvironmentProvider(instance, provideEnvironmentProvider.get());
      // This is not cached here, so each injection asks the platform module again.
      SharingFragmentV2_MembersInjector.injectImageUrlRepository(instance, PlatformProvidersModule_ProvideImageUrlRepositoryFactory.provideImageUrlRepository(applicationComponentImpl.platformProvidersModule));
      SharingFragmentV2_MembersInjector.injectFireFlyServiceProvider(instance, PlatformProvidersModule_ProvideFireflyServiceProviderFactory.provideFireflyServiceProvider(applicationComponentImpl.platformProvidersModule));
      SharingFragmentV2_MembersInjector.injectLoggingProvider(instance, PlatformProvidersModule_ProvideLoggingProviderFactory.provideLoggingProvider(applicationComponentImpl.platformProvidersModule));
      SharingFragmentV2_MembersInjector.injectShareHelper(instance, provideShareHelperProvider.get());
      return instance;
    }
  }

  private static final class SharingFragmentSubcomponentImpl implements ShareAndroidComponentsModule_SharingFragment$SharingFragmentSubcomponent {
    private Provider<EnvironmentProvider> provideEnvironmentProvider;

    private Provider<ShareHelper> provideShareHelperProvider;

    private Provider<SocialMetadataProvider> provideSocialMetadataProvider;

    private Provider<StyleSheetProvider> provideStyleSheetProvider;

    private final SharingFragmentSubcomponentImpl sharingFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The same ordering rule applies as in the V2 injector: assign the application component
     * first, because initialize dereferences it.
     */
    private SharingFragmentSubcomponentImpl(
        DaggerApplicationComponent.ApplicationComponentImpl applicationComponentImpl, ShareModule shareModule, SharingFragment sharingFragment) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(shareModule, sharingFragment);
    }

    /**
     * Sets up the same four SingleCheck providers as the V2 injector. The cached instances still
     * belong to this injector alone.
     */
    private void initialize(final ShareModule shareModule, final SharingFragment sharingFragment) {
      this.provideStyleSheetProvider = SingleCheck.provider(ShareModule_ProvideStyleSheetProviderFactory.create(shareModule));

      this.provideSocialMetadataProvider = SingleCheck.provider(ShareModule_ProvideSocialMetadataProviderFactory.create(shareModule, applicationComponentImpl.applicationProvider));

      this.provideEnvironmentProvider = SingleCheck.provider(ShareModule_ProvideEnvironmentProviderFactory.create(shareModule, applicationComponentImpl.applicationProvider));

      this.provideShareHelperProvider = SingleCheck.provider(ShareModule_ProvideShareHelperFactory.create(shareModule, applicationComponentImpl.applicationProvider));
    }

    @Override
    public void inject(SharingFragment fragment) {
      injectSharingFragment(fragment);
    }

    /**
     * Injects five members. Compared with SharingFragmentV2, this fragment gets no Firefly service
     * or logging provider.
     */
    private SharingFragment injectSharingFragment(SharingFragment instance) {
      SharingFragment_MembersInjector.injectStyleSheetProvider(instance, provideStyleSheetProvider.get());
      SharingFragment_MembersInjector.injectSocialMetadataProvider(instance, provideSocialMetadataProvider.get());
      SharingFragment_MembersInjector.injectEnvironmentProvider(instance, provideEnvironmentProvider.get());
      SharingFragment_MembersInjector.injectImageUrlRepository(instance, PlatformProvidersModule_ProvideImageUrlRepositoryFactory.provideImageUrlRepository(applicationComponentImpl.platformProvidersModule));
      SharingFragment_MembersInjector.injectShareHelper(instance, provideShareHelperProvider.get());
      return instance;
    }
  }

  /**
   * Keeps no providers of its own. Every dependency is fetched from the platform module at
   * injection time, so nothing is cached per fragment.
   */
  private static final class EditCustomerProfileFragmentSubcomponentImpl implements ConnectAndroidComponentsModule_EditCustomerProfileDialogFragment$EditCustomerProfileFragmentSubcomponent {
    private final EditCustomerProfileFragmentSubcomponentImpl editCustomerProfileFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The fragment argument is accepted but not stored. Only the application component is kept.
     */
    private EditCustomerProfileFragmentSubcomponentImpl(
        DaggerApplicationComponent.ApplicationComponentImpl applicationComponentImpl, EditCustomerProfileFragment editCustomerProfileFragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(EditCustomerProfileFragment fragment) {
      injectEditCustomerProfileFragment(fragment);
    }

    /**
     * Makes three platform-module calls on each injection: authentication, metrics and feature
     * gate.
     */
    private EditCustomerProfileFragment injectEditCustomerProfileFragment(
        EditCustomerProfileFragment instance) {
      EditCustomerProfileFragment_MembersInjector.injectAuthenticationProvider(instance, PlatformProvidersModule_ProvideAuthenticationProviderFactory.provideAuthenticationProvider(applicationComponentImpl.platformProvidersModule));
      EditCustomerProfileFragment_MembersInjector.injectMetricsProvider(instance, PlatformProvidersModule_ProvideMetricsProviderFactory.provideMetricsProvider(applicationComponentImpl.platformProvidersModule));
      EditCustomerProfileFragment_MembersInjector.injectFeatureGateProvider(instance, PlatformProvidersModule_ProvideFeatureGateProviderFactory.provideFeatureGateProvider(applicationComponentImpl.platformProvidersModule));
      return instance;
    }
  }

  /**
   * Caches only the contact-import interface. The platform values are requested fresh on every
   * injection.
   */
  private static final class ContactImportWebViewFragmentSubcomponentImpl implements ConnectAndroidComponentsModule_ContactImportWebViewFragment$ContactImportWebViewFragmentSubcomponent {
    private Provider<ContactImportProvider> provideContactImportAppInterfaceProvider;

    private final ContactImportWebViewFragmentSubcomponentImpl contactImportWebViewFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The application component has to be assigned before initialize, which reads its
     * applicationProvider.
     */
    private ContactImportWebViewFragmentSubcomponentImpl(
        DaggerApplicationComponent.ApplicationComponentImpl applicationComponentImpl, ConnectModule connectModule, ContactImportWebViewFragment contactImportWebViewFragment) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(connectModule, contactImportWebViewFragment);
    }

    private void initialize(final ConnectModule connectModule,
        final ContactImportWebViewFragment contactImportWebViewFragment) {
      // Within this injector the contact-import interface is built once and then reused by every
      // later get().
      this.provideContactImportAppInterfaceProvider = SingleCheck.provider(ConnectModule_ProvideContactImportAppInterfaceFactory.create(connectModule, applicationComponentImpl.applicationProvider));
    }

    @Override
    public void inject(ContactImportWebViewFragment fragment) {
      injectContactImportWebViewFragment(fragment);
    }

    /**
     * The four platform values are fetched on each call. The contact-import interface comes from
     * the per-injector cache set up in initialize.
     */
    private ContactImportWebViewFragment injectContactImportWebViewFragment(
        ContactImportWebViewFragment instance) {
      ContactImportWebViewFragment_MembersInjector.injectAuthenticationProvider(instance, PlatformProvidersModule_ProvideAuthenticationProviderFactory.provideAuthenticationProvider(applicationComponentImpl.platformProvidersModule));
      ContactImportWebViewFragment_MembersInjector.injectDeviceInfoProvider(instance, PlatformProvidersModule_ProvideDeviceInfoProviderFactory.provideDeviceInfoProvider(applicationComponentImpl.platformProvidersModule));
      ContactImportWebViewFragment_MembersInjector.injectBuildInfoProvider(instance, PlatformProvidersModule_ProvideBuildInfoProviderFactory.provideBuildInfoProvider(applicationComponentImpl.platformProvidersModule));
      ContactImportWebViewFragment_MembersInjector.injectMetricsProvider(instance, PlatformProvidersModule_ProvideMetricsProviderFactory.provideMetricsProvider(applicationComponentImpl.platformProvidersModule));
      ContactImportWebViewFragment_MembersInjector.injectContactImportAppInterface(instance, provideContactImportAppInterfaceProvider.get());
      return instance;
    }
  }

  /**
   * Stores the find module because the helper methods below call into it at injection time rather
   * than at construction.
   */
  private static final class SearchHostFragmentSubcomponentImpl implements FindAndroidComponentsModule_SearchHostFragment$SearchHostFragmentSubcomponent {
    private final SearchHostFragmentSubcomponentImpl searchHostFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final FindModule findModule;

    private SearchHostFragmentSubcomponentImpl(
        DaggerApplicationComponent.ApplicationComponentImpl applicationComponentImpl, FindModule findModule, SearchHostFragment searchHostFragment) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.findModule = findModule;
    }

    @Override
    public void inject(SearchHostFragment fragment) {
      injectSearchHostFragment(fragment);
    }

    /**
     * Nothing is cached here. Each call asks the find module again, passing the application object
     * directly rather than a provider.
     */
    private SearchFeaturesProvider searchFeaturesProvider() {
      return FindModule_ProvideSearchFeaturesProviderFactory.provideSearchFeaturesProvider(findModule, applicationComponentImpl.application);
    }

    private SearchMetricsService searchMetricsService() {
      // Building this service calls searchFeaturesProvider() once more. It also gets its metrics
      // API straight from the find module on every call.
      return FindModule_ProvidesSearchMetricsServiceFactory.providesSearchMetricsService(findModule, FindModule_ProvidesSearchMetricsApiFactory.providesSearchMetricsApi(findModule), searchFeaturesProvider());
    }

    private UIConfigurationService uIConfigurationService() {
      // Calls searchFeaturesProvider() again and fetches a fresh feature configuration provider
      // from the module.
      return FindModule_ProvideUIConfigurationServiceFactory.provideUIConfigurationService(findModule, applicationComponentImpl.application, searchFeaturesProvider(), FindModule_ProvideFindFeatureConfigurationProviderFactory.provideFindFeatureConfigurationProvider(findModule));
    }

    /**
     * Java evaluates the arguments left to right: metrics service, features provider, then UI
     * configuration service. As a result, one call reaches provideSearchFeaturesProvider three
     * times in total. Whether those three are the same object depends on the find module.
     */
    private SearchHostViewModelFactory searchHostViewModelFactory() {
      return FindModule_ProvideSearchHostViewModelFactoryFactory.provideSearchHostViewModelFactory(findModule, searchMetricsService(), searchFeaturesProvider(), uIConfigurationService());
    }

    /**
     * A new view-model factory and its whole dependency chain are built on every injection.
     */
    private SearchHostFragment injectSearchHostFragment(SearchHostFragment instance) {
      SearchHostFragment_MembersInjector.injectSearchViewModelFactory(instance, searchHostViewModelFactory());
      return instance;
    }
  }

  /**
   * Holds per-injector providers for the types a search gallery fragment may need.
   */
  private static final class SearchGalleryFragmentSubcomponentImpl implements FindAndroidComponentsModule_SearchGalleryFragment$SearchGalleryFragmentSubcomponent {
    private Provider<CapabilitiesInfo> provideCapabilitiesInfoProvider;

    private Provider<ContextMenuProvider> provideContextMenuProvider;

    private Provider<DownloadProvider> provideDownloadProvider;

    private Provider<ExternalActionProvider> provideExternalActionProvider;

    private Provider<LibraryProvider> provideLibraryProvider;

    private Provider<NavigationProvider> provideNavigationProvider;

    private Provider<NetworkInterceptor> provideNetworkInterceptorProvider;

    private Provider<NotificationProvider> provideNotificationProvider;

    private Provider<PlaybackProvider> providePlaybackProvider;

    /**
     * Fully qualified to keep this type apart from the other imported provider types.
     */
    private Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> provideSharingProvider;

    private Provider<SkillLatencyTracker> provideSkillLatencyTrackerProvider;

    private Provider<SkyFireConfigurationProvider> provideSkyFireConfigurationProvider;

    private Provider<SkyFireProvider> provideSkyFireProvider;

    /**
     * Fully qualified because the imported StyleSheetProvider belongs to the share menu package.
     * This field uses the skyfire type of the same simple name.
     */
    private Provider<com.amazon.music.skyfire.ui.providers.StyleSheetProvider> provideStyleSheetProvider;

    private Provider<UpsellProvider> provideUpsellProvider;

    private Provider<UserSubscriptionProvider> provideUserSubscriptionProvider;

    private final SearchGalleryFragmentSubcomponentImpl searchGalleryFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private final FindModule findModule;

    /**
     * The find module is stored before initialize runs. elementBindingProvider() reads it later,
     * outside of construction.
     */
    private SearchGalleryFragmentSubcomponentImpl(
        DaggerApplicationComponent.ApplicationComponentImpl applicationComponentImpl, FindModule findModule,
        SearchGalleryFragment searchGalleryFragment) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.findModule = findModule;
      initialize(findModule, searchGalleryFragment);
    }

    /**
     * Each call builds a new ElementBindingProvider through the find module. It reads three
     * provider fields, so it can only be used after the constructor's initialize call has
     * finished.
     */
    private ElementBindingProvider elementBindingProvider() {
      return FindModule_ProvideElementBindingProviderFactory.provideElementBindingProvider(findModule, provideUserSubscriptionProvider.get(), provideStyleSheetProvider.get(), provideDownloadProvider.get());
    }
  }
}
