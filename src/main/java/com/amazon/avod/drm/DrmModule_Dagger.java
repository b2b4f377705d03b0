package com.amazon.avod.drm;

import com.amazon.avod.drm.playready.DrmSystemImpl;
import com.amazon.avod.media.framework.MediaComponent;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;

import javax.annotation.Nonnull;
import javax.inject.Singleton;

/**
 * Binds the DRM system of the media framework, and registers the licence cleaner as a media
 * component so that it runs when the framework is initialised.
 */
@Module
public class DrmModule_Dagger {
    @Provides
    @Singleton
    @Nonnull
    public BaseDrmSystem provideBaseDrmSystem(@Nonnull final DrmSystemImpl drmSystem) {
        return drmSystem;
    }

    @Provides
    @IntoSet
    @Nonnull
    public MediaComponent provideLicenseCleaner(@Nonnull final DrmLicenseCleaner licenseCleaner) {
        return licenseCleaner;
    }
}
