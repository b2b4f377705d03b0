/*
 * Yields the license cleaner as a MediaComponent by taking a DrmLicenseCleaner from its provider
 * on each get and passing it to the module's provideLicenseCleaner. A null result throws a
 * NullPointerException with the stated message.
 */
package com.amazon.avod.drm;

import com.amazon.avod.media.framework.MediaComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrmModule_Dagger_ProvideLicenseCleanerFactory implements Factory<MediaComponent> {
  private final DrmModule_Dagger module;

  private final Provider<DrmLicenseCleaner> cleanerProvider;

  public DrmModule_Dagger_ProvideLicenseCleanerFactory(
      DrmModule_Dagger module, Provider<DrmLicenseCleaner> cleanerProvider) {
    this.module = module;
    this.cleanerProvider = cleanerProvider;
  }

  @Override
  public MediaComponent get() {
    return Preconditions.checkNotNull(
        module.provideLicenseCleaner(cleanerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut equivalent to calling the constructor.
   */
  public static Factory<MediaComponent> create(
      DrmModule_Dagger module, Provider<DrmLicenseCleaner> cleanerProvider) {
    return new DrmModule_Dagger_ProvideLicenseCleanerFactory(module, cleanerProvider);
  }
}
