/*
 * Accepts every request and header set, never asks for forced authentication, and ignores errors,
 * so requests pass through unchanged.
 */
package com.amazon.music.skyfire.ui.providers.impl

import com.amazon.music.skyfire.core.network.NetworkInterceptor
import com.amazon.music.skyfire.core.network.NetworkTaskError
import com.amazon.music.skyfire.core.network.ValidationResult

import okhttp3.Headers

class DefaultNetworkInterceptorProvider : NetworkInterceptor {

    override fun validateRequest(skillPath: String?, headers: Headers?): ValidationResult {
        return ValidationResult(true, null)
    }

    override fun forceAuthentication(skillPath: String?): Boolean {
        return false
    }

    /**
     * Errors are neither logged nor rethrown.
     */
    override fun onError(skillPath: String?, error: NetworkTaskError?) {
        // No-Op
    }
}
