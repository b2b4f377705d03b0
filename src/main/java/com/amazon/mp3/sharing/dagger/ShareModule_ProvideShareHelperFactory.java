/*
 * Dagger factory that supplies a ShareHelper by passing a Context from its provider to
 * ShareModule. get resolves the Context on every call and delegates to the static
 * provideShareHelper, which the module calls directly; nothing is cached here, so each get asks
 * the module again.
 */
package com.amazon.mp3.sharing.dagger;

import android.content.Context;

import com.amazon.music.share.ShareHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ShareModule_ProvideShareHelperFactory implements Factory<ShareHelper> {
  private final ShareModule module;

  private final Provider<Context> contextProvider;

  public ShareModule_ProvideShareHelperFactory(ShareModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ShareHelper get() {
    return provideShareHelper(module, contextProvider.get());
  }

  public static ShareModule_ProvideShareHelperFactory create(ShareModule module,
      Provider<Context> contextProvider) {
    return new ShareModule_ProvideShareHelperFactory(module, contextProvider);
  }

  public static ShareHelper provideShareHelper(ShareModule instance, Context context) {
    // A null ShareHelper from the module is rejected here with a NullPointerException instead of
    // being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideShareHelper(context));
  }
}
