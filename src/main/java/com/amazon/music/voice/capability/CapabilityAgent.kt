/*
 * Registers the device's capability interfaces by sending one JSON document in an HTTP PUT.
 * registerCapabilities checks its thread and inputs, then has the helper methods serialize each
 * Capability with its optional launcher or identity-recognition configuration. It sends the
 * request with the current access token and turns a non-success response into an exception. The
 * helpers rethrow JSON errors as IllegalArgumentException.
 */
package com.amazon.music.voice.capability

import android.os.Looper
import com.amazon.alexa.voice.core.http.TLSv12HttpClient
import com.amazon.alexa.voice.core.processor.superbowl.AccessTokenProvider
import com.amazon.music.platform.aom.Capability
import com.amazon.music.platform.aom.launcher.LauncherConfiguration
import com.amazon.music.platform.aom.pca.IdentityRecognitionConfiguration
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.slf4j.LoggerFactory

internal class CapabilityAgent(private val accessTokenProvider: AccessTokenProvider) {
    /**
     * Created on first use, so constructing the agent builds no client; later calls reuse the same
     * one.
     */
    private val httpClient: OkHttpClient by lazy { TLSv12HttpClient.create() }

    @Throws(Exception::class)
    fun registerCapabilities(capabilities: List<Capability?>) {
        // The call blocks on network I/O, so on the main thread check throws IllegalStateException
        // before anything is sent. An empty list also throws IllegalStateException, and a null
        // token from the provider throws IllegalArgumentException.
        check(Looper.myLooper() != Looper.getMainLooper()) { "You must call this method on a background thread" }
        check(capabilities.isNotEmpty()) { "Capabilities cannot be empty" }
        val accessToken = accessTokenProvider.accessToken
        requireNotNull(accessToken) { "accessToken == null" }
        val requestBodyMetadata = createRequestBodyMetadata(capabilities)
        // The body has the shape {"envelopeVersion":...,
        // "capabilities":[{"type":...,"interface":...,"version":...}]} and is encoded as UTF-8
        // JSON.
        val body = requestBodyMetadata.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        val request = Request.Builder()
            .url(CAPABILITY_REGISTRATION_URL)
            .put(body)
            .addHeader("Content-Length", java.lang.Long.toString(body.contentLength()))
            .addHeader("x-amz-access-token", accessToken)
            .addHeader("Content-Type", "application/json")
            .build()
        // use closes the response whether the block returns or throws, so the connection is
        // released on both paths.
        FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).use {
            val responseCode = it.code
            val statusMessage = it.message
            if (it.isSuccessful) {
                LOG.info("Capability registration Successful")
            } else {
                LOG.info(String.format("Capability registration failed with response code %d and message %s", responseCode, statusMessage))
                val errorMessage = String.format(
                    "Capability registration failed with response code %d and message %s",
                    responseCode,
                    statusMessage
                )
                // Any code outside OkHttp's isSuccessful range of 200..299, for example 403, ends
                // here. The exception carries the code and message to the caller.
                throw Exception(errorMessage)
            }
        }
    }

    private fun createRequestBodyMetadata(capabilities: Collection<Capability?>): JSONObject {
        return try {
            JSONObject()
                .put(PropertyNames.ENVELOPE_VERSION, REQUEST_ENVELOPE_VERSION)
                .put(PropertyNames.CAPABILITIES, createCapabilitiesArray(capabilities))
        } catch (e: JSONException) {
            throw IllegalArgumentException(e)
        }
    }

    private fun createCapabilitiesArray(capabilities: Collection<Capability?>): JSONArray {
        return try {
            val result = JSONArray()
            for (capabilityInfo in capabilities) {
                // A null element in the list throws NullPointerException here. The destructuring
                // reads interface, type, version and configuration in that component order.
                val (`interface`, type, version, configuration) = capabilityInfo!!
                val capability = JSONObject()
                capability.put(PropertyNames.TYPE, type)
                capability.put(PropertyNames.INTERFACE, `interface`)
                capability.put(PropertyNames.VERSION, version)
                // Only the two known configuration types write a "configurations" object. Any
                // other non-null configuration is left out of the entry.
                if (configuration != null) {
                    if (configuration is LauncherConfiguration) {
                        val configurations = JSONObject()
                        configurations.put(PropertyNames.CATALOGS, createCatalogsArray(configuration))
                        capability.put(PropertyNames.CONFIGURATIONS, configurations)
                    } else if (configuration is IdentityRecognitionConfiguration) {
                        val identityRecognitionConfigurations = JSONObject()
                        // The identity configuration adds a single boolean under the "is1pDevice"
                        // key.
                        identityRecognitionConfigurations.put(PropertyNames.PERCEPTION, configuration.is1pDevice)
                        capability.put(PropertyNames.CONFIGURATIONS, identityRecognitionConfigurations)
                    }
                }
                result.put(capability)
            }
            result
        } catch (e: JSONException) {
            throw IllegalArgumentException(e)
        }
    }

    private fun createCatalogsArray(configuration: LauncherConfiguration): JSONArray {
        val result = JSONArray()
        // Each catalog becomes {"type": <enum name>, "identifierTypes": [<enum names>]}, in the
        // same order as the configuration's lists.
        for (catalog in configuration.catalogs) {
            val (type, identifierTypes) = catalog
            val catalogObject = JSONObject()
            catalogObject.put(PropertyNames.TYPE, type.name)
            val id_types = JSONArray()
            for (identifierType in identifierTypes) {
                id_types.put(identifierType.name)
            }
            catalogObject.put(PropertyNames.IDENTIFIER_TYPES, id_types)
            result.put(catalogObject)
        }
        return result
    }

    /**
     * Key names shared by all serializers here, so renaming one changes the JSON that is sent.
     */
    private object PropertyNames {
        const val ENVELOPE_VERSION = "envelopeVersion"
        const val CAPABILITIES = "capabilities"
        const val TYPE = "type"
        const val INTERFACE = "interface"
        const val VERSION = "version"
        const val CATALOGS = "catalogs"
        const val IDENTIFIER_TYPES = "identifierTypes"
        const val PERCEPTION = "is1pDevice"
        const val CONFIGURATIONS = "configurations"
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(CapabilityAgent::class.java.simpleName)
        private const val CAPABILITY_REGISTRATION_URL = "https://api.amazonalexa.com/v1/devices/@self/capabilities"
        private const val REQUEST_ENVELOPE_VERSION = "20160207"
    }
}
