package com.amazon.mp3.curate.dagger;

import com.amazon.music.curate.provider.FeatureFlagProvider;

import javax.annotation.processing.Generated;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CurateModule_ProvideFeatureFlagProviderFactory implements Factory<FeatureFlagProvider> {
  private final CurateModule module;

  public CurateModule_ProvideFeatureFlagProviderFactory(CurateModule module) {
    this.module = module;
  }

  @Override
  public FeatureFlagProvider get() {
    return provideFeatureFlagProvider(module);
  }

  public static CurateModule_ProvideFeatureFlagProviderFactory create(CurateModule module) {
    return new CurateModule_ProvideFeatureFlagProviderFactory(module);
  }

  public static FeatureFlagProvider provideFeatureFlagProvider(CurateModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureFlagProvider());
  }
}
