/*
 * Supplies a ContactImportProvider to the dependency graph. get() takes an Application from its
 * provider and passes it, with the stored module, to the static provideContactImportAppInterface.
 * That method calls the module's provides method and rejects a null result. The static create and
 * provide methods let callers build the factory, or get an instance, without holding a factory of
 * their own.
 */
package com.amazon.mp3.connect.dagger;

import android.app.Application;

import com.amazon.music.connect.contacts.ContactImportProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the contact import app interface through the module's provides method.
 */
public final class ConnectModule_ProvideContactImportAppInterfaceFactory implements Factory<ContactImportProvider> {
  private final ConnectModule module;

  private final Provider<Application> applicationProvider;

  public ConnectModule_ProvideContactImportAppInterfaceFactory(ConnectModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ContactImportProvider get() {
    // The module builds a new ContactImportProvider on each call, so every get() returns a fresh
    // instance around the current Application.
    return provideContactImportAppInterface(module, applicationProvider.get());
  }

  public static ConnectModule_ProvideContactImportAppInterfaceFactory create(ConnectModule module,
      Provider<Application> applicationProvider) {
    return new ConnectModule_ProvideContactImportAppInterfaceFactory(module, applicationProvider);
  }

  public static ContactImportProvider provideContactImportAppInterface(ConnectModule instance,
      Application application) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so the
    // graph never hands out a null provider.
    return Preconditions.checkNotNullFromProvides(instance.provideContactImportAppInterface(application));
  }
}
