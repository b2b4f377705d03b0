/*
 * Starts car detection once the user is bootstrapped. initialize injects carDetector and waits on
 * the user observer, then an IO coroutine prepares detection data, gives the detector to
 * CarModeUtility and subscribes to its Boolean events. Every event reports a flex event. In the
 * background it records the value and may prefetch the car mode page. In the foreground it drops
 * repeated values and events inside the throttle window, then launches or exits car mode on the
 * main thread. lastCarDetectionValue and lastCarDetectionTime persist across events.
 */
package com.amazon.mp3.init

import android.annotation.SuppressLint
import android.os.SystemClock
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.BootstrapSingletonTask
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.auto.AutoFlexEventUtil
import com.amazon.mp3.auto.carmode.CarModeDataRepository
import com.amazon.mp3.auto.carmode.CarModeUtility
import com.amazon.mp3.auto.carmode.detection.CarBluetoothComparator
import com.amazon.mp3.auto.carmode.detection.CarDetector
import com.amazon.mp3.dagger.DaggerApplicationComponent
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.util.AndroidUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rx.functions.Action1

open class CarDetectionLaunchInitializationTask : InitializationTask {
    companion object {
        private val TAG = CarDetectionLaunchInitializationTask::class.java.simpleName
    }
    /**
     * Filled by the Dagger injection in initialize; if it stays unset, initializeCarDetector
     * returns without doing anything.
     */
    lateinit var carDetector: CarDetector
    private val ioScope : CoroutineScope by lazy { CoroutineScope(Dispatchers.IO) }
    /**
     * Last value seen, updated in both background and foreground, so a foreground event equal to
     * it is ignored.
     */
    private var lastCarDetectionValue: Boolean? = null
    /**
     * elapsedRealtime of the last foreground event that passed the duplicate check; null until the
     * first such event.
     */
    private var lastCarDetectionTime: Long? = null
    override fun getName(): String {
        return TAG
    }

    @SuppressLint("CheckResult")
    override fun initialize() {
        val application = AmazonApplication.getApplication()
        // Injection has to happen before the bootstrap subscription so that carDetector is set by
        // the time initializeCarDetector checks it.
        DaggerApplicationComponent.builder().application(application).build().injectCarDetection(this)
        Log.warning(TAG, "Car detection initialization task called")
        BootstrapSingletonTask.get()
            .registerUserObserver()
            .subscribe({
                // Runs detector setup on the IO dispatcher rather than on the thread that
                // delivered the bootstrap event.
                ioScope.launch {
                    initializeCarDetector()
                }
            }, { e ->
                Log.error(TAG, "BootstrapSingletonTask error. Could not complete initialization due to: %s", e)
            })
    }

    override fun getOnNextAction(): Action1<*>? {
        return null
    }

    @SuppressLint("CheckResult")
    private suspend fun initializeCarDetector() {
        if (!::carDetector.isInitialized) return // if the property is not initialized, just return

        val context = AmazonApplication.getApplication().applicationContext

        CarBluetoothComparator.initCarDetectionData(context)
        carDetector.init(context)
        CarModeUtility.setCarDetector(carDetector)
        // Detector events are observed on the IO scheduler, so the state fields are read and
        // written off the main thread.
        carDetector.registerObserver(Schedulers.io(), Schedulers.io()).subscribe({
            Log.warning(TAG, "Car bluetooth detection observer called with value $it")
            // The user setting and the foreground state are read fresh for each event and reported
            // before branching, so background events are reported too.
            val isCarModeEnabledByUser : Boolean = SettingsUtil.getCarModeLaunchAutomaticallyPreference(context)
            val applicationInForeground = AndroidUtils.isApplicationInForeground()
            AutoFlexEventUtil.emitCarModeAutoLaunchSettingFlexEvent(isCarModeEnabledByUser, applicationInForeground)
            val carDetectionThrottleValue = AmazonApplication.getCapabilities().carDetectionThrottleValue
            if (!applicationInForeground) {
                Log.warning(TAG, "Do not launch/dismiss carmode in background with value")
                // Storing the value here means that if the app returns to the foreground and the
                // same value arrives, the duplicate check drops it, and car mode is not launched
                // for a state first seen in the background.
                lastCarDetectionValue = it
                if (it && isCarModeEnabledByUser && CarModeUtility.isCarModeEnabled() && AmazonApplication.getCapabilities().preFetchCarModeOnBluetoothDetection()) {
                    // Each qualifying background event builds its own one-item stream, so the
                    // prefetch runs once for every such event.
                    Observable.just(it).throttleFirst(carDetectionThrottleValue, TimeUnit.MILLISECONDS).subscribe({
                        CarModeDataRepository.fetchCarModePage(context, "carmode-home-prefetch")
                    }, { e ->
                        Log.error(TAG, "error delaying the car detection value. Could not complete delay due to: %s", e)
                    })
                }
                return@subscribe
            }

            // Example: true followed by true is dropped, even when the first true arrived while
            // the app was in the background.
            if (it == lastCarDetectionValue) return@subscribe
            lastCarDetectionValue = it
            val now = SystemClock.elapsedRealtime()
            val lastTime = lastCarDetectionTime
            // Example: with a throttle of 5000 ms, a last pass at 10000 and a new event at 13000,
            // 3000 < 5000, so the event is dropped. Its value was already stored, so the same
            // value arriving at 16000 is dropped as a duplicate.
            if (lastTime != null && now - lastTime < carDetectionThrottleValue) return@subscribe
            lastCarDetectionTime = now

            // This one-item stream lets its single value through distinctUntilChanged and
            // throttleFirst; what it adds is the switch to the main thread for the car mode calls.
            Observable.just(it)
                .distinctUntilChanged()
                .throttleFirst(carDetectionThrottleValue, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                // true asks CarModeUtility to auto-launch car mode for this context; false leaves
                // car mode only if the app is currently in it.
                if (it) {
                    Log.warning(TAG, "Car Mode launched through bluetooth detection")
                    CarModeUtility.checkIfAutoLaunchCarMode(context)
                } else {
                    Log.warning(TAG, "Car mode exited due to bluetooth detection")
                    CarModeUtility.exitCarModeIfInCarMode(context)
                }
            }, { e ->
                Log.error(TAG, "error delaying the car detection value. Could not complete delay due to: %s", e)
            })
        }, { e ->
            Log.error(TAG, "registering car detection observer error. Could not complete registration due to: %s", e)
        })
    }
}
