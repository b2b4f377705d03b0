package com.amazon.music.find.model.deeplink

/**
 * Result of the handle deeplink.
 */
data class HandleDeeplinkResult(val isSuccess: Boolean, val errorMessage: String? = null)
