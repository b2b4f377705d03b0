package com.amazon.mp3.dagger;

import android.app.Application;
import com.amazon.mp3.auto.carmode.detection.CarDetectorModule;
import com.amazon.mp3.catalog.fragment.ArtistDetailBrushFragment;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_PlaylistRecsSeeMoreFragment$PlaylistRecsSeeMoreFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_UserPlaylistFragment$UserPlaylistFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_UserPlaylistsFragment$UserPlaylistsFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateModule;
import com.amazon.mp3.dagger.modules.FragmentModule_ArtistDetailBrushFragment$ArtistDetailBrushFragmentSubcomponent;
import com.amazon.mp3.dagger.modules.FragmentModule_PlaylistDetailFragment$PlaylistDetailFragmentSubcomponent;
import com.amazon.mp3.detailpages.playlist.PlaylistDetailFragment;
import com.amazon.mp3.explore.dagger.ExploreModule;
import com.amazon.mp3.platform.dagger.PlatformProvidersModule;
import com.amazon.music.curate.view.PlaylistRecsSeeMoreFragment;
import com.amazon.music.curate.view.UserPlaylistFragment;
import com.amazon.music.curate.view.UserPlaylistsFragment;
import dagger.internal.Preconditions;

/**
 * Builds the application-wide component and per-fragment subcomponent factories; every factory
 * holds the same parent so child graphs can reach application-level bindings.
 */
public final class DaggerApplicationComponent {
  /**
   * The Application must be set exactly before build(); setting it again before build() replaces
   * the earlier value.
   */
  private static final class Builder implements ApplicationComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // Rejects null here with a NullPointerException, so the failure points at the caller rather
      // than surfacing later in build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public ApplicationComponent build() {
      // Throws IllegalStateException if application() was never called, since nothing can be built
      // without it.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Each build() creates fresh module instances, so two components built from separate
      // builders share no module state.
      return new ApplicationComponentImpl(new CarDetectorModule(), new PlatformProvidersModule(), application);
    }
  }

  /**
   * Each create call yields a new subcomponent with its own CurateModule, so bindings scoped there
   * are not shared between fragment instances.
   */
  private static final class PlaylistRecsSeeMoreFragmentSubcomponentFactory implements CurateAndroidComponentsModule_PlaylistRecsSeeMoreFragment$PlaylistRecsSeeMoreFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private PlaylistRecsSeeMoreFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public CurateAndroidComponentsModule_PlaylistRecsSeeMoreFragment$PlaylistRecsSeeMoreFragmentSubcomponent create(
    PlaylistRecsSeeMoreFragment playlistRecsSeeMoreFragment) {
      // A null fragment fails immediately instead of producing a subcomponent that cannot inject
      // anything.
      Preconditions.checkNotNull(playlistRecsSeeMoreFragment);
      return new PlaylistRecsSeeMoreFragmentSubcomponentImpl(applicationComponentImpl, new CurateModule(), playlistRecsSeeMoreFragment);
    }
  }

  private static final class UserPlaylistsFragmentSubcomponentFactory implements CurateAndroidComponentsModule_UserPlaylistsFragment$UserPlaylistsFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private UserPlaylistsFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public CurateAndroidComponentsModule_UserPlaylistsFragment$UserPlaylistsFragmentSubcomponent create(
    UserPlaylistsFragment userPlaylistsFragment) {
      Preconditions.checkNotNull(userPlaylistsFragment);
      return new UserPlaylistsFragmentSubcomponentImpl(applicationComponentImpl, new CurateModule(), userPlaylistsFragment);
    }
  }

  private static final class UserPlaylistFragmentSubcomponentFactory implements CurateAndroidComponentsModule_UserPlaylistFragment$UserPlaylistFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private UserPlaylistFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public CurateAndroidComponentsModule_UserPlaylistFragment$UserPlaylistFragmentSubcomponent create(
    UserPlaylistFragment userPlaylistFragment) {
      Preconditions.checkNotNull(userPlaylistFragment);
      return new UserPlaylistFragmentSubcomponentImpl(applicationComponentImpl, new CurateModule(), userPlaylistFragment);
    }
  }

  /**
   * Detail-page fragments get an ExploreModule rather than CurateModule; changing a fragment's
   * module means changing its factory here.
   */
  private static final class PlaylistDetailFragmentSubcomponentFactory implements FragmentModule_PlaylistDetailFragment$PlaylistDetailFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private PlaylistDetailFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public FragmentModule_PlaylistDetailFragment$PlaylistDetailFragmentSubcomponent create(
    PlaylistDetailFragment playlistDetailFragment) {
      Preconditions.checkNotNull(playlistDetailFragment);
      // New ExploreModule per fragment, as with the curate factories above.
      return new PlaylistDetailFragmentSubcomponentImpl(applicationComponentImpl, new ExploreModule(), playlistDetailFragment);
    }
  }

  private static final class ArtistDetailBrushFragmentSubcomponentFactory implements FragmentModule_ArtistDetailBrushFragment$ArtistDetailBrushFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ArtistDetailBrushFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public FragmentModule_ArtistDetailBrushFragment$ArtistDetailBrushFragmentSubcomponent create(
    ArtistDetailBrushFragment artistDetailBrushFragment) {
      Preconditions.checkNotNull(artistDetailBrushFragment);
      return new ArtistDetailBrushFragmentSubcomponentImpl(applicationComponentImpl, new ExploreModule(), artistDetailBrushFragment);
    }
  }
}
