/*
 * Builds the application component that maps each skill-context class to the LocalSkill that
 * handles it. The Builder holds no state, so create() and builder().build() both yield a fresh
 * implementation, and no module instance is kept. skillsByClass() assembles a new immutable map on
 * every call by invoking each module factory's static provide method. LocalSkillService consults
 * that map for each InvokeLocalSkillMethod.
 */
package com.amazon.music.curate.skyfire.dagger;

import com.amazon.music.curate.skyfire.local.CreateNewPlaylistSkillContext;
import com.amazon.music.curate.skyfire.local.LocalSkill;
import com.amazon.music.curate.skyfire.local.PlayAlbumSkillContext;
import com.amazon.music.curate.skyfire.local.PlayArtistSkillContext;
import com.amazon.music.curate.skyfire.local.PlayCatalogPlaylistSkillContext;
import com.amazon.music.curate.skyfire.local.PlayLibraryPlaylistSkillContext;
import com.amazon.music.curate.skyfire.local.PlayStationSkillContext;
import com.amazon.music.curate.skyfire.local.ShowAlbumsSkillContext;
import com.amazon.music.curate.skyfire.local.ShowArtistsSkillContext;
import com.amazon.music.curate.skyfire.local.ShowBrowseHomeSkillContext;
import com.amazon.music.curate.skyfire.local.ShowCatalogPlaylistSkillContext;
import com.amazon.music.curate.skyfire.local.ShowDownloadsTabSkillContext;
import com.amazon.music.curate.skyfire.local.ShowImportPlaylistsSkillContext;
import com.amazon.music.curate.skyfire.local.ShowLibraryPlaylistSkillContext;
import com.amazon.music.curate.skyfire.local.ShowPlaylistsSkillContext;
import com.amazon.music.curate.skyfire.local.ShowPodcastsSkillContext;
import com.amazon.music.curate.skyfire.local.ShowPurchaseTabSkillContext;
import com.amazon.music.curate.skyfire.local.ShowRecentlyAddedSkillContext;
import com.amazon.music.curate.skyfire.local.ShowRecentlyDownloadedSkillContext;
import com.amazon.music.curate.skyfire.local.ShowRecentlyPlayedSkillContext;
import com.amazon.music.curate.skyfire.local.ShowSongsSkillContext;
import com.google.common.collect.ImmutableMap;

import dagger.internal.Preconditions;

import java.util.Map;

public final class DaggerCurateSkyfireApplicationComponent {

  private DaggerCurateSkyfireApplicationComponent() {
  }

  /**
   * Accepts a module only for API compatibility; build() ignores anything passed in.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for builder().build(); each call returns a separate component.
   */
  public static CurateSkyfireApplicationComponent create() {
    return new Builder().build();
  }

  /**
   * A builder for {@link CurateSkyfireApplicationComponent}.
   */
  public static final class Builder {
    private Builder() {
    }


    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     * is a no-op.
     */
    @Deprecated
    public Builder curateSkyfireModule(CurateSkyfireModule curateSkyfireModule) {
      // A null module still fails here with a NullPointerException, even though the argument is
      // otherwise discarded.
      Preconditions.checkNotNull(curateSkyfireModule);
      return this;
    }

    /**
     * Nothing from the builder is passed on, so every built component behaves identically.
     */
    public CurateSkyfireApplicationComponent build() {
      return new CurateSkyfireApplicationComponentImpl();
    }
  }

  private static final class CurateSkyfireApplicationComponentImpl implements CurateSkyfireApplicationComponent {
    private final CurateSkyfireApplicationComponentImpl curateSkyfireApplicationComponentImpl = this;

    private CurateSkyfireApplicationComponentImpl() {
    }

    /**
     * Keys are exact context classes, so a lookup with a subclass of one of these contexts finds
     * nothing. ImmutableMap.Builder rejects a repeated key at build() with
     * IllegalArgumentException, so each context class may appear once. The expected size of 20
     * matches the 20 entries below and is only a sizing hint. Each provide call goes through
     * checkNotNullFromProvides, so a module method returning null fails the whole map build.
     */
    @Override
    public Map<Class<?>, LocalSkill> skillsByClass() {
      return ImmutableMap.<Class<?>, LocalSkill>builderWithExpectedSize(20)
          .put(ShowPlaylistsSkillContext.class, CurateSkyfireModule_ProvideShowPlaylistsSkillFactory.provideShowPlaylistsSkill())
          .put(ShowSongsSkillContext.class, CurateSkyfireModule_ProvideShowSongsSkillFactory.provideShowSongsSkill())
          .put(ShowPurchaseTabSkillContext.class, CurateSkyfireModule_ProvideShowPurchaseTabSkillFactory.provideShowPurchaseTabSkill())
          .put(ShowAlbumsSkillContext.class, CurateSkyfireModule_ProvideShowAlbumsSkillFactory.provideShowAlbumsSkill())
          .put(ShowArtistsSkillContext.class, CurateSkyfireModule_ProvideShowArtistsSkillFactory.provideShowArtistsSkill())
          .put(ShowPodcastsSkillContext.class, CurateSkyfireModule_ProvideShowPodcastsSkillFactory.provideShowPodcastsSkill())
          .put(ShowRecentlyPlayedSkillContext.class, CurateSkyfireModule_ProvideShowRecentlyPlayedSkillFactory.provideShowRecentlyPlayedSkill())
          .put(ShowRecentlyAddedSkillContext.class, CurateSkyfireModule_ProvideShowRecentlyAddedSkillFactory.provideShowRecentlyAddedSkill())
          .put(ShowRecentlyDownloadedSkillContext.class, CurateSkyfireModule_ProvideShowRecentlyDownloadedSkillFactory.provideShowRecentlyDownloadedSkill())
          .put(ShowCatalogPlaylistSkillContext.class, CurateSkyfireModule_ProvideShowCatalogPlaylistSkillFactory.provideShowCatalogPlaylistSkill())
          .put(ShowLibraryPlaylistSkillContext.class, CurateSkyfireModule_ProvideShowLibraryPlaylistSkillFactory.provideShowLibraryPlaylistSkill())
          .put(PlayCatalogPlaylistSkillContext.class, CurateSkyfireModule_ProvidePlayCatalogPlaylistSkillFactory.providePlayCatalogPlaylistSkill())
          .put(PlayLibraryPlaylistSkillContext.class, CurateSkyfireModule_ProvidePlayLibraryPlaylistSkillFactory.providePlayLibraryPlaylistSkill())
          .put(PlayAlbumSkillContext.class, CurateSkyfireModule_ProvidePlayAlbumSkillFactory.providePlayAlbumSkill())
          .put(PlayArtistSkillContext.class, CurateSkyfireModule_ProvidePlayArtistSkillFactory.providePlayArtistSkill())
          .put(PlayStationSkillContext.class, CurateSkyfireModule_ProvidePlaySationSkillFactory.providePlaySationSkill())
          .put(ShowBrowseHomeSkillContext.class, CurateSkyfireModule_ProvideShowBrowseHomeSkillFactory.provideShowBrowseHomeSkill())
          .put(ShowImportPlaylistsSkillContext.class, CurateSkyfireModule_ProvideShowImportPlaylistsSkillFactory.provideShowImportPlaylistsSkill())
          .put(CreateNewPlaylistSkillContext.class, CurateSkyfireModule_ProvideCreateNewPlaylistFactory.provideCreateNewPlaylist())
          .put(ShowDownloadsTabSkillContext.class, CurateSkyfireModule_ProvideShowDownloadsTabSkillFactory.provideShowDownloadsTabSkill())
          .build();
    }
  }
}
