/*
 * Fills a CarDetectionLaunchInitializationTask's carDetector field. injectMembers asks the
 * provider for a CarDetector on each call and assigns it straight to the instance.
 */
package com.amazon.mp3.init;

import com.amazon.mp3.auto.carmode.detection.CarDetector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a CarDetectionLaunchInitializationTask by direct assignment, so those fields must stay
 * non-private and visible from this package.
 */
public final class CarDetectionLaunchInitializationTask_MembersInjector implements MembersInjector<CarDetectionLaunchInitializationTask> {
  private final Provider<CarDetector> carDetectorProvider;

  public CarDetectionLaunchInitializationTask_MembersInjector(Provider<CarDetector> carDetectorProvider) {
    this.carDetectorProvider = carDetectorProvider;
  }

  public static MembersInjector<CarDetectionLaunchInitializationTask> create(Provider<CarDetector> carDetectorProvider) {
    return new CarDetectionLaunchInitializationTask_MembersInjector(carDetectorProvider);
  }

  @Override
  public void injectMembers(CarDetectionLaunchInitializationTask instance) {
    // A new get on each call, so whether tasks share one detector depends on how the provider is
    // bound.
    injectCarDetector(instance, carDetectorProvider.get());
  }

  /**
   * Static, so a caller that already holds a detector can set the field without building an
   * injector.
   */
  public static void injectCarDetector(CarDetectionLaunchInitializationTask instance, CarDetector carDetector) {
    instance.carDetector = carDetector;
  }
}
