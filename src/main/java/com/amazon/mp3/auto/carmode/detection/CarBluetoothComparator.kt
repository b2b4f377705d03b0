package com.amazon.mp3.auto.carmode.detection

import android.content.Context
import com.amazon.mp3.util.Log

/**
 * Tells whether a Bluetooth device name belongs to a car: it is one of the known car names, or
 * matches one of the car name patterns. Both lists are read from the app's assets once.
 */
object CarBluetoothComparator {
    private val TAG = CarBluetoothComparator::class.java.simpleName
    private const val CAR_NAMES_ASSET = "car_detection/car_bluetooth_names.txt"
    private const val CAR_REGEXES_ASSET = "car_detection/car_bluetooth_regexes.json"

    @Volatile
    private var carNames: Set<String> = emptySet()

    @Volatile
    private var carRegexes: List<CarDetectionDataLoader.CarDetectionRegex> = emptyList()

    @Volatile
    private var isInitialized = false

    fun initCarDetectionData(context: Context) {
        if (isInitialized) {
            return
        }
        val loader = CarDetectionDataLoader(context)
        carNames = loader.loadCarNameTxt(CAR_NAMES_ASSET)?.map { it.trim().lowercase() }?.toSet() ?: emptySet()
        carRegexes = loader.loadCarRegexJson(CAR_REGEXES_ASSET) ?: emptyList()
        isInitialized = true
        Log.info(TAG, "Loaded %d car names and %d car name patterns", carNames.size, carRegexes.size)
    }

    fun isCarBluetoothName(deviceName: String?): Boolean {
        val name = deviceName?.trim()
        if (name.isNullOrEmpty()) {
            return false
        }
        return name.lowercase() in carNames || carRegexes.any { it.pattern.matcher(name).find() }
    }
}
