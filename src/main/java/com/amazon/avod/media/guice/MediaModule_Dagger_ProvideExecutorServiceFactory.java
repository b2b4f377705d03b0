/*
 * Supplies an ExecutorService by passing a MediaSystemSharedContext from a provider into the
 * module's method. Every get call resolves the context again and then rejects a null executor.
 */
package com.amazon.avod.media.guice;

import com.amazon.avod.media.framework.MediaSystemSharedContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class MediaModule_Dagger_ProvideExecutorServiceFactory implements Factory<ExecutorService> {
  private final MediaModule_Dagger module;

  private final Provider<MediaSystemSharedContext> contextProvider;

  public MediaModule_Dagger_ProvideExecutorServiceFactory(MediaModule_Dagger module,
      Provider<MediaSystemSharedContext> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExecutorService get() {
    // No executor is stored here. Whether repeated calls share one ExecutorService depends
    // entirely on the module method and the context provider.
    return Preconditions.checkNotNull(module.provideExecutorService(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExecutorService> create(MediaModule_Dagger module,
      Provider<MediaSystemSharedContext> contextProvider) {
    return new MediaModule_Dagger_ProvideExecutorServiceFactory(module, contextProvider);
  }
}
