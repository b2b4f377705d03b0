package com.amazon.digitalmusicxp.types

/**
 * Where the queue service's GraphQL endpoint is and which region it is in, as the auth data
 * service reports it.
 */
data class ConnectionInfoResponse(
    val appSyncEndpoint: String,
    val region: String
)
