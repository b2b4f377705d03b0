package com.amazon.music.skyfire.core.network

/**
 * Outcome of [NetworkInterceptor.validateRequest]: a rejected request carries the exception it
 * fails with.
 */
class ValidationResult(val isValid: Boolean, val recoverFromError: Exception? = null) {
    fun isSuccess(): Boolean = isValid

    fun getException(): Exception? = recoverFromError
}
