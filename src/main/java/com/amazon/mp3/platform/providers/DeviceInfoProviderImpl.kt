/*
 * Reports device facts to the platform layer. OS version, manufacturer, model, user agent and
 * screen metrics are captured once at construction. Device identity, locale and time zone are read
 * anew on each call.
 */
package com.amazon.mp3.platform.providers

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.net.UserAgent
import com.amazon.music.platform.data.DeviceIdentity
import com.amazon.music.platform.providers.DeviceInfoProvider
import java.util.GregorianCalendar

class DeviceInfoProviderImpl(
    private val context: Context
) : DeviceInfoProvider {

    /**
     * Read from the application context once, so the width, height and density below stay fixed
     * even if the display changes later.
     */
    private val displayMetrics: DisplayMetrics =
        context.applicationContext.resources.displayMetrics

    private val osVersion: String = Build.VERSION.RELEASE

    private val manufacturer: String = Build.MANUFACTURER

    private val model: String = Build.MODEL

    private val userAgent: String = UserAgent.getUserAgent()

    private val screenWidth = displayMetrics.widthPixels

    private val screenHeight = displayMetrics.heightPixels

    private val screenDensity = displayMetrics.density

    override fun getOsVersion() = osVersion

    override fun getManufacturer() = manufacturer

    override fun getModel() = model

    override fun getUserAgent() = userAgent

    override fun getDeviceIdentity(): DeviceIdentity {
        // Builds the identity from stored credentials on every call rather than caching it.
        return AccountCredentialStorage.get(context).run {
            DeviceIdentity(
                deviceId,
                deviceType,
                centralDeviceType
            )
        }
    }

    override fun getLocales(): List<String> {
        // Returns only the first locale in the configuration's list, as a one-element list such as
        // en_US.
        return listOf(
            context.resources.configuration.locales.get(0).toString()
        )
    }

    override fun getTimeZone() =
        GregorianCalendar().timeZone.id

    override fun getScreenWidth() = screenWidth

    override fun getScreenHeight() = screenHeight

    override fun getScreenDensity() = screenDensity
}
