/*
 * Supplies an OverflowMenuProvider built from a Context. get() first asks the Context provider for
 * a context. It then passes that context, with the stored module, to the static
 * provideOverflowMenuProvider, which calls the module and rejects a null result.
 */
package com.amazon.mp3.curate.dagger;

import android.content.Context;
import com.amazon.music.curate.provider.OverflowMenuProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class CurateModule_ProvideOverflowMenuProviderFactory implements Factory<OverflowMenuProvider> {
  private final CurateModule module;

  private final Provider<Context> contextProvider;

  public CurateModule_ProvideOverflowMenuProviderFactory(CurateModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OverflowMenuProvider get() {
    // The context is fetched on each get(), so the module sees whatever the context provider
    // returns at that moment.
    return provideOverflowMenuProvider(module, contextProvider.get());
  }

  public static CurateModule_ProvideOverflowMenuProviderFactory create(CurateModule module, Provider<Context> contextProvider) {
    return new CurateModule_ProvideOverflowMenuProviderFactory(module, contextProvider);
  }

  public static OverflowMenuProvider provideOverflowMenuProvider(CurateModule instance, Context context) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideOverflowMenuProvider(context));
  }
}
