/*
 * Supplies a PlayReadyLicensingService by giving the module a PlayReadyAvodLicensingService from a
 * provider. Each get call resolves that service, calls the module, and throws NullPointerException
 * if the module returns null.
 */
package com.amazon.avod.media.guice;

import com.amazon.avod.drm.playready.PlayReadyLicensingService;
import com.amazon.avod.media.service.PlayReadyAvodLicensingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaModule_Dagger_ProvidePlayReadyLicensingServiceFactory implements Factory<PlayReadyLicensingService> {
  private final MediaModule_Dagger module;

  /**
   * Resolved once per get call, not here in the constructor, so it may be bound after this factory
   * exists.
   */
  private final Provider<PlayReadyAvodLicensingService> serviceProvider;

  public MediaModule_Dagger_ProvidePlayReadyLicensingServiceFactory(
      MediaModule_Dagger module, Provider<PlayReadyAvodLicensingService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PlayReadyLicensingService get() {
    // An exception from the service provider stops the call before the module method runs.
    return Preconditions.checkNotNull(module.providePlayReadyLicensingService(serviceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayReadyLicensingService> create(MediaModule_Dagger module,
      Provider<PlayReadyAvodLicensingService> serviceProvider) {
    return new MediaModule_Dagger_ProvidePlayReadyLicensingServiceFactory(module, serviceProvider);
  }
}
