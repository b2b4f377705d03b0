/*
 * Builds an invoke-HTTP skill method from a skill path, query parameters, a queue and follow-up
 * methods. Callers set the mutable fields and then call build, which reads them at that moment.
 * Every builder starts with one error method that sets the skill URL to null.
 */
package com.amazon.music.skyfire.ui.skyfire

import CoreInterface.v1_0.Method
import CoreInterface.v1_0.Queue

import IxriRen.v1_0.ImmutableInvokeHttpSkillMethod
import IxriRen.v1_0.ImmutableSetHttpSkillUrlMethod

import com.amazon.music.skyfire.ui.providers.SkyFireConfigurationProvider

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class SkillMethodBuilder(
        val configProvider: SkyFireConfigurationProvider
) {
    var skillPath: String? = null

    val onError: MutableList<Method> = ArrayList()
    val after: MutableList<Method> = ArrayList()
    var queue: Queue = Queues.singleTheaded
    val queryParams: MutableMap<String, String?> = mutableMapOf<String, String?>()

    /**
     * This error method takes the queue value at construction, which is always the single-threaded
     * queue, so later changes to queue do not reach it.
     */
    init {
        onError.add(
                ImmutableSetHttpSkillUrlMethod
                        .builder()
                        .queue(queue)
                        .url(null)
                        .build())
    }

    fun build(): Method {
        val skillPathLocal: String? = skillPath
        // Throws IllegalStateException when build is called before skillPath is set.
        checkNotNull(skillPathLocal) { "Path cannot be null" }
        val queueLocal = queue
        // The service URL and path are joined as plain strings. If the result does not parse as an
        // HTTP URL, the builder is null and every query parameter is skipped.
        val httpUrlBuilder: HttpUrl.Builder? = skillPathLocal.let {
            configProvider.serviceURL.plus(it)
        }.toHttpUrlOrNull()
                ?.newBuilder()

        // Entries whose value is null are left out of the URL, so a null value can drop a key.
        queryParams.entries.forEach {
            httpUrlBuilder?.apply {
                it.value?.apply {
                    addQueryParameter(it.key, this)
                }
            }
        }

        return ImmutableInvokeHttpSkillMethod
                .builder()
                .let {
                    it.url(httpUrlBuilder?.build().toString())
                    it.queue(queueLocal)
                    it.addAllOnError(onError)
                    it.addAllAfter(after)

                    it.build()
                }
    }
}
