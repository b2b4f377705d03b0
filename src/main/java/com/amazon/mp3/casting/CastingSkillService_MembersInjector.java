package com.amazon.mp3.casting;

import com.amazon.music.skyfire.ui.providers.SkyFireProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a CastingSkillService by direct assignment, so those fields must stay
 * non-private and visible from this package.
 */
public final class CastingSkillService_MembersInjector implements MembersInjector<CastingSkillService> {
  private final Provider<SkyFireProvider> skyFireProviderProvider;

  public CastingSkillService_MembersInjector(Provider<SkyFireProvider> skyFireProviderProvider) {
    this.skyFireProviderProvider = skyFireProviderProvider;
  }

  public static MembersInjector<CastingSkillService> create(Provider<SkyFireProvider> skyFireProviderProvider) {
    return new CastingSkillService_MembersInjector(skyFireProviderProvider);
  }

  @Override
  public void injectMembers(CastingSkillService instance) {
    injectSkyFireProvider(instance, skyFireProviderProvider.get());
  }

  public static void injectSkyFireProvider(CastingSkillService instance, SkyFireProvider skyFireProvider) {
    instance.skyFireProvider = skyFireProvider;
  }
}
