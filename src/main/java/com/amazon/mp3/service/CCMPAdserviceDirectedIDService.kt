/*
 * Posts a customer ID and third-party identifier as JSON to one of two endpoints and passes the
 * JSON reply to the caller's listener. A single Volley queue is created on the first call and
 * reused after that. Failures are only logged, so the listener runs only on success.
 */
package com.amazon.mp3.service

import android.content.Context

import com.amazon.mp3.util.Log
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley

import org.json.JSONException
import org.json.JSONObject

object CCMPAdserviceDirectedIDService {
    private val TAG = CCMPAdserviceDirectedIDService::class.java.simpleName
    /**
     * Null until the first getDirectedId call. Creation is guarded by the object's monitor, so
     * concurrent first calls build only one queue.
     */
    private var requestQueue: RequestQueue? = null

    fun getDirectedId(context: Context, customerId: String?, thirdPartyIdentifier: String?,
                      listener: Response.Listener<JSONObject?>) {
        // The application context keeps the long-lived queue from holding a shorter-lived context
        // such as an Activity.
        val queue = synchronized(this) { requestQueue ?: Volley.newRequestQueue(context.applicationContext).also { requestQueue = it } }
        val params = JSONObject()
        try {
            // With org.json, a null value removes the key instead of storing it, so a null ID
            // leaves the field out of the body.
            params.put("customerId", customerId)
            params.put("thirdParty", thirdPartyIdentifier)
        } catch (e: JSONException) {
            Log.error(TAG, "JSONException received: %s", e.message)
            // No request is queued here, and the listener is never called.
            return
        }
        val url = getDirectedIdEndpointURL(context)
        val jsonObjectRequest: Request<JSONObject?> = JsonObjectRequest(Request.Method.POST, url,
            params, listener, Response.ErrorListener { error: VolleyError? -> Log.error(TAG, "Error calling the Directed ID API", error) })
        // Each attempt waits up to 15000 ms; Volley's default retry count and backoff multiplier
        // then apply.
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
            15000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queue.add(jsonObjectRequest)
        Log.debug(TAG, "DirectedId API call sent to the queue with thirdParty %s", thirdPartyIdentifier)
    }

    private fun getDirectedIdEndpointURL(context: Context): String {
        // Any nonzero flags value selects the first endpoint; only 0 selects the second.
        return if (context.applicationInfo.flags != 0) {
            "https://directed-id-one.example/prod/"
        } else {
            "https://directed-id-two.example/prod/"
        }
    }

}
