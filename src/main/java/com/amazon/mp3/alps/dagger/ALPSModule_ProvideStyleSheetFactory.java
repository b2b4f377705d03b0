/*
 * Supplies an rx Observable of StyleSheet to Dagger by calling ALPSModule.provideStyleSheet on
 * each get. Every call yields whatever Observable the module returns at that time.
 */
package com.amazon.mp3.alps.dagger;

import com.amazon.music.views.library.styles.StyleSheet;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Observable;

public final class ALPSModule_ProvideStyleSheetFactory implements Factory<Observable<StyleSheet>> {
  private final ALPSModule module;

  public ALPSModule_ProvideStyleSheetFactory(ALPSModule module) {
    this.module = module;
  }

  @Override
  public Observable<StyleSheet> get() {
    return provideStyleSheet(module);
  }

  public static ALPSModule_ProvideStyleSheetFactory create(ALPSModule module) {
    return new ALPSModule_ProvideStyleSheetFactory(module);
  }

  public static Observable<StyleSheet> provideStyleSheet(ALPSModule instance) {
    // Throws NullPointerException when the module returns no Observable.
    return Preconditions.checkNotNullFromProvides(instance.provideStyleSheet());
  }
}
