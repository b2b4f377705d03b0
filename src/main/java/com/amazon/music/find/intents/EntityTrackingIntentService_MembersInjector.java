/*
 * Gives an EntityTrackingIntentService its EntityTrackingService by calling the stored Provider's
 * get() on each injectMembers call and writing the result straight into the service's field.
 */
package com.amazon.music.find.intents;

import com.amazon.music.find.service.EntityTrackingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntityTrackingIntentService_MembersInjector implements MembersInjector<EntityTrackingIntentService> {
  private final Provider<EntityTrackingService> entityTrackingServiceProvider;

  public EntityTrackingIntentService_MembersInjector(
      Provider<EntityTrackingService> entityTrackingServiceProvider) {
    this.entityTrackingServiceProvider = entityTrackingServiceProvider;
  }

  public static MembersInjector<EntityTrackingIntentService> create(
      Provider<EntityTrackingService> entityTrackingServiceProvider) {
    return new EntityTrackingIntentService_MembersInjector(entityTrackingServiceProvider);
  }

  @Override
  public void injectMembers(EntityTrackingIntentService instance) {
    injectEntityTrackingService(instance, entityTrackingServiceProvider.get());
  }

  /**
   * Static so a caller holding an EntityTrackingService can set the field without a Provider; a
   * null argument is stored as is.
   */
  public static void injectEntityTrackingService(EntityTrackingIntentService instance,
      EntityTrackingService entityTrackingService) {
    instance.entityTrackingService = entityTrackingService;
  }
}
