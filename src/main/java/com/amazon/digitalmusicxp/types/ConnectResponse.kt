package com.amazon.digitalmusicxp.types

import com.amazon.digitalmusicxp.enums.ConnectResponseStatusEnum

/**
 * The queue service's answer to a connect call.
 */
data class ConnectResponse(
    val status: ConnectResponseStatusEnum
)
