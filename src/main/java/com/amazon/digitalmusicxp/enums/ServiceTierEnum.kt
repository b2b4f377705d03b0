package com.amazon.digitalmusicxp.enums

/** Values of the queue service model that the client sends and reads, by name. */
enum class ServiceTierEnum {
    LIBRARY,
    NIGHTWING,
    ONDEMAND_MASTER_MP3,
    PRIME,
    SONIC_RUSH,
    UNLIMITED
}
