/*
 * Supplies a NotificationProvider that FindModule builds from a Context; get() fetches the Context
 * and goes through the static provideNotificationProvider, where a null result is rejected.
 */
package com.amazon.mp3.find.dagger;

import android.content.Context;
import com.amazon.music.skyfire.ui.providers.NotificationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideNotificationProviderFactory implements Factory<NotificationProvider> {
  private final FindModule module;

  /**
   * Only the Provider is stored, so no Context is captured when the factory is built.
   */
  private final Provider<Context> contextProvider;

  public FindModule_ProvideNotificationProviderFactory(FindModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationProvider get() {
    return provideNotificationProvider(module, contextProvider.get());
  }

  public static FindModule_ProvideNotificationProviderFactory create(FindModule module, Provider<Context> contextProvider) {
    return new FindModule_ProvideNotificationProviderFactory(module, contextProvider);
  }

  /**
   * Static, so callers that already hold a Context get the same module call and null check; a null
   * from the module becomes a NullPointerException.
   */
  public static NotificationProvider provideNotificationProvider(FindModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationProvider(context));
  }
}
