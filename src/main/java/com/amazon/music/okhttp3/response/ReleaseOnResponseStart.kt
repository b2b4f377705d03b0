/*
 * Frees the prioritizer's capacity once a response or failure arrives, then passes any response
 * through unchanged.
 */
package com.amazon.music.okhttp3.response

import com.amazon.music.okhttp3.policy.AMPriorityPolicy
import okhttp3.Request
import okhttp3.Response

class ReleaseOnResponseStart private constructor() : AMResponseRewriter {

    override fun rewrite(
        request: Request,
        prioritizer: AMPriorityPolicy.Prioritizer,
        response: Response?,
        exception: Exception?
    ): Response {
        // Capacity is released before the null check, so it is freed even when failureResponse
        // throws.
        prioritizer.releaseCapacity()
        return when (response) {
            null -> failureResponse(request, exception)
            else -> response
        }
    }

    companion object {
        @JvmField
        val INSTANCE = ReleaseOnResponseStart()
    }
}
