package com.amazon.music.okhttp3.response

import com.amazon.music.okhttp3.policy.AMPriorityPolicy
import okhttp3.Request
import okhttp3.Response

/**
 * Implementations may receive a null response on failure, yet must return a non-null Response or
 * throw.
 */
interface AMResponseRewriter {

    /**
     * Modifies [response] based on [request] and [prioritizer] and [exception]
     *
     * @param request the request which preceded this response
     * @param prioritizer provides priority policies which can be used
     *   to help govern response modifications
     * @param response the response that may be modified
     * @param exception any exception that caused the response to have
     *   a failure
     * @return a response that is some valid modification of [response]
     */
    fun rewrite(
        request: Request,
        prioritizer: AMPriorityPolicy.Prioritizer,
        response: Response?,
        exception: Exception?
    ): Response
}
