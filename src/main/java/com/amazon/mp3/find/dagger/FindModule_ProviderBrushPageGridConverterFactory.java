/*
 * Supplies the BrushPageGridConverter taken by the search and car-mode view model factories. On
 * each get(), it passes a Context from its provider to FindModule's providerBrushPageGridConverter
 * method, and the static helper enforces a non-null result.
 */
package com.amazon.mp3.find.dagger;

import android.content.Context;
import com.amazon.mp3.brush.converters.BrushPageGridConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProviderBrushPageGridConverterFactory implements Factory<BrushPageGridConverter> {
  private final FindModule module;

  private final Provider<Context> contextProvider;

  public FindModule_ProviderBrushPageGridConverterFactory(FindModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BrushPageGridConverter get() {
    return providerBrushPageGridConverter(module, contextProvider.get());
  }

  public static FindModule_ProviderBrushPageGridConverterFactory create(FindModule module, Provider<Context> contextProvider) {
    return new FindModule_ProviderBrushPageGridConverterFactory(module, contextProvider);
  }

  /**
   * Static form that takes an already-resolved Context; it returns the module's converter or
   * throws a NullPointerException if that converter is null.
   */
  public static BrushPageGridConverter providerBrushPageGridConverter(FindModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providerBrushPageGridConverter(context));
  }
}
