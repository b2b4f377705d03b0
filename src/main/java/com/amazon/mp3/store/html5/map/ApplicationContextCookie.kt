/*
 * Builds a cookie string describing the app, device, screen and OS. The value is URL-encoded JSON
 * preceded by a version prefix. It is computed once, when the object is constructed, from the
 * application context at that moment.
 */
package com.amazon.mp3.store.html5.map

import android.os.Build
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.config.ApplicationAttributes
import java.net.URLEncoder
import org.json.JSONObject

class ApplicationContextCookie {
    /**
     * The initializer calls appCtxtValue during construction. The constant it uses is a
     * compile-time value, so it is already available.
     */
    val cookieString = "amzn-app-ctxt=" + appCtxtValue()

    private fun appCtxtValue(): String {
        val context = AmazonApplication.getContext()

        val device = JSONObject()
        device.put("pr", Build.PRODUCT)
        device.put("md", Build.MODEL)
        device.put("v", Build.VERSION.RELEASE)
        device.put("mf", Build.MANUFACTURER)

        val display = JSONObject()
        // Width and height come from the current display metrics, so their values depend on the
        // orientation when the object is constructed.
        val width = context.resources.displayMetrics.widthPixels
        val height = context.resources.displayMetrics.heightPixels
        val pixelDensity = context.resources.displayMetrics.densityDpi
        display.put("w", width)
        display.put("h", height)
        display.put("ld", pixelDensity)

        val app = JSONObject()
        app.put("an", AMAZON_STORE_APP_NAME)
        app.put("av", ApplicationAttributes.getInstance(context).version)
        app.put("xv", "1.0")
        app.put("os", "Android")
        app.put("ov", Build.VERSION.SDK_INT.toString())
        app.put("cp", 0)
        app.put("di", device)
        app.put("dm", display)

        val body = app.toString()
        // The JSON body gets a "1.0 " prefix, and the whole string is form-encoded. For example,
        // the space becomes + and "{" becomes %7B.
        val content = ("1.0 $body")
        return URLEncoder.encode(content, "utf-8")
    }

    companion object {
        private const val AMAZON_STORE_APP_NAME = "DigitalMusicAndroid3P"
    }
}
