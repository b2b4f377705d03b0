package com.amazon.music.voice.ui.scrim;

import com.amazon.music.voice.ui.internal.util.Properties;

import rx.Observable;

/**
 * Implementation of {@link ScrimContract.Interactor}
 */
public final class ScrimInteractor implements ScrimContract.Interactor {

  private final ScrimProvider provider;
  private final ScrimContract.Mediator mediator;

  /**
   * @constructor
   * @param provider - for access to the sound level
   * @param mediator - the {@link ScrimContract.Mediator} instance
   */
  public ScrimInteractor(ScrimProvider provider, final ScrimContract.Mediator mediator) {
    this.provider = provider;
    this.mediator = mediator;
  }

  @Override
  public Observable<Float> getSoundLevel() {
    // Adapts the provider's sound level into an Observable. The presenter then chooses the threads
    // it runs on.
    return Properties.toObservable(provider.soundLevel);
  }
}
