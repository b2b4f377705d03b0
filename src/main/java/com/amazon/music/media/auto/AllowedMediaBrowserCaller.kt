package com.amazon.music.media.auto

import com.amazon.music.media.auto.provider.SubDeviceType

/**
 * The clients the media browser service knows by package name, with the release they ship in and
 * the Base64 signing certificate PackageValidator compares with the caller's. The certificates are
 * not part of this source: while a certificate is empty no caller matches it, so such a client is
 * let in only through the platform and system-app checks of PackageValidator.
 */
enum class AllowedMediaBrowserCaller(
    val packageName: String,
    val release: String,
    val certificate: String,
    val subDeviceType: SubDeviceType
) {
    ANDROID_AUTO("com.google.android.projection.gearhead", "release", "", SubDeviceType.ANDROID_AUTO),
    WAZE("com.waze", "release", "", SubDeviceType.WAZE_ANDROID),
    GOOGLE_ASSISTANT("com.google.android.googlequicksearchbox", "release", "", SubDeviceType.GOOGLE_ASSISTANT),
    ANDROID_AUTOMOTIVE_MEDIA("com.android.car.media", "release", "", SubDeviceType.ANDROID_AUTOMOTIVE_OS)
}
