/*
 * Names where a car-status change came from.
 */
package com.amazon.mp3.auto.carmode.detection

enum class CarDetectionSource {
    BLUETOOTH,
}
