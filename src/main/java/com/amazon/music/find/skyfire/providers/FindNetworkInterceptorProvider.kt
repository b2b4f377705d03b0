/*
 * Checks outgoing skill requests and reports their failures. Every request counts as needing
 * authentication, so a request passes validation only when its skill path is non-empty and the
 * authentication header has a non-empty value. A missing header is rejected with
 * AuthenticationMissingException, and a missing path is rejected with ConnectException; each
 * exception is handed back as the error to recover from. A failure that has both a path and an
 * error is logged as a flex metrics event that carries the path and the error label.
 */
package com.amazon.music.find.skyfire.providers

import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.skyfire.core.network.AuthenticationMissingException
import com.amazon.music.skyfire.core.network.NetworkInterceptor
import com.amazon.music.skyfire.core.network.NetworkTaskError
import com.amazon.music.skyfire.core.network.ValidationResult

import java.net.ConnectException

import okhttp3.Headers

class FindNetworkInterceptorProvider: NetworkInterceptor {

    companion object {
        private const val FLEX_EVENT_NAME = "findPageError"

        const val AUTHENTICATION_HEADER = "x-amzn-authentication"
    }

    override fun forceAuthentication(skillPath: String?): Boolean {
        // Every skill request requires authentication
        return true
    }

    override fun validateRequest(skillPath: String?, headers: Headers?): ValidationResult {
        if(skillPath.isNullOrEmpty().not()) {
            // If auth is required and auth headers in missing, return an error
            if (forceAuthentication(skillPath) && headers?.get(AUTHENTICATION_HEADER).isNullOrEmpty()) {
                return ValidationResult(
                    isValid = false,
                    recoverFromError = AuthenticationMissingException("Authentication header is required to make skill request")
                )
            }

            return ValidationResult(isValid = true)
        }

        // Reached only for a null or empty skill path, and no header check is done in that case.
        return ValidationResult(
            isValid = false,
            recoverFromError = ConnectException()
        )
    }

    override fun onError(skillPath: String?, error: NetworkTaskError?) {
        // report the error as a flex metrics event
        if (!skillPath.isNullOrEmpty() && error != null) {
            FlexEvent.builder(FLEX_EVENT_NAME)
                .withFlexStr1(skillPath)
                .withFlexStr2(error.label)
                .build()
                .let { MetricsHolder.getManager().handleEvent(it) }
        }
    }
}
