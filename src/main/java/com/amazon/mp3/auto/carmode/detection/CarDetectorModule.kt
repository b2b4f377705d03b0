package com.amazon.mp3.auto.carmode.detection

/**
 * Provides the car detector and the specialized detectors it merges. The application component
 * keeps one of each.
 */
class CarDetectorModule {

    fun carBluetoothDetectorProvider(): CarBluetoothDetector = CarBluetoothDetector()

    fun carDetectorProvider(carBluetoothDetector: CarBluetoothDetector): CarDetector = CarDetector(carBluetoothDetector)
}
