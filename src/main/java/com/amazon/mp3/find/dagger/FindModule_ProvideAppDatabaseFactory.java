/*
 * Supplies an AppDatabase to Dagger: each get() resolves a Context from its provider and hands it
 * to the module's provideAppDatabase, rejecting a null result.
 */
package com.amazon.mp3.find.dagger;

import android.content.Context;

import com.amazon.music.find.data.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FindModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final FindModule module;

  private final Provider<Context> contextProvider;

  public FindModule_ProvideAppDatabaseFactory(FindModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // Nothing is cached here, so every call reaches the module method again with a freshly
    // requested Context.
    return provideAppDatabase(module, contextProvider.get());
  }

  public static FindModule_ProvideAppDatabaseFactory create(FindModule module, Provider<Context> contextProvider) {
    return new FindModule_ProvideAppDatabaseFactory(module, contextProvider);
  }

  public static AppDatabase provideAppDatabase(FindModule instance, Context context) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase(context));
  }
}
