/*
 * Dagger factory that supplies an EnvironmentProvider by asking ShareModule to build one from a
 * Context. get looks up the Context from its provider on every call and delegates to the static
 * provideEnvironmentProvider, so this class keeps no instance of its own.
 */
package com.amazon.mp3.sharing.dagger;

import android.content.Context;

import com.amazon.music.share.menu.providers.EnvironmentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ShareModule_ProvideEnvironmentProviderFactory implements Factory<EnvironmentProvider> {
  private final ShareModule module;

  private final Provider<Context> contextProvider;

  public ShareModule_ProvideEnvironmentProviderFactory(ShareModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public EnvironmentProvider get() {
    // The Context is fetched on each call rather than stored, so every call to get builds a fresh
    // provider from the module.
    return provideEnvironmentProvider(module, contextProvider.get());
  }

  public static ShareModule_ProvideEnvironmentProviderFactory create(ShareModule module,
      Provider<Context> contextProvider) {
    return new ShareModule_ProvideEnvironmentProviderFactory(module, contextProvider);
  }

  public static EnvironmentProvider provideEnvironmentProvider(ShareModule instance,
      Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, because
    // this binding is not nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideEnvironmentProvider(context));
  }
}
