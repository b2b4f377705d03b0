/*
 * Holds four nullable strings describing a connection endpoint, pool, client and region.
 */
package com.amazon.mp3.cloudqueue.model

data class ConnectionInfoMetadata(
    val iotEndPoint: String?,
    val identityPoolId: String?,
    val clientId: String?,
    val region: String?
)
