/*
 * Assembles the React Native packages that expose native modules to the JavaScript side, returning
 * a new list on each call in a fixed order. Every entry is a shared object except the toast
 * package, which is built on each call around the given host activity; that activity may be null
 * and is passed on as is.
 */
package com.amazon.mp3.reactnative.modules

import androidx.fragment.app.FragmentActivity
import com.facebook.react.ReactPackage

object AmazonNativeModules {

    fun getNativeModulePackages(hostActivity: FragmentActivity?): List<ReactPackage> {
        val nativeModulePackages = ArrayList<ReactPackage>()
        nativeModulePackages.add(IdentityPackage)
        nativeModulePackages.add(DeviceLoggerPackage)
        nativeModulePackages.add(DeviceInfoPackage)
        nativeModulePackages.add(DeeplinkPackage)
        nativeModulePackages.add(DeviceCachePackage)
        nativeModulePackages.add(NotificationPackage)
        nativeModulePackages.add(MetricsLoggerPackage)
        nativeModulePackages.add(ToastPackage(hostActivity))
        nativeModulePackages.add(NetworkInfoPackage)
        nativeModulePackages.add(PlaybackPackage)
        nativeModulePackages.add(PlayQueuePackage)
        nativeModulePackages.add(FeatureGatingPackage)
        nativeModulePackages.add(PlaybackControlsPackage)
        nativeModulePackages.add(VideoStoryPlaybackPackage)
        nativeModulePackages.add(SettingPackage)
        nativeModulePackages.add(CalendarPackage)
        nativeModulePackages.add(SharingPackage)
        nativeModulePackages.add(WeblabPackage)
        nativeModulePackages.add(MediaDownloadPackage)

        return nativeModulePackages
    }
}
