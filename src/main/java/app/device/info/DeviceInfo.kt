/*
 * Collects device identity once, at construction: a persistent id, cleaned-up model and
 * manufacturer names, and the API level as a number and as text. The init block fills the non-null
 * fields through the getter methods, so the fields never change afterwards, while each getter can
 * still be called again to recompute its value.
 */
package app.device.info

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.valvovik.sye.syeClient.SyeAPIConfig
import java.util.UUID

class DeviceInfo(context: Context) {
    @JvmField
    val deviceId: String
    @JvmField
    val model: String
    @JvmField
    val manufacturer: String
    @JvmField
    val sdkInt = Build.VERSION.SDK_INT
    @JvmField
    val sdkVersion: String

    init {
        deviceId = getDeviceId(context)
        model = getModel()
        manufacturer = getManufacturer()
        sdkVersion = getSdkVersion()
        getSdkInt()
        hasTouchscreenSystemFeature(context)
    }

    fun getDeviceId(context: Context): String {
        var deviceUUID: String?
        val sharedPreferences =
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        // The value from SyeAPIConfig.a comes first. Only when it is null is the stored preference
        // read, with a fresh random UUID as the default when none is stored yet. So the first such
        // call creates the id, and later calls return the same one.
        deviceUUID = SyeAPIConfig.a.getString(SYE_DEVICE_UUID)
        if (deviceUUID == null) {
            deviceUUID =
                sharedPreferences.getString(SYE_DEVICE_UUID, UUID.randomUUID().toString())!!
            // Writes back on every fallback, which is what persists a newly generated UUID;
            // apply() saves asynchronously.
            sharedPreferences.edit().putString(SYE_DEVICE_UUID, deviceUUID).apply()
        }
        return deviceUUID
    }

    /**
     * For example, "HMD Global" becomes "HMD_Global" and "samsung" becomes "Samsung".
     */
    fun getManufacturer(): String =
        Build.MANUFACTURER.replace(" ", "_").capitalize()

    fun getModel(): String {
        val manufacturer = Build.MANUFACTURER.capitalize()
        var model = Build.MODEL

        // Drops a leading manufacturer name. For example, MANUFACTURER "samsung" becomes
        // "Samsung", and MODEL "Samsung SM-G950F" becomes "SM-G950F" once the space is cut. The
        // match is case-sensitive, so "samsung SM-G950F" keeps its prefix.
        if (model.startsWith(manufacturer) && manufacturer.length <= model.length) {
            model = model.substring(manufacturer.length)
            if (model.startsWith("_") || model.startsWith(" ")) {
                model = model.substring(1)
            }
        }
        // Spaces become underscores and only the first character is upper-cased, so "Pixel 7"
        // gives "Pixel_7".
        return model.replace(" ", "_").capitalize()
    }

    // Returns true when the device has no touchscreen.
    fun hasTouchscreenSystemFeature(context: Context): Boolean {
        return !context.packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
    }

    fun getSdkVersion(): String = Build.VERSION.SDK_INT.toString()

    fun getSdkInt(): Int = Build.VERSION.SDK_INT

    companion object {
        internal const val PREFERENCES_NAME = "SyePreferences"
        /**
         * Same key for the SyeAPIConfig.a lookup and the stored preference.
         */
        const val SYE_DEVICE_UUID = "deviceId"
    }
}
