/*
 * Supplies the CirrusDatabaseProvider by handing a Context from its provider to FindModule on each
 * get(). The static helper turns a null module result into a NullPointerException.
 */
package com.amazon.mp3.find.dagger;

import android.content.Context;
import com.amazon.music.find.data.database.CirrusDatabaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvidesCirrusDatabaseProviderFactory implements Factory<CirrusDatabaseProvider> {
  private final FindModule module;

  private final Provider<Context> contextProvider;

  public FindModule_ProvidesCirrusDatabaseProviderFactory(FindModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CirrusDatabaseProvider get() {
    // Nothing is cached, so whether callers share one database provider depends on how this
    // binding is scoped, not on this class.
    return providesCirrusDatabaseProvider(module, contextProvider.get());
  }

  public static FindModule_ProvidesCirrusDatabaseProviderFactory create(FindModule module, Provider<Context> contextProvider) {
    return new FindModule_ProvidesCirrusDatabaseProviderFactory(module, contextProvider);
  }

  public static CirrusDatabaseProvider providesCirrusDatabaseProvider(FindModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesCirrusDatabaseProvider(context));
  }
}
