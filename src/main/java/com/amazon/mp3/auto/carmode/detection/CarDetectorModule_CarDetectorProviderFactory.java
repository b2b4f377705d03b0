/*
 * Builds the CarDetector from the module and a Bluetooth detector. get() first asks
 * carBluetoothDetectorProvider for a detector, then hands it to the module and fails if the module
 * returns null. Whether CarDetector shares a detector with other users depends on the provider
 * passed to create. Given CarDetectorModule_CarBluetoothDetectorProviderFactory directly, each
 * get() makes a fresh detector.
 */
package com.amazon.mp3.auto.carmode.detection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class CarDetectorModule_CarDetectorProviderFactory implements Factory<CarDetector> {
  private final CarDetectorModule module;

  private final Provider<CarBluetoothDetector> carBluetoothDetectorProvider;

  public CarDetectorModule_CarDetectorProviderFactory(CarDetectorModule module, Provider<CarBluetoothDetector> carBluetoothDetectorProvider) {
    this.module = module;
    this.carBluetoothDetectorProvider = carBluetoothDetectorProvider;
  }

  @Override
  public CarDetector get() {
    return carDetectorProvider(module, carBluetoothDetectorProvider.get());
  }

  public static CarDetectorModule_CarDetectorProviderFactory create(CarDetectorModule module, Provider<CarBluetoothDetector> carBluetoothDetectorProvider) {
    return new CarDetectorModule_CarDetectorProviderFactory(module, carBluetoothDetectorProvider);
  }

  public static CarDetector carDetectorProvider(CarDetectorModule instance, CarBluetoothDetector carBluetoothDetector) {
    return Preconditions.checkNotNullFromProvides(instance.carDetectorProvider(carBluetoothDetector));
  }
}
