/*
 * Registers the local skills with Dagger by adding one new instance of each to a single multibound
 * Set<LocalSkill>, so code that injects that set gets these twenty skills without naming any of
 * them. Each provider is static, unscoped and takes no parameters, so it needs no module instance
 * and no other bindings, and Dagger calls it again each time the set is built. Each factory class
 * in this package wraps one of these methods and adds a null check on its result.
 */
package com.amazon.music.curate.skyfire.dagger;

import com.amazon.music.curate.skyfire.local.CreateNewPlaylistSkill;
import com.amazon.music.curate.skyfire.local.LocalSkill;
import com.amazon.music.curate.skyfire.local.PlayAlbumSkill;
import com.amazon.music.curate.skyfire.local.PlayArtistSkill;
import com.amazon.music.curate.skyfire.local.PlayCatalogPlaylistSkill;
import com.amazon.music.curate.skyfire.local.PlayLibraryPlaylistSkill;
import com.amazon.music.curate.skyfire.local.PlayStationSkill;
import com.amazon.music.curate.skyfire.local.ShowAlbumsSkill;
import com.amazon.music.curate.skyfire.local.ShowArtistsSkill;
import com.amazon.music.curate.skyfire.local.ShowBrowseHomeSkill;
import com.amazon.music.curate.skyfire.local.ShowCatalogPlaylistSkill;
import com.amazon.music.curate.skyfire.local.ShowDownloadsTabSkill;
import com.amazon.music.curate.skyfire.local.ShowImportPlaylistsSkill;
import com.amazon.music.curate.skyfire.local.ShowLibraryPlaylistSkill;
import com.amazon.music.curate.skyfire.local.ShowPlaylistsSkill;
import com.amazon.music.curate.skyfire.local.ShowPodcastsSkill;
import com.amazon.music.curate.skyfire.local.ShowPurchaseTabSkill;
import com.amazon.music.curate.skyfire.local.ShowRecentlyAddedSkill;
import com.amazon.music.curate.skyfire.local.ShowRecentlyDownloadedSkill;
import com.amazon.music.curate.skyfire.local.ShowRecentlyPlayedSkill;
import com.amazon.music.curate.skyfire.local.ShowSongsSkill;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;

/**
 * All its methods are static, so Dagger needs no instance of the module and uses it only as a list
 * of bindings.
 */
@Module
public final class CurateSkyfireModule {
    @Provides
    @IntoSet
    static LocalSkill provideShowPlaylistsSkill() {
        // There is no scope annotation, so each build of the set gets a new skill object.
        return new ShowPlaylistsSkill();
    }

    @Provides
    @IntoSet
    static LocalSkill provideShowSongsSkill() {
        return new ShowSongsSkill();
    }

    @Provides
    @IntoSet
    static LocalSkill provideShowPurchaseTabSkill() {
        return new ShowPurchaseTabSkill();
    }

    @Provides
    @IntoSet
    static LocalSkill provideShowAlbumsSkill() {
        return new ShowAlbumsSkill();
    }

    @Provides
    @IntoSet
    static LocalSkill provideShowArtistsSkill() {
        return new ShowArtistsSkill();
    }

    @Provides
    @IntoSet
    static LocalSkill provideShowPodcastsSkill() {
        return new ShowPodcastsSkill();
    }

    @Provides
    @IntoSet
    static LocalSkill provideShowRecentlyPlayedSkill() {
        return new ShowRecentlyPlayedSkill();
    }

    @Provides
    @IntoSet
    static LocalSkill provideShowRecentlyAddedSkill() {
        return new ShowRecentlyAddedSkill();
    }

    @Provides
    @IntoSet
    static LocalSkill provideShowRecentlyDownloadedSkill() {
        return new ShowRecentlyDownloadedSkill();
    }

    @Provides
    @IntoSet
    static LocalSkill provideShowCatalogPlaylistSkill() {
        return new ShowCatalogPlaylistSkill();
    }

    @Provides
    @IntoSet
    static LocalSkill provideShowLibraryPlaylistSkill() {
        return new ShowLibraryPlaylistSkill();
    }

    @Provides
    @IntoSet
    static LocalSkill providePlayCatalogPlaylistSkill() {
        return new PlayCatalogPlaylistSkill();
    }

    @Provides
    @IntoSet
    static LocalSkill providePlayLibraryPlaylistSkill() {
        return new PlayLibraryPlaylistSkill();
    }

    @Provides
    @IntoSet
    static LocalSkill providePlayAlbumSkill() {
        return new PlayAlbumSkill();
    }

    @Provides
    @IntoSet
    static LocalSkill providePlayArtistSkill() {
        return new PlayArtistSkill();
    }

    /**
     * The matching factory class is named after this method, not after the skill class, so
     * renaming the method renames that factory too.
     */
    @Provides
    @IntoSet
    static LocalSkill providePlaySationSkill() {
        return new PlayStationSkill();
    }

    @Provides
    @IntoSet
    static LocalSkill provideShowBrowseHomeSkill() {
        return new ShowBrowseHomeSkill();
    }

    @Provides
    @IntoSet
    static LocalSkill provideShowImportPlaylistsSkill() {
        return new ShowImportPlaylistsSkill();
    }

    /**
     * This method name has no Skill suffix, and its factory,
     * CurateSkyfireModule_ProvideCreateNewPlaylistFactory, follows the same name.
     */
    @Provides
    @IntoSet
    static LocalSkill provideCreateNewPlaylist() {
        return new CreateNewPlaylistSkill();
    }

    @Provides
    @IntoSet
    static LocalSkill provideShowDownloadsTabSkill() {
        return new ShowDownloadsTabSkill();
    }
}
