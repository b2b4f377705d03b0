/*
 * Combines several specialized detectors into one in-car flag. init hands each detector a
 * reference to updateCarStatus, which detectors call to report their state. A report that changes
 * the flag stores it, sends a matching sub-device event for its source and pushes the new value to
 * observers.
 */
package com.amazon.mp3.auto.carmode.detection

import android.content.Context
import com.amazon.mp3.auto.SubDeviceConnectionUtils
import com.amazon.mp3.util.Log
import com.amazon.music.media.auto.provider.SubDeviceType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.subjects.PublishSubject

class CarDetector(private vararg val detectors: SpecializedCarDetector) {
    private var isInCar = false;
    private val publishSubject = PublishSubject.create<Boolean>()
    private var isDetectorInitialized = false

    /**
     * Runs only once; a detector that throws during init is logged and skipped while the rest
     * still start.
     */
    fun init(context: Context) {
        if (isDetectorInitialized) {
            Log.warning(TAG, "init called more than once")
            return
        }

        detectors.forEach {
            try {
                it.init(context, ::updateCarStatus)
                Log.info(TAG, "Initialized specialized car detector: %s",  it::class.java.simpleName)
            } catch (e: Exception) {
                Log.error(TAG, "specialized car detector failed to initialize!", e)
            }
        }

        isDetectorInitialized = true;
        Log.info(TAG, "Car detector started successfully")
    }

    /**
     * Returns the last reported state, false until some detector reports otherwise.
     */
    fun isCurrentlyInCar(): Boolean {
        if (!isDetectorInitialized) {
            Log.warning(TAG, "isCurrentlyInCar called before init()")
        }
        return isInCar
    }

    /**
     * Values are delivered on observeScheduler; a PublishSubject does not replay, so subscribers
     * only see later changes and should read isCurrentlyInCar for the current value.
     */
    fun registerObserver(
        processScheduler: Scheduler,
        observeScheduler: Scheduler
    ): Observable<Boolean> {
        return publishSubject.observeOn(observeScheduler).subscribeOn(processScheduler)

    }

    internal fun updateCarStatus(isInCar: Boolean, source: CarDetectionSource) {

        // Repeated reports of the same state are ignored, so events and emissions happen only on
        // transitions.
        if (isInCar != this.isInCar) {
            this.isInCar = isInCar;
            when (source) {
                CarDetectionSource.BLUETOOTH -> {
                    if (isInCar) {
                        SubDeviceConnectionUtils.sendSubDeviceConnectedEvent(
                            SubDeviceType.CAR_BLUETOOTH.toString(),
                            true
                        )
                    } else {
                        SubDeviceConnectionUtils.sendSubDeviceDisconnectedEvent(
                            SubDeviceType.CAR_BLUETOOTH.toString()
                        )
                    }
                }
            }

            publishSubject.onNext(this.isInCar)
        }

    }

    companion object {
        private val TAG = CarDetector::class.java.simpleName
    }
}
