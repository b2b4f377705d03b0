/*
 * Dagger factory that supplies HybridQueueTrackRequester by passing a context and a
 * HybridQueueStateProvider, both taken from injected providers, to
 * StarlightModule.getHybridQueueTrackRequester. Nothing is resolved until get() runs.
 */
package com.amazon.mp3.starlight.module;

import android.content.Context;

import com.amazon.mp3.prime.requester.HybridQueueTrackRequester;
import com.amazon.mp3.starlight.provider.HybridQueueStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StarlightModule_GetHybridQueueTrackRequesterFactory implements Factory<HybridQueueTrackRequester> {
  private final StarlightModule module;

  private final Provider<Context> contextProvider;

  private final Provider<HybridQueueStateProvider> hybridQueueStateProvider;

  public StarlightModule_GetHybridQueueTrackRequesterFactory(StarlightModule module,
      Provider<Context> contextProvider,
      Provider<HybridQueueStateProvider> hybridQueueStateProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.hybridQueueStateProvider = hybridQueueStateProvider;
  }

  @Override
  public HybridQueueTrackRequester get() {
    // The context is fetched before the state provider. Both are resolved again on each call, so
    // whether two requesters share a state provider depends on how that provider is scoped.
    return getHybridQueueTrackRequester(module, contextProvider.get(), hybridQueueStateProvider.get());
  }

  public static StarlightModule_GetHybridQueueTrackRequesterFactory create(StarlightModule module,
      Provider<Context> contextProvider,
      Provider<HybridQueueStateProvider> hybridQueueStateProvider) {
    return new StarlightModule_GetHybridQueueTrackRequesterFactory(module, contextProvider, hybridQueueStateProvider);
  }

  public static HybridQueueTrackRequester getHybridQueueTrackRequester(StarlightModule instance,
      Context context, HybridQueueStateProvider hybridQueueStateProvider) {
    // checkNotNullFromProvides rejects a null module result with a NullPointerException instead of
    // handing it to the consumer.
    return Preconditions.checkNotNullFromProvides(instance.getHybridQueueTrackRequester(context, hybridQueueStateProvider));
  }
}
