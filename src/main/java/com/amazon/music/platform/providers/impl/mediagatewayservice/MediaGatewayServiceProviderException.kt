/*
 * Carries a gateway error code alongside an optional message as a Throwable.
 */
package com.amazon.music.platform.providers.impl.mediagatewayservice

class MediaGatewayServiceProviderException(
    private val errorCode: String,
    message: String?
) : Throwable(message)
