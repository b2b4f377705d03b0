package com.amazon.mp3.find.dagger;

import android.content.Context;

import com.amazon.music.find.data.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  /**
   * A null database from FindModule throws a NullPointerException here instead of reaching
   * callers.
   */
  public static AppDatabase provideAppDatabase(FindModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase(context));
  }
}
