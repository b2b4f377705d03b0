/*
 * Supplies a StorageProvider to Dagger by taking an Android Context from its Provider and passing
 * it to ExploreModule.provideStorageProvider. A null result from the module is turned into a
 * NullPointerException.
 */
package com.amazon.mp3.explore.dagger;

import android.content.Context;

import com.amazon.music.skyfire.ui.providers.StorageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExploreModule_ProvideStorageProviderFactory implements Factory<StorageProvider> {
  private final ExploreModule module;

  private final Provider<Context> contextProvider;

  public ExploreModule_ProvideStorageProviderFactory(ExploreModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StorageProvider get() {
    // The Context is resolved again on each get call, and the module is asked again each time
    // rather than the factory keeping an earlier result.
    return provideStorageProvider(module, contextProvider.get());
  }

  public static ExploreModule_ProvideStorageProviderFactory create(ExploreModule module,
      Provider<Context> contextProvider) {
    return new ExploreModule_ProvideStorageProviderFactory(module, contextProvider);
  }

  public static StorageProvider provideStorageProvider(ExploreModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideStorageProvider(context));
  }
}
