/*
 * Wraps a request name as a ServiceRequest that reports no API version, sends its parameters
 * through a SopranoRequestDispatcher and returns the dispatcher's JSON result.
 */
package com.amazon.mp3.net.soprano

import com.amazon.mp3.net.BaseRequestDispatcher
import com.amazon.mp3.net.service.ServiceApi
import com.amazon.mp3.net.service.ServiceRequest

import org.json.JSONObject

/**
 * For making requests to the sopranos service.
 *
 * @param requestName The request that will be made.
 */
class SopranoRequest(private val requestName: String) : ServiceRequest {
    override fun getRequestName(): String = requestName

    private var sDispatcher: BaseRequestDispatcher? = null
    override fun getApiVersion(): ServiceApi? = null

    val dispatcher: BaseRequestDispatcher
        get() {
            // The dispatcher is created on first use and then reused for every later execute on
            // this instance.
            if (sDispatcher == null) {
                sDispatcher = SopranoRequestDispatcher()
            }
            return sDispatcher!!
        }

    override fun execute(requestParams: JSONObject): JSONObject {
        return dispatcher.dispatch(this, requestParams)
    }

    companion object
}
