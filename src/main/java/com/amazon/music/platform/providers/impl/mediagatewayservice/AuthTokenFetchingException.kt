package com.amazon.music.platform.providers.impl.mediagatewayservice

/**
 * Thrown when a service call cannot get the customer's authentication token.
 */
class AuthTokenFetchingException(message: String) : Exception(message)
