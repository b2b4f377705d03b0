package com.amazon.music.skyfire.core.network

import okhttp3.Headers

/**
 * Checks skill requests before they are sent and hears of their failures.
 */
interface NetworkInterceptor {
    fun validateRequest(skillPath: String?, headers: Headers?): ValidationResult

    fun forceAuthentication(skillPath: String?): Boolean

    fun onError(skillPath: String?, error: NetworkTaskError?)
}
