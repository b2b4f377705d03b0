/*
 * Dagger factory that supplies AudioVideoToggleUseCase by calling
 * StarlightModule.getAudioVideoUseCase with a context, a HybridQueueStateProvider and a
 * HybridQueueTrackRequester. All three come from injected providers and are resolved only when
 * get() runs, not at construction. The constructor and create only store the module and the
 * providers.
 */
package com.amazon.mp3.starlight.module;

import android.content.Context;

import com.amazon.mp3.playback.usecase.AudioVideoToggleUseCase;
import com.amazon.mp3.prime.requester.HybridQueueTrackRequester;
import com.amazon.mp3.starlight.provider.HybridQueueStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StarlightModule_GetAudioVideoUseCaseFactory implements Factory<AudioVideoToggleUseCase> {
  private final StarlightModule module;

  private final Provider<Context> contextProvider;

  private final Provider<HybridQueueStateProvider> hybridQueueStateProvider;

  private final Provider<HybridQueueTrackRequester> hybridQueueTrackRequesterProvider;

  public StarlightModule_GetAudioVideoUseCaseFactory(StarlightModule module,
      Provider<Context> contextProvider,
      Provider<HybridQueueStateProvider> hybridQueueStateProvider,
      Provider<HybridQueueTrackRequester> hybridQueueTrackRequesterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.hybridQueueStateProvider = hybridQueueStateProvider;
    this.hybridQueueTrackRequesterProvider = hybridQueueTrackRequesterProvider;
  }

  @Override
  public AudioVideoToggleUseCase get() {
    // Each call asks every provider again and reruns the module method. This class keeps no
    // instance, so any scoping comes from the providers or the component.
    return getAudioVideoUseCase(module, contextProvider.get(), hybridQueueStateProvider.get(), hybridQueueTrackRequesterProvider.get());
  }

  public static StarlightModule_GetAudioVideoUseCaseFactory create(StarlightModule module,
      Provider<Context> contextProvider,
      Provider<HybridQueueStateProvider> hybridQueueStateProvider,
      Provider<HybridQueueTrackRequester> hybridQueueTrackRequesterProvider) {
    return new StarlightModule_GetAudioVideoUseCaseFactory(module, contextProvider, hybridQueueStateProvider, hybridQueueTrackRequesterProvider);
  }

  public static AudioVideoToggleUseCase getAudioVideoUseCase(StarlightModule instance,
      Context context, HybridQueueStateProvider hybridQueueStateProvider,
      HybridQueueTrackRequester hybridQueueTrackRequester) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive null from this factory.
    return Preconditions.checkNotNullFromProvides(instance.getAudioVideoUseCase(context, hybridQueueStateProvider, hybridQueueTrackRequester));
  }
}
