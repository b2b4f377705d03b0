package com.amazon.music.media.auto.provider.network

import com.amazon.music.media.auto.tab.TabType
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.AuthenticationProvider
import com.amazon.music.platform.providers.DeviceInfoProvider
import java.util.UUID

/**
 * Requests the media browser pages with the device and sign-in of the app (from the platform
 * providers). The skills live under [baseUrl], one path per page.
 */
open class DefaultMESKRequestProvider : MESKRequestProvider {

    companion object {
        /** Where the media browser's skills are served; tests and local runs point it elsewhere. */
        @JvmStatic
        @Volatile
        var baseUrl: String = "https://music.amazon.com/api/mesk"

        private val SKILL_PATHS = mapOf(
            TabType.HOME to "/showAutoHome",
            TabType.LIBRARY to "/showAutoLibrary",
            TabType.PODCAST to "/showAutoPodcasts",
            TabType.EPISODE to "/showAutoPodcastEpisodes"
        )
    }

    override fun getUrl(skillType: TabType, parameter: String?): String {
        val url = baseUrl.trimEnd('/') + SKILL_PATHS.getValue(skillType)
        return if (parameter == null) url else "$url?id=${java.net.URLEncoder.encode(parameter, "UTF-8")}"
    }

    override fun getHeaders(): Map<String, String?> {
        val headers = mutableMapOf<String, String?>("x-amzn-request-id" to UUID.randomUUID().toString())
        Providers.get(DeviceInfoProvider::class)?.let { deviceInfo ->
            val identity = deviceInfo.getDeviceIdentity()
            headers["x-amzn-device-id"] = identity.deviceId
            headers["x-amzn-device-type-id"] = identity.deviceTypeId
            headers["x-amzn-device-language"] = deviceInfo.getLocales().firstOrNull()
            headers["x-amzn-device-time-zone"] = deviceInfo.getTimeZone()
            headers["x-amzn-user-agent"] = deviceInfo.getUserAgent()
        }
        Providers.get(AuthenticationProvider::class)?.let { auth ->
            headers["x-amzn-authentication"] = runCatching { auth.getAccessTokenBlocking() }.getOrNull()
        }
        return headers
    }
}
