/*
 * Supplies the SearchMetricsApi from FindModule.providesSearchMetricsApi, which takes no inputs,
 * so the module is the only state held. get() goes through the static providesSearchMetricsApi,
 * where checkNotNullFromProvides turns a null result into a NullPointerException.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.find.metrics.SearchMetricsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvidesSearchMetricsApiFactory implements Factory<SearchMetricsApi> {
  private final FindModule module;

  public FindModule_ProvidesSearchMetricsApiFactory(FindModule module) {
    this.module = module;
  }

  @Override
  public SearchMetricsApi get() {
    return providesSearchMetricsApi(module);
  }

  public static FindModule_ProvidesSearchMetricsApiFactory create(FindModule module) {
    return new FindModule_ProvidesSearchMetricsApiFactory(module);
  }

  public static SearchMetricsApi providesSearchMetricsApi(FindModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesSearchMetricsApi());
  }
}
