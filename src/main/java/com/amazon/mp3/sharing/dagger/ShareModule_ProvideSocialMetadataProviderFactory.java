/*
 * Dagger factory that supplies a SocialMetadataProvider built by ShareModule from a Context. get
 * pulls the Context from its provider on each call and routes through the static
 * provideSocialMetadataProvider, which invokes the module. The instance is not cached here, so
 * reuse depends only on what the module returns.
 */
package com.amazon.mp3.sharing.dagger;

import android.content.Context;

import com.amazon.music.share.menu.providers.SocialMetadataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ShareModule_ProvideSocialMetadataProviderFactory implements Factory<SocialMetadataProvider> {
  private final ShareModule module;

  private final Provider<Context> contextProvider;

  public ShareModule_ProvideSocialMetadataProviderFactory(ShareModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SocialMetadataProvider get() {
    return provideSocialMetadataProvider(module, contextProvider.get());
  }

  public static ShareModule_ProvideSocialMetadataProviderFactory create(ShareModule module,
      Provider<Context> contextProvider) {
    return new ShareModule_ProvideSocialMetadataProviderFactory(module, contextProvider);
  }

  public static SocialMetadataProvider provideSocialMetadataProvider(ShareModule instance,
      Context context) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException, so
    // consumers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideSocialMetadataProvider(context));
  }
}
