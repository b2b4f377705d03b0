package com.amazon.mp3;

import dagger.android.DispatchingAndroidInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a AmazonApplication by direct assignment, so those fields must stay
 * non-private and visible from this package.
 */
public final class AmazonApplication_MembersInjector implements MembersInjector<AmazonApplication> {
  private final Provider<DispatchingAndroidInjector<Object>> mAndroidInjectorProvider;

  public AmazonApplication_MembersInjector(Provider<DispatchingAndroidInjector<Object>> mAndroidInjectorProvider) {
    this.mAndroidInjectorProvider = mAndroidInjectorProvider;
  }

  public static MembersInjector<AmazonApplication> create(Provider<DispatchingAndroidInjector<Object>> mAndroidInjectorProvider) {
    return new AmazonApplication_MembersInjector(mAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(AmazonApplication instance) {
    injectMAndroidInjector(instance, mAndroidInjectorProvider.get());
  }

  public static void injectMAndroidInjector(AmazonApplication instance, DispatchingAndroidInjector<Object> mAndroidInjector) {
    instance.mAndroidInjector = mAndroidInjector;
  }
}
