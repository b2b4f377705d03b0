package com.amazon.mp3.dagger;
import com.amazon.mp3.alps.dagger.ALPSAndroidComponentsModule_LiveEventDetailFragment$LiveEventDetailFragmentSubcomponent;
import com.amazon.mp3.alps.dagger.ALPSModule;
import com.amazon.mp3.catalog.fragment.ArtistDetailBrushFragment;
import com.amazon.mp3.catalog.fragment.ArtistDetailBrushFragment_MembersInjector;
import com.amazon.mp3.connect.dagger.ConnectAndroidComponentsModule_ContactImportWebViewFragment$ContactImportWebViewFragmentSubcomponent;
import com.amazon.mp3.connect.dagger.ConnectAndroidComponentsModule_EditCustomerProfileDialogFragment$EditCustomerProfileFragmentSubcomponent;
import com.amazon.mp3.connect.dagger.ConnectModule;
import com.amazon.mp3.customerprofile.EditCustomerProfileFragment;
import com.amazon.mp3.dagger.modules.FragmentModule_ArtistDetailBrushFragment$ArtistDetailBrushFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreModule;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideCapabilitiesInfoFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideCastingProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideDownloadProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideEnvironmentProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideExploreManagerFactoryFactory;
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
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideStorageProviderFactory;
import com.amazon.mp3.explore.dagger.ExploreModule_ProvideUserSubscriptionProviderFactory;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_CarModeSearchBrushFragment$CarModeSearchBrushFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_EntityTrackingIntentService$EntityTrackingIntentServiceSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindLandingFragment$FindLandingFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindSkyfireFragment$FindSkyfireFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_SearchBrushFragment$SearchBrushFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_SearchGalleryFragment$SearchGalleryFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_SearchHostFragment$SearchHostFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindModule;
import com.amazon.mp3.find.view.CarModeSearchBrushFragment;
import com.amazon.mp3.find.view.FindLandingFragment;
import com.amazon.mp3.find.view.SearchBrushFragment;
import com.amazon.mp3.find.view.SearchHostFragment;
import com.amazon.mp3.sharing.dagger.LyricsSharingComponentsModule_LyricsCardSelectionFragment$LyricsCardSelectionFragmentSubcomponent;
import com.amazon.mp3.sharing.dagger.ShareAndroidComponentsModule_SharingFragment$SharingFragmentSubcomponent;
import com.amazon.mp3.sharing.dagger.ShareAndroidComponentsModule_SharingFragmentV2$SharingFragmentV2Subcomponent;
import com.amazon.mp3.sharing.dagger.ShareModule;
import com.amazon.mp3.starlight.module.StarlightModule;
import com.amazon.mp3.starlight.subcomponent.NowPlayingComponent;
import com.amazon.mp3.view.lyrics.sharing.view.LyricsCardSelectionFragment;
import com.amazon.mp3.view.stage.module.StageModule;
import com.amazon.music.alps.liveevent.LiveEventDetailFragment;
import com.amazon.music.connect.contacts.ContactImportWebViewFragment;
import com.amazon.music.explore.managers.ExploreManagerFactory;
import com.amazon.music.explore.providers.CastingProvider;
import com.amazon.music.find.fragment.FindSkyfireFragment;
import com.amazon.music.find.fragment.SearchGalleryFragment;
import com.amazon.music.share.menu.SharingFragment;
import com.amazon.music.share.menu.SharingFragmentV2;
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
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

public final class DaggerApplicationComponent {

  /**
   * This subcomponent injects one ArtistDetailBrushFragment. It builds the explore and SkyFire
   * provider graph from the given ExploreModule and from shared bindings owned by
   * applicationComponentImpl.
   */
  private static final class ArtistDetailBrushFragmentSubcomponentImpl
      implements FragmentModule_ArtistDetailBrushFragment$ArtistDetailBrushFragmentSubcomponent {
    private Provider<CapabilitiesInfo> provideCapabilitiesInfoProvider;

    private Provider<CastingProvider> provideCastingProvider;

    private Provider<DownloadProvider> provideDownloadProvider;

    private Provider<com.amazon.music.skyfire.ui.providers.EnvironmentProvider> provideEnvironmentProvider;

    private Provider<ExploreManagerFactory> provideExploreManagerFactoryProvider;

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

    private Provider<StorageProvider> provideStorageProvider;

    private Provider<UserSubscriptionProvider> provideUserSubscriptionProvider;

    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * The parent reference is stored before initialize runs because initialize reads the parent's
     * application, authentication, customer-metadata, device-info, build-info and metrics
     * providers. Reversing these two lines would throw a NullPointerException.
     */
    private ArtistDetailBrushFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        ExploreModule exploreModuleParam,
        ArtistDetailBrushFragment artistDetailBrushFragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(exploreModuleParam, artistDetailBrushFragmentParam);
    }

    /**
     * Each field must be assigned before any later factory that takes it as an argument. The
     * field's current value is passed at the time of the call, so moving a dependent line above
     * its inputs would hand that factory a null Provider. That would fail only when get() is first
     * called, not here.
     */
    private void initialize(
        final ExploreModule exploreModule,
        final ArtistDetailBrushFragment artistDetailBrushFragment) {
      // SingleCheck.provider keeps the first value it produces. Every binding in this subcomponent
      // is therefore created at most once per subcomponent instance and reused by every dependent.
      // A new subcomponent starts with a fresh set, while the applicationComponentImpl providers
      // it reads stay shared across all of them.
      this.provideNavigationProvider =
          SingleCheck.provider(
              ExploreModule_ProvideNavigationProviderFactory.create(
                  exploreModule, applicationComponentImpl.applicationProvider));
      this.provideStorageProvider =
          SingleCheck.provider(
              ExploreModule_ProvideStorageProviderFactory.create(
                  exploreModule, applicationComponentImpl.applicationProvider));
      this.provideEnvironmentProvider =
          SingleCheck.provider(
              ExploreModule_ProvideEnvironmentProviderFactory.create(
                  exploreModule, applicationComponentImpl.applicationProvider));
      this.providePlaybackProvider =
          SingleCheck.provider(
              ExploreModule_ProvidePlaybackProviderFactory.create(
                  exploreModule, applicationComponentImpl.applicationProvider));
      this.provideUserSubscriptionProvider =
          SingleCheck.provider(
              ExploreModule_ProvideUserSubscriptionProviderFactory.create(exploreModule));
      this.provideCastingProvider =
          SingleCheck.provider(
              ExploreModule_ProvideCastingProviderFactory.create(
                  exploreModule, applicationComponentImpl.applicationProvider));
      // This depends on the navigation, storage, environment, playback, user-subscription and
      // casting providers assigned above, plus five application-level providers. All six local
      // inputs must stay above this assignment.
      this.provideExploreManagerFactoryProvider =
          SingleCheck.provider(
              ExploreModule_ProvideExploreManagerFactoryFactory.create(
                  exploreModule,
                  applicationComponentImpl.applicationProvider,
                  applicationComponentImpl.provideAuthenticationProvider,
                  applicationComponentImpl.provideCustomerMetadataProvider,
                  applicationComponentImpl.provideDeviceInfoProvider,
                  applicationComponentImpl.provideBuildInfoProvider,
                  provideNavigationProvider,
                  provideStorageProvider,
                  provideEnvironmentProvider,
                  applicationComponentImpl.provideMetricsProvider,
                  providePlaybackProvider,
                  provideUserSubscriptionProvider,
                  provideCastingProvider));
      this.provideCapabilitiesInfoProvider =
          SingleCheck.provider(
              ExploreModule_ProvideCapabilitiesInfoFactory.create(
                  exploreModule, applicationComponentImpl.applicationProvider));
      this.provideNetworkInterceptorProvider =
          SingleCheck.provider(
              ExploreModule_ProvideNetworkInterceptorFactory.create(exploreModule));
      this.provideSkillLatencyTrackerProvider =
          SingleCheck.provider(
              ExploreModule_ProvideSkillLatencyTrackerFactory.create(exploreModule));
      this.provideSkyFireConfigurationProvider =
          SingleCheck.provider(
              ExploreModule_ProvideSkyFireConfigurationProviderFactory.create(
                  exploreModule, applicationComponentImpl.applicationProvider));
      // This depends on the playback provider and on the capabilities, network-interceptor,
      // latency-tracker and configuration providers assigned just above. It shares the same
      // playback provider field as the explore manager factory and the external-action provider,
      // so all three see one PlaybackProvider per subcomponent.
      this.provideSkyFireProvider =
          SingleCheck.provider(
              ExploreModule_ProvideSkyFireProviderFactory.create(
                  exploreModule,
                  applicationComponentImpl.applicationProvider,
                  applicationComponentImpl.provideAuthenticationProvider,
                  applicationComponentImpl.provideCustomerMetadataProvider,
                  applicationComponentImpl.provideDeviceInfoProvider,
                  applicationComponentImpl.provideBuildInfoProvider,
                  providePlaybackProvider,
                  provideCapabilitiesInfoProvider,
                  provideNetworkInterceptorProvider,
                  provideSkillLatencyTrackerProvider,
                  provideSkyFireConfigurationProvider));
      this.provideLibraryProvider =
          SingleCheck.provider(ExploreModule_ProvideLibraryProviderFactory.create(exploreModule));
      this.provideNotificationProvider =
          SingleCheck.provider(
              ExploreModule_ProvideNotificationProviderFactory.create(
                  exploreModule, applicationComponentImpl.applicationProvider));
      this.provideSharingProvider =
          SingleCheck.provider(ExploreModule_ProvideSharingProviderFactory.create(exploreModule));
      this.provideDownloadProvider =
          SingleCheck.provider(ExploreModule_ProvideDownloadProviderFactory.create(exploreModule));
      // This must stay last. It takes the library, navigation, notification, playback, sharing and
      // download providers, and the last three of those are assigned only a few lines above.
      this.provideExternalActionProvider =
          SingleCheck.provider(
              ExploreModule_ProvideExternalActionProviderFactory.create(
                  exploreModule,
                  provideLibraryProvider,
                  provideNavigationProvider,
                  provideNotificationProvider,
                  providePlaybackProvider,
                  provideSharingProvider,
                  provideDownloadProvider));
    }

    /**
     * The interface method returns nothing, so the instance returned by the helper is discarded
     * here.
     */
    @Override
    public void inject(ArtistDetailBrushFragment artistDetailBrushFragment) {
      injectArtistDetailBrushFragment(artistDetailBrushFragment);
    }

    /**
     * Fields are set in the order shown, and the same instance is returned.
     */
    private ArtistDetailBrushFragment injectArtistDetailBrushFragment(
        ArtistDetailBrushFragment instance) {
      // The get() here is what first builds the explore manager factory and, through it, every
      // provider it depends on. Nothing above is constructed until a fragment is injected.
      ArtistDetailBrushFragment_MembersInjector.injectExploreManagerFactory(
          instance, provideExploreManagerFactoryProvider.get());
      ArtistDetailBrushFragment_MembersInjector.injectFeaturedContainer(
          instance, featuredContainer());
      return instance;
    }
  }

  /**
   * This factory takes no seed instance, and create performs no null check.
   */
  private static final class NowPlayingComponentFactory implements NowPlayingComponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private NowPlayingComponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public NowPlayingComponent create() {
      // Each call builds a separate component with its own StarlightModule and StageModule. Two
      // calls never share module instances, and the parent component is the only thing they have
      // in common.
      return new NowPlayingComponentImpl(
          applicationComponentImpl, new StarlightModule(), new StageModule());
    }
  }

  /**
   * Each fragment factory holds only the parent component. It stores no per-fragment state, so one
   * factory can create any number of subcomponents.
   */
  private static final class LiveEventDetailFragmentSubcomponentFactory
      implements ALPSAndroidComponentsModule_LiveEventDetailFragment$LiveEventDetailFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private LiveEventDetailFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ALPSAndroidComponentsModule_LiveEventDetailFragment$LiveEventDetailFragmentSubcomponent create(
        LiveEventDetailFragment liveEventDetailFragment) {
      // A null fragment fails here with a NullPointerException before any subcomponent or module
      // is created. It does not fail later during injection.
      Preconditions.checkNotNull(liveEventDetailFragment);
      // A new ALPSModule is created on every call, so no module state is carried from one
      // fragment's subcomponent to the next.
      return new LiveEventDetailFragmentSubcomponentImpl(
          applicationComponentImpl, new ALPSModule(), liveEventDetailFragment);
    }
  }

  private static final class LyricsCardSelectionFragmentSubcomponentFactory
      implements LyricsSharingComponentsModule_LyricsCardSelectionFragment$LyricsCardSelectionFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private LyricsCardSelectionFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public LyricsSharingComponentsModule_LyricsCardSelectionFragment$LyricsCardSelectionFragmentSubcomponent create(
        LyricsCardSelectionFragment lyricsCardSelectionFragment) {
      Preconditions.checkNotNull(lyricsCardSelectionFragment);
      // A new ShareModule is built per call. The lyrics-card, sharing and sharing-V2 factories
      // each get their own module instance even when created back to back.
      return new LyricsCardSelectionFragmentSubcomponentImpl(
          applicationComponentImpl, new ShareModule(), lyricsCardSelectionFragment);
    }
  }

  private static final class SharingFragmentV2SubcomponentFactory
      implements ShareAndroidComponentsModule_SharingFragmentV2$SharingFragmentV2Subcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SharingFragmentV2SubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ShareAndroidComponentsModule_SharingFragmentV2$SharingFragmentV2Subcomponent create(
        SharingFragmentV2 sharingFragmentV2) {
      Preconditions.checkNotNull(sharingFragmentV2);
      return new SharingFragmentV2SubcomponentImpl(
          applicationComponentImpl, new ShareModule(), sharingFragmentV2);
    }
  }

  private static final class SharingFragmentSubcomponentFactory
      implements ShareAndroidComponentsModule_SharingFragment$SharingFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SharingFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ShareAndroidComponentsModule_SharingFragment$SharingFragmentSubcomponent create(
        SharingFragment sharingFragment) {
      Preconditions.checkNotNull(sharingFragment);
      return new SharingFragmentSubcomponentImpl(
          applicationComponentImpl, new ShareModule(), sharingFragment);
    }
  }

  private static final class EditCustomerProfileFragmentSubcomponentFactory
      implements ConnectAndroidComponentsModule_EditCustomerProfileDialogFragment$EditCustomerProfileFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private EditCustomerProfileFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ConnectAndroidComponentsModule_EditCustomerProfileDialogFragment$EditCustomerProfileFragmentSubcomponent create(
        EditCustomerProfileFragment editCustomerProfileFragment) {
      Preconditions.checkNotNull(editCustomerProfileFragment);
      // Unlike the other fragment factories, this one passes no module. The subcomponent receives
      // only the parent component and the fragment.
      return new EditCustomerProfileFragmentSubcomponentImpl(
          applicationComponentImpl, editCustomerProfileFragment);
    }
  }

  private static final class ContactImportWebViewFragmentSubcomponentFactory
      implements ConnectAndroidComponentsModule_ContactImportWebViewFragment$ContactImportWebViewFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ContactImportWebViewFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ConnectAndroidComponentsModule_ContactImportWebViewFragment$ContactImportWebViewFragmentSubcomponent create(
        ContactImportWebViewFragment contactImportWebViewFragment) {
      Preconditions.checkNotNull(contactImportWebViewFragment);
      // A new ConnectModule is created per call, and each contact-import fragment gets its own.
      return new ContactImportWebViewFragmentSubcomponentImpl(
          applicationComponentImpl, new ConnectModule(), contactImportWebViewFragment);
    }
  }

  private static final class SearchHostFragmentSubcomponentFactory
      implements FindAndroidComponentsModule_SearchHostFragment$SearchHostFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SearchHostFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public FindAndroidComponentsModule_SearchHostFragment$SearchHostFragmentSubcomponent create(
        SearchHostFragment searchHostFragment) {
      Preconditions.checkNotNull(searchHostFragment);
      // Every Find factory below follows the same shape. It rejects a null fragment, creates a new
      // FindModule, and passes the shared parent component, so module state is never shared
      // between two fragments.
      return new SearchHostFragmentSubcomponentImpl(
          applicationComponentImpl, new FindModule(), searchHostFragment);
    }
  }

  private static final class SearchGalleryFragmentSubcomponentFactory
      implements FindAndroidComponentsModule_SearchGalleryFragment$SearchGalleryFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SearchGalleryFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public FindAndroidComponentsModule_SearchGalleryFragment$SearchGalleryFragmentSubcomponent create(
        SearchGalleryFragment searchGalleryFragment) {
      Preconditions.checkNotNull(searchGalleryFragment);
      return new SearchGalleryFragmentSubcomponentImpl(
          applicationComponentImpl, new FindModule(), searchGalleryFragment);
    }
  }

  private static final class FindSkyfireFragmentSubcomponentFactory
      implements FindAndroidComponentsModule_FindSkyfireFragment$FindSkyfireFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private FindSkyfireFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public FindAndroidComponentsModule_FindSkyfireFragment$FindSkyfireFragmentSubcomponent create(
        FindSkyfireFragment findSkyfireFragment) {
      Preconditions.checkNotNull(findSkyfireFragment);
      return new FindSkyfireFragmentSubcomponentImpl(
          applicationComponentImpl, new FindModule(), findSkyfireFragment);
    }
  }

  private static final class FindLandingFragmentSubcomponentFactory
      implements FindAndroidComponentsModule_FindLandingFragment$FindLandingFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private FindLandingFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public FindAndroidComponentsModule_FindLandingFragment$FindLandingFragmentSubcomponent create(
        FindLandingFragment findLandingFragment) {
      Preconditions.checkNotNull(findLandingFragment);
      return new FindLandingFragmentSubcomponentImpl(
          applicationComponentImpl, new FindModule(), findLandingFragment);
    }
  }

  private static final class CarModeSearchBrushFragmentSubcomponentFactory
      implements FindAndroidComponentsModule_CarModeSearchBrushFragment$CarModeSearchBrushFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private CarModeSearchBrushFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public FindAndroidComponentsModule_CarModeSearchBrushFragment$CarModeSearchBrushFragmentSubcomponent create(
        CarModeSearchBrushFragment carModeSearchBrushFragment) {
      Preconditions.checkNotNull(carModeSearchBrushFragment);
      return new CarModeSearchBrushFragmentSubcomponentImpl(
          applicationComponentImpl, new FindModule(), carModeSearchBrushFragment);
    }
  }

  private static final class SearchBrushFragmentSubcomponentFactory
      implements FindAndroidComponentsModule_SearchBrushFragment$SearchBrushFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SearchBrushFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public FindAndroidComponentsModule_SearchBrushFragment$SearchBrushFragmentSubcomponent create(
        SearchBrushFragment searchBrushFragment) {
      Preconditions.checkNotNull(searchBrushFragment);
      return new SearchBrushFragmentSubcomponentImpl(
          applicationComponentImpl, new FindModule(), searchBrushFragment);
    }
  }

  private static final class EntityTrackingIntentServiceSubcomponentFactory
      implements FindAndroidComponentsModule_EntityTrackingIntentService$EntityTrackingIntentServiceSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private EntityTrackingIntentServiceSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }
  }
}
