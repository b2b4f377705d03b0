package com.amazon.music.skyfire.core.network

/**
 * Raised when a skill request that needs authentication has none.
 */
class AuthenticationMissingException(message: String) : Exception(message)
