package com.amazon.music.media.auto.tab

import CoreInterface.v1_0.Response
import com.amazon.music.media.auto.provider.network.MESKRequestProvider
import com.amazon.music.media.auto.util.AutoLog
import com.amazon.music.media.auto.util.MediaBrowserMetricsUtil
import com.amazon.music.skyfire.core.network.Mappers
import com.amazon.net.okhttp3.UnifiedOkHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Loads one media browser page ([skillType]) from its skill: a GET to the URL the
 * [requestProvider] gives, with its headers, whose body is a skill [Response].
 */
class MESKNetworkTask(
    private val requestProvider: MESKRequestProvider,
    private val skillType: TabType,
    private val providerRequestParameter: String? = null
) {
    companion object {
        private val TAG = MESKNetworkTask::class.java.simpleName
        private val okHttpClient: OkHttpClient by lazy { UnifiedOkHttpClient.newClient() }
    }

    /**
     * Runs on the IO dispatcher. Returns null (and reports why) on a failed call, a non-200 status,
     * an empty body or a body that isn't a Response.
     */
    suspend fun execute(): Response? = withContext(Dispatchers.IO) {
        try {
            val url = requestProvider.getUrl(skillType, providerRequestParameter)
            val builder = Request.Builder().url(url)
            requestProvider.getHeaders().forEach { (name, value) ->
                if (!value.isNullOrEmpty()) builder.header(name, value)
            }
            okHttpClient.newCall(builder.build()).execute().use { response ->
                val body = response.body?.string()
                if (response.code != 200 || body.isNullOrEmpty()) {
                    fail("$skillType request failed with status ${response.code}")
                    null
                } else {
                    Mappers.mapper().readValue(body, Response::class.java)
                }
            }
        } catch (e: Exception) {
            fail("$skillType request failed: ${e.message}")
            null
        }
    }

    private fun fail(message: String) {
        AutoLog.error(TAG, message)
        MediaBrowserMetricsUtil.sendEvent("autoMediaBrowserMESKFailure", skillType.name, message)
    }
}
