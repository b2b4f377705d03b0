/*
 * Provides a WidevineLicensingService by passing a WidevineAvodLicensingService from a provider to
 * the module's method. Each get call resolves the provider, invokes the module, and throws
 * NullPointerException with a fixed message on a null result.
 */
package com.amazon.avod.media.guice;

import com.amazon.avod.drm.widevine.WidevineLicensingService;
import com.amazon.avod.media.service.WidevineAvodLicensingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaModule_Dagger_ProvideWidevineLicensingServiceFactory implements Factory<WidevineLicensingService> {
  private final MediaModule_Dagger module;

  /**
   * Kept unresolved until get, so the service is looked up on each request.
   */
  private final Provider<WidevineAvodLicensingService> serviceProvider;

  public MediaModule_Dagger_ProvideWidevineLicensingServiceFactory(
      MediaModule_Dagger module, Provider<WidevineAvodLicensingService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public WidevineLicensingService get() {
    return Preconditions.checkNotNull(module.provideWidevineLicensingService(serviceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor but returns the Factory interface.
   */
  public static Factory<WidevineLicensingService> create(MediaModule_Dagger module,
      Provider<WidevineAvodLicensingService> serviceProvider) {
    return new MediaModule_Dagger_ProvideWidevineLicensingServiceFactory(module, serviceProvider);
  }
}
