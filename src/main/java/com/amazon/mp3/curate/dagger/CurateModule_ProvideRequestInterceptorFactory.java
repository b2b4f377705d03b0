package com.amazon.mp3.curate.dagger;

import android.content.Context;

import com.amazon.hermes.RequestInterceptor;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CurateModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
  private final CurateModule module;

  private final Provider<Context> contextProvider;

  public CurateModule_ProvideRequestInterceptorFactory(CurateModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RequestInterceptor get() {
    return provideRequestInterceptor(module, contextProvider.get());
  }

  public static CurateModule_ProvideRequestInterceptorFactory create(CurateModule module,
      Provider<Context> contextProvider) {
    return new CurateModule_ProvideRequestInterceptorFactory(module, contextProvider);
  }

  public static RequestInterceptor provideRequestInterceptor(CurateModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideRequestInterceptor(context));
  }
}
