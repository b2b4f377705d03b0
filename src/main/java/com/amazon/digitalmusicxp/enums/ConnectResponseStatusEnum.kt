package com.amazon.digitalmusicxp.enums

/** Values of the queue service model that the client sends and reads, by name. */
enum class ConnectResponseStatusEnum {
    SUCCESS
}
