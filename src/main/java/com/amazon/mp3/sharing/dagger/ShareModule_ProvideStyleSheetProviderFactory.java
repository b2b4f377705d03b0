/*
 * Dagger factory that supplies a StyleSheetProvider straight from ShareModule, needing no Context
 * or other dependency. get delegates to the static provideStyleSheetProvider on every call,
 * keeping no instance of its own.
 */
package com.amazon.mp3.sharing.dagger;

import com.amazon.music.share.menu.providers.StyleSheetProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ShareModule_ProvideStyleSheetProviderFactory implements Factory<StyleSheetProvider> {
  private final ShareModule module;

  public ShareModule_ProvideStyleSheetProviderFactory(ShareModule module) {
    this.module = module;
  }

  @Override
  public StyleSheetProvider get() {
    return provideStyleSheetProvider(module);
  }

  public static ShareModule_ProvideStyleSheetProviderFactory create(ShareModule module) {
    return new ShareModule_ProvideStyleSheetProviderFactory(module);
  }

  public static StyleSheetProvider provideStyleSheetProvider(ShareModule instance) {
    // The module's result must be non-null; checkNotNullFromProvides throws a NullPointerException
    // otherwise.
    return Preconditions.checkNotNullFromProvides(instance.provideStyleSheetProvider());
  }
}
