/*
 * Lists the failure kinds, each with a fixed string code. The code is the upper snake case form,
 * such as NETWORK_ERROR, while the constant's own name is camel case, such as networkError.
 * Callers that need the external form must read errorCode, not name.
 */
package com.amazon.music.platform.providers.impl.mediagatewayservice

enum class ThirdPartyVoiceError(val errorCode: String) {
    networkError (errorCode = "NETWORK_ERROR"),
    socketClosedError (errorCode = "SOCKET_CLOSED_ERROR"),
    httpError (errorCode = "HTTP_ERROR"),
    jsonEncodingError (errorCode = "JSON_ENCODING_ERROR"),
    jsonDataError (errorCode = "JSON_DATA_ERROR"),
    gatewayServiceError (errorCode = "GATEWAY_SERVICE_ERROR"),
    gatewayEmptyResponse (errorCode = "GATEWAY_EMPTY_RESPONSE"),
    authTokenFailure (errorCode = "AUTH_TOKEN_FAILURE"),
    genericError (errorCode = "GENERIC_ERROR"),
    notFound (errorCode = "NOT_FOUND")
}
