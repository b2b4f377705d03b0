/*
 * Declares the application-wide injector: it injects the application object and the car-detection
 * launch task, and hands out a factory for the now-playing subcomponent.
 */
package com.amazon.mp3.dagger

import android.app.Application
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.init.CarDetectionLaunchInitializationTask
import com.amazon.mp3.starlight.subcomponent.NowPlayingComponent
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication

interface ApplicationComponent : AndroidInjector<DaggerApplication> {
    fun nowPlayingComponent(): NowPlayingComponent.Factory

    fun inject(application: AmazonApplication)

    fun injectCarDetection(carDetectionLaunchInitializationTask: CarDetectionLaunchInitializationTask)

    /**
     * Takes the Application instance first, then build() yields the component.
     */
    interface Builder {
        fun application(application: Application): Builder

        fun build(): ApplicationComponent
    }
}
