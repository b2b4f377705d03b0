/*
 * Wraps CarDetectorModule.carBluetoothDetectorProvider for injection. Both get() and the static
 * helper run the module method and fail if it returns null. Each call therefore yields whatever
 * the module returns, which for the shown module is a new CarBluetoothDetector every time.
 */
package com.amazon.mp3.auto.carmode.detection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class CarDetectorModule_CarBluetoothDetectorProviderFactory implements Factory<CarBluetoothDetector> {
  private final CarDetectorModule module;

  public CarDetectorModule_CarBluetoothDetectorProviderFactory(CarDetectorModule module) {
    this.module = module;
  }

  @Override
  public CarBluetoothDetector get() {
    return carBluetoothDetectorProvider(module);
  }

  public static CarDetectorModule_CarBluetoothDetectorProviderFactory create(CarDetectorModule module) {
    return new CarDetectorModule_CarBluetoothDetectorProviderFactory(module);
  }

  public static CarBluetoothDetector carBluetoothDetectorProvider(CarDetectorModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.carBluetoothDetectorProvider());
  }
}
