/*
 * Configures the shared request dispatch for the Soprano service: the endpoint from the
 * environment, fixed package and service names, a SopranoHttpClient from each getClient call, and
 * Coral RPC request bodies.
 */
package com.amazon.mp3.net.soprano

import com.amazon.mp3.environment.Environment
import com.amazon.mp3.environment.url.EndPointURL
import com.amazon.mp3.net.BaseRequestDispatcher
import com.amazon.mp3.net.HttpRequestBuilder
import com.amazon.mp3.net.JsonHttpClient
import com.amazon.mp3.net.service.ServiceApi
import com.amazon.mp3.net.service.ServiceRequest

import org.json.JSONObject

/**
 * Dispatcher for Soprano requests.
 */
class SopranoRequestDispatcher : BaseRequestDispatcher() {

    override fun getEndPointURL(version: ServiceApi?): EndPointURL? {

        val url = Environment.SOPRANOS_URL.get()

        // Appends the API version path when one is given
        if (version != null && url != null) {
            url.appendPath(version.path)
        }

        // When version is null, as SopranoRequest passes, the environment URL is returned without
        // a version path; a null URL is returned as null.
        return url
    }
    override fun getServicePackage(): String = SERVICE_PACKAGE
    override fun getServiceName(): String = SERVICE_NAME
    override fun getTag(): String = TAG
    /**
     * Returns a new client on every call rather than a shared one.
     */
    override fun getClient(): JsonHttpClient = SopranoHttpClient()

    override fun createRequestBuilder(requestType: ServiceRequest, requestBody: JSONObject): HttpRequestBuilder {
        return createCoralRpcRequest(requestType, requestBody)
    }

    companion object {
        private val SERVICE_PACKAGE = "com.amazon.soprano"
        private val TAG = SopranoRequestDispatcher::class.java.simpleName
        private val SERVICE_NAME = "SopranoServiceExternal"
    }
}
